/*
 * Runs a camera QR scan for a caller identified by the intent's "tag" and reports the outcome
 * through AbilityManager as success, failure or cancel. onCreate reads the extras, then builds the
 * scanner view either at once or from the permission callback. The view's recognition listener
 * posts the result and sets hasResult. onDestroy posts a cancel whenever no result was recorded,
 * so closing the screen without a result still reports back to the caller.
 */
package com.aldelin.appcloud.h5container.ability.ability;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.Result;
import com.aldelin.appcloud.h5container.ability.AbilityManager;
import com.aldelin.appcloud.h5container.ability.R;
import com.aldelin.appcloud.h5container.ability.utils.RepluginCompatUtils;
import com.aldelin.appcloud.lib.common.permission.PermHelper;
import com.aldelin.appcloud.lib.common.utils.ToastUtils;
import com.aldelin.appcloud.sdk.qrcode.QRCodeView;

public class QRScanActivity extends Activity {

    /**
     * Read from the "is_close" extra, defaulting to true; when true the screen finishes after each
     * recognition callback.
     */
    private boolean isClose;
    private String tag;
    private QRCodeView qrCodeView;
    /**
     * Set once a success or failure has been posted; onDestroy checks it to decide whether to post
     * a cancel.
     */
    private boolean hasResult;


    private String[] permissions = new String[]{
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RepluginCompatUtils.onCreate(this);
        super.onCreate(savedInstanceState);
        // A blank placeholder is shown until permissions allow the scanner layout to be inflated
        // in createView.
        setContentView(new View(this));
        initData();
        checkCameraPermission();


    }

    private void checkCameraPermission() {
        if (!PermHelper.hasPermissions(this, permissions)) {
            for (String permission : permissions) {
                PermHelper.requestPermissions(this, "权限申请", 10000, permission);
            }

        } else {
            createView();
        }
    }

    private void createView() {
        setContentView(R.layout.activity_qrscan);
        qrCodeView = findViewById(R.id.qr_code_view);
        qrCodeView.setOnQRCodeListener(new QRCodeView.OnQRCodeRecognitionListener() {
            @Override
            public void onQRCodeRecognition(Result s) {
                if(s == null){
                    AbilityManager.getInstance().postFailed(tag,"result is null!");
                    hasResult = true;
                }else{
                    // A result with empty text posts nothing and leaves hasResult false; with
                    // is_close true the screen still finishes, so onDestroy reports a cancel
                    // instead.
                    if(!TextUtils.isEmpty(s.getText())){
                        AbilityManager.getInstance().postSuccess(tag,s.getText());
                        hasResult = true;
                    }
                }
                if(isClose){
                    QRScanActivity.this.finish();
                }
            }
        });
    }

    private void initData() {
        hasResult = false;
        isClose = getIntent().getBooleanExtra("is_close",true);
        tag = getIntent().getStringExtra("tag");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // qrCodeView stays null until createView runs, so the preview starts only on a resume
        // after the scanner view exists.
        if(qrCodeView!=null){
            qrCodeView.startPreview();
        }
    }



    @Override
    protected void onPause() {
        if(qrCodeView!=null){
            qrCodeView.stopPreview();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (!hasResult) {
            AbilityManager.getInstance().postCancel(tag);
        }
        super.onDestroy();

    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10000) {
            // An empty array means the request was interrupted; nothing is decided and the
            // placeholder stays on screen.
            if (permissions.length == 0) {
                return;
            }

            // Only the first reported permission is checked. A refused camera closes the screen,
            // and with hasResult still false onDestroy reports that as a cancel.
            if (permissions[0].equals(Manifest.permission.CAMERA)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createView();

                } else {
                    ToastUtils.showShortToast("权限申请失败！");
                    finish();
                }
            }
        }
    }
}
