/*
 * Callback that receives the form fields a dialog collected, as key-value strings.
 */
package com.aldelin.cmm.app.environment.dialog;

import java.util.Map;

public interface OnMapClickListener {
    void onMapClick(Map<String , String> map);
}
