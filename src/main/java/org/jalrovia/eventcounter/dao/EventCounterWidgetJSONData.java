/*
 * Reads and writes widget-to-event bindings in a separate JSON file, ecwjsondata.txt. The file
 * holds one object whose widgetData array lists each widget's ID, event UUID and style. No data is
 * kept between calls: each read parses the whole file and each write replaces it. Entries use the
 * key appWidgetId, which jsonDataUpgrade in EventCounterJSONData reads when it moves these
 * bindings into its own store.
 */
package org.jalrovia.eventcounter.dao;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventCounterWidgetJSONData {
	
	private Context context;
	static String TAG = EventCounterWidgetJSONData.class.getSimpleName();
	static String FILENAME = "ecwjsondata.txt";
	
	public EventCounterWidgetJSONData(Context context) {
		this.context = context;
	}

	/**
	 * Parses the whole file on each call and returns entries in stored order. A read or parse
	 * failure, or a missing widgetData key, is printed and gives an empty list. A bad entry ends
	 * the loop, and the entries built so far are returned.
	 */
	public ArrayList<AppWidgetData> getAppWidgetDataArrayList() {
        int appWidgetID = 0;
        String eventUUID = "";
        int appWidgetStyle = 0;
        ArrayList<AppWidgetData> appWidgetDataArrayList = new ArrayList<AppWidgetData>();
        try {
	        JSONObject data = new JSONObject(FileIO.read(context, FILENAME));		
            Log.d(TAG, "getAppWidgetDataArrayList " + data.toString());
			JSONArray widgetJSONArrayData = data.getJSONArray("widgetData");
	        for (int i = 0; i < widgetJSONArrayData.length(); i++) {
	        	JSONObject widgetData = widgetJSONArrayData.getJSONObject(i); 
                if(widgetData.has("appWidgetId")) {
                    appWidgetID = widgetData.getInt("appWidgetId");
                }
                if(widgetData.has("eventUUID")) {
                    eventUUID = widgetData.getString("eventUUID");
                }
                if(widgetData.has("appWidgetStyle")) {
                    appWidgetStyle = widgetData.getInt("appWidgetStyle");
                }
                AppWidgetData appWidgetData = new AppWidgetData(appWidgetID, eventUUID, appWidgetStyle);
	            appWidgetDataArrayList.add(appWidgetData);
	        }
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return appWidgetDataArrayList;
	}

	/**
	 * Writes a new object holding only the given list, which replaces the whole file. An empty
	 * list writes an empty widgetData array. A failed write is printed and not reported to the
	 * caller.
	 */
	public synchronized void setAppWidgetDataArrayList(ArrayList<AppWidgetData> appWidgetDataArrayList) {
        JSONObject data = new JSONObject();
        JSONArray widgetJSONArrayData = new JSONArray();
        Log.d(TAG, "size: " + appWidgetDataArrayList.size());
		try {
	        for (int i = 0; i < appWidgetDataArrayList.size(); i++) {
                AppWidgetData appWidgetData = appWidgetDataArrayList.get(i);
	        	JSONObject widgetData = new JSONObject();
	        	widgetData.put("appWidgetId", appWidgetData.appWidgetID);
	        	widgetData.put("eventUUID", appWidgetData.eventUUID);
                widgetData.put("appWidgetStyle", appWidgetData.appWidgetStyle);
	        	widgetJSONArrayData.put(widgetData);
	        }
			data.put("widgetData", widgetJSONArrayData);
            Log.d(TAG, "setAppWidgetDataArrayList " + data.toString());
			FileIO.write(context, data.toString(), FILENAME);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
