/*
 * Shows a date picker that starts at a given instant and hands back a Calendar with the picked day
 * but the original time of day. newInstance stores the instant in the fragment arguments.
 * onCreateDialog reads it back into the shared calendar field, and onDateSet later merges the
 * picked year, month and day into that same calendar before calling the listener. The listener
 * comes from the host activity in onAttach, or from the setter.
 */
package org.jalrovia.eventcounter.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePickerDialogFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    public interface DatePickerDialogListener {
        public void onDateSet(Calendar calendar);
    }

    DatePickerDialogListener mListener;

    private Calendar calendar;

    /**
     * Keeping the instant in the arguments bundle lets the framework restore it when it re-creates
     * the fragment.
     */
    public static DatePickerDialogFragment newInstance(long timeInMillis) {
        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("timeInMillis", timeInMillis);
        datePickerDialogFragment.setArguments(bundle);
        return datePickerDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The calendar built here is the one onDateSet edits, so onDateSet depends on this method
        // having run first.
        long timeInMillis = getArguments().getLong("timeInMillis");
        calendar = new GregorianCalendar();
        calendar.setTimeInMillis(timeInMillis);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, and so is the DatePickerDialog month, so the value passes
        // through unchanged.
        int day = calendar.get(Calendar.DATE);
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // Hour and minute come from the starting instant: if it was 14:30 and the user picks
        // another day, the result is that day at 14:30. Calendar.set with five arguments leaves
        // seconds and milliseconds as they were.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        calendar.set(year, month, day, hour, minute);
        // The listener receives the fragment's own Calendar instance, not a separate one.
        mListener.onDateSet(calendar);
    }

    /**
     * Any listener set before the fragment is attached is replaced when onAttach assigns the host
     * activity.
     */
    public void setDatePickerDialogListener(
        DatePickerDialogListener datePickerDialogListener) {
        mListener = datePickerDialogListener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement DatePickerDialogListener; if it does not, the cast
        // fails and is rethrown with a message naming the activity.
        try {
            mListener = (DatePickerDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DatePickerDialogListener");
        }
    }
}
