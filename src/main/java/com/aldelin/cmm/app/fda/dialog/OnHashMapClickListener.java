/*
 * Receives the name, phone and mobile map built by the main-parties dialog.
 */
package com.aldelin.cmm.app.fda.dialog;

import java.util.HashMap;

/**
 * 监听主要当事人对话框点击
 */

public interface OnHashMapClickListener {
    void onOneClick(HashMap<String,String> hashMap);
}
