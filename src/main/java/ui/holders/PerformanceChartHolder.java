/*
 * Draws three horizontal bars from numeric strings, each with a label, a formatted value and a
 * width proportional to that value under a shared scale.
 */
package ui.holders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellenor.R;

import java.util.Locale;

import app.binding.MarkBinding;
import app.binding.StatsButtonsBinding;

public class PerformanceChartHolder extends BindingHolder<StatsButtonsBinding> {
    private double firstValue, secondValue, thirdValue;
    private final String firstLabel, secondLabel;
    /**
     * This is the divisor for bar widths. Each bind sets it to 5 and replaces it only by a maximum
     * above 5, so it is never zero.
     */
    private double scale = 5.;

    public PerformanceChartHolder(StatsButtonsBinding binding, String firstLabel, String secondLabel) {
        super(binding);
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    private int scaleWidth(double value, int width) {
        try {
            // The width is width * value / scale, truncated: a 200 px text with value 4 and scale
            // 5 gives 160.
            return (int) ((width * value) / scale);
        } catch (Exception ex) {
            return 0;
        }
    }

    private void updateBarWidth(double value, MarkBinding map) {
        var w = scaleWidth(value, map.markText.getWidth());
        setViewWidth(map.markField, w);
    }

    private void bindBar(MarkBinding map, String title, double value) {
        map.markText.setText(title);
        // Deferred with post so the width is read after the view has been laid out rather than
        // during binding.
        map.markText.post(() -> updateBarWidth(value, map));
        // Values of 10 or more show one decimal and smaller ones show two: 12.34 gives "12.3" and
        // 4.5 gives "4.50".
        map.nameText.setText(String.format(Locale.getDefault(), value >= 10 ? "%.1f" : "%.2f", value));
    }

    private void setViewWidth(View v, int width) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) v.getLayoutParams();
        lp.width = width;
        v.requestLayout();
    }

    public void bind(String title, String firstButtonMark, String secondButtonMark, String thirdButtonMark) {
        try {
            firstValue = firstButtonMark != null ? Double.parseDouble(firstButtonMark) : 0d;
            secondValue = secondButtonMark != null ? Double.parseDouble(secondButtonMark) : 0d;
            thirdValue = thirdButtonMark != null ? Double.parseDouble(thirdButtonMark) : 0d;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // With values 3, 8 and 6 the scale becomes 8, so the largest bar spans the full text
        // width.
        scale = 5.;
        if (thirdValue > 5d || secondValue > 5d || firstValue > 5d) {
            scale = Math.max(firstValue, Math.max(thirdValue, secondValue));
        }

        // thirdButton shows the first label and value, firstButton shows the second label with the
        // third value, and secondButton shows the school level label with the second value.
        bindBar(binding.thirdButton, firstLabel, firstValue);
        bindBar(binding.firstButton, secondLabel, thirdValue);
        bindBar(binding.secondButton, itemView.getContext().getString(R.string.school_level), secondValue);

        binding.titleText.setText(title);
    }
}
