/*
 * Keeps a row's RecyclerView in step with a ListViewModel. setViewModel registers the model as
 * observed slot 0, stores it and requests a rebind. Later change callbacks from that model set
 * dirty bits through onFieldChange, and executeBindings reads the model's adapter and layout
 * manager and pushes them into recyclerView. Bit 1 marks a new model or a field-0 change, bit 2 a
 * field-2 change and bit 4 a full refresh.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellenor.R;

import viewmodel.ListViewModel;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binds one expandable diary row to a ListViewModel. Only the list's adapter and
 * layout manager are bound; the other views are only located.
 */
public class MarkItemBinding extends ExpandableDiaryBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Slot 1 is missing from this map because the RecyclerView is found by its binding tag;
        // slot 0 is the root.
        viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.root_ll, 2);
    viewsWithIds.put(R.id.date_text_view, 3);
    viewsWithIds.put(R.id.marks_text_view, 4);
    viewsWithIds.put(R.id.detail_el, 5);
        }
    
    private final LinearLayoutCompat rootLayout;
    /**
     * Starts as all bits, but the constructor's invalidateAll call sets it to 4.
     */
    private long dirtyFlags = -1;

    public MarkItemBinding(DataBindingComponent bindingComponent, View view) {
        // 6 is the bindings array size, slots 0 through 5.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, includes, viewsWithIds));
    }

    private MarkItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // localFieldCount is 1 because exactly one observable, the view model, is tracked, in slot
        // 0.
        super(bindingComponent, view, 1, (AppCompatTextView) bindings[3], (ExpandableLayout) bindings[5], (RecyclerView) bindings[1], (AppCompatTextView) bindings[4], (LinearLayoutCompat) bindings[2]);

        // The bound RecyclerView and the root lose their binding tags so they are not matched
        // again as unbound tagged views.
        this.recyclerView.setTag(null);
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (43 == variableId) {
            setViewModel((ListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so a change from any other slot is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onDataChanged((ListViewModel) object, fieldId);
    }
    
    private boolean onDataChanged(ListViewModel viewModel, int fieldId) {
        // A field-0 change from the model marks bit 1, which refreshes both adapter and layout
        // manager, just like assigning a new model.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 2) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
    }

    @Override
    public void setViewModel(ListViewModel viewModel) {
        // Registering before storing moves the change listener from the previous model to this
        // one; a null model simply drops the old registration.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        RecyclerView.Adapter adapter;
        LinearLayoutManager layoutManager;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ListViewModel viewModel = this.viewModel;
        // Mask 7 covers all three bits, so any pending change re-reads the adapter.
        if ((flags & 7) != 0) {
            // The layout manager is only fetched for bits 1 or 4. A field-2 change gives flags 2,
            // and 2 & 5 = 0, so the existing layout manager stays in place.
            if ((flags & 5) == 0 || viewModel == null) {
                layoutManager = null;
            } else {
                layoutManager = viewModel.getLayoutManager();
            }
            if (viewModel != null) {
                adapter = viewModel.getAdapter();
            } else {
                adapter = null;
            }
        } else {
            layoutManager = null;
            adapter = null;
        }
        // With a null view model the adapter is set to null, which empties the list.
        if ((7 & flags) != 0) {
            this.recyclerView.setAdapter(adapter);
        }
        // Skipped for a field-2-only change, so that change does not replace the layout manager.
        if ((flags & 5) != 0) {
            this.recyclerView.setLayoutManager(layoutManager);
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
            // 4 is inside both masks that executeBindings checks, so one full refresh sets both
            // adapter and layout manager.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }
}
