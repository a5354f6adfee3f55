/*
 * A vertical LinearLayout that inflates an attachment panel with four buttons: pick photos from
 * the gallery, take a photo, record a short video and record audio. Each path ends in
 * postAttachFile, which uploads the file and, once the upload succeeds, appends an entry to one of
 * two adapter-backed lists: photos and videos go to a three-column grid, audio goes to a vertical
 * list. The host must bind an activity with setContentActivity before any click and must forward
 * its onActivityResult here, because gallery and camera results return to that activity.
 */
package com.aldelin.cmm.app.newevent.ui.commonutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldelin.appcloud.shortvideo.ShortVideoConfig;
import com.aldelin.appcloud.shortvideo.ShortVideoManager;
import com.aldelin.appcloud.shortvideo.callback.OnRecordingFinish;
import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.pojo.item.AttachFileResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile;
import com.aldelin.cmm.app.newevent.ui.adapter.AttachFileAdapter;
import com.aldelin.cmm.app.newevent.ui.adapter.RecoderFileAdapter;
import com.aldelin.cmm.app.newevent.ui.dialog.RecordMP3Dialog;
import com.aldelin.cmm.lib.framework.http.newsystem.file.FileUploader;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.bean.SoundFile;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.util.fileup.PostKeyFile;
import com.aldelin.lib.gallery.ImageUtil;
import com.aldelin.lib.gallery.PhotoListActivity;
import com.aldelin.lib.gallery.Util;
import com.aldelin.lib.gallery.entity.PhotoItem;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PowerAttachView extends LinearLayout implements View.OnClickListener {


    private Context mContext;
    private View mContentView;
    private RecyclerView mAttachListView;
    private RecyclerView mRecordListView;
    private Activity contentActivity;

    private ImageView mAttachViewPicture;
    private ImageView mAttachViewTakePicture;
    private ImageView mAttachViewFilm;
    private ImageView mAttachViewRecord;

    /**
     * imageList holds the last gallery selection, which is handed back to the picker when it
     * reopens. soundList is filled only by PhotoItemAndSoundFileToIssueAttachFile.
     */
    private List<IssueAttachFile> imageList;
    private List<IssueAttachFile> soundList;
    private List<IssueAttachFile> fileList;
    /**
     * picture and curTime are set by takePhoto and read when the camera result arrives. The camera
     * branch does nothing if either is still null.
     */
    private File picture;
    private final int ATTACHMENT_MAX_SIZE = 10 * 1024 * 1024;
    private String curTime;

    /**
     * Request codes used to tell the camera result from the gallery result in onActivityResult.
     */
    private static final int TAG_CAMERA = 0x110;
    private static final int TAG_PHOTO_BROWSE = 0x112;

    /**
     * The two adapters keep references to these lists, so entries must be added to these same
     * objects, followed by notifyDataSetChanged, for the views to refresh.
     */
    private List<NewIssueAttachFile> mNewIssueAttachFileList;
    private List<NewIssueAttachFile> mNewIssueRecorderFileList;

    private LinearLayout mLayoutContent;

    /**
     * Passed to the photo picker as its selection limit.
     */
    private int maxImageCount = 5;
    private int maxRecordCount = 5;


    private AttachFileAdapter mAttachFileAdapter;

    private RecoderFileAdapter mRecoderFileAdapter;


    /**
     * Used for XML inflation; passes -1 as defStyleAttr to the three-argument constructor.
     */
    public PowerAttachView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PowerAttachView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * initView must run before initData, because initData configures the RecyclerViews that
     * initView looks up. Both run after addView, so the inflated children can be found from this
     * view.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_power_attach_files, null);
        addView(mContentView);
        initView();
        initData();
    }

    /**
     * Both list views start visible. Photos and videos share the grid adapter; the boolean passed
     * to AttachFileAdapter is fixed to true here.
     */
    private void initData() {
        imageList = new ArrayList<>();
        soundList = new ArrayList<>();
        fileList = new ArrayList<>();
        mNewIssueAttachFileList = new ArrayList<>();
        mNewIssueRecorderFileList = new ArrayList<>();
        mAttachListView.setVisibility(VISIBLE);
        mRecordListView.setVisibility(VISIBLE);
        mAttachListView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAttachFileAdapter = new AttachFileAdapter(getContext(), mNewIssueAttachFileList, true);
        mAttachListView.setAdapter(mAttachFileAdapter);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecordListView.setLayoutManager(linearLayoutManager);
        mRecoderFileAdapter = new RecoderFileAdapter(getContext(), mNewIssueRecorderFileList);
        mRecordListView.setAdapter(mRecoderFileAdapter);
    }

    /**
     * Every click first throws if no activity is bound. The two list views also use this listener,
     * but their ids match none of the branches.
     */
    @Override
    public void onClick(View view) {
        checkContentActivity();
        int i = view.getId();
        if (i == R.id.attach_image_view_picture) {
            openSelectPicture();
        } else if (i == R.id.attach_image_view_take_picture) {
            takePhoto();
        } else if (i == R.id.attach_image_view_film) {
            openShortVideo();
        } else if (i == R.id.attach_image_view_record) {
            openRecoderMp3Dialog();
        }
    }

    /**
     * Sends the current selection, converted to PhotoItems, and the limit of 5 to the picker. The
     * result comes back through onActivityResult under TAG_PHOTO_BROWSE.
     */
    private void openSelectPicture() {
        Intent photoListIntent = PhotoListActivity.getIntent(contentActivity, IssueAttachFileToPhotoItem(imageList), maxImageCount);
        contentActivity.startActivityForResult(photoListIntent, TAG_PHOTO_BROWSE);
    }

    /**
     * The bound activity is cast to AppCompatActivity, so binding any other Activity type fails
     * here with ClassCastException. When a recording finishes, the dialog closes and the file is
     * uploaded as type 1 with no id or thumbnail.
     */
    private void openRecoderMp3Dialog() {
        final RecordMP3Dialog recordMP3Dialog = new RecordMP3Dialog((AppCompatActivity) contentActivity, mLayoutContent);
        recordMP3Dialog.build();
        recordMP3Dialog.show();
        recordMP3Dialog.setOnRecorderFinishListener(new RecordMP3Dialog.OnRecorderFinishListener() {
            @Override
            public void finishRecorder(NewIssueAttachFile attachFile) {
                recordMP3Dialog.dismiss();
                postAttachFile(attachFile.getFileActualUrl(), -1, "", 1);
            }
        });
    }

    /**
     * ShortVideoConfig fields are static, so these settings also apply to any later use of the
     * recorder in the process.
     */
    private void openShortVideo() {
        ShortVideoConfig.maxDuration = 20;
        ShortVideoConfig.minDuration = 8;
        ShortVideoConfig.thumbnailTime = 1;
        ShortVideoConfig.needCompression = false;
        ShortVideoConfig.needPreview = false;
        ShortVideoConfig.customCaptureIcon = R.mipmap.icon_record_mp4;
        ShortVideoConfig.customProgressColor = Color.WHITE;
        ShortVideoManager.getInstance().startRecorderVideo(contentActivity, new OnRecordingFinish() {
            @Override
            public void onRecordingFinish(Intent intent) {
                // The recorder returns the video and thumbnail paths as intent extras. The video
                // is uploaded as type 2 with its thumbnail path.
                String path = intent.getStringExtra("video_path");
                String thumb_path = intent.getStringExtra("thumb_path");
                Log.d("video", "path:" + path);
                Log.d("video", "thumb_path:" + thumb_path);
                postAttachFile(path, -1, thumb_path, 2);
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    /**
     * An id is copied only when it is non-null. It is parsed from its string form as an int, so a
     * value outside int range throws NumberFormatException.
     */
    private ArrayList<PhotoItem> IssueAttachFileToPhotoItem(List<IssueAttachFile> issueAttachFileList) {
        ArrayList<PhotoItem> photoItemList = new ArrayList<PhotoItem>();
        for (IssueAttachFile issueAttachFile : issueAttachFileList) {
            PhotoItem photoItem = new PhotoItem();
            if (issueAttachFile.getId() != null) {
                photoItem.setPhotoID(Integer.valueOf(issueAttachFile.getId().toString()));
            }
            photoItem.setPhotoPath(issueAttachFile.getFileActualUrl());
            photoItem.setFileName(issueAttachFile.getFileName());
            photoItemList.add(photoItem);
        }
        return photoItemList;
    }


    /**
     * curTime holds the readable capture time that is later drawn on the photo. The file name uses
     * a timestamp with underscores instead.
     */
    private void takePhoto() {
        checkContentActivity();
        curTime = Util.getTodayTime("yyyy-MM-dd HH:mm:ss");
        picture = Util.getFile(Util.getTodayTime("yyyy_MM_dd_HH_mm_ss") + ".jpg");
        Intent intent = Util.getTakePictureIntent(picture);
        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(contentActivity, "com.aldelin.cmm.sichuan.fileProvider", picture);
        } else {
            imageUri = Uri.fromFile(picture);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        contentActivity.startActivityForResult(intent, TAG_CAMERA);
    }


    /**
     * Results that are not RESULT_OK are ignored, and so are other request codes.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAG_PHOTO_BROWSE) {
                if (data != null) {
                    // The picker returns its full current selection under this key, not only the
                    // newly added photos.
                    ArrayList<PhotoItem> list = data.getParcelableArrayListExtra("select_photo_list");
                    // A null sound list leaves soundList unchanged. Each selected photo not yet
                    // attached is uploaded and added to the grid when its upload completes.
                    PhotoItemAndSoundFileToIssueAttachFile(null, list);
                    mAttachFileAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == TAG_CAMERA) {
                // Text colour for the time stamp. From Android M it is read through Resources with
                // a null theme; older versions go through ContextCompat with a different colour
                // resource.
                int color = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    color = this.getResources().getColor(R.color.white, null);
                } else {
                    color = ContextCompat.getColor(contentActivity, R.color.custom_view_white);
                }
                if (picture == null) {
                    return;
                }
                if (curTime == null) {
                    return;
                }
                // Draws curTime onto the captured photo and saves the result over the same file
                // before uploading it. The bitmap is recycled only after it has been saved.
                Bitmap bitmap = ImageUtil.drawTextToRightBottom(contentActivity, color, picture.getPath(), curTime, 32, 20, 20);
                ImageUtil.saveBitmap(bitmap, picture);
                if (bitmap != null) {
                    bitmap.recycle();
                }
                // Camera photos are uploaded as type 0 with id -1, so their grid entry gets no id.
                postAttachFile(picture.getAbsolutePath(), -1, "", 0);
                //刷新图库
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(picture));
                contentActivity.sendBroadcast(intent);
            }

        }
    }


    /**
     * Type 0 is a photo, 1 is audio and 2 is video; an id of -1 means none. An empty or null path
     * does nothing. The upload runs asynchronously, and an entry is added only in the callback, so
     * a failed upload or an empty response leaves both lists unchanged. Example: a camera photo
     * arrives with (path, -1, "", 0) and becomes a grid entry with file type 0, its OSS URL and no
     * id.
     */
    private void postAttachFile(final String path, final long id, final String thumb_path, final int type) {
        if (!TextUtils.isEmpty(path)) {
            List<PostKeyFile> fileData = new ArrayList<>();
            // The file is sent under the form key "file" with no extra parameters. Both casts
            // below require the bound activity to be an AppCompatActivity.
            PostKeyFile audioKeyFile = new PostKeyFile("file", new File(path));
            fileData.add(audioKeyFile);
            Map<String, String> paramMap = new HashMap<>();
            FileUploader fileUploader = new FileUploader((AppCompatActivity) contentActivity, fileData, paramMap);
            fileUploader.upload(NewSystemBuildConfig.API_HOST_NEW_SYSTEM + "/tq-scgrid-issue-service/tqOssFileManage/upload", new DefaultFileUploadListener((FragmentActivity) contentActivity) {
                @Override
                public void onUploadCompletely(boolean isSuccess, String response) {
                    if (!isSuccess || TextUtils.isEmpty(response)) {
                        return;
                    }
                    Gson gson = new Gson();
                    String json = response;
                    Type resultType = new TypeToken<AttachFileResult>() {
                    }.getType();
                    AttachFileResult result = gson.fromJson(json, resultType);
                    // Photos and videos go to the grid, but only while the grid list is non-null.
                    // Only videos keep a preview path, and only photos with a real id keep that
                    // id.
                    if (type == 0 || type == 2) {
                        if (mNewIssueAttachFileList != null) {
                            NewIssueAttachFile newIssueAttachFile = new NewIssueAttachFile();
                            newIssueAttachFile.setFileActualUrl(path);
                            newIssueAttachFile.setTqossUrl(result.getTqossUrl());
                            newIssueAttachFile.setFileType(type);
                            if (type == 2) {
                                newIssueAttachFile.setPreviewPicPath(thumb_path);
                            }
                            if (type == 0 && id != -1) {
                                newIssueAttachFile.setId(id);
                            }
                            mNewIssueAttachFileList.add(newIssueAttachFile);
                            mAttachFileAdapter.notifyDataSetChanged();
                        }
                    } else if (type == 1) {
                        NewIssueAttachFile newIssueAttachFile = new NewIssueAttachFile();
                        newIssueAttachFile.setFileActualUrl(path);
                        newIssueAttachFile.setTqossUrl(result.getTqossUrl());
                        newIssueAttachFile.setFileType(type);
                        mNewIssueRecorderFileList.add(newIssueAttachFile);
                        mRecoderFileAdapter.notifyDataSetChanged();
                    }
                }
            });


        }
    }

    //SoundFile转IssueAttachFile
    public void PhotoItemAndSoundFileToIssueAttachFile(List<SoundFile> soundFileList, List<PhotoItem> photoItemList) {
        // A null sound list leaves soundList as it is. A non-null one replaces its contents
        // entirely.
        if (soundFileList != null) {
            soundList.clear();
            for (SoundFile soundFile : soundFileList) {
                IssueAttachFile issueAttachFile = new IssueAttachFile();
                issueAttachFile.setFileActualUrl(soundFile.getFilePath());
                issueAttachFile.setFileName(soundFile.getName());
                if (soundFile.getId() != null) {
                    issueAttachFile.setId(Long.valueOf(soundFile.getId()));
                }
                soundList.add(issueAttachFile);
            }
        }
        if (photoItemList != null) {
            // The selection replaces imageList, so the picker sees exactly this set the next time
            // it opens.
            imageList.clear();
            for (PhotoItem photoItem : photoItemList) {
                IssueAttachFile issueAttachFile = new IssueAttachFile();
                issueAttachFile.setFileActualUrl(photoItem.getPhotoPath());
                issueAttachFile.setFileName(photoItem.getFileName());
                issueAttachFile.setId(Long.valueOf(photoItem.getPhotoID()));
                imageList.add(issueAttachFile);
                // Skips photos whose path already matches a grid entry. Example: the picker
                // returns A and B while A is already in the grid, so only B is uploaded. A null
                // path is never counted as attached.
                boolean attached = false;
                for (NewIssueAttachFile attachedFile : mNewIssueAttachFileList) {
                    if (photoItem.getPhotoPath() != null && photoItem.getPhotoPath().equals(attachedFile.getFileActualUrl())) {
                        attached = true;
                    }
                }
                if (attached) {
                    continue;
                }
                // The picker's photo id is passed along, so the grid entry keeps it unless it
                // equals -1.
                postAttachFile(photoItem.getPhotoPath(), photoItem.getPhotoID(), "", 0);
            }
        }
    }


    /**
     * A null view is ignored. The adapter is detached from the old view and attached to the
     * supplied one with a new three-column grid layout that uses the bound activity as context.
     * The click listener is not carried over.
     */
    public void setImageGridView(RecyclerView imageGridView) {
        if (imageGridView == null) {
            return;
        }
        mAttachListView.setAdapter(null);
        mAttachListView = imageGridView;
        mAttachListView.setLayoutManager(new GridLayoutManager(contentActivity, 3));
        mAttachListView.setAdapter(mAttachFileAdapter);
    }

    /**
     * Same as setImageGridView, for the recording list with a vertical linear layout.
     */
    public void setSoundListView(RecyclerView soundListView) {
        if (soundListView == null) {
            return;
        }
        mRecordListView.setAdapter(null);
        mRecordListView = soundListView;
        mRecordListView.setLayoutManager(new LinearLayoutManager(contentActivity));
        mRecordListView.setAdapter(mRecoderFileAdapter);
    }


    /**
     * Must be called before any button click. This activity launches the picker and the camera, so
     * it is the one whose onActivityResult must call back into this view.
     */
    public void setContentActivity(Activity activity) {
        contentActivity = activity;
    }

    /**
     * Passed to RecordMP3Dialog when the audio recorder opens. It is not checked for null here.
     */
    public void setmLayoutContent(LinearLayout mLayoutContent) {
        this.mLayoutContent = mLayoutContent;
    }

    /**
     * Throws a RuntimeException when no activity is bound. Clicks and takePhoto call this before
     * using contentActivity.
     */
    private void checkContentActivity() {
        if (contentActivity == null) {
            throw new RuntimeException("没有绑定Activity");
        }
    }


    /**
     * Each button and both list views share this view's onClick.
     */
    private void initView() {
        mAttachListView = (RecyclerView) findViewById(R.id.power_attach_list_view);
        mAttachListView.setOnClickListener(this);
        mRecordListView = (RecyclerView) findViewById(R.id.power_record_list_view);
        mRecordListView.setOnClickListener(this);
        mAttachViewPicture = (ImageView) findViewById(R.id.attach_image_view_picture);
        mAttachViewPicture.setOnClickListener(this);
        mAttachViewTakePicture = (ImageView) findViewById(R.id.attach_image_view_take_picture);
        mAttachViewTakePicture.setOnClickListener(this);
        mAttachViewFilm = (ImageView) findViewById(R.id.attach_image_view_film);
        mAttachViewFilm.setOnClickListener(this);
        mAttachViewRecord = (ImageView) findViewById(R.id.attach_image_view_record);
        mAttachViewRecord.setOnClickListener(this);
    }


}
