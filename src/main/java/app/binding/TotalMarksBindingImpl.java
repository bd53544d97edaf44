/*
 * Keeps a marks screen in step with a list view model and its fragment. setViewModel, setFragment,
 * invalidateAll and the five LiveData callbacks only raise bits in mDirtyFlags and ask for a
 * rebind. executeBindings later takes the bits, re-reads only the model values whose bits are set,
 * re-registers observers on the LiveData fields it read, and writes the average text, list,
 * progress bar and swipe layout. The model and fragment are copied from their fields once per
 * pass, so a value swapped mid-pass is picked up on the next pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellenor.R;
import com.wellenor.fragment.marks.TotalMarksFragment;

/**
 * Binds a list ViewModel and the fragment's refresh listener to the marks list, progress bar,
 * average text and swipe layout. It has five LiveData slots: 0 loading, 1 emptyVisible, 2
 * refreshing, 3 adapter, 4 title.
 */
public class TotalMarksBindingImpl extends TotalMarksBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    // dirty flags: 0x1 loading, 0x2 emptyVisible, 0x4 refreshing, 0x8 adapter, 0x10 title,
    // 0x20 viewModel, 0x40 fragment, 0x80 everything
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // These views have ids but no expressions. Their indices 5 to 17 follow the five bound
        // views at 0 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head, 5);
        sViewsWithIds.put(R.id.subject_text_view, 6);
        sViewsWithIds.put(R.id.parts_ll_trimesters, 7);
        sViewsWithIds.put(R.id.parts_ll, 8);
        sViewsWithIds.put(R.id.period_1, 9);
        sViewsWithIds.put(R.id.period_2, 10);
        sViewsWithIds.put(R.id.period_3, 11);
        sViewsWithIds.put(R.id.period_4, 12);
        sViewsWithIds.put(R.id.period_5, 13);
        sViewsWithIds.put(R.id.period_6, 14);
        sViewsWithIds.put(R.id.period_7, 15);
        sViewsWithIds.put(R.id.period_8, 16);
        sViewsWithIds.put(R.id.period_9, 17);
    }

    public TotalMarksBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 18 is the size of the bindings array, indices 0 to 17, matching the highest index used
        // below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    /**
     * The 5 passed as localFieldCount reserves the LiveData slots 0 to 4 that
     * updateLiveDataRegistration uses in executeBindings.
     */
    private TotalMarksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not index order. Each cast must match the
        // view type found at that index.
        super(bindingComponent, root, 5
            , (AppCompatTextView) bindings[2]
            , (RelativeLayout) bindings[5]
            , (RecyclerView) bindings[4]
            , (LinearLayout) bindings[8]
            , (LinearLayoutCompat) bindings[7]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[11]
            , (AppCompatTextView) bindings[12]
            , (AppCompatTextView) bindings[13]
            , (AppCompatTextView) bindings[14]
            , (AppCompatTextView) bindings[15]
            , (AppCompatTextView) bindings[16]
            , (AppCompatTextView) bindings[17]
            , (ProgressBar) bindings[1]
            , (SwipeRefreshLayout) bindings[3]
            , (RelativeLayout) bindings[0]
            , (AppCompatTextView) bindings[6]
            );
        // Only the five views with expressions carry layout tags, so only they are cleared.
        // Id-only views are left alone.
        this.averageText.setTag(null);
        this.marksList.setTag(null);
        this.progressBar.setTag(null);
        this.swipeRefresh.setTag(null);
        this.placeholderLayout.setTag(null);
        setRootTag(root);
        // Queues the first pass with 0x80, so every view is written once even if no model or
        // fragment is set. In that case each value comes out null, or takes the false branch of
        // its choice.
        invalidateAll();
    }

    /**
     * Sets the binding variable viewModel
     *
     * @param ViewModel the variable value to set
     */
    @Override
    public void setViewModel(viewmodel.ListViewModel ViewModel) {
        // The new model is read only on the next pass, so until then the views keep the values
        // taken from the old one.
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x20 makes the next pass re-read every model-derived value and re-register all five
            // LiveData fields against the new model.
            mDirtyFlags |= 0x20L;
        }
        // 43 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    /**
     * Sets the binding variable fragment
     *
     * @param Fragment the variable value to set
     */
    @Override
    public void setFragment(TotalMarksFragment Fragment) {
        // The fragment is read only in the 0xc0 branch, so until the next pass the swipe layout
        // keeps the old listener.
        this.fragment = Fragment;
        synchronized (this) {
            // 0x40 appears only in mask 0xc0, so a new fragment reloads just the refresh listener
            // and skips the model reads.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(51);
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
            // 0x80 alone matches every mask below, e.g. 0x80 & 0xa1 and 0x80 & 0xc0 are both
            // nonzero.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false and change nothing, and the casts throw if a value of another
        // type is passed for 43 or 51.
        if (43 == variableId) {
            setViewModel((viewmodel.ListViewModel) variable);
        } else if (51 == variableId) {
            setFragment((TotalMarksFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number is the index given to updateLiveDataRegistration in executeBindings, so
        // each case casts to the LiveData type registered at that index.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelEmptyVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelRefreshing((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelAdapter((androidx.lifecycle.MutableLiveData<RecyclerView.Adapter>) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // No slot above 4 is ever registered, so any other slot reports no change.
        return false;
    }

    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // LiveData changes arrive with field id 0. Other ids set no bit and report no change.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which matches 0xa2, so only the average text's visibility is recomputed and its
     * text is left untouched.
     */
    private boolean onChangeViewModelEmptyVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEmptyVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, matched by 0xa4, so only setRefreshing runs on the swipe layout.
     */
    private boolean onChangeViewModelRefreshing(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * An adapter change sets 0x8, which passes only masks 0xbf and 0xa8, so only the adapter is
     * re-read and reset on the list.
     */
    private boolean onChangeViewModelAdapter(androidx.lifecycle.MutableLiveData<RecyclerView.Adapter> ViewModelAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * A title change sets 0x10. Masks 0xb0 then re-read the title and rewrite the average text,
     * while its visibility stays as it was.
     */
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: it first computes every value whose mask matches the snapshot, then
     * writes the views under the same masks. For example, after a loading change the snapshot is
     * 0x1, so 0xbf and 0xa1 match but 0xa0, 0xa2, 0xa4, 0xa8, 0xb0 and 0xc0 do not. Only the list
     * and progress bar visibilities are then rewritten.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change during binding marks the next pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at null, false or 0, and a value is written to a view only under the
        // same mask that computed it, so an unmatched default never reaches a view.
        java.lang.String viewModelTitleGetValue = null;
        java.lang.Boolean viewModelEmptyVisibleGetValue = null;
        java.lang.Boolean viewModelRefreshingGetValue = null;
        // Copied once into a local, so the whole pass works on one model even if setViewModel runs
        // meanwhile.
        viewmodel.ListViewModel viewModel = this.viewModel;
        LiveData<java.lang.String> viewModelTitle = null;
        LinearLayoutManager viewModelLayoutManager = null;
        LiveData<java.lang.Boolean> viewModelEmptyVisible = null;
        LiveData<java.lang.Boolean> viewModelRefreshing = null;
        RecyclerView.Adapter viewModelAdapterGetValue = null;
        LiveData<RecyclerView.Adapter> viewModelAdapter = null;
        int viewModelEmptyVisibleViewVISIBLEViewINVISIBLE = 0;
        int viewModelLoadingViewINVISIBLEViewVISIBLE = 0;
        int viewModelLoadingViewVISIBLEViewINVISIBLE = 0;
        boolean viewModelEmptyVisibleViewModelEmptyVisibleGetValueBoolean = false;
        boolean viewModelRefreshingViewModelRefreshingGetValueBoolean = false;
        LiveData<java.lang.Boolean> viewModelLoading = null;
        boolean viewModelLoadingViewModelLoadingGetValueBoolean = false;
        java.lang.Boolean viewModelLoadingGetValue = null;
        // Read once per pass. getRefreshListener is called only when 0xc0 matches, so LiveData
        // changes never re-fetch the listener.
        TotalMarksFragment fragment = this.fragment;
        SwipeRefreshLayout.OnRefreshListener fragmentRefreshListenerSwipeRefreshLayoutOnRefreshListener = null;

        // 0xbf covers everything, viewModel and the five LiveData bits. It leaves out the fragment
        // bit 0x40.
        if ((dirtyFlags & 0xbfL) != 0) {


            // 0xa1 is everything, viewModel or loading.
            if ((dirtyFlags & 0xa1L) != 0) {

                    // A null model leaves viewModelLoading null, so the list ends up VISIBLE and
                    // the progress bar INVISIBLE.
                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    // Runs even with a null LiveData, so the observer on the previous model's
                    // field is released.
                    updateLiveDataRegistration(0, viewModelLoading);


                // Loading true gives the list INVISIBLE and the progress bar VISIBLE. False or
                // null gives the reverse, since safeUnbox turns null into false.
                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }


                // read ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                viewModelLoadingViewModelLoadingGetValueBoolean = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                if((dirtyFlags & 0xa1L) != 0) {
                    if(viewModelLoadingViewModelLoadingGetValueBoolean) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(viewModel.loading.getValue()) ? View.INVISIBLE : View.VISIBLE
                    viewModelLoadingViewINVISIBLEViewVISIBLE = ((viewModelLoadingViewModelLoadingGetValueBoolean) ? (View.INVISIBLE) : (View.VISIBLE));
                    // read ViewDataBinding.safeUnbox(viewModel.loading.getValue()) ? View.VISIBLE : View.INVISIBLE
                    viewModelLoadingViewVISIBLEViewINVISIBLE = ((viewModelLoadingViewModelLoadingGetValueBoolean) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            // 0xa0 is everything or viewModel. The layout manager is a plain getter, so LiveData
            // changes never re-read it.
            if ((dirtyFlags & 0xa0L) != 0) {

                    // A null model gives a null layout manager, which is then set on the list as
                    // it is.
                    if (viewModel != null) {
                        // read viewModel.getLayoutManager()
                        viewModelLayoutManager = viewModel.getLayoutManager();
                    }
            }
            // Matches on 0x80, 0x20 or 0x2, so emptyVisible is re-read without touching loading or
            // title.
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emptyVisible
                        viewModelEmptyVisible = viewModel.emptyVisible;
                    }
                    // Slot 1 must match case 1 in onFieldChange, or changes to emptyVisible would
                    // be routed to another handler.
                    updateLiveDataRegistration(1, viewModelEmptyVisible);


                // Here emptyVisible drives the average text. True shows it; false or null makes it
                // INVISIBLE, which keeps its layout space.
                if (viewModelEmptyVisible != null) {
                    // read viewModel.emptyVisible.getValue()
                    viewModelEmptyVisibleGetValue = viewModelEmptyVisible.getValue();
                }


                // read ViewDataBinding.safeUnbox(viewModel.emptyVisible.getValue())
                viewModelEmptyVisibleViewModelEmptyVisibleGetValueBoolean = ViewDataBinding.safeUnbox(viewModelEmptyVisibleGetValue);
                if((dirtyFlags & 0xa2L) != 0) {
                    if(viewModelEmptyVisibleViewModelEmptyVisibleGetValueBoolean) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(viewModel.emptyVisible.getValue()) ? View.VISIBLE : View.INVISIBLE
                    viewModelEmptyVisibleViewVISIBLEViewINVISIBLE = ((viewModelEmptyVisibleViewModelEmptyVisibleGetValueBoolean) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            // Matches on 0x80, 0x20 or 0x4. The refreshing value feeds only the swipe layout's
            // spinner.
            if ((dirtyFlags & 0xa4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.refreshing
                        viewModelRefreshing = viewModel.refreshing;
                    }
                    // Slot 2 now observes the current model's refreshing field, or nothing when
                    // the model is null.
                    updateLiveDataRegistration(2, viewModelRefreshing);


                // A null refreshing value unboxes to false, which stops the swipe spinner.
                if (viewModelRefreshing != null) {
                    // read viewModel.refreshing.getValue()
                    viewModelRefreshingGetValue = viewModelRefreshing.getValue();
                }


                // read ViewDataBinding.safeUnbox(viewModel.refreshing.getValue())
                viewModelRefreshingViewModelRefreshingGetValueBoolean = ViewDataBinding.safeUnbox(viewModelRefreshingGetValue);
            }
            // Matches on 0x80, 0x20 or 0x8, so an adapter change reads no other model field.
            if ((dirtyFlags & 0xa8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.adapter
                        viewModelAdapter = viewModel.adapter;
                    }
                    // The adapter is observed in slot 3, so replacing it in the model sets 0x8 and
                    // swaps the list's adapter on the next pass.
                    updateLiveDataRegistration(3, viewModelAdapter);


                // With no model or no value, the adapter stays null and the list is given a null
                // adapter.
                if (viewModelAdapter != null) {
                    // read viewModel.adapter.getValue()
                    viewModelAdapterGetValue = viewModelAdapter.getValue();
                }
            }
            // 0xb0 is everything, viewModel or title. The title value becomes the average text's
            // text.
            if ((dirtyFlags & 0xb0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    // Slot 4 tracks the title. A null model clears this registration, and null is
                    // then passed as the text.
                    updateLiveDataRegistration(4, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
        }
        // A null fragment leaves the listener null, which replaces any listener set earlier.
        if ((dirtyFlags & 0xc0L) != 0) {
            if (fragment != null) {

                    // read fragment.getRefreshListener()
                    fragmentRefreshListenerSwipeRefreshLayoutOnRefreshListener = fragment.getRefreshListener();
            }
        }
        // Views are written in view order, not read order. Each write uses the mask of the values
        // it needs, so one change touches only its own views.
        if ((dirtyFlags & 0xb0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.averageText, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            // Visibility comes from emptyVisible while the text comes from title. Each has its own
            // mask, so either can change alone.
            viewmodel.BindingAdapters.setVisibility(this.averageText, viewModelEmptyVisibleViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // The list and the progress bar get opposite values from the same loading flag.
            viewmodel.BindingAdapters.setVisibility(this.marksList, viewModelLoadingViewINVISIBLEViewVISIBLE);
            // Set directly on the view rather than through BindingAdapters, unlike the list above.
            this.progressBar.setVisibility(viewModelLoadingViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            // Runs in the same pass as the layout manager when 0x80 or 0x20 is set, while 0x8
            // alone sets only the adapter.
            this.marksList.setAdapter(viewModelAdapterGetValue);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            this.marksList.setLayoutManager(viewModelLayoutManager);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // 0xc0 matches a new fragment or a full invalidate but never a model or LiveData
            // change, so the listener is kept across those.
            this.swipeRefresh.setOnRefreshListener(fragmentRefreshListenerSwipeRefreshLayoutOnRefreshListener);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            // Runs on a new model, a full invalidate or a refreshing change; a null or missing
            // value passes false.
            this.swipeRefresh.setRefreshing(viewModelRefreshingViewModelRefreshingGetValueBoolean);
        }
    }
}
