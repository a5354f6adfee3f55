/*
 * A toolbar fragment whose activity launches go straight through the host activity, so results are
 * delivered to the activity rather than to this fragment.
 */
package com.aldelin.cmm.lib.framework.ui;

import android.content.Intent;
import android.os.Bundle;

import com.aldelin.pat.common.ui.MobileActivity;
import com.aldelin.pat.common.ui.ToolBarFragment;

public class MobileFragment extends ToolBarFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns null when the fragment is detached or the host is not a MobileActivity, so callers
     * must check.
     */
    protected MobileActivity getMobileActivity() {
        if (getActivity() != null && getActivity() instanceof MobileActivity) {
            return (MobileActivity) getActivity();
        }
        return null;
    }

    @Override
    public void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        getActivity().startActivityForResult(intent, requestCode);
    }
}
