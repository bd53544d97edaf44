/*
 * Keeps the average marks list screen in step with a ListViewModel and an AverageMarksFragment.
 * setData and setFragment store their variable and set its bit. LiveData callbacks set the bit of
 * the value that changed, and each of these requests a rebind. executeBindings takes the bits and
 * re-registers and reads only the LiveData they cover. It picks visibilities from the loading and
 * empty flags and applies each view property under the same mask that computed it. The fragment
 * supplies only the swipe refresh listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.wellenor.fragment.marks.AverageMarksFragment;
import viewmodel.BindingAdapters;
import viewmodel.ListViewModel;

/**
 * Binds a ListViewModel and an AverageMarksFragment onto the marks list layout. Each observed
 * LiveData has its own dirty bit, so a change touches only the views that depend on it. Bits: 0x1
 * loading, 0x2 empty, 0x4 refreshing, 0x8 adapter, 0x10 message, 0x20 data, 0x40 fragment, 0x80
 * full invalidate.
 */
public class AverageMarksBindingImpl extends AverageMarksBinding {

    /**
     * No included layouts and no views found by id alone: every mapped view carries a binding tag,
     * so both tables are null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set. The constructor then calls invalidateAll, which replaces this
     * with the full-invalidate bit alone.
     */
    private long mDirtyFlags = -1L;

    public AverageMarksBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five tagged views are mapped into slots 0 to 4, and the private constructor casts them
        // by those slot numbers.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AverageMarksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of LiveData slots: loading, empty, refreshing, adapter and message.
        // Views arrive by slot: 0 content root, 1 progress bar, 2 empty text, 3 swipe refresh, 4
        // recycler.
        super(bindingComponent, root, 5
                , (AppCompatTextView) bindings[2]
                , (RecyclerView) bindings[4]
                , (ProgressBar) bindings[1]
                , (SwipeRefreshLayout) bindings[3]
                , (RelativeLayout) bindings[0]
        );
        // The layout tags were only needed to locate the views during mapping, so they are cleared
        // once the views are held.
        this.emptyText.setTag(null);
        this.recyclerView.setTag(null);
        this.progressBar.setTag(null);
        this.swipeRefresh.setTag(null);
        this.contentLayout.setTag(null);
        // The root tag lets DataBindingUtil.getBinding find this binding again from the root view.
        setRootTag(root);
        // Queues a full first pass so every view gets a value before the first frame.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits count, since the layout has no includes to ask.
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
            // 0x80 appears in every mask in executeBindings. Assigning it rather than OR-ing it
            // means the next pass refreshes every view.
            mDirtyFlags = 0x80L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 7 is the fragment variable and 43 the data variable; any other id returns false, so the
        // caller can tell the variable was not taken.
        if (7 == variableId) {
            setFragment((AverageMarksFragment) variable);
        } else if (43 == variableId) {
            setData((ListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the slots passed to updateLiveDataRegistration: 0 loading, 1 empty, 2
        // refreshing, 3 adapter, 4 message. Each id sets the matching bit 0x1 to 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelEmpty((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelRefreshing((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelAdapter((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeViewModelMessage((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAdapter(androidx.lifecycle.MutableLiveData<RecyclerView.Adapter> ViewModelAdapter, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Returning true makes the base class
        // schedule a rebind; other ids are ignored.
        if (fieldId == 0) {
            // Locked because callbacks and executeBindings both change mDirtyFlags. OR-ing keeps
            // bits from earlier changes that have not yet been bound.
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessage(androidx.lifecycle.MutableLiveData<String> ViewModelMessage, int fieldId) {
        // 0x10 is tested only by the message mask 0xb0, so a new message re-sets the text alone.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmpty(androidx.lifecycle.MutableLiveData<Boolean> ViewModelEmpty, int fieldId) {
        // 0x2 is tested only by the empty mask 0xa2, which re-reads empty and sets the empty
        // text's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRefreshing(androidx.lifecycle.MutableLiveData<Boolean> ViewModelRefreshing, int fieldId) {
        // 0x4 is tested only by 0xa4, so a refreshing change touches nothing but setRefreshing.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<Boolean> ViewModelLoading, int fieldId) {
        // 0x1 is tested only by 0xa1, so a loading change re-sets just the list and progress
        // visibilities.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(AverageMarksFragment Fragment) {
        // Only the refresh listener depends on the fragment (mask 0xc0), so this bit never
        // re-reads the view model.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // 7 is the fragment's variable id, passed on to any property observers of this binding.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setData(ListViewModel Data) {
        // 0x20 is in every view-model mask. Replacing the model therefore re-registers and
        // re-reads all five LiveData.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // 43 is the data variable's id, as in setVariable.
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock. A change that arrives while binding sets fresh
            // bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once, so the whole pass works on one model and one fragment even
        // if a setter runs meanwhile.
        ListViewModel marksData = this.mData;
        AverageMarksFragment fragment = this.mFragment;
        int recyclerVisibility;
        int progressVisibility;
        int emptyTextVisibility;
        RecyclerView.Adapter adapter;
        String message;
        LinearLayoutManager layoutManager;
        boolean refreshing;
        // 0xbf is every bit except the fragment bit. When only the fragment changed, the view
        // model is not touched.
        if ((dirtyFlags & 0xbfL) != 0L) {
            // 0xa1 = full invalidate, new data, or loading changed.
            long loadingFlags = dirtyFlags & 0xa1L;
            if (loadingFlags != 0L) {
                LiveData loading;
                if (marksData != null) {
                    loading = marksData.loading;
                } else {
                    loading = null;
                }
                // Registering again on each pass keeps the observer on the current model's
                // LiveData after marksData is replaced.
                updateLiveDataRegistration(0, loading);
                // safeUnbox maps null to false, so a missing model or an unset value counts as not
                // loading.
                boolean isLoading = ViewDataBinding.safeUnbox(loading != null ? (Boolean) loading.getValue() : null);
                if (loadingFlags != 0L) {
                    if (isLoading) {
                        dirtyFlags |= 0x200L | 0x800L;
                    } else {
                        dirtyFlags |= 0x100L | 0x400L;
                    }
                }
                // While loading, the list is hidden and the progress bar is shown
                recyclerVisibility = isLoading ? View.INVISIBLE : View.VISIBLE;
                progressVisibility = isLoading ? View.VISIBLE : View.INVISIBLE;
            } else {
                // Placeholders only. They are applied under the same mask that skipped the branch
                // above, so they never reach a view.
                progressVisibility = 0;
                recyclerVisibility = 0;
            }
            // The layout manager depends only on the model object, so it is fetched on a full
            // invalidate or a new model, not on LiveData changes.
            if ((dirtyFlags & 0xa0L) != 0L && marksData != null) {
                // e.g. after setData the bits are 0x20, which matches 0xa0, so the manager is
                // fetched; a later loading change alone, 0x1, leaves the current manager in place.
                layoutManager = marksData.getLayoutManager();
            } else {
                layoutManager = null;
            }
            // 0xa2 = full invalidate, new data, or empty changed.
            long emptyFlags = dirtyFlags & 0xa2L;
            if (emptyFlags != 0L) {
                LiveData empty;
                if (marksData != null) {
                    empty = marksData.empty;
                } else {
                    empty = null;
                }
                // Slot 1 follows the current model the same way slot 0 does.
                updateLiveDataRegistration(1, empty);
                // A missing or unset value counts as not empty, which hides the empty text.
                boolean isEmpty = ViewDataBinding.safeUnbox(empty != null ? (Boolean) empty.getValue() : null);
                if (emptyFlags != 0L) {
                    dirtyFlags |= isEmpty ? 0x2000L : 0x1000L;
                }
                // INVISIBLE rather than GONE, so the hidden text keeps its space in the layout.
                emptyTextVisibility = isEmpty ? View.VISIBLE : View.INVISIBLE;
            } else {
                emptyTextVisibility = 0;
            }
            // 0xa4 = full invalidate, new data, or refreshing changed.
            if ((dirtyFlags & 0xa4L) != 0L) {
                LiveData dataRefreshing;
                if (marksData != null) {
                    dataRefreshing = marksData.refreshing;
                } else {
                    dataRefreshing = null;
                }
                updateLiveDataRegistration(2, dataRefreshing);
                // A null value stops the refresh indicator.
                refreshing = ViewDataBinding.safeUnbox(dataRefreshing != null ? (Boolean) dataRefreshing.getValue() : null);
            } else {
                refreshing = false;
            }
            // 0xa8 = full invalidate, new data, or adapter changed; e.g. a new adapter value sets
            // 0x8, which matches here and again at setAdapter below.
            if ((dirtyFlags & 0xa8L) != 0L) {
                LiveData dataAdapter;
                if (marksData != null) {
                    dataAdapter = marksData.adapter;
                } else {
                    dataAdapter = null;
                }
                updateLiveDataRegistration(3, dataAdapter);
                // With no model or no value, a null adapter is passed to the RecyclerView.
                if (dataAdapter != null) {
                    adapter = (RecyclerView.Adapter) dataAdapter.getValue();
                } else {
                    adapter = null;
                }
            } else {
                adapter = null;
            }
            // 0xb0 = full invalidate, new data, or message changed.
            if ((dirtyFlags & 0xb0L) != 0L) {
                LiveData dataMessage;
                if (marksData != null) {
                    dataMessage = marksData.message;
                } else {
                    dataMessage = null;
                }
                updateLiveDataRegistration(4, dataMessage);
                if (dataMessage != null) {
                    message = (String) dataMessage.getValue();
                } else {
                    message = null;
                }
            } else {
                message = null;
            }
        } else {
            // Only the fragment bit is set. These placeholders are never applied, because every
            // view mask below except 0xc0 misses.
            message = null;
            progressVisibility = 0;
            recyclerVisibility = 0;
            adapter = null;
            refreshing = false;
            emptyTextVisibility = 0;
            layoutManager = null;
        }
        // 0xc0 = fragment set or full invalidate.
        long fragmentFlags = dirtyFlags & 0xc0L;
        // Fetched only when the fragment or full bit is set. Otherwise the value is null and is
        // not applied.
        SwipeRefreshLayout.OnRefreshListener refreshListener = fragmentFlags != 0L && fragment != null ? fragment.createRefreshListener() : null;
        // The message text and the empty-text visibility use different masks, so a text change
        // does not re-apply visibility, and the reverse.
        if ((dirtyFlags & 0xb0L) != 0L) {
            // A null message, from a missing model or an unset value, leaves the empty text blank.
            TextViewBindingAdapter.setText(this.emptyText, message);
        }
        if ((dirtyFlags & 0xa2L) != 0L) {
            BindingAdapters.setVisibility(this.emptyText, emptyTextVisibility);
        }
        if ((dirtyFlags & 0xa8L) != 0L) {
            // A null adapter removes whatever adapter the list had, so a missing model shows no
            // rows.
            this.recyclerView.setAdapter(adapter);
        }
        if ((dirtyFlags & 0xa0L) != 0L) {
            // A model that returns no layout manager passes null here, and the list has none until
            // a later full or new-model pass.
            this.recyclerView.setLayoutManager(layoutManager);
        }
        // The list and the progress bar are always set together from one isLoading value, so
        // exactly one of them is visible.
        if ((dirtyFlags & 0xa1L) != 0L) {
            BindingAdapters.setVisibility(this.recyclerView, recyclerVisibility);
            BindingAdapters.setVisibility(this.progressBar, progressVisibility);
        }
        if (fragmentFlags != 0L) {
            // With a null fragment, the refresh listener is cleared.
            this.swipeRefresh.setOnRefreshListener(refreshListener);
        }
        if ((dirtyFlags & 0xa4L) != 0L) {
            // Applied only on full, new-model or refreshing passes, so setting a new fragment
            // never stops a refresh in progress.
            this.swipeRefresh.setRefreshing(refreshing);
        }
    }
}
