/*
 * Host callbacks that change geolocation state, show messages, or report leaving spectator mode.
 */
package com.wellenor.fragment.geolocation;

public interface GeolocationMapListener {
    void navigate(int state);
    void showMessage(String message);
    void onSpectatorModeLeft();
}
