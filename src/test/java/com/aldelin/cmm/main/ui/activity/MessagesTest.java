package com.aldelin.cmm.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.main.R;
import com.aldelin.lib.router.TQRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Messages: the message centre shows the unread system messages; opening one shows it and marks it read. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.server();
        HomeTestSupport.freshDevice();
        HomeTestSupport.signIn("admin", "123456");
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        HomeTestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void openASystemMessageAndItIsRead() {
        // the Kotlin home's message button opens this route
        Intent route = TQRouter.getIntentOfUri("newmain/messageActivity", ApplicationProvider.getApplicationContext());
        assertEquals(MessageActivity.class.getName(), route.getComponent().getClassName());
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class, route).setup().get();
        RecyclerView types = centre.findViewById(R.id.recycler_type_message);
        RecyclerView.ViewHolder system = row(types, 0);
        assertEquals("系统消息", ((TextView) system.itemView.findViewById(R.id.tv_title)).getText().toString());
        // admin has two unread messages on the server
        HomeTestSupport.waitUntil(() -> row(types, 0).itemView.findViewById(R.id.tv_msg_num).getVisibility() == View.VISIBLE);
        row(types, 0).itemView.performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), open.getComponent().getClassName());

        SystemMessageActivity list = Robolectric.buildActivity(SystemMessageActivity.class, open).setup().get();
        RecyclerView messages = list.findViewById(R.id.recycler_new_message);
        HomeTestSupport.waitUntil(() -> messages.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder first = row(messages, 0);
        String title = ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString();
        assertEquals("系统升级通知", title);
        first.itemView.performClick();
        HomeTestSupport.waitUntil(() -> server.store.table("messageReads").size() == 1);
        assertEquals("1", server.store.table("messageReads").get(0).get("msgId").getAsString());

        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MessageItemViewActivity.class.getName(), detail.getComponent().getClassName());
        MessageItemViewActivity item = Robolectric.buildActivity(MessageItemViewActivity.class, detail).setup().get();
        assertEquals("系统升级通知", ((TextView) item.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("本周六晚系统升级维护。", ((TextView) item.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("公告", ((TextView) item.findViewById(R.id.tv_type)).getText().toString());
    }
}
