/*
 * Binds a subject marks row that has no variables. It looks up a subject text view, a marks layout
 * and a total text view by id and passes them to the base class. The row's actual content has to
 * be set on those views directly, because a binding pass here only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellenor.R;

public class SubjectMarksBinding extends LinearRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are three views by id in slots 1 to 3 and a RelativeLayout root in slot 0, for 4
        // slots in total.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subject_text_view, 1);
        sViewsWithIds.put(R.id.marks_linear_layout, 2);
        sViewsWithIds.put(R.id.mark_total_text_view, 3);
    }
    private final RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;

    public SubjectMarksBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SubjectMarksBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // mark_total_text_view (slot 3) is passed first, then marks_linear_layout (slot 2), then
        // subject_text_view (slot 1). This is the order the base constructor expects.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[3] , (LinearLayoutCompat) bindings[2]
                , (AppCompatTextView) bindings[1]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 replaces the starting value of -1, so construction always schedules one
            // empty pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
        // Clearing the flag is the whole pass, since no views depend on variables.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
