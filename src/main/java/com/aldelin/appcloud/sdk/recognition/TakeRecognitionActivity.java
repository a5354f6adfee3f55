package com.aldelin.appcloud.sdk.recognition;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.aldelin.appcloud.sdk.recognition.utils.ExternalStorageUtils;

import java.io.File;

/**
 * Takes a picture of the document with the camera and hands it to ImportRecognitionService; the
 * result reaches RecognitionManager's callback. Cancelling reports an error.
 */
public class TakeRecognitionActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private String imagePath;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("recognitionType", 2);
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
            return;
        }
        imagePath = ExternalStorageUtils.getWritePath("recognition_" + System.currentTimeMillis() + ".jpg");
        File file = new File(imagePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK && new File(imagePath).exists()) {
                Intent intent = new Intent(this, ImportRecognitionService.class);
                intent.putExtra("type", type);
                intent.putExtra("path", imagePath);
                intent.setPackage(getPackageName());
                startService(intent);
            } else if (RecognitionManager.getInstance().callback != null) {
                RecognitionManager.getInstance().callback.onRecognitionError(new Exception("cancel"));
                RecognitionManager.getInstance().callback.onRecognitionFinish();
            }
            finish();
        }
    }
}
