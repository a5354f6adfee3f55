/*
 * Shows a form to add or edit a publicity-education record: date, place, audience, headcount,
 * theme, content, type and up to five photos. onCreate reads the intent extras (category, existing
 * item, Add/Edit action, draft flag). initView then binds the widgets, and initData fills them and
 * builds a photo grid whose list starts with an empty placeholder entry. Gallery or camera photos
 * go through postAttachFile, which uploads each file and appends the reply to the shared
 * attachment list. Save checks the form with checkParams and posts it through saveOrUpdatePubEdu.
 * Save-draft writes the same fields to a local database table. On success both post a CommonEvent
 * and finish.
 */
package com.aldelin.cmm.app.newevent.ui.activity.education;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.eventDao.PublicityEducationCacheDaoManage;
import com.aldelin.cmm.app.newevent.provider.eventDao.PublicityEducationCacheEntity;
import com.aldelin.cmm.app.newevent.provider.http.api.NewEventApiHandle;
import com.aldelin.cmm.app.newevent.provider.pojo.item.AttachFileResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.CommBaseFileVOListBean;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile;
import com.aldelin.cmm.app.newevent.provider.pojo.item.PublicityEducationItem;
import com.aldelin.cmm.app.newevent.ui.adapter.PubEduPictureFileAdapter;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDomin;
import com.aldelin.cmm.lib.framework.event.CommonEvent;
import com.aldelin.cmm.lib.framework.http.newsystem.file.FileUploader;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.cache.PubEduProDomainUtil;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.util.fileup.PostKeyFile;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.gallery.ImageUtil;
import com.aldelin.lib.gallery.PhotoSelectedActivity;
import com.aldelin.lib.gallery.Util;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 新增/修改宣传教育
 */
public class PublicityEducationAddActivity extends MobileActivity implements View.OnClickListener, PhotoSelectedActivity.CallBackPhoto {
    private TextView mTextViewSelectDate;
    private TextView mTextViewTypeValue;
    private EditText mTextViewAddressValue;
    private EditText mTextViewPeopleValue;
    private EditText mTextViewPeopleNumValue;
    private RelativeLayout mRelativeLayoutPeopleNum;
    private EditText mTextViewPeopleSubjectValue;
    private RelativeLayout mRelativeLayoutPeopleSubject;
    private EditText mTextViewEventContent;
    private TextView mTextViewEventContentNumber;
    private TextView mTextViewPicture;
    private RecyclerView mAttachListView; // 上传图片列表
    private Button mBtnSaveDraft;
    private Button mBtnSave;
    /**
     * Guards against double submission: set to true just before the network call and reset to
     * false on a non-"true" reply or an error, so onClick ignores further save taps while a
     * request is pending.
     */
    private boolean isSubmit = false;
    private DatePickerWidget mDatePicker;
    private NewEventApiHandle mApiHandle;
    private PropertyDomin mPropertyDomin;
    /**
     * Record being edited, or the resumed draft, taken from the "item" extra; for a draft its id
     * is the local database key used by saveDraft and after a successful submit.
     */
    private PublicityEducationItem item;
    private Action mAction;
    /**
     * Attachment list shared with the grid adapter; index 0 is an empty placeholder entry, so real
     * photos are counted as size minus one.
     */
    private List<NewIssueAttachFile> mNewIssueAttachFileList;
    private PubEduPictureFileAdapter mAttachFileAdapter;
    /**
     * Selection list handed to the gallery screen; replaced with a new empty list each time
     * initData runs.
     */
    private ArrayList<PhotoItem> mPhotoList;
    /**
     * Capture timestamp set in takePhotos and drawn onto the photo in onActivityResult.
     */
    private String curTime;
    /**
     * Target file the camera writes into; set in takePhotos and read back in onActivityResult.
     */
    private File picture;
    /**
     * True when resuming a locally saved draft; a draft may also carry the Add action, so several
     * branches test both this and mAction.
     */
    private boolean mIsDraft;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to recognise
     * the camera result.
     */
    private static final int TAG_CAMERA = 272;
    /**
     * Category list used by getPubEduType to turn a type code into its display name; either the
     * cached list from the singleton or a list filled by requestPubEduList.
     */
    private List<PropertyDomin> mPropertyDominList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publicity_education_add_activity_layout);
        mApiHandle = new NewEventApiHandle(this);
        mDatePicker = new DatePickerWidget(this);
        // The "data" extra carries the chosen category; when it is null but a "typeName" extra is
        // present, a category is built from typeName and typeCode, with typeCode falling back to
        // -1 when missing.
        if (getIntent().hasExtra("data")) {
            mPropertyDomin = (PropertyDomin) getIntent().getSerializableExtra("data");
            String typeName = getIntent().getStringExtra("typeName"); // 宣传教育分类名称
            long typeCode = getIntent().getLongExtra("typeCode", -1); // 宣传教育分类code
            if (!TextUtils.isEmpty(typeName) && mPropertyDomin == null) {
                mPropertyDomin = new PropertyDomin();
                mPropertyDomin.setDisplayName(typeName);
                mPropertyDomin.setUniqueCode(typeCode);
            }
        }
        if (getIntent().hasExtra("item")) {
            item = (PublicityEducationItem) getIntent().getSerializableExtra("item");
        }
        if (getIntent().hasExtra("action")) {
            mAction = (Action) getIntent().getSerializableExtra("action");
        }
        if (getIntent().hasExtra("isDraft")) {
            mIsDraft = getIntent().getBooleanExtra("isDraft", false);
        }
        // Reuses the singleton's cached categories; only when that list is null or empty is a
        // listener registered to fill it later.
        mPropertyDominList = PubEduProDomainUtil.getInstance().getPropertyDominList();
        if (mPropertyDominList == null || mPropertyDominList.size() == 0) {
            requestPubEduList();
        }
        // The title is set only for Add or Edit; any other action keeps the layout's default
        // title.
        if (mAction == Action.Add) {
            setTitle("新增宣传教育");
        } else if (mAction == Action.Edit) {
            setTitle("修改宣传教育");
        }
        // The views are looked up first: a grant already held calls initData at once. initData
        // runs once when permissions are granted and again below. Both runs rebuild the
        // attachment list from scratch.
        initView();
        RequestPermissionsUtils.getInstance().request(this, new RequestPermissionsUtils.PermissionsResult() {
            @Override
            public void onSuccess() {
                initData();
            }

            // A denied permission is ignored here; the form is still filled by the unconditional
            // initData call below.
            @Override
            public void onFail() {
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        initData();
    }

    /**
     * Rebuilds the attachment list and adapter, then fills the fields: Add mode gets defaults,
     * while Edit mode and resumed drafts are prefilled from item.
     */
    private void initData() {
        mNewIssueAttachFileList = new ArrayList<>();
        mPhotoList = new ArrayList<>();
        // Placeholder entry at position 0; requestSubmitInfo filters it out because it has neither
        // an upload uri nor a server id.
        mNewIssueAttachFileList.add(new NewIssueAttachFile());
        mAttachListView.setVisibility(View.VISIBLE);
        // Photos are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mAttachListView.setLayoutManager(gridLayoutManager);
        mAttachFileAdapter = new PubEduPictureFileAdapter(this, mNewIssueAttachFileList);
        mAttachListView.setAdapter(mAttachFileAdapter);
        mAttachFileAdapter.setOnTakePhotoClickListener(new PubEduPictureFileAdapter.OnTakePhotoClickListener() {
            @Override
            public void takePhoto(int integer) {
                // Six entries means the placeholder plus five photos, so the gallery is not opened
                // again at that size.
                if (mNewIssueAttachFileList.size() == 6) {
                    Tip.show("最多上传5张图片");
                    return;
                }
                // This activity is passed as the callback, so the chosen photos come back through
                // onFinish.
                Intent intent = PhotoSelectedActivity.getStartIntent(PublicityEducationAddActivity.this, PublicityEducationAddActivity.this, mPhotoList, 1, true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        if (mAction == Action.Add) {
            if (mPropertyDomin != null) {
                mTextViewTypeValue.setText(mPropertyDomin.getDisplayName() == null ? "" : mPropertyDomin.getDisplayName());
            }
            // New records default to today's date in yyyy-MM-dd form.
            mTextViewSelectDate.setText(TimeUtils.getSimpleDate("yyyy-MM-dd")); // 设置默认日期
        }
        // Edit mode and resumed drafts are both prefilled from item; a resumed draft may carry the
        // Add action.
        if (mAction == Action.Edit || mIsDraft) {
            if (item != null) {
                mTextViewEventContent.setText(item.getActivityContent());
                String dateStr = "";
                // Keeps only the first ten characters, so a stored value in "yyyy-MM-dd HH:mm:ss"
                // form shows as "yyyy-MM-dd"; an empty or shorter value is shown as is.
                if (!TextUtils.isEmpty(item.getActivityDate()) && item.getActivityDate().length() > 9) {
                    dateStr = item.getActivityDate().substring(0, 10);
                } else {
                    dateStr = item.getActivityDate();
                }
                mTextViewSelectDate.setText(dateStr);
                mTextViewPeopleValue.setText(item.getActivityObject());
                mTextViewAddressValue.setText(item.getActivityPlace());
                mTextViewPeopleSubjectValue.setText(item.getActivityTheme());
                mTextViewPeopleNumValue.setText(item.getParticipantNumber());
                // While the category list is still empty this yields an empty label;
                // requestPubEduList's listener sets it again once the categories arrive.
                String typeStr = getPubEduType(item.getActivityType());
                mTextViewTypeValue.setText(typeStr);
                if (mNewIssueAttachFileList == null) {
                    mNewIssueAttachFileList = new ArrayList<>();
                }
                // Clearing and re-adding the placeholder keeps it at index 0, ahead of the
                // prefilled files.
                mNewIssueAttachFileList.clear();
                mNewIssueAttachFileList.add(new NewIssueAttachFile());
                // Drafts keep their photos as a JSON array whose elements are JSON strings, as
                // written by saveDraft; edited records take them from the server's file list
                // instead.
                if (mIsDraft) {
                    if (!TextUtils.isEmpty(item.getImgFileArray())) {
                        // json转附件列表
                        try {
                            JSONArray jsonArray = new JSONArray(item.getImgFileArray());
                            if (jsonArray.length() > 0) {
                                String res = "";
                                List<NewIssueAttachFile> newIssueAttachFileList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each array element is itself a JSON string, so it is read as
                                    // a String and parsed a second time by Gson.
                                    res = (String) jsonArray.get(i);
                                    NewIssueAttachFile attachFile = new Gson().fromJson(res, new TypeToken<NewIssueAttachFile>() {
                                    }.getType());
                                    attachFile.setFileType(0);
                                    // 只保留没有服务端id的附件
                                    if (attachFile.getId() == null || attachFile.getId() <= 0) {
                                        newIssueAttachFileList.add(attachFile);
                                    }
                                }
                                // The parsed files are added only after the whole loop, so a
                                // JSONException partway through discards all of the draft's
                                // photos.
                                mNewIssueAttachFileList.addAll(newIssueAttachFileList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Server files keep their id, so requestSubmitInfo later sends only that id
                    // for them rather than re-sending file details.
                    if (item.getCommBaseFileVOList() != null && item.getCommBaseFileVOList().size() > 0) {
                        for (CommBaseFileVOListBean commBaseFileVOListBean : item.getCommBaseFileVOList()) {
                            NewIssueAttachFile attachFile = new NewIssueAttachFile();
                            attachFile.setFileActualUrl(commBaseFileVOListBean.getFullOssUri());
                            attachFile.setId(Long.valueOf(commBaseFileVOListBean.getId()));
                            attachFile.setFileType(0);
                            attachFile.setFileName(commBaseFileVOListBean.getName());
                            attachFile.setFileTypeStr(commBaseFileVOListBean.getFileType());
                            mNewIssueAttachFileList.add(attachFile);
                        }
                    }
                }
                mAttachFileAdapter.notifyDataSetChanged();
            }
        }
        // The type label is never editable; the category comes from the intent or the stored item.
        mTextViewTypeValue.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_view_select_date || id == R.id.text_view_create_date) {
            // Both date views open a day-only picker and are passed to it as the picker's caller.
            mDatePicker.setPickerCaller(v).onlyShowDay().showDatePicker();
        } else if (id == R.id.btn_save_draft) {
            saveDraft();
        } else if (id == R.id.btn_save) {
            // Validation runs first, and isSubmit blocks a second request while one is still
            // pending.
            if (checkParams() && !isSubmit) {
                requestSubmitInfo();
            }
        }
    }

    /**
     * 检查参数
     *
     * @return 参数是否有效
     */
    private boolean checkParams() {
        if (TextUtils.isEmpty(mTextViewSelectDate.getText().toString().trim())) {
            Tip.show("请选择宣传日期！");
            return false;
        }
        if (TextUtils.isEmpty(mTextViewAddressValue.getText().toString().trim())) {
            Tip.show("请输入宣传地点！");
            return false;
        }
        String num = mTextViewPeopleNumValue.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            Tip.show("请输入宣传人数！");
            return false;
        }
        if (!TextUtils.isEmpty(num)) {
            // The headcount must be at least 1, so an entry of "0" shows a tip and returns false.
            long count = Long.valueOf(num);
            if (count < 1) {
                Tip.show("宣传人数至少1个");
                return false;
            }
        }

        if (TextUtils.isEmpty(mTextViewPeopleSubjectValue.getText().toString().trim())) {
            Tip.show("请输入宣传主题！");
            return false;
        }
        if (TextUtils.isEmpty(mTextViewEventContent.getText().toString().trim())) {
            Tip.show("请输入宣传内容！");
            return false;
        }
        // More than one entry means at least one real photo besides the placeholder.
        if (mNewIssueAttachFileList != null && mNewIssueAttachFileList.size() > 1) {
        } else {
            Tip.show("请上传图片");
            return false;
        }
        // Several photos chosen in one gallery pass can push the list past six even though the tap
        // check stops at six, so the limit of five is enforced again here.
        if (mNewIssueAttachFileList != null && mNewIssueAttachFileList.size() > 6) {
            Tip.show("最多上传5张图片");
            return false;
        }
        return true;
    }

    /**
     * 去拍照
     */
    private void takePhotos() {
        // The display timestamp is kept for the watermark, while the file name uses underscores in
        // place of separators.
        curTime = Util.getTodayTime("yyyy-MM-dd HH:mm:ss");
        picture = Util.getFile(Util.getTodayTime("yyyy_MM_dd_HH_mm_ss") + ".jpg");
        Intent intent = Util.getTakePictureIntent(picture);
        Uri uri;
        // From Android N a content URI from FileProvider is needed to hand the file to the camera
        // app; older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.aldelin.cmm.sichuan.fileProvider", picture);
        } else {
            uri = Uri.fromFile(picture);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the camera app access the content URI it is given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, TAG_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for TAG_CAMERA is handled; every result is still passed on to
        // super.
        if (resultCode == RESULT_OK && requestCode == TAG_CAMERA) {
            // Colour for the watermark text: on Android M and newer it comes from R.color.white
            // via the theme-aware getter, on older versions from R.color.custom_view_white.
            int color = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color = PublicityEducationAddActivity.this.getResources().getColor(R.color.white, null);
            } else {
                color = ContextCompat.getColor(this, R.color.custom_view_white);
            }
            // Without the target file or timestamp from takePhotos there is nothing to stamp, so
            // the result is dropped without an upload.
            if (picture == null) {
                return;
            }
            if (curTime == null) {
                return;
            }
            // Draws curTime onto the image and saves it back over the same file before it is
            // uploaded.
            Bitmap bitmap = ImageUtil.drawTextToRightBottom(this, color, picture.getPath(), curTime, 32, 20, 20);
            ImageUtil.saveBitmap(bitmap, picture);
            if (bitmap != null) {
                bitmap.recycle();
            }
            // An id of -1 marks the photo as having no server id.
            postAttachFile(picture.getAbsolutePath(), -1, "", 0);
            // Asks the media scanner to index the new file so it shows up in the device gallery.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(picture);
            intent.setData(uri);
            sendBroadcast(intent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存草稿
     */
    private void saveDraft() {
        // Stores the form in a local cache entity; the user and org ids fall back to 0 when no
        // user is cached.
        PublicityEducationCacheEntity entity = new PublicityEducationCacheEntity();
        entity.setOrgId(MemberCache.getInstance().userNotEmpty()? MemberCache.getInstance().getMember().getUser().getOrganization().getId() : 0);
        entity.setUserId(MemberCache.getInstance().userNotEmpty()? MemberCache.getInstance().getMember().getUser().getId() : 0);
        entity.setActivityContent(mTextViewEventContent.getText().toString().trim());
        // The time suffix matches what requestSubmitInfo sends, and initData cuts it off again
        // when the draft is reopened.
        entity.setActivityDate(mTextViewSelectDate.getText().toString().trim() + " 00:00:00");
        entity.setActivityObject(mTextViewPeopleValue.getText().toString().trim());
        entity.setActivityPlace(mTextViewAddressValue.getText().toString().trim());
        entity.setActivityTheme(mTextViewPeopleSubjectValue.getText().toString().trim());
        entity.setParticipantNumber(mTextViewPeopleNumValue.getText().toString().trim());
        // The type comes from the chosen category first and may be overwritten below.
        if (mPropertyDomin != null) {
            entity.setActivityType(mPropertyDomin.getUniqueCode());
        }
        // Because && binds tighter than ||, this branch runs for a resumed draft with an item, and
        // for every Edit.
        if (item != null && mIsDraft || mAction == Action.Edit) {
            entity.setActivityType(item.getActivityType());
        }
        // Photos are saved only when at least one real photo exists and the action is not Edit.
        if (mNewIssueAttachFileList != null && mNewIssueAttachFileList.size() > 1 && mAction != Action.Edit) {
            JSONArray jsonArray = new JSONArray();
            for (NewIssueAttachFile attachFile : mNewIssueAttachFileList) {
                // The placeholder has no actual URL, so it is skipped.
                if (attachFile.getFileActualUrl() != null && attachFile.getFileActualUrl().length() > 0) {
                    // For a resumed Add draft an entry needs a local path that is not the literal
                    // "null"; for a new record it needs an upload URL. Each kept entry is stored
                    // as a Gson string.
                    if (mAction == Action.Edit || (mIsDraft && mAction == Action.Add)) {
                        if (!TextUtils.isEmpty(attachFile.getFileActualUrl()) && !attachFile.getFileActualUrl().equals("null")) {
                            jsonArray.put(new Gson().toJson(attachFile));
                        }
                    } else {
                        if (!TextUtils.isEmpty(attachFile.getTqossUrl()) && !attachFile.getTqossUrl().equals("null")) {
                            jsonArray.put(new Gson().toJson(attachFile));
                        }
                    }
                }
            }
            entity.setImgFileArray(jsonArray.toString());
        }
        // A resumed draft updates its existing row, keyed by item's id; otherwise a new row is
        // inserted.
        if (mIsDraft) {
            entity.setId(Long.valueOf(item.getId()));
            PublicityEducationCacheDaoManage.getInstance().getDaoSession().getPublicityEducationCacheEntityDao().update(entity);
        } else {
            PublicityEducationCacheDaoManage.getInstance().getDaoSession().getPublicityEducationCacheEntityDao().insert(entity);
        }
        Tip.show("成功保存到草稿");
        // The event is posted before the screen closes.
        EventBus.getDefault().post(new CommonEvent());
        finish();
    }

    /**
     * Builds the form map, with attachments flattened into indexed keys, and sends it; success
     * finishes the screen and also deletes the local draft when one was submitted.
     */
    private void requestSubmitInfo() {
        Map<String, String> params = new HashMap<>();
        // orgId is sent as an empty string when no user is cached.
        params.put("orgId", MemberCache.getInstance().userNotEmpty()? String.valueOf(MemberCache.getInstance().getMember().getOrgId()) : "");
        params.put("activityContent", mTextViewEventContent.getText().toString().trim());
        params.put("activityDate", mTextViewSelectDate.getText().toString().trim() + " 00:00:00");
        params.put("activityObject", mTextViewPeopleValue.getText().toString().trim());
        params.put("activityPlace", mTextViewAddressValue.getText().toString().trim());
        params.put("activityTheme", mTextViewPeopleSubjectValue.getText().toString().trim());
        // The type code comes from the draft's stored value, the intent category, or the edited
        // item; Edit also sends the record id.
        if (mAction == Action.Add) {
            if (mIsDraft) {
                params.put("activityType", String.valueOf(item.getActivityType()));
            } else {
                params.put("activityType", mPropertyDomin != null ? String.valueOf(mPropertyDomin.getUniqueCode()) : "");
            }
        } else if (mAction == Action.Edit) {
            if (item != null) {
                params.put("id", item.getId());
                params.put("activityType", String.valueOf(item.getActivityType()));
            }
        }
        params.put("participantNumber", mTextViewPeopleNumValue.getText().toString().trim());
        List<NewIssueAttachFile> newIssueAttachFilesList = new ArrayList<>();
        // 剔除添加图片的占位项
        if (mNewIssueAttachFileList != null && mNewIssueAttachFileList.size() > 0) {
            for (int i = 0; i < mNewIssueAttachFileList.size(); i++) {
                NewIssueAttachFile item = mNewIssueAttachFileList.get(i);
                // Keeps files that have an upload uri or a server id; the placeholder has neither.
                if (!TextUtils.isEmpty(item.getUri()) || (item.getId() != null && item.getId() > 0)) {
                    newIssueAttachFilesList.add(item);
                }
            }
        }

        // Indices come from the filtered list, so they stay contiguous: the placeholder plus two
        // photos gives keys [0] and [1].
        for (int i = 0; i < newIssueAttachFilesList.size(); i++) {
            NewIssueAttachFile file = newIssueAttachFilesList.get(i);
            if (mAction == Action.Edit || mIsDraft) {
                // Files already stored on the server are sent by id only; new uploads send
                // tempUrl, name and fileType, and any empty value is left out.
                if (file.getId() != null && file.getId() > 0) {
                    params.put("commBaseFileVOList[" + i + "].id", String.valueOf(file.getId()));
                } else {
                    if (!TextUtils.isEmpty(file.getUri())) {
                        params.put("commBaseFileVOList[" + i + "].tempUrl", file.getUri());
                    }
                    if (!TextUtils.isEmpty(file.getFileName())) {
                        params.put("commBaseFileVOList[" + i + "].name", file.getFileName());
                    }
                    if (!TextUtils.isEmpty(file.getFileTypeStr())) {
                        params.put("commBaseFileVOList[" + i + "].fileType", file.getFileTypeStr());
                    }
                }
            } else if (mAction == Action.Add) {
                if (!TextUtils.isEmpty(file.getUri())) {
                    params.put("commBaseFileVOList[" + i + "].tempUrl", file.getUri());
                }
                if (!TextUtils.isEmpty(file.getFileName())) {
                    params.put("commBaseFileVOList[" + i + "].name", file.getFileName());
                }
                if (!TextUtils.isEmpty(file.getFileTypeStr())) {
                    params.put("commBaseFileVOList[" + i + "].fileType", file.getFileTypeStr());
                }
            }
        }
        // Set before the call so that repeated taps do not start another submit.
        isSubmit = true;
        mApiHandle.saveOrUpdatePubEdu(params, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                // Only a literal "true" reply counts as success; any other reply re-enables saving
                // and shows a failure tip.
                if (!TextUtils.isEmpty(s) && s.equals("true")) {
                    Tip.show("新增成功");
                    // Once a resumed draft is submitted, its local row is deleted by its numeric
                    // id.
                    if (mAction == Action.Add && mIsDraft && item != null) { // 草稿提交成功删除数据库的草稿
                        if (!TextUtils.isEmpty(item.getId())) {
                            PublicityEducationCacheDaoManage.getInstance().getDaoSession().getPublicityEducationCacheEntityDao().deleteByKey(Long.valueOf(item.getId()));
                        }
                    }
                    EventBus.getDefault().post(new CommonEvent());
                    finish();
                } else {
                    isSubmit = false;
                    Tip.show("提交失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network error re-enables saving without showing a tip.
                isSubmit = false;
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Looks up the form views and registers this activity as click listener on most of them;
     * onClick acts only on the date views and the two buttons.
     */
    private void initView() {
        mTextViewSelectDate = (TextView) findViewById(R.id.text_view_select_date);
        mTextViewSelectDate.setOnClickListener(this);
        mTextViewAddressValue = (EditText) findViewById(R.id.text_view_address_value);
        mTextViewAddressValue.setOnClickListener(this);
        mTextViewPeopleValue = (EditText) findViewById(R.id.text_view_people_value);
        mTextViewPeopleValue.setOnClickListener(this);
        mTextViewPeopleNumValue = (EditText) findViewById(R.id.text_view_people_num_value);
        mTextViewPeopleNumValue.setOnClickListener(this);
        mRelativeLayoutPeopleNum = (RelativeLayout) findViewById(R.id.relative_layout_people_num);
        mRelativeLayoutPeopleNum.setOnClickListener(this);
        mTextViewPeopleSubjectValue = (EditText) findViewById(R.id.text_view_people_subject_value);
        mTextViewPeopleSubjectValue.setOnClickListener(this);
        mRelativeLayoutPeopleSubject = (RelativeLayout) findViewById(R.id.relative_layout_people_subject);
        mRelativeLayoutPeopleSubject.setOnClickListener(this);
        mTextViewEventContent = (EditText) findViewById(R.id.text_view_event_content);
        mTextViewEventContent.setOnClickListener(this);
        mTextViewEventContentNumber = (TextView) findViewById(R.id.text_view_event_content_number);
        mTextViewEventContentNumber.setOnClickListener(this);
        mTextViewPicture = (TextView) findViewById(R.id.text_view_picture);
        mTextViewPicture.setOnClickListener(this);
        mAttachListView = (RecyclerView) findViewById(R.id.attach_list_view);
        mAttachListView.setOnClickListener(this);
        mBtnSaveDraft = (Button) findViewById(R.id.btn_save_draft);
        mBtnSaveDraft.setOnClickListener(this);
        mBtnSave = (Button) findViewById(R.id.btn_save);
        mBtnSave.setOnClickListener(this);
        // The type view gets no click listener because its value is fixed.
        mTextViewTypeValue = (TextView) findViewById(R.id.text_view_type_value);
    }

    @Override
    public void onFinish(ArrayList<PhotoItem> data) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                PhotoItem photoItem = data.get(i);
                if (!TextUtils.isEmpty(photoItem.getPhotoPath())) {
                    postAttachFile(photoItem.getPhotoPath(), -1, "", 0);
                }
            }
        }
    }

    /**
     * Uploads one file as a multipart part named "file" with no extra fields, and on success
     * appends an entry built from the parsed AttachFileResult.
     */
    private void postAttachFile(String path, long id, String fileName, int fileType) {
        List<PostKeyFile> files = new ArrayList<>();
        files.add(new PostKeyFile("file", new File(path)));
        Map<String, String> params = new HashMap<>();
        FileUploader mFileUploader = new FileUploader(this, files, params);
        mFileUploader.upload((NewSystemBuildConfig.API_HOST_NEW_SYSTEM + "/tq-scgrid-common/tqOssFileManage/upload"), new DefaultFileUploadListener(this) {
            @Override
            public void onUploadCompletely(boolean success, String info) {
                // A failed upload yields null, so nothing is added and no tip is shown.
                AttachFileResult attachFileResult = !success ? null : new Gson().<AttachFileResult>fromJson(info, new TypeToken<AttachFileResult>() {
                }.getType());
                // Restores the placeholder if the list has been emptied, so it stays at index 0.
                if (mNewIssueAttachFileList != null && mNewIssueAttachFileList.size() == 0) {
                    mNewIssueAttachFileList.add(new NewIssueAttachFile());
                }
                if (attachFileResult != null && mNewIssueAttachFileList != null) {
                    NewIssueAttachFile fileItem = new NewIssueAttachFile();
                    // The local path is kept for display and drafts, while the server's uri
                    // becomes the tempUrl sent on submit.
                    fileItem.setFileActualUrl(path);
                    fileItem.setTqossUrl(attachFileResult.getTqossUrl());
                    fileItem.setFileTypeStr(attachFileResult.getFileType());
                    fileItem.setFileName(attachFileResult.getFileName());
                    fileItem.setUri(attachFileResult.getUri());
                    fileItem.setFileType(0);
                    // -1 means the file has no server id, so none is set.
                    if (id != -1) {
                        fileItem.setId(id);
                    }
                    mNewIssueAttachFileList.add(fileItem);
                    mAttachFileAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 根据类型code获取类型name
     *
     * @param code 类型code
     * @return 类型name
     */
    private String getPubEduType(long code) {
        String typeStr = "";
        if (mPropertyDominList != null) {
            int size = mPropertyDominList.size();
        }
        // The list is non-null here because onCreate either takes the cached list or
        // requestPubEduList creates an empty one.
        for (PropertyDomin propertyDomin : mPropertyDominList) {
            if (propertyDomin.getUniqueCode() == code) {
                typeStr = propertyDomin.getDisplayName();
            }
        }
        return typeStr;
    }

    /**
     * 请求宣传教育分类列表
     *
     */
    private void requestPubEduList() {
        // Creates the list before the listener can fire, so getPubEduType can iterate over it even
        // while it is still empty.
        if (mPropertyDominList == null) {
            mPropertyDominList = new ArrayList<>();
        }
        PubEduProDomainUtil.getInstance().setOnProDomainFinishListener(new PubEduProDomainUtil.OnProDomainFinishListener() {
            @Override
            public void onFinish(List<PropertyDomin> propertyList) {
                if (propertyList != null && propertyList.size() > 0) {
                    // The contents are replaced in place, keeping the same list object that
                    // getPubEduType reads; an empty or null result leaves the list unchanged.
                    mPropertyDominList.clear();
                    mPropertyDominList.addAll(propertyList);
                    // initData may already have shown an empty type label, so it is set again once
                    // the categories arrive.
                    if ((mAction == Action.Edit || mIsDraft) && item != null && mTextViewTypeValue != null) {
                        mTextViewTypeValue.setText(getPubEduType(item.getActivityType()));
                    }
                }
            }
        });
    }
}
