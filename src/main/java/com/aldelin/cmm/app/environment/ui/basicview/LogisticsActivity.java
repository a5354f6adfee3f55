/*
 * Shows and edits a place's person name, telephone, remarks and two dictionary-backed choices, and
 * returns the edited CompanyPlace to the caller. setView reads the extras and binds the views.
 * initData then fills the text fields and resolves the stored dictionary ids to display names.
 * Each picker button opens a dialog over a cached dictionary list, and the choice updates both the
 * button text and the id field kept alongside it. A save goes through validateParams first, then
 * writes mdata into the InformationDataCache singleton and sets RESULT_OK with the object.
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
import com.aldelin.cmm.app.environment.dialog.OnMyItemClickListener;
import com.aldelin.cmm.app.environment.util.RequestParams;
import com.aldelin.cmm.app.environment.util.UnitPlaceUtil;
import com.aldelin.cmm.app.environment.view.ButtonItemView;
import com.aldelin.cmm.app.environment.view.EditItemView;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.HashMap;
import java.util.List;

public class LogisticsActivity extends MobileActivity implements
        View.OnClickListener {
    protected Action mAction = Action.Add;
    protected String mClassId;
    private TextView titleTxt;
    private Button saveBtn;

    protected CompanyPlace mdata;

    private ButtonItemView brandBtn;
    private ButtonItemView modeBtn;
    private EditItemView userNameEdt;
    private EditItemView mMobileNo;
    private EditItemView remarksEdt;
    protected DataDictionaryCache dataDictionaryCache;
    /**
     * This id and modeId hold the current selections apart from the button text; save sends only
     * these ids. They stay 0 until a stored value or a dialog choice sets them.
     */
    private long brandId;
    private long modeId;
    long lastClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUseCustomToolBar(false);
        setContentView(R.layout.activity_place_logistics);
        setView();
        initData();
    }

    private void setView() {
        // The cache is created before initData and the dialogs, because both look up dictionaries
        // through it.
        dataDictionaryCache = new DataDictionaryCache(this);
        mAction = (Action) getIntent().getSerializableExtra("action");
        mClassId = getIntent().getStringExtra("Class");
        mdata = (CompanyPlace)getIntent().getSerializableExtra("basicInfo");

        titleTxt = (TextView) findViewById(R.id.layout_environment_add_content);
        saveBtn = (Button) findViewById(R.id.layout_environment_add_save);
        titleTxt.setText("基本信息");

        brandBtn = (ButtonItemView) findViewById(R.id.place_logistics_brand);
        modeBtn = (ButtonItemView) findViewById(R.id.place_logistics_mode);
        userNameEdt = (EditItemView) findViewById(R.id.place_logistics_usename);
        mMobileNo = (EditItemView) findViewById(R.id.place_logistics_telephone);
        remarksEdt = (EditItemView) findViewById(R.id.place_remarks);

        // The fields start disabled, so actions other than Add and Edit leave all five views
        // read-only.
        setEnable(false);
        if (mAction == Action.Add || mAction == Action.Edit) {
            saveBtn.setVisibility(View.VISIBLE);
            setEnable(true);
        }
    }

    private void initData() {
        if (mdata == null) {
            mdata = new CompanyPlace();
        }
        userNameEdt.setContent(mdata.getUserName());
        mMobileNo.setContent(mdata.getTelePhone());
        remarksEdt.setContent(mdata.getRemarks());
        // An id of 0 counts as unset and leaves the button blank. If the id is non-zero but
        // missing from the dictionary, the button also stays blank while brandId keeps that id, so
        // validateParams blocks saving until a brand is picked again.
        if (mdata.getOperatingBrand() != null) {
            brandId = mdata.getOperatingBrand().getId();
            if (brandId != 0) {
                PropertyDict propertyDict = dataDictionaryCache
                        .getDataDictionaryAndLoad("经营品牌")
                        .getPropertyDictIfExist(brandId);
                if (propertyDict != null) {
                    String content = propertyDict.getDisplayName();
                    brandBtn.setContent(content);
                }
            }
        }
        // This follows the same resolution as the brand above, using the "经营方式" dictionary that
        // showModeType also loads.
        if (mdata.getOperatingMode() != null) {
            modeId = mdata.getOperatingMode().getId();
            if (modeId != 0) {
                PropertyDict propertyDict = dataDictionaryCache
                        .getDataDictionaryAndLoad("经营方式")
                        .getPropertyDictIfExist(modeId);
                if (propertyDict != null) {
                    String content = propertyDict.getDisplayName();
                    modeBtn.setContent(content);
                }
            }
        }
    }

    protected void save() {
        mdata.setUserName(userNameEdt.getContent());
        mdata.setTelePhone(mMobileNo.getContent());
        // New PropertyDict objects carrying only the chosen ids replace whatever the place held
        // before. The display names exist only on the buttons.
        PropertyDict dict = new PropertyDict();
        dict.setId(brandId);
        mdata.setOperatingBrand(dict);
        PropertyDict mode = new PropertyDict();
        mode.setId(modeId);
        mdata.setOperatingMode(mode);
        mdata.setRemarks(remarksEdt.getContent());
        HashMap<String, String> params = RequestParams.getAddUnitPlace(mdata);
        InformationDataCache.getInstance().putRequestData(params);

        Intent intent = new Intent();
        intent.putExtra("basicInfo", mdata);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    private void setEnable(boolean isEnable) {
        mMobileNo.setEnabled(isEnable);
        userNameEdt.setEnabled(isEnable);
        remarksEdt.setEnabled(isEnable);
        brandBtn.setEnabled(isEnable);
        modeBtn.setEnabled(isEnable);
    }

    /**
     * The checks run in button order, and each failure stops at the first missing field with its
     * own tip. The phone check is different: it is always applied, even to an empty value, and
     * shows no tip of its own here.
     */
    protected boolean validateParams() {
        if (TextUtils.isEmpty((brandBtn).getContent())) {
            Tip.show("请填写经营品牌！", false);
            return false;
        }
        if (TextUtils.isEmpty((modeBtn).getContent())) {
            Tip.show("请填写经营方式！", false);
            return false;
        }
        if (TextUtils.isEmpty((userNameEdt).getContent())) {
            Tip.show("请填写负责人！", false);
            return false;
        }
        if (!UnitPlaceUtil.isMobilePhone(mMobileNo.getContent())) {
            return false;
        }
        return true;
    }
    @Override
    public void onClick(View v) {
        // With lastClick at 5000, a click at 5800 is refused (800 <= 1000) and does not move
        // lastClick, so a click at 6001 passes.
        if (System.currentTimeMillis() - lastClick <= 1000) {
            Tip.show(R.string.e_quickclick, false);
            return;
        }
        lastClick = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.layout_environment_add_back) {
            finish();
        } else if (id == R.id.layout_environment_add_save) {
            // When validation fails, save is skipped and the screen stays open with the user's
            // input.
            if (validateParams())
                save();
        } else if (id == R.id.place_logistics_brand) {
            showBrandType();
        } else if (id == R.id.place_logistics_mode) {
            showModeType();
        }
        // This also runs after a picker dialog has been opened, but not after a rejected quick
        // click.
        UnitPlaceUtil.hideSoftInputMethod(this, v);
    }

    private void showBrandType() {
        // The list is final so the listener can index the same list the dialog shows; the position
        // maps straight into it.
        final List<PropertyDict> list  = dataDictionaryCache.getDataDictionaryAndLoad("经营品牌").getData();
        DialogUtil.showDialogDict(this, list, new OnMyItemClickListener() {
            @Override
            public void onItemClick(int position) {
                brandBtn.setContent(
                        list.get(position).getDisplayName());
                // The button text and brandId are set together, so the name shown on screen and
                // the id saved always match after a pick.
                brandId = list.get(position).getId();
            }
        });
    }

    private void showModeType() {
        final List<PropertyDict> list  = dataDictionaryCache.getDataDictionaryAndLoad("经营方式").getData();
        DialogUtil.showDialogDict(this, list, new OnMyItemClickListener() {
            @Override
            public void onItemClick(int position) {
                modeBtn.setContent(
                        list.get(position).getDisplayName());
                // The button text and modeId are set together here, mirroring the brand listener.
                modeId = list.get(position).getId();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through the exit dialog, while the on-screen back button
        // finishes directly.
        DialogUtil.showEixtDialog(this);
    }
}
