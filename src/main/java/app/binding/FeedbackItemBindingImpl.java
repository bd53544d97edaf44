/*
 * Concrete binding for a feedback list row. Its static id table maps four text views to slots 1 to
 * 4 of the array that mapBindings fills, and slot 0 is the root. The private constructor casts
 * those slots into the base fields, clears the root tag, and schedules one pass. That pass does
 * nothing but reset the dirty flag, so hasPendingBindings turns false once it has run.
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
 * Row binding with no variables, so nothing is observed and executeBindings only clears the dirty
 * flag. Callers set the text through the base fields.
 */
public class FeedbackItemBindingImpl extends FeedbackItemBinding {

    /**
     * Null because the row has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private final LinearLayoutCompat rootLayout;

    // dirty flag
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index values must stay below the slot count passed to mapBindings, which is 5.
        sViewsWithIds.put(R.id.rubric_text_view, 1);
        sViewsWithIds.put(R.id.date_text_view, 2);
        sViewsWithIds.put(R.id.theme_text_view, 3);
        sViewsWithIds.put(R.id.status_text_view, 4);
    }

    public FeedbackItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots cover the root at 0 plus the four id-mapped views at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FeedbackItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes date, rubric, status, theme, but their indices from the id table are 2,
        // 1, 4, 3. Keep both orders in step.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[3]
            );
        // The root comes from slot 0, which mapBindings always fills with the root view.
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, after every field is set, because it requests a pass on this binding.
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
            // One bit is enough: it only records that the empty pass has not run yet.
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
        // With zero observed fields no id can arrive, so every change reports false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written; clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
