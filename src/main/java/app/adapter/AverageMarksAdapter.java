/*
 * Shows one row of average marks per subject, plus a leading all-subjects row. setResponse takes
 * the child's own averages, whose subject keys fix the row order, and two further averages from
 * the same response. onBindViewHolder reads all three averages for each row's title. No row exists
 * until setResponse supplies at least one subject, so the averages are never read before they are
 * set.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.wellenor.R;
import com.wellenor.model.bars_auth.ChildInfo;
import com.wellenor.model.marks.AverageMark;
import com.wellenor.model.marks.AverageMarksResponse;

import java.util.Set;

import app.binding.StatsButtonsBinding;
import ui.holders.PerformanceChartHolder;
import app.adapter.base.DataAdapterBase;

/**
 * Адаптер для списка средних оценок.
 */
public class AverageMarksAdapter extends DataAdapterBase<PerformanceChartHolder, AverageMarksResponse> {
    private final String childName;
    private final String classYear;

    /**
     * Subject titles in the key-set order of the child's own averages; row p (p ≥ 1) shows
     * subjects[p - 1].
     */
    private String[] subjects;

    /**
     * All three are set together by setResponse; each gives a total for row 0 and a per-subject
     * lookup for the other rows.
     */
    private AverageMark finalAverage;
    private AverageMark currentAverage;
    private AverageMark previousAverage;

    /**
     * The first name and the class year are only passed on to each created holder.
     */
    public AverageMarksAdapter(ChildInfo childInfo) {
        this.childName = childInfo.getFirstname();
        this.classYear = childInfo.getClassYear();
    }


    /**
     * Only the titles are dropped and the averages stay, but getItemCount falls to 0, so the
     * averages are no longer read.
     */
    public void clearSubjects() {
        this.subjects = new String[0];
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(PerformanceChartHolder holder, int position) {

        String title;
        // Row 0 takes its title from a string resource; with subjects {Math, Physics}, row 1 shows
        // Math and row 2 shows Physics.
        if (position == 0) {
            Context context = holder.itemView.getContext();
            title = context.getString(R.string.all_subjects);
        } else {
            title = subjects[position - 1];
        }

        // Row 0 uses each average's total, while the other rows look up each average's per-subject
        // data by the row title taken from the child's own data.
        String scoreValue = position == 0 ? currentAverage.getTotal()
                : currentAverage.getData().get(title);

        String previousValue = position == 0 ? previousAverage.getTotal()
                : previousAverage.getData().get(title);

        String finalValue = position == 0 ? finalAverage.getTotal()
                : finalAverage.getData().get(title);
        holder.bind(
            title,
            scoreValue,
            previousValue,
            finalValue
        );
    }

    @Override
    public PerformanceChartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StatsButtonsBinding binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()),
            R.layout.list_item_average_marks,
            parent,
            false
        );
        // Every holder receives the first name and class year captured in the constructor.
        return new PerformanceChartHolder(binding, childName, classYear);
    }

    public void setResponse(AverageMarksResponse response) {

        currentAverage = response.getSelf();

        // Only the child's own averages define the subjects; the class-year and level averages are
        // read by these same keys.
        Set<String> subj = currentAverage.getData().keySet();
        subjects = new String[subj.size()];
        subj.toArray(subjects);
        // finalAverage comes from the class-year average and previousAverage from the level
        // average; bind receives them as the third and second values.
        finalAverage = response.getClassyear();
        previousAverage = response.getLevel();
        notifyDataSetChanged();
    }

    /**
     * Before setResponse subjects is null, and after clearSubjects it is empty; both give 0, which
     * hides the all-subjects row too.
     */
    @Override
    public int getItemCount() {
        // +1 для строки «Все предметы»
        return subjects == null || subjects.length == 0 ? 0 : subjects.length + 1;
    }
}
