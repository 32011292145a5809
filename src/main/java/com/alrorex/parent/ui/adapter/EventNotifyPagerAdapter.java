/*
 * Feeds the event notice ViewPager straight from the host's fragment list, which is held by
 * reference, not copied; only the visible page is resumed.
 */
package com.alrorex.parent.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of the event notice pager over the host's own fragment list. The host removes pages from
 * that list as they are dealt with, so every page reports POSITION_NONE and is rebuilt on
 * notifyDataSetChanged.
 */
public class EventNotifyPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;

    public EventNotifyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Reads the host's list live, so the host must change the list before it calls
        // notifyDataSetChanged, or a position can fall out of bounds.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
