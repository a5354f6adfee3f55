package com.aldelin.cmm.app.mvp.common.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.aldelin.cmm.app.mvp.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The screens' loading dialog: asked for with a hint, it opens and shows the hint. */
@RunWith(RobolectricTestRunner.class)
public class MyLoadingViewTest {

    @Test
    public void aHintOpensTheDialogWithIt() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new MyLoadingView().showLoadingDialog("正在提交", screen);
        ShadowLooper.idleMainLooper();

        DialogFragment loading = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("loading");
        Dialog dialog = loading.getDialog();
        assertTrue(dialog.isShowing());
        TextView tip = dialog.findViewById(R.id.tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("正在提交", tip.getText().toString());
    }
}
