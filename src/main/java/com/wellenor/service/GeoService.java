/*
 * Ties Android's LocationManager to the API client for the life of the service. onCreate injects
 * the client and logger and subscribes this object as the listener. onLocationChanged sends every
 * fix it gets. onDestroy unsubscribes, so no fix arrives after the service stops.
 */
package com.wellenor.service;

import android.app.Service;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.wellenor.application.EducationApp;
import com.wellenor.help.log.AppLogger;

import api.EducationApiClient;
import app.core.AppHelper;
import app.utils.DateUtils;
import task.BarsTask;

/**
 * The service that shares the pupil's location; MainMenu starts it in pupil mode and stops it in
 * parent mode and on logout. It is not bound. While it runs, each position Android's location
 * service reports goes to the geo service (saveCoordinates) with the time it came.
 */
public class GeoService extends Service implements LocationListener {

    EducationApiClient apiClient;
    AppLogger appLogger;

    private LocationManager locationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection comes first, because the catch below already needs appLogger.
        EducationApp.getAppComponent().injectGeoService(this);

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // MainMenu starts the service once coarse or fine location is granted; the best provider
        // among those the permission allows reports at most once a minute.
        try {
            // The true flag limits getBestProvider to enabled providers, and it gives null when
            // none is enabled. The call then throws, the exception is logged, and the service
            // keeps running without updates. A minimum distance of 0 means no distance filter.
            locationManager.requestLocationUpdates(locationManager.getBestProvider(new Criteria(), true), 60000, 0, this);
        } catch (Exception exception) {
            appLogger.logException(getClass().getSimpleName(), AppHelper.getCallerName(), exception);
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // Longitude is passed before latitude. The time sent is when the fix arrived here, not
        // location.getTime(). Each fix gets its own BarsTask.
        apiClient.saveCoordinates(new BarsTask(), String.valueOf(location.getLongitude()),
                String.valueOf(location.getLatitude()), DateUtils.formatDotDateTime(DateUtils.currentTime()));
    }

    @Override
    public void onDestroy() {
        // LocationManager holds the listener, so without this call fixes would keep reaching a
        // destroyed service.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
