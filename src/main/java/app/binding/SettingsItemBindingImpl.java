/*
 * Wires a settings row to its views without binding any data. The public constructor maps the root
 * and three id-tagged views into four slots, and the private one casts them into the base
 * constructor and queues one pass. That pass only clears the flag that invalidateAll set, so
 * hasPendingBindings goes from true to false after it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellenor.R;

/**
 * Binding for a layout with no binding expressions. localFieldCount is 0, so nothing is observed
 * and executeBindings only clears the flags.
 */
public class SettingsItemBindingImpl extends SettingsItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_text_view, 1);
        sViewsWithIds.put(R.id.description_text_view, 2);
        sViewsWithIds.put(R.id.next_page_iv, 3);
    }


    /**
     * All bits are set at construction, so work counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public SettingsItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root at 0 and the three id-only views at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SettingsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must fit the view found at that slot. Slot 0 is the root and is passed as
        // rootLayout.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (ImageView) bindings[3]
                , (ConstraintLayout) bindings[0]
        );
        // Clears the root's tag before setRootTag marks the root for this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables; as generated, every id counts as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No slots exist, so a field change never triggers a rebind.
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
            // This single bit only marks the binding as pending; no value depends on it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to apply, so a pass only zeroes the flag that hasPendingBindings
            // reads.
            mDirtyFlags = 0;
        }
    }

}
