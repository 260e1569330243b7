package org.jalrovia.eventcounter.utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class EventDateTimeZone {
    private String eventDateFormatString = "yyyy-MM-dd'T'HH:mm:ssZ";
    /**
     * This formatter is one shared mutable instance per object and is not synchronized.
     */
    private SimpleDateFormat eventDateFormat = new SimpleDateFormat(eventDateFormatString);
    private TimeZone eventTimeZone;
    private TimeZone jsonDBTimeZone = TimeZone.getTimeZone("UTC");

    public TimeZone getDefaultTimeZone() {
        return TimeZone.getDefault();
    }
    
    /**
     * @return the eventDateFormat
     */
    public SimpleDateFormat getEventDateFormat() {
        return eventDateFormat;
    }

    /**
     * @param eventDateFormat the eventDateFormat to set
     */
    public void setEventDateFormat(SimpleDateFormat eventDateFormat) {
        this.eventDateFormat = eventDateFormat;
    }
    
    public String getEventDateTimeInfo(TimeZone tz,Date d,String country) {
        // Describe the TimeZone's GMT offset at the given date, e.g. "(GMT+08:00) <country>"
        String result = "";
        
        // Include the DST savings when the date falls in daylight time
        int offset = 0 ;
        // DST is tested at d, not now, so the label matches the offset in force on that date.
        if(tz.inDaylightTime(d)) {
            offset = (tz.getRawOffset()+tz.getDSTSavings());
        }
        else {
            offset = (tz.getRawOffset());
        }
        
        // Example: -12,600,000 ms gives hours -3 and minutes -210%60 = -30, so abs yields "03:30".
        // +19,800,000 gives "05:30".
        int hoursInOffset = offset / 3600000; // # of milliseconds in an hour
        int minutesOffset = (offset / 60000) % 60;
                
        String hoursString = String.format("%02d:%02d", Math.abs(hoursInOffset), Math.abs(minutesOffset));
        // The sign comes from the full offset, not the hour part, so -30 minutes still prints
        // "-00:30".
        hoursString = ((offset >= 0) ? "+" : "-") + hoursString;
        
        if (tz.inDaylightTime(d)) {
            result+="(GMT"+hoursString+") with DST "+country;
        }
        else {
            result+="(GMT"+hoursString+") "+country;
        }

        return result;
    }
}
