package com.dortarex.emm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dortarex.emm.R;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.view.LocusPassWordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Gesture lock: from the EMM settings the user turns the gesture on and draws the pattern twice;
 * the lock screen then refuses another pattern and lets the right one through to the EMM home.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    /** Draws through the given points (0-8, rows of three) with one finger. */
    static void draw(LocusPassWordView view, int... points) {
        float cell = view.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = (points[i] % 3) * cell + cell / 2, y = (points[i] / 3) * cell + cell / 2;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
        }
        int last = points[points.length - 1];
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + points.length, MotionEvent.ACTION_UP,
                (last % 3) * cell + cell / 2, (last / 3) * cell + cell / 2, 0));
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void setThenVerifyPattern() {
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
        SettingActivity settings = next(home, SettingActivity.class);
        settings.findViewById(R.id.switch_ll_gesture).performClick();
        GestureSetActivity gestureSet = next(settings, GestureSetActivity.class);
        gestureSet.findViewById(R.id.open_close_ll_gesture).performClick();
        GestureSetPasswordActivity setPassword = next(gestureSet, GestureSetPasswordActivity.class);

        LocusPassWordView pad = setPassword.findViewById(R.id.mLocusPassWordView);
        draw(pad, 0, 1, 2, 5, 8);
        draw(pad, 0, 1, 2, 5, 8);
        assertEquals(setPassword.getString(R.string.set_password_OK),
                ((TextView) setPassword.findViewById(R.id.input_results_gesture_setpd)).getText().toString());
        assertEquals(1, MobiUtils.getGesture(ApplicationProvider.getApplicationContext()));

        GestureLoginActivity lock = Robolectric.buildActivity(GestureLoginActivity.class).setup().get();
        LocusPassWordView lockPad = lock.findViewById(R.id.mLocusPassWordView_login);
        draw(lockPad, 0, 3, 6, 7, 8);
        assertEquals(lock.getString(R.string.error_result),
                ((TextView) lock.findViewById(R.id.input_results_gesture_login)).getText().toString());
        draw(lockPad, 0, 1, 2, 5, 8);
        assertTrue(lock.isFinishing());
        assertEquals(MainPageActivity.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }
}
