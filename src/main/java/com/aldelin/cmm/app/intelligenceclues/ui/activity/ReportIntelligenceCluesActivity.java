/*
 * Collects a clue report (source channel, occurrence time, address and description) together with
 * photo, camera, video and audio attachments, and submits it through the presenter. Each
 * attachment is uploaded as soon as it is picked or recorded. postAttachFile parses the upload
 * reply into a NewIssueAttachFile and appends it to mAttachFileList for images and video (a
 * three-column grid) or to mRecorderFileList for audio (a vertical list). mImageCount is the
 * remaining picker quota shared by the upload callback, the grid delete listener and the picker
 * launch. report() flattens both lists into indexed form keys, and leaving the screen by the
 * toolbar or the back key goes through a confirmation dialog.
 */
package com.aldelin.cmm.app.intelligenceclues.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.aldelin.appcloud.shortvideo.ShortVideoConfig;
import com.aldelin.appcloud.shortvideo.ShortVideoManager;
import com.aldelin.appcloud.shortvideo.callback.OnRecordingFinish;
import com.aldelin.cmm.app.intelligenceclues.R;
import com.aldelin.cmm.app.intelligenceclues.ui.contract.ReportIntelligenceCluesContract;
import com.aldelin.cmm.app.intelligenceclues.ui.presenter.ReportIntelligenceCluesPresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.SeleDictDialog;
import com.aldelin.cmm.app.newevent.provider.http.api.NewEventApiHandle;
import com.aldelin.cmm.app.newevent.provider.pojo.item.AttachFileResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile;
import com.aldelin.cmm.app.newevent.ui.adapter.AttachFileAdapter;
import com.aldelin.cmm.app.newevent.ui.adapter.RecoderFileAdapter;
import com.aldelin.cmm.app.newevent.ui.dialog.RecordMP3Dialog;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.entity.PropertyDomin;
import com.aldelin.cmm.lib.framework.http.newsystem.file.FileUploader;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.SoundFile;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.util.fileup.PostKeyFile;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.gallery.ImageUtil;
import com.aldelin.lib.gallery.PhotoListActivity;
import com.aldelin.lib.gallery.Util;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.lib.util.Tip;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportIntelligenceCluesActivity extends BaseActivity<ReportIntelligenceCluesPresenter> implements View.OnClickListener, ReportIntelligenceCluesContract.IReportControlViewer {

    /**
     * Request code for the camera intent; onActivityResult matches it to stamp the timestamp onto
     * the photo and upload it.
     */
    private static final int TAG_CAMERA = 0x110;
    /**
     * Request code for the gallery picker; its result carries the chosen photos under the extra
     * "select_photo_list".
     */
    private static final int TAG_PHOTO_BROWSE = 0x112;
    private EditText mAddressEdit;
    private EditText mContentEdit;
    /**
     * mContentNumberText shows the live character counter for the description field.
     */
    private TextView mSelectDateText, mSourceChannelText, mContentNumberText;
    private TextView mReportText;
    /**
     * Id of the chosen source channel, kept as a string. Only the dictionary dialog sets it, and
     * validation refuses to report while it is empty.
     */
    private String mSourceChannelId;
    /**
     * How many more images the picker may return, starting at 5. Each successful image or video
     * upload lowers it, with a floor of 0, and each grid deletion raises it. For example, after
     * two uploads the picker is opened with 3.
     */
    private int mImageCount = 5;


    private RecyclerView mAttachListView, mRecordListView;
    private AttachFileAdapter mAttachFileAdapter;
    private RecoderFileAdapter mRecoderFileAdapter;
    /**
     * Cleared on each picker result before the picked photos are uploaded, and converted into the
     * picker's preselection when the picker is opened.
     */
    private List<NewIssueAttachFile> mImageList;
    /**
     * Rebuilt from a SoundFile list in PhotoItemAndSoundFileToIssueAttachFile, replacing any
     * earlier contents.
     */
    private List<NewIssueAttachFile> mSoundList;
    /**
     * Uploaded image and video attachments. The grid adapter holds this same list instance, so
     * changes become visible through notifyDataSetChanged.
     */
    protected List<NewIssueAttachFile> mAttachFileList;
    /**
     * Uploaded audio attachments. The record button refuses to start while this list holds one
     * entry.
     */
    protected List<NewIssueAttachFile> mRecorderFileList;
    /**
     * picture and curTime are set by takePhoto and read back in onActivityResult once the camera
     * returns.
     */
    private File picture;
    private String curTime;


    @Override
    protected int layoutResId() {
        return R.layout.activity_report_intelligence_clues;
    }

    @Override
    protected void initView() {
        // ADJUST_PAN pans the window so the focused text field stays visible instead of the layout
        // being resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitle(getString(R.string.report_intelligence_clues));
        mSourceChannelText = findViewById(R.id.tv_source_channel);
        mSelectDateText = findViewById(R.id.tv_select_date);
        mSourceChannelText.setOnClickListener(this);
        mSelectDateText.setOnClickListener(this);
        mAddressEdit = findViewById(R.id.edit_address);
        mContentEdit = findViewById(R.id.edit_content);
        mContentNumberText = findViewById(R.id.tv_content_number);
        findViewById(R.id.attach_view_picture).setOnClickListener(this);
        findViewById(R.id.attach_view_take_picture).setOnClickListener(this);
        findViewById(R.id.attach_view_film).setOnClickListener(this);
        findViewById(R.id.attach_view_record).setOnClickListener(this);
        mReportText = findViewById(R.id.tv_report);
        mReportText.setOnClickListener(this);

        // The lists are created before the adapters because each adapter keeps this exact
        // reference.
        mAttachFileList = new ArrayList();
        mRecorderFileList = new ArrayList();
        mAttachListView = findViewById(R.id.attach_list_view);
        mAttachListView.setLayoutManager(new GridLayoutManager(this, 3));
        mAttachFileAdapter = new AttachFileAdapter(ReportIntelligenceCluesActivity.this, mAttachFileList);
        mAttachListView.setAdapter(mAttachFileAdapter);

        mAttachFileAdapter.setOnDeleteFileListener(new AttachFileAdapter.OnDeleteFileListener() {
            @Override
            public void delete(NewIssueAttachFile attachFile) {
                // The quota is raised only when remove actually found the item, so a repeated
                // delete callback cannot inflate mImageCount.
                if (mAttachFileList.remove(attachFile)) {
                    mImageCount++;
                }
                mAttachFileAdapter.notifyDataSetChanged();
            }
        });

        mRecordListView = findViewById(R.id.record_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecordListView.setLayoutManager(linearLayoutManager);
        mRecoderFileAdapter = new RecoderFileAdapter(ReportIntelligenceCluesActivity.this, mRecorderFileList);
        mRecordListView.setAdapter(mRecoderFileAdapter);

        // Asks for storage, camera and audio permissions when the view is built, before any
        // attachment action can run.
        requestPermission();
    }


    private void requestPermission() {
        // If any of the four permissions is refused, the screen closes. Success needs no further
        // action.
        RequestPermissionsUtils.getInstance().request(this, new RequestPermissionsUtils.PermissionsResult() {
            @Override
            public void onFail() {
                finish();
            }

            @Override
            public void onSuccess() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    protected void initData() {
        mImageList = new ArrayList();
        mContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 200, for example "37/200". It only displays the
                // count and does not limit input.
                mContentNumberText.setText(s.length() + "/200");
            }
        });
        // The toolbar back arrow goes through the unsaved-changes dialog instead of finishing
        // directly.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportIntelligenceCluesActivity.this.showConfirmBackDialog();
            }
        });
    }

    private void showConfirmBackDialog() {
        // Only the positive button finishes the activity; the negative button has no listener and
        // just closes the dialog.
        new MaterialDialog.Builder(this).setTitle("提示").setMessage("尚未保存已编辑信息，确定现在返回吗？").setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                finish();
                return false;
            }
        }).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK skip both branches but still reach super.onActivityResult.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAG_PHOTO_BROWSE) {
                if (data != null) {
                    // The sound argument is null, so only the photo branch runs and each returned
                    // photo is uploaded as an image.
                    PhotoItemAndSoundFileToIssueAttachFile(null, data.getParcelableArrayListExtra("select_photo_list"));
                    mAttachFileAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == TAG_CAMERA) {
                // White text colour for the watermark. API 23 and above use Resources.getColor
                // with a null theme; older versions use ContextCompat with a different colour
                // resource.
                int currentTextColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        getResources().getColor(com.aldelin.cmm.app.newevent.R.color.white, null) :
                        ContextCompat.getColor(this, com.aldelin.cmm.app.newevent.R.color.custom_view_white);
                // Both fields must still be set from takePhoto; otherwise the result is ignored.
                if (picture == null) {
                    return;
                }
                if (curTime == null) {
                    return;
                }
                // Draws curTime onto the bottom-right of the captured file and writes the bitmap
                // back over the same file before it is uploaded.
                Bitmap bitmap = ImageUtil.drawTextToRightBottom(this,
                        currentTextColor,
                        picture.getPath(),
                        curTime, 32, 20, 20);
                ImageUtil.saveBitmap(bitmap, picture);
                if (bitmap != null) {
                    bitmap.recycle();
                }
                // The photo is uploaded as type 0 with id -1, so no picker id is stored on the
                // attachment.
                postAttachFile(picture.getAbsolutePath(), -1, "", 0);
                // The media scanner broadcast makes the stamped photo visible to gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(picture);
                intent.setData(uri);
                sendBroadcast(intent);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Converts picker and recorder results. The sound branch refills mSoundList with local paths
     * and names. The photo branch clears mImageList and starts one asynchronous upload per photo
     * as type 0, carrying the picker's photo id. Because the uploads run independently, entries
     * reach the grid in completion order, not in selection order.
     */
    public void PhotoItemAndSoundFileToIssueAttachFile(List<SoundFile> soundFileList, List<PhotoItem> photoItemList) {
        if (soundFileList != null) {
            if (mSoundList == null) {
                mSoundList = new ArrayList<>();
            }
            mSoundList.clear();
            for (SoundFile sound : soundFileList) {
                NewIssueAttachFile newIssueAttachFile = new NewIssueAttachFile();
                newIssueAttachFile.setFileActualUrl(sound.getFilePath());
                newIssueAttachFile.setFileName(sound.getName());
                if (sound.getId() != null) {
                    newIssueAttachFile.setId(Long.valueOf(sound.getId()));
                }
                mSoundList.add(newIssueAttachFile);
            }
        }

        if (photoItemList != null) {
            if (mImageList == null) {
                mImageList = new ArrayList<>();
            }
            mImageList.clear();
            for (PhotoItem photo : photoItemList) {
                postAttachFile(photo.getPhotoPath(), photo.getPhotoID(), "", 0);

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids that match no branch do nothing.
        if (v.getId() == R.id.tv_source_channel) {
            dicts();
        } else if (v.getId() == R.id.tv_select_date) {
            // The picker receives the tapped date TextView, whose text validation and report()
            // later read as the occurrence time.
            new DatePickerWidget(ReportIntelligenceCluesActivity.this).notAllowTodayAfter()
                    .setPickerCaller(v).showTime().showDatePicker();
        } else if (v.getId() == R.id.tv_report) {
            showConfirmDialog();
        } else if (v.getId() == R.id.attach_view_picture) {
            openSelectPicture();
        } else if (v.getId() == R.id.attach_view_take_picture) {
            takePhoto();
        } else if (v.getId() == R.id.attach_view_film) {
            openShortVideo();
        } else if (v.getId() == R.id.attach_view_record) {
            // Only one audio clip is allowed, so a second recording is refused with a tip.
            if (mRecorderFileList != null && mRecorderFileList.size() >= 1) {
                Tip.show("只能录制一个音频");
            } else {
                openRecoderMp3Dialog();
            }
        }
    }

    private void showConfirmDialog() {
        new MaterialDialog.Builder(this).setTitle("提示").setMessage("确定是否填写完毕，进行情报线索上报？").setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                // Validation runs only after the user confirms; report() is called only if every
                // check passes.
                if (validaRequestParams()) {
                    report();
                }
                return false;
            }
        }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Checks run in a fixed order: channel, date, address, description, then attachment count. The
     * first failure shows its tip and returns false, so only one message appears at a time.
     */
    private boolean validaRequestParams() {
        if (TextUtils.isEmpty(mSourceChannelId)) {
            Tip.show("请选择渠道来源");
            return false;
        }
        if (TextUtils.isEmpty(mSelectDateText.getText().toString())) {
            Tip.show("请选择发生时间");
            return false;
        }
        if (TextUtils.isEmpty(mAddressEdit.getText().toString())) {
            Tip.show("请输入详细地址");
            return false;
        }
        if (TextUtils.isEmpty(mContentEdit.getText().toString())) {
            Tip.show("请输入线索描述");
            return false;
        }
        // Only images and videos are counted here, since audio is kept in a separate list. A count
        // above 6 is rejected.
        if (mAttachFileList != null && mAttachFileList.size() > 6) {
            Tip.show("图片和视频附件不能超过6个");
            return false;
        }
        return true;
    }

    private void report() {
        // Form keys sent to the presenter; the attachment fields are added below as indexed keys.
        Map<String, String> params = new HashMap<>();
        params.put("occurrenceTime", mSelectDateText.getText().toString());
        params.put("detailedAddress", mAddressEdit.getText().toString());
        params.put("channelSource", mSourceChannelId);
        params.put("clueDescribe", mContentEdit.getText().toString());
        // Images and video come first, then audio, so audio indices continue after them. With 2
        // images and 1 audio clip, keys use indices 0 and 1 for the images and 2 for the audio.
        List<NewIssueAttachFile> attendFileList = new ArrayList();
        attendFileList.addAll(mAttachFileList);
        attendFileList.addAll(mRecorderFileList);
        if (attendFileList.size() > 0) {
            for (int n = 0; n < attendFileList.size(); n++) {
                NewIssueAttachFile attachBean = attendFileList.get(n);
                // Empty fields are left out, but the index n is still used up, so an entry missing
                // every field leaves a gap in the numbering.
                if (!TextUtils.isEmpty(attachBean.getUri())) {
                    params.put("commBaseFileVOList[" + n + "].tempUrl", attachBean.getUri());
                }
                if (!TextUtils.isEmpty(attachBean.getFileName())) {
                    params.put("commBaseFileVOList[" + n + "].name", attachBean.getFileName());
                }
                if (!TextUtils.isEmpty(attachBean.getFileTypeStr())) {
                    params.put("commBaseFileVOList[" + n + "].fileType", attachBean.getFileTypeStr());
                }
            }
        }
        ((ReportIntelligenceCluesPresenter) getPresenter()).requestReportIntelligenceClues(params);
    }

    @Override
    public void onRequestReportSuccess() {
        // Closing on success discards the form, since it has already been submitted.
        finish();
    }

    @Override
    public void onRequestReportFailed(String message) {

    }

    private void dicts() {
        // Fetches the dictionary entries for the source-channel domain and shows them in a
        // selection dialog.
        NewEventApiHandle newEventApiHandle = new NewEventApiHandle(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("domainName", "渠道来源");
        newEventApiHandle.listByDomainName(params, new Observer<List<PropertyDomin>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<PropertyDomin> propertyDomin) {
                List<PropertyDict> propertyDictList = new ArrayList();
                for (PropertyDomin dict : propertyDomin) {
                    PropertyDict data = new PropertyDict();
                    data.setDisplayName(dict.getDisplayName());
                    // uniqueCode must be numeric text for Long.valueOf. The parsed value becomes
                    // the id that is later stored in mSourceChannelId.
                    data.setId(Long.valueOf(dict.getUniqueCode()));
                    propertyDictList.add(data);
                }
                // An empty reply shows a failure tip instead of an empty dialog.
                if (propertyDictList.size() > 0) {
                    (new SeleDictDialog(ReportIntelligenceCluesActivity.this, (which, ctx) -> {
                        mSourceChannelText.setText(ctx.getDisplayName());
                        mSourceChannelId = String.valueOf(ctx.getId());
                    })).setData(propertyDictList).show();
                } else {
                    Tip.show("获取数据字典失败");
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

    private void openSelectPicture() {
        // The picker is given the current preselection and the remaining quota, so it cannot
        // return more images than are still allowed.
        Intent intent = PhotoListActivity.getIntent(this,
                attachFileToPhotoItem(mImageList), mImageCount);
        startActivityForResult(intent, TAG_PHOTO_BROWSE);
    }

    private void takePhoto() {
        // curTime uses the readable format for the watermark. The file name uses underscores,
        // which keeps colons and spaces out of it.
        curTime = Util.getTodayTime("yyyy-MM-dd HH:mm:ss");
        picture = Util.getFile(Util.getTodayTime("yyyy_MM_dd_HH_mm_ss") + ".jpg");
        Intent intent = Util.getTakePictureIntent(picture);
        Uri photoUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, "com.aldelin.cmm.sichuan.fileProvider", picture);
        } else {
            photoUri = Uri.fromFile(picture);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the camera app access the content URI it is given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        // EXTRA_OUTPUT makes the camera write the full image into picture, which onActivityResult
        // then reads.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, TAG_CAMERA);
    }

    private void openShortVideo() {
        // ShortVideoConfig is static and shared, so it is set again before every launch to
        // override values left by other callers.
        ShortVideoConfig.maxDuration = 20;
        ShortVideoConfig.minDuration = 8;
        ShortVideoConfig.thumbnailTime = 1;
        ShortVideoConfig.needCompression = false;
        ShortVideoConfig.needPreview = false;
        ShortVideoConfig.customCaptureIcon = R.mipmap.icon_record_mp4;
        ShortVideoConfig.customProgressColor = Color.WHITE;
        ShortVideoManager.getInstance().startRecorderVideo(this, new OnRecordingFinish() {
            @Override
            public void onRecordingFinish(Intent intent) {
                String videoPath = intent.getStringExtra("video_path");
                String thumb_path = intent.getStringExtra("thumb_path");
                Log.d("video", "path:" + videoPath);
                Log.d("video", "thumb_path:" + thumb_path);
                // Video is uploaded as type 2; the thumbnail path is kept as its preview image.
                postAttachFile(videoPath, -1, thumb_path, 2);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void openRecoderMp3Dialog() {
        // The recording dialog is attached to the screen's layout_content view.
        RecordMP3Dialog recordMP3Dialog = new RecordMP3Dialog(this, findViewById(R.id.layout_content));
        recordMP3Dialog.build();
        recordMP3Dialog.show();
        recordMP3Dialog.setOnRecorderFinishListener(new RecordMP3Dialog.OnRecorderFinishListener() {
            @Override
            public void finishRecorder(NewIssueAttachFile file) {
                // The dialog is dismissed and the thread waits one second before the recorded file
                // is uploaded.
                recordMP3Dialog.dismiss();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Type 1 sends the finished recording to the audio list instead of the image grid.
                postAttachFile(file.getFileActualUrl(), -1, "", 1);
            }
        });
    }

    /**
     * Uploads one local file under the form key "file" with no extra fields; an empty path does
     * nothing. On completion the reply is parsed into an AttachFileResult. uploadType 0 is an
     * image, 1 is audio and 2 is video, and it decides which list receives the new entry. The id
     * is kept only for images when it is not -1, and the thumbnail only for video.
     */
    private void postAttachFile(String attachFilePath, long id, String thumb_path, int uploadType) {
        if (!TextUtils.isEmpty(attachFilePath)) {
            List<PostKeyFile> list = new ArrayList<>();
            list.add(new PostKeyFile("file", new File(attachFilePath)));
            FileUploader fileUploader = new FileUploader(this, list, new HashMap<>());
            fileUploader.upload(NewSystemBuildConfig.API_HOST_NEW_SYSTEM + "/tq-scgrid-common/tqOssFileManage/upload",
                    new DefaultFileUploadListener(this) {
                        @Override
                        public void onUploadCompletely(boolean isSuccess, String result) {
                            AttachFileResult attachFileResult;
                            try {
                                attachFileResult = new Gson().fromJson(result, new TypeToken<AttachFileResult>() {
                                }.getType());
                            } catch (JsonParseException e) {
                                attachFileResult = null;
                            }
                            // Gson returns null for an empty body, and parse errors are mapped to
                            // null above. In either case nothing is added and the quota stays the
                            // same.
                            if (attachFileResult == null) {
                                return;
                            }

                            // Images and video share the grid and the quota; any other type value
                            // that is not 1 is ignored.
                            if (uploadType == 0 || uploadType == 2) {
                                if (mAttachFileList != null) {
                                    NewIssueAttachFile newIssueAttachFile = new NewIssueAttachFile();
                                    newIssueAttachFile.setFileTypeStr(attachFileResult.getFileType());
                                    newIssueAttachFile.setFileName(attachFileResult.getFileName());
                                    newIssueAttachFile.setFullUrl(attachFileResult.getFullUrl());
                                    newIssueAttachFile.setUri(attachFileResult.getUri());
                                    newIssueAttachFile.setTqossUrl(attachFileResult.getTqossUrl());
                                    newIssueAttachFile.setFileActualUrl(attachFilePath);
                                    newIssueAttachFile.setFileType(uploadType);
                                    if (uploadType == 2) {
                                        newIssueAttachFile.setPreviewPicPath(thumb_path);
                                    }
                                    if (uploadType == 0 && -1 != id) {
                                        newIssueAttachFile.setId(id);
                                    }
                                    mAttachFileList.add(newIssueAttachFile);
                                    // Example: with a quota of 1, a finished upload leaves 0.
                                    // Further uploads, such as a video taken when no quota is
                                    // left, stay at 0 instead of going negative.
                                    mImageCount = mImageCount - 1;
                                    if (mImageCount < 0) {
                                        mImageCount = 0;
                                    }
                                    mAttachFileAdapter.notifyDataSetChanged();
                                }
                            } else if (uploadType == 1) {
                                NewIssueAttachFile newIssueAttachFile = new NewIssueAttachFile();
                                newIssueAttachFile.setFileTypeStr(attachFileResult.getFileType());
                                newIssueAttachFile.setFileName(attachFileResult.getFileName());
                                newIssueAttachFile.setFullUrl(attachFileResult.getFullUrl());
                                newIssueAttachFile.setUri(attachFileResult.getUri());
                                newIssueAttachFile.setTqossUrl(attachFileResult.getTqossUrl());
                                newIssueAttachFile.setFileActualUrl(attachFilePath);
                                newIssueAttachFile.setFileType(uploadType);

                                // Audio entries do not count against mImageCount.
                                mRecorderFileList.add(newIssueAttachFile);
                                mRecoderFileAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    /**
     * A null list gives an empty result. An id is copied only when present, converted through its
     * text form into an Integer for PhotoItem.
     */
    private ArrayList<PhotoItem> attachFileToPhotoItem(List<NewIssueAttachFile> attachFileList) {
        ArrayList<PhotoItem> photoList = new ArrayList<>();
        if (attachFileList == null) {
            return photoList;
        }
        for (NewIssueAttachFile attachFile : attachFileList) {
            PhotoItem photoItem = new PhotoItem();
            if (attachFile.getId() != null) {
                photoItem.setPhotoID(Integer.valueOf(attachFile.getId().toString()));
            }
            photoItem.setPhotoPath(attachFile.getFileActualUrl());
            photoItem.setFileName(attachFile.getFileName());
            photoList.add(photoItem);
        }
        return photoList;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Catches the back key on release, shows the same unsaved-changes dialog and returns true,
        // so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            showConfirmBackDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
