/*
 * Adds, edits or shows a monk or nun record: the inherited person form holds the base details and
 * this screen adds the business fields. initView reads the ID card, organization and action extras
 * and sets which parts are visible for that action. initData adds tabs for View and Edit and fills
 * the business fields from the record in the "IDCardInfo" extra. In Add mode the save button runs
 * a two-step flow that mNextStep tracks. Temple, monk house and paired cadre come from
 * MonksNunsApiHandle lookups filtered by organization, and the other choice fields come from
 * DataDictionaryCache; each choice stores its display text in the view and its id in a string
 * field. Saving makes two uploads in a row: the person data with an optional photo, then, only on
 * success, the business fields together with the id returned by the first upload.
 */
package com.aldelin.cmm.app.tibetangrid.ui.activity.monksnuns;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.DataEntryView;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.SeleDictDialog;
import com.aldelin.cmm.app.tibetangrid.R;
import com.aldelin.cmm.app.tibetangrid.api.MonksNunsApiHandle;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.CadrePopulation;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonkHouseInfo;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonksAndPriestsInfo;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.TemplePlace;
import com.aldelin.cmm.app.tibetangrid.ui.adapter.SelectCadrePopListItemAdapter;
import com.aldelin.cmm.app.tibetangrid.ui.adapter.SelectListItemAdapter;
import com.aldelin.cmm.app.tibetangrid.ui.adapter.SelectMonksHouseListItemAdapter;
import com.aldelin.cmm.app.tibetangrid.ui.contract.MonksNunsContract;
import com.aldelin.cmm.app.tibetangrid.ui.presenter.MonksNunsPresenter;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.property.DataDictionary;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.pat.common.entity.Organization;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MonksNunsEditActivity extends BasePeopleActivity<MonksNunsPresenter> implements MonksNunsContract.IMonksNunsViewer, View.OnClickListener {
    private DataEntryView mMonksIdNo;//僧人证号
    private DataEntryView mMonksLawNo;//法号
    private DataEntryView mMonksLevel;//僧人等级
    private DataEntryView mMonksTemple;//所属寺庙
    private DataEntryView mMonksIsImprtPop;//是否为重点人员
    private DataEntryView mMonksIsNineMember;//是否为九员人员
    private DataEntryView mMonksPopType;//九员类型
    private DataEntryView mMonksLevelManage; //等级管理
    private DataEntryView mMonksHouseNumber;//僧房号
    private DataEntryView mIdType;//僧尼证件类型
    private DataEntryView mMonksNunsIdNo;//僧尼证号
    private DataEntryView mMonksPairCadres; //结对干部
    /**
     * These four lists are read once from DataDictionaryCache in initBusinessInfo and are used
     * only by getString to turn a record's PropertyDict into a display name; the pickers in
     * onClick reload their own lists instead.
     */
    private List<PropertyDict> mPopTypeListData;//人员类型数据
    private List<PropertyDict> mIdTypeListData;//僧尼证件类型数据
    private List<PropertyDict> mLevelListData;//僧人等级数据
    private List<PropertyDict> mLevelManageListData;//等级管理数据
    private Button btnCancel;
    private Button btnSave;
    public RelativeLayout rlBaseTitle;
    public RelativeLayout rlDrugTitle;
    private LinearLayout llBottomEditor;
    private ScrollView scrollView;
    private LinearLayout mBaseInfoLayout;
    private LinearLayout mBusinessInfoLayout;
    private TabLayout tabs;
    /**
     * Step of the Add flow: 0 while the base form is shown and 1 while the business form is shown.
     * It is set by showBaseInfo and showServiceInfo and read by the save button and the toolbar
     * arrow.
     */
    private int mNextStep;
    private String mIDCard;
    /**
     * Organization that owns the record. It starts as the intent extra and is replaced by the
     * record's own organization in Edit mode; the temple and monk-house lookups, and the cadre
     * lookup outside Edit mode, return early while it is null.
     */
    private Organization mSelectedOrg;
    private DataDictionaryCache dataDictionaryCache;
    private MonksNunsApiHandle mHandle;

    @Override
    protected int layoutResId() {
        return R.layout.monks_nuns_edit_activity_layout;
    }

    @Override
    protected void initView() {
        // 获取身份证，机构和动作标识
        if (getIntent().hasExtra("IDCard")) {
            mIDCard = getIntent().getStringExtra("IDCard");
        }
        if (getIntent().hasExtra("selectOrganiztion")) {
            mSelectedOrg = (Organization) getIntent().getSerializableExtra("selectOrganiztion");
        }
        // There is no hasExtra guard here, so a missing "action" extra leaves action null. None of
        // the Add, Edit or View branches below then match, and the title falls through to the view
        // title.
        action = (Action) getIntent().getSerializableExtra("action");
        super.initView();
        setTitle(action == Action.Add ? "新增僧尼" : action == Action.Edit ? "修改僧尼" : "查看僧尼");
        mHandle = new MonksNunsApiHandle(this);
        // Must exist before initBusinessInfo runs further down, because that method reads four
        // dictionaries from this cache.
        dataDictionaryCache = new DataDictionaryCache(this);
        tabs = findViewById(R.id.tabs);
        btnCancel = findViewById(R.id.btn_cancel_add);
        btnSave = findViewById(R.id.btn_save_add);
        rlBaseTitle = findViewById(R.id.rl_base_title);
        rlDrugTitle = findViewById(R.id.rl_monks_title);
        llBottomEditor = findViewById(R.id.ll_bottom_edit);
        scrollView = findViewById(R.id.scrollView);
        mBaseInfoLayout = findViewById(R.id.ll_base_info);
        mBusinessInfoLayout = (LinearLayout) findViewById(R.id.business_info_layout);

        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        initBusinessInfo();
        setAction();
        // 根据不同的动作代码，显示不同的界面
        if (action == Action.View) {
            // 查看功能时，隐藏部分控件
            rlBaseTitle.setVisibility(View.GONE);
            rlDrugTitle.setVisibility(View.GONE);
        } else if (action == Action.Add) {
            rlBaseTitle.setVisibility(View.VISIBLE);
            rlDrugTitle.setVisibility(View.VISIBLE);
            tabs.setVisibility(View.GONE);
            llBottomEditor.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
            btnSave.setText("下一步");
        } else if (action == Action.Edit) {
            rlBaseTitle.setVisibility(View.GONE);
            rlDrugTitle.setVisibility(View.GONE);
            llBottomEditor.setVisibility(View.VISIBLE);
        }
        // Tabs are only added in View and Edit mode (see initData). Position 0 shows the base form
        // and any other position shows the business form, through onCheckTabs.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabIndex = tab.getPosition();
                onCheckTabs(tabIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // In Add mode the toolbar arrow works as a step back. On the business step it returns to
        // the base form, and it closes the screen only from step 0.
        if (action == Action.Add) {
            getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNextStep == 0) {
                        finish();
                    } else {
                        showBaseInfo();
                    }
                }
            });
        }
    }

    /**
     * Binds the twelve business DataEntryViews, routes clicks to onClick and preloads the
     * dictionaries that getString needs. dataDictionaryCache must already be set when this runs.
     */
    private void initBusinessInfo() {
        mMonksIdNo = (DataEntryView) findViewById(R.id.monks_nuns_business_idnumber);
        mMonksLawNo = (DataEntryView) findViewById(R.id.monks_nuns_business_law_no);
        mMonksLevel = (DataEntryView) findViewById(R.id.monks_nuns_pop_level);
        mMonksTemple = (DataEntryView) findViewById(R.id.monks_nuns_temple);
        mMonksIsImprtPop = (DataEntryView) findViewById(R.id.monks_nuns_import_member);
        mMonksIsNineMember = (DataEntryView) findViewById(R.id.monks_nuns_nine_member);
        mMonksPopType = (DataEntryView) findViewById(R.id.monks_nuns_pop_type);
        mMonksLevelManage = (DataEntryView) findViewById(R.id.monks_nuns_level_manage);
        mMonksHouseNumber = (DataEntryView) findViewById(R.id.monks_nuns_house_number);
        mIdType = (DataEntryView) findViewById(R.id.monks_nuns_id_card_type);
        mMonksNunsIdNo = (DataEntryView) findViewById(R.id.monks_nuns_id_card_number);
        mMonksPairCadres = (DataEntryView) findViewById(R.id.monks_nuns_paircadres);
        // mMonksIdNo and mMonksLawNo get no click listener, because their values are typed in
        // directly.
        mMonksLevel.setOnClickListener(this);
        mMonksTemple.setOnClickListener(this);
        mMonksIsImprtPop.setOnClickListener(this);
        mMonksIsNineMember.setOnClickListener(this);
        mMonksPopType.setOnClickListener(this);
        mMonksLevelManage.setOnClickListener(this);
        mIdType.setOnClickListener(this);
        mMonksHouseNumber.setOnClickListener(this);
        mMonksNunsIdNo.setOnClickListener(this);
        mMonksPairCadres.setOnClickListener(this);
        // If a dictionary's getData() is null, getString treats that as no match and shows an
        // empty label, so a missing dictionary never breaks filling the form.
        mPopTypeListData = dataDictionaryCache.getDataDictionaryAndLoad("人员类型").getData();
        mIdTypeListData = dataDictionaryCache.getDataDictionaryAndLoad("僧尼证件类型").getData();
        mLevelListData = dataDictionaryCache.getDataDictionaryAndLoad("僧人等级").getData();
        mLevelManageListData = dataDictionaryCache.getDataDictionaryAndLoad("等级管理").getData();
    }

    @Override
    protected void initData() {
        super.initData();
        if (action == Action.View || action == Action.Edit) {
            tabs.addTab(tabs.newTab().setText("基础信息"));
            tabs.addTab(tabs.newTab().setText("业务信息"));
        }
        // Keeps the bottom bar visible for Add and Edit, as initView already set, and hides it in
        // View mode, so saving cannot start there.
        llBottomEditor.setVisibility(action == Action.View ? View.GONE : View.VISIBLE);
        initBusinessData();
    }

    /**
     * Record taken from the "IDCardInfo" extra in View and Edit mode. It stays null in Add mode,
     * which leaves every business field and id string at its empty default.
     */
    private MonksAndPriestsInfo mMonksAndPriestsInfo;
    private String templeIdStr = "";//寺庙id
    private String templeHouseIdStr = ""; //僧房id
    private String templeHouseCode = "";//僧房号
    /**
     * Id of the paired cadre, kept as a string for the request. It is set from the record, or by
     * getCadresListData and showCadrePopListDialog.
     */
    private String cadreId = "";
    /**
     * This is set from the record in initBusinessData and by the key-person picker in onClick. bindParams sends 0 as "false" and
     * any other value as "true".
     */
    private int isImportPop = 0;//是否是重点人员，1为是，0为否。
    /**
     * Also decides whether mMonksPopType is visible and whether bindParams sends
     * population.ninePersonnelType.id.
     */
    private int isNineMember = 0;//是否是九员人员，1为是，0为否。
    /**
     * The four dictionary ids below stay empty strings until the record or a picker sets them, and
     * bindParams sends them as they are, empty values included.
     */
    private String mMonksLevelId = "";//僧人等级
    private String mMonksPopTypelId = "";//九员人员类型
    private String mMonksLevelManageId = "";//等级管理
    private String mIdTypeId = "";//僧尼证件类型

    /**
     * Loads the record for View and Edit, locks every field in View mode, then copies each record
     * value into both the visible label and the matching id or flag field that bindParams later
     * sends.
     */
    private void initBusinessData() {
        if (action != Action.Add) {
            mMonksAndPriestsInfo = (MonksAndPriestsInfo) getIntent().getSerializableExtra("IDCardInfo");
        }
        // Edit mode expects the IDCardInfo extra, because the organization is taken from the
        // record here and replaces the intent extra.
        if (action == Action.Edit) {
            mSelectedOrg = mMonksAndPriestsInfo.getOrganization();
        }
        // View mode turns off both editing and clicks on all twelve fields. onClick also returns
        // early for View, so the pickers stay closed either way.
        if (action == Action.View) {
            mMonksIdNo.setEditor(false);
            mMonksLawNo.setEditor(false);
            mMonksLevel.setEditor(false);
            mMonksTemple.setEditor(false);
            mMonksIsImprtPop.setEditor(false);
            mMonksIsNineMember.setEditor(false);
            mMonksPopType.setEditor(false);
            mMonksLevelManage.setEditor(false);
            mIdType.setEditor(false);
            mMonksHouseNumber.setEditor(false);
            mMonksNunsIdNo.setEditor(false);
            mMonksPairCadres.setEditor(false);

            mMonksIdNo.setEnabled(false);
            mMonksLawNo.setEnabled(false);
            mMonksLevel.setEnabled(false);
            mMonksTemple.setEnabled(false);
            mMonksIsImprtPop.setEnabled(false);
            mMonksIsNineMember.setEnabled(false);
            mMonksPopType.setEnabled(false);
            mMonksLevelManage.setEnabled(false);
            mIdType.setEnabled(false);
            mMonksHouseNumber.setEnabled(false);
            mMonksNunsIdNo.setEnabled(false);
            mMonksPairCadres.setEnabled(false);
        }
        if (mMonksAndPriestsInfo != null) {
            mMonksIdNo.setValue(mMonksAndPriestsInfo.getMonksNumber());
            mMonksLawNo.setValue(mMonksAndPriestsInfo.getDharmaName());
            // Each dictionary field takes its label from getString and its id as a string; a null
            // PropertyDict gives an empty label and an empty id.
            mMonksLevel.setValue(getString(mLevelListData, mMonksAndPriestsInfo.getMonksLevel()));
            mMonksLevelId = mMonksAndPriestsInfo.getMonksLevel() != null ? "" + mMonksAndPriestsInfo.getMonksLevel().getId() : "";
            mMonksTemple.setValue(mMonksAndPriestsInfo.getTemplePlaceName());
            templeIdStr = "" + mMonksAndPriestsInfo.getTemplePlaceId();
            // The Boolean has three states: null shows an empty label but still sets isImportPop
            // to 0, so a record with no value is saved as "false" unless the user picks a value.
            mMonksIsImprtPop.setValue(mMonksAndPriestsInfo.getKeyPersonnel() != null ? (mMonksAndPriestsInfo.getKeyPersonnel() ? "是" : "否") : "");
            isImportPop = (mMonksAndPriestsInfo.getKeyPersonnel() != null && mMonksAndPriestsInfo.getKeyPersonnel()) ? 1 : 0;
            // A nine-member record shows the type field; any other value, null included, hides it
            // and sets isNineMember to 0.
            if (mMonksAndPriestsInfo.getNinePersonnel() != null && mMonksAndPriestsInfo.getNinePersonnel()) {
                //九员人员则显示类型
                isNineMember = 1;
                mMonksPopType.setVisibility(View.VISIBLE);
            } else {
                isNineMember = 0;
                mMonksPopType.setVisibility(View.GONE);
            }
            mMonksIsNineMember.setValue(mMonksAndPriestsInfo.getNinePersonnel() != null ? (mMonksAndPriestsInfo.getNinePersonnel() ? "是" : "否") : "");
            // The type label is filled even while the field is hidden, so it is already there if
            // the user later switches the nine-member choice to 是.
            mMonksPopType.setValue(getString(mPopTypeListData, mMonksAndPriestsInfo.getNinePersonnelType()));
            mMonksPopTypelId = mMonksAndPriestsInfo.getNinePersonnelType() != null ? "" + mMonksAndPriestsInfo.getNinePersonnelType().getId() : "";
            mMonksLevelManage.setValue(getString(mLevelManageListData, mMonksAndPriestsInfo.getAttentionExtent()));
            mMonksLevelManageId = mMonksAndPriestsInfo.getAttentionExtent() != null ? "" + mMonksAndPriestsInfo.getAttentionExtent().getId() : "";
            mIdType.setValue(getString(mIdTypeListData, mMonksAndPriestsInfo.getMonkCardType()));
            mIdTypeId = mMonksAndPriestsInfo.getMonkCardType() != null ? "" + mMonksAndPriestsInfo.getMonkCardType().getId() : "";
            mMonksHouseNumber.setValue(mMonksAndPriestsInfo.getMonkHouseCodes());
            templeHouseIdStr = mMonksAndPriestsInfo.getMonkHouseIds();
            templeHouseCode = mMonksAndPriestsInfo.getMonkHouseCodes();
            mMonksNunsIdNo.setValue(mMonksAndPriestsInfo.getMonkCardId());
            mMonksPairCadres.setValue(mMonksAndPriestsInfo.getCadreName());
            cadreId = mMonksAndPriestsInfo.getCadreId() != null ? "" + mMonksAndPriestsInfo.getCadreId() : "";
        }
    }

    /**
     * Finds the display name for a PropertyDict by comparing its id with each entry of the list
     * and returning the first match. Null list, null property, empty list or no match all give "".
     * Example: for a property with id 3 and entries with ids 1, 2 and 3, the result is the third
     * entry's display name.
     */
    private String getString(List<PropertyDict> dataList, PropertyDict property) {
        String retStr = "";
        if (dataList == null) {
            return retStr;
        }
        if (property == null) {
            return "";
        }
        if (dataList != null && dataList.size() > 0) {
            for (PropertyDict propertyDict : dataList) {
                if (propertyDict.getId() == property.getId()) {
                    return propertyDict.getDisplayName();
                }
            }
        }
        return retStr;
    }

    @Override
    public void onRequestDictData() {

    }

    /**
     * Handles every click: first super.onClick, then the cancel and save buttons, then one branch
     * per picker field. Each picker branch returns at once in View mode.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Cancel still reports RESULT_OK, with an empty intent, before closing.
        if (view.getId() == R.id.btn_cancel_add) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (view.getId() == R.id.btn_save_add) {
            // Add mode, step 0: save only checks the base form and moves to the business step.
            // Step 1: both forms are checked again before submitting. Edit mode checks both forms
            // at once. The && stops at the first failing check, so only one tip appears.
            if (action == Action.Add) {
                if (mNextStep == 0) {
                    if (verifyBaseInfo()) {
                        showServiceInfo();
                    }
                } else {
                    if (verifyBaseInfo() && verifyServiceInfo()) {
                        onSubmitData();
                    }
                }
            } else if (action == Action.Edit) {
                if (verifyBaseInfo() && verifyServiceInfo()) {
                    onSubmitData();
                }
            }
        } else if (view.getId() == R.id.monks_nuns_pop_level) {
            //僧人等级
            if (action == Action.View) return;
            // Each dictionary picker reloads its list through loadDataDictionary and opens a
            // SeleDictDialog; a null or empty list shows a toast and no dialog. A choice sets the
            // label and the id string together, so bindParams sends the same value that is shown.
            dataDictionaryCache.loadDataDictionary("僧人等级", new DataDictionaryCache.OnLoaderDictionarListener() {
                @Override
                public void onLoaderDictionar(DataDictionary dataDictionary) {
                    List<PropertyDict> listData = dataDictionary.getData();
                    if (listData == null || listData.size() == 0) {
                        showToast("获取数据字典失败");
                        return;
                    } else {
                        new SeleDictDialog(MonksNunsEditActivity.this, new SeleDictDialog.OnWheelListener() {
                            @Override
                            public void onWheelListener(int which, PropertyDict data) {
                                mMonksLevel.setValue(data.getDisplayName());
                                mMonksLevelId = "" + data.getId();
                            }
                        }).setData(listData).show();
                    }
                }
            });
        } else if (view.getId() == R.id.monks_nuns_temple) {
            //所属寺庙
            if (action == Action.View) return;
            // Loads the temples of mSelectedOrg. It fills the field directly when there is one
            // result and opens a dialog when there are several.
            getTempleListData();
        } else if (view.getId() == R.id.monks_nuns_import_member) {
            //重点人员
            if (action == Action.View) return;
            // Yes/No choice: isImportPop is set from the text of the tapped item, so the flag and
            // the label always match.
            List<String> exceptionList = new ArrayList<>();
            exceptionList.add("是");
            exceptionList.add("否");
            new MaterialDialog.Builder(MonksNunsEditActivity.this).
                    setItems(exceptionList, new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialog, int which) {
                            if (exceptionList.get(which).equals("是")) {
                                isImportPop = 1;
                            } else {
                                isImportPop = 0;
                            }
                            mMonksIsImprtPop.setValue(exceptionList.get(which));
                            dialog.dismiss();
                            return false;
                        }
                    }).create().show();
        } else if (view.getId() == R.id.monks_nuns_nine_member) {
            //九员人员
            if (action == Action.View) return;
            List<String> exceptionList = new ArrayList<>();
            exceptionList.add("是");
            exceptionList.add("否");
            new MaterialDialog.Builder(MonksNunsEditActivity.this).
                    setItems(exceptionList, new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialog, int which) {
                            // Choosing 是 shows the type field and choosing 否 hides it. The type
                            // label and mMonksPopTypelId stay as they were; bindParams simply
                            // leaves the type id out while isNineMember is 0.
                            if (exceptionList.get(which).equals("是")) {
                                isNineMember = 1;
                                mMonksPopType.setVisibility(View.VISIBLE);
                            } else {
                                isNineMember = 0;
                                mMonksPopType.setVisibility(View.GONE);
                            }
                            mMonksIsNineMember.setValue(exceptionList.get(which));
                            dialog.dismiss();
                            return false;
                        }
                    }).create().show();
        } else if (view.getId() == R.id.monks_nuns_pop_type) {
            //人员类型
            if (action == Action.View) return;
            // Same pattern as the level picker, for the nine-member personnel type.
            dataDictionaryCache.loadDataDictionary("人员类型", new DataDictionaryCache.OnLoaderDictionarListener() {
                @Override
                public void onLoaderDictionar(DataDictionary dataDictionary) {
                    List<PropertyDict> listData = dataDictionary.getData();
                    if (listData == null || listData.size() == 0) {
                        showToast("获取数据字典失败");
                        return;
                    } else {
                        new SeleDictDialog(MonksNunsEditActivity.this, new SeleDictDialog.OnWheelListener() {
                            @Override
                            public void onWheelListener(int which, PropertyDict data) {
                                mMonksPopType.setValue(data.getDisplayName());
                                mMonksPopTypelId = "" + data.getId();
                            }
                        }).setData(listData).show();
                    }
                }
            });
        } else if (view.getId() == R.id.monks_nuns_level_manage) {
            //等级管理
            if (action == Action.View) return;
            // Same pattern as the level picker, for the management level sent as
            // population.attentionExtent.id.
            dataDictionaryCache.loadDataDictionary("等级管理", new DataDictionaryCache.OnLoaderDictionarListener() {
                @Override
                public void onLoaderDictionar(DataDictionary dataDictionary) {
                    List<PropertyDict> listData = dataDictionary.getData();
                    if (listData == null || listData.size() == 0) {
                        showToast("获取数据字典失败");
                        return;
                    } else {
                        new SeleDictDialog(MonksNunsEditActivity.this, new SeleDictDialog.OnWheelListener() {
                            @Override
                            public void onWheelListener(int which, PropertyDict data) {
                                mMonksLevelManage.setValue(data.getDisplayName());
                                mMonksLevelManageId = "" + data.getId();
                            }
                        }).setData(listData).show();
                    }
                }
            });
        } else if (view.getId() == R.id.monks_nuns_house_number) {
            //僧房号
            if (action == Action.View) return;
            // Loads the monk houses of mSelectedOrg, with the same zero, one or many handling as
            // the temple lookup.
            getTempleHouseListData();
        } else if (view.getId() == R.id.monks_nuns_id_card_type) {
            //僧尼证件类型
            if (action == Action.View) return;
            // Same pattern as the level picker, for the monk/nun card type.
            dataDictionaryCache.loadDataDictionary("僧尼证件类型", new DataDictionaryCache.OnLoaderDictionarListener() {
                @Override
                public void onLoaderDictionar(DataDictionary dataDictionary) {
                    List<PropertyDict> listData = dataDictionary.getData();
                    if (listData == null || listData.size() == 0) {
                        showToast("获取数据字典失败");
                        return;
                    } else {
                        new SeleDictDialog(MonksNunsEditActivity.this, new SeleDictDialog.OnWheelListener() {
                            @Override
                            public void onWheelListener(int which, PropertyDict data) {
                                mIdType.setValue(data.getDisplayName());
                                mIdTypeId = "" + data.getId();
                            }
                        }).setData(listData).show();
                    }
                }
            });
        } else if (view.getId() == R.id.monks_nuns_paircadres) {
            //结对干部
            if (action == Action.View) return;
            // Loads the paired cadres. Edit mode uses the record's organization and the other
            // modes use mSelectedOrg.
            getCadresListData();
        }
    }

    @Override
    public void onCheckTabs(int position) {
        if (position == 0) {
            mBaseInfoLayout.setVisibility(View.VISIBLE);
            mBusinessInfoLayout.setVisibility(View.GONE);
        } else {
            mBaseInfoLayout.setVisibility(View.GONE);
            mBusinessInfoLayout.setVisibility(View.VISIBLE);
        }
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void showBaseInfo() {
        mNextStep = 0;
        mBaseInfoLayout.setVisibility(View.VISIBLE);
        mBusinessInfoLayout.setVisibility(View.GONE);
        btnSave.setText(R.string.next_step);
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void showServiceInfo() {
        mNextStep = 1;
        mBaseInfoLayout.setVisibility(View.GONE);
        mBusinessInfoLayout.setVisibility(View.VISIBLE);
        btnSave.setText(R.string.submit);
        scrollView.scrollTo(0, 0);
    }

    @Override
    public boolean verifyServiceInfo() {
        if (TextUtils.isEmpty(mMonksIdNo.getValue())) {
            Tip.show("请输入僧人证号！");
            return false;
        }
        if (TextUtils.isEmpty(mMonksLawNo.getValue())) {
            Tip.show("请输入法号！");
            return false;
        }
        if (TextUtils.isEmpty(mMonksLevel.getValue())) {
            Tip.show("请选择僧人等级！");
            return false;
        }
        if (TextUtils.isEmpty(mMonksTemple.getValue())) {
            Tip.show("请选择所属寺庙！");
            return false;
        }
        // Compares the label, not isNineMember. The picker and initBusinessData always set the two
        // together, so for example a "是" label always means isNineMember is 1.
        if(mMonksIsNineMember.getValue().equals("是")) {
            if(TextUtils.isEmpty(mMonksPopType.getValue())) {
                Tip.show("请选择人员类型！");
                return false;
            }
        }
        return true;
    }

    @Override
    public void bindParams() {
        super.bindParams();
        if (action == Action.Edit) {
            mBusinessParames.put("population.organization.orgName", mMonksAndPriestsInfo.getOrganization().getOrgName());
            mBusinessParames.put("population.organization.id", "" + mMonksAndPriestsInfo.getOrganization().getId());
        } else {
            if (mSelectedOrg != null) {
                mBusinessParames.put("population.organization.orgName", mSelectedOrg.getOrgName());
                mBusinessParames.put("population.organization.id", "" + mSelectedOrg.getId());
            }
        }

        mBusinessParames.put("population.monksNumber", mMonksIdNo.getValue());
        mBusinessParames.put("population.dharmaName", mMonksLawNo.getValue());
        mBusinessParames.put("population.monksLevel.id", mMonksLevelId);
        mBusinessParames.put("population.attentionExtent.id", mMonksLevelManageId);
        mBusinessParames.put("population.templePlaceId", templeIdStr);
        mBusinessParames.put("population.templePlaceName", mMonksTemple.getValue());
        mBusinessParames.put("population.monkHouseIds", templeHouseIdStr);
        mBusinessParames.put("population.monkHouseCodes", templeHouseCode);
        mBusinessParames.put("population.monkCardType.id", mIdTypeId);
        mBusinessParames.put("population.monkCardId", mMonksNunsIdNo.getValue());
        mBusinessParames.put("population.cadreName", mMonksPairCadres.getValue());
        mBusinessParames.put("population.cadreId", cadreId);
        // Both flags go out as the strings "false" or "true", never as numbers.
        mBusinessParames.put("population.keyPersonnel", isImportPop == 0 ? "false" : "true");
        mBusinessParames.put("population.ninePersonnel", isNineMember == 0 ? "false" : "true");
        // The type id is added only for nine-member records; for others the key is left out rather
        // than sent empty.
        if(isNineMember == 1) {
            mBusinessParames.put("population.ninePersonnelType.id", mMonksPopTypelId);
        }
    }

    @Override
    public void onSubmitData() {
        if (action == Action.Edit) {
            parames.put("population.id", "" + mCountrymen.getId());
            mBusinessParames.put("population.id", "" + mCountrymen.getId());
        }
        List<File> files = new ArrayList<File>();
        if (!TextUtils.isEmpty(imgUrl)) {
            File imgUrlFile = getAttachment(imgUrl);
            if (imgUrlFile != null) {
                files.add(imgUrlFile);
                parames.put("population.imgUrl", imgUrl);
            }
        }
        FileUploader uploader = new FileUploader(this, files, parames);
        uploader.upload("mobile/tibetGridManagement/maintainMonksAndPriestsInfo.action", new DefaultFileUploadListener(this) {
            @Override
            public void onUploadCompletely(boolean isSuccess, String message) {
                // A failure is either a null message or isSuccess being false. An empty message is
                // replaced by an Add or Edit failure text, and literal backslash-n pairs in the
                // text are turned into real line breaks before the toast.
                if (message == null || !isSuccess) {
                    if (Util.isEmpty(message)) {
                        message = (action == Action.Edit ? "修改失败" : "新增失败");
                    }
                    message = message.replace("\\n", "\n");
                    showToast(message);
                } else if (!message.equals("true") && !message.contains("id")) {
                    showToast(message);
                } else {
                    // Example: for {"id":57} the business map gets population.id "57". For "true",
                    // JSON parsing fails and is only logged; in Edit mode population.id is already
                    // set from mCountrymen, and the second upload runs anyway.
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        mBusinessParames.put("population.id", "" + jsonObject.get("id"));
                    } catch (JSONException e) {
                        TQLogUtils.e(e);
                    }
                    onSubmitEditData();
                }
            }
        });
    }

    /**
     * Second upload: it sends no files, only mBusinessParames, to the update endpoint, and reads
     * the response with the same rules as onSubmitData. On success it shows the Add or Edit
     * success text, sets RESULT_OK and closes the screen.
     */
    private void onSubmitEditData() {
        FileUploader uploader = new FileUploader(this, mBusinessParames);
        uploader.upload("/mobile/tibetGridManagement/updateMonksAndPriestsInfo.action", new DefaultFileUploadListener(this) {
            @Override
            public void onUploadCompletely(boolean isSuccess, String message) {
                if (message == null || !isSuccess) {
                    if (Util.isEmpty(message)) {
                        message = (action == Action.Edit ? "修改失败" : "新增失败");
                    }
                    message = message.replace("\\n", "\n");
                    showToast(message);
                } else if (!message.equals("true") && !message.contains("id")) {
                    showToast(message);
                } else {
                    showToast(action == Action.Edit ? "修改成功" : "新增成功");
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Returns the path as a File only if it exists, is a regular file and can be read. Otherwise
     * it returns null, and onSubmitData then drops the photo without any message.
     */
    private File getAttachment(String attach_path) {
        if (attach_path == null) return null;
        File file = new File(attach_path);
        if (file.exists() && file.isFile() && file.canRead()) {
            return file;
        }
        return null;
    }

    /**
     * Does nothing without an organization. With zero rows it shows a tip; with exactly one row it
     * fills the house code, id and code without asking; with more rows it opens a list dialog.
     * This observer does nothing on error.
     */
    private void getTempleHouseListData() {
        if (mSelectedOrg == null) {
            return;
        }
        HashMap<String, String> parames = new HashMap<>();
        parames.put("searchMonkHouseInfoVo.orgId", mSelectedOrg.getId() + "");
        mHandle.getTempleHouseList(parames, new Observer<GridPage<MonkHouseInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GridPage<MonkHouseInfo> temPlaceGridPage) {
                if (temPlaceGridPage.getRows().size() <= 0) {
                    Tip.show("当前网格下没有僧房！");
                } else if (temPlaceGridPage.getRows().size() == 1) {
                    mMonksHouseNumber.setValue(temPlaceGridPage.getRows().get(0).getMonkHouseCode());
                    templeHouseIdStr = "" + temPlaceGridPage.getRows().get(0).getId();
                    templeHouseCode = temPlaceGridPage.getRows().get(0).getMonkHouseCode();
                } else if (temPlaceGridPage.getRows().size() > 1) {
                    showTempleHouseListDialog(temPlaceGridPage.getRows());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Edit mode needs the record, because it filters by the record's organization; the other modes
     * need mSelectedOrg. The result handling matches the temple lookup: a tip for zero rows,
     * automatic choice for one, a dialog for several.
     */
    private void getCadresListData() {
        HashMap<String, String> parames = new HashMap<>();
        if (action == Action.Edit) {
            if (mMonksAndPriestsInfo == null) {
                return;
            }
            parames.put("searchCadrePopulationVo.organization.id", "" + mMonksAndPriestsInfo.getOrganization().getId());
        } else {
            if (mSelectedOrg == null) {
                return;
            }
            parames.put("searchCadrePopulationVo.organization.id", "" + mSelectedOrg.getId());
        }
        mHandle.findCadrePopulationList(parames, new Observer<GridPage<CadrePopulation>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GridPage<CadrePopulation> cadrePopulationGridPage) {
                if (cadrePopulationGridPage.getRows().size() <= 0) {
                    Tip.show("该网格下没有结对干部!");
                } else if (cadrePopulationGridPage.getRows().size() == 1) {
                    mMonksPairCadres.setValue(cadrePopulationGridPage.getRows().get(0).getName());
                    cadreId = "" + cadrePopulationGridPage.getRows().get(0).getId();
                } else if (cadrePopulationGridPage.getRows().size() > 1) {
                    showCadrePopListDialog(cadrePopulationGridPage.getRows());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Shows the cadres in the shared list layout. A tap sets the label and cadreId together and
     * closes the dialog.
     */
    private void showCadrePopListDialog(final List<CadrePopulation> data) {
        View view = LayoutInflater.from(this).inflate(R.layout.select_list_dialog_layout, null);
        final AlertDialog mDialog = new AlertDialog.Builder(this).setTitle("请选择管控干部").setView(view).create();
        ListView contentView = view.findViewById(R.id.list_view);
        SelectCadrePopListItemAdapter itemAdapter = new SelectCadrePopListItemAdapter(this, data);
        contentView.setAdapter(itemAdapter);
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mMonksPairCadres.setValue(data.get(position).getName());
                cadreId = "" + data.get(position).getId();
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Filters temples by mSelectedOrg's id. Zero rows shows a tip, one row is chosen
     * automatically, and several rows open showTempleListDialog. This observer ignores errors.
     */
    private void getTempleListData() {
        if (mSelectedOrg == null) {
            return;
        }
        HashMap<String, String> parames = new HashMap<>();
        parames.put("orgId", mSelectedOrg.getId() + "");
        mHandle.getTemplePlaceList(parames, new Observer<GridPage<TemplePlace>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GridPage<TemplePlace> temPlaceGridPage) {
                if (temPlaceGridPage.getRows().size() <= 0) {
                    Tip.show("请选择所属寺庙");
                } else if (temPlaceGridPage.getRows().size() == 1) {
                    mMonksTemple.setValue(temPlaceGridPage.getRows().get(0).getName());
                    templeIdStr = "" + temPlaceGridPage.getRows().get(0).getId();
                } else if (temPlaceGridPage.getRows().size() > 1) {
                    showTempleListDialog(temPlaceGridPage.getRows());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Shows the temples in the shared list layout. A tap stores the name in the field and the id
     * in templeIdStr, then closes the dialog.
     */
    private void showTempleListDialog(final List<TemplePlace> data) {
        View view = LayoutInflater.from(this).inflate(R.layout.select_list_dialog_layout, null);
        final AlertDialog mDialog = new AlertDialog.Builder(this).setTitle("请选择所属寺庙").setView(view).create();
        ListView contentView = view.findViewById(R.id.list_view);
        SelectListItemAdapter itemAdapter = new SelectListItemAdapter(this, data);
        contentView.setAdapter(itemAdapter);
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mMonksTemple.setValue(data.get(position).getName());
                templeIdStr = "" + data.get(position).getId();
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Reuses the shared list layout and relabels its three header TextViews as house number,
     * monk/nun name and area to match the house adapter's columns. A tap sets templeHouseIdStr and
     * templeHouseCode together.
     */
    private void showTempleHouseListDialog(final List<MonkHouseInfo> data) {
        View view = LayoutInflater.from(this).inflate(R.layout.select_list_dialog_layout, null);
        final AlertDialog mDialog = new AlertDialog.Builder(this).setTitle("请选择僧房号").setView(view).create();
        ListView contentView = view.findViewById(R.id.list_view);
        TextView name_TV = view.findViewById(R.id.temple_item_name);
        TextView mobile_TV = view.findViewById(R.id.temple_item_mobile);
        TextView phone_TV = view.findViewById(R.id.temple_item_phone);
        name_TV.setText("僧房号");
        mobile_TV.setText("僧尼姓名");
        phone_TV.setText("面积");
        SelectMonksHouseListItemAdapter itemAdapter = new SelectMonksHouseListItemAdapter(this, data);
        contentView.setAdapter(itemAdapter);
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mMonksHouseNumber.setValue(data.get(position).getMonkHouseCode());
                templeHouseIdStr = "" + data.get(position).getId();
                templeHouseCode = data.get(position).getMonkHouseCode();
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }
}
