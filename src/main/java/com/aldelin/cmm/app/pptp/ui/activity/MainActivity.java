/*
 * Opens the instant-messaging home screen: a ViewPager of FragmentAdapter pages kept in step with
 * two tabs ("recent sessions" and "contacts"), plus a right toolbar icon that opens
 * SearchContactActivity. initView sets the title and icon and builds the tabs, and initData then
 * wires the icon's click.
 */
package com.aldelin.cmm.app.pptp.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.pptp.R;
import com.aldelin.cmm.app.pptp.ui.adapter.FragmentAdapter;
import com.aldelin.cmm.app.pptp.ui.contract.MainContract;
import com.aldelin.cmm.app.pptp.ui.presenter.MainPresenter;

public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.IMainViewer {

    private TabLayout tabs;
    private ViewPager vp;
    /**
     * Tabs and pages are linked by index, so this order has to match the page order of
     * FragmentAdapter.
     */
    private String[] tabTexts = new String[]{
            "最近会话", "联系人"
    };

    @Override
    protected int layoutResId() {
        return R.layout.impptp_activity_main;
    }

    @Override
    protected void initView() {
        setTitle("即时通讯");
        tabs = findViewById(R.id.tabs);
        vp = findViewById(R.id.vp);

        // Only the image is set here; the click handler is added in initData.
        getTabIvRight().setImageResource(R.mipmap.ic_im_search_white);

        setTabs();
    }

    @Override
    protected void initData() {
        getTabIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SearchContactActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setTabs() {
        vp.setAdapter(new FragmentAdapter(getSupportFragmentManager(), this));
        for (int i = 0; i < tabTexts.length; i++) {
            tabs.addTab(tabs.newTab().setText(tabTexts[i]));
        }

        //让Tabs跟着ViewPager的动作滑动
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        //让ViewPager跟着Tabs的动作滑动
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));

        // Besides switching pages, this listener shows the search icon only on tab index 1
        // (contacts) and hides it on the other tab.
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp) {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                getTabIvRight().setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
