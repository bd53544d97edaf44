/*
 * Declares the label and value text views of a row binding. The subclass passes them in, and
 * because the layout declares no variables, nothing is bound into them.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a label and a value text view. It declares no variables, so it only holds the view
 * references.
 */
public abstract class EverydayMarksItemBinding extends ViewDataBinding {

    // views
    public final AppCompatTextView labelText;
    public final AppCompatTextView valueText;

    protected EverydayMarksItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView labelText
        , AppCompatTextView valueText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
        this.valueText = valueText;
    }
}
