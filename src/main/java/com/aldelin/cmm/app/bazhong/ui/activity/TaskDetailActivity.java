/*
 * Hosts one task-detail fragment in a frame, chosen by the "type" extra and given the "taskId"
 * extra. Type 1, 2 and 3 each map to a different fragment class. Any other value leaves the frame
 * empty. The fragment is added only when the frame has none yet, so a recreated activity keeps the
 * fragment the fragment manager restored instead of stacking a second one.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.ui.fragment.DifferencesFragment;
import com.aldelin.cmm.app.bazhong.ui.fragment.InterviewFragment;
import com.aldelin.cmm.app.bazhong.ui.fragment.TheCluesFragment;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.mvp.common.base.base.BaseFragment;

public class TaskDetailActivity extends BaseActivity {

    private FrameLayout frame;

    private FragmentManager fragmentManager;

    private FragmentTransaction transaction;

    private BaseFragment fragment;

    /**
     * Read from the "type" extra and defaults to 0 when absent. A 0 matches no branch, so no
     * fragment is shown.
     */
    private int type;

    /**
     * Defaults to 0 when the extra is absent. It is passed to whichever fragment is created.
     */
    private long taskId;

    @Override
    protected int layoutResId() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void initView() {
        setTitle("任务详情");
        frame = findViewById(R.id.frame);
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();

        type = getIntent().getIntExtra("type",0);
        taskId = getIntent().getLongExtra("taskId",0);

        if (type == 1){
            //摸底
            fragment = InterviewFragment.newInstance(taskId);
        }else if (type == 2){
            //下查
            fragment = DifferencesFragment.newInstance(taskId);
        }else if (type == 3){
            //线索
            fragment = TheCluesFragment.newInstance(taskId);
        }

        // After recreation the fragment manager already has a fragment in the frame, so the new
        // instance is left unused and the transaction is not committed.
        if (fragment != null && fragmentManager.findFragmentById(R.id.frame) == null){
            transaction.add(R.id.frame, fragment);
            transaction.commit();
        }
    }

    @Override
    protected void initData() {

    }
}
