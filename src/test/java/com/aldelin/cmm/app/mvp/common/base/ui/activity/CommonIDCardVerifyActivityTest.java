package com.aldelin.cmm.app.mvp.common.base.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.app.mvp.common.base.widget.DataEntryView;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.pat.common.entity.Organization;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * ID-card check, opened by its route as the population lists open it: a malformed number is
 * refused on the spot, a valid one is checked by the server and then opens the route of the
 * caller's module (drug users here) with the number and the person the server knows.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonIDCardVerifyActivityTest {

    private static final String DRUG_INFO = "com.aldelin.cmm.app.newpopulation.ui.activity.FindDruggyActivity";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        TQNetwork.setApiBaseUrl(server.url() + "/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void malformedNumberRefusedValidOneOpensTheCallersRoute() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        FrameworkTestSupport.signIn(2L, "锦江区");
        Organization org = new Organization();
        org.setId(2L);
        org.setOrgName("锦江区");
        Intent intent = TQRouter.getIntentOfUri("newcommon/verify_id_card", app);
        intent.putExtra("moduleName", "吸毒人员");
        intent.putExtra("selectOrganiztion", org);
        CommonIDCardVerifyActivity activity = Robolectric.buildActivity(CommonIDCardVerifyActivity.class, intent).setup().get();
        DataEntryView number = activity.findViewById(R.id.dv_id_card);
        Button next = activity.findViewById(R.id.btn_next);

        number.getEtInputData().setText("110105194912310021");
        next.performClick();
        assertEquals("身份证无效，不是合法的身份证号码", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证", next.getText().toString());
        assertTrue(server.calls.isEmpty());

        Thread.sleep(1100); // the screen ignores a second click within a second
        number.getEtInputData().setText("11010519491231002X");
        next.performClick();
        FrameworkTestSupport.await(() -> "下一步".contentEquals(next.getText()));
        assertEquals("下一步", next.getText().toString());
        assertTrue(server.calls.contains("POST /mobile/commonPopulationMobileManage/getActualPopulationByOrgIdAndIdCardNo.action"));
        FrameworkTestSupport.await(() -> server.calls.size() >= 2);

        Thread.sleep(1100);
        next.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DRUG_INFO, opened.getComponent().getClassName());
        assertEquals("tqrouter://route/newpopulation/drug_info", opened.getDataString());
        assertEquals("11010519491231002X", opened.getStringExtra("IDCard"));
        assertEquals(Long.valueOf(2L), ((Organization) opened.getSerializableExtra("selectOrganiztion")).getId());
        MCountrymen person = (MCountrymen) opened.getSerializableExtra("IDCardInfo");
        assertEquals("张华", person.getName());
        assertEquals(Long.valueOf(2L), person.getOrganization().getId());
        assertTrue(activity.isFinishing());
    }
}
