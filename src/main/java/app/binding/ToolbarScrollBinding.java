/*
 * Concrete ToolbarBinding for a toolbar whose title view has the id toolbar_title_scroll.
 * mapBindings fills a two-slot array with the Toolbar root at 0 and that text view at 1, and the
 * constructor passes both to ToolbarBinding. With no bound expressions, the class keeps only the
 * dirty flag that invalidateAll sets and executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellenor.R;

public class ToolbarScrollBinding extends ToolbarBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_title_scroll, 1);
    }
    private long mDirtyFlags = -1L;

    public ToolbarScrollBinding(DataBindingComponent bindingComponent, View rootView) {
        // The count 2 covers the single id at index 1 plus the root.
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 2, sIncludes, sViewsWithIds));
    }

    private ToolbarScrollBinding(DataBindingComponent bindingComponent, View rootView, Object[] objects) {
        // The base expects the title view first and the toolbar second, the reverse of their array
        // indices.
        super(bindingComponent, rootView, 0, (AppCompatTextView)objects[1], (Toolbar)objects[0]);
        // The toolbar is the root view here, so this clears the root's tag.
        this.toolbar.setTag(null);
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
        // No observables are registered, so this always reports no change.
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
            // True only between invalidateAll and the next executeBindings.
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
