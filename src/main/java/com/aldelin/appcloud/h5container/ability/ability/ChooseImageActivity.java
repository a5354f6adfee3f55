/*
 * Lets a caller obtain images from the camera or the gallery, optionally crops them with an
 * external cropper, and posts the result as JSON to AbilityManager under the intent's tag.
 * onCreate builds timestamped take and crop paths and the capture Uri, and reads options from a
 * PhotoInfo extra or from defaults. It then wires the camera, album and cancel buttons, requests
 * permissions, and either shows the allowed buttons or triggers the first allowed source directly.
 * onActivityResult dispatches on the request code: gallery and camera results either post their
 * paths at once or launch the crop step, and the crop result posts the cropped path. takeImageUri,
 * cropImageUri and crop_file are shared state rewritten from step to step, so each step reads what
 * the previous one stored.
 */
package com.aldelin.appcloud.h5container.ability.ability;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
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
import com.aldelin.appcloud.h5container.ability.view.imagechooser.MultiImageSelector;
import com.aldelin.appcloud.lib.common.permission.PermHelper;
import com.aldelin.appcloud.lib.common.utils.ToastUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseImageActivity extends Activity {

    /**
     * Request codes for the gallery selector, the camera and the crop step, which onActivityResult
     * dispatches on.
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_RESULT_REQUEST = 162;

    /**
     * Camera output file. Its parent directory is created in initData, and its Uri is built by
     * checkFileProvider.
     */
    private File take_file;
    /**
     * Crop output file. On Android Q and later it is replaced, just before cropping, by a new file
     * in the public Pictures directory.
     */
    private File crop_file;
    String take_path;
    String crop_path;
    /**
     * Set just before the crop request and read back when CODE_RESULT_REQUEST returns.
     */
    private Uri cropImageUri;
    /**
     * Starts as the camera target and is overwritten with the picked or resolved image, so later
     * steps read whatever the previous step stored.
     */
    private Uri takeImageUri;

    /**
     * Crop aspect ratio and output size, passed unchanged to PhotoUtils.cropImageUri.
     */
    private int aspect_X;
    private int aspect_Y;
    private int output_X;
    private int output_Y;
    /**
     * Maximum number of images the gallery selector allows.
     */
    private int count;

    private boolean needCrop;//true 表示需要裁剪动作
    String[] sourceType;//默认两种方式相机和相册
    private boolean skipMenu;//true 表示跳过选择直接执行需要的动作

    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Caller identifier sent with every AbilityManager post from this screen.
     */
    String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RepluginCompatUtils.onCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);

        initData();

        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasSdcard()) {
                    try {
                        // takeImageUri is the capture target. If launching fails, the error is
                        // printed and the menu stays open.
                        PhotoUtils.takePicture(ChooseImageActivity.this, takeImageUri, CODE_CAMERA_REQUEST);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Shown when external storage is not mounted, in which case the camera is not
                    // launched.
                    Toast.makeText(ChooseImageActivity.this, "设备没有SD卡!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows multiple selection of up to count images. The chosen paths come back
                // under select_result.
                MultiImageSelector.create()
                        .multi()
                        .count(count)
                        .showCamera(false) // 是否显示拍摄图片
                        .start(ChooseImageActivity.this, CODE_GALLERY_REQUEST);
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbilityManager.getInstance().postCancel(tag);
                finish();
            }
        });

        checkCameraPermission();

        checkMenu();
    }

    private void checkCameraPermission() {
        if (!PermHelper.hasPermissions(this, permissions)) {
            PermHelper.requestPermissions(this, "权限申请", 10000, permissions);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        this.tag = intent.getStringExtra("tag");
        // One timestamp names both files, so a session's take and crop files share a suffix, e.g.
        // take_photo<stamp>.jpg and crop_photo<stamp>.jpg under <cache>/photo.
        String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        take_path = AbilitySets.getAbilityCachePath() + File.separator + "photo" + File.separator + "take_photo" + name;
        crop_path = AbilitySets.getAbilityCachePath() + File.separator + "photo" + File.separator + "crop_photo" + name;
        // 缓存目录位于内部存储时，裁剪结果改存到外部缓存目录
        if (AbilitySets.getAbilityCachePath().startsWith("/data")) {
            // Produces <external cache dir>/photo/crop_photo<stamp>.jpg.
            crop_path = String.format("%s%sphoto%scrop_photo" + name, getApplication().getExternalCacheDir().getPath(), File.separator, File.separator);
        }
        take_file = new File(take_path);
        crop_file = new File(crop_path);
        // Parent folders are created up front so that the camera and the cropper can write
        // straight into these paths.
        if (!take_file.getParentFile().exists()) {
            take_file.getParentFile().mkdirs();
        }
        if (!crop_file.getParentFile().exists()) {
            crop_file.getParentFile().mkdirs();
        }
        // Needs take_file, so it runs after the paths are built. setInfo then fills in the crop
        // and menu options.
        checkFileProvider();
        setInfo();

    }

    /**
     * With skipMenu, the first sourceType entry that is "camera" or "album" is clicked and the
     * rest are ignored. Unknown entries are skipped, and if none match, the menu keeps its layout.
     * Otherwise both buttons are hidden and each listed source is shown again, so {"album"} leaves
     * only the album button.
     */
    private void checkMenu() {
        if (skipMenu) {
            for (String type : sourceType) {
                if (type.equals("camera")) {
                    findViewById(R.id.camera).callOnClick();
                    return;
                } else if (type.equals("album")) {
                    findViewById(R.id.album).callOnClick();
                    return;
                }
            }
        } else {
            findViewById(R.id.camera).setVisibility(View.GONE);
            findViewById(R.id.album).setVisibility(View.GONE);

            for (String type : sourceType) {
                if (type.equals("camera")) {
                    findViewById(R.id.camera).setVisibility(View.VISIBLE);
                } else if (type.equals("album")) {
                    findViewById(R.id.album).setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * A failure while reading the PhotoInfo extra is printed and treated like a missing extra.
     */
    private void setInfo() {
        PhotoInfo photoInfo = null;
        try {
            photoInfo = getIntent().getParcelableExtra("photoInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (photoInfo == null) {
            // Without PhotoInfo, aspect and output both use the stored output size, and count
            // comes from the "count" extra (9 when absent). Both sources are offered, cropping is
            // on and the menu is shown.
            aspect_X = SettingUtils.getInstance().getOutputX();
            aspect_Y = SettingUtils.getInstance().getOutputY();
            output_X = SettingUtils.getInstance().getOutputX();
            output_Y = SettingUtils.getInstance().getOutputY();

            count = getIntent().getIntExtra("count", 9);
            sourceType = new String[]{"camera", "album"};

            needCrop = true;
            skipMenu = false;
        } else {
            aspect_X = photoInfo.aspectX;
            aspect_Y = photoInfo.aspectY;
            output_X = photoInfo.outputX;
            output_Y = photoInfo.outputY;

            count = photoInfo.count;

            needCrop = photoInfo.needCrop;
            sourceType = photoInfo.sourceType;
            skipMenu = photoInfo.skipMenu;
        }

        // 华为设备使用特殊的裁剪比例值
        if (Build.MODEL.contains("HUAWEI") || Build.MANUFACTURER.equals("HUAWEI")) {
            aspect_X = 9998;
            aspect_Y = 9999;
        }
    }


    /**
     * An empty authority posts a failure and finishes. From N on, the capture target is a content
     * Uri from FileProvider, whose getUriForFile throws when the file lies outside the provider's
     * configured paths. That case and older versions both use a plain file Uri.
     */
    private void checkFileProvider() {
        if (TextUtils.isEmpty(ProviderUtil.getAuthorities())) {
            AbilityManager.getInstance().postFailed(tag, ProviderUtil.getError());
            finish();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                takeImageUri = FileProvider.getUriForFile(this,
                        ProviderUtil.getAuthorities(), take_file);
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
        // Any result code other than RESULT_OK posts a cancel, whichever request returned.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    // Paths chosen in the selector. When cropping, only the first one is used.
                    List<String> images = data.getStringArrayListExtra("select_result");
                    if (needCrop) {
                        try {
                            // The cropper is another app: from N it reads the picture through the
                            // FileProvider.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                takeImageUri = FileProvider.getUriForFile(this, ProviderUtil.getAuthorities(), new File(images.get(0)));
                            } else {
                                takeImageUri = Uri.fromFile(new File(images.get(0)));
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
                                long t = System.currentTimeMillis();
                                // A millisecond timestamp names the new crop file inside the
                                // public Pictures directory.
                                crop_file = new File(path, t + ".jpg");
                            }
                            // The cropper writes to a file Uri of crop_file, whatever the Android
                            // version.
                            cropImageUri = Uri.fromFile(crop_file);
                            PhotoUtils.cropImageUri(this, takeImageUri, cropImageUri, aspect_X, aspect_Y, output_X, output_Y, CODE_RESULT_REQUEST);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returns without finishing so that the activity stays alive to receive
                        // CODE_RESULT_REQUEST.
                        return;
                    }
                    JSONObject json = new JSONObject();
                    JSONArray paths = new JSONArray();
                    JSONArray tempFiles = new JSONArray();
                    try {
                        // Every picked path is listed in both paths and tempFilePaths. Only files
                        // that exist also get a tempFiles entry with their path, name and size in
                        // bytes.
                        for (String path : images) {
                            File file = new File(path);
                            takeImageUri = Uri.fromFile(file);
                            paths.put(takeImageUri.getPath());
                            if (file.exists()) {
                                JSONObject fileJson = new JSONObject();
                                fileJson.put("path", takeImageUri.getPath());
                                fileJson.put("name", file.getName());
                                fileJson.put("size", file.length());
                                tempFiles.put(fileJson);
                            }
                        }
                        json.put("paths", paths);
                        json.put("tempFilePaths", paths);
                        json.put("tempFiles", tempFiles);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AbilityManager.getInstance().postSuccess(tag, json);
                    finish();
                    break;
                case CODE_CAMERA_REQUEST:
                    // The photo just taken at takeImageUri becomes the crop input.
                    if (needCrop) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
                                long t = System.currentTimeMillis();
                                crop_file = new File(path, t + ".jpg");
                            }
                            cropImageUri = Uri.fromFile(crop_file);
                            PhotoUtils.cropImageUri(this, takeImageUri, cropImageUri, aspect_X, aspect_Y, output_X, output_Y, CODE_RESULT_REQUEST);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    json = new JSONObject();
                    paths = new JSONArray();
                    tempFiles = new JSONArray();
                    try {
                        String path;
                        // Below N the capture Uri is a file Uri, so its path is the file. From N
                        // on it is a content Uri, which getFPUriToPath maps back to a file.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            path = takeImageUri.getPath();
                        } else {
                            path = getFPUriToPath(ChooseImageActivity.this, takeImageUri);
                        }
                        File file = new File(path);
                        // After resolving, the reported path comes from a file Uri of the resolved
                        // file.
                        takeImageUri = Uri.fromFile(file);
                        paths.put(path);
                        if (file.exists()) {
                            JSONObject fileJson = new JSONObject();
                            fileJson.put("path", takeImageUri.getPath());
                            fileJson.put("name", file.getName());
                            fileJson.put("size", file.length());
                            tempFiles.put(fileJson);
                        }
                        json.put("paths", paths);
                        json.put("tempFilePaths", paths);
                        json.put("tempFiles", tempFiles);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AbilityManager.getInstance().postSuccess(tag, json);
                    finish();
                    break;
                case CODE_RESULT_REQUEST:
                    json = new JSONObject();
                    paths = new JSONArray();
                    tempFiles = new JSONArray();
                    // With cropping, the reply holds a single "path" key for the cropped file,
                    // rather than the paths, tempFilePaths and tempFiles keys of the other
                    // branches.
                    if (needCrop) {
                        try {
                            json.put("path", cropImageUri.getPath());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            String path = cropImageUri.getPath();
                            File file = new File(path);
                            cropImageUri = Uri.fromFile(file);
                            paths.put(path);
                            if (file.exists()) {
                                JSONObject fileJson = new JSONObject();
                                fileJson.put("path", cropImageUri.getPath());
                                fileJson.put("name", file.getName());
                                fileJson.put("size", file.length());
                                tempFiles.put(fileJson);
                            }
                            json.put("paths", paths);
                            json.put("tempFilePaths", paths);
                            json.put("tempFiles", tempFiles);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    AbilityManager.getInstance().postSuccess(tag, json);
                    finish();
                    break;
                default:
                    break;
            }

        } else {
            AbilityManager.getInstance().postCancel(tag);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10000 && permissions.length > 0 && grantResults.length > 0) {
            // Only the first result entry is examined, and only when it is the camera permission.
            // A grant result of 0 means granted; anything else toasts, posts a cancel and closes.
            if (permissions[0].equals(Manifest.permission.CAMERA)) {
                if (grantResults[0] != 0) {
                    ToastUtils.showShortToast("权限申请失败！");
                    AbilityManager.getInstance().postCancel(tag);
                    finish();
                    return;
                }
            }
        }
    }


    /**
     * True only in the MEDIA_MOUNTED state. A read-only mount or absent storage counts as having
     * no card.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    // 7.0以上通过反射获取file绝对路径
    private String getFPUriToPath(Context mContext, Uri uri) {
        // Scans every installed package's providers for one whose authority matches the Uri. If
        // that provider's class is FileProvider, the private getPathStrategy and
        // PathStrategy.getFileForUri are invoked to turn the Uri back into a File, and its
        // absolute path is returned. The result is null when nothing matches, when the matching
        // provider is another class, or when any reflective step fails.
        try {
            List<PackageInfo> packs = mContext.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
            if (packs != null) {
                String fileProviderClassName = FileProvider.class.getName();
                for (PackageInfo pack : packs) {
                    ProviderInfo[] providers = pack.providers;
                    if (providers != null) {
                        for (ProviderInfo provider : providers) {
                            // Authorities are compared exactly. The first match ends the scan of
                            // that package's providers, whether or not resolution succeeded, and
                            // the scan then continues with the next package.
                            if (uri.getAuthority().equals(provider.authority)) {
                                if (provider.name.equalsIgnoreCase(fileProviderClassName)) {
                                    try {
                                        // getPathStrategy is static, so it is invoked with a null
                                        // receiver.
                                        Method m = FileProvider.class.getDeclaredMethod("getPathStrategy", Context.class, String.class);
                                        m.setAccessible(true);
                                        Object strategy = m.invoke(null, mContext, uri.getAuthority());
                                        if (strategy != null) {
                                            String mStrategyName = FileProvider.class.getName() + "$PathStrategy";
                                            Class<?> strategyClass = Class.forName(mStrategyName);
                                            Method fileForUri = strategyClass.getDeclaredMethod("getFileForUri", Uri.class);
                                            fileForUri.setAccessible(true);
                                            Object invoke = fileForUri.invoke(strategy, uri);
                                            if (invoke instanceof File) {
                                                return ((File) invoke).getAbsolutePath();
                                            }
                                        }
                                    } catch (NoSuchMethodException e) {
                                        e.printStackTrace();
                                    } catch (InvocationTargetException e) {
                                        e.printStackTrace();
                                    } catch (IllegalAccessException e) {
                                        e.printStackTrace();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
