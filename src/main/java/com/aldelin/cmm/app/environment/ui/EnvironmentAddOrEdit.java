/*
 * Provides the screen for adding, viewing or editing a company place record and its business
 * details, chosen by the "action" intent extra. In modes other than Add it fetches the record
 * through EnvironmentApiHandle and fills the form in initData. The user then sets grid, type,
 * address and management level through pickers, and edits basic and business details on sub-pages
 * whose results replace mCompanyPlace and companyPlaceBusinessVO. On submit the form is checked,
 * objects are flattened by reflection into prefixed form keys, files are attached, and one
 * FileUploader call posts to the add or update endpoint. The selected ids live in fields shared by
 * all these steps, and onDestroy clears the shared InformationDataCache.
 */
package com.aldelin.cmm.app.environment.ui;

import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.cmm.app.environment.api.CompanyPlaceBusinessVO;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.environment.R;
import com.aldelin.cmm.app.environment.api.CompanyPlace;
import com.aldelin.cmm.app.environment.api.CompanyPlaceBusiness;
import com.aldelin.cmm.app.environment.api.ContaminationInfo;
import com.aldelin.cmm.app.environment.api.EnvironmentApiHandle;
import com.aldelin.cmm.app.environment.api.EnvironmentInfo;
import com.aldelin.cmm.app.environment.dialog.DialogUnitPlaceSelect;
import com.aldelin.cmm.app.environment.dialog.DialogUtil;
import com.aldelin.cmm.app.environment.dialog.OnMyItemClickListener;
import com.aldelin.cmm.app.environment.util.UnitPlaceUtil;
import com.aldelin.cmm.app.environment.view.ButtonItemView;
import com.aldelin.cmm.app.environment.view.EditItemView;
import com.aldelin.cmm.app.environment.view.HorizontalFilesView;
import com.aldelin.cmm.app.environment.view.orgselect.OnOrgSelectedListener;
import com.aldelin.cmm.app.environment.view.orgselect.SelectOrgActivity;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.entity.StandardAddressLibrary;
import com.aldelin.cmm.lib.framework.listener.FileUploadListener;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.cmm.lib.framework.member.cache.NameValuePair;
import com.aldelin.cmm.lib.framework.property.DataDictionary;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.addressSearchDiaglog.AddressSearchDialog;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.TQWindowsUtils;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.ViewShakeUtil;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnvironmentAddOrEdit extends MobileActivity implements View.OnClickListener {
    /**
     * Intent extra keys used both to hand objects to the sub-pages and to read them back in
     * onActivityResult, so a sub-page must return its object under the same key.
     */
    public static final String BusinessInfo = "businessInfo";
    public static final String BasicInfo = "basicInfo";
    protected DataDictionaryCache dataDictionaryCache;
    private EnvironmentInfo environmentInfo;
    private ButtonItemView addressBtn;
    private ButtonItemView gridNameBtn;
    private ButtonItemView managementBtn;
    private ButtonItemView typeBtn;
    private ButtonItemView baseInfoBtn;
    private ButtonItemView bussinessInfoBtn;
    private EditItemView nameEdt;
    private Button saveBtn;
    protected CompanyPlace mCompanyPlace;
    private CompanyPlaceBusinessVO companyPlaceBusinessVO;
    private HorizontalFilesView filesView;
    /**
     * Type, classification and category ids and names come either from the loaded record or from
     * the selection dialog; ids stay 0 until one of them sets them and are sent as
     * companyPlace.type.id and so on.
     */
    private long mTypeId;
    protected String mTypeName;
    private long classId;
    protected String className;
    private long categoryId;
    protected String categoryName;
    /**
     * Dictionaries for the three type levels, used by initData to turn stored ids back into
     * display names.
     */
    List<PropertyDict> firsrDict;
    List<PropertyDict> secondDict;
    List<PropertyDict> threeDict;
    /**
     * Overwritten in setView by the "action" extra; a missing extra makes it null, which takes the
     * non-View, non-Add path and so fetches a detail record.
     */
    protected Action mAction = Action.Add;
    private long orgId;//网格ID
    protected String orgCode;//网格code
    /**
     * Time of the last accepted click, used by the one-second guard in onClick.
     */
    private long lastClick;
    /**
     * Zero means no level chosen, which postRequest sends as an empty string.
     */
    private long managementId;//等级管理
    private List<PropertyDict> managementDict;//等级管理
    String environmentId;//污染源id
    String baseId;//基础信息id
    String cid;//分类id
    /**
     * Passed to the type dialog together with the last first and second level choices; it turns
     * false after the first selection so the dialog can reopen on the previous choice.
     */
    private boolean isFirst = true;
    private PropertyDict mPropertyDictFirst = new PropertyDict();
    private PropertyDict mPropertyDictSecond = new PropertyDict();
    /**
     * Rebuilt on every submit from the cache entry "POLL"; the single-file fileHandle also checks
     * it for name clashes.
     */
    private List<String> pollAttachFiles = new ArrayList<String>();//企事业单位附件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUseCustomToolBar(false);
        setContentView(R.layout.activity_environment_add);
        setView();
    }


    /**
     * Reads the intent, loads the dictionaries, binds the views and sets their state by action;
     * the detail request is sent last, so the views it fills are already bound.
     */
    private void setView() {
        //标题
        TextView mTvTitle = (TextView) findViewById(R.id.layout_environment_add_content);
        mTvTitle.setText("污染源详情");
        dataDictionaryCache = new DataDictionaryCache(this);
        environmentId = getIntent().getStringExtra("id");//污染源id
        cid = getIntent().getStringExtra("cid");//分类id
        baseId = getIntent().getStringExtra("baseId");//基础信息id
        // Missing extras become empty strings so later calls never receive null ids.
        if (TextUtils.isEmpty(environmentId)) {
            environmentId = "";
        }
        if (TextUtils.isEmpty(cid)) {
            cid = "";
        }
        if (TextUtils.isEmpty(baseId)) {
            baseId = "";
        }
        //等级管理
        managementDict = dataDictionaryCache.getDataDictionaryAndLoad("等级管理").getData();
        //企事业单位类型
        firsrDict = dataDictionaryCache.getDataDictionaryAndLoad("单位场所类型").getData();
        //企事业单位分类
        secondDict = dataDictionaryCache.getDataDictionaryAndLoad("单位场所分类").getData();
        //企事业单位类别
        threeDict = dataDictionaryCache.getDataDictionaryAndLoad("单位场所类别").getData();

        mAction = (Action) getIntent().getSerializableExtra("action");
        saveBtn = (Button) findViewById(R.id.layout_environment_add_save);
        nameEdt = (EditItemView) findViewById(R.id.place_edit_name);
        addressBtn = (ButtonItemView) findViewById(R.id.place_edit_address);
        gridNameBtn = (ButtonItemView) findViewById(R.id.place_edit_gridname);
        managementBtn = (ButtonItemView) findViewById(R.id.place_edit_management);
        typeBtn = (ButtonItemView) findViewById(R.id.place_edit_type);
        baseInfoBtn = (ButtonItemView) findViewById(R.id.place_edit_basicInfo);
        bussinessInfoBtn = (ButtonItemView) findViewById(R.id.place_edit_bussinessInfo);
        filesView = (HorizontalFilesView) findViewById(R.id.place_edit_add_photos);
        // The photo strip holds at most one image, matching postRequest, which only reads the item
        // at index 0.
        filesView.setMaxSize(1);
        saveBtn.setText("提交");
        // View mode hides submit and disables the inputs; the basic and business buttons are not
        // disabled, so those pages can still open with action View.
        if (mAction == Action.View) {
            saveBtn.setVisibility(View.GONE);
            viewEnable(false);
        } else {
            saveBtn.setVisibility(View.VISIBLE);
            viewEnable(true);
        }
        //初始化数据
        if (mAction == Action.Add) {
            //添加时初始化基础信息和企事业单位信息实例
            companyPlaceBusinessVO = new CompanyPlaceBusinessVO();
            mCompanyPlace = new CompanyPlace();
        } else if (mAction == Action.Edit) {
            gridNameBtn.setEnabled(false);
            typeBtn.setEnabled(false);
        }
        if (mAction != Action.Add) {
            new EnvironmentApiHandle(this).getEnvironmentDetail(environmentId, new Observer<EnvironmentInfo>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(EnvironmentInfo info) {
                    // Any exception while storing or showing the record, such as a record without
                    // a company place reaching initData, ends in the failure tip instead of a
                    // crash.
                    try {
                        environmentInfo = info;
                        mCompanyPlace = environmentInfo.getCompanyPlace();
                        companyPlaceBusinessVO = environmentInfo.getCompanyPlaceBusinessVO();
                        initData();
                    } catch (Exception e) {
                        Tip.show("获取污染源失败");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (e != null) {
                        Tip.show(e.getMessage());
                    }

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Fills the form from mCompanyPlace and keeps the ids from it in the fields that postRequest
     * sends, so an unchanged edit resubmits the stored values.
     */
    private void initData() {
        //初始化基础信息
        Organization tempOrg = mCompanyPlace.getOrganization();
        if (tempOrg != null) {
            orgId = tempOrg.getId();
            gridNameBtn.setContent(tempOrg.getOrgName());
            orgCode = tempOrg.getOrgInternalCode();
        }
        nameEdt.setContent(mCompanyPlace.getName());
        addressBtn.setContent(mCompanyPlace.getAddress());
        if (managementDict == null) {
            managementDict = dataDictionaryCache.getDataDictionaryAndLoad("等级管理").getData();
        }
        // The list is wrapped in a DataDictionary only to look the stored level up by id; an id
        // not in the dictionary leaves the button empty.
        if (mCompanyPlace.getAttentionextent() != null && managementDict != null) {
            managementId = mCompanyPlace.getAttentionextent().getId();
            DataDictionary attentionextents = new DataDictionary();
            attentionextents.setData(managementDict);
            PropertyDict attentionextentsDict = attentionextents
                    .getPropertyDictIfExist(Long.valueOf(managementId).longValue());
            if (attentionextentsDict != null) {
                String attentionextentsName = attentionextentsDict.getDisplayName();
                managementBtn.setContent(attentionextentsName);
            }
        }
        if (mCompanyPlace.getType() != null) {
            mTypeId = mCompanyPlace.getType().getId();
            mTypeName = UnitPlaceUtil.getPropertyName(firsrDict, mTypeId);
        }
        if (mCompanyPlace.getClassifiCation() != null) {
            classId = mCompanyPlace.getClassifiCation().getId();
            className = UnitPlaceUtil.getPropertyName(secondDict, classId);
        }
        if (mCompanyPlace.getCategory() != null) {
            categoryId = mCompanyPlace.getCategory().getId();
            categoryName = UnitPlaceUtil.getPropertyName(threeDict, categoryId);
        }
        // The type text is filled only when all three names resolve; otherwise it stays empty and
        // the basic, business and submit actions refuse to go on.
        if (mTypeName != null && className != null && categoryName != null) {
            typeBtn.setContent(mTypeName + "," + className + "," + categoryName);
        }
        ArrayList<PhotoItem> filePhotoList = new ArrayList<>();
        if (!TextUtils.isEmpty(mCompanyPlace.getImgUrl())) {
            String filePath = mCompanyPlace.getImgUrl();
            // The extension is taken from the last dot, for example ".JPG" from "a/b.JPG", matched
            // without case; a path with no dot makes substring throw, which reaches the catch in
            // onNext.
            String targetFileType = filePath.substring(filePath.lastIndexOf("."));
            if (targetFileType.equalsIgnoreCase(".png") || targetFileType.equalsIgnoreCase(".jpg") || targetFileType.equalsIgnoreCase(".bmp")
                    || targetFileType.equalsIgnoreCase(".gif")) {

                String picturePath = mCompanyPlace.getImgUrl().replace("\\", "/");// 图片路径
                String url = TQNetwork.getApiBaseUrl();
                if (url != null && !url.endsWith("/")) {
                    url += "/";
                }
                PhotoItem fileItem = new PhotoItem();
                fileItem.setPath(url + picturePath);
                filePhotoList.add(fileItem);
            }
            if (filePhotoList.size() > 0) {
                filesView.setFileList(filePhotoList);
            }
        }
    }

    /**
     * 显示分类信息
     */
    public void showPlaceWidget() {
        // The dialog is seeded with the previous first and second choices; its callback stores all
        // three levels and refreshes the type text.
        DialogUnitPlaceSelect dialog = new DialogUnitPlaceSelect(this, isFirst, mPropertyDictFirst, mPropertyDictSecond) {
            @Override
            public void callback(PropertyDict first, PropertyDict second, PropertyDict third) {
                mTypeId = first.getId();
                mPropertyDictFirst = first;
                mTypeName = first.getDisplayName();
                classId = second.getId();
                mPropertyDictSecond = second;
                className = second.getDisplayName();
                categoryId = third.getId();
                categoryName = third.getDisplayName();
                typeBtn.setContent(mTypeName + "," + className + "," + categoryName);
                isFirst = false;
            }
        };
        dialog.show();
        // The width is set after show, to 80% of TQWindowsUtils.SCREEN_WIDTH.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (TQWindowsUtils.SCREEN_WIDTH * 0.8);
        dialog.getWindow().setAttributes(params);
    }


    @Override
    public void onClick(View view) {
        // A click within 1000 ms of the last accepted one is rejected, for example 4500 then 5300
        // gives 800 and is rejected; lastClick is not updated on rejection, so the window counts
        // from the last accepted click.
        if (System.currentTimeMillis() - lastClick <= 1000) {
            Tip.show(R.string.e_quickclick);
            return;
        }
        lastClick = System.currentTimeMillis();
        int viewId = view.getId();
        if (viewId == R.id.layout_environment_add_back) {
            this.finish();
        } else if (viewId == R.id.place_edit_gridname) {
            // The chosen organisation sets the grid id and internal code that postRequest sends; a
            // null result changes nothing.
            startActivity(SelectOrgActivity.getIntent(this, true, new OnOrgSelectedListener() {
                @Override
                public void onSelected(Organization org) {
                    if (org != null) {
                        orgId = org.getId();
                        orgCode = org.getOrgInternalCode();
                        gridNameBtn.setContent(org.getOrgName());
                    }
                }
            }));
        } else if (viewId == R.id.place_edit_type) {
            showPlaceWidget();
        } else if (viewId == R.id.place_edit_address) {
            // Only the formatted address text is kept; submitParams reads it back from the button.
            new AddressSearchDialog(EnvironmentAddOrEdit.this, "companyPlace.") {
                @Override
                public void onHouseSelected(StandardAddressLibrary address, String format,
                                            HashMap<String, String> addressMap) {
                    addressBtn.setContent(format);
                }
            }.show();
        } else if (viewId == R.id.place_edit_basicInfo) {
            // A type is needed first because startBasicPage picks the target page from className.
            if (TextUtils.isEmpty(typeBtn.getContent().toString().trim())) {
                Tip.show("请先确定类型");
            } else {
                startBasicPage();
            }
        } else if (viewId == R.id.place_edit_bussinessInfo) {
            if (TextUtils.isEmpty(typeBtn.getContent().toString().trim())) {
                Tip.show("请先确定类型");
            } else {
                startBusinessPage();
            }
        } else if (viewId == R.id.place_edit_management) {
            // Loads the dictionary again if it was not available when setView ran.
            if (managementDict == null) {
                managementDict = dataDictionaryCache.getDataDictionaryAndLoad("等级管理")
                        .getData();
            }
            DialogUtil.showDialogDict(this, managementDict, new OnMyItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position indexes the same list the dialog was built from, so id and name
                    // stay in step.
                    managementId = managementDict.get(position).getId();
                    managementBtn.setContent(managementDict.get(position).getDisplayName());
                }
            });
        } else if (viewId == R.id.layout_environment_add_save) {
            submitParams();
        }
        // Runs after every accepted click, including back and submit.
        UnitPlaceUtil.hideSoftInputMethod(EnvironmentAddOrEdit.this, view);
    }

    private void viewEnable(boolean enable) {
        nameEdt.setEnabled(enable);
        addressBtn.setEnabled(enable);
        managementBtn.setEnabled(enable);
        typeBtn.setEnabled(enable);
        gridNameBtn.setEnabled(enable);
        filesView.setEnableAdd(enable);
    }

    /**
     * Clears the shared cache, including the "POLL" file list and the request map that postRequest
     * merges.
     */
    @Override
    protected void onDestroy() {
        // 清空缓存
        InformationDataCache.getInstance().clearCache();
        InformationDataCache.getInstance().clearFile();
        InformationDataCache.getInstance().clearFilePath();
        super.onDestroy();
    }

    /**
     * 基础信息页面跳转
     */
    protected void startBasicPage() {
        // The target Activity comes from className, and the basic object and class id go with it;
        // request code 0 routes the result back into mCompanyPlace.
        Intent intent = new Intent();
        intent.setClass(this, UnitPlaceUtil.getPageByName(className));
        intent.putExtra(BasicInfo, mCompanyPlace);
        intent.putExtra("Class", classId);
        intent.putExtra("action", mAction);
        startActivityForResult(intent, 0);
    }

    /**
     * 企事业单位信息页面跳转
     */
    protected void startBusinessPage() {
        // Request code 1 routes the returned object into companyPlaceBusinessVO.
        Intent intent = new Intent(this, UnitPlaceBusinessActivity.class);
        intent.putExtra("action", mAction);
        intent.putExtra(BusinessInfo, companyPlaceBusinessVO);
        startActivityForResult(intent, 1);
    }

    /**
     * 基础信息和企事业单位信息返回参数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked; any returned data replaces the object, while null data
        // keeps the current one.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (data != null) {
                    mCompanyPlace = (CompanyPlace) data.getSerializableExtra(BasicInfo);
                }
                break;
            case 1:
                if (data != null) {
                    companyPlaceBusinessVO = (CompanyPlaceBusinessVO) data
                            .getSerializableExtra(BusinessInfo);
                }
                break;
        }
    }

    /**
     * 污染源提交
     */
    private void submitParams() {
        // Checks run in order grid, name, type, address; the first empty one shows a tip, shakes
        // its view and stops the submit.
        String itemName = nameEdt.getContent();
        String address = addressBtn.getContent();
        if (TextUtils.isEmpty(gridNameBtn.getContent().toString().trim())) {
            Tip.show("必须选择网格！", false);
            ViewShakeUtil.newInstance(this).shake(gridNameBtn);
            return;
        } else if (TextUtils.isEmpty(itemName)) {
            Tip.show("名称不能为空！", false);
            ViewShakeUtil.newInstance(this).shake(nameEdt);
            return;
        } else if (TextUtils.isEmpty(gridNameBtn.getContent().toString().trim())) {
        } else if (TextUtils.isEmpty(typeBtn.getContent().toString().trim())) {
            Tip.show("必须确定类别！", false);
            ViewShakeUtil.newInstance(this).shake(typeBtn);
            return;
        } else if (TextUtils.isEmpty(address)) {
            Tip.show("地址不能为空！");
            ViewShakeUtil.newInstance(this).shake(addressBtn);
            return;
        }
        postRequest(address, itemName);
    }

    /**
     * 提交
     */
    private void postRequest(String address, String itemName) {
        // Add sends only the keys put below; the update path first fills params from the loaded
        // objects by reflection, and the explicit puts after it overwrite keys with the same name,
        // such as companyPlace.name.
        HashMap<String, String> params = new HashMap<>();
        String url;
        params.put("modulKey", "POLLUTIONSOURCE");
        if (mAction == Action.Add) {
            url = "/mobile/companyPlaceManage/addCompanyPlaceForMobile.action";
        } else {
            url = "/mobile/companyPlaceManage/updateCompanyPlaceByIdForMobile.action";
            if (mCompanyPlace != null)
                getValueMap(mCompanyPlace, mCompanyPlace.getClass(), params, "companyPlace.");
            if (companyPlaceBusinessVO != null) {
                if (companyPlaceBusinessVO.getContaminationInfo() != null) {
                    ContaminationInfo contaminationInfo = companyPlaceBusinessVO.getContaminationInfo();
                    getValueMap(contaminationInfo, contaminationInfo.getClass(), params, "companyPlaceBusinessVO.contaminationInfo.");
                    // An id of 0 or -1 is treated as no id and is not sent.
                    if (companyPlaceBusinessVO.getContaminationInfo().getId() != 0) {
                        Long id = companyPlaceBusinessVO.getContaminationInfo().getId();
                        if (id != -1) {
                            params.put("companyPlaceBusinessVO.contaminationInfo.id", "" + id);
                        }
                    }
                    if (companyPlaceBusinessVO.getContaminationInfo().getBusinessId() != 0) {
                        params.put("companyPlaceBusinessVO.contaminationInfo.businessId", "" + companyPlaceBusinessVO.getContaminationInfo().getBusinessId());
                    }
                }
                // The business part is sent only when it already has a non-zero id.
                if (companyPlaceBusinessVO.getPollSourceCompanyPlaceBusiness() != null && companyPlaceBusinessVO.getPollSourceCompanyPlaceBusiness().getId() != 0) {
                    CompanyPlaceBusiness companyPlaceBusiness = companyPlaceBusinessVO.getPollSourceCompanyPlaceBusiness();
                    getValueMap(companyPlaceBusiness, companyPlaceBusiness.getClass(), params, "companyPlaceBusinessVO.pollSourceCompanyPlaceBusiness.");
                    if (companyPlaceBusinessVO.getPollSourceCompanyPlaceBusiness().getId() != 0)
                        params.put("companyPlaceBusinessVO.pollSourceCompanyPlaceBusiness.id", "" + companyPlaceBusinessVO.getPollSourceCompanyPlaceBusiness().getId());
                }
            }


        }
        // The English form of the classification name goes out with the ids.
        String pinyin = UnitPlaceUtil.getEnName(className);
        params.put("companyPlace.type.id", "" + mTypeId);
        params.put("companyPlace.classifiCation.id", "" + classId);
        params.put("companyPlace.classifiCationEn", pinyin);
        params.put("companyPlace.category.id", "" + categoryId);
        params.put("companyPlace.attentionextent.id", managementId == 0 ? "" : "" + managementId);
        params.put("companyPlace.address", address);
        params.put("companyPlace.name", itemName);
        Map<String, String> commonHaspMap = InformationDataCache.getInstance().getRequestMap();
        // Cache entries are merged after the form keys, so they can replace them, while the org id
        // and code are put afterwards and always win.
        params.putAll(commonHaspMap);
        params.put("companyPlace.org.id", "" + orgId);
        params.put("companyPlace.orginternalcode", orgCode);
        params.put("companyPlaceBusinessVO.pollSourceCompanyPlaceBusiness.isKeyType", "3");
        // 附件
        if (pollAttachFiles != null) {
            pollAttachFiles.clear();
        }
        if (InformationDataCache.getInstance().getFile().get("POLL") != null) {
            pollAttachFiles.addAll((Collection<String>) InformationDataCache.getInstance().getFile().get("POLL"));
        }

        // 创建图片上传对象
        final FileUploader uploader = new FileUploader(this);
        // 添加其它参数
        uploader.addRequestParams(params);
        // Attachments are added before the photo, so the photo's name check sees the full
        // attachment list.
        if (pollAttachFiles.size() != 0) {
            fileHandle(uploader, pollAttachFiles,
                    "companyPlaceBusinessVO.pollSourceAttachFilesForMobile");
        }
        // The limits are 16 files and 10,485,760 bytes, that is 1024 × 1024 × 10.
        uploader.setMaxCount(16);
        uploader.setMaxSize(1024 * 1024 * 10);
        // Add uploads the first photo if there is one; Edit uploads it only when the record had no
        // image, so the URL item built by initData is never treated as a local file.
        if (mAction == Action.Add) {
            if (filesView.getFileList() != null && filesView.getFileList().size() > 0) {
                // A name clash or file error aborts the whole submit before upload starts.
                if (!fileHandle(uploader, ((PhotoItem) filesView.getFileList().get(0)).getPath(), "companyPlace.imgUrl")) {
                    return;
                }
            }
        } else {
            if (TextUtils.isEmpty(mCompanyPlace.getImgUrl())) {
                if (filesView.getFileList() != null && filesView.getFileList().size() > 0) {
                    if (!fileHandle(uploader, ((PhotoItem) filesView.getFileList().get(0)).getPath(), "companyPlace.imgUrl")) {
                        return;
                    }
                }
            }
        }
        // 开始批量上传
        uploader.upload(url, new FileUploadListener() {

            @Override
            public String getPhotoCachePath() {
                return TQPathUtils.CACHE_PATH_IMAGE;
            }

            @Override
            public void onPhotoPreCompress() {

            }

            @Override
            public void onFilePreUpload() {

            }

            @Override
            public void onFileUploading(int currentFileId, long totalSize, long uploadSize) {

            }

            // Success is decided only by the message being exactly "true"; a null message shows
            // the generic failure text.
            @Override
            public void onFileUploaded(boolean isSuccessed, String message) {
                if (message == null) {
                    message = "提交失败";
                }
                if ("true".equals(message)) {
                    if (mAction == Action.Add) {
                        Tip.show("新增成功");
                    } else {
                        Tip.show("修改成功");
                    }
                    // On success the caller receives result code 0 and the screen closes.
                    setResult(0);
                    finish();
                } else {
                    Tip.show(message, false);
                }
            }

        });
    }


    /**
     * Only fields declared by the given class are read, not inherited ones, and each non-empty
     * value is stored under the prefix plus field name, for example "companyPlace." plus "name".
     */
    private void getValueMap(Object object, Class<?> clazz, HashMap<String, String> params, String name) {
        Field[] allFields = clazz.getDeclaredFields();// 得到所有的fields
        for (Field field : allFields) {
            String fieldName = field.getName();
            try {
                // The accessible flag is restored after reading so the Field is left as it was
                // found.
                boolean isProtectedFlag = field.isAccessible();
                field.setAccessible(true);
                Object value = field.get(object);
                String key = name + fieldName;
                if (value == null) {
                    continue;
                } else {
                    // Empty strings, zero Long, Integer and BigDecimal values and PropertyDicts
                    // with id 0 are skipped; Booleans are always sent, and any type not listed is
                    // dropped.
                    if (value instanceof String && !TextUtils.isEmpty(value.toString())) {
                        params.put(key, value.toString());
                    } else if (value instanceof Long && 0 != Long.parseLong(value.toString())) {
                        params.put(key, value.toString());
                    } else if (value instanceof Date) {
                        params.put(key, TimeUtils.getSimpleDate((Date) value));
                    } else if (value instanceof Integer && 0 != Integer.parseInt(value.toString())) {
                        params.put(key, value.toString());
                    } else if (value instanceof Boolean) {
                        params.put(key, value.toString());
                    } else if (value instanceof PropertyDict) {
                        if (((PropertyDict) value).getId() != 0) {
                            params.put(key + ".id", String.valueOf(((PropertyDict) value).getId()));
                        }

                    } else if (value instanceof BigDecimal && 0 != ((BigDecimal) value).signum()) {
                        params.put(key, value.toString());
                    } else if (value instanceof Organization) {
                        // Organisation and PropertyDict values become nested keys such as
                        // "companyPlace.org.id"; a null organisation id throws, is logged, and
                        // skips that field only.
                        params.put(key + ".id", ((Organization) value).getId().toString());
                        params.put(key + ".orgName", ((Organization) value).getOrgName());
                    } else if (value instanceof NameValuePair) {
                        params.put(key, ((NameValuePair) value).getValue());
                    } else if (value instanceof ArrayList && ((ArrayList<?>) value).size() > 0 && (((ArrayList<?>) value).get(0)) instanceof PropertyDict) {
                        String categoryCodes = null;
                        for (Object propertyDict : (ArrayList) value) {
                            if (categoryCodes == null) {
                                categoryCodes = "" + ((PropertyDict) propertyDict).getId();
                            } else {
                                categoryCodes += "," + ((PropertyDict) propertyDict).getId();
                            }
                        }
                        params.put(key, categoryCodes);
                    }
                }
                field.setAccessible(isProtectedFlag);

            } catch (Exception e) {
                // A failing field is logged and the loop goes on with the next field.
                TQLogUtils.e(e);
            }
        }
    }

    /**
     * Adds one file under the given key and returns false if its name matches an attachment name
     * or it fails; an empty path adds nothing and returns true.
     */
    private boolean fileHandle(FileUploader uploader, String filePath, String name) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                //此处判断附件上传与之前上传的是否重名 如果重名return
                for (String uploadFilePaht : pollAttachFiles) {
                    File uploadFile = new File(uploadFilePaht);
                    if (!TextUtils.isEmpty(uploadFile.getName()) && !TextUtils.isEmpty(file.getName())) {
                        // Only names are compared, so "/a/x.jpg" clashes with "/b/x.jpg" from
                        // another folder.
                        if (uploadFile.getName().equals(file.getName())) {
                            Tip.show("所上传的附件中有相同名称的附件请修改后重新上传");
                            return false;
                        }
                    }
                }
                uploader.addFile(file);
                uploader.addRequestParams(name, file.getName());
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds every listed file and sends their names joined with '|' under one key, with a trailing
     * bar, so a.doc and b.pdf give "a.doc|b.pdf|".
     */
    private void fileHandle(FileUploader uploader, List<String> fileList, String name) {
        if (fileList.size() > 0) {
            String path;
            StringBuffer names = new StringBuffer("");
            for (String s : fileList) {
                try {
                    path = s;
                    File file = new File(path);
                    uploader.addFile(file);
                    names.append(file.getName());
                    names.append('|');
                } catch (Exception e) {
                }
            }
            // A file that throws is skipped silently and its name is left out of the list.
            uploader.addRequestParams(name, names.toString());
        }
    }


}
