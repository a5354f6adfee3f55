/*
 * Hosts a FilePicker dialog through which the user picks a file or folder, and reports the outcome
 * to AbilityManager under the intent's tag. Options come from the FileInfo extra, or from
 * FileInfo.getDefault() when that extra is absent. initData must run before initPicker and the
 * button setup, because both read fileInfo. The file and folder buttons open the same picker. A
 * pick posts success, while the cancel button, a picker dismissal or a refused storage read below
 * Android 13 posts cancel, and each of these also finishes the activity.
 */
package com.aldelin.appcloud.h5container.ability.ability;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.aldelin.appcloud.h5container.ability.AbilityManager;
import com.aldelin.appcloud.h5container.ability.R;
import com.aldelin.appcloud.h5container.ability.model.FileInfo;
import com.aldelin.appcloud.h5container.ability.utils.RepluginCompatUtils;
import com.aldelin.appcloud.h5container.ability.view.fileChooser.picker.FilePicker;
import com.aldelin.appcloud.lib.common.permission.PermHelper;
import com.aldelin.appcloud.lib.common.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseFileActivity extends Activity {
    /**
     * Caller identifier sent back with every AbilityManager result. It is null if the intent has
     * no "tag" extra.
     */
    private String tag;

    private FilePicker filePicker;
    private FileInfo fileInfo;

    private String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RepluginCompatUtils.onCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_file);

        initData();

        initPicker();

        // Mode 0 offers only the folder button, and every other mode offers only the file button.
        if (fileInfo.mode == 0) {
            findViewById(R.id.file).setVisibility(View.GONE);
            findViewById(R.id.folder).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.file).setVisibility(View.VISIBLE);
            findViewById(R.id.folder).setVisibility(View.GONE);
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filePicker.show();
            }
        };

        findViewById(R.id.file).setOnClickListener(listener);
        findViewById(R.id.folder).setOnClickListener(listener);

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbilityManager.getInstance().postCancel(tag);
                finish();
            }
        });

        checkCameraPermission();

    }

    private void initData() {
        Intent intent = getIntent();
        tag = intent.getStringExtra("tag");
        fileInfo = intent.getParcelableExtra("fileInfo");
        if (fileInfo == null) {
            fileInfo = FileInfo.getDefault();
        }
    }

    private void initPicker() {
        filePicker = new FilePicker(this, fileInfo.mode);
        if (!TextUtils.isEmpty(fileInfo.title)) {
            filePicker.setTitleText(fileInfo.title);
        } else {
            // Only mode 1 gets the file title. Every other mode, including 0, gets the folder
            // title.
            String text = fileInfo.mode == 1 ? "选择文件" : "选择文件夹";
            filePicker.setTitleText(text);
        }
        // A height of -1 keeps the picker's own height.
        if (fileInfo.height != -1) {
            filePicker.setHeight(fileInfo.height);
        }
        // An empty root path leaves the picker at its default root.
        if (!fileInfo.rootPath.isEmpty()) {
            filePicker.setRootPath(fileInfo.rootPath);
        }
        filePicker.setEmptyHint(fileInfo.emptyHint);
        filePicker.setBackgroundColor(Color.BLACK);
        // A pick posts the chosen path as {"tempPath": path} and closes the activity. If building
        // the JSON fails, nothing is posted, but the activity still finishes.
        filePicker.setOnFilePickListener(new FilePicker.OnFilePickListener() {
            @Override
            public void onFilePicked(String currentFilePath) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("tempPath", currentFilePath);
                    AbilityManager.getInstance().postSuccess(tag, result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
        // Any dismissal of the picker dialog is reported to the caller as a cancel.
        filePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AbilityManager.getInstance().postCancel(tag);
                finish();
            }
        });
    }

    private void checkCameraPermission() {
        // Request code 10000 must match the check in onRequestPermissionsResult. When every
        // permission is already held, nothing is requested.
        if (!PermHelper.hasPermissions(this, permissions)) {
            PermHelper.requestPermissions(this, "权限申请", 10000, permissions);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied storage read toasts, cancels and closes, as the picker can list no files
        // without it. From Android 13 on that permission is never granted to this app and no
        // longer governs reading, so it is not checked there; the other two never close.
        if (requestCode == 10000 && permissions.length > 0 && grantResults.length > 0) {
            // Entries are matched by name, so the order of the requested array does not matter. A
            // grant value of 0 means granted.
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[i] != 0
                        && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    ToastUtils.showShortToast("权限申请失败！");
                    AbilityManager.getInstance().postCancel(tag);
                    finish();
                    return;
                }
            }
        }
    }
}
