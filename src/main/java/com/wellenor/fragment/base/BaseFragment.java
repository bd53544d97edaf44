/*
 * Base fragment that keeps its activity as host between attach and detach. In onCreate it has the
 * app component inject its shared services, then attaches a log listener to itself. Its two name
 * getters read the runtime class, so a subclass reports its own name, not BaseFragment's.
 */
package com.wellenor.fragment.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.wellenor.application.EducationApp;
import com.wellenor.help.log.LogListener;

import api.EducationApiClient;
import api.ServiceApi;

import app.core.AppHelper;
import app.core.EsiaSessionStore;
import app.utils.CacheStore;

import com.wellenor.help.log.AppLogger;

import base.FragmentHost;

public class BaseFragment extends Fragment
{
    public FragmentHost host;

    public ServiceApi serviceApi;
    protected AppLogger logger;
    protected AppHelper helper;
    protected EsiaSessionStore session;
    protected CacheStore cacheStore;
    protected EducationApiClient apiClient;

    private LogListener logListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if the activity does not implement FragmentHost.
        this.host = (FragmentHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);

        EducationApp.getAppComponent().injectFragment(this);
        logListener = LogListener.attachTo(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.host = null;
    }

    public String getCanonicalClassName() {
        // Returns null for anonymous or local subclasses, which have no canonical name.
        return getClass().getCanonicalName();
    }

    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

}
