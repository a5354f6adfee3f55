package com.aldelin.cmm.app.newtasklist.activity.specialpopulation;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.api.TaskListApiHandle;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.InputBinder;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.List;
import java.util.Map;

/**
 * Base of the visit-record add forms: the subclass's layout bound through its section of
 * newtasklist_view_config (its fields under its request prefix), a record to show ("data"), and the
 * submit that checks the required fields, adds the subclass's own values and posts the form to the
 * subclass's add action, then closes with RESULT_OK.
 */
public abstract class ErrorHandlerActivity<T> extends MobileActivity implements View.OnClickListener {
    protected T mData;
    protected ViewBehavioralController mFactory;
    protected TaskListApiHandle mHandle;
    protected DataDictionaryCache dataDictionaryCache;
    /** True when the form starts from a visit record (the person's details filled in). */
    protected boolean isVisitRecordAdd;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        mHandle = new TaskListApiHandle(this);
        dataDictionaryCache = new DataDictionaryCache(this);
        mData = (T) getIntent().getSerializableExtra("data");
        InputBinder binder = InputBinder.create(this, R.raw.newtasklist_view_config, getPrefix());
        mFactory = binder.behavioralController;
        binder.addInputItems(makeViewData()).applyConfig(this, getViewConfigName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_submit) {
            Map<String, String> params = mFactory.getRequestParams();
            if (mFactory.validateRequestParams(params)) {
                addSpecialParams(params);
                save(params);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save(Map<String, String> params) {
        new FileUploader(this, params).upload(getActionResId(), new DefaultFileUploadListener(this) {
            @Override
            public void onUploadCompletely(boolean success, String message) {
                if (success) {
                    Tip.show("保存成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /** Values the form doesn't hold: the member's organisation. */
    protected void addSpecialParams(Map<String, String> params) {
        params.put(getPrefix() + "organization.id", MemberCache.getInstance().getMember().getOrgId());
    }

    @Override
    public void onClick(View v) {
    }

    protected abstract int getLayoutResId();

    protected abstract List<InputItem> makeViewData();

    /** The request prefix of the form's fields, e.g. "druggyTask.". */
    protected abstract String getPrefix();

    protected abstract String getViewConfigName();

    /** The path the form is posted to. */
    protected abstract String getActionResId();

    protected abstract Class getEntityClass();

    protected abstract boolean hasSignPermission();
}
