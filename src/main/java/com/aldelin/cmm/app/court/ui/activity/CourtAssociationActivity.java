/*
 * Hosts three tabs over a ViewPager whose pages come from FragmentAdapter, keeping the tab strip
 * and the pager in step. initView looks up both views before calling initTab, so they exist when
 * the tabs are wired.
 */
package com.aldelin.cmm.app.court.ui.activity;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.aldelin.cmm.app.court.R;
import com.aldelin.cmm.app.court.ui.adapter.FragmentAdapter;
import com.aldelin.cmm.app.court.ui.contract.CourtAssoctionContract;
import com.aldelin.cmm.app.court.ui.presenter.CourtAssoctionPresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;

public class CourtAssociationActivity extends BaseActivity<CourtAssoctionPresenter> implements CourtAssoctionContract.ICourtAssoctionViewer {

    private TabLayout tabs;
    private ViewPager vp;

    @Override
    protected int layoutResId() {
        return R.layout.court_activity_court_association;
    }

    @Override
    protected void initView() {
        setTitle("法院协执");

        tabs = findViewById(R.id.tabs);
        vp = findViewById(R.id.vp);

        initTab();
    }

    @Override
    protected void initData() {

    }

    /**
     * Tabs are added in a fixed order, so they line up with the pages only if FragmentAdapter
     * supplies its pages in that same order. The two listeners sync swipes to tabs and taps to
     * pages.
     */
    @Override
    public void initTab() {
        tabs.addTab(tabs.newTab().setText("待处理"));
        tabs.addTab(tabs.newTab().setText("处理中"));
        tabs.addTab(tabs.newTab().setText("已处理"));

        vp.setAdapter(new FragmentAdapter(getSupportFragmentManager(), this));
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));

    }
}
