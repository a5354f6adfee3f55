/*
 * Shows a full-screen splash screen for one second and then routes the user onward. A user in the
 * cache who has a lock pattern goes to a lock screen; otherwise the user goes to the login screen,
 * or to a loading screen when tokenValid is true. onCreate schedules the routing on a Handler, and
 * onDestroy cancels it so nothing starts after the activity is gone. A settings dialog can open
 * mobile network or APN settings, or store a never-remind preference, and its ignore and
 * never-remind choices continue through the same routing method.
 */
package com.aldelin.cmm.app.main.enter;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.http.newsystem.api.NewLoginApiHandle;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.lib.util.ViewUtil;
import com.aldelin.pat.common.FrameworkAppContext;

public class LaunchActivity extends AppCompatActivity {
    /**
     * Dialog flags passed to ShowDialog; they pick which settings screen its positive button
     * opens.
     */
    private final int NETWORKSETTING = 0;
    private final int APNSETTING = 1;
    /**
     * Key set to true in the default shared preferences when the user chooses never remind.
     */
    private final String preferences_key_apn_setting = "preferences_key_apn_setting";
    private SharedPreferences sharedPreferences;
    private SharedPreferences sharedWelcome;
    /**
     * Created with the activity on the main thread, so the splash Runnable runs on that thread's
     * looper.
     */
    private final Handler handler = new Handler();
    private NewLoginApiHandle apiHandle = new NewLoginApiHandle(this);
    /**
     * Checked when the splash delay ends; when true the loading screen is started instead of the
     * lock or login route.
     */
    boolean tokenValid = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the content view is attached so the splash layout is drawn full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        ViewUtil.serActivityOrientationNotAPI26(this);
        setContentView(R.layout.activity_welcomes);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FrameworkAppContext.getContext());
        sharedWelcome = getSharedPreferences("WELCOME_GUIDE", MODE_PRIVATE);
        // Splash delay of 1000 ms, run on the main thread. The Runnable is removed in
        // onDestroy if the activity is closed within that second.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tokenValid) {
                    // This branch starts LoadingActivity without calling finish, so the launch
                    // screen stays in the back stack.
                    startActivity(new Intent(LaunchActivity.this, LoadingActivity.class));
                } else {
                    gotoNextActivity();
                }
            }
        }, 1000);
    }

    private void ShowDialog(int titleId, int messageId, final int dialogFlag) {
        new MaterialDialog.Builder(LaunchActivity.this)
                .setMessage(messageId)
                .setTitle(titleId)
                .setPositiveButton(R.string.config, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        // The flag chooses the settings screen; an unmatched flag opens nothing,
                        // and finish still runs either way.
                        if (dialogFlag == NETWORKSETTING) {
                            MobileNetworkSetting();
                        } else if (dialogFlag == APNSETTING) {
                            APNSetting();
                        }
                        finish();
                        return false;
                    }
                })
                .setNegativeButton(R.string.ignore, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        gotoNextActivity();
                        return false;
                    }
                })
                .setNeutralButton(R.string.never_remind, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean(preferences_key_apn_setting, true);
                        // apply writes the flag asynchronously, so routing onward is not held up
                        // by disk I/O.
                        editor.apply();
                        gotoNextActivity();
                        return false;
                    }
                })
                .setCancelable(false)
                .create().show();

    }

    private void MobileNetworkSetting() {
        // On API levels above 10 the data roaming settings screen is opened in a new task.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            Intent intent=new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent=new Intent();
            intent.setComponent(new ComponentName("com.android.settings","com.android.settings.WirelessSettings"));
            intent.setAction(Intent.ACTION_VIEW);
        }
    }

    private void APNSetting() {
        Intent intent = new Intent(Settings.ACTION_APN_SETTINGS);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler, not just the
        // splash Runnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    private void gotoNextActivity() {
        Intent intent = null;
        // Both conditions must hold: the cache must contain a user and that user must have a lock
        // pattern; for example, a cached user with a null pattern goes to LoginActivity.
        if (XCache.getIt().isNotEmpty() && XCache.getIt().getUser().getmLockPattern() != null) {
            intent = new Intent(LaunchActivity.this, LockActivity.class);
            intent.putExtra("isFromLoginKey", true);
            intent.putExtra("isFromLoginToUnLock", true);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        // CLEAR_TOP drops any activities above an existing instance of the target, and finish then
        // removes this splash screen so back does not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
