package com.aldelin.cmm.app.message;

import static org.junit.Assert.assertEquals;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.message.provider.pojo.MessageManager;
import com.aldelin.cmm.app.message.ui.activity.MessageDetailActivity;
import com.aldelin.cmm.app.message.ui.activity.SystemNoticeDetailActivity;
import com.aldelin.lib.router.TQRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** The message list (message/messages), opened by its route as the admin (the address list as grid01). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.signInToTheOldSystemAsAdmin();
    }

    /** Runs the main looper, its clock going on (lists lay out on the next frames), until the condition holds. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            android.os.SystemClock.sleep(20);
        }
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    private Activity open(String route) {
        Intent intent = TQRouter.getIntentOfUri(route, ApplicationProvider.getApplicationContext());
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) TQRouter.createClass(route);
        return Robolectric.buildActivity(type, intent).setup().resume().get();
    }

    @Test
    public void aMessageIsListedOpenedAndMarkedRead() {
        Activity messages = open("message/messages");
        RecyclerView list = messages.findViewById(R.id.recycler);
        await(() -> list.getChildCount() == 2);
        // newest first
        assertEquals("网格工作例会", ((TextView) list.getChildAt(0).findViewById(R.id.tv_message_content)).getText().toString());

        list.getChildAt(0).performClick();
        await(() -> server.store.get("messages", "msgId", "2").has("received"));
        Intent detail = HomeTestSupport.nextStarted(messages);
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, ((MessageManager) detail.getSerializableExtra("data")).getReadState());
        Activity shown = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        assertEquals("网格工作例会", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void anUnreadMessageOpenedInTheDetailIsMarkedRead() {
        MessageManager unread = new MessageManager();
        unread.setId(1L);
        unread.setTitle("系统升级通知");
        unread.setContent("本周六晚系统升级维护。");
        unread.setReadState(1);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MessageDetailActivity.class);
        intent.putExtra("data", unread);
        Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        await(() -> server.store.get("messages", "msgId", "1").has("received"));
    }

    @Test
    public void theAddressListShowsTheOrganisationsContacts() throws Exception {
        // grid01's organisation (锦江区, 3) holds three of the seed's users: the rows after the first
        // ask the letter headers of their user
        HomeTestSupport.signIn("grid01", "grid123");
        Activity contacts = open("message/addresslist");
        RecyclerView list = contacts.findViewById(R.id.recycler);
        await(() -> list.getChildCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        // in pinyin order
        assertEquals(Arrays.asList("网格员二", "网格员一", "新用户"), names);
        assertEquals("13800000004", ((TextView) list.getChildAt(0).findViewById(R.id.tv_mobile)).getText().toString());
    }

    @Test
    public void aSystemNoticeIsListedAndOpened() {
        Activity notices = open("message/systemnotice");
        RecyclerView list = notices.findViewById(R.id.recycler);
        await(() -> list.getChildCount() > 0);
        // newest first
        assertEquals("网格工作例会", ((TextView) list.getChildAt(0).findViewById(R.id.tv_message_content)).getText().toString());
        list.getChildAt(0).performClick();
        Intent detail = HomeTestSupport.nextStarted(notices);
        assertEquals(SystemNoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(SystemNoticeDetailActivity.class, detail).setup().get();
        assertEquals("网格工作例会", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
    }
}
