/*
 * Mutable holder for a widget id, an event uuid and a style number, with public fields and a
 * no-argument constructor that leaves them at 0 and null.
 */
package org.jalrovia.eventcounter.dao;

public class AppWidgetData {
    public int appWidgetID;
    public String eventUUID;
    public int appWidgetStyle;

    public AppWidgetData() {

    }

    public AppWidgetData(int appWidgetID, String eventUUID, int appWidgetStyle) {
        this.appWidgetID = appWidgetID;
        this.eventUUID = eventUUID;
        this.appWidgetStyle = appWidgetStyle;
    }
}
