/*
 * Lets the user pick which stored event a home-screen widget will show, acting as that widget's
 * configuration screen. onCreate reads the widget id from the launching intent and quits if it is
 * missing. Otherwise it fills a list with each event's title and its elapsed or remaining time as
 * days, hours and minutes. A receiver for the minute tick re-runs updateEventList so the counts
 * keep moving while the screen is open. Tapping a row saves the widget id with the event uuid,
 * broadcasts an update and returns RESULT_OK carrying the widget id.
 */
package org.jalrovia.eventcounter.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.jalrovia.android.apps.eventcounterwidget.R;
import org.jalrovia.eventcounter.dao.EventCounterDataSource;
import org.jalrovia.eventcounter.dao.EventData;
import org.jalrovia.eventcounter.dao.TimeZoneData;
import org.jalrovia.eventcounter.service.WidgetUpdateService;
import org.jalrovia.eventcounter.utility.CountTimeUtils;

public class WidgetActivity extends SherlockActivity {
    private EventCounterDataSource eventCounterDataSource;
    private ListView listview;
    /**
     * Rows shown by the adapter, one map per event with uuid, title, day, hour and minute keys.
     * The adapter was built on this same list object, so updateEventList clears and refills it in
     * place rather than assigning a new list.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    private SimpleAdapter adapter;
    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent's extras carry EXTRA_APPWIDGET_ID,
     * and onCreate bails out in that case.
     */
    private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Cleared by whichever of finish() and onDestroy() unregisters first, so the other one skips
     * the call.
     */
    private boolean receiverRegistered = false;

    @Override
    public void finish() {
        super.finish();
        // the receiver is only registered once onCreate has completed
        if (receiverRegistered) {
            unregisterReceiver(timeUpdateReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // switch theme
        this.setTheme(HomeActivity.THEME);

        super.onCreate(savedInstanceState);

        if (!WidgetUpdateService.isRunning()) {
            startService(new Intent(this, WidgetUpdateService.class));
        }

        // If they gave us an intent without the widget id, just bail.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Preset to cancelled so that leaving by back or by the bail-out below tells the widget
        // host that configuration did not complete; only a row tap replaces it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED);

        setContentView(R.layout.event_counter_list_activity);
        eventCounterDataSource = new EventCounterDataSource(this);
        // Opened before the widget id check so that onDestroy, which closes it without a check,
        // still has an open source when the activity bails out early.
        eventCounterDataSource.open();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            Toast.makeText(this, "finish()", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        listview = (ListView) findViewById(R.id.listView1);
        listview.setDividerHeight(0);
        listview.setDivider(null);
        adapter = new SimpleAdapter(this,
                list,
                R.layout.widget_feed_view,
                new String[]{"title", "day", "hour", "minute"},
                new int[]{R.id.widget_title, R.id.widget_day, R.id.widget_hour, R.id.widget_minute});
        listview.setAdapter(adapter);
        listview.setTextFilterEnabled(true);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the rows the text filter shows, so the row comes from the adapter
                // view, not from the unfiltered list.
                String event_uuid = ((HashMap<String, Object>) parent.getItemAtPosition(position)).get("uuid").toString();
                eventCounterDataSource.createWidgetData(mAppWidgetId, event_uuid, 1);
                // WidgetUpdateService draws the new widget on this broadcast.
                sendBroadcast(new Intent("EVENT_COUNTER_WIDGET_UPDATE"));
                Intent resultValue = new Intent();
                // The widget host expects the configured widget id back in the result intent.
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                setResult(RESULT_OK, resultValue);
                finish();
            }
        });

        updateEventList();
        // ACTION_TIME_TICK fires once a minute and can only be received by a receiver registered
        // in code. The flag lets finish() and onDestroy() unregister only what was registered.
        registerReceiver(timeUpdateReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        receiverRegistered = true;
    }

    private BroadcastReceiver timeUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                updateEventList();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Destroyed without finish(), e.g. on rotation, the receiver is still registered.
        if (receiverRegistered) {
            unregisterReceiver(timeUpdateReceiver);
            receiverRegistered = false;
        }
        eventCounterDataSource.close();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds every row from getAllEventData and turns each event's offset from now into whole
     * days, hours and minutes. It runs on the main thread, both from onCreate and from the minute
     * tick, and ends with notifyDataSetChanged so the list redraws.
     */
    public void updateEventList() {
        String[] allTimeZoneLabels = getResources().getStringArray(R.array.timezone_labels);
        String[] allTimeZoneIDs = getResources().getStringArray(R.array.timezone_values);
        ArrayList<TimeZoneData> timeZoneDataArrayList = new ArrayList<TimeZoneData>();
        // Labels and IDs are paired by index, so timezone_labels must have at least as many
        // entries as timezone_values.
        for (int i = 0; i < allTimeZoneIDs.length; i++) {
            TimeZoneData timeZoneData = new TimeZoneData(
                    allTimeZoneIDs[i],
                    allTimeZoneLabels[i],
                    TimeZone.getTimeZone(allTimeZoneIDs[i]).getRawOffset());
            timeZoneDataArrayList.add(timeZoneData);
        }
        // Sorts the zones by raw UTC offset in ascending order; getRawOffset leaves daylight
        // saving out.
        Collections.sort(timeZoneDataArrayList, new Comparator<TimeZoneData>() {
            @Override
            public int compare(TimeZoneData lhs, TimeZoneData rhs) {
                return Integer.valueOf(lhs.getOffsetInMillis()).compareTo(rhs.getOffsetInMillis());
            }
        });
        list.clear();
        List<EventData> allEventData = eventCounterDataSource.getAllEventData();
        for (EventData eventData : allEventData) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            String event_uuid = eventData.getUuid();
            String event_title = eventData.getName();
            final TimeZone eventTimeZone = TimeZone.getTimeZone(eventData.getTimeZone());
            // nowCal is in the device zone, but after() and getTimeInMillis compare instants, so
            // the two zones do not skew the difference.
            Calendar committedCal = CountTimeUtils.getTimeZoneCalendar(eventTimeZone, eventData.getDate());
            Calendar nowCal = GregorianCalendar.getInstance();
            Long elapsedTime;
            // For a future event the difference is negative, so negating it gives the seconds
            // remaining, and 60 more are added. For example, 90 s ahead gives -90000 ms, then 90 +
            // 60 = 150 s, shown as 0 days, 0 hours and 2 minutes.
            if (committedCal.after(nowCal)) {
                long difference = nowCal.getTimeInMillis() - committedCal.getTimeInMillis();
                elapsedTime = 60 + (-(difference) / 1000);
            } else {
                // For a past or current event this is the number of seconds since it, truncated
                // toward zero.
                elapsedTime = (nowCal.getTimeInMillis() - committedCal.getTimeInMillis()) / 1000;
            }

            // For example, 90061 s gives 1501 min % 60 = 1 minute, 25 h % 24 = 1 hour and 1 day;
            // days are not wrapped.
            int minutes = (int) ((elapsedTime / 60) % 60);
            int hours = (int) ((elapsedTime / (3600)) % 24);
            int days = (int) (elapsedTime / (86400));
            item.put("uuid", event_uuid);
            item.put("title", event_title);
            item.put("day", days);
            item.put("hour", hours);
            item.put("minute", minutes);
            list.add(item);
        }
        // Needed because the rows were changed in the list the adapter reads, not through the
        // adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with activityStop in onStop, so the tracker counts this activity as active
        // between the two calls.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
}
