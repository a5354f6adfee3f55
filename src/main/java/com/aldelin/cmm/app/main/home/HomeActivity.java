package com.aldelin.cmm.app.main.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.github.shadowsocks.VpnApp;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.preload.H5PreLoadHelper;
import com.aldelin.appcloud.update.sdk.AppUpgradeConfig;
import com.aldelin.appcloud.update.sdk.AppUpgradeManager;
import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.app.main.enter.api.EnterApiHandle;
import com.aldelin.cmm.app.main.enter.api.LoginListenner;
import com.aldelin.cmm.app.main.enter.api.ZZHandle;
import com.aldelin.cmm.app.main.mine.loginout.LoginOutService;
import com.aldelin.cmm.app.main.util.emm.EmmManager;
import com.aldelin.cmm.app.main.widget.ExitDialogModule;
import com.aldelin.cmm.app.main.widget.dialog.DialogNotice;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.event.EventMsg;
import com.aldelin.cmm.app.pptp.ImpptpApplication;
import com.aldelin.cmm.lib.framework.devices.gps.GPSService;
import com.aldelin.cmm.lib.framework.entity.newsys.GuideVO;
import com.aldelin.cmm.lib.framework.entity.newsys.VersionVO;
import com.aldelin.cmm.lib.framework.entity.newsys.WelcomeVO;
import com.aldelin.cmm.lib.framework.event.CommonEvent;
import com.aldelin.cmm.lib.framework.http.newsystem.api.NewLoginApiHandle;
import com.aldelin.cmm.lib.framework.http.newsystem.newapi.BaseObj;
import com.aldelin.cmm.lib.framework.member.LocalPermissionHelper;
import com.aldelin.cmm.lib.framework.member.NewSystemPermissionManager;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XMessage;
import com.aldelin.cmm.lib.framework.pojo.XShowNotice;
import com.aldelin.cmm.lib.framework.pojo.XUnRead;
import com.aldelin.cmm.lib.framework.preference.UserPreferences;
import com.aldelin.cmm.lib.framework.property.DictUtils;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.FrameworkAppContext;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends MobileActivity implements View.OnClickListener {

    /**
     * Router paths, indexed by tab position. sUris, sTitles, TAB_TITLES and TAB_IMGS are parallel
     * arrays and must keep the same length and order, because getItem(), getPageTitle() and
     * setTabs() all index them by the same position.
     */
    private static String[] sUris = new String[]{
            "newmain/workbench",
            "newmain/function",
            "newmain/wiki",
            "main/mineFragment"};

    private static String[] sTitles = new String[]{"工作台", "功能模块", "知识库", "我的"};

    private final int[] TAB_TITLES = new int[]{R.string.workbench, R.string.modulelist,
            R.string.wiki, R.string.mine};
    private final int[] TAB_IMGS = new int[]{R.drawable.tab_workbench_selector, R.drawable.tab_module_selector,
            R.drawable.tab_message_selector, R.drawable.tab_mine_selector};

    /**
     * The page count comes from TAB_TITLES alone, so adding a tab only there would make getItem()
     * read past the end of sUris.
     */
    private final int COUNT = TAB_TITLES.length;

    private boolean isShow = true;
    private boolean isInitImpptp = false;

    private ImageButton btnAdd;//通讯录 按钮
    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private HomeViewModel viewModel;
    private ImpptpApplication impptpApplication;
    private ArrayList<TextView> mRedPointNumTextView = new ArrayList<>();
    private TextView tvRight;
    private boolean activityShow;
    private DialogNotice dialogNotice;
    private boolean isLoginEmm = false; //是否需要登录摩贝
    private AlertDialog mAlertDialog;
    private DataDictionaryCache ddCache;
    private ZZHandle zzHandle;
    private NewLoginApiHandle newApiHandle;

    private TextView mUnReadMessage;
    private EnterApiHandle mEnterApiHandle;
    private UserPreferences userPreferences;
    private int tabPosition;
    private boolean havaUnRead;
    SharedPreferences sharedPreferences;

    private final int REQUEST_CONNECT = 101;
    private int lastValue = -1;

    @Deprecated
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        // Registered before initView() builds the tabs, so sticky events are delivered while
        // mUnReadMessage is still null and activityShow is false; the XUnRead and XShowNotice
        // handlers must tolerate that state.
        EventBus.getDefault().register(this);
        ddCache = new DataDictionaryCache(this);
        mEnterApiHandle = new EnterApiHandle(this);
        userPreferences = new UserPreferences(FrameworkAppContext.getContext());
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        initView();

        // The storage, phone, SMS, camera and audio permissions are only requested up to Android
        // 9; newer versions skip this request.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            //申请权限
            RequestPermissionsUtils.getInstance().request(HomeActivity.this, new RequestPermissionsUtils.PermissionsResult() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFail() {
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        //检测应用升级
        try {
            AppUpgradeConfig.getInstance().setAreaCode(getAreaCode());
            AppUpgradeManager.getInstance(FrameworkAppContext.getContext()).checkForUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Above Android 9 the GPS service starts at once; up to Android 9 it starts only after
        // fine location is granted, and a refusal leaves it stopped.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            startService(GPSService.class);
        } else {
            //申请权限
            RequestPermissionsUtils.getInstance().request(HomeActivity.this, new RequestPermissionsUtils.PermissionsResult() {
                @Override
                public void onSuccess() {
                    startService(GPSService.class);
                }

                @Override
                public void onFail() {
                }
            }, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});//获取定位权限
        }
        loginZZ();
        // 预加载热插件配置
        H5ContainerManager.getInstance().refreshPlugins();
        //被踢轮询
        openLoginOut();
        // EMM login is attempted only with this permission; the server switch in loginEmm() then
        // decides whether to log in or exit.
        if (NewSystemPermissionManager.getInstance().accessPermission("exapp:integratedApp:index:loginmobilesafe")) {
            LogUtil.getInstance().e("已开启了登录摩贝权限0");
            loginEmm();
        }
        queryGuide();
        checkIncrUpdate();
    }

    private void queryGuide() {
        sharedPreferences = FrameworkAppContext.getContext().getSharedPreferences("WELCOME_GUIDE", Context.MODE_PRIVATE);
        if (newApiHandle == null) {
            newApiHandle = new NewLoginApiHandle();
        }
        // If nothing is stored yet, or the stored updateDate differs from the server's, the guide
        // counts as new: READ_WELCOME is reset to false and the new WelcomeVO replaces the stored
        // one.
        newApiHandle.queryGuide(this, new Observer<WelcomeVO>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WelcomeVO vo) {
                List<GuideVO> guideVOS = vo.getGuidePageList();
                for (GuideVO guideVO : guideVOS) {
                    LogUtil.getInstance().e(guideVO.getFullOssUri());
                }
                //拿版本
                String update = sharedPreferences.getString("WELCOME_GUIDE", null);
                boolean isUpdate = true;
                if (!TextUtils.isEmpty(update)) {
                    WelcomeVO welcomeVO = new Gson().fromJson(update, WelcomeVO.class);
                    if (welcomeVO != null && welcomeVO.getUpdateDate().equals(vo.getUpdateDate())) {
                        isUpdate = false;
                    }
                }
                if (isUpdate) {
                    // commit() writes synchronously, so both values are on disk before onNext
                    // returns.
                    sharedPreferences.edit().putBoolean("READ_WELCOME", false).commit();
                    LogUtil.getInstance().e("有新的引导页更新了----------》》》》");
                    sharedPreferences.edit().putString("WELCOME_GUIDE", new Gson().toJson(vo)).commit();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void checkIncrUpdate() {
        if (newApiHandle == null) {
            newApiHandle = new NewLoginApiHandle();
        }
        newApiHandle.checkVersion(this, new Observer<VersionVO>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VersionVO vo) {
                try {
                    LogUtil.getInstance().e("=============VERSION===>>>>>" + vo.toString());
                    String version = vo.getPatchFilePath();
                    // The patch path is appended to a fixed prefix; for example "p.zip" gives
                    // "tqOssManager/getObjectByUri/sc_test/sichuan/p.zip". Any exception here is
                    // only printed.
                    download("tqOssManager/getObjectByUri/sc_test/sichuan/" + version);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void download(String url) {
        if (viewModel != null) {
            viewModel.updateVersion(this, url);
        }
    }

    public void loginEmm() {
        if (newApiHandle == null) {
            newApiHandle = new NewLoginApiHandle();
        }
        newApiHandle.switchEmm(this, "mobeiSwitch", new Observer<BaseObj>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseObj base) {
                LogUtil.getInstance().e("已开启了登录摩贝权限" + base.getData());
                // Only the exact string "true" enables EMM; a missing value or any other string
                // exits EMM instead.
                if (base.getData() != null && "true".equals(base.getData().getPropertyValue())) {
                    // isLoginEmm is only ever set to true. It gates the EMM calls in onResume()
                    // and onDestroy().
                    isLoginEmm = true;
                    LogUtil.getInstance().e("已开启了登录摩贝权限true");
                    String userName = XCache.getIt().getUser().getUser_name();
                    String password = XCache.getIt().getUser().getPassword();
                    EmmManager.getInstance().loginEmm(userName, password, HomeActivity.this);
                } else {
                    LogUtil.getInstance().e("退出摩贝" + base.toString());
                    EmmManager.getInstance().exitEmm(HomeActivity.this);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.getInstance().e("已开启了登录摩贝权限error" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void findMessage() {
        if (newApiHandle == null) {
            newApiHandle = new NewLoginApiHandle();
        }
        newApiHandle.findAllMessage("", new Observer<List<XMessage>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<XMessage> list) {
                // Every returned message counts as unread. Only messages of type 2 that are
                // flagged for the app are kept as notices in the cached user.
                final List<XMessage> notices = new ArrayList<XMessage>();
                final List<XMessage> unread = new ArrayList<XMessage>();
                // On an empty or null list the cached notices are left unchanged, but the badge is
                // still hidden and XUnRead(false) is posted.
                if (list != null && list.size() > 0) {
                    EventMsg.unSysNum = true;
                    // The sticky post means subscribers registering later still receive the latest
                    // state.
                    EventBus.getDefault().postSticky(new EventMsg());
                    for (int i = 0; i < list.size(); i++) {
                        XMessage message = list.get(i);
                        // 类型 2 为通知
                        if (message.getMsgType() == 2 && message.isUseApp()) {
                            notices.add(list.get(i));
                        }
                        unread.add(list.get(i));
                    }
                    XCache.getIt().getUser().setNotices(notices);
                    XCache.getIt().saveUser();
                }
                LogUtil.getInstance().e("刷新消息 load" + unread.size());
                mUnReadMessage.setVisibility(unread.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                EventBus.getDefault().postSticky(new XUnRead(unread.size() > 0));
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }


    private void loginZZ() {
        if (zzHandle == null) {
            zzHandle = new ZZHandle(this);
        }
        // IM, the online heartbeat and dictionary import start only after the dispatch login
        // succeeds.
        zzHandle.loginDispatch(new LoginListenner() {
            @Override
            public void loginSuccess() {
                openIm();
                openOnline();
                //导入字典数据
                DictUtils.prepareDicts();
            }
        });
    }

    private void openIm() {
        // isInitImpptp keeps ImpptpApplication from being created twice if login succeeds again.
        if (!isInitImpptp && LocalPermissionHelper.canIm()) {
            LogUtil.getInstance().e("ImpptpApplication SSSSSS");
            impptpApplication = new ImpptpApplication();
            impptpApplication.onCreate(this);
            isInitImpptp = true;
        }
    }

    /**
     * Returns an empty string when the cache is empty or the user has no organization or
     * department number.
     */
    private String getAreaCode() {
        return XCache.getIt().isNotEmpty() && XCache.getIt().getUser().getOrganization() != null
                && XCache.getIt().getUser().getOrganization().getDepartmentNo() != null ? XCache.getIt().getUser().getOrganization().getDepartmentNo() : "";
    }

    private void openLoginOut() {
        Intent intent = new Intent(this, LoginOutService.class);
        startService(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LocalPermissionHelper.canIm();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        findMessage();
        // On restart the message state is fetched again. A CommonEvent is posted only while the
        // workbench tab (position 0) is selected.
        if (tabPosition == 0) {
            EventBus.getDefault().post(new CommonEvent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityShow = true;
        settingNotice();

        if (isLoginEmm) {
            EmmManager.getInstance().onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityShow = false;
    }

    /**
     * Runs only between onResume and onPause. A single DialogNotice is reused: it is refreshed if
     * already showing, otherwise shown.
     */
    private void settingNotice() {
        if (!activityShow) {
            return;
        }
        LogUtil.getInstance().e("消息显示了吗");
        List<XMessage> list = XCache.getIt().unReadNotices();
        if (list != null && list.size() > 0) {
            if (dialogNotice == null) {
                dialogNotice = new DialogNotice();
            }
            if (dialogNotice.isVisible()) {
                dialogNotice.refresh();
            } else {
                dialogNotice.show(getSupportFragmentManager(), "notice");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the VPN permission request made with REQUEST_CONNECT; other request codes go
        // to the superclass.
        if (requestCode == REQUEST_CONNECT) {
            if (resultCode == RESULT_OK) {
                VpnApp.app.switchProfile(1L);
                VpnApp.app.startService();
            } else {
                Tip.show("创建 VPN 服务权限不足");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initView() {
        getToolBar().setVisibility(View.GONE);
        tvRight = getTabRight();
        mViewPager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.tabs);
        setTabs(mTabLayout, getLayoutInflater(), TAB_TITLES, TAB_IMGS);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // With four tabs, a limit of 3 keeps every page alive next to the current one.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // tabPosition is read by onRestart() to decide whether to post CommonEvent.
                tabPosition = tab.getPosition();
                // The workbench tab hides the toolbar; every other tab shows it with the tab's
                // title and hides the right-hand text.
                if (tab.getPosition() == 0) {
                    getToolBar().setVisibility(View.GONE);
                } else if (tab.getPosition() == 2) {
                    getToolBar().setVisibility(View.VISIBLE);
                    setTitle(sTitles[tab.getPosition()]);
                    tvRight.setVisibility(View.GONE);
                } else {
                    getToolBar().setVisibility(View.VISIBLE);
                    setTitle(sTitles[tab.getPosition()]);
                    tvRight.setVisibility(View.GONE);
                }
            }
        });
        // The "params" extra selects the tab whose title matches it exactly; no match leaves the
        // first tab selected.
        if (getIntent().hasExtra("params")) {
            String title = getIntent().getStringExtra("params");
            if (!TextUtils.isEmpty(title)) {
                for (int i = 0; i < sTitles.length; i++) {
                    if (title.equals(sTitles[i])) {
                        mViewPager.setCurrentItem(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean isShowBack() {
        return false;
    }

    // 为每个底部标签创建自定义视图
    private void setTabs(TabLayout tabLayout, LayoutInflater inflater, int[] titles, int[] imgs) {
        // Loops over imgs and indexes titles with the same i, so titles must be at least as long
        // as imgs.
        for (int i = 0; i < imgs.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View view = inflater.inflate(R.layout.home_tab_item, null);
            tab.setCustomView(view);
            TextView text = view.findViewById(R.id.txt_tab_item_name);
            text.setText(titles[i]);
            ImageView imageView = view.findViewById(R.id.imageview);
            imageView.setImageResource(imgs[i]);
            // Position 2 is the only tab whose badge view is kept; findMessage() and the XUnRead
            // handler write to it.
            if (i == 2) {//消息
                mUnReadMessage = view.findViewById(R.id.tv_item_undo_num);
            }
            tabLayout.addTab(tab);
        }
    }

    /**
     * Shown in place of a page the router cannot create.
     */
    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main, container, false);
            TextView textView = rootView.findViewById(R.id.section_label);
            textView.setText("nofragment");
            return rootView;
        }
    }


    //底部切换按钮
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        FragmentManager fm;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = (Fragment) TQRouter.createFragmentV4(sUris[position], HomeActivity.this);
            // The section number is 1-based: position 0 gives section 1.
            return fragment == null ? PlaceholderFragment.newInstance(position + 1) : fragment;
        }

        @Override
        public int getCount() {
            return COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return sTitles[position];
        }

        /**
         * The empty body keeps every page's fragment attached once it has been created.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager recreate its pages whenever the adapter reports a data
            // change.
            return POSITION_NONE;
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_right) {//通讯录
            TQRouter.openUri("message/addresslist", this);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from any other tab returns to the first tab; on the first tab it shows the exit
        // dialog instead of closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mViewPager.getCurrentItem() > 0) {
                mViewPager.setCurrentItem(0);
                mTabLayout.setScrollPosition(0, 0, true);
                return false;
            } else {
                new ExitDialogModule(this).showExitDialog();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMessage(XMessage message) {
        LogUtil.getInstance().e("刷新消息 HomeActivity");
        findMessage();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshMessage(XUnRead unRead) {
        if (mUnReadMessage != null) {
            mUnReadMessage.setVisibility(unRead.isHavaUnRead() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshMessage(XShowNotice showNotice) {
        settingNotice();
    }

    @Override
    protected void onDestroy() {
        // Stops the GPS service that onCreate started directly or after location permission was
        // granted.
        stopService(GPSService.class);
        super.onDestroy();
        if (H5PreLoadHelper.isPreLoad()) {
            H5PreLoadHelper.destoryPreLoadX5Webview();
        }
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        if (impptpApplication != null)
            impptpApplication.onDestroy(this);
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        // EMM is exited only if loginEmm() enabled it.
        if (isLoginEmm) {
            EmmManager.getInstance().exitEmm(this);
        }
    }


    private Handler handler;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The heartbeat stops rescheduling itself once the cache is empty or the user has no
            // organization.
            if (!XCache.getIt().isNotEmpty() || XCache.getIt().getUser().getOrganization() == null) {
                return;
            }
            zzHandle.online();
            // Repeats every 1000 * 60 = 60000 ms, that is once a minute.
            handler.postDelayed(runnable, 1000 * 60);
        }
    };

    private void openOnline() {
        // The heartbeat is scheduled only for users allowed the online service, and the handler
        // exists only in that case; the first beat runs 10 s after login.
        if (LocalPermissionHelper.onlyOnlineService()) {
            handler = new Handler();
            handler.postDelayed(runnable, 10 * 1000);
        }
    }
}
