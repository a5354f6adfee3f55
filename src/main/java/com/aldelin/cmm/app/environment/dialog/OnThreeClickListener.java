/*
 * Callback with one method for each button of a three-button dialog.
 */
package com.aldelin.cmm.app.environment.dialog;

public interface OnThreeClickListener {
    void onOneClick();
    void onTwoClick();
    void onThreeClick();
}
