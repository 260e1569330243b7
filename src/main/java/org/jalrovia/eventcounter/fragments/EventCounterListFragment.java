/*
 * Shows one category of events as a list of rows, each with a title, a formatted date with
 * time-zone details, and a counting phrase. newInstance stores the category in the arguments.
 * onActivityCreated builds a time-zone table sorted by raw offset, wires a SimpleAdapter to the
 * shared list of row maps, and fills that list once from the database. The categories "past",
 * "future" and "all" go through updateEventList, which filters all events against the current
 * time, and any other category is taken as a label name and goes through updateLabelEventList.
 * Clicking a row opens InformationActivity with that row's uuid.
 */
package org.jalrovia.eventcounter.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.jalrovia.android.apps.eventcounterwidget.R;
import org.jalrovia.eventcounter.activity.InformationActivity;
import org.jalrovia.eventcounter.dao.EventCounterDataSource;
import org.jalrovia.eventcounter.dao.EventData;
import org.jalrovia.eventcounter.dao.EventLabelData;
import org.jalrovia.eventcounter.dao.TimeZoneData;
import org.jalrovia.eventcounter.utility.CountTimeUtils;

public class EventCounterListFragment extends ListFragment {

    /**
     * Row maps backing the adapter; each holds "uuid", "title", "date" and "counter", and only the
     * last three are bound to views. Both update methods clear and refill this same instance in
     * place, so the adapter keeps seeing it.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    private SimpleAdapter adapter;
    private String category;
    /**
     * Time zones from the resource arrays, sorted by raw offset, searched by ID to find display
     * details for an event's zone.
     */
    private ArrayList<TimeZoneData> timeZoneDataArrayList;
    private EventCounterDataSource eventCounterDataSource;

    /**
     * Passes the category through the arguments bundle, so onActivityCreated reads it back under
     * the "category" key.
     */
    public static EventCounterListFragment newInstance(String label) {
        EventCounterListFragment eventCounterListFragment = new EventCounterListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category", label);
        eventCounterListFragment.setArguments(bundle);
        return eventCounterListFragment;
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String[] timeZoneValues = getResources().getStringArray(R.array.timezone_values);
        String[] timeZoneLabels = getResources().getStringArray(R.array.timezone_labels);
        timeZoneDataArrayList = new ArrayList<TimeZoneData>();
        // Pairs entries by index, so timezone_labels must hold at least as many items as
        // timezone_values.
        for (int i = 0; i < timeZoneValues.length; i++) {
            TimeZoneData timeZoneData = new TimeZoneData(timeZoneValues[i], timeZoneLabels[i], TimeZone.getTimeZone(timeZoneValues[i]).getRawOffset());
            timeZoneDataArrayList.add(timeZoneData);
        }
        // Sorts ascending by raw offset in milliseconds; for example, a zone at -18000000 comes
        // before one at 0.
        Collections.sort(timeZoneDataArrayList, new Comparator<TimeZoneData>() {
            @Override
            public int compare(TimeZoneData lhs, TimeZoneData rhs) {
                return Integer.valueOf(lhs.getOffsetInMillis()).compareTo(rhs.getOffsetInMillis());
            }
        });

        // The ListFragment shows this text while list stays empty, for example for a label with no
        // events.
        setEmptyText(getResources().getText(R.string.no_event));

        getListView().setDividerHeight(0);
        getListView().setDivider(null);

        category = getArguments().getString("category");

        // The data source is opened only for the initial fill below and is closed right after it.
        eventCounterDataSource = new EventCounterDataSource(getActivity());
        eventCounterDataSource.open();
        // Keys map to views by position: "title" to event_name, "date" to event_date, "counter" to
        // event_counter.
        adapter = new SimpleAdapter(getActivity(), list, R.layout.event_feed_view,
                new String[]{"title", "date", "counter"},
                new int[]{R.id.event_name, R.id.event_date, R.id.event_counter});

        setListAdapter(adapter);

        // Based on category to decide update the event list
        if (category.equalsIgnoreCase("past") || category.equalsIgnoreCase("future") || category.equalsIgnoreCase("all")) {
            // Matching ignores case, so a label named "Future" or "ALL" is listed as that built-in
            // category rather than as a label.
            updateEventList();
        } else { // The category is not PAST, FUTURE, or ALL, which indicates it is a LABEL.
            updateLabelEventList();
        }
        // Close DB connection
        eventCounterDataSource.close();
    }

    /**
     * Lists the events attached to the label held in category. It first collects the uuids of the
     * label's EventLabelData rows, then loads those events and builds one row per event the same
     * way updateEventList does, but with no past/future filter. Expects eventCounterDataSource to
     * be open.
     */
    private void updateLabelEventList() {
        // Words placed before and after the duration, each padded with a space; the "left" pair is
        // for events still ahead and the "after" pair for events already passed.
        String string_head_left = getResources().getString(R.string.string_head_left) + " ";
        String string_head_after = getResources().getString(R.string.string_head_after) + " ";
        String string_tail_left = " " + getResources().getString(R.string.string_tail_left);
        String string_tail_after = " " + getResources().getString(R.string.string_tail_after);
        list.clear();
        String event_uuid;
        String event_title;
        String event_date_times;
        Calendar now_timeZoneCalendar;
        Calendar event_timeZoneCalendar;

        // Get List of event labels from database, based on category/label
        List<EventLabelData> eventLabelDataList = eventCounterDataSource.getEventLabelDataByLabel(category);
        // List of event uuid
        ArrayList<String> event_uuid_list = new ArrayList<String>();
        for (EventLabelData eventLabelData : eventLabelDataList) {
            event_uuid_list.add(eventLabelData.getUuid());
        }
        // List of event data
        List<EventData> eventDataList = eventCounterDataSource.getEventDataByLabel(event_uuid_list);
        for (EventData eventData : eventDataList) {
            HashMap<String, Object> item = new HashMap<String, Object>();

            event_uuid = eventData.getUuid();
            event_title = eventData.getName();
            // TimeZone.getTimeZone falls back to GMT for an ID it does not recognize, so the
            // lookup below then searches for "GMT".
            TimeZone timeZone_event = TimeZone.getTimeZone(eventData.getTimeZone());
            event_timeZoneCalendar = CountTimeUtils.getTimeZoneCalendar(timeZone_event, eventData.getDate());
            // Current instant; the comparisons below use absolute milliseconds, so the different
            // zones of the two calendars do not skew them.
            now_timeZoneCalendar = GregorianCalendar.getInstance();
            String dst = getResources().getString(R.string.daylight_time);
            // Fallback used when the event's zone ID is not in timeZoneDataArrayList: the device's
            // default zone, with its ID also serving as the label.
            TimeZoneData eventTimeZoneData = new TimeZoneData(TimeZone.getDefault().getID(), TimeZone.getDefault().getID(), TimeZone.getDefault().getRawOffset());
            // Scans the whole list without stopping; a matching ID replaces the fallback.
            for (TimeZoneData timeZoneData : timeZoneDataArrayList) {
                if (timeZone_event.getID().equals(timeZoneData.getID())) {
                    eventTimeZoneData = timeZoneData;
                }
            }
            // use defined event timezone for displaying event information
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd, EE HH:mm");
            // Formats in the event's own zone, so the text shows the local time at the event
            // rather than the device time.
            sdf.setTimeZone(timeZone_event);
            event_date_times = sdf.format(event_timeZoneCalendar.getTime()) + " "
                    + eventTimeZoneData.getEventDateTimeInfo(event_timeZoneCalendar.getTime(), dst);

            String event_counter;
            // Example: an event 90 minutes ahead takes this branch, and 5400000 ms is passed to
            // createTimeString. An event at exactly the current millisecond is not after now, so
            // it goes to the "after" branch with 0 ms.
            if (event_timeZoneCalendar.after(now_timeZoneCalendar)) {
                event_counter = string_head_left + CountTimeUtils.createTimeString(getActivity(), event_timeZoneCalendar.getTimeInMillis() - now_timeZoneCalendar.getTimeInMillis()) + string_tail_left;
            } else {
                event_counter = string_head_after + CountTimeUtils.createTimeString(getActivity(), now_timeZoneCalendar.getTimeInMillis() - event_timeZoneCalendar.getTimeInMillis()) + string_tail_after;
            }

            item.put("uuid", event_uuid);
            item.put("title", event_title);
            item.put("date", event_date_times);
            item.put("counter", event_counter);
            list.add(item);
        }
        // Tells the adapter the backing list was rebuilt, so the ListView redraws.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Position indexes list directly because the adapter shows its maps in order; the hidden
        // "uuid" value tells InformationActivity which event to show.
        Intent informationIntent = new Intent(getActivity(), InformationActivity.class);
        informationIntent.putExtra("uuid", list.get(position).get("uuid").toString());
        startActivity(informationIntent);
    }

    /**
     * Loads every event and builds rows as updateLabelEventList does, then keeps them by category:
     * "past" keeps events before now, "future" keeps events after now, and anything else keeps all
     * of them. An event at exactly now is neither before nor after, so it appears only under
     * "all". Expects eventCounterDataSource to be open.
     */
    public void updateEventList() {
        String string_head_left = getResources().getString(R.string.string_head_left) + " ";
        String string_head_after = getResources().getString(R.string.string_head_after) + " ";
        String string_tail_left = " " + getResources().getString(R.string.string_tail_left);
        String string_tail_after = " " + getResources().getString(R.string.string_tail_after);
        list.clear();
        String event_uuid;
        String event_title;
        String event_date_times;
        Calendar now_timeZoneCalendar;
        Calendar event_timeZoneCalendar;

        List<EventData> eventDataList = eventCounterDataSource.getAllEventData();
        for (EventData eventData : eventDataList) {
            HashMap<String, Object> item = new HashMap<String, Object>();

            event_uuid = eventData.getUuid();
            event_title = eventData.getName();
            TimeZone timeZone_event = TimeZone.getTimeZone(eventData.getTimeZone());
            event_timeZoneCalendar = CountTimeUtils.getTimeZoneCalendar(timeZone_event, eventData.getDate());
            // Read once per event, so "now" moves slightly during the loop; each event is compared
            // with its own reading.
            now_timeZoneCalendar = GregorianCalendar.getInstance();
            String dst = getResources().getString(R.string.daylight_time);
            TimeZoneData eventTimeZoneData = new TimeZoneData(TimeZone.getDefault().getID(), TimeZone.getDefault().getID(), TimeZone.getDefault().getRawOffset());
            for (TimeZoneData timeZoneData : timeZoneDataArrayList) {
                if (timeZone_event.getID().equals(timeZoneData.getID())) {
                    eventTimeZoneData = timeZoneData;
                }
            }
            // use defined event timezone for displaying event information
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd, EE HH:mm");
            sdf.setTimeZone(timeZone_event);
            event_date_times = sdf.format(event_timeZoneCalendar.getTime()) + " "
                    + eventTimeZoneData.getEventDateTimeInfo(event_timeZoneCalendar.getTime(), dst);

            String event_counter;
            if (event_timeZoneCalendar.after(now_timeZoneCalendar)) {
                event_counter = string_head_left + CountTimeUtils.createTimeString(getActivity(), event_timeZoneCalendar.getTimeInMillis() - now_timeZoneCalendar.getTimeInMillis()) + string_tail_left;
            } else {
                event_counter = string_head_after + CountTimeUtils.createTimeString(getActivity(), now_timeZoneCalendar.getTimeInMillis() - event_timeZoneCalendar.getTimeInMillis()) + string_tail_after;
            }
            // Matched case-insensitively, like the dispatch in onActivityCreated.
            if (category.equalsIgnoreCase("past")) {
                if (event_timeZoneCalendar.before(now_timeZoneCalendar)) {
                    item.put("uuid", event_uuid);
                    item.put("title", event_title);
                    item.put("date", event_date_times);
                    item.put("counter", event_counter);
                    list.add(item);
                }
            } else if (category.equalsIgnoreCase("future")) {
                if (event_timeZoneCalendar.after(now_timeZoneCalendar)) {
                    item.put("uuid", event_uuid);
                    item.put("title", event_title);
                    item.put("date", event_date_times);
                    item.put("counter", event_counter);
                    list.add(item);
                }
            } else {
                item.put("uuid", event_uuid);
                item.put("title", event_title);
                item.put("date", event_date_times);
                item.put("counter", event_counter);
                list.add(item);
            }
        }
        // Runs even when every event was filtered out, so a previously filled list empties and the
        // empty text shows.
        adapter.notifyDataSetChanged();
    }
}
