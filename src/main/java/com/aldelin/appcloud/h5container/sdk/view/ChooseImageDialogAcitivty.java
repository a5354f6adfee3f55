/*
 * Shows a three-button chooser that lets an H5 page pick images from the camera or the album, and
 * hands the outcome to the H5FileChooser singleton. onCreate first builds the file paths and the
 * camera Uri in initData, then wires the buttons, then requests camera and storage permissions. A
 * camera shot is sent to a crop activity, and the cropped Uri is reported. Album picks are
 * reported as a list of paths. Cancel, a denied camera permission or an empty provider authority
 * report a null result, and each reporting path finishes the activity.
 */
package com.aldelin.appcloud.h5container.sdk.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.aldelin.appcloud.h5container.ability.AbilitySets;
import com.aldelin.appcloud.h5container.ability.utils.PhotoUtils;
import com.aldelin.appcloud.h5container.ability.utils.ProviderUtil;
import com.aldelin.appcloud.h5container.ability.utils.SettingUtils;
import com.aldelin.appcloud.h5container.ability.view.imagechooser.MultiImageSelector;
import com.aldelin.appcloud.h5container.sdk.H5FileChooser;
import com.aldelin.appcloud.lib.common.permission.PermHelper;
import com.aldelin.appcloud.lib.common.utils.ToastUtils;
import com.aldelin.appcloud.sdk.h5container.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class ChooseImageDialogAcitivty extends Activity {

    /**
     * Distinct request codes that onActivityResult uses to tell the camera, album and crop results
     * apart.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;

    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private int aspect_X, aspect_Y;
    private int output_X, output_Y;

    String take_path, crop_path, tag;
    private int count = 9;
    // 1 selects multiple images, anything else a single one
    private int mode = 1;

    /**
     * takeImageUri is the camera's output target, set in checkFileProvider. cropImageUri is set
     * only when a camera result arrives, and is later reported as the crop result.
     */
    private Uri takeImageUri, cropImageUri;
    private File take_file, crop_file;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // On API 26 only, the orientation is cleared by reflection before super.onCreate, and
        // setRequestedOrientation below ignores requests. The activity therefore keeps an
        // unspecified orientation on that release.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);
        // Must run before the listeners are attached, because the camera button passes
        // takeImageUri, which initData sets.
        initData();
        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A photo is taken only when external storage is mounted. Otherwise a toast is
                // shown and the dialog stays open.
                if (hasSdcard()) {
                    PhotoUtils.takePicture(ChooseImageDialogAcitivty.this, takeImageUri, CODE_CAMERA_REQUEST);
                } else {
                    Toast.makeText(ChooseImageDialogAcitivty.this, "设备没有SD卡!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.camera).setVisibility(View.VISIBLE);

        findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's own camera entry is turned off. Mode 1 allows up to count images;
                // any other mode allows one.
                MultiImageSelector mImageSelector = MultiImageSelector.create().showCamera(false);
                if (mode == 1) {
                    mImageSelector.multi().count(count);
                } else {
                    mImageSelector.single();
                }
                mImageSelector.start(ChooseImageDialogAcitivty.this, CODE_GALLERY_REQUEST);
            }
        });
        findViewById(R.id.album).setVisibility(View.VISIBLE);

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });

        checkCameraPermission();
    }

    private void checkCameraPermission() {
        if (!PermHelper.hasPermissions(this, permissions)) {
            PermHelper.requestPermissions(ChooseImageDialogAcitivty.this, "权限申请", 10000, permissions);
        }
    }

    private void initData() {
        mode = getIntent().getIntExtra("mode", 1);
        // Example: with a cache path of /data/x, the photo goes to /data/x/photo/take_photo.jpg.
        // The crop would go to /data/x/photo/crop_photo.jpg, but the /data check below moves it.
        take_path = AbilitySets.getAbilityCachePath() + File.separator + "photo" + File.separator + "take_photo.jpg";
        crop_path = AbilitySets.getAbilityCachePath() + File.separator + "photo" + File.separator + "crop_photo.jpg";
        // When the cache path is under /data, only the crop output moves, to photo/crop_photo.jpg
        // in the app's external cache dir. The photo path is unchanged.
        if (AbilitySets.getAbilityCachePath().startsWith("/data")) {
            crop_path = String.format("%s%sphoto%scrop_photo.jpg", getApplication().getExternalCacheDir().getPath(), File.separator, File.separator);
        }
        take_file = new File(take_path);
        crop_file = new File(crop_path);

        // Parent folders are created up front so the camera and crop activities can write into
        // them.
        if (!take_file.getParentFile().exists()) {
            take_file.getParentFile().mkdirs();
        }
        if (!crop_file.getParentFile().exists()) {
            crop_file.getParentFile().mkdirs();
        }
        checkFileProvider();
        setInfo();
    }

    private void setInfo() {
        // Aspect and output size both start from the same SettingUtils output width and height.
        // Only the aspect is replaced, on devices whose model contains, or whose manufacturer
        // equals, the checked string.
        aspect_X = SettingUtils.getInstance().getOutputX();
        aspect_Y = SettingUtils.getInstance().getOutputY();
        output_X = SettingUtils.getInstance().getOutputX();
        output_Y = SettingUtils.getInstance().getOutputY();
        // HUAWEI devices get a special crop aspect
        if (Build.MODEL.contains("HUAWEI") ||
                (Build.MANUFACTURER.equals("HUAWEI"))) {
            aspect_X = 9998;
            aspect_Y = 9999;
        }
    }

    private void checkFileProvider() {
        if (TextUtils.isEmpty(ProviderUtil.getAuthorities())) {
            onCancel();
        }

        // From Android N, file Uris cannot be handed to other apps, so a FileProvider content Uri
        // is used. Before N, or if the provider rejects the path, a file Uri is used.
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
        // Results other than RESULT_OK are ignored. A cancelled camera, album or crop therefore
        // leaves this dialog open without reporting anything.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_CAMERA_REQUEST:
                    // From Android Q on, each crop goes to a new file in the public Pictures
                    // directory named after the current milliseconds, e.g. 1234567890.jpg. Before
                    // Q, the crop_file from initData is reused.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        String SD_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
                        crop_file = new File(SD_PATH, System.currentTimeMillis() + ".jpg");
                    }
                    cropImageUri = Uri.fromFile(crop_file);
                    try {
                        // The crop reads the photo through takeImageUri and writes to
                        // cropImageUri. If starting the crop throws, the error is only printed and
                        // nothing is reported.
                        PhotoUtils.cropImageUri(this, takeImageUri, cropImageUri, aspect_X, aspect_Y, output_X, output_Y, CODE_RESULT_REQUEST);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case CODE_GALLERY_REQUEST:
                    ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                    H5FileChooser.getInstance().doMultiChosserResult(paths);
                    finish();
                    break;
                case CODE_RESULT_REQUEST:
                    // Reports the Uri that the camera branch set as the crop target in this same
                    // activity instance.
                    H5FileChooser.getInstance().doFileChosserResult(cropImageUri);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10000) {
            // Only a denial of the first requested permission, when that permission is CAMERA,
            // cancels the dialog; a non-zero result means not granted. Denials of the storage
            // permissions alone leave the dialog open.
            if (permissions.length > 0 && grantResults.length > 0
                    && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] != 0) {
                ToastUtils.showShortToast("权限申请失败！");
                onCancel();
            }
        }
    }

    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Returns true only for MEDIA_MOUNTED, so read-only or removed storage counts as absent.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    public void onCancel() {
        // Shared by the cancel button, a denied camera permission and an empty provider authority.
        // The null result is reported before the activity finishes.
        H5FileChooser.getInstance().doFileChosserResultNull();
        finish();
    }

    // Resets the activity's screen orientation to unspecified via reflection
    private boolean fixOrientation() {
        try {
            // Sets screenOrientation to unspecified on the Activity's private mActivityInfo. A
            // reflection failure is printed and false is returned, which onCreate ignores.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 every orientation request is dropped, which keeps the value that
        // fixOrientation set.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
