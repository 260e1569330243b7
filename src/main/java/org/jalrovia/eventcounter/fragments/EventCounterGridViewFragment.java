/*
 * Fills a grid with one card per event for a category given at creation. The values "past",
 * "future" and "all" (any letter case) list every stored event, filtered by comparing it with the
 * current time. Any other value is treated as a label, and that label's events are listed.
 * onCreateView builds a list of configured time zones sorted by raw offset, opens the data source,
 * and binds a SimpleAdapter to the shared list of maps. It then fills that list through one of the
 * two update methods and closes the data source. Each map carries uuid, title, date and counter; a
 * tap sends the uuid to InformationActivity.
 */
package org.jalrovia.eventcounter.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.actionbarsherlock.app.SherlockFragment;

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

public class EventCounterGridViewFragment extends SherlockFragment {
    private View rootView;
    private GridView gridView;
    private LayoutInflater mInflater;
    private String category;

    private SimpleAdapter adapter;
    /**
     * The adapter holds this same list, so the update methods clear and refill it in place rather
     * than replacing it.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

    private EventCounterDataSource eventCounterDataSource;
    private ArrayList<TimeZoneData> timeZoneDataArrayList;

    /**
     * The category is kept in the arguments and read back in onCreateView.
     */
    public static EventCounterGridViewFragment newInstance(String categoryId) {
        EventCounterGridViewFragment fragment = new EventCounterGridViewFragment();
        Bundle b = new Bundle();
        b.putString("category", categoryId);
        fragment.setArguments(b);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_grid_view,container, false);
        mInflater = inflater;
        gridView = (GridView) rootView.findViewById(R.id.gridView);

        // Sort the time zone array by time zone offset.
        String[] timeZoneIds = getResources().getStringArray(R.array.timezone_values);
        // The id and label arrays are parallel: entry i of one pairs with entry i of the other, so
        // the label array must be at least as long as the id array.
        String[] timeZoneDescs = getResources().getStringArray(R.array.timezone_labels);
        timeZoneDataArrayList = new ArrayList<TimeZoneData>();
        for (int i=0; i<timeZoneIds.length; i++) {
            TimeZoneData timeZoneData = new TimeZoneData(timeZoneIds[i], timeZoneDescs[i],
                    TimeZone.getTimeZone(timeZoneIds[i]).getRawOffset());
            timeZoneDataArrayList.add(timeZoneData);
        }
        // Sorts ascending, so a zone at -18000000 ms (UTC-5) comes before one at 3600000 ms
        // (UTC+1). Collections.sort is stable, so equal offsets keep their order from the resource
        // array.
        Collections.sort(timeZoneDataArrayList, new Comparator<TimeZoneData>(){
            @Override
            public int compare(TimeZoneData s1, TimeZoneData s2) {
                return Integer.valueOf(s1.getOffsetInMillis()).compareTo(s2.getOffsetInMillis());
            }});


        category = getArguments().getString("category");
        
        eventCounterDataSource = new EventCounterDataSource(getActivity());
        // The data source stays open only while the initial list is loaded; it is closed again
        // before the view is returned.
        eventCounterDataSource.open();

        // Only title, date and counter are bound to views; uuid stays in each map for the click
        // handler.
        adapter = new SimpleAdapter(
                getActivity(),
                list,
                R.layout.event_feed_view,
                new String[]{"title", "date", "counter"},
                new int[]{R.id.event_name, R.id.event_date, R.id.event_counter}
        );
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                Intent intent = new Intent(getActivity(), InformationActivity.class);
                // pos indexes the shared list directly, which matches the adapter's order because
                // the adapter wraps that same list.
                intent.putExtra("uuid", list.get(pos).get("uuid").toString());
                startActivity(intent);
            }
        });

        // The three fixed category names go through the time-based filter; every other value is
        // looked up as a label name.
        if (category.equalsIgnoreCase("past") || category.equalsIgnoreCase("future") || category.equalsIgnoreCase("all")) {
            updateEventList();
        } else {
            updateLabelEventList();
        }

        eventCounterDataSource.close();

        return rootView;
    }

    public void updateEventList() {
        String string_head_left = getResources().getString(R.string.string_head_left) + " ";
        String string_head_after = getResources().getString(R.string.string_head_after) + " ";
        String string_tail_left = " " + getResources().getString(R.string.string_tail_left);
        String string_tail_after = " " + getResources().getString(R.string.string_tail_after);

        String event_uuid;
        String event_title;
        Calendar eventCalendar;
        Calendar nowCalendar;

        // Clearing first keeps repeated calls from adding each event twice.
        list.clear();
        List<EventData> eventDataList = eventCounterDataSource.getAllEventData();
        // Iterate the list to get the events and the timezones.
        for(EventData eventData : eventDataList) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            event_uuid = eventData.getUuid();
            event_title = eventData.getName();

            // Get the event time and timezone info.
            TimeZone timeZone = TimeZone.getTimeZone(eventData.getTimeZone());
            // The stored date is interpreted in the event's own zone. TimeZone.getTimeZone returns
            // GMT for an id it does not recognise.
            eventCalendar = CountTimeUtils.getTimeZoneCalendar(timeZone, eventData.getDate());
            nowCalendar = GregorianCalendar.getInstance();
            // If the event's zone id is not in the sorted list, the device default zone is used,
            // with its id doubling as the description. The loop keeps the last match, so with
            // duplicate ids the later one in sorted order wins.
            TimeZoneData selectedTimeZone = new TimeZoneData(
                    TimeZone.getDefault().getID(), TimeZone.getDefault().getID(), TimeZone.getDefault().getRawOffset());
            for (TimeZoneData timeZoneData : timeZoneDataArrayList) {
                if (timeZone.getID().equals(timeZoneData.getID())) {
                    selectedTimeZone = timeZoneData;
                }
            }

            // Display the event day with its time zone ID.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd, EE HH:mm");
            // Setting the formatter's zone prints the event's local wall time, not the device's.
            simpleDateFormat.setTimeZone(timeZone);
            String event_date = simpleDateFormat.format(eventCalendar.getTime()) + " " +
                    selectedTimeZone.getEventDateTimeInfo(
                            eventCalendar.getTime(), getResources().getString(R.string.daylight_time));

            String event_counter = "";
            // The difference is always passed as a positive number of milliseconds. An event 90
            // minutes ahead gives 5400000 with the "left" wording. An event exactly at the current
            // time is not after it, so it gets the "after" wording.
            if (eventCalendar.after(nowCalendar)) {
                event_counter = string_head_left +
                        CountTimeUtils.createTimeString(getActivity(), eventCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis()) +
                        string_tail_left;
            } else {
                event_counter = string_head_after +
                        CountTimeUtils.createTimeString(getActivity(), nowCalendar.getTimeInMillis() - eventCalendar.getTimeInMillis()) +
                        string_tail_after;
            }

            // The counter is built for every event even when the filter drops it. An event exactly
            // equal to the current time is neither before nor after it, so only "all" lists it.
            if (category.equalsIgnoreCase("past")) {
                if (eventCalendar.before(nowCalendar)) {
                    map.put("uuid", event_uuid);
                    map.put("title", event_title);
                    map.put("date", event_date);
                    map.put("counter", event_counter);
                    list.add(map);
                }
            } else if (category.equalsIgnoreCase("future")) {
                if (eventCalendar.after(nowCalendar)) {
                    map.put("uuid", event_uuid);
                    map.put("title", event_title);
                    map.put("date", event_date);
                    map.put("counter", event_counter);
                    list.add(map);
                }
            } else {
                map.put("uuid", event_uuid);
                map.put("title", event_title);
                map.put("date", event_date);
                map.put("counter", event_counter);
                list.add(map);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the same cards for one label in two queries: first the label rows give the event
     * uuids, then the events for those uuids are fetched. No past or future filter is applied.
     */
    private void updateLabelEventList() {
        String string_head_left = getResources().getString(R.string.string_head_left) + " ";
        String string_head_after = getResources().getString(R.string.string_head_after) + " ";
        String string_tail_left = " " + getResources().getString(R.string.string_tail_left);
        String string_tail_after = " " + getResources().getString(R.string.string_tail_after);

        String event_uuid;
        String event_title;
        Calendar eventCalendar;
        Calendar nowCalendar;

        list.clear();
        // Here the category string serves as the label name.
        List<EventLabelData> eventLabelDataList = eventCounterDataSource.getEventLabelDataByLabel(category);
        ArrayList<String> uuidList = new ArrayList<String>();
        for (EventLabelData eventLabelData : eventLabelDataList) {
            uuidList.add(eventLabelData.getUuid());
        }
        List<EventData> eventDataList = eventCounterDataSource.getEventDataByLabel(uuidList);

        // Iterate the list to get the events and the timezones.
        for(EventData eventData : eventDataList) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            event_uuid = eventData.getUuid();
            event_title = eventData.getName();

            // Get the event time and timezone info.
            TimeZone timeZone = TimeZone.getTimeZone(eventData.getTimeZone());
            eventCalendar = CountTimeUtils.getTimeZoneCalendar(timeZone, eventData.getDate());
            nowCalendar = GregorianCalendar.getInstance();
            TimeZoneData selectedTimeZone = new TimeZoneData(
                    TimeZone.getDefault().getID(), TimeZone.getDefault().getID(), TimeZone.getDefault().getRawOffset());
            for (TimeZoneData timeZoneData : timeZoneDataArrayList) {
                if (timeZone.getID().equals(timeZoneData.getID())) {
                    selectedTimeZone = timeZoneData;
                }
            }

            // Display the event day with its time zone ID.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd, EE HH:mm");
            simpleDateFormat.setTimeZone(timeZone);
            String event_date = simpleDateFormat.format(eventCalendar.getTime()) + " " +
                    selectedTimeZone.getEventDateTimeInfo(eventCalendar.getTime(), getResources().getString(R.string.daylight_time));

            String event_counter = "";
            if (eventCalendar.after(nowCalendar)) {
                event_counter = string_head_left +
                        CountTimeUtils.createTimeString(getActivity(), eventCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis()) +
                        string_tail_left;
            } else {
                event_counter = string_head_after +
                        CountTimeUtils.createTimeString(getActivity(), nowCalendar.getTimeInMillis() - eventCalendar.getTimeInMillis()) +
                        string_tail_after;
            }
            // Every event returned for the label is added, whatever its time.
            map.put("uuid", event_uuid);
            map.put("title", event_title);
            map.put("date", event_date);
            map.put("counter", event_counter);
            list.add(map);
        }
        // Tells the grid that the shared list has been refilled.
        adapter.notifyDataSetChanged();
    }
}
