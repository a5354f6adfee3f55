package com.aldelin.pat.common.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Fragment基类
 */
public class MobileFragment extends ToolBarFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected MobileActivity getMobileActivity() {
        if (getActivity() != null && getActivity() instanceof MobileActivity) {
            return (MobileActivity) getActivity();
        } else {
            return null;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

}
