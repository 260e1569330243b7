/*
 * Refreshes every home-screen app widget from the SQLite data source. On the first call only, it
 * also copies event, style, label and widget records from the JSON store into SQLite. A preference
 * flag ensures the copy does not run again. For each widget row whose event still exists, it picks
 * a layout, attaches a click intent that opens the event's information screen, and computes the
 * days, hours and minutes until or since the event date. It then applies colors and font size,
 * from stored style data when there is any, and pushes the views to AppWidgetManager. The data
 * source is opened at the start and closed after all widgets are handled.
 */
package org.jalrovia.eventcounter.utility;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.jalrovia.android.apps.eventcounterwidget.R;
import org.jalrovia.eventcounter.activity.HomeActivity;
import org.jalrovia.eventcounter.activity.InformationActivity;
import org.jalrovia.eventcounter.dao.AppWidgetData;
import org.jalrovia.eventcounter.dao.EventCounterDataSource;
import org.jalrovia.eventcounter.dao.EventCounterJSONData;
import org.jalrovia.eventcounter.dao.EventData;
import org.jalrovia.eventcounter.dao.LabelData;
import org.jalrovia.eventcounter.dao.WidgetData;
import org.jalrovia.eventcounter.dao.WidgetStyleData;

public class WidgetStyleUtils {

    static String TAG = WidgetStyleUtils.class.getSimpleName();
    /**
     * Reassigned and opened on every updateAppWidgetData call, and closed at its end.
     */
    private static EventCounterDataSource eventCounterDataSource;
    
    /**
     * Migrates the JSON data to SQLite once, then refreshes every app widget.
     */
    public static void updateAppWidgetData(Context context) {
        Log.d(TAG, "updateAppWidgetData");

        // Starting values only. Each widget branch below resets them before any style data is
        // applied.
        int titleColor = 0xFFFFFFFF; // White
        int dayColor = 0xFFFFFFFF; // White
        int hourColor = 0xFF00FF00; // Green
        int minuteColor = 0xFF00FFFF; // Cyan
        
        float txtFontSize = 16;
        
        int appWidgetLayout = 0;

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        eventCounterDataSource = new EventCounterDataSource(context);
        eventCounterDataSource.open();
        
        SharedPreferences prefs = context.getSharedPreferences(HomeActivity.PREFS_NAME, Context.MODE_PRIVATE);
        // A missing flag reads as 0, which means the migration has not run yet. The flag is
        // written only after all three copy loops finish, so an exception during the copy leaves
        // it at 0 and the migration runs again on the next call.
        if (prefs.getInt(HomeActivity.PREFS_DB_UPGRADE_FLAG, 0) == 0) {
            Toast.makeText(context, R.string.string_database_upgrade, Toast.LENGTH_LONG).show();
            
            EventCounterJSONData eventCounterJSONData = new EventCounterJSONData(context);
            
            //Upgrade JSON EventData to sqlite
            for(EventData eventData : eventCounterJSONData.getEventDataArrayList()) {
                eventCounterDataSource.createEventData(eventData);
                for(WidgetStyleData widgetStyleData : eventData.getWidgetStyleData()) {
                    // Each style row is stamped with its owning event's UUID so it links to that
                    // event in SQLite.
                    widgetStyleData.setUUID(eventData.getUuid());
                    eventCounterDataSource.createWidgetStyleData(widgetStyleData);
                }
            }
            
            //Upgrade JSON LabelData to sqlite
            for(LabelData oldLabelData: eventCounterJSONData.getLabelDataArrayList()) {
                eventCounterDataSource.createLabelData(oldLabelData.getName());                
                // Each label is stored once, and then one event-label row is stored for every
                // event UUID in that label's list.
                for (String eventUuid : oldLabelData.getEventList()) {
                    eventCounterDataSource.createEventLabelData(eventUuid,oldLabelData.getName());
                }                
            }
            
            //Upgrade JSON WidgetData to sqlite
            for(AppWidgetData appWidgetData : eventCounterJSONData.getAppWidgetDataArrayList()) {
                eventCounterDataSource.createWidgetData(appWidgetData.appWidgetID, appWidgetData.eventUUID, appWidgetData.appWidgetStyle);
            }
            
            SharedPreferences.Editor saveprefs = context.getSharedPreferences(HomeActivity.PREFS_NAME, Context.MODE_PRIVATE).edit();
            saveprefs.putInt(HomeActivity.PREFS_DB_UPGRADE_FLAG, 1);
            // commit writes synchronously, so the flag is saved before the widget refresh begins.
            saveprefs.commit();
        }
        for(WidgetData widgetData : eventCounterDataSource.getAllWidgetData()) {
            EventData eventData = eventCounterDataSource.getEventData(widgetData.getUuid());
            // Widgets whose event row is missing are skipped and keep whatever view they last
            // showed.
            if (eventData != null) {
                String event_uuid = eventData.getUuid(); 
                String event_name = eventData.getName();
                
                // If this is a large widget, set the large widget layout
                if (widgetData.getWidgetStyleId() == 0x01) {
                    appWidgetLayout = R.layout.large_widget;
                    txtFontSize = 18;
                } else {
                    appWidgetLayout = R.layout.small_widget;
                    txtFontSize = 16;
                }
                
                RemoteViews views = new RemoteViews(context.getPackageName(), appWidgetLayout);
                
                Intent widgetStartIntent = new Intent(context, InformationActivity.class);
                widgetStartIntent.putExtra("uuid", event_uuid);
                widgetStartIntent.putExtra("widget", true);
                widgetStartIntent.putExtra("appWidgetId", widgetData.getWidgetId());
                widgetStartIntent.putExtra("widgetName", "EventCounterSmallWidget");
                
                /*
                 * The widget id is used as requestCode so each widget gets its own PendingIntent
                 */
                PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetData.getWidgetId(), widgetStartIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                
                views.setOnClickPendingIntent(R.id.linearLayout1, pendingIntent);
                
                long one_minute_in_ms = 60000;
                
                // Java's TimeZone.getTimeZone returns GMT for an ID it does not recognize.
                TimeZone tzEvent = TimeZone.getTimeZone(eventData.getTimeZone());
                
                // If the date string fails to parse, this calendar holds the current time, so the
                // event falls into the elapsed branch with a difference near zero.
                Calendar eventCalendar = CountTimeUtils.getTimeZoneCalendar(tzEvent, eventData.getDate());
                Calendar nowCalendar = GregorianCalendar.getInstance();

                // If the event is in the future, show the time left
                if ((eventCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis()) > 0) {
                    // One minute is added before the truncating division, so the minute count
                    // rounds up. For example, 90,000 ms left becomes 150 s, which shows day "0",
                    // hour "00" and minute "02".
                    long diff = -(nowCalendar.getTimeInMillis() - eventCalendar.getTimeInMillis()) + one_minute_in_ms;
                    diff = diff / 1000L;
                    // Only one status label occupies space.
                    views.setViewVisibility(R.id.widget_status_after, View.GONE);
                    views.setViewVisibility(R.id.widget_status_left, View.VISIBLE);
                    views.setTextColor(R.id.widget_status_left, Color.BLUE);
                    
                    // Minutes wrap at 60 and hours at 24, and days keep the rest. For example,
                    // 93,780 s gives 1 day, 02 hours and 03 minutes.
                    long minutes = diff / 60L % 60L;
                    long hours = diff / 3600L % 24L;
                    long days = diff / 86400L;
                    
                    String minuteText = pad(minutes);
                    String hourText = pad(hours);
                    String dayText = Integer.toString((int)days);
                    
                    //Styling information is located in WidgetStyleData
                    titleColor = Color.WHITE;
                    dayColor = Color.WHITE;
                    hourColor = 0xFF00FF00; // Green
                    minuteColor = 0xFF00FFFF; // Cyan
                    
                    // The style is looked up by event UUID and style id. A null result keeps the
                    // defaults just set, plus the layout's font size.
                    WidgetStyleData widgetStyleData = eventCounterDataSource.getWidgetStyleData(widgetData.getUuid(), widgetData.getWidgetStyleId());                    
                    if (widgetStyleData != null) {
                        txtFontSize = widgetStyleData.getFontSize();
                        titleColor = widgetStyleData.getNameColor();
                        dayColor = widgetStyleData.getDayColor();
                        hourColor = widgetStyleData.getHourColor();
                        minuteColor = widgetStyleData.getMinuteColor();
                    }

                    views.setTextViewText(R.id.widget_title, eventData.getName());
                    views.setTextViewText(R.id.widget_day, dayText);
                    views.setTextViewText(R.id.widget_hour, hourText);
                    views.setTextViewText(R.id.widget_minute, minuteText);
                    // The "setTextSize" reflection call invokes TextView.setTextSize(float), which
                    // reads the value as sp.
                    views.setFloat(R.id.widget_title, "setTextSize", txtFontSize);
                    views.setFloat(R.id.widget_day, "setTextSize", txtFontSize);
                    views.setFloat(R.id.widget_hour, "setTextSize", txtFontSize);
                    views.setFloat(R.id.widget_minute, "setTextSize", txtFontSize);
                    
                    //Make sure these are defined in the layout set above 
                    views.setTextColor(R.id.widget_title, titleColor);
                    views.setTextColor(R.id.widget_day, dayColor);
                    views.setTextColor(R.id.widget_hour, hourColor);
                    views.setTextColor(R.id.widget_minute, minuteColor);
                }
                // Otherwise, show the time passed since the event
                else {
                    // No minute is added here, so elapsed time truncates. For example, 3,725 s
                    // shows day "0", hour "01" and minute "02".
                    long diff = nowCalendar.getTimeInMillis() - eventCalendar.getTimeInMillis();
                    diff = diff / 1000L;
                    views.setViewVisibility(R.id.widget_status_left, View.GONE);
                    views.setViewVisibility(R.id.widget_status_after, View.VISIBLE);
                    views.setTextColor(R.id.widget_status_after, Color.RED);
                    
                    long minutes = diff / 60L % 60L;
                    long hours = diff / 3600L % 24L;
                    long days = diff / 86400L;
                    String minuteText = pad(minutes);
                    String hourText = pad(hours);
                    String dayText = Integer.toString((int)days);
                    
                    //Styling information is located in WidgetStyleData
                    titleColor = Color.WHITE;
                    dayColor = Color.WHITE;
                    hourColor = 0xFF00FF00; // Green
                    minuteColor = 0xFF00FFFF; // Cyan
                    
                    WidgetStyleData widgetStyleData = eventCounterDataSource.getWidgetStyleData(widgetData.getUuid(), widgetData.getWidgetStyleId());                    
                    if (widgetStyleData != null) {
                        txtFontSize = widgetStyleData.getFontSize();
                        titleColor = widgetStyleData.getNameColor();
                        dayColor = widgetStyleData.getDayColor();
                        hourColor = widgetStyleData.getHourColor();
                        minuteColor = widgetStyleData.getMinuteColor();
                    }
                    
                    views.setTextViewText(R.id.widget_title, eventData.getName());
                    views.setTextViewText(R.id.widget_day, dayText);
                    views.setTextViewText(R.id.widget_hour, hourText);
                    views.setTextViewText(R.id.widget_minute, minuteText);
                    views.setFloat(R.id.widget_title, "setTextSize", txtFontSize);
                    views.setFloat(R.id.widget_day, "setTextSize", txtFontSize);
                    views.setFloat(R.id.widget_hour, "setTextSize", txtFontSize);
                    views.setFloat(R.id.widget_minute, "setTextSize", txtFontSize);
                    
                    // Need to make sure these are defined in the layout above 
                    views.setTextColor(R.id.widget_title, titleColor);
                    views.setTextColor(R.id.widget_day, dayColor);
                    views.setTextColor(R.id.widget_hour, hourColor);
                    views.setTextColor(R.id.widget_minute, minuteColor);
                }
                // The views are only pushed when a manager was obtained. Otherwise the built views
                // are discarded.
                if (appWidgetManager != null) {
                    appWidgetManager.updateAppWidget(widgetData.getWidgetId(), views);
                }
            }
        }
        // Closed only after every widget has been processed, because the loop body queries the
        // data source.
        eventCounterDataSource.close();
    }

    /**
     * Convert a value to a string & if less than 10 add a zero
     */
    private static String pad(long c) {
        // For the minute values 0–59 and hour values 0–23 passed here, the result is always two
        // characters. For example, 7 becomes "07" and 42 stays "42".
        if (c >= 10) {
            return String.valueOf(c);
        } else {
            return "0" + String.valueOf(c);
        }
    }
}
