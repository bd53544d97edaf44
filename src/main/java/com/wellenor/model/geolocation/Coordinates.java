/*
 * Holds the last reported position as one stored string, plus the latitude and longitude split out
 * of it once JSON parsing completes.
 */
package com.wellenor.model.geolocation;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bluelinelabs.logansquare.annotation.OnJsonParseComplete;

import java.io.Serializable;

@JsonObject
public class Coordinates implements Serializable {
    @JsonField
    String lastCoords;
    @JsonField
    String lastDateFix;

    String latitude;
    String longitude;

    public String getLastCoords() {
        return lastCoords;
    }

    public String getLastDateFix() {
        return lastDateFix;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    @OnJsonParseComplete
    void splitCoordinates() {
        // For "12.5;45.1", latitude becomes "12.5" and longitude "45.1". A value without ';' sets
        // latitude to the whole string and leaves longitude null, and a null lastCoords leaves
        // both null; either exception is only printed.
        try {
            String[] coords = lastCoords.split(";");
            latitude = coords[0];
            longitude = coords[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
