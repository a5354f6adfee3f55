/*
 * Hosts four issue-list fragments in a ViewPager behind four tab headers, with an indicator image
 * that slides between quarter-screen slots as the page changes. Tab taps, a scope picker and an
 * add button all go through onClick, which first drops any click within 1500 ms of the last
 * accepted one. The scope value, type, is pushed to every fragment through setType before each
 * page switch. A new scope choice is also announced through an IssueEvent on EventBus. A
 * dictionary text file under the external files root is fetched on create and is required before
 * the add screen opens, and a logout request is sent when the activity is destroyed.
 */
package com.aldelin.cmm.app.fda.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aldelin.cmm.app.fda.PropertyDictUtil;
import com.aldelin.cmm.app.fda.R;
import com.aldelin.cmm.app.fda.api.IssueApiHandle;
import com.aldelin.cmm.app.fda.dialog.DialogUtil;
import com.aldelin.cmm.app.fda.dialog.OnMyItemClickListener;
import com.aldelin.cmm.app.fda.entry.IssueEvent;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.TQWindowsUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.ViewUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Implements View.OnClickListener so one onClick method serves the tab layouts, the top-bar
 * controls and the scope picker.
 */
public class IssueActivity extends AppCompatActivity implements View.OnClickListener {
    private Button addBtn;
    /**
     * Page index the indicator line was last animated to; starts at 0 and changes only in
     * onPageSelected, and only when an animation was built.
     */
    private int currIndex;
    private List<Fragment> fragments;
    private IssueUnReportFragment issueUnReportFragment;
    private IssueUnHandleFragment issueUnHandleFragment;
    private IssueUnFinishFragment issueUnFinishFragment;
    private IssueFinishFragment issueFinishFragment;
    private ViewPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private RelativeLayout unreportLayout;
    private RelativeLayout unhandleLayout;
    private RelativeLayout unfinishLayout;
    private RelativeLayout finishLayout;
    private TextView unreport;
    private TextView unreportCount;
    private TextView unhandle;
    private TextView unhandleCount;
    private TextView unfinish;
    private TextView unfinishCount;
    private TextView finish;
    private TextView selectTxt;
    /**
     * Time in ms of the last accepted click; it starts at 0, so the first click always passes the
     * 1500 ms check in onClick.
     */
    private long lastClick;
    private ImageView mLineView;
    /**
     * Scope passed to each fragment's setType: 1 by default, and position + 1 after a pick in the
     * scope dialog, so 1 or 2.
     */
    private int type = 1;
    /**
     * Recolors the tab titles and slides the indicator from the old page's slot to the new one.
     */
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Stays null when position equals currIndex or falls outside 0..3, which ends the
            // method before currIndex is touched.
            Animation animation = null;

            // 指示线在4等分的位置之间移动
            int width = TQWindowsUtils.SCREEN_WIDTH / 4;
            // With a 1080 px wide screen, width is 270, twoWidth 540 and threeWidth 810; going
            // from page 1 to page 3 builds TranslateAnimation(270, 810, 0, 0).
            int twoWidth = width * 2;
            int threeWidth = width * 3;

            // Each case highlights the chosen title in title_blue and resets the other three to
            // text. It then takes the start x from currIndex and the end x from position.
            switch (position) {
                case 0:
                    unreport.setTextColor(getResources().getColor(R.color.title_blue));
                    unhandle.setTextColor(getResources().getColor(R.color.text));
                    unfinish.setTextColor(getResources().getColor(R.color.text));
                    finish.setTextColor(getResources().getColor(R.color.text));
                    switch (currIndex) {
                        case 1:
                            animation = new TranslateAnimation(width, 0, 0, 0);
                            break;
                        case 2:
                            animation = new TranslateAnimation(twoWidth, 0, 0, 0);
                            break;
                        case 3:
                            animation = new TranslateAnimation(threeWidth, 0, 0, 0);
                            break;
                    }
                    break;
                case 1:
                    unreport.setTextColor(getResources().getColor(R.color.text));
                    unhandle.setTextColor(getResources().getColor(R.color.title_blue));
                    unfinish.setTextColor(getResources().getColor(R.color.text));
                    finish.setTextColor(getResources().getColor(R.color.text));
                    switch (currIndex) {
                        case 0:
                            animation = new TranslateAnimation(0, width, 0, 0);
                            break;
                        case 2:
                            animation = new TranslateAnimation(twoWidth, width, 0, 0);
                            break;
                        case 3:
                            animation = new TranslateAnimation(threeWidth, width, 0, 0);
                            break;
                    }
                    break;
                case 2:
                    unreport.setTextColor(getResources().getColor(R.color.text));
                    unhandle.setTextColor(getResources().getColor(R.color.text));
                    unfinish.setTextColor(getResources().getColor(R.color.title_blue));
                    finish.setTextColor(getResources().getColor(R.color.text));
                    switch (currIndex) {
                        case 0:
                            animation = new TranslateAnimation(0, twoWidth, 0, 0);
                            break;
                        case 1:
                            animation = new TranslateAnimation(width, twoWidth, 0, 0);
                            break;
                        case 3:
                            animation = new TranslateAnimation(threeWidth, twoWidth, 0, 0);
                            break;
                    }
                    break;
                case 3:
                    unreport.setTextColor(getResources().getColor(R.color.text));
                    unhandle.setTextColor(getResources().getColor(R.color.text));
                    unfinish.setTextColor(getResources().getColor(R.color.text));
                    finish.setTextColor(getResources().getColor(R.color.title_blue));
                    switch (currIndex) {
                        case 0:
                            animation = new TranslateAnimation(0, threeWidth, 0, 0);
                            break;
                        case 1:
                            animation = new TranslateAnimation(width, threeWidth, 0, 0);
                            break;
                        case 2:
                            animation = new TranslateAnimation(twoWidth, threeWidth, 0, 0);
                            break;
                    }
                    break;
            }
            // The colors are already applied at this point; for a reselected page only the slide
            // is skipped.
            if (animation == null) {
                return;
            }
            // currIndex has to hold this page before the next selection, so that the next
            // animation starts from this slot.
            currIndex = position;
            // setFillAfter keeps the line at the end offset after the 300 ms run instead of
            // letting it snap back to its layout position.
            animation.setFillAfter(true);
            animation.setDuration(300);
            mLineView.startAnimation(animation);
        }
    };
    /**
     * Read from XCache in onCreate; it stays null when the cache is empty and is then sent as a
     * null userName in every request map.
     */
    String userName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_issue);
        if (getActionBar() != null){
            getActionBar().hide();
        }
        ViewUtil.serActivityOrientationNotAPI26(this);

        // The cached user is read only when isNotEmpty reports data, so getUser is not called on
        // an empty cache.
        if (XCache.getIt().isNotEmpty()){
            userName = XCache.getIt().getUser().getUser_name();
        }
        // loadDictData runs before setView; its callbacks only touch the dictionary file and Tip,
        // not the views found in setView.
        loadDictData();
        setView();
    }

    /**
     * Binds the tab titles, counters, layouts, indicator, top-bar controls and pager. It registers
     * this activity as the click listener on the four tab layouts.
     */
    public void setView() {
        unreport = (TextView) findViewById(R.id.fragment_issue_unreport);
        unreportCount = (TextView) findViewById(R.id.fragment_issue_unreport_count);
        unreportLayout = (RelativeLayout) findViewById(R.id.fragment_issue_unreport_layout);

        unhandle = (TextView) findViewById(R.id.fragment_issue_unhandle);
        unhandleCount = (TextView) findViewById(R.id.fragment_issue_unhandle_count);
        unhandleLayout = (RelativeLayout) findViewById(R.id.fragment_issue_unhandle_layout);

        unfinish = (TextView) findViewById(R.id.fragment_issue_unfinish);
        unfinishCount = (TextView) findViewById(R.id.fragment_issue_unfinish_count);
        unfinishLayout = (RelativeLayout) findViewById(R.id.fragment_issue_unfinish_layout);

        finish = (TextView) findViewById(R.id.fragment_issue_finish);
        finishLayout = (RelativeLayout) findViewById(R.id.fragment_issue_finish_layout);

        selectTxt = (TextView) findViewById(R.id.layout_common_top_type);
        mLineView = (ImageView) findViewById(R.id.fragment_issue_img);

        addBtn = (Button) findViewById(R.id.layout_common_top_add);
        mViewPager = (ViewPager) findViewById(R.id.fragment_issue_viewpager);
        unreportLayout.setOnClickListener(this);
        unhandleLayout.setOnClickListener(this);
        unfinishLayout.setOnClickListener(this);
        finishLayout.setOnClickListener(this);

        addBtn.setVisibility(View.VISIBLE);

        // initFragment uses mLineView and unreport, so it must run after both are found above.
        initFragment();
        selectTxt.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the four fragments once and keeps them both in fields and in the list. List order
     * fixes page order: index 0 is unreport and 3 is finish, matching the cases in onPageSelected
     * and onClick.
     */
    private void initFragment() {
        //根据下面4条命令的执行来依次开启各个子界面
        fragments = new ArrayList<Fragment>();
        issueUnReportFragment = new IssueUnReportFragment();
        issueUnHandleFragment = new IssueUnHandleFragment();
        issueUnFinishFragment = new IssueUnFinishFragment();
        issueFinishFragment = new IssueFinishFragment();

        fragments.add(issueUnReportFragment);
        fragments.add(issueUnHandleFragment);
        fragments.add(issueUnFinishFragment);
        fragments.add(issueFinishFragment);

        int widthPixels = TQWindowsUtils.SCREEN_WIDTH;
        //将屏幕宽度按页数平分，线条的宽度为一块的宽度
        mLineView.setLayoutParams(new LinearLayout.LayoutParams(widthPixels / fragments.size(), 8));

        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The listener is set before setCurrentItem, so page changes from here on drive the colors
        // and the indicator.
        mViewPager.setOnPageChangeListener(mPageChangeListener);
        // Colors the first tab to match the starting currIndex of 0.
        unreport.setTextColor(getResources().getColor(R.color.title_blue));
        mViewPager.setCurrentItem(currIndex);
    }


    /**
     * Serves the prebuilt fragments from the list, so the instances that receive setType in
     * onClick are the same ones handed to the pager; getCount is 4.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        // Sends a logout request for userName before the base teardown; the observer ignores every
        // outcome, so neither success nor failure changes anything here.
        HashMap<String,String> params = new HashMap<>();
        params.put("userName",userName);
        new IssueApiHandle(this).logout(params, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(String s) {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
            }
        });
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        // Any click within 1500 ms of the last accepted one, on any control, shows a quick-click
        // tip and is dropped. For example, lastClick 10000 and now 11200 gives 1200, which is
        // rejected.
        if ((System.currentTimeMillis() - lastClick) <= 1500) {
            Tip.show(R.string.e_quickclick, false);
            return;
        }
        // Only accepted clicks move the timestamp, so rejected taps do not extend the wait.
        lastClick = System.currentTimeMillis();

        int id = v.getId();
        // Each tab branch pushes the current type to all four fragments before switching pages;
        // the page switch then fires onPageSelected, which runs the animation.
        if (id == R.id.fragment_issue_unreport_layout) {
            issueUnReportFragment.setType(type);
            issueUnHandleFragment.setType(type);
            issueUnFinishFragment.setType(type);
            issueFinishFragment.setType(type);
            mViewPager.setCurrentItem(0);
        } else if (id == R.id.fragment_issue_unhandle_layout) {
            issueUnReportFragment.setType(type);
            issueUnHandleFragment.setType(type);
            issueUnFinishFragment.setType(type);
            issueFinishFragment.setType(type);
            mViewPager.setCurrentItem(1);
        } else if (id == R.id.fragment_issue_unfinish_layout) {
            issueUnReportFragment.setType(type);
            issueUnHandleFragment.setType(type);
            issueUnFinishFragment.setType(type);
            issueFinishFragment.setType(type);
            mViewPager.setCurrentItem(2);
        } else if (id == R.id.fragment_issue_finish_layout) {
            issueUnReportFragment.setType(type);
            issueUnHandleFragment.setType(type);
            issueUnFinishFragment.setType(type);
            issueFinishFragment.setType(type);
            mViewPager.setCurrentItem(3);
        } else if (id == R.id.layout_common_top_back) {
            this.finish();
        } else if (id == R.id.layout_common_top_add) {
            getAdd();
        } else if (id == R.id.layout_common_top_type) {
            // Dialog entries map by index to type: position 0 gives 1 and position 1 gives 2.
            List mList = Arrays.asList("个人相关", "辖区所有");
            DialogUtil.showDialogList(this, mList, new OnMyItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    // Shows the chosen label on the scope control.
                    selectTxt.setText((CharSequence) mList.get(position));
                    type = position + 1;
                    issueUnReportFragment.setType(type);
                    issueUnHandleFragment.setType(type);
                    issueUnFinishFragment.setType(type);
                    issueFinishFragment.setType(type);
                    // Once the fragments have the new type, an IssueEvent with refresh set to true
                    // is posted on the default EventBus for any subscribers to that event.
                    IssueEvent issueEvent = new IssueEvent();
                    issueEvent.setRefresh(true);
                    EventBus.getDefault().post(issueEvent);
                }
            });
        }
    }

    /**
     * 加载问题字典
     */
    public void loadDictData() {
        // Requests the dictionary for userName and replaces the local file with the response.
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", userName);
        new IssueApiHandle(this).queryDictionary(params, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // This path must match the one in getAdd, which treats the file's presence as a
                // usable dictionary.
                final File file = new File(TQPathUtils.ExternalFilesDirROOT +
                        "AllDict_Local_zy.txt");

                // The old file is removed first, so after onNext the file exists only if the new
                // text is non-empty and saveDataFile returned true.
                if (file.exists()) {
                    file.delete();
                }

                if (!TextUtils.isEmpty(s)) {
                    if (!PropertyDictUtil.saveDataFile(s, file)) {
                        file.delete();
                    }
                } else {
                    file.delete();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error onNext never ran, so any earlier dictionary file is kept; the message
                // is shown only when the throwable is non-null.
                if (e != null) {
                    Tip.show(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * 采集问题按钮
     */
    public void getAdd() {
        // Opens the add screen at once when the dictionary file exists. Otherwise it fetches and
        // saves the dictionary first and opens the screen only after a successful save.
        final File dictFile = new File(TQPathUtils.ExternalFilesDirROOT +
                "AllDict_Local_zy.txt");

        if (dictFile.exists()) {
            Intent intent = new Intent(this, IssueAddActivity.class);
            intent.putExtra("action", Action.Add);
            // Uses request code 0; onActivityResult only forwards to super.
            startActivityForResult(intent, 0);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("userName", userName);
            new IssueApiHandle(this).queryDictionary(params, new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String s) {
                    // An empty response or a failed save shows a tip and does not open the add
                    // screen.
                    if (!TextUtils.isEmpty(s)) {
                        if (dictFile.exists()) {
                            dictFile.delete();
                        }

                        if (PropertyDictUtil.saveDataFile(s, dictFile)) {
                            Intent intent = new Intent(IssueActivity.this, IssueAddActivity.class);
                            intent.putExtra("action", Action.Add);
                            // This path launches with startActivity, so no result comes back for
                            // it.
                            startActivity(intent);
                        } else {
                            Tip.show("保存数据字典失败");
                        }
                    } else {
                        Tip.show("获取数据字典失败");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors only show the message; the user has to tap add again to retry.
                    if (e != null) {
                        Tip.show(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {
                }
            });

        }
    }

    /**
     * Results from the add screen, with request code 0, are passed only to the base class; nothing
     * here refreshes the lists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
