/*
 * Stand-in for Yandex MapKit, which no registry here serves. It renders no map: it keeps the
 * placemarks, their data and views, and the camera position it is given, so the map screen runs.
 */
package com.yandex.mapkit;

public class Animation {
    public enum Type { SMOOTH, LINEAR }

    public Animation(Type type, float duration) {
    }
}
