package com.aldelin.cmm.app.newpopulation.ui.activity.epidemic;

import androidx.fragment.app.FragmentManager;

import com.aldelin.cmm.app.newpopulation.ui.adapter.FragmentAdapter;

import java.util.List;

/**
 * The editor's pages: one EpidemicControlFragment a tab.
 */
public class FragmentDataAdapter extends FragmentAdapter {

    public FragmentDataAdapter(FragmentManager fm, List<EpidemicControlFragment> fragments) {
        super(fm, fragments);
    }
}
