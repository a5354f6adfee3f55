/*
 * Reports an abnormal situation for an overseas person passed in through the "population" extra.
 * onCreate shows the person's English name read-only and wires a remark box and a CustomFilesView
 * for image and sound attachments. Tapping the submit menu item checks that the remark is not
 * empty, then uploads the files plus the description and person id to the
 * maintain-abnormal-information endpoint. Only a successful upload whose body is exactly "true"
 * sets RESULT_OK and closes the screen. Any other outcome leaves it open and shows the returned
 * text.
 */
package com.aldelin.cmm.app.population.realPopulation.overseas;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.lib.framework.entity.MPeople;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.ui.CustomFilesView;
import com.aldelin.cmm.lib.framework.ui.CustomScrollView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.ui.MobileActivity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * @title IllegalFoundUnusualActivity
 * @describe 境外人员异常上报Activity类
 */
public class IllegalFoundUnusualActivity extends MobileActivity {

    /**
     * Set only when the extra is an MPeople; otherwise the activity finishes and the wiring below
     * is skipped.
     */
    private MPeople people;
    private EditItemBox remarkItemBox;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle("    ");
        setTitle("境外人员异常上报");
        setContentView(R.layout.population_activity_illegal_unusual);
        // instanceof also rejects a missing extra, since null is not an instance of MPeople.
        Serializable population = getIntent().getSerializableExtra("population");

        if (population instanceof MPeople) {
            people = (MPeople) population;
        } else {
            Tip.show("数据传入异常");
            finish();
            return;
        }

        EditItemBox nameEditItemBox = (EditItemBox) findViewById(R.id.illegal_unusual_name);
        nameEditItemBox.setContent(people.getEnglishName());
        // The name comes from the passed record and is not editable here.
        nameEditItemBox.setEnabled(false);

        remarkItemBox = (EditItemBox) findViewById(R.id.illegal_unusual_remark);

        NoScrollRecyclerView mImagesRecyclerView =
                (NoScrollRecyclerView) findViewById(R.id.illegal_unusual_file_images);
        NoScrollRecyclerView mSoundsRecyclerView =
                (NoScrollRecyclerView) findViewById(R.id.illegal_unusual_file_sounds);
        // filesView gets the activity, scroll view and both lists before being enabled, so picked
        // images and recordings can be shown in their grids.
        filesView = (CustomFilesView) findViewById(R.id.file_view);
        filesView.setContentActivity(this);
        filesView.setContentScrollView((CustomScrollView) findViewById(
                R.id.illegal_propaganda_scrollView));
        filesView.setImageGridView(mImagesRecyclerView);
        filesView.setSoundListView(mSoundsRecyclerView);
        filesView.setEnabled(true);
    }

    /**
     * Shared by onCreate, onActivityResult and submit; it supplies the file paths for the upload.
     */
    private CustomFilesView filesView;

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unchanged to the files view after the base handling.
        filesView.onActivityResult(requestCode, resultCode, data);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        // The submit item is forced visible each time the menu is prepared.
        menu.findItem(R.id.menu_id_submit).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // submit runs first, and super is still called, so its return value is used.
        if (item.getItemId() == R.id.menu_id_submit) submit();
        return super.onOptionsItemSelected(item);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either stops the submit with a tip
     * before any request is built.
     */
    private synchronized void submit() {
        String describe = remarkItemBox.getContent();

        if (TextUtils.isEmpty(describe)) {
            Tip.show("情况描述不能为空");
            return;
        }

        HashMap<String, String> otherParams = new HashMap<>();

        otherParams.put("abnormalInformation.describe", describe);
        // The id is turned into text by concatenating it with an empty string.
        otherParams.put("abnormalInformation.overseaPersonnelId", people.getId() + "");
        new FileUploader(this, filesView.getFilePaths(), otherParams).upload(
                "/mobile/threeNonMobile/maintainAbnormalInformation.action",
                new DefaultFileUploadListener(this) {

                    @Override public void onUploadCompletely(boolean success, String result) {
                        // The flag alone is not enough: the body must also equal "true"; otherwise
                        // the raw result, which may be null, is shown.
                        if (success && result != null && result.equals("true")) {
                            IllegalFoundUnusualActivity.this.onActionSuccess();
                        } else {
                            Tip.show(result);
                        }
                    }
                });
    }

    /**
     * Shows the success tip, then returns RESULT_OK and closes the screen.
     */
    void onActionSuccess() {
        Tip.show("新增成功", true);
        // RESULT_OK lets the caller tell a report was saved.
        setResult(RESULT_OK);
        finish();
    }
}
