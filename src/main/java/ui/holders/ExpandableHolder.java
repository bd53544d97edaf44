/*
 * Binds one day of marks into an expandable row: a formatted date, a summary of the day's marks,
 * and a nested list that EverydayMarksAdapter builds from the subjects and their marks. A tap
 * takes a delay from the provider, notifies the expander before a collapsed row opens, and then
 * toggles the layout after that delay. The row background switches between the header and main
 * colors as the expansion animates.
 */
package ui.holders;

import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.wellenor.R;

import viewmodel.ListViewModel;

import app.adapter.EverydayMarksAdapter;
import app.binding.ExpandableDiaryBinding;
import app.core.AppHelper;
import app.utils.DateUtils;

import java.util.ArrayList;

import callbacks.DelayProvider;
import callbacks.Expander;
import listener.MarkClickListener;
import callbacks.MarkFormatter;

public class ExpandableHolder extends BindingHolder<ExpandableDiaryBinding> {
    /**
     * Supplies the per-position delay before the toggle runs.
     */
    private final DelayProvider delayProvider;
    private final Expander expander;
    private final MarkFormatter titleFormatter;
    private final MarkClickListener markClickListener;

    public ExpandableHolder(ExpandableDiaryBinding binding, DelayProvider delayProvider, Expander expander,
                            MarkFormatter titleFormatter, MarkClickListener markClickListener) {
        super(binding);
        this.delayProvider = delayProvider;
        this.expander = expander;
        this.titleFormatter = titleFormatter;
        this.markClickListener = markClickListener;
    }

    private void applyExpansion() {
        binding.detailsLayout.toggle();
    }

    /**
     * Any nonzero height counts as expanded, so the background turns to the header color as soon
     * as opening starts.
     */
    private void onExpansionChanged(float fraction, int currentHeight) {
        applyBackground(currentHeight != 0);
    }

    private void applyBackground(boolean expanded) {
        @ColorRes int resId = expanded ? R.color.colorBackgroundHeader : R.color.colorBackgroundMain;
        int color = ContextCompat.getColor(itemView.getContext(), resId);
        itemView.setBackgroundColor(color);
    }

    @Override
    public void onItemClick(View view) {
        // For example, a delay of 100 ms runs applyExpansion at 100 ms. When collapsed at click
        // time, expander also receives 325 ms.
        long delay = delayProvider.getDelay(getAdapterPosition());

        // Checked at click time, so the expander hears only about openings.
        if (!binding.detailsLayout.isExpanded()) {
            expander.expand(getAdapterPosition(), 225L + delay);
        }

        binding.detailsLayout.postDelayed(this::applyExpansion, delay);
    }

    public void bind(String headerValue, String marks, ArrayList<String> subjects,
                     ArrayList<String> subjectMarks, boolean isExpanded) {
        // toggle(false) is called only when isExpanded and the layout's isExpanded() disagree.
        if (isExpanded ^ binding.detailsLayout.isExpanded()) {
            binding.detailsLayout.toggle(false);
        }

        applyBackground(binding.detailsLayout.isExpanded());
        binding.detailsLayout.setOnExpansionUpdateListener(this::onExpansionChanged);

        @ColorRes int resId = binding.detailsLayout.isExpanded() ? R.color.colorBackgroundHeader : R.color.colorBackgroundMain;
        int color = ContextCompat.getColor(itemView.getContext(), resId);
        itemView.setBackgroundColor(color);

        binding.markTextView.setText(DateUtils.formatDisplayDate(headerValue, true, false, false));
        // marks is split on "#", so "a#b" gives [a, b]. It must be non-null.
        String[] marksArray = marks.split("#");
        binding.nameTextView.setText(AppHelper.htmlToSpanned(titleFormatter.formatMarks(marksArray)));
        // Each bind creates a new ListViewModel and adapter for the nested list and passes the
        // mark click listener through to it.
        ListViewModel detailsViewModel = new ListViewModel(binding.recyclerView, true);
        binding.setViewModel(detailsViewModel);
        detailsViewModel.setAdapter(new EverydayMarksAdapter(headerValue, subjects, subjectMarks, titleFormatter, markClickListener));
    }
}
