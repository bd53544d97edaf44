/*
 * Binds the meetings list layout to a ListViewModel and a MeetingsFragment with dirty bits:
 * setters and LiveData callbacks mark bits, and executeBindings clears them and updates the views
 * whose masks match. Bits 0x1 to 0x10 follow the five LiveData slots, 0x20 and 0x40 the two
 * setters, and 0x80 a full rebind, which every mask includes. From the model it drives the list's
 * adapter and layout manager, the list and spinner visibility, an empty notice that shows the
 * title, and the refresh indicator. The fragment supplies the refresh listener.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import viewmodel.ListViewModel;
import viewmodel.BindingAdapters;

import com.wellenor.fragment.MeetingsFragment;

public class MeetingsListBinding extends MeetingsBindingBase {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No views are found by id; all five come from mapBindings at indexes 0 to 4.
     */
    private static final android.util.SparseIntArray viewsWithIds = null;

    // Bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    public MeetingsListBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Five bound views; the casts in the private constructor depend on their indexes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private MeetingsListBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 5
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.ProgressBar) bindings[1]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[0]
        );
        this.emptyText.setTag(null);
        this.recyclerView.setTag(null);
        this.progressBar.setTag(null);
        this.refreshLayout.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // Starts a full first pass that sets every view, including the layout manager.
        invalidateAll();
    }

    /**
     * 0x80 alone selects every view, since each mask in executeBindings includes it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 43 sets the view model and 40 the fragment; any other id returns false and changes
     * nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (43 == variableId) {
            setViewModel((viewmodel.ListViewModel) variable);
        } else if (40 == variableId) {
            setFragment((MeetingsFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * observeEmptyVisible handles slot 0 and observeLoading slot 1. The slots, not the method
     * names, decide which LiveData each bit follows, as set by updateLiveDataRegistration in
     * executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return observeEmptyVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return observeLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return observeSwipeEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return observeAdapter((androidx.lifecycle.MutableLiveData<androidx.recyclerview.widget.RecyclerView.Adapter>) object, fieldId);
            case 4:
                return observeTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks a bit and reports a change; any other field id returns false. The other
     * observe methods differ only in the bit they set.
     */
    private boolean observeEmptyVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveDataEmptyVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean observeLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveDataLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean observeSwipeEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveDataSwipeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean observeAdapter(androidx.lifecycle.MutableLiveData<androidx.recyclerview.widget.RecyclerView.Adapter> LiveDataAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean observeTitle(androidx.lifecycle.MutableLiveData<java.lang.String> LiveDataTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 re-reads every model-derived value, including the layout manager, which is fetched
     * only on this bit or a full rebind.
     */
    @Override
    public void setViewModel(viewmodel.ListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    /**
     * Bit 0x40 makes the next pass ask this fragment for a refresh listener.
     */
    @Override
    public void setFragment(MeetingsFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    /**
     * Takes and clears the flags under the lock before reading the fields, so a change during the
     * pass schedules another pass instead of being dropped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ListViewModel viewModel = mViewModel;
        MeetingsFragment fragment = mFragment;
        int recyclerViewVisibility;
        int spinnerVisibility;
        int emptyTextVisibility;
        RecyclerView.Adapter viewModelAdapterGetValue;
        String viewModelTitleGetValue;
        LinearLayoutManager viewModelLayoutManager;
        boolean viewModelSwipeEnabledGetValue;
        // 0xbf is every model-derived bit: 0x80, 0x20 and the slots 0x1 to 0x10. Outside it the
        // block is skipped, and its defaults are never written because every later write is
        // guarded by a mask inside 0xbf.
        if ((dirtyFlags & 0xbfL) != 0) {
            // 0xa1 is a full rebind, a new view model, or a change of slot 0, which holds
            // viewModel.loading (slot 1 holds viewModel.emptyVisible).
            long emptyVisibleFlags = dirtyFlags & 0xa1L;
            if (emptyVisibleFlags != 0) {
                LiveData viewModelEmptyVisible;
                if (viewModel != null) {
                    viewModelEmptyVisible = viewModel.loading;
                } else {
                    viewModelEmptyVisible = null;
                }
                // Moves the slot 0 observer onto the current model's loading field; with no model
                // it is passed null.
                updateLiveDataRegistration(0, viewModelEmptyVisible);
                // A null LiveData or value unboxes to false, which shows the list and hides the
                // spinner.
                boolean liveDataEmptyVisibleGetValue = safeUnbox(viewModelEmptyVisible != null ? (Boolean) viewModelEmptyVisible.getValue() : null);
                if (emptyVisibleFlags != 0) {
                    if (liveDataEmptyVisibleGetValue) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }
                // One flag drives both views in opposite ways. While loading the list is hidden
                // and the spinner shown, and otherwise the reverse.
                recyclerViewVisibility = liveDataEmptyVisibleGetValue ? 4 : 0;
                spinnerVisibility = liveDataEmptyVisibleGetValue ? 0 : 4;
            } else {
                spinnerVisibility = 0;
                recyclerViewVisibility = 0;
            }
            // 0xa0 is a full rebind or a new model. getLayoutManager is not LiveData, so it is
            // re-read only then; for example a loading change (0x1) alone keeps the current layout
            // manager.
            if ((dirtyFlags & 0xa0L) != 0 && viewModel != null) {
                viewModelLayoutManager = viewModel.getLayoutManager();
            } else {
                viewModelLayoutManager = null;
            }
            // 0xa2 is a full rebind, a new model or bit 0x2.
            long loadingFlags = dirtyFlags & 0xa2L;
            if (loadingFlags != 0) {
                LiveData viewModelLoading;
                if (viewModel != null) {
                    viewModelLoading = viewModel.emptyVisible;
                } else {
                    viewModelLoading = null;
                }
                updateLiveDataRegistration(1, viewModelLoading);
                boolean viewModelLoadingGetValue = safeUnbox(viewModelLoading != null ? (Boolean) viewModelLoading.getValue() : null);
                if (loadingFlags != 0) {
                    dirtyFlags |= viewModelLoadingGetValue ? 0x2000L : 0x1000L;
                }
                // The notice is shown only while emptyVisible is true. Null counts as false and
                // hides it.
                if (!viewModelLoadingGetValue) {
                    emptyTextVisibility = 4;
                } else {
                    emptyTextVisibility = 0;
                }
            } else {
                emptyTextVisibility = 0;
            }
            // 0xa4 is a full rebind, a new model or slot 2. The unboxed swipeEnabled value is what
            // refreshLayout.setRefreshing receives below.
            if ((dirtyFlags & 0xa4L) != 0) {
                LiveData viewModelSwipeEnabled;
                if (viewModel != null) {
                    viewModelSwipeEnabled = viewModel.swipeEnabled;
                } else {
                    viewModelSwipeEnabled = null;
                }
                updateLiveDataRegistration(2, viewModelSwipeEnabled);
                viewModelSwipeEnabledGetValue = safeUnbox(viewModelSwipeEnabled != null ? (Boolean) viewModelSwipeEnabled.getValue() : null);
            } else {
                viewModelSwipeEnabledGetValue = false;
            }
            // A null adapter, from a missing model or an unset value, detaches the list's adapter.
            if ((dirtyFlags & 0xa8L) != 0) {
                LiveData viewModelAdapter;
                if (viewModel != null) {
                    viewModelAdapter = viewModel.adapter;
                } else {
                    viewModelAdapter = null;
                }
                updateLiveDataRegistration(3, viewModelAdapter);
                if (viewModelAdapter != null) {
                    viewModelAdapterGetValue = (RecyclerView.Adapter) viewModelAdapter.getValue();
                } else {
                    viewModelAdapterGetValue = null;
                }
            } else {
                viewModelAdapterGetValue = null;
            }
            // 0xb0 is a full rebind, a new model or slot 4. The title, null included, becomes the
            // text of emptyText.
            if ((dirtyFlags & 0xb0L) != 0) {
                LiveData viewModelTitle;
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                } else {
                    viewModelTitle = null;
                }
                updateLiveDataRegistration(4, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGetValue = (String) viewModelTitle.getValue();
                } else {
                    viewModelTitleGetValue = null;
                }
            } else {
                viewModelTitleGetValue = null;
            }
        } else {
            viewModelTitleGetValue = null;
            spinnerVisibility = 0;
            recyclerViewVisibility = 0;
            emptyTextVisibility = 0;
            viewModelSwipeEnabledGetValue = false;
            viewModelAdapterGetValue = null;
            viewModelLayoutManager = null;
        }
        // 0xc0 is a full rebind or a new fragment. createRefreshListener is called only then, and
        // with no fragment the listener is null, which clears any earlier one.
        long fragmentFlags = dirtyFlags & 0xc0L;
        SwipeRefreshLayout.OnRefreshListener fragmentGetRefreshListener = fragmentFlags != 0 && fragment != null ? fragment.createRefreshListener() : null;
        if ((dirtyFlags & 0xb0L) != 0) {
                TextViewBindingAdapter.setText(this.emptyText, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
                BindingAdapters.setVisibility(this.emptyText, emptyTextVisibility);
        }
        // Both visibilities come from the same slot 0 value, so they are written together under
        // one mask.
        if ((dirtyFlags & 0xa1L) != 0) {
                BindingAdapters.setVisibility(this.recyclerView, recyclerViewVisibility);
                BindingAdapters.setVisibility(this.progressBar, spinnerVisibility);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
                this.recyclerView.setAdapter(viewModelAdapterGetValue);
        }
        // With a null model this sets a null layout manager on the list.
        if ((dirtyFlags & 0xa0L) != 0) {
                this.recyclerView.setLayoutManager(viewModelLayoutManager);
        }
        if (fragmentFlags != 0) {
                this.refreshLayout.setOnRefreshListener(fragmentGetRefreshListener);
        }
        if ((dirtyFlags & 0xa4L) != 0) {
                this.refreshLayout.setRefreshing(viewModelSwipeEnabledGetValue);
        }
    }
}
