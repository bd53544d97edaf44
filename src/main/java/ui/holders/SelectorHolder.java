/*
 * Binds one selectable mark option and, on tap, reports the displayed value text together with the
 * key stored at bind time.
 */
package ui.holders;

import android.annotation.SuppressLint;
import android.view.View;

import com.wellenor.R;

import app.binding.EverydayMarksItemBinding;
import app.core.AppHelper;

import listener.MarkClickListener;
import callbacks.MarkFormatter;

public class SelectorHolder extends BindingHolder<EverydayMarksItemBinding> {
    private final MarkFormatter formatter;
    private final MarkClickListener submitter;
    private String currentValue;

    public SelectorHolder(EverydayMarksItemBinding binding, MarkFormatter formatter, MarkClickListener submitter) {
        super(binding);
        this.formatter = formatter;
        this.submitter = submitter;
    }

    @Override
    public void onItemClick(View view) {
        submitter.onMarkClicked(binding.valueText.getText().toString(), currentValue);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void bind(String labelKey, String labelValue, String options) {
        currentValue = labelKey;
        binding.valueText.setText(labelValue);
        // options is a comma-separated list, so it must be non-null; the parts are formatted
        // together into the label.
        String formatted = formatter.formatMarks(options.split(","));
        binding.labelText.setText(AppHelper.htmlToSpanned(formatted));
        // The selector background is set again on every bind.
        itemView.setBackground(itemView.getResources().getDrawable(R.drawable.marks_dropdown_selector));
    }
}
