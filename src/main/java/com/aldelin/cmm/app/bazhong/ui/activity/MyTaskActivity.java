/*
 * Shows two task lists as tabs over a ViewPager, each page a MyTaskFragment created with index 0
 * or 1. The fragments list is the only source of the pager adapter's items and count.
 * instantiateItem writes back whatever fragment the pager actually uses. When the activity returns
 * to the foreground, onRestart refreshes the fragment under the selected tab.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.ui.fragment.MyTaskFragment;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyTaskActivity extends BaseActivity {

    private ViewPager vpContent;
    private TabLayout tabs;
    private List<MyTaskFragment> fragments = new ArrayList<>();

    @Override
    protected int layoutResId() {
        return R.layout.bazhong_activity_my_task;
    }

    @Override
    protected void initView() {
        setTitle("我的任务");
        tabs =  (TabLayout) findViewById(R.id.tabs);
        vpContent =  (ViewPager)findViewById(R.id.vp_content);
    }

    @Override
    protected void initData() {
        // The order of adding fixes each page's position, which getPageTitle relies on.
        fragments.add(MyTaskFragment.newInstance(0));
        fragments.add(MyTaskFragment.newInstance(1));
        vpContent.setAdapter(new MyAdapter(getSupportFragmentManager()));
        tabs.setupWithViewPager(vpContent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            // Any exception is swallowed, so a failed refresh never propagates out of onRestart.
            // One example is getSelectedTabPosition returning -1 when no tab is selected.
            fragments.get(tabs.getSelectedTabPosition()).refresh();
        } catch (Exception e) {

        }
    }

    /**
     * Reads the outer fragments list directly, so items and count follow that list.
     */
    class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override public Object instantiateItem(ViewGroup container, int position) {
            // Keeps the list in step with the fragments the pager actually shows, including restored ones.
            Object item = super.instantiateItem(container, position);
            fragments.set(position, (MyTaskFragment) item);
            return item;
        }

        @Override public int getCount() {
            return fragments.size();
        }

        @Override public CharSequence getPageTitle(int position) {
            // Position 0 gets the pending title and any other position gets the done title,
            // matching the order in which the fragments were added.
            return position == 0 ? "待办任务" : "已办任务";
        }
    }
}
