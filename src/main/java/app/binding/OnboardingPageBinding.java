/*
 * Binds one onboarding page layout that has no variables. mapBindings finds six views by id and
 * the constructor hands them to the base class. After that the binding only clears its single
 * dirty flag on each pass, so it keeps no data of its own.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellenor.R;

public class OnboardingPageBinding extends OnboardingPageBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The six ids map to slots 1 to 6. The root layout takes slot 0, which is why mapBindings
        // is asked for 7 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_guideline1, 1);
        sViewsWithIds.put(R.id.v_guideline2, 2);
        sViewsWithIds.put(R.id.h_guideline, 3);
        sViewsWithIds.put(R.id.page_image_view, 4);
        sViewsWithIds.put(R.id.page_title_text_view, 5);
        sViewsWithIds.put(R.id.page_description_text_view, 6);
    }
    private final LinearLayoutCompat rootLayout;

    private long mDirtyFlags = -1L;

    public OnboardingPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private OnboardingPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots reach the base class by position. For example, h_guideline sits in slot 3 and
        // becomes horizontalGuideline, and page_title_text_view sits in slot 5 and becomes
        // pageTitleTextView.
        super(bindingComponent, root, 0
                , (Guideline) bindings[3] , (AppCompatTextView) bindings[6]
                , (AppCompatImageView) bindings[4] , (AppCompatTextView) bindings[5]
                , (Guideline) bindings[1] , (Guideline) bindings[2]
        );
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        // Tagging the root lets a later lookup on this root view find this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 exists. It replaces the starting value of -1, so one pass is scheduled
            // after construction.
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
        // With nothing to bind, a pass only clears the flag. That makes hasPendingBindings report
        // false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
