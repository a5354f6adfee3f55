/*
 * Static helpers that run an RxJava observable through MySpecialRetrofitDialogExecute with an
 * optional wait dialog. When the user confirms an account-expired error, the helpers send the user
 * to the "home" route in a fresh task.
 */
package com.aldelin.cmm.lib.framework.http.retrofit;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.view.RetrofitDialogExecute;
import com.aldelin.lib.router.TQRouter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Action;

public class RetrofitUtil {
    private RetrofitUtil() {
    }

    public static void executeWithDialog(final AppCompatActivity activity, Observable observable,
                                     Observer observer) {
        // The short form always shows the dialog.
        executeWithDialog(activity, observable, observer, true);
    }

    public static void executeWithDialog(final AppCompatActivity compatActivity, Observable observable,
                                     Observer observer, boolean isShow) {
        // With a null observable nothing runs and the observer gets no callback.
        if (observable == null) return;
        RetrofitDialogExecute execute = new MySpecialRetrofitDialogExecute();
        MySpecialRetrofitDialogExecute.MySpecialRetrofitDialogFragment fragment = (MySpecialRetrofitDialogExecute.MySpecialRetrofitDialogFragment) execute.getDialogFragment();
        // Replaces whatever cancel action the fragment already holds, so confirming an error runs
        // this check instead.
        fragment.setCancelAction(new Action() {
            @Override
            public void run() throws Exception {
                // Matches the rewritten prompt and both raw forms of the account-invalid message.
                if ("帐号失效,请重新登录".equals(fragment.getmMessage()) || "message:帐号失效".equals(fragment.getmMessage())|| "帐号失效".equals(fragment.getmMessage())) {
                    nextToLoginPage(compatActivity);
                }
            }
        });
        execute.setHaveDialog(isShow);
        execute.setActivity(compatActivity);
        execute.execute(observable, observer);
    }

    private static void nextToLoginPage(AppCompatActivity activity) {
        Intent intent = TQRouter.getIntentOfUri("home", activity);
        if (intent != null) {
            // The flags start a new task and clear the old back stack; a null intent from the
            // router means nothing is launched.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }
}
