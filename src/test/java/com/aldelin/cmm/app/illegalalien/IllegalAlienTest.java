package com.aldelin.cmm.app.illegalalien;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.illegalalien.clue.CluesPeopleActivity;
import com.aldelin.cmm.app.illegalalien.clue.IllegalClueAddActivity;
import com.aldelin.cmm.app.illegalalien.clue.bean.CluesPeople;
import com.aldelin.cmm.app.illegalalien.propaganda.PropagandaListActivity;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.population.component.PopulationListActivity;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.server.StubServer;

/**
 * The "三非" menu and what it opens: the overseas people of the population list, the clue form
 * with its suspected foreigners, and the propaganda list.
 */
@RunWith(RobolectricTestRunner.class)
public class IllegalAlienTest {
    private StubServer server;
    private IllegalAlienMenuActivity menu;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        TQNetwork.setApiBaseUrl(server.url() + "/");
        FrameworkTestSupport.signIn(4L, "春熙路社区");
        MemberCache.getInstance().getMember().setPermissions(Arrays.asList("ThreeNonOverseaPersonManagement",
                "ThreeNonCluesFoundManagement", "ThreeNonPropagandaManagement", "newoverseaPersonManagement"));
        menu = Robolectric.buildActivity(IllegalAlienMenuActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Taps menu entry {@code position} and opens what it starts. */
    private <T extends Activity> T tap(int position) throws Exception {
        menu.getOnItemClickListener().onItemClick(null, position);
        return open(HomeTestSupport.nextStarted(menu));
    }

    /** Taps the dialog's button with the text. */
    private static void click(Dialog dialog, String text) {
        ArrayList<View> views = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : views) if (v instanceof Button) { v.performClick(); return; }
        throw new AssertionError("no button " + text);
    }

    private static CluesPeople suspect(PropertyDict gender, PropertyDict skin, int height) {
        CluesPeople people = new CluesPeople();
        people.setGender(gender);
        people.setSkin(skin);
        people.setHeight(height);
        return people;
    }

    @Test
    public void menuOpensTheOverseasPeopleOfThePopulationList() throws Exception {
        JsonObject visitor = new JsonObject();
        visitor.addProperty("populationType", "OVERSEAPERSONNEL");
        visitor.addProperty("name", "John Smith");
        visitor.addProperty("logOut", 0);
        server.store.save("populationPeople", visitor);
        assertEquals(3, menu.getModules().size());

        PopulationListActivity list = tap(0);
        assertEquals("tqrouter://route/population/populationListPage", list.getIntent().getDataString());
        assertEquals("境外人员", ((TextView) list.findViewById(com.aldelin.pat.common.R.id.title_id)).getText().toString());
        // opened from this menu, the overseas list filters by the expiration state instead of the type
        assertEquals("全部类型", ((TextView) list.findViewById(com.aldelin.cmm.app.population.R.id.population_state)).getText().toString());
        LRecyclerView rows = list.findViewById(com.aldelin.cmm.app.population.R.id.sgb_base_list);
        FrameworkTestSupport.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void clueIsReportedWithItsSuspects() throws Exception {
        IllegalClueAddActivity clue = tap(1);
        clue.findViewById(R.id.illegal_clue_people).performClick();
        Intent toPeople = shadowOf(clue).getNextStartedActivity();
        CluesPeopleActivity people = open(toPeople);
        FrameworkTestSupport.await(() -> DataDictionaryCache.getInstance().getDataDictionaryAndLoad("肤色").getData().size() == 3);

        people.findViewById(R.id.btn_add).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.clue_people_gender).performClick();
        click(ShadowDialog.getLatestDialog(), "OK");
        form.findViewById(R.id.clue_people_skin).performClick();
        click(ShadowDialog.getLatestDialog(), "OK");
        // the height is required: without it the suspect is not added and the form stays
        click(form, "保存");
        assertEquals("请输入身高", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) people.findViewById(R.id.listView)).getAdapter().getCount());
        ((EditItemBox) form.findViewById(R.id.clue_people_height)).setContent("175");
        ((EditItemBox) form.findViewById(R.id.clue_people_signalment)).setContent("短发，背双肩包");
        click(form, "保存");
        assertEquals(1, ((ListView) people.findViewById(R.id.listView)).getAdapter().getCount());

        shadowOf(people).clickMenuItem(R.id.menu_id_submit);
        shadowOf(clue).receiveResult(toPeople, Activity.RESULT_OK, shadowOf(people).getResultIntent());
        assertEquals("1人", ((ButtonItemBox) clue.findViewById(R.id.illegal_clue_people)).getContent());
        ((EditItemBox) clue.findViewById(R.id.illegal_clue_address)).setContent("春熙路步行街");
        ((EditItemBox) clue.findViewById(R.id.illegal_clue_describe)).setContent("疑似非法务工");
        shadowOf(clue).clickMenuItem(R.id.menu_id_submit);
        FrameworkTestSupport.await(clue::isFinishing);

        JsonObject saved = server.store.table("cluesFounds").get(0);
        assertEquals("疑似非法务工", saved.get("describe").getAsString());
        assertEquals("4", saved.getAsJsonObject("organization").get("id").getAsString());
        JsonObject suspect = saved.getAsJsonArray("cluesPeoples").get(0).getAsJsonObject();
        assertEquals("175", suspect.get("height").getAsString());
        assertEquals("3", suspect.getAsJsonObject("gender").get("id").getAsString());
        assertEquals("9801", suspect.getAsJsonObject("skin").get("id").getAsString());
    }

    @Test
    public void suspectsAreEditedAndDeleted() throws Exception {
        PropertyDict male = new PropertyDict("男", 3L);
        PropertyDict black = new PropertyDict("黑色", 9803L);
        ArrayList<CluesPeople> list = new ArrayList<>(Arrays.asList(suspect(male, black, 180), suspect(male, black, 165)));
        FrameworkTestSupport.await(() -> DataDictionaryCache.getInstance().getDataDictionaryAndLoad("性别").getData().size() == 2
                && DataDictionaryCache.getInstance().getDataDictionaryAndLoad("肤色").getData().size() == 3);
        CluesPeopleActivity people = open(CluesPeopleActivity.getIntent(menu, list, Action.Edit));
        ListView rows = people.findViewById(R.id.listView);

        // the suspects handed in show their names from the dictionaries, matched by id
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("肤色:黑色", ((TextView) first.findViewById(R.id.tv_relation)).getText().toString());
        first.findViewById(R.id.btn_update).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("180", ((EditItemBox) form.findViewById(R.id.clue_people_height)).getContent());
        ((EditItemBox) form.findViewById(R.id.clue_people_height)).setContent("182");
        form.findViewById(R.id.clue_people_gender).performClick();
        click(ShadowDialog.getLatestDialog(), "OK");
        form.findViewById(R.id.clue_people_skin).performClick();
        click(ShadowDialog.getLatestDialog(), "OK");
        click(form, "保存");

        Thread.sleep(1100); // the rows drop a second tap within a second
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.btn_delete).performClick();
        click(ShadowDialog.getLatestDialog(), "确定");
        shadowOf(people).clickMenuItem(R.id.menu_id_submit);

        ArrayList<CluesPeople> saved = (ArrayList<CluesPeople>) shadowOf(people).getResultIntent().getSerializableExtra("cluesPeopleList");
        assertEquals(1, saved.size());
        assertEquals(182, (int) saved.get(0).getHeight());
        assertEquals("身高(cm):182", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_workUnit)).getText().toString());

        // a clue only viewed offers no adding
        CluesPeopleActivity view = open(CluesPeopleActivity.getIntent(menu, saved, Action.View));
        assertEquals(View.GONE, view.findViewById(R.id.btn_add).getVisibility());
    }

    @Test
    public void editedSuspectKeepsItsOwnGenderAndSkin() throws Exception {
        PropertyDict male = new PropertyDict("男", 3L);
        PropertyDict black = new PropertyDict("黑色", 9803L);
        ArrayList<CluesPeople> list = new ArrayList<>(Arrays.asList(suspect(male, black, 180)));
        FrameworkTestSupport.await(() -> DataDictionaryCache.getInstance().getDataDictionaryAndLoad("性别").getData().size() == 2
                && DataDictionaryCache.getInstance().getDataDictionaryAndLoad("肤色").getData().size() == 3);
        CluesPeopleActivity people = open(CluesPeopleActivity.getIntent(menu, list, Action.Edit));
        ListView rows = people.findViewById(R.id.listView);

        // a second suspect, a woman of the first skin colour
        people.findViewById(R.id.btn_add).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.clue_people_gender).performClick();
        HomeTestSupport.findIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        click(ShadowDialog.getLatestDialog(), "OK");
        form.findViewById(R.id.clue_people_skin).performClick();
        click(ShadowDialog.getLatestDialog(), "OK");
        ((EditItemBox) form.findViewById(R.id.clue_people_height)).setContent("165");
        click(form, "保存");

        // the first one gets only a new height
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_update).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditItemBox) edit.findViewById(R.id.clue_people_height)).setContent("181");
        click(edit, "保存");
        shadowOf(people).clickMenuItem(R.id.menu_id_submit);

        ArrayList<CluesPeople> saved = (ArrayList<CluesPeople>) shadowOf(people).getResultIntent().getSerializableExtra("cluesPeopleList");
        assertEquals(181, (int) saved.get(0).getHeight());
        assertEquals(3L, (long) saved.get(0).getGender().getId());
        assertEquals(9803L, (long) saved.get(0).getSkin().getId());
        assertEquals(4L, (long) saved.get(1).getGender().getId());
    }

    @Test
    public void propagandaListShowsTheOrganisationsRecords() throws Exception {
        JsonObject record = new JsonObject();
        record.addProperty("propagandaTheme", "外国人入境出境管理法宣传");
        record.addProperty("propagandaDate", "2026-12-01");
        JsonObject org = new JsonObject();
        org.addProperty("id", 4);
        record.add("organization", org);
        server.store.save("propagandas", record);

        PropagandaListActivity list = tap(2);
        assertEquals("\"三非\"政策法规宣传", ((TextView) list.findViewById(com.aldelin.pat.common.R.id.title_id)).getText().toString());
        LRecyclerView rows = list.findViewById(com.aldelin.cmm.app.fightcrime.R.id.education_list);
        FrameworkTestSupport.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("1/1", ((TextView) list.findViewById(com.aldelin.cmm.app.fightcrime.R.id.education_list_count)).getText().toString());
    }
}
