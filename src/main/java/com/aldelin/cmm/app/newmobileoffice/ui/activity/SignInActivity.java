/*
 * Hosts a two-page pager, with the sign-in page first and the record page second, driven by a
 * bottom navigation menu. The pages are built only once the login presenter reports success. Until
 * then an error bar can be tapped to hide itself and retry login. Page changes and menu selections
 * are kept in step: choosing a menu item moves the pager through current, and each page change
 * updates the title and which menu item is checked. An intent extra named position picks the
 * starting page.
 */
package com.aldelin.cmm.app.newmobileoffice.ui.activity;

import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.aldelin.cmm.app.newmobileoffice.R;
import com.aldelin.cmm.app.newmobileoffice.adapter.FragmentAdapter;
import com.aldelin.cmm.app.newmobileoffice.base.BaseActivity;
import com.aldelin.cmm.app.newmobileoffice.contract.LoginContract;
import com.aldelin.cmm.app.newmobileoffice.presenter.LoginPresenter;
import com.aldelin.cmm.app.newmobileoffice.ui.fragment.RecordFragment;
import com.aldelin.cmm.app.newmobileoffice.ui.fragment.SignInFragment;

import java.util.ArrayList;
import java.util.List;

public class SignInActivity extends BaseActivity<LoginPresenter> implements LoginContract.ILoginView {

    private ViewPager vpSignin;
    private BottomNavigationView bottomMenu;
    private List<Fragment> fragments = new ArrayList<>();
    private LinearLayout llError;
    /**
     * Last menu item checked by the page listener; it is null until the first page change.
     */
    private MenuItem menuItem;
    /**
     * Indexed by pager position, so it must hold one title per fragment.
     */
    private String[] titles = {"打卡","记录"};
    /**
     * Starting page from the position extra; current later overwrites it with each chosen page.
     */
    private int tabPosition = 0;

    @Override
    public int layoutResId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void initView() {
        setTitle("打卡");
        vpSignin = findViewById(R.id.vp_apply_for);
        bottomMenu = findViewById(R.id.bottom_menu);
        llError = findViewById(R.id.ll_error);
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llError.setVisibility(View.GONE);
                getPresenter().requestLogin(true);
            }
        });
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            // AttendanceActivity passes 1 here to open on the record page.
            tabPosition =  getIntent().getIntExtra("position", 0);
        }
        getPresenter().requestLogin(true);
    }

    private void initAdapter() {
        vpSignin.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                setTitle(titles[position]);
                // On the first change no item has been stored yet, so item 0, which the menu
                // checks by default, is unchecked instead.
                if(menuItem!=null){
                    menuItem.setChecked(false);
                }else{
                    bottomMenu.getMenu().getItem(0).setChecked(false);
                }
                menuItem = bottomMenu.getMenu().getItem(position);
                menuItem.setChecked(true);

            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        fragments.add(SignInFragment.newInstance());
        fragments.add(RecordFragment.newInstance());
        // A null tint list shows the menu icons in their own colors instead of tinting them.
        bottomMenu.setItemIconTintList(null);
        bottomMenu.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.navigation_sign) {
                    current(0);
                    return true;
                }
                if (itemId == R.id.navigation_record) {
                    current(1);
                    return true;
                }
                // Returning false for any other id leaves that item unselected.
                return false;
            }
        });
        vpSignin.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // Page 0 is already current after setAdapter, so only other positions need a jump. Passing
        // false skips the animation, and onPageSelected still syncs the title and the menu.
        if (tabPosition != 0){
            vpSignin.setCurrentItem(tabPosition, false);
        }
    }

    // Smooth-scrolls only when switching to an adjacent page
    public void current(int position) {
        // The page now showing is compared with the chosen one. For example, going from 0 to 1 is a
        // difference of 1, so it scrolls smoothly.
        vpSignin.setCurrentItem(position, Math.abs(position - vpSignin.getCurrentItem()) == 1);
        tabPosition = position;
    }

    @Override
    public void onRequestSucceed() {
        llError.setVisibility(View.GONE);
        // The pager and its listeners are set up only after login, so before that the pager has no
        // adapter.
        initAdapter();
    }

    @Override
    public void onRequestFailed(String errorMsg) {
        llError.setVisibility(View.VISIBLE);
    }
}
