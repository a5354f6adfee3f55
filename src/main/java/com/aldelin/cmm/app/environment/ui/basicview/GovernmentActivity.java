/*
 * Shows a place's telephone, fax and remarks from the CompanyPlace passed in the "basicInfo"
 * extra, and lets the user edit them. setView must run before initData: it reads the extras and
 * binds the views, and initData then fills those views from mdata. When the user saves, the edited
 * object is turned into request parameters and stored in the InformationDataCache singleton. The
 * same object is also returned to the caller with RESULT_OK under the same extra key.
 */
package com.aldelin.cmm.app.environment.ui.basicview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldelin.cmm.app.environment.R;
import com.aldelin.cmm.app.environment.api.CompanyPlace;
import com.aldelin.cmm.app.environment.dialog.DialogUtil;
import com.aldelin.cmm.app.environment.util.RequestParams;
import com.aldelin.cmm.app.environment.util.UnitPlaceUtil;
import com.aldelin.cmm.app.environment.view.EditItemView;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.HashMap;

public class GovernmentActivity extends MobileActivity implements
        View.OnClickListener {
    protected Action mAction = Action.Add;
    protected String mClassId;
    private TextView titleTxt;
    private Button saveBtn;

    protected CompanyPlace mdata;

    private EditItemView mMobileNo;
    private EditItemView faxEdt;
    private EditItemView remarksEdt;
    /**
     * Time in milliseconds of the last accepted click. It starts at 0, so the first click always
     * passes the debounce check in onClick.
     */
    long lastClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUseCustomToolBar(false);
        setContentView(R.layout.activity_place_government);
        setView();
        initData();
    }

    private void setView() {
        // This cast replaces the Add default with whatever the intent carries under "action".
        mAction = (Action) getIntent().getSerializableExtra("action");
        mClassId = getIntent().getStringExtra("Class");
        mdata = (CompanyPlace)getIntent().getSerializableExtra("basicInfo");

        titleTxt = (TextView) findViewById(R.id.layout_environment_add_content);
        saveBtn = (Button) findViewById(R.id.layout_environment_add_save);
        titleTxt.setText("基本信息");

        mMobileNo = (EditItemView) findViewById(R.id.place_government_telephone);
        faxEdt = (EditItemView) findViewById(R.id.place_government_faxno);
        remarksEdt = (EditItemView) findViewById(R.id.place_remarks);

        // The fields start disabled, so any action other than Add or Edit leaves the screen
        // read-only and leaves the save button's visibility as the layout defines it.
        setEnable(false);
        if (mAction == Action.Add || mAction == Action.Edit) {
            saveBtn.setVisibility(View.VISIBLE);
            setEnable(true);
        }
    }

    private void initData() {
        // With no "basicInfo" extra, an empty object is created here, so save never works on a
        // null mdata.
        if (mdata == null) {
            mdata = new CompanyPlace();
        }
        mMobileNo.setContent(mdata.getTelePhone());
        faxEdt.setContent(mdata.getFaxNumber());
        remarksEdt.setContent(mdata.getRemarks());
    }

    protected void save() {
        // An empty phone is accepted. Only a non-empty phone is checked, and a failed check
        // returns before anything is written, so the activity stays open.
        if ((!TextUtils.isEmpty(mMobileNo.getContent()))) {
            if (!UnitPlaceUtil.isPhone(this, mMobileNo.getContent(), ""))
                return;
        }
        mdata.setTelePhone(mMobileNo.getContent());
        mdata.setFaxNumber(faxEdt.getContent());
        mdata.setRemarks(remarksEdt.getContent());
        HashMap<String, String> params = RequestParams.getAddUnitPlace(mdata);
        // The request parameters are handed to the shared cache rather than sent from this screen.
        InformationDataCache.getInstance().putRequestData(params);

        Intent intent = new Intent();
        intent.putExtra("basicInfo", mdata);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    private void setEnable(boolean isEnable) {
        mMobileNo.setEnabled(isEnable);
        faxEdt.setEnabled(isEnable);
        remarksEdt.setEnabled(isEnable);
    }

    @Override
    public void onClick(View v) {
        // Rejected clicks do not update lastClick. For example, with lastClick at 5000, a click at
        // 5800 is refused (800 <= 1000), and a click at 6001 is accepted.
        if (System.currentTimeMillis() - lastClick <= 1000) {
            Tip.show(R.string.e_quickclick, false);
            return;
        }
        lastClick = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.layout_environment_add_back) {
            finish();
        } else if (id == R.id.layout_environment_add_save) {
            save();
        }
        // This runs after both finish and save, including a save that returned early on a bad
        // phone. It does not run for a rejected quick click.
        UnitPlaceUtil.hideSoftInputMethod(this, v);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through the exit dialog, while the on-screen back button
        // finishes directly.
        DialogUtil.showEixtDialog(this);
    }
}
