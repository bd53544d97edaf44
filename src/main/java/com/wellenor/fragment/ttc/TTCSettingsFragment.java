/*
 * Settings screen for the transit card notification: a bill threshold text preference, an on/off
 * switch and time picker preferences shown in a custom dialog. Turning the switch or picking a
 * time reschedules a single unique WorkManager job named ttc_notification. The job is replaced
 * when notifications are enabled and cancelled when they are disabled. Stored values are read
 * through NotificationHelper's preferences.
 */
package com.wellenor.fragment.ttc;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.EditText;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

import com.wellenor.R;
import com.wellenor.help.custom_view.time_picker.TimePickerPreference;

import notification.NotificationHelper;

import picker.TimePickerDialogFragment;
import picker.TimePickerListener;

public class TTCSettingsFragment extends PreferenceFragmentCompat implements TimePickerListener {

    private NotificationHelper preferenceHelper;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hides the items of this group in the options menu while this screen is shown.
        menu.setGroupVisible(R.id.ttc_menu_group, false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preference_ttc);

        preferenceHelper = new NotificationHelper();

        setHasOptionsMenu(true);

        bindPreferences();
    }

    private String formatBalance(String balance) {
        // For example "250" becomes "250" followed by a space and the currency sign.
        return String.format("%s \u20BD", balance);
    }

    private void configureBillInput(EditText editText) {
        // Digits only, with the cursor placed after the existing value.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Changing the Editable here calls the watcher again, so each rule runs once more
                // on the corrected text. An emptied field becomes "0", and a leading zero is
                // dropped once more digits exist, so "07" becomes "7".
                if (editable.length() == 0) {
                    editable.append("0");
                }

                if (editable.length() > 1 && editable.toString().startsWith("0")) {
                    editable.delete(0, 1);
                }

                // Keeps at most five characters by deleting the sixth; typing a digit after
                // "12345" gives "12345" back.
                if (editable.length() > 5) {
                    editable.delete(5, 6);
                }
            }
        });
    }

    private boolean onBillPreferenceChanged(Preference pref, Object newValue) {
        int bill = 0;
        try {
            // A null or non-numeric value leaves bill at 0, so the summary shows 0.
            bill = Integer.parseInt((String) newValue);
        } catch (Exception e) {
        }
        pref.setSummary(formatBalance(String.valueOf(bill)));
        // Returning true lets the preference store the new value.
        return true;
    }

    private boolean onNotificationToggled(Preference pref) {
        // The switch stores its new state before this click listener runs, so
        // updateNotificationWork reads the value just toggled.
        updateNotificationWork();
        return true;
    }

    /**
     * Creates a new instance of the {@link TTCSettingsFragment}
     *
     * @return A new instance
     */
    public static TTCSettingsFragment newInstance() {
        return new TTCSettingsFragment();
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        return super.onPreferenceTreeClick(preference);
    }

    private void bindPreferences() {
        EditTextPreference notificationPreference = findPreference("ttc_notification_bill");
        if (notificationPreference != null) {
            notificationPreference.setOnBindEditTextListener(this::configureBillInput);
            // The summary starts from the stored threshold and is empty when none has been saved.
            notificationPreference.setSummary(formatBalance(preferenceHelper.getPreferences().getString("ttc_notification_bill", "")));
            notificationPreference.setOnPreferenceChangeListener(this::onBillPreferenceChanged);
        }

        SwitchPreferenceCompat enablePreference = findPreference("ttc_notification_enable");
        if (enablePreference != null) {
            enablePreference.setOnPreferenceClickListener(this::onNotificationToggled);
        }
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        TimePickerDialogFragment dialogFragment = null;
        // Only a TimePickerPreference gets the custom dialog, opened for its key and reporting
        // back to this fragment's onTimePicked.
        if (preference instanceof TimePickerPreference) {
            dialogFragment = TimePickerDialogFragment.newInstance(preference.getKey());
            dialogFragment.setListener(this);
        }

        // If it was one of our custom DialogPreferences show the dialog...
        if (dialogFragment != null) {
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.show(getParentFragmentManager(), "TimePicker");
        }
        // Could not be handled here. Pass up to super.
        else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    private void updateNotificationWork() {
        if (preferenceHelper.getPreferences().getBoolean("ttc_notification_enable", false)) {
            // REPLACE drops any pending request with the same name, so at most one notification
            // job is queued.
            WorkManager.getInstance(requireContext()).enqueueUniqueWork("ttc_notification", ExistingWorkPolicy.REPLACE, preferenceHelper.buildWorkRequest());
        } else {
            WorkManager.getInstance(requireContext()).cancelUniqueWork("ttc_notification");
        }
    }

    @Override
    public void onTimePicked() {
        // Cancelling first removes any queued job, even when notifications are now off; if they
        // are on, a fresh request is then enqueued.
        WorkManager.getInstance(requireContext()).cancelUniqueWork("ttc_notification");
        updateNotificationWork();
    }
}
