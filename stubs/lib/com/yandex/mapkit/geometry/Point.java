/*
 * Stand-in for Yandex MapKit, which no registry here serves. It renders no map: it keeps the
 * placemarks, their data and views, and the camera position it is given, so the map screen runs.
 */
package com.yandex.mapkit.geometry;

public class Point {
    private final double latitude;
    private final double longitude;

    public Point(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
