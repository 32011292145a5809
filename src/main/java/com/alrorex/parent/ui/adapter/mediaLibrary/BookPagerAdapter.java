/*
 * Pages a book's video tabs from two parallel lists: fragments give the pages and the count, and
 * titles give the tab label at the same index.
 */
package com.alrorex.parent.ui.adapter.mediaLibrary;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of a book's video tabs (BooksFragment), one page per type title.
 */
public class BookPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;

    public BookPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int pos) {
        return fragments.get(pos);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        // titles must be at least as long as fragments, or a tab title lookup goes out of bounds.
        return titles.get(pos);
    }
}
