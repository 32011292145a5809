/*
 * Pages the full-screen viewer over a caller-held list of ViewLargeImageFragment, one page per
 * entry, and reads that list live for every page and for the count.
 */
package com.alrorex.parent.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alrorex.parent.ui.photoviewer.ViewLargeImageFragment;

import java.util.List;

/**
 * Pages of the full-screen media viewer, one ViewLargeImageFragment per photo or video.
 */
public class ViewLargeImageAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied; its order is the page order.
     */
    private final List<ViewLargeImageFragment> fragmentList;

    public ViewLargeImageAdapter(FragmentManager fm, List<ViewLargeImageFragment> fragmentList) {
        // The pages rely on setUserVisibleHint to start and pause their video.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
