/*
 * Runs an RxJava request through a new MySpecialRetrofitDialogExecute, with its wait dialog shown
 * or not. It adds one behaviour on top: if the error dialog's button is pressed while it shows the
 * account-expired message, the app opens the home route in a fresh task. Each call builds its own
 * executor, so dialogs are not shared between requests.
 */
package com.aldelin.cmm.app.main.enter.api.retrofit;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.view.RetrofitDialogExecute;
import com.aldelin.lib.router.TQRouter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Action;

/**
 * Retrofit网络请求工具类
 */
public class RetrofitUtil {

    /**
     * The class holds only static helpers, and the private constructor keeps it from being
     * instantiated.
     */
    private RetrofitUtil() {
    }

    /**
     * 执行操作（显示对话框）
     *
     * @param compatActivity 上下文环境
     * @param observable     请求操作
     * @param observer       请求回调监听
     */
    public static void executeWithDialog(AppCompatActivity compatActivity,
                                         Observable observable, Observer observer) {
        // Defaults to showing the dialog.
        executeWithDialog(compatActivity, observable, observer, true);
    }

    /**
     * 执行操作（可选择是否显示对话框）
     *
     * @param compatActivity 上下文环境
     * @param observable     请求操作
     * @param observer       请求回调监听
     * @param haveDialog     是否显示对话框
     */
    public static void executeWithDialog(AppCompatActivity compatActivity,
                                         Observable observable, Observer observer, boolean haveDialog) {
        // A null observable is ignored silently, so the observer never gets a callback.
        if (observable == null) {
            return;
        }
        RetrofitDialogExecute retrofitDialogExecute = new MySpecialRetrofitDialogExecute();
        // The cast expects MySpecialRetrofitDialogFragment, the type that
        // MySpecialRetrofitDialogExecute.buildDialogFragment creates.
        MySpecialRetrofitDialogExecute.MySpecialRetrofitDialogFragment fragment = (MySpecialRetrofitDialogExecute.MySpecialRetrofitDialogFragment) retrofitDialogExecute.getDialogFragment();
        // The fragment holds a single action, so this replaces whatever was set before, such as
        // the cancel() call wired in buildDialogFragment.
        fragment.setCancelAction(new Action() {
            @Override
            public void run() throws Exception {
                String message = fragment.getmMessage();
                // Only an exact match of this message leads to the login page. Any other error
                // message just closes the dialog.
                if("帐号失效,请重新登录".equals(message)){
                    nextToLoginPage(compatActivity);
                }
            }
        });
        retrofitDialogExecute.setHaveDialog(haveDialog);
        retrofitDialogExecute.setActivity(compatActivity);
        retrofitDialogExecute.execute(observable, observer);
    }

    private static void nextToLoginPage(AppCompatActivity compatActivity) {
        // If the router has no intent for home, nothing happens.
        Intent intentOfUri = TQRouter.getIntentOfUri("home", compatActivity);
        if (intentOfUri != null) {
            // NEW_TASK together with CLEAR_TASK starts home as the root of a new task and clears
            // the current task's activities, so pressing back cannot return to them.
            intentOfUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            compatActivity.startActivity(intentOfUri);
        }
    }
}
