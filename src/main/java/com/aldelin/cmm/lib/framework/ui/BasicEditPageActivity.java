/*
 * Runs a form page whose fields are driven by a ViewBehavioralController, configured by the name
 * that getViewConfigName returns. onCreate reads the action and the prefix values from the intent,
 * sets the subclass layout, and builds the controller. The controller's data source merges the
 * shared view data binders with whatever makeDataSouce adds. Submit collects the request
 * parameters, checks them, stores them in InformationDataCache and returns RESULT_OK to the
 * caller. Cancel and back both go through a confirmation dialog, and the submit item is hidden
 * when the action is View.
 */
package com.aldelin.cmm.lib.framework.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.view.itembox.ItemBoxBase;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.Map;

public abstract class BasicEditPageActivity extends MobileActivity implements View.OnClickListener {
    /**
     * prefix is static, so all instances share it and each page's onCreate overwrites it;
     * mFactory is held per page.
     */
    protected static String prefix;
    protected ViewBehavioralController mFactory;
    /**
     * Defaults to Add, but onCreate overwrites it from the "action" extra, and
     * getSerializableExtra returns null when that extra is absent.
     */
    protected Action mAction = Action.Add;
    protected DataDictionaryCache dataDictionaryCache;
    protected abstract Integer getContentLayoutResId();
    protected abstract String getViewConfigName();
    private int[] mNotEditableView;

    private String prefix_House = null;//模块的前缀

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the value is already set for anything the base class's
        // onCreate calls.
        mAction = (Action) getIntent().getSerializableExtra("action");
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutResId());
        // Stored in the static field shared by all pages, so the most recently created page's
        // prefix is the one kept.
        prefix = getIntent().getStringExtra("params_prefix");
        prefix_House=getIntent().getStringExtra("params_prefix_house");
        dataDictionaryCache = DataDictionaryCache.getInstance();
        // Must run after prefix is read, because the controller is constructed with that prefix.
        initViewBehavioralController();
    }

    private void initViewBehavioralController() {
        mFactory = new ViewBehavioralController(this, prefix) {
            @Override
            public SparseArray<Object> getSparseArrayData() {
                // A fresh copy is built on each call, so entries added by makeDataSouce never
                // change the shared binder array.
                SparseArray<Object> data = new SparseArray<Object>();
                SparseArray<Object> binders = InformationDataCache.getInstance()
                        .getViewDataBinder();
                for (int index = 0; index < binders.size(); index++) {
                    data.put(binders.keyAt(index), binders.valueAt(index));
                }
                makeDataSouce(data);

                return data;
            }
        };

        setConfig();
    }

    /**
     * Hook for subclasses to add or replace entries keyed by view id. It runs after the shared
     * binders are copied, so its puts win on the same key.
     */
    protected void makeDataSouce(SparseArray<Object> data){}

    private void setConfig() {
        mFactory.applyConfig(this, getViewConfigName());
    }

    private String[] getNeedPropertyNames() {
        return new String[0];
    }

    protected void setItemBoxRequire(int paramsId) {
        ((ItemBoxBase) findViewById(paramsId)).setRequire(true);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_id_submit) {
            // The parameters are gathered first and the same map is validated. Nothing is saved if
            // either check fails, yet the item is still reported as handled.
            Map<String, String> map = mFactory.getRequestParams();
            if (validate(mFactory) && mFactory.validateRequestParams(map)) {
                save(map);
            }
            return true;
        } else if (itemId == R.id.menu_id_cancel) {
            showEixtDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private static boolean validate(ViewBehavioralController factory) {
        return true;
    }

    protected void save(Map<String, String> requestParams) {
        // The form data travels through the shared cache, and the result intent carries only what
        // putSaveBackData adds.
        InformationDataCache.getInstance().putRequestData(requestParams);
        Intent intent = new Intent();
        putSaveBackData(intent);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    protected void putSaveBackData(Intent intent) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cannel_submit, menu);
        // Only Action.View hides submit; Add, Edit and a null action all show it.
        if (mAction == Action.View) {
            MenuItem id = menu.findItem(R.id.menu_id_submit);
            id.setVisible(false);
        } else {
            MenuItem id = menu.findItem(R.id.menu_id_submit);
            id.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }


    protected int[] notEditableView() {
        return null;
    }

    /**
     * Switches mAction to Edit and applies the same view config again using the existing
     * controller.
     */
    protected void switchToEditMode() {
        mNotEditableView = null;
        mAction = Action.Edit;
        mFactory.applyConfig(this, getViewConfigName());
    }

    @Override
    public void onBackPressed() {
        showEixtDialog();
    }

    private void showEixtDialog() {
        new MaterialDialog.Builder(this).setMessage("是否返回？").setTitle("提示")
                .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialogInterface, int i) {
                        finish();
                        return false;
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Puts the data of the dictionary stored under the given key into data at paramsId, for use
     * inside makeDataSouce. The key must exist in the cache, because the looked-up dictionary is
     * dereferenced directly.
     */
    public static void putDataDictionary(DataDictionaryCache cache,
                                         SparseArray<Object> data, int paramsId, String developmentPropertyTypeKey) {
        data.put(paramsId, cache.getDataDictionary(developmentPropertyTypeKey).getData());
    }
}
