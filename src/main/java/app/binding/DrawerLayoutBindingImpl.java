/*
 * Binds a drawer root that holds an included app bar layout and a navigation view found by id. The
 * constructor maps three slots, links the app bar binding as contained and marks everything dirty.
 * Each later pass only clears this binding's bits and runs the included binding. A change reported
 * for local field 0 sets bit 0x1, which schedules such a pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.wellenor.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Drawer layout holding an included app bar and a navigation view. It has no variables and only
 * forwards rebinding to the included binding.
 */
public class DrawerLayoutBindingImpl extends DrawerLayoutBinding {

    /**
     * Describes the includes of slot 0, so mapBindings creates the app_bar_main binding and stores
     * it at index 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The app bar layout is included into the root (slot 0) at slot 1. The navigation view is
        // found by id at slot 2.
        sIncludes.setIncludes(0, new String[]{"app_bar_main"},
            new int[]{1},
            new int[]{R.layout.app_bar_main});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nav_view, 2);
    }
    /**
     * Starts with every bit set, so hasPendingBindings() is true from construction until the first
     * executeBindings().
     */
    private long mDirtyFlags = -1L;

    public DrawerLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DrawerLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included app bar binding, observed as field 0.
        super(bindingComponent, root, 1
            , (AppBarMainBinding) bindings[1]
            , (DrawerLayout) bindings[0]
            , (NavigationView) bindings[2]
            );
        // Makes the included binding's rebind requests go through this binding, so both run in one
        // pass.
        setContainedBinding(this.includeContent);
        // Clears the tag mapBindings used to find the root; setRootTag() then stores this binding
        // on it.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Still pending while the included binding has work, even when this binding's own bits are
        // clear.
        if (includeContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full invalidate here also invalidates the included app bar.
            mDirtyFlags = 0x2L;
        }
        this.includeContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables; as generated, every id counts as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeAppBarBinding((AppBarMainBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Any fieldId other than 0 is ignored. Bit 0x1 only makes work pending and triggers a pass,
     * since executeBindings() never tests it.
     */
    private boolean onChangeAppBarBinding(AppBarMainBinding AppBarBinding, int fieldId) {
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
        synchronized(this) {
            // The bits are cleared without being read, so every pass rebinds the included app bar
            // whichever bit was set.
            mDirtyFlags = 0;
        }
        // Nothing of its own to bind; only the included binding is executed.
        ViewDataBinding.executeBindingsOn(includeContent);
    }
}
