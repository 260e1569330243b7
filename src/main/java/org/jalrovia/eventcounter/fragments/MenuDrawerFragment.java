/*
 * The row's position picks the callback method, so the order of menu_drawer_items must match the
 * switch. The callback is called without a null check, so it must be set before the first tap.
 * Positions past 4 do nothing.
 */
package org.jalrovia.eventcounter.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.jalrovia.android.apps.eventcounterwidget.R;

/**
 * The drawer's menu: events, labels, about, settings and the fan page, in the order of
 * menu_drawer_items; a tap hands the choice to the callback.
 */
public class MenuDrawerFragment extends ListFragment {

    /**
     * One method for each drawer row.
     */
    public interface MenuDrawerFragmentCallback {
        void onEventsSelected();

        void onLabelsSelected();

        void onAboutSelected();

        void onSettingSelected();

        void onFBPageSelected();
    }

    private MenuDrawerFragmentCallback menuDrawerFragmentCallback;

    public void setMenuDrawerFragmentCallback(MenuDrawerFragmentCallback menuDrawerFragmentCallback) {
        this.menuDrawerFragmentCallback = menuDrawerFragmentCallback;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The rows' text and order come straight from the resource array.
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.menu_drawer_items)));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // 0 is events, 1 labels, 2 about, 3 settings and 4 the fan page.
        switch (position) {
            case 0:
                menuDrawerFragmentCallback.onEventsSelected();
                break;
            case 1:
                menuDrawerFragmentCallback.onLabelsSelected();
                break;
            case 2:
                menuDrawerFragmentCallback.onAboutSelected();
                break;
            case 3:
                menuDrawerFragmentCallback.onSettingSelected();
                break;
            case 4:
                menuDrawerFragmentCallback.onFBPageSelected();
                break;
            // Rows added to the array beyond the fifth do nothing.
            default:
                break;
        }
    }
}
