package com.aldelin.cmm.app.newpopulation.ui.activity.epidemic.keyarea;

import androidx.fragment.app.FragmentManager;

import com.aldelin.cmm.app.newpopulation.ui.adapter.FragmentAdapter;

import java.util.List;

/**
 * The editor's pages: one KeyAreaReturnHomeFragment a tab.
 */
public class KeyAreaFragmentDataAdapter extends FragmentAdapter {

    public KeyAreaFragmentDataAdapter(FragmentManager fm, List<KeyAreaReturnHomeFragment> fragments) {
        super(fm, fragments);
    }
}
