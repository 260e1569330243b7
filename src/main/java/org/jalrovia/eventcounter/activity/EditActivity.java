/*
 * Lets the user create or edit one counted event: its title, its date and time in a chosen time
 * zone, and its labels, with an ad view shown only when Play services are available. onCreate
 * builds a time-zone spinner sorted by offset, opens the data source, and fills the form either
 * from a stored event (when the intent has extras) or from the current moment. The spinner and the
 * date and time picker callbacks all update the shared eventCalendar and eventTimeZone, and apply
 * saves them with the title when Save is tapped. Labels are written to the database as soon as
 * they are added or removed, apart from apply, so Discard does not undo label changes.
 */
package org.jalrovia.eventcounter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.jalrovia.android.apps.eventcounterwidget.R;
import org.jalrovia.eventcounter.dao.EventCounterDataSource;
import org.jalrovia.eventcounter.dao.EventData;
import org.jalrovia.eventcounter.dao.EventLabelData;
import org.jalrovia.eventcounter.dao.LabelData;
import org.jalrovia.eventcounter.dao.TimeZoneData;
import org.jalrovia.eventcounter.fragments.DatePickerDialogFragment;
import org.jalrovia.eventcounter.fragments.LabelPickerDialogFragment;
import org.jalrovia.eventcounter.fragments.TimePickerDialogFragment;
import org.jalrovia.eventcounter.utility.CountTimeUtils;
import org.jalrovia.eventcounter.view.FlowLayout;
import org.jalrovia.eventcounter.view.ImageTextButton;

public class EditActivity extends SherlockFragmentActivity implements
        DatePickerDialogFragment.DatePickerDialogListener, TimePickerDialogFragment.TimePickerDialogListener, LabelPickerDialogFragment.LabelPickerDialogFragmentCallback {
    // Member variable
    private boolean isNewEvent = false;
    /**
     * Loaded only when editing, and used by apply to copy the stored row id; it stays null for a
     * new event.
     */
    private EventData mEventData;
    /**
     * Random for a new event, the stored uuid when editing; every label query and write is keyed
     * on it, so it must be set before any label call.
     */
    private String event_uuid;
    /**
     * Holds the event's instant with its time zone set to eventTimeZone, so its calendar fields
     * read as wall-clock time in the event's zone.
     */
    private Calendar eventCalendar;
    private TimeZone eventTimeZone;
    private SimpleDateFormat eventSimpleDateFormat;
    /**
     * ID of the zone picked in the spinner; eventTimeZone is rebuilt from it.
     */
    private String eventTimeZoneValue;
    // Member UI variables
    private Spinner timeZoneSpinner;
    /**
     * Sorted by raw offset; spinner position i maps to entry i of this list.
     */
    private ArrayList<TimeZoneData> timeZoneDataArrayList;
    private EditText eventTitleEditText;
    private Button dateButton;
    private Button timeButton;
    /**
     * An int field, so it starts at 0 and stays 0 when no list entry matches the zone being looked
     * for.
     */
    private int indexOfTimeZone;
    private EventCounterDataSource eventCounterDataSource;
    private AutoCompleteTextView autoCompleteTextView;
    private LayoutInflater inflater;
    /**
     * One instance made in onCreate and shown again on each tap of the label add button.
     */
    private LabelPickerDialogFragment dialogFragment;
    /**
     * Overwritten from the database by both label_is_exist and label_update.
     */
    private List<EventLabelData> eventLabelDataList;

    // Ads
    private AdView adView;

    /**
     * Ads are set up only when Play services are available, and adView is assigned only in that
     * case, so every later adView call tests adView for null.
     */
    private boolean checkPlayServices() {
        // Returns true only for SUCCESS; any other status code leaves ads off.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Closes the data source opened in onCreate.
        eventCounterDataSource.close();
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    private void apply() {
        // If the title is empty, the data won't be saved.
        if (eventTitleEditText.getText().length() == 0) {
            finish();
        } else {
            // The date is stored as a string formatted in the event's own zone, together with that
            // zone's ID, so the wall-clock time can be rebuilt later.
            EventData eventData = new EventData(this.event_uuid, eventTitleEditText.getText().toString(), CountTimeUtils.getTimeZoneDateString(eventTimeZone, eventCalendar.getTime()), eventTimeZone.getID());

            if (isNewEvent) {
                eventCounterDataSource.createEventData(eventData);
            } else {
                // Copies the stored row id so the update replaces the same record rather than
                // adding one.
                eventData.setId(mEventData.getId());
                eventCounterDataSource.updateEventData(eventData);
            }

            // Update the widget using broadcast method
            Intent widgetUpdate = new Intent("EVENT_COUNTER_WIDGET_UPDATE");
            // Sent after both create and update, so the widget reloads either way.
            this.sendBroadcast(widgetUpdate);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // UI configuration
        setTheme(HomeActivity.THEME);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        final String[] timeZoneValues = getResources().getStringArray(R.array.timezone_values);
        final String[] timeZoneLabels = getResources().getStringArray(R.array.timezone_labels);

        // Kept for label_update, which inflates one label button per attached label.
        inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        ImageTextButton discardButton = (ImageTextButton) findViewById(R.id.discard_button);
        ImageTextButton saveButton = (ImageTextButton) findViewById(R.id.save_button);

        discardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apply();
                // Hides the keyboard opened by the title field before the activity closes.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(eventTitleEditText.getWindowToken(), 0);

                finish();
            }
        });


        eventTitleEditText = (EditText) findViewById(R.id.title);
        dateButton = (Button) findViewById(R.id.when_date_button);
        timeButton = (Button) findViewById(R.id.when_time_button);
        timeZoneSpinner = (Spinner) findViewById(R.id.time_zone_spinner);

        // Initialize Spinner values
        timeZoneDataArrayList = new ArrayList<TimeZoneData>();

        // Each time zone keeps its raw offset (in milliseconds) for sorting.
        for (int i = 0; i < timeZoneValues.length; i++) {
            // The values and labels arrays are read as parallel arrays, so timezone_labels must
            // have at least as many entries as timezone_values, and entry i of each must describe
            // the same zone.
            TimeZoneData timeZoneData = new TimeZoneData(timeZoneValues[i], timeZoneLabels[i], TimeZone.getTimeZone(timeZoneValues[i]).getRawOffset());
            timeZoneDataArrayList.add(timeZoneData);
        }

        Collections.sort(timeZoneDataArrayList, new Comparator<TimeZoneData>() {
            @Override
            public int compare(TimeZoneData timeZoneData1, TimeZoneData timeZoneData2) {
                // Ascending by raw offset, which leaves out daylight saving, so a UTC-5 zone
                // (-18000000 ms) sorts before UTC (0). Comparing boxed Integers avoids the
                // overflow a subtraction could hit, and Collections.sort is stable, so zones with
                // equal offsets keep their resource order.
                return Integer.valueOf(timeZoneData1.getOffsetInMillis()).compareTo(Integer.valueOf(timeZoneData2.getOffsetInMillis()));
            }
        });

        String[] timeZoneInfos = new String[timeZoneDataArrayList.size()];

        for (int i = 0; i < timeZoneDataArrayList.size(); i++) {
            // Built in the sorted order, so the adapter positions match the list indexes.
            timeZoneInfos[i] = timeZoneDataArrayList.get(i).getTimeZoneInfo();
        }

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_dropdown_item, timeZoneInfos);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeZoneSpinner.setAdapter(adapter);
        timeZoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner position i is index i of the sorted timeZoneDataArrayList, because
                // timeZoneInfos was built in that order. This also fires for the selection made
                // in onCreate, so eventCalendar must already be set by then.
                eventTimeZoneValue = timeZoneDataArrayList.get(i).getID();
                eventTimeZone = TimeZone.getTimeZone(eventTimeZoneValue);
                // setTimeZone keeps the same instant and changes only how it reads, so 12:00 in
                // UTC becomes 21:00 once a UTC+9 zone is picked; both buttons are redrawn to show
                // that.
                eventCalendar.setTimeZone(eventTimeZone);

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd, EE");
                dateFormat.setTimeZone(eventTimeZone);
                dateButton.setText(dateFormat.format(eventCalendar.getTime()));

                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                timeFormat.setTimeZone(eventTimeZone);
                timeButton.setText(timeFormat.format(eventCalendar.getTime()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Configure Autocomplete label value
        eventCounterDataSource = new EventCounterDataSource(this);
        // Opened here and closed in onDestroy; every data-source call in this activity relies on
        // it being open.
        eventCounterDataSource.open();

        List<LabelData> labelDataList = eventCounterDataSource.getAllLabelData();

        ArrayList<String> labelsArrayList = new ArrayList<String>();

        for (int i = 0; i < labelDataList.size(); i++) {
            labelsArrayList.add(labelDataList.get(i).getName());
        }

        ArrayAdapter<String> labelsArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labelsArrayList);

        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autocomplete_label);
        autoCompleteTextView.setAdapter(labelsArrayAdapter);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // simple_list_item_1 rows show their text in android.R.id.text1, so the picked
                // label name is read from the clicked row.
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                add_label(tv.getText().toString());
            }
        });

        dialogFragment = LabelPickerDialogFragment.newInstance();
        dialogFragment.setLabelPickerDialogFragmentCallback(this);

        ImageButton labelAddButton = (ImageButton) findViewById(R.id.label_add);
        labelAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.show(getSupportFragmentManager(), "Pick Up");
            }
        });

        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker starts from the event's current instant; the result comes back
                // through onDateSet.
                DialogFragment newFragment = DatePickerDialogFragment.newInstance(eventCalendar.getTimeInMillis());
                newFragment.show(getSupportFragmentManager(), "datePicker");
            }
        });

        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result comes back through onTimeSet.
                DialogFragment newFragment = TimePickerDialogFragment.newInstance(eventCalendar.getTimeInMillis());
                newFragment.show(getSupportFragmentManager(), "timePicker");
            }
        });

        Bundle extras = getIntent().getExtras();

        // Any extras at all mean edit mode, and edit mode expects a "uuid" extra naming a stored
        // event.
        if (extras == null) {
            isNewEvent = true;
        }

        if (extras != null) {
            // Editing an existing event
            mEventData = eventCounterDataSource.getEventData(extras.getString("uuid"));
            event_uuid = mEventData.getUuid();

            String event_title = mEventData.getName();
            eventTimeZone = TimeZone.getTimeZone(mEventData.getTimeZone());
            // The calendar is rebuilt from the stored date string read in the stored zone.
            eventCalendar = CountTimeUtils.getTimeZoneCalendar(eventTimeZone, mEventData.getDate());

            String defaultTimeZone = eventTimeZone.getID();

            for (int i = 0; i < timeZoneDataArrayList.size(); i++) {
                // The last match wins; if the stored zone is missing from the list, the index
                // stays 0 and the first, lowest-offset entry is selected.
                if (defaultTimeZone.equals(timeZoneDataArrayList.get(i).getID())) {
                    indexOfTimeZone = i;
                }
            }

            // The selection listener fires with this position, which requires eventCalendar to be
            // set above.
            timeZoneSpinner.setSelection(indexOfTimeZone);

            eventTitleEditText.setText(event_title);

            eventSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd, EE");
            eventSimpleDateFormat.setTimeZone(eventTimeZone);
            dateButton.setText(eventSimpleDateFormat.format(eventCalendar.getTime()));

            eventSimpleDateFormat = new SimpleDateFormat("HH:mm");
            eventSimpleDateFormat.setTimeZone(eventTimeZone);
            timeButton.setText(eventSimpleDateFormat.format(eventCalendar.getTime()));

            // Shows the labels already stored for this event.
            label_update();// Update label view
        } else {
            event_uuid = UUID.randomUUID().toString();

            // Starts at the current moment in the device's default zone.
            eventCalendar = GregorianCalendar.getInstance();
            eventTimeZone = TimeZone.getDefault();

            String defaultTimeZone = TimeZone.getDefault().getID();

            for (int i = 0; i < timeZoneDataArrayList.size(); i++) {
                if (defaultTimeZone.equals(timeZoneDataArrayList.get(i).getID())) {
                    indexOfTimeZone = i;
                }
            }

            // The zone is taken from the list entry rather than the device, so if the device zone
            // is not listed, entry 0 is used for display.
            eventTimeZoneValue = timeZoneDataArrayList.get(indexOfTimeZone).getID();
            eventTimeZone = TimeZone.getTimeZone(eventTimeZoneValue);
            timeZoneSpinner.setSelection(indexOfTimeZone);

            eventSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd, EE");
            eventSimpleDateFormat.setTimeZone(eventTimeZone);
            dateButton.setText(eventSimpleDateFormat.format(eventCalendar.getTime()));

            eventSimpleDateFormat = new SimpleDateFormat("HH:mm");
            eventSimpleDateFormat.setTimeZone(eventTimeZone);
            timeButton.setText(eventSimpleDateFormat.format(eventCalendar.getTime()));
        }

        if (checkPlayServices()) {
            // Retrieve adView for ads
            adView = (AdView) findViewById(R.id.adView);
            // Runs only when checkPlayServices succeeded, so adView stays null otherwise.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    private boolean label_is_exist(String str) {
        boolean exist = false;

        // Reloads the labels from the database on every call and refreshes the shared list as a
        // side effect; the name match is exact and case-sensitive.
        eventLabelDataList = eventCounterDataSource.getEventLabelData(event_uuid);

        for (EventLabelData eventLabelData : eventLabelDataList) {
            if (str.equals(eventLabelData.getLabel())) {
                exist = true;
                break;
            }
        }

        return exist;
    }

    private void add_label(String str) {
        // Add the label if it isn't attached yet, then clear the input
        if (!label_is_exist(str)) {
            // Written to the database at once, before apply, and removed only through
            // remove_label.
            eventCounterDataSource.createEventLabelData(event_uuid, str);
            // The input is cleared only when a new label was stored; a duplicate leaves the typed
            // text in place.
            autoCompleteTextView.setText("");
            label_update();
        }
    }

    /**
     * The label is looked up by its name, which add_label keeps unique per event.
     */
    private void remove_label(String str) {
        EventLabelData eventLabelData = eventCounterDataSource.getEventLabelData(event_uuid, str);
        eventCounterDataSource.deleteEventLabelData(eventLabelData);
        label_update();
    }

    private void label_update() {
        eventLabelDataList = eventCounterDataSource.getEventLabelData(event_uuid);

        FlowLayout flowLayout = (FlowLayout) findViewById(R.id.label_items_container);
        // The container is cleared and fully rebuilt, so repeated calls never show duplicate
        // buttons.
        flowLayout.removeAllViews();

        for (EventLabelData eventLabelData : eventLabelDataList) {
            View label_layout_button = inflater.inflate(R.layout.label_button, null);
            TextView label_textView = (TextView) label_layout_button.findViewById(R.id.label_name);

            label_textView.setText(eventLabelData.getLabel());
            label_layout_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView tv = (TextView) view.findViewById(R.id.label_name);
                    // The label name is read back from the tapped button's text and used to find
                    // the row to delete.
                    remove_label(tv.getText().toString());
                }
            });

            flowLayout.addView(label_layout_button);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every activity should call this method in the beginning of onStart().
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        // Every activity should call this method in the end of onStop().
        EasyTracker.getInstance().activityStop(this);
        super.onStop();
    }

    @Override
    public void onDateSet(Calendar c) {
        // Only the picked year, month and day are taken from the picker's calendar, which is in
        // the device zone; the hour and minute stay as the event zone shows them.
        // Set the calendar back to the event time zone.
        eventCalendar.setTimeZone(eventTimeZone);
        // Read after the zone is reset, so these are the hour and minute as the event's zone shows
        // them.
        int hour = eventCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = eventCalendar.get(Calendar.MINUTE);
        // This set call leaves seconds and milliseconds unchanged.
        eventCalendar.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), hour, minute);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd, EE");
        dateFormat.setTimeZone(eventTimeZone);
        dateButton.setText(dateFormat.format(eventCalendar.getTime()));
    }

    @Override
    public void onTimeSet(Calendar c) {
        // Only the picked hour and minute are taken; the date stays as the event zone shows it.
        // Set the calendar back to the event time zone.
        eventCalendar.setTimeZone(eventTimeZone);
        // Year, month and day are read from eventCalendar in the event zone, so the date is kept
        // even when the device zone falls on another day.
        eventCalendar.set(eventCalendar.get(Calendar.YEAR), eventCalendar.get(Calendar.MONTH), eventCalendar.get(Calendar.DATE),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), 0);
        // Setting seconds to 0 leaves milliseconds untouched, so they are cleared here to give an
        // exact minute; a time picked as 08:30 is stored as 08:30:00.000.
        eventCalendar.set(Calendar.MILLISECOND, 0);

        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        dateFormat.setTimeZone(eventTimeZone);
        timeButton.setText(dateFormat.format(eventCalendar.getTime()));
    }

    /**
     * Each label goes through add_label, so labels already attached are skipped.
     */
    @Override
    public void add_selected_labels(ArrayList<String> selected_label_items) {
        // Each call reloads the labels and redraws the container; an empty selection changes
        // nothing.
        for (int i = 0; i < selected_label_items.size(); i++) {
            add_label(selected_label_items.get(i));
        }
    }
}
