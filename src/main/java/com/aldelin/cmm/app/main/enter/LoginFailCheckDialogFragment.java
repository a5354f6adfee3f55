/*
 * Non-cancelable dialog that offers to diagnose a failed login. Tapping its button hides the
 * button and runs a background task that pings a public internet host and the API base URL, then
 * gives a verdict. showMessage is the shared text buffer: onPreExecute resets it, and each
 * progress update appends one line and redraws the text view.
 */
package com.aldelin.cmm.app.main.enter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.main.R;

public class LoginFailCheckDialogFragment extends DialogFragment {
    TextView textView;
    Button button;
    String showMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside taps cannot dismiss the dialog; only the negative button closes it.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.fragment_loginfailcheck, null);
        showMessage = "是否排查登录失败原因？";
        textView = root.findViewById(R.id.textView);
        textView.setText(showMessage);
        button = root.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button keeps a second check from starting while one is running.
                button.setVisibility(View.GONE);
                new CheckNetWorkTask().execute();
            }
        });
        builder.setTitle("登录失败问题排查")
                .setView(root)
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        return builder.create();
    }

    class CheckNetWorkTask extends AsyncTask<String, String, String> {
        private final String baiduUri = "www.baidu.com";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showMessage = "开始排查登录失败原因...";
            textView.setText(showMessage);
        }

        @Override
        protected String doInBackground(String... strings) {
            // The verdict uses both results: server reachable means the backend is fine, internet
            // only suggests the phone is not on the private network, and neither suggests mobile
            // data is off or unpaid.
            boolean isConnWanOk = checkUriConnect(baiduUri),isConnInNetOk;
            if (isConnWanOk) {
                publishProgress("检查：互联网连接成功");
            } else {
                publishProgress("检查：互联网连接失败");
            }
            // The assignment inside the condition keeps the server result for the verdict below.
            if (isConnInNetOk = checkUriConnect(TQNetwork.getApiBaseUrl())) {
                publishProgress("检查：服务器连接成功");
            } else {
                publishProgress("检查：服务器连接失败");
            }
            if (isConnInNetOk) {
                publishProgress("检查结果：与后台服务器连接正常");
            } else if (isConnWanOk) {
                publishProgress("检查结果：可能您当前的网络没有切换到专网");
            } else {
                publishProgress("检查结果：网络未开启，请检查手机是否开启移动数据或者手机无欠费");
             }
            return null;

        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Each result is added on a new line under the text set in onPreExecute, so earlier
            // lines stay visible.
            showMessage += "\n";
            showMessage += values[0];
            textView.setText(showMessage);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }

        /**
         * Runs the system ping command on the background thread and blocks until it exits. An exit
         * status of 0 counts as reachable; a non-zero status or any exception returns false.
         */
        private boolean checkUriConnect(String uri) {
            Runtime runtime = Runtime.getRuntime();
            try {
                //-c 1 次数, -w 5 超时
                Process process = runtime.exec(new String[]{"ping", "-c", "1", "-w", "5", uri});
                int status = process.waitFor();
                if (status == 0) {
                    // 表示连接成功
                    return true;
                } else {
                    // 表示连接失败
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

}
