/*
 * Feeds a ViewPager one grid fragment per registered page, in the order addPager was called. Each
 * page's fragment is created from the "category" string in that page's args bundle.
 */
package org.jalrovia.eventcounter.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import org.jalrovia.eventcounter.fragments.EventCounterGridViewFragment;

public class EventCounterPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<PagerInfo> mPagers = new ArrayList<PagerInfo>();

    public EventCounterPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * args must be non-null and hold "category", because getItem reads it without a check.
     */
    public void addPager(String tag, Class<?> clss, Bundle args) {
        PagerInfo info = new PagerInfo(tag, clss, args);
        mPagers.add(info);
    }

    @Override
    public Fragment getItem(int position) {
        PagerInfo info = mPagers.get(position);
        String category = info.args.getString("category");
        return EventCounterGridViewFragment.newInstance(category);
    }

    @Override
    public int getCount() {
        return mPagers.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager treat every current page as removed whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE;
    }

    static final class PagerInfo {
        private final String tag;
        private final Class<?> clss;
        private final Bundle args;

        PagerInfo(String _tag, Class<?> _class, Bundle _args) {
            tag = _tag;
            clss = _class;
            args = _args;
        }
    }
}
