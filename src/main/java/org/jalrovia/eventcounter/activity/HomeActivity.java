/*
 * Displays the event counter's main screen: a navigation drawer on the left and a content area
 * that swaps between an events list, a labels list and a web page. Before any layout is built,
 * onCreate runs a one-time import that copies events, widget styles, labels, event-label links and
 * widget bindings from EventCounterJSONData into EventCounterDataSource, guarded by a flag in
 * shared preferences. Drawer entries reach this activity through the MenuDrawerFragment callback,
 * and each one closes the drawer and passes control to switchContent. switchContent hides and
 * shows fragments in one container and uses mContent to track which fragment is visible.
 */
package org.jalrovia.eventcounter.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.sherlock.navigationdrawer.compat.SherlockActionBarDrawerToggle;

import java.util.ArrayList;

import org.jalrovia.android.apps.eventcounterwidget.R;
import org.jalrovia.eventcounter.dao.AppWidgetData;
import org.jalrovia.eventcounter.dao.EventCounterDataSource;
import org.jalrovia.eventcounter.dao.EventCounterJSONData;
import org.jalrovia.eventcounter.dao.EventData;
import org.jalrovia.eventcounter.dao.LabelData;
import org.jalrovia.eventcounter.dao.WidgetStyleData;
import org.jalrovia.eventcounter.fragments.EventsFragment;
import org.jalrovia.eventcounter.fragments.LabelsFragment;
import org.jalrovia.eventcounter.fragments.MenuDrawerFragment;
import org.jalrovia.eventcounter.fragments.WebViewFragment;

/**
 * Serves as the callback target for both the drawer menu fragment and the events fragment, so
 * those fragments drive navigation without holding the drawer themselves.
 */
public class HomeActivity extends SherlockFragmentActivity implements MenuDrawerFragment.MenuDrawerFragmentCallback, EventsFragment.EventsFragmentCallback {

	/**
	 * The fragment now visible in content_frame; switchContent hides this one and compares the
	 * target against it.
	 */
	private Fragment mContent;
	private DrawerLayout mDrawerLayout;
	private SherlockActionBarDrawerToggle mDrawerToggle;
	
	private EventsFragment eventsFragment;
	private LabelsFragment labelsFragment;
	private MenuDrawerFragment menuFragment;
	private WebViewFragment webViewFragment;
	private FrameLayout mMenuFrameLayout;
	private EventCounterDataSource eventCounterDataSource;
    private FragmentManager fragmentManager;
    
    /**
     * Static and not final so other activities read the same theme: SmallWidgetActivity applies it
     * before its own super.onCreate.
     */
    public static int THEME = R.style.EventCounterTheme_Light;
	public static final String PREFS_NAME = "org.jalrovia.android.apps.eventcounterwidget";
	/**
	 * Stored as an int: 0, or absent, means the JSON import has not finished yet, and 1 means it
	 * has.
	 */
	public static final String PREFS_DB_UPGRADE_FLAG = "DB_UPGRADE_FLAG";
	
    public static final Object sDataLock = new Object();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        // The theme has to be set before super.onCreate and setContentView so the views inflated
        // afterwards use it.
        setTheme(THEME);
        super.onCreate(savedInstanceState);	
        
        
        SharedPreferences mSettings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        
        // check DATABASE UPGRADE
        if(mSettings.getInt(PREFS_DB_UPGRADE_FLAG, 0) == 0 ) {
	        // A missing key reads as 0, so this block runs whenever the flag has never been
	        // written; if any insert throws, the flag stays 0 and the whole import runs again on
	        // the next launch.
	        Toast.makeText(getBaseContext(), R.string.string_database_upgrade, Toast.LENGTH_LONG).show(); 
	        
	        eventCounterDataSource = new EventCounterDataSource(this);
	        eventCounterDataSource.open();
	        
	        // read json information
			EventCounterJSONData eventCounterJsonData = new EventCounterJSONData(this);
			
			ArrayList<EventData> eventDataArrayList = eventCounterJsonData.getEventDataArrayList();
			// Each event row is written before its widget styles, and every style gets that
			// event's uuid so it links back to it.
			for(EventData eventData : eventDataArrayList) {
				eventCounterDataSource.createEventData(eventData);
				
				// get widgetstyle 
				ArrayList<WidgetStyleData> widgetStyleDataArrayList = eventData.getWidgetStyleData();
				for(WidgetStyleData widgetStyleData : widgetStyleDataArrayList) {
					widgetStyleData.setUUID(eventData.getUuid());
					eventCounterDataSource.createWidgetStyleData(widgetStyleData);
				}		
				
			}
			
			// write label
			ArrayList<LabelData> labelDataArrayList = eventCounterJsonData.getLabelDataArrayList();
			// Labels are inserted by name, and the link rows pair each listed event uuid with that
			// same name, so the label name acts as the key tying events to labels.
			for(LabelData oldLabelData : labelDataArrayList) {
				eventCounterDataSource.createLabelData(oldLabelData.getName());
				
				// get event list information and update event_label data
				ArrayList<String> eventUUIDArrayList = oldLabelData.getEventList();
				for(String eventUuid : eventUUIDArrayList) {
					eventCounterDataSource.createEventLabelData(eventUuid, oldLabelData.getName());
				}			
			}
			
			// write old appwidget data
			ArrayList<AppWidgetData> appWidgetDataArrayList = eventCounterJsonData.getAppWidgetDataArrayList();
			// Restores each widget's binding of widget id to event uuid and style from the JSON
			// data.
			for(AppWidgetData appWidgetData : appWidgetDataArrayList) {
				eventCounterDataSource.createWidgetData(
						appWidgetData.appWidgetID, appWidgetData.eventUUID, appWidgetData.appWidgetStyle);
			}
			eventCounterDataSource.close();
			
            // The flag is written only after every insert and the close succeed; commit writes
            // synchronously, so the flag is on disk before the UI is built.
            SharedPreferences.Editor ed = mSettings.edit();
            ed.putInt(PREFS_DB_UPGRADE_FLAG, 1);
            ed.commit();	        
        }
				
		
        setContentView(R.layout.activity_home);
        
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mMenuFrameLayout = (FrameLayout) findViewById(R.id.menu_frame);
        // The drawer shadow is drawn on the start edge, the edge the menu drawer opens from.
        mDrawerLayout.setDrawerShadow(com.sherlock.navigationdrawer.R.drawable.drawer_shadow, Gravity.START);

        
        fragmentManager = getSupportFragmentManager();
    	
        // Each onCreate makes new fragment instances and replaces whatever sits in both frames,
        // and callbacks are wired by setter rather than through arguments.
        menuFragment = new MenuDrawerFragment();
        menuFragment.setMenuDrawerFragmentCallback(this);
        fragmentManager.beginTransaction().replace(R.id.menu_frame, menuFragment).commit();
        
        eventsFragment = new EventsFragment();
        eventsFragment.setEventsFragmentCallback(this);
        fragmentManager.beginTransaction().replace(R.id.content_frame, eventsFragment).commit();
        // Starts tracking the events fragment so the first switchContent call hides it.
        mContent = eventsFragment;
        
        // enable ActionBar app icon to behave as action to toggle nav drawer
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The events screen shows no title; onEventsSelected clears it again and onLabelsSelected
        // sets its own.
        getSupportActionBar().setTitle("");        
        
        
        // Rebuilds the options menu each time the drawer settles open or closed, so the menu can
        // reflect the drawer state.
        mDrawerToggle = new SherlockActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {
        	                     
	        /** Called when a drawer has settled in a completely closed state */
	        @Override
	        public void onDrawerClosed(View view) {
	            HomeActivity.this.invalidateOptionsMenu();
	        }
	     
	        /** Called when a drawer has settled in a completely open state. */
	        @Override
	        public void onDrawerOpened(View drawerView) {
	            HomeActivity.this.invalidateOptionsMenu();
	        }
        };
        // Synced here and again in onPostCreate, after restored state is applied, so the icon
        // matches the drawer's real state.
        mDrawerToggle.syncState();

        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home icon toggles the drawer, and every item, home included, still goes to super,
        // whose result is returned.
        switch (item.getItemId()) {
	        case android.R.id.home:
	            if (mDrawerLayout.isDrawerOpen(mMenuFrameLayout)) {
	                mDrawerLayout.closeDrawer(mMenuFrameLayout);
	            } else {
	                mDrawerLayout.openDrawer(mMenuFrameLayout);
	            }
	            break;
	        default:
	        	break;        
        }
	    return super.onOptionsItemSelected(item);
    }  
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration on so the toggle can update its drawer indicator.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
    
    /**
     * Does nothing when the target is already shown. Fragments are hidden rather than removed, so
     * each keeps its views and state. A target is added the first time and only shown after that.
     * Callers pass mContent as from. The list navigation mode is used only while the events
     * fragment is visible.
     */
    public void switchContent(Fragment from, Fragment to) {

		if (mContent != to) {
			mContent = to;

			FragmentTransaction transaction = fragmentManager.beginTransaction();			
			if (!to.isAdded()) { // Hide the old fragment and add the new fragment
				transaction.hide(from).add(R.id.content_frame, to)
						.commit();
			} else {
				transaction.hide(from).show(to).commit(); // show the targeted
															// fragment
			}

			if (mContent == eventsFragment)
            	getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            else
            	getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		}  
    }
    
    /**
     * Dialog id handled by onCreateDialog.
     */
    private static final int DIALOG_YES_NO_LONG_MESSAGE = 2;  
    
    @Override
    protected Dialog onCreateDialog(int id){
        // Any other id leaves dialog null, and null is returned.
        Dialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alertDialog = null;
        switch (id) {
        
        case DIALOG_YES_NO_LONG_MESSAGE:
            builder.setTitle(R.string.string_usage)
            .setMessage(R.string.string_usages)
            .setPositiveButton(R.string.string_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            
            alertDialog = builder.create();
            dialog = alertDialog;
            
            break;
        }
        
        return dialog;
    }
    
	@Override
	protected void onStart() {
		super.onStart();
		// Reports the activity's start to the analytics tracker; onStop reports the stop before
		// calling super.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}

    

	@Override
	public void onEventsSelected() {
		
		mDrawerLayout.closeDrawer(mMenuFrameLayout);
    	
    	switchContent(mContent, eventsFragment);
    	getSupportActionBar().setTitle("");        
	}

	@Override
	public void onLabelsSelected() {
		mDrawerLayout.closeDrawer(mMenuFrameLayout);
    	
    	// Created once on first selection and then reused; since switchContent only hides it, its
    	// state is kept.
    	if(labelsFragment == null)
    		labelsFragment = new LabelsFragment();
    	
    	switchContent(mContent, labelsFragment);
    	getSupportActionBar().setTitle(R.string.labels);
	}

	@Override
	public void onAboutSelected() {
		
	}

	@Override
	public void onSettingSelected() {
		mDrawerLayout.closeDrawer(mMenuFrameLayout); 

		// Opens the database listing activity on top of this one and leaves the visible fragment
		// unchanged.
		startActivity(new Intent(this, TestDatabaseActivity.class));	
	}

	@Override
	public void onFBPageSelected() {
		mDrawerLayout.closeDrawer(mMenuFrameLayout); 
		
		// Created and pointed at its page only once; later selections show the same instance with
		// whatever page it holds.
		if(webViewFragment == null) {
			webViewFragment = new WebViewFragment();	
			webViewFragment.init("http://fanpage.example/pages/sample-page");
		}
		
		switchContent(mContent, webViewFragment);
	}

	@Override
	public void onMenuDrawerClosed() {
		// Lets the drawer fragment ask for the drawer to close.
		mDrawerLayout.closeDrawer(mMenuFrameLayout); 
	}    
}
