/*
 * Shows one pending clue-verification record, fetched by the "id" intent extra, and lets the user
 * write a verification note with media attachments and submit it. Gallery picks, camera photos
 * stamped with the capture time, short videos and audio recordings are each uploaded as soon as
 * they are obtained, through postAttachFile. Only a parsed upload response appends an entry to
 * mAttachFileList (images and videos) or mRecorderFileList (audio). report later flattens both
 * lists into indexed form keys and passes them, with the note, to the presenter. The presenter
 * answers through the onRequest callbacks: the detail callback fills the read-only clue fields and
 * rebuilds the existing-attachment lists, and a successful submit closes the screen.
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
import com.aldelin.cmm.app.intelligenceclues.provider.pojo.CommBaseFile;
import com.aldelin.cmm.app.intelligenceclues.provider.pojo.NslClue;
import com.aldelin.cmm.app.intelligenceclues.provider.pojo.NslClueVerify;
import com.aldelin.cmm.app.intelligenceclues.ui.contract.VerifyClueDetailContract;
import com.aldelin.cmm.app.intelligenceclues.ui.presenter.VerifyClueDetailPresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.newevent.provider.pojo.item.AttachFileResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile;
import com.aldelin.cmm.app.newevent.ui.adapter.AttachFileAdapter;
import com.aldelin.cmm.app.newevent.ui.adapter.RecoderFileAdapter;
import com.aldelin.cmm.app.newevent.ui.dialog.RecordMP3Dialog;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.http.newsystem.file.FileUploader;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.SoundFile;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.util.fileup.PostKeyFile;
import com.aldelin.lib.gallery.ImageUtil;
import com.aldelin.lib.gallery.PhotoListActivity;
import com.aldelin.lib.gallery.Util;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.lib.util.Tip;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VerifyClueDetailActivity extends BaseActivity<VerifyClueDetailPresenter>
        implements View.OnClickListener, VerifyClueDetailContract.IVerifyClueViewer {

    /**
     * Request codes matched in onActivityResult: TAG_CAMERA for the capture intent built in
     * takePhoto, TAG_PHOTO_BROWSE for the gallery picker opened in openSelectPicture.
     */
    private static final int TAG_CAMERA = 0x110;
    private static final int TAG_PHOTO_BROWSE = 0x112;
    /**
     * Upper bound used to derive mImageCount, the number of slots the gallery picker may still
     * fill.
     */
    private static final int MAX_IMAGE_COUNT = 5;

    private TextView mCluesContentText;
    private TextView mSelectDateText;
    private EditText mContentEdit;
    private TextView mContentNumberText;
    private TextView mReportText;
    /**
     * Uploaded images and videos (types 0 and 2) that report submits; entries are added only in
     * postAttachFile's upload callback and removed by the adapter's delete listener.
     */
    protected List<NewIssueAttachFile> mAttachFileList;
    /**
     * Uploaded audio recordings (type 1); report submits them after the mAttachFileList entries,
     * so they get the higher indexes.
     */
    protected List<NewIssueAttachFile> mRecorderFileList;
    private RecyclerView mAttachListView;
    private AttachFileAdapter mAttachFileAdapter;
    private RecyclerView mRecordListView;
    private RecoderFileAdapter mRecoderFileAdapter;
    /**
     * Passed to the gallery picker as its current selection; created in initData and cleared on
     * each gallery result.
     */
    private List<NewIssueAttachFile> mImageList;
    private List<NewIssueAttachFile> mSoundList;
    private String mSourceChannelId;
    /**
     * Remaining picker slots, recomputed as MAX_IMAGE_COUNT minus mAttachFileList size and floored
     * at 0, e.g. 3 uploads leave 2 slots.
     */
    private int mImageCount = MAX_IMAGE_COUNT;
    /**
     * Set together with curTime by takePhoto and read back in the TAG_CAMERA branch: this is the
     * file the camera writes to, and curTime is the watermark text stamped on it.
     */
    private File picture;
    private String curTime;
    private TextView mVerifyContent;
    /**
     * Attachments already on the record, display only; rebuilt from the detail response together
     * with mVerifyRecorderFileList.
     */
    protected List<NewIssueAttachFile> mVerifyAttachFileList;
    private AttachFileAdapter mVerifyAttachFileAdapter;
    private RecyclerView mVerifyAttachListView;
    private RecoderFileAdapter mVerifyRecoderFileAdapter;
    private RecyclerView mVerifyRecordListView;
    protected List<NewIssueAttachFile> mVerifyRecorderFileList;

    @Override
    protected int layoutResId() {
        return R.layout.activity_verify_clues_detail;
    }

    @Override
    protected void initView() {
        // ADJUST_PAN shifts the window so the focused note field stays visible instead of resizing
        // the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setTitle("待核实线索详情");

        mCluesContentText = (TextView) findViewById(R.id.tv_clues_content);
        mSelectDateText = (TextView) findViewById(R.id.tv_select_date);
        mVerifyContent = (TextView) findViewById(R.id.tv_verify_content);
        mContentEdit = (EditText) findViewById(R.id.edit_content);
        mContentNumberText = (TextView) findViewById(R.id.tv_content_number);
        findViewById(R.id.attach_view_picture).setOnClickListener(this);
        findViewById(R.id.attach_view_take_picture).setOnClickListener(this);
        findViewById(R.id.attach_view_film).setOnClickListener(this);
        findViewById(R.id.attach_view_record).setOnClickListener(this);
        mReportText = (TextView) findViewById(R.id.tv_report);
        mReportText.setOnClickListener(this);
        // Created before the adapters so each adapter holds the same list instance that
        // postAttachFile appends to; notifyDataSetChanged relies on that shared reference.
        mAttachFileList = new ArrayList<>();
        mRecorderFileList = new ArrayList<>();
        // Bound to whatever mVerifyAttachFileList holds at this point;
        // onRequestVerifyClueDetailSuccess later replaces both the list and this adapter.
        mVerifyAttachListView = (RecyclerView) findViewById(R.id.attach_list_verify_view);
        mVerifyAttachListView.setLayoutManager(new GridLayoutManager(this, 3));
        mVerifyAttachFileAdapter = new AttachFileAdapter(this, mVerifyAttachFileList);
        mVerifyAttachListView.setAdapter(mVerifyAttachFileAdapter);

        mVerifyRecordListView = (RecyclerView) findViewById(R.id.record_list_verify_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mVerifyRecordListView.setLayoutManager(layoutManager);
        mVerifyRecoderFileAdapter = new RecoderFileAdapter(this, mVerifyRecorderFileList);
        mVerifyRecordListView.setAdapter(mVerifyRecoderFileAdapter);

        mAttachListView = (RecyclerView) findViewById(R.id.attach_list_view);
        mAttachListView.setLayoutManager(new GridLayoutManager(this, 3));
        mAttachFileAdapter = new AttachFileAdapter(this, mAttachFileList);
        mAttachListView.setAdapter(mAttachFileAdapter);
        // Deleting a tile removes it from the submitted list and frees a picker slot, e.g. 5
        // attached, delete one, 4 remain and mImageCount becomes 1; the audio list gets no delete
        // listener here.
        mAttachFileAdapter.setOnDeleteFileListener(new AttachFileAdapter.OnDeleteFileListener() {
            @Override
            public void delete(NewIssueAttachFile file) {
                mAttachFileList.remove(file);
                mImageCount = Math.max(0, MAX_IMAGE_COUNT - mAttachFileList.size());
                mAttachFileAdapter.notifyDataSetChanged();
            }
        });

        mRecordListView = (RecyclerView) findViewById(R.id.record_list_view);
        LinearLayoutManager recordLayoutManager = new LinearLayoutManager(this);
        recordLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecordListView.setLayoutManager(recordLayoutManager);
        mRecoderFileAdapter = new RecoderFileAdapter(this, mRecorderFileList);
        mRecordListView.setAdapter(mRecoderFileAdapter);

        // Runs after all views are wired; a denied request finishes the activity through onFail.
        requestPermission();
    }

    /**
     * Asks for storage, camera and microphone access in one request; success needs no extra step,
     * failure closes the screen.
     */
    private void requestPermission() {
        RequestPermissionsUtils.getInstance().request(
                this,
                new RequestPermissionsUtils.PermissionsResult() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail() {
                        finish();
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    @Override
    protected void initData() {
        // Uses the same "id" extra that report later sends back; the answer arrives in
        // onRequestVerifyClueDetailSuccess or onRequestVerifyClueDetailFailed.
        Map<String, String> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("id"));
        getPresenter().requestVerifyClueDetail(params);

        mImageList = new ArrayList<>();

        mContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only shows the current length against 200; this listener does not cut or block
                // longer input.
                mContentNumberText.setText(s.length() + "/200");
            }
        });
        // Routes the toolbar's navigation arrow to the same confirm dialog that onKeyUp uses for
        // the back key.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmBackDialog();
            }
        });
    }

    /**
     * Warns that the edits are not saved; only the positive button finishes the activity, and
     * cancel just closes the dialog.
     */
    private void showConfirmBackDialog() {
        new MaterialDialog.Builder(this)
        .setTitle("提示")
        .setMessage("尚未保存已编辑信息，确定现在返回吗？")
        .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {

            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                finish();
                return false;
            }
        }).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picker or camera results skip both branches and go straight to super, leaving
        // the lists untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAG_PHOTO_BROWSE) { // 相册选择回来
                if (data != null) {
                    // Picked photos are uploaded one by one inside this call, and the entries are
                    // added later by upload callbacks, so this notify runs before any new tiles
                    // exist.
                    PhotoItemAndSoundFileToIssueAttachFile(null, data.
                            <PhotoItem>getParcelableArrayListExtra("select_photo_list"));
                    //不用过滤视频，视频单独在前面录制的时候上传
                    mAttachFileAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == TAG_CAMERA) { // 相机拍照结果
                // The watermark colour is resolved before the null checks: getColor with a null
                // theme from M upward, and ContextCompat with a different colour resource below
                // it.
                final int textColor;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    textColor = getResources().getColor(com.aldelin.cmm.app.newevent.R.color.white, null);
                } else {
                    textColor = ContextCompat.getColor(this, com.aldelin.cmm.app.newevent.R.color.custom_view_white);
                }
                // picture and curTime live only in fields set by takePhoto; if either is null when
                // the result arrives, the photo is neither stamped nor uploaded.
                if (picture == null) return;
                if (curTime == null) return;
                //给图片上添加水印并保存
                Bitmap bitmap = ImageUtil.drawTextToRightBottom(this, textColor, picture.getPath(),
                        curTime, 32, 20, 20);
                // The stamped bitmap overwrites the original file, so the later upload sends the
                // watermarked image as type 0 with id -1; the bitmap is recycled only after it has
                // been saved.
                ImageUtil.saveBitmap(bitmap, picture);
                if (bitmap != null) {
                    bitmap.recycle();
                }
                //上传图片
                postAttachFile(picture.getAbsolutePath(), -1, "", 0);
                // Media-scan broadcast so the new photo shows up in the device's media store.
                Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intentBc.setData(Uri.fromFile(picture));//通知媒体库扫描所拍照片
                sendBroadcast(intentBc);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles picker and recorder results. A non-null sound list replaces mSoundList with
     * converted entries. A non-null photo list clears mImageList and uploads each photo as type 0
     * with its gallery id. The converted image entries appear only later, when the uploads finish.
     */
    public void PhotoItemAndSoundFileToIssueAttachFile(List<SoundFile> soundList,
            List<PhotoItem> photoList) {

        if (soundList != null) {

            if (null == mSoundList ) {
                mSoundList = new ArrayList<>();
            }
            mSoundList.clear();

            for (SoundFile file : soundList) {
                NewIssueAttachFile newIssueAttachFile = new NewIssueAttachFile();
                newIssueAttachFile.setFileActualUrl(file.getFilePath());
                newIssueAttachFile.setFileName(file.getName());
                if (file.getId() != null) {
                    // Long.valueOf throws NumberFormatException if the sound file's id string is
                    // not numeric.
                    newIssueAttachFile.setId(Long.valueOf(file.getId()));
                }
                mSoundList.add(newIssueAttachFile);
            }
        }

        if (photoList != null) {

            if (null == mImageList) {
                mImageList = new ArrayList<>();
            }
            mImageList.clear();

            for (PhotoItem photoItem : photoList) {

                //上传图片
                postAttachFile(photoItem.getPhotoPath(), photoItem.getPhotoID(), "", 0);
            }

        }
    }

    /**
     * Dispatch by view id: the report button opens the submit confirmation, and the four
     * attachment buttons open the gallery, camera, video recorder and audio recorder.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_report) {
            showConfirmDialog();
        } else if (v.getId() == R.id.attach_view_picture) { // 选择图片
            openSelectPicture();
        } else if (v.getId() == R.id.attach_view_take_picture) { // 拍照
            takePhoto();
        } else if (v.getId() == R.id.attach_view_film) { // 录像
            openShortVideo();
        } else if (v.getId() == R.id.attach_view_record) { // 录音
            openRecoderMp3Dialog();
        }
    }

    /**
     * Fails with a toast when the note is empty or when there are more than 6 image and video
     * attachments; the audio count is not checked. Videos are added without consulting
     * mImageCount, so this list can grow past MAX_IMAGE_COUNT.
     */
    private boolean validaRequestParams() {
        if (TextUtils.isEmpty(mContentEdit.getText().toString())) {
            Tip.show("请输入核实内容");
            return false;
        }

        if (null != mAttachFileList && mAttachFileList.size() > 6) {
            Tip.show("图片和视频附件不能超过6个");
            return false;
        }
        return true;
    }

    /**
     * Validation runs only after the user confirms, so an invalid form shows its toast after the
     * dialog is accepted.
     */
    private void showConfirmDialog() {
        new MaterialDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定是否填写完毕，进行信息提交？")
                .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {

                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        if (validaRequestParams()) {
                            report();
                        }
                        return false;
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Builds the submit form from the record id, the cached member's org id and the note text.
     * Attachments are flattened into indexed keys, images and videos first, then audio. For
     * example, two photos and one recording give indexes 0, 1 and 2, with the recording at 2.
     * Empty fields are left out, so an index may lack some of its keys.
     */
    private void report() {
        Map<String, String> params = new HashMap<>();

        params.put("id", getIntent().getStringExtra("id"));
        // Requires MemberCache to hold a member, because getMember() is dereferenced directly.
        params.put("verifyOrgId", MemberCache.getInstance().getMember().getOrgId());
        params.put("verifyContent", mContentEdit.getText().toString());

        List<NewIssueAttachFile> newIssueAttachFiles = new ArrayList<>();
        newIssueAttachFiles.addAll(mAttachFileList);
        newIssueAttachFiles.addAll(mRecorderFileList);

        if (newIssueAttachFiles.size() > 0) { //加附件

            for (int i = 0; i < newIssueAttachFiles.size(); i++) {

                NewIssueAttachFile newIssueAttachFile = newIssueAttachFiles.get(i);

                // tempUrl comes from the uri that the upload response returned, not from the local
                // file path.
                if (!TextUtils.isEmpty(newIssueAttachFile.getUri())) {
                    params.put("verifyCommBaseFileVOList[" + i + "].tempUrl",
                            newIssueAttachFile.getUri());
                }
                if (!TextUtils.isEmpty(newIssueAttachFile.getFileName())) {
                    params.put("verifyCommBaseFileVOList[" + i + "].name",
                            newIssueAttachFile.getFileName());
                }
                if (!TextUtils.isEmpty(newIssueAttachFile.getFileTypeStr())) {
                    params.put("verifyCommBaseFileVOList[" + i + "].fileType",
                            newIssueAttachFile.getFileTypeStr());
                }
            }
        }
        getPresenter().requestVerifyClue(params);
    }

    /**
     * 选择图片
     */
    private void openSelectPicture() {
        // The picker gets mImageList converted to PhotoItems as its current selection and may add
        // at most mImageCount items; the result returns under TAG_PHOTO_BROWSE.
        startActivityForResult(PhotoListActivity.getIntent(this,
                attachFileToPhotoItem(mImageList), mImageCount), TAG_PHOTO_BROWSE);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Two timestamp formats are taken: a readable one for the watermark and an underscore one
        // that gives a file name such as yyyy_MM_dd_HH_mm_ss.jpg.
        curTime = Util.getTodayTime("yyyy-MM-dd HH:mm:ss");
        picture = Util.getFile(Util.getTodayTime("yyyy_MM_dd_HH_mm_ss") + ".jpg");
        Intent openCameraIntent = Util.getTakePictureIntent(picture);
        Uri u = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            u = FileProvider.getUriForFile(this,"com.aldelin.cmm.sichuan.fileProvider", picture);
        } else {
            u = Uri.fromFile(picture);
        }
        //android 7.0及以上需授予 URI 读权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        openCameraIntent.setAction("android.media.action.IMAGE_CAPTURE");
        // 先准备路径,否则拍出来的照片和缩略图(不一定在所传uri的路径上)在data中
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);

        startActivityForResult(openCameraIntent, TAG_CAMERA);
    }

    private void openShortVideo() {
        // ShortVideoConfig fields are static, so these settings stay in force for any later
        // recording in the process; they are set again before every start. Recording runs between
        // a minimum of 8 and a maximum of 20.
        ShortVideoConfig.maxDuration = 20;
        ShortVideoConfig.minDuration = 8;
        ShortVideoConfig.thumbnailTime = 1L;
        ShortVideoConfig.needCompression = false;
        ShortVideoConfig.needPreview = false;
        ShortVideoConfig.customCaptureIcon = R.mipmap.icon_record_mp4;
        ShortVideoConfig.customProgressColor = Color.WHITE;

        ShortVideoManager.getInstance().startRecorderVideo(this, new OnRecordingFinish() {
            @Override
            public void onRecordingFinish(Intent data) {
                // The recorded file is uploaded as type 2, and its thumbnail path becomes the
                // preview picture once the upload succeeds; onError is empty, so a failed
                // recording adds nothing.
                String path = data.getStringExtra("video_path");
                String thumbPath = data.getStringExtra("thumb_path");
                Log.d("video", "path:" + path);
                Log.d("video", "thumb_path:" + thumbPath);
                postAttachFile(path, -1, thumbPath, 2);
            }

            @Override
            public void onError(String errorStr) {

            }
        });
    }

    /**
     * 录音
     */
    private void openRecoderMp3Dialog() {
        // The dialog is anchored on the layout_content view of this screen.
        final RecordMP3Dialog recordMP3Dialog = new RecordMP3Dialog(this, findViewById(R.id.layout_content));
        recordMP3Dialog.build();
        recordMP3Dialog.show();
        recordMP3Dialog.setOnRecorderFinishListener(new RecordMP3Dialog.OnRecorderFinishListener() {
            @Override
            public void finishRecorder(final NewIssueAttachFile newIssueAttachFile) {
                // The dialog is dismissed first, then the calling thread sleeps one second before
                // the upload starts; an interrupt is only logged and the upload still proceeds.
                recordMP3Dialog.dismiss(); //关闭录音弹窗
                try {
                    Thread.sleep(1000); //等待1秒钟
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Uploaded as type 1, so a successful response lands in mRecorderFileList.
                postAttachFile(newIssueAttachFile.getFileActualUrl(), -1, "", 1);
            }
        });
    }

    /**
     * 上传附件，type: 0 图片，1 录音，2 视频
     */
    private void postAttachFile(final String path, final long id, final String thumbPath,
            final int type) {

        // A null or empty path does nothing. Otherwise one multipart part named "file" is posted,
        // with no extra form values, to the common upload endpoint on the new-system host. A
        // response that fails to parse, or parses to null, ends the callback silently and adds no
        // entry.
        if (!TextUtils.isEmpty(path)) {

            List<PostKeyFile> files = new ArrayList<>();

            File file = new File(path);
            PostKeyFile postKeyFile = new PostKeyFile("file", file);
            files.add(postKeyFile);

            HashMap<String, String> value = new HashMap<>();

            FileUploader fileUploader = new FileUploader(this, files, value);
            fileUploader.upload(
                    NewSystemBuildConfig.API_HOST_NEW_SYSTEM
                            + "/tq-scgrid-common/tqOssFileManage/upload",
                    new DefaultFileUploadListener(this) {
                        @Override
                        public void onUploadCompletely(boolean isSuccess, String responseInfo) {
                            AttachFileResult fileResult;
                            try {
                                // Gson returns null for an empty response, which the null check
                                // below treats the same way as a parse error.
                                fileResult = new Gson()
                                        .fromJson(responseInfo,
                                                new TypeToken<AttachFileResult>() {
                                                }.getType());
                            } catch (JsonParseException e) {
                                fileResult = null;
                            }
                            if (fileResult == null) {
                                return;
                            }
                            // Types 0 and 2 go to the grid list and type 1 to the recorder list;
                            // any other type value is dropped even after a successful upload.
                            if (type == 0
                                    || type == 2) {
                                if (mAttachFileList != null) {
                                    NewIssueAttachFile newIssueAttachFile = new NewIssueAttachFile();
                                    newIssueAttachFile
                                            .setFileTypeStr(fileResult.getFileType()); //oss返回的文件类型名称
                                    newIssueAttachFile.setFileName(fileResult.getFileName());
                                    newIssueAttachFile.setFullUrl(fileResult.getFullUrl());
                                    newIssueAttachFile.setUri(fileResult.getUri());
                                    newIssueAttachFile.setTqossUrl(fileResult.getTqossUrl());
                                    // The local path is kept beside the server uri: report sends
                                    // the uri, and the adapters display from this local path.
                                    newIssueAttachFile.setFileActualUrl(
                                            path);  //文件本地缓存的确切url  用于展示图片和视频从此处获取出来
                                    newIssueAttachFile.setFileType(type);
                                    if (type == 2) {
                                        newIssueAttachFile.setPreviewPicPath(thumbPath);
                                    }

                                    // Only gallery picks carry a real id; camera photos and videos
                                    // pass -1 and keep no id.
                                    if (type == 0 && id != -1) {
                                        newIssueAttachFile.setId(id);
                                    }
                                    mAttachFileList.add(newIssueAttachFile);

                                    // Floored because videos can push the list past the cap, e.g.
                                    // 6 entries give 5 minus 6, which is -1, so mImageCount
                                    // becomes 0.
                                    mImageCount = MAX_IMAGE_COUNT - mAttachFileList.size();
                                    if (mImageCount < 0) {
                                        mImageCount = 0;
                                    }
                                    mAttachFileAdapter.notifyDataSetChanged();
                                }
                            } else if (type == 1) {
                                // The audio entry takes the same response fields as the image
                                // entry but has no preview path or id.
                                NewIssueAttachFile newIssueAttachFile = new NewIssueAttachFile();
                                newIssueAttachFile
                                        .setFileTypeStr(fileResult.getFileType()); //oss返回的文件类型名称
                                newIssueAttachFile.setFileName(fileResult.getFileName());
                                newIssueAttachFile.setFullUrl(fileResult.getFullUrl());
                                newIssueAttachFile.setUri(fileResult.getUri());
                                newIssueAttachFile.setTqossUrl(fileResult.getTqossUrl());
                                newIssueAttachFile.setFileActualUrl(
                                        path);  //文件本地缓存的确切url
                                newIssueAttachFile.setFileType(type);

                                mRecorderFileList.add(newIssueAttachFile);
                                mRecoderFileAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    /**
     * Maps attach entries back to gallery PhotoItems for preselection; null or empty input gives
     * an empty list. An id is converted through toString and Integer.valueOf, so an id beyond int
     * range throws NumberFormatException.
     */
    private ArrayList<PhotoItem> attachFileToPhotoItem(List<NewIssueAttachFile> attachFiles) {
        ArrayList<PhotoItem> items = new ArrayList<>();

        if (attachFiles != null && attachFiles.size() > 0) {
            for (NewIssueAttachFile item : attachFiles) {
                PhotoItem photoItem = new PhotoItem();
                if (item.getId() != null) {
                    photoItem.setPhotoID(Integer.valueOf(item.getId().toString()));
                }
                photoItem.setPhotoPath(item.getFileActualUrl());
                photoItem.setFileName(item.getFileName());
                items.add(photoItem);
            }
        }
        return items;
    }

    /**
     * Fills the clue description, the creation date and the content to verify. Existing files are
     * sorted by a substring match on their file type: jpg or png become 0 and mp4 becomes 2, all
     * in the grid. mp3 becomes 1, in the recorder list. Any other type is skipped. When the
     * response has no file list, the existing-attachment views keep their layout visibility.
     */
    @Override
    public void onRequestVerifyClueDetailSuccess(NslClueVerify nslClueVerify) {
        if (nslClueVerify != null) {
            NslClue nslClue = nslClueVerify.getNslClueVo();

            if (nslClue != null) {
                mCluesContentText.setText(nslClue.getClueDescribe());
            }
            mSelectDateText.setText(nslClueVerify.getCreateDate());
            mVerifyContent.setText(nslClueVerify.getStayVerifyContent());

            if (nslClueVerify.getCommBaseFileVOList() != null) { //显示附件列表
                mVerifyAttachFileList = new ArrayList<>();
                mVerifyRecorderFileList = new ArrayList<>();
                mVerifyAttachListView.setVisibility(View.VISIBLE);
                mVerifyRecordListView.setVisibility(View.VISIBLE);
                for (CommBaseFile file : nslClueVerify.getCommBaseFileVOList()) {
                    NewIssueAttachFile newIssueAttachFile = new NewIssueAttachFile();
                    // contains is a plain substring test on a type that is not null-checked; for
                    // example "jpeg" matches neither "jpg" nor "png", so such a file is not shown.
                    if (file.getFileType().contains("jpg") || file.getFileType().contains("png")) {
                        newIssueAttachFile.setFileType(0);
                    }
                    if (file.getFileType().contains("mp4")) {
                        newIssueAttachFile.setFileType(2);
                    }

                    newIssueAttachFile.setFileActualUrl(file.getFullOssUri());
                    newIssueAttachFile.setFileName(file.getName());

                    if (file.getFileType().contains("jpg") || file.getFileType().contains("png")
                            || file.getFileType().contains("mp4")) {
                        mVerifyAttachFileList.add(newIssueAttachFile);
                    }
                    if (file.getFileType().contains("mp3")) {
                        newIssueAttachFile.setFileType(1);
                        mVerifyRecorderFileList.add(newIssueAttachFile);
                    }
                }

                // New adapters are built on the fresh lists, because the adapters from initView
                // still reference the earlier list fields.
                mVerifyAttachFileAdapter = new AttachFileAdapter(this, mVerifyAttachFileList);
                mVerifyAttachListView.setAdapter(mVerifyAttachFileAdapter);

                mVerifyRecoderFileAdapter = new RecoderFileAdapter(this, mVerifyRecorderFileList);
                mVerifyRecordListView.setAdapter(mVerifyRecoderFileAdapter);

            }
        }
    }

    @Override
    public void onRequestVerifyClueDetailFailed(String errorMsg) {
        // A failed load only shows the message; the read-only fields stay empty and the form
        // remains usable.
        Tip.show(errorMsg);
    }

    @Override
    public void onRequestVerifyClueSuccess() {
        // A successful submit closes the screen directly, without the unsaved-changes dialog.
        finish();
    }

    @Override
    public void onRequestVerifyClueFailed(String errorMsg) {
        Tip.show(errorMsg);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is handled on release and routed to the confirm dialog; returning true
        // stops the default handling of that key-up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            showConfirmBackDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
