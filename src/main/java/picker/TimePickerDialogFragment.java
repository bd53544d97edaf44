/*
 * Shows a 24-hour TimePicker as a preference dialog. newInstance puts the preference key in the
 * arguments, where PreferenceDialogFragmentCompat finds the preference. onCreateDialogView builds
 * the picker, onBindDialogView loads the preference's hour and minute into it, and onDialogClosed
 * reads them back. The picker field is written in onCreateDialogView and read in the two later
 * steps, so those steps rely on that order. A chosen time is stored only when the preference's
 * change listener accepts the formatted value, but the listener is told on every OK either way.
 */
package picker;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.wellenor.help.custom_view.time_picker.TimePickerPreference;

/**
 * The dialog of a TimePickerPreference: a 24-hour time picker. OK stores the time in the
 * preference and tells the listener.
 */
public class TimePickerDialogFragment extends PreferenceDialogFragmentCompat {

    private TimePicker timePicker;
    /**
     * Optional; while it is null, only a target fragment that implements TimePickerListener is
     * told.
     */
    private TimePickerListener listener;

    public static TimePickerDialogFragment newInstance(String key) {
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        // Capacity 1 for the single argument; ARG_KEY is the argument the base class reads to look
        // up the preference.
        Bundle args = new Bundle(1);
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(TimePickerListener listener) {
        this.listener = listener;
    }

    @Override
    protected View onCreateDialogView(Context context) {
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        return timePicker;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        TimePickerPreference preference = (TimePickerPreference) getPreference();
        // setHour and setMinute exist from API 23 (M); older versions only have setCurrentHour and
        // setCurrentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(preference.getHour());
            timePicker.setMinute(preference.getMinute());
        } else {
            timePicker.setCurrentHour(preference.getHour());
            timePicker.setCurrentMinute(preference.getMinute());
        }
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        // Cancel or dismiss leaves both the preference and the listener untouched.
        if (!positiveResult) {
            return;
        }

        int hour = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? timePicker.getHour() : timePicker.getCurrentHour();
        int minute = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? timePicker.getMinute() : timePicker.getCurrentMinute();

        TimePickerPreference preference = (TimePickerPreference) getPreference();
        // The change listener sees the value in the preference's own format; if it returns false,
        // the old time stays.
        if (preference.callChangeListener(TimePickerPreference.format(hour, minute))) {
            preference.setTime(hour, minute);
        }

        // After a re-creation the listener is gone; the target fragment then takes its place.
        Fragment target = getTargetFragment();
        if (listener == null && target instanceof TimePickerListener) {
            listener = (TimePickerListener) target;
        }
        if (listener != null) {
            listener.onTimePicked();
        }
    }
}
