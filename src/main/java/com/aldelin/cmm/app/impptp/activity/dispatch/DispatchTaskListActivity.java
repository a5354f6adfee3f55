/*
 * Shows a paged list of dispatch tasks with two tabs, unfinished and completed, plus a text
 * search, and opens a task's detail screen. The adapter built in initAdapter asks for each page
 * through getNextPage, which hands off to loadData. loadData sends the current statusType and
 * taskDesc, together with the operator id taken from XCache, to DispatchTaskApiHandle. Tab and
 * search clicks change those two fields and then refresh the list, and returning to the screen
 * refreshes it too. Tapping a row's start button first checks the task with the server in
 * startExecute; any other click on a row opens the detail directly.
 */
package com.aldelin.cmm.app.impptp.activity.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.aldelin.cmm.app.impptp.R;
import com.aldelin.cmm.app.impptp.adapter.TaskEventRecyclerViewAdapter;
import com.aldelin.cmm.app.impptp.http.DispatchTaskApiHandle;
import com.aldelin.cmm.app.impptp.http.bean.taskbean.DispatchTaskDetailBean;
import com.aldelin.cmm.app.impptp.http.bean.taskbean.DispatchTaskItemBean;
import com.aldelin.cmm.lib.framework.http.TQApiUtils;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/*
 * 调度任务列表
 * */
public class DispatchTaskListActivity extends MobileActivity implements View.OnClickListener {
    // 待办和已办的点击事件
    private TextView tvWaitTask, tvYetTask, tvSearch;

    private LRecyclerView waitRecyclerView;

    // 待办和已办的指示器
    private View  indicatorYet, indicatorWait;

    private EditText editText;
    private TaskEventRecyclerViewAdapter waitAdapter;
    /**
     * Sent as taskDesc with every page load; it only changes when the search button is pressed,
     * and either tab click resets it to empty.
     */
    private String taskDesc = "";
    /**
     * Holds either "unfinished" or "completed", set by the tab clicks; the screen starts on the
     * unfinished tab.
     */
    private String statusType = "unfinished";
    private HashMap<String, String> params = new HashMap<>();
    private boolean isLogin = false;
    private String operatorId;
    /**
     * Time in milliseconds of the last click that quickClick accepted; it starts at 0, so the
     * first click is always accepted.
     */
    private long lastChick;
    private DispatchTaskApiHandle mApiHandle;
    private DispatchPreference dispatchPreference;
    /**
     * Assigned from the tapped row in the adapter's onClick before startExecute or intentDetaile
     * reads it.
     */
    private String appCode;  // 判断跳转模块

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dispatch_task_list);
        setTitle("任务列表");

        // Must run before initAdapter, which sets the adapter on the waitRecyclerView found here.
        initView();

        // Created before initAdapter, so page requests that the adapter makes through loadData
        // find the handle set.
        mApiHandle = new DispatchTaskApiHandle(this);

        initAdapter();

    }

    
    private void initView() {

        tvWaitTask = findViewById(R.id.tv_wait_task);
        tvYetTask = findViewById(R.id.tv_yet_task);
        indicatorWait = findViewById(R.id.indicator);
        indicatorYet = findViewById(R.id.indicator_yet);
        waitRecyclerView = findViewById(R.id.recycler_wait);
        editText = findViewById(R.id.edit_search);
        tvSearch = findViewById(R.id.tv_search);

        tvSearch.setOnClickListener(this);
        tvWaitTask.setOnClickListener(this);
        tvYetTask.setOnClickListener(this);
    }

    // 登录任务调度系统
    private void initLogin() {

        Map<String, String> map = new HashMap<String, String>();

        mApiHandle.loginDispatch(map, new Observer<String>() {
            @Override
            public void onNext(String s) {
                JSONObject jsonObject = "true".equals(s) ? null : JSONObject.parseObject(s);

                if ("true".equals(s) || (jsonObject != null && "loginSuccess".equals(jsonObject.getString("login_stat")))) {
                    TQApiUtils.setCookies(s);

                    // 保存sp存一下登录状态
                    new DispatchPreference(DispatchTaskListActivity.this).saveLogin();

                    initAdapter();
                } else {
                    Tip.show("登录系统失败，请重新进入该模块", true);
                }
            }

            @Override
            public void onError(Throwable e) {
                Tip.show("登录系统失败，请重新进入该模块", true);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        }, true);

    }

    // 适配器
    private void initAdapter() {

        // Read once here and reused by every page load, by startExecute and by both detail
        // intents; those intents pass it through Long.valueOf, so it must be a numeric string.
        operatorId = XCache.getIt().getUser().getUser_id();

        // 初始化adapter
        waitAdapter = new TaskEventRecyclerViewAdapter() {
            @Override
            public void onClick(View v) {
                // The row's position is read from the clicked view's tag, so the adapter must have
                // stored an Integer there, or the cast fails.
                int position = (int) v.getTag();

                // Stored before branching, so both startExecute and intentDetaile pass the tapped
                // row's app code.
                appCode = getItem(position).getAppCode();

                if (v.getId() == R.id.tv_start) { // 开始处置
                    startExecute(getItem(position).getId());
                } else {// 跳转详情
                    intentDetaile(getItem(position).getId());
                }
            }

            @Override
            public void getNextPage(int pageSize, final Observer<GridPage<DispatchTaskItemBean>> showType) {
                // The adapter's page number arrives as pageSize and is forwarded unchanged; the
                // result goes straight back to the adapter's own observer.
                loadData(pageSize, showType);
            }
        };

        waitRecyclerView.setAdapter(waitAdapter);
    }

    // 开始处置
    private void startExecute(Long taskId) {
        // Builds the check request sent before handling starts; taskId must not be null, because
        // toString is called on it.
        Map<String, String> map = new HashMap<>();

        // 判断是否已接收
        map.put("operatorId", operatorId);
        map.put("taskId", taskId.toString());
        map.put("queryType", "2");
        map.put("appCode", appCode);

        // 查询点击处置的线索
        mApiHandle.dispatchTaskReadAndSet(map, new Observer<DispatchTaskDetailBean>() {
            @Override
            public void onSubscribe(Disposable d23) {

            }

            @Override
            public void onNext(DispatchTaskDetailBean feedBackBean) {
                // Only a true result opens the detail, with the same three extras as
                // intentDetaile; otherwise the server's message is shown and the list stays open.
                if (feedBackBean.isResult()) {
                    Intent intent = new Intent(DispatchTaskListActivity.this, DispatchTaskDetailActivity.class);
                    intent.putExtra("taskId", taskId);
                    intent.putExtra("operatorId", Long.valueOf(operatorId));
                    intent.putExtra("appCode", appCode);
                    startActivity(intent);
                } else {
                    Tip.show(feedBackBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                Tip.show(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, true);
    }

    // 去详情页
    private void intentDetaile(Long taskId) {
        Intent intent = new Intent(this, DispatchTaskDetailActivity.class);
        intent.putExtra("operatorId", Long.valueOf(operatorId));
        intent.putExtra("taskId", taskId);
        intent.putExtra("appCode", appCode);
        startActivity(intent);
    }

    // 加载数据
    private void loadData(int pageSize, final Observer<GridPage<DispatchTaskItemBean>> callback) {
        // params is shared between loads; each call overwrites these five keys.
        params.put("page", pageSize + "");
        // statusType and taskDesc are read at call time, so a page requested after a tab or search
        // click uses the new values.
        params.put("statusType", statusType);
        params.put("taskType", "DD");
        params.put("operatorId", operatorId);
        params.put("taskDesc", taskDesc);

        mApiHandle.listDispatchTaskList(params, callback, true);
    }

    /**
     * Rejects a click that comes within 1000 ms of the last accepted one, and a rejected click
     * does not move the timer. Example: a click accepted at t=5000; a click at 5600 differs by
     * 600, so it is rejected; a click at 6100 differs by 1100 and is accepted.
     */
    public final boolean quickClick() {
        if (lastChick != -1 && System.currentTimeMillis() - lastChick < 1000) {
            Tip.show(com.aldelin.cmm.lib.framework.R.string.e_quickclick);
            return true;
        } else {
            lastChick = System.currentTimeMillis();
            return false;
        }
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        // Fast repeat clicks are dropped before any tab, search or refresh work happens.
        if (quickClick()) return;
        int id = v.getId();

        if (id == R.id.tv_wait_task) { // 待办任务
            statusType = "unfinished";
            // Switching tabs clears both the search box and taskDesc, so the new tab starts
            // unfiltered.
            editText.setText(null);
            taskDesc = "";
            tvWaitTask.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            tvYetTask.setTextColor(ContextCompat.getColor(this, R.color.gray_9));
            indicatorWait.setVisibility(View.VISIBLE);
            indicatorYet.setVisibility(View.GONE);

        } else if (id == R.id.tv_yet_task) { // 已办任务
            statusType = "completed";
            editText.setText(null);
            taskDesc = "";
            indicatorWait.setVisibility(View.GONE);
            indicatorYet.setVisibility(View.VISIBLE);
            tvWaitTask.setTextColor(ContextCompat.getColor(this, R.color.gray_9));
            tvYetTask.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

        } else if (id == R.id.tv_search) { // 查询数据
            // Search keeps the current tab and only replaces taskDesc with the trimmed box text;
            // an entry of only spaces becomes empty.
            taskDesc = editText.getText().toString().trim();
        }
        // Runs for all three buttons, after the fields above have been updated.
        waitRecyclerView.refreshAndClear(); // 刷新

    }

    // 返回页面时刷新列表
    @Override
    protected void onRestart() {
        super.onRestart();
        // The list is fetched again each time the user comes back to this screen, for example from
        // the detail screen.
        waitRecyclerView.refreshAndClear(); // 刷新
    }
}
