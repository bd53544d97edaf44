/*
 * Binds a single RecyclerView to a ListViewModel, giving it an adapter read from LiveData and the
 * view model's layout manager. The RecyclerView is the layout root, so mapBindings needs one slot
 * and no id table. Setting the view model or changing the adapter LiveData sets a dirty bit and
 * requests a rebind. executeBindings then applies only what those bits call for.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import viewmodel.ListViewModel;

public class RecyclerBindingImpl extends AbstractRecyclerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits: 0x1 adapter LiveData changed, 0x2 view model set, 0x4 full invalidation.
     */
    private long dirtyFlags = -1L;

    public RecyclerBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1,
                sIncludes, sViewsWithIds));
    }

    private RecyclerBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[0]
                );
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onAdapterChanged(androidx.lifecycle.MutableLiveData<RecyclerView.Adapter> viewModelAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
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
        switch (localFieldId) {
            case 0 :
                return onAdapterChanged((androidx.lifecycle.MutableLiveData<RecyclerView.Adapter>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(ListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.recyclerview.widget.LinearLayoutManager viewModelLayoutManager = null;
        ListViewModel viewModel = this.viewModel;
        androidx.recyclerview.widget.RecyclerView.Adapter viewModelAdapterGetValue = null;
        LiveData<RecyclerView.Adapter> viewModelAdapter = null;

        // 0x7 is any change; the inner 0x6 check skips rereading the layout manager when only the
        // adapter LiveData changed.
        if ((dirtyFlags & 0x7L) != 0) {

                if ((dirtyFlags & 0x6L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.layoutManager
                            viewModelLayoutManager = viewModel.getLayoutManager();
                        }
                }


                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.adapter;
                }
                // Keeps observer slot 0 on the current view model's adapter LiveData, or clears it
                // when the view model is null, so adapter updates return through onAdapterChanged.
                updateLiveDataRegistration(0, viewModelAdapter);


                if (viewModelAdapter != null) {
                    // read viewModel.adapter.getValue()
                    viewModelAdapterGetValue = (RecyclerView.Adapter) viewModelAdapter.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null view model or an unset LiveData value gives a null adapter. In each pass the
            // adapter is set before the layout manager.
            this.recyclerView.setAdapter(viewModelAdapterGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Example: after setViewModel the flags are 0x2, so both masks match and the adapter
            // and the layout manager are both applied; a bare adapter change (0x1) leaves the
            // layout manager as it was.
            this.recyclerView.setLayoutManager(viewModelLayoutManager);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the full-invalidation bit, which both masks above
                // include.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

}
