/*
 * Concrete binding for the profile header layout. mapBindings walks the inflated tree into a
 * five-slot array, with the ConstraintLayout root at 0 and, through sViewsWithIds, guideline1,
 * bottomPadding, photoIV and nameTV at indices 1 to 4. Nothing in the layout is bound to data, so
 * construction ends with invalidateAll, and the next executeBindings only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellenor.R;

public class ProfileHeaderBindingImpl extends ProfileHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline1, 1);
        sViewsWithIds.put(R.id.bottomPadding, 2);
        sViewsWithIds.put(R.id.photoIV, 3);
        sViewsWithIds.put(R.id.nameTV, 4);
    }
    /**
     * Starts at -1, so every bit reads as dirty until the constructor replaces it with 1.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public ProfileHeaderBindingImpl(DataBindingComponent bindingComponent, View rootView) {
        // The count 5 must cover the largest index in sViewsWithIds (4) plus the root at 0; an
        // added id past 4 needs a larger count.
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 5, sIncludes, sViewsWithIds));
    }

    private ProfileHeaderBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] objects) {
        // Index 1 (guideline1, the upper one) is passed as topGuideline and index 2 (bottomPadding)
        // as bottomGuideline. The name is index 4 and the photo index 3.
        super(bindingComponent, rootView, 0, (Guideline)objects[1], (Guideline)objects[2], (AppCompatTextView)objects[4], (AppCompatImageView)objects[3]);
        this.rootLayout = (ConstraintLayout)objects[0];
        // Only the root's tag is cleared; the four id-based views keep theirs.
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
        // No observable fields are registered (local field count 0), so this never marks the
        // binding dirty.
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
            // Assignment rather than OR; any value is nonzero, which is all hasPendingBindings
            // checks.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }
}
