/*
 * Holds ready-made references to a layout's fragment container, its root ConstraintLayout and its
 * included toolbar binding. The constructor hands the binding component, root view and local field
 * count to ViewDataBinding and then stores the three views.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ContainerBindingBase extends ViewDataBinding {

    public final FragmentContainerView fragmentContainer;

    public final ConstraintLayout rootLayout;

    /**
     * This is a nested binding object for the included toolbar layout, not a plain view, so the
     * toolbar's own views are reached through it.
     */
    public final ToolbarBinding toolbar;

    protected ContainerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        FragmentContainerView fragmentContainer, ConstraintLayout rootLayout,
        ToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }
}
