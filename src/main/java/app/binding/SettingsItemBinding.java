/*
 * Keeps four views of a settings row as final public fields, filled once when a subclass passes in
 * the views it found. The constructor first forwards the binding component, root and field count
 * to ViewDataBinding, then assigns each field from the argument in the same position.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Has no variables or setters and only exposes four views, so it keeps nothing in sync by itself.
 */
public abstract class SettingsItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView label;
    @NonNull
    public final AppCompatTextView valueText;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Views are assigned by position; label and valueText are both TextViews, so swapping them
     * compiles but swaps the fields.
     */
    protected SettingsItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView label, AppCompatTextView valueText, ImageView arrowIcon
        , ConstraintLayout rootLayout
    ) {
        // _localFieldCount goes to the base class unchanged; the fields here are plain views and
        // are never observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
        this.valueText = valueText;
        this.arrowIcon = arrowIcon;
        this.rootLayout = rootLayout;
    }
}
