/*
 * Builds a workbench screen that logs in with credentials from the plugin arguments and then
 * chains requests, each started from the success callback of the one before: the current user,
 * then the permission list and the system notice, then the organization and the work statistics.
 * The permission names feed accessPermission, which decides which rows appear in the two to-do
 * tabs and in the five statistic tiles. Three inner RecyclerView adapters read shared lists, so
 * those lists are cleared and refilled in place before an adapter is notified or rebuilt. Tapping
 * a row, a function entry or a bottom tab starts a loading activity in another installed package,
 * passing the stored account and password, a router path and a title.
 */
package com.aldelin.cmm.app.zigong;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import august.plugin.fragment.PluginFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldelin.cmm.lib.framework.entity.PermissionBean;
import com.aldelin.cmm.lib.framework.entity.SystemInfo;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.entity.UserOrganization;
import com.aldelin.cmm.app.zigong.bean.UserWorkMessage;
import com.aldelin.cmm.app.zigong.bean.ZigongWorkItemBean;
import com.aldelin.cmm.app.zigong.http.HttpClientUtils;
import com.aldelin.cmm.app.zigong.http.ZigongWorkApiHandle;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.app.zigong.utils.UserInfoSharePreference;
import com.aldelin.cmm.app.zigong.utils.UserPreferences;
import com.aldelin.lib.util.Tip;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles the notice close icon, the five statistic tiles and the add button by
 * matching view ids; clicks from a view whose id matches no branch, such as the add button, do
 * nothing.
 */
public class ZigongWorkbenchFragment extends PluginFragment implements View.OnClickListener {

    private static final String KEY_ORGANZATION = "key_organzation ";
    /**
     * Bundle keys under which setPermissionCacheData stores the permission names and the account.
     */
    private static final String KEY_PERMISSION = "key_permission";
    private static final String KEY_IDENTIFY = "key_identify";
    private static final String KEY_USR_INFO = "key_user_info";

    private ImageView mImageNoticeIcon, mBtnAdd, mIvDeleMsg;
    private TextView mTvMsg;
    /**
     * mLlNotice is the notice bar; showNotice hides it for empty text, and the close icon hides it
     * on tap.
     */
    private LinearLayout mLlNotice, mLlEmptyLayout, mLlLeft;
    private View view;

    private TabLayout mTabs;
    private RecyclerView mRecyclerFunction, mRecyclerOverview, mRecyclerTask;
    private TabLayout mSpecialHomeTabs;
    private CommonAdapter mFunctionAdapter;
    private OverviewAdapter mOverviewAdapter;
    private WaitTaskAdapter mTaskAdapter;

    /**
     * Rows for the task tab and the event tab. Both stay null until the first statistics response
     * reaches setWorkTaskData, so setToDoModuleView checks them for null before copying.
     */
    private List<ZigongWorkItemBean> dataTasks, dataEvents;
    /**
     * Parsed from the current-user response; accessPermission treats an admin user as holding
     * every permission.
     */
    private User mUser;
    private PermissionBean mPermission;
    /**
     * Index of the selected to-do tab, 0 for tasks and 1 for events; the tab listener updates it
     * and setToDoModuleView reads it to choose the empty state.
     */
    private int mWaitPosition;

    /**
     * Permission names copied by setPermissions; while this is null, accessPermission returns
     * false for any user who is not an admin.
     */
    private String[] permissionNames;


    private ScrollView mScrollViewAll;

    /**
     * Created in showWaitingDialog and dismissed from the login callbacks.
     */
    private ProgressDialog mWaitingDialog;

    /**
     * Read from the plugin arguments in requestLogin and put as extras on every launch of the
     * loading activity.
     */
    private String account;
    private String password;

    /**
     * Caption views of the five statistic tiles; setTotalStatusNumber writes a label with its
     * total into each.
     */
    private TextView mWorkEventTextNumber, mWorkPopTextNumber, mWorkSpecialPopTextNumber, mWorkHouseTextNumber, mWorkPlaceTextNumber;

    /**
     * Clickable tile containers that also get the selected or normal background.
     */
    private LinearLayout mWorkEventLayoutNumber, mWorkPopLayoutNumber, mWorkSpecialPopLayoutNumber, mWorkHouseLayoutNumber, mWorkPlaceLayoutNumber;
    private ImageView mWorkEventImg, mWorkPopImg, mWorkSpecialPopImg, mWorkHouseImg, mWorkPlaceImg;

    //首次加载的统计数
    private List<ZigongWorkItemBean> eventDatas = new ArrayList<>();
    /**
     * Row lists for the statistic tiles, in the index order setCheckTab uses: 0 events, 1
     * population, 2 special groups, 3 houses, 4 units and places. setWorkNumberData fills them,
     * and one of them is copied into overviewDatas when its tile is chosen.
     */
    private List<ZigongWorkItemBean> popDatas = new ArrayList<>();
    private List<ZigongWorkItemBean> specailDatas = new ArrayList<>();
    private List<ZigongWorkItemBean> houseDatas = new ArrayList<>();
    private List<ZigongWorkItemBean> unitDatas = new ArrayList<>();
    //待办TAB标题
    private String[] tabTexts = {"任务清单", "事件处理"};
    /**
     * Count views of the two to-do tabs, filled by setTabs at the same index as tabTexts;
     * setToDoModuleView writes indices 0 and 1, so tabTexts must keep exactly two entries.
     */
    private TextView[] tabTvs = new TextView[2];
    //统计tab
    private UserWorkMessage mWorkMessage;
    /**
     * Backing list of the overview adapter; setStatusData refills this same list so the adapter's
     * reference stays valid.
     */
    private List<ZigongWorkItemBean> overviewDatas = new ArrayList<>();
    /**
     * Backing list of the to-do grid, rebuilt from dataTasks or dataEvents with zero-count rows
     * removed.
     */
    private List<ZigongWorkItemBean> mWaitDatas = new ArrayList<>();
    /**
     * Totals shown in the two tab counts; setWorkTaskData adds the row counts onto them, and
     * setToDoModuleView also uses them to choose the empty layout.
     */
    private int allTask = 0;//任务清单所有数量
    private int allEvent = 0;//事件处理清单所有数量
    /**
     * Index of the tile whose rows the overview shows. It starts at 0, the events tile, and
     * setCheckTab reloads only when a different index arrives.
     */
    private int position;

    /**
     * Filled from the organization response in getOrganztionInfo.
     */
    private UserOrganization mUserOrganization;//组织信息

    /**
     * Holds the cached system notice, so getSystemNotice can skip the request when a notice is
     * already stored.
     */
    private UserInfoSharePreference mUserInfoSharePreference;

    /**
     * Parallel to TAB_IMGS: setHomeTabs pairs entry i of each array, and the chosen title is sent
     * as the params extra to the home route.
     */
    private final String[] TAB_TITLES = {"工作台", "功能清单", "新增", "消息", "我的"};

    private final int[] TAB_IMGS = {R.drawable.tab_workbench_selector_t, R.drawable.tab_module_selector_t, R.drawable.tab_add_selector, R.drawable.tab_message_selector_t, R.drawable.tab_mine_selector_t};


    /**
     * Runs PermissionKey.initPermissionKey before onCreateView can reach any permission check, and
     * creates the preference helper that getSystemNotice reads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionKey.initPermissionKey();
        mUserInfoSharePreference = new UserInfoSharePreference(getPluginContext());
    }

    /**
     * Starts the login before the views are bound. Because the login is asynchronous, initView and
     * initData can set the empty starting state while later callbacks fill in data; if the
     * credentials are missing, requestLogin finishes the activity but the view is still built and
     * returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(R.layout.zigong_work_bench_fragment_layout, container);
        setHasOptionsMenu(true);
        requestLogin();
        initView(view);
        initData();
        return view;
    }

    /**
     * Binds every view field and sets the starting look: the events tile selected, the overview
     * adapter attached and both tab strips filled. It must run before any response handler writes
     * to these fields.
     */
    private void initView(View view) {
        mImageNoticeIcon = view.findViewById(R.id.image_notice_icon);
        mTvMsg = view.findViewById(R.id.tv_msg);
        mIvDeleMsg = view.findViewById(R.id.iv_dele_msg);
        mIvDeleMsg.setOnClickListener(this);
        mLlNotice = view.findViewById(R.id.ll_notice);
        // Images and colours in this class are loaded through getPluginResource rather than the
        // fragment's own resources.
        mImageNoticeIcon.setImageDrawable(getPluginResource().getDrawable(R.mipmap.ic_main_notice_t));
        mIvDeleMsg.setImageDrawable(getPluginResource().getDrawable(R.mipmap.ic_main_dele_t));

        mRecyclerFunction = view.findViewById(R.id.recycler_function);
        // Five columns, so the five fixed function entries fill a single row.
        mRecyclerFunction.setLayoutManager(new GridLayoutManager(getContext(), 5));

        mTabs = view.findViewById(R.id.tabs);
        mTabs.setSelectedTabIndicatorColor(getPluginResource().getColor(R.color.mvp_c_mian));//底部线条颜色

        mRecyclerTask = view.findViewById(R.id.recycler_task);
        // The to-do grid also has five columns; setToDoModuleView attaches a fresh WaitTaskAdapter
        // each time the rows change.
        mRecyclerTask.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mTaskAdapter = new WaitTaskAdapter(mWaitDatas);
        mRecyclerTask.setAdapter(mFunctionAdapter);

        // setTabs needs mTabs, which is bound just above.
        setTabs();
        mLlEmptyLayout = view.findViewById(R.id.ll_empty_layout);

        mWorkEventImg = view.findViewById(R.id.work_event_img);
        mWorkEventTextNumber = view.findViewById(R.id.work_event_text_number);
        mWorkEventLayoutNumber = view.findViewById(R.id.work_event_layout_number);
        mWorkEventLayoutNumber.setOnClickListener(this);

        mWorkPopImg = view.findViewById(R.id.work_pop_img);
        mWorkPopTextNumber = view.findViewById(R.id.work_pop_text_number);
        mWorkPopLayoutNumber = view.findViewById(R.id.work_pop_layout_number);
        mWorkPopLayoutNumber.setOnClickListener(this);
        mWorkSpecialPopImg = view.findViewById(R.id.work_special_pop_img);
        mWorkSpecialPopTextNumber = view.findViewById(R.id.work_special_pop_text_number);
        mWorkSpecialPopLayoutNumber = view.findViewById(R.id.work_special_pop_layout_number);
        mWorkSpecialPopLayoutNumber.setOnClickListener(this);

        mWorkHouseImg = view.findViewById(R.id.work_house_img);
        mWorkHouseTextNumber = view.findViewById(R.id.work_house_text_number);
        mWorkHouseLayoutNumber = view.findViewById(R.id.work_house_layout_number);
        mWorkHouseLayoutNumber.setOnClickListener(this);

        mWorkPlaceImg = view.findViewById(R.id.work_place_img);
        mWorkPlaceTextNumber = view.findViewById(R.id.work_place_text_number);
        mWorkPlaceLayoutNumber = view.findViewById(R.id.work_place_layout_number);
        mWorkPlaceLayoutNumber.setOnClickListener(this);

        mLlLeft = view.findViewById(R.id.ll_left);
        mRecyclerOverview = view.findViewById(R.id.recycler_overview);

        mScrollViewAll = view.findViewById(R.id.scroll_view_all);

        // The events caption has no number until setTotalStatusNumber appends the total.
        mWorkEventTextNumber.setText("事件处理");
        // Needs mRecyclerOverview and the tile views, which are all bound above, because it styles
        // the tiles and attaches the overview adapter.
        setStatusView();
        mSpecialHomeTabs = view.findViewById(R.id.special_home_tabs);
        mBtnAdd = view.findViewById(R.id.btn_add);
        mBtnAdd.setImageDrawable(getPluginResource().getDrawable(R.mipmap.tab_add_selected));
        mBtnAdd.setOnClickListener(this);

        // Runs last so mSpecialHomeTabs is already bound.
        setHomeTabs();
    }

    /**
     * Marks the events tile selected and the other four normal, then attaches a new
     * OverviewAdapter over the shared overviewDatas list. It runs at start-up and on every tap of
     * the events tile; the rows come from setCheckTab or setWorkNumberData.
     */
    private void setStatusView() {
        //点击事件处理
        setWorkEventSelect();
        setWorkPopNormal();
        setWorkSpecialPopNormal();
        setWorkHouseNormal();
        setWorkPlaceNormal();
        mRecyclerOverview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mOverviewAdapter = new OverviewAdapter(getPluginContext(), overviewDatas);
        mRecyclerOverview.setAdapter(mOverviewAdapter);
    }

    /**
     * 加载TAB数据
     */
    private void setTabs() {
        // Adds one custom tab view per title and keeps each count TextView in tabTvs at the same
        // index as its title.
        for (int i = 0; i < tabTexts.length; i++) {
            View tabView = inflateView(R.layout.main_tab_item_layout, null);
            TextView textView = tabView.findViewById(R.id.tv_tab_title_num);
            tabTvs[i] = textView;
            TextView textTitle = tabView.findViewById(R.id.tv_tab_title);
            textTitle.setText(tabTexts[i] + "(");
            // TabLayout selects the first tab added to an empty strip. The listener is attached
            // after this loop, so that selection fires no callback, and the first rows come from
            // setWorkTaskData calling setToDoModuleView(0).
            mTabs.addTab(mTabs.newTab().setCustomView(tabView));
        }
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a change of selection reloads the grid; tapping the tab that is already
                // selected does nothing.
                mWaitPosition = tab.getPosition();
                setToDoModuleView(mWaitPosition);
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
     * Hides the notice bar until a notice arrives, fills the function grid, and shows the empty
     * to-do layout until the statistics load.
     */
    private void initData() {
        // Empty text makes showNotice hide the bar.
        showNotice("");
        //加载功能列表
        setFunctionListData();
        mLlEmptyLayout.setVisibility(View.VISIBLE);
        mRecyclerTask.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each tile branch marks its own tile selected and the other four normal, then passes the
        // tile's index to setCheckTab: events 0, population 1, special groups 2, houses 3, units
        // and places 4.
        if (v.getId() == R.id.iv_dele_msg) {
            mLlNotice.setVisibility(View.GONE);
        } else if (v.getId() == R.id.work_event_layout_number) {
            // For the events tile, setStatusView does the styling and also rebuilds the overview
            // adapter over the same list.
            setStatusView();
            setCheckTab(0);

        } else if (v.getId() == R.id.work_pop_layout_number) {
            setWorkPopSelect();
            setWorkEventNormal();
            setWorkSpecialPopNormal();
            setWorkHouseNormal();
            setWorkPlaceNormal();
            setCheckTab(1);

        } else if (v.getId() == R.id.work_special_pop_layout_number) {
            setWorkSpecialPopSelect();
            setWorkEventNormal();
            setWorkPopNormal();
            setWorkHouseNormal();
            setWorkPlaceNormal();
            setCheckTab(2);

        } else if (v.getId() == R.id.work_house_layout_number) {
            setWorkHouseSelect();
            setWorkEventNormal();
            setWorkPopNormal();
            setWorkSpecialPopNormal();
            setWorkPlaceNormal();
            setCheckTab(3);

        } else if (v.getId() == R.id.work_place_layout_number) {
            setWorkPlaceSelect();
            setWorkEventNormal();
            setWorkPopNormal();
            setWorkSpecialPopNormal();
            setWorkHouseNormal();
            setCheckTab(4);
        }
    }

    /**
     * 内置登陆网格通
     */
    private void requestLogin() {
        // When both credentials are non-empty the login starts; otherwise a toast is shown and the
        // activity is finished.
        Log.i("网格e通", "开始登陆.........");
        Bundle pluginArguments = getPluginArguments();
        account = pluginArguments.getString("extra_plugin_account");
        password = pluginArguments.getString("extra_plugin_password");
        // TextUtils.isEmpty treats a missing extra and an empty one alike, so either one takes the
        // failure branch.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            Log.i("网格e通", "获取到的用户名密码........." + account);
            showWaitingDialog();
        } else {
            Toast.makeText(getPluginContext(), "获取用户失败！", Toast.LENGTH_SHORT).show();
            // Finishing the activity does not stop onCreateView, which still goes on to initView
            // and initData.
            getActivity().finish();
        }
    }

    /**
     * 登陆网格e通中....
     */
    private void showWaitingDialog() {
        // Installs a process-wide default CookieHandler that keeps cookies only from the server
        // that set them. HTTP code that uses the default handler, such as HttpURLConnection, then
        // sends the session cookies from the login with later requests.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        CookieHandler.setDefault(cookieManager);

        // The response is matched as text. If it contains "true", the login succeeded: the dialog
        // closes and the user is fetched. An expiry marker changes the dialog message and leaves
        // the dialog open. A body of exactly "false" closes the dialog and shows a tip. Any other
        // body changes nothing, so the dialog stays up until it is cancelled.
        ZigongWorkApiHandle.login(account, password, new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // The "true" test comes first, so a body that holds both "true" and the expiry
                // marker counts as success.
                if (response.contains("true")) {
                    Tip.show("登陆成功！");
                    mWaitingDialog.dismiss();
                    // The rest of the chain starts only from here, after a successful login.
                    getUserInfoData();
                } else if (response.contains("失效")) {
                    mWaitingDialog.setMessage("账号失效，请退出重新进入！");
                } else if (response.equals("false")) {
                    mWaitingDialog.dismiss();
                    Tip.show("进入网格e通失败，请退出重新进入！");
                }
            }

            @Override
            public void onError(String msg) {
                mWaitingDialog.dismiss();
                Tip.show("登陆网格e通失败，请重新进入");
            }
        });
        Log.d("cacheData", "loginno");
        // The dialog is built after the request is sent. Back press and outside taps cannot close
        // it; the cancel button below only dismisses it and does not stop the request.
        mWaitingDialog = new ProgressDialog(getPluginContext());
        mWaitingDialog.setTitle("登陆网格e通");
        mWaitingDialog.setMessage("请稍后...");
        mWaitingDialog.setIndeterminate(true);
        mWaitingDialog.setCancelable(false);
        mWaitingDialog.setButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mWaitingDialog.show();
    }


    /**
     * Fetches the current user. The JSON envelope carries the payload in the string field "body":
     * a body of "false" means failure, and any other body is mapped to User by Gson and starts two
     * follow-up requests. A response with no body field throws JSONException and shows the failure
     * tip.
     */
    private void getUserInfoData() {
        ZigongWorkApiHandle.getCurrentUserInfo(new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // The expiry check runs on the raw text before any JSON parsing.
                if (response.contains("失效")) {
                    Tip.show("账号失效，请退出重新进入！");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String body = jsonObject.getString("body");
                        if (body.equals("false")) {
                            Tip.show("进入网格e通失败，请退出重新进入！");
                        } else {
                            mUser = new Gson().fromJson(body, new TypeToken<User>() {
                            }.getType());
                            // Permissions and the notice are requested one after the other without
                            // waiting for each other; only the permission branch goes on to the
                            // statistics.
                            getUsrPermission();//获取用户权限
                            getSystemNotice();//获取系统通知信息
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Tip.show("进入网格e通失败，请退出重新进入！");
                    }
                }
            }

            @Override
            public void onError(String msg) {
                Tip.show(msg);
            }
        });
    }

    /**
     * Requests the permission list for mUser. If no user id is stored with the cached permissions,
     * or it differs from the current id, it resets the stored update time and sends an empty role
     * id. The update-time argument sent to the server is always the same fixed date literal.
     */
    private void getUsrPermission() {
        if (mUser != null) {
            UserPreferences userPreferences = new UserPreferences(getPluginContext());
            userPreferences.getPermissionUpdateTime();
            long mPermissionId = userPreferences.getPermissionBelongUserId();
            String mOldversioninformation = userPreferences.getRoleId();
            //拿到保存的权限用户id和当前用户id比较，如果不一致则将权限更换时间设置为1970-01-01
            if (mPermissionId <= 0 || !mUser.getId().equals(mPermissionId)) {
                userPreferences.setPermissionUpdateTime("1970-01-01");
                mOldversioninformation = "";
            }
            // The user id is sent as text, together with the role id either as stored or emptied
            // above.
            ZigongWorkApiHandle.getUserPermission(mUser.getId().toString(), "1970-01-01", mOldversioninformation, new HttpClientUtils.OnRequestCallBack() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String body = jsonObject.getString("body");
                        mPermission = new Gson().fromJson(body, new TypeToken<PermissionBean>() {
                        }.getType());
                        // A missing or empty permission list ends the chain: no permissions are
                        // stored, and neither the organization nor the statistics are requested,
                        // so the to-do tabs and tiles keep their starting state.
                        if (mPermission == null || mPermission.getPermissionEnames() == null || mPermission.getPermissionEnames().size() <= 0) {
                            Toast.makeText(getPluginContext(), "获取用户权限失败！", Toast.LENGTH_SHORT).show();
                        } else {
                            // setPermissions runs before the statistics request because the row
                            // builders that the response triggers call accessPermission.
                            setPermissions(mPermission.getPermissionEnames());
                            getOrganztionInfo();//获取组织信息
                            getUserWorkMessage();//获取工作统计信息
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String msg) {
                    Tip.show(msg);
                }
            });
        } else {
            Toast.makeText(getPluginContext(), "获取用户信息失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses the body of the organization response into mUserOrganization; a parse failure is only
     * logged and leaves the field as it was.
     */
    private void getOrganztionInfo() {
        ZigongWorkApiHandle.getOrganzation(new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String body = jsonObject.getString("body");
                    mUserOrganization = new Gson().fromJson(body, new TypeToken<UserOrganization>() {
                    }.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                Tip.show(msg);
            }
        });
    }

    /**
     * If a notice is cached in preferences, it is shown without a request. Otherwise the system
     * message is fetched, its content is cached and then shown. Both paths post to a Handler on
     * the main looper, so showNotice changes views on the main thread.
     */
    private void getSystemNotice() {
        String systemNotice = mUserInfoSharePreference.getSystemNotice();
        if (TextUtils.isEmpty(systemNotice)) {
            ZigongWorkApiHandle.getSystemMessage(new HttpClientUtils.OnRequestCallBack() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String body = jsonObject.getString("body");
                        SystemInfo mSystemInfo = new Gson().fromJson(body, new TypeToken<SystemInfo>() {
                        }.getType());
                        // A missing message or content caches nothing and leaves the bar hidden as
                        // initData set it, so the next call fetches again.
                        if (mSystemInfo != null && mSystemInfo.getContent() != null) {
                            Handler handler = new Handler(getPluginContext().getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    //将通知信息保存到本地
                                    mUserInfoSharePreference.setSystemNotice(mSystemInfo.getContent());
                                    showNotice(mSystemInfo.getContent());
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String msg) {
                    Tip.show(msg);
                }
            });
        } else {
            Handler handler = new Handler(getPluginContext().getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showNotice(systemNotice);
                }
            });
        }
    }

    /**
     * Fetches the statistics object and, on the main thread, builds the to-do rows and then the
     * tile rows from it. Both builders read mWorkMessage and call accessPermission, so this
     * request must start only after setPermissions.
     */
    private void getUserWorkMessage() {
        ZigongWorkApiHandle.getUserWorkMessage(new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String body = jsonObject.getString("body");
                    mWorkMessage = new Gson().fromJson(body, new TypeToken<UserWorkMessage>() {
                    }.getType());
                    Handler handler = new Handler(getPluginContext().getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // setWorkTaskData ends with setToDoModuleView(0), so the task tab
                            // fills as soon as its rows exist.
                            setWorkTaskData();
                            setWorkNumberData();
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                Tip.show(msg);
            }
        });
    }

    /**
     * 加载功能列表数据
     */
    private void setFunctionListData() {
        // Five fixed entries, each with an icon, a title, a router path and next type "0". Unlike
        // the statistic rows, permissions do not filter them.
        List<ZigongWorkItemBean> dataInstructions = new ArrayList<>();
        dataInstructions.add(new ZigongWorkItemBean(R.mipmap.ic_add_event, "新增事件", "event/newaddevent", "0"));
        dataInstructions.add(new ZigongWorkItemBean(R.mipmap.daibanevent, "待办事件", "event/eventlist", "0"));
        dataInstructions.add(new ZigongWorkItemBean(R.mipmap.task_list, "任务清单", "newtasklist/newtasklist", "0"));
        dataInstructions.add(new ZigongWorkItemBean(R.mipmap.firecontrol, "消防E通", "firecontrol/main", "0"));
        dataInstructions.add(new ZigongWorkItemBean(R.mipmap.login_status, "登录情况", "main/loginsign", "0"));
        CommonAdapter adapter = new CommonAdapter(dataInstructions);
        mRecyclerFunction.setAdapter(adapter);
    }

    /**
     * Null or empty text hides the bar. Otherwise the text is rendered as HTML, and selecting the
     * TextView lets a marquee ellipsize scroll if the layout sets one.
     */
    public void showNotice(String text) {
        if (TextUtils.isEmpty(text)) {
            mLlNotice.setVisibility(View.GONE);
        } else {
            mLlNotice.setVisibility(View.VISIBLE);
            mTvMsg.setText(Html.fromHtml(text));
            mTvMsg.setSelected(true);
        }
    }

    /**
     * Switches the overview to the rows of the tile at this index: 0 events, 1 population, 2
     * special groups, 3 houses, any other value units and places. The same index as the current
     * one is ignored, so tapping the events tile while index 0 is already current leaves
     * overviewDatas as it was.
     */
    private void setCheckTab(int position) {
        if (this.position != position) {
            this.position = position;
            // Clearing and notifying empties the list on screen first; setStatusData then refills
            // the same list.
            overviewDatas.clear();
            mOverviewAdapter.notifyDataSetChanged();
            List<ZigongWorkItemBean> itemBeanList = position == 0 ? eventDatas : position == 1 ? popDatas :
                    position == 2 ? specailDatas : position == 3 ? houseDatas : unitDatas;
            setStatusData(itemBeanList);
        }
    }

    /**
     * 设置待办清单的数据
     */
    private void setWorkTaskData() {
        //包判断权限的数据
        if (dataTasks == null) {
            // The first run creates both lists; later runs clear them, so rows are not repeated
            // across responses.
            dataTasks = new ArrayList<>();
            dataEvents = new ArrayList<>();
        } else {
            dataTasks.clear();
            dataEvents.clear();
        }

        // Task rows need the people-management permission plus one permission per group. Each
        // count is the outstanding amount from getWaitNumber: for example, 3 done out of 10
        // configured gives 7.
        if (accessPermission(PermissionKey.peopleManageSystem)) {
            if (accessPermission(PermissionKey.newFloatingPopulationForTast)) {
                dataTasks.add(new ZigongWorkItemBean(getWaitNumber(mWorkMessage.getRentalHouseDidNum(),
                        mWorkMessage.getRentalHouseNeedDoNum()), 0, "流动人口管理",
                        "newtasklist/floatingVisit", "0"));
            }
            if (accessPermission(PermissionKey.drugControlManage)) {
                dataTasks.add(new ZigongWorkItemBean(getWaitNumber(mWorkMessage.getDruggyDidNum(),
                        mWorkMessage.getDruggyConfigNum()), 0, "吸毒人员", "population/populationListPage", "1"));
            }
            if (accessPermission(PermissionKey.newMentalPatientTaskVisitmanagement)) {
                dataTasks.add(new ZigongWorkItemBean(getWaitNumber(mWorkMessage.getMentalPatientDidNum(),
                        mWorkMessage.getMentalPatientConfigNum()), 0, "精神病人", "population/populationListPage", "1"));
            }
            if (accessPermission(PermissionKey.newTermerRecordManage)) {
                dataTasks.add(new ZigongWorkItemBean(getWaitNumber(mWorkMessage.getTermerRecordDidNum(),
                        mWorkMessage.getTermerRecordConfigNum()), 0, "社区服刑", "population/populationListPage", "1"));
            }
            if (accessPermission(PermissionKey.newPositiveInfoRecordManage)) {
                dataTasks.add(new ZigongWorkItemBean(getWaitNumber(mWorkMessage.getPositiveInfoDidNum(),
                        mWorkMessage.getPositiveInfoConfigNum()), 0, "刑释人员", "population/populationListPage", "1"));
            }
        }
        // Event rows use the server counts as they are and do not need the people-management
        // permission.
        if (accessPermission(PermissionKey.needIssueListManagement)) {
            dataEvents.add(new ZigongWorkItemBean(mWorkMessage.getNeedDo(), 0, "待办事件", "event/eventlist", "0"));
        }
        if (accessPermission(PermissionKey.verificationIssueListManagement)) {
            dataEvents.add(new ZigongWorkItemBean(mWorkMessage.getNeedVerification(), 0, "待验证事件", "event/eventlist", "0"));
        }
        // The sums are added onto the current allTask and allEvent values; for example, task rows
        // of 7 and 2 raise allTask by 9.
        for (int i = 0; i < dataTasks.size(); i++) {
            allTask += dataTasks.get(i).getNum();
        }
        for (int i = 0; i < dataEvents.size(); i++) {
            allEvent += dataEvents.get(i).getNum();
        }

        // After a rebuild, the rows loaded are always the task tab's, whichever tab is selected.
        setToDoModuleView(0);
    }

    /**
     * 设置tabtitle的数量
     */
    private void setToDoModuleView(int position) {
        // Writes both tab counts, then fills mWaitDatas from the chosen tab's rows: 0 tasks, 1
        // events, any other index leaves it empty. Joining the number to a string passes text;
        // setText with a bare int would be read as a resource id.
        tabTvs[0].setText("" + allTask);
        tabTvs[1].setText("" + allEvent);
        mWaitDatas.clear();
        if (position == 0 && dataTasks != null) {
            mWaitDatas.addAll(dataTasks);
        } else if (position == 1 && dataEvents != null) {
            mWaitDatas.addAll(dataEvents);
        }
        //移除当前列表中数据为0的数据
        for (int k = mWaitDatas.size() - 1; k >= 0; k--) {
            if (mWaitDatas.get(k).getNum() == 0) {
                mWaitDatas.remove(k);
            }
        }
        mRecyclerTask.setVisibility(View.VISIBLE);
        // Each call creates a new adapter over the same mWaitDatas list instead of notifying the
        // old one.
        mTaskAdapter = new WaitTaskAdapter(mWaitDatas);
        mRecyclerTask.setAdapter(mTaskAdapter);
        // The empty layout depends on mWaitPosition and the tab totals, not on the filtered list
        // or the position argument. With allTask at 0 and the task tab selected, the grid is
        // hidden even for a call with position 1.
        if ((mWaitPosition == 0 && allTask == 0) || (mWaitPosition == 1 && allEvent == 0)) {
            mLlEmptyLayout.setVisibility(View.VISIBLE);
            mRecyclerTask.setVisibility(View.GONE);
        } else {
            mLlEmptyLayout.setVisibility(View.GONE);
            mRecyclerTask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the rows of all five tiles from mWorkMessage, each row gated by its permission, and
     * works out each tile's total. The totals for events, population and special groups are sums
     * of the permitted rows; houses and units take totals that the message carries. It ends by
     * showing the event rows and writing the five captions.
     */
    private void setWorkNumberData() {
        if (accessPermission(PermissionKey.addNeedIssue)) {
            eventDatas.add(new ZigongWorkItemBean(mWorkMessage.getUserAddIssue(), 0, "本月新增", "event/eventlist", "0"));
        }
        if (accessPermission(PermissionKey.completedIssueListManagement)) {
            eventDatas.add(new ZigongWorkItemBean(mWorkMessage.getCompletedIssue(), 0, "本月办结", "event/eventlist", "0"));
        }
        // The event total is the sum of the permitted rows; for example, 4 added and 6 completed
        // give 10.
        int allEventNumber = 0;
        for (int i = 0; i < eventDatas.size(); i++) {
            allEventNumber += eventDatas.get(i).getNum();
        }

        // Every population row except the last also needs the people-management permission.
        popDatas.clear();
        if (accessPermission(PermissionKey.peopleManageSystem) && accessPermission(PermissionKey.householdStaffManagement)) {
            popDatas.add(new ZigongWorkItemBean(mWorkMessage.getHouseholdStaffCount(), 0, "户籍人口",
                    "population/populationListPage", "0"));
        }
        if (accessPermission(PermissionKey.peopleManageSystem) && accessPermission(PermissionKey.newfloatingPopulationManagement)) {
            popDatas.add(new ZigongWorkItemBean(mWorkMessage.getFloatingCount(), 0, "流动人口",
                    "population/populationListPage", "0"));
        }
        if (accessPermission(PermissionKey.peopleManageSystem) && accessPermission(PermissionKey.newoverseaPersonManagement)) {
            popDatas.add(new ZigongWorkItemBean(mWorkMessage.getOverseapersonelCount(), 0, "境外人员",
                    "population/populationListPage", "0"));
        }
        if (accessPermission(PermissionKey.newidleYouthManagement)) {
            popDatas.add(new ZigongWorkItemBean(mWorkMessage.getIdleyouthCount(), 0, "重点青少年",
                    "population/populationListPage", "0"));
        }
        int allPopNumber = 0;
        for (int i = 0; i < popDatas.size(); i++) {
            allPopNumber += popDatas.get(i).getNum();
        }

        specailDatas.clear();
        // Every special-group row needs the people-management permission as well as its own
        // permission.
        if (accessPermission(PermissionKey.peopleManageSystem) && accessPermission(PermissionKey.drugRegulatedManage)) {
            specailDatas.add(new ZigongWorkItemBean(mWorkMessage.getDruggyCount(), 0, "吸毒人员",
                    "population/populationListPage", "0"));
        }
        if (accessPermission(PermissionKey.peopleManageSystem) && accessPermission(PermissionKey.newmentalPatientManagement)) {
            specailDatas.add(new ZigongWorkItemBean(mWorkMessage.getMentalPatientCount(), 0, "严重精神障碍患者",
                    "population/populationListPage", "0"));
        }
        if (accessPermission(PermissionKey.peopleManageSystem) && accessPermission(PermissionKey.newrectificativePersonManagement)) {
            specailDatas.add(new ZigongWorkItemBean(mWorkMessage.getTermerRecordCount(), 0, "社区服刑人员",
                    "population/populationListPage", "0"));
        }
        if (accessPermission(PermissionKey.peopleManageSystem) && accessPermission(PermissionKey.newpositiveInfoManagement)) {
            specailDatas.add(new ZigongWorkItemBean(mWorkMessage.getPositiveInfoCount(), 0, "刑释人员",
                    "population/populationListPage", "0"));
        }
        if (accessPermission(PermissionKey.peopleManageSystem) && accessPermission(PermissionKey.newMentalDisordersPatientsInfo)) {
            specailDatas.add(new ZigongWorkItemBean(mWorkMessage.getNewMentalPatientCount(), 0, "严重精神障碍患者(新)",
                    "population/populationListPage", "0"));
        }

        int allSpecailNumber = 0;
        for (int i = 0; i < specailDatas.size(); i++) {
            allSpecailNumber += specailDatas.get(i).getNum();
        }

        // The house total is the message's house count, not the sum of the three rows below.
        // Without the permission it stays 0, and houseDatas keeps whatever it held before.
        int allHouseNumber = 0;
        if (accessPermission(PermissionKey.newrentalHouseManagement)) {
            houseDatas.clear();
            houseDatas.add(new ZigongWorkItemBean(mWorkMessage.getRentalHouseCount(), 0, "出租房信息", "houseinfo/houselist?from=出租房信息", "0"));
            houseDatas.add(new ZigongWorkItemBean(mWorkMessage.getRentalHouseOutNum(), 0, "空闲", "houseinfo/houselist?from=出租房信息", "0"));
            houseDatas.add(new ZigongWorkItemBean(mWorkMessage.getRentalHouseInNum(), 0, "有人居住", "houseinfo/houselist?from=出租房信息", "0"));
            allHouseNumber = mWorkMessage == null ? 0 : mWorkMessage.getHouseCount();
        }
        // As with houses, the unit total is a count the message carries. Without the permission it
        // stays 0, and unitDatas is not cleared.
        int allUnitPlaceNumber = 0;
        if (accessPermission(PermissionKey.newCompanyPlaceManagement)) {
            unitDatas.clear();
            unitDatas.add(new ZigongWorkItemBean(mWorkMessage.getUnitNum(), 0, "单位", "unitplace/unitPages?from=单位", "0"));
            unitDatas.add(new ZigongWorkItemBean(mWorkMessage.getPlaceNum(), 0, "场所", "unitplace/placePages?from=场所", "0"));
            unitDatas.add(new ZigongWorkItemBean(mWorkMessage.getPublicSecurityNum(), 0, "治安重点", "unitplace/importPages?from=治安重点", "0"));
            unitDatas.add(new ZigongWorkItemBean(mWorkMessage.getSecurityNum(), 0, "安全生产重点", "unitplace/importPages?from=重点单位场所", "0"));
            unitDatas.add(new ZigongWorkItemBean(mWorkMessage.getFirecountRolNum(), 0, "消防安全重点", "unitplace/importPages?from=消防安全重点", "0"));
            allUnitPlaceNumber = mWorkMessage.getCompanyPlaceCount();
        }
        // Always loads the event rows into the overview, while position keeps its current value.
        setStatusData(eventDatas);
        setTotalStatusNumber(allEventNumber, allPopNumber, allSpecailNumber, allHouseNumber, allUnitPlaceNumber);
    }

    /**
     * 设置统计数组数据
     */
    private void setStatusData(List<ZigongWorkItemBean> event) {
        // Copies rows into overviewDatas, the list the adapter already holds, then notifies.
        // Passing overviewDatas itself would empty it before the copy, so callers pass one of the
        // tile lists.
        overviewDatas.clear();
        overviewDatas.addAll(event);
        mOverviewAdapter.setDatas(overviewDatas);
        mOverviewAdapter.notifyDataSetChanged();
    }

    /**
     * Each caption is its fixed label with the total appended directly, so a total of 12 shows as
     * the label followed by 12.
     */
    public void setTotalStatusNumber(int allEvent, int allPop, int allEsp, int allHouse, int allPlce) {
        mWorkEventTextNumber.setText("事件处理" + allEvent);
        mWorkPopTextNumber.setText("人口总数" + allPop);
        mWorkSpecialPopTextNumber.setText("特殊人群" + allEsp);
        mWorkHouseTextNumber.setText("实有房屋" + allHouse);
        mWorkPlaceTextNumber.setText("单位场所" + allPlce);
    }

    /**
     * Builds the bottom tabs from the parallel TAB_TITLES and TAB_IMGS arrays. The loop bound
     * comes from TAB_IMGS, so TAB_TITLES must be at least as long.
     */
    private void setHomeTabs() {
        for (int i = 0; i < TAB_IMGS.length; i++) {
            TabLayout.Tab tab = mSpecialHomeTabs.newTab();
            View view = inflateView(R.layout.home_tab_item_last, null);
            tab.setCustomView(view);
            TextView textTitle = view.findViewById(R.id.txt_tab_item_name);
            textTitle.setText(TAB_TITLES[i]);
            ImageView imageView = view.findViewById(R.id.imageview);
            imageView.setImageDrawable(getPluginResource().getDrawable(TAB_IMGS[i]));
            mSpecialHomeTabs.addTab(tab);
        }
        // An alpha of 00 makes the indicator fully transparent, which hides it.
        mSpecialHomeTabs.setSelectedTabIndicatorColor(Color.parseColor("#00FFFFFF"));
        // The first tab is selected automatically when it is added to the empty strip, and this
        // listener is attached afterwards, so start-up launches nothing. Tapping the selected tab
        // again is a reselect, which also launches nothing.
        mSpecialHomeTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                goToHomeActivity(TAB_TITLES[tab.getPosition()]);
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
     * Each tile has a select method and a normal method that set its background, icon and caption
     * colour; onClick calls one select and four normal methods, so only one tile looks active.
     */
    private void setWorkEventSelect() {
        mWorkEventLayoutNumber.setBackgroundDrawable(getPluginResource().getDrawable(R.drawable.shape_right_r_event_sele_t));
        mWorkEventImg.setImageDrawable(getPluginResource().getDrawable(R.mipmap.ic_main_event_sele_t));
        mWorkEventTextNumber.setTextColor(getPluginResource().getColor(R.color.white));
    }

    private void setWorkEventNormal() {
        mWorkEventLayoutNumber.setBackgroundDrawable(getPluginResource().getDrawable(R.drawable.shape_right_r_event_norm_t));
        mWorkEventImg.setImageDrawable(getPluginResource().getDrawable(R.mipmap.ic_main_event_norm_t));
        mWorkEventTextNumber.setTextColor(getPluginResource().getColor(R.color.mvp_c_mian));
    }

    private void setWorkPopSelect() {
        mWorkPopLayoutNumber.setBackgroundDrawable(getPluginResource().getDrawable(R.drawable.shape_right_r_pop_sele_t));
        mWorkPopImg.setImageDrawable(getPluginResource().getDrawable(R.mipmap.ic_main_pop_sele_t));
        mWorkPopTextNumber.setTextColor(getPluginResource().getColor(R.color.white));
    }

    private void setWorkPopNormal() {
        mWorkPopLayoutNumber.setBackgroundDrawable(getPluginResource().getDrawable(R.drawable.shape_right_r_pop_norm_t));
        mWorkPopImg.setImageDrawable(getPluginResource().getDrawable(R.mipmap.ic_main_pop_norm_t));
        mWorkPopTextNumber.setTextColor(getPluginResource().getColor(R.color.text_h1));
    }

    private void setWorkSpecialPopSelect() {
        mWorkSpecialPopLayoutNumber.setBackgroundDrawable(getPluginResource().getDrawable(R.drawable.shape_right_r_special_sele_t));
        mWorkSpecialPopImg.setImageDrawable(getPluginResource().getDrawable(R.mipmap.ic_main_special_sele_t));
        mWorkSpecialPopTextNumber.setTextColor(getPluginResource().getColor(R.color.white));
    }

    private void setWorkSpecialPopNormal() {
        mWorkSpecialPopLayoutNumber.setBackgroundDrawable(getPluginResource().getDrawable(R.drawable.shape_right_r_special_norm_t));
        mWorkSpecialPopImg.setImageDrawable(getPluginResource().getDrawable(R.mipmap.ic_main_special_noem_t));
        mWorkSpecialPopTextNumber.setTextColor(getPluginResource().getColor(R.color.text_h2));
    }

    private void setWorkHouseSelect() {
        mWorkHouseLayoutNumber.setBackgroundDrawable(getPluginResource().getDrawable(R.drawable.shape_right_r_house_sele_t));
        mWorkHouseImg.setImageDrawable(getPluginResource().getDrawable(R.mipmap.ic_main_house_sele));
        mWorkHouseTextNumber.setTextColor(getPluginResource().getColor(R.color.white));
    }

    private void setWorkHouseNormal() {
        mWorkHouseLayoutNumber.setBackgroundDrawable(getPluginResource().getDrawable(R.drawable.shape_right_r_house_norm_t));
        mWorkHouseImg.setImageDrawable(getPluginResource().getDrawable(R.mipmap.ic_main_house_norm));
        mWorkHouseTextNumber.setTextColor(getPluginResource().getColor(R.color.text_h3));
    }

    /**
     * The units and places tile reuses the event tile's background shapes but has its own icons.
     */
    private void setWorkPlaceSelect() {
        mWorkPlaceLayoutNumber.setBackgroundDrawable(getPluginResource().getDrawable(R.drawable.shape_right_r_event_sele_t));
        mWorkPlaceImg.setImageDrawable(getPluginResource().getDrawable(R.mipmap.ic_main_unit_sele_t));
        mWorkPlaceTextNumber.setTextColor(getPluginResource().getColor(R.color.white));
    }

    private void setWorkPlaceNormal() {
        mWorkPlaceLayoutNumber.setBackgroundDrawable(getPluginResource().getDrawable(R.drawable.shape_right_r_event_norm_t));
        mWorkPlaceImg.setImageDrawable(getPluginResource().getDrawable(R.mipmap.ic_main_unit_norm_t));
        mWorkPlaceTextNumber.setTextColor(getPluginResource().getColor(R.color.mvp_c_mian));
    }

    /**
     * 将用户身份和权限信息保存到Fragment参数中
     */
    private void setPermissionCacheData() {
        // Stores the account and the permission names in the fragment arguments. setArguments
        // throws IllegalStateException once the fragment state has been saved; the catch only
        // logs, so the arguments keep their old values.
        String mIdentity = account;
        Bundle BundleCache = new Bundle();
        BundleCache.putString(KEY_IDENTIFY, mIdentity);
        BundleCache.putStringArray(KEY_PERMISSION, permissionNames);
        try {
            setArguments(BundleCache);
        } catch (IllegalStateException illegalState) {//捕获异常，避免崩溃
            Log.d("WorkPluginFragment", "data have saved");
        }
    }

    /**
     * 设置用户的权限清单
     */
    public void setPermissions(List<String> list) {
        // Copies the list into a new array, keeping order and duplicates; a null list leaves
        // permissionNames unchanged.
        if (list != null) {
            permissionNames = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                permissionNames[i] = list.get(i);
            }
        }
    }

    /**
     * 用户权限判断
     *
     * @return true说明有权限， false说明没有权限
     */
    public boolean accessPermission(String keyType) {
        //如果是管理员则默认拥有所有权限
        if (mUser != null && mUser.isAdmin()) {
            // Admin users pass every check, even for keys that are not in permissionNames.
            return true;
        } else if (permissionNames != null && !TextUtils.isEmpty(keyType)) {
            // For other users this is a linear exact-match scan; a null or empty key, or a null
            // array, gives false.
            for (String name : permissionNames) {
                if (name.equals(keyType)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Grid adapter for the to-do tabs. It keeps the list reference it is given, so changes to
     * mWaitDatas appear once the adapter is notified or replaced.
     */
    class WaitTaskAdapter extends RecyclerView.Adapter<WaitTaskAdapter.ViewHolder> {
        private Context mContext;
        private List<ZigongWorkItemBean> datas;

        public WaitTaskAdapter(List<ZigongWorkItemBean> datas) {
            this.mContext = mContext;
            this.datas = datas;
        }

        public void setDatas(List<ZigongWorkItemBean> datas) {
            this.datas = datas;
        }


        @Override
        public WaitTaskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WaitTaskAdapter.ViewHolder(LayoutInflater.from(getPluginContext()).inflate(getPluginResource().getLayout(R.layout.zigong_main_item_waittask_layout), parent, false));
        }

        @Override
        public void onBindViewHolder(WaitTaskAdapter.ViewHolder holder, int position) {
            // Counts of 1000 or more display as 999; for example, 1500 shows 999, and 999 itself
            // also shows 999 through the plain branch.
            holder.tvIcon.setText(datas.get(position).getNum() >= 1000 ? "999" : "" + datas.get(position).getNum());
            holder.tvIcon.setBackgroundDrawable(getPluginResource().getDrawable(R.drawable.shape_item_bg));
            holder.tvText.setText(datas.get(position).getText());
            // The listener keeps the position from bind time and opens that row's page through
            // goToNextPage.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToNextPage(datas.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the grid shows no rows.
            return datas == null ? 0 : datas.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tvIcon;
            private TextView tvText;

            public ViewHolder(View view) {
                super(view);
                tvIcon = (TextView) view.findViewById(R.id.tv_icon);
                tvText = (TextView) view.findViewById(R.id.tv_text);
            }
        }
    }


    /**
     * List adapter for the rows of the selected tile, bound to overviewDatas; each row shows a
     * count, a label and a right arrow, and a tap opens the row's page.
     */
    class OverviewAdapter extends RecyclerView.Adapter<OverviewAdapter.ViewHolder> {

        private Context mContext;
        private List<ZigongWorkItemBean> datas;

        public OverviewAdapter(Context context, List<ZigongWorkItemBean> datas) {
            this.mContext = context;
            this.datas = datas;
        }

        public void setDatas(List<ZigongWorkItemBean> datas) {
            this.datas = datas;
        }

        @Override
        public OverviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OverviewAdapter.ViewHolder(LayoutInflater.from(getPluginContext()).inflate(getPluginResource().getLayout(R.layout.main_item_overview_layout_zigong), parent, false));
        }

        @Override
        public void onBindViewHolder(OverviewAdapter.ViewHolder holder, int position) {
            // Joining the number to a string passes text, so setText does not read the number as a
            // resource id.
            holder.tvNum.setText("" + datas.get(position).getNum());
            holder.mImageRight.setImageDrawable(getPluginResource().getDrawable(R.mipmap.ic_main_arrow_right_t));
            holder.tvText.setText(datas.get(position).getText());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToNextPage(datas.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tvNum;
            private TextView tvText;
            private ImageView mImageRight;

            public ViewHolder(View view) {
                super(view);
                tvNum = (TextView) view.findViewById(R.id.tv_module_num);
                tvText = (TextView) view.findViewById(R.id.text_module_name);
                mImageRight = (ImageView) view.findViewById(R.id.image_right);
            }
        }
    }

    /**
     * 判断日期是否超过20号
     */
    private boolean checkDayToShowTask() {
        // True from day 21 to the end of the month: day 20 gives false and day 21 gives true. It
        // uses the default time zone through Calendar.getInstance.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return day > 20;
    }


    /**
     * Raw-typed adapter for the function grid; onBindViewHolder casts each holder to this class's
     * ViewHolder, which holds because onCreateViewHolder always creates that type.
     */
    class CommonAdapter extends RecyclerView.Adapter {

        private List<ZigongWorkItemBean> data;

        public CommonAdapter(List<ZigongWorkItemBean> data) {
            this.data = data;
        }

        public void setData(List<ZigongWorkItemBean> data) {
            this.data = data;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getPluginContext()).inflate(getPluginResource().getLayout(R.layout.common_module_list_item_layout), parent, false));
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ZigongWorkItemBean itemBean = data.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // The icon comes from the row's resource id, which setFunctionListData sets for every
            // entry.
            viewHolder.imageViewIcon.setImageDrawable(getPluginResource().getDrawable(itemBean.getIconRes()));
            viewHolder.commonTitle.setText(itemBean.getText());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToNextPage(data.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imageViewIcon;
            TextView commonTitle;

            public ViewHolder(View view) {
                super(view);
                imageViewIcon = (ImageView) view.findViewById(R.id.common_icon);
                commonTitle = (TextView) view.findViewById(R.id.common_title);
            }
        }

    }

    /**
     * Does nothing if the target package is not installed. Otherwise it starts the loading
     * activity by explicit class name with the stored credentials, the row's next type, router
     * path and title, plus one extra chosen by function type.
     */
    private void goToNextPage(ZigongWorkItemBean bean) {
        if (!isAppInstalled("com.aldelin.cmm")) {
            return;
        }
        //跳转到主APP的中转Activity
        Intent intent = new Intent();
        intent.setClassName("com.aldelin.cmm", "com.aldelin.cmm.app.main.enter.LoadingZigongActivity");
        // NEW_TASK is needed because the start goes through the plugin context, which may not be
        // an activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //登陆用的账号密码
        intent.putExtra("account", account);
        intent.putExtra("password", password);
        intent.putExtra("nextType", bean.getNextType());
        intent.putExtra("router", bean.getRouterPath());
        intent.putExtra("params", bean.getText());
        putSpecialParams(intent, bean);
        getPluginContext().startActivity(intent);

    }

    /**
     * 特殊的参数用于某些跳转需要用到
     */
    private void putSpecialParams(Intent intent, ZigongWorkItemBean bean) {
        // Type 0 sends the title as currentModule and type 1 as mEventActionCategory; any other
        // type adds nothing.
        if (bean.getFunctionType() == 0) {
            intent.putExtra("currentModule", bean.getText());
        } else if (bean.getFunctionType() == 1) {
            intent.putExtra("mEventActionCategory", bean.getText());
        }
    }

    /**
     * Same launch as goToNextPage, but always to the home route with next type "0", passing the
     * bottom tab's title as params.
     */
    private void goToHomeActivity(String title) {
        if (!isAppInstalled("com.aldelin.cmm")) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName("com.aldelin.cmm", "com.aldelin.cmm.app.main.enter.LoadingZigongActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //登陆用的账号密码
        intent.putExtra("account", account);
        intent.putExtra("password", password);
        intent.putExtra("nextType", "0");
        intent.putExtra("router", "main/home");
        intent.putExtra("params", title);
        getPluginContext().startActivity(intent);
    }

    /**
     * Asks PackageManager for the package and treats NameNotFoundException as not installed;
     * GET_ACTIVITIES only widens the returned info, and the result depends only on whether the
     * lookup throws.
     */
    private boolean isAppInstalled(String packageName) {
        final PackageManager packageManager = getPluginContext().getPackageManager();
        boolean installed = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * The outstanding amount is configured minus done when configured is larger, otherwise 0:
     * (done 3, configured 10) gives 7, and (12, 10) gives 0, never a negative count.
     */
    private int getWaitNumber(int dido, int configd) {
        if (configd > dido) {
            return configd - dido;
        }
        return 0;
    }

}
