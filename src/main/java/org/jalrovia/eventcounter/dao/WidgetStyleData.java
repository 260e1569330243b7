/*
 * Plain holder for one widget style: a long row id, an optional UUID string, an int style type, an
 * int font size and four int colours, for the name, day, hour and minute parts. Three constructors
 * cover the three ways a style is identified. One takes the row id, one takes no identifier and
 * one takes the UUID. Whichever identifier a constructor leaves out keeps its Java default (0 for
 * id, null for UUID) until its setter is called. No value is checked or limited anywhere in the
 * class.
 */
package org.jalrovia.eventcounter.dao;

public class WidgetStyleData {
    private long id;
    private int styleType;
    private int fontSize;
    /**
     * The field keeps its upper-case name, and its accessors follow it as getUUID and setUUID.
     */
    private String UUID;
    private int nameColor;
    private int dayColor;
    private int hourColor;
    private int minuteColor;

    /**
     * Use when the row id is known; UUID stays null because it is not a parameter.
     */
    public WidgetStyleData(long id, int styleType, int fontSize, int nameColor, int dayColor, int hourColor, int minuteColor) {
        this.id = id;
        this.styleType = styleType;
        this.fontSize = fontSize;
        this.nameColor = nameColor;
        this.dayColor = dayColor;
        this.hourColor = hourColor;
        this.minuteColor = minuteColor;
    }

    /**
     * Sets only the style values, so id stays 0 and UUID stays null until setId or setUUID is
     * called.
     */
    public WidgetStyleData(int styleType, int fontSize, int nameColor, int dayColor, int hourColor, int minuteColor) {
        this.styleType = styleType;
        this.fontSize = fontSize;
        this.nameColor = nameColor;
        this.dayColor = dayColor;
        this.hourColor = hourColor;
        this.minuteColor = minuteColor;
    }

    /**
     * Identifies the style by UUID instead of row id; id stays 0 here.
     */
    public WidgetStyleData(String UUID, int styleType, int fontSize, int nameColor, int dayColor, int hourColor, int minuteColor) {
        this.UUID = UUID;
        this.styleType = styleType;
        this.fontSize = fontSize;
        this.nameColor = nameColor;
        this.dayColor = dayColor;
        this.hourColor = hourColor;
        this.minuteColor = minuteColor;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getNameColor() {
        return nameColor;
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }

    public int getDayColor() {
        return dayColor;
    }

    public void setDayColor(int dayColor) {
        this.dayColor = dayColor;
    }

    public int getHourColor() {
        return hourColor;
    }

    public void setHourColor(int hourColor) {
        this.hourColor = hourColor;
    }

    public int getMinuteColor() {
        return minuteColor;
    }

    public void setMinuteColor(int minuteColor) {
        this.minuteColor = minuteColor;
    }
}
