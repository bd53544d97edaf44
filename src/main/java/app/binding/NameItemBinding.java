/*
 * Locates the name text view of a name item layout and keeps it; nothing is bound into it, so a
 * rebind only clears the pending flag. The constructor still marks the binding dirty and requests
 * a rebind, and hasPendingBindings reports true until that first pass runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellenor.R;

public class NameItemBinding extends NameBaseBinding  {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The name view sits in slot 1 by its id, and slot 0 is the root.
        viewsWithIds.put(R.id.name_text_view, 1);
    }
    
    private final RelativeLayout rootLayout;

    /**
     * Starts as all bits, then the constructor's invalidateAll call sets it to 1.
     */
    private long dirtyFlags = -1;

    public NameItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, includes, viewsWithIds));
    }

    private NameItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // localFieldCount is 0 because no observable objects are tracked.
        super(bindingComponent, view, 0, (AppCompatTextView) bindings[1]);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables; as generated, every id counts as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables there is never a field change to react to.
        return false;
    }

    
    @Override
    protected void executeBindings() {
        // No expression writes to any view here, so clearing the flag under the lock is the whole
        // binding pass.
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
            // A single bit is enough because there is only one thing to report: a rebind is
            // pending.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
