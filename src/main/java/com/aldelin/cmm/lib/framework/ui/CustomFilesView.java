/*
 * A vertical compound view for collecting attachments in three groups: images from the camera or a
 * gallery picker, voice clips recorded by pressing and holding, and documents picked in a
 * file-browse dialog. Each group lives in its own list, which its own RecyclerView adapter reads
 * directly by position. The host must bind an Activity with setContentActivity before any click,
 * and must forward onActivityResult so that camera and gallery results reach the image list.
 * Recording messages from RecMicToMp3 arrive on recHandler, which updateRecordTime re-triggers
 * once a second as a countdown. Playback state from Recorder arrives on recordHandler, which
 * mUpdateSeekBar polls every 100 ms while a clip plays. getFiles and getFilePaths flatten the
 * lists in image, sound, file order, and setFiles sorts incoming attachments into them.
 */
package com.aldelin.cmm.lib.framework.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.bean.SoundFile;
import com.aldelin.cmm.lib.framework.member.soundrecord.CallbackBundle;
import com.aldelin.cmm.lib.framework.member.soundrecord.FileBrowseDialog;
import com.aldelin.cmm.lib.framework.member.soundrecord.RecMicToMp3;
import com.aldelin.cmm.lib.framework.member.soundrecord.Recorder;
import com.aldelin.cmm.lib.framework.util.AttachmentDownloader;
import com.aldelin.lib.gallery.ImageUtil;
import com.aldelin.lib.gallery.PhotoBrowseActivity;
import com.aldelin.lib.gallery.PhotoListActivity;
import com.aldelin.lib.gallery.Util;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.util.FileUtils;
import com.aldelin.lib.util.SdCardUtils;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.Tip;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the four add buttons (gallery, camera, file, record toggle),
 * and routes them all through onClick.
 */
public class CustomFilesView extends LinearLayout implements View.OnClickListener {
    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them, so
     * the host must pass the original requestCode through unchanged.
     */
    private static final int TAG_CAMERA = 0x110;
    private static final int TAG_PHOTO_BROWSE = 0x112;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; fileCallback rejects any browsed file longer than this.
     */
    private final int ATTACHMENT_MAX_SIZE = 10 * 1024 * 1024;

    private LinearLayout editView;
    private NoScrollRecyclerView imageGridView;
    private NoScrollRecyclerView soundListView;
    private NoScrollRecyclerView fileListView;
    private LinearLayout recordView;
    private TextView recordTip;
    private ImageView recordImage;

    /**
     * The three lists are the model for the three adapters, which index into them by position; any
     * change needs a matching notify call before the rows refresh.
     */
    private List<IssueAttachFile> imageList;
    private List<IssueAttachFile> soundList;
    private List<IssueAttachFile> fileList;

    private ImageAdapter imageAdapter;
    private SoundAdapter soundAdapter;
    private FileAdapter fileAdapter;
    private ImageView recordImageBtn;
    private FileBrowseDialog fileBrowseDialog;
    private Context mContext;
    private File recordFile;
    private RecMicToMp3 mRecMicToMp3;
    /**
     * Base passed to TQNetwork.getRealUrl when setFiles meets a URL starting with "uploadFile", so
     * it has to be set before setFiles is called.
     */
    private String fileUrl = null;
    /**
     * The adapters read this flag when they create view holders, to show or hide each row's delete
     * button.
     */
    private boolean edit = true;
    private int maxImageCount = 5;
    private int maxRecordCount = 5;
    private Activity contentActivity;
    private boolean showImage = true;
    private boolean showSound = true;
    private boolean showFile = false;
    private CustomScrollView scrollView;
    /**
     * Time of the last accepted touch-down on the record image, or -1 before the first one; it
     * drives the 1.5 s debounce in the touch listener.
     */
    private long lastRecordTime = -1;
    /**
     * Set when the finger lifts, so that recHandler can stop a recording whose start message
     * arrives after the release.
     */
    private boolean actionUp = false;
    /**
     * True while the countdown is ticking; recHandler clears it on every message and sets it again
     * only on a start tick, and onPause/onDestroy use it to block other actions.
     */
    private boolean isRecording = false;
    /**
     * Mirrors the Recorder state as reported through recordHandler; it gates new playback and
     * starting a recording.
     */
    private boolean isPlaying;
    private Recorder mRecorder;
    /**
     * Index in soundList of the clip being played, or -1 when none is playing.
     */
    private int playSoundPosition = -1;
    /**
     * limitRecord counts down by one per tick from DefaultLimitRecord (30), so DefaultLimitRecord
     * - limitRecord is the number of seconds recorded so far.
     */
    private int DefaultLimitRecord = 30;
    private int limitRecord = 30;
    /**
     * takePhoto sets both fields: picture is the file the camera writes to, and curTime is the
     * text later stamped onto it in onActivityResult.
     */
    private File picture;
    private String curTime;

    private float moveY = 100;
    /**
     * Schedules the recording countdown tick, the playback progress poll and the delayed scroll,
     * all on the looper of the thread that built the view.
     */
    Handler delayHandler = new Handler();

    /**
     * Does all setup in init, so every constructor path ends in the same view tree.
     */
    public CustomFilesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Constructor used when the view is inflated from XML; it delegates with -1 as defStyleAttr.
     */
    public CustomFilesView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The lists are created before the adapters, because the adapters' getItemCount reads them as
     * soon as they are attached.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        imageList = new ArrayList<IssueAttachFile>();
        soundList = new ArrayList<IssueAttachFile>();
        fileList = new ArrayList<IssueAttachFile>();

        setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_event_files, null);

        editView = (LinearLayout) view.findViewById(R.id.event_files_add_view);
        imageGridView = (NoScrollRecyclerView) view.findViewById(R.id.event_files_image_view);
        soundListView = (NoScrollRecyclerView) view.findViewById(R.id.event_files_sound);
        fileListView = (NoScrollRecyclerView) view.findViewById(R.id.event_files_file);

        recordView = (LinearLayout) view.findViewById(R.id.record_view);
        // The record panel starts hidden; the record button toggles it in onClick.
        recordView.setVisibility(GONE);
        moveY = recordView.getHeight() / 2;
        recordTip = (TextView) view.findViewById(R.id.record_tip); recordTip.setText("长按进行录音");
        recordImage = (ImageView) view.findViewById(R.id.record_img);

        imageAdapter = new ImageAdapter();
        soundAdapter = new SoundAdapter();
        fileAdapter = new FileAdapter();

        // Images show as a three-column grid, while sounds and files are vertical lists.
        imageGridView.setLayoutManager(new GridLayoutManager(mContext, 3));
        soundListView.setLayoutManager(new LinearLayoutManager(mContext));
        fileListView.setLayoutManager(new LinearLayoutManager(mContext));
        imageGridView.setAdapter(imageAdapter);
        soundListView.setAdapter(soundAdapter);
        fileListView.setAdapter(fileAdapter);

        view.findViewById(R.id.gallery).setOnClickListener(this);
        view.findViewById(R.id.btn_camera).setOnClickListener(this);
        view.findViewById(R.id.file).setOnClickListener(this);

        // recordImageBtn only toggles the record panel; recording itself is driven by touches on
        // recordImage below.
        recordImageBtn = (ImageView) view.findViewById(R.id.record);
        recordImageBtn.setOnClickListener(this);
        // Press starts a new recording and release or cancel stops it; everything after the start
        // is driven by messages on recHandler.
        recordImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Cleared on each press, so a release from an earlier gesture cannot stop
                        // this recording.
                        actionUp = false;
                        // 为了避免不小心多次点击试听,这里设置1.5秒内无法开始录音
                        if (lastRecordTime == -1 || System.currentTimeMillis() - lastRecordTime > 1500) {
                            Log.e("okhttp",lastRecordTime+"true");
                            // Only accepted presses move the window. With an accepted press at
                            // t=1000 ms, a press at 2000 ms is rejected (1000 ≤ 1500) and one at
                            // 2600 ms is accepted.
                            lastRecordTime = System.currentTimeMillis();
                        } else {
                            Log.e("okhttp",lastRecordTime+"false");
                            // Returning false from ACTION_DOWN means this view receives no further
                            // events for the gesture, so no ACTION_UP arrives for it.
                            return false;
                        }

                        downY = event.getY();
                        // These checks run after the debounce timestamp is updated, so a press
                        // refused for the count limit or for playback still opens a new 1.5 s
                        // window.
                        if (soundList.size() >= maxRecordCount) {
                            Tip.show("最多上传" + maxRecordCount + "条语言");
                            return false;
                        } else if (isPlaying) {
                            Tip.show("正在播放");
                            return false;
                        }
                        // Stops any recorder still running before its field is replaced, so two
                        // recorders never write at once.
                        if (mRecMicToMp3 != null && mRecMicToMp3.isRecording()) {
                            mRecMicToMp3.stop();
                        }
                        // Each recording gets a fresh file in the recording cache directory, named
                        // by the current milliseconds.
                        recordFile = new File(TQPathUtils.CACHE_PATH_RECORDING, System.currentTimeMillis() + ".mp3");
                        mRecMicToMp3 = new RecMicToMp3(recordFile.getAbsolutePath(), 8000);
                        mRecMicToMp3.setHandle(recHandler);
                        // Removes any pending tick and resets the countdown, so a tick left over
                        // from the previous recording cannot decrement this one.
                        delayHandler.removeCallbacks(updateRecordTime);
                        limitRecord = DefaultLimitRecord;
                        mRecMicToMp3.start();
                    }
                    break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        // If the start message has not arrived yet, recHandler sees this flag and
                        // stops the recording as soon as it starts.
                        actionUp = true;
                        if (mRecMicToMp3 != null) {
                            mRecMicToMp3.stop();
                        }
                    }
                    break;
                }
                // Consuming the event keeps the rest of the gesture, including ACTION_UP, coming
                // to this listener.
                return true;
            }
        });

        addView(view);

        // Applies the initial flags (images and sound on, files off), which also hides the add
        // buttons and lists of the disabled groups.
        setImageViewVisible(showImage);
        setRecordViewVisible(showSound);
        setFileViewVisible(showFile);
    }

    /**
     * Throws a RuntimeException when setContentActivity has not been called; it runs before
     * anything that starts an activity or shows a dialog.
     */
    private void checkContentActivity() {
        if (contentActivity == null) {
            throw new RuntimeException("没有绑定Activity");
        }
    }

    @Override
    public void onClick(View v) {
        // Even the record toggle requires a bound Activity, because this check runs before the
        // button is identified.
        checkContentActivity();
        if (v.getId() == R.id.btn_camera) {
            // onPause returns true while recording, which blocks the action; otherwise it stops
            // any playback and lets the click proceed.
            if (onPause()) {
                return;
            }
            // Only the camera path checks the count here; the gallery picker receives
            // maxImageCount and enforces it itself.
            if (imageList.size() >= maxImageCount) {
                Tip.show("最多选择" + maxImageCount + "张图片");
                return;
            }
            recordView.setVisibility(GONE);
            takePhoto();
        } else if (v.getId() == R.id.gallery) {
            if (onPause()) {
                return;
            }
            recordView.setVisibility(GONE);
            // Passes the current images as PhotoItems so the picker can start from them; its
            // result replaces imageList in onActivityResult.
            Intent intent = PhotoListActivity.getIntent(contentActivity, IssueAttachFileToPhotoItem(imageList), maxImageCount);
            contentActivity.startActivityForResult(intent, TAG_PHOTO_BROWSE);
        } else if (R.id.record == v.getId()) {
            if (onPause()) {
                return;
            }
            // Toggles the panel. Showing it scrolls down so it is visible; hiding it re-enables
            // scrolling, which recHandler turns off while recording.
            recordView.setVisibility(recordView.getVisibility() == VISIBLE ? GONE : VISIBLE);
            if (recordView.getVisibility() == VISIBLE) {
                scrollToBottom();
            } else {
                if (scrollView != null) {
                    scrollView.setEnableScrolling(true);
                }
            }
        } else if (R.id.file == v.getId()) {
            if (onPause()) {
                return;
            }
            // The dialog is built once and reused, so its start directory and extension filter are
            // fixed when the file button is first pressed.
            if (fileBrowseDialog == null) {
                // Maps the dialog's entries to icons: "/" the root, ".." the parent, "." folders,
                // and each extension its file type.
                Map<String, Integer> images = new HashMap<String, Integer>();
                // 根目录图标
                images.put("/", R.drawable.filedialog_root);
                // 返回父目录图标
                images.put("..", R.drawable.filedialog_parent);
                // 文件夹图标
                images.put(".", R.drawable.filedialog_folder);
                // 图片文件图标
                images.put("bmp", R.drawable.filedialog_bmpfile);
                images.put("jpg", R.drawable.filedialog_jpgfile);
                images.put("png", R.drawable.filedialog_pngfile);
                // word文件图标
                images.put("doc", R.drawable.filedialog_docfile);
                images.put("docx", R.drawable.filedialog_docfile);
                // ppt文件图标
                images.put("ppt", R.drawable.filedialog_pptfile);
                images.put("pptx", R.drawable.filedialog_pptfile);
                // excel文件图标
                images.put("xls", R.drawable.filedialog_xlsfile);
                images.put("xlsx", R.drawable.filedialog_xlsfile);
                // txt文件图标
                images.put("txt", R.drawable.filedialog_txtfile);
                images.put("wps", R.drawable.filedialog_docfile);

                String externalStorageDirectory = null;
                // Starts browsing in the second external storage path when SdCardUtils reports
                // one, and otherwise in the first.
                if (SdCardUtils.getSecondExterPath() == null) {
                    externalStorageDirectory = SdCardUtils.getFirstExterPath();
                } else {
                    externalStorageDirectory = SdCardUtils.getSecondExterPath();
                }

                // The filter is a semicolon-separated list of extensions matching the keys of the
                // icon map.
                fileBrowseDialog = new FileBrowseDialog(
                        contentActivity,
                        fileCallback,
                        ".bmp;.jpg;.png;"
                                + ".doc;.docx;"
                                + ".ppt;.pptx;"
                                + ".xls;.xlsx;"
                                + ".txt;"
                                + ".wps;", images,
                        externalStorageDirectory);
            }
            fileBrowseDialog.show("请选择文件");
        }
    }

    /**
     * Checks camera permission and then storage permission. If either is missing it asks for it
     * with request code 200 and returns, so the user has to tap the camera again after granting.
     */
    private void takePhoto() {
        checkContentActivity();
        if (ContextCompat.checkSelfPermission(contentActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(contentActivity, new String[]{Manifest.permission.CAMERA}, 200);
            Tip.show("请开启拍照权限后重试");
            return;
        }
        if (ContextCompat.checkSelfPermission(contentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(contentActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
            Tip.show("请开启读写存储卡权限后重试");
            return;
        }
        // curTime is the readable text stamped onto the photo, while the file name uses the
        // underscore pattern (yyyy_MM_dd_HH_mm_ss.jpg) so it holds no spaces or colons.
        curTime = Util.getTodayTime("yyyy-MM-dd HH:mm:ss");
        picture = Util.getFile(Util.getTodayTime("yyyy_MM_dd_HH_mm_ss") + ".jpg");
        Intent openCameraIntent = Util.getTakePictureIntent(picture);

        Uri uri = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(contentActivity, "com.aldelin.cmm.sichuan.fileProvider", picture);
        } else {
            uri = Uri.fromFile(picture);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The action and EXTRA_OUTPUT are set here, so the camera app writes the full-size image
        // into picture.
        openCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        contentActivity.startActivityForResult(openCameraIntent, TAG_CAMERA);
    }


    /**
     * Each PLAYING_STATE message handled by recordHandler calls this to queue mUpdateSeekBar 100
     * ms later, which sends PLAYING_STATE again. The loop ends once the Recorder leaves the
     * playing state.
     */
    private void updateProgress() {
        if (mRecorder != null && mRecorder.state() == Recorder.PLAYING_STATE) {
            delayHandler.postDelayed(mUpdateSeekBar, 100);
        }
    }

    /**
     * Must be called before any click; checkContentActivity throws when this is unset.
     */
    public void setContentActivity(Activity activity) {
        contentActivity = activity;
    }

    public void setContentScrollView(CustomScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Waits 100 ms so the newly shown record panel has been measured, then scrolls to the child's
     * height minus the viewport height, which puts the bottom of the content in view.
     */
    private void scrollToBottom() {
        if (scrollView != null) {
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getHeight());
                }
            }, 100);
        }
    }

    /**
     * The host Activity must forward its results here; any result other than RESULT_OK is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAG_PHOTO_BROWSE) {
                if (data != null) {
                    // Passing null for the sound list leaves the voice clips untouched, while the
                    // picked photos replace imageList.
                    List<PhotoItem> selectImgs = data.getParcelableArrayListExtra("select_photo_list");
                    // 用选择结果替换当前的图片列表
                    PhotoItemAndSoundFileToIssueAttachFile(null, selectImgs);
                    imageAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == TAG_CAMERA) {

                // Picks white for the timestamp text, through the theme-aware getColor from
                // Android M and through ContextCompat with a separate color resource below it.
                int color=0;
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
                    color=getResources().getColor(R.color.white,null);
                }else {
                    color=ContextCompat.getColor(contentActivity,R.color.custom_view_white);
                }

                // Returns early when takePhoto never set up a capture, since there is no file to
                // stamp.
                if(picture==null){
                    return;
                }

                if(curTime==null){
                    return;
                }

                // Draws curTime onto the photo, writes it back over the same file, and then
                // recycles the bitmap to free its pixels.
                Bitmap drawBitmap = ImageUtil.drawTextToRightBottom(contentActivity, color, picture.getPath(),
                        curTime, 32, 20, 20);
                ImageUtil.saveBitmap(drawBitmap, picture);

                if(drawBitmap!=null){
                    drawBitmap.recycle();
                }

                // A new camera photo has no id, which marks it as local; the server-URL check on
                // delete therefore lets the user remove it.
                IssueAttachFile issueAttachFile = new IssueAttachFile();
                issueAttachFile.setFileActualUrl(picture.getAbsolutePath());
                issueAttachFile.setFileName(picture.getName());
                imageList.add(issueAttachFile);
                imageAdapter.notifyDataSetChanged();
                // Asks the media scanner to index the new photo so it shows up in gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(picture);
                intent.setData(uri);
                contentActivity.sendBroadcast(intent);
            }
        }
    }

    /**
     * 转换数据格式
     */
    private ArrayList<PhotoItem> IssueAttachFileToPhotoItem(List<IssueAttachFile> list) {
        ArrayList<PhotoItem> arrayList = new ArrayList<PhotoItem>();
        for (IssueAttachFile issueAttachFile : list) {
            PhotoItem photoItem = new PhotoItem();
            if (issueAttachFile.getId() != null) {
                photoItem.setPhotoID(Integer.valueOf(issueAttachFile.getId().toString()));
            }
            photoItem.setPhotoPath(issueAttachFile.getFileActualUrl());
            photoItem.setFileName(issueAttachFile.getFileName());
            arrayList.add(photoItem);
        }
        return arrayList;
    }

    /**
     * 把照片和声音转换成IssueAttachFile
     */
    public void PhotoItemAndSoundFileToIssueAttachFile(List<SoundFile> soundSelectList, List<PhotoItem> imgSelectList) {
        IssueAttachFile attachFile = null;
        if (soundSelectList != null) {
            soundList.clear();
            for (SoundFile soundFile : soundSelectList) {
                attachFile = new IssueAttachFile();
                attachFile.setFileActualUrl(soundFile.getFilePath());
                attachFile.setFileName(soundFile.getName());
                if (soundFile.getId() != null) {
                    attachFile.setId(Long.valueOf(soundFile.getId()));
                }
                soundList.add(attachFile);
            }
        }

        if (imgSelectList != null) {
            imageList.clear();
            for (PhotoItem img : imgSelectList) {
                attachFile = new IssueAttachFile();
                attachFile.setFileActualUrl(img.getPhotoPath());
                attachFile.setFileName(img.getFileName());
                if (img.getPhotoID() != -1) {
                    attachFile.setId((long) img.getPhotoID());
                }
                imageList.add(attachFile);
            }
        }
    }

    /**
     * Receives the dialog's pick as a bundle with "path" and "name". An existing regular file
     * within the size limit is appended to fileList; files have no count limit.
     */
    private CallbackBundle fileCallback = new CallbackBundle() {
        @Override
        public void callback(Bundle bundle) {
            String filepath = bundle.getString("path");
            String fileName = bundle.getString("name");
            File selectedFile = new File(filepath);
            if (selectedFile.exists() && selectedFile.isFile()) {
                if (selectedFile.length() > ATTACHMENT_MAX_SIZE) {
                    Tip.show("很抱歉！您的附件过大，请重新选择！", false);
                    return;
                }
                IssueAttachFile e = new IssueAttachFile();
                e.setFileActualUrl(filepath);
                e.setFileName(fileName);
                fileList.add(e);
                fileAdapter.notifyDataSetChanged();
            } else {
                Tip.show(R.string.attachment_not_exist, false);
            }
        }
    };

    /**
     * Acts both as a lifecycle hook and as a guard in the click handlers: it returns true to
     * refuse while recording, and otherwise stops playback and returns false.
     */
    public boolean onPause() {
        if (isRecording) {
            Tip.show("请先停止录音");
            return true;
        }
        if (isPlaying) {
            mRecorder.stop();
        }
        return false;
    }

    public void onResume() {

    }

    /**
     * Same logic as onPause, so a host can use the return value to refuse leaving while a
     * recording is running.
     */
    public boolean onDestroy() {
        if (isRecording) {
            Tip.show("请先停止录音");
            return true;
        }
        if (isPlaying) {
            mRecorder.stop();
        }
        return false;
    }

    public int getMaxImageCount() {
        return maxImageCount;
    }

    /**
     * Read at click time, so changing it takes effect on the next camera or gallery press.
     */
    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    public int getMaxRecordCount() {
        return maxRecordCount;
    }

    /**
     * Checked on each record press against the current soundList size.
     */
    public void setMaxRecordCount(int maxRecordCount) {
        this.maxRecordCount = maxRecordCount;
    }

    /**
     * Builds a new list on each call, in image, sound, file order; the item objects are the ones
     * held by the view.
     */
    public List<IssueAttachFile> getFiles() {
        List<IssueAttachFile> result = new ArrayList<IssueAttachFile>();
        result.addAll(imageList);
        result.addAll(soundList);
        result.addAll(fileList);
        return result;
    }

    /**
     * Same order as getFiles, but yielding only each item's actual URL.
     */
    public List<String> getFilePaths() {
        List<String> result = new ArrayList<String>();
        for (IssueAttachFile e : imageList) {
            result.add(e.getFileActualUrl());
        }
        for (IssueAttachFile e : soundList) {
            result.add(e.getFileActualUrl());
        }
        for (IssueAttachFile e : fileList) {
            result.add(e.getFileActualUrl());
        }
        return result;
    }

    /**
     * Appends without clearing and rewrites each item's URL in place. For example, with fileUrl
     * set, "uploadFile/a.jpg" becomes TQNetwork.getRealUrl(fileUrl, "uploadFile/a.jpg"). The first
     * enabled group that matches wins, so a document arriving while showFile is false is dropped.
     */
    public void setFiles(List<IssueAttachFile> files) {
        if (files == null) {
            return;
        }
        for (IssueAttachFile e : files) {
            String actualUrl = e.getFileActualUrl();
            if (actualUrl != null && actualUrl.startsWith("uploadFile")) {
                actualUrl = TQNetwork.getRealUrl(fileUrl, actualUrl);
            }
            e.setFileActualUrl(actualUrl);

            if (showImage && FileUtils.isPhoto(actualUrl)) {
                imageList.add(e);
            } else if (showSound && FileUtils.isSound(actualUrl)) {
                soundList.add(e);
            } else if (showFile) {
                fileList.add(e);
            }
        }

        imageAdapter.notifyDataSetChanged();
        soundAdapter.notifyDataSetChanged();
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * Empties only the images; sounds and files stay.
     */
    public void clearImage() {
        if (imageList != null && imageAdapter != null) {
            imageList.clear();
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, so a caller's edits change what the grid shows, but only after a
     * notify call.
     */
    public List<IssueAttachFile> getImageList() {
        return imageList;
    }

    public List<IssueAttachFile> getSoundList() {
        return soundList;
    }

    public boolean isEdit() {
        return edit;
    }

    /**
     * Hides the add bar at once, but delete buttons follow the flag only in view holders created
     * after this call.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        editView.setVisibility(edit ? VISIBLE : GONE);
    }

    /**
     * Detaches the adapter from the old view and attaches it to the given one with a fresh
     * three-column grid, so the images can be shown elsewhere; null is ignored.
     */
    public void setImageGridView(NoScrollRecyclerView gridView) {
        if (gridView == null) {
            return;
        }
        imageGridView.setAdapter(null);
        imageGridView = gridView;
        imageGridView.setLayoutManager(new GridLayoutManager(mContext, 3));
        imageGridView.setAdapter(imageAdapter);
    }

    /**
     * Same swap as setImageGridView, but for the sound list with a vertical layout.
     */
    public void setSoundListView(NoScrollRecyclerView soundListView) {
        if (soundListView == null) {
            return;
        }
        this.soundListView.setAdapter(null);
        this.soundListView = soundListView;
        this.soundListView.setLayoutManager(new LinearLayoutManager(mContext));
        this.soundListView.setAdapter(soundAdapter);
    }

    /**
     * Same swap again, for the document list.
     */
    public void setFileListView(NoScrollRecyclerView fileListView) {
        if (fileListView == null) {
            return;
        }
        this.fileListView.setAdapter(null);
        this.fileListView = fileListView;
        this.fileListView.setLayoutManager(new LinearLayoutManager(mContext));
        this.fileListView.setAdapter(fileAdapter);
    }

    /**
     * Besides toggling the views, it sets showSound, which setFiles uses to decide whether sound
     * URLs are kept.
     */
    public void setRecordViewVisible(boolean visible) {
        showSound = visible;
        if (soundListView != null) {
            soundListView.setVisibility(visible ? VISIBLE : GONE);
        }
        if (recordImageBtn != null) {
            recordImageBtn.setVisibility(visible ? VISIBLE : GONE);
        }
    }
    /**
     * findViewById finds the buttons because the inflated layout was added as a child in init.
     */
    public void setImageViewVisible(boolean visible) {
        showImage = visible;
        if (imageGridView != null) {
            imageGridView.setVisibility(visible ? VISIBLE : GONE);
        }
        findViewById(R.id.btn_camera).setVisibility(visible ? VISIBLE : GONE);
        findViewById(R.id.gallery).setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 隐藏 "从文件夹中选择" 功能，显示 "照相" 功能
     *
     * @param onlyTakePhoto true:隐藏 "从文件夹中选择" 功能，显示 "照相" 功能
     *                      false:同时显示
     */
    public void setOnlyTakePhoto(boolean onlyTakePhoto) {
        // Only acts in edit mode; a later setImageViewVisible(true) shows the gallery button
        // again.
        if (edit) {
            findViewById(R.id.gallery).setVisibility(onlyTakePhoto ? GONE : VISIBLE);
        }
    }

    /**
     * Sets showFile, which decides whether setFiles keeps documents, and toggles both the list and
     * its add button.
     */
    public void setFileViewVisible(boolean visible) {
        showFile = visible;
        if (fileListView != null) {
            fileListView.setVisibility(visible ? VISIBLE : GONE);
        }
        findViewById(R.id.file).setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Needed before setFiles for server-relative URLs to resolve.
     */
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * Shared by all three adapters, each filling only the fields its layout has: images use open
     * and del, sounds add progressBar, and files use del and name.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        ImageView open, del;
        TextView name;
        ProgressBar progressBar;
    }


    /**
     * Positions travel in view tags set on each bind, so the click handlers created once per
     * holder always look up the row's current index.
     */
    class ImageAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.layout_event_files_item_image, null);
            ViewHolder viewHolder = new ViewHolder(v);
            viewHolder.open = (ImageView) v.findViewById(R.id.event_files_item_image_img);
            viewHolder.del = (ImageView) v.findViewById(R.id.event_files_item_image_del);
            viewHolder.del.setVisibility(edit ? VISIBLE : INVISIBLE);
            viewHolder.del.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items whose URL starts with "http" come from the server and cannot be
                    // deleted. Otherwise the captured index is removed after confirmation, and the
                    // full refresh rebinds every tag to its new position.
                    final int pp = (Integer) v.getTag();
                    IssueAttachFile issueAttachFile = imageList.get(pp);
                    if (issueAttachFile.getFileActualUrl().startsWith("http")) {
                        Tip.show("不能删除服务器上的文件");
                        return;
                    }

                    checkContentActivity();
                    new MaterialDialog.Builder(contentActivity)
                            .setTitle(R.string.dialog_title)
                            .setMessage("确定删除该文件吗？")
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                                @Override
                                public boolean onClick(DialogInterface dialog, int which) {
                                    imageList.remove(pp);
                                    imageAdapter.notifyDataSetChanged();
                                    return false;
                                }
                            }).show();
                }
            });

            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refuses while recording, and stops any playback before the viewer opens.
                    if (onPause()) {
                        return;
                    }
                    int pp = (int) v.getTag();
                    checkContentActivity();
                    // Opens the photo viewer at the tapped index over the whole list; NEW_TASK is
                    // set because the intent is built from mContext.
                    Intent intent = PhotoBrowseActivity.getIntent(mContext, pp, IssueAttachFileToPhotoItem(imageList), true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    contentActivity.startActivity(intent);
                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.del.setTag(position);
            holder.itemView.setTag(position);

            // Glide loads a local path or an http URL the same way, and shows the error drawable
            // if the load fails.
            Glide.with(mContext).load(imageList.get(position).getFileActualUrl())
                    .apply(new RequestOptions().error(R.drawable.image_load_error))
                    .into(holder.open);
        }

        @Override
        public int getItemCount() {
            return imageList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Rows show a play/stop icon and a progress bar, driven by the play and progress fields that
     * recordHandler writes.
     */
    class SoundAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.layout_event_files_item_sound, null);
            ViewHolder viewHolder = new ViewHolder(v);
            viewHolder.open = (ImageView) v.findViewById(R.id.event_files_item_sound_play);
            viewHolder.del = (ImageView) v.findViewById(R.id.event_files_item_sound_del);
            viewHolder.progressBar = (ProgressBar) v.findViewById(R.id.play_progress);
            viewHolder.del.setVisibility(edit ? VISIBLE : INVISIBLE);
            viewHolder.del.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pp = (Integer) v.getTag();
                    // The clip being played cannot be deleted, so playSoundPosition never points
                    // at a removed row.
                    if (playSoundPosition == pp) {
                        Tip.show("正在播放...");
                        return;
                    }
                    if (soundList.get(pp).getFileActualUrl().startsWith("http")) {
                        Tip.show("不能删除服务器上的数据");
                        return;
                    }
                    checkContentActivity();
                    new MaterialDialog.Builder(contentActivity)
                            .setTitle(R.string.dialog_title)
                            .setMessage("确定删除该文件吗？")
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                                @Override
                                public boolean onClick(DialogInterface dialog, int which) {
                                    soundList.remove(pp);
                                    // Keeps the playing index on the same clip after an earlier
                                    // row is removed; for example, playing index 3 and deleting
                                    // index 1 leaves it at 2.
                                    if (playSoundPosition > pp) {
                                        playSoundPosition--;
                                    }
                                    soundAdapter.notifyDataSetChanged();
                                    return false;
                                }
                            })
                            .show();
                }
            });
            viewHolder.open.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkContentActivity();
                    // Playback is refused while recording, and a tap on a different clip is
                    // refused while one plays.
                    if (isRecording) {
                        Tip.show("请先停止录音");
                        return;
                    }
                    int pp = (Integer) v.getTag();
                    if (isPlaying && playSoundPosition != pp) {
                        Tip.show("正在播放...");
                        return;
                    }
                    IssueAttachFile issueAttachFile = soundList.get(pp);
                    // The Recorder is created on the first play and reused. Its listener forwards
                    // both states and error codes as message what values to recordHandler, so the
                    // two share one set of codes.
                    if (mRecorder == null) {
                        mRecorder = new Recorder(contentActivity);
                        mRecorder.setOnStateChangedListener(new Recorder.OnStateChangedListener() {
                            @Override
                            public void onStateChanged(int state) {
                                recordHandler.sendEmptyMessage(state);
                            }

                            @Override
                            public void onError(int error) {
                                recordHandler.sendEmptyMessage(error);
                            }
                        });
                    }
                    // Tapping the clip that is playing stops it; any other tap records the index
                    // and starts playback of that clip's URL.
                    if (isPlaying && playSoundPosition == pp) {
                        mRecorder.stop();
                    } else {
                        playSoundPosition = pp;
                        mRecorder.startPlayback(mRecorder.playProgress(), issueAttachFile.getFileActualUrl());
                    }
                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.del.setTag(position);
            holder.open.setTag(position);
            holder.progressBar.setMax(100);
            IssueAttachFile issueAttachFile = soundList.get(position);
            if (issueAttachFile.play) {
                holder.open.setImageResource(R.drawable.custom_audio_stop);
                holder.progressBar.setProgress((int) (issueAttachFile.progress * 100));
            } else {
                holder.progressBar.setProgress(0);
                holder.open.setImageResource(R.drawable.custom_audio_play);
            }
        }

        @Override
        public int getItemCount() {
            return soundList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Rows show the file name; tapping the name opens the file, downloading it first when it lives
     * on the server.
     */
    class FileAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.layout_event_files_item_file, null);
            ViewHolder viewHolder = new ViewHolder(v);
            viewHolder.del = (ImageView) v.findViewById(R.id.event_files_item_file_del);
            viewHolder.name = (TextView) v.findViewById(R.id.event_files_item_file_name);
            viewHolder.del.setVisibility(edit ? VISIBLE : INVISIBLE);
            viewHolder.name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkContentActivity();
                    int pp = (Integer) v.getTag();
                    IssueAttachFile issueAttachFile = fileList.get(pp);

                    String fileName = issueAttachFile.getFileName();
                    if (TextUtils.isEmpty(fileName)) {
                        try {
                            // With no stored name, it falls back to the text after the last "/" of
                            // the URL, or to the current milliseconds if that fails.
                            fileName = issueAttachFile.getFileActualUrl().substring(issueAttachFile.getFileActualUrl().lastIndexOf("/") + 1, issueAttachFile.getFileActualUrl().length());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            fileName = System.currentTimeMillis() + "";
                        }
                    }
                    // Prefixes the name with the hex hash of the URL, so two server files with the
                    // same name get different cache files.
                    fileName = Integer.toHexString(issueAttachFile.getFileActualUrl().hashCode()) + "_" + fileName;
                    File file = new File(TQPathUtils.CACHE_PATH_FILE, fileName);
                    // A server file is downloaded into the cache on first open and opened from the
                    // cache after that; a local path is opened directly.
                    if (issueAttachFile.getFileActualUrl().startsWith("http") && !file.exists()) {
                        new AttachmentDownloader(contentActivity) {
                            @Override
                            public void onDownloadFinished(String localFilePath) {
                                FileUtils.openFile(contentActivity, localFilePath);
                            }
                        }.downloadFile(issueAttachFile.getFileActualUrl(), file.getAbsolutePath());
                    } else if (issueAttachFile.getFileActualUrl().startsWith("http")) {
                        FileUtils.openFile(contentActivity, file.getAbsolutePath());
                    } else {
                        FileUtils.openFile(contentActivity, issueAttachFile.getFileActualUrl());
                    }
                }
            });
            viewHolder.del.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pp = (Integer) v.getTag();
                    IssueAttachFile issueAttachFile = fileList.get(pp);
                    // As in the other adapters, only items whose URL does not start with "http"
                    // can be deleted.
                    if (issueAttachFile.getFileActualUrl().startsWith("http")) {
                        Tip.show("不能删除服务器上的照片");
                        return;
                    }
                    checkContentActivity();
                    new MaterialDialog.Builder(contentActivity)
                            .setTitle(R.string.dialog_title)
                            .setMessage("确定删除该文件吗？")
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                                @Override
                                public boolean onClick(DialogInterface dialog, int which) {
                                    fileList.remove(pp);
                                    fileAdapter.notifyDataSetChanged();
                                    return false;
                                }
                            })
                            .show();
                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each bind retags the name and delete views with the current position.
            IssueAttachFile issueAttachFile = fileList.get(position);
            holder.del.setTag(position);
            holder.name.setTag(position);
            holder.name.setText(issueAttachFile.getFileName());
        }

        @Override
        public int getItemCount() {
            return fileList.size();
        }
    }

    /**
     * For each state or error message, first clears the current clip's play flag and progress,
     * then lets the switch set them again for playing states. Afterwards it refreshes that row,
     * and drops playSoundPosition to -1 once playback is no longer active.
     */
    Handler recordHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            IssueAttachFile item = null;
            if (playSoundPosition != -1 && soundList.size() > playSoundPosition) {
                item = soundList.get(playSoundPosition);
                item.play = false;
                item.progress = 0f;
            }
            switch (msg.what) {
                case Recorder.IDLE_STATE:
                case Recorder.RECORDING_STATE: {
                    isPlaying = false;
                }
                break;
                case Recorder.PLAYING_STATE: {// 正在播放
                    isPlaying = true;
                    if (item != null) {
                        item.play = true;
                        item.progress = mRecorder.playProgress();
                    }
                    // Keeps the 100 ms progress poll going while playback continues.
                    updateProgress();
                }
                break;
                // Codes 5, 7 and 6 end playback and show a dialog that cannot be cancelled; code 3
                // ends isPlaying but keeps the clip marked with its last progress.
                case 5: {// 无法访问存储器
                    isPlaying = false;
                    new MaterialDialog.Builder(contentActivity)
                            .setTitle(R.string.dialog_title)
                            .setMessage("无法访问存储器")
                            .setPositiveButton(R.string.button_ok, null)
                            .setCancelable(false)
                            .show();
                }
                break;
                case 7: {// 内部应用程序错误
                    isPlaying = false;
                    new MaterialDialog.Builder(contentActivity)
                            .setTitle(R.string.dialog_title)
                            .setMessage("内部应用程序错误")
                            .setPositiveButton(R.string.button_ok, null)
                            .setCancelable(false)
                            .show();
                }
                break;
                case 3: {
                    isPlaying = false;
                    if (item != null) {
                        item.play = true;
                        item.progress = mRecorder.playProgress();
                    }
                }
                break;
                case 6: {
                    isPlaying = false;
                    new MaterialDialog.Builder(contentActivity)
                            .setTitle(R.string.dialog_title)
                            .setMessage("未知错误")
                            .setPositiveButton(R.string.button_ok, null)
                            .setCancelable(false)
                            .show();
                }
                break;
            }
            // Writing the item back and notifying one row triggers a rebind of only that row.
            if (playSoundPosition != -1 && item != null) {
                soundList.set(playSoundPosition, item);
                soundAdapter.notifyItemChanged(playSoundPosition);
            }
            // Resetting here lets the next tap on any clip start playback.
            if (!isPlaying) {
                playSoundPosition = -1;
            }
        }
    };

    private float downY;

    /**
     * Handles both the real start notice from RecMicToMp3 and the once-a-second ticks that
     * updateRecordTime re-sends as MSG_REC_STARTED. It clears isRecording and re-enables scrolling
     * first, so only the start path leaves a recording active.
     */
    Handler recHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            isRecording = false;
            if (scrollView != null) {
                scrollView.setEnableScrolling(true);
            }
            switch (msg.what) {
                case RecMicToMp3.MSG_REC_STARTED: {// 录制开始
                    // The finger lifted before recording started, so the recording is stopped and
                    // no countdown begins.
                    if (actionUp) {
                        if (mRecMicToMp3 != null && mRecMicToMp3.isRecording()) {
                            mRecMicToMp3.stop();
                        }
                    } else {
                        isRecording = true;
                        // The post-decrement shows the value after decrementing: 30 gives "00:29"
                        // and 11 gives "00:10", while 10 fails the test and gives "00:09" with the
                        // padded zero.
                        recordTip.setText("松开停止录音\n" + "00:" + (limitRecord-- > 10 ? limitRecord : "0" + limitRecord));
                        if (scrollView != null) {
                            scrollView.setEnableScrolling(false);
                        }
                        // After 30 ticks the count reaches 0 and the recording is stopped; until
                        // then each tick schedules the next one a second later.
                        if (limitRecord <= 0) {
                            Tip.show("录音限制最多" + DefaultLimitRecord + "秒");
                            mRecMicToMp3.stop();
                        } else {
                            delayHandler.postDelayed(updateRecordTime, 1000);
                        }
                        recordImage.setImageResource(R.drawable.custom_record_stop);
                    }
                }
                break;
                case RecMicToMp3.MSG_REC_STOPPED: {// 录制结束
                    recordTip.setText("长按进行录音");
                    recordImage.setImageResource(R.drawable.custom_record_start);
                    // Elapsed ticks are DefaultLimitRecord - limitRecord. Releasing after two
                    // ticks leaves 28, so 2 < 3 and the clip is not added; the panel also stays
                    // open.
                    if (DefaultLimitRecord - limitRecord < 3) {
                        Tip.show("录音时间太短");
                        return;
                    }
                    // A kept recording is appended, its row inserted, and the panel closed.
                    IssueAttachFile item = new IssueAttachFile();
                    item.setFileActualUrl(recordFile.getAbsolutePath());
                    item.setFileName(recordFile.getName());
                    soundList.add(item);
                    soundAdapter.notifyItemInserted(soundList.size() - 1);
                    recordView.setVisibility(GONE);
                }
                break;
                case RecMicToMp3.MSG_ERROR: {// 录音失败
                    recordTip.setText("录音失败，请检查权限并重试");
                }
                break;
                case RecMicToMp3.MSG_ERROR_CREATE_FILE: {// 录音文件不能生成失败
                    recordTip.setText("录音文件不能生成失败，请重试");
                }
                break;
                // The remaining numeric codes share one generic failure message.
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                {
                    recordTip.setText("录音失败，请重试");
                }
            }
        }
    };

    /**
     * Re-sends the start message only while RecMicToMp3 is still recording, so stopping the
     * recorder ends the chain of ticks.
     */
    Runnable updateRecordTime = new Runnable() {
        public void run() {
            if (mRecMicToMp3 != null && mRecMicToMp3.isRecording()) {
                recHandler.sendEmptyMessage(RecMicToMp3.MSG_REC_STARTED);
            }
        }
    };

    /**
     * Sends PLAYING_STATE only while the Recorder is still playing, so the progress loop with
     * updateProgress ends when playback stops.
     */
    private Runnable mUpdateSeekBar = new Runnable() {
        public void run() {
            if (mRecorder != null && mRecorder.state() == Recorder.PLAYING_STATE) {
                recordHandler.sendEmptyMessage(Recorder.PLAYING_STATE);
            }
        }
    };

}
