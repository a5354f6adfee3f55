/*
 * Shows a two-tab screen for one kind of application, chosen by the numeric type query parameter
 * of the router URI. The first tab holds the application form and the second holds its record
 * list. Tab titles depend on the type, and the screen title follows the selected tab. The pages
 * are built only after the login presenter reports success. On failure an error bar appears, and
 * tapping it hides the bar and retries login. The login callbacks use views found in initView, so
 * those views must be bound before a login result arrives.
 */
package com.aldelin.cmm.app.newmobileoffice.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.aldelin.cmm.app.newmobileoffice.R;
import com.aldelin.cmm.app.newmobileoffice.adapter.FragmentAdapter;
import com.aldelin.cmm.app.newmobileoffice.base.BaseActivity;
import com.aldelin.cmm.app.newmobileoffice.contract.LoginContract;
import com.aldelin.cmm.app.newmobileoffice.presenter.LoginPresenter;
import com.aldelin.cmm.app.newmobileoffice.ui.fragment.ApplyForFragmentNew;
import com.aldelin.cmm.app.newmobileoffice.ui.fragment.ApplyForRecordFragment;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.messagecenter.api.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ApplyForActivity extends BaseActivity<LoginPresenter> implements LoginContract.ILoginView {
    private TabLayout tabApplyFor;
    private ViewPager vpApplyFor;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter fragmentAdapter;
    /**
     * Holds the two tab titles; both stay null when the type is not 1, 2 or 3.
     */
    private String[] titles = new String[2];
    private LinearLayout llError;
    /**
     * Stays 0 when the URI or its type parameter is missing, and 0 matches no case in setTab.
     */
    private int applyForType;

    @Override
    public int layoutResId() {
        return R.layout.activity_apply_for;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void initView() {
        Uri uri = TQRouter.getUri(this);
        if (uri != null) {
            String type = uri.getQueryParameter("type");
            if (!StringUtil.isEmpty(type)) {
                // A type value that is not a decimal integer makes Integer.valueOf throw
                // NumberFormatException here.
                applyForType = Integer.valueOf(type);
            }
        }
        // Can run before the views are bound because it only fills titles and sets the screen
        // title.
        setTab();
        tabApplyFor = findViewById(R.id.tab_apply_for);
        vpApplyFor = findViewById(R.id.vp_apply_for);
        llError = findViewById(R.id.ll_error);
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llError.setVisibility(View.GONE);
                getPresenter().requestLogin(true);
            }
        });
        tabApplyFor.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Tab positions 0 and 1 index straight into titles, so an unknown type passes a
                // null title here.
                setTitle(titles[position]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setTab() {

        // 1: overtime, 2: missed clock-in, 3: leave
        switch (applyForType) {
            case 1:
                titles[0] = "加班申请";
                titles[1] = "我的加班";
                break;
            case 2:
                titles[0] = "补卡申请";
                titles[1] = "补卡记录";
                break;
            case 3:
                titles[0] = "请假申请";
                titles[1] = "我的请假";
                break;
        }

        // An unknown type leaves titles[0] null, so the title falls back to the same heading as
        // type 3.
        setTitle(titles[0] != null ? titles[0] : "请假申请");

    }

    @Override
    public void initData() {
        // The pager is filled only in onRequestSucceed, so no page shows until this login answers.
        getPresenter().requestLogin(true);
    }

    private void initAdapter() {
        LogUtil.getInstance().e(">>>>>>>>>>>>>>>>>>>>>>>>>>> ADD FRAGMENT");
        fragments.add(ApplyForFragmentNew.newInstance(applyForType));
        fragments.add(ApplyForRecordFragment.newInstance(applyForType));
        // The adapter gets the same titles array, which supplies the tab labels once
        // setupWithViewPager links the tabs to the pager.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        vpApplyFor.setAdapter(fragmentAdapter);
        tabApplyFor.setupWithViewPager(vpApplyFor);
    }

    /**
     * Switches to the record page and gives the record fragment a Bundle with refresh set to true.
     * It relies on initAdapter having run, because get(1) on the still-empty list throws
     * IndexOutOfBoundsException.
     */
    public void seleTabRecord() {
        vpApplyFor.setCurrentItem(1);
        Bundle bundle = new Bundle();
        bundle.putBoolean("refresh",true);
        fragments.get(1).setArguments(bundle);
    }

    @Override
    public void onRequestSucceed() {
        llError.setVisibility(View.GONE);
        initAdapter();
    }

    @Override
    public void onRequestFailed(String errorMsg) {
        llError.setVisibility(View.VISIBLE);
    }
}
