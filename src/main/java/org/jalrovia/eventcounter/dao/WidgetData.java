/*
 * Plain holder for one widget record: a long row id, an int widget id, a uuid string and an int
 * style id, all set by the constructor and each readable and replaceable through its own getter
 * and setter.
 */
package org.jalrovia.eventcounter.dao;

public class WidgetData {
    private long id;
    private int widgetId;
    private int widgetStyleId;
    private String uuid;

    /**
     * The parameter order differs from the field order: uuid comes third and the style id last, so
     * a caller must keep widgetId second and widgetStyleId fourth.
     */
    public WidgetData(long id, int widgetId, String uuid, int widgetStyleId) {
        this.id = id;
        this.widgetId = widgetId;
        this.uuid = uuid;
        this.widgetStyleId = widgetStyleId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getWidgetStyleId() {
        return widgetStyleId;
    }

    public void setWidgetStyleId(int widgetStyleId) {
        this.widgetStyleId = widgetStyleId;
    }

}
