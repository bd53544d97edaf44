/*
 * Base binding type for the geolocation agreement screen, keeping typed references to its six
 * views and the view model and fragment that a subclass binds. A subclass passes the views in
 * through the constructor and implements the two setters that store the variables.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.wellenor.fragment.geolocation.GeolocationAgreementFragment;
import com.google.android.material.button.MaterialButton;

import viewmodel.GeolocationAgreementViewModel;

public abstract class GeolocationAgreementBinding extends ViewDataBinding {
    public final AppCompatTextView alertText;
    public final RelativeLayout bottomButtonContainer;
    public final MaterialButton activateButton;
    public final AppCompatCheckBox trackingCheckBox;
    public final RelativeLayout rootLayout;
    public final ProgressBar progressBar;
    protected GeolocationAgreementViewModel viewModel;
    protected GeolocationAgreementFragment fragment;

    /**
     * Views arrive by position, in an order that differs from the field order. The two
     * RelativeLayout parameters can be swapped without a compile error, so callers must keep this
     * exact order.
     */
    protected GeolocationAgreementBinding(Object bindingComponent, View root, int localFieldCount,
            AppCompatTextView alertText, RelativeLayout bottomButtonContainer,
            ProgressBar progressBar, AppCompatCheckBox trackingCB, MaterialButton activate,
            RelativeLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.alertText = alertText;
        this.bottomButtonContainer = bottomButtonContainer;
        this.progressBar = progressBar;
        this.trackingCheckBox = trackingCB;
        this.activateButton = activate;
        this.rootLayout = rootLayout;
    }

    public abstract void setViewModel(GeolocationAgreementViewModel viewModel);

    public abstract void setFragment(GeolocationAgreementFragment fragment);
}
