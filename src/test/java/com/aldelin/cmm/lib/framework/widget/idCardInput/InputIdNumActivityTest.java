package com.aldelin.cmm.lib.framework.widget.idCardInput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * ID-number entry: numbers are typed on the screen's own keyboard; a wrong number is refused
 * (no way on), a valid one can be confirmed and goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class InputIdNumActivityTest {

    private static Button key(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = key(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void type(Activity activity, String number) {
        View root = activity.findViewById(android.R.id.content);
        for (char c : number.toCharArray()) key(root, String.valueOf(c)).performClick();
        key(root, "完成").performClick();
    }

    @Test
    public void wrongNumberRefusedValidOneConfirmed() {
        final String[] finished = new String[1];
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), InputIdNumActivity.class)
                .putExtra("isCheckIDCard", true);
        InputIdNumActivity.inputNumFinishListener = idNumber -> finished[0] = idNumber;
        InputIdNumActivity activity = Robolectric.buildActivity(InputIdNumActivity.class, intent).setup().get();
        EditText field = ((EditItemBox) activity.findViewById(R.id.idNum)).getEditText();
        View next = activity.findViewById(R.id.next_step);

        field.performClick();
        type(activity, "51010119900101123");
        assertEquals(View.GONE, next.getVisibility());

        field.setText("");
        field.performClick();
        type(activity, "11010519491231002X");
        assertEquals("11010519491231002X", field.getText().toString());
        assertEquals(View.VISIBLE, next.getVisibility());
        assertNull(finished[0]);

        next.performClick();
        assertEquals("11010519491231002X", finished[0]);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("11010519491231002X", shadowOf(activity).getResultIntent().getStringExtra("IDNumber"));
        assertTrue(activity.isFinishing());
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static boolean dialogShows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text)) return true;
        }
        return false;
    }

    @Test
    public void newNumberInPopulationModeOffersNoExistingRecord() throws Exception {
        StubServer server = FrameworkTestSupport.server();
        try {
            FrameworkTestSupport.signIn(3L, "锦江区").setAdmin(true);
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), InputIdNumActivity.class)
                    .putExtra("isFromPopulation", true).putExtra("identify", "RESIDENT");
            InputIdNumActivity activity = Robolectric.buildActivity(InputIdNumActivity.class, intent).setup().get();
            View next = activity.findViewById(R.id.next_step);

            ((EditItemBox) activity.findViewById(R.id.idNum)).getEditText().performClick();
            type(activity, "510104199001011230");
            String lookup = "POST /mobile/commonPopulationMobileManage/getActualPopulationByOrgIdAndIdCardNoForMobile.action";
            FrameworkTestSupport.await(() -> next.getVisibility() == View.VISIBLE && server.calls.contains(lookup));
            long until = System.currentTimeMillis() + 1500;
            FrameworkTestSupport.await(() -> System.currentTimeMillis() > until || dialogShows("系统已有此人口信息"));

            // the number is free and the lookup finds nobody: no "already registered" offer
            assertFalse(dialogShows("系统已有此人口信息"));
            assertEquals(View.VISIBLE, next.getVisibility());
        } finally {
            server.stop();
        }
    }
}
