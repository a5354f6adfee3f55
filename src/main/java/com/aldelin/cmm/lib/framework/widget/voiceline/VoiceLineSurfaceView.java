package com.aldelin.cmm.lib.framework.widget.voiceline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The recording screen's volume line: a bar across the middle whose height follows the volume
 * (0 to 100) last set.
 */
public class VoiceLineSurfaceView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int volume;

    public VoiceLineSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x2E, 0x7D, 0xF6));
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = Math.max(2f, getHeight() / 2f * volume / 100f);
        canvas.drawRect(0, getHeight() / 2f - half, getWidth(), getHeight() / 2f + half, paint);
    }
}
