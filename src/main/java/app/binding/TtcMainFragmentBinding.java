/*
 * Binds the TTC main screen layout to two view models and a fragment. Each of eight LiveData
 * values gets an observer slot whose change sets one bit in mDirtyFlags, and each variable setter
 * sets a bit of its own; both paths request a rebind. executeBindings takes and clears the flags
 * under the lock and re-reads only the LiveData whose own bit or whose owner's bit is set. It
 * re-registers those observers and updates only the views guarded by the same masks. TtcViewModel
 * drives the number text, stop list and refresh spinner, BillViewModel drives the icon, loading
 * bar and status text, and the fragment supplies the refresh listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellenor.fragment.ttc.TTCMainFragment;

import viewmodel.BillViewModel;
import viewmodel.TtcViewModel;

public class TtcMainFragmentBinding extends TtcMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 are not listed here: they are the bound views that mapBindings finds by their
     * layout tags, which the constructor clears below.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.wellenor.R.id.top_padding_line, 7);
        sViewsWithIds.put(com.wellenor.R.id.left_padding_line, 8);
        sViewsWithIds.put(com.wellenor.R.id.right_padding_line, 9);
        sViewsWithIds.put(com.wellenor.R.id.image_vertical_line, 10);
        sViewsWithIds.put(com.wellenor.R.id.ttc_number_left_line, 11);
        sViewsWithIds.put(com.wellenor.R.id.ttc_number_right_line, 12);
        sViewsWithIds.put(com.wellenor.R.id.ttc_number_horizontal_line, 13);
        sViewsWithIds.put(com.wellenor.R.id.ttc_bill_line, 14);
        sViewsWithIds.put(com.wellenor.R.id.header_line, 15);
        sViewsWithIds.put(com.wellenor.R.id.content_line, 16);
        sViewsWithIds.put(com.wellenor.R.id.content_title_line, 17);
        sViewsWithIds.put(com.wellenor.R.id.ttc_number, 18);
        sViewsWithIds.put(com.wellenor.R.id.billLL, 19);
        sViewsWithIds.put(com.wellenor.R.id.content_title, 20);
        sViewsWithIds.put(com.wellenor.R.id.progress, 21);
        sViewsWithIds.put(com.wellenor.R.id.swipe_layout, 22);
    }

    private final ConstraintLayout rootLayout;

    // one bit per observed live data (0x1..0x80) and per variable (0x100..0x400); 0x800 rebinds everything
    private long mDirtyFlags = -1L;

    public TtcMainFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Uses 23 slots: the root at 0, the bound views at 1 to 6, and the ids listed above at 7
        // to 22.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private TtcMainFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight observed fields, one for each LiveData slot 0 to 7 used by
        // updateLiveDataRegistration and onFieldChange. Arguments follow TtcMainBinding's
        // parameter order, not slot order, so each index must match the type at that position.
        super(bindingComponent, root, 8
                , (AppCompatImageView) bindings[1]
                , (LinearLayout) bindings[19]
                , (ProgressBar) bindings[2]
                , (Guideline) bindings[16]
                , (TextView) bindings[20]
                , (Guideline) bindings[17]
                , (AppCompatTextView) bindings[4]
                , (Guideline) bindings[15]
                , (Guideline) bindings[10]
                , (Guideline) bindings[8]
                , (RecyclerView) bindings[6]
                , (ProgressBar) bindings[21]
                , (SwipeRefreshLayout) bindings[5]
                , (Guideline) bindings[9]
                , (RelativeLayout) bindings[22]
                , (Guideline) bindings[7]
                , (TextView) bindings[3]
                , (Guideline) bindings[14]
                , (TextView) bindings[18]
                , (Guideline) bindings[13]
                , (Guideline) bindings[11]
                , (Guideline) bindings[12]
        );
        // Clears the layout tags on the root and on the six views that executeBindings writes to.
        this.iconImage.setTag(null);
        this.loadingBar.setTag(null);
        this.headerText.setTag(null);
        this.stopList.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Starting at 0x800 marks every block dirty, so the first executeBindings registers all
        // eight observers and sets every bound view.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids 43, 1 and 52 are the ones each setter passes to notifyPropertyChanged. Any other
        // id stores nothing and returns false. A value of the wrong type under a known id throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (43 == variableId) {
            setTtcViewModel((TtcViewModel) variable);
        } else if (1 == variableId) {
            setFragment((TTCMainFragment) variable);
        } else if (52 == variableId) {
            setStopViewModel((BillViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot that executeBindings registered the LiveData under, so each
        // cast matches what was registered there. Each handler sets the bit 1 << slot; for
        // example, slot 4 sets 0x10.
        switch (localFieldId) {
            case 0:
                return onLoadingChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onAdapterChanged((MutableLiveData<RecyclerView.Adapter>) object, fieldId);
            case 2:
                return onNumberChanged((MutableLiveData<String>) object, fieldId);
            case 3:
                return onLoadingBarVisibleChanged((MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onProgressChanged((MutableLiveData<Boolean>) object, fieldId);
            case 5:
                return onNumberVisibleChanged((MutableLiveData<Boolean>) object, fieldId);
            case 6:
                return onHasStopsChanged((MutableLiveData<Boolean>) object, fieldId);
            case 7:
                return onTitleChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * LiveData changes arrive with fieldId 0. Any other id returns false, so no rebind is
     * requested.
     */
    private boolean onLoadingChanged(MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onAdapterChanged(MutableLiveData<RecyclerView.Adapter> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onNumberChanged(MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 belongs to BillViewModel, unlike its neighbours, so its bit 0x8 is grouped with 0x400
     * in the masks of executeBindings.
     */
    private boolean onLoadingBarVisibleChanged(MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onProgressChanged(MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onNumberVisibleChanged(MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onHasStopsChanged(MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setTtcViewModel(TtcViewModel Variable) {
        // Stores the view model before setting bit 0x100. The next executeBindings then re-reads
        // all five TtcViewModel LiveData values and moves their observers off any previous
        // instance.
        this.ttcViewModel = Variable;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void setFragment(TTCMainFragment Variable) {
        // Bit 0x200 affects only the refresh listener, so swapping the fragment rebuilds the
        // listener without touching any LiveData.
        this.fragment = Variable;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setStopViewModel(BillViewModel Variable) {
        // Bit 0x400 reaches the three BillViewModel blocks: loadingBarVisible, hasStops and title.
        this.stopViewModel = Variable;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags instead of ORing into them. 0x800 is in every mask in
            // executeBindings, so all blocks run whatever bits were set before.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock. A change that arrives while the views are
        // being updated then sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Reads the variables once into locals, so a setter running during the pass cannot change
        // which object a block uses.
        TtcViewModel ttcViewModel = this.ttcViewModel;
        TTCMainFragment fragment = this.fragment;
        BillViewModel stopViewModel = this.stopViewModel;
        int listVisibility;
        RecyclerView.Adapter ttcViewModelAdapter;
        String ttcViewModelNumber;
        boolean ttcViewModelProgress;
        int numberVisibility;
        // 0x937 is 0x800 | 0x100 plus the bits of the five TtcViewModel LiveData values (0x1, 0x2,
        // 0x4, 0x10, 0x20); each sub-block then tests 0x900 plus its own bit.
        if ((dirtyFlags & 0x937L) != 0L) {
            long loadingDirty = dirtyFlags & 0x901L;
            if (loadingDirty != 0L) {
                LiveData loadingLiveData;
                // A null view model gives a null LiveData, so the observer on slot 0 is dropped
                // and safeUnbox turns the missing value into false.
                if (ttcViewModel != null) {
                    loadingLiveData = ttcViewModel.loading;
                } else {
                    loadingLiveData = null;
                }
                updateLiveDataRegistration(0, loadingLiveData);
                boolean loading = ViewDataBinding.safeUnbox(loadingLiveData != null ? (Boolean) loadingLiveData.getValue() : null);
                if (loadingDirty != 0L) {
                    dirtyFlags |= loading ? 0x2000L : 0x1000L;
                }
                // Example: loading true gives INVISIBLE, so the list keeps its space in the
                // layout; null or false gives VISIBLE.
                if (loading) {
                    listVisibility = View.INVISIBLE;
                } else {
                    listVisibility = View.VISIBLE;
                }
            } else {
                // The 0 defaults equal View.VISIBLE but are never applied. Each view update below
                // uses the same mask as the block that computes its value, so it runs only when a
                // real value was computed.
                listVisibility = 0;
            }
            if ((dirtyFlags & 0x902L) != 0L) {
                LiveData adapterLiveData;
                if (ttcViewModel != null) {
                    adapterLiveData = ttcViewModel.adapter;
                } else {
                    adapterLiveData = null;
                }
                // Slot 1. The adapter goes to stopList as it is, including null when the view
                // model or its value is missing.
                updateLiveDataRegistration(1, adapterLiveData);
                if (adapterLiveData != null) {
                    ttcViewModelAdapter = (RecyclerView.Adapter) adapterLiveData.getValue();
                } else {
                    ttcViewModelAdapter = null;
                }
            } else {
                ttcViewModelAdapter = null;
            }
            if ((dirtyFlags & 0x904L) != 0L) {
                LiveData numberLiveData;
                if (ttcViewModel != null) {
                    numberLiveData = ttcViewModel.number;
                } else {
                    numberLiveData = null;
                }
                updateLiveDataRegistration(2, numberLiveData);
                if (numberLiveData != null) {
                    ttcViewModelNumber = (String) numberLiveData.getValue();
                } else {
                    ttcViewModelNumber = null;
                }
            } else {
                ttcViewModelNumber = null;
            }
            if ((dirtyFlags & 0x910L) != 0L) {
                LiveData progressLiveData;
                if (ttcViewModel != null) {
                    progressLiveData = ttcViewModel.progress;
                } else {
                    progressLiveData = null;
                }
                // Slot 4 rather than 3, because slot 3 is BillViewModel's loadingBarVisible, which
                // is registered in the second block.
                updateLiveDataRegistration(4, progressLiveData);
                ttcViewModelProgress = ViewDataBinding.safeUnbox(progressLiveData != null ? (Boolean) progressLiveData.getValue() : null);
            } else {
                ttcViewModelProgress = false;
            }
            long numberVisibleDirty = dirtyFlags & 0x920L;
            if (numberVisibleDirty != 0L) {
                LiveData numberVisibleLiveData;
                if (ttcViewModel != null) {
                    numberVisibleLiveData = ttcViewModel.numberVisible;
                } else {
                    numberVisibleLiveData = null;
                }
                updateLiveDataRegistration(5, numberVisibleLiveData);
                boolean numberVisible = ViewDataBinding.safeUnbox(numberVisibleLiveData != null ? (Boolean) numberVisibleLiveData.getValue() : null);
                if (numberVisibleDirty != 0L) {
                    dirtyFlags |= numberVisible ? 0x20000L : 0x10000L;
                }
                // numberVisible false or missing hides headerText with INVISIBLE, so it still
                // holds its place; true shows it.
                if (!numberVisible) {
                    numberVisibility = View.INVISIBLE;
                } else {
                    numberVisibility = View.VISIBLE;
                }
            } else {
                numberVisibility = 0;
            }
        } else {
            listVisibility = 0;
            ttcViewModelAdapter = null;
            ttcViewModelNumber = null;
            numberVisibility = 0;
            ttcViewModelProgress = false;
        }
        // The listener is rebuilt only when the fragment changed or everything was invalidated
        // (0xa00 = 0x800 | 0x200). With no fragment the listener is null, and that null is what
        // refreshLayout receives.
        SwipeRefreshLayout.OnRefreshListener fragmentRefreshListener = (dirtyFlags & 0xa00L) != 0L && fragment != null ? fragment.createRefreshListener() : null;
        String stopViewModelTitle;
        int billProgressVisibility;
        int billImageVisibility;
        // 0xcc8 is 0x800 | 0x400 plus the BillViewModel bits 0x8, 0x40 and 0x80. Example:
        // setStopViewModel sets only 0x400, which misses 0x937 and 0xa00 but hits this mask. All
        // three sub-blocks then re-register slots 3, 6 and 7, and only iconImage, loadingBar and
        // statusText are updated.
        if ((dirtyFlags & 0xcc8L) != 0L) {
            long loadingBarDirty = dirtyFlags & 0xc08L;
            if (loadingBarDirty != 0L) {
                LiveData loadingBarLiveData;
                if (stopViewModel != null) {
                    loadingBarLiveData = stopViewModel.loadingBarVisible;
                } else {
                    loadingBarLiveData = null;
                }
                updateLiveDataRegistration(3, loadingBarLiveData);
                boolean loadingBarVisible = ViewDataBinding.safeUnbox(loadingBarLiveData != null ? (Boolean) loadingBarLiveData.getValue() : null);
                if (loadingBarDirty != 0L) {
                    dirtyFlags |= loadingBarVisible ? 0x8000L : 0x4000L;
                }
                // Unlike the TtcViewModel visibilities, false here gives GONE, so the loading bar
                // takes no space; a null view model counts as false.
                if (!loadingBarVisible) {
                    billProgressVisibility = View.GONE;
                } else {
                    billProgressVisibility = View.VISIBLE;
                }
            } else {
                billProgressVisibility = 0;
            }
            long hasStopsDirty = dirtyFlags & 0xc40L;
            if (hasStopsDirty != 0L) {
                LiveData hasStopsLiveData;
                if (stopViewModel != null) {
                    hasStopsLiveData = stopViewModel.hasStops;
                } else {
                    hasStopsLiveData = null;
                }
                updateLiveDataRegistration(6, hasStopsLiveData);
                boolean hasStops = ViewDataBinding.safeUnbox(hasStopsLiveData != null ? (Boolean) hasStopsLiveData.getValue() : null);
                if (hasStopsDirty != 0L) {
                    dirtyFlags |= hasStops ? 0x80000L : 0x40000L;
                }
                // hasStops false or missing removes iconImage with GONE.
                if (!hasStops) {
                    billImageVisibility = View.GONE;
                } else {
                    billImageVisibility = View.VISIBLE;
                }
            } else {
                billImageVisibility = 0;
            }
            if ((dirtyFlags & 0xc80L) != 0L) {
                LiveData titleLiveData;
                if (stopViewModel != null) {
                    titleLiveData = stopViewModel.title;
                } else {
                    titleLiveData = null;
                }
                // Slot 7. The title reaches statusText as it is, including null when the view
                // model or its value is missing.
                updateLiveDataRegistration(7, titleLiveData);
                if (titleLiveData != null) {
                    stopViewModelTitle = (String) titleLiveData.getValue();
                } else {
                    stopViewModelTitle = null;
                }
            } else {
                stopViewModelTitle = null;
            }
        } else {
            billImageVisibility = 0;
            billProgressVisibility = 0;
            stopViewModelTitle = null;
        }
        // Example: the loading LiveData changes and onFieldChange sets 0x1. Of the checks below,
        // only the 0x901 one passes, so the visibility of stopList is the only thing touched.
        if ((dirtyFlags & 0xc40L) != 0L) {
            viewmodel.BindingAdapters.setVisibility(this.iconImage, billImageVisibility);
        }
        if ((dirtyFlags & 0xc08L) != 0L) {
            viewmodel.BindingAdapters.setVisibility(this.loadingBar, billProgressVisibility);
        }
        if ((dirtyFlags & 0x904L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, ttcViewModelNumber);
        }
        if ((dirtyFlags & 0x920L) != 0L) {
            viewmodel.BindingAdapters.setVisibility(this.headerText, numberVisibility);
        }
        if ((dirtyFlags & 0x902L) != 0L) {
            // setAdapter runs only under 0x902, so changes to the other LiveData values do not
            // reset the list's adapter.
            this.stopList.setAdapter(ttcViewModelAdapter);
        }
        if ((dirtyFlags & 0x901L) != 0L) {
            viewmodel.BindingAdapters.setVisibility(this.stopList, listVisibility);
        }
        if ((dirtyFlags & 0xa00L) != 0L) {
            this.refreshLayout.setOnRefreshListener(fragmentRefreshListener);
        }
        if ((dirtyFlags & 0x910L) != 0L) {
            // The spinner follows progress; with no view model it stops, because the missing value
            // unboxes to false.
            this.refreshLayout.setRefreshing(ttcViewModelProgress);
        }
        if ((dirtyFlags & 0xc80L) != 0L) {
            // statusText shows BillViewModel.title, or null when either the view model or the
            // value is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, stopViewModelTitle);
        }
    }
}
