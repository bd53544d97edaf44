/*
 * Answers whether a direct phone call can start now by running three checks in order: the
 * telephony feature, a ready SIM and the CALL_PHONE permission. The first check that fails returns
 * false.
 */
package app.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

/**
 * What the device can do to reach a person: whether it can place a phone call right away.
 */
public final class ConnectionUtils {

    /**
     * The single shared instance; the private constructor stops any other from being made.
     */
    public static final ConnectionUtils INSTANCE = new ConnectionUtils();

    private ConnectionUtils() {
    }

    /**
     * True when the device has telephony, a ready SIM card and the permission to call directly.
     */
    public boolean isCallAvailable(Context context) {
        // The cheapest check runs first; a device without telephony never reaches the service
        // lookup.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return false;
        }

        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any SIM state other than ready, such as absent or PIN-locked, counts as unavailable.
        if (telephony == null || telephony.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return false;
        }

        return ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }
}
