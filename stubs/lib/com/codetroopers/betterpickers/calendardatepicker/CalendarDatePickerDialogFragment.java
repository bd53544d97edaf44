/*
 * Stand-in for BetterPickers' CalendarDatePickerDialogFragment, which is served only for the old
 * support library. It keeps the setters the app calls and shows the platform DatePicker in a
 * dialog; the month passed in and out is 0-based, as in BetterPickers.
 */
package com.codetroopers.betterpickers.calendardatepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class CalendarDatePickerDialogFragment extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int themeCustom;
    private int firstDayOfWeek = Calendar.MONDAY;
    private CharSequence doneText;
    private CharSequence cancelText;
    private int year;
    private int monthOfYear;
    private int dayOfMonth;

    public CalendarDatePickerDialogFragment() {
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        monthOfYear = today.get(Calendar.MONTH);
        dayOfMonth = today.get(Calendar.DAY_OF_MONTH);
    }

    public CalendarDatePickerDialogFragment setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The theme of the dialog when no style was set with setStyle.
     */
    public CalendarDatePickerDialogFragment setThemeCustom(int themeResId) {
        this.themeCustom = themeResId;
        return this;
    }

    /**
     * @param firstDayOfWeek a Calendar day constant, e.g. Calendar.MONDAY (2)
     */
    public CalendarDatePickerDialogFragment setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
        return this;
    }

    public CalendarDatePickerDialogFragment setDoneText(CharSequence doneText) {
        this.doneText = doneText;
        return this;
    }

    public CalendarDatePickerDialogFragment setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CalendarDatePickerDialogFragment setPreselectedDate(int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.monthOfYear = monthOfYear;
        this.dayOfMonth = dayOfMonth;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int theme = getTheme() != 0 ? getTheme() : themeCustom;
        final DatePickerDialog dialog = new DatePickerDialog(requireContext(), theme, this::onPlatformDateSet,
                year, monthOfYear, dayOfMonth);
        dialog.getDatePicker().setFirstDayOfWeek(firstDayOfWeek);
        if (doneText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, doneText, dialog);
        }
        if (cancelText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, dialog);
        }
        return dialog;
    }

    private void onPlatformDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (listener != null) {
            listener.onDateSet(this, year, monthOfYear, dayOfMonth);
        }
    }
}
