package com.aldelin.cmm.app.fightcrime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.fightcrime.ui.FightCrimeAddActivity;
import com.aldelin.cmm.app.fightcrime.ui.FightCrimeMainActivity;
import com.aldelin.cmm.app.fightcrime.ui.FightCrimePersonActivity;
import com.aldelin.cmm.app.fightcrime.ui.FightCrimeTypeActivity;
import com.aldelin.cmm.app.fightcrime.ui.EducationAddActivity;
import com.aldelin.cmm.app.fightcrime.ui.HelpPoliceCheckAddActivity;
import com.aldelin.cmm.app.illegalalien.propaganda.PropagandaListActivity;
import com.aldelin.cmm.app.intelligenceclues.ui.activity.IntelligenceCluesActivity;
import com.aldelin.cmm.app.fightcrime.util.AesDataEncryptionUtil;
import com.aldelin.cmm.app.fightcrime.view.ButtonItemView;
import com.aldelin.cmm.app.fightcrime.view.EditItemView;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.entity.Module;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.router.TQRouter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** Fight crime: from the module's route, a clue is reported with its type and suspect, encrypted. */
@RunWith(RobolectricTestRunner.class)
public class FightCrimeTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        // the seed's admin, of 成都市 (2), signed in as the login and loading screens do
        NewSystemBuildConfig.API_HOST_NEW_SYSTEM = server.url() + "/";
        HomeTestSupport.signIn("admin", "123456");
        DataDictionaryCache dictionaries = new DataDictionaryCache(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        for (String domain : new String[]{"线索来源", "黑恶势力线索", "性别"}) {
            dictionaries.getDataDictionaryAndLoad(domain);
            FrameworkTestSupport.await(() -> !DataDictionaryCache.getInstance().getDicChildArray(domain).isEmpty());
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The fight-crime menu, as the module grid's route opens it, with the item of that title tapped. */
    private static Intent fromMenu(String title) {
        Intent route = TQRouter.getIntentOfUri("fightcrime/main", ApplicationProvider.getApplicationContext());
        FightCrimeMainActivity menu = Robolectric.buildActivity(FightCrimeMainActivity.class, route).setup().get();
        List<String> titles = new ArrayList<>();
        for (Module module : menu.getModules()) titles.add(module.getTitle());
        menu.getOnItemClickListener().onItemClick(null, titles.indexOf(title));
        return shadowOf(menu).getNextStartedActivity();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean within(View view, View container) {
        for (Object at = view; at instanceof View; at = ((View) at).getParent()) {
            if (at == container) return true;
        }
        return false;
    }

    /** A photo taken with the form's camera button (the camera writes the file the form asked for). */
    private static void takePhoto(Activity form) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        android.net.Uri output = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(com.aldelin.lib.gallery.Util.getFile(output.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void assistedVerificationWithAPhoto() throws Exception {
        HelpPoliceCheckAddActivity check = Robolectric.buildActivity(HelpPoliceCheckAddActivity.class, fromMenu("协助开展核查")).setup().get();
        ((EditItemView) check.findViewById(R.id.activity_help_police_check_add_place)).setContent("幸福小区3栋");
        ((EditItemView) check.findViewById(R.id.activity_help_police_check_add_org)).setContent("城东派出所");
        ((EditItemView) check.findViewById(R.id.activity_help_police_check_add_person)).setContent("3");
        ((EditItemView) check.findViewById(R.id.activity_help_police_check_add_describ)).setContent("协助核查聚众赌博线索");
        takePhoto(check);
        check.findViewById(R.id.activity_help_police_check_add_save).performClick();
        FrameworkTestSupport.await(() -> !server.store.table("verifyingClues").isEmpty());
        JsonObject verification = server.store.table("verifyingClues").get(0);
        assertEquals("幸福小区3栋", verification.get("verificationAddress").getAsString());
        assertEquals("3", verification.get("numberOfParticipants").getAsString());
        assertEquals("2", verification.getAsJsonObject("org").get("id").getAsString());
        assertTrue(verification.get("attachFileNames").getAsString().endsWith(".jpg"));
        FrameworkTestSupport.await(check::isFinishing);
    }

    @Test
    public void assistedVerificationRefusesANegativeParticipantCount() {
        HelpPoliceCheckAddActivity check = Robolectric.buildActivity(HelpPoliceCheckAddActivity.class, fromMenu("协助开展核查")).setup().get();
        ((EditItemView) check.findViewById(R.id.activity_help_police_check_add_place)).setContent("幸福小区3栋");
        ((EditItemView) check.findViewById(R.id.activity_help_police_check_add_org)).setContent("城东派出所");
        ((EditItemView) check.findViewById(R.id.activity_help_police_check_add_person)).setContent("-3");
        ((EditItemView) check.findViewById(R.id.activity_help_police_check_add_describ)).setContent("协助核查聚众赌博线索");
        check.findViewById(R.id.activity_help_police_check_add_save).performClick();
        assertEquals("参与人数必须大于0", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("verifyingClues").isEmpty());
    }

    @Test
    public void propagandaAddedThenOpenedForEdit() throws Exception {
        // the propaganda list (as the illegal-alien menu opens it): its add menu opens the form
        PropagandaListActivity list = Robolectric.buildActivity(PropagandaListActivity.class).setup().get();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_id_add));
        Intent asked = shadowOf(list).getNextStartedActivity();
        EducationAddActivity add = Robolectric.buildActivity(EducationAddActivity.class, asked).setup().get();
        assertEquals("新增宣传动员群众", ((TextView) add.findViewById(R.id.activity_education_add_title)).getText().toString());
        ((EditItemView) add.findViewById(R.id.activity_education_add_theme)).setContent("扫黑除恶进社区");
        ((EditText) add.findViewById(R.id.activity_education_add_content)).setText("发放宣传册，讲解举报渠道");
        ((EditItemView) add.findViewById(R.id.education_add_person_num)).setContent("40");
        ((EditText) add.findViewById(R.id.education_add_person)).setText("社区居民");
        takePhoto(add);
        add.findViewById(R.id.activity_education_add_save).performClick();
        FrameworkTestSupport.await(() -> !server.store.table("propagandas").isEmpty());
        JsonObject saved = server.store.table("propagandas").get(0);
        assertEquals("扫黑除恶进社区", saved.get("propagandaTheme").getAsString());
        assertEquals("40", saved.get("propagandaNum").getAsString());
        FrameworkTestSupport.await(add::isFinishing);

        // back in the list, which reloads; its edit opens the record in the form
        shadowOf(list).receiveResult(asked, shadowOf(add).getResultCode(), null);
        LRecyclerView rows = list.findViewById(R.id.education_list);
        FrameworkTestSupport.await(() -> rows.getAdapter().getItemCount() == 1);
        rows.getAutoLoadRecyclerView().measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        rows.getAutoLoadRecyclerView().layout(0, 0, 1080, 1920);
        rows.getAutoLoadRecyclerView().getChildAt(0).findViewById(R.id.education_list_item_edit).performClick();
        Intent edit = null;
        for (int i = 0; i < 50 && edit == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            edit = shadowOf(list).getNextStartedActivity();
            if (edit == null) Thread.sleep(100);
        }
        EducationAddActivity form = Robolectric.buildActivity(EducationAddActivity.class, edit).setup().get();
        assertEquals("修改宣传动员群众", ((TextView) form.findViewById(R.id.activity_education_add_title)).getText().toString());
        assertEquals("扫黑除恶进社区", ((EditItemView) form.findViewById(R.id.activity_education_add_theme)).getContent());

        // the record keeps its photo: saved again with no new one, it still has it
        ((EditItemView) form.findViewById(R.id.activity_education_add_theme)).setContent("扫黑除恶进校园");
        form.findViewById(R.id.activity_education_add_save).performClick();
        FrameworkTestSupport.await(form::isFinishing);
        JsonObject edited = server.store.table("propagandas").get(0);
        assertEquals("扫黑除恶进校园", edited.get("propagandaTheme").getAsString());
        assertEquals(1, edited.getAsJsonArray("annexFiles").size());
    }

    @Test
    public void clueFormOpensFromTheIntelligenceEntry() {
        Intent route = TQRouter.getIntentOfUri("intelligence/intelligence_clues", ApplicationProvider.getApplicationContext());
        IntelligenceCluesActivity entry = Robolectric.buildActivity(IntelligenceCluesActivity.class, route).setup().get();
        entry.findViewById(com.aldelin.cmm.app.intelligenceclues.R.id.rl_fight_crime).performClick();
        assertEquals(FightCrimeAddActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportClueFromMenu() throws Exception {
        FightCrimeAddActivity add = Robolectric.buildActivity(FightCrimeAddActivity.class, fromMenu("排查发现线索")).setup().get();
        // its header: the title, and 返回 and 保存 above the scrolled rows
        View rows = add.findViewById(R.id.activity_fight_crime_add_scrollView);
        assertTrue(withText(add.getWindow().getDecorView(), "排查发现线索").isShown());
        assertFalse(within(add.findViewById(R.id.activity_fight_crime_add_back), rows));
        assertFalse(within(add.findViewById(R.id.activity_fight_crime_add_save), rows));

        // the type picker: the second clue type ticked and saved
        add.findViewById(R.id.activity_fight_crime_add_type).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        FightCrimeTypeActivity types = Robolectric.buildActivity(FightCrimeTypeActivity.class, pick).setup().get();
        ListView list = types.findViewById(R.id.activity_fight_crime_type_list02);
        list.performItemClick(null, 1, 1);
        types.findViewById(R.id.activity_fight_crime_type_save).performClick();
        shadowOf(add).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("非法放贷", ((ButtonItemView) add.findViewById(R.id.activity_fight_crime_add_type)).getContent());

        // the suspect, added in the person list's dialog and handed back
        add.findViewById(R.id.activity_fight_crime_add_person).performClick();
        Intent persons = shadowOf(add).getNextStartedActivityForResult().intent;
        FightCrimePersonActivity people = Robolectric.buildActivity(FightCrimePersonActivity.class, persons).setup().get();
        people.findViewById(R.id.activity_fight_crime_person_add).performClick();
        Dialog person = ShadowDialog.getLatestDialog();
        ((EditText) person.findViewById(R.id.person_dialog_name)).setText("张三");
        person.findViewById(R.id.layout_person_dialog_gender).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 0, 0);
        ((EditText) person.findViewById(R.id.person_dialog_start_age)).setText("30");
        ((EditText) person.findViewById(R.id.person_dialog_end_age)).setText("40");
        ((EditText) person.findViewById(R.id.person_dialog_address)).setText("城东村");
        person.findViewById(R.id.person_dialog_sure).performClick();
        people.findViewById(R.id.activity_fight_crime_person_save).performClick();
        shadowOf(add).receiveResult(persons, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());

        // no clue source, then no description: each refused before anything is sent
        add.findViewById(R.id.activity_fight_crime_add_save).performClick();
        assertEquals("请填写线索来源", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("fightCrimeTasks").isEmpty());
        add.findViewById(R.id.activity_fight_crime_add_from).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
        add.findViewById(R.id.activity_fight_crime_add_save).performClick();
        assertEquals("请填写情况描述", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("fightCrimeTasks").isEmpty());

        String description = "某地有人非法放贷";
        ((EditItemView) add.findViewById(R.id.activity_fight_crime_add_des)).setContent(description);
        add.findViewById(R.id.activity_fight_crime_add_save).performClick();
        FrameworkTestSupport.await(() -> !server.store.table("fightCrimeTasks").isEmpty());
        JsonObject clue = server.store.table("fightCrimeTasks").get(0);
        assertEquals("1904", clue.get("crimeTypeIds").getAsString());
        assertEquals(1902, clue.getAsJsonObject("clueSource").get("id").getAsLong());
        String reportDate = clue.get("reportDate").getAsString();
        String key = AesDataEncryptionUtil.getSecretKey(reportDate, clue.getAsJsonObject("createOrg").get("id").getAsString());
        String situation = clue.get("situationInfo").getAsString();
        assertNotEquals(description, situation);
        assertEquals(AesDataEncryptionUtil.encrypt(key, description), situation);
        assertEquals(AesDataEncryptionUtil.encrypt(key, "张三"), clue.get("nameList").getAsString());
        assertEquals(AesDataEncryptionUtil.encrypt(key, "30岁至40岁"), clue.get("ageGroupList").getAsString());
        FrameworkTestSupport.await(add::isFinishing);
        assertTrue(add.isFinishing());
    }
}
