/*
 * Gathers camera, audio and storage permissions for a short-video request identified by the
 * intent's "tag", reads a recording result back in onActivityResult and posts it to
 * AbilityManager. Duration and thumbnail settings are copied into the static ShortVideoConfig
 * before permissions are checked. hasResult and firstStart are the shared state: onActivityResult
 * sets hasResult, and onResume uses firstStart to close the screen when it later returns to the
 * foreground. onDestroy turns any close without a result into a cancel.
 */
package com.aldelin.appcloud.h5container.ability.ability;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.aldelin.appcloud.h5container.ability.AbilityManager;
import com.aldelin.appcloud.h5container.ability.utils.RepluginCompatUtils;
import com.aldelin.appcloud.h5container.ability.utils.SettingUtils;
import com.aldelin.appcloud.lib.common.permission.PermHelper;
import com.aldelin.appcloud.lib.common.utils.ToastUtils;
import com.aldelin.appcloud.shortvideo.ShortVideoConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortVideoActivity extends Activity {
    private String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Request code matched in onActivityResult; only a RESULT_OK reply carrying this code is
     * handled.
     */
    private static final int CODE_SMALLVideo_REQUEST = 160;
    private String tag;
    private boolean hasResult;//已经有返回值了
    private boolean firstStart;//第一次启动

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RepluginCompatUtils.onCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(new View(getApplicationContext()));
        initData();
        initConfig();
        checkCameraPermission();
    }

    private void initConfig() {
        // ShortVideoConfig is static, so its values persist across launches in the process.
        // Settings are loaded only while both durations are still zero: min 0 and max 0 loads all
        // four values, while any nonzero duration keeps whatever is already there.
        if(ShortVideoConfig.minDuration==0 && ShortVideoConfig.maxDuration==0){
            ShortVideoConfig.minDuration = SettingUtils.getInstance().getVideoMinTime();
            ShortVideoConfig.maxDuration =  SettingUtils.getInstance().getVideoMaxTime();
            ShortVideoConfig.thumbnailTime = SettingUtils.getInstance().getVideoCaptureTime();
            ShortVideoConfig.needCompression =  SettingUtils.getInstance().getVideoNeedCompression();
        }
    }


    private void initData() {
        tag = getIntent().getStringExtra("tag");
        hasResult = false;
        firstStart = true;

    }

    private void checkCameraPermission() {
        if (!PermHelper.hasPermissions(this, PERMISSIONS)) {
            // All four permissions are requested in one call, so the callback receives them
            // together and can judge them as a set.
            PermHelper.requestPermissions(this, "权限申请", 10000, PERMISSIONS);
        } else {
            prepareData();
        }
    }


    private void prepareData() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == CODE_SMALLVideo_REQUEST) {
            // Set before the null check so that the failure path also suppresses the cancel in
            // onDestroy.
            hasResult = true;
            if (data != null) {
                String path = data.getStringExtra("path");
                String video_screenshot = data.getStringExtra("video_screenshot");

                // The result is a JSON object with "video_path" and "video_screenshot"; org.json
                // drops a key whose value is null, so a missing extra leaves that key absent.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("video_path", path);
                    jsonObject.put("video_screenshot", video_screenshot);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AbilityManager.getInstance().postSuccess(tag, jsonObject);
            } else {
                Toast.makeText(this, "数据返回错误！", Toast.LENGTH_SHORT).show();
                AbilityManager.getInstance().postFailed(tag, "data is null!");
            }
            finish();
        }
    }


    /**
     * 申请权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10000) {
            List<String> grantedList = new ArrayList<>();
            List<String> deniedList = new ArrayList<>();
            // grantResults is read at the same index as permissions, giving one verdict per
            // permission name.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedList.add(permission);
                } else {
                    deniedList.add(permission);
                }
            }

            // If every permission is granted, the screen proceeds. Any denial shows a toast and
            // closes the screen, which onDestroy reports as a cancel. Empty arrays match neither
            // branch and leave the screen open.
            if (!grantedList.isEmpty() && deniedList.isEmpty()) {
                // The resume that follows the permission dialog counts as the first one.
                firstStart = true;
                prepareData();
            } else if (!deniedList.isEmpty()) {
                ToastUtils.showShortToast("权限申请失败！");
                finish();
            }

        }
    }

    /**
     * 第一次之后再回到前台时直接关闭
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Every resume after the first (counted again once permissions are granted) closes the
        // screen. onDestroy then posts a cancel unless a result arrived.
        if(!firstStart){
            finish();
        }else{
            firstStart = false;
        }

    }



    @Override
    protected void onDestroy() {
        if (!hasResult) {
            AbilityManager.getInstance().postCancel(tag);
        }

        super.onDestroy();

    }

}
