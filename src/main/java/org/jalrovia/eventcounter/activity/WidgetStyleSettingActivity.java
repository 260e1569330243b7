/*
 * Sets the theme and builds two action-bar tabs. Each tab's listener makes a new settings
 * fragment, passes it the layout number and the uuid as arguments, and swaps it into the
 * activity's content view.
 */
package org.jalrovia.eventcounter.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import org.jalrovia.android.apps.eventcounterwidget.R;
import org.jalrovia.eventcounter.fragments.WidgetStyleSettingFragment;

/**
 * The widget style of the event named by the "uuid" extra: one tab for the large widget (layout 1)
 * and one for the small widget (layout 2), each a WidgetStyleSettingFragment.
 */
public class WidgetStyleSettingActivity extends SherlockFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to run before the views are made, so it comes before super.onCreate.
        setTheme(HomeActivity.THEME);
        super.onCreate(savedInstanceState);
        // If the extra is absent this is null, and it is passed to every fragment as it is.
        final String uuid = getIntent().getStringExtra("uuid");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        int[] titles = {R.string.string_large_widget, R.string.string_small_widget};
        for (int i = 0; i < titles.length; i++) {
            // The first tab (large) gets 1 and the second (small) gets 2. It is a new final per
            // pass so that each listener keeps its own number.
            final int layoutID = i + 1;
            // The first tab added to an empty tab bar becomes the selected one, so a fragment
            // appears without any tap.
            actionBar.addTab(actionBar.newTab().setText(titles[i]).setTabListener(new ActionBar.TabListener() {
                @Override
                public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                    Bundle args = new Bundle();
                    args.putInt("layoutID", layoutID);
                    args.putString("uuid", uuid);
                    WidgetStyleSettingFragment fragment = new WidgetStyleSettingFragment();
                    fragment.setArguments(args);
                    // Every selection builds a new fragment and replaces the one shown, so no
                    // fragment is reused between tabs.
                    ft.replace(android.R.id.content, fragment);
                }

                // There is nothing to undo here, because the next selection's replace removes the
                // old fragment.
                @Override
                public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
                }

                @Override
                public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
                }
            }));
        }
    }
}
