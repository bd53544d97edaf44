/*
 * Concrete binding for a toolbar holding two title text views, found by the ids
 * toolbar_title_scroll and toolbar_title_scroll_2 at array indices 1 and 2, with the Toolbar as
 * root at 0. Nothing in the layout is bound to data, so construction ends in invalidateAll and the
 * next executeBindings only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellenor.R;

public class ToolbarTitlesBindingImpl extends ToolbarTitlesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_title_scroll, 1);
        sViewsWithIds.put(R.id.toolbar_title_scroll_2, 2);
    }
    private long mDirtyFlags = -1L;

    public ToolbarTitlesBindingImpl(DataBindingComponent bindingComponent, View rootView) {
        // The count 3 covers the largest index in sViewsWithIds (2) plus the root at 0.
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 3, sIncludes, sViewsWithIds));
    }

    private ToolbarTitlesBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] objects) {
        // The view with id toolbar_title_scroll (index 1) becomes titleTv, and
        // toolbar_title_scroll_2 (index 2) becomes titleScrollTv.
        super(bindingComponent, rootView, 0, (AppCompatTextView)objects[1], (AppCompatTextView)objects[2], (Toolbar)objects[0]);
        // The toolbar is the root here, so clearing its tag clears the root's tag.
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
            // Replaces the initial -1; any nonzero value makes hasPendingBindings true until
            // executeBindings resets it.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }
}
