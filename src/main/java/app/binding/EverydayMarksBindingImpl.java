/*
 * Binds the marks screen: a list view model drives the empty text, list, progress bar and swipe
 * refresh, the fragment supplies the refresh listener, and a filter state drives the spinner.
 * Setters and LiveData callbacks only set dirty bits under the lock and request a rebind.
 * executeBindings() later snapshots the bits, re-reads and re-registers each LiveData behind them
 * under a fixed local field id, and writes only the views whose masks match. Any of the three
 * inputs may be null, in which case values fall back to false, null or hidden states.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellenor.R;
import com.wellenor.fragment.marks.EverydayMarksFragment;
import androidx.databinding.adapters.TextViewBindingAdapter;
import viewmodel.ListViewModel;
import viewmodel.MarksFilterState;
import viewmodel.BindingAdapters;

/**
 * Binds the marks screen to three inputs: a ListViewModel, the fragment and a MarksFilterState.
 * Dirty bits: 0x1 to 0x80 are local fields 0 to 7, 0x100 the view model, 0x200 the fragment, 0x400
 * the filter state and 0x800 a full rebind. Bits from 0x1000 up are only ever set inside executeBindings().
 */
public class EverydayMarksBindingImpl extends EverydayMarksBinding {

    /**
     * There are no included layouts, so mapBindings fills the seven slots from this id map and the
     * layout's own view tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // one bit per bound value that has to be applied again
    private long mDirtyFlags = -1L;

    static {
        // head is mapped to index 6. That is the slot the constructor reads as the RelativeLayout
        // passed third.
        sViewsWithIds.put(R.id.head, 6);
    }

    /**
     * The 7 is the size of the bindings array. Indices 0 to 6 are exactly the ones cast in the
     * private constructor.
     */
    public EverydayMarksBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private EverydayMarksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of local fields, matching ids 0 to 7 in onFieldChange(). Watching one more value
        // means raising it and adding a case in onFieldChange() and a bit above 0x800's neighbours.
        super(bindingComponent, root, 8
                , (AppCompatTextView) bindings[3]
                , (RecyclerView) bindings[5]
                , (RelativeLayout) bindings[6]
                , (ProgressBar) bindings[2]
                , (SwipeRefreshLayout) bindings[4]
                , (RelativeLayout) bindings[0]
                , (AppCompatSpinner) bindings[1]
        );
        // Clears the tags mapBindings used to locate these views now that the references are held.
        this.emptyText.setTag(null);
        this.recyclerView.setTag(null);
        this.progressBar.setTag(null);
        this.swipeRefresh.setTag(null);
        this.headerLayout.setTag(null);
        this.filterSpinner.setTag(null);
        // Stores this binding on the root so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones start value with 0x800 and schedules the first full pass.
        invalidateAll();
    }

    /**
     * The initial -1 sets every bit, so this reports pending work even before invalidateAll() has run.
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
     * 0x800 replaces all pending bits. Every mask in executeBindings() includes it, so the next pass recomputes
     * and reapplies every value.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2048;
        }
        requestRebind();
    }

    /**
     * A change from local field N sets bit 1 << N. The ids are those given to updateLiveDataRegistration() in executeBindings(): id 1 is
     * registered for viewModel.titleVisible and id 3 for viewModel.refreshing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each known id goes through its setter, so the matching dirty bit is set. Any other id
        // returns false, telling the caller this layout does not declare it.
        boolean variableSet = true;
        if (18 == variableId) {
            setFragment((EverydayMarksFragment) variable);
        } else if (43 == variableId) {
            setViewModel((ListViewModel) variable);
        } else if (46 == variableId) {
            setFilterState((MarksFilterState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each cast relies on executeBindings() registering that LiveData under the same id: 0
        // showProgress, 1 titleVisible, 2 spinnerAdapter, 3 refreshing, 4 adapter, 5 title, 6
        // selectionListener, 7 dataReady. A true result makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeShowProgress((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeTitleVisible((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeSpinnerAdapter((MutableLiveData<SpinnerAdapter>) object, fieldId);
            case 3 :
                return onChangeRefreshing((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeAdapter((MutableLiveData<RecyclerView.Adapter>) object, fieldId);
            case 5 :
                return onChangeTitle((MutableLiveData<String>) object, fieldId);
            case 6 :
                return onChangeSpinnerListener((MutableLiveData<AdapterView.OnItemSelectedListener>) object, fieldId);
            case 7 :
                return onChangeSpinnerVisible((MutableLiveData<Boolean>) object, fieldId);
        }
        // An id outside 0 to 7 marks nothing and reports no change.
        return false;
    }

    /**
     * Only fieldId 0 counts as a change; any other fieldId leaves the bits alone and returns
     * false. The handlers below follow the same rule, each with its own bit.
     */
    private boolean onChangeShowProgress(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleVisible(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpinnerAdapter(MutableLiveData<SpinnerAdapter> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRefreshing(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAdapter(MutableLiveData<RecyclerView.Adapter> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpinnerListener(MutableLiveData<AdapterView.OnItemSelectedListener> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpinnerVisible(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 only feeds the 0xa00 mask, so a new fragment rebuilds just the swipe-refresh
     * listener.
     */
    @Override
    public void setFragment(EverydayMarksFragment Fragment) {
        // The reference is stored before the bit is set, so the pass that the bit triggers reads
        // the new fragment.
        this.fragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Bit 0x100 is in every 0x9xx mask, so all list, progress, title and refresh values are
     * re-read from the new view model and registered again under the same ids.
     */
    @Override
    public void setViewModel(ListViewModel ViewModel) {
        // Example: with only 0x100 set, masks 0x901, 0x902, 0x908, 0x910, 0x920 and 0x900 all
        // match. Each LiveData is read from the new model, and each id's registration is replaced,
        // which drops the observers on the old model.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    /**
     * Bit 0x400 is in every 0xcxx mask, so only the spinner's adapter, listener and visibility are
     * rebuilt.
     */
    @Override
    public void setFilterState(MarksFilterState FilterState) {
        this.filterState = FilterState;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Bits are copied and cleared under the lock before any value is read. A change landing
        // during this pass sets its bit again and is handled by a later pass instead of being
        // lost.
        synchronized (this) {
            // Example: showProgress turns true and sets 0x1. The 0x93b and 0x901 tests match, but
            // 0x902, 0x908, 0x910, 0x920 and 0x900 do not, so only the list and progress bar
            // visibilities are written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The inputs are read once into locals, so the whole pass works on one view model,
        // fragment and filter state even if a setter runs meanwhile.
        ListViewModel viewModel = this.viewModel;
        EverydayMarksFragment fragment = this.fragment;
        MarksFilterState filterState = this.filterState;
        int listVisibility;
        int progressVisibility;
        int titleVisibility;
        boolean viewModelRefreshing;
        RecyclerView.Adapter viewModelAdapter;
        String viewModelTitle;
        LinearLayoutManager viewModelLayoutManager;

        // 0x93b joins every bit that touches a view-model value: 0x800, 0x100, 0x20, 0x10, 0x8,
        // 0x2 and 0x1.
        if ((dirtyFlags & 0x93bL) != 0) {
            long showProgressFlags = dirtyFlags & 0x901L;
            if (showProgressFlags != 0) {
                LiveData<Boolean> showProgress = viewModel != null ? viewModel.showProgress : null;
                // Registering at id 0 replaces any observer on a previous model's showProgress. A
                // null LiveData leaves id 0 with no observer.
                updateLiveDataRegistration(0, showProgress);
                // safeUnbox turns a missing LiveData or unset value into false, so the list shows
                // and the progress bar hides.
                boolean progressShown = ViewDataBinding.safeUnbox(showProgress != null ? showProgress.getValue() : null);
                if (showProgressFlags != 0) {
                    if (progressShown) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                    }
                }
                // List and progress bar are opposites. Showing progress hides the list with
                // INVISIBLE, which keeps its layout space.
                listVisibility = progressShown ? View.INVISIBLE : View.VISIBLE;
                progressVisibility = progressShown ? View.VISIBLE : View.INVISIBLE;
            } else {
                // Defaults in the else branches never reach a view: each value is written only
                // under the same mask that computes it.
                progressVisibility = 0;
                listVisibility = 0;
            }
            // The layout manager is fetched only for a new view model or a full rebind, never on a
            // LiveData change. RecyclerView rejects a layout manager already attached to another
            // RecyclerView.
            viewModelLayoutManager = (dirtyFlags & 0x900L) != 0 && viewModel != null ? viewModel.getLayoutManager() : null;
            long titleVisibleFlags = dirtyFlags & 0x902L;
            if (titleVisibleFlags != 0) {
                LiveData<Boolean> titleVisible = viewModel != null ? viewModel.titleVisible : null;
                updateLiveDataRegistration(1, titleVisible);
                // A null model or unset value gives false, which leaves the empty text INVISIBLE,
                // keeping its space, rather than GONE.
                boolean titleShown = ViewDataBinding.safeUnbox(titleVisible != null ? titleVisible.getValue() : null);
                if (titleVisibleFlags != 0) {
                    dirtyFlags |= titleShown ? 0x20000L : 0x10000L;
                }
                titleVisibility = titleShown ? View.VISIBLE : View.INVISIBLE;
            } else {
                titleVisibility = 0;
            }
            if ((dirtyFlags & 0x908L) != 0) {
                // The refreshing value is pushed into the SwipeRefreshLayout on every change, so a
                // model setting false stops the refresh indicator.
                LiveData<Boolean> refreshing = viewModel != null ? viewModel.refreshing : null;
                updateLiveDataRegistration(3, refreshing);
                viewModelRefreshing = ViewDataBinding.safeUnbox(refreshing != null ? refreshing.getValue() : null);
            } else {
                viewModelRefreshing = false;
            }
            if ((dirtyFlags & 0x910L) != 0) {
                LiveData<RecyclerView.Adapter> adapter = viewModel != null ? viewModel.adapter : null;
                updateLiveDataRegistration(4, adapter);
                // A null adapter from a missing model or unset value reaches setAdapter below and
                // detaches the list's current adapter.
                viewModelAdapter = adapter != null ? adapter.getValue() : null;
            } else {
                viewModelAdapter = null;
            }
            if ((dirtyFlags & 0x920L) != 0) {
                LiveData<String> title = viewModel != null ? viewModel.title : null;
                updateLiveDataRegistration(5, title);
                viewModelTitle = title != null ? title.getValue() : null;
            } else {
                viewModelTitle = null;
            }
        } else {
            viewModelTitle = null;
            viewModelLayoutManager = null;
            viewModelAdapter = null;
            progressVisibility = 0;
            listVisibility = 0;
            titleVisibility = 0;
            viewModelRefreshing = false;
        }
        // With 0xa00 set and no fragment, null is passed below and the refresh listener is
        // cleared.
        SwipeRefreshLayout.OnRefreshListener fragmentCreateRefreshListener =
                (dirtyFlags & 0xa00L) != 0 && fragment != null ? fragment.createRefreshListener() : null;
        SpinnerAdapter filterStateSpinnerAdapter;
        AdapterView.OnItemSelectedListener filterStateSpinnerListener;
        int spinnerVisibility;
        // 0xcc4 covers every filter-state input: 0x800, 0x400, 0x80, 0x40 and 0x4.
        if ((dirtyFlags & 0xcc4L) != 0) {
            // Example: dataReady changes and sets 0x80. Among the spinner masks only 0xc80
            // matches, so id 7 is re-registered and just the visibility is written, leaving the
            // adapter and listener untouched.
            if ((dirtyFlags & 0xc04L) != 0) {
                LiveData<SpinnerAdapter> spinnerAdapter = filterState != null ? filterState.spinnerAdapter : null;
                // The filter state uses ids 2, 6 and 7, interleaved with the view model's 0, 1, 3,
                // 4 and 5. Each id holds a single LiveData, so two fields must never share one.
                updateLiveDataRegistration(2, spinnerAdapter);
                filterStateSpinnerAdapter = spinnerAdapter != null ? spinnerAdapter.getValue() : null;
            } else {
                filterStateSpinnerAdapter = null;
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                LiveData<AdapterView.OnItemSelectedListener> spinnerListener =
                        filterState != null ? filterState.selectionListener : null;
                updateLiveDataRegistration(6, spinnerListener);
                filterStateSpinnerListener = spinnerListener != null ? spinnerListener.getValue() : null;
            } else {
                filterStateSpinnerListener = null;
            }
            long spinnerVisibleFlags = dirtyFlags & 0xc80L;
            if (spinnerVisibleFlags != 0) {
                LiveData<Boolean> spinnerVisible = filterState != null ? filterState.dataReady : null;
                updateLiveDataRegistration(7, spinnerVisible);
                // A missing filter state or unset dataReady gives false and hides the spinner
                // while keeping its space.
                boolean spinnerShown = ViewDataBinding.safeUnbox(spinnerVisible != null ? spinnerVisible.getValue() : null);
                if (spinnerVisibleFlags != 0) {
                    dirtyFlags |= spinnerShown ? 0x80000L : 0x40000L;
                }
                spinnerVisibility = spinnerShown ? View.VISIBLE : View.INVISIBLE;
            } else {
                spinnerVisibility = 0;
            }
        } else {
            filterStateSpinnerListener = null;
            filterStateSpinnerAdapter = null;
            spinnerVisibility = 0;
        }
        // Each view is written only when its bits are set, so views whose inputs did not change
        // keep their current state.
        if ((dirtyFlags & 0x920L) != 0) {
            // Example: title changes and sets 0x20. Only 0x920 matches among the view writes, so
            // the text is replaced without touching the empty text's visibility.
            TextViewBindingAdapter.setText(this.emptyText, viewModelTitle);
        }
        if ((dirtyFlags & 0x902L) != 0) {
            BindingAdapters.setVisibility(this.emptyText, titleVisibility);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            BindingAdapters.setVisibility(this.recyclerView, listVisibility);
            BindingAdapters.setVisibility(this.progressBar, progressVisibility);
        }
        if ((dirtyFlags & 0x910L) != 0) {
            this.recyclerView.setAdapter(viewModelAdapter);
        }
        if ((dirtyFlags & 0x900L) != 0) {
            // A new model's layout manager is installed after its adapter in the same pass. A null
            // model passes null, which leaves the list without a layout manager.
            this.recyclerView.setLayoutManager(viewModelLayoutManager);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            this.swipeRefresh.setOnRefreshListener(fragmentCreateRefreshListener);
        }
        if ((dirtyFlags & 0x908L) != 0) {
            // Example: setViewModel() sets 0x100, which is in 0x908, so the new model's refreshing
            // state is applied even if its value never changed.
            this.swipeRefresh.setRefreshing(viewModelRefreshing);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            this.filterSpinner.setVisibility(spinnerVisibility);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            this.filterSpinner.setAdapter(filterStateSpinnerAdapter);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            // A null listener, from a missing filter state or unset value, removes the spinner's
            // selection callback.
            this.filterSpinner.setOnItemSelectedListener(filterStateSpinnerListener);
        }
    }
}
