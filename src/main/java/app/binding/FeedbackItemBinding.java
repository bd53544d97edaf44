/*
 * Holds the four text views of a feedback list row. The subclass hands them in from the inflated
 * layout, and after that they never change.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Callers fill these four row text views directly. The binding declares no variables, so nothing
 * here sets their text.
 */
public abstract class FeedbackItemBinding extends ViewDataBinding {

    public final AppCompatTextView dateText;

    public final AppCompatTextView rubricText;

    public final AppCompatTextView statusText;

    public final AppCompatTextView themeText;

    protected FeedbackItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView dateText, AppCompatTextView rubricText, AppCompatTextView statusText,
        AppCompatTextView themeText) {
        // The subclass passes 0 observed local fields, so the base registers no listeners for this
        // row.
        super(_bindingComponent, _root, _localFieldCount);
        this.dateText = dateText;
        this.rubricText = rubricText;
        this.statusText = statusText;
        this.themeText = themeText;
    }
}
