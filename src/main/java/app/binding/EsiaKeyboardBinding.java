/*
 * Binds a keyboard row made of a root layout and three included keyboard cell bindings. This
 * binding has no variables or observed fields of its own. Its dirty flag only drives a pass that
 * forwards work to the three cells. It also passes on invalidation, the pending check and the
 * lifecycle owner to each cell.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.wellenor.R;

public class EsiaKeyboardBinding extends BaseViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array has four slots: the root in slot 0 includes three copies of the cell layout,
        // placed in slots 1 to 3. There is no id map because no other view is referenced.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"esia_keyboard_cell", "esia_keyboard_cell", "esia_keyboard_cell"},
            new int[] {1, 2, 3},
            new int[] {R.layout.esia_keyboard_cell, R.layout.esia_keyboard_cell, R.layout.esia_keyboard_cell});
        sViewsWithIds = null;
    }
    private final LinearLayoutCompat mboundView0;
    private final GuidelinesBinding keyboardCell1;
    private final GuidelinesBinding keyboardCell2;
    private final GuidelinesBinding keyboardCell3;

    /**
     * A single bit, 0x1, is used. The starting value of -1 is replaced with 0x1 by the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public EsiaKeyboardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EsiaKeyboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
        );
        this.keyboardCell1 = (GuidelinesBinding) bindings[1];
        setContainedBinding(this.keyboardCell1);
        
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.keyboardCell2 = (GuidelinesBinding) bindings[2];
        setContainedBinding(this.keyboardCell2);
        
        this.keyboardCell3 = (GuidelinesBinding) bindings[3];
        setContainedBinding(this.keyboardCell3);
        
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Each cell is invalidated along with this binding, so a full refresh also redraws the
        // cells.
        keyboardCell1.invalidateAll();
        keyboardCell2.invalidateAll();
        keyboardCell3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The cells are checked in order after the own flag, and the first one with pending work
        // returns true.
        if (keyboardCell1.hasPendingBindings()) {
            return true;
        }
        if (keyboardCell2.hasPendingBindings()) {
            return true;
        }
        if (keyboardCell3.hasPendingBindings()) {
            return true;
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
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each cell gets the same lifecycle owner as this binding, so the cells follow the same
        // lifecycle.
        keyboardCell1.setLifecycleOwner(lifecycleOwner);
        keyboardCell2.setLifecycleOwner(lifecycleOwner);
        keyboardCell3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only own work is clearing the flag. The rest of the pass runs each cell's
            // pending bindings in order.
            mDirtyFlags = 0;
        }

        executeBindingsOn(keyboardCell1);
        executeBindingsOn(keyboardCell2);
        executeBindingsOn(keyboardCell3);
    }
}
