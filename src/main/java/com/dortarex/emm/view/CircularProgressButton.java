package com.dortarex.emm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A button that shows a progress (0 idle, 1-99 running, 100 done, -1 error) in its text. */
public class CircularProgressButton extends Button {
    private int progress;
    private CharSequence idleText;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        if (idleText == null) idleText = getText();
        this.progress = progress;
        if (progress == 0) setText(idleText);
        else if (progress == 100) setText("\u2713");
        else if (progress < 0) setText("\u2717");
        else setText(progress + "%");
    }
}
