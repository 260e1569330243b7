package org.jalrovia.eventcounter.dao;

import java.util.ArrayList;

/**
 * One row of the older event table: row id, UUID, name, date text (yyyy-MM-dd'T'HH:mm:ssZ), time
 * zone id and the pinned flag, plus the labels and widget styles the JSON store keeps with it.
 */
public class EventData {
    private int id;
    String uuid;
    String name;
    String date;
    String timeZone;
    private int notificationPinned;
    ArrayList<String> labelData = new ArrayList<String>();
    ArrayList<WidgetStyleData> widgetStyleData = new ArrayList<WidgetStyleData>();

    public EventData(String uuid, String name, String date, String timeZone) {
        this.uuid = uuid;
        this.name = name;
        this.date = date;
        this.timeZone = timeZone;
    }

    public EventData(String uuid, String name, String date, String timeZone, ArrayList<String> labelData,
                     ArrayList<WidgetStyleData> widgetStyleData) {
        this(uuid, name, date, timeZone);
        this.labelData = labelData;
        this.widgetStyleData = widgetStyleData;
    }

    public EventData(int id, String uuid, String name, String date, String timeZone, int notificationPinned) {
        this(uuid, name, date, timeZone);
        this.id = id;
        this.notificationPinned = notificationPinned;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public ArrayList<WidgetStyleData> getWidgetStyleData() {
        return widgetStyleData;
    }
}
