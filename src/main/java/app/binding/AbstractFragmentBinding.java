/*
 * Base for bindings of a layout holding a fragment container, a constraint layout and an included
 * toolbar binding. Subclasses pass these in, and the fields expose them.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class AbstractFragmentBinding extends ViewDataBinding {
    public final FragmentContainerView fragmentContainer;
    public final ConstraintLayout root;
    public final ToolbarTitlesBinding toolbar;

    protected AbstractFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , FragmentContainerView fragmentContainer
        , ConstraintLayout rootLayout
        , ToolbarTitlesBinding toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        // root holds the layout passed as rootLayout, not the root view handed to super.
        this.root = rootLayout;
        this.toolbar = toolbar;
    }

}
