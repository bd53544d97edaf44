/*
 * Writes one boolean flag to the private "AppInfo" preferences, taking the context from the
 * service locator on each call. apply() stores the value in memory at once and writes it to disk
 * in the background.
 */
package com.wellenor.fragment.geolocation;

import android.content.Context;

import com.wellenor.application.EducationApp;

import app.di.ContextFactory;

/**
 * Flags of the geolocation screens, kept in the app's preferences ("AppInfo").
 */
public final class Prefs {

    private Prefs() {
    }

    public static void saveBoolean(String key, boolean value) {
        Context context = ContextFactory.create(EducationApp.getServiceLocator()).get();
        context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
