/*
 * Serves a list of fragments to the pager, with a separate list of tab titles looked up by the
 * same index. Both lists start empty and are replaced whole by the setters. titles must be at
 * least as long as fragments, or getPageTitle throws for the extra pages.
 */
package com.ixmerex.deersound.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Tab的页面适配器：页面和标题按下标一一对应
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public SectionsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * The list is replaced without notifying the pager; the caller must refresh it if pages change
     * after it is attached.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
