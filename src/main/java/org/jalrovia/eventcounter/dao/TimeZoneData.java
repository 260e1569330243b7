/*
 * Holds one time zone's ID, its display location and a fixed offset in milliseconds. It formats
 * them as "(GMT±hh:mm) location" labels, using either the stored offset or the zone's actual
 * offset at a given date.
 */
package org.jalrovia.eventcounter.dao;

import java.util.Date;
import java.util.TimeZone;

public class TimeZoneData {
	private String ID;
    private String location;
    private int offsetInMillis;
	
    public int getOffsetInMillis() {
		return offsetInMillis;
	}
	public String getID() {
		return ID;
	}

    public String getLocation() {
        return location;
    }
	
    public TimeZoneData(String ID, String location, int offsetInMillis) {
        this.ID = ID;
        this.location = location;
        this.offsetInMillis = offsetInMillis;
    }

    /**
     * Hours and minutes are each taken as absolute values and the sign is added once. For example,
     * offsetInMillis -12600000 gives -3 and -30, formatted as "03:30", and the result is
     * "(GMT-03:30) " followed by the location.
     */
    public String getTimeZoneInfo() {
    	String hour = String.format("%02d:%02d",
                         Math.abs(offsetInMillis / 3600000),
                         Math.abs((offsetInMillis / 60000) % 60));
    	hour = ( offsetInMillis >= 0 ? "+" : "-") + hour;
    	String out = "(GMT" + hour + ") " + location;
    	return out;
    }

    /**
     * Looks the zone up by ID, and its offset may differ from the stored one. When the date falls
     * in daylight time, the DST savings are added and DSTString is shown. For example, a raw
     * offset of 3600000 plus 3600000 of savings gives "(GMT+02:00, " then DSTString, then ") " and
     * the location. An ID that TimeZone does not know resolves to GMT.
     */
    public String getEventDateTimeInfo(Date date, String DSTString) {
    	TimeZone TZ = TimeZone.getTimeZone(ID);
    	int currentOffsetInMillis;
    	if(TZ.inDaylightTime(date)) {
        	currentOffsetInMillis = TZ.getRawOffset() + TZ.getDSTSavings();
    	}
    	else {
    		currentOffsetInMillis = TZ.getRawOffset();
    	}
    	String hour = String.format("%02d:%02d",
                         Math.abs(currentOffsetInMillis / 3600000),
                         Math.abs((currentOffsetInMillis / 60000) % 60));
    	String out;
    	hour = ( currentOffsetInMillis >= 0 ? "+" : "-") + hour;
    	if(TZ.inDaylightTime(date)) {
    		out = "(GMT" + hour + ", " + DSTString + ") " + location;
    	}
    	else {
    		out = "(GMT" + hour + ") " + location;
    	}
    	return out;
    }
}
