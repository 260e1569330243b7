/*
 * Shows one stored event with its date in the event's zone and the device zone, its labels, and a
 * flip-digit counter running toward or since that date. onCreate binds the views, opens the data
 * source, calls updateUI and registers a receiver for the "EVENT_COUNTER_WIDGET_UPDATE" action.
 * updateUI loads the event named by the "uuid" extra and ends in updateCounter, which picks
 * CountDown or CountUp; either starts a one-second timer that rewrites only the digits that
 * changed. The receiver cancels both timers and reruns updateUI, and the data source stays open
 * until onDestroy.
 */
package org.jalrovia.eventcounter.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.jalrovia.android.apps.eventcounterwidget.R;
import org.jalrovia.eventcounter.dao.EventCounterDataSource;
import org.jalrovia.eventcounter.dao.EventData;
import org.jalrovia.eventcounter.dao.EventLabelData;
import org.jalrovia.eventcounter.dao.TimeZoneData;
import org.jalrovia.eventcounter.utility.CountTimeUtils;
import org.jalrovia.eventcounter.utility.EventCountDownTimer;
import org.jalrovia.eventcounter.utility.EventCountUpTimer;
import org.jalrovia.eventcounter.view.FlowLayout;

public class InformationActivity extends SherlockActivity implements ViewSwitcher.ViewFactory{
	/**
	 * Log tag used by updateUI.
	 */
	static String TAG = InformationActivity.class.getSimpleName();
	
	/**
	 * Managed dialog id passed to showDialog by updateUI and matched in onCreateDialog.
	 */
	private final static int CAN_NOT_FIND_EVENT = 1;

	private LayoutInflater inflater;
	/**
	 * Loaded by uuid in updateUI and used by deleteEvent. When there is no extras bundle it is a
	 * placeholder with a random UUID and an empty name.
	 */
	private EventData mEventData;
	/**
	 * Opened in onCreate before the first updateUI, which queries it, and closed in onDestroy.
	 */
	private EventCounterDataSource eventCounterDataSource;
	
	/**
	 * The event's instant. updateCounter compares it with now, and CountUp hands its millis to the
	 * count-up timer.
	 */
	private Calendar eventDataCalendar;
	private String eventDataUUID;
	private String eventDataName;
	private TimeZone eventDataTimeZone;
	boolean isFromWidget = false;
	
	private TextView titleTextView;
	private TextView dateTextView;
	private TextView dateTimezoneTextView;
	private TextView localDateTextView;
	private TextView localDateTimezoneTextView;
	private TextView yearTextView;
	private TextView dayTextView;
	private TextView hourTextView;
	private TextView minuteTextView;
	private TextView secondTextView;
	/**
	 * One switcher per digit, with suffix 0 as the ones digit. Years and days have three digits;
	 * hours, minutes and seconds have two.
	 */
	private TextSwitcher years2TextView;
	private TextSwitcher years1TextView;
	private TextSwitcher years0TextView;
	private TextSwitcher days2TextView;
	private TextSwitcher days1TextView;
	private TextSwitcher days0TextView;
	private TextSwitcher hours1TextView;
	private TextSwitcher hours0TextView;
	private TextSwitcher minutes1TextView;
	private TextSwitcher minutes0TextView;
	private TextSwitcher seconds1TextView;
	private TextSwitcher seconds0TextView;
	
	/**
	 * Each updateUI run replaces these. The receiver and onDestroy cancel them, so a replaced
	 * timer stops writing digits.
	 */
	EventCountDownTimer countDownTimer;
	EventCountUpTimer countUpTimer;
	
	private AdView adView;
	
	@Override
	protected void onPause() {
	    if (adView != null){
		    adView.pause();
		}
		super.onPause();
	}
	
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // finish() has already unregistered the receiver; a destroy without it, e.g. on rotation,
        // has not.
        if (!isFinishing()) {
            unregisterReceiver(mWidgetUpdateReceiver);
        }
        // Stops the ticks, so no timer keeps writing to this activity's views after it is
        // destroyed.
        if (countUpTimer != null) {
            countUpTimer.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Closes the source opened in onCreate. No queries may follow.
        eventCounterDataSource.close();
        super.onDestroy();
    }

	@Override
	protected void onResume() {
        super.onResume();
        if (adView != null){
            adView.resume();
        }
	}

	private boolean checkPlayServices() {
		// Only SUCCESS counts as available. Any other status, such as missing, disabled or out of
		// date, gives false and leaves adView null.
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (status != ConnectionResult.SUCCESS) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		// Shown by updateUI when the uuid matches no stored event. OK calls finish(), which also
		// unregisters the receiver.
		case CAN_NOT_FIND_EVENT:
			dialog = new AlertDialog.Builder(this)
			.setMessage(R.string.string_cannot_find_event)
			.setPositiveButton(R.string.string_ok,
							   new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
									int whichButton)
				{
					finish();
				}
			}).create();
			break;
			
		default:
			// Any id other than CAN_NOT_FIND_EVENT gets no dialog.
			dialog = null;
			break;
		}
		return dialog;
	}
		
	public void CountDown(long diff_time) {
		// Both animations are loaded once and shared by all twelve switchers. The push-down pair
		// marks digits falling, while CountUp uses the push-up pair.
		Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
		Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.push_down_out);
		
	    years2TextView.setInAnimation(animationIn);
	    years2TextView.setOutAnimation(animationOut);
	    years1TextView.setInAnimation(animationIn);
	    years1TextView.setOutAnimation(animationOut);
	    years0TextView.setInAnimation(animationIn);
	    years0TextView.setOutAnimation(animationOut);
	    days2TextView.setInAnimation(animationIn);
	    days2TextView.setOutAnimation(animationOut);
	    days1TextView.setInAnimation(animationIn);
	    days1TextView.setOutAnimation(animationOut);
	    days0TextView.setInAnimation(animationIn);
	    days0TextView.setOutAnimation(animationOut);
	    hours1TextView.setInAnimation(animationIn);
	    hours1TextView.setOutAnimation(animationOut);
	    hours0TextView.setInAnimation(animationIn);
	    hours0TextView.setOutAnimation(animationOut);
	    minutes1TextView.setInAnimation(animationIn);
	    minutes1TextView.setOutAnimation(animationOut);
	    minutes0TextView.setInAnimation(animationIn);
	    minutes0TextView.setOutAnimation(animationOut);
	    seconds1TextView.setInAnimation(animationIn);
	    seconds1TextView.setOutAnimation(animationOut);
	    seconds0TextView.setInAnimation(animationIn);
	    seconds0TextView.setOutAnimation(animationOut);
	    
	    // From updateCounter the argument is never negative, because CountDown is only called when
	    // the event is strictly in the future. A negative value shows all zeros and starts no
	    // timer.
	    if (diff_time < 0) {
		    seconds0TextView.setText(Integer.toString(0));
		    seconds1TextView.setText(Integer.toString(0));
	    	minutes0TextView.setText(Integer.toString(0));
	    	minutes1TextView.setText(Integer.toString(0));
		    hours0TextView.setText(Integer.toString(0));
		    hours1TextView.setText(Integer.toString(0));
		    days0TextView.setText(Integer.toString(0));
		    days1TextView.setText(Integer.toString(0));
		    days2TextView.setText(Integer.toString(0));
		    years0TextView.setText(Integer.toString(0));
		    years1TextView.setText(Integer.toString(0));
		    years2TextView.setText(Integer.toString(0));
	    } else {
			// CountTimeUtils keeps the split digits from setCountTime for the getters that follow.
			// The initial fill and both timers share that state, so each getter must follow the
			// setCountTime for the value it should show.
			CountTimeUtils.setCountTime(diff_time);
			
		    seconds0TextView.setText(Integer.toString(CountTimeUtils.getDigitSec0()));
		    seconds1TextView.setText(Integer.toString(CountTimeUtils.getDigitSec1()));
	    	minutes0TextView.setText(Integer.toString(CountTimeUtils.getDigitMin0()));
	    	minutes1TextView.setText(Integer.toString(CountTimeUtils.getDigitMin1()));
		    hours0TextView.setText(Integer.toString(CountTimeUtils.getDigitHour0()));
		    hours1TextView.setText(Integer.toString(CountTimeUtils.getDigitHour1()));
		    days0TextView.setText(Integer.toString(CountTimeUtils.getDigitDay0()));
		    days1TextView.setText(Integer.toString(CountTimeUtils.getDigitDay1()));
		    days2TextView.setText(Integer.toString(CountTimeUtils.getDigitDay2()));
		    years0TextView.setText(Integer.toString(CountTimeUtils.getDigitYear0()));
		    years1TextView.setText(Integer.toString(CountTimeUtils.getDigitYear1()));
		    years2TextView.setText(Integer.toString(CountTimeUtils.getDigitYear2()));
		    
		    // Ticks every 1000 ms for diff_time in total. The first fill above draws every digit
		    // once, and from then on only digits that actually change are redrawn.
		    countDownTimer = new EventCountDownTimer(diff_time, 1000) {
		    	public void onTick(long millisUntilFinished) {
		    		CountTimeUtils.setCountTime(millisUntilFinished);
		    		int digit_sec0 = CountTimeUtils.getDigitSec0();
		    		int digit_sec1 = CountTimeUtils.getDigitSec1();
		    		int digit_min0 = CountTimeUtils.getDigitMin0();
		    		int digit_min1 = CountTimeUtils.getDigitMin1();
		    		int digit_hour0 = CountTimeUtils.getDigitHour0();
		    		int digit_hour1 = CountTimeUtils.getDigitHour1();
		    		int digit_day0 = CountTimeUtils.getDigitDay0();
		    		int digit_day1 = CountTimeUtils.getDigitDay1();
		    		int digit_day2 = CountTimeUtils.getDigitDay2();
		    		int digit_year0 = CountTimeUtils.getDigitYear0();
		    		int digit_year1 = CountTimeUtils.getDigitYear1();
		    		int digit_year2 = CountTimeUtils.getDigitYear2();
		    		
		    		// TextSwitcher.setText always flips to its other view and plays the animation,
		    		// even for the same text. A higher digit is therefore set only after the digit
		    		// below it wrapped. Counting down, a ones digit wraps from 0 to 9, so 01:00:00
		    		// to 00:59:59 gives sec0 9, sec1 5, min0 9, min1 5, and then hours0 is set to
		    		// 0 and the cascade stops.
		    		seconds0TextView.setText(Integer.toString(digit_sec0));
		    		if (digit_sec0 == 9) {
		    			seconds1TextView.setText(Integer.toString(digit_sec1));
		    			if (digit_sec1 == 5) {
			    			minutes0TextView.setText(Integer.toString(digit_min0));
			    			if (digit_min0 == 9) {
			    				minutes1TextView.setText(Integer.toString(digit_min1));
			    				if (digit_min1 == 5) {
			    					hours0TextView.setText(Integer.toString(digit_hour0));
			    					// Hours wrap from 00 to 23 when a day is consumed. For
			    					// example, 1 day 00:00:00 to 0 days 23:59:59 gives 2 and 3, so
			    					// both hour digits and then days0 are redrawn. A plain 20 to
			    					// 19 gives hour0 9, so hour1 is redrawn but days are not.
			    					if (digit_hour0 == 9 || (digit_hour1 == 2 && digit_hour0 == 3)) {
			    						hours1TextView.setText(Integer.toString(digit_hour1));
			    						if (digit_hour1 == 2 && digit_hour0 == 3) {
			    							days0TextView.setText(Integer.toString(digit_day0));
			    							// The day count wraps from 000 to 364 when a year is
			    							// consumed, so the digits 3, 6, 4 together force all
			    							// three day digits and years0 to redraw. Otherwise a
			    							// day digit passes the change upward only on reaching
			    							// 9.
			    							if (digit_day0 == 9 || (digit_day2 == 3 && digit_day1 == 6 && digit_day0 == 4)) {
			    								days1TextView.setText(Integer.toString(digit_day1));
			    								if (digit_day1 == 9 || (digit_day2 == 3 && digit_day1 == 6 && digit_day0 == 4)) {
			    									days2TextView.setText(Integer.toString(digit_day2));
			    									if (digit_day2 == 3 && digit_day1 == 6 && digit_day0 == 4) {
			    										years0TextView.setText(Integer.toString(digit_year0));
			    										if (digit_year0 == 9) {
			    											years1TextView.setText(Integer.toString(digit_year1));
			    											if (digit_year1 == 9) {
			    												years2TextView.setText(Integer.toString(digit_year2));
			    											}
			    										}
			    									}
			    								}
			    							}
			    						}
			    					}
			    				}
			    			}
		    			}
		    		}
		    	}
		    	// On finish only the seconds ones digit is set to 0. The other digits keep what
		    	// the last tick drew.
		    	public void onFinish() {
		    		seconds0TextView.setText(Integer.toString(0));
		    	}
		    };
		    countDownTimer.start();
	    }
	}
	
	public void CountUp(long diff_time) {
		// The push-up pair gives the rising flip used while counting up.
		Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
		Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
		
		years2TextView.setInAnimation(animationIn);
		years2TextView.setOutAnimation(animationOut);
		years1TextView.setInAnimation(animationIn);
		years1TextView.setOutAnimation(animationOut);
		years0TextView.setInAnimation(animationIn);
		years0TextView.setOutAnimation(animationOut);
		days2TextView.setInAnimation(animationIn);
		days2TextView.setOutAnimation(animationOut);
		days1TextView.setInAnimation(animationIn);
		days1TextView.setOutAnimation(animationOut);
		days0TextView.setInAnimation(animationIn);
		days0TextView.setOutAnimation(animationOut);
		hours1TextView.setInAnimation(animationIn);
		hours1TextView.setOutAnimation(animationOut);
		hours0TextView.setInAnimation(animationIn);
		hours0TextView.setOutAnimation(animationOut);
		minutes1TextView.setInAnimation(animationIn);
		minutes1TextView.setOutAnimation(animationOut);
		minutes0TextView.setInAnimation(animationIn);
		minutes0TextView.setOutAnimation(animationOut);
		seconds1TextView.setInAnimation(animationIn);
		seconds1TextView.setOutAnimation(animationOut);
		seconds0TextView.setInAnimation(animationIn);
		seconds0TextView.setOutAnimation(animationOut);
		
	    // updateCounter passes the negated difference, so a value from there is zero or more and
	    // this branch is not taken.
	    if (diff_time < 0) {
		    seconds0TextView.setText(Integer.toString(0));
		    seconds1TextView.setText(Integer.toString(0));
	    	minutes0TextView.setText(Integer.toString(0));
	    	minutes1TextView.setText(Integer.toString(0));
		    hours0TextView.setText(Integer.toString(0));
		    hours1TextView.setText(Integer.toString(0));
		    days0TextView.setText(Integer.toString(0));
		    days1TextView.setText(Integer.toString(0));
		    days2TextView.setText(Integer.toString(0));
		    years0TextView.setText(Integer.toString(0));
		    years1TextView.setText(Integer.toString(0));
		    years2TextView.setText(Integer.toString(0));
	    } else {

			CountTimeUtils.setCountTime(diff_time);
			
		    seconds0TextView.setText(Integer.toString(CountTimeUtils.getDigitSec0()));
		    seconds1TextView.setText(Integer.toString(CountTimeUtils.getDigitSec1()));
	    	minutes0TextView.setText(Integer.toString(CountTimeUtils.getDigitMin0()));
	    	minutes1TextView.setText(Integer.toString(CountTimeUtils.getDigitMin1()));
		    hours0TextView.setText(Integer.toString(CountTimeUtils.getDigitHour0()));
		    hours1TextView.setText(Integer.toString(CountTimeUtils.getDigitHour1()));
		    days0TextView.setText(Integer.toString(CountTimeUtils.getDigitDay0()));
		    days1TextView.setText(Integer.toString(CountTimeUtils.getDigitDay1()));
		    days2TextView.setText(Integer.toString(CountTimeUtils.getDigitDay2()));
		    years0TextView.setText(Integer.toString(CountTimeUtils.getDigitYear0()));
		    years1TextView.setText(Integer.toString(CountTimeUtils.getDigitYear1()));
		    years2TextView.setText(Integer.toString(CountTimeUtils.getDigitYear2()));
		    
		    // The timer receives the event's instant rather than diff_time. Each tick's value is
		    // split by setCountTime just like the initial fill.
		    countUpTimer = new EventCountUpTimer(eventDataCalendar.getTimeInMillis(), 1000) {
		    	public void onTick(long millisUntilFinished) {
		    		CountTimeUtils.setCountTime(millisUntilFinished);
		    		int digit_sec0 = CountTimeUtils.getDigitSec0();
		    		int digit_sec1 = CountTimeUtils.getDigitSec1();
		    		int digit_min0 = CountTimeUtils.getDigitMin0();
		    		int digit_min1 = CountTimeUtils.getDigitMin1();
		    		int digit_hour0 = CountTimeUtils.getDigitHour0();
		    		int digit_hour1 = CountTimeUtils.getDigitHour1();
		    		int digit_day0 = CountTimeUtils.getDigitDay0();
		    		int digit_day1 = CountTimeUtils.getDigitDay1();
		    		int digit_day2 = CountTimeUtils.getDigitDay2();
		    		int digit_year0 = CountTimeUtils.getDigitYear0();
		    		int digit_year1 = CountTimeUtils.getDigitYear1();
		    		int digit_year2 = CountTimeUtils.getDigitYear2();
		    		
		    		// Counting up, a digit wraps to 0, so a higher digit is redrawn only when
		    		// every digit below it reads 0. For example, 00:00:59 to 00:01:00 gives sec0 0
		    		// and sec1 0, then min0 is set to 1 and the cascade stops. The wrap from
		    		// 23:59:59 to 1 day 00:00:00 is the same all-zero chain through the hours.
		    		seconds0TextView.setText(Integer.toString(digit_sec0));
		    		if (digit_sec0 == 0) {
		    			seconds1TextView.setText(Integer.toString(digit_sec1));
		    			if (digit_sec1 == 0) {
			    			minutes0TextView.setText(Integer.toString(digit_min0));
			    			if (digit_min0 == 0) {
			    				minutes1TextView.setText(Integer.toString(digit_min1));
			    				if (digit_min1 == 0) {
			    					hours0TextView.setText(Integer.toString(digit_hour0));
			    					if (digit_hour0 == 0) {
			    						hours1TextView.setText(Integer.toString(digit_hour1));
			    						if (digit_hour1 == 0) {
			    							days0TextView.setText(Integer.toString(digit_day0));
			    							if (digit_day0 == 0) {
			    								days1TextView.setText(Integer.toString(digit_day1));
			    								if (digit_day1 == 0) {
			    									days2TextView.setText(Integer.toString(digit_day2));
			    									if (digit_day2 == 0) {
			    										years0TextView.setText(Integer.toString(digit_year0));
			    										if (digit_year0 == 0) {
			    											years1TextView.setText(Integer.toString(digit_year1));
			    											if (digit_year1 == 0) {
			    												years2TextView.setText(Integer.toString(digit_year2));
			    											}
			    										}
			    									}
			    								}
			    							}
			    						}
			    					}
			    				}
			    			}
		    			}
		    		}
		    	}
		    	// As with the count-down timer, only the seconds ones digit is reset here.
		    	public void onFinish() {
		    		seconds0TextView.setText(Integer.toString(0));
		    	}
		    };
		    countUpTimer.start();
	    }
	}
	
	@Override
	public void finish() {
		// Unregistering here pairs with onDestroy, which unregisters only when the activity is not
		// finishing. Each path then removes the receiver once.
		super.finish();
		unregisterReceiver(mWidgetUpdateReceiver);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView so the inflated layout
		// uses it.
		setTheme(HomeActivity.THEME);
		super.onCreate(savedInstanceState);
		
		inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Disable title
		setTitle("");
		
		// Use layout
		setContentView(R.layout.activity_information);

		// Enable home button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		titleTextView = (TextView) findViewById(R.id.event_name);
		dateTextView = (TextView) findViewById(R.id.event_date);
		dateTimezoneTextView = (TextView) findViewById(R.id.event_timezone);
		localDateTextView = (TextView) findViewById(R.id.event_local_date);
		localDateTimezoneTextView = (TextView) findViewById(R.id.event_local_timezone);
		yearTextView = (TextView) findViewById(R.id.year);
		dayTextView = (TextView) findViewById(R.id.day);
		hourTextView = (TextView) findViewById(R.id.hour);
		minuteTextView = (TextView) findViewById(R.id.minute);
		secondTextView = (TextView) findViewById(R.id.second);
		years2TextView = (TextSwitcher) findViewById(R.id.widget_year2);
		years1TextView = (TextSwitcher) findViewById(R.id.widget_year1);
		years0TextView = (TextSwitcher) findViewById(R.id.widget_year0);
		days2TextView = (TextSwitcher) findViewById(R.id.widget_day2);
		days1TextView = (TextSwitcher) findViewById(R.id.widget_day1);
		days0TextView = (TextSwitcher) findViewById(R.id.widget_day0);
		hours1TextView = (TextSwitcher) findViewById(R.id.widget_hour1);
		hours0TextView = (TextSwitcher) findViewById(R.id.widget_hour0);
		minutes1TextView = (TextSwitcher) findViewById(R.id.widget_minute1);
		minutes0TextView = (TextSwitcher) findViewById(R.id.widget_minute0);
		seconds1TextView = (TextSwitcher) findViewById(R.id.widget_second1);
		seconds0TextView = (TextSwitcher) findViewById(R.id.widget_second0);

		// Each switcher gets its two child TextViews from makeView. This must happen before any
		// setText, which CountDown and CountUp call during updateUI below.
		years2TextView.setFactory(this);
		years1TextView.setFactory(this);
		years0TextView.setFactory(this);
		days2TextView.setFactory(this);
		days1TextView.setFactory(this);
		days0TextView.setFactory(this);
		hours1TextView.setFactory(this);
		hours0TextView.setFactory(this);
		minutes1TextView.setFactory(this);
		minutes0TextView.setFactory(this);
		seconds1TextView.setFactory(this);
		seconds0TextView.setFactory(this);
		
		
		// The source must be open before updateUI queries it.
		eventCounterDataSource = new EventCounterDataSource(this);
		eventCounterDataSource.open();
		
		updateUI();
		
        // Registered after the first updateUI, so only later broadcasts rebuild the screen.
        registerReceiver(mWidgetUpdateReceiver, new IntentFilter("EVENT_COUNTER_WIDGET_UPDATE"));
        
        // adView stays null when Play services are unavailable. onPause, onResume and onDestroy
        // test adView for null, as Play services may become available later.
        if (checkPlayServices()) {
	        // Look up the AdView as a resource and load a request.
	        adView = (AdView) this.findViewById(R.id.adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
        }

	}

	private void deleteEvent() {
		// The broadcast lets every registered receiver rebuild. The menu handler calls finish
		// right after, and this activity's receiver ignores broadcasts once finishing.
		eventCounterDataSource.deleteEventData(mEventData);
		Intent widgetUpdate = new Intent("EVENT_COUNTER_WIDGET_UPDATE");
		sendBroadcast(widgetUpdate);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getSupportMenuInflater().inflate(R.menu.activity_information_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item, handled or not, returns true.
		switch (item.getItemId()) {
		case R.id.menu_modify:
			Intent intentModifyEvent = new Intent(this, EditActivity.class);
			// Both editor screens find the event by the same "uuid" extra this activity was
			// started with.
			intentModifyEvent.putExtra("uuid", eventDataUUID);
			startActivity(intentModifyEvent);
			break;
		case R.id.menu_widget_style:
			Intent intentWidgetStyle = new Intent(this, WidgetStyleSettingActivity.class);
			intentWidgetStyle.putExtra("uuid", eventDataUUID);
			startActivity(intentWidgetStyle);
			break;
		case R.id.menu_delete:
			deleteEvent();
			finish();
			break;
		case android.R.id.home:
			// When isFromWidget is set, the home screen is started before this activity finishes,
			// instead of finishing back to whatever was below it.
			if (isFromWidget) {
				Intent upIntent = new Intent(this, HomeActivity.class);
				startActivity(upIntent);
			}
			finish();
		default:
			break;
		}

		return true;
	}

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics session start, paired with activityStop in onStop.
        EasyTracker.getInstance().activityStart(this);
    }
  
    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
    
	public void updateCounter() {
		Calendar localCalendar = GregorianCalendar.getInstance();
		// Positive means the event is still ahead. For example, an event 90 s ahead gives 90000
		// and CountDown(90000), while one 5 s past gives -5000 and CountUp(5000). An event at
		// exactly now counts up from 0.
		long diff_time = eventDataCalendar.getTime().getTime() - localCalendar.getTime().getTime();
		if (eventDataCalendar.getTime().getTime() > localCalendar.getTime().getTime()) {
			CountDown(diff_time);
			
		}
		else {
			CountUp(-diff_time);
		}
	}

	private void updateUI() {
		Log.d(TAG, "updateUI");
		
		// Preparing all the time zone values, labels and the changeable offset data
		String[] timeZoneValues = getResources().getStringArray(R.array.timezone_values);
		// Labels are read by the same index as values, so the label array must be at least as long
		// as the value array.
		String[] timeZoneLabels = getResources().getStringArray(R.array.timezone_labels);
		
		// Each entry pairs a zone ID and label with its raw offset, which ignores daylight saving.
		ArrayList<TimeZoneData> timeZoneDataArrayList = new ArrayList<TimeZoneData>();
		for (int i=0;i<timeZoneValues.length;i++) {
			TimeZoneData timeZoneData = new TimeZoneData(timeZoneValues[i],
					timeZoneLabels[i],
					TimeZone.getTimeZone(timeZoneValues[i]).getRawOffset());
			timeZoneDataArrayList.add(timeZoneData);
		}
		
		// Sorts ascending by raw offset. In the lookup below a later entry with the same ID would
		// win over an earlier one.
		Collections.sort(timeZoneDataArrayList, new Comparator<TimeZoneData>(){
			@Override
			public int compare(TimeZoneData timeZoneData1, TimeZoneData timeZoneData2) {
				return Integer.valueOf(timeZoneData1.getOffsetInMillis()).compareTo(timeZoneData2.getOffsetInMillis());
			}
		});


		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String uuid = extras.getString("uuid");
			// The same "uuid" extra is passed to the edit and widget-style screens from the menu.
			mEventData = eventCounterDataSource.getEventData(uuid);
			// The event may be gone: deleted, or left behind in a placed widget's tap intent.
			if (mEventData == null) {
				showDialog(CAN_NOT_FIND_EVENT);
				// The return skips updateCounter, so no timer runs while the dialog is up.
				return;
			}
			eventDataUUID = mEventData.getUuid();
			eventDataName = mEventData.getName();
			
			eventDataTimeZone = (TimeZone.getTimeZone(mEventData.getTimeZone()));
			// The stored date is read in the event's own zone, which fixes the instant all later
			// displays and the counter use.
			eventDataCalendar = CountTimeUtils.getTimeZoneCalendar(eventDataTimeZone, mEventData.getDate());

			TimeZoneData eventTimeZoneData;
			TimeZoneData localTimeZoneData;

			// Both fall back to an entry built from the device default zone, labelled by its ID,
			// when the ID is not in the resource list.
			eventTimeZoneData = (new TimeZoneData(TimeZone.getDefault().getID(),
					TimeZone.getDefault().getID(),
					TimeZone.getDefault().getRawOffset()));
			localTimeZoneData = (new TimeZoneData(TimeZone.getDefault().getID(),
					TimeZone.getDefault().getID(),
					TimeZone.getDefault().getRawOffset()));
			
			// A linear scan over the sorted list. Both lookups can match on the same pass when the
			// event and the device share a zone.
			for (int i=0; i<timeZoneDataArrayList.size(); i++) {
				if (eventDataTimeZone.getID().equals(timeZoneDataArrayList.get(i).getID())) {
					eventTimeZoneData = timeZoneDataArrayList.get(i);
				}
				if (TimeZone.getDefault().getID().equals(timeZoneDataArrayList.get(i).getID())) {
					localTimeZoneData = timeZoneDataArrayList.get(i);
				}
			}
			
			// event name
			titleTextView.setText(eventDataName);
			
			// event date
			SimpleDateFormat eventSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd, EE HH:mm");
			// Both formatters use one pattern and format the same instant, so the two date lines
			// show one moment in the event's zone and in the device zone.
			eventSimpleDateFormat.setTimeZone(eventDataTimeZone);
			dateTextView.setText(eventSimpleDateFormat.format(eventDataCalendar.getTime()));
			dateTimezoneTextView.setText(eventTimeZoneData.getEventDateTimeInfo(eventDataCalendar.getTime(), getResources().getString(R.string.daylight_time)));

			// event local date
			SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd, EE HH:mm");
			localSimpleDateFormat.setTimeZone(TimeZone.getDefault());
			localDateTextView.setText(localSimpleDateFormat.format(eventDataCalendar.getTime()));
			localDateTimezoneTextView.setText(localTimeZoneData.getEventDateTimeInfo(eventDataCalendar.getTime(), getResources().getString(R.string.daylight_time)));
			
			// Label
			List<EventLabelData> eventLabelDataList = eventCounterDataSource.getEventLabelData(eventDataUUID);
			
			TextView emptyTextView = (TextView) findViewById(R.id.empty_label);
			FlowLayout flowLayout = (FlowLayout) findViewById(R.id.label_items_container);
			
			// With no labels, the placeholder text is shown and the label container is hidden.
			if (eventLabelDataList.isEmpty()) {
				emptyTextView.setVisibility(View.VISIBLE);
				flowLayout.setVisibility(View.GONE);
			} else {
				emptyTextView.setVisibility(View.GONE);
				flowLayout.setVisibility(View.VISIBLE);
				// updateUI runs again on each update broadcast, so old label views are cleared
				// first to avoid showing duplicates.
				flowLayout.removeAllViews();
				for (EventLabelData anEventLabelDataList : eventLabelDataList) {
					// Each label view
					View labelItemView = inflater.inflate(R.layout.label_view, null);
					TextView textView = (TextView) labelItemView.findViewById(R.id.label_name);
					textView.setText(anEventLabelDataList.getLabel());
					flowLayout.addView(labelItemView);
				}
			}
			
		} else {
			// Without extras the screen shows a new, unsaved event set to now in the device zone.
			// eventDataCalendar is also now, so updateCounter goes to CountUp with a difference of
			// about 0.
			mEventData = new EventData(UUID.randomUUID().toString(), "", (new SimpleDateFormat("yyyy/MM/dd, EE HH:mm (zzzz Z)")).format(GregorianCalendar.getInstance().getTime()), TimeZone.getDefault().getID());
			eventDataCalendar = GregorianCalendar.getInstance();
			titleTextView.setText(R.string.string_new_event);
			dateTextView.setText(mEventData.getDate());
		}
		
		// Runs for both branches that reach here and starts a fresh timer each time, which is why
		// the receiver cancels the old ones first.
		updateCounter();
	}
	
    /**
     * This rebuilds the screen whenever an event is edited or deleted anywhere in the app, for as
     * long as the activity is not finishing.
     */
    private BroadcastReceiver mWidgetUpdateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts arriving while finishing are ignored, so a delete followed by finish does
			// not rebuild a closing screen.
			if (intent.getAction().equals("EVENT_COUNTER_WIDGET_UPDATE") && !isFinishing()){
				// updateUI overwrites the timer fields, so an uncancelled timer would keep drawing
				// its own digits next to the new one.
				if (countUpTimer != null) {
					countUpTimer.cancel();
				}
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				updateUI();
			}
		}
    	
    };
    
	@Override
	public View makeView() {
        // Called by setFactory twice per switcher, one view for each side of the flip. The size is
        // 36 scaled pixels, set at the top and centred horizontally.
        TextView t = new TextView(this);
        t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        t.setTextSize(36);
        return t;
    }
}
