/*
 * Shows a multi-page form as tabs over a ViewPager, with one form fragment per page supplied by
 * the subclass, and a bottom bar chosen by mAction. onCreate inflates the layout and wires the
 * click listeners, then builds the tabs from getTabTitles and getAutoFormPagerFragments. The save
 * button acts according to its current text: with the next-step label it checks the current page's
 * checkPageInput and advances, and with the save label it calls the subclass's submit. mAction is
 * read only once, while onCreate runs initView, so a subclass must assign it before calling
 * super.onCreate.
 */
package com.aldelin.cmm.app.mvp.common.base.autoform;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class AutoFormActivity extends MobileActivity implements View.OnClickListener {

    protected TabLayout mTabLayout;
    protected LinearLayout mLlBottomController;
    protected Button mBtnCancel;
    protected Button mBtnSave;
    protected LinearLayout mLlBottomEdit;
    protected TextView mTextBottomVisit;
    protected TextView mTextBottomService;
    protected TextView mTextBottomNew;
    protected TextView mTextBootomUpdate;

    private TabAdapter mViewPagerAdapter;
    private List<String> mTabTitle;
    protected ViewPager mViewPager;
    /**
     * Decides which bottom bar initView shows; changing it after onCreate has no effect on the
     * bars.
     */
    public Action mAction = Action.Add;
    /**
     * The same list object is shared with TabAdapter, which replaces entries with the fragments
     * the pager actually shows, so onClick validates the live page.
     */
    protected List<AutoFormPagerFragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autoform);
        initView();
    }

    private void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.vp_content);
        mTextBottomVisit = (TextView) findViewById(R.id.text_bottom_visit);
        mTextBottomVisit.setOnClickListener(this);
        mTextBottomService = (TextView) findViewById(R.id.text_bottom_service);
        mTextBottomService.setOnClickListener(this);
        mTextBottomNew = findViewById(R.id.text_bottom_new);
        mTextBottomNew.setOnClickListener(this);
        mTextBootomUpdate = findViewById(R.id.text_bootom_update);
        mTextBootomUpdate.setOnClickListener(this);
        mLlBottomController = (LinearLayout) findViewById(R.id.ll_bottom_controller);
        mLlBottomController.setOnClickListener(this);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);
        mBtnSave = (Button) findViewById(R.id.btn_save);
        mBtnSave.setOnClickListener(this);
        mLlBottomEdit = findViewById(R.id.ll_bottom_edit);
        mLlBottomEdit.setOnClickListener(this);
        // Both abstract methods are called here, during onCreate, so subclass data they depend on
        // must be ready before super.onCreate.
        initTabLayout(getTabTitles(), getAutoFormPagerFragments());
        // Add and Edit show the cancel/save bar; any other action, for example View, shows the
        // controller bar instead.
        if (mAction == Action.Add || mAction == Action.Edit) {
            mLlBottomController.setVisibility(View.GONE);
            mLlBottomEdit.setVisibility(View.VISIBLE);
        } else {
            mLlBottomController.setVisibility(View.VISIBLE);
            mLlBottomEdit.setVisibility(View.GONE);
        }
    }

    public void initTabLayout(String[] tabTitle, AutoFormPagerFragment[] fragment) {
        // A single empty title means a one-page form, so the tab strip is hidden, though the pager
        // is still set up.
        if (tabTitle != null && tabTitle.length == 1 && TextUtils.isEmpty(tabTitle[0])) {
            mTabLayout.setVisibility(View.GONE);
        }
        mTabTitle = new ArrayList<>();
        for (String title : tabTitle) {
            mTabTitle.add(title);
        }
        // Cleared so that calling this again replaces the pages instead of appending to them.
        mFragmentList.clear();
        for (int i = 0; i < fragment.length; i++) {
            mFragmentList.add(fragment[i]);
        }
        mViewPagerAdapter = new TabAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mViewPagerAdapter);
        // The limit equals the page count, so every page stays alive. With 3 tabs the limit is 3,
        // and inputs on pages the user has left remain bound.
        mViewPager.setOffscreenPageLimit(mTabTitle.size());
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onPageSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Only the last page changes the buttons. With 3 titles, page 2 sets the save label and shows
     * cancel; other pages leave the buttons as they are. Subclasses may override this to add
     * behaviour.
     */
    protected void onPageSelected(int page) {
        if (page == getTabTitles().length - 1) {
            mBtnSave.setText("保存");
            mBtnCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_cancel) {
            canclePage();
        } else if (viewId == R.id.btn_save) {
            // The action is chosen by comparing the button's displayed text, so any code that sets
            // this text must use exactly these labels.
            if ("保存".equals(mBtnSave.getText())) {
                submit();
            } else if ("下一步".equals(mBtnSave.getText())) {
                // The page must pass its own validation before the pager moves on. A page that
                // returns false stays where it is.
                if (mFragmentList.get(mViewPager.getCurrentItem()).checkPageInput()) {
                    if (mViewPager.getCurrentItem() < getTabTitles().length) {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    }
                }
            }
        }

    }

    private void canclePage() {
        finish();
    }

    protected abstract void submit();


    /**
     * Pager adapter over the shared fragment list, with titles taken from mTabTitle.
     */
    public class TabAdapter extends FragmentPagerAdapter {
        private List<AutoFormPagerFragment> fragments;

        public TabAdapter(FragmentManager fm, List<AutoFormPagerFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment the FragmentManager already holds under this
            // position's tag, for example after state restore, and that fragment can differ from
            // the supplied instance.
            Object item = super.instantiateItem(container, position);
            if (item instanceof AutoFormPagerFragment) {
                // Writes the reused fragment back into the list so it matches what is on screen.
                fragments.set(position, (AutoFormPagerFragment) item);
            }
            return item;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes the title list by page position, so there must be at least as many titles as
            // fragments.
            return mTabTitle.get(position);
        }
    }

    public abstract AutoFormPagerFragment[] getAutoFormPagerFragments();

    public abstract String[] getTabTitles();


}
