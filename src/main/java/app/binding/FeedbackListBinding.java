/*
 * Binds the feedback list layout to a TtcViewModel, a FeedbackItemViewModel and a
 * FeedbackListFragment using dirty bits. Setters and LiveData change callbacks set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears the bits under the lock
 * and updates only the views whose masks intersect them. Bit 0x200 is the full-rebind bit set by
 * invalidateAll, and every mask includes it, so the first pass after construction writes every
 * view. Retry button clicks come back through onClick and go to the fragment.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ButtonClickListener;
import viewmodel.FeedbackItemViewModel;
import viewmodel.TtcViewModel;

import com.wellenor.R;
import com.wellenor.fragment.feedback.FeedbackListFragment;

public class FeedbackListBinding extends FeedbackListBindingBase implements ButtonClickListener.ClickHandler {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        // contentRL is found by its id and lands at index 5 of the array mapBindings returns,
        // which the constructor casts to the first RelativeLayout argument.
        viewsWithIds.put(R.id.contentRL, 5);
    }

    // Bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1L;
    /**
     * Click listener for retryButton, built once with this handler and id 1; executeBindings
     * attaches it only on a full rebind.
     */
    private final View.OnClickListener mCallback1;

    /**
     * Ignores id and view. With a fragment set it calls checkOnline, and with none the click does
     * nothing. The field is read once into a local, so the null check and the call see the same
     * reference.
     */
    @Override
    public final void onClick(int id, android.view.View view) {
        final FeedbackListFragment fragment = mFragment;
        final boolean fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            fragment.checkOnline();
        }
    }

    /**
     * mapBindings walks the layout and returns six views, which the private constructor casts by
     * index, so those indexes must match the layout.
     */
    public FeedbackListBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private FeedbackListBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 6
                , (android.widget.RelativeLayout) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (com.google.android.material.button.MaterialButton) bindings[4]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
        );
        // Clears the tags of the bound views once they have been located; setRootTag then marks
        // the root as belonging to this binding.
        this.titleText.setTag(null);
        this.recyclerView.setTag(null);
        this.retryButton.setTag(null);
        this.refreshLayout.setTag(null);
        this.progressLayout.setTag(null);
        setRootTag(root);
        // The callback is created before invalidateAll, so it exists by the time the first pass
        // attaches it to retryButton.
        mCallback1 = new ButtonClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x200 instead of OR-ing it in, since 0x200 alone already selects
     * every view in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set. executeBindings zeroes the bits at its start, so this turns false
     * once a pass has begun.
     */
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
     * Routes each variable id to its typed setter. An id this layout does not use returns false
     * and changes nothing, and a value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (43 == variableId) {
            setViewModel((TtcViewModel) variable);
        } else if (26 == variableId) {
            setItemViewModel((viewmodel.FeedbackItemViewModel) variable);
        } else if (25 == variableId) {
            setFragment((FeedbackListFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Called for a LiveData registered through updateLiveDataRegistration; localFieldId is the
     * slot it was registered at, and each slot maps to one dirty bit from 0x1 to 0x20. Unknown
     * slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return observeRefreshing((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return observeEmptyVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return observeSwipeEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return observeAdapter((androidx.lifecycle.MutableLiveData<androidx.recyclerview.widget.RecyclerView.Adapter>) object, fieldId);
            case 4:
                return observeLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5:
                return observeTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the bit and reports a change; any other field id leaves the flags alone
     * and returns false. The other observe methods differ only in the bit they set.
     */
    private boolean observeRefreshing(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveDataRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean observeEmptyVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveDataEmptyVisible, int fieldId) {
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
    private boolean observeLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveDataLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean observeTitle(androidx.lifecycle.MutableLiveData<java.lang.String> LiveDataTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the model, marks bit 0x40 so every view derived from it is re-read, notifies
     * listeners of id 43 and schedules a rebind. The LiveData registrations move to the new
     * model's fields during that rebind.
     */
    @Override
    public void setViewModel(TtcViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    /**
     * Bit 0x80 only affects the retry button's visibility, which is derived from this model's
     * loading value.
     */
    @Override
    public void setItemViewModel(viewmodel.FeedbackItemViewModel ItemViewModel) {
        this.mItemViewModel = ItemViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    /**
     * Bit 0x100 makes the next pass fetch a refresh listener from this fragment.
     */
    @Override
    public void setFragment(FeedbackListFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Copies and clears the flags under the lock, so a change that arrives during the pass sets
     * fresh bits and triggers another pass instead of being lost. The model fields are read into
     * locals once for the whole pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TtcViewModel viewModel = mViewModel;
        FeedbackItemViewModel itemViewModel = mItemViewModel;
        FeedbackListFragment fragment = mFragment;
        // 4 is the value of View.INVISIBLE, used for the retry button when loading is false.
        int invisible = 4;
        SwipeRefreshLayout.OnRefreshListener defaultRefreshListener = null;
        int viewModelRefreshingVisibility;
        boolean viewModelEmptyVisibleGetValue;
        int viewModelSwipeEnabledVisibility;
        RecyclerView.Adapter viewModelAdapterGetValue;
        String viewModelTitleGetValue;
        // 0x26f is the union of every bit that depends on viewModel: 0x200, 0x40 and the slot bits
        // 0x1 to 0x20 except 0x10. When none is set, the block is skipped, and its neutral
        // defaults are never written because each write below is guarded by a mask inside this
        // union.
        if ((dirtyFlags & 0x26fL) != 0) {
            // Example: 0x241 is 0x200 | 0x40 | 0x1, so a full rebind, a new view model or a change
            // of the refreshing LiveData in slot 0 re-reads it.
            long refreshingFlags = dirtyFlags & 0x241L;
            if (refreshingFlags != 0) {
                LiveData viewModelRefreshing;
                if (viewModel != null) {
                    viewModelRefreshing = viewModel.refreshing;
                } else {
                    viewModelRefreshing = null;
                }
                // Moves the slot 0 observer onto the current model's refreshing field; with no
                // model it is passed null.
                updateLiveDataRegistration(0, viewModelRefreshing);
                // safeUnbox turns a missing LiveData or a null value into false.
                boolean viewModelRefreshingGetValue = safeUnbox(viewModelRefreshing != null ? (Boolean) viewModelRefreshing.getValue() : null);
                if (refreshingFlags != 0) {
                    dirtyFlags |= viewModelRefreshingGetValue ? 0x800L : 0x400L;
                }
                // Refreshing true gives 4 and false gives 0; the result is applied to
                // recyclerView's visibility.
                if (viewModelRefreshingGetValue) {
                    viewModelRefreshingVisibility = 4;
                } else {
                    viewModelRefreshingVisibility = 0;
                }
            } else {
                viewModelRefreshingVisibility = 0;
            }
            // 0x242 is a full rebind, a new model or slot 1. The unboxed emptyVisible value is
            // what refreshLayout.setRefreshing receives.
            if ((dirtyFlags & 0x242L) != 0) {
                LiveData viewModelEmptyVisible;
                if (viewModel != null) {
                    viewModelEmptyVisible = viewModel.emptyVisible;
                } else {
                    viewModelEmptyVisible = null;
                }
                updateLiveDataRegistration(1, viewModelEmptyVisible);
                viewModelEmptyVisibleGetValue = safeUnbox(viewModelEmptyVisible != null ? (Boolean) viewModelEmptyVisible.getValue() : null);
            } else {
                viewModelEmptyVisibleGetValue = false;
            }
            long swipeEnabledFlags = dirtyFlags & 0x244L;
            if (swipeEnabledFlags != 0) {
                LiveData viewModelSwipeEnabled;
                if (viewModel != null) {
                    viewModelSwipeEnabled = viewModel.swipeEnabled;
                } else {
                    viewModelSwipeEnabled = null;
                }
                updateLiveDataRegistration(2, viewModelSwipeEnabled);
                boolean viewModelSwipeEnabledGetValue = safeUnbox(viewModelSwipeEnabled != null ? (Boolean) viewModelSwipeEnabled.getValue() : null);
                if (swipeEnabledFlags != 0) {
                    dirtyFlags |= viewModelSwipeEnabledGetValue ? 0x2000L : 0x1000L;
                }
                // Swipe enabled gives 0, while disabled or null gives 4; the result is applied to
                // titleText's visibility.
                if (!viewModelSwipeEnabledGetValue) {
                    viewModelSwipeEnabledVisibility = 4;
                } else {
                    viewModelSwipeEnabledVisibility = 0;
                }
            } else {
                viewModelSwipeEnabledVisibility = 0;
            }
            // The adapter is passed through as is, so a null value or a missing model detaches the
            // list's adapter.
            if ((dirtyFlags & 0x248L) != 0) {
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
            // 0x260 is a full rebind, a new model or slot 5. The title may be null and is written
            // as such to titleText.
            if ((dirtyFlags & 0x260L) != 0) {
                LiveData viewModelTitle;
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                } else {
                    viewModelTitle = null;
                }
                updateLiveDataRegistration(5, viewModelTitle);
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
            viewModelAdapterGetValue = null;
            viewModelRefreshingVisibility = 0;
            viewModelEmptyVisibleGetValue = false;
            viewModelSwipeEnabledVisibility = 0;
        }
        // 0x290 is 0x200 | 0x80 | 0x10. This value comes from itemViewModel, so a new viewModel
        // alone leaves the retry button untouched.
        long loadingFlags = dirtyFlags & 0x290L;
        int itemViewModelLoadingVisibility;
        if (loadingFlags != 0) {
            LiveData itemViewModelLoading;
            if (itemViewModel != null) {
                itemViewModelLoading = itemViewModel.loading;
            } else {
                itemViewModelLoading = null;
            }
            // Slot 4 follows itemViewModel.loading, not a field of viewModel.
            updateLiveDataRegistration(4, itemViewModelLoading);
            boolean itemViewModelLoadingGetValue = safeUnbox(itemViewModelLoading != null ? (Boolean) itemViewModelLoading.getValue() : null);
            if (loadingFlags != 0) {
                dirtyFlags |= itemViewModelLoadingGetValue ? 0x8000L : 0x4000L;
            }
            // Loading true gives 0, while false or null gives 4, so the retry button is set
            // visible only while loading is true.
            itemViewModelLoadingVisibility = itemViewModelLoadingGetValue ? 0 : invisible;
        } else {
            itemViewModelLoadingVisibility = 0;
        }
        // 0x300 is a full rebind or a new fragment.
        long fragmentFlags = dirtyFlags & 0x300L;
        // The fragment is asked for a listener only when that mask is hit. With no fragment the
        // listener is null, and setOnRefreshListener clears any earlier one.
        SwipeRefreshLayout.OnRefreshListener fragmentGetRefreshListener = fragmentFlags != 0 && fragment != null ? fragment.getRefreshListener() : defaultRefreshListener;
        // Each write below is guarded by the same mask that computed its value, so a view is only
        // written with a freshly read value.
        if ((dirtyFlags & 0x260L) != 0) {
                TextViewBindingAdapter.setText(this.titleText, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x244L) != 0) {
                viewmodel.BindingAdapters.setVisibility(this.titleText, viewModelSwipeEnabledVisibility);
        }
        if ((dirtyFlags & 0x241L) != 0) {
                viewmodel.BindingAdapters.setVisibility(this.recyclerView, viewModelRefreshingVisibility);
        }
        if ((dirtyFlags & 0x248L) != 0) {
                this.recyclerView.setAdapter(viewModelAdapterGetValue);
        }
        // The click listener never changes, so it is set only on a full rebind.
        if ((dirtyFlags & 0x200L) != 0) {
                this.retryButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x290L) != 0) {
                viewmodel.BindingAdapters.setVisibility(this.retryButton, itemViewModelLoadingVisibility);
        }
        if (fragmentFlags != 0) {
                this.refreshLayout.setOnRefreshListener(fragmentGetRefreshListener);
        }
        if ((dirtyFlags & 0x242L) != 0) {
                this.refreshLayout.setRefreshing(viewModelEmptyVisibleGetValue);
        }
    }
}
