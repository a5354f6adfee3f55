/*
 * Supplies three pager pages, each a CourtFragment built from its position, with titles taken from
 * the titles array.
 */
package com.aldelin.cmm.app.court.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.aldelin.cmm.app.court.ui.fragment.CourtFragment;

public class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * Holds the most recent fragment created for each position; its size of 3 must match titles,
     * since getCount is taken from titles.
     */
    private Fragment[] fragments = new Fragment[3];
    private String[] titles = {"待处理", "处理中", "已处理"};
    private Context mContext;

    public FragmentAdapter(FragmentManager fm, Context mContext) {
        super(fm);
        this.mContext = mContext;
    }

    @Override
    public Fragment getItem(int position) {
        // Every request for a position, the first or a later one, creates a CourtFragment for it.
        fragments[position] = CourtFragment.newInstance(position);
        return fragments[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting that no page keeps its position makes the pager rebuild all its pages on every
        // notifyDataSetChanged.
        return POSITION_NONE;
    }
}
