/*
 * Base for the app's dialog fragments: it keeps the attaching activity as host from onAttach until
 * onDetach, and in onCreate asks the app component to inject its helper, logger and serviceApi.
 */
package com.wellenor.fragment.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.wellenor.application.EducationApp;
import com.wellenor.help.log.AppLogger;

import api.ServiceApi;

import app.core.AppHelper;

import base.FragmentHost;

public class BaseDialogFragment extends DialogFragment
{
    protected FragmentHost host;

    protected AppHelper helper;
    protected AppLogger logger;
    protected ServiceApi serviceApi;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if the activity does not implement FragmentHost.
        this.host = (FragmentHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);

        EducationApp.getAppComponent().injectDialogFragment(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.host = null;
    }

}
