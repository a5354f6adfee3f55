/*
 * Shows a draggable floating button over other apps that reopens the ongoing call screen. onCreate
 * prepares window parameters from the last saved position. onStartCommand records the chat type
 * and call time and adds the button once. The touch listener moves the button and snaps it to a
 * side edge, and onDestroy removes it. Position and existence flags are static, so they outlive a
 * single service instance.
 */
package com.aldelin.cmm.app.pptp.ui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.aldelin.cmm.app.pptp.R;
import com.aldelin.cmm.app.pptp.ui.activity.im.NewCallActivity;
import com.aldelin.cmm.app.pptp.ui.activity.im.NewConferenceActivity;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.pat.common.FrameworkAppContext;

public class FloatBallService extends Service {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private ImageButton button;
    private int displayWidth;
    /**
     * These offsets are measured from the bottom and right edges because of the BOTTOM|RIGHT
     * gravity. They are written on each release and read back in onCreate.
     */
    public static int rowBottom;// 图标偏离屏幕底部距离
    public static int rowRight;// 图标偏离屏幕右侧距离
    /**
     * Guards against adding a second button when onStartCommand runs again; cleared in onDestroy.
     */
    public static boolean isExist;
    /**
     * Set during a drag so that the release does not also count as a click.
     */
    private boolean touchFlag;
    public static boolean isStarted;
    //群组会话为true,否则为false
    private boolean isGroupChat;
    private long time;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.getInstance().e("悬浮球 onCreate");
        isStarted = true;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        displayWidth = windowManager.getDefaultDisplay().getWidth();
        layoutParams = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ALERT is deprecated from Android O, where overlays use
        // TYPE_APPLICATION_OVERLAY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Not focusable and not touch modal, so keys and touches outside the button still reach
        // the app underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = (int) getResources().getDimension(R.dimen.dp_60);
        layoutParams.height = (int) getResources().getDimension(R.dimen.dp_60);
        layoutParams.x = rowRight;
        // A saved bottom offset of 0 is treated as none, placing the button 100 px above the
        // bottom.
        layoutParams.y = rowBottom == 0 ? 100 : rowBottom;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isStarted = true;
        if (intent != null) {
            // Without the extra the call is treated as a group call; a null intent keeps the
            // previous values.
            isGroupChat = intent.getBooleanExtra("CHAT_TYPE", true);
            time = intent.getIntExtra("time", 0);
        }
        LogUtil.getInstance().e("悬浮球 onStartCommand time:" + time);
        showFloatingWindow();
        return super.onStartCommand(intent, flags, startId);
    }

    private void showFloatingWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without overlay permission nothing is shown and isExist stays false, so a later
            // start can try again.
            if (!Settings.canDrawOverlays(this)) {
                return;
            }
        }
        if (isExist) {
            return;
        }
        isExist = true;
        LogUtil.getInstance().e("悬浮球 showFloatingWindow");
        button = new ImageButton(FrameworkAppContext.getContext());
        button.setLayoutParams(new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.dp_60),
                (int) getResources().getDimension(R.dimen.dp_60)));
        button.setBackgroundResource(R.drawable.circle_shape_black);
        button.setImageResource(R.mipmap.ic_im_mini_call);

        windowManager.addView(button, layoutParams);
        //浮动窗口的触摸移动和点击回到通话界面的Listener
        button.setOnTouchListener(new FloatingOnTouchListener());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are read at click time, so the values from the latest onStartCommand are
                // used.
                Intent mIntent = new Intent();
                mIntent.putExtra("time", (int) time);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // service context.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (isGroupChat) {
                    mIntent.setClass(FloatBallService.this.getApplicationContext(), NewConferenceActivity.class);
                } else {
                    mIntent.setClass(FloatBallService.this.getApplicationContext(), NewCallActivity.class);
                }
                mIntent.putExtra("toCall", true);
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isStarted = false;
        // Resetting the static flags lets the next service instance add its button again.
        isExist = false;
        if (button != null) {
            windowManager.removeViewImmediate(button);
        }
        LogUtil.getInstance().e("悬浮球 service onDestroy _2");
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    private class FloatingOnTouchListener implements View.OnTouchListener {

        private int x;
        private int y;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchFlag = false;
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;
                    // With right and bottom gravity the offsets grow toward the left and top, so
                    // the finger's movement is subtracted: moving right by 20 px lowers x by 20.
                    layoutParams.x = layoutParams.x - movedX;
                    layoutParams.y = layoutParams.y - movedY;
                    windowManager.updateViewLayout(view, layoutParams);
                    // The 15 px threshold is checked per move event, not on the total distance
                    // since ACTION_DOWN.
                    if (Math.abs(movedX) > 15 || Math.abs(movedY) > 15) {
                        touchFlag = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // 当触屏时按下的点在屏幕右边时，把此值置为0，这样图标就会自动靠右吸附
                    int sideOffWindow = (int) event.getRawX();
                    // A release on the right half snaps the button to the right edge (x 0);
                    // otherwise it snaps to the left edge. On a 1080 px wide display, a release at
                    // 700 gives x 0, and a release at 300 gives 1080 minus the button width.
                    if (sideOffWindow > displayWidth / 2) {
                        layoutParams.x = 0;
                    } else {
                        layoutParams.x = displayWidth - button.getWidth();
                    }

                    rowRight = layoutParams.x;
                    rowBottom = layoutParams.y;

                    windowManager.updateViewLayout(view, layoutParams);
                    // After a drag the release is consumed, so the click listener does not fire; a
                    // tap falls through and opens the call screen.
                    if (touchFlag) {
                        return true;
                    }
                    break;
            }
            return false;
        }
    }
}
