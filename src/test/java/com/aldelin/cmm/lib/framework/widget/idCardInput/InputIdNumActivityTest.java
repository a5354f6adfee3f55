package com.aldelin.cmm.lib.framework.widget.idCardInput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.lib.framework.R;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
