/*
 * Pings a fixed public host on a background thread and stores one of two app-store hosts in the
 * shared static UpDateUtils.appUrl depending on whether a reply came back. The constructor shows a
 * waiting dialog when given an activity. doInBackground does the ping and picks the host.
 * onPostExecute closes the dialog and hands the boolean to the listener on the main thread, so
 * appUrl is already set when onState fires.
 */
package com.aldelin.cmm.lib.framework.update;

import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.view.MyRetrofitDialogExecute;
import com.aldelin.pat.common.TQBuildConfig;

public class CheckNetWorkTask extends AsyncTask<String, String, Boolean> {
    MyRetrofitDialogExecute dialog;
    private IntentStateListener intentStateListener;

    public CheckNetWorkTask(AppCompatActivity activity, IntentStateListener intentStateListener) {
        if (activity != null) {
            // Shown from the constructor, so the dialog appears before execute is called and stays
            // up until onPostExecute.
            dialog = new MyRetrofitDialogExecute();
            dialog.setActivity(activity);
            dialog.showDialogFragment();
        }
        this.intentStateListener = intentStateListener;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        // A reply selects the intent host and an unreachable host selects the fallback; the
        // returned value is what onState later receives.
        if (checkUriConnect("www.baidu.com")) {
            UpDateUtils.appUrl = TQBuildConfig.APPSTORE_INTENT_HOST;
            return true;
        } else {
            UpDateUtils.appUrl = TQBuildConfig.APPSTORE_HOST;
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (dialog != null) {
            dialog.dismissDialogFragment();
        }
        if (intentStateListener != null) {
            intentStateListener.onState(aBoolean);
        }
    }

    private boolean checkUriConnect(String uri) {
        boolean isSuccess = false;
        try {
            String ip = uri.replace("http://", "").replace("https://", "");
            int indexSplit = ip.indexOf(":");
            if (indexSplit > 0) {
                ip = ip.substring(0, indexSplit);
            }
            // Sends one echo request with a five-second deadline; exit code 0 means a reply
            // arrived, and any other code or an exception leaves false.
            Process p = Runtime.getRuntime().exec("ping -c 1 -w 5 " + ip);
            isSuccess = p.waitFor() == 0 ? true : false;
        } catch (Exception e) {
            //ping 异常
            e.printStackTrace();
        }
        return isSuccess;
    }

    public interface IntentStateListener {
        void onState(boolean state);
    }
}
