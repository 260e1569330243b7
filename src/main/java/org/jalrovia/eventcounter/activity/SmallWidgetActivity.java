/*
 * Runs as the configuration screen for a home-screen widget: it lists every stored event with
 * days, hours and minutes to go or gone by, and the user taps one to bind it to the widget. The
 * result starts as cancelled and becomes OK with the widget id only after a pick. The pick stores
 * a widget-event row and broadcasts an update. While the screen is open, a time-tick receiver
 * rebuilds the list every minute. A flag tracks the receiver so it is unregistered exactly once,
 * from finish or from onDestroy.
 */
package org.jalrovia.eventcounter.activity;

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
import java.util.TimeZone;

import org.jalrovia.android.apps.eventcounterwidget.R;
import org.jalrovia.eventcounter.dao.EventCounterDataSource;
import org.jalrovia.eventcounter.dao.EventData;
import org.jalrovia.eventcounter.dao.TimeZoneData;
import org.jalrovia.eventcounter.service.WidgetUpdateService;
import org.jalrovia.eventcounter.utility.CountTimeUtils;

public class SmallWidgetActivity extends SherlockActivity {
	
	private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	private ListView listview;
	private SimpleAdapter adapter;
	private EventCounterDataSource eventCounterDataSource;
	
	/**
	 * Stays INVALID_APPWIDGET_ID if the launching intent has no widget id, and onCreate treats
	 * that case as a reason to close.
	 */
	private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	/**
	 * unregisterReceiver throws for a receiver that is not registered, so this flag guards both
	 * unregister paths.
	 */
	private boolean receiverRegistered = false;

	@Override
	public void finish() {
		super.finish();
		// An invalid widget id finishes before the receiver is registered.
		if (receiverRegistered) {
			unregisterReceiver(timeUpdateReceiver);
			receiverRegistered = false;
		}
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Uses HomeActivity's theme, set before super.onCreate so it applies to inflated views.
		setTheme(HomeActivity.THEME);
		super.onCreate(savedInstanceState);
		
		// Makes sure the update service is running before any widget binding is made.
		if(!WidgetUpdateService.isRunning())
			startService(new Intent(this, WidgetUpdateService.class));
        
        // Set first so that backing out or closing early reports the widget setup as cancelled to
        // the host.
        setResult(RESULT_CANCELED);       
        
        setContentView(R.layout.event_counter_list_activity);
        
        eventCounterDataSource = new EventCounterDataSource(this);
		eventCounterDataSource.open();
        
	    // Find the widget id from the intent. 
	    Intent intent = getIntent();
	    Bundle extras = intent.getExtras();
	    if (extras != null) {
	        // The widget host passes the widget id as an extra; when it is absent the default
	        // keeps the invalid id.
	        mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 
	                AppWidgetManager.INVALID_APPWIDGET_ID);
	    }
	    
	    if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
	        Toast.makeText(this, "finish()", Toast.LENGTH_SHORT).show();
	        finish();
	        return;
	    }        
        
        listview = (ListView) findViewById(R.id.listView1);

        // Setting the height to 0 and the divider to null removes the dividers between rows.
        listview.setDividerHeight(0);
        listview.setDivider(null);
        
        
        // Binds each map's title, day, hour and minute values to the row views by key order; the
        // uuid key is kept only for the click handler.
        adapter = new SimpleAdapter(this, list, R.layout.widget_feed_view,
				                new String[] {"title", "day", "hour", "minute"}, 
				                new int[] {R.id.widget_title, R.id.widget_day, R.id.widget_hour, R.id.widget_minute});


        listview.setAdapter(adapter);           
        listview.setTextFilterEnabled(true);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		// The position counts the rows the text filter shows, so the row comes from the adapter view.
        		String event_uuid = ((HashMap<String, Object>)parent.getItemAtPosition(position)).get("uuid").toString();

                // Stores the binding of this widget id to the chosen event with style value 2.
                eventCounterDataSource.createWidgetData(mAppWidgetId, event_uuid, 2);
                // WidgetUpdateService draws the new widget on this broadcast.
                sendBroadcast(new Intent("EVENT_COUNTER_WIDGET_UPDATE"));
                
                // The result carries the same widget id so the host knows which widget finished
                // setup.
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                setResult(RESULT_OK, resultValue);
                finish();
        	}
        }); 
        
        updateEventList();
        
		// Registered only after the list exists, because the receiver rebuilds it; time ticks
		// arrive once per minute.
		registerReceiver(timeUpdateReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
		receiverRegistered = true;
	}
	
	@Override
	protected void onDestroy() {
		// Destroyed without finish(), e.g. on rotation, the receiver is still registered.
		if (receiverRegistered) {
			unregisterReceiver(timeUpdateReceiver);
			receiverRegistered = false;
		}
		// Closes the data source opened in onCreate; the invalid-id path also reaches here, since
		// it opened the source before finishing.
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
	 * Rebuilds the event rows in place; the adapter holds this same list object, so the list is
	 * cleared and refilled rather than replaced.
	 */
	public void updateEventList() {
		String[] timezone_labels = getResources().getStringArray(R.array.timezone_labels);
		String[] timezone_values = getResources().getStringArray(R.array.timezone_values);
	
		ArrayList<TimeZoneData> timeZoneDataArrayList = new ArrayList<TimeZoneData>(); 
		// Labels are read by the index of values, so the labels array needs at least as many
		// entries as the values array.
		for(int i = 0; i < timezone_values.length; ++i) {
			TimeZoneData timeZoneData = new TimeZoneData(timezone_values[i], timezone_labels[i],
					TimeZone.getTimeZone(timezone_values[i]).getRawOffset());			
			
			timeZoneDataArrayList.add(timeZoneData);
		}
		
		// Sorts zones by raw UTC offset, lowest first, ignoring daylight time.
		Collections.sort(timeZoneDataArrayList, new Comparator<TimeZoneData>(){
			@Override
			public int compare(TimeZoneData timeZoneData1, TimeZoneData timeZoneData2) {
				return Integer.valueOf(timeZoneData1.getOffsetInMillis()).compareTo(Integer.valueOf(timeZoneData2.getOffsetInMillis()));
			}
		});
		
		list.clear();
		
		for (EventData eventData : eventCounterDataSource.getAllEventData()) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			
			String event_uuid = eventData.getUuid();			
			String event_title = eventData.getName();						
			TimeZone eventTimeZone = TimeZone.getTimeZone(eventData.getTimeZone()); 
			
			Calendar eventCalendar = CountTimeUtils.getTimeZoneCalendar(eventTimeZone, eventData.getDate());
			Calendar nowCalendar = GregorianCalendar.getInstance();
			
			Long diff;
	
			// upcoming events round the remaining time up by one minute
			if(eventCalendar.after(nowCalendar))
				diff = (-(nowCalendar.getTimeInMillis() - eventCalendar.getTimeInMillis())) / 1000 + 60;
			else
				diff = (nowCalendar.getTimeInMillis() - eventCalendar.getTimeInMillis()) / 1000;
        	
        	int minute = 0;
        	int hour = 0;
        	int day = 0;
        	
    		// For a past event 3 days, 5 h, 7 min and 30 s ago, diff is 277650 s, which gives
    		// minute 4627 % 60 = 7, hour 77 % 24 = 5 and day 3. An upcoming event 90 s away gives
    		// 90 + 60 = 150, so minute 2.
    		minute = (int) ((diff / 60) % 60);
    		hour = (int) ((diff / 3600) % 24);
    		day = (int) ((diff / 86400));
    		
    		item.put("uuid", event_uuid);
    		item.put("title", event_title);
    		item.put("day", day);
    		item.put("hour", hour);
    		item.put("minute", minute);
			
			list.add(item);
		}												

		adapter.notifyDataSetChanged();			
	}
	
	private BroadcastReceiver timeUpdateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only time ticks trigger a rebuild; any other action that reaches the receiver is
			// ignored.
			if(intent.getAction().equals(Intent.ACTION_TIME_TICK))
				updateEventList();
		}		
	};


	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}			
}
