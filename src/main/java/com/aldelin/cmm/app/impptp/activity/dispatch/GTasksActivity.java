/*
 * Loads up to 100 unfinished dispatch tasks for the current user in a single request and hides
 * those the user chose to ignore. It tells the home screen through EventBus whether any tasks
 * remain. initData fetches the list, dataDespose filters it against the ignored ids kept in
 * DispatchPreference, and igTask adds a task to that store when a row's ignore action fires. The
 * datas list is handed to TasksAdapter at creation and changed in place, with notifyDataSetChanged
 * after each change. A retry panel appears on a login or load failure and on an empty result;
 * tapping it either logs in again or reloads, depending on requestType.
 */
package com.aldelin.cmm.app.impptp.activity.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.aldelin.cmm.app.impptp.R;
import com.aldelin.cmm.app.impptp.adapter.TasksAdapter;
import com.aldelin.cmm.app.impptp.http.DispatchTaskApiHandle;
import com.aldelin.cmm.app.impptp.http.bean.taskbean.DispatchTaskItemBean;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.event.EventMessage;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.event.EventMsg;
import com.aldelin.cmm.lib.framework.http.TQApiUtils;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/*
 * 待办任务（调度任务）
 * */
public class GTasksActivity extends MobileActivity implements TasksAdapter.TaskListener,  View.OnClickListener {
    private DispatchTaskApiHandle mApiHandle;
    private HashMap<String, String> params = new HashMap<String, String>();
    /**
     * Cleared and refilled on every successful load; taskIgListener and taskFindListener use the
     * adapter's positions as indexes into this list.
     */
    private List<DispatchTaskItemBean> datas = new ArrayList<>();

    private RecyclerView mRecyclerView;

    private LinearLayout llResetLogin;
    private TasksAdapter tasksAdapter;
    // 用户id
    private String userId;
    private TextView emptyViewText;

    // 忽略任务的本地存储
    private DispatchPreference dispatchPreference;

    // 登录、获取数据的状态
    private int requestType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gtasks);
        setTitle("待办任务");

        mApiHandle = new DispatchTaskApiHandle(this);

        mRecyclerView = findViewById(R.id.recycler_gtasks);
        llResetLogin = findViewById(R.id.ll_reset_login);
        emptyViewText = findViewById(R.id.empty_view_text);
        llResetLogin.setOnClickListener(this);

        // The adapter is attached before initData, so the first result has an adapter to notify.
        initAdapter();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Reloads on every return to this screen, such as coming back from the detail screen.
        initData();
    }

    // 登录任务调度系统
    private void login() {
        Map<String, String> map = new HashMap<String, String>();
        mApiHandle.loginDispatch(map, new Observer<String>() {
            @Override
            public void onNext(String s) {
                // The bare string "true" counts as success without parsing; any other reply must
                // parse to JSON whose login_stat is loginSuccess.
                JSONObject jsonObject = "true".equals(s) ? null : JSONObject.parseObject(s);

                if ("true".equals(s) || (jsonObject != null && "loginSuccess".equals(jsonObject.getString("login_stat")))) {
                    // Once the cookies are set, initData repeats the load that had failed.
                    TQApiUtils.setCookies(s);

                    initData();

                } else {
                    llResetLogin.setVisibility(View.VISIBLE);
                    emptyViewText.setText("登录失败，请点击重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                llResetLogin.setVisibility(View.VISIBLE);
                emptyViewText.setText("登录失败，请点击重试");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        }, true);
    }

    private void initAdapter() {
        tasksAdapter = new TasksAdapter(datas, this);
        tasksAdapter.setListener(this); // 挂监听
        mRecyclerView.setLayoutManager(new LinearLayoutManager(GTasksActivity.this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(tasksAdapter);
    }

    // 加载数据
    public void initData() {
        // Set to 1 on every call; only onError sets it back to 0.
        requestType = 1;

        userId = XCache.getIt().getUser().getUser_id();

        // Only page 1 with at most 100 rows is requested, and no further pages are fetched.
        params.put("page", "1");
        params.put("rows", "100");
        params.put("operatorId", userId);
        params.put("taskType", "DD");
        params.put("statusType", "unfinished");

        mApiHandle.listDispatchTaskList( params, new Observer<GridPage<DispatchTaskItemBean>>() {
            @Override
            public void onNext(GridPage<DispatchTaskItemBean> dispatchTaskItemBeanGridPage) {

                llResetLogin.setVisibility(View.GONE);

                // 清空旧数据
                datas.clear();

                // A null page leaves the list empty and shows the refresh message. A non-null page
                // with no rows also ends with an empty list, but the panel stays hidden.
                if (dispatchTaskItemBeanGridPage != null) {
                    dataDespose(dispatchTaskItemBeanGridPage);

                } else {
                    tasksAdapter.notifyDataSetChanged();

                    llResetLogin.setVisibility(View.VISIBLE);
                    emptyViewText.setText("暂无待办任务，点击刷新");
                }
            }

            @Override
            public void onError(Throwable e) {

                // Setting 0 makes the next tap on the panel log in before reloading.
                requestType = 0;
                llResetLogin.setVisibility(View.VISIBLE);
                emptyViewText.setText("获取数据失败，请点击重试");
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        }, true);
    }


    // 消息处理
    private void dataDespose(GridPage<DispatchTaskItemBean> dispatchTaskItemBeanGridPage) {

        // Rows are added as they arrive and filtered in place afterwards.
        datas.addAll(dispatchTaskItemBeanGridPage.getRows());

        // 过滤已忽略的任务
        if (dispatchPreference == null) {
            dispatchPreference = new DispatchPreference(this);
        }
        List userIgId = dispatchPreference.getUserIgId();
        // Walking backwards keeps the indexes valid while rows are removed. Example: ids [5,7,9]
        // with ignored [7]: i=2 keeps 9, i=1 matches 7 and removes it, i=0 keeps 5, leaving [5,9].
        for (int i = datas.size() - 1; i >= 0; i--) {
            for (int m = userIgId.size() - 1; m >= 0; m--) {
                if (((Long) userIgId.get(m)).longValue() == datas.get(i).getId()) {
                    datas.remove(i);
                    break;
                }
            }
        }

        tasksAdapter.notifyDataSetChanged();

        // 给首页发消息
        EventMsg.unDispachNum = datas.size() > 0;
        EventBus.getDefault().postSticky(new EventMsg());

    }

    // 忽略：（传进来的taskId 和 点击的position）
    private void igTask(Long taskId, int position) {
        // Created lazily on first use.
        if (dispatchPreference == null) {
            dispatchPreference = new DispatchPreference(this);
        }

        // 判断是否存在
        List userIgId = dispatchPreference.getUserIgId();

        // With no stored ids, the tapped id is added and its row removed; a position of -1 adds
        // nothing, but the list is still saved below.
        if (userIgId.size() == 0) {
            if (position != -1) {
                userIgId.add(taskId);
                datas.remove(position);
            }
        } else {
            // 判断是否存在list中（有true, 无false)
            boolean contains = false;

            // A linear scan; taskId is added only when absent, so the stored list holds no
            // duplicates.
            for (int i = userIgId.size() - 1; i >= 0; i--) {
                if (taskId.equals(userIgId.get(i)))
                    contains = true;
            }

            // Example: ignored [7] and datas ids [5,9], ignoring 9: 9 is added, giving [7,9], and
            // the next loop removes 9, leaving datas [5].
            if (!contains) {
                userIgId.add(taskId);
            }

            // 从列表中移除已忽略的任务
            for (int i = datas.size() - 1; i >= 0; i--) {
                boolean ignored = false;

                for (int m = userIgId.size() - 1; m >= 0; m--) {
                    if (((Long) userIgId.get(m)).longValue() == datas.get(i).getId())
                        ignored = true;
                }

                if (ignored) {
                    datas.remove(i);
                }
            }

            // 从忽略记录中移除仍在列表中的任务
            for (int d = userIgId.size() - 1; d >= 0; d--) {
                boolean stillListed = false;
                for (int k = datas.size() - 1; k >= 0; k--) {
                    if (((Long) userIgId.get(d)).longValue() == datas.get(k).getId()) {
                        stillListed = true;
                    }
                }

                if (stillListed) {
                    userIgId.remove(d);
                }
            }
        }

        // The updated id list is written back through DispatchPreference, so dataDespose filters
        // these tasks on later loads.
        dispatchPreference.saveUserIg(userIgId);

        // The panel is then shown only when no task remains. A sticky EventMessage follows,
        // carrying 3, a label, the first remaining task's creation time (empty when none) and the
        // remaining count.
        tasksAdapter.notifyDataSetChanged();

        // 提示消息
        if (datas.size() == 0) {
            llResetLogin.setVisibility(View.VISIBLE);
            emptyViewText.setText("暂无待办任务，点击刷新");
        } else {
            llResetLogin.setVisibility(View.GONE);
        }

        // 发送待办任务数量消息
        EventBus.getDefault().postSticky(new EventMessage(3, "调度任务", datas.size() > 0 ? datas.get(0).getCreateDateTime() : "", datas.size()));
    }

    // 监听任务列表点击（回调内部监听）
    @Override
    public void taskIgListener(int position) {
        // The id is read before igTask removes the row at this position.
        igTask(datas.get(position).getId(), position);
    }

    @Override
    public void taskFindListener(int position) {
        // Opens the detail with the same extras as the task list screen, using the userId read by
        // the last initData.
        Intent intent = new Intent(this, DispatchTaskDetailActivity.class);
        intent.putExtra("taskId", datas.get(position).getId());
        intent.putExtra("operatorId", Long.valueOf(userId));
        intent.putExtra("appCode", datas.get(position).getAppCode());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // requestType is 0 only after a load error, so in that case the panel tries a login first;
        // otherwise it just reloads.
        if (requestType == 0) {
            login();
        } else {
            initData();
        }
        // The panel is hidden at once, and the callbacks show it again if the retry fails.
        llResetLogin.setVisibility(View.GONE);
    }
}
