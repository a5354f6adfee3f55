/*
 * Lets the user take a photo or pick one from the gallery, crops it, and posts the cropped file's
 * path for the request identified by the intent's "tag". initData prepares the fixed cache files,
 * the camera output URI and the crop sizes before the buttons can be used. Each source returns
 * through onActivityResult, which launches the crop with CODE_RESULT_REQUEST. When the crop
 * returns, the activity posts {"path": ...} to AbilityManager and closes. The cancel button posts
 * a cancel itself before finishing.
 */
package com.aldelin.appcloud.h5container.ability.ability;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.aldelin.appcloud.h5container.ability.AbilityManager;
import com.aldelin.appcloud.h5container.ability.AbilitySets;
import com.aldelin.appcloud.h5container.ability.R;
import com.aldelin.appcloud.h5container.ability.model.PhotoInfo;
import com.aldelin.appcloud.h5container.ability.utils.PhotoUtils;
import com.aldelin.appcloud.h5container.ability.utils.ProviderUtil;
import com.aldelin.appcloud.h5container.ability.utils.RepluginCompatUtils;
import com.aldelin.appcloud.h5container.ability.utils.SettingUtils;
import com.aldelin.appcloud.lib.common.permission.PermHelper;
import com.aldelin.appcloud.lib.common.utils.ToastUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TakePhotoActivity extends Activity {

    String tag;
    /**
     * Fixed file names under the ability cache path, so each capture or crop overwrites the
     * previous one at that location.
     */
    String take_path;
    String crop_path;
    private File take_file;
    private File crop_file;

    /**
     * Where the camera writes its picture; built once in checkFileProvider and reused as the crop
     * source for camera shots.
     */
    private Uri takeImageUri;
    /**
     * Set just before each crop launch and read back when the crop returns, to build the posted
     * path.
     */
    private Uri cropImageUri;

    /**
     * Three distinct request codes route onActivityResult to gallery, camera or crop handling.
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_RESULT_REQUEST = 162;

    /**
     * Aspect ratio and output size passed to the crop; filled by setInfo.
     */
    private int aspect_X;
    private int aspect_Y;

    private int output_X;
    private int output_Y;


    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RepluginCompatUtils.onCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);
        initData();
        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is launched only when external storage is mounted; if it fails to
                // start, the error is only printed and the screen stays open.
                if (hasSdcard()) {
                    try {
                        PhotoUtils.takePicture(TakePhotoActivity.this, takeImageUri, CODE_CAMERA_REQUEST);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(TakePhotoActivity.this, "设备没有SD卡!", Toast.LENGTH_SHORT).show();
                }

            }
        });
        findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.openPic(TakePhotoActivity.this, CODE_GALLERY_REQUEST);


            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbilityManager.getInstance().postCancel(tag);
                finish();
            }
        });
        // The buttons are wired before permission is known; the callback closes the screen only if
        // the camera is refused.
        checkCameraPermission();

    }

    private void checkCameraPermission() {
        if (!PermHelper.hasPermissions(this, permissions)) {
            PermHelper.requestPermissions(this, "权限申请", 10000, permissions);

        }
    }

    private void initData() {
        tag = getIntent().getStringExtra("tag");
        take_path = AbilitySets.getAbilityCachePath() + File.separator + "photo" + File.separator + "take_photo.jpg";
        crop_path = AbilitySets.getAbilityCachePath() + File.separator + "photo" + File.separator + "crop_photo.jpg";
        take_file = new File(take_path);
        crop_file = new File(crop_path);

        // Parent directories are created up front so the camera and the crop can write to the
        // fixed paths.
        if (!take_file.getParentFile().exists()) {
            take_file.getParentFile().mkdirs();
        }
        if (!crop_file.getParentFile().exists()) {
            crop_file.getParentFile().mkdirs();
        }

        // Must follow the creation of take_file, since the camera URI is built from it.
        checkFileProvider();
        setInfo();
    }

    private void setInfo() {
        PhotoInfo photoInfo = null;
        try {
            photoInfo = getIntent().getParcelableExtra("photoInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a parcelable "photoInfo" extra, both aspect and output come from the settings'
        // output size. For example, an output of 600 by 400 gives an aspect of 600:400 and a 600
        // by 400 result.
        if(photoInfo==null){
            aspect_X = SettingUtils.getInstance().getOutputX();
            aspect_Y = SettingUtils.getInstance().getOutputY();
            output_X = SettingUtils.getInstance().getOutputX();
            output_Y = SettingUtils.getInstance().getOutputY();
        }else{
            aspect_X = photoInfo.aspectX;
            aspect_Y = photoInfo.aspectY;
            output_X = photoInfo.outputX;
            output_Y = photoInfo.outputY;
        }
        // On devices whose model contains or whose manufacturer equals these names, the aspect
        // values are replaced by fixed ones while the output size is kept.
        if (Build.MODEL.contains("HUAWEI") || Build.MANUFACTURER.equals("HUAWEI") || Build.MANUFACTURER.equals("HONOR")) {
            aspect_X = 9998;
            aspect_Y = 9999;
        }
    }

    private void checkFileProvider() {
        // An empty authority posts a failure, but the method carries on and still builds a URI
        // below.
        if (TextUtils.isEmpty(ProviderUtil.getAuthorities())) {
            AbilityManager.getInstance().postFailed(tag, ProviderUtil.getError());
        }
        // From Android N on, a FileProvider content URI is used; if that throws, or on older
        // versions, a plain file URI is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                takeImageUri = FileProvider.getUriForFile(this, ProviderUtil.getAuthorities(), take_file);
            } catch (Exception e) {
                takeImageUri = Uri.fromFile(take_file);
            }
        } else {
            takeImageUri = Uri.fromFile(take_file);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies other than RESULT_OK are ignored, and the screen stays open for another choice.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    if (hasSdcard()) {
                        // From Android 10 on, the crop goes to a file in the public Pictures
                        // directory, named by the current time in milliseconds plus ".jpg",
                        // instead of the cache crop file.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//Android 10+: crop into the public Pictures directory
                            String directory =
                                    Environment.getExternalStoragePublicDirectory(
                                                    Environment.DIRECTORY_PICTURES)
                                            .getPath();
                            crop_file = new File(directory, System.currentTimeMillis() + ".jpg");
                        }
                        cropImageUri = Uri.fromFile(crop_file);
                        // The picked item's URI is turned into a file path, then wrapped as a
                        // FileProvider URI on Android N and later; if wrapping throws, the parsed
                        // path URI is kept.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            try {
                                newUri =
                                        FileProvider.getUriForFile(
                                                this, ProviderUtil.getAuthorities(), new File(newUri.getPath()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        try {
                            // If the crop fails to launch, the error is only printed, so no result
                            // is posted and the screen stays open.
                            PhotoUtils.cropImageUri(
                                    this,
                                    newUri,
                                    cropImageUri,
                                    aspect_X,
                                    aspect_Y,
                                    output_X,
                                    output_Y,
                                    CODE_RESULT_REQUEST);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(TakePhotoActivity.this, "设备没有SD卡!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case CODE_CAMERA_REQUEST:
                    // Same choice of crop target as the gallery branch; the source here is the
                    // camera's takeImageUri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//Android 10+: crop into the public Pictures directory
                        String directory =
                                Environment.getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_PICTURES)
                                        .getPath();
                        crop_file = new File(directory, System.currentTimeMillis() + ".jpg");
                    }
                    cropImageUri = Uri.fromFile(crop_file);
                    try {
                        PhotoUtils.cropImageUri(
                                this,
                                takeImageUri,
                                cropImageUri,
                                aspect_X,
                                aspect_Y,
                                output_X,
                                output_Y,
                                CODE_RESULT_REQUEST);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case CODE_RESULT_REQUEST:
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The posted path is the crop target chosen at launch, either the cache
                        // file or the Pictures file depending on the Android version.
                        jsonObject.put("path", cropImageUri.getPath());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AbilityManager.getInstance().postSuccess(tag, jsonObject);
                    finish();
                    break;
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10000) {
            if (permissions.length == 0) {
                return;
            }
            // Only the first reported permission is checked, and only a refused camera closes the
            // screen; a grant needs no action because the buttons are already active.
            if (permissions[0].equals(Manifest.permission.CAMERA)) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showShortToast("权限申请失败！");
                    finish();
                }
            }
        }
    }

    /**
     * 判断sdcard是否被挂载
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // True only for a read-write mount; a read-only mount reports a different state and counts
        // as no card.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

}
