package com.aldelin.cmm.app.pptp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aldelin.cmm.app.pptp.ImServer;
import com.aldelin.cmm.app.pptp.ImTest;
import com.aldelin.cmm.app.pptp.ImpptpApplication;
import com.aldelin.cmm.app.pptp.R;
import com.aldelin.cmm.app.pptp.provider.bll.tools.RetrofitPicFactory;
import com.aldelin.cmm.app.pptp.provider.dal.api.ImpptpApi;
import com.aldelin.lib.router.TQRouter;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Chat: from the route pptp/main, pick a contact, open the chat, send a text, and see the reply
 * that the other user sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends ImTest {

    private final ImServer.Device other = new ImServer.Device("3", "8003");

    @Before
    public void setUp() throws Exception {
        signIn("1", "admin");
        new ImpptpApplication().onCreate(app());
        waitFor("the IM sign-in", () -> "登录指挥调度成功".equals(ShadowToast.getTextOfLatestToast()));
        other.signIn();
        other.messages(); // what earlier tests left for the other user
    }

    @After
    public void tearDown() throws Exception {
        other.signOut();
        ImpptpApplication.getInstance().onDestroy(app());
    }

    @Test
    public void aTextToAContactReachesThemAndTheirReplyShows() throws Exception {
        ChatActivity chat = openChatWith(2, "网格员一");
        ((EditText) chat.findViewById(R.id.et_content)).setText("明天上午九点到所里开会");
        chat.findViewById(R.id.tv_send).performClick();

        JsonArray received = new JsonArray();
        waitFor("the text at the other user", () -> {
            try {
                received.addAll(other.messages());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return received.size() > 0;
        });
        assertEquals("明天上午九点到所里开会", received.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals("管理员", received.get(0).getAsJsonObject().get("callingName").getAsString());

        assertEquals(0, other.send("1", "收到，准时参加"));
        RecyclerView recycler = chat.findViewById(R.id.recycler);
        waitFor("the reply on the chat screen", () -> shows(recycler, "收到，准时参加"));
        assertTrue(shows(recycler, "明天上午九点到所里开会"));
    }

    @Test
    public void anEmptyTextIsNotSent() throws Exception {
        ChatActivity chat = openChatWith(2, "网格员一");
        int stored = sent();
        chat.findViewById(R.id.tv_send).performClick();

        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, sent());
    }

    @Test
    public void aMultipartBodyUploadsThroughTheApi() throws Exception {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("pocFile", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3})).build();
        String answer = RetrofitPicFactory.getInstance().getRetrofit().create(ImpptpApi.class).upload(body).blockingFirst().string();
        assertTrue(answer, answer.contains("/scs/pocMss/file/"));
    }

    /** Route pptp/main, its contact list (tab 联系人), a group's member or chat group by name. */
    public static ChatActivity openChatWith(int group, String name) {
        Intent route = TQRouter.getIntentOfUri("pptp/main", app());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, route).setup().get();
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(1);
        ExpandableListView contacts = main.findViewById(R.id.expanded);
        waitFor("the contacts", () -> contacts.getExpandableListAdapter().getChildrenCount(group) > 0);
        contacts.expandGroup(group);
        View row = view(contacts, name);
        while (row.getId() != R.id.cl_item_view) row = (View) row.getParent();
        row.performClick();
        Intent[] chatIntent = new Intent[1];
        waitFor("the chat screen", () -> (chatIntent[0] = shadowOf(main).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(ChatActivity.class, chatIntent[0]).setup().get();
    }

    /** The view in the tree whose text is this. */
    public static View view(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            if (root instanceof ExpandableListView || root instanceof RecyclerView) {
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1920);
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = view(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static boolean shows(View view, String text) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static int sent() throws Exception {
        synchronized (ImServer.get().calls) {
            return (int) ImServer.get().calls.stream().filter("POST /scs/poc/send"::equals).count();
        }
    }
}
