package com.aldelin.cmm.app.main.workbench.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XUser;
import com.aldelin.lib.router.TQRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubs.server.StubServer;

/**
 * The daily sign-in calendar (main/loginsign): on opening it shows today's state, the month's counts
 * and the marked days; signing today is kept on the server and the button turns to signed.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSignActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.server();
        HomeTestSupport.freshDevice();
        HttpURLConnection c = (HttpURLConnection) new URL(server.url()
                + "/doraemon-oauth/oauth/token?grant_type=password&username=admin&password=123456").openConnection();
        c.setRequestMethod("POST");
        com.google.gson.JsonObject t = com.google.gson.JsonParser.parseReader(
                new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        XUser user = new XUser();
        user.setUser_id("1");
        user.setUser_name("admin");
        user.setAccess_token(t.get("access_token").getAsString());
        XCache.getIt().saveCache(user);
        server.store.table("signRecords").removeIf(s -> "1".equals(s.get("userId").getAsString()));
    }

    @Test
    public void signingTodayIsKeptAndShown() {
        Intent route = TQRouter.getIntentOfUri("main/loginsign", ApplicationProvider.getApplicationContext());
        LoginSignActivity sign = Robolectric.buildActivity(LoginSignActivity.class, route).setup().get();
        TextView state = sign.findViewById(R.id.text_view_sign_str);

        sign.findViewById(R.id.linear_layout_sign_btn).performClick();
        HomeTestSupport.waitUntil(() -> "已签到".equals(state.getText().toString()));
        assertFalse(sign.findViewById(R.id.linear_layout_sign_btn).isEnabled());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(1, server.store.find("signRecords", s -> "1".equals(s.get("userId").getAsString())
                && today.equals(s.get("signDate").getAsString())).size());
    }

    @Test
    public void openingShowsTodaysStateTheCountsAndTheMarkedDays() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String firstOfMonth = today.substring(0, 8) + "01";
        // signed today (as the loading screen signs), and a missed day (type 3) at the month's start
        for (String[] day : new String[][]{{today, "1"}, {firstOfMonth, "3"}}) {
            com.google.gson.JsonObject record = new com.google.gson.JsonObject();
            record.addProperty("userId", 1);
            record.addProperty("signDate", day[0]);
            record.addProperty("signType", Integer.parseInt(day[1]));
            server.store.save("signRecords", record);
        }

        Intent route = TQRouter.getIntentOfUri("main/loginsign", ApplicationProvider.getApplicationContext());
        LoginSignActivity sign = Robolectric.buildActivity(LoginSignActivity.class, route).setup().get();
        TextView state = sign.findViewById(R.id.text_view_sign_str);
        TextView signedDays = sign.findViewById(R.id.text_view_has_sign_day_num);
        List<Date> missed = ReflectionHelpers.getField(sign, "mHaveLoginNoSign");
        HomeTestSupport.waitUntil(() -> "已签到".equals(state.getText().toString())
                && !signedDays.getText().toString().isEmpty() && !missed.isEmpty());
        assertFalse("signed today: no second sign", sign.findViewById(R.id.linear_layout_sign_btn).isEnabled());
        assertEquals("the missed day is not counted", "1", signedDays.getText().toString());
        assertTrue(Integer.parseInt(((TextView) sign.findViewById(R.id.text_view_should_sign_day_num)).getText().toString()) > 0);
        assertEquals(firstOfMonth, new SimpleDateFormat("yyyy-MM-dd").format(missed.get(0)));
    }
}
