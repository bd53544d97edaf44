/*
 * Declares the view references and bindable variables of a password-entry screen. The five views
 * are fixed when the object is built. The view model and fragment start null and are set later
 * through the abstract setters, which a subclass implements to schedule a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.wellenor.fragment.geolocation.GeolocationEnterPassFragment;
import com.google.android.material.button.MaterialButton;

public abstract class GeolocationEnterPassBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final AppCompatEditText passwordInput;
    @NonNull
    public final RelativeLayout buttonContainer;
    /**
     * Both variables are protected so the implementing subclass can read them while binding and
     * when a click arrives.
     */
    protected viewmodel.GeolocationEnterPassViewModel mViewModel;
    protected GeolocationEnterPassFragment mFragment;

    protected GeolocationEnterPassBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout containerLayout, ProgressBar loadingBar, MaterialButton submitButton
        , AppCompatEditText passwordInput, RelativeLayout buttonContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.loadingBar = loadingBar;
        this.submitButton = submitButton;
        this.passwordInput = passwordInput;
        this.buttonContainer = buttonContainer;
    }
    /**
     * Passing null is allowed and clears the variable.
     */
    public abstract void setViewModel(@Nullable viewmodel.GeolocationEnterPassViewModel viewModel);
    public abstract void setFragment(@Nullable GeolocationEnterPassFragment fragment);
}
