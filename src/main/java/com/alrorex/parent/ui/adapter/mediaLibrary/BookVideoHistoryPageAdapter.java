/*
 * Supplies prebuilt VideoHistoryFragment pages and their tab titles to a ViewPager by position,
 * taking the page count from the title list.
 */
package com.alrorex.parent.ui.adapter.mediaLibrary;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alrorex.parent.ui.mediaLibrary.VideoHistoryFragment;

import java.util.List;

public class BookVideoHistoryPageAdapter extends FragmentPagerAdapter {

    private List<VideoHistoryFragment> videoHistoryFragmentList;
    private List<String> tabsTitle;

    public BookVideoHistoryPageAdapter(FragmentManager fm, List<String> tabsTitle, List<VideoHistoryFragment> videoHistoryFragmentList) {
        super(fm);
        this.tabsTitle=tabsTitle;
        this.videoHistoryFragmentList=videoHistoryFragmentList;
    }

    /**
     * Returns the instance passed into the constructor; FragmentPagerAdapter asks for it only when
     * the FragmentManager holds no fragment for that position.
     */
    @Override
    public Fragment getItem(int pos) {
        return videoHistoryFragmentList.get(pos);
    }

    @Override
    public int getCount() {
        // The count comes from the titles, so the fragment list needs at least as many entries as
        // there are titles, or getItem throws IndexOutOfBoundsException.
        return tabsTitle.size();
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        return tabsTitle.get(pos);
    }

    /**
     * Delegates to FragmentPagerAdapter, which detaches the fragment rather than removing it, so
     * the instance stays in the FragmentManager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

}
