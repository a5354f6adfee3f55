/*
 * Lets the user add, view or edit one shop record and submits it as a form to the server. onCreate
 * reads the action, organization and existing shop from the intent, then initView binds and locks
 * the fields before initData fills them, because initData needs the views and the business-type
 * list loaded in initView. Clicks on the picker fields fetch practitioners, cadres, regions or
 * business types into the view fields and the id fields. Save runs verifyParams and then submit,
 * which posts every field and closes the screen with RESULT_OK once the server answers "true".
 */
package com.aldelin.cmm.app.tibetangrid.ui.activity.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.mvp.common.base.widget.DataEntryView;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.SeleDictDialog;
import com.aldelin.cmm.app.tibetangrid.R;
import com.aldelin.cmm.app.tibetangrid.api.MonksNunsApiHandle;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.CadrePopulation;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.Practitioners;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.ShopVo;
import com.aldelin.cmm.app.tibetangrid.ui.adapter.SelectCadrePopListItemAdapter;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.propertyselect.ProPertySelectActivity;
import com.aldelin.cmm.lib.framework.property.DataDictionary;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.areapickerforserver.AreaPickerForServer;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:商铺新增编辑
 */
public class ShopsEditActivity extends MobileActivity implements View.OnClickListener {
    private DataEntryView mShopsArea;//所属区域
    private DataEntryView mShopsName;//商铺名称
    private DataEntryView mShopsNumber;//商铺编号
    private DataEntryView mShopsSocialUniformNumber;//社会统一信用代码
    private DataEntryView mShopsCorporateName;//法人姓名
    private DataEntryView mShopsAddress;//地址
    private DataEntryView mShopsAddressDetail;//详细地址
    private DataEntryView mShopsPractitioners;//从业人员
    private DataEntryView mShopsControlsCadres;//管控干部
    private DataEntryView mShopsIntroduce;//备注
    private DataEntryView mShopsBusinessType;//行业类别

    private Button mBtnSave;
    private AreaPickerForServer mAreaPicker;

    /**
     * Id of the chosen control cadre; it stays empty until a cadre is picked or loaded from the
     * existing shop, and it is sent as shopVo.cadreIds.
     */
    private String cadreId = "";//管控干部id
    /**
     * Province, city and district at indexes 0, 1 and 2. They are filled from the existing shop or
     * replaced whole by the area picker, and are sent one by one in submit.
     */
    private String[] mRegions = new String[3];//地址
    /**
     * Passed to the practitioner selection screen as its selection list; nothing in this class
     * adds to it.
     */
    private List<String> selectListStr = new ArrayList<>();
    /**
     * Comma-joined practitioner ids, for example "3,7", sent as shopVo.practitionersIds.
     */
    private String practitionersIds = "";//从业人员id

    /**
     * Add, View or Edit. It may stay null when the intent has no "action" extra, and then every
     * comparison here treats the screen as neither Add nor View.
     */
    private Action mAction;
    private Organization mSelectedOrg;
    private ShopVo mData;
    private MonksNunsApiHandle mHandle;
    private DataDictionaryCache dataDictionaryCache;
    private List<PropertyDict> mBusinessTypeListData;
    /**
     * Business type id kept as a string. It stays null until it is set from the existing shop or
     * the dictionary dialog.
     */
    private String mBusinessTypeId;
    private String mBusinessTypeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shops_edit_activity_layout);
        if (getIntent().hasExtra("action"))
            mAction = (Action) getIntent().getSerializableExtra("action");
        if (getIntent().hasExtra("org"))
            mSelectedOrg = (Organization) getIntent().getSerializableExtra("org");
        if (getIntent().hasExtra("data"))
            mData = (ShopVo) getIntent().getSerializableExtra("data");
        // Any action other than Add or View, including a null one, gets the edit title.
        setTitle(mAction == Action.Add ? "新增店铺" : (mAction == Action.View ? "查看店铺" : "修改店铺"));
        mHandle = new MonksNunsApiHandle(this);
        dataDictionaryCache = new DataDictionaryCache(this);
        // initView must run first, since initData writes into the views it binds and reads the
        // business-type list it loads.
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // In Add mode the area shows the passed organization, or the logged-in user's organization
        // when no org was passed; every other mode shows the user's organization.
        if (mAction == Action.Add) {
            if (mSelectedOrg != null) {
                mShopsArea.setValue(mSelectedOrg.getOrgName());
            } else {
                //信息来源地
                mShopsArea.setValue(MemberCache.getInstance().getMember().getUser().getOrganization().getOrgName());
            }
        } else {
            //信息来源地
            mShopsArea.setValue(MemberCache.getInstance().getMember().getUser().getOrganization().getOrgName());
        }
        // Edit mode takes its organization from the shop being edited, so the cadre lookup and
        // submit use that organization and not the one passed in the intent.
        if (mAction == Action.Edit) {
            mSelectedOrg = mData.getOrganization();
        }
        // When a shop was passed, the area label is set again to the user's organization, whatever
        // was chosen above.
        if (mData != null) {
            //信息来源地
            mShopsArea.setValue(MemberCache.getInstance().getMember().getUser().getOrganization().getOrgName());
            //商铺名称
            mShopsName.setValue(mData.getShopName());
            //商铺编号
            mShopsNumber.setValue(mData.getShopNumber());
            //社会统一信用代码
            mShopsSocialUniformNumber.setValue(mData.getWorldCreditCode());
            //法人姓名
            mShopsCorporateName.setValue(mData.getLegalPersonName());
            //地址
            mRegions[0] = mData.getProvince();
            mRegions[1] = mData.getCity();
            mRegions[2] = mData.getDistrict();
            // The address row shows the three region parts joined by single spaces. verifyParams
            // only checks that this text is not empty.
            mShopsAddress.setValue(mRegions[0] + " " + mRegions[1] + " " + mRegions[2]);
            //详细地址
            mShopsAddressDetail.setValue(mData.getAddress());
            //从业人员
            mShopsPractitioners.setValue(mData.getPractitionersNames());
            // The stored ids are kept as they are, so saving without reopening the picker sends
            // the same practitioners back.
            practitionersIds = mData.getPractitionersIds();
            //管控干部
            mShopsControlsCadres.setValue(mData.getCadreName());
            // An empty cadre id from the server leaves cadreId at its empty default.
            if (!TextUtils.isEmpty(mData.getCadreId()))
                cadreId = mData.getCadreId();
            //备注
            mShopsIntroduce.setValue(mData.getRemarks());
            //行业类别
            if (mData.getBusinessType() != null) {
                // Maps the stored type to its display name through the dictionary list read in
                // initView. When the list is null or has no matching id, the row shows an empty
                // string.
                mShopsBusinessType.setValue(getString(mBusinessTypeListData, mData.getBusinessType()));
                mBusinessTypeId = mData.getBusinessType().getId() + "";
            }
        }
    }

    /***
     * 初始化View
     *
     * */
    private void initView() {
        this.mShopsArea = findViewById(R.id.shops_area);
        this.mShopsName = findViewById(R.id.shops_name);
        this.mShopsNumber = findViewById(R.id.shops_number);
        this.mShopsSocialUniformNumber = findViewById(R.id.shops_social_uniform_number);
        mShopsSocialUniformNumber.getEtInputData().setInputType(80);
        // Only ASCII digits and Latin letters can be typed, which fits the exact 18-character
        // check in verifyParams.
        mShopsSocialUniformNumber.getEtInputData().setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        this.mShopsCorporateName = findViewById(R.id.shops_corporate_name);
        this.mShopsAddress = findViewById(R.id.shops_address);
        this.mShopsAddressDetail = findViewById(R.id.shops_address_detail);
        this.mShopsPractitioners = findViewById(R.id.shops_practitioners);
        this.mShopsPractitioners.setOnClickListener(this);
        this.mShopsControlsCadres = findViewById(R.id.shops_controls_cadres);
        this.mShopsControlsCadres.setOnClickListener(this);
        this.mBtnSave = findViewById(R.id.btn_save);
        this.mBtnSave.setOnClickListener(this);
        this.mShopsAddress.setOnClickListener(this);
        this.mShopsIntroduce = findViewById(R.id.shops_introduce);
        this.mShopsBusinessType = findViewById(R.id.shops_business_type);
        this.mShopsBusinessType.setOnClickListener(this);
        // Reads the cached "行业类别" dictionary at once so initData can resolve the shop's stored
        // business type.
        mBusinessTypeListData = dataDictionaryCache.getDataDictionaryAndLoad("行业类别").getData();
        // View mode turns editing off and disables every entry view, and it hides the save button,
        // so no submit can start. onClick also returns early for the picker fields.
        if (mAction == Action.View) {
            mShopsArea.setEditor(false);
            mShopsName.setEditor(false);
            mShopsNumber.setEditor(false);
            mShopsSocialUniformNumber.setEditor(false);
            mShopsCorporateName.setEditor(false);
            mShopsAddress.setEditor(false);
            mShopsAddressDetail.setEditor(false);
            mShopsPractitioners.setEditor(false);
            mShopsControlsCadres.setEditor(false);
            mBtnSave.setVisibility(View.GONE);
            mShopsIntroduce.setEditor(false);
            mShopsBusinessType.setEditor(false);

            mShopsArea.setEnabled(false);
            mShopsName.setEnabled(false);
            mShopsNumber.setEnabled(false);
            mShopsSocialUniformNumber.setEnabled(false);
            mShopsCorporateName.setEnabled(false);
            mShopsAddress.setEnabled(false);
            mShopsAddressDetail.setEnabled(false);
            mShopsPractitioners.setEnabled(false);
            mShopsControlsCadres.setEnabled(false);
            mShopsIntroduce.setEnabled(false);
            mShopsBusinessType.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.shops_practitioners) {      //从业人员
            // In View mode a click on a picker field does nothing.
            if (mAction == Action.View) {
                return;
            }
            getPractitionersDataList();
        } else if (id == R.id.shops_controls_cadres) {      //管控干部
            if (mAction == Action.View) {
                return;
            }
            getCadrePopulationListData();
        } else if (id == R.id.btn_save) {       //保存
            // submit runs only when every check in verifyParams passes. Each failed check has
            // already shown its own tip.
            if (verifyParams()) {
                submit();
            }
        } else if (id == R.id.shops_address) {  //地址
            if (mAction == Action.View) {
                return;
            }
            // A new picker is built on every click. Its callback swaps in the regions array it is
            // given, so the next submit sends the newly chosen province, city and district.
            mAreaPicker = new AreaPickerForServer(this, getString(R.string.householdaddress)) {
                @Override
                public void onAreaSelected(String area, String[] regions, View areaInput) {
                    mRegions = regions;
                }
            };

            // The picker opens on the regions chosen so far, and the entry's text view is passed
            // as its caller.
            mAreaPicker.setCaller(((DataEntryView) v).getTvSeleData()).showAreaSelector(mRegions);
        } else if (id == R.id.shops_business_type) {    //行业类别
            if (mAction == Action.View) {
                return;
            }
            // The dictionary is loaded again through a listener at click time, so the dialog lists
            // whatever the cache returns at that moment.
            dataDictionaryCache.loadDataDictionary("行业类别", new DataDictionaryCache.OnLoaderDictionarListener() {
                @Override
                public void onLoaderDictionar(DataDictionary dataDictionary) {
                    final List<PropertyDict> list = dataDictionary.getData();
                    if (list != null && list.size() != 0) {
                        new SeleDictDialog(ShopsEditActivity.this, new SeleDictDialog.OnWheelListener() {
                            @Override
                            public void onWheelListener(int index, PropertyDict selected) {
                                mShopsBusinessType.setValue(selected.getDisplayName());
                                // The id is stored as a string because submit sends it in a map of
                                // strings.
                                mBusinessTypeId = selected.getId() + "";
                            }
                        }).setData(list).show();
                    } else {
                        // This tip covers both a null list and an empty list.
                        Tip.show("获取数据字典失败");
                    }
                }
            });
        }
    }

    /**
     * 校验参数
     */
    private boolean verifyParams() {
        // Checks run in screen order and stop at the first failure. Name is required with at most
        // 50 characters, number at most 20, credit code exactly 18, legal person at most 20,
        // address required, detail at most 100. The optional remarks may have at most 600.
        // Practitioners, cadre and business type are not checked.
        if (TextUtils.isEmpty(mShopsName.getValue())) {
            Tip.show("请输入店铺名称！");
            return false;
        } else {
            if (!TextUtils.isEmpty(mShopsName.getValue()) && mShopsName.getValue().length() > 50) {
                Tip.show("店铺名称最多输入50个字符！");
                return false;
            }
        }
        if (TextUtils.isEmpty(mShopsNumber.getValue())) {
            Tip.show("请输入店铺编号！");
            return false;
        } else {
            if (!TextUtils.isEmpty(mShopsNumber.getValue()) && mShopsNumber.getValue().length() > 20) {
                Tip.show("店铺编号最多输入20个字符！");
                return false;
            }
        }
        if (TextUtils.isEmpty(mShopsSocialUniformNumber.getValue())) {
            Tip.show("请输入社会统一信用代码！");
            return false;
        } else {
            // The length must be exactly 18. A 17-character code fails here even though the input
            // filter allowed every character in it.
            if (!TextUtils.isEmpty(mShopsSocialUniformNumber.getValue()) && mShopsSocialUniformNumber.getValue().length() != 18) {
                Tip.show("社会统一信用代码请输入18个字符或数字！");
                return false;
            }
        }
        if (TextUtils.isEmpty(mShopsCorporateName.getValue())) {
            Tip.show("请输入法人姓名！");
            return false;
        } else {
            if (!TextUtils.isEmpty(mShopsCorporateName.getValue()) && mShopsCorporateName.getValue().length() > 20) {
                Tip.show("法人姓名最多输入20个字符！");
                return false;
            }
        }
        // This checks the displayed address text, not mRegions.
        if (TextUtils.isEmpty(mShopsAddress.getValue())) {
            Tip.show("请选择地址！");
            return false;
        }
        if (TextUtils.isEmpty(mShopsAddressDetail.getValue())) {
            Tip.show("请输入详细地址！");
            return false;
        } else {
            if (!TextUtils.isEmpty(mShopsAddressDetail.getValue()) && mShopsAddressDetail.getValue().length() > 100) {
                Tip.show("详细地址最多输入100个字符！");
                return false;
            }
        }
        // Remarks may be empty; only their length is limited.
        if (!TextUtils.isEmpty(mShopsIntroduce.getValue()) && mShopsIntroduce.getValue().length() > 600) {
            Tip.show("店铺介绍最多输入600个字符！");
            return false;
        }
        return true;
    }

    /**
     * 提交数据
     */
    private void submit() {
        Map<String, String> map = new HashMap<>();
        // When no organization is known, the organization id is left out of the request.
        if (mSelectedOrg != null) {
            map.put("shopVo.organization.id", mSelectedOrg.getId() + "");
        }
        map.put("shopVo.shopName", mShopsName.getValue());//商铺名称
        map.put("shopVo.shopNumber", mShopsNumber.getValue());//商铺编号
        map.put("shopVo.worldCreditCode", mShopsSocialUniformNumber.getValue());//社会统一信用代码
        map.put("shopVo.legalPersonName", mShopsCorporateName.getValue());//法人姓名
        map.put("shopVo.province", mRegions[0]);//地区
        map.put("shopVo.city", mRegions[1]);//地区
        map.put("shopVo.district", mRegions[2]);//地区
        map.put("shopVo.address", mShopsAddressDetail.getValue());//地址详情
        map.put("shopVo.practitionersIds", practitionersIds);//从业人员id
        // An empty cadreId is sent as an empty string.
        map.put("shopVo.cadreIds", !TextUtils.isEmpty(cadreId) ? cadreId : "");//管控人员id
        map.put("shopVo.remarks", mShopsIntroduce.getValue());//备注
        // This stays null when no business type was ever set.
        map.put("shopVo.businessType.id", mBusinessTypeId);//行业类别
        // In Edit mode the shop id is added, and the organization id is written again from the
        // edited shop, replacing any value set above.
        if (mAction == Action.Edit) {
            map.put("shopVo.id", mData.getId() + "");
            map.put("shopVo.organization.id", mData.getOrganization().getId() + "");
        }
        // The form map is posted through the file uploader to the add-or-update endpoint, whose
        // URL is resolved by TQNetwork.
        new FileUploader(this, map).upload(TQNetwork.getRealUrl("/mobile/tibetanAreaGriddingMobile/addOrUpdateShop.action"), new DefaultFileUploadListener(this) {
            @Override
            public void onUploadCompletely(boolean success, String result) {
                if (success) {
                    // The save counts as done only when the upload succeeded and the body is
                    // exactly "true". In that case the caller gets RESULT_OK and the screen
                    // closes. Any other body is shown to the user after "操作失败：".
                    if (result.equals("true")) {
                        Tip.show("操作成功");
                        Intent intent = new Intent();
                        ShopsEditActivity.this.setResult(Activity.RESULT_OK, intent);
                        ShopsEditActivity.this.finish();
                    } else {
                        Tip.show("操作失败：" + result);
                    }
                }
            }
        });
    }

    /**
     * 获取行业类别名称
     */
    private String getString(List<PropertyDict> businessTypeListData, PropertyDict businessType) {
        // Returns the display name of the first dictionary entry whose id matches the given type.
        // It returns "" when either argument is null or no entry matches.
        String str = "";
        if (businessTypeListData == null)
            return "";
        if (businessType == null)
            return "";
        if (businessTypeListData != null && businessTypeListData.size() > 0) {
            for (PropertyDict typeName : businessTypeListData) {
                if (typeName.getId() == businessType.getId()) {
                    str = typeName.getDisplayName();
                    break;
                }
            }
        }
        return str;
    }

    /**
     * 获取从业人员数据
     */
    private void getPractitionersDataList() {
        HashMap<String, String> requestParamsMap = new HashMap<>();
        // The organization filter is added only when an organization with a non-null id is known.
        // Otherwise the request goes out with no filter.
        if (mSelectedOrg != null && mSelectedOrg.getId() != null) {
            requestParamsMap.put("population.organization.id", mSelectedOrg.getId() + "");
        }
        mHandle.findPractitionersList(requestParamsMap, new Observer<GridPage<Practitioners>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GridPage<Practitioners> practitionersGridPage) {
                // With no rows the user sees a tip. With exactly one row that practitioner is
                // taken at once without a prompt. With more than one, a selection screen opens.
                if (practitionersGridPage.getRows().size() <= 0) {
                    Tip.show("当前网格下没有从业人员!");
                } else if (practitionersGridPage.getRows().size() == 1) {
                    mShopsPractitioners.setValue(practitionersGridPage.getRows().get(0).getName());
                    practitionersIds = practitionersGridPage.getRows().get(0).getId() + "";
                } else if (practitionersGridPage.getRows().size() > 1) {
                    showPractitionersSelect(practitionersGridPage.getRows());
                }
            }

            // A failed request shows nothing and leaves the current selection as it was.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 显示从业人员
     */
    private void showPractitionersSelect(List<Practitioners> rows) {
        // Each practitioner becomes a PropertyDict with its id and name, which is the form the
        // selection screen takes.
        List<PropertyDict> list = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            Practitioners practitionersItem = rows.get(i);
            PropertyDict selected = new PropertyDict();
            selected.setId(practitionersItem.getId());
            selected.setDisplayName(practitionersItem.getName());
            list.add(selected);
        }
        // The selection screen is opened with startActivity and not for a result. The outcome
        // comes back only through the confirm listener below.
        startActivity(ProPertySelectActivity.getIntent(this, "",
                true, selectListStr,
                new ArrayList<String>(),
                new ProPertySelectActivity.OnConfirmListener() {
                    @Override
                    public boolean onConfirm(List<PropertyDict> mTempSelectList) {
                        // The confirmed items replace the earlier selection. Names and ids are
                        // joined with commas and no trailing comma, so items with ids 3 and 7 give
                        // "3,7".
                        practitionersIds = "";
                        StringBuffer mSelectedNames = new StringBuffer();
                        StringBuffer dataId = new StringBuffer();
                        for (int j = 0; j < mTempSelectList.size(); j++) {
                            if (j == mTempSelectList.size() - 1) {
                                mSelectedNames.append(mTempSelectList.get(j).getDisplayName());
                                dataId.append(mTempSelectList.get(j).getId());
                            } else {
                                mSelectedNames.append(mTempSelectList.get(j).getDisplayName() + ",");
                                dataId.append(mTempSelectList.get(j).getId() + ",");
                            }
                        }
                        mShopsPractitioners.setValue(mSelectedNames.toString());
                        practitionersIds = dataId.toString();
                        return false;
                    }
                }, list)
        );
    }

    /**
     * 获取管控干部数据
     */
    private void getCadrePopulationListData() {
        // Without an organization the click does nothing. This happens in Add mode when no org
        // extra was passed.
        if (mSelectedOrg == null)
            return;
        HashMap<String, String> requestParamsMap = new HashMap<>();
        requestParamsMap.put("searchCadrePopulationVo.organization.id", mSelectedOrg.getId() + "");
        mHandle.findCadrePopulationList(requestParamsMap, new Observer<GridPage<CadrePopulation>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GridPage<CadrePopulation> cadrePopulationGridPage) {
                // Same handling as for practitioners: no rows shows a tip, one row is chosen at
                // once, and several rows open a single-choice dialog.
                if (cadrePopulationGridPage.getRows().size() <= 0) {
                    Tip.show("当前网格下没有管控干部！");
                } else if (cadrePopulationGridPage.getRows().size() == 1) {
                    mShopsControlsCadres.setValue(cadrePopulationGridPage.getRows().get(0).getName());
                    cadreId = cadrePopulationGridPage.getRows().get(0).getId() + "";
                } else if (cadrePopulationGridPage.getRows().size() > 1) {
                    showCadrePopListDialog(cadrePopulationGridPage.getRows());
                }
            }

            // A failed request shows nothing and keeps the current cadre.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 显示管控干部选择dialog
     */
    private void showCadrePopListDialog(List<CadrePopulation> data) {
        // The dialog layout has a header row above its list, and the three header labels are set
        // here in code.
        View view = LayoutInflater.from(this).inflate(R.layout.select_list_dialog_layout, null);
        final AlertDialog mDialog = new AlertDialog.Builder(this).setTitle("请选择管控干部").setView(view).create();
        ListView listView = view.findViewById(R.id.list_view);
        TextView temple_item_name = view.findViewById(R.id.temple_item_name);
        TextView temple_item_mobile = view.findViewById(R.id.temple_item_mobile);
        TextView temple_item_phone = view.findViewById(R.id.temple_item_phone);
        temple_item_name.setText("姓名");
        temple_item_mobile.setText("寺庙名称");
        temple_item_phone.setText("所属科室");
        listView.setAdapter(new SelectCadrePopListItemAdapter(this, data));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped cadre sets both the shown name and cadreId, and then the dialog
                // closes. A dismissed dialog changes nothing.
                mShopsControlsCadres.setValue(data.get(position).getName());
                cadreId = data.get(position).getId() + "";
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }
}
