/*
 * Scales each compound drawable to a square whose side is the text size, so icons around the text
 * match its font size.
 */
package com.aldelin.cmm.app.im.Widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableTextView extends AppCompatTextView {
    public DrawableTextView(Context context) {
        super(context);
        setCompoundWithBounds();
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCompoundWithBounds();
    }

    /**
     * Slots 0 to 3 are left, top, right and bottom; empty slots are skipped. Setting the array
     * again applies the new bounds. A text size of 42.5 px gives 42×42 icons.
     */
    public void setCompoundWithBounds(){
        int imgSize = (int) this.getTextSize();
        Drawable[] drawables = this.getCompoundDrawables();
        for (int i = 0; i < 4; i++) {
            if (null != drawables[i]) {
                drawables[i].setBounds(0, 0, imgSize, imgSize);
            }
        }
        this.setCompoundDrawables(drawables[0], drawables[1],
                drawables[2], drawables[3]);
    }
}
