package com.aldelin.appcloud.sdk.recognition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.appcloud.sdk.recognition.base.RecognitionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kernal.idcard.android.RecognitionService;
import kernal.idcard.android.ResultMessage;

@RunWith(RobolectricTestRunner.class)
public class ImportRecognitionServiceTest {

    /** Two path requests made one after the other are queued in the one service, and each gets its result. */
    @Test
    public void twoPathRequestsInARowGetTheirResults() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        RecognitionService recognition = Robolectric.buildService(RecognitionService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecognitionService.class),
                recognition.onBind(null));
        List<ResultMessage> results = new CopyOnWriteArrayList<>();
        List<String> finished = new CopyOnWriteArrayList<>();
        RecognitionCallback callback = new RecognitionCallback() {
            @Override
            public void onRecognitionStart() {
            }

            @Override
            public void onResult(ResultMessage resultMessage) {
                results.add(resultMessage);
            }

            @Override
            public void onRecognitionError(Exception e) {
            }

            @Override
            public void onRecognitionFinish() {
                finished.add("finish");
            }
        };
        RecognitionManager.getInstance().getResultByPath(app, 2, app.getCacheDir() + "/card1.jpg", callback);
        RecognitionManager.getInstance().getResultByPath(app, 2, app.getCacheDir() + "/card2.jpg", callback);

        ServiceController<ImportRecognitionService> service = null;
        Intent intent;
        int id = 1;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (ImportRecognitionService.class.getName().equals(intent.getComponent().getClassName())) {
                if (service == null) {
                    service = Robolectric.buildService(ImportRecognitionService.class, intent).create();
                }
                service.withIntent(intent).startCommand(0, id++);
            }
        }
        long end = System.currentTimeMillis() + 10000;
        while (finished.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, results.size());
        assertEquals(2, finished.size());
        service.destroy();
    }
}
