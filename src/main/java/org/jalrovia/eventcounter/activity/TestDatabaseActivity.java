/*
 * Shows every stored event in a grid: its name, its date and time in the event's own time zone
 * with zone details, and a text counter of time left or time since. The grid is filled once in
 * onCreate and is not refreshed after that. The data source is opened in onCreate for the first
 * load and then opened in onResume and closed in onPause.
 */
package org.jalrovia.eventcounter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.jalrovia.android.apps.eventcounterwidget.R;
import org.jalrovia.eventcounter.dao.EventCounterDataSource;
import org.jalrovia.eventcounter.dao.EventData;
import org.jalrovia.eventcounter.dao.TimeZoneData;
import org.jalrovia.eventcounter.utility.CountTimeUtils;

public class TestDatabaseActivity extends Activity {

	private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	private EventCounterDataSource eventCounterDataSource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid_view);
		
		// Head strings get a trailing space and tail strings a leading one, so the pieces join
		// around the time text with single spaces.
		String string_head_left = getResources().getString(R.string.string_head_left) + " ";
		String string_head_after = getResources().getString(R.string.string_head_after) + " ";	
				
		String string_tail_left = " " + getResources().getString(R.string.string_tail_left);
		String string_tail_after = " " + getResources().getString(R.string.string_tail_after);
		
	
		GridView gridView = (GridView) findViewById(R.id.gridView);
		
		// Each map's title, date and counter values go into the row's name, date and counter
		// views.
		SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.event_feed_view,
                new String[] {"title", "date", "counter"}, 
                new int[] {R.id.event_name, R.id.event_date, R.id.event_counter});
				 
		gridView.setAdapter(adapter);
		eventCounterDataSource = new EventCounterDataSource(this);
		eventCounterDataSource.open();	
		
	    // Read once here, so events changed while the screen is open do not appear until it is
	    // created again.
	    List<EventData> eventDataList= eventCounterDataSource.getAllEventData();

	    
	    for(int i = 0 ; i < eventDataList.size(); ++i) {
	    	EventData eventData = eventDataList.get(i);
    		
    		HashMap<String, Object> item = new HashMap<String, Object>();    		
    		item.put("uuid", eventData.getUuid());
    		item.put("title", eventData.getName());

    		TimeZone eventTimeZone = TimeZone.getTimeZone(eventData.getTimeZone()); 
			Calendar eventCalendar = CountTimeUtils.getTimeZoneCalendar(eventTimeZone, eventData.getDate());
			
			Calendar nowCalendar = GregorianCalendar.getInstance();			
			
			// Builds zone data from the event's zone id, used as both label and value, and its raw
			// offset, to append the zone details after the date.
			TimeZoneData eventTimeZoneData = new TimeZoneData(eventTimeZone.getID(), eventTimeZone.getID(), eventTimeZone.getRawOffset());
					
    		// Gives year/month/day, the short weekday and 24-hour time, formatted in the event's
    		// zone rather than the device's zone.
    		SimpleDateFormat eventSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd, EE HH:mm");    		
    		eventSimpleDateFormat.setTimeZone(eventTimeZone);
    		
    		String eventDateTime = eventSimpleDateFormat.format(eventCalendar.getTime()) + " "
					+ eventTimeZoneData.getEventDateTimeInfo(eventCalendar.getTime(), 
		    		getResources().getString(R.string.daylight_time));
    		
    		String counter;
    		
    		// createTimeString always gets a non-negative difference. Future events use the left
    		// strings with event minus now. Past events, and an event at exactly now, use the
    		// after strings with now minus event.
    		if(eventCalendar.after(nowCalendar))
    			counter = string_head_left + CountTimeUtils.createTimeString(this, eventCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis()) + string_tail_left;
    		else
    			counter = string_head_after + CountTimeUtils.createTimeString(this, nowCalendar.getTimeInMillis() - eventCalendar.getTimeInMillis()) + string_tail_after;

    		item.put("date", eventDateTime);
    		item.put("counter", counter);
    		
			list.add(item);
	    }
	    
		adapter.notifyDataSetChanged();	
	}

	@Override
	protected void onResume() {			
		// Reopens the source on every resume so it matches the close in onPause.
		eventCounterDataSource.open();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		eventCounterDataSource.close();
		super.onPause();
	}
}
