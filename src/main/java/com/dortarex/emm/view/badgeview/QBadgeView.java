package com.dortarex.emm.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/** The BadgeView library's QBadgeView: a red count drawn over the view it is bound to. */
public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private float padding;
    private float textSize;
    private boolean exact;

    public QBadgeView(Context context) {
        super(context);
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        number = badgeNum;
        setVisibility(number == 0 ? GONE : VISIBLE);
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return number;
    }

    @Override
    public Badge bindTarget(View target) {
        ViewParent parent = target.getParent();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            group.removeView(target);
            FrameLayout holder = new FrameLayout(getContext());
            holder.addView(target, new FrameLayout.LayoutParams(lp.width, lp.height));
            holder.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            group.addView(holder, index, lp);
        }
        return this;
    }

    @Override
    public void hide(boolean animate) {
        setBadgeNumber(0);
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, getResources().getDisplayMetrics()) : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        this.textSize = isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size;
        invalidate();
        return this;
    }

    @Override
    public Badge setExactMode(boolean isExact) {
        this.exact = isExact;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0) return;
        float ts = textSize > 0 ? textSize : Math.min(getWidth(), getHeight()) / 6f;
        float r = ts / 2f + padding;
        float cx = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? r : getWidth() - r;
        float cy = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? getHeight() - r : r;
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, r, paint);
        if (number < 0) return; // a negative number is a plain red point
        paint.setColor(Color.WHITE);
        paint.setTextSize(ts);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(!exact && number > 99 ? "99+" : String.valueOf(number), cx, cy + ts * 0.35f, paint);
    }
}
