/*
 * Keeps a full-screen, see-through watermark layer above other windows. Thirty-two labels show a
 * prefix plus the user name saved in the "account" preferences, and 32 more show a time string
 * from the start intent followed by the coordinates held in CommonDefine. onCreate inflates the
 * layout, fills in the name labels and adds the window at once, so the layer shows before any
 * command arrives. Each start intent carries an operation code: show refreshes the time labels and
 * posts message 1, hide posts message 2, and the Handler does the actual add or remove, tracking
 * attachment in isAdded. onDestroy clears the Handler queue and detaches the window.
 */
package com.dortarex.emm.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortarex.emm.R;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.tools.ServieceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 加在手机顶层的窗口
 * 
 */
public class TopWindowService extends Service {

    private View view_WaterMark;
    /**
     * Static, so it is shared by every instance of the service; each createFloatView call
     * overwrites it together with params.
     */
    private static WindowManager wm;
    private static WindowManager.LayoutParams params;
    private LayoutInflater inflater;

    private List<String> homeList;

    /**
     * Set true whenever the view is added, and false only after a successful removal.
     */
    private boolean isAdded = false; // 是否已增加悬浮窗

    private SimpleDateFormat formatter;

    private ActivityManager mActivityManager = null;

    private String appPackageName = "com.dortarex.emm";
    private String appActivityPackage;
    private TextView holder1;
    private TextView holder2;
    private TextView holder3;
    private TextView holder4;
    private TextView holder5;
    private TextView holder6;
    private TextView holder7;
    private TextView holder8;
    private TextView holder9;
    private TextView holder10;
    private TextView holder11;
    private TextView holder12;
    private TextView holder13;
    private TextView holder14;
    private TextView holder15;
    private TextView holder16;
    private TextView holder17;
    private TextView holder18;
    private TextView holder19;
    private TextView holder20;
    private TextView holder21;
    private TextView holder22;
    private TextView holder23;
    private TextView holder24;
    private TextView holder25;
    private TextView holder26;
    private TextView holder27;
    private TextView holder28;
    private TextView holder29;
    private TextView holder30;
    private TextView holder31;
    private TextView holder32;
    private TextView time1;
    private TextView time2;
    private TextView time3;
    private TextView time4;
    private TextView time5;
    private TextView time6;
    private TextView time7;
    private TextView time8;
    private TextView time9;
    private TextView time10;
    private TextView time11;
    private TextView time12;
    private TextView time13;
    private TextView time14;
    private TextView time15;
    private TextView time16;
    private TextView time17;
    private TextView time18;
    private TextView time19;
    private TextView time20;
    private TextView time21;
    private TextView time22;
    private TextView time23;
    private TextView time24;
    private TextView time25;
    private TextView time26;
    private TextView time27;
    private TextView time28;
    private TextView time29;
    private TextView time30;
    private TextView time31;
    private TextView time32;

    private String userName = "";
    private String time_str;

    private static final int HANDLE_CHECK_ACTIVITY = 200;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O on, the service is promoted to the foreground before any window work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ServieceUtil.startForeground(this);
        }
        
        inflater = LayoutInflater.from(this);
		// Needs the inflater assigned on the line above, and runs before any start intent is
		// handled, so the window is already attached when the first command comes in.
		createFloatView();
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending message, so a show or hide queued just before
        // destruction cannot act on the window afterwards.
        mHandler.removeCallbacksAndMessages(null);
        // Only removes when attached, because WindowManager.removeView throws for a view that is
        // not attached.
        if (isAdded && wm != null && view_WaterMark != null) {
            wm.removeView(view_WaterMark);
            isAdded = false;
        }
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
        // A null intent is ignored and leaves the window and time text as they are.
        if (intent != null) {
            // A missing extra counts as show (0x64, which is 100). Any code other than 100 or 101
            // matches neither case, but time_str has still been overwritten on the line below.
            int id = intent.getIntExtra(OPERATION, OPERATION_SHOW);
            // Can be null when the extra is absent; string concatenation in initMessage then
            // writes the word "null" at the start of each time label.
            this.time_str = intent.getStringExtra(SYSTEMTIME);
            switch (id) {
                case OPERATION_SHOW:
                    // The text is refreshed before the add is queued. An already attached view
                    // just shows the new text, because message 1 skips the add when isAdded is
                    // true.
                    this.initMessage();
                    mHandler.sendEmptyMessage(1);
                    break;
                case OPERATION_HIDE:
                    // Same effect as sendEmptyMessage(2); obtainMessage reuses a pooled Message.
                    Message  message = mHandler.obtainMessage();
                    message.what = 2;
                    mHandler.sendMessage(message);
                    break;
            }
        }
    }

    /**
     * Built with the no-argument constructor while the service is constructed on the main thread,
     * so it runs on the main looper and carries out every queued add and remove in order.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Adds the view only when it is detached, since WindowManager.addView throws when
                // the view is already added.
                case 1:
                    if (!isAdded) {
                        wm.addView(view_WaterMark, params);
                        isAdded = true;
                    }
                    break;
                case 2:
                    // Removes without checking isAdded. If the view is already detached,
                    // removeView throws, the exception is printed, and isAdded stays false.
                    try {
                        if (wm != null && view_WaterMark != null) {
                        	wm.removeView(view_WaterMark);
                            isAdded = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    };

    /**
     * 创建水印
     */
    private void createFloatView() {
        // Inflated with no parent, so the layout's root size attributes are not applied; the
        // window size comes from params instead.
        view_WaterMark = inflater.inflate(R.layout.watermark, null);

        // If no name has been saved, the default empty string leaves only the HOLDER prefix on
        // each label.
        SharedPreferences sp = getSharedPreferences("account", MODE_PRIVATE);
        String n = sp.getString("userName", "");
        // Must be set before initView, which reads the static CommonDefine.UserName rather than
        // the userName field.
        CommonDefine.UserName = n;
        this.userName = n;

        this.initView();

        // Taken from the application context rather than from the service itself.
        wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        // A format with an alpha channel, so transparent parts of the layout let the screen
        // beneath show through.
        params.format = PixelFormat.RGBA_8888;
        // Each assignment replaces the previous one, so the window is added with the last flags.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Together with the next line, stretches the window over the whole screen.
        // FLAG_NOT_TOUCHABLE sends every touch to the windows below, and FLAG_NOT_FOCUSABLE keeps
        // key input away from this window.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        wm.addView(view_WaterMark, params);
        // Set here so the first show command only refreshes text instead of adding the view a
        // second time.
        isAdded = true;
    }

    /**
     * 获取系统桌面程序包名列表
     */
    private List<String> getHomes() {
        List<String> names = new ArrayList<String>();
        PackageManager packageManager = this.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // With MATCH_DEFAULT_ONLY, only activities that also declare CATEGORY_DEFAULT match. There
        // is one entry per matching activity, so a package with two home activities is listed
        // twice; the list is empty if nothing matches.
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            names.add(ri.activityInfo.packageName);
            System.out.println("----------wwwww------getHomes------" + ri.activityInfo.packageName);
        }
        return names;
    }

    /**
     * Returns true when the package of the top activity in the most recent task is not a substring
     * of appActivityPackage. For example, "com.dortarex.emm" gives false, while a launcher package
     * gives true.
     */
    public boolean isHomaase() {

        if (mActivityManager == null)
            mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Returns at most 100 tasks, most recent first, so index 0 is the task currently in front.
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(100);
        for (int i = 0; i < rti.size(); i++) {
            System.out.println(rti.get(i).topActivity.getPackageName() + "----------wwwww-isHome-----------"
                    + rti.get(i).toString() + "---" + rti.size());
        }
        appActivityPackage = "com.dortarex.emm/com.dortarex.emm.UI.LoadActivity";
        // Uses a substring test, so any package name contained in the string, such as
        // "com.dortarex", also gives false. An empty task list makes get(0) throw
        // IndexOutOfBoundsException.
        return !appActivityPackage.contains(rti.get(0).topActivity.getPackageName());
    }

    public void initView() {
        // Requires view_WaterMark to be inflated already; each lookup takes one label from the
        // watermark layout by its id.
        holder1 = (TextView) view_WaterMark.findViewById(R.id.holder1_watermark);
        holder2 = (TextView) view_WaterMark.findViewById(R.id.holder2_watermark);
        holder3 = (TextView) view_WaterMark.findViewById(R.id.holder3_watermark);
        holder4 = (TextView) view_WaterMark.findViewById(R.id.holder4_watermark);
        holder5 = (TextView) view_WaterMark.findViewById(R.id.holder5_watermark);
        holder6 = (TextView) view_WaterMark.findViewById(R.id.holder6_watermark);
        holder7 = (TextView) view_WaterMark.findViewById(R.id.holder7_watermark);
        holder8 = (TextView) view_WaterMark.findViewById(R.id.holder8_watermark);
        holder9 = (TextView) view_WaterMark.findViewById(R.id.holder9_watermark);
        holder10 = (TextView) view_WaterMark.findViewById(R.id.holder10_watermark);
        holder11 = (TextView) view_WaterMark.findViewById(R.id.holder11_watermark);
        holder12 = (TextView) view_WaterMark.findViewById(R.id.holder12_watermark);
        holder13 = (TextView) view_WaterMark.findViewById(R.id.holder13_watermark);
        holder14 = (TextView) view_WaterMark.findViewById(R.id.holder14_watermark);
        holder15 = (TextView) view_WaterMark.findViewById(R.id.holder15_watermark);
        holder16 = (TextView) view_WaterMark.findViewById(R.id.holder16_watermark);
        holder17 = (TextView) view_WaterMark.findViewById(R.id.holder17_watermark);
        holder18 = (TextView) view_WaterMark.findViewById(R.id.holder18_watermark);
        holder19 = (TextView) view_WaterMark.findViewById(R.id.holder19_watermark);
        holder20 = (TextView) view_WaterMark.findViewById(R.id.holder20_watermark);
        holder21 = (TextView) view_WaterMark.findViewById(R.id.holder21_watermark);
        holder22 = (TextView) view_WaterMark.findViewById(R.id.holder22_watermark);
        holder23 = (TextView) view_WaterMark.findViewById(R.id.holder23_watermark);
        holder24 = (TextView) view_WaterMark.findViewById(R.id.holder24_watermark);
        holder25 = (TextView) view_WaterMark.findViewById(R.id.holder25_watermark);
        holder26 = (TextView) view_WaterMark.findViewById(R.id.holder26_watermark);
        holder27 = (TextView) view_WaterMark.findViewById(R.id.holder27_watermark);
        holder28 = (TextView) view_WaterMark.findViewById(R.id.holder28_watermark);
        holder29 = (TextView) view_WaterMark.findViewById(R.id.holder29_watermark);
        holder30 = (TextView) view_WaterMark.findViewById(R.id.holder30_watermark);
        holder31 = (TextView) view_WaterMark.findViewById(R.id.holder31_watermark);
        holder32 = (TextView) view_WaterMark.findViewById(R.id.holder32_watermark);
        time1 = (TextView) view_WaterMark.findViewById(R.id.time1_watermark);
        time2 = (TextView) view_WaterMark.findViewById(R.id.time2_watermark);
        time3 = (TextView) view_WaterMark.findViewById(R.id.time3_watermark);
        time4 = (TextView) view_WaterMark.findViewById(R.id.time4_watermark);
        time5 = (TextView) view_WaterMark.findViewById(R.id.time5_watermark);
        time6 = (TextView) view_WaterMark.findViewById(R.id.time6_watermark);
        time7 = (TextView) view_WaterMark.findViewById(R.id.time7_watermark);
        time8 = (TextView) view_WaterMark.findViewById(R.id.time8_watermark);
        time9 = (TextView) view_WaterMark.findViewById(R.id.time9_watermark);
        time10 = (TextView) view_WaterMark.findViewById(R.id.time10_watermark);
        time11 = (TextView) view_WaterMark.findViewById(R.id.time11_watermark);
        time12 = (TextView) view_WaterMark.findViewById(R.id.time12_watermark);
        time13 = (TextView) view_WaterMark.findViewById(R.id.time13_watermark);
        time14 = (TextView) view_WaterMark.findViewById(R.id.time14_watermark);
        time15 = (TextView) view_WaterMark.findViewById(R.id.time15_watermark);
        time16 = (TextView) view_WaterMark.findViewById(R.id.time16_watermark);
        time17 = (TextView) view_WaterMark.findViewById(R.id.time17_watermark);
        time18 = (TextView) view_WaterMark.findViewById(R.id.time18_watermark);
        time19 = (TextView) view_WaterMark.findViewById(R.id.time19_watermark);
        time20 = (TextView) view_WaterMark.findViewById(R.id.time20_watermark);
        time21 = (TextView) view_WaterMark.findViewById(R.id.time21_watermark);
        time22 = (TextView) view_WaterMark.findViewById(R.id.time22_watermark);
        time23 = (TextView) view_WaterMark.findViewById(R.id.time23_watermark);
        time24 = (TextView) view_WaterMark.findViewById(R.id.time24_watermark);
        time25 = (TextView) view_WaterMark.findViewById(R.id.time25_watermark);
        time26 = (TextView) view_WaterMark.findViewById(R.id.time26_watermark);
        time27 = (TextView) view_WaterMark.findViewById(R.id.time27_watermark);
        time28 = (TextView) view_WaterMark.findViewById(R.id.time28_watermark);
        time29 = (TextView) view_WaterMark.findViewById(R.id.time29_watermark);
        time30 = (TextView) view_WaterMark.findViewById(R.id.time30_watermark);
        time31 = (TextView) view_WaterMark.findViewById(R.id.time31_watermark);
        time32 = (TextView) view_WaterMark.findViewById(R.id.time32_watermark);
        // Every name label gets the same text, the HOLDER string followed by the user name.
        // Because the labels are filled only here, a changed name shows only after the service is
        // created again.
        holder1.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder2.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder3.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder4.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder5.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder6.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder7.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder8.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder9.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder10.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder11.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder12.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder13.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder14.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder15.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder16.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder17.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder18.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder19.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder20.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder21.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder22.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder23.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder24.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder25.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder26.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder27.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder28.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder29.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder30.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder31.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
        holder32.setText(getString(R.string.HOLDER) + CommonDefine.UserName);
    }

    public void initMessage() {
        // Each time label reads time_str, a space, then latitude and longitude joined by ";". For
        // example, "08:30", 31.2 and 121.5 give "08:30 31.2;121.5". The fields must first be bound
        // by initView, which onCreate runs before any start intent.
        time1.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time2.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time3.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time4.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time5.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time6.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time7.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time8.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time9.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time10.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time11.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time12.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time13.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time14.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time15.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time16.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time17.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time18.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time19.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time20.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time21.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time22.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time23.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time24.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time25.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time26.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time27.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time28.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time29.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time30.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time31.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
        time32.setText(time_str + " " + CommonDefine.Latitude + ";" + CommonDefine.Longitude);
    }

    /**
     * Intent extra keys read in onStart: SYSTEMTIME supplies the time text and OPERATION the show
     * or hide code.
     */
    public final static String SYSTEMTIME = "time";
    public final static String OPERATION = "operation";
    /**
     * 0x64 is 100 and 0x65 is 101; onStart treats a missing OPERATION extra as 100.
     */
    public final static int OPERATION_SHOW = 0x64;
    public final static int OPERATION_HIDE = 0x65;

}
