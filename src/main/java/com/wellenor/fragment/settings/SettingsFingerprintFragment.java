/*
 * Settings screen with a single switch that turns fingerprint sign-in on or off.
 * onCreatePreferences inflates the preference XML, opens BiometricSettings and only then binds the
 * switch, because binding reads the store. The switch starts from the stored flag, and each click
 * writes its new state back under the same key.
 */
package com.wellenor.fragment.settings;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.wellenor.R;

import app.core.BiometricSettings;

public class SettingsFingerprintFragment extends PreferenceFragmentCompat {

    private BiometricSettings preferenceStore;

    /**
     * Returns true so the click counts as handled; the second argument is not used.
     */
    private boolean onFingerprintToggled(SwitchPreferenceCompat preference, Preference preferenceNew) {
        saveFingerprintState(preference);

        return true;
    }

    /**
     * Возвращает экземпляр фрагмента
     * @return Фрагмент
     */
    public static SettingsFingerprintFragment newInstance() {
        return new SettingsFingerprintFragment();
    }

    private void bindFingerprintPreference() {
        final SwitchPreferenceCompat preference = findPreference("finger_entering_enable");

        if (preference != null) {
            // Shows the flag the PIN screen reads, which it may have set on by itself.
            preference.setChecked(preferenceStore.getPrefs().getBoolean("finger_entering_enable", false));
            preference.setOnPreferenceClickListener(preference1 -> SettingsFingerprintFragment.this.onFingerprintToggled(
                preference, preference1)
            );
        }
    }

    /**
     * Сохраняем состояние Fingerprint Authentication
     * @param preference Класс Switch Preference
     */
    private void saveFingerprintState(SwitchPreferenceCompat preference) {
        // By the time the click listener runs, the switch has already toggled, so isChecked is the
        // new state; apply writes it asynchronously.
        preferenceStore.getPrefs().edit().putBoolean(
                "finger_entering_enable",
                preference.isChecked()
        ).apply();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onPreferenceTreeClick(@NonNull Preference preference) {
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preference_finger);

        // Must exist before bindFingerprintPreference, which reads the stored flag from it.
        preferenceStore = new BiometricSettings(requireActivity());

        setHasOptionsMenu(true);
        bindFingerprintPreference();
    }
}
