package com.aldelin.pat.common.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

/**
 * 使用了toolbar的fragment的基类
 */
public class ToolBarFragment extends Fragment {

    private Toolbar mToolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getToolBarActivity() != null) {
            mToolbar = getToolBarActivity().getToolBar();
            getToolBarActivity().addOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return onOptionsItemSelected(item);
                }
            });
        }
    }

    /**
     * 获取ToolBar对应的Activity
     */
    protected ToolBarActivity getToolBarActivity() {
        if (getActivity() != null && getActivity() instanceof ToolBarActivity) {
            return (ToolBarActivity) getActivity();
        } else {
            return null;
        }
    }
}
