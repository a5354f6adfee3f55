package com.aldelin.cmm.app.pptp.ui.activity.im;

import static com.aldelin.cmm.app.pptp.ui.activity.im.NewCallActivityTest.news;
import static com.aldelin.cmm.app.pptp.ui.activity.im.NewCallActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aldelin.cmm.app.pptp.ImServer;
import com.aldelin.cmm.app.pptp.ImTest;
import com.aldelin.cmm.app.pptp.ImpptpApplication;
import com.aldelin.cmm.app.pptp.R;
import com.aldelin.cmm.app.pptp.ui.activity.ChatActivity;
import com.aldelin.cmm.app.pptp.ui.activity.ChatActivityTest;
import com.aldelin.cmm.app.pptp.ui.activity.MainActivity;
import com.aldelin.cmm.app.pptp.ui.activity.SelectPersonActivity;
import com.aldelin.lib.router.TQRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A conference: a group chat's voice call picks members (SelectPersonActivity), the room is created
 * and the conference screen opens; the member who answers shows as talking; hanging up ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewConferenceActivityTest extends ImTest {

    private final ImServer.Device member = new ImServer.Device("2", "8002");

    @Before
    public void setUp() throws Exception {
        signIn("1", "admin");
        new ImpptpApplication().onCreate(app());
        waitFor("the IM sign-in", () -> "登录指挥调度成功".equals(ShadowToast.getTextOfLatestToast()));
        member.signIn();
    }

    @After
    public void tearDown() throws Exception {
        member.signOut();
        ImpptpApplication.getInstance().onDestroy(app());
    }

    @Test
    public void aGroupMemberInvitedToAVoiceConferenceJoinsAndTheHangUpEndsIt() throws Exception {
        // the group chat, from the contact list of the route pptp/main
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TQRouter.getIntentOfUri("pptp/main", app())).setup().get();
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(1);
        ExpandableListView contacts = main.findViewById(R.id.expanded);
        waitFor("the groups", () -> contacts.getExpandableListAdapter().getChildrenCount(1) > 0);
        contacts.expandGroup(1);
        View group = view(contacts, "网格工作群");
        while (group.getId() != R.id.cl_item_view) group = (View) group.getParent();
        group.performClick();
        Intent chatIntent = shadowOf(main).getNextStartedActivity();
        assertNotNull(chatIntent);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();

        // voice: pick the member
        chat.findViewById(R.id.ll_fun_voice).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        SelectPersonActivity select = Robolectric.buildActivity(SelectPersonActivity.class, pick).setup().get();
        RecyclerView people = select.findViewById(R.id.recycler);
        waitFor("the group's members", () -> ChatActivityTest.shows(people, "新用户"));
        View row = view(people, "新用户");
        while (row.getParent() != people) row = (View) row.getParent();
        row.performClick();
        select.getTabRight().performClick();
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());

        // the room is created and the conference screen opens (SIP message 10)
        Intent opened = started(NewConferenceActivity.class);
        NewConferenceActivity conference = Robolectric.buildActivity(NewConferenceActivity.class, opened).setup().get();
        int callId = news(member, "incoming").get("callId").getAsInt();
        member.answer(callId);
        RecyclerView voices = conference.findViewById(R.id.recycler_voice);
        waitFor("the member talking", () -> ChatActivityTest.shows(voices, "新用户") && ChatActivityTest.shows(voices, "正在通话"));
        assertEquals(View.VISIBLE, conference.findViewById(R.id.cl_voice).getVisibility());

        conference.findViewById(R.id.ll_hang_up).performClick();
        waitFor("the conference closed", conference::isFinishing);
        assertEquals(6, news(member, "state").get("state").getAsInt());
    }

    /** The view in the tree whose text is this. */
    static View view(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            if (group.getChildCount() == 0 || root instanceof ExpandableListView) {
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
}
