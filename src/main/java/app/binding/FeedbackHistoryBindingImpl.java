/*
 * Binds a feedback history list to a ListViewModel. An empty-state text follows one LiveData, the
 * RecyclerView's adapter follows another, and the layout manager is read once per model.
 * setViewModel(), the LiveData callbacks and invalidateAll() only set bits and request a rebind.
 * executeBindings() snapshots the bits, re-reads and re-registers just the inputs behind them and
 * writes only the matching views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellenor.fragment.feedback.FeedbackHistoryFragment;

/**
 * Binds a list ViewModel to the empty text, the list adapter and the layout manager. It observes
 * two LiveData slots: 0 is emptyVisible and 1 is adapter.
 */
public class FeedbackHistoryBindingImpl extends FeedbackHistoryBinding {

    /**
     * There are no includes and no id map, so mapBindings finds all three views through their
     * binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    // dirty flags: 0x1 emptyVisible, 0x2 adapter, 0x4 viewModel, 0x10 everything
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FeedbackHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three views are mapped: index 0 is the root layout, 1 the empty text and 2 the list. The
        // casts in the private constructor rely on this order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FeedbackHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed LiveData slots and must match the ids passed to
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (AppCompatTextView) bindings[1], (RecyclerView) bindings[2], (RelativeLayout) bindings[0]
            );
        // Clears the tags used during mapping; setRootTag() then stores this binding on the root.
        this.emptyTextView.setTag(null);
        this.feedbackList.setTag(null);
        this.listContainer.setTag(null);
        setRootTag(root);
        // Sets 0x10 and schedules the first pass, which reads whatever model is set by then. With
        // none, the list gets a null adapter and layout manager and the empty text is GONE.
        invalidateAll();
    }

    /**
     * Sets the binding variable fragment
     *
     * @param Fragment the variable value to set
     */
    @Override
    public void setFragment(FeedbackHistoryFragment Fragment) {
        this.fragment = Fragment;
    }

    /**
     * Sets the binding variable viewModel
     *
     * @param ViewModel the variable value to set
     */
    @Override
    public void setViewModel(viewmodel.ListViewModel ViewModel) {
        // Bit 0x4 makes the next pass re-read the layout manager and re-register both LiveData
        // fields against the new model.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending from construction until the first pass, because the field starts at -1 and
        // invalidateAll() replaces it with 0x10.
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
            // This assigns rather than ORs. 0x10 alone selects every branch, e.g. 0x10 & 0x15 is
            // nonzero.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 43, the same id passed to notifyPropertyChanged in setViewModel(), is accepted.
        // Any other id returns false.
        boolean variableSet = true;
        if (43 == variableId) {
            setViewModel((viewmodel.ListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result from a handler makes the base class schedule a rebind. An unknown id
        // changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmptyVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelAdapter((androidx.lifecycle.MutableLiveData<RecyclerView.Adapter>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelEmptyVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEmptyVisible, int fieldId) {
        // LiveData changes arrive with field id 0. Any other id sets no bit and reports no change.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the handler above, with bit 0x2, which only the 0x17 outer mask and the 0x16
     * mask test.
     */
    private boolean onChangeViewModelAdapter(androidx.lifecycle.MutableLiveData<RecyclerView.Adapter> ViewModelAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change during binding marks the next pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelEmptyVisibleGetValue = null;
        LiveData<java.lang.Boolean> viewModelEmptyVisible = null;
        int viewModelEmptyVisibleViewVISIBLEViewGONE = 0;
        viewmodel.ListViewModel viewModel = this.viewModel;
        RecyclerView.Adapter viewModelAdapterGetValue = null;
        LinearLayoutManager viewModelLayoutManager = null;
        LiveData<RecyclerView.Adapter> viewModelAdapter = null;

        // Example: the adapter LiveData gets a new value and sets 0x2. 0x2 & 0x17 is nonzero, 0x14
        // and 0x15 miss, and 0x16 hits, so only id 1 is re-registered and setAdapter runs.
        // Visibility and layout manager stay as they are.
        if ((dirtyFlags & 0x17L) != 0) {


            // 0x14 is everything or viewModel. The layout manager is a plain getter, so LiveData
            // changes never re-read it.
            if ((dirtyFlags & 0x14L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLayoutManager()
                        viewModelLayoutManager = viewModel.getLayoutManager();
                    }
            }
            // Example: a new model sets 0x4. 0x4 & 0x15 is nonzero, so emptyVisible is re-read and
            // re-registered even though only the model changed.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emptyVisible
                        viewModelEmptyVisible = viewModel.emptyVisible;
                    }
                    // Runs even with a null LiveData, so the observer on the previous model's
                    // field is released.
                    updateLiveDataRegistration(0, viewModelEmptyVisible);


                // A null model or value unboxes to false, so the empty text becomes GONE and takes
                // no space.
                if (viewModelEmptyVisible != null) {
                    // read viewModel.emptyVisible.getValue()
                    viewModelEmptyVisibleGetValue = viewModelEmptyVisible.getValue();
                }


                // read ViewDataBinding.safeUnbox(viewModel.emptyVisible.getValue())
                boolean viewModelEmptyVisibleViewModelEmptyVisibleGetValueBoolean = ViewDataBinding.safeUnbox(viewModelEmptyVisibleGetValue);
                if((dirtyFlags & 0x15L) != 0) {
                    if(viewModelEmptyVisibleViewModelEmptyVisibleGetValueBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(viewModel.emptyVisible.getValue()) ? View.VISIBLE : View.GONE
                    viewModelEmptyVisibleViewVISIBLEViewGONE = ((viewModelEmptyVisibleViewModelEmptyVisibleGetValueBoolean) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x16L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.adapter
                        viewModelAdapter = viewModel.adapter;
                    }
                    // Like id 0, this runs with a null LiveData too, dropping the observer on a
                    // replaced model's adapter.
                    updateLiveDataRegistration(1, viewModelAdapter);


                if (viewModelAdapter != null) {
                    // read viewModel.adapter.getValue()
                    viewModelAdapterGetValue = viewModelAdapter.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.emptyTextView.setVisibility(viewModelEmptyVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // A null adapter, from a missing model or unset value, detaches the list's current
            // adapter.
            this.feedbackList.setAdapter(viewModelAdapterGetValue);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Written only for a new model or a full rebind. A null model passes null, leaving the
            // RecyclerView without a layout manager, so it lays out no items.
            this.feedbackList.setLayoutManager(viewModelLayoutManager);
        }
    }
}
