/*
 * Backs a FragmentPagerAdapter with a list of CommonPagerBean pages. Each page's Fragment is built
 * on first request and cached in an array that runs parallel to the list. Titles come straight
 * from the beans, and setData lets callers attach arguments to a page that has already been built.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.bll.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.aldelin.cmm.app.mvp.common.base.provider.pojo.item.CommonPagerBean;
import com.aldelin.lib.router.TQRouter;

import java.util.List;

public class CommonPagerAdapter extends FragmentPagerAdapter {

    private List<CommonPagerBean> datas;
    private Context mContext;
    /**
     * One slot per bean, filled lazily by getItem; it is sized once in the constructor, so later
     * changes to the list's length are not reflected here.
     */
    private Fragment[] fragments;

    public CommonPagerAdapter(FragmentManager fm, Context mContext, List<CommonPagerBean> datas) {
        super(fm);
        this.mContext = mContext;
        this.datas = datas;
        if (datas != null) {
            fragments = new Fragment[datas.size()];
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment comes from the first source that applies: a non-empty URI goes through
        // TQRouter, otherwise the bean's class is instantiated by reflection, otherwise a blank
        // Fragment is used; a bean with both a URI and a class gets the routed one.
        if (fragments[position] == null) {
            if (!TextUtils.isEmpty(datas.get(position).getUri())) {
                fragments[position] = (Fragment) TQRouter.createFragmentV4(datas.get(position).getUri(), mContext);
            } else {
                if (datas.get(position).getaClass() != null) {
                    try {
                        fragments[position] = (Fragment) datas.get(position).getaClass().newInstance();
                    } catch (Exception e) {
                        fragments[position] = new Fragment();
                    }
                } else {
                    fragments[position] = new Fragment();
                }
            }
        }
        return fragments[position];
    }

    public void setData(int position, Bundle bundle) {
        if (fragments.length > position) {
            fragments[position].setArguments(bundle);
        }
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return datas.get(position).getTitle();
    }

    /**
     * 清除Fragment缓存用的
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
