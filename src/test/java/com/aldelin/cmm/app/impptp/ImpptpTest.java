package com.aldelin.cmm.app.impptp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.impptp.activity.dispatch.DispatchDetailActivity;
import com.aldelin.cmm.app.impptp.activity.dispatch.DispatchTaskDetailActivity;
import com.aldelin.cmm.app.impptp.activity.dispatch.DispatchTaskListActivity;
import com.aldelin.cmm.app.impptp.activity.dispatch.GTasksActivity;
import com.aldelin.cmm.app.impptp.activity.OnetouchAlarmActivity;
import com.aldelin.cmm.app.impptp.activity.alarm.AlarmPostListActivity;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.lib.framework.devices.gps.GPSLocation;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.postcenter.service.DALService;
import com.aldelin.postcenter.view.task.PostTaskActivity;
import com.amap.api.location.AMapLocation;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.router.TQRouter;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServer;

/**
 * Dispatch tasks and the one-touch alarm, opened by their routes as the message list and the
 * module grid open them, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class ImpptpTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.server();
        TQNetwork.setApiBaseUrl(server.url() + "/");
        HomeTestSupport.freshDevice();
        HomeTestSupport.signIn("admin", "123456");
        app = ApplicationProvider.getApplicationContext();
        // Android binds the post queue's service; Robolectric is told which binder answers
        DALService service = Robolectric.buildService(DALService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DALService.class), service.onBind(new Intent()));
    }

    /** Lays the list out as the screen would and gives the row at that position. */
    static View row(RecyclerView list, int position) {
        HomeTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonObject operator(String taskId) {
        return server.store.get("dispatchTasks", "id", taskId).getAsJsonArray("operators").get(0).getAsJsonObject();
    }

    @Test
    public void dispatchTaskListedStartedRepliedAndFinished() throws InterruptedException {
        // the task list: the task not yet started offers 开始处置, which starts it and opens it
        DispatchTaskListActivity tasks = Robolectric.buildActivity(DispatchTaskListActivity.class,
                TQRouter.getIntentOfUri("impptp/dispatch_task_list", app)).setup().get();
        RecyclerView list = ((LRecyclerView) tasks.findViewById(R.id.recycler_wait)).getAutoLoadRecyclerView();
        View first = row(list, 0);
        assertEquals("东街路面积水排险", ((TextView) first.findViewById(R.id.tv_task_info)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_start).getVisibility());
        first.findViewById(R.id.tv_start).performClick();
        Intent open = HomeTestSupport.nextStarted(tasks);
        assertEquals(5, operator("501").get("status").getAsInt());

        assertEquals(DispatchTaskDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1L, open.getLongExtra("operatorId", 0));

        // the message list's to-do entry lists it as under way and opens it
        GTasksActivity todo = Robolectric.buildActivity(GTasksActivity.class, TQRouter.getIntentOfUri("impptp/gtasks", app)).setup().get();
        View task = row(todo.findViewById(R.id.recycler_gtasks), 0);
        assertEquals("东街路面积水排险", ((TextView) task.findViewById(R.id.tv_task_title)).getText().toString());
        task.findViewById(R.id.btn_task_find).performClick();
        DispatchTaskDetailActivity detail = Robolectric.buildActivity(DispatchTaskDetailActivity.class, shadowOf(todo).getNextStartedActivity()).setup().get();
        HomeTestSupport.waitUntil(() -> detail.findViewById(R.id.cl_reply).getVisibility() == View.VISIBLE);
        assertEquals("JJ20261214001", ((TextView) detail.findViewById(R.id.tv_task_code)).getText().toString());
        assertEquals("带抽水泵到场排除积水，回复处置照片", ((TextView) detail.findViewById(R.id.tv_task_explain)).getText().toString());

        // the event behind it
        detail.findViewById(R.id.tv_dispatch_detail).performClick();
        DispatchDetailActivity event = Robolectric.buildActivity(DispatchDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("东街下穿通道", ((TextView) event.findViewById(R.id.tv_task_address)).getText().toString());

        // finishing with a reply ends the operator's part; the detail shows it done
        ((EditText) detail.findViewById(R.id.edit_reply)).setText("积水已排除");
        Thread.sleep(1100); // the screen takes one tap a second
        detail.findViewById(R.id.btn_finish).performClick();
        HomeTestSupport.waitUntil(() -> detail.findViewById(R.id.cl_finish_status).getVisibility() == View.VISIBLE);
        assertEquals(6, operator("501").get("status").getAsInt());
        JsonObject reply = server.store.get("dispatchTasks", "id", "501").getAsJsonArray("dispatchTaskReplyMsgs").get(0).getAsJsonObject();
        assertEquals("积水已排除", reply.get("content").getAsString());
        assertEquals("任务状态  已完成", ((TextView) detail.findViewById(R.id.tv_finish_status)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.cl_reply).getVisibility());

    }

    @Test
    public void doneTasksSearchedForAWordListOnlyTheTasksWithIt() throws InterruptedException {
        DispatchTaskListActivity tasks = Robolectric.buildActivity(DispatchTaskListActivity.class,
                TQRouter.getIntentOfUri("impptp/dispatch_task_list", app)).setup().get();
        RecyclerView list = ((LRecyclerView) tasks.findViewById(R.id.recycler_wait)).getAutoLoadRecyclerView();
        row(list, 0);
        Thread.sleep(1100); // the screen takes one tap a second
        tasks.findViewById(R.id.tv_yet_task).performClick();
        HomeTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        ((EditText) tasks.findViewById(R.id.edit_search)).setText("燃气");
        Thread.sleep(1100);
        tasks.findViewById(R.id.tv_search).performClick();
        HomeTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("西苑小区燃气泄漏巡查", ((TextView) row(list, 0).findViewById(R.id.tv_task_info)).getText().toString());
    }

    @Test
    public void taskDetailShowsAnEventSentWithoutAnAddress() {
        JsonObject event = server.store.get("dispatchTasks", "id", "501").getAsJsonObject("dispatchTaskEmergency").getAsJsonObject("commandDispatch");
        com.google.gson.JsonElement address = event.get("eventAddress");
        event.add("eventAddress", com.google.gson.JsonNull.INSTANCE);
        try {
            Intent open = new Intent(app, DispatchTaskDetailActivity.class).putExtra("taskId", 501L)
                    .putExtra("operatorId", 1L).putExtra("appCode", "DD");
            DispatchTaskDetailActivity detail = Robolectric.buildActivity(DispatchTaskDetailActivity.class, open).setup().get();
            TextView code = detail.findViewById(R.id.tv_task_code);
            HomeTestSupport.waitUntil(() -> code.getText().length() > 0);
            assertEquals("JJ20261214001", code.getText().toString());
            assertEquals("", ((TextView) detail.findViewById(R.id.tv_task_address)).getText().toString());
        } finally {
            event.add("eventAddress", address);
        }
    }

    /** Opens the alarm by its route once the four-team login has answered. */
    private OnetouchAlarmActivity openAlarm() {
        int logins = java.util.Collections.frequency(server.calls, "POST /mobile/sessionManage/loginFourteam.action");
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO); // the recording starts once it's granted
        OnetouchAlarmActivity alarm = Robolectric.buildActivity(OnetouchAlarmActivity.class,
                TQRouter.getIntentOfUri("impptp/onetouch_alarm", app)).setup().get();
        HomeTestSupport.waitUntil(() -> java.util.Collections.frequency(server.calls, "POST /mobile/sessionManage/loginFourteam.action") > logins);
        return alarm;
    }

    /** Ends the recording (after the 3 seconds it must last) and runs the post queue's send. */
    private void complete(OnetouchAlarmActivity alarm) throws InterruptedException {
        Thread.sleep(4100);
        ShadowLooper.idleMainLooper(); // the four-team login's answer, come in meanwhile
        alarm.findViewById(R.id.complete_alarm).performClick();
        Robolectric.buildActivity(PostTaskActivity.class, shadowOf(alarm).getNextStartedActivity()).setup();
        HomeTestSupport.waitUntil(alarm::isFinishing);
    }

    @Test
    public void oneTouchAlarmRecordsThenCallsWithTheLocation() throws InterruptedException {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.657);
        fix.setLongitude(104.066);
        fix.setAddress("成都市锦江区东大街");
        GPSLocation.mBDLocation = fix;
        int before = server.store.table("callPolices").size();
        OnetouchAlarmActivity alarm = openAlarm();
        assertEquals("成都市锦江区东大街", ((TextView) alarm.findViewById(R.id.tv_location)).getText().toString());
        // a recording shorter than 3 seconds is not sent
        alarm.findViewById(R.id.complete_alarm).performClick();
        assertEquals("录音时间太短，无法上传！", ShadowToast.getTextOfLatestToast());

        complete(alarm);
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        List<JsonObject> calls = server.store.table("callPolices");
        assertEquals(before + 1, calls.size());
        String body = calls.get(calls.size() - 1).get("body").getAsString() + calls.get(calls.size() - 1);
        assertTrue(body.contains("30.657") && body.contains("104.066") && body.contains("成都市锦江区东大街"));
        assertTrue(body.contains(".mp3"));
    }

    @Test
    public void alarmThatCouldNotBeSentIsListedAndDeleted() throws InterruptedException {
        GPSLocation.mBDLocation = null;
        OnetouchAlarmActivity alarm = openAlarm();
        String host = SCBuildConfig.API_HOST_ZONGZHI;
        SCBuildConfig.API_HOST_ZONGZHI = "http://127.0.0.1:1/"; // the command system can't be reached
        try {
            complete(alarm);
        } finally {
            SCBuildConfig.API_HOST_ZONGZHI = host;
        }
        assertEquals("上传失败！请在工作台查看！", ShadowToast.getTextOfLatestToast());

        // the module grid's 报警记录 lists it; deleting takes it off the list
        AlarmPostListActivity list = Robolectric.buildActivity(AlarmPostListActivity.class,
                TQRouter.getIntentOfUri("impptp/alarm_post_list", app)).setup().get();
        RecyclerView posts = list.findViewById(R.id.manage_post_list);
        View post = row(posts, 0);
        assertEquals("标题:一键报警\n内容:暂无位置信息", ((TextView) post.findViewById(R.id.item_post_des)).getText().toString());
        post.findViewById(R.id.item_post_delete).performClick();
        HomeTestSupport.waitUntil(() -> posts.getAdapter().getItemCount() == 0);
    }
}
