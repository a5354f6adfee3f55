/*
 * Shows a form for one person's relocation record and, in add mode, posts it to the server.
 * onCreate reads the person, population type, existing record and mode from the launching Intent,
 * binds the views, then fills them. In add mode the user picks an out date, an out address and an
 * in address through search dialogs, types land and house details, and sets nine yes/no flags.
 * Save checks the required fields and uploads them as form parameters. In view mode a stored
 * record is shown with its inputs disabled and the save/cancel bar hidden.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity.xichang.relocate;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aldelin.cmm.app.newpopulation.R;
import com.aldelin.cmm.app.newpopulation.provider.pojo.item.RelocateInfo;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.MPeople;
import com.aldelin.cmm.lib.framework.entity.RentalHouse;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.addressSearchDiaglog.AddressSearchDialog;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SpontaneousRelocatePopEdit extends MobileActivity implements View.OnClickListener{
    private EditItemBox mRelocateName;
    private EditItemBox mRelocateIdNo;
    private EditItemBox mRelocateAddress;
    private ButtonItemBox mRelocateOutTime;
    private ButtonItemBox mRelocateOutAddress;
    private EditItemBox mProductionLand;
    private EditItemBox mHouseStructure;
    private ButtonItemBox mRelocateInAddress;
    private ButtonItemBox mOldHomestead;
    private ButtonItemBox mBasicFarmland;
    private ButtonItemBox mWaterProtection;
    private ButtonItemBox mScenicSpot;
    private ButtonItemBox mBuildLandUse;
    private ButtonItemBox mWhetherFlyForest;
    private ButtonItemBox mRedLineRiver;
    private ButtonItemBox mTrafficRoad;
    private ButtonItemBox mGeologicalHazardArea;
    private EditItemBox mInAddressName;
    private EditItemBox mOutAddressName;
    private Button mBtnCancel, mBtnSave;
    private LinearLayout mLlBottomEdit;
    private MPeople mPeople;
    /**
     * Taken from the "type" extra and sent unchanged as the population type; it stays null when
     * the extra is absent.
     */
    private String type;
    private Organization mRelocateInOrg;
    private Organization mRelocateOutOrg;

    /**
     * Flag codes sent on save, where 1 means "是" and 0 means "否". Each starts at 1 so that it
     * matches the "是" that add mode shows, and only showWhichDialog changes it.
     */
    private int mOldHomesteadValue =1;
    private int mBasicFarmlandValue =1;
    private int mWaterProtectionValue =1;
    private int mScenicSpotValue =1;
    private int mBuildLandUseValue =1;
    private int mWhetherFlyForestValue =1;
    private int mRedLineRiverValue =1;
    private int mTrafficRoadValue =1;
    private int mHazardAreaValue =1;

    /**
     * House id sent on save. Only choosing an in address sets it, so it stays null until the user
     * picks one.
     */
    private String mCurrentAddressHouseId;
    /**
     * Defaults to add mode when the launching Intent carries no "action" extra.
     */
    private Action mAction = Action.Add;
    private RelocateInfo mRelocateInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spontous_relocate_edit_layout);
        setTitle("新增搬迁信息");
        if (getIntent().hasExtra("data"))
            mPeople = (MPeople) getIntent().getSerializableExtra("data");
        if (getIntent().hasExtra("type"))
            type = getIntent().getStringExtra("type");
        if (getIntent().hasExtra("info"))
            mRelocateInfo = (RelocateInfo) getIntent().getSerializableExtra("info");
        if (getIntent().hasExtra("action")) {
            mAction =(Action) getIntent().getSerializableExtra("action");
        }
        // The views must be bound before setData runs, because setData writes into them.
        initView();
        setData();

    }

    /**
     * Fills the form from the person first, then applies the mode. Add mode sets defaults and
     * shows the bar; view mode overwrites the fields from the stored record and locks them.
     */
    private void setData() {
        if (mPeople != null) {
            mRelocateName.setText(mPeople.getName());
            mRelocateIdNo.setText(mPeople.getIdCardNo());
            mRelocateAddress.setText(mPeople.getDetailNativeAddress());
            // Picks the first non-empty address in this order: current, native place, then
            // detailed native address. For example, an empty current address and a native place of
            // "A" shows "A". If both are empty, the detailed address is used as it is.
            mRelocateOutAddress.setText(!TextUtils.isEmpty(mPeople.getCurrentAddress()) ? mPeople.getCurrentAddress() :
                    !TextUtils.isEmpty(mPeople.getNativePlaceAddress()) ? mPeople.getNativePlaceAddress() : mPeople.getDetailNativeAddress());
        }
        // Add-mode defaults: today's date and "是" on all nine flags, which matches the field
        // values of 1.
        if (mAction == Action.Add) {
            mRelocateOutTime.setText(TimeUtils.getSimpleDate("yyyy-MM-dd"));
            mOldHomestead.setText("是");
            mBasicFarmland.setText("是");
            mWaterProtection.setText("是");
            mScenicSpot.setText("是");
            mBuildLandUse.setText("是");
            mWhetherFlyForest.setText("是");
            mRedLineRiver.setText("是");
            mTrafficRoad.setText("是");
            mGeologicalHazardArea.setText("是");
            mLlBottomEdit.setVisibility(View.VISIBLE);
        }
        // View mode needs a stored record; with none, the fields keep whatever setData has already
        // written.
        if (mAction == Action.View) {
            setTitle("查看搬迁信息");
            if(mRelocateInfo!=null){
                mRelocateOutTime.setText(mRelocateInfo.getRelocateOutDate());
                mRelocateOutAddress.setText(mRelocateInfo.getRelocateOutAddress());
                mProductionLand.setText(mRelocateInfo.getLandShapeAndArea());
                mHouseStructure.setText(mRelocateInfo.getHouseStructureAndArea());
                mRelocateInAddress.setText(mRelocateInfo.getRelocateInAddress());
                // A stored flag of 1 shows "是" and any other value shows "否". For example, 0 or 2
                // both read "否".
                mOldHomestead.setText(mRelocateInfo.getIsOldHomeStead() == 1 ? "是" : "否");
                mBasicFarmland.setText(mRelocateInfo.getIsBasiFarmLand() == 1 ? "是" : "否");
                mWaterProtection.setText(mRelocateInfo.getIsWaterProtectArea() == 1 ? "是" : "否");
                mScenicSpot.setText(mRelocateInfo.getIsScenicArea() == 1 ? "是" : "否");
                mBuildLandUse.setText(mRelocateInfo.getIsBuildPlanArea() == 1 ? "是" : "否");
                mWhetherFlyForest.setText(mRelocateInfo.getIsfFlyForest() == 1 ? "是" : "否");
                mRedLineRiver.setText(mRelocateInfo.getIsRiverRedLine() == 1 ? "是" : "否");
                mTrafficRoad.setText(mRelocateInfo.getIsTrafficRoadRedLine() == 1 ? "是" : "否");
                mGeologicalHazardArea.setText(mRelocateInfo.getIsHazardArea() == 1 ? "是" : "否");

                // The identity fields were already disabled in initView, so only the record fields
                // are locked here, and the bar is hidden so the record cannot be saved.
                mRelocateOutTime.setEnabled(false);
                mRelocateOutAddress.setEnabled(false);
                mProductionLand.setEnabled(false);
                mHouseStructure.setEnabled(false);
                mRelocateInAddress.setEnabled(false);
                mOldHomestead.setEnabled(false);
                mBasicFarmland.setEnabled(false);
                mWaterProtection.setEnabled(false);
                mScenicSpot.setEnabled(false);
                mBuildLandUse.setEnabled(false);
                mWhetherFlyForest.setEnabled(false);
                mRedLineRiver.setEnabled(false);
                mTrafficRoad.setEnabled(false);
                mGeologicalHazardArea.setEnabled(false);
                mLlBottomEdit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds every view and routes each click to onClick. Name, ID number and native address come
     * from the person, so they are disabled here in every mode.
     */
    private void initView() {
        mRelocateName = (EditItemBox) findViewById(R.id.relocate_name);
        mRelocateName.setOnClickListener(this);
        mRelocateName.setEnabled(false);
        mRelocateIdNo = (EditItemBox) findViewById(R.id.relocate_idNo);
        mRelocateIdNo.setOnClickListener(this);
        mRelocateIdNo.setEnabled(false);
        mRelocateAddress = (EditItemBox) findViewById(R.id.relocate_address);
        mRelocateAddress.setOnClickListener(this);
        mRelocateAddress.setEnabled(false);
        mRelocateOutTime = (ButtonItemBox) findViewById(R.id.relocate_out_time);
        mRelocateOutTime.setOnClickListener(this);
        mRelocateOutAddress = (ButtonItemBox) findViewById(R.id.relocate_out_address);
        mRelocateOutAddress.setOnClickListener(this);
        mProductionLand = (EditItemBox) findViewById(R.id.production_land);
        mProductionLand.setOnClickListener(this);
        mHouseStructure = (EditItemBox) findViewById(R.id.house_structure);
        mHouseStructure.setOnClickListener(this);
        mRelocateInAddress = (ButtonItemBox) findViewById(R.id.relocate_in_address);
        mRelocateInAddress.setOnClickListener(this);
        mOldHomestead = (ButtonItemBox) findViewById(R.id.old_homestead);
        mOldHomestead.setOnClickListener(this);
        mBasicFarmland = (ButtonItemBox) findViewById(R.id.basic_farmland);
        mBasicFarmland.setOnClickListener(this);
        mWaterProtection = (ButtonItemBox) findViewById(R.id.water_protection);
        mWaterProtection.setOnClickListener(this);
        mScenicSpot = (ButtonItemBox) findViewById(R.id.scenic_spot);
        mScenicSpot.setOnClickListener(this);
        mBuildLandUse = (ButtonItemBox) findViewById(R.id.build_land_use);
        mBuildLandUse.setOnClickListener(this);
        mWhetherFlyForest = (ButtonItemBox) findViewById(R.id.Whether_fly_forest);
        mWhetherFlyForest.setOnClickListener(this);
        mRedLineRiver = (ButtonItemBox) findViewById(R.id.red_line_river);
        mRedLineRiver.setOnClickListener(this);
        mTrafficRoad = (ButtonItemBox) findViewById(R.id.traffic_road);
        mTrafficRoad.setOnClickListener(this);
        mGeologicalHazardArea = (ButtonItemBox) findViewById(R.id.geological_hazard_area);
        mGeologicalHazardArea.setOnClickListener(this);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);
        mBtnSave = (Button) findViewById(R.id.btn_save);
        mBtnSave.setOnClickListener(this);
        mLlBottomEdit = (LinearLayout) findViewById(R.id.ll_bottom_edit);
        mLlBottomEdit.setOnClickListener(this);
    }

    /**
     * Dispatches on view id. Clicks on the text-entry and identity fields fall into empty branches
     * and do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.relocate_name) {
        } else if (id == R.id.relocate_idNo) {
        } else if (id == R.id.relocate_address) {
        } else if (id == R.id.relocate_out_time) {
            // Opens a day-precision date picker that rejects dates after today, with the clicked
            // box as its caller.
            new DatePickerWidget(this).onlyShowYear(false).notAllowTodayAfter().setPickerCaller(v)
                    .onlyShowDay().showDatePicker();
        } else if (id == R.id.relocate_out_address) {
            // Index 0 marks the out address; only the text of the box is updated.
            showHouseSearchDialog((ButtonItemBox) v, 0);
        } else if (id == R.id.production_land) {
        } else if (id == R.id.house_structure) {
        } else if (id == R.id.relocate_in_address) {
            // Index 1 marks the in address, which also records the chosen house id.
            showHouseSearchDialog((ButtonItemBox) v, 1);
        } else if (id == R.id.old_homestead) {
            showWhichDialog((ButtonItemBox) v, 0);
        } else if (id == R.id.basic_farmland) {
            showWhichDialog((ButtonItemBox) v, 1);
        } else if (id == R.id.water_protection) {
            showWhichDialog((ButtonItemBox) v, 2);
        } else if (id == R.id.scenic_spot) {
            showWhichDialog((ButtonItemBox) v, 3);
        } else if (id == R.id.build_land_use) {
            showWhichDialog((ButtonItemBox) v, 4);
        } else if (id == R.id.Whether_fly_forest) {
            showWhichDialog((ButtonItemBox) v, 5);
        } else if (id == R.id.red_line_river) {
            showWhichDialog((ButtonItemBox) v, 6);
        } else if (id == R.id.traffic_road) {
            showWhichDialog((ButtonItemBox) v, 7);
        } else if (id == R.id.geological_hazard_area) {
            showWhichDialog((ButtonItemBox) v, 8);
        } else if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.btn_save) {
            submit();
        }
    }

    /**
     * Shows a two-item choice and stores the picked index in the flag selected by type, 0 to 8 in
     * the order of the onClick branches. Any other type only updates the text.
     */
    private void showWhichDialog(final ButtonItemBox button, final int type) {
        // The item order makes the tapped index equal the flag code: "否" is 0 and "是" is 1.
        new MaterialDialog.Builder(this).setItems(new String[]{"否", "是"}, new MaterialDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                if (type == 0) {
                    mOldHomesteadValue = which;
                } else if (type == 1) {
                    mBasicFarmlandValue = which;
                } else if (type == 2) {
                    mWaterProtectionValue = which;
                }  else if (type == 3) {
                    mScenicSpotValue = which;
                }else if (type == 4) {
                    mBuildLandUseValue = which;
                }else if (type == 5) {
                    mWhetherFlyForestValue = which;
                }else if (type == 6) {
                    mRedLineRiverValue = which;
                }else if (type == 7) {
                    mTrafficRoadValue = which;
                }else if (type == 8) {
                    mHazardAreaValue = which;
                }
                // Keeps the visible text in step with the stored code.
                button.setText(which == 1 ? "是" : "否");
                return false;
            }
        }).create().show();
    }

    /**
     * Checks the required fields, builds the form parameters, and uploads them. The screen closes
     * only after a success response.
     */
    private void submit() {
        // Checks run in this order: out time, out address, in address. The first empty one shows
        // its tip and stops the save.
        if (TextUtils.isEmpty(mRelocateOutTime.getContent())) {
            Tip.show("请选择迁出时间");
            return;
        }
        if (TextUtils.isEmpty(mRelocateOutAddress.getContent())) {
            Tip.show("请选择迁出地");
            return;
        }
        if (TextUtils.isEmpty(mRelocateInAddress.getContent())) {
            Tip.show("请选择迁入地");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // No attachments are sent; the uploader gets an empty list together with the parameters.
        ArrayList files = new ArrayList<>();
        // With no person passed in, the population id goes up as an empty string.
        params.put("relocateInfo.populationId", mPeople != null ? String.valueOf(mPeople.getId()) : "");
        params.put("relocateInfo.populationType", type);
        params.put("relocateInfo.relocateOutDate", mRelocateOutTime.getContent());
        params.put("relocateInfo.relocateOutAddress", mRelocateOutAddress.getContent());
        params.put("relocateInfo.landShapeAndArea", mProductionLand.getContent());
        params.put("relocateInfo.houseStructureAndArea", mHouseStructure.getContent());
        params.put("relocateInfo.relocateInAddress", mRelocateInAddress.getContent());
        params.put("relocateInfo.isOldHomeStead", String.valueOf(mOldHomesteadValue));
        params.put("relocateInfo.isBasiFarmLand", String.valueOf(mBasicFarmlandValue));
        params.put("relocateInfo.isWaterProtectArea", String.valueOf(mWaterProtectionValue));
        params.put("relocateInfo.isScenicArea", String.valueOf(mScenicSpotValue));
        params.put("relocateInfo.isBuildPlanArea", String.valueOf(mBuildLandUseValue));
        params.put("relocateInfo.isfFlyForest", String.valueOf(mWhetherFlyForestValue));
        params.put("relocateInfo.isRiverRedLine", String.valueOf(mRedLineRiverValue));
        params.put("relocateInfo.isTrafficRoadRedLine", String.valueOf(mTrafficRoadValue));
        params.put("relocateInfo.isHazardArea", String.valueOf(mHazardAreaValue));
        // Null unless an in address was picked through the house search dialog.
        params.put("relocateInfo.houseId", mCurrentAddressHouseId);
        new FileUploader(this, files, params).
                upload("/mobile/relocateInfo/addRelocateInfo.action", new DefaultFileUploadListener(this) {
                    @Override
                    public void onUploadCompletely(boolean success, String response) {
                        // A null response is treated as a failure even when success is true.
                        if (response == null || !success) {
                            // Server text is shown with each literal backslash-n turned into a
                            // real line break. For example, "a\nb" shows as two lines. An empty
                            // message falls back to the default failure text.
                            Tip.show(Util.isEmpty(response) ? "新增失败" : response.replace("\\n", "\n"));
                            return;
                        }
                        // Only a reply of exactly "true", or one containing "id", counts as saved.
                        // Any other successful reply leaves the screen open and shows nothing.
                        if (response.equals("true") || response.contains("id")) {
                            Tip.show("新增成功");
                            Intent intent = new Intent();
                            // Result code 10010 with an empty Intent tells the caller that a
                            // record was added.
                            setResult(10010, intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * Opens the address search for the given box, using the "population." field prefix. It does
     * nothing unless a user is cached and that user has an organization id.
     */
    protected void showHouseSearchDialog(final ButtonItemBox view, final int type) {
        // Both checks return without any message, so a tap simply does nothing.
        if (!MemberCache.getInstance().userNotEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(MemberCache.getInstance().getMember().getOrgId())) {
            return;
        }
        new AddressSearchDialog(this, true, "population.") {
            @Override
            public void onHouseSelected(RentalHouse house, String fieldValue, HashMap<String, String> fieldTypeMap) {
                if (house == null)
                    return;
                view.setText(fieldValue);
                // Only the in address (type 1) keeps the house id for submit; the out address
                // keeps only its text.
                if (type == 1) {
                    mCurrentAddressHouseId = String.valueOf(house.getId());
                }
            }
        }.show();
    }

}
