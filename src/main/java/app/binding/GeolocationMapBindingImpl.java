/*
 * Connects the geolocation map screen's views to three LiveData values on the view model and
 * routes two button clicks to the fragment. The setters and the LiveData change handlers only set
 * dirty bits and ask for a rebind. executeBindings then snapshots the bits, re-reads and
 * re-registers just the LiveData whose masks are dirty, and writes only the views those masks
 * cover. Click listeners are created once and read the current fragment at click time, so swapping
 * fragments needs no view update.
 */
package app.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.wellenor.R;
import com.wellenor.fragment.geolocation.GeolocationMapFragment;
import com.yandex.mapkit.mapview.MapView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import viewmodel.GeolocationMapViewModel;
import callback.ButtonClickListener;
import callback.ButtonClickListener.ClickHandler;

/**
 * Binds the geolocation map screen to a GeolocationMapViewModel and a GeolocationMapFragment. Dirty
 * bits: 0x1 isActive, 0x2 title, 0x4 isTracking, 0x8 view model, 0x10 fragment, 0x20 full rebind.
 */
public class GeolocationMapBindingImpl extends GeolocationMapBinding implements ClickHandler {

    /**
     * No included layouts, so mapBindings allocates no child bindings here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views reached only by id, with their slot in the bindings array. mapBindings below allocates
     * 8 slots, so indices must stay below 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.map, 6);
        sViewsWithIds.put(R.id.bottom_button, 7);
    }

    /**
     * Built once in the constructor, so the same listeners survive every rebind and fragment swap.
     */
    private final View.OnClickListener mCallback1;
    /**
     * The listener for the image view, carrying source id 1.
     */
    private final View.OnClickListener mCallback2;

    /**
     * Starts as all ones so hasPendingBindings is true even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public GeolocationMapBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root at 0, tagged views at 1 to 5 and the two id-mapped views at 6 and 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private GeolocationMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: the isActive, title and isTracking LiveData, registered in
        // executeBindings under ids 0, 1 and 2. These are the ids onFieldChange switches on.
        super(bindingComponent, root, 3
                , (RelativeLayout) bindings[7], (ProgressBar) bindings[5], (MapView) bindings[6]
                , (AppCompatButton) bindings[4], (AppCompatImageView) bindings[2], (ProgressBar) bindings[3]
                , (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[1]
        );
        // Clears the layout tags mapBindings used to find these views, leaving the tag slot free.
        this.loadingProgress.setTag(null);
        this.actionButton.setTag(null);
        this.imageView.setTag(null);
        this.progressBar.setTag(null);
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        // Tags the root so this binding can be found from its view later.
        setRootTag(root);
        // The number is the sourceId handed back to onClick. mCallback1 (action
        // button) gets 2, which calls leaveSpectatorMode. mCallback2 (image) gets 1, which calls
        // refreshData.
        mCallback1 = new ButtonClickListener(this, 2);
        mCallback2 = new ButtonClickListener(this, 1);
        // Marks everything dirty so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because the full-rebind bit already covers every other
            // input.
            mDirtyFlags = 0x20L;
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 30 and 37 are the generated ids for fragment and viewModel. A value of the wrong type
        // makes the cast throw a ClassCastException rather than return false.
        if (30 == variableId) {
            setFragment((GeolocationMapFragment) variable);
        } else if (37 == variableId) {
            setViewModel((GeolocationMapViewModel) variable);
        } else {
            // Unknown ids are reported as not set, and no state changes.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class a rebind is needed. Unknown ids return false and
        // change nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeIsActive((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeTitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeIsTracking((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    // fieldId 0 stands for a change of the whole observed value
    private boolean onChangeIsActive(androidx.lifecycle.MutableLiveData<Boolean> viewModelIsActive, int fieldId) {
        // Other field ids are ignored, so only a change of the whole value causes a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeIsActive, but it sets the title bit 0x2.
     */
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, setting the isTracking bit 0x4.
     */
    private boolean onChangeIsTracking(androidx.lifecycle.MutableLiveData<Boolean> viewModelIsTracking, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(GeolocationMapFragment Fragment) {
        // Stored before the bit is set, so a pass triggered by another change already sees the new
        // fragment at click time.
        this.fragment = Fragment;
        synchronized(this) {
            // Setting 0x10 schedules a pass, but no view write tests it: the fragment is read only
            // when a click arrives.
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding's own property 30, which is separate from the view
        // rebind.
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setViewModel(GeolocationMapViewModel ViewModel) {
        // A null view model is allowed. The next pass then unregisters all three LiveData and
        // writes false and null values.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in the isActive, title and isTracking masks (0x29, 0x2a, 0x2c), so a new view
            // model re-reads and re-registers all three.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock. A change arriving during this pass sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied once so that every read in this pass uses the same view model, even if
        // setViewModel runs at the same time.
        GeolocationMapViewModel viewModel = this.viewModel;
        int imageVisibility;
        boolean actionClickable;
        int loadingVisibility;
        int progressVisibility;
        String actionText;
        String viewModelTitleGetValue;

        // 0x2f is every input bit except the fragment (0x10), which no view depends on.
        if ((dirtyFlags & 0x2fL) != 0) {
            // 0x29 = full rebind | view model | isActive. For example, a title-only change (0x2)
            // gives 0 here, so the isActive branch is skipped.
            long activeDirtyFlags = dirtyFlags & 0x29L;
            if (activeDirtyFlags != 0) {
                LiveData<Boolean> viewModelIsActive;
                if (viewModel != null) {
                    viewModelIsActive = viewModel.isActive;
                } else {
                    viewModelIsActive = null;
                }
                // Re-registers the observer on the current LiveData. With no view model, null is
                // passed, which drops the old observation.
                updateLiveDataRegistration(0, viewModelIsActive);
                // safeUnbox turns a missing view model, null LiveData or null value into false.
                boolean isActive = ViewDataBinding.safeUnbox(viewModelIsActive != null ? viewModelIsActive.getValue() : null);
                if (activeDirtyFlags != 0) {
                    if (isActive) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                    }
                }
                // INVISIBLE keeps the image's space in the layout while the spinner shows. The
                // progress bar uses GONE when idle.
                imageVisibility = isActive ? View.INVISIBLE : View.VISIBLE;
                progressVisibility = isActive ? View.VISIBLE : View.GONE;
                // The button is clickable only while nothing is active. For example, isActive true
                // gives false here, and setOnClick below passes that flag with the listener.
                actionClickable = ViewDataBinding.safeUnbox(!isActive);
            } else {
                // These defaults never reach a view, because the write blocks below test the same
                // masks as the branches that compute real values.
                actionClickable = false;
                imageVisibility = 0;
                progressVisibility = 0;
            }
            // 0x2a = full rebind | view model | title. An isActive-only change (0x1) gives 0, so
            // the title is neither re-read nor rewritten.
            if ((dirtyFlags & 0x2aL) != 0) {
                LiveData<String> viewModelTitle;
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                } else {
                    viewModelTitle = null;
                }
                // Local field id 1, the id that onFieldChange sends to onChangeTitle.
                updateLiveDataRegistration(1, viewModelTitle);
                if (viewModelTitle != null) {
                    // A null LiveData value is passed on as null and written to the title as such.
                    viewModelTitleGetValue = viewModelTitle.getValue();
                } else {
                    viewModelTitleGetValue = null;
                }
            } else {
                viewModelTitleGetValue = null;
            }
            // 0x2c = full rebind | view model | isTracking. For example, a fragment change (0x10)
            // alone gives 0 here.
            long trackingDirtyFlags = dirtyFlags & 0x2cL;
            if (trackingDirtyFlags != 0) {
                LiveData<Boolean> viewModelIsTracking;
                if (viewModel != null) {
                    viewModelIsTracking = viewModel.isTracking;
                } else {
                    viewModelIsTracking = null;
                }
                // Same registration rule as isActive, under local field id 2.
                updateLiveDataRegistration(2, viewModelIsTracking);
                boolean isTracking = ViewDataBinding.safeUnbox(viewModelIsTracking != null ? viewModelIsTracking.getValue() : null);
                if (trackingDirtyFlags != 0) {
                    if (isTracking) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                }
                // While tracking, the loading spinner shows. Otherwise it is GONE and takes no
                // space.
                loadingVisibility = isTracking ? View.VISIBLE : View.GONE;
                // The label is read from the button's own resources, so it follows that view's
                // configuration.
                Resources resources = this.actionButton.getResources();
                actionText = resources.getString(isTracking ? R.string.empty : R.string.deactivate_tracking);
            } else {
                actionText = null;
                loadingVisibility = 0;
            }
        } else {
            viewModelTitleGetValue = null;
            actionClickable = false;
            imageVisibility = 0;
            progressVisibility = 0;
            actionText = null;
            loadingVisibility = 0;
        }
        // 0x2c = full rebind | view model | isTracking.
        if ((dirtyFlags & 0x2cL) != 0) {
                // Both views depend only on isTracking, so they are written together under its
                // mask.
                this.loadingProgress.setVisibility(loadingVisibility);
                TextViewBindingAdapter.setText(this.actionButton, actionText);
        }
        if ((dirtyFlags & 0x29L) != 0) {
                // The action button is clickable only while isActive is false.
                ViewBindingAdapter.setOnClick(this.actionButton, mCallback1, actionClickable);
                this.imageView.setVisibility(imageVisibility);
                this.progressBar.setVisibility(progressVisibility);
        }
        // This listener never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {
                // Set on the first pass. mCallback2 routes the tap to onClick with source id 1.
                this.imageView.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
                // A null title, such as from a missing view model, is passed to setText as null.
                TextViewBindingAdapter.setText(this.titleText, viewModelTitleGetValue);
        }
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // The fragment is read at click time, so a fragment set after binding is used. A null
        // fragment makes the click do nothing, and an unknown id does nothing.
        switch(sourceId) {
            case 1: {
                GeolocationMapFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.refreshData();
                }
                break;
            }
            case 2: {
                GeolocationMapFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.leaveSpectatorMode();
                }
                break;
            }
        }
    }
}
