/*
 * Collects one new event report: description, occurrence date, area organization, event types,
 * special population entries, injury and death counts, urgency and importance flags,
 * server-defined dynamic fields, and up to five attachments. Photos, videos and recordings are
 * uploaded as soon as they are added, and each file joins an attachment list only when its upload
 * succeeds and returns a tqossUrl. Reporting, self-handling and saving a draft all go through
 * saveInDataLibrary. It writes the form as one NewIssueItemCacheEntity row in the local database
 * and then closes the screen; for a report or self-handle it also starts EventTimeService. Drafts
 * carry post state -1, which requestDraftListData filters on so the latest draft can be restored.
 * onCreate must bind views before it chooses the organization or requests permissions, and
 * initData runs only after the storage, camera and audio permissions are granted.
 */
package com.aldelin.cmm.app.newevent.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortania.app.kotlin.framework.widget.dialog.ItemPicker;
import com.dortania.app.kotlin.framework.widget.dialog.OnPickerListener;
import com.dortania.app.kotlin.framework.widget.dialog.Picker;
import com.dortania.app.kotlin.framework.widget.dynamic.DynamicLayout;
import com.dortania.app.kotlin.framework.widget.dynamic.DynamicListener;
import com.dortania.app.kotlin.framework.widget.dynamic.DynamicUtils;
import com.dortania.app.kotlin.framework.widget.dynamic.DynamiclAction;
import com.dortania.app.kotlin.framework.widget.dynamic.ModelItem;
import com.aldelin.appcloud.shortvideo.ShortVideoConfig;
import com.aldelin.appcloud.shortvideo.ShortVideoManager;
import com.aldelin.appcloud.shortvideo.callback.OnRecordingFinish;
import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.eventDao.NewIssueItemCacheDaoManage;
import com.aldelin.cmm.app.newevent.provider.eventDao.NewIssueItemCacheEntityDao;
import com.aldelin.cmm.app.newevent.provider.http.api.NewEventApiHandle;
import com.aldelin.cmm.app.newevent.provider.pojo.item.AttachFileResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueItemCacheEntity;
import com.aldelin.cmm.app.newevent.provider.pojo.item.PopSpecialManageVO;
import com.aldelin.cmm.app.newevent.ui.activity.eventType.SelectEventTypeActivity;
import com.aldelin.cmm.app.newevent.ui.activity.eventType.treelist.Node;
import com.aldelin.cmm.app.newevent.ui.activity.pop.SelectPopulationActivity;
import com.aldelin.cmm.app.newevent.ui.adapter.AttachFileAdapter;
import com.aldelin.cmm.app.newevent.ui.adapter.EventTypeAdapter;
import com.aldelin.cmm.app.newevent.ui.adapter.NewEventAddPopItemAdapter;
import com.aldelin.cmm.app.newevent.ui.adapter.RecoderFileAdapter;
import com.aldelin.cmm.app.newevent.ui.dialog.RecordMP3Dialog;
import com.aldelin.cmm.app.newevent.ui.service.EventTimeService;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.devices.gps.GPSLocation;
import com.aldelin.cmm.lib.framework.devices.gps.GPSService;
import com.aldelin.cmm.lib.framework.http.newsystem.file.FileUploader;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.bean.SoundFile;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.util.fileup.PostKeyFile;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.orgselect.OnOrgSelectedListener;
import com.aldelin.cmm.lib.framework.widget.orgselect.SelectOrgActivity;
import com.aldelin.lib.gallery.ImageUtil;
import com.aldelin.lib.gallery.PhotoListActivity;
import com.aldelin.lib.gallery.Util;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.FrameworkAppContext;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.pat.common.ui.MobileActivity;
import com.zzhoujay.richtext.RichText;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as the single click listener for every control registered in initView, and onClick
 * dispatches on the view id. As DynamicListener it receives interactions from the dynamic field
 * layout through onCallBack.
 */
public class NewEventAddActivity extends MobileActivity implements View.OnClickListener, DynamicListener {
    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery selection,
     * so the two values must stay distinct.
     */
    private static final int TAG_CAMERA = 0x110;
    private static final int TAG_PHOTO_BROWSE = 0x112;

    protected EditText mTextViewEventContent;
    private TextView mTextViewEventSerialNumber, mTextViewSerialNumberValue, mTextViewTipContent, mTextViewTip;
    private RelativeLayout mRelativeLayoutSerialNumber;
    private View mRelativeLayoutSerialNumberLine;
    private TextView mTextViewCreateDate;
    private TextView mTextViewContent;
    protected TextView mTextViewSelectDate; // 发生日期
    private TextView mTextViewCreateOrg;
    protected TextView mTextViewSelectOrg; //发生区域
    private TextView mTextViewAddType;
    private ImageView mImageViewTypeAdd,mImageViewShowPop;
    private TextView mTextViewEventContentNumber;
    private RecyclerView mEventTypeListView,mSpecialPopListView;
    private LinearLayout mLinearLayoutSpecialPop;
    //inject dynamic fields
    public RelativeLayout rlInjured;
    public RelativeLayout rlDie;
    /**
     * Row holding the type-add controls; initData hides it when the intent's sourceType is
     * "FRAUD".
     */
    public RelativeLayout rlTypeAdd;
    public EditText etDieNum;
    public EditText etInjuredNum;
    public TextView tvSelectUrgency;
    public TextView tvSelectGreat;
    /**
     * Renders modelItems. requestTypeDynamicField fills it, and it reports taps back through
     * onCallBack.
     */
    public DynamicLayout dlContent;
    /**
     * Occurrence area. initOrgInfo sets it from the cached member, and the org picker or a
     * restored draft can replace it. Validation accepts it only when its org level internal id is
     * 0, and saveInDataLibrary reads its id and name without a null check.
     */
    protected Organization mSelectOrg;
    private ImageView imageViewOrg;
    private EventTypeAdapter mEventTypeAdapter;
    protected NewEventAddPopItemAdapter newEventAddPopItemAdapter;
    private DatePickerWidget mDatePicker;
    /**
     * 附件（图片、摄像）
     */
    private RecyclerView mAttachListView, mRecordListView;
    /**
     * Holds the same list object that mAttachFileAdapter displays. Code that changes it edits it
     * in place and then calls notifyDataSetChanged, and does not reassign it, so the adapter stays
     * in sync.
     */
    protected List<NewIssueAttachFile> mNewIssueAttachFileList; //图片，视频集合
    protected List<NewIssueAttachFile> mNewIssueRecorderFileList; // 音频集合
    protected AttachFileAdapter mAttachFileAdapter;
    protected RecoderFileAdapter mRecoderFileAdapter;
    /**
     * initEventTypeAdapter runs after initData has replaced this from the intent, so the adapter
     * holds this exact list. Later changes from the type picker clear and refill it in place.
     */
    protected List<Node> mSelectedTypeList; // 选中的事件类型
    /**
     * Shared with newEventAddPopItemAdapter. The picker callback refills it in place, and the
     * delete listener removes entries from it directly.
     */
    protected List<PopSpecialManageVO> mSelectPopList;
    private TextView mAttachViewPicture, mAttachViewTakePicture,
            mAttachViewFilm, mAttachViewRecord;
    private TextView mTextViewSubmitEvent, mTextViewSelfDealEvent;
    /**
     * Banner offering to restore the latest draft. initData shows it only when at least one draft
     * row exists for the current user.
     */
    protected RelativeLayout mResumeLastEventContent;// 恢复上一次事件内容
    private TextView mTextViewEditLastContent, mTextViewCancelDeal,
            mTextViewSaveDraft;// 存为草稿
    private ImageView mImageViewTip, mImageViewCloseTip;
    private RelativeLayout mLayoutEventTip; //提示内容布局
    private LinearLayout mLayoutContent;

    /**
     * Selection limit passed to the gallery picker. It is separate from the overall attachment cap
     * of five that checkAddAttachFie enforces.
     */
    private int maxImageCount = 5;
    /**
     * takePhoto sets this and curTime before the camera opens. onActivityResult reads them to
     * stamp the capture time, and it ignores the result if either is null.
     */
    private File picture;
    private String curTime;
    /**
     * "0" report, "1" self-handle, "2" draft. The value stored in the entity comes from the int
     * argument of saveInDataLibrary, not from this field.
     */
    private String submitType = "0";
    /**
     * imageList mirrors the last gallery selection and is passed back to the picker as the
     * preselection. soundList is rebuilt only when a SoundFile list is supplied.
     */
    private List<IssueAttachFile> imageList, soundList, fileList;

    private List<NewIssueItemCacheEntity> mDraftList; //草稿内容
    /**
     * The draft that was restored. saveInDataLibrary deletes its row after inserting the new one,
     * so restoring and then saving leaves a single row.
     */
    private NewIssueItemCacheEntity mDraftEntity;
    /**
     * Dynamic fields returned by findTagModels for the selected types. DynamicUtils validates them
     * before a report or self-handle, and saveInDataLibrary serializes them with Gson into the
     * extend map.
     */
    public List<ModelItem> modelItems = new ArrayList<>();

    /**
     * Computed by requestShowTipContent from the selected types. An empty content hides the tip
     * layout.
     */
    private String mShowTipContent = "", mShowTipTitle = "";
    /**
     * Read from the intent extra. It controls the special population section, hides the injury and
     * death rows, serves as the tip fallback, and becomes the "from" query of the route opened on
     * cancel.
     */
    public String firstTypeName; //事件
    /**
     * Set to "1" or "0" by selectPicker. They stay empty when the user never opens the pickers,
     * and they are stored as-is.
     */
    public String isImportant = "";
    public String isEmergency = "";

    /**
     * Order matters: initView binds the views that initOrgInfo and the permission callbacks write
     * to. initData runs later, from the storage permission callback, so mSelectOrg is already
     * chosen when the dynamic fields are requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_event_add_avtivity_layout);
        setTitle("新增事件");
        initView();
        initOrgInfo();
        requestPermission();
    }

    // 请求权限
    private void requestPermission() {
        // Both permission requests are started back to back. Granting location starts GPSService.
        // Refusing it closes the screen, whatever happens with the second request.
        RequestPermissionsUtils.getInstance().request(getActivity(), new RequestPermissionsUtils.PermissionsResult() {
            @Override
            public void onSuccess() {
                startService(GPSService.class);
            }

            @Override
            public void onFail() {
                Tip.show("定位失败，请重试");
                finish();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
        // initData runs only on this grant. Until then the attachment lists, the type list and the
        // adapters stay unset, and a refusal leaves them that way.
        RequestPermissionsUtils.getInstance().request(this, new RequestPermissionsUtils.PermissionsResult() {
            @Override
            public void onSuccess() {
                //有权限进行拍照或者上传其他了
                initData();
            }

            @Override
            public void onFail() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Picks the default occurrence area. A user org whose internal code has more than four
     * dot-separated parts is chosen first; "a.b.c.d.e" splits into five parts and qualifies. A
     * member whose org level id matches the constant and who has exactly one child org gets that
     * child instead. Otherwise the user's own org is used. Runs only when the member cache holds a
     * user.
     */
    private void initOrgInfo() {
        if (MemberCache.getInstance().userNotEmpty()) {
            if (MemberCache.getInstance().getMember().getUser().getOrganization().getOrgInternalCode().split("\\.").length > 4) {
                mSelectOrg = MemberCache.getInstance().getMember().getUser().getOrganization();
            }
            // This check runs after the internal-code check and overrides its choice, so the
            // single child org wins when both apply.
            if (MemberCache.getInstance().getMember().getUser() != null
                    && MemberCache.getInstance().getMember().getUser().getOrganization() != null
                    && MemberCache.getInstance().getMember().getUser().getOrganization().getOrgLevel() != null
                    && MemberCache.getInstance().getMember().getUser().getOrganization().getOrgLevel().getId() == 0xC5L) {//网格员登录 唯一子网格时，默认显示该网格
                List<Organization> childOrgList = MemberCache.getInstance().getMember().getChildOrgList();
                if (childOrgList != null && childOrgList.size() == 1) {
                    mSelectOrg = childOrgList.get(0);
                }
            }

            if (mSelectOrg == null) {// 默认选中当前登录用户的网格
                mSelectOrg = MemberCache.getInstance().getMember().getUser().getOrganization();
            }

            // 如果选中的是网格，则不可以修改
            if (mSelectOrg != null && mSelectOrg.getOrgLevel() != null && mSelectOrg.getOrgLevel().getInternalId().intValue() == 0) {
                mTextViewSelectOrg.setOnClickListener(null);
                imageViewOrg.setVisibility(View.INVISIBLE);
            }
            mTextViewSelectOrg.setText(mSelectOrg != null && mSelectOrg.getOrgName() != null ? mSelectOrg.getOrgName() : "");
        }

        // When the GPS provider is off, opens the system location settings. validaRequestParams
        // repeats this check at submit time.
        if (!getGPSState()){
            toggleGPS();
        }
    }

    /**
     * Any exception from the settings query counts as GPS off, so the caller sends the user to the
     * location settings screen.
     */
    private boolean getGPSState(){
        try {
            return Settings.Secure.isLocationProviderEnabled(getContentResolver(),
                    LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the system location settings. The new-task flag is added to the intent before it
     * starts.
     */
    private  void toggleGPS(){
        Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        gpsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(gpsIntent);
    }

    /**
     * True only when a member is cached and that user's GPS flag is set.
     */
    private boolean isOpenGPS() {
        return MemberCache.getInstance().getMember() != null && MemberCache.getInstance().getMember().getUser().isGPSOpen();
    }

    /**
     * Builds fresh attachment and type lists, reads the intent extras, sets today's date, wires
     * the adapters and delete listeners, and decides which optional sections show. Intent lists
     * arrive through getSerializableExtra, so the unchecked casts trust the caller to send
     * List<Node> and List<PopSpecialManageVO>.
     */
    @SuppressWarnings("unchecked")
    protected void initData() {
        mNewIssueAttachFileList = new ArrayList<>();
        mNewIssueRecorderFileList = new ArrayList<>();
        imageList = new ArrayList<IssueAttachFile>();
        soundList = new ArrayList<IssueAttachFile>();
        fileList = new ArrayList<IssueAttachFile>();

        mSelectedTypeList = new ArrayList<>();
        // A "FRAUD" source hides the type-add row, so the types can come only from the intent.
        if (getIntent().hasExtra("sourceType") && getIntent().getStringExtra("sourceType").equals("FRAUD")) {//诈骗事件
            rlTypeAdd.setVisibility(View.GONE);
        }
        if (getIntent().hasExtra("typeData")) {
            if (mSelectedTypeList == null) {
                mSelectedTypeList = new ArrayList<>();
            }
            mSelectedTypeList.clear();
            // Replaces the fresh list with the intent's list object. Clearing the fresh list first
            // has no effect on the result.
            mSelectedTypeList = (List<Node>) getIntent().getSerializableExtra("typeData");
        }

        if (mSelectPopList == null) {
            mSelectPopList = new ArrayList<>();
        }
        mSelectPopList.clear();
        if (getIntent().hasExtra("popData")) {
            // When the extra is absent, the cleared list created above stays in place. The log
            // reads size(), so a null extra value would throw here.
            mSelectPopList = (List<PopSpecialManageVO>) getIntent().getSerializableExtra("popData");
            Log.d("popData", mSelectPopList.size() + "");

        }

        if (getIntent().hasExtra("firstTypeName")) {
            firstTypeName = getIntent().getStringExtra("firstTypeName");
        }

        // Defaults to today in yyyy-MM-dd form. saveInDataLibrary appends " 00:00:00" to whatever
        // this view shows.
        mTextViewSelectDate.setText(TimeUtils.getSimpleDate("yyyy-MM-dd"));
        mAttachListView.setVisibility(View.VISIBLE);
        mRecordListView.setVisibility(View.VISIBLE);
        mAttachListView.setLayoutManager(new GridLayoutManager(this, 3));
        mAttachFileAdapter = new AttachFileAdapter(this, mNewIssueAttachFileList);
        mAttachListView.setAdapter(mAttachFileAdapter);

        // The adapter is created after mSelectedTypeList is final for this pass.
        // requestShowTipContent also fires the dynamic field request, which reads
        // mSelectOrg.getId(), so initOrgInfo must already have set it.
        initEventTypeAdapter();
        requestShowTipContent(mSelectedTypeList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecordListView.setLayoutManager(layoutManager);
        mRecoderFileAdapter = new RecoderFileAdapter(this, mNewIssueRecorderFileList);
        mRecordListView.setAdapter(mRecoderFileAdapter);
        // Removes the tapped attachment from the shared list and refreshes the grid, which frees a
        // slot under the five-attachment cap.
        mAttachFileAdapter.setOnDeleteFileListener(new AttachFileAdapter.OnDeleteFileListener() {
            @Override
            public void delete(NewIssueAttachFile fileItem) {
                mNewIssueAttachFileList.remove(fileItem);
                mAttachFileAdapter.notifyDataSetChanged();
            }
        });

        //查看草稿箱
        mDraftList = requestDraftListData();
        if (mDraftList != null && mDraftList.size() > 0) {
            mResumeLastEventContent.setVisibility(View.VISIBLE);
        } else {
            mResumeLastEventContent.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(firstTypeName) && "特殊人群信息上报".equals(firstTypeName)) {
            mLinearLayoutSpecialPop.setVisibility(View.VISIBLE);
        } else {
            mLinearLayoutSpecialPop.setVisibility(View.GONE);
        }

        //公共服务不需要伤亡人数
        if ("公共服务".equals(firstTypeName)) {
            rlInjured.setVisibility(View.GONE);
            rlDie.setVisibility(View.GONE);
        }


        // The list starts expanded. Tapping the section header toggles it and swaps the arrow
        // icon.
        mSpecialPopListView.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mSpecialPopListView.setLayoutManager(layoutManager1);
        newEventAddPopItemAdapter = new NewEventAddPopItemAdapter(this, mSelectPopList);
        mSpecialPopListView.setAdapter(newEventAddPopItemAdapter);

        newEventAddPopItemAdapter.setOnItemDeleteListener(new NewEventAddPopItemAdapter.OnItemDeleteListener() {

            @Override
            public void onDelete(PopSpecialManageVO vo, int listPosition) {

                // Removes every entry whose id equals the deleted one, so duplicates with the same
                // id all go. The iterator lets the loop remove entries during the scan without a
                // ConcurrentModificationException.
                if (vo != null) {
                    Iterator<PopSpecialManageVO> iterator = mSelectPopList.iterator();
                    while (iterator.hasNext()) {
                        if (vo.getId().equals(iterator.next().getId())) {
                            iterator.remove();
                        }
                    }
                }
            }
        });


    }

    /***
     * 初始化自定义字段
     */
    private void requestTypeDynamicField(List<Node> mSelectedTypeList) {
        // Joins the selected type ids with commas; ids 12 and 34 become "12,34". An empty
        // selection returns before any request. Posts activeOrgId, tagIds and issueType "1". A
        // result replaces modelItems and rebinds dlContent, while errors are ignored and the
        // previous fields remain.
        StringBuffer tagIds = new StringBuffer();
        for (int index = 0; index < mSelectedTypeList.size(); index++) {
            // TextUtils.isEmpty works on the StringBuffer because it is a CharSequence, so a comma
            // goes before every id except the first.
            if (!TextUtils.isEmpty(tagIds)) {
                tagIds.append(",");
            }
            tagIds.append(mSelectedTypeList.get(index).getIssueTypeItem().getId());
        }
        if (tagIds.length() <= 0) {//未选中任何类型
            return;
        }
        Map<String, String> payMap = new HashMap<String, String>();
        payMap.put("activeOrgId", mSelectOrg.getId().toString());
        payMap.put("tagIds", tagIds.toString());
        payMap.put("issueType", "1");
        new NewEventApiHandle().findTagModels(payMap, new Observer<List<ModelItem>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ModelItem> newModelItems) {
                modelItems = newModelItems;
                dlContent.setData(modelItems);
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
     * FlexboxLayoutManager wraps the type chips across lines rather than in a single row or
     * column.
     */
    private void initEventTypeAdapter() {
        mEventTypeAdapter = new EventTypeAdapter(this, mSelectedTypeList, false);
        mEventTypeListView.setAdapter(mEventTypeAdapter);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        mEventTypeListView.setLayoutManager(manager);
    }

    /**
     * Dispatches every registered click by view id. Ids with no branch, such as the serial number
     * views, do nothing.
     */
    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.image_view_type_add || id == R.id.text_view_add_type) { // 事件类型添加
            openTypeSelectActivity();
        } else if (id == R.id.text_view_create_date || id == R.id.text_view_select_date) { // 事发时间
            // Only past or current days can be picked, with no time part. The tapped view is
            // passed to the picker as its caller.
            mDatePicker.notAllowTodayAfter().setPickerCaller(v).onlyShowDay().showDatePicker();
        } else if (id == R.id.text_view_create_org || id == R.id.text_view_select_org) { // 事发地点
            openSelectOrg();
        } else if (id == R.id.attach_view_picture) { // 附件：图片
            // Each attachment source asks for the permissions again, then applies the cap in
            // checkAddAttachFie before it opens the source. A refusal does nothing.
            RequestPermissionsUtils.getInstance().request(this, new RequestPermissionsUtils.PermissionsResult() {
                @Override
                public void onSuccess() {
                    if (!checkAddAttachFie()) {
                        return;
                    }
                    openSelectPicture();
                }

                @Override
                public void onFail() {

                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        } else if (id == R.id.attach_view_take_picture) { // 附件：拍照
            RequestPermissionsUtils.getInstance().request(this, new RequestPermissionsUtils.PermissionsResult() {
                @Override
                public void onSuccess() {
                    if (!checkAddAttachFie()) {
                        return;
                    }
                    takePhoto();
                }

                @Override
                public void onFail() {

                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        } else if (id == R.id.attach_view_film) { // 附件：录像
            RequestPermissionsUtils.getInstance().request(this, new RequestPermissionsUtils.PermissionsResult() {
                @Override
                public void onSuccess() {
                    if (!checkAddAttachFie()) {
                        return;
                    }
                    openShortVideo();
                }

                @Override
                public void onFail() {

                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        } else if (id == R.id.attach_view_record) { // 附件 音频
            RequestPermissionsUtils.getInstance().request(this, new RequestPermissionsUtils.PermissionsResult() {
                @Override
                public void onSuccess() {
                    if (!checkAddAttachFie()) {
                        return;
                    }
                    openRecoderMp3Dialog();
                }

                @Override
                public void onFail() {

                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        } else if (id == R.id.text_view_submit_event) { // 提交事件
            // Both the form checks and the dynamic field checks must pass before the dialog asks
            // whether to report or self-handle.
            if (validaRequestParams() && DynamicUtils.INSTANCE.vertifyParams(modelItems)) {
                showSubmitDailog();
            }
        } else if (id == R.id.text_view_self_deal_event) { //自处理
            // submitType is set before validation, so it stays "1" even when validation fails.
            submitType = "1";
            if (validaRequestParams() && DynamicUtils.INSTANCE.vertifyParams(modelItems)) {
                // 自处理事件，确认后本地保存
                if (modelItems != null && !DynamicUtils.INSTANCE.vertifyParams(modelItems)) {
                    return;
                }
                // Confirming saves as type 1, which stores post state 0 and starts the submission
                // service like a report.
                new MaterialDialog.Builder(this).setTitle("请注意！").setMessage("自处理即为阅件事件，需要网格员自行处理。\n\n请确认自处理事件内容是否填写完毕，完毕点击“确认”。")
                        .setPositiveButton("确认", new MaterialDialog.OnClickListener() {
                            @Override
                            public boolean onClick(DialogInterface pDialog, int which) {
                                submitType = "1";
                                saveInDataLibrary(1);//自处理
                                return false;
                            }
                        }).setNegativeButton("取消", new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface pDialog, int which) {
                        pDialog.cancel();
                        return false;
                    }
                }).show();
            }

        } else if (id == R.id.text_view_edit_last_content || id == R.id.resume_last_event_content) { // 恢复上次事件内容
            onResumeLastEventcontent();
        } else if (id == R.id.image_View_close_resume_content) { // 关闭提示内容
            mResumeLastEventContent.setVisibility(View.GONE);

        } else if (id == R.id.image_view_close_tip) { // 关闭顶部提示
            mLayoutEventTip.setVisibility(View.GONE);

        } else if (id == R.id.text_view_cancel_deal) {
            // A null route means cancel only closes the screen. The toolbar cancel and the back
            // key open the event type route instead.
            showBackDialog(null);

        } else if (id == R.id.text_view_save_draft) { //存为草稿
            // A draft skips every validation, but saveInDataLibrary still needs a non-null
            // mSelectOrg and a cached member.
            submitType = "2";
            saveInDataLibrary(2);

        } else if (id == R.id.relative_layout_special_pop) {
            if (mSpecialPopListView.getVisibility() == View.VISIBLE) {
                mSpecialPopListView.setVisibility(View.GONE);
                mImageViewShowPop.setImageResource(R.mipmap.icon_down_gray);
            } else if (mSpecialPopListView.getVisibility() == View.GONE) {
                mSpecialPopListView.setVisibility(View.VISIBLE);
                mImageViewShowPop.setImageResource(R.mipmap.icon_up_gray);
            }
        } else if (id == R.id.text_view_add_pop) {
            //先获取事件类型，根据事件类型判断特殊人群添加范围，如果只 选一类，选对应特殊人群，多类型选全部
            String type = "4,5,6,7";
            // The scope narrows only when exactly one type is selected and its name matches one of
            // the four; a lone "刑释人员信息上报" gives "4". Any other name, or two or more types, keeps
            // "4,5,6,7".
            if (mSelectedTypeList != null && mSelectedTypeList.size() == 1) {
                for (Node node : mSelectedTypeList) {
                    if ("吸毒人员信息上报".equals(node.getName())) {
                        type = "6";
                    } else if ("社区服刑人员信息上报".equals(node.getName())) {
                        type = "7";
                    } else if ("严重精神障碍患者信息上报".equals(node.getName())) {
                        type = "5";
                    } else if ("刑释人员信息上报".equals(node.getName())) {
                        type = "4";
                    }
                }
            }
            // The callback refills mSelectPopList in place, so the adapter and saveInDataLibrary
            // see the same object.
            startActivity(SelectPopulationActivity.getIntent(this, firstTypeName, type, mSelectPopList, new SelectPopulationActivity.OnFinishSpecialPopTypeListener() {
                @Override
                public void onFinishList(List<PopSpecialManageVO> peopleIds) {
                    mSelectPopList.clear();
                    mSelectPopList.addAll(peopleIds);
                    newEventAddPopItemAdapter.setData(mSelectPopList);
                }
            }));
        } else if (id == R.id.tv_select_urgency) {
            selectPicker(1);
        } else if (id == R.id.tv_select_great) {
            selectPicker(2);
        }
    }

    /**
     * Shows a yes/no picker: "是" carries id "1" and "否" carries id "0". Type 1 writes the urgency
     * label and isEmergency; any other type writes the importance label and isImportant.
     */
    private void selectPicker(final int type) {
        //init picker
        Picker picker = new Picker();
        ArrayList<ItemPicker> arrayList = new ArrayList<>();
        ItemPicker itemPicker = new ItemPicker("1", "是", false, "");
        arrayList.add(itemPicker);
        itemPicker = new ItemPicker("0", "否", false, "");
        arrayList.add(itemPicker);
        picker.setListen(new OnPickerListener() {
            @Override
            public void onChange(ItemPicker itemPicker1, int position) {
                if (type == 1) {
                    tvSelectUrgency.setText(itemPicker1.getContent());
                    isEmergency = itemPicker1.getId();
                } else {
                    tvSelectGreat.setText(itemPicker1.getContent());
                    isImportant = itemPicker1.getId();
                }
            }
        });
        picker.setData(arrayList);
        picker.show(getSupportFragmentManager());
    }

    /**
     * Three-button choice built from a custom layout. Neutral saves as self-handle (1) and
     * positive saves as a report (0). saveInDataLibrary calls finish() before dismiss() runs.
     */
    private void showSubmitDailog() {
        View materialDialogView = LayoutInflater.from(this).inflate(R.layout.new_event_material_dialog_layout, null);
        TextView tv_message = (TextView) materialDialogView.findViewById(R.id.tv_message);
        Button btn_negative = (Button) materialDialogView.findViewById(R.id.btn_negative);
        Button btn_neutral = (Button) materialDialogView.findViewById(R.id.btn_neutral);
        Button btn_positive = (Button) materialDialogView.findViewById(R.id.btn_positive);
        tv_message.setText("上报即为办件事件，需要上级部门协调处理，点击“上报”提交办件事件\n\n若网格员能自处理，无需上报，点击“自处理”提交阅件事件。");
        btn_negative.setText("取消");
        btn_neutral.setText("自处理");
        btn_positive.setText("上报");
        final MaterialDialog dialog = new MaterialDialog.Builder(this).setTitle("请注意！").setContentView(materialDialogView).create();
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_neutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitType = "1";
                saveInDataLibrary(1);
                dialog.dismiss();
            }
        });

        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitType = "0";
                saveInDataLibrary(0);
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Rejects only when the total goes above five, so a form holding exactly five attachments can
     * still be submitted; 3 photos plus 2 recordings pass here.
     */
    private boolean checkAttachFie() {
        if (mNewIssueAttachFileList == null) {
            mNewIssueAttachFileList = new ArrayList<>();
        }
        if (mNewIssueRecorderFileList == null) {
            mNewIssueRecorderFileList = new ArrayList<>();
        }
        if (mNewIssueAttachFileList.size() + mNewIssueRecorderFileList.size() > 5) {
            Tip.show("最多上传5个附件");
            return false;
        }

        return true;
    }

    /**
     * Refuses to add once the total reaches five. With 3 photos and 2 recordings, adding is
     * blocked while submitting is still allowed.
     */
    private boolean checkAddAttachFie() {
        if (!checkAttachFie()) {
            return false;
        }
        if (mNewIssueAttachFileList.size() + mNewIssueRecorderFileList.size() >= 5) {
            Tip.show("最多上传5个附件");
            return false;
        }
        return true;
    }

    //录音
    private void openRecoderMp3Dialog() {

        // The dialog is attached to mLayoutContent. On finish it is dismissed, the calling thread
        // pauses one second, and the recording is uploaded as type 1 with no id.
        final RecordMP3Dialog dialog = new RecordMP3Dialog(this, mLayoutContent);
        dialog.build();
        dialog.show();
        dialog.setOnRecorderFinishListener(new RecordMP3Dialog.OnRecorderFinishListener() { //录音结束 回调
            @Override
            public void finishRecorder(NewIssueAttachFile newIssueAttachFile) {
                //结束录音弹窗
                dialog.dismiss();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                postAttachFile(newIssueAttachFile.getFileActualUrl(), -1, "", 1);
            }
        });
    }

    // 附件：拍照
    private void takePhoto() {
        // The time shown in the stamp keeps colons, while the file name uses underscores. From
        // Android N a content Uri from FileProvider is passed, with read permission granted to the
        // camera app; older versions get a file Uri.
        curTime = Util.getTodayTime("yyyy-MM-dd HH:mm:ss");
        picture = Util.getFile(Util.getTodayTime("yyyy_MM_dd_HH_mm_ss") + ".jpg");
        Intent capture = Util.getTakePictureIntent(picture);
        Uri pictureUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            pictureUri = FileProvider.getUriForFile(this, "com.aldelin.cmm.sichuan.fileProvider", picture);
        } else {
            pictureUri = Uri.fromFile(picture);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The action is set explicitly so the intent is an image capture whatever Util returned.
        // EXTRA_OUTPUT makes the camera write into the picture file.
        capture.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        startActivityForResult(capture, TAG_CAMERA);
    }

    /**
     * Passes the current gallery selection so that earlier picks show as preselected.
     */
    private void openSelectPicture() {
        startActivityForResult(PhotoListActivity.getIntent(this, IssueAttachFileToPhotoItem(imageList), maxImageCount), TAG_PHOTO_BROWSE);
    }

    /**
     * Copies path, name and id into PhotoItem. The id goes through Integer.valueOf on its string
     * form, so an id beyond the int range throws NumberFormatException.
     */
    private ArrayList<PhotoItem> IssueAttachFileToPhotoItem(List<IssueAttachFile> list) {
        ArrayList<PhotoItem> photoItems = new ArrayList<>();
        if (list != null) {
            for (IssueAttachFile item : list) {
                PhotoItem photoItem = new PhotoItem();
                if (item.getId() != null) {
                    photoItem.setPhotoID(Integer.valueOf(item.getId().toString()));
                }
                photoItem.setPhotoPath(item.getFileActualUrl());
                photoItem.setFileName(item.getFileName());
                photoItems.add(photoItem);
            }
        }
        return photoItems;
    }

    /**
     * Acts only on RESULT_OK. A gallery result re-syncs the selection and uploads new photos. A
     * camera result stamps curTime at the bottom right of the saved file, overwrites it, frees the
     * bitmap, uploads it as a photo with no id and asks the media scanner to index it. super
     * always runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAG_PHOTO_BROWSE) {
                if (data != null) {
                    //图片list
                    List<PhotoItem> photoItems = data.getParcelableArrayListExtra("select_photo_list");
                    PhotoItemAndSoundFileToIssueAttachFile(null, photoItems);
                    if (mAttachFileAdapter != null) {
                        mAttachFileAdapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == TAG_CAMERA) {
                // From Android M the color is read with a null theme; older versions go through
                // ContextCompat with a separate color resource.
                int colorId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        getResources().getColor(R.color.white, null) :
                        ContextCompat.getColor(this, R.color.custom_view_white);
                if (picture == null) {
                    return;
                }
                if (curTime == null) {
                    return;
                }
                Bitmap bmp = ImageUtil.drawTextToRightBottom(this,
                        colorId,
                        picture.getPath(),
                        curTime,
                        32,
                        20,
                        20);
                ImageUtil.saveBitmap(bmp, picture);
                if (bmp != null) {
                    bmp.recycle();
                }
                postAttachFile(picture.getAbsolutePath(), -1, "", 0);
                //发送广播告诉系统更新媒体资源
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri pictureUri = Uri.fromFile(picture);
                scanIntent.setData(pictureUri);
                sendBroadcast(scanIntent);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 将图片等附件转换成为集合
     *
     * @param soundList
     * @param photoItemList
     */
    public void PhotoItemAndSoundFileToIssueAttachFile(List<SoundFile> soundList, List<PhotoItem> photoItemList) {
        // onActivityResult passes null for sounds, so only the photo branch runs there. imageList
        // is rebuilt to the full new selection. Photos dropped from the selection stay in
        // mNewIssueAttachFileList, which only the adapter's delete listener removes from.
        if (soundList != null) {
            if (this.soundList == null) {
                this.soundList = new ArrayList<IssueAttachFile>();
            }
            this.soundList.clear();

            for (SoundFile item : soundList) {
                IssueAttachFile attachFile = new IssueAttachFile();
                attachFile.setFileActualUrl(item.getFilePath());
                attachFile.setFileName(item.getName());
                if (item.getId() != null) {
                    attachFile.setId(Long.valueOf(item.getId()));
                }
                this.soundList.add(attachFile);
            }
        }
        if (photoItemList != null) {
            if (imageList == null) {
                imageList = new ArrayList<IssueAttachFile>();
            }
            imageList.clear();
            // Each photo not already attached is uploaded on its own and joins
            // mNewIssueAttachFileList only when its upload callback runs.
            for (PhotoItem item : photoItemList) {
                IssueAttachFile attachFile = new IssueAttachFile();
                attachFile.setFileActualUrl(item.getPhotoPath());
                attachFile.setFileName(item.getFileName());
                attachFile.setId(Long.valueOf(item.getPhotoID()));
                imageList.add(attachFile);
                // A photo counts as attached when its path equals a stored local path. Picking A
                // and B while A is attached uploads only B.
                boolean attached = false;
                if (mNewIssueAttachFileList != null) {
                    for (NewIssueAttachFile attachedFile : mNewIssueAttachFileList) {
                        if (item.getPhotoPath() != null && item.getPhotoPath().equals(attachedFile.getFileActualUrl())) {
                            attached = true;
                        }
                    }
                }
                if (attached) {
                    continue;
                }
                //将文件传到服务器

                postAttachFile(item.getPhotoPath(), item.getPhotoID(), "", 0);
            }

        }
    }


    /***
     * @param fileType 0 图片 1 音频 2 视频
     */
    private void postAttachFile(final String filePath, final long id, final String thumb_path, final int fileType) {
        // An empty path does nothing. The file is posted as multipart field "file" with no other
        // parameters. On completion a failure or an unparsable response shows a toast. Otherwise
        // photos (0) and videos (2) join the attachment grid and recordings (1) join the recorder
        // list, each with its local path and returned tqossUrl.
        if (!TextUtils.isEmpty(filePath)) {
            List<PostKeyFile> list = new ArrayList<PostKeyFile>();
            list.add(new PostKeyFile("file", new File(filePath)));

            HashMap<String, String> params = new HashMap<>();

            String POST_URL = NewSystemBuildConfig.API_HOST_NEW_SYSTEM + "/tq-scgrid-issue-service/tqOssFileManage/upload";

            new FileUploader(this, list, params).upload(POST_URL, new DefaultFileUploadListener(this) {
                @Override
                public void onUploadCompletely(boolean success, String responseString) {
                    // Gson parses only on success, so a failed upload also reaches the null branch
                    // below.
                    AttachFileResult fileResult = !success ? null : new Gson().<AttachFileResult>fromJson(responseString, new TypeToken<AttachFileResult>() {
                    }.getType());
                    if (fileResult == null) {
                        Tip.show("附件上传失败");
                        return;
                    }
                    if (fileType == 0 || fileType == 2) {
                        if (mNewIssueAttachFileList != null) {
                            NewIssueAttachFile newIssueAttachFile = new NewIssueAttachFile();
                            newIssueAttachFile.setFileActualUrl(filePath);
                            newIssueAttachFile.setTqossUrl(fileResult.getTqossUrl());
                            newIssueAttachFile.setFileType(fileType);
                            if (fileType == 2) {
                                newIssueAttachFile.setPreviewPicPath(thumb_path);
                            }
                            // Only gallery photos keep their id. Camera shots, videos and
                            // recordings pass -1.
                            if (fileType == 0 && id != -1) {
                                newIssueAttachFile.setId(id);
                            }
                            mNewIssueAttachFileList.add(newIssueAttachFile);
                            mAttachFileAdapter.notifyDataSetChanged();
                        }
                    } else if (fileType == 1) {
                        NewIssueAttachFile newIssueAttachFile = new NewIssueAttachFile();
                        newIssueAttachFile.setFileActualUrl(filePath);
                        newIssueAttachFile.setTqossUrl(fileResult.getTqossUrl());
                        newIssueAttachFile.setFileType(fileType);
                        mNewIssueRecorderFileList.add(newIssueAttachFile);
                        mRecoderFileAdapter.notifyDataSetChanged();
                    }

                }
            });
        }
    }


    /**
     * 打开选择所在网格弹框
     */
    private void openSelectOrg() {
        // The picked org replaces mSelectOrg and its label. validaRequestParams later rejects it
        // unless its level internal id is 0.
        startActivity(SelectOrgActivity.getIntent(this, true,
                new OnOrgSelectedListener() {
                    @Override
                    public void onSelected(Organization org) {
                        mSelectOrg = org;
                        mTextViewSelectOrg.setText(mSelectOrg.getOrgName());

                    }
                }));
    }

    //打开事件类型选择界面
    private void openTypeSelectActivity() {
        // A null or empty selection is ignored and the current types stay. Otherwise the list is
        // refilled in place, so the existing adapter only needs a refresh. The tip and dynamic
        // fields are then recomputed from the new selection.
        startActivity(SelectEventTypeActivity.getIntent(this,
                firstTypeName,
                mSelectedTypeList,
                new SelectEventTypeActivity.OnFinishTypeListener() {
                    @Override
                    public void onFinish(List<Node> selectTypeItemList) {
                        if (selectTypeItemList != null && selectTypeItemList.size() > 0) {
                            if (mSelectedTypeList == null) {
                                mSelectedTypeList = new ArrayList<>();
                            } else {
                                mSelectedTypeList.clear();
                            }
                            mSelectedTypeList.addAll(selectTypeItemList);
                            if (mEventTypeAdapter == null) {

                                initEventTypeAdapter();
                            } else {
                                mEventTypeAdapter.notifyDataSetChanged();
                            }
                            requestShowTipContent(selectTypeItemList);
                        }
                    }
                }));
    }

    /**
     * @方法介绍 根据所选的事件类型 分类条目 获取顶部提示内容
     */
    private void requestShowTipContent(List<Node> selectTypeItemList) {
        // Also fires the dynamic field request. Nodes are bucketed by level 1 to 4, and other
        // levels are ignored. The tip uses the prompt of the deepest level that has exactly one
        // node along a single chain: [L1 A, L2 B, L3 C] shows C's prompt. Any level with two or
        // more nodes, or no level-two node, falls back to the defaults.
        if (selectTypeItemList == null) {
            return;
        }
        //动态字段初始化
        requestTypeDynamicField(selectTypeItemList);
        //按层级分类所选事件类型
        List<Node> firstLevelEventTypeList = new ArrayList<>();
        List<Node> secondLevelEventTypeList = new ArrayList<>();
        List<Node> thirdLevelEventTypeList = new ArrayList<>();
        List<Node> forthLevelEventTypeList = new ArrayList<>();
        for (Node item : selectTypeItemList) {
            //将层级添加项目分类
            if (item.getItemLevel() == 1) {
                firstLevelEventTypeList.add(item);
            } else if (item.getItemLevel() == 2) {
                secondLevelEventTypeList.add(item);
            } else if (item.getItemLevel() == 3) {
                thirdLevelEventTypeList.add(item);
            }
            if (item.getItemLevel() == 4) {
                forthLevelEventTypeList.add(item);
            }
        }
        //内容默认值（无类型 或者一级类型模糊提示）
        String firstLevelEventTypeName = "";
        // firstLevelEventTypeName holds the first level-one node's prompt content, and showContent
        // holds its prompt title. Without a level-one node, both fall back to firstTypeName, or
        // stay empty when that is unset.
        String showContent = "";
        if (firstLevelEventTypeList.size() > 0) {
            firstLevelEventTypeName = firstLevelEventTypeList.get(0).getIssueTypeItem().getPromptContent();
        } else {
            if (!TextUtils.isEmpty(firstTypeName)) {
                firstLevelEventTypeName = firstTypeName;
            }
        }
        if (firstLevelEventTypeList.size() > 0) {
            showContent = firstLevelEventTypeList.get(0).getIssueTypeItem().getPromptTitle();
        } else {
            if (!TextUtils.isEmpty(firstTypeName)) {
                showContent = firstTypeName;
            }
        }


        if (secondLevelEventTypeList.size() == 1) { //有唯一二级类型
            if (thirdLevelEventTypeList.size() == 0) { //无三级类型
                if (secondLevelEventTypeList.get(0) != null) {
                    Node newEventConfigDomain = secondLevelEventTypeList.get(0);
                    mShowTipContent = newEventConfigDomain.getIssueTypeItem().getPromptContent();
                    mShowTipTitle = newEventConfigDomain.getIssueTypeItem().getPromptTitle();
                }
            } else if (thirdLevelEventTypeList.size() == 1) {
                if (forthLevelEventTypeList.size() == 0) {//无四级类型
                    if (thirdLevelEventTypeList.get(0) != null) {
                        Node newEventConfigDomain = thirdLevelEventTypeList.get(0);
                        mShowTipContent = newEventConfigDomain.getIssueTypeItem().getPromptContent();
                        mShowTipTitle = newEventConfigDomain.getIssueTypeItem().getPromptTitle();
                    }
                } else if (forthLevelEventTypeList.size() == 1) {
                    if (forthLevelEventTypeList.get(0) != null) {
                        Node newEventConfigDomain = forthLevelEventTypeList.get(0);
                        mShowTipContent = newEventConfigDomain.getIssueTypeItem().getPromptContent();
                        mShowTipTitle = newEventConfigDomain.getIssueTypeItem().getPromptTitle();
                    }
                } else { //多个四级展示一级内容
                    mShowTipContent = firstLevelEventTypeName;
                    mShowTipTitle = showContent;
                }
            } else { //多个三级展示一级内容
                mShowTipContent = firstLevelEventTypeName;
                mShowTipTitle = showContent;
            }
        } else { //无二级或多个二级展示默认内容
            mShowTipContent = firstLevelEventTypeName;
            mShowTipTitle = showContent;
        }

        mTextViewTip.setText(mShowTipTitle);
        // The content is rendered as rich text. The title is set even when the layout is about to
        // be hidden.
        RichText.from(mShowTipContent).bind(this).into(mTextViewTipContent);
        //消息提示是否为空
        if (TextUtils.isEmpty(mShowTipContent)) {
            mLayoutEventTip.setVisibility(View.GONE);
        } else {
            mLayoutEventTip.setVisibility(View.VISIBLE);
        }
    }

    // 视频上传
    private void openShortVideo() {
        // These are static settings on ShortVideoConfig, so they are reapplied before every
        // recording and allow 8 to 20 seconds. The result's video_path and thumb_path extras are
        // uploaded as type 2, and recorder errors are ignored.
        ShortVideoConfig.maxDuration = 20; // 最大录制时长 seconds
        ShortVideoConfig.minDuration = 8; // 最小录制时长seconds
        ShortVideoConfig.thumbnailTime = 1L; // 获取缩略图的时间点 seconds
        ShortVideoConfig.needCompression = false; // 视频文件是否需要压缩
        ShortVideoConfig.needPreview = false;  // 是否需要预览
        ShortVideoConfig.customCaptureIcon = R.mipmap.icon_record_mp4;  // 自定义拍摄按钮
        ShortVideoConfig.customProgressColor = Color.WHITE; // 自定义进度条颜色

        // 启动视频录制
        ShortVideoManager.getInstance().startRecorderVideo(this, new OnRecordingFinish() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onRecordingFinish(Intent data) {
                String filePath = data.getStringExtra("video_path");  // 视频路径
                String thumb_path = data.getStringExtra("thumb_path");  // 视频封面路径
                Log.d("video", "path:" + filePath);
                Log.d("video", "thumb_path:" + thumb_path);
                postAttachFile(filePath, -1, thumb_path, 2);
            }
        });
    }

    /**
     * Restores the last element of the draft list in query order and remembers it so that the next
     * save deletes it. The banner hides even when there is nothing to restore.
     */
    private void onResumeLastEventcontent() {
        // 获取最后一条草稿
        //查看草稿箱
        if (mDraftList == null) {
            mDraftList = requestDraftListData();
        }
        if (mDraftList != null && mDraftList.size() > 0) {
            NewIssueItemCacheEntity newIssueItemCacheEntity = mDraftList.get(mDraftList.size() - 1);
            setViewContentData(newIssueItemCacheEntity);
            mDraftEntity = newIssueItemCacheEntity;

        }
        mResumeLastEventContent.setVisibility(View.GONE);
    }

    /**
     * 请求数据库中草稿列表
     */
    private List<NewIssueItemCacheEntity> requestDraftListData() {
        // Selects rows for the current user id (0 when no user is cached) whose post state is -1,
        // which marks a draft. Any exception is logged and null is returned, and callers check for
        // null.
        List<NewIssueItemCacheEntity> newIssueItemCacheEntities = null;
        try {
            newIssueItemCacheEntities = NewIssueItemCacheDaoManage.getInstance().getDaoSession()
                    .getNewIssueItemCacheEntityDao().queryBuilder()
                    .where(NewIssueItemCacheEntityDao.Properties.UserId.eq(MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance().getMember().getUser().getId().longValue() : 0L))
                    .where(NewIssueItemCacheEntityDao.Properties.PostState.eq(-1L)).list();
        } catch (Exception e) {
            LogUtil.getInstance().e("从数据库中获取数据异常");
        }
        return newIssueItemCacheEntities;
    }

    /**
     * 向页面填充草稿相关内容信息
     *
     * @param newIssueItemCacheEntity
     */
    protected void setViewContentData(NewIssueItemCacheEntity newIssueItemCacheEntity) {
        // Restores the text, date, area and attachments. A stored date longer than nine characters
        // is cut to its first ten, so "yyyy-MM-dd HH:mm:ss" shows as "yyyy-MM-dd".
        mTextViewEventContent.setText(newIssueItemCacheEntity.getContent());
        mTextViewSelectDate.setText(!TextUtils.isEmpty(newIssueItemCacheEntity.getOccurDate()) && newIssueItemCacheEntity.getOccurDate().length() > 9 ? newIssueItemCacheEntity.getOccurDate().substring(0, 10) : newIssueItemCacheEntity.getOccurDate());
        mTextViewSelectOrg.setText(newIssueItemCacheEntity.getSelectOrgName());
        // The rebuilt org carries only name, id and, when present, a level whose internal id is
        // parsed from the stored code. That keeps isGridMember working for a restored grid area. A
        // non-numeric code throws NumberFormatException.
        mSelectOrg = new Organization();
        mSelectOrg.setOrgName(newIssueItemCacheEntity.getSelectOrgName());
        mSelectOrg.setId(newIssueItemCacheEntity.getSelectOrgId());
        // 所在网格--->所属区划
        if (!TextUtils.isEmpty(newIssueItemCacheEntity.getOccurOrgInternalCode())) {
            PropertyDict propertyDict = new PropertyDict();
            propertyDict.setInternalId(Integer.valueOf(newIssueItemCacheEntity.getOccurOrgInternalCode()));
            mSelectOrg.setOrgLevel(propertyDict);
        }

        if (mNewIssueAttachFileList == null) {
            mNewIssueAttachFileList = new ArrayList<NewIssueAttachFile>();
        }
        mNewIssueAttachFileList.clear();
        // 图片
        if (!TextUtils.isEmpty(newIssueItemCacheEntity.getImgFileArray())) {
            try {
                // Each element is a JSON string of one NewIssueAttachFile, as saveInDataLibrary
                // writes it. The file type is reassigned from the array: images 0, videos 2,
                // sounds 1. Items go in only after the whole array parses, so a JSONException adds
                // none from that array.
                JSONArray jsonArray = new JSONArray(newIssueItemCacheEntity.getImgFileArray());
                if (jsonArray.length() > 0) {
                    List<NewIssueAttachFile> list = new ArrayList<NewIssueAttachFile>();

                    for (int index = 0; index < jsonArray.length(); index++) {
                        String temp = (String) jsonArray.get(index);
                        list.add(new Gson().fromJson(temp, new TypeToken<NewIssueAttachFile>() {
                        }.getType()));
                        list.get(index).setFileType(0);
                    }
                    mNewIssueAttachFileList.addAll(list);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 视频
        if (!TextUtils.isEmpty(newIssueItemCacheEntity.getMp4FileArray())) {
            try {
                JSONArray jsonArray = new JSONArray(newIssueItemCacheEntity.getMp4FileArray());
                if (jsonArray.length() > 0) {
                    List<NewIssueAttachFile> list = new ArrayList<NewIssueAttachFile>();

                    for (int index = 0; index < jsonArray.length(); index++) {
                        String temp = (String) jsonArray.get(index);
                        list.add(new Gson().fromJson(temp, new TypeToken<NewIssueAttachFile>() {
                        }.getType()));
                        list.get(index).setFileType(2);
                    }
                    mNewIssueAttachFileList.addAll(list);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (mAttachFileAdapter != null) {
            mAttachFileAdapter.notifyDataSetChanged();
        }

        if (mNewIssueRecorderFileList == null) {
            mNewIssueRecorderFileList = new ArrayList<NewIssueAttachFile>();
        }
        mNewIssueRecorderFileList.clear();
        // 音频
        if (!TextUtils.isEmpty(newIssueItemCacheEntity.getSoundFileArray())) {
            try {
                JSONArray jsonArray = new JSONArray(newIssueItemCacheEntity.getSoundFileArray());
                if (jsonArray.length() > 0) {
                    List<NewIssueAttachFile> list = new ArrayList<NewIssueAttachFile>();

                    for (int index = 0; index < jsonArray.length(); index++) {
                        String temp = (String) jsonArray.get(index);
                        list.add(new Gson().fromJson(temp, new TypeToken<NewIssueAttachFile>() {
                        }.getType()));
                        list.get(index).setFileType(1);
                    }
                    mNewIssueRecorderFileList.addAll(list);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (mRecoderFileAdapter != null) {
            mRecoderFileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @return
     * @方法介绍 验证录入数据的合法性
     */
    protected boolean validaRequestParams() {
        // 验证事件内容
        if (TextUtils.isEmpty(mTextViewEventContent.getText().toString().trim())) {
            // Checks run in a fixed order: content, date, area, grid level, at least one type, at
            // most five attachments, GPS on. The first failure shows its tip and returns false,
            // and a GPS failure also opens the location settings.
            Tip.show("请输入事件描述！");
            return false;
        }
        // 验证发生时间
        if (TextUtils.isEmpty(mTextViewSelectDate.getText().toString().trim())) {
            Tip.show("请选择发生时间！");
            return false;
        }
        // 验证发生区域
        if (mSelectOrg == null) {
            Tip.show("请选择发生区域！");
            return false;
        }
        // 发生区域必须为网格
        if (!isGridMember()) {
            Tip.show("请点击发生区域选择网格！");
            return false;
        }
        // 验证事件类型
        if (mSelectedTypeList == null || mSelectedTypeList.size() == 0) {
            Tip.show("请选择事件类型");
            return false;
        }

        // 验证附件的合法性
        if (!checkAttachFie()) {
            return false;
        }
        if (!getGPSState()){
            toggleGPS();
            return false;
        }

        return true;
    }


    /**
     * 提交类型 0，上报（办件事件）1.自处理(阅件事件) 2.存为草稿
     *
     * @param submitTypes
     * @方法介绍 验证完毕后将事件保存到数据库中
     */
    protected void saveInDataLibrary(int submitTypes) {
        // Preconditions: mSelectOrg is non-null and a member is cached. Draft type 2 stores post
        // state -1 and stays on the device. Types 0 and 1 store 0, start EventTimeService and
        // close the screen. Attachments, types and population entries are stored as JSON array
        // strings.
        NewIssueItemCacheEntity newIssueItemCacheEntity = new NewIssueItemCacheEntity();
        newIssueItemCacheEntity.setContent(mTextViewEventContent.getText().toString().trim());
        newIssueItemCacheEntity.setOccurOrgId(String.valueOf(mSelectOrg.getId()));
        newIssueItemCacheEntity.setSelectOrgName(mSelectOrg.getOrgName());
        newIssueItemCacheEntity.setSelectOrgId(mSelectOrg.getId());
        if (!"公共服务".equals(firstTypeName)) {
            newIssueItemCacheEntity.setDeathAmount(etDieNum.getText().toString().trim());
            newIssueItemCacheEntity.setInjuryAmount(etInjuredNum.getText().toString().trim());
        }
        newIssueItemCacheEntity.setIsEmergency(isEmergency);
        newIssueItemCacheEntity.setIsImportant(isImportant);
        if (modelItems != null) {
            newIssueItemCacheEntity.setExtendMap(new Gson().toJson(modelItems));
        }


        // Stores the level internal id as a string, which setViewContentData parses back when it
        // restores a draft.
        if (mSelectOrg.getOrgLevel() != null && mSelectOrg.getOrgLevel().getInternalId() != null) {
            newIssueItemCacheEntity.setOccurOrgInternalCode(String.valueOf(mSelectOrg.getOrgLevel().getInternalId()));
        }
        newIssueItemCacheEntity.setOccurDate(mTextViewSelectDate.getText().toString().trim() + " 00:00:00");
        // Coordinates come from the last location GPSLocation holds. When it has none, the
        // coordinates stay unset.
        if (GPSLocation.mBDLocation != null) {
            newIssueItemCacheEntity.setLon(GPSLocation.mBDLocation.getLongitude() + "");
            newIssueItemCacheEntity.setLat(GPSLocation.mBDLocation.getLatitude() + "");
        }
        newIssueItemCacheEntity.setUserId(MemberCache.getInstance().getMember().getUser().getId());//存储上报事件角色ID
        //state  -1：草稿状态   0：提交状态
        newIssueItemCacheEntity.setPostState(submitTypes == 2 ? -1L : 0L);
        newIssueItemCacheEntity.setSubmitType(String.valueOf(submitTypes));
        //文件转为jsonArray数组
        JSONArray imgJsonArray = new JSONArray();
        // One array per kind. Any attachment whose local path contains "mp4" counts as video, and
        // every other attachment counts as an image.
        JSONArray mp4JsonArray = new JSONArray();
        JSONArray soundJsonArray = new JSONArray();
        if (mNewIssueAttachFileList != null) {
            // Attachments are read in list order. One with no usable tqossUrl (empty or the text
            // "null") or a null local path is skipped; the later ones are still kept.
            for (NewIssueAttachFile item : mNewIssueAttachFileList) {
                if (item.getFileActualUrl() != null) {
                    if (!TextUtils.isEmpty(item.getTqossUrl()) && !"null".equals(item.getTqossUrl())) {
                        if (item.getFileActualUrl().contains("mp4")) {
                            mp4JsonArray.put(new Gson().toJson(item));
                        } else {
                            imgJsonArray.put(new Gson().toJson(item));
                        }
                    } else {
                        // 跳过未上传成功的附件
                        continue;
                    }
                }
            }
        }
        if (mNewIssueRecorderFileList != null) {
            // Recordings with no usable tqossUrl are skipped the same way. Only items whose local
            // path contains "mp3" are kept as sound.
            for (NewIssueAttachFile item : mNewIssueRecorderFileList) {
                if (!TextUtils.isEmpty(item.getTqossUrl()) && !"null".equals(item.getTqossUrl())) {
                    if (item.getFileActualUrl() != null && item.getFileActualUrl().contains("mp3")) {
                        soundJsonArray.put(new Gson().toJson(item));
                    }
                } else {
                    continue;
                }
            }
        }

        newIssueItemCacheEntity.setImgFileArray(imgJsonArray.toString());
        newIssueItemCacheEntity.setMp4FileArray(mp4JsonArray.toString());
        newIssueItemCacheEntity.setSoundFileArray(soundJsonArray.toString());
        //事件类型ids
        JSONArray tagIdListJsonArray = new JSONArray();
        // Ids and tag names come from the same nodes, so the two arrays line up index by index.
        // Nodes without an issue type item are left out of both.
        JSONArray tagNameJsonArray = new JSONArray();
        if (mSelectedTypeList != null) {
            for (Node eventTypeDomain : mSelectedTypeList) {
                if (eventTypeDomain.getIssueTypeItem() != null) {
                    tagIdListJsonArray.put(eventTypeDomain.getIssueTypeItem().getId());
                    tagNameJsonArray.put(eventTypeDomain.getIssueTypeItem().getTagName());
                }
            }
        }
        newIssueItemCacheEntity.setIssueTagList(tagIdListJsonArray.toString());
        newIssueItemCacheEntity.setFirstType(tagNameJsonArray.toString());
        newIssueItemCacheEntity.setFirstTypeName(firstTypeName);

        if (mSelectPopList != null) {
            JSONArray specialPopArray = new JSONArray();
            for (PopSpecialManageVO pop : mSelectPopList) {

                specialPopArray.put(new Gson().toJson(pop));
            }

            //特殊人群本地保存
            newIssueItemCacheEntity.setSpecialPopIdList(specialPopArray.toString());
        }

        // This always inserts a new row; the row of a restored draft is deleted after it. Only
        // rows with post state -1 are listed by requestDraftListData.
        NewIssueItemCacheDaoManage.getInstance().getDaoSession().getNewIssueItemCacheEntityDao().insert(newIssueItemCacheEntity);
        // The restored draft is deleted only after the insert, so the draft row is still there if
        // the insert throws.
        if (mDraftEntity != null) {
            NewIssueItemCacheDaoManage.getInstance().getDaoSession().getNewIssueItemCacheEntityDao().delete(mDraftEntity);
            mDraftEntity = null;
        }

        if (submitTypes != 2) {
            // 启动事件提交服务 - EventTimeService.class
            Intent alarmServiceIntent = new Intent(NewEventAddActivity.this, EventTimeService.class);
            // The service starts through the application context, so it does not depend on this
            // activity, which finishes right after.
            alarmServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            FrameworkAppContext.getContext().startService(alarmServiceIntent);
            Tip.show("提交成功");
            finish();
        } else {
            Tip.show("已存为草稿，可在草稿箱查看编辑", true);
            finish();
        }
    }

    /**
     * Accepts only an org whose level internal id is 0. initOrgInfo uses the same test to lock the
     * default area.
     */
    private boolean isGridMember() {
        return mSelectOrg != null && mSelectOrg.getOrgLevel() != null
                && mSelectOrg.getOrgLevel().getInternalId().intValue() == 0;
    }

    /**
     * Binds every view and registers this activity as the click handler. The toolbar's back title
     * is turned into a "取消" button that opens the confirm dialog with the event type route, and
     * the navigation icon is removed.
     */
    private void initView() {

        mDatePicker = new DatePickerWidget(this);
        mTextViewEditLastContent = (TextView) findViewById(R.id.text_view_edit_last_content);
        mTextViewEditLastContent.setOnClickListener(this);
        findViewById(R.id.image_View_close_resume_content).setOnClickListener(this);
        mTextViewEventSerialNumber = (TextView) findViewById(R.id.text_view_event_serial_number);
        mTextViewEventSerialNumber.setOnClickListener(this);
        mImageViewTypeAdd = (ImageView) findViewById(R.id.image_view_type_add);
        mImageViewTypeAdd.setOnClickListener(this);
        mTextViewAddType = (TextView) findViewById(R.id.text_view_add_type);
        mTextViewAddType.setOnClickListener(this);
        mEventTypeListView = (RecyclerView) findViewById(R.id.event_type_list_view);
        mEventTypeListView.setOnClickListener(this);
        mTextViewEventSerialNumber.setOnClickListener(this);
        mTextViewSerialNumberValue = (TextView) findViewById(R.id.text_view_serial_number_value);
        mTextViewSerialNumberValue.setOnClickListener(this);
        mRelativeLayoutSerialNumber = (RelativeLayout) findViewById(R.id.relative_layout_serial_number);
        mRelativeLayoutSerialNumber.setOnClickListener(this);
        mRelativeLayoutSerialNumberLine = findViewById(R.id.relative_layout_serial_number_line);
        mRelativeLayoutSerialNumberLine.setOnClickListener(this);
        mTextViewCreateDate = (TextView) findViewById(R.id.text_view_create_date);
        mTextViewCreateDate.setOnClickListener(this);
        mTextViewSelectDate = (TextView) findViewById(R.id.text_view_select_date);
        mTextViewSelectDate.setOnClickListener(this);
        mTextViewContent = (TextView) findViewById(R.id.text_view_content);
        mTextViewContent.setOnClickListener(this);
        mTextViewEventContent = (EditText) findViewById(R.id.text_view_event_content);
        mTextViewEventContent.setOnClickListener(this);
        mTextViewEventContentNumber = (TextView) findViewById(R.id.text_view_event_content_number);
        mTextViewEventContentNumber.setOnClickListener(this);
        mAttachListView = (RecyclerView) findViewById(R.id.power_attach_list_view);
        mAttachListView.setOnClickListener(this);
        mRecordListView = (RecyclerView) findViewById(R.id.power_record_list_view);
        mRecordListView.setOnClickListener(this);
        mImageViewTip = (ImageView) findViewById(R.id.image_view_tip);
        mImageViewCloseTip = (ImageView) findViewById(R.id.image_view_close_tip);
        mLayoutEventTip = (RelativeLayout) findViewById(R.id.layout_show_event_tip);
        mImageViewTip.setOnClickListener(this);
        mImageViewCloseTip.setOnClickListener(this);
        mTextViewTip = (TextView) findViewById(R.id.text_view_tip);
        mTextViewTip.setOnClickListener(this);
        mAttachViewPicture = (TextView) findViewById(R.id.attach_view_picture);
        mAttachViewPicture.setOnClickListener(this);
        mAttachViewTakePicture = (TextView) findViewById(R.id.attach_view_take_picture);
        mAttachViewTakePicture.setOnClickListener(this);
        mAttachViewFilm = (TextView) findViewById(R.id.attach_view_film);
        mAttachViewFilm.setOnClickListener(this);
        mAttachViewRecord = (TextView) findViewById(R.id.attach_view_record);
        mAttachViewRecord.setOnClickListener(this);
        mTextViewSubmitEvent = (TextView) findViewById(R.id.text_view_submit_event);
        mTextViewSelfDealEvent = (TextView) findViewById(R.id.text_view_self_deal_event);
        mTextViewSubmitEvent.setOnClickListener(this);
        mTextViewSelfDealEvent.setOnClickListener(this);
        mResumeLastEventContent = (RelativeLayout) findViewById(R.id.resume_last_event_content);
        mResumeLastEventContent.setOnClickListener(this);
        mTextViewCreateOrg = (TextView) findViewById(R.id.text_view_create_org);
        mTextViewCreateOrg.setOnClickListener(this);
        mTextViewSelectOrg = (TextView) findViewById(R.id.text_view_select_org);
        mLayoutContent = (LinearLayout) findViewById(R.id.layout_content);
        imageViewOrg = (ImageView) findViewById(R.id.image_view_org);
        mTextViewSelectOrg.setOnClickListener(this);
        mTextViewCancelDeal = (TextView) findViewById(R.id.text_view_cancel_deal);
        mTextViewCancelDeal.setOnClickListener(this);
        mTextViewSaveDraft = (TextView) findViewById(R.id.text_view_save_draft);
        mTextViewSaveDraft.setOnClickListener(this);
        mTextViewTipContent = (TextView) findViewById(R.id.text_view_tip_content);

        mLinearLayoutSpecialPop = (LinearLayout) findViewById(R.id.linear_layout_pop);
        mSpecialPopListView = (RecyclerView) findViewById(R.id.special_pop_list_view);

        //inject dynamic fields
        rlInjured = (RelativeLayout) findViewById(R.id.rl_injured);
        // Injury, death and urgency fields are bound here, before initData decides whether to hide
        // them.
        rlDie = (RelativeLayout) findViewById(R.id.rl_die);
        rlTypeAdd = (RelativeLayout) findViewById(R.id.rl_type_add);
        etDieNum = (EditText) findViewById(R.id.et_die_num);
        etInjuredNum = (EditText) findViewById(R.id.et_injured_num);
        tvSelectUrgency = (TextView) findViewById(R.id.tv_select_urgency);
        tvSelectGreat = (TextView) findViewById(R.id.tv_select_great);
        tvSelectUrgency.setOnClickListener(this);
        tvSelectGreat.setOnClickListener(this);
        dlContent = (DynamicLayout) findViewById(R.id.dl_add_content);

        View view = findViewById(R.id.relative_layout_special_pop);
        view.setOnClickListener(this);
        findViewById(R.id.text_view_add_pop).setOnClickListener(this);

        mImageViewShowPop = (ImageView) findViewById(R.id.image_view_show_pop_icon);
        getBackTitle().setVisibility(View.VISIBLE);
        getBackTitle().setText(" 取消");
        getToolBar().setNavigationIcon(null);
        getBackTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackDialog("app_newevent/event_type");
            }
        });
        dlContent.setListener(this);
    }

    /**
     * Back never closes the screen directly; the confirm dialog handles leaving.
     */
    @Override
    public void onBackPressed() {
        showBackDialog("app_newevent/event_type");
    }

    /**
     * Consuming the back key here keeps it from reaching the default key handling, so the dialog
     * opens without a second back dispatch.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackDialog("app_newevent/event_type");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * On confirm, a non-empty route is opened with "?from=" plus firstTypeName and a "from" extra
     * of "Workbench"; a null first type yields "?from=null". The screen finishes either way, and
     * cancel only closes the dialog.
     */
    public void showBackDialog(final String uri) {
        new MaterialDialog.Builder(this).setTitle("请注意！").setMessage("尚未保存已编辑信息，确定现在返回吗？").setPositiveButton("确定",

                new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface pDialog, int which) {
                        if (!TextUtils.isEmpty(uri)) {
                            Intent intent = TQRouter.getIntentOfUri(uri + "?from=" + firstTypeName, NewEventAddActivity.this);
                            intent.putExtra("from", "Workbench");
                            startActivity(intent);
                        }
                        finish();
                        return false;
                    }
                }).setNegativeButton("取消",

                new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface pDialog, int which) {
                        pDialog.cancel();
                        return false;
                    }
                }).show();
    }

    /**
     * Hands every dynamic field interaction to DynamicUtils together with the fragment manager and
     * dlContent, so pickers it opens can update the layout.
     */
    @Override
    public void onCallBack(ModelItem modelItem, int position, DynamiclAction action) {
        DynamicUtils.INSTANCE.onCallBack(modelItem, position, getSupportFragmentManager(), dlContent, this);
    }
}
