package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellenor.R;

/**
 * Binds nothing. It has no local fields, A() reports no change and m() only clears the bits, so
 * the two text views keep whatever is set on them directly.
 */
public class TotalMarksItemBinding extends GraphLabelsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final LinearLayoutCompat rootLayout;

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.name_text_view, 1);
        sViewsWithIds.put(R.id.marks_text_view, 2);
    }

    public TotalMarksItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0 and the two mapped views at 1 and 2.
        this(bindingComponent, root, ViewDataBinding.z(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TotalMarksItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // marks_text_view is at index 2 and name_text_view at index 1; they are passed in that
        // order.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[1]
        );
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        K(root);
        w();
    }

    @Override
    public boolean v() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void w() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        E();
    }

    @Override
    protected boolean A(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void m() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
