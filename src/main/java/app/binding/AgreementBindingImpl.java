/*
 * Binding for the agreement layout, which has no variables and no observed data. The constructor
 * maps the tagged views into two slots, stores them through AgreementBinding, tags the root and
 * marks one pass as pending. Each pass only clears dirtyFlags, and hasPendingBindings reports
 * whether that pass is still due.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellenor.R;

/**
 * Agreement screen binding. The root, slot 0, is passed up as contentLayout, and the link text view is
 * slot 1.
 */
public class AgreementBindingImpl extends AgreementBinding  {

    /**
     * With no included layouts, views are found only by binding tag or by the id table below.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The link view has an id but no binding tag, so this table places it in slot 1.
        viewsWithIds.put(R.id.link, 1);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 1.
     */
    private long dirtyFlags = -1;

    public AgreementBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 2 is the slot count: the root at 0 and the link at 1.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, includes, viewsWithIds));
    }
    private AgreementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (LinearLayout) bindings[0]);

        // The root was found by its tag; the tag is cleared once it is mapped.
        this.contentLayout.setTag(null);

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
    // No LiveData or observable is registered, so there is never a change to report.
    return false;
}

    @Override
    protected void executeBindings() {
        // Nothing is bound, so clearing the flag is all a pass does.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

}
