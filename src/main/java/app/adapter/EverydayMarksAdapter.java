package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.wellenor.R;

import java.util.ArrayList;

import app.binding.EverydayMarksItemBinding;
import ui.holders.SelectorHolder;
import app.adapter.base.ItemAdapterBase;
import listener.MarkClickListener;
import callbacks.MarkFormatter;

/**
 * Адаптер для списка оценок по предмету.
 */
public class EverydayMarksAdapter extends ItemAdapterBase<SelectorHolder> {

    /**
     * Предмет, к которому относятся все оценки.
     */
    private final String subject;

    /**
     * Оценки.
     */
    private final ArrayList<String> marks;

    /**
     * Даты оценок.
     */
    private final ArrayList<String> dates;

    /**
     * Слушатель выбора оценки из списка.
     */
    private final MarkFormatter markSelectListener;

    /**
     * Слушатель перехода к детализации оценок.
     */
    private final MarkClickListener markClickListener;


    /**
     * Создаёт адаптер.
     *
     * @param subject           Предмет, к которому относятся все оценки.
     * @param marks             Оценки.
     * @param dates             Даты оценок.
     * @param markSelectListener Слушатель выбора пользователем оценки.
     * @param markClickListener Слушатель перехода к детализации оценок.
     */
    public EverydayMarksAdapter(
            String subject,
            ArrayList<String> marks,
            ArrayList<String> dates,
            MarkFormatter markSelectListener,
            MarkClickListener markClickListener
    ) {
        // The lists are kept by reference, not copied. Marks and dates are paired by index.
        this.subject = subject;
        this.marks = marks;
        this.dates = dates;
        this.markSelectListener = markSelectListener;
        this.markClickListener = markClickListener;
    }

    @Override
    public void onBindViewHolder(SelectorHolder holder, int position) {
        // Each row combines the shared subject with the mark and date at the same index.
        holder.bind(subject, marks.get(position), dates.get(position));
    }

    @Override
    public SelectorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EverydayMarksItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.list_item_everyday_marks,
                parent,
                false
        );
        // Every holder gets the same two listeners.
        return new SelectorHolder(binding, markSelectListener, markClickListener);
    }

    @Override
    public int getItemCount() {
        // The row count follows marks alone, so dates must hold at least as many entries or
        // binding throws.
        return marks.size();
    }
}
