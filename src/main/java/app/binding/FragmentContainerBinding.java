/*
 * Binds a layout whose root holds an included toolbar binding and a fragment container, with no
 * variables of its own. Its work is keeping the nested toolbar binding in step: invalidation,
 * pending checks and rebinds are all passed on to it.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;

import com.wellenor.R;

public class FragmentContainerBinding extends ContainerBindingBase {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // The root at index 0 includes toolbar_common as index 1 of the bindings array, and
        // fragment_container is found by id at index 2.
        includes.setIncludes(0, new String[]{"toolbar_common"}, new int[]{1}, new int[]{R.layout.toolbar_common});
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.fragment_container, 2);
    }

    // Bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    public FragmentContainerBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private FragmentContainerBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // One local field: slot 0 is the toolbar binding, watched through onFieldChange.
        super(bindingComponent, root, 1
                , (androidx.fragment.app.FragmentContainerView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (ToolbarBinding) bindings[1]
        );
        this.rootLayout.setTag(null);
        // Registers the toolbar as a child binding so that its changes reach this binding.
        setContainedBinding(toolbar);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Also invalidates the toolbar, which keeps its own dirty bits; invalidating only this binding
     * would leave the toolbar stale.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables; as generated, every id counts as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return observeToolbar((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean observeToolbar(ToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing in this layout is bound directly, so the pass only clears the flags and runs the
        // toolbar's pending bindings.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
}
