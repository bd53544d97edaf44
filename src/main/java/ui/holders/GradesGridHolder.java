/*
 * Shows a subject title with its marks placed in the right-hand cells of a row of text views, and
 * turns a few mark values into display symbols.
 */
package ui.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import app.binding.LinearRowBinding;

public class GradesGridHolder extends BindingHolder<LinearRowBinding> {
    public GradesGridHolder(LinearRowBinding binding) {
        super(binding);
    }

    /**
     * Two fixed words map to single symbols, "0" maps to empty text, and any other value is shown
     * as is.
     */
    private String toMarkText(String source) {
        if (TextUtils.equals(source, "\u0417\u0430\u0447\u0435\u0442")) {
            return "\u2713";
        }

        if (TextUtils.equals(source, "\u041d\u0435\u0437\u0430\u0447\u0435\u0442")) {
            return "\u2716";
        }

        if (TextUtils.equals(source, "0")) {
            return "";
        }

        return source;
    }

    private void bindCell(TextView textView, String raw) {
        textView.setText(toMarkText(raw));
        // Visibility is reset here because a recycled row may have had this cell hidden.
        textView.setVisibility(View.VISIBLE);
    }

    public void bind(String subjectTitle, List<String> marks) {
        binding.subtitleText.setText(subjectTitle);

        if (marks == null) {
            return;
        }

        int rowCount = binding.buttonRow.getChildCount();

        // Marks fill the trailing cells of the row; the leading cells are hidden.
        for (int j = 0; j < marks.size() - 1; j++) {
            // With 5 cells and 3 marks, marks 0 and 1 go to cells 3 and 4, and the loop below
            // hides cells 0 to 2.
            bindCell((TextView) binding.buttonRow.getChildAt(rowCount - marks.size() + 1 + j), marks.get(j));
        }

        for (int k = 0; k < rowCount - marks.size() + 1; k++) {
            binding.buttonRow.getChildAt(k).setVisibility(View.GONE);
        }
    }
}
