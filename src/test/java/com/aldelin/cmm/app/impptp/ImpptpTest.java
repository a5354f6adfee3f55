package com.aldelin.cmm.app.impptp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.router.TQRouter;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
