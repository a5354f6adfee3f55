/*
 * Supplies the two pager tabs. Position 0 gets a SessionFragment and position 1 a ContactFragment,
 * each created on first request and then reused from a local cache, with labels taken from the
 * titles array.
 */
package com.aldelin.cmm.app.pptp.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.aldelin.cmm.app.pptp.ui.fragment.ContactFragment;
import com.aldelin.cmm.app.pptp.ui.fragment.SessionFragment;

public class FragmentAdapter extends FragmentPagerAdapter {

    private String[] titles = {"最近会话", "联系人"};
    private Fragment fragments[] = new Fragment[3];
    private Context mContext;


    public FragmentAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.mContext = context;
    }

    /**
     * @param i 要显示Fragment的位置
     */
    @Override
    public Fragment getItem(int i) {
        if (fragments[i] == null) {
            fragments[i] = i == 0 ? SessionFragment.newInstance() : ContactFragment.newInstance();
        }

        return fragments[i];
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
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every current item as gone whenever
        // notifyDataSetChanged is called, so pages are rebuilt rather than kept in place.
        return POSITION_NONE;
    }
}
