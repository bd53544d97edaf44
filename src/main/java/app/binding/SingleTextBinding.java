/*
 * Base binding type that exposes a single text view, passed in by a subclass constructor, and
 * declares no variables.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {
    public final AppCompatTextView singleTextView;

    protected SingleTextBinding(Object bindingComponent, View root, int localFieldCount,
            AppCompatTextView singleTV) {
        super(bindingComponent, root, localFieldCount);
        this.singleTextView = singleTV;
    }
}
