/*
 * Concrete binding for an onboarding pager layout. mapBindings collects four views into an array,
 * with the root layout at index 0 and, through sViewsWithIds, the pager, exit button and page
 * indicator at 1 to 3. The constructor hands the last three to OnboardingPagerBinding. The layout
 * binds no expressions, so the only state is a dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.wellenor.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public class PagerBinding extends OnboardingPagerBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager, 1);
        sViewsWithIds.put(R.id.exit, 2);
        sViewsWithIds.put(R.id.page_indicator, 3);
    }
    /**
     * Starts at -1 so the binding reads as dirty until invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public PagerBinding(DataBindingComponent bindingComponent, View rootView) {
        // The count 4 covers the largest index in sViewsWithIds (3) plus the root at 0; an added
        // id past 3 needs a larger count.
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 4, sIncludes, sViewsWithIds));
    }

    private PagerBinding(DataBindingComponent bindingComponent, View rootView, Object[] objects) {
        // The argument order differs from array order: exit button (2), indicator (3), pager (1).
        // A change to the base constructor's parameters must keep these casts matched.
        super(bindingComponent, rootView, 0, (AppCompatImageButton)objects[2], (WormDotsIndicator)objects[3], (ViewPager2)objects[1]);
        this.rootLayout = (RelativeLayout)objects[0];
        this.rootLayout.setTag(null);
        this.setRootTag(rootView);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables; as generated, every id counts as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so the only way to become dirty is
        // invalidateAll.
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
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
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
