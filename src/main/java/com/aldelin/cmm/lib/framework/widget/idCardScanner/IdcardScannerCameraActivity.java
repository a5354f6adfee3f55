package com.aldelin.cmm.lib.framework.widget.idCardScanner;

import android.app.Activity;
import android.os.Bundle;

import com.aldelin.lib.util.Tip;

/**
 * The ID-card scanner screen. Its recognition engine (the vendor's OCR with its licence file) is
 * not had here, so the screen says so and returns RESULT_CANCELED: the caller keeps the form as
 * it is, as after a scan that found no card.
 */
public class IdcardScannerCameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tip.show("身份证识别不可用");
        setResult(RESULT_CANCELED);
        finish();
    }
}
