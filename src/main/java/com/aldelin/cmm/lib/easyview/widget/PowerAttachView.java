/*
 * Provides a vertical attachment panel where the user can pick gallery photos, take a photo,
 * record a short video or record audio, uploads each result to the issue service, and shows
 * uploaded items in two RecyclerViews: a three-column grid for photos and videos and a vertical
 * list for recordings. Clicks pass through onClick to an action started on the bound host
 * Activity. Gallery and camera results come back only when the host forwards its onActivityResult
 * here, while video and audio results arrive through callbacks. Every finished capture goes
 * through postAttachFile, whose success callback appends a NewIssueAttachFile to the matching
 * backing list and refreshes that list's adapter. setContentActivity must be called before any
 * click, and the host must be an AppCompatActivity for recording and uploads.
 */
package com.aldelin.cmm.lib.easyview.widget;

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

import androidx.annotation.Nullable;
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
import com.aldelin.cmm.lib.easyview.R;
import com.aldelin.cmm.lib.easyview.adapter.AttachFileAdapter;
import com.aldelin.cmm.lib.easyview.adapter.RecoderFileAdapter;
import com.aldelin.cmm.lib.easyview.api.FileUploader;
import com.aldelin.cmm.lib.easyview.bean.AttachFileResult;
import com.aldelin.cmm.lib.easyview.bean.NewIssueAttachFile;
import com.aldelin.cmm.lib.easyview.dialog.RecordMP3Dialog;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.bean.SoundFile;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.util.fileup.PostKeyFile;
import com.aldelin.lib.gallery.ImageUtil;
import com.aldelin.lib.gallery.PhotoListActivity;
import com.aldelin.lib.gallery.Util;
import com.aldelin.lib.gallery.entity.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One onClick serves all four action icons, telling them apart by view id.
 */
public class PowerAttachView extends LinearLayout implements View.OnClickListener{

    /**
     * Request code for the camera intent; onActivityResult matches it to run the
     * timestamp-and-upload path.
     */
    private static final int TAG_CAMERA = 0x110;

    /**
     * Mirror of the current gallery selection, rebuilt on each picker result; it seeds the
     * picker's preselection and is checked so that photos already picked are not uploaded again.
     */
    private List<IssueAttachFile> imageList;
    private List<IssueAttachFile> soundList;
    private List<IssueAttachFile> fileList;
    private RecyclerView mAttachListView; //图片列表
    private RecyclerView mRecordListView; //录音列表
    private AttachFileAdapter mAttachFileAdapter;
    private RecoderFileAdapter mRecoderFileAdapter; //录音适配器
    private ImageView mAttachViewPicture; //选择图片
    private ImageView mAttachViewTakePicture; //拍照
    private ImageView mAttachViewFilm; //拍摄
    private ImageView mAttachViewRecord; //录音
    /**
     * Host used to launch the picker, camera, dialogs and uploads; null until setContentActivity,
     * and checkContentActivity throws while it is null.
     */
    private Activity contentActivity;
    private Context mContext;
    /**
     * Handed to RecordMP3Dialog together with the host; null unless setmLayoutContent was called.
     */
    private LinearLayout mLayoutContent;
    /**
     * Backing list given to the grid adapter; postAttachFile appends uploaded photos (type 0) and
     * videos (type 2) here and then notifies that adapter.
     */
    private List<NewIssueAttachFile> mNewIssueAttachFileList = new ArrayList<>();
    /**
     * Backing list given to the recording adapter; only uploads of type 1 are appended here.
     */
    private List<NewIssueAttachFile> mNewIssueRecorderFileList = new ArrayList<>();

    //view
    private View mContentView;

    /**
     * Set by takePhoto and read when the camera result arrives: picture is the file the camera
     * writes to and curTime the text stamped onto it. Both are single fields, so starting a second
     * capture before the first result arrives replaces them.
     */
    private File picture;
    private String curTime;

    //图片的最大数据量
    private int maxImageCount = 5;
    //录音的最大数据量
    private int maxRecordCount = 5;

    //文件的最大限制
    private final int ATTACHMENT_MAX_SIZE = 10 * 1024 * 1024;

    /**
     * Request code for the gallery picker; onActivityResult uses it to tell picker results from
     * camera results.
     */
    private static final int TAG_PHOTO_BROWSE = 0x112;

    public PowerAttachView(Context context) {
        this(context, null);
    }

    public PowerAttachView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * All constructors end here, passing -1 as defStyleAttr when none is given.
     */
    public PowerAttachView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        setOrientation(VERTICAL);
        //初始化View
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_power_attach_files, null);
        LogUtil.getInstance().e("附件 ---------------> " + mContentView);
        // The inflated layout must be added before initView, because initView finds its child
        // views through this view's findViewById.
        addView(mContentView);
        initView();
        // initData has to follow initView, since it configures the two RecyclerViews that initView
        // looked up.
        initData();
    }

    private void initData() {
        imageList = new ArrayList<>();
        soundList = new ArrayList<>();
        fileList = new ArrayList<>();
        mAttachListView.setVisibility(VISIBLE);
        mRecordListView.setVisibility(VISIBLE);
        // Photos and videos share a three-column grid.
        mAttachListView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAttachFileAdapter = new AttachFileAdapter(getContext(), mNewIssueAttachFileList, true);
        mAttachListView.setAdapter(mAttachFileAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecordListView.setLayoutManager(layoutManager);
        mRecoderFileAdapter = new RecoderFileAdapter(getContext(), mNewIssueRecorderFileList);
        mRecordListView.setAdapter(mRecoderFileAdapter);
    }

    @Override
    public void onClick(View v) {
        // Throws a RuntimeException before any action if no host Activity has been bound.
        checkContentActivity();
        int id = v.getId();
        if (id == R.id.attach_image_view_picture) {
            openSelectPicture();  //打开多选图片
        } else if (id == R.id.attach_image_view_take_picture) {
            takePhoto(); //拍照
        } else if (id == R.id.attach_image_view_film) {
            openShortVideo(); //打开短视频
        } else if (id == R.id.attach_image_view_record) {
            openRecoderMp3Dialog();
        }
    }

    /**
     * 打开录音对话框
     */
    private void openRecoderMp3Dialog() {
        // The cast requires the host to be an AppCompatActivity; any other Activity makes this
        // line throw ClassCastException.
        RecordMP3Dialog recordMP3Dialog = new RecordMP3Dialog((AppCompatActivity) contentActivity, mLayoutContent);
        recordMP3Dialog.build();
        recordMP3Dialog.show();
        recordMP3Dialog.setOnRecorderFinishListener(new RecordMP3Dialog.OnRecorderFinishListener() {
            @Override
            public void finishRecorder(NewIssueAttachFile newIssueAttachFile) {
                recordMP3Dialog.dismiss();
                // The local path of the finished recording is uploaded as type 1 with no id and no
                // thumbnail, so on success it appears in the recording list.
                postAttachFile(newIssueAttachFile.getFileActualUrl(),-1, "", 1);
            }
        });
    }

    /**
     * 打开短视频
     */
    private void openShortVideo() {
        //最大拍摄时间
        ShortVideoConfig.maxDuration = 20;
        //最短拍摄时间
        ShortVideoConfig.minDuration = 8;
        //帧缩略图选取时间点
        ShortVideoConfig.thumbnailTime = 1;
        //是否需要压缩
        ShortVideoConfig.needCompression = false;
        //是否需要预览
        ShortVideoConfig.needPreview = false;

        // ShortVideoConfig fields are static, so all of these settings are written again before
        // every recording instead of being held per view.
        ShortVideoConfig.customCaptureIcon = R.mipmap.icon_record_mp4;
        ShortVideoConfig.customProgressColor = Color.WHITE;


        // The recorder reports through this callback, not through onActivityResult, so video
        // results need no forwarding from the host.
        ShortVideoManager.getInstance().startRecorderVideo(contentActivity, new OnRecordingFinish() {
            @Override
            public void onRecordingFinish(Intent data) {
                String path = data.getStringExtra("video_path");
                String thumb_path = data.getStringExtra("thumb_path");
                Log.d("video", "path:" + path);
                Log.d("video", "thumb_path:" + thumb_path);
                // The video is uploaded as type 2, and its thumb_path becomes the preview picture
                // shown in the grid.
                postAttachFile(path,-1, thumb_path,2);
            }

            @Override
            public void onError(String error) {

            }
        });


    }

    /**
     * List<IssueAttachFile> 转成 ArrayList<PhotoItem>
     */
    private ArrayList<PhotoItem> IssueAttachFileToPhotoItem(List<IssueAttachFile> list) {
        // Turns the current selection into picker items so the picker opens with them preselected;
        // each id is parsed from its string form into an Integer, so it must fit the int range.
        ArrayList<PhotoItem> photoList = new ArrayList<>();
        for (IssueAttachFile issueAttachFile : list) {
            PhotoItem photoItem = new PhotoItem();
            if(issueAttachFile.getId()!=null){
                photoItem.setPhotoID(Integer.valueOf(issueAttachFile.getId().toString()));
            }
            photoItem.setPhotoPath(issueAttachFile.getFileActualUrl());
            photoItem.setFileName(issueAttachFile.getFileName());
            photoList.add(photoItem);
        }
        return photoList;
    }

    /**
     * 打开选择图片
     */

    private void openSelectPicture() {
        // Passes the current selection and maxImageCount to the picker; onActivityResult then
        // treats the returned list as the full new selection.
        Intent intent = PhotoListActivity.getIntent(contentActivity, IssueAttachFileToPhotoItem(imageList), maxImageCount);
        contentActivity.startActivityForResult(intent, TAG_PHOTO_BROWSE);
    }

    /**
     * 拍摄照片
     */
    private void takePhoto() {
        checkContentActivity();
        // curTime is the readable stamp later drawn onto the photo, while the file name comes from
        // a second clock read in an underscore format.
        curTime = Util.getTodayTime("yyyy-MM-dd HH:mm:ss");
        picture = Util.getFile(Util.getTodayTime("yyyy_MM_dd_HH_mm_ss") + ".jpg");
        Intent takePhotoIntent = Util.getTakePictureIntent(picture);
        Uri photoUri;
        // From Android N on, file URIs cannot be handed to other apps, so the camera is given a
        // content URI from the FileProvider authority; older versions use the file URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(contentActivity, "com.aldelin.cmm.sichuan.fileProvider",
                    picture);
        } else {
            photoUri = Uri.fromFile(picture);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Grants the receiving camera app read access to the content URI.
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        takePhotoIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full image into picture instead of
        // returning a thumbnail in the result.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        contentActivity.startActivityForResult(takePhotoIntent, TAG_CAMERA);
    }


    /**
     * 处理选择图片和拍照的返回结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, so a cancelled picker or camera leaves every list
        // unchanged. The host must call this from its own onActivityResult, because the requests
        // were started on the host Activity.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAG_PHOTO_BROWSE) {
                if (data != null) {
                    // A null sound list leaves soundList as it is; the returned photos replace the
                    // selection, and only photos with a new path are uploaded.
                    PhotoItemAndSoundFileToIssueAttachFile(null, data
                            .getParcelableArrayListExtra("select_photo_list"));
                    // New photos reach the grid only when their uploads succeed and postAttachFile
                    // notifies again.
                    mAttachFileAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == TAG_CAMERA) {
                int color;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    color = getResources().getColor(R.color.white, null);
                } else {
                    color = ContextCompat.getColor(contentActivity, R.color.custom_view_white);
                }
                // picture and curTime exist only in this instance's memory, so a camera result
                // arriving at a view on which takePhoto never ran is dropped.
                if (picture == null) {
                    return;
                }
                if (curTime == null) {
                    return;
                }
                Bitmap bitmap = ImageUtil.drawTextToRightBottom(contentActivity, color,
                        picture.getPath(), curTime, 32, 20, 20);
                // The stamped bitmap is saved back over the camera's file, so the upload below
                // sends the stamped version.
                ImageUtil.saveBitmap(bitmap, picture);
                // The null check covers drawTextToRightBottom returning no bitmap; recycle frees
                // the pixels once they are saved.
                if (bitmap != null) {
                    bitmap.recycle();
                }
                // Camera photos pass -1 as the id, so postAttachFile stores no id for them.
                postAttachFile(picture.getAbsolutePath(), -1,"", 0); //String filePath, long id, String thumb_path, int type
                // The media-scan broadcast makes the new photo visible to gallery apps.
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(Uri.fromFile(picture));
                contentActivity.sendBroadcast(scanIntent);
            }
        }
    }

    /**
     * 上传附件，type：0 图片，1 录音，2 视频
     */
    private void postAttachFile(final String filePath, final long id ,final String thumb_path,final int type) {
        // A null or empty path uploads nothing and adds nothing to either list.
        if (!TextUtils.isEmpty(filePath)) {
            List<PostKeyFile> files = new ArrayList<>();
            // The file is sent as one part under the key file, with an empty parameter map.
            files.add(new PostKeyFile("file", new File(filePath)));

            Map<String, String> parametersMap = new HashMap<>();
            FileUploader fileUploader = new FileUploader((AppCompatActivity) contentActivity, files, parametersMap);

            String url = NewSystemBuildConfig.API_HOST_NEW_SYSTEM + "/tq-scgrid-issue-service/tqOssFileManage/upload";
            fileUploader.upload(url, new DefaultFileUploadListener((FragmentActivity) contentActivity) {
                @Override
                public void onUploadCompletely(boolean success, String response) {
                    // Failed uploads and empty responses are dropped silently, so nothing appears
                    // in either list.
                    if (!success || TextUtils.isEmpty(response)) {
                        return;
                    }
                    // Gson throws JsonSyntaxException on malformed JSON; only a parsed result with
                    // a non-null tqossUrl counts as success, and that URL is stored next to the
                    // local path.
                    AttachFileResult result = new Gson().fromJson(response, new TypeToken<AttachFileResult>() {}.getType());
                    if (result == null || result.getTqossUrl() == null) {
                        return;
                    }
                   // Routing by type: 1 goes to the recording list, 0 and 2 go to the image grid,
                   // and any other type is uploaded but shown nowhere.
                   if(type != 0 && type != 2){
                       if(type == 1 && mNewIssueRecorderFileList != null) {
                           NewIssueAttachFile newIssueAttachFile = new NewIssueAttachFile();
                           newIssueAttachFile.setFileActualUrl(filePath);
                           newIssueAttachFile.setTqossUrl(result.getTqossUrl());
                           newIssueAttachFile.setFileType(type);
                           mNewIssueRecorderFileList.add(newIssueAttachFile);
                           mRecoderFileAdapter.notifyDataSetChanged();
                       }
                   }else{
                           //显示选中的照片回显集合
                       if (mNewIssueAttachFileList != null) {
                           NewIssueAttachFile newIssueAttachFile = new NewIssueAttachFile();
                           newIssueAttachFile.setFileActualUrl(filePath);
                           newIssueAttachFile.setTqossUrl(result.getTqossUrl());
                           newIssueAttachFile.setFileType(type);
                           // Only videos keep a thumbnail path, and only photos keep an id, and
                           // only when it is not -1; gallery photos pass their picker id, camera
                           // photos pass -1.
                           if(type == 2) {
                               newIssueAttachFile.setPreviewPicPath(thumb_path);
                           }
                           if(type == 0) {
                               if(id != -1) {
                                   newIssueAttachFile.setId(id);
                               }
                           }
                           // Items are appended in the order the upload callbacks run.
                           mNewIssueAttachFileList.add(newIssueAttachFile);
                           mAttachFileAdapter.notifyDataSetChanged();
                       }

                   }

                }
            });
        }
    }

    /**
     * 将录音数据放到对应List中，并上传选择的图片
     */
    public void PhotoItemAndSoundFileToIssueAttachFile(final List<SoundFile> soundFileList, List<PhotoItem> imageFileList) {
        //获取到声音对象放到集合里
        if (soundFileList != null) {
            // A non-null sound list replaces soundList completely.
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
        if (imageFileList != null) {
            // Each newly picked photo is uploaded on its own call, and its picker id is passed as
            // the attachment id.
            List<IssueAttachFile> previousList = new ArrayList<>(imageList);
            // The old selection is copied before clearing so each returned photo can still be
            // checked against it.
            imageList.clear();

            for (PhotoItem photoItem : imageFileList) {
                        boolean uploaded = false;
                        for (IssueAttachFile previous : previousList) {
                            // Matching uses the local path alone: picking A and B, then reopening
                            // and picking A, B and C rebuilds imageList with all three but uploads
                            // only C.
                            if (TextUtils.equals(previous.getFileActualUrl(), photoItem.getPhotoPath())) {
                                uploaded = true;
                                break;
                            }
                        }
                        IssueAttachFile issueAttachFile = new IssueAttachFile();
                        issueAttachFile.setFileActualUrl(photoItem.getPhotoPath());
                        issueAttachFile.setFileName(photoItem.getFileName());
                        // The picker id is stored on the selection and also passed to
                        // postAttachFile below.
                        issueAttachFile.setId(Long.valueOf(photoItem.getPhotoID()));
                        imageList.add(issueAttachFile);
                        if (!uploaded) {
                            postAttachFile(photoItem.getPhotoPath(), photoItem.getPhotoID(),"",0);
                        }
                    }
        }
    }

    /**
     * 替换图片列表并设置适配器
     */
    public void setImageGridView(RecyclerView listView) {
        // A null view is ignored, and the current grid stays in use.
        if (listView == null) {
            return;
        }
        // The adapter is detached from the old view first, so only the new view drives it; the new
        // view gets the same three-column grid, built with the host Activity as its context.
        mAttachListView.setAdapter(null);
        mAttachListView = listView;
        mAttachListView.setLayoutManager(new GridLayoutManager(contentActivity, 3));
        mAttachListView.setAdapter(mAttachFileAdapter);
    }

    /**
     * 替换录音列表并设置适配器
     */
    public void setSoundListView(RecyclerView listView) {
        // A null view is ignored, and the current recording list stays in use.
        if (listView == null) {
            return;
        }
        // As in setImageGridView, the old view lets go of the adapter before the new view gets a
        // vertical layout and takes it over.
        mRecordListView.setAdapter(null);
        mRecordListView = listView;
        mRecordListView.setLayoutManager(new LinearLayoutManager(contentActivity));
        mRecordListView.setAdapter(mRecoderFileAdapter);
    }

    /**
     * Must be called before the user taps any action; it is also the context for views passed to
     * setImageGridView and setSoundListView.
     */
    public void setContentActivity(Activity contentActivity) {
        this.contentActivity = contentActivity;
    }

    /**
     * Needed only once a recording is started, since only RecordMP3Dialog reads it.
     */
    public void setmLayoutContent(LinearLayout mLayoutContent) {
        this.mLayoutContent = mLayoutContent;
    }

    private void checkContentActivity() {
        if (contentActivity == null) {
            throw new RuntimeException("没有绑定Activity");
        }
    }

    private void initView() {
        // This lookup on the inflated content is used only for the log line below; the field is
        // looked up through this view, which contains the same content.
        RecyclerView attachListView = mContentView.findViewById(R.id.power_attach_list_view);
        LogUtil.getInstance().e("附件 ---------------> 1111111" + attachListView);
        mAttachListView = findViewById(R.id.power_attach_list_view);
        LogUtil.getInstance().e("附件 ---------------> 2222222" + mAttachListView);
        // The two lists also register this listener, but onClick has no branch for their ids, so a
        // tap on them only runs checkContentActivity.
        mAttachListView.setOnClickListener(this);

        mRecordListView = findViewById(R.id.power_record_list_view);
        mRecordListView.setOnClickListener(this);

        mAttachViewPicture = findViewById(R.id.attach_image_view_picture);
        mAttachViewPicture.setOnClickListener(this);
        mAttachViewTakePicture = findViewById(R.id.attach_image_view_take_picture);
        mAttachViewTakePicture.setOnClickListener(this);
        mAttachViewFilm = findViewById(R.id.attach_image_view_film);
        mAttachViewFilm.setOnClickListener(this);
        mAttachViewRecord = findViewById(R.id.attach_image_view_record);
        mAttachViewRecord.setOnClickListener(this);
    }
}
