/*
 * Concrete binding for the error dialog layout. The public constructor has mapBindings walk the
 * inflated view tree into a three-slot array, with the root layout at index 0 and, through
 * sViewsWithIds, the message view at 1 and the button at 2. The layout binds no expressions, so
 * the dirty flag only records that a first binding pass is still pending, and executeBindings just
 * clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellenor.R;
import com.google.android.material.button.MaterialButton;

public class ErrorDialogBindingImpl extends ErrorDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.messageTV, 1);
        sViewsWithIds.put(R.id.errorButton, 2);
    }
    /**
     * Starts at -1 so every bit reads as dirty until the constructor's invalidateAll replaces it
     * with 1.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public ErrorDialogBindingImpl(DataBindingComponent bindingComponent, View rootView) {
        // The count 3 must cover the largest index in sViewsWithIds (2) plus the root at 0.
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 3, sIncludes, sViewsWithIds));
    }

    private ErrorDialogBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] objects) {
        super(bindingComponent, rootView, 0, (MaterialButton)objects[2], (AppCompatTextView)objects[1]);
        this.rootLayout = (RelativeLayout)objects[0];
        this.rootLayout.setTag(null);
        this.setRootTag(rootView);
        // Leaves hasPendingBindings true until the first executeBindings runs.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables; as generated, every id counts as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the base is 0, so nothing is registered and no change
        // can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }
}
