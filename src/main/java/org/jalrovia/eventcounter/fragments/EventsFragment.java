/*
 * Hosts a ViewPager of event pages and an action-bar drop-down list, kept in step by position.
 * onCreateView adds three fixed pages (all, past, future) plus one page per label from the
 * database, each an EventCounterGridViewFragment given its category in a bundle. It fills the
 * drop-down with R.array.time_labels followed by the label names. Selecting a page selects the
 * same drop-down position, and selecting a drop-down item moves the pager. Two receivers
 * registered in onCreate and removed in onDestroy append pages for new labels and refresh the
 * pager each minute, and a banner ad loads only when Google Play Services are available.
 */
package org.jalrovia.eventcounter.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;
import java.util.List;

import org.jalrovia.android.apps.eventcounterwidget.R;
import org.jalrovia.eventcounter.activity.EditActivity;
import org.jalrovia.eventcounter.adapter.EventCounterPagerAdapter;
import org.jalrovia.eventcounter.dao.EventCounterDataSource;
import org.jalrovia.eventcounter.dao.LabelData;

public class EventsFragment extends SherlockFragment implements ActionBar.OnNavigationListener {

    /**
     * Notified on every drop-down selection; it must be set before the user picks an item, because
     * onNavigationItemSelected calls it without a null check.
     */
    private EventsFragmentCallback eventsFragmentCallback;
    private EventCounterPagerAdapter mPagerAdapter;
    private ViewPager viewPager;
    private ArrayAdapter<String> navigationListAdapter;

    public interface EventsFragmentCallback {
        void onMenuDrawerClosed();
    }

    public void setEventsFragmentCallback(EventsFragmentCallback eventsFragmentCallback) {
        this.eventsFragmentCallback = eventsFragmentCallback;
    }

    final int RQS_GooglePlayServices = 1;
    /**
     * Stays null unless checkPlayServices succeeded in onCreateView, hence the null checks in
     * onPause, onResume and onDestroy.
     */
    private AdView adView;

    @Override
    public void onPause() {
        // onCreateView assigns adView only when Play Services are available.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Pairs with the registerReceiver calls in onCreate, so both receivers stay registered for
        // the fragment's whole lifetime.
        getActivity().unregisterReceiver(mWidgetUpdateReceiver);
        getActivity().unregisterReceiver(timeUpdateReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    private boolean checkPlayServices() {
        // Only ConnectionResult.SUCCESS counts as available; any other status skips the ad.
        final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getSherlockActivity());
        return status == ConnectionResult.SUCCESS;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // ACTION_TIME_TICK is broadcast once a minute, which drives the pager refresh in
        // timeUpdateReceiver.
        getActivity().registerReceiver(timeUpdateReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        getActivity().registerReceiver(mWidgetUpdateReceiver, new IntentFilter("EVENT_COUNTER_WIDGET_UPDATE"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_events, container, false);

        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        // Replaces the layout id with one derived from a string constant, the same on every
        // creation.
        viewPager.setId("VP".hashCode());
        mPagerAdapter = new EventCounterPagerAdapter(getSherlockActivity().getSupportFragmentManager());
        // These three fixed pages sit at positions 0 to 2, ahead of the label pages added below.
        mPagerAdapter.addPager("All Events", EventCounterGridViewFragment.class, eventCategory("all"));
        mPagerAdapter.addPager("Past Events", EventCounterGridViewFragment.class, eventCategory("past"));
        mPagerAdapter.addPager("Future Events", EventCounterGridViewFragment.class, eventCategory("future"));

        Context context = getSherlockActivity().getSupportActionBar().getThemedContext();
        // Drop-down entries for the fixed pages; positions line up with the pager only when this
        // array has exactly three entries, in the order all, past, future.
        String[] labels = getResources().getStringArray(R.array.time_labels);
        ArrayList<String> labelArrayList = new ArrayList<String>();
        for (String label : labels) {
            labelArrayList.add(label);
        }
        EventCounterDataSource eventCounterDataSource = new EventCounterDataSource(getActivity());
        eventCounterDataSource.open();
        List<LabelData> labelDataList = eventCounterDataSource.getAllLabelData();
        for (LabelData labelData : labelDataList) {
            labelArrayList.add(labelData.getName());
            // Label pages get no title; the drop-down entry added just above carries the name and
            // has the same position.
            mPagerAdapter.addPager(null, EventCounterGridViewFragment.class, eventCategory(labelData.getName()));
        }
        eventCounterDataSource.close();

        viewPager.setAdapter(mPagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the drop-down in step when the user swipes between pages.
                getSherlockActivity().getSupportActionBar().setSelectedNavigationItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        navigationListAdapter = new ArrayAdapter<String>(context, com.actionbarsherlock.R.layout.sherlock_spinner_dropdown_item, labelArrayList);

        getSherlockActivity().getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        // Switches the action bar to a drop-down list; this fragment receives selections through
        // onNavigationItemSelected.
        getSherlockActivity().getSupportActionBar().setListNavigationCallbacks(navigationListAdapter, this);

        if (checkPlayServices()) {
            adView = (AdView) rootView.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_events_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.content_new_event:
                startActivity(new Intent(getSherlockActivity(), EditActivity.class));
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // Receive action bar drop down menu item selection
    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // Closes the menu drawer through the callback before moving the pager to the page at the
        // same position.
        eventsFragmentCallback.onMenuDrawerClosed();
        viewPager.setCurrentItem(itemPosition);
        return false;
    }

    /**
     * Builds the argument bundle from which each page fragment reads its category under the
     * "category" key.
     */
    private Bundle eventCategory(String category) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        return bundle;
    }

    /**
     * On the widget update broadcast, a "labelUpdate" extra appends both a page and a drop-down
     * entry, keeping the two lists the same length. A broadcast with no extras only refreshes the
     * pager.
     */
    private BroadcastReceiver mWidgetUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("EVENT_COUNTER_WIDGET_UPDATE")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    mPagerAdapter.addPager(null, EventCounterGridViewFragment.class, eventCategory(bundle.getString("labelUpdate")));
                    navigationListAdapter.add(bundle.getString("labelUpdate"));
                }
                mPagerAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Refreshes the pager adapter on every minute tick.
     */
    private BroadcastReceiver timeUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                mPagerAdapter.notifyDataSetChanged();
            }
        }
    };
}
