package com.aldelin.cmm.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.im.contact.ContactsListActivity;
import com.aldelin.cmm.app.im.contact.NearContactSharedPreferences;
import com.aldelin.cmm.app.im.contact.PlatformListActivity;
import com.aldelin.cmm.app.im.message.MessageFragment;
import com.aldelin.cmm.app.im.message.inbox.InboxEditActivity;
import com.aldelin.cmm.app.im.message.inbox.InboxListFragment;
import com.aldelin.cmm.app.im.message.inbox.ReplyEditActivity;
import com.aldelin.cmm.app.im.message.outbox.OutboxAddActivity;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.viewcontrol.view.itembox.ItemBoxBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.StubServer;

/** The mail (route im/email, the "邮件" row of the home's messages) and the platform contacts, as the admin. */
@RunWith(RobolectricTestRunner.class)
public class MailTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.signInToTheOldSystemAsAdmin();
    }

    private Activity open(String route) {
        Intent intent = TQRouter.getIntentOfUri(route, ApplicationProvider.getApplicationContext());
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) TQRouter.createClass(route);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void fill(Activity activity, int id, String text) {
        ((ItemBoxBase) activity.findViewById(id)).setContent(text);
    }

    private static void press(Dialog dialog, String word) {
        for (View v : dialog.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && word.equals(((Button) v).getText().toString())) v.performClick();
        }
    }

    @Test
    public void aMailIsWrittenToAContactAndSent() {
        FragmentActivity mail = (FragmentActivity) open("im/email");
        MessageFragment box = (MessageFragment) mail.getSupportFragmentManager().getFragments().get(0);
        box.onOptionsItemSelected(new RoboMenuItem(R.id.menu_id_add));
        Intent add = HomeTestSupport.nextStarted(mail);
        assertEquals(OutboxAddActivity.class.getName(), add.getComponent().getClassName());
        Activity write = Robolectric.buildActivity(OutboxAddActivity.class, add).setup().get();
        fill(write, R.id.mail_title, "周例会");
        fill(write, R.id.mail_content, "周五下午三点开会");

        // no receiver yet: nothing is sent
        write.findViewById(R.id.mail_send).performClick();
        assertTrue(server.store.find("mails", m -> m.get("title").getAsString().equals("周例会")).isEmpty());

        write.findViewById(R.id.mail_receiver).performClick();
        HomeTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && HomeTestSupport.findIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class) != null);
        Dialog pick = ShadowDialog.getLatestDialog();
        ListView contacts = HomeTestSupport.findIn(pick.getWindow().getDecorView(), ListView.class);
        int row = -1;
        for (int i = 0; i < contacts.getCount(); i++) if ("新用户".equals(contacts.getItemAtPosition(i).toString())) row = i;
        contacts.performItemClick(null, row, row);
        press(pick, "确认");
        write.findViewById(R.id.mail_send).performClick();
        HomeTestSupport.waitUntil(() -> server.store.get("mails", "title", "周例会") != null);
        JsonObject sent = server.store.get("mails", "title", "周例会");
        assertEquals("[\"2\"]", sent.get("receiverIds").toString());
        assertEquals("1", sent.get("senderId").getAsString());
    }

    /** A mail from the seed's user 2 to the admin, unread, kept by the server. */
    private JsonObject receivedMail(String title, String content) {
        JsonObject mail = new JsonObject();
        mail.addProperty("title", title);
        mail.addProperty("content", content);
        mail.addProperty("senderId", "2");
        JsonArray to = new JsonArray();
        to.add("1");
        mail.add("receiverIds", to);
        mail.add("readBy", new JsonArray());
        mail.add("deletedBy", new JsonArray());
        server.store.save("mails", mail);
        return mail;
    }

    /** The mail screen's inbox list, once it shows its one mail. */
    private static RecyclerView inbox(FragmentActivity box) {
        MessageFragment mails = (MessageFragment) box.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = null;
        for (androidx.fragment.app.Fragment page : mails.getChildFragmentManager().getFragments()) {
            if (page instanceof InboxListFragment) list = ((InboxListFragment) page).getScrollListView().getAutoLoadRecyclerView();
        }
        RecyclerView inbox = list;
        HomeTestSupport.waitUntil(() -> inbox.getChildCount() == 1);
        return inbox;
    }

    @Test
    public void aReceivedMailIsOpenedAndAnswered() {
        JsonObject mail = receivedMail("社区走访安排", "本周走访三户");
        FragmentActivity box = (FragmentActivity) open("im/email");
        RecyclerView inbox = inbox(box);
        View row = inbox.getChildAt(0);
        assertEquals("社区走访安排", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("新用户", ((TextView) row.findViewById(R.id.tv_number)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.v_point).getVisibility());

        row.performClick();
        HomeTestSupport.waitUntil(() -> mail.getAsJsonArray("readBy").size() == 1);
        Intent open = HomeTestSupport.nextStarted(box);
        assertEquals(InboxEditActivity.class.getName(), open.getComponent().getClassName());
        Activity read = Robolectric.buildActivity(InboxEditActivity.class, open).setup().get();
        assertEquals("社区走访安排", ((ItemBoxBase) read.findViewById(R.id.mail_title)).getContent());

        read.findViewById(R.id.mail_send).performClick();
        Intent reply = HomeTestSupport.nextStarted(read);
        assertEquals(ReplyEditActivity.class.getName(), reply.getComponent().getClassName());
        Activity answer = Robolectric.buildActivity(ReplyEditActivity.class, reply).setup().get();
        fill(answer, R.id.mail_content, "收到");
        answer.findViewById(R.id.mail_reply_submit).performClick();
        String id = mail.get("id").getAsString();
        HomeTestSupport.waitUntil(() -> server.store.get("mails", "replyMessageId", id) != null);
        JsonObject sent = server.store.get("mails", "replyMessageId", id);
        assertEquals("回复：社区走访安排", sent.get("title").getAsString());
        assertEquals("[\"2\"]", sent.get("receiverIds").toString());
    }

    @Test
    public void anUnreadMailIsDeletedFromTheInbox() {
        JsonObject mail = receivedMail("停水通知", "明日停水");
        RecyclerView inbox = inbox((FragmentActivity) open("im/email"));
        inbox.getChildAt(0).performLongClick();
        press(ShadowDialog.getLatestDialog(), "删除");
        HomeTestSupport.waitUntil(() -> mail.getAsJsonArray("deletedBy").size() == 1);
        // the list is loaded again without the mail
        HomeTestSupport.waitUntil(() -> inbox.getAdapter().getItemCount() == 0 && inbox.getChildCount() == 0);
    }

    @Test
    public void platformContactsShowUnderTheirLetterAndOneIsCalled() {
        Activity contacts = Robolectric.buildActivity(PlatformListActivity.class).setup().get();
        RecyclerView list = ((LRecyclerView) contacts.findViewById(R.id.contact_recycler_view)).getAutoLoadRecyclerView();
        HomeTestSupport.waitUntil(() -> list.getChildCount() > 0);
        // the admin's organisation (2) has the admin alone, sorted by the name's pinyin
        assertEquals("管理员", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("guanliyuan", ((com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter<?, com.aldelin.cmm.lib.framework.member.model.WorkContacter>) list.getAdapter()).getItem(0).getFullPinyin());

        list.getChildAt(0).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        press(call, "拨打电话");
        Intent dial = HomeTestSupport.nextStarted(contacts);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13800000001", dial.getData().toString());
        assertEquals("管理员", NearContactSharedPreferences.getInstance(contacts).getNearContacts().get(0).getName());
    }

    @Test
    public void platformContactsTheServerFailsToGiveEndInAnEmptyList() {
        String path = "/mobile/workContactMobileManage/searchWorkContactersForMobile.action";
        StubServer.Handler contacts = server.handler(path);
        server.on(path, r -> StubServer.Response.status(500, "{}"));
        Thread.UncaughtExceptionHandler app = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> crashes = new java.util.ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Activity screen = Robolectric.buildActivity(PlatformListActivity.class).setup().get();
            LRecyclerView list = screen.findViewById(R.id.contact_recycler_view);
            // the failed load ends: the list shows its "暂无数据", and the app goes on
            TextView empty = (TextView) list.getChildAt(1);
            HomeTestSupport.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(0, list.getAdapter().getItemCount());
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(app);
            server.on(path, contacts);
        }
    }

    @Test
    public void theDeviceContactsFillTheirListAndOneIsCalled() {
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new PhoneBook());
        // the first page is read off the main thread while the screen is made, as on a device
        ActivityController<ContactsListActivity> screen = Robolectric.buildActivity(ContactsListActivity.class).create();
        RecyclerView list = ((LRecyclerView) screen.get().findViewById(R.id.contact_recycler_view)).getAutoLoadRecyclerView();
        HomeTestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        Activity contacts = screen.start().resume().visible().get();
        HomeTestSupport.waitUntil(() -> list.getChildCount() > 0);
        assertEquals("张三", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals(View.GONE, contacts.findViewById(R.id.ll_org).getVisibility());
        // the letter bar's last letter, Z, shows as the hint
        View bar = contacts.findViewById(R.id.contact_letter_bar);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() - 1, 0));
        assertEquals("Z", ((TextView) contacts.findViewById(R.id.tvSideBarHint)).getText().toString());

        list.getChildAt(0).performClick();
        press(ShadowDialog.getLatestDialog(), "拨打电话");
        assertEquals("tel:13900000009", HomeTestSupport.nextStarted(contacts).getData().toString());
    }

    /** The device's phone book: one contact with one number. */
    public static class PhoneBook extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor phones = new MatrixCursor(new String[] {Phone.DISPLAY_NAME, Phone.NUMBER});
            phones.addRow(new Object[] {"张三", "13900000009"});
            return phones;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
