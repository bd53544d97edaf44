/*
 * Concrete binding for the trip item row. The public constructor has ViewDataBinding.mapBindings
 * collect the root and the four id-tagged children into an array, and the private constructor
 * casts each slot and passes it up. Construction then tags the root and calls invalidateAll, which
 * sets the dirty flag and requests a rebind. executeBindings clears that flag, and
 * hasPendingBindings reads it under the same lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellenor.R;

/**
 * Layout with no variables. The four child views are located by id and nothing is ever bound to
 * them.
 */
public class TtcTripItemBindingImpl extends TtcTripItemBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each child view id to its slot in the array that mapBindings fills; slot 0 is the root,
     * so the ids take slots 1 to 4.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.contentLL, 1);
        // These slot numbers must match the casts and argument order in the private constructor:
        // slot 2 (operation_date) goes to operationDateText and slot 3 (place) goes to placeText.
        viewsWithIds.put(R.id.operation_date, 2);
        viewsWithIds.put(R.id.place, 3);
        viewsWithIds.put(R.id.ttc_bill, 4);
    }
    
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1, with every bit set, so the binding already counts as pending before
     * invalidateAll runs.
     */
    private long dirtyFlags = -1;

    public TtcTripItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 5 is the array size: the root plus the four mapped ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includes, viewsWithIds));
    }

    private TtcTripItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // With field count 0, no observables are registered, so onFieldChange has nothing to
        // report.
        super(bindingComponent, view, 0, (LinearLayoutCompat) bindings[1],  (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);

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
        return false;
    }

    @Override
    protected void executeBindings() {
        // This only clears the flag, so hasPendingBindings turns false after the first pass.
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
            // Bit 1 is the only flag this binding uses. It marks a pass as pending until
            // executeBindings runs.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

}
