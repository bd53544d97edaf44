/*
 * Binds the geolocation agreement screen to its view model and fragment. The view model's loading
 * LiveData drives the progress bar, the activate button's text and whether that button is
 * clickable. The fragment supplies the tracking checkbox's listener and receives activate clicks.
 * Setters and LiveData changes only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and updates only the views whose bits are set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.wellenor.R;
import com.wellenor.fragment.geolocation.GeolocationAgreementFragment;
import com.google.android.material.button.MaterialButton;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ButtonClickListener;
import viewmodel.GeolocationAgreementViewModel;

public class GeolocationAgreementBindingImpl extends GeolocationAgreementBinding implements ButtonClickListener.ClickHandler{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Maps the two views found by id to slots 4 and 5 of the six-slot bindings array; the
        // constructor reads the remaining views from slots 0 to 3.
        sViewsWithIds.put(R.id.alertTV, 4);
        sViewsWithIds.put(R.id.bottom_button, 5);
    }

    private final View.OnClickListener mCallback1;
    /**
     * Bits: 0x1 loading changed, 0x2 view model set, 0x4 fragment set, 0x8 full invalidation.
     * Starting at -1 marks everything as pending.
     */
    private long mDirtyFlags = -1L;

    public GeolocationAgreementBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }

    private GeolocationAgreementBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 1
                , (AppCompatTextView) bindings[4]
                , (RelativeLayout) bindings[5]
                , (ProgressBar) bindings[3]
                , (AppCompatCheckBox) bindings[1]
                , (MaterialButton) bindings[2]
                , (RelativeLayout) bindings[0]
                );
        this.progressBar.setTag(null);
        this.trackingCheckBox.setTag(null);
        this.activateButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Created once, with this binding passed in as its handler and id 1; executeBindings
        // attaches this same instance to the activate button on every loading update.
        mCallback1 = new ButtonClickListener(this, 1);
        invalidateAll();
    }

    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<Boolean> viewModelLoading, int fieldId) {
        // Only field id 0 marks the loading bit; any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((GeolocationAgreementViewModel) variable);
        } else if (28 == variableId) {
            setFragment((com.wellenor.fragment.geolocation.GeolocationAgreementFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(GeolocationAgreementViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setFragment(com.wellenor.fragment.geolocation.GeolocationAgreementFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void onClick(int localFieldId, View view) {
        // Reads the field once into a local, so the check and the call use the same fragment; a
        // click before setFragment has run does nothing.
        com.wellenor.fragment.geolocation.GeolocationAgreementFragment fragment = this.fragment;
        boolean fragmentNull = (fragment) != null;
        if (fragmentNull) {
            fragment.onContinueClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int progressBarVisibility = View.VISIBLE;
        GeolocationAgreementViewModel viewModel = this.viewModel;
        com.wellenor.fragment.geolocation.GeolocationAgreementFragment fragment = this.fragment;
        boolean activateClickable;
        java.lang.String activateText;
        android.widget.CompoundButton.OnCheckedChangeListener fragmentCreateCheckedListener = null;

        // 0xb covers a loading change, a new view model and full invalidation (0x1, 0x2, 0x8).
        if ((dirtyFlags & 0xbL) != 0) {
                LiveData<Boolean> viewModelLoading = null;

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                // Points observer slot 0 at the current view model's loading LiveData, or drops it
                // when there is no view model, so later changes come back through onFieldChange to
                // onLoadingChanged.
                updateLiveDataRegistration(0, viewModelLoading);


                // safeUnbox turns a missing LiveData or a null value into false. Example: true
                // gives the R.string.empty text, a visible progress bar and a non-clickable
                // button; false or null gives the activate_tracking text, a GONE progress bar and
                // a clickable button.
                boolean viewModelLoadingValue = ViewDataBinding.safeUnbox(
                        viewModelLoading != null ? (Boolean) viewModelLoading.getValue() : null);
                if(viewModelLoadingValue) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }

                activateText = activateButton.getResources().getString(
                        viewModelLoadingValue ? R.string.empty : R.string.activate_tracking);
                if (!viewModelLoadingValue) {
                    progressBarVisibility = View.GONE;
                }
                activateClickable = ViewDataBinding.safeUnbox(!viewModelLoadingValue);
        } else {
            activateText = null;
            activateClickable = false;
        }
        // 0xc covers fragment set and full invalidation; with a null fragment the listener stays
        // null, so the checkbox's listener is cleared.
        if ((dirtyFlags & 0xcL) != 0 && fragment != null) {
            // read fragment.createCheckedListener()
            fragmentCreateCheckedListener = fragment.createCheckedListener();
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
            TextViewBindingAdapter.setText(this.activateButton, activateText);
            // Sets the shared click listener and the clickable state together, so the button stops
            // responding while loading.
            ViewBindingAdapter.setOnClick(this.activateButton, mCallback1, activateClickable);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.trackingCheckBox.setOnCheckedChangeListener(fragmentCreateCheckedListener);
        }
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
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than adding to them; 0x8 falls inside both the 0xb and
                // 0xc masks, so the next pass rebinds every bound view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

}
