/*
 * Finds the views of a meeting row by id, hands them to the base class and keeps only the
 * pending-pass bookkeeping that data binding expects. The public constructor maps the root and
 * five id-tagged views into a six-slot array. The private constructor casts those slots into the
 * base constructor's parameters and queues a first pass. Since no variable or field is bound, a
 * pass only resets the flag.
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
 * Nothing is observed here. executeBindings sets no view values and only clears the flags.
 */
public class MeetingItemBindingImpl extends MeetingItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // These ids map views to slots 1 to 5, and the root takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topic_text_view, 1);
        sViewsWithIds.put(R.id.date_text_view, 2);
        sViewsWithIds.put(R.id.description_text_view, 3);
        sViewsWithIds.put(R.id.attachment_ll, 4);
        sViewsWithIds.put(R.id.attachment_text_view, 5);
    }

    /**
     * Starts as all ones, so hasPendingBindings is true from construction; invalidateAll then
     * replaces it with 0x1.
     */
    private long dirtyFlags = -1L;

    public MeetingItemBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        // Six slots: the root plus the five ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }

    /**
     * Slot 0 is the root. Each cast must match the view actually found at its slot, or
     * construction throws a ClassCastException.
     */
    private MeetingItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Zero observed fields, matching onFieldChange always returning false.
        super(bindingComponent, root, 0
                , (LinearLayoutCompat) bindings[4]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (LinearLayoutCompat) bindings[0]
                , (AppCompatTextView) bindings[1]
                );
        // Only this view's tag is cleared; it is the one taken from slot 0, the root, and the
        // id-tagged views keep their tags.
        this.attachmentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings write under, so it sees
        // a consistent value.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit only marks a pass as due, and executeBindings clears it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
