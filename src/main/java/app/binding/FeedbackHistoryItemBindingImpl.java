/*
 * Concrete binding for a feedback history row that only finds views and never writes to them. The
 * static id table tells mapBindings where each view goes in the bindings array, and the private
 * constructor casts those slots into the base fields. invalidateAll, hasPendingBindings and
 * executeBindings share one dirty bit: it is set after construction and cleared by the single
 * empty pass.
 */
package app.binding;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.wellenor.R;

/**
 * Exposes the views of an answer item with no binding expressions. localFieldCount is 0, so
 * nothing is observed.
 */
public class FeedbackHistoryItemBindingImpl extends FeedbackHistoryItemBinding {
    /**
     * With no include table, mapBindings looks for no included layouts in this row.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        // Seven views are found by id into slots 1 to 7. Slot 0 is the root.
        viewsWithIds.put(R.id.author_text_view, 1);
        viewsWithIds.put(R.id.date_text_view, 2);
        viewsWithIds.put(R.id.answer_ll, 3);
        viewsWithIds.put(R.id.answer_text_view, 4);
        viewsWithIds.put(R.id.attachment_ll, 5);
        viewsWithIds.put(R.id.attachment_text_view, 6);
        viewsWithIds.put(R.id.status_text_view, 7);
    }

    // Bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1L;
    /**
     * Slot 0 of the bindings array, the row's root layout.
     */
    private final LinearLayoutCompat mboundView0;

    public FeedbackHistoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 8 is the root plus the seven views mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private FeedbackHistoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Fields take views by slot, not by name: themeText gets author_text_view (slot 1),
        // rubricText gets date_text_view (2), dateText gets attachment_text_view (6) and
        // subjectText gets status_text_view (7). Changing the id table means rechecking this
        // argument list.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the tag mapBindings used to find the root, so it is not mistaken for a binding
        // marker later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which does nothing but clear the dirty bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit only marks that one pass is pending. There are no inputs to track.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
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
        // No fields are observed, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No views are written. Resetting to 0 makes hasPendingBindings return false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
