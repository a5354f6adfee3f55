package com.aldelin.cmm.app.im.Widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.util.TypedValue;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The check icon of a setting row is drawn as a square the size of its text. */
@RunWith(RobolectricTestRunner.class)
public class DrawableTextViewTest {

    @Test
    public void anIconLargerThanTheTextIsSizedToTheText() {
        DrawableTextView title = new DrawableTextView(ApplicationProvider.getApplicationContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42);
        ShapeDrawable icon = new ShapeDrawable();
        icon.setIntrinsicWidth(100);
        icon.setIntrinsicHeight(100);
        title.setCompoundDrawables(null, null, icon, null);

        title.setCompoundWithBounds();

        assertEquals(new Rect(0, 0, 42, 42), title.getCompoundDrawables()[2].getBounds());
    }
}
