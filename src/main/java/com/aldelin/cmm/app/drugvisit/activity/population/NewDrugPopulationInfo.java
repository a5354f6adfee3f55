/*
 * Shows and edits a drug user's basic record, turning a NewDruggy into input items and collecting
 * the extra request parameters that the generic form binding does not cover. onCreate loads the
 * dictionaries for state, sub-state, health and drug types. makeViewData and bindData fill the
 * widgets, onClick updates shared fields through date pickers and dictionary dialogs, and
 * getSpecialParams checks and sends those fields. The free-text label in currentState drives which
 * date row and risk row are visible, in bindData, in the state dialog and again in initState from
 * onResume. The state and sub-state ids and the three comma-separated id lists are written by
 * binding or by the dialogs and read when saving.
 */
package com.aldelin.cmm.app.drugvisit.activity.population;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.aldelin.cmm.app.drugvisit.R;
import com.aldelin.cmm.app.drugvisit.dialog.DialogUtil;
import com.aldelin.cmm.app.drugvisit.dialog.OnMultItemClickListener;
import com.aldelin.cmm.app.drugvisit.dialog.OnMyItemClickListener;
import com.aldelin.cmm.app.drugvisit.entry.NewDruggy;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新吸毒基本信息页面
 */
public class NewDrugPopulationInfo extends BasicEditPageActivity<NewDruggy> {


    /**
     * The ButtonItemBox fields are looked up in setView, so they stay null until bindData has run.
     */
    private ButtonItemBox currentStateBtn;
    private ButtonItemBox btnDeathTime;
    private SwitchItemBox isDeath;
    private ButtonItemBox detoxicateBtn;
    private ButtonItemBox healthTimeBtn;
    private ButtonItemBox healthBtn;
    private ButtonItemBox drugTradBtn;
    private ButtonItemBox drugComBtn;
    private ButtonItemBox levelRiskBtn;

    /**
     * One picker is shared by both date rows; each tap points it at the row that was tapped before
     * showing it.
     */
    private DatePickerWidget mDatePicker;

    //吸毒人员当前状态dict
    List<PropertyDict> druggyCurrentStateDict;
    //吸毒人员当前子状态dict
    List<PropertyDict> druggyCurrentStateChildrenDict;
    //健康状况
    List<PropertyDict> healthDict;
    //传统毒品
    List<PropertyDict> drugTraditionDict;
    //合成毒品
    List<PropertyDict> drugComposeDict;

    /**
     * Display label of the chosen state, optionally suffixed as "parent-child". Visibility rules
     * and the date parameters in getSpecialParams test it by text, not by id.
     */
    private String currentState;
    private String levelRisk;
    /**
     * Stays 0 until a state is read from the record or picked in the dialog; it is sent as the
     * state id whatever its value.
     */
    private Long druggyCurrentStateId = 0l;
    /**
     * 0 means no sub-state. Picking a new parent state resets it to 0, and getSpecialParams leaves
     * the sub-state parameter out while it is 0.
     */
    private Long druggyCurrentStateChildrenId = 0l;


    private String detoxicateDrugDate;
    private String healthStartDate;


    /**
     * Comma-joined dictionary ids with no trailing comma, such as "3,5". They come from intent
     * extras, then the record, then the multi-select dialogs, and are sent unchanged.
     */
    private String healthIds;
    private String drugTraditionIds;
    private String drugComposeIds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set before super.onCreate, while the picker and the dictionary lists are
        // created only after it returns.
        setTitle(R.string.ipd_info);
        super.onCreate(savedInstanceState);

        // The dictionary lists loaded below are what the selection dialogs in onClick offer; a
        // dialog opened before they load would have nothing to show.
        mDatePicker = new DatePickerWidget(this);
        //数据字典
        druggyCurrentStateDict = ddCache.getDataDictionaryAndLoad("吸毒人员当前状态").getData();
        druggyCurrentStateChildrenDict = ddCache.getDataDictionaryAndLoad("吸毒人员当前状态子类别").getData();
        healthDict = ddCache.getDataDictionaryAndLoad("新吸毒走访_健康状况").getData();
        drugTraditionDict = ddCache.getDataDictionaryAndLoad("新吸毒走访_传统毒品").getData();
        drugComposeDict = ddCache.getDataDictionaryAndLoad("新吸毒走访_合成毒品").getData();
    }

    private void setView() {
        detoxicateBtn = findViewById(R.id.population_drug_detoxicate_time);
        healthTimeBtn = findViewById(R.id.population_drug_health_time);
        healthBtn = findViewById(R.id.population_drug_health_state);
        drugTradBtn = findViewById(R.id.population_drug_tradition);
        drugComBtn = findViewById(R.id.population_drug_compose);
        currentStateBtn = findViewById(R.id.population_drug_current_state);
        levelRiskBtn = findViewById(R.id.population_drug_level_risk);
        isDeath = findViewById(R.id.population_drug_is_death);
        // In View mode the date and multi-select rows are disabled so onClick cannot change them;
        // every other mode enables them.
        if (mAction == Action.View) {
            detoxicateBtn.setEnabled(false);
            healthTimeBtn.setEnabled(false);
            healthBtn.setEnabled(false);
            drugTradBtn.setEnabled(false);
            drugComBtn.setEnabled(false);
        } else {
            detoxicateBtn.setEnabled(true);
            healthTimeBtn.setEnabled(true);
            healthBtn.setEnabled(true);
            drugTradBtn.setEnabled(true);
            drugComBtn.setEnabled(true);
        }

        // The is-death switch appears only when editing an existing record.
        if (mAction == Action.Edit) {
            isDeath.setVisibility(View.VISIBLE);
        } else {
            isDeath.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label is re-read from the button, so any text left there from binding or a dialog
        // decides visibility after the activity comes back to the foreground.
        currentState = currentStateBtn.getText();
       initState();
    }

    @Override
    protected void setHideRedPoint(boolean hide) {
        super.setHideRedPoint(hide);
    }

    @Override
    public Integer getContentLayoutResId() {
        return R.layout.drug_population_drug;
    }

    @Override
    protected List<InputItem> makeViewData() {
        List<InputItem> inputItems = new ArrayList<InputItem>();
        // A missing record is replaced by an empty one so binding below always has an object to
        // read.
        if (mPoplation == null) {
            mPoplation = new NewDruggy();
        }
        // getStringExtra returns null for an absent extra. The record's three multi-select fields
        // are therefore always overwritten, and set to null when the caller passes nothing.
        healthIds = getIntent().getStringExtra("healthIds");
        drugTraditionIds = getIntent().getStringExtra("drugTraditionIds");
        drugComposeIds = getIntent().getStringExtra("drugComposeIds");
        mPoplation.setHealthtype(healthIds);
        mPoplation.setDrugAbuseTradition(drugTraditionIds);
        mPoplation.setDrugAbuseSynthesis(drugComposeIds);
        // bindData reads those fields back, so the lists shown on the buttons are the ones from
        // the intent.
        bindData(mPoplation, inputItems);
        return inputItems;
    }

    private void bindData(NewDruggy poplation, List<InputItem> inputItems) {
        // setView must run first, because the code below calls setContent on buttons that it
        // assigns.
        setView();
        TextInputItem personName = new TextInputItem(R.id.population_drug_personName, poplation.getName());
        inputItems.add(personName);

        // Risk level is bound through the "风险等级" dictionary item, with the record's value
        // preselected.
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.population_drug_level_risk, "风险等级").setSelectedDict(poplation.getRiskLevel()));
        PropertyDict druggyCurrentState = poplation.getDruggyCurrentState();
        // When the record has no state, no current-state item is added and the label field keeps
        // its earlier value.
        if (druggyCurrentState != null) {
            druggyCurrentStateId = druggyCurrentState.getId();
            // Turns the stored id into its display label; every visibility check below compares
            // that label.
            currentState = ddCache.getDataDictionary("吸毒人员当前状态").getDictDispalyIdById(druggyCurrentStateId);
            if (!TextUtils.isEmpty(currentState)) {
                // The two blocks together give this result: "社区戒毒" shows only the detox date,
                // "社区康复" shows only the rehab date, and any other label hides both. The second
                // block's else-if keeps it from hiding the detox row the first block just showed.
                if ("社区戒毒".equals(currentState)) {
                    findViewById(R.id.population_drug_detoxicate_time).setVisibility(View.VISIBLE);
                    findViewById(R.id.population_drug_health_time).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.population_drug_health_time).setVisibility(View.GONE);
                    findViewById(R.id.population_drug_detoxicate_time).setVisibility(View.GONE);
                }
                if ("社区康复".equals(currentState)) {
                    findViewById(R.id.population_drug_health_time).setVisibility(View.VISIBLE);
                    findViewById(R.id.population_drug_detoxicate_time).setVisibility(View.GONE);
                } else if (!"社区戒毒".equals(currentState)) {
                    findViewById(R.id.population_drug_health_time).setVisibility(View.GONE);
                    findViewById(R.id.population_drug_detoxicate_time).setVisibility(View.GONE);
                }
                // Risk level is hidden only for "关押人员", matching the rule in getSpecialParams that
                // it is optional only for that state.
                if ("关押人员".equals(currentState)) {
                    findViewById(R.id.population_drug_level_risk).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.population_drug_level_risk).setVisibility(View.VISIBLE);
                }
            } else {
                findViewById(R.id.population_drug_health_time).setVisibility(View.GONE);
                findViewById(R.id.population_drug_detoxicate_time).setVisibility(View.GONE);
            }

            // Only these three states carry a sub-state. For a sub-state displayed as "X" under
            // "社区康复", the label becomes "社区康复-X".
            if ("社区戒毒".equals(currentState) || "社区康复".equals(currentState)
                    || "社会面吸毒人员".equals(currentState)) {
                PropertyDict druggyCurrentStateChildren = poplation.getDruggyCurrentStateChildren();
                if (druggyCurrentStateChildren != null) {
                    druggyCurrentStateChildrenId = druggyCurrentStateChildren.getId();
                    String stateChildren = ddCache.getDataDictionary("吸毒人员当前状态子类别").getDictDispalyIdById(druggyCurrentStateChildrenId);
                    currentState = currentState + "-" + stateChildren;
                }
            }
            TextInputItem cuurentState = new TextInputItem(R.id.population_drug_current_state, currentState);
            inputItems.add(cuurentState);
        }
        // Both date items are added even when their rows are hidden, so hidden rows still show the
        // record's dates.
        TextInputItem detoxicateTime = new TextInputItem(R.id.population_drug_detoxicate_time, poplation.getDetoxicateDrugDate());
        inputItems.add(detoxicateTime);
        TextInputItem healthTime = new TextInputItem(R.id.population_drug_health_time, poplation.getHealthStartDate());
        inputItems.add(healthTime);

        healthIds = poplation.getHealthtype();
        // Multi-select values go straight onto the buttons as display names, not through input
        // items.
        if (!TextUtils.isEmpty(healthIds)) {
            String healthState = getLevelStr(healthIds, "新吸毒走访_健康状况");
            healthBtn.setContent(healthState);
        }
        TextInputItem healthStateDescription = new TextInputItem(R.id.population_drug_health_description, poplation.getHealthOther());
        inputItems.add(healthStateDescription);

        drugTraditionIds = poplation.getDrugAbuseTradition();
        if (!TextUtils.isEmpty(drugTraditionIds)) {
            String drugTradition = getLevelStr(drugTraditionIds, "新吸毒走访_传统毒品");
            drugTradBtn.setContent(drugTradition);
        }

        drugComposeIds = poplation.getDrugAbuseSynthesis();
        if (!TextUtils.isEmpty(drugComposeIds)) {
            String drugCompose = getLevelStr(drugComposeIds, "新吸毒走访_合成毒品");
            drugComBtn.setContent(drugCompose);
        }
        TextInputItem drugAbuseOther = new TextInputItem(R.id.population_drug_other, poplation.getDrugAbuseOther());
        inputItems.add(drugAbuseOther);

        // This local shadows the isDeath field; the item is bound by view id to the same switch.
        CheckInputItem isDeath = new CheckInputItem(R.id.population_drug_is_death, poplation.getIsDeath());
        inputItems.add(isDeath);
    }

    /**
     * Turns a comma-joined id list into comma-joined display names from the named dictionary. The
     * loops walk the dictionary and compare each entry's id, as text, with each token, so names
     * come out in dictionary order. Ids that match nothing are dropped, and a repeated id gives a
     * repeated name. Example: "5,3" against entries 3:A, 5:B, 7:C gives "A,B".
     */
    private String getLevelStr(String healthIds, String cs) {
        String[] strings = healthIds.split(",");
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            datas.add(strings[i]);
        }
        StringBuffer sb = new StringBuffer();
        List<PropertyDict> data = dataDictionaryCache.getDataDictionaryAndLoad(cs).getData();
        for (int i = 0; i < data.size(); i++) {
            for (int i1 = 0; i1 < datas.size(); i1++) {
                if (datas.get(i1).equals("" + data.get(i).getId())) {
                    sb.append(data.get(i).getDisplayName()).append(",");
                }
            }
        }
        String s = "";
        // The trailing comma left by the loop is cut off; if nothing matched, the empty string is
        // returned.
        return String.valueOf(sb.length() > 0 ? sb.subSequence(0, sb.length() - 1) : s);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.population_drug_health_time) {
            // Dates after today are refused and only the day is picked. The value lands in the
            // tapped button, where getSpecialParams reads it.
            mDatePicker.notAllowTodayAfter().setPickerCaller(healthTimeBtn).onlyShowDay();
            mDatePicker.showDatePicker();
        } else if (vId == R.id.population_drug_detoxicate_time) {
            mDatePicker.notAllowTodayAfter().setPickerCaller(detoxicateBtn).onlyShowDay();
            mDatePicker.showDatePicker();
        } else if (vId == R.id.population_drug_health_state) {
            //健康状况
            final StringBuffer sbId = new StringBuffer();
            final StringBuffer sbName = new StringBuffer();
            // The three multi-select branches work alike. They join the chosen ids and names with
            // commas, leaving none after the last, which is the format getLevelStr splits. The ids
            // go to the matching field and the names go on the tapped button. A null selection
            // changes neither.
            DialogUtil.showDialogMultDict(NewDrugPopulationInfo.this, healthDict, new OnMultItemClickListener() {
                @Override
                public void onItemClick(ArrayList<PropertyDict> propertyDict) {
                    if (propertyDict != null) {
                        for (int i = 0; i < propertyDict.size(); i++) {
                            if (propertyDict.size() - 1 == i) {
                                sbId.append(propertyDict.get(i).getId());
                                sbName.append(propertyDict.get(i).getDisplayName());
                            } else {
                                sbId.append(propertyDict.get(i).getId()).append(",");
                                sbName.append(propertyDict.get(i).getDisplayName()).append(",");
                            }
                        }
                        // Stored here so getSpecialParams sends the new list instead of the one
                        // bound from the record or intent.
                        healthIds = sbId.toString();
                        ((ButtonItemBox) v).setText(sbName.toString());
                    }
                }
            });
        } else if (vId == R.id.population_drug_tradition) {
            //传统毒品
            final StringBuffer tradIdBuf = new StringBuffer();
            final StringBuffer tranNameBuf = new StringBuffer();
            DialogUtil.showDialogMultDict(NewDrugPopulationInfo.this, drugTraditionDict, new OnMultItemClickListener() {
                @Override
                public void onItemClick(ArrayList<PropertyDict> propertyDict) {
                    if (propertyDict != null) {
                        for (int i = 0; i < propertyDict.size(); i++) {
                            if (propertyDict.size() - 1 == i) {
                                tradIdBuf.append(propertyDict.get(i).getId());
                                tranNameBuf.append(propertyDict.get(i).getDisplayName());
                            } else {
                                tradIdBuf.append(propertyDict.get(i).getId()).append(",");
                                tranNameBuf.append(propertyDict.get(i).getDisplayName()).append(",");
                            }
                        }
                        drugTraditionIds = tradIdBuf.toString();
                        ((ButtonItemBox) v).setText(tranNameBuf.toString());
                    }
                }
            });
        } else if (vId == R.id.population_drug_compose) {
            //合成毒品
            final StringBuffer composeIdBuf = new StringBuffer();
            final StringBuffer composeNameBuf = new StringBuffer();
            DialogUtil.showDialogMultDict(NewDrugPopulationInfo.this, drugComposeDict, new OnMultItemClickListener() {
                @Override
                public void onItemClick(ArrayList<PropertyDict> propertyDict) {
                    if (propertyDict != null) {
                        for (int i = 0; i < propertyDict.size(); i++) {
                            if (propertyDict.size() - 1 == i) {
                                composeIdBuf.append(propertyDict.get(i).getId());
                                composeNameBuf.append(propertyDict.get(i).getDisplayName());
                            } else {
                                composeIdBuf.append(propertyDict.get(i).getId()).append(",");
                                composeNameBuf.append(propertyDict.get(i).getDisplayName()).append(",");
                            }
                        }
                        drugComposeIds = composeIdBuf.toString();
                        ((ButtonItemBox) v).setText(composeNameBuf.toString());
                    }
                }
            });
        } else if (vId == R.id.population_drug_current_state) {
            // Single-choice state dialog. Picking a parent first clears any earlier sub-state id,
            // then sets the id, the label, the date row visibility and the button text.
            DialogUtil.showDialogDict(NewDrugPopulationInfo.this, druggyCurrentStateDict, new OnMyItemClickListener() {
                @Override
                public void onItemClick(int postion) {
                    //吸毒人员当前类别
                    druggyCurrentStateChildrenId = 0l;
                    druggyCurrentStateId = druggyCurrentStateDict.get(postion).getId();
                    currentState = druggyCurrentStateDict.get(postion).getDisplayName();
                    if (!TextUtils.isEmpty(currentState) && currentState.equals("社区戒毒")) {
                        detoxicateBtn.setVisibility(View.VISIBLE);
                        healthTimeBtn.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(currentState) && currentState.equals("社区康复")) {
                        healthTimeBtn.setVisibility(View.VISIBLE);
                        detoxicateBtn.setVisibility(View.GONE);
                    } else {
                        healthTimeBtn.setVisibility(View.GONE);
                        detoxicateBtn.setVisibility(View.GONE);
                    }
                    currentStateBtn.setContent(currentState);
                    // Every state except "关押人员" shows the risk row and opens a second dialog for
                    // the sub-state. Detained persons hide the risk row and get no sub-state.
                    if (!currentState.equals("关押人员")) {
                        findViewById(R.id.population_drug_level_risk).setVisibility(View.VISIBLE);
                        //选择子类别
                        DialogUtil.showDialogDict(NewDrugPopulationInfo.this, druggyCurrentStateChildrenDict, new OnMyItemClickListener() {
                            @Override
                            public void onItemClick(int postion) {
                                // The sub-state id is kept for sending, and its name is added to
                                // the label so the button reads "parent-child".
                                druggyCurrentStateChildrenId = druggyCurrentStateChildrenDict.get(postion).getId();
                                String childState = druggyCurrentStateChildrenDict.get(postion).getDisplayName();
                                currentState = currentState + "-" + childState;
                                currentStateBtn.setContent(currentState);
                            }
                        });
                    } else {
                        findViewById(R.id.population_drug_level_risk).setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Uses contains rather than equals, because a label read back from the button may carry a
     * "-child" suffix, and it would still pick the parent's date row. The detained check uses
     * equals, since that state never gets a suffix in the dialog flow.
     */
    private void initState(){
        if (!TextUtils.isEmpty(currentState) && currentState.contains("社区戒毒")) {
            detoxicateBtn.setVisibility(View.VISIBLE);
            healthTimeBtn.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(currentState) && currentState.contains("社区康复")) {
            healthTimeBtn.setVisibility(View.VISIBLE);
            detoxicateBtn.setVisibility(View.GONE);
        } else {
            healthTimeBtn.setVisibility(View.GONE);
            detoxicateBtn.setVisibility(View.GONE);
        }
        if ("关押人员".equals(currentState)) {
            levelRiskBtn.setVisibility(View.GONE);
        } else {
            levelRiskBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    boolean getSpecialParams(Map<String, String> specialParams) {
        if (TextUtils.isEmpty(currentState)) {
            Tip.show("请选择吸毒人员状态");
            return false;
        }
        // Risk level and both dates are taken from the button contents at save time, not from
        // fields set earlier.
        levelRisk = levelRiskBtn.getContent();
        if (!"关押人员".equals(currentState) && TextUtils.isEmpty(levelRisk)) {
            Tip.show("吸毒人员状态不为关押人员时，风险等级必填");
            return false;
        }
        healthStartDate = healthTimeBtn.getContent();
        detoxicateDrugDate = detoxicateBtn.getContent();

        // The three id lists are added even when null or empty.
        specialParams.put("population.healthtype", healthIds);
        specialParams.put("population.drugAbuseTradition", drugTraditionIds);
        specialParams.put("population.drugAbuseSynthesis", drugComposeIds);

        specialParams.put("population.druggyCurrentState.id", druggyCurrentStateId + "");
        if (druggyCurrentStateChildrenId != 0) {
            specialParams.put("population.druggyCurrentStateChildren.id", druggyCurrentStateChildrenId + "");
        }
        // Each date is sent only when the label contains its state name, so a "parent-child"
        // label matches its parent.
        if (!TextUtils.isEmpty(currentState) && currentState.contains("社区戒毒")) {
            specialParams.put("population.detoxicateDrugDate", detoxicateDrugDate);
        }
        if (!TextUtils.isEmpty(currentState) && currentState.contains("社区康复")) {
            specialParams.put("population.healthStartDate", healthStartDate);
        }
        return true;
    }

    @Override
    protected String getViewConfigName() {
        return "DrugUsersEntityNew";
    }
}
