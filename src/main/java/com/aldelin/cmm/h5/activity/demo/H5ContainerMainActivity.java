/*
 * Serves as a demo launcher screen: each button in the h5_activity layout builds an Intent and
 * opens another screen, some with a Bundle of user and URL extras under the PARAM_ keys. The text
 * field feeds the two H5 app buttons, which refuse to start while it is blank. A camera button has
 * the photo written to a timestamped file in the H5 container's file cache. That file is held in
 * mTmpFile, which is saved and restored across recreation so the result for request 1111 can still
 * find it.
 */
package com.aldelin.cmm.h5.activity.demo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.aldelin.appcloud.h5container.sdk.H5ContainerConfig;
import com.aldelin.cmm.h5.R;
import com.aldelin.cmm.h5.activity.H5AppActivity;
import com.aldelin.cmm.h5.MainActivity;
import com.aldelin.cmm.h5.activity.SettingActivity;

import java.io.File;

/**
 * H5容器入口
 */
public class H5ContainerMainActivity extends Activity {
    private EditText mH5AppNameView;

    // 域名/Ip + ":" + 端口
    public static String domain = "203.0.113.10:21100";
    String host = "http://" + domain + "/";

    /**
     * Extra keys read by the launched screens; the receiving activities must use these exact
     * strings.
     */
    public static final String PARAM_USERId = "userId";
    public static final String PARAM_USERNAME = "userName";
    public static final String PARAM_PWD = "userPassword";
    public static final String PARAM_loadUrl = "loadUrl";
    public static final String PARAM_HostPort = "hostPort";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h5_activity);
        // Restores the camera target path saved in onSaveInstanceState, so a result that arrives
        // after the activity was recreated still refers to the same file.
        if (savedInstanceState != null) {
            String tmpPath = savedInstanceState.getString("tmpFilePath");
            if (tmpPath != null) {
                mTmpFile = new File(tmpPath);
            }
        }

        findViewById(R.id.btn_start_h5Container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(H5ContainerMainActivity.this, H5AppActivity.class);
                Bundle params = new Bundle();
                params.putString(PARAM_USERId, "");
                params.putString(PARAM_USERNAME, "admin");
                params.putString(PARAM_PWD, "PASSWORD_PLACEHOLDER");
                //运行到设备 | 模拟器
                String loadUrl = "http://" + domain + "/h5/index.html";


                params.putString(PARAM_loadUrl, loadUrl);
                params.putString(PARAM_HostPort, domain);
                intent.putExtras(params);
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_start_h5ContainerSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(H5ContainerMainActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_start_webview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(H5ContainerMainActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_test_ajax).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(H5ContainerMainActivity.this, TestAjaxActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_start_calljs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(H5ContainerMainActivity.this, CallJavascriptActivity.class);
                startActivity(intent);
            }
        });

        mH5AppNameView = (EditText) findViewById(R.id.h5app_input);

        findViewById(R.id.btn_start_h5app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mH5AppNameView.setError(null);
                // The trimmed text is passed as the load URL; input of only spaces counts as
                // empty, so the error is shown, focus moves to the field and no activity starts.
                String h5appName = mH5AppNameView.getText().toString().trim();

                if (TextUtils.isEmpty(h5appName)) {
                    mH5AppNameView.setError("必须填写");
                    mH5AppNameView.requestFocus();
                    return;
                }

                Intent intent = new Intent(H5ContainerMainActivity.this,
                        H5AppActivity.class);
                Bundle params = new Bundle();
                params.putString(PARAM_loadUrl, h5appName);
                intent.putExtras(params);
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_reload_h5app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mH5AppNameView.setError(null);
                String h5appName = mH5AppNameView.getText().toString().trim();
                if (TextUtils.isEmpty(h5appName)) {
                    mH5AppNameView.setError("必须填写");
                    mH5AppNameView.requestFocus();
                    return;
                }
                // Unlike the button above, this opens the H5AppActivity from the preload package
                // and passes the test user name and password along with the entered value.
                Intent intent = new Intent(H5ContainerMainActivity.this,
                        com.aldelin.cmm.h5.preload.H5AppActivity.class);
                Bundle params = new Bundle();
                // NOTE 测试时，需要设置用户名和密码
                params.putString(PARAM_USERNAME, "admin");
                params.putString(PARAM_PWD, "PASSWORD_PLACEHOLDER");

                // NOTE H5 应用名称
                params.putString(PARAM_loadUrl, h5appName);
                intent.putExtras(params);
                startActivity(intent);
            }
        });


        findViewById(R.id.btn_start_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filePath = H5ContainerConfig.H5APP_APPS_FILECACHE_PATH;
                File path = new File(filePath);
                // Creates the cache directory, including any missing parents, before the camera
                // app is asked to write into it.
                if (!path.exists()) {
                    path.mkdirs();
                }

                // The millisecond timestamp gives each capture its own name, pic_<millis>.jpg; the
                // file is kept in mTmpFile so onActivityResult and onSaveInstanceState can reach
                // it.
                mTmpFile = new File(filePath, "pic_" + System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                // Request code 1111 must match the value checked in onActivityResult.
                startActivityForResult(intent, 1111);
            }
        });

    }

    private File mTmpFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the camera request, and only when the result is RESULT_OK, turning the
        // stored file into a file Uri.
        if (requestCode == 1111) {
            if (resultCode == Activity.RESULT_OK) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri localUri = Uri.fromFile(mTmpFile);
                }
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-null path is stored; onCreate restores mTmpFile from the "tmpFilePath" key
        // when it is present.
        if (mTmpFile != null) {
            outState.putString("tmpFilePath", mTmpFile.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
