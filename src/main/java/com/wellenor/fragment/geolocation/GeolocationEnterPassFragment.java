/*
 * Lets the user enter a password to turn on spectator mode. Enter sends the typed text when the
 * field is not empty and logs the attempt. On success it stores the "enterGeo" flag as true and
 * asks the host to move to state 2. An empty field shows an error message through the host
 * instead. The host must implement GeolocationMapListener, which is checked on attach.
 */
package com.wellenor.fragment.geolocation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.wellenor.R;
import com.wellenor.fragment.base.BaseFragment;

import app.binding.GeolocationEnterPassBinding;
import task.BarsTask;
import viewmodel.GeolocationEnterPassViewModel;

public class GeolocationEnterPassFragment extends BaseFragment {
    private GeolocationEnterPassBinding binding;
    private GeolocationEnterPassViewModel viewModel;
    private GeolocationMapListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host lacks the geolocation callbacks.
        if (!(context instanceof GeolocationMapListener)) throw new IllegalStateException();
        listener = (GeolocationMapListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_geolocation_enter_pass, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setFragment(this);
        // Built directly rather than through ViewModelProvider, so a fresh view model, with fresh
        // loading and hint state, comes with each view creation.
        viewModel = new GeolocationEnterPassViewModel(host);
        binding.setViewModel(viewModel);
        initViewModelState();
    }

    public static GeolocationEnterPassFragment newInstance() {
        return new GeolocationEnterPassFragment();
    }

    private void initViewModelState() {
        viewModel.setHint(" ", "");
    }

    public void onEnterClicked() {
        // Only a zero-length field is rejected; a field holding just spaces is sent.
        if (!binding.passwordInput.getText().toString().isEmpty()) {
            apiClient.enterSpectatorMode(new BarsTask(false, true) {
                @Override
                public void onPreExecute() {
                    viewModel.setLoading(true);
                    // The debug line and the analytics event are both recorded before the request
                    // runs.
                    logger.debug(getCanonicalClassName(), "Try to enter spectator mode");
                    logger.logEvent("Enter spectator mode", "");
                }

                @Override
                public void doInBackground() {
                    // The flag is saved before the null check, so it is stored even when
                    // navigation is skipped.
                    Prefs.saveBoolean("enterGeo", true);
                    // Spectator mode is on even when the screen was left before the answer.
                    if (listener != null) listener.navigate(2);
                }

                @Override
                public void onFinish() {
                    // Loading is cleared in onFinish.
                    viewModel.setLoading(false);
                }
            }.execute(), binding.passwordInput.getText().toString());
        } else {
            listener.showMessage(getString(R.string.error_empty_field));
        }
    }
}
