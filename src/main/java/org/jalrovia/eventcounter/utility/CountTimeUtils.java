/*
 * Formats and parses timestamps in one fixed "yyyy-MM-dd'T'HH:mm:ssZ" pattern for a chosen time
 * zone, and breaks millisecond durations into years, days, hours, minutes and seconds. Every
 * format and parse helper asks getDateFormat for a new formatter, sets a zone on it and then
 * formats or parses. createTimeString builds a localized text from a duration. setCountTime splits
 * a duration into static fields that the getters below return. Those fields are shared by all
 * callers, so setCountTime must run before the getters are read.
 */
package org.jalrovia.eventcounter.utility;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.jalrovia.android.apps.eventcounterwidget.R;

public class CountTimeUtils {

    static String TAG = "CountTimeUtils";
    /**
     * Returned as-is by createTimeString when the duration is exactly zero.
     */
    private static final String START_TIME = "00:00:00";
    /**
     * Whole units from the most recent setCountTime call; each is the remainder left after the
     * larger units are taken out.
     */
    private static int mSecsValue = 0;
    private static int mMinsValue = 0;
    private static int mHoursValue = 0;
    private static int mDaysValue = 0;
    private static int mYearsValue = 0;
    /**
     * Single decimal digits of the values above, where suffix 0 is the ones digit, 1 the tens and
     * 2 the hundreds.
     */
    private static int digitYear0;
    private static int digitYear1;
    private static int digitYear2;
    private static int digitDay0;
    private static int digitDay1;
    private static int digitDay2;
    private static int digitHour0;
    private static int digitHour1;
    private static int digitMin0;
    private static int digitMin1;
    private static int digitSec0;
    private static int digitSec1;
    
    public static TimeZone getEventTimeZone() {
        return TimeZone.getDefault();
    }
    
    public static String getDefaultDateString(Date date) {
        SimpleDateFormat formatter = getDateFormat();
        formatter.setTimeZone(TimeZone.getDefault());
        return formatter.format(date);
    }
    
    /**
     * The Z pattern letter writes a numeric offset, so the epoch formats here as
     * "1970-01-01T00:00:00+0000".
     */
    public static String getGMTDateString(Date date) {
        SimpleDateFormat formatter = getDateFormat();
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(date);
    }
    
    public static String getUTCDateString(Date date) {
        SimpleDateFormat formatter = getDateFormat();
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(date);
    }
    
    public static String getTimeZoneDateString(TimeZone tz,Date date) {
        SimpleDateFormat formatter = getDateFormat();
        formatter.setTimeZone(tz);
        return formatter.format(date);
    }
    
    /**
     * Parses the string in the default time zone; returns the current time if parsing fails.
     */
    public static Date getDefaultDateTime(String str) {
        SimpleDateFormat formatter = getDateFormat();
        // Starts as the current time, so a string that fails to parse yields "now" instead of
        // null.
        Date date = new Date();
        formatter.setTimeZone(TimeZone.getDefault());
        try {
            date = formatter.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    
    public static Date getGMTDateTime(String str) {
        SimpleDateFormat formatter = getDateFormat();
        Date date = new Date();
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            date = formatter.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    
    public static Date getUTCDateTime(String str) {
        SimpleDateFormat formatter = getDateFormat();
        Date date = new Date();
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            date = formatter.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    
    public static Calendar getUTCCalendar(String str) {
        SimpleDateFormat formatter = getDateFormat();
        // If parsing fails, the calendar keeps its construction value: the current time in the
        // device's default zone.
        Calendar c = new GregorianCalendar();
        Date date = new Date();
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            date = formatter.parse(str);
            c.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return c;
    }
    
    public static Calendar getDefaultCalendar(String str) {
        SimpleDateFormat formatter = getDateFormat();
        Calendar c = new GregorianCalendar();
        Date date = new Date();
        formatter.setTimeZone(TimeZone.getDefault());
        try {
            date = formatter.parse(str);
            c.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return c;
    }
    
    public static Calendar getGMTCalendar(String str) {
        SimpleDateFormat formatter = getDateFormat();
        Calendar c = new GregorianCalendar();
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date date = formatter.parse(str);
            c.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return c;
    }
    
    /**
     * The zone is set on the calendar before setTime, so its fields read in tz. If parsing fails,
     * neither happens and the calendar holds the current time in the default zone.
     */
    public static Calendar getTimeZoneCalendar(TimeZone tz,String str) {
        SimpleDateFormat formatter = getDateFormat();
        Calendar c = new GregorianCalendar();
        formatter.setTimeZone(tz);
        try {
            Date date = formatter.parse(str);
            c.setTimeZone(tz);
            c.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return c;
    }
    
    /**
     * A new instance on each call lets every caller set its own time zone without changing anyone
     * else's formatter.
     */
    public static SimpleDateFormat getDateFormat() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        return formatter;
    }
    
   /**
    * Builds a readable "years days hours minutes" string from a duration in milliseconds.
    */
   public static String createTimeString(Context context,double time) {
        // A duration of 12,345 ms is not zero, so it goes through the unit math and gives "0" plus
        // the minute word, because seconds are never shown.
        String counterTime = "";
        int hours = 0;
        int mins = 0;
        
        if (time == 0) {
            counterTime = START_TIME;
        }
        else 
        {
            int days = 0;
            int years = 0;
            
            //1 year = 365 days
            years = (int) Math.floor(((time / 3600000.0) / 24) / 365);
            days = (int) Math.floor(((time / 3600000.0) / 24) - (years * 365));
            hours = (int) Math.floor((time / 3600000.0) - ((days * 24) + (years * 24 * 365)));
            
            mins = (int) Math.floor(((time / 60000.0) - (hours * 60) - (days * 60 * 24) - (years * 60 * 24 * 365)));         
        
            if (years > 0) {
                counterTime += years + " " + context.getResources().getString(R.string.string_year) + 
                    ((years > 1) ? context.getResources().getString(R.string.string_s) + " " : " ");
            } 
            
            // Once a larger unit is non-zero, smaller units appear even when they are 0, so
            // exactly one year shows its days and hours as 0. The plural suffix is added only for
            // values above 1.
            if (days > 0 || years > 0) {
                counterTime += days + " " + context.getResources().getString(R.string.string_day) + 
                ((days > 1) ? context.getResources().getString(R.string.string_s) + " " : " ");
            }
            
            if (hours > 0 || days > 0 || years > 0) {
                counterTime += hours + " " + context.getResources().getString(R.string.string_hour) + 
                ((hours > 1) ? context.getResources().getString(R.string.string_s) + " " : " ");
            }
            
            // The minute part is always added and is the only part with no trailing space. Seconds
            // are dropped.
            counterTime += mins + " " + context.getResources().getString(R.string.string_minute) + 
                ((mins > 1) ? context.getResources().getString(R.string.string_s) + " " : "");         
        }
        
        return counterTime;
    }
   
   /**
    * Splits a duration in milliseconds into single digits for years, days, hours, minutes and seconds.
    */
   public static void setCountTime(double time) {
       mSecsValue = 0;
       mMinsValue = 0;
       mHoursValue = 0;
       mDaysValue = 0;
       mYearsValue = 0;
       
       //1 year = 365 days
       mYearsValue = (int) Math.floor(((time / 3600000.0) / 24) / 365);
       mDaysValue = (int) Math.floor(((time / 3600000.0) / 24) - (mYearsValue * 365));
       mHoursValue = (int) Math.floor((time / 3600000.0) - ((mDaysValue * 24) + (mYearsValue * 24 * 365)));
       mMinsValue = (int) Math.floor(((time / 60000.0) - (mHoursValue * 60) - (mDaysValue * 60 * 24) - (mYearsValue * 60 * 24 * 365)));
       mSecsValue = (int) Math.floor(((time / 1000.0) - (mMinsValue * 60) - (mHoursValue * 60 * 60) - (mDaysValue * 60 * 60 * 24) - (mYearsValue * 60 * 60 * 24 * 365)));
        
      digitYear0 = mYearsValue%10; //y0
      digitYear1 = (mYearsValue/10)%10; //y1
      // Only three digits are kept for years and for days. Days stay within 0–364 because whole
      // years are taken out first.
      digitYear2 = (mYearsValue/100)%10; //y2
      
      digitDay0 = mDaysValue%10; //d0
      digitDay1 = (mDaysValue/10)%10; //d1
      digitDay2 = (mDaysValue/100)%10; //d2
      
      digitHour0 = mHoursValue%10; //h0
      // No modulo is applied here, so this is the full quotient. For hours 0–23 it is 0, 1 or 2.
      digitHour1 = (mHoursValue/10); //h1
      
      digitMin0 = mMinsValue%10; //m0
      digitMin1 = mMinsValue/10; //m1
      
      digitSec0 = mSecsValue%10; //s0
      digitSec1 = mSecsValue/10; //s1
   }
   
   public static int getmSecsValue() {
       return mSecsValue;
   }

   public static int getmMinsValue() {
       return mMinsValue;
   }

   public static int getmHoursValue() {
       return mHoursValue;
   }

   public static int getmDaysValue() {
       return mDaysValue;
   }

   public static int getmYearsValue() {
       return mYearsValue;
   }
   
   public static int getDigitYear0() {
       return digitYear0;
   }
   
   public static int getDigitYear1() {
       return digitYear1;
   }
   
   public static int getDigitYear2() {
       return digitYear2;
   }

   public static int getDigitDay0() {
       return digitDay0;
   }

   public static int getDigitDay1() {
       return digitDay1;
   }

   public static int getDigitDay2() {
       return digitDay2;
   }

   public static int getDigitHour0() {
       return digitHour0;
   }

   public static int getDigitHour1() {
       return digitHour1;
   }

   public static int getDigitMin0() {
       return digitMin0;
   }

   public static int getDigitMin1() {
       return digitMin1;
   }

   public static int getDigitSec0() {
       return digitSec0;
   }

   public static int getDigitSec1() {
       return digitSec1;
   }
   

}
