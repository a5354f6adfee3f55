package com.aldelin.cmm.app.newtasklist.activity.flowpopulation.visitrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.bean.SPConstant;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.pat.common.ui.MobileActivity;

/**
 * Hosts the visit-record form of a rental house's task type (verification, police work,
 * exceptional situation): the intent's extras are the fragment's arguments ("houseId",
 * "houseAddress", "due_time", "ExceptionalDetail"), submit posts it, and results of the screens
 * the form starts (tenants, photos) are passed on to it.
 */
public class VisitRecordAddActivity extends MobileActivity {
    private VisitRecordAddFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newtasklist_activity_visit_record_add);
        TaskType type = (TaskType) getIntent().getSerializableExtra(SPConstant.TASK_TYPE);
        Action action = (Action) getIntent().getSerializableExtra(SPConstant.ACTION);
        if (type == TaskType.PoliceWork) {
            setTitle(R.string.police_work);
            mFragment = new PoliceWorkAddFragment();
        } else if (type == TaskType.Exceptional) {
            setTitle(R.string.exceptional);
            mFragment = new ExceptionalAddFragment();
        } else {
            setTitle(R.string.verification);
            mFragment = new VerificationAddFragment();
        }
        mFragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
        mFragment.setAction(action == null ? Action.Add : action);
        getSupportFragmentManager().beginTransaction().replace(R.id.visit_record_container, mFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_submit) {
            mFragment.submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFragment.onActivityResult(requestCode, resultCode, data);
    }
}
