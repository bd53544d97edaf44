/*
 * Keeps the password screen in step with its view model in both directions and forwards taps on
 * the submit button to the fragment. Setters and change callbacks only OR bits into dirtyFlags
 * under the object lock and ask for a rebind. executeBindings later takes and clears those bits
 * and pushes view-model state into the views. Typed text travels back through an inverse listener
 * into the view model. The fragment is never bound to a view; it is looked up only when a click
 * arrives.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.wellenor.R;
import com.wellenor.fragment.geolocation.GeolocationEnterPassFragment;
import com.google.android.material.button.MaterialButton;

/**
 * Binds GeolocationEnterPassViewModel to the password screen and routes the submit click to the fragment.
 * Bits: 0x1 view model, 0x2 fragment, 0x4 full invalidate.
 */
public class GeolocationEnterPassBindingImpl extends GeolocationEnterPassBinding implements callback.ButtonClickListener.ClickHandler  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 4 of the five-entry bindings array is located by this id; the other indexes are
        // filled from the layout's tagged views, whose tags the constructor clears afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_button, 4);
    }
    // pushes the edited text back into the view model
    private InverseBindingListener passwordInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field as a String; with no view model set, the edit is dropped and nothing
            // is stored.
            String text = TextViewBindingAdapter.getTextString(passwordInput);
            viewmodel.GeolocationEnterPassViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setPasswordInput(text);
            }
        }
    };
    private final android.view.View.OnClickListener mCallback2;

    public GeolocationEnterPassBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GeolocationEnterPassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, slot 0, is used, for the view model. The array indexes cast here
        // decide which view each base-class field receives.
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[4]
            , (ProgressBar) bindings[3]
            , (MaterialButton) bindings[2]
            , (AppCompatEditText) bindings[1]
            , (RelativeLayout) bindings[0]
            );
        // Clears the marker tags mapBindings used to find these views before setRootTag attaches
        // this binding to the root.
        this.loadingBar.setTag(null);
        this.submitButton.setTag(null);
        this.passwordInput.setTag(null);
        this.buttonContainer.setTag(null);
        setRootTag(root);
        // Created once, so every rebind reattaches the same listener instance instead of
        // allocating a new one.
        mCallback2 = new callback.ButtonClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x4, so the first pass binds everything and
        // also attaches the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the fragment bit 0x2 on its own, even
            // though no view depends on it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 6 and 29 are the variable ids for the view model and the fragment; any other id returns
        // false so the caller can tell the variable does not belong to this layout.
        if (6 == variableId) {
            setViewModel((viewmodel.GeolocationEnterPassViewModel) variable);
        } else if (29 == variableId) {
            setFragment((GeolocationEnterPassFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed object, registered by setViewModel.
                return onViewModelChanged((viewmodel.GeolocationEnterPassViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(viewmodel.GeolocationEnterPassViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the view model dirty; notifications carrying any other field
            // id return false and request no rebind.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable viewmodel.GeolocationEnterPassViewModel ViewModel) {
        // Registering first moves the slot 0 listener off any previous view model, so only the
        // current one triggers onViewModelChanged.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setFragment(@Nullable GeolocationEnterPassFragment Fragment) {
        // No registration or view update depends on this; onClick reads the field at the moment of
        // the tap, so a fragment set after binding still receives clicks.
        this.mFragment = Fragment;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Copied to a local so a concurrent setFragment cannot swap it between the null check and
        // the call; with no fragment the click is dropped.
        GeolocationEnterPassFragment fragment = this.mFragment;
        if (fragment != null) {
            fragment.onEnterClicked();
        }
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and resets them under the lock, so bits set while the
        // views are being updated survive for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        viewmodel.GeolocationEnterPassViewModel viewModel = this.mViewModel;
        int viewModelLoadingVisibility = 0;
        java.lang.String viewModelPasswordInput;
        java.lang.String submitButtonText;
        boolean submitButtonClickable;

        // Runs on bit 0x1 or 0x4. A null view model is treated as not loading, which gives a null
        // password, the activate_tracking text, a clickable button and a GONE progress bar.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean viewModelIsReady;
            boolean viewModelIsReady1;
            if (viewModel != null) {
                // read viewModel.getPasswordInput()
                viewModelPasswordInput = viewModel.getPasswordInput();
                // read viewModel.isLoading()
                viewModelIsReady = viewModel.isLoading();
                viewModelIsReady1 = viewModel.isLoading();
            } else {
                viewModelPasswordInput = null;
                viewModelIsReady1 = false;
                viewModelIsReady = false;
            }
            if(viewModelIsReady) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(viewModelIsReady1) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // read viewModel.isLoading() ? @string/empty : @string/activate_tracking
            submitButtonText = submitButton.getResources().getString(viewModelIsReady ? R.string.empty : R.string.activate_tracking);
            submitButtonClickable = !viewModelIsReady;
            if (!viewModelIsReady1) {
                // 8 = GONE
                viewModelLoadingVisibility = 8;
            }
        } else {
            // These defaults are never applied, because the view setters below are guarded by the
            // same 0x5 mask.
            viewModelPasswordInput = null;
            submitButtonText = null;
            submitButtonClickable = false;
        }

        if ((dirtyFlags & 0x5L) != 0) {
            this.loadingBar.setVisibility(viewModelLoadingVisibility);
            TextViewBindingAdapter.setText(this.submitButton, submitButtonText);
            // Reattaches mCallback2 and sets clickability in one call, so taps are ignored while
            // loading.
            ViewBindingAdapter.setOnClick(this.submitButton, mCallback2, submitButtonClickable);
            // TextViewBindingAdapter.setText leaves the field alone when its text already matches,
            // so the value echoed back by the inverse listener does not reset the cursor or loop.
            TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordInput);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full invalidate, so one watcher serves every later view model and
            // is not re-added on each change.
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordInputandroidTextAttrChanged);
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4 before any
     * binding pass runs.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
}
