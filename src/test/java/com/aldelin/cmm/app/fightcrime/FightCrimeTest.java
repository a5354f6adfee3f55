package com.aldelin.cmm.app.fightcrime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.fightcrime.entry.FightCrimePersonal;
import com.aldelin.cmm.app.fightcrime.ui.FightCrimeAddActivity;
import com.aldelin.cmm.app.fightcrime.ui.FightCrimeMainActivity;
import com.aldelin.cmm.app.fightcrime.ui.FightCrimeTypeActivity;
import com.aldelin.cmm.app.fightcrime.util.AesDataEncryptionUtil;
import com.aldelin.cmm.app.fightcrime.view.ButtonItemView;
import com.aldelin.cmm.app.fightcrime.view.EditItemView;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.entity.Module;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.lib.router.TQRouter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
        FrameworkTestSupport.signIn(1L, "四川省").setAdmin(true);
        DataDictionaryCache dictionaries = new DataDictionaryCache(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        for (String domain : new String[]{"线索来源", "黑恶势力线索"}) {
            dictionaries.getDataDictionaryAndLoad(domain);
            FrameworkTestSupport.await(() -> !DataDictionaryCache.getInstance().getDicChildArray(domain).isEmpty());
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reportClueFromMenu() throws Exception {
        Intent route = TQRouter.getIntentOfUri("fightcrime/main", ApplicationProvider.getApplicationContext());
        FightCrimeMainActivity menu = Robolectric.buildActivity(FightCrimeMainActivity.class, route).setup().get();
        List<String> titles = new ArrayList<>();
        for (Module module : menu.getModules()) titles.add(module.getTitle());
        menu.getOnItemClickListener().onItemClick(null, titles.indexOf("排查发现线索"));
        Intent opened = shadowOf(menu).getNextStartedActivity();
        FightCrimeAddActivity add = Robolectric.buildActivity(FightCrimeAddActivity.class, opened).setup().get();

        // the type picker: the second clue type ticked and saved
        add.findViewById(R.id.activity_fight_crime_add_type).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        FightCrimeTypeActivity types = Robolectric.buildActivity(FightCrimeTypeActivity.class, pick).setup().get();
        ListView list = types.findViewById(R.id.activity_fight_crime_type_list02);
        list.performItemClick(null, 1, 1);
        types.findViewById(R.id.activity_fight_crime_type_save).performClick();
        shadowOf(add).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("非法放贷", ((ButtonItemView) add.findViewById(R.id.activity_fight_crime_add_type)).getContent());

        // the suspect, as the person list hands it back
        FightCrimePersonal suspect = new FightCrimePersonal();
        suspect.setName("张三");
        PropertyDict male = new PropertyDict();
        male.setId(3L);
        suspect.setGender(male);
        ArrayList<FightCrimePersonal> suspects = new ArrayList<>();
        suspects.add(suspect);
        add.findViewById(R.id.activity_fight_crime_add_person).performClick();
        Intent persons = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(persons, 1, new Intent().putExtra("fightCrimePersonals", suspects));

        // no description: refused before anything is sent
        add.findViewById(R.id.activity_fight_crime_add_save).performClick();
        assertEquals("请填写情况描述", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("fightCrimeTasks").isEmpty());

        String description = "某地有人非法放贷";
        ((EditItemView) add.findViewById(R.id.activity_fight_crime_add_des)).setContent(description);
        add.findViewById(R.id.activity_fight_crime_add_save).performClick();
        FrameworkTestSupport.await(() -> !server.store.table("fightCrimeTasks").isEmpty());
        JsonObject clue = server.store.table("fightCrimeTasks").get(0);
        assertEquals("1904", clue.get("crimeTypeIds").getAsString());
        String reportDate = clue.get("reportDate").getAsString();
        String key = AesDataEncryptionUtil.getSecretKey(reportDate, clue.getAsJsonObject("createOrg").get("id").getAsString());
        String situation = clue.get("situationInfo").getAsString();
        assertNotEquals(description, situation);
        assertEquals(AesDataEncryptionUtil.encrypt(key, description), situation);
        FrameworkTestSupport.await(add::isFinishing);
        assertTrue(add.isFinishing());
    }
}
