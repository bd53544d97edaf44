/*
 * Stand-in for Yandex MapKit, which no registry here serves. It renders no map: it keeps the
 * placemarks, their data and views, and the camera position it is given, so the map screen runs.
 */
package com.yandex.mapkit;

import android.content.Context;

public class MapKitFactory {
    private static final MapKitFactory INSTANCE = new MapKitFactory();
    private static String apiKey;
    private static boolean initialized;

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static void initialize(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("MapKitFactory.setApiKey() was not called");
        }
        initialized = true;
    }

    public static MapKitFactory getInstance() {
        if (!initialized) {
            throw new IllegalStateException("MapKitFactory.initialize() was not called");
        }
        return INSTANCE;
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
