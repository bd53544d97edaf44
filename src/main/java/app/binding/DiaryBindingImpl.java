/*
 * Binds the diary screen's views to three variables. A fragment supplies the click actions and the
 * refresh listener. A view model supplies loading, empty, refreshing, adapter and subtitle
 * LiveData, and an adapter model supplies the title text. Setters and LiveData change callbacks OR
 * bits into mDirtyFlags and request a rebind. executeBindings takes a snapshot of those bits,
 * reads only the sources whose bits are set, re-registers observers in six LiveData slots and
 * pushes text, visibility, adapter and refresh state into the views. Clicks on the left, right and
 * empty icons come back through onClick, which forwards them to the fragment current at that
 * moment.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wellenor.R;

public class DiaryBindingImpl extends DiaryFragmentBinding implements callback.ButtonClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The views that take bound values fill slots 1 to 8. These three ids only need a
        // reference and take slots 9 to 11, so mapBindings is asked for 12 slots.
        sViewsWithIds.put(R.id.head_linear_layout, 9);
        sViewsWithIds.put(R.id.contentRL, 10);
        sViewsWithIds.put(R.id.swipe_layout, 11);
    }
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView leftIcon;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView rightIcon;
    /**
     * The three click listeners are created once in the constructor and attached in the first
     * binding pass. Each carries the source id that onClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Bits 0x1 to 0x20 mark a change in LiveData slots 0 to 5. 0x40 marks a new view model, 0x80 a
     * new fragment, 0x100 a new adapter model and 0x200 a full rebind. The -1 start value is
     * replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    public DiaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DiaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 reserves LiveData slots 0 to 5, the same numbers that onFieldChange switches on
        // and that executeBindings passes to updateLiveDataRegistration.
        super(bindingComponent, root, 6
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[11]
            );
        this.emptyIcon.setTag(null);
        this.titleView.setTag(null);
        this.dateView.setTag(null);
        this.recyclerView.setTag(null);
        // leftIcon and rightIcon are held here rather than passed to the base class; they only
        // ever receive click listeners.
        this.leftIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.leftIcon.setTag(null);
        this.rightIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.rightIcon.setTag(null);
        this.progressBar.setTag(null);
        this.refreshLayout.setTag(null);
        this.errorLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new callback.ButtonClickListener(this, 3);
        // The field number does not match the source id. mCallback3 carries id 1 and goes to
        // leftIcon, mCallback2 carries id 2 and goes to rightIcon, and mCallback1 carries id 3 and
        // goes to emptyIcon.
        mCallback3 = new callback.ButtonClickListener(this, 1);
        mCallback2 = new callback.ButtonClickListener(this, 2);
        // This leaves only bit 0x200 set. Every mask in executeBindings includes that bit, so the
        // first pass reads every source and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR. Pending per-source bits are dropped
                // because 0x200 already covers every group.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id is the one the matching setter passes to notifyPropertyChanged. An unknown id
        // returns false. A value of the wrong class for a known id fails at the cast.
        if (11 == variableId) {
            setFragment((com.wellenor.fragment.DiaryFragment) variable);
        }
        else if (12 == variableId) {
            setAdapterModel((viewmodel.DateViewModel) variable);
        }
        else if (43 == variableId) {
            setViewModel((viewmodel.ListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.wellenor.fragment.DiaryFragment Fragment) {
        // Bit 0x80 makes the next pass rebuild only the refresh listener. A null fragment is
        // allowed: the refresh listener is then cleared and icon clicks do nothing.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setAdapterModel(@Nullable viewmodel.DateViewModel AdapterModel) {
        // Bit 0x100 makes the next pass re-read only the adapter model's title text and re-observe
        // it. The date line comes from the view model instead.
        this.mAdapterModel = AdapterModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable viewmodel.ListViewModel ViewModel) {
        // Bit 0x40 falls under all five view-model masks (0x241, 0x242, 0x248, 0x250, 0x260). A
        // new or null view model therefore refreshes the list, progress, date, adapter and refresh
        // state in one pass and moves the observers off the old model's LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings gave to updateLiveDataRegistration. A true
        // return makes the base class schedule a rebind; false means the notification is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeTitleText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeRefreshing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeAdapter((androidx.lifecycle.LiveData<RecyclerView.Adapter>) object, fieldId);
            case 5 :
                return onChangeSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEmpty, int fieldId) {
        // LiveData change notifications arrive with field id 0, and only that id counts. Slot 0
        // holds viewModel.loading, as read in executeBindings, so bit 0x1 recomputes the list and
        // progress visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Slot 1 holds viewModel.empty. Its bit 0x2 only reaches the 0x242 group, which sets the
        // date view's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleText(androidx.lifecycle.LiveData<java.lang.String> AdapterModelTitleText, int fieldId) {
        // Slot 2 is the adapter model's title text. Bit 0x4 appears only in mask 0x304, so only
        // titleView is updated.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefreshing(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRefreshing, int fieldId) {
        // Slot 3 is the refreshing flag. Bit 0x8 only reaches the 0x248 group, which calls
        // setRefreshing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAdapter(androidx.lifecycle.LiveData<RecyclerView.Adapter> ViewModelAdapter, int fieldId) {
        // Slot 4 is the adapter LiveData. Bit 0x10 re-reads it and hands the value to the
        // RecyclerView.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        // Slot 5 is the subtitle. Bit 0x20 re-reads it into dateView's text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot is taken and cleared under the lock. A change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEmpty = null;
        int viewModelEmptyViewVISIBLEViewINVISIBLE = 0;
        androidx.recyclerview.widget.RecyclerView.Adapter viewModelAdapterValue = null;
        int viewModelLoadingViewVISIBLEViewINVISIBLE = 0;
        // The three variables are read once into locals, so the whole pass works from one
        // consistent set even if a setter runs in the meantime.
        viewmodel.ListViewModel viewModel = mViewModel;
        com.wellenor.fragment.DiaryFragment fragment = mFragment;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.String adapterModelTitleTextValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSubtitle = null;
        androidx.lifecycle.LiveData<androidx.recyclerview.widget.RecyclerView.Adapter> viewModelAdapter = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRefreshing = null;
        boolean viewModelRefreshing1 = false;
        java.lang.String viewModelSubtitleValue = null;
        int viewModelEmptyViewINVISIBLEViewVISIBLE = 0;
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener fragmentCreateRefreshListenerAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener = null;
        viewmodel.DateViewModel adapterModel = mAdapterModel;
        androidx.lifecycle.LiveData<java.lang.String> adapterModelTitleText = null;

        // 0x27b covers the five view-model groups; the fragment group (0x80) and the adapter-model
        // group (0x100) sit outside it. Example: a change to only the title text sets 0x4, skips
        // this whole block and runs just the 0x304 group.
        if ((dirtyFlags & 0x27bL) != 0) {


            // 0x241 is 0x200 | 0x40 | 0x1, so this block runs on a full rebind, a new view model
            // or a change in slot 0.
            if ((dirtyFlags & 0x241L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.loading: the progress stands in place of the list
                        viewModelEmpty = viewModel.loading;
                    }
                    // Re-registers slot 0 on the current LiveData, so observation follows a
                    // swapped view model. A null model leaves null here and removes the observer.
                    updateLiveDataRegistration(0, viewModelEmpty);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.empty.getValue())
                    boolean viewModelEmptyValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEmpty != null ? viewModelEmpty.getValue() : null);
                    if((dirtyFlags & 0x241L) != 0) {
                        if(viewModelEmptyValue) {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x1000L;
                        }
                    }


                    // safeUnbox turns a null LiveData or a null value into false. With no data the
                    // list is VISIBLE and the progress bar INVISIBLE; a true value swaps the two.
                    viewModelEmptyViewINVISIBLEViewVISIBLE = viewModelEmptyValue ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
                    viewModelEmptyViewVISIBLEViewINVISIBLE = viewModelEmptyValue ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }

            if ((dirtyFlags & 0x242L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.empty: the notice of a day without lessons
                        viewModelLoading = viewModel.empty;
                    }
                    // Slot 1 observes viewModel.empty, under the same re-registration rule as slot
                    // 0.
                    updateLiveDataRegistration(1, viewModelLoading);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.loading.getValue())
                    boolean viewModelLoadingValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
                    if((dirtyFlags & 0x242L) != 0) {
                        if(viewModelLoadingValue) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                    // True shows the date view and false or null makes it INVISIBLE. It is applied
                    // only when bits from 0x242 are set.
                    viewModelLoadingViewVISIBLEViewINVISIBLE = viewModelLoadingValue ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }

            if ((dirtyFlags & 0x248L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.refreshing
                        viewModelRefreshing = viewModel.refreshing;
                    }
                    // A null LiveData or value unboxes to false, so the refresh spinner is
                    // switched off.
                    updateLiveDataRegistration(3, viewModelRefreshing);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.refreshing.getValue())
                    viewModelRefreshing1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRefreshing != null ? viewModelRefreshing.getValue() : null);
            }

            if ((dirtyFlags & 0x250L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.adapter
                        viewModelAdapter = viewModel.adapter;
                    }
                    // If the model, the LiveData or its value is null, viewModelAdapterValue stays
                    // null and the list receives a null adapter.
                    updateLiveDataRegistration(4, viewModelAdapter);


                    if (viewModelAdapter != null) {
                        // read ViewModel.adapter.getValue()
                        viewModelAdapterValue = viewModelAdapter.getValue();
                    }
            }

            if ((dirtyFlags & 0x260L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.subtitle
                        viewModelSubtitle = viewModel.subtitle;
                    }
                    // A null model, LiveData or value leaves viewModelSubtitleValue null for
                    // dateView's text.
                    updateLiveDataRegistration(5, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read ViewModel.subtitle.getValue()
                        viewModelSubtitleValue = viewModelSubtitle.getValue();
                    }
            }
        }
        // Runs on a new fragment or a full rebind. A null fragment yields a null listener, which
        // detaches pull-to-refresh.
        if ((dirtyFlags & 0x280L) != 0) {



                if (fragment != null) {
                    // read fragment.createRefreshListener()
                    fragmentCreateRefreshListenerAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener = fragment.createRefreshListener();
                }
        }
        // 0x304 is 0x200 | 0x100 | 0x4. It sits outside the 0x27b block because the title comes
        // from the adapter model, not the view model.
        if ((dirtyFlags & 0x304L) != 0) {

                if (adapterModel != null) {
                    // read AdapterModel.titleText
                    adapterModelTitleText = adapterModel.titleText;
                }
                // Slot 2 moves with the adapter model; a null model or title LiveData removes the
                // observer.
                updateLiveDataRegistration(2, adapterModelTitleText);


                if (adapterModelTitleText != null) {
                    // read AdapterModel.titleText.getValue()
                    adapterModelTitleTextValue = adapterModelTitleText.getValue();
                }
        }
        // Listeners are attached only on a full rebind. They never change, and they read mFragment
        // at click time.
        if ((dirtyFlags & 0x200L) != 0) {

            this.emptyIcon.setOnClickListener(mCallback1);
            this.leftIcon.setOnClickListener(mCallback3);
            this.rightIcon.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, adapterModelTitleTextValue);
        }
        if ((dirtyFlags & 0x260L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, viewModelSubtitleValue);
        }
        if ((dirtyFlags & 0x242L) != 0) {

            // The date view's visibility follows viewModel.empty (slot 1), not the loading value.
            viewmodel.BindingAdapters.setVisibility(this.dateView, viewModelLoadingViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            // The two views always get opposite values. Example: viewModel.loading true gives the
            // RecyclerView INVISIBLE and the ProgressBar VISIBLE.
            viewmodel.BindingAdapters.setVisibility(this.recyclerView, viewModelEmptyViewINVISIBLEViewVISIBLE);
            viewmodel.BindingAdapters.setVisibility(this.progressBar, viewModelEmptyViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x250L) != 0) {

            // Runs whenever 0x250 bits are set, including a null adapter when the model or value
            // is missing.
            this.recyclerView.setAdapter(viewModelAdapterValue);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            // The listener comes from the fragment, so it is replaced only when the fragment
            // changes or on a full rebind.
            this.refreshLayout.setOnRefreshListener(fragmentCreateRefreshListenerAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener);
        }
        if ((dirtyFlags & 0x248L) != 0) {

            // Set from the unboxed refreshing value on every 0x248 pass.
            this.refreshLayout.setRefreshing(viewModelRefreshing1);
        }
    }

    // sourceId 1: left icon, 2: right icon, 3: empty icon
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // mFragment is read at click time, so clicks follow the latest setFragment. When no
        // fragment is set, every click is a no-op.
        switch (sourceId) {
            case 1: {
                com.wellenor.fragment.DiaryFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.swipeToPreviousDay();
                }
                break;
            }
            case 2: {
                com.wellenor.fragment.DiaryFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.swipeToNextDay();
                }
                break;
            }
            case 3: {
                com.wellenor.fragment.DiaryFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onDateClick();
                }
                break;
            }
        }
    }
}
