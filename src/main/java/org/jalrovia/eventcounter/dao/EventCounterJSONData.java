/*
 * Holds the app's whole store of events, widget bindings and labels as one JSONObject in memory,
 * backed by a single JSON file in the app's private files. Construction runs getData(), which
 * loads that file, builds it from the older event and widget files, or seeds and saves a first-run
 * store. The getters turn the eventData, widgetData and labelData arrays into lists of EventData,
 * AppWidgetData and LabelData. The setters rebuild an array from such a list in memory only, so a
 * caller saves changes by calling writeJSONData() afterwards. The main read in getData() and the
 * write in writeJSONData() are made while holding HomeActivity.sDataLock, a lock shared with other
 * code.
 */
package org.jalrovia.eventcounter.dao;

import android.content.Context;
import android.graphics.Color;

import java.io.IOException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jalrovia.android.apps.eventcounterwidget.R;
import org.jalrovia.eventcounter.activity.HomeActivity;
import org.jalrovia.eventcounter.utility.CountTimeUtils;

public class EventCounterJSONData {

	/**
	 * The in-memory store, with top-level keys dbVersion, eventData, widgetData and labelData.
	 * getData() replaces the object, while the setters and update_from_002() change it in place.
	 */
	private JSONObject data;
	private final Context context;
	/**
	 * Name of the store within the app's private files directory, resolved through
	 * getFileStreamPath and passed to FileIO.
	 */
	static String FILENAME = "eventcounterdata.json";
	// Set when a stored file could not be read, so the file is not replaced by what is in memory.
	private boolean readFailed = false;
	
	/**
	 * Loading happens here, so on a first run constructing an instance also writes the new store
	 * to disk.
	 */
	public EventCounterJSONData(Context context) {
        data = new JSONObject();
		this.context = context;
		getData();
	}

    /**
     * Chooses a path by which files exist: the current store first, then the legacy event file,
     * then neither, which is the first run. Exceptions are printed and recorded in readFailed
     * instead of thrown. data then keeps whatever was assigned before the step that failed, which
     * is the constructor's empty object when the stored file cannot be parsed.
     */
    public synchronized void getData() {
        try {
            //The information database exists
            if (context.getFileStreamPath(FILENAME).exists()) {
                // The file read is made under the shared lock so that it does not interleave with
                // writeJSONData() or other holders of sDataLock.
                synchronized (HomeActivity.sDataLock) {
                    data = new JSONObject(FileIO.read(context, FILENAME));
                }
                // A store stamped 0.0.2 has the legacy events merged in and is restamped 0.0.3,
                // and a store without a stamp is stamped 0.0.3. Any other stamp is kept as it is.
                // Neither change is saved here; it reaches disk at the next writeJSONData() call.
                if(data.has("dbVersion")) {
                    if(data.getString("dbVersion").equals("0.0.2")) {
                        update_from_002();
                    }
                }
                else {
                    data.put("dbVersion", "0.0.3");
                }
            } else if(context.getFileStreamPath("eventcounterjsondata.txt").exists()) {
                //The information database does not exists
                //with old database
                data = new JSONObject();
                // jsonDataUpgrade() stamps "0.0.2" and, once the legacy file was read whole, the
                // file is written here. The next load then takes the first branch and runs
                // update_from_002(), so the migration finishes over two loads.
                jsonDataUpgrade();
                if (!readFailed) {
                    FileIO.write(context, data.toString(), FILENAME);
                }
            }
            else {
                //new database
                data = new JSONObject();
                //FIRST RUN
                String event_uuid = UUID.randomUUID().toString();
                String event_name = "2014 Happy New Year";
                // GregorianCalendar months are zero-based, so 0 is January.
                GregorianCalendar eventCalendar = new GregorianCalendar(2014,
                        0, 1, 0,0);
                TimeZone eventTimeZone = TimeZone.getDefault();
                eventCalendar.setTimeZone(eventTimeZone);

                //Add widget style
                ArrayList<WidgetStyleData> widgetStyleDataArrayList = new ArrayList<WidgetStyleData>();
                // The arguments follow the order that getEventDataArrayList passes when reading
                // back: styleID, fontSize, then the name, day, hour and minute colours. Styles 1
                // and 2 both get size 14, a white name and day, a green hour and a cyan minute.
                WidgetStyleData widgetStyleData1 = new WidgetStyleData(1, 14, Color.WHITE, Color.WHITE, Color.GREEN, Color.CYAN);
                widgetStyleDataArrayList.add(widgetStyleData1);
                WidgetStyleData widgetStyleData2 = new WidgetStyleData(2, 14, Color.WHITE, Color.WHITE, Color.GREEN, Color.CYAN);
                widgetStyleDataArrayList.add(widgetStyleData2);

                ArrayList<String> labelArrayList = new ArrayList<String>();

                // The date is stored as a string formatted for the zone, and the zone's ID is
                // stored separately under timeZone.
                EventData eventData1 = new EventData(event_uuid, event_name, CountTimeUtils.getTimeZoneDateString(eventTimeZone, eventCalendar.getTime()),
                        eventTimeZone.getID(), labelArrayList, widgetStyleDataArrayList);
                ArrayList<EventData> newEventDataArrayList = new ArrayList<EventData>();
                newEventDataArrayList.add(eventData1);
                // The three setters only replace arrays in data. The single writeJSONData() call
                // at the end of this branch saves all of them together.
                setEventDataArrayList(newEventDataArrayList);

                //AppWidgetData
                ArrayList<AppWidgetData> appWidgetDataArrayList = new ArrayList<AppWidgetData>();
                setAppWidgetDataArrayList(appWidgetDataArrayList);

                //Add Label
                ArrayList<LabelData> labelDataArrayList = new ArrayList<LabelData>();
                // Each label named in the initial_labels resource starts with an empty list of
                // event UUIDs.
                String[] labels = context.getResources().getStringArray(R.array.initial_labels);
                for (int i = 0; i < labels.length; i++) {
                    LabelData label = new LabelData(labels[i], new ArrayList<String>());
                    labelDataArrayList.add(label);
                }
                setLabelDataArrayList(labelDataArrayList);
                writeJSONData();
            }
        } catch (JSONException e) {
            // A parse or read failure blocks later writes through readFailed. Nothing in this
            // class resets that flag, so this instance does not save again.
            e.printStackTrace();
            readFailed = true;
        } catch (IOException e) {
            e.printStackTrace();
            readFailed = true;
        }
    }

    /**
     * Serialises and overwrites the whole document each time, under the lock shared with
     * getData(). A file that getData() could not read is left as it is.
     */
    public synchronized void writeJSONData() {
        if (readFailed) {
            return;
        }
        try {
            synchronized (HomeActivity.sDataLock) {
                FileIO.write(context, data.toString(), FILENAME);
            }
        } catch (IOException e) {
            // A failed write is only printed. data stays changed in memory and the caller is not
            // told.
            e.printStackTrace();
        }
    }

    /**
     * Scans the array for an entry whose "uuid" equals event_uuid. An entry with no readable uuid
     * is printed and passed over, so it never matches.
     */
    private boolean event_is_exist(JSONArray jArray, String event_uuid) {
        for (int i = 0; i < jArray.length(); i++) {
            try {
                if (event_uuid.equals(jArray.getJSONObject(i).getString("uuid"))) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
    //update the existed json data file
    private void update_from_002() {
        // Runs for a store stamped 0.0.2. Each legacy event whose uuid is not yet in eventData is
        // converted and appended, and then the store is stamped 0.0.3. For example, with legacy
        // events A and B and a store already holding A, only B is appended. Converted events have
        // title renamed to name, an empty labels list and an empty widgetStyle list.
        try {
            JSONArray jArray = new JSONArray(FileIO.read(context, "eventcounterjsondata.txt"));
            // This is the live array inside data, so the puts below change data directly. If a
            // later entry throws, the events already appended stay, but the version stays "0.0.2".
            JSONArray eventDataJSONArray = getArrayData("eventData");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject eventInfo = jArray.getJSONObject(i);
                if (!event_is_exist(eventDataJSONArray, eventInfo.getString("uuid"))) {
                    //this is a new event
                    JSONObject eventData = new JSONObject();
                    if (eventInfo.has("uuid")) {
                        eventData.put("uuid", eventInfo.getString("uuid"));
                    }
                    if (eventInfo.has("title")) {
                        eventData.put("name", eventInfo.getString("title"));
                    }
                    if (eventInfo.has("date")) {
                        eventData.put("date", eventInfo.getString("date"));
                    }
                    if (eventInfo.has("timeZone")) {
                        eventData.put("timeZone", eventInfo.getString("timeZone"));
                    } else {
                        // A legacy entry without a zone takes the device's default zone at the
                        // moment of migration.
                        eventData.put("timeZone", TimeZone.getDefault().getID());
                    }
                    //Add Label
                    JSONArray labels = new JSONArray();
                    eventData.put("labels", labels);
                    //Add widgetStyle
                    JSONArray widgetStyleJSONArray = new JSONArray();
                    eventData.put("widgetStyle", widgetStyleJSONArray);
                    eventDataJSONArray.put(eventData);
                }
            }
            data.put("dbVersion", "0.0.3");
            // When the store had no eventData key, getArrayData returned a new array that is not
            // yet in data, and this put is what attaches it. Otherwise it puts the same array
            // back.
            data.put("eventData", eventDataJSONArray);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the legacy event file, and the legacy widget file if it exists, into a store
     * stamped 0.0.2. Event key title becomes name, and the capitalised style keys become
     * camelCase, with StyleID as styleID and TitleColor as nameColor. Every converted event gets
     * an empty label list, and every label from initial_labels gets an empty event list, so no
     * event starts out labelled.
     */
    private void jsonDataUpgrade() {
        try {
            JSONArray jArray = new JSONArray(FileIO.read(context, "eventcounterjsondata.txt"));
            //eventData
            JSONArray eventData = new JSONArray();
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject eventItemData = new JSONObject();
                JSONObject eventInfo = jArray.getJSONObject(i);
                if (eventInfo.has("uuid")) {
                    eventItemData.put("uuid", eventInfo.getString("uuid"));
                }
                if (eventInfo.has("title")) {
                    eventItemData.put("name", eventInfo.getString("title"));
                }
                if (eventInfo.has("date")) {
                    eventItemData.put("date", eventInfo.getString("date"));
                }
                if (eventInfo.has("timeZone")) {
                    eventItemData.put("timeZone", eventInfo.getString("timeZone"));
                } else {
                    eventItemData.put("timeZone", TimeZone.getDefault().getID());
                }
                //Add Label
                JSONArray labels = new JSONArray();
                eventItemData.put("labels", labels);
                //Add widgetStyle
                JSONArray widgetStyleDataJSONArray = new JSONArray();
                // Only the legacy key "WidgetStyle" is read. An entry without it gets an empty
                // widgetStyle array, which getEventDataArrayList reads as no styles. A style key
                // absent here stays absent, and the reader fills in its default later.
                if (eventInfo.has("WidgetStyle")) {
                    JSONArray widgetStyleData = eventInfo.getJSONArray("WidgetStyle");
                    for (int j = 0; j < widgetStyleData.length(); j++) {
                        JSONObject widgetStyleDataInfo = new JSONObject();
                        JSONObject widgetStyleInfo = widgetStyleData.getJSONObject(j);
                        if (widgetStyleInfo.has("StyleID")) {
                            widgetStyleDataInfo.put("styleID", widgetStyleInfo.getInt("StyleID"));
                        }
                        if (widgetStyleInfo.has("FontSize")) {
                            widgetStyleDataInfo.put("fontSize", widgetStyleInfo.getInt("FontSize"));
                        }
                        if (widgetStyleInfo.has("TitleColor")) {
                            widgetStyleDataInfo.put("nameColor", widgetStyleInfo.getInt("TitleColor"));
                        }
                        if (widgetStyleInfo.has("DayColor")) {
                            widgetStyleDataInfo.put("dayColor", widgetStyleInfo.getInt("DayColor"));
                        }
                        if (widgetStyleInfo.has("HourColor")) {
                            widgetStyleDataInfo.put("hourColor", widgetStyleInfo.getInt("HourColor"));
                        }
                        if (widgetStyleInfo.has("MinuteColor")) {
                            widgetStyleDataInfo.put("minuteColor", widgetStyleInfo.getInt("MinuteColor"));
                        }
                        widgetStyleDataJSONArray.put(widgetStyleDataInfo);
                    }
                }
                eventItemData.put("widgetStyle", widgetStyleDataJSONArray);
                eventData.put(eventItemData);
            }
            //AppWidgetData
            /*
            see that is the old widget data?
            if has the old data, then parse and transfer to the new widgetData
             */
            if(context.getFileStreamPath(EventCounterWidgetJSONData.FILENAME).exists()) {
                JSONObject jsonData = new JSONObject(FileIO.read(context, EventCounterWidgetJSONData.FILENAME));
                JSONArray newWidgetJSONArrayData = new JSONArray();
                if(jsonData.has("widgetData")) {
                    JSONArray widgetJSONArrayData = jsonData.getJSONArray("widgetData");
                    for (int i = 0; i < widgetJSONArrayData.length(); i++) {
                        JSONObject appWidgetDataInfo = new JSONObject();
                        JSONObject widgetData = widgetJSONArrayData.getJSONObject(i);
                        if (widgetData.has("appWidgetId")) {
                            // The legacy file spells the key appWidgetId. The new store uses
                            // appWidgetID, which is the spelling getAppWidgetDataArrayList reads.
                            appWidgetDataInfo.put("appWidgetID", widgetData.getInt("appWidgetId"));
                        }
                        if (widgetData.has("eventUUID")) {
                            appWidgetDataInfo.put("eventUUID", widgetData.getString("eventUUID"));
                        }
                        if (widgetData.has("appWidgetStyle")) {
                            appWidgetDataInfo.put("appWidgetStyle", widgetData.getInt("appWidgetStyle"));
                        }
                        newWidgetJSONArrayData.put(appWidgetDataInfo);
                    }
                }
                data.put("widgetData", newWidgetJSONArrayData);
            }
            //Add Default Labels
            JSONArray labelData = new JSONArray();
            String labelString[] = context.getResources().getStringArray(R.array.initial_labels);
            for (int i = 0; i < labelString.length; i++) {
                JSONObject labelName = new JSONObject();
                labelName.put("name", labelString[i]);
                JSONArray eventList = new JSONArray();
                labelName.put("eventList", eventList);
                labelData.put(labelName);
            }
            // These keys are put only after every event has converted, although widgetData may
            // already be in data. On any exception readFailed is set, and getData() then skips
            // writing the new file.
            data.put("dbVersion", "0.0.2");
            data.put("eventData", eventData);
            data.put("labelData", labelData);
        } catch (JSONException e) {
            e.printStackTrace();
            readFailed = true;
        } catch (IOException e) {
            e.printStackTrace();
            readFailed = true;
        }
    }

    /**
     * Returns the live array stored under attribute, so changing it changes data. When the key is
     * missing, or its value is not an array (printed), it returns a new empty array that is not
     * attached to data.
     */
    private JSONArray getArrayData(String attribute) {
        JSONArray jArray = new JSONArray();
        if (data != null) {
            if (data.has(attribute)) {
                try {
                    jArray = data.getJSONArray(attribute);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jArray;
    }

	// Add Get/Set
    private void setArrayData(String attribute, JSONArray jArray) {
        // A failed put is printed and data is left as it was.
        try {
            data.put(attribute, jArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //EventData
    public ArrayList<EventData> getEventDataArrayList() {
        // Builds a new EventData for each entry, in stored order. An entry missing uuid, date,
        // timeZone or labels, or holding a value of the wrong type, is printed and skipped, and
        // the rest are still returned. A missing name becomes an empty string through optString.
        JSONArray eventDataJSONArray = getArrayData("eventData");
        ArrayList<EventData> eventDataArrayList = new ArrayList<EventData>();
        for (int i = 0; i < eventDataJSONArray.length(); i++) {
            try {
                JSONObject eventDataInfo = eventDataJSONArray.getJSONObject(i);
                String uuid = eventDataInfo.getString("uuid");
                // The migrations leave "name" out when the legacy entry had no title.
                String name = eventDataInfo.optString("name");
                String date = eventDataInfo.getString("date");
                String timeZone = eventDataInfo.getString("timeZone");
                //EventData label Data
                ArrayList<String> labelDataArrayList = new ArrayList<String>();
                JSONArray labelDataJSONArray = eventDataInfo.getJSONArray("labels");
                for (int j = 0; j < labelDataJSONArray.length(); j++) {
                    labelDataArrayList.add(labelDataJSONArray.getString(j));
                }
                //EventData label Data end
                //EventData widget Data
                ArrayList<WidgetStyleData> widgetStyleDataArrayList = new ArrayList<WidgetStyleData>();
                // A missing widgetStyle key gives an empty style list rather than skipping the
                // event.
                if(eventDataInfo.has("widgetStyle")) {
                    JSONArray widgetStyleJSONArray = eventDataInfo.getJSONArray("widgetStyle");
                    for (int j = 0; j < widgetStyleJSONArray.length(); j++) {
                        JSONObject widgetStyleJSONObject = widgetStyleJSONArray.getJSONObject(j);
                        // Defaults apply key by key. For example, an entry holding only styleID 2
                        // and fontSize 14 comes out as style 2, size 14, with a white name and
                        // day, a green hour and a cyan minute. An entry with no fontSize gets size
                        // 18.
                        int fontSize = 18;
                        int fontColor = Color.BLACK;
                        int nameColor = Color.WHITE;
                        int dayColor = Color.WHITE;
                        int hourColor = Color.GREEN;
                        int minuteColor = Color.CYAN;
                        if (widgetStyleJSONObject.has("fontSize")) {
                            fontSize = widgetStyleJSONObject.getInt("fontSize");
                        }
                        if (widgetStyleJSONObject.has("fontColor")) {
                            fontColor = widgetStyleJSONObject.getInt("fontColor");
                        }
                        if (widgetStyleJSONObject.has("nameColor")) {
                            nameColor = widgetStyleJSONObject.getInt("nameColor");
                        }
                        if (widgetStyleJSONObject.has("dayColor")) {
                            dayColor = widgetStyleJSONObject.getInt("dayColor");
                        }
                        if (widgetStyleJSONObject.has("hourColor")) {
                            hourColor = widgetStyleJSONObject.getInt("hourColor");
                        }
                        if (widgetStyleJSONObject.has("minuteColor")) {
                            minuteColor = widgetStyleJSONObject.getInt("minuteColor");
                        }
                        // "styleID" has no default. Its absence skips this event alone.
                        WidgetStyleData widgetStyleData = new WidgetStyleData(widgetStyleJSONObject.getInt("styleID"),
                                fontSize, nameColor, dayColor, hourColor, minuteColor);
                        widgetStyleDataArrayList.add(widgetStyleData);
                    }
                }
                EventData eventData = new EventData(uuid, name, date, timeZone, labelDataArrayList,
                        widgetStyleDataArrayList);
                //EventData widget Data end
                eventDataArrayList.add(eventData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return eventDataArrayList;
    }

    /**
     * Replaces the eventData array from the list, in memory only. The new array is put only after
     * every entry has converted, so if a put fails the old eventData stays. Each style is written
     * with the six keys that getEventDataArrayList reads for the WidgetStyleData constructor.
     */
    public void setEventDataArrayList(ArrayList<EventData> eventDataArrayList) {
        JSONArray eventDataJSONArray = new JSONArray();
        try {
            for (int i = 0; i < eventDataArrayList.size(); i++) {
                EventData eventData = eventDataArrayList.get(i);
                JSONObject eventDataJSONObject = new JSONObject();
                eventDataJSONObject.put("uuid", eventData.uuid);
                eventDataJSONObject.put("name", eventData.name);
                eventDataJSONObject.put("date", eventData.date);
                eventDataJSONObject.put("timeZone", eventData.timeZone);
                //EventData json label
                JSONArray labelDataJSONArray = new JSONArray();
                for (int j = 0; j < eventData.labelData.size(); j++) {
                    labelDataJSONArray.put(eventData.labelData.get(j));
                }
                eventDataJSONObject.put("labels", labelDataJSONArray);
                //EventData json widget Data
                JSONArray widgetStyleJSONArray = new JSONArray();
                for(int j = 0; j < eventData.widgetStyleData.size(); j++) {
                    WidgetStyleData styleData = eventData.widgetStyleData.get(j);
                    JSONObject widgetStyleJSONObject = new JSONObject();
                    // getStyleType() is stored as styleID, which becomes the first constructor
                    // argument when the style is read back.
                    widgetStyleJSONObject.put("styleID", styleData.getStyleType());
                    widgetStyleJSONObject.put("fontSize", styleData.getFontSize());
                    widgetStyleJSONObject.put("nameColor", styleData.getNameColor());
                    widgetStyleJSONObject.put("dayColor", styleData.getDayColor());
                    widgetStyleJSONObject.put("hourColor", styleData.getHourColor());
                    widgetStyleJSONObject.put("minuteColor", styleData.getMinuteColor());
                    widgetStyleJSONArray.put(widgetStyleJSONObject);
                }
                eventDataJSONObject.put("widgetStyle", widgetStyleJSONArray);
                eventDataJSONArray.put(eventDataJSONObject);
            }
            data.put("eventData", eventDataJSONArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //AppWidgetData
	public ArrayList<AppWidgetData> getAppWidgetDataArrayList() {
        // Builds one AppWidgetData per widgetData entry, in stored order, and returns an empty
        // list when there is no widgetData key. The try wraps the whole loop, so the first entry
        // that fails to read ends it, and the entries built so far are returned.
        int appWidgetID = 0;
        String eventUUID = "";
        int appWidgetStyle = 0;
        ArrayList<AppWidgetData> appWidgetDataArrayList = new ArrayList<AppWidgetData>();
        try {
			JSONArray widgetJSONArrayData = getArrayData("widgetData");
	        for (int i = 0; i < widgetJSONArrayData.length(); i++) {
	        	JSONObject widgetData = widgetJSONArrayData.getJSONObject(i); 
                if(widgetData.has("appWidgetID")) {
                    appWidgetID = widgetData.getInt("appWidgetID");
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
		}
		return appWidgetDataArrayList;
	}

	/**
	 * Replaces the widgetData array from the list, in memory only, so writeJSONData() must follow
	 * to save it. An empty list stores an empty array.
	 */
	public synchronized void setAppWidgetDataArrayList(ArrayList<AppWidgetData> appWidgetDataArrayList) {
        JSONArray widgetJSONArrayData = new JSONArray();
		try {
	        for (int i = 0; i < appWidgetDataArrayList.size(); i++) {
                AppWidgetData appWidgetData = appWidgetDataArrayList.get(i);
	        	JSONObject widgetData = new JSONObject();
	        	widgetData.put("appWidgetID", appWidgetData.appWidgetID);
	        	widgetData.put("eventUUID", appWidgetData.eventUUID);
                widgetData.put("appWidgetStyle", appWidgetData.appWidgetStyle);
	        	widgetJSONArrayData.put(widgetData);
	        }
			setArrayData("widgetData", widgetJSONArrayData);
            data.put("widgetData", widgetJSONArrayData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    //LabelData
    public ArrayList<LabelData> getLabelDataArrayList() {
        // Builds one LabelData per labelData entry, in stored order, each with its own new list of
        // event UUIDs. As with the widget data, one failing entry ends the loop and the labels
        // built so far are returned.
        String labelName = "";
        ArrayList<LabelData> labelDataArrayList = new ArrayList<LabelData>();
        try {
            JSONArray labelJSONArrayData = getArrayData("labelData");
            for (int i = 0; i < labelJSONArrayData.length(); i++ ) {
                JSONObject labelInfo = labelJSONArrayData.getJSONObject(i);
                ArrayList<String> eventList = new ArrayList<String>();
                if(labelInfo.has("name")) {
                    labelName = labelInfo.getString("name");
                }
                if(labelInfo.has("eventList")) {
                    JSONArray uuidJSONArrayData = labelInfo.getJSONArray("eventList");
                    for (int j = 0; j < uuidJSONArrayData.length(); j++) {
                        eventList.add(uuidJSONArrayData.getString(j));
                    }
                }
                LabelData labelData = new LabelData(labelName, eventList);
                labelDataArrayList.add(labelData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return labelDataArrayList;
    }

    /**
     * Replaces the labelData array from the list, in memory only. Each label is stored as its name
     * plus an eventList array of UUID strings, kept in list order.
     */
    public synchronized void setLabelDataArrayList(ArrayList<LabelData> labelDataArrayList) {
        JSONArray labelJSONArrayData = new JSONArray();
        try {
            for(int i = 0; i < labelDataArrayList.size(); i++) {
                LabelData labelData = labelDataArrayList.get(i);
                JSONObject label = new JSONObject();
                label.put("name", labelData.getName());
                JSONArray eventList = new JSONArray();
                ArrayList<String> labelDataArrayString = labelData.getEventList();
                for(int j = 0; j < labelDataArrayString.size(); j++) {
                    eventList.put(labelDataArrayString.get(j));
                }
                label.put("eventList", eventList);
                labelJSONArrayData.put(label);
            }
            setArrayData("labelData", labelJSONArrayData);
            data.put("labelData", labelJSONArrayData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
