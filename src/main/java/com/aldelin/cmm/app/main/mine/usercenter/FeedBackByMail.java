/*
 * Screen that sends user feedback by mail with crash log files attached, but only while a probe
 * request to a public web page succeeds. onCreate registers a connectivity receiver and runs the
 * first probe, and every network change probes again, which enables or disables the submit button.
 * Submitting builds the subject and attachment list in addAttachments, then submit sends the mail
 * in the background. After a successful send, the sent logs are moved into an uploaded folder and
 * a second probe closes the screen. The receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.aldelin.cmm.app.main.mine.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.app.main.mine.api.UserCenterApiHandle;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.log.ErrorLogUtil;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.lib.mail.BackgroundMail;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FeedBackByMail extends MobileActivity {
    private EditText feedbackStr;
    /**
     * Kept as a field because the success callback in submit reads the same paths again to move
     * the sent files.
     */
    private ArrayList<String> mFilePaths;
    private UserCenterApiHandle userCenterApiHandle;
    private TextView txt_userInfo;
    private Button btn_submit;
    private NetworkReceiver networkReceiver;
    private MaterialDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_feedback_mail);

        feedbackStr = (EditText) findViewById(R.id.feedback);
        txt_userInfo = (TextView) findViewById(R.id.txt_userInfo);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        setTitle("问题反馈");

        setUserInfo();
        userCenterApiHandle = new UserCenterApiHandle(this);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Empty feedback is rejected before any log files are read or deduplicated.
                if (id == R.id.btn_submit) {
                    String str = feedbackStr.getText().toString();
                    if (TextUtils.isEmpty(str)) {
                        Toast.makeText(mActivity, "反馈信息不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    addAttachments();
                }

            }
        });
        // Connectivity broadcasts rerun checkNetWork, so the button tracks the network while the
        // screen is open.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new NetworkReceiver();
        registerReceiver(networkReceiver, intentFilter);
        checkNetWork();
    }

    private void checkNetWork() {
        userCenterApiHandle.getNetWOrk("http://www.baidu.com", new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                // A response is treated as reachable only if it contains "<html>". Any other
                // response leaves the button as it was.
                boolean isNetwork = s.contains("<html>");
                if (isNetwork) {
                    btn_submit.setEnabled(true);
                    Tip.show("网络切换成功！");
                }
            }

            @Override
            public void onError(Throwable e) {
                Tip.show("请确保互联网网络畅通！", true);
                btn_submit.setEnabled(false);
                // The dialog is built once and reused, and isShowing prevents a second show when
                // several errors arrive in a row.
                if (mDialog == null) {
                    mDialog = new MaterialDialog.Builder(FeedBackByMail.this)
                            .setTitle("温馨提示")
                            .setMessage("请确保互联网网络畅通，如果您当前使用的是综治专网，请切换到互联网后再使用该问题反馈功能！")
                            .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                                @Override
                                public boolean onClick(DialogInterface dialog, int which) {
                                    return false;
                                }
                            })
                            .create();
                }
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The subject is built as label-version-user. For example, app label "App", version "1.2" and
     * user "u1" give "App-1.2-u1". Without package info only the user part remains.
     */
    private void addAttachments() {
        PackageInfo pi = null;
        try {
            pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        StringBuilder subject = new StringBuilder();
        if (pi != null) {
            subject.append(pi.applicationInfo.loadLabel(getPackageManager()));
            subject.append("-");
            subject.append(pi.versionName);
            subject.append("-");
        }
        if (MemberCache.getInstance().getMember() != null && MemberCache.getInstance().getMember().getUser() != null) {
            subject.append(MemberCache.getInstance().getMember().getUser().getUserName());
        } else {
            try {
                String userName = ((EditText) this.findViewById(R.id.edit_username)).getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    subject.append("用户未知");
                } else {
                    subject.append(userName);
                }
            } catch (Exception e1) {
                e1.printStackTrace();

            }
        }

        String body = feedbackStr.getText().toString();
        ArrayList<File> fileList = new ArrayList<>();
        File file = new File(ErrorLogUtil.getCrashLogFileDir());
        // A missing log directory skips collection, and the mail is still sent with no
        // attachments.
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            // An existing but empty log directory, like a missing one, still sends the mail, with
            // no attachments.
            if (files == null || files.length == 0) {
                files = new File[0];
            }
            List listFiles = Arrays.asList(files);
            // newest first
            Collections.sort(listFiles, new Comparator<File>() {
                @Override
                public int compare(File x, File y) {
                    long a = x.lastModified();
                    long b = y.lastModified();
                    // Larger lastModified values sort earlier, so the newest files are considered
                    // first for the limit of ten.
                    return a < b ? 1 : (a == b ? 0 : -1);
                }
            });
            // Example: twelve files f1 to f12, newest first, where f3 matches f1. f3 is deleted,
            // f1, f2 and f4 to f11 are collected, which makes ten, and f12 is left unread.
            for (int i = 0; i < listFiles.size(); i++) {
                File f = (File) listFiles.get(i);
                if (!f.isDirectory()) {
                    if (fileList.size() != 0) {
                        // a file with the same content as an already collected one is treated as a duplicate and deleted
                        boolean needBreak = false;
                        for (int j = 0; j < fileList.size(); j++) {
                            if (sameContent(f, fileList.get(j))) {
                                if (f.delete()) {
                                    Log.e("TAG", "文件" + f.getAbsolutePath() + "删除成功");
                                }
                                needBreak = true;
                                break;
                            }
                        }
                        if (needBreak) {
                            continue;
                        }
                        fileList.add(f);

                    } else {
                        fileList.add(f);
                    }
                    // The limit counts only kept files; skipped directories and deleted duplicates
                    // do not count toward ten.
                    if (fileList.size() == 10) {
                        break;
                    }
                }
            }
        }

        mFilePaths = new ArrayList<>();
        for (File fileItem : fileList) {
            mFilePaths.add(fileItem.getAbsolutePath());
        }

        this.submit(subject.toString(), body, mFilePaths);
    }

    public void setUserInfo() {
        try {
            // If getMember returns null, the chained call throws, and the catch shows the
            // not-logged-in text instead.
            User user = MemberCache.getInstance().getMember().getUser();
            if (user != null) {
                findViewById(R.id.edit_username).setVisibility(View.GONE);
                txt_userInfo.setText("用户:" + user.getName());
            } else {
                findViewById(R.id.edit_username).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            txt_userInfo.setText("用户未登录");
        }
    }

    protected void submit(String subject, String body, ArrayList<String> filePaths) {
        BackgroundMail.newBuilder(this)
                .withUsername("feedback@mail.example")
                .withPassword("YOUR_MAIL_PASSWORD")
                .withMailto("feedback@mail.example")
                .withSubject(subject)
                .withBody(body)
                .withAttachments(filePaths)
                .withOnSuccessCallback(new BackgroundMail.OnSuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // The uploaded folder sits under the external cache directory.
                        String path = getExternalCacheDir()+"/logs/error/uploaded";
                        File file = new File(path);
                        if (!file.exists()) {
                            boolean isSucessed = file.mkdirs();
                            // If the folder cannot be created, the logs stay in place and only the
                            // network check runs, so the screen can still close.
                            if (!isSucessed) {
                                Log.e("TAG1", "文件夹" + file.getAbsolutePath() + "创建失败");
                                checkNetStateAndSwitch();
                                return;
                            }
                        }

                        // move sent logs into the uploaded folder
                        for (String filePath : mFilePaths) {
                            File logFile = new File(filePath);
                            // A file of the same name already in the uploaded folder is
                            // overwritten. The source is deleted only after a successful copy, so
                            // a failed copy keeps the log for the next send.
                            boolean copyFileSuccess = copy(logFile, new File(file, logFile.getName()));
                            if (copyFileSuccess) {
                                if (logFile.delete()) {
                                    Log.e("TAG1", "文件" + logFile.getAbsolutePath() + "删除成功");
                                }
                            }
                        }
                        checkNetStateAndSwitch();
                    }
                })
                .withOnFailCallback(new BackgroundMail.OnFailCallback() {
                    @Override
                    public void onFail() {
                    }
                })
                .send();
    }

    /**
     * Runs after a successful send. Reachable means closing the screen, while an error shows a new
     * dialog each time instead of reusing mDialog.
     */
    private void checkNetStateAndSwitch() {
        userCenterApiHandle.getNetWOrk("http://www.baidu.com", new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                boolean isNetwork = s.contains("<html>");
                if (isNetwork) {
                    // The button is disabled before finish so no second mail can be submitted
                    // while the activity closes.
                    btn_submit.setEnabled(false);
                    FeedBackByMail.this.finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                btn_submit.setEnabled(false);
                new MaterialDialog.Builder(FeedBackByMail.this)
                        .setTitle("温馨提示")
                        .setMessage("您当前使用的是综治专网，请切换到互联网再使用！")
                        .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                            @Override
                            public boolean onClick(DialogInterface dialog, int which) {
                                return false;
                            }
                        })
                        .create().show();
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Copies in 8 KB chunks and returns true only if every chunk was written. Both streams are
     * closed in finally, and a failing close is only logged without changing the result.
     */
    public boolean copy(File src, File dst) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException exx) {
                exx.printStackTrace();
            }
        }
    }

    private boolean sameContent(File a, File b) {
        // Files of different lengths cannot match, so only equal-length files are read.
        if (a.length() != b.length()) {
            return false;
        }
        BufferedInputStream inA = null;
        BufferedInputStream inB = null;
        try {
            inA = new BufferedInputStream(new FileInputStream(a));
            inB = new BufferedInputStream(new FileInputStream(b));
            int c;
            // With equal lengths both streams reach -1 on the same read, so the loop ends with
            // true only if every byte matched.
            do {
                c = inA.read();
                if (c != inB.read()) {
                    return false;
                }
            } while (c != -1);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (inA != null) {
                    inA.close();
                }
                if (inB != null) {
                    inB.close();
                }
            } catch (IOException exx) {
                exx.printStackTrace();
            }
        }
    }

    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tip.show("网络状态改变！");
            checkNetWork();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that failed before the receiver was created and
        // registered.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
    }
}
