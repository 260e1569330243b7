/*
 * Lets the user change the time of day of a given instant and returns the result to the hosting
 * activity. newInstance stores the start time in the arguments. onCreateDialog reads it into a
 * calendar and opens the platform time picker at that hour and minute, in the device's 12- or
 * 24-hour style. onTimeSet writes the pick into that calendar and passes it to the listener that
 * onAttach takes from the activity.
 */
package org.jalrovia.eventcounter.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerDialogFragment extends DialogFragment
        implements TimePickerDialog.OnTimeSetListener {

    public interface TimePickerDialogListener {
        public void onTimeSet(Calendar calendar);
    }

    TimePickerDialogListener mListener;

    private Calendar calendar;

    /**
     * The time goes in the arguments bundle, which the fragment keeps when the system re-creates
     * it.
     */
    public static TimePickerDialogFragment newInstance(long timeInMillis) {
        TimePickerDialogFragment timePickerDialogFragment = new TimePickerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("timeInMillis", timeInMillis);
        timePickerDialogFragment.setArguments(bundle);
        return timePickerDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        long timeInMillis = getArguments().getLong("timeInMillis");
        // Kept in a field because onTimeSet reuses it to keep the date.
        calendar = new GregorianCalendar();
        calendar.setTimeInMillis(timeInMillis);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        // The picker only yields a time, so the date comes from the initial time; the picked
        // minute starts at its first second.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The listener receives this fragment's own calendar, not a copy: starting at 09:41:27 and
        // picking 18:05 gives 18:05:00 on the same day.
        mListener.onTimeSet(calendar);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The hosting activity must implement TimePickerDialogListener.
            mListener = (TimePickerDialogListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with the activity's name, so the error says which host lacks the interface.
            throw new ClassCastException(activity.toString() + " must implement TimePickerDialogListener");
        }
    }
}
