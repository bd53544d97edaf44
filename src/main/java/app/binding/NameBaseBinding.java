/*
 * Abstract binding base that keeps the single name text view passed in by a subclass, alongside
 * ViewDataBinding's own root setup.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class NameBaseBinding extends ViewDataBinding {

    public final AppCompatTextView nameView;

    protected NameBaseBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView nameView) {
        super(bindingComponent, root, localFieldCount);
        this.nameView = nameView;
    }

}
