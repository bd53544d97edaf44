/*
 * Binds a PIN keypad layout that has no variables and no observed data. It locates six guidelines,
 * the cell image and text, and the backspace and fingerprint images, and hands them to
 * GuidelinesBinding. Its dirty flag only tracks whether a rebind is pending, and executeBindings
 * just clears that flag, because there is nothing to push into the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellenor.R;

public class PinKeypadBinding extends GuidelinesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * the slots run from 0 to 10 and the array size passed below is 11.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_button_h_1, 1);
        sViewsWithIds.put(R.id.guideline_button_h_2, 2);
        sViewsWithIds.put(R.id.guideline_button_v_1, 3);
        sViewsWithIds.put(R.id.guideline_button_v_2, 4);
        sViewsWithIds.put(R.id.guideline_text_h_1, 5);
        sViewsWithIds.put(R.id.guideline_text_h_2, 6);
        sViewsWithIds.put(R.id.cell_image, 7);
        sViewsWithIds.put(R.id.cell_text, 8);
        sViewsWithIds.put(R.id.backspace_image, 9);
        sViewsWithIds.put(R.id.fingerprint_image, 10);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * runs; only executeBindings brings it back to zero.
     */
    private long mDirtyFlags = -1L;

    public PinKeypadBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated root and fills an 11-slot array using sViewsWithIds; the
        // private constructor then casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private PinKeypadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observed fields, which matches the empty onFieldChange. Slots are passed in
        // the order GuidelinesBinding expects, not in slot order: 9, 7, 8, 10, then guidelines 1
        // to 6. A wrong index can fail the cast or wire the wrong view.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[9]
                , (ImageView) bindings[7]
                , (AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
                , (Guideline) bindings[1]
                , (Guideline) bindings[2]
                , (Guideline) bindings[3]
                , (Guideline) bindings[4]
                , (Guideline) bindings[5]
                , (Guideline) bindings[6]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout tag on the root, and setRootTag then links the root view to this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the pending flag to 0x1 and requests a rebind, so executeBindings runs once for the
        // first frame.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables; as generated, every id counts as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No LiveData or observables are registered, so no field change is ever reported as
        // handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
