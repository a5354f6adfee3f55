/*
 * Adapts TextWatcher with empty beforeTextChanged and afterTextChanged, so subclasses implement
 * only onTextChanged.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.bll.listener;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class OnEditTextChanged implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
