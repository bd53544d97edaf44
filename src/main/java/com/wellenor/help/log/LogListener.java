/*
 * Ties screen-view logging to a BaseFragment. attachTo builds the listener, lets the app component
 * fill its fields and registers it on the fragment's lifecycle. From then on, each resume logs the
 * fragment's simple class name together with "parent" or "pupil". The listener removes itself when
 * the lifecycle reaches destroy.
 */
package com.wellenor.help.log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.wellenor.application.EducationApp;
import com.wellenor.fragment.base.BaseFragment;

import api.EducationApiClient;

/**
 * Follows a screen's lifecycle and logs a screen view each time it comes to the front, with the
 * mode (parent or pupil) the app is in.
 */
public class LogListener implements DefaultLifecycleObserver {

    AppLogger appLogger;
    EducationApiClient apiClient;

    private final BaseFragment fragment;

    private LogListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public static LogListener attachTo(BaseFragment fragment) {
        LogListener listener = new LogListener(fragment);
        // Injection comes before addObserver because registering on a lifecycle that is already
        // resumed delivers onResume at once, and onResume needs both fields.
        EducationApp.getAppComponent().injectLogListener(listener);
        fragment.getLifecycle().addObserver(listener);
        return listener;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Runs on every resume, so coming back to the screen from another screen or from the
        // background logs it again.
        appLogger.logScreenView(fragment.getSimpleClassName(), apiClient.isParentMode() ? "parent" : "pupil");
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
    }
}
