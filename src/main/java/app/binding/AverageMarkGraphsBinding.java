/*
 * Binds a layout that includes the same average-mark graph layout three times, plus a subject text
 * view found by id, and hands all binding work to those three included bindings. The layout is
 * scanned once into a five-slot array: slot 0 is the container, slots 1 to 3 are the included
 * graphs and slot 4 is the text view. A long of dirty bits, guarded by this object's monitor,
 * records what needs rebinding. invalidateAll marks everything and requests a rebind, and
 * executeBindings clears the bits and then runs each child's pending bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellenor.R;

public class AverageMarkGraphsBinding extends StatsButtonsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five is the number of view slots; the includes hang off the root at slot 0 and fill
        // slots 1, 2 and 3 in order.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"layout_average_mark_graph", "layout_average_mark_graph", "layout_average_mark_graph"},
            new int[]{1, 2, 3},
            new int[]{R.layout.layout_average_mark_graph,  R.layout.layout_average_mark_graph, R.layout.layout_average_mark_graph});
        sViewsWithIds = new SparseIntArray();
        // The subject text view has no binding expression, so it is located by id and placed in
        // slot 4.
        sViewsWithIds.put(R.id.subject_text_view, 4);
    }
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayoutCompat graphsContainer;

    public AverageMarkGraphsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AverageMarkGraphsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are declared here, matching the three cases handled in onFieldChange.
        super(bindingComponent, root, 3
            , (MarkBinding) bindings[2]
            , (MarkBinding) bindings[3]
            , (MarkBinding) bindings[1]
            , (AppCompatTextView) bindings[4]
            );
        // Each included binding is registered as contained, which links the child to this binding
        // as its parent.
        setContainedBinding(this.firstButton);
        setContainedBinding(this.secondButton);
        this.graphsContainer = (LinearLayoutCompat) bindings[0];
        this.graphsContainer.setTag(null);
        setContainedBinding(this.thirdButton);
        setRootTag(root);
        // The field starts at -1L, but this call replaces that with the full-refresh bit before
        // the first bind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any own dirty bit is enough; otherwise the answer depends on whether any of the
            // three children still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (thirdButton.hasPendingBindings()) {
            return true;
        }
        if (firstButton.hasPendingBindings()) {
            return true;
        }
        if (secondButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-refresh bit; it replaces the field bits 0x1 to 0x4 set by the
            // onChange methods rather than adding to them.
            mDirtyFlags = 0x8L;
        }
        this.thirdButton.invalidateAll();
        this.firstButton.invalidateAll();
        this.secondButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables; as generated, every id counts as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 each set their own dirty bit (0x1, 0x2 or 0x4), but only when
        // the notified field id is 0; other field ids and any other local field return false, so
        // no rebind follows.
        switch (localFieldId) {
        case 0 :
            return onChangeGraphOne((MarkBinding) object, fieldId);
        case 1 :
            return onChangeGraphTwo((MarkBinding) object, fieldId);
        case 2 :
            return onChangeGraphThree((MarkBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGraphThree(MarkBinding GraphThree, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGraphTwo(MarkBinding GraphTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGraphOne(MarkBinding GraphOne, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are reset before the children run, so a change that arrives during their
            // binding sets a fresh bit and is kept for the next pass.
            mDirtyFlags = 0;
        }
        // This binding has no expressions of its own, so the dirty bits select nothing here and
        // all three children are asked to execute whatever they have pending.
        ViewDataBinding.executeBindingsOn(thirdButton);
        ViewDataBinding.executeBindingsOn(firstButton);
        ViewDataBinding.executeBindingsOn(secondButton);
    }
}
