/*
 * Asks the user to accept the geolocation tracking agreement before continuing. The checkbox state
 * is kept in the view model through the listener from createCheckedListener. Continue sends the
 * acceptance only when that state is true, shows loading for the length of the request, and asks
 * the host to move to state 1 afterwards. When the box is unchecked, a prompt is shown through the
 * host instead. The host is required to implement GeolocationMapListener, which is checked on
 * attach.
 */
package com.wellenor.fragment.geolocation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.wellenor.R;
import com.wellenor.fragment.base.BaseFragment;

import app.binding.GeolocationAgreementBinding;
import task.BarsTask;
import viewmodel.GeolocationAgreementViewModel;

public class GeolocationAgreementFragment extends BaseFragment {
    private GeolocationAgreementBinding binding;
    private GeolocationAgreementViewModel viewModel;
    private GeolocationMapListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host cannot receive navigation and message callbacks.
        if (!(context instanceof GeolocationMapListener)) throw new IllegalStateException();
        listener = (GeolocationMapListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_geolocation_agreement, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, which is why the request callback checks for null before navigating.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setFragment(this);
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this).get(GeolocationAgreementViewModel.class);
        binding.setViewModel(viewModel);
    }

    public static GeolocationAgreementFragment newInstance() {
        return new GeolocationAgreementFragment();
    }

    /**
     * Each checkbox change is copied into the view model, which Continue reads.
     */
    public CompoundButton.OnCheckedChangeListener createCheckedListener() {
        return this::onAgreementChecked;
    }

    private void onAgreementChecked(CompoundButton buttonView, boolean isChecked) {
        viewModel.trackingChecked.setValue(isChecked);
    }

    public void onContinueClicked() {
        // The value stays null until the box is first toggled, and null is treated the same as
        // unchecked.
        Boolean checked = viewModel.trackingChecked.getValue();
        if (checked != null && checked) {
            apiClient.acceptAgreement(new BarsTask(false, true) {
                @Override
                public void onPreExecute() {
                    viewModel.loading.setValue(true);
                }

                @Override
                public void doInBackground() {
                    // Navigation is skipped when the fragment has already detached.
                    if (listener != null) listener.navigate(1);
                }

                @Override
                public void onFinish() {
                    viewModel.loading.setValue(false);
                }
            }.execute());

        } else {
            listener.showMessage(getString(R.string.confirm_info));
        }
    }
}
