/*
 * Binds the marks screen layout and wires in its included toolbar as a child binding. Construction
 * first maps the whole view tree into a seven-slot array. It then casts each slot to its view
 * type, links the toolbar and marks everything dirty. A dirty state reaches executeBindings either
 * through invalidateAll or through a change reported by the toolbar via onFieldChange.
 * executeBindings only clears the flags and rebinds the toolbar, because this layout has no
 * expressions of its own to evaluate.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.wellenor.R;
import com.wellenor.activity.Marks;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class MarksBinding extends MarksBindingBase {

    /**
     * This records that slot 1, the app bar, includes toolbar_marks, and that the included
     * layout's binding goes into slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * These views carry ids but no expressions, so mapBindings places them in slots 3 to 6 purely
     * by id.
     */
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout rootLayout;

    // dirty flags: 0x1 toolbar, 0x8 everything
    private long mDirtyFlags = -1L;

    static {
        // The count of 7 must match the size passed to mapBindings and the highest index read in
        // the constructor, which is 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1
            , new String[] {"toolbar_marks"}
            , new int[] {2}
            , new int[] {R.layout.toolbar_marks});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root, 3);
        sViewsWithIds.put(R.id.tabs, 4);
        sViewsWithIds.put(R.id.marks_pager, 5);
        sViewsWithIds.put(R.id.banner_iv, 6);
    }

    public MarksBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree a single time and returns the array whose slots the
        // private constructor casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MarksBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves field id 0 for the toolbar binding, and
        // onFieldChange handles that id in case 0.
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[1]
            , (AppCompatImageView) bindings[6]
            , (ViewPager2) bindings[5]
            , (CoordinatorLayout) bindings[3]
            , (TabLayout) bindings[4]
            , (MarksToolbarBinding) bindings[2]
            );
        // Clearing the tag removes the marker the inflated layout used to locate this view during
        // mapping.
        this.appBar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registering the toolbar as a contained binding makes it follow this binding's lifecycle
        // and rebinding.
        setContainedBinding(toolbar);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the binding variable marks
     *
     * @param Marks the variable value to set
     */
    @Override
    public void setMarks(Marks Marks) {
        // Only the field is stored here. No dirty flag is set and no rebind is requested, so a new
        // value alone leaves nothing pending.
        this.marks = Marks;
    }

    /**
     * Sets the binding variable viewModel
     *
     * @param ViewModel the variable value to set
     */
    @Override
    public void setViewModel(viewmodel.MarksViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    /**
     * The toolbar is checked even when this binding's own flags are clear, so a change pending
     * only in the toolbar still counts.
     */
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // The toolbar is invalidated as well, so the next executeBindings pass rebinds it fully.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Its variables are set only through setMarks and setViewModel, which take no id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((MarksToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbar(MarksToolbarBinding Toolbar, int fieldId) {
        // Field id 0 stands for a change to the whole observed object. Returning true tells the
        // base class to schedule a rebind.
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
        synchronized (this) {
            // The flags are cleared under the lock before any work starts, so a change reported
            // during the pass marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(toolbar);
    }
}
