/*
 * Stand-in for Yandex MapKit, which no registry here serves. It renders no map: it keeps the
 * placemarks, their data and views, and the camera position it is given, so the map screen runs.
 */
package com.yandex.mapkit.map;

import com.yandex.mapkit.Animation;

public class Map {
    public interface CameraCallback {
        void onMoveFinished(boolean completed);
    }

    private final MapObjectCollection mapObjects = new MapObjectCollection();
    private CameraPosition cameraPosition;

    public MapObjectCollection getMapObjects() {
        return mapObjects;
    }

    public void move(CameraPosition position, Animation animation, CameraCallback callback) {
        cameraPosition = position;
        if (callback != null) {
            callback.onMoveFinished(true);
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
