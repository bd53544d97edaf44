package com.wellenor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.wellenor.application.EducationApp;
import com.wellenor.help.log.AppLogger;

import api.EducationApiClient;

/**
 * The service that shares the pupil's location; MainMenu starts it in pupil mode and stops it in
 * parent mode and on logout. It is not bound.
 */
public class GeoService extends Service {

    EducationApiClient apiClient;
    AppLogger appLogger;

    @Override
    public void onCreate() {
        super.onCreate();
        EducationApp.getAppComponent().injectGeoService(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
