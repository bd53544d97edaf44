/*
 * The callback carries no time; when accepted, the new time is already in the preference.
 */
package picker;

/**
 * Told when the user has chosen a new time in a TimePickerDialogFragment.
 */
public interface TimePickerListener {
    void onTimePicked();
}
