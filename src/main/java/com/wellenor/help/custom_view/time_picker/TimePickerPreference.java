/*
 * Holds an hour and minute that setTime keeps in memory, persists as zero-padded "HH:mm" and shows
 * as the summary. When the preference is bound, onSetInitialValue reads the stored text, or the
 * XML default, parses it and passes it through setTime. Because every change goes through setTime,
 * the fields, the stored value and the summary always agree.
 */
package com.wellenor.help.custom_view.time_picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import java.util.Locale;

/**
 * A time of day, stored as "HH:mm" and shown as the summary. The settings screen opens a
 * picker.TimePickerDialogFragment for it.
 */
public class TimePickerPreference extends DialogPreference {

    private int hour;
    private int minute;

    public TimePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimePickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static String format(int hour, int minute) {
        // Locale.US keeps the digits ASCII on any device; format(7, 5) gives "07:05".
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        persistString(format(hour, minute));
        setSummary(format(hour, minute));
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        // A default that is not a string, including no default at all, falls back to "18:00".
        String value = getPersistedString(defaultValue instanceof String ? (String) defaultValue : "18:00");
        try {
            String[] parts = value.split(":");
            // Any malformed value lands in the catch and resets the time to 18:00. "1830" has no
            // second part and throws an index error, and "ab:cd" fails number parsing. A value of
            // "7:30" is stored back as "07:30".
            setTime(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        } catch (RuntimeException e) {
            setTime(18, 0);
        }
    }
}
