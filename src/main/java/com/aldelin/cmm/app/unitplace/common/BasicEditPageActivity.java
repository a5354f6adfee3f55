/*
 * Base screen for add, edit and view pages: onCreate reads the action and prefixes from the
 * launching intent and inflates the subclass layout, and the options menu drives the rest. Submit
 * collects fields from mFactory, checks them, stores them in InformationDataCache and finishes
 * with RESULT_OK. Cancel and the back key both go through a confirmation dialog. Nothing here
 * assigns mFactory, so a subclass must set it before submit is tapped.
 */
package com.aldelin.cmm.app.unitplace.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.view.itembox.ItemBoxBase;
import com.aldelin.pat.common.KeySet;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.Map;

public abstract class BasicEditPageActivity extends MobileActivity
        implements KeySet, View.OnClickListener {

    /**
     * mFactory is held per page. prefix is static, so every instance of every subclass shares it:
     * a later onCreate overwrites it for pages that are still open.
     */
    protected ViewBehavioralController mFactory;
    protected static String prefix;
    /**
     * Overwritten in onCreate by the "action" extra. A missing extra gives null, which the menu
     * treats like any action other than View.
     */
    protected Action mAction = Action.Add;
    private int[] mNotEditableView;

    /**
     * Passed to setContentView in onCreate, so it must name a layout resource.
     */
    protected abstract Integer getContentLayoutResId();

    protected boolean isHouse() {
        return false;
    }

    ;
    /**
     * Unlike the static prefix, this is held per page, read from the "params_prefix_house" extra.
     */
    protected String prefix_House = null;

    protected int[] notEditableView() {
        return null;
    }

    protected DataDictionaryCache dataDictionaryCache;

    @Override protected void onCreate(Bundle savedInstanceState) {
        mAction = (Action) getIntent().getSerializableExtra("action");
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutResId());
        dataDictionaryCache = DataDictionaryCache.getInstance();
        prefix = getIntent().getStringExtra("params_prefix");
        prefix_House = getIntent().getStringExtra("params_prefix_house");
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_id_submit) {
            // The parameters are read once, and both checks must pass before save runs. Either way
            // the item is consumed by returning true.
            Map<String, String> data = mFactory.getRequestParams();
            if (validate(mFactory)) {
                if (mFactory.validateRequestParams(data)) save(data);
            }
            return true;
        } else if (id == R.id.menu_id_cancel) {
            showEixtDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private static boolean validate(ViewBehavioralController factory) {
        return true;
    }

    @SuppressWarnings("unchecked") protected void save(Map<String, String> data) {
        InformationDataCache.getInstance().putRequestData(data);

        Intent intent = new Intent();
        // Runs before setResult so that extras a subclass adds reach the caller together with
        // RESULT_OK.
        putSaveBackData(intent);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The default adds nothing, so the caller receives an empty result intent.
     */
    protected void putSaveBackData(Intent intent) {
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cannel_submit, menu);
        // Submit is hidden only in View mode. This runs when the menu is built, so a later change
        // of mAction shows only after the menu is rebuilt.
        if (mAction == Action.View) {
            menu.findItem(R.id.menu_id_submit).setVisible(false);
        } else {
            menu.findItem(R.id.menu_id_submit).setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected void switchToEditMode() {
        mNotEditableView = null;
        mAction = Action.Edit;
    }

    @Override public void onClick(View v) {

    }

    /**
     * Back does not finish directly; only the dialog's positive button finishes the page.
     */
    @Override public void onBackPressed() {
        showEixtDialog();
    }

    private void showEixtDialog() {
        new MaterialDialog.Builder(this).setMessage("是否返回？").setTitle("提示")
                .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                    @Override public boolean onClick(DialogInterface dialog, int which) {
                        BasicEditPageActivity.this.finish();
                        return false;
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    private String[] getNeedPropertyNames() {
        return new String[0];
    }

    /**
     * The id must belong to an ItemBoxBase in the current layout, or the cast fails.
     */
    protected void setItemBoxRequire(int id) {
        ItemBoxBase view = (ItemBoxBase) findViewById(id);
        view.setRequire(true);
    }

    ;

    /**
     * Puts the named dictionary's data list under key, replacing any earlier entry for that key.
     * The cache must hold dictName, since the lookup result is used without a check.
     */
    public static void putDataDictionary(DataDictionaryCache cache, SparseArray<Object> dataArrays,
            int key, String dictName) {
        dataArrays.put(key, cache.getDataDictionary(dictName).getData());
    }
}
