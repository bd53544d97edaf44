/*
 * Lazily opens a private preferences file and sets a single boolean flag in it to switch
 * fingerprint login on.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public class BiometricSettings {
    private final Context context;
    private SharedPreferences prefs;

    public BiometricSettings(final Context context) {

        this.context = context;
    }

    public SharedPreferences getPrefs() {

        if (prefs == null)
            prefs = context.getSharedPreferences("biometric_settings", Context.MODE_PRIVATE);

        return prefs;
    }

    /**
     * Writes the flag, loading the preferences through getPrefs first if needed.
     */
    public SharedPreferences enableFingerprintLogin() {

        getPrefs().edit().putBoolean("finger_entering_enable", true).apply();

        // The getPrefs call above has already set this field, so it is not null here.
        return prefs;
    }
}
