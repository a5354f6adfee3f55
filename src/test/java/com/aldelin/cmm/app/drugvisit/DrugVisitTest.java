package com.aldelin.cmm.app.drugvisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.drugvisit.activity.AddDrugVisitActivity;
import com.aldelin.cmm.app.drugvisit.activity.DrugVisitRecordListActivity;
import com.aldelin.cmm.app.drugvisit.api.DrugVisitApiHandle;
import com.aldelin.cmm.app.drugvisit.entry.DrugVisitTask;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.widget.horizontalfilesview.HorizontalFilesView;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import stubs.server.StubServer;

/**
 * Drug-user visits: a visit of a person is made as the person's page starts it, then found in the
 * person's visit list (route drugvisit/visitlist) and signed.
 */
@RunWith(RobolectricTestRunner.class)
public class DrugVisitTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        FrameworkTestSupport.signIn(1L, "四川省").setAdmin(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void visitListAndSign() throws Exception {
        // the person's page asks the server for a new visit of the person and opens it
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DrugVisitTask[] fresh = new DrugVisitTask[1];
        new DrugVisitApiHandle(host).getDrugVisitByAdd("1", new Observer<DrugVisitTask>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(DrugVisitTask task) {
                fresh[0] = task;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        FrameworkTestSupport.await(() -> fresh[0] != null);
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), AddDrugVisitActivity.class)
                .putExtra("drugVisitTask", fresh[0]).putExtra("isEdit", true);
        AddDrugVisitActivity add = Robolectric.buildActivity(AddDrugVisitActivity.class, start).setup().get();
        assertEquals("张华", ((TextView) ((com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox) add.findViewById(R.id.drug_visit_name)).getButton()).getText().toString());

        // no visit place: refused before anything is sent
        add.findViewById(R.id.btn_save_info).performClick();
        assertEquals("请输入走访地点", ShadowToast.getTextOfLatestToast());
        ((EditItemBox) add.findViewById(R.id.drug_visit_address)).setText("社区服务站");
        File photo = File.createTempFile("visit", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        IssueAttachFile file = new IssueAttachFile();
        file.setFileName(photo.getName());
        file.setFileActualUrl(photo.getAbsolutePath());
        List<IssueAttachFile> files = new ArrayList<>();
        files.add(file);
        ((HorizontalFilesView) add.findViewById(R.id.drug_visit_drugPersonl_img)).setFileList(files);
        add.findViewById(R.id.btn_save_info).performClick();
        FrameworkTestSupport.await(() -> !server.store.table("drugVisitTasks").isEmpty());
        JsonObject saved = server.store.table("drugVisitTasks").get(0);
        assertEquals("社区服务站", saved.get("visitPlace").getAsString());
        assertEquals("1", saved.get("druggyId").getAsString());
        FrameworkTestSupport.await(add::isFinishing);

        // the person's visits, as the person's page opens them
        Intent route = TQRouter.getIntentOfUri("drugvisit/visitlist", ApplicationProvider.getApplicationContext()).putExtra("peopleId", "1");
        DrugVisitRecordListActivity visits = Robolectric.buildActivity(DrugVisitRecordListActivity.class, route).setup().get();
        ListView list = visits.findViewById(R.id.drug_visit_record_list);
        FrameworkTestSupport.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("未签收", ((DrugVisitTask) list.getAdapter().getItem(0)).getIsSign() == 1 ? "已签收" : "未签收");
        list.performItemClick(null, 0, 0);
        Intent[] opened = new Intent[1];
        FrameworkTestSupport.await(() -> {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(visits).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null && AddDrugVisitActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    opened[0] = next.intent;
                }
            }
            return opened[0] != null;
        });
        Intent detailIntent = opened[0];
        AddDrugVisitActivity detail = Robolectric.buildActivity(AddDrugVisitActivity.class, detailIntent).setup().get();

        // signing it
        TextView sign = detail.findViewById(R.id.text_sign);
        assertEquals("签收", sign.getText().toString());
        sign.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.deal_with_status)).setText("已核实");
        dialog.findViewById(R.id.btn_save_info).performClick();
        FrameworkTestSupport.await(detail::isFinishing);
        JsonObject signed = server.store.table("drugVisitTasks").get(0);
        assertEquals(1, signed.get("isSign").getAsInt());
        assertEquals("已核实", signed.get("signRemark").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(visits).receiveResult(detailIntent, Activity.RESULT_OK, null);
        FrameworkTestSupport.await(() -> ((DrugVisitTask) list.getAdapter().getItem(0)).getIsSign() == 1);
        assertTrue(((DrugVisitTask) list.getAdapter().getItem(0)).getIsSign() == 1);
    }
}
