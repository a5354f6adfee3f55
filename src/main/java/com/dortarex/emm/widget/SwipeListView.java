package com.dortarex.emm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/** A list whose rows can be swiped away: a tap reaches onClickFrontView, dismiss reaches onDismiss. */
public class SwipeListView extends ListView {
    public static final int SWIPE_MODE_NONE = 0;
    public static final int SWIPE_MODE_BOTH = 1;
    public static final int SWIPE_MODE_RIGHT = 2;
    public static final int SWIPE_MODE_LEFT = 3;
    public static final int SWIPE_ACTION_REVEAL = 0;
    public static final int SWIPE_ACTION_DISMISS = 1;

    private BaseSwipeListViewListener listener;
    private int swipeMode, swipeActionLeft, offsetLeft, animationTime;
    private boolean openOnLongPress;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) listener.onClickFrontView(position);
            }
        });
    }

    public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
        this.listener = listener;
    }

    public void dismiss(int position) {
        if (listener != null) listener.onDismiss(new int[]{position});
    }

    public void closeAnimate(int position) {
    }

    public void setSwipeMode(int mode) { swipeMode = mode; }
    public void setSwipeActionLeft(int action) { swipeActionLeft = action; }
    public void setOffsetLeft(int offset) { offsetLeft = offset; }
    public void setAnimationTime(int time) { animationTime = time; }
    public void setSwipeOpenOnLongPress(boolean open) { openOnLongPress = open; }
}
