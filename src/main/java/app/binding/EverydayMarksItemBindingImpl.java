/*
 * Binds a row made of a LinearLayoutCompat root and two text views found by id, holding the views
 * in the base class fields. There is no data to bind, so invalidateAll() only sets a bit that the
 * next executeBindings() clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellenor.R;

/**
 * Binds nothing. It has no local fields, onFieldChange() reports no change and executeBindings() only clears the bits, so
 * the two text views keep whatever is set on them directly.
 */
public class EverydayMarksItemBindingImpl extends EverydayMarksItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Holds slot 0 of the mapped array here, because the base class declares no field for the root
     * layout.
     */
    private final LinearLayoutCompat rootLayout;

    private long mDirtyFlags = -1L;

    static {
        // Indices 1 and 2 are the slots the private constructor reads, so changing either means
        // changing the casts there too.
        sViewsWithIds.put(R.id.name_text_view, 1);
        sViewsWithIds.put(R.id.marks_text_view, 2);
    }

    public EverydayMarksItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0 and the two mapped views at 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private EverydayMarksItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // marks_text_view is at index 2 and name_text_view at index 1; they are passed in that
        // order.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[1]
        );
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        // Clears the tag mapBindings read from the root layout before setRootTag() stores this
        // binding on the root.
        this.rootLayout.setTag(null);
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value would do. The bit only keeps hasPendingBindings() true until the
            // pass runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables; as generated, every id counts as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
