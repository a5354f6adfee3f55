package com.aldelin.cmm.app.fda.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.fda.PropertyDictUtil;
import com.aldelin.cmm.app.fda.R;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XUser;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.util.TQPathUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.StubServer;

/**
 * Food and drug intelligence: from the list an intelligence is added with a main party (refused
 * while it has no description), and an unreported one is reported to a department's member or deleted from its row.
 */
@RunWith(RobolectricTestRunner.class)
public class FdaTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        FrameworkTestSupport.signIn(2L, "成都市");
        XUser user = new XUser();
        user.setUser_id("1");
        user.setUser_name("admin");
        XCache.getIt().saveCache(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addIntelligenceFromList() throws Exception {
        IssueActivity list = Robolectric.buildActivity(IssueActivity.class).setup().get();
        File dict = new File(TQPathUtils.ExternalFilesDirROOT + PropertyDictUtil.DICT_NAME);
        FrameworkTestSupport.await(dict::exists);
        list.findViewById(R.id.layout_common_top_add).performClick();
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
        IssueAddActivity add = Robolectric.buildActivity(IssueAddActivity.class, opened).setup().get();

        add.findViewById(R.id.add_issue_type).performClick();
        // the first type's page of sub-types
        ViewPager types = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_item_viewpager);
        shadowOf((ListView) types.getAdapter().instantiateItem(types, 0)).performItemClick(0);
        assertEquals("餐饮服务", ((TextView) add.findViewById(R.id.add_issue_type)).getText().toString());
        pause();
        add.findViewById(R.id.add_issue_from).performClick();
        shadowOf(HomeTestSupport.findIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)).performItemClick(1);
        // a main party, entered on the parties screen and handed back
        pause();
        add.findViewById(R.id.add_issue_person).performClick();
        Intent partiesIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        MainPartiesActivity parties = Robolectric.buildActivity(MainPartiesActivity.class, parceled(partiesIntent)).setup().get();
        parties.findViewById(R.id.main_parties_add).performClick();
        Dialog party = ShadowDialog.getLatestDialog();
        ((EditText) party.findViewById(R.id.dialog_main_parties_name)).setText("李四");
        ((EditText) party.findViewById(R.id.dialog_main_parties_phone)).setText("13800000000");
        party.findViewById(R.id.dialog_main_parties_sure).performClick();
        pause();
        parties.findViewById(R.id.layout_common_top_add).performClick();
        shadowOf(add).receiveResult(partiesIntent, shadowOf(parties).getResultCode(), shadowOf(parties).getResultIntent());
        assertEquals("李四", ((TextView) add.findViewById(R.id.add_issue_person)).getText().toString());
        ((EditText) add.findViewById(R.id.add_issue_address)).setText("春熙路12号");
        ((EditText) add.findViewById(R.id.add_issue_touchperson)).setText("3");

        // no description: refused before anything is sent
        pause();
        add.findViewById(R.id.layout_common_top_add).performClick();
        assertEquals("请输入事件描述", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("intelligences").isEmpty());

        ((EditText) add.findViewById(R.id.add_issue_describe)).setText("餐馆使用过期食材");
        add.photoList.add(photo());
        pause();
        add.findViewById(R.id.layout_common_top_add).performClick();
        FrameworkTestSupport.await(() -> !server.store.table("intelligences").isEmpty());
        JsonObject saved = server.store.table("intelligences").get(0);
        assertEquals("食品安全", saved.getAsJsonObject("issueType").get("displayName").getAsString());
        assertEquals("日常巡查", saved.getAsJsonObject("eventSource").get("displayName").getAsString());
        assertEquals("餐馆使用过期食材", saved.get("intelligenceContent").getAsString());
        assertEquals(1, saved.getAsJsonArray("intelligenceAttachFiles").size());
        JsonObject mainParty = saved.getAsJsonArray("intelligencesRelatedPeople").get(0).getAsJsonObject();
        assertEquals("李四", mainParty.get("name").getAsString());
        assertEquals("13800000000", mainParty.get("telephone").getAsString());
        FrameworkTestSupport.await(add::isFinishing);
        assertTrue(add.isFinishing());
    }

    @Test
    public void reportAndDeleteFromUnreportedTab() throws Exception {
        long reported = unreported("仓库存放假药");
        long deleted = unreported("超市销售无标签食品");
        IssueActivity list = Robolectric.buildActivity(IssueActivity.class).setup().get();
        RecyclerView rows = HomeTestSupport.findIn(list.getWindow().getDecorView(), RecyclerView.class);
        FrameworkTestSupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2 && layout(rows).getChildCount() == 2);

        // the newest first: its report button opens the members of the departments below
        rowWith(rows, "仓库存放假药").findViewById(R.id.intelligence_list_item_report).performClick();
        Dialog members = ShadowDialog.getLatestDialog();
        ListView users = members.findViewById(R.id.activity_report_member_list2);
        FrameworkTestSupport.await(() -> users.getAdapter().getCount() > 0);
        shadowOf(users).performItemClick(0);
        FrameworkTestSupport.await(() -> "1".equals(state(reported)));
        assertEquals("1", state(reported));
        assertEquals(2, server.store.get("intelligences", "id", "" + reported).getAsJsonObject("transactor").get("id").getAsInt());

        pause();
        FrameworkTestSupport.await(() -> layout(rows).getChildCount() == 1);
        rowWith(rows, "超市销售无标签食品").findViewById(R.id.intelligence_list_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buttom_ok).performClick();
        FrameworkTestSupport.await(() -> server.store.get("intelligences", "id", "" + deleted) == null);
        assertNull(server.store.get("intelligences", "id", "" + deleted));
    }

    @Test
    public void mainPartiesSavedOnARecordThatHadNone() throws Exception {
        long id = unreported("路边摊售卖散装白酒");
        Intent edit = new Intent(ApplicationProvider.getApplicationContext(), IssueAddActivity.class)
                .putExtra("action", Action.Edit).putExtra("issueId", id);
        IssueAddActivity add = Robolectric.buildActivity(IssueAddActivity.class, edit).setup().get();
        EditText describe = add.findViewById(R.id.add_issue_describe);
        FrameworkTestSupport.await(() -> describe.length() > 0);
        // its main parties screen, saved as it opened
        add.findViewById(R.id.add_issue_person).performClick();
        Intent partiesIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        MainPartiesActivity parties = Robolectric.buildActivity(MainPartiesActivity.class, parceled(partiesIntent)).setup().get();
        parties.findViewById(R.id.layout_common_top_add).performClick();
        shadowOf(add).receiveResult(partiesIntent, shadowOf(parties).getResultCode(), shadowOf(parties).getResultIntent());
        assertEquals("", ((TextView) add.findViewById(R.id.add_issue_person)).getText().toString());
        assertEquals("路边摊售卖散装白酒", describe.getText().toString());
    }

    @Test
    public void departmentWithoutMembersEmptiesTheMemberList() throws Exception {
        JsonObject department = new JsonObject();
        department.addProperty("orgName", "市场监管科");
        department.addProperty("parentId", 2);
        server.store.save("organizations", department);
        ReportMemberActivity members = new ReportMemberActivity(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), memberId -> {});
        members.show();
        ListView departments = members.findViewById(R.id.activity_report_member_list1);
        ListView users = members.findViewById(R.id.activity_report_member_list2);
        FrameworkTestSupport.await(() -> departments.getAdapter().getCount() == 2 && users.getAdapter().getCount() > 0);
        shadowOf(departments).performItemClick(1);
        FrameworkTestSupport.await(() -> "职能部门下面没有上报人员，不能上报".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, users.getAdapter().getCount());
    }

    private long unreported(String content) {
        JsonObject intelligence = new JsonObject();
        intelligence.addProperty("intelligenceContent", content);
        intelligence.addProperty("intelligenceState", 0);
        intelligence.addProperty("operate", 1);
        intelligence.addProperty("createUser", "admin");
        return server.store.save("intelligences", intelligence).get("id").getAsLong();
    }

    private String state(long id) {
        JsonObject intelligence = server.store.get("intelligences", "id", "" + id);
        return intelligence == null ? null : intelligence.get("intelligenceState").getAsString();
    }

    /** The intent as another activity receives it: its extras copied, as through a parcel. */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** A picture the gallery hands back. */
    private static PhotoItem photo() throws Exception {
        File file = File.createTempFile("fda", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoItem item = new PhotoItem();
        item.setPhotoPath(file.getAbsolutePath());
        return item;
    }

    /** The screens refuse a second tap within 1.5 s. */
    private static void pause() throws InterruptedException {
        Thread.sleep(1600);
    }

    private static View rowWith(RecyclerView rows, String content) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView describe = rows.getChildAt(i).findViewById(R.id.intelligence_list_item_describe);
            if (content.contentEquals(describe.getText())) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + content);
    }

    private static RecyclerView layout(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

}
