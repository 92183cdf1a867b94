/*
 * Serves the fragments of a given list to a pager by position, with the page count equal to the
 * list's size. It keeps the list object it was given, so entries added to that list later are also
 * seen.
 */
package com.ixnoro.browser.ui.main;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ccclubs.lib.base.BaseFragment;

import java.util.List;

public class MainTabAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public MainTabAdapter(FragmentManager fm, @NonNull List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public BaseFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
