/*
 * Builds an attachment editor that collects images from the camera or a gallery picker, short
 * voice recordings and picked documents. Each kind is shown in its own RecyclerView, and getFiles
 * or getFilePaths returns the combined list. The three lists are read directly by their adapters,
 * so every change to a list is followed by a notify call. Camera and gallery results come back
 * through the host, which must call setContentActivity first and forward onActivityResult.
 * Recording runs on touch events plus recHandler's per-second countdown, while Recorder states
 * pass through recordHandler into per-item play flags and progress.
 */
package com.aldelin.cmm.app.newtasklist.activity.specialpopulation.drug_new;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.bean.SoundFile;
import com.aldelin.cmm.lib.framework.member.soundrecord.CallbackBundle;
import com.aldelin.cmm.lib.framework.member.soundrecord.FileBrowseDialog;
import com.aldelin.cmm.lib.framework.member.soundrecord.RecMicToMp3;
import com.aldelin.cmm.lib.framework.member.soundrecord.Recorder;
import com.aldelin.cmm.lib.framework.ui.CustomScrollView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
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

// 通用附件上传视图
public class CustomFilesViewNew extends LinearLayout implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult; onActivityResult compares the returned code
     * with these to choose the gallery or camera branch, so the two values must stay distinct.
     */
    private static final int TAG_CAMERA = 256;
    private static final int TAG_PHOTO_BROWSE = 257;

    /**
     * Upper bound for a picked document: 10 * 1024 * 1024 = 10,485,760 bytes. fileCallback rejects
     * only files whose length is greater, so a file of exactly this size is accepted.
     */
    private final int ATTACHMENT_MAX_SIZE = 10 * 1024 * 1024;

    /**
     * Context the view was built with; used for inflating, layout managers and Glide loads, none
     * of which go through the host activity.
     */
    private Context mContext;//上下文Activity
    /**
     * Host activity set through setContentActivity. It launches the camera, gallery and dialogs,
     * and checkContentActivity throws a RuntimeException on any click handled here while it is
     * still null.
     */
    private Activity contentActivity;//上下文Activity
    /**
     * Backing lists for the three adapters, read by index in bind and click code, so each add or
     * remove is followed by a notify call on the matching adapter.
     */
    private List<IssueAttachFile> imageList;
    private List<IssueAttachFile> soundList;
    private List<IssueAttachFile> fileList;
    /**
     * Base URL that setFiles joins to relative paths starting with uploadFile; items passed to
     * setFiles before this is set keep their unresolved path.
     */
    private String fileUrl = null;

    /**
     * When false the add bar is hidden and newly created rows get an invisible delete button.
     */
    private boolean edit = true;
    /**
     * Caps checked before the camera opens and before a recording starts; the image cap is also
     * handed to the gallery picker.
     */
    private int maxImageCount = 5;
    private int maxRecordCount = 5;

    /**
     * Which kinds are shown; setFiles also uses these flags to route each incoming attachment and
     * drops any that fit no enabled kind.
     */
    private boolean showImage = true;
    private boolean showSound = true;
    private boolean showFile = false;

    private CustomScrollView scrollView;//滚动视图

    //image view
    private NoScrollRecyclerView imageGridView;
    private ImageAdapter imageAdapter;
    //sound view
    private NoScrollRecyclerView soundListView;
    private SoundAdapter soundAdapter;
    //file view
    private NoScrollRecyclerView fileListView;
    private FileAdapter fileAdapter;
    //录音文件输入
    private LinearLayout recordView;
    private TextView recordTip;
    private ImageView recordImage;
    private LinearLayout editView;

    /**
     * Time of the last accepted press on the record image, or -1 before the first press; presses
     * within 1500 ms of it are ignored.
     */
    private long lastRecordTime = -1;
    /**
     * Set on finger release or cancel; a countdown message that arrives after it stops the
     * recorder instead of updating the tip.
     */
    private boolean actionUp = false;
    //image
    private File picture;//相机拍摄的图片
    /**
     * Capture time formatted when the camera is opened; drawn onto the photo as a watermark when
     * the result returns.
     */
    private String curTime;

    // 录音
    private RecMicToMp3 mRecMicToMp3;//录音
    /**
     * True only while recHandler is handling countdown ticks; onPause and onDestroy refuse to
     * proceed while it is set.
     */
    private boolean isRecording = false;//是否正在录音

    private boolean isPlaying;//是否正在播放
    private Recorder mRecorder;//播放器
    private File recordFile;//录音文件
    /**
     * Index in soundList of the row being played, or -1; recordHandler resets it to -1 after any
     * message that leaves isPlaying false.
     */
    private int playSoundPosition = -1;
    private FileBrowseDialog fileBrowseDialog;//文件选择对话框

    /**
     * Delegates to the three-argument constructor, where init does all setup.
     */
    public CustomFilesViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Recording limit in seconds. limitRecord counts down from it once per tick, and a recording
     * that ends before three ticks have passed is discarded as too short.
     */
    private int DefaultLimitRecord = 30; //限制录音时间秒
    private int limitRecord = DefaultLimitRecord;
    private float moveY = 100f;
    private float downY;

    public CustomFilesViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Main-thread handler used for the one-second countdown, the 100 ms playback progress poll and
     * the delayed scroll.
     */
    Handler delayHandler = new Handler();
    // 录音中每秒触发一次计时更新
    private final Runnable updateRecordTime = new Runnable() {
        @Override
        public void run() {
            // Sends a tick only while the recorder still reports recording, so a tick scheduled
            // just before a stop does nothing.
            if (mRecMicToMp3 != null && mRecMicToMp3.isRecording())
                recHandler.sendEmptyMessage(0);
        }
    };

    // 播放器状态处理
    Handler recordHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Every Recorder state or error code lands here. The current row's play flag and
            // progress are cleared first, then the case for the code sets isPlaying and may
            // restore them; afterwards the row is redrawn and, if nothing plays, the index drops
            // to -1.
            IssueAttachFile current = null;
            // Guards against a stale index, for example after the list has shrunk to no more than
            // the stored position.
            if (playSoundPosition != -1 && soundList.size() > playSoundPosition) {
                current = soundList.get(playSoundPosition);
                current.play = false;
                current.progress = 0;
            }
            switch (msg.what) {
                case 0:
                    isPlaying = false;
                    break;

                case 1:
                    isPlaying = false;
                    break;

                // Code 2 is the state that updateProgress polls for. It marks the row playing,
                // copies the recorder's progress fraction and schedules the next poll 100 ms
                // later, so this case keeps itself going while playback lasts.
                case 2:
                    isPlaying = true;
                    if (current != null) {
                        current.play = true;
                        current.progress = mRecorder.playProgress();
                    }
                    updateProgress();
                    break;

                // Codes 5, 6 and 7 each clear isPlaying and show a non-cancelable dialog;
                // contentActivity is set here because playback can only start after
                // checkContentActivity has passed.
                case 5:
                    isPlaying = false;
                    new MaterialDialog.Builder(contentActivity)
                            .setTitle(R.string.dialog_title)
                            .setMessage("无法访问存储器")
                            .setPositiveButton(R.string.button_ok, null)
                            .setCancelable(false)
                            .show();
                    break;

                case 6:
                    isPlaying = false;
                    new MaterialDialog.Builder(contentActivity)
                            .setTitle(R.string.dialog_title)
                            .setMessage("未知错误")
                            .setPositiveButton(R.string.button_ok, null)
                            .setCancelable(false)
                            .show();
                    break;

                // Code 3 keeps the row flagged as playing with its current progress, but since
                // isPlaying is false the index is reset below, so later messages no longer touch
                // that row.
                case 3:
                    isPlaying = false;
                    if (current != null) {
                        current.play = true;
                        current.progress = mRecorder.playProgress();
                    }
                    break;
                case 7:
                    isPlaying = false;
                    new MaterialDialog.Builder(contentActivity)
                            .setTitle(R.string.dialog_title)
                            .setMessage("内部应用程序错误")
                            .setPositiveButton(R.string.button_ok, null)
                            .setCancelable(false)
                            .show();
                    break;
                default:
                    break;
            }
            // Writes the same object back and redraws only that row, so SoundAdapter's bind code
            // picks up the new play flag and progress.
            if (playSoundPosition != -1 && current != null) {
                soundList.set(playSoundPosition, current);
                soundAdapter.notifyItemChanged(playSoundPosition);
            }
            // Clearing the index here lets another row start playing and lets this row's delete
            // button work again.
            if (!isPlaying) {
                playSoundPosition = -1;
            }
        }
    };

    /**
     * Runs once from the constructor: creates the three lists, inflates the layout, wires the
     * adapters and click handlers, then applies the default visibility flags.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;

        imageList = new ArrayList<>();
        soundList = new ArrayList<>();
        fileList = new ArrayList<>();

        setOrientation(VERTICAL);
        //init editView
        View view = LayoutInflater.from(context).inflate(R.layout.layout_event_files, null);

        editView = (LinearLayout) view.findViewById(R.id.event_files_add_view);
        imageGridView = (NoScrollRecyclerView) view.findViewById(R.id.event_files_image_view);
        soundListView = (NoScrollRecyclerView) view.findViewById(R.id.event_files_sound);
        fileListView = view.findViewById(R.id.event_files_file);
        recordView = (LinearLayout) view.findViewById(R.id.record_view);
        recordView.setVisibility(GONE);
        moveY = recordView.getHeight() / 2;
        recordTip = (TextView) view.findViewById(R.id.record_tip);
        recordTip.setText("长按进行录音");
        recordImage = (ImageView) view.findViewById(R.id.record_img);
        imageAdapter = new ImageAdapter();
        soundAdapter = new SoundAdapter();
        fileAdapter = new FileAdapter();
        // Images use a three-column grid; sounds and documents use single-column lists.
        imageGridView.setLayoutManager(new GridLayoutManager(mContext, 3));
        soundListView.setLayoutManager(new LinearLayoutManager(mContext));
        fileListView.setLayoutManager(new LinearLayoutManager(mContext));
        imageGridView.setAdapter(imageAdapter);
        soundListView.setAdapter(soundAdapter);
        fileListView.setAdapter(fileAdapter);

        view.findViewById(R.id.gallery).setOnClickListener(this);
        view.findViewById(R.id.btn_camera).setOnClickListener(this);
        view.findViewById(R.id.file).setOnClickListener(this);
        recordImageBtn = (ImageView) view.findViewById(R.id.record);
        recordImageBtn.setOnClickListener(this);

        // Press and release on the record image drive recording: a press starts a new MP3 file,
        // and a release or cancel stops it.
        recordImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        actionUp = false;
                        // Debounce: a press 1,000 ms after the last accepted one returns false and
                        // is ignored. The time is stored before the count and playback checks, so
                        // a press those checks refuse still restarts the 1500 ms window.
                        if (lastRecordTime != -1 && System.currentTimeMillis() - lastRecordTime <= 1500) {
                            Log.e("okhttp", lastRecordTime + "false");
                            return false;
                        } else {
                            Log.e("okhttp", lastRecordTime + "true");
                            lastRecordTime = System.currentTimeMillis();
                        }
                        downY = motionEvent.getY();
                        // The limit and playback checks come before any recorder is created, so a
                        // refused press leaves the current recorder and file untouched.
                        if (soundList.size() >= maxRecordCount) {
                            Tip.show("最多上传" + maxRecordCount + "条语言");
                            return false;
                        }
                        if (isPlaying) {
                            Tip.show("正在播放");
                            return false;
                        }
                        // Stops a recorder that is still running before its reference is replaced,
                        // so only one recorder records at a time.
                        if (mRecMicToMp3 != null && mRecMicToMp3.isRecording())
                            mRecMicToMp3.stop();
                        // Each recording gets a new file in the recording cache directory, named
                        // by the current time in milliseconds.
                        recordFile = new File(TQPathUtils.CACHE_PATH_RECORDING, System.currentTimeMillis() + ".mp3");

                        mRecMicToMp3 = new RecMicToMp3(recordFile.getAbsolutePath(), 8000);
                        mRecMicToMp3.setHandle(recHandler);
                        // A leftover tick is removed and the countdown is reset to its full length
                        // before start, so the previous recording cannot shorten this one.
                        delayHandler.removeCallbacks(updateRecordTime);
                        limitRecord = DefaultLimitRecord;
                        mRecMicToMp3.start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // actionUp is set before stop, so a tick that is already queued stops the
                        // recorder instead of showing the countdown again.
                        actionUp = true;
                        if (mRecMicToMp3 != null)
                            mRecMicToMp3.stop();
                        break;
                }
                return true;
            }
        });

        // The inflated tree must be attached before the visibility setters run, because they look
        // up buttons with findViewById on this view.
        addView(view);
        // Applies the default flags: images and sounds shown, documents hidden.
        setImageViewVisible(showImage);
        setRecordViewVisible(showSound);
        setFileViewVisible(showFile);
    }

    // 录音状态处理
    Handler recHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Every message clears isRecording and re-enables scrolling first; only a countdown
            // tick while the finger is still down sets them back, so any other code ends the
            // recording state.
            super.dispatchMessage(msg);
            isRecording = false;
            if (scrollView != null)
                scrollView.setEnableScrolling(true);
            switch (msg.what) {
                case 1:
                    recordTip.setText("长按进行录音");
                    recordImage.setImageResource(R.drawable.custom_record_start);
                    // With the 30-second default, two ticks leave limitRecord at 28 and 30 - 28 =
                    // 2 < 3, so the file is not added; after three ticks the difference is 3 and
                    // the recording is kept.
                    if (DefaultLimitRecord - limitRecord < 3) {
                        Tip.show("录音时间太短");
                        return;
                    }
                    // The new sound has only a local path and name and no id; unlike entries whose
                    // path starts with http, it can be deleted.
                    IssueAttachFile fileInfo = new IssueAttachFile();
                    fileInfo.setFileActualUrl(recordFile.getAbsolutePath());
                    fileInfo.setFileName(recordFile.getName());
                    soundList.add(fileInfo);
                    soundAdapter.notifyItemInserted(soundList.size() - 1);
                    recordView.setVisibility(GONE);
                    break;
                case 2:
                    recordTip.setText("录音失败，请重试");
                    break;
                case 0:
                    if (actionUp) {
                        if (mRecMicToMp3 != null && mRecMicToMp3.isRecording())
                            mRecMicToMp3.stop();
                        return;
                    }
                    isRecording = true;
                    // Post-decrement: the comparison uses the old value and the text shows the new
                    // one. From 30 the first tick shows 00:29, at 11 it shows 00:10, and at 10 the
                    // test fails, so it shows 00:09 with the added zero.
                    recordTip.setText("松开停止录音\n" + "00:" + (limitRecord-- > 10 ? limitRecord : ("0" + limitRecord)));
                    // Scrolling stays locked while ticks keep arriving and is unlocked at the top
                    // of the next message of any kind.
                    if (scrollView != null)
                        scrollView.setEnableScrolling(false);
                    // At 0 the recorder is stopped instead of scheduling another tick, so a
                    // recording lasts at most about DefaultLimitRecord ticks.
                    if (limitRecord <= 0) {
                        Tip.show("录音限制最多" + DefaultLimitRecord + "秒");
                        mRecMicToMp3.stop();
                    } else {
                        delayHandler.postDelayed(updateRecordTime, 1000);
                    }
                    recordImage.setImageResource(R.drawable.custom_record_stop);
                    break;
                // These codes, like code 2, only show a retry text: no file is added and the
                // record panel stays open.
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    recordTip.setText("录音失败，请重试");
                    break;
                // Code 3 gets its own text but, like the other failures, adds nothing to
                // soundList.
                case 3:
                    recordTip.setText("录音文件不能生成失败，请重试");
                    break;
                default:
                    break;
            }
        }
    };
    private ImageView recordImageBtn;

    /**
     * Every click path that uses the host activity calls this, so a missing setContentActivity
     * fails at the first click.
     */
    private void checkContentActivity() {
        if (contentActivity == null)
            throw new RuntimeException("没有绑定Activity");
    }

    /**
     * Handles the add-bar buttons. Each branch first calls onPause, which refuses while recording
     * and stops any playback, so the camera, gallery or file dialog never opens over running
     * audio.
     */
    @Override
    public void onClick(View view) {
        checkContentActivity();
        int i = view.getId();
        if (i == R.id.btn_camera) {//拍照

            if (onPause())
                return;

            // Only the camera path checks the image cap here; the gallery path passes
            // maxImageCount to the picker and does not check the list size.
            if (imageList.size() >= maxImageCount) {
                Tip.show("最多选择" + maxImageCount + "张图片");
                return;
            }
            recordView.setVisibility(GONE);
            takePhoto();

        } else if (i == R.id.gallery) {//图库

            if (onPause())
                return;

            recordView.setVisibility(GONE);
            // The picker receives the current images so they start out selected; its result
            // replaces imageList entirely in onActivityResult.
            Intent intent = PhotoListActivity.getIntent(contentActivity, IssueAttachFileToPhotoItem(imageList), maxImageCount);
            contentActivity.startActivityForResult(intent, TAG_PHOTO_BROWSE);

        } else if (R.id.record == i) {//录音

            if (onPause())
                return;

            // Toggles the record panel. Showing it scrolls to the bottom so the panel is in view;
            // hiding it re-enables scrolling.
            recordView.setVisibility(recordView.getVisibility() == VISIBLE ? GONE : VISIBLE);
            if (recordView.getVisibility() == VISIBLE)
                scrollToBottom();
            else if (scrollView != null)
                scrollView.setEnableScrolling(true);

        } else if (R.id.file == i) {

            if (onPause())
                return;

            // The dialog is built once and reused, so the icon map, filter string and start
            // directory are fixed at the first click.
            if (fileBrowseDialog == null) {
                Map<String, Integer> imagemap = new HashMap<>();
                imagemap.put("/", R.drawable.filedialog_root);
                imagemap.put("..", R.drawable.filedialog_parent);
                imagemap.put(".", R.drawable.filedialog_folder);
                //图片
                imagemap.put("bmp", R.drawable.filedialog_bmpfile);
                imagemap.put("jpg", R.drawable.filedialog_jpgfile);
                imagemap.put("png", R.drawable.filedialog_pngfile);
                //文档
                imagemap.put("doc", R.drawable.filedialog_docfile);
                imagemap.put("docx", R.drawable.filedialog_docfile);
                imagemap.put("ppt", R.drawable.filedialog_pptfile);
                imagemap.put("pptx", R.drawable.filedialog_pptfile);
                imagemap.put("xls", R.drawable.filedialog_xlsfile);
                imagemap.put("xlsx", R.drawable.filedialog_xlsfile);
                imagemap.put("txt", R.drawable.filedialog_txtfile);
                imagemap.put("wps", R.drawable.filedialog_docfile);
                // Starts from the second external storage path when SdCardUtils reports one, and
                // from the first otherwise.
                String path = SdCardUtils.getSecondExterPath() == null ? SdCardUtils.getFirstExterPath() : SdCardUtils.getSecondExterPath();
                //设置对话框显示的对象和筛选类型
                fileBrowseDialog = new FileBrowseDialog(contentActivity, fileCallback,
                        ".bmp;.jpg;.png;.doc;.docx;.ppt;.pptx;.xls;.xlsx;.txt;.wps;", imagemap, path);
            }
            fileBrowseDialog.show("请选择文件");
        }
    }

    /**
     * 拍摄照片
     */
    private void takePhoto() {
        // Creates a timestamped JPEG target and starts the system camera with it as EXTRA_OUTPUT.
        // picture and curTime are kept in fields because onActivityResult needs both when the
        // result comes back.
        checkContentActivity();
        curTime = Util.getTodayTime("yyyy-MM-dd HH:mm:ss");

        picture = Util.getFile(Util.getTodayTime("yyyy_MM_dd_HH_mm_ss") + ".jpg");

        Intent intent = Util.getTakePictureIntent(picture);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            uri = FileProvider.getUriForFile(contentActivity, "com.aldelin.cmm.sichuan.fileProvider", picture);
        } else {
            uri = Uri.fromFile(picture);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

        // 指定拍照后输出文件的地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        contentActivity.startActivityForResult(intent, TAG_CAMERA);
    }

    //放音更新进度条
    private void updateProgress() {
        // Schedules a single recordHandler message 2 after 100 ms while the recorder is in state
        // 2; together with case 2 this repeats about ten times a second until the state changes.
        if (mRecorder != null && mRecorder.state() == 2) {
            delayHandler.postDelayed(mUpdateSeekBar, 100);
        }
    }

    private final Runnable mUpdateSeekBar = new Runnable() {
        public void run() {
            // The state is checked again when the poll fires, so a poll scheduled just before
            // playback stopped sends nothing.
            if (mRecorder != null && mRecorder.state() == 2) {
                recordHandler.sendEmptyMessage(2);
            }
        }
    };

    public void onResume() {

    }

    public void setContentActivity(Activity contentActivity) {
        this.contentActivity = contentActivity;
    }

    public void setContentScrollView(CustomScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * The scroll waits 100 ms so the newly shown panel can be laid out before heights are read.
     * The target is content height minus viewport height, for example 2000 - 800 = 1200, which
     * brings the bottom of the content into view.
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
     * Must be forwarded by the host, because the requests are started on contentActivity. Results
     * other than RESULT_OK, such as a cancelled capture, are ignored and add nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == TAG_PHOTO_BROWSE) {
            if (data != null) {
                // Passing null for the sounds leaves soundList as it is, while imageList is
                // replaced by the returned selection.
                PhotoItemAndSoundFileToIssueAttachFile(null, data.<PhotoItem>getParcelableArrayListExtra("select_photo_list"));
                imageAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == TAG_CAMERA) {
            // Reads the captured file, draws curTime in white at its bottom right, saves the
            // bitmap over the same file, then recycles it to free its pixels at once.
            Bitmap bsmall;
            int color = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? getResources().getColor
                    (R.color.white, null) : ContextCompat.getColor(contentActivity, R.color.white);
            bsmall = ImageUtil.drawTextToRightBottom(contentActivity, color, picture.getPath(), curTime, 32, 20, 20);

            ImageUtil.saveBitmap(bsmall, picture);

            if (bsmall != null) {
                bsmall.recycle();
            }

            IssueAttachFile fileInfo = new IssueAttachFile();
            fileInfo.setFileActualUrl(picture.getAbsolutePath());
            fileInfo.setFileName(picture.getName());
            imageList.add(fileInfo);
            imageAdapter.notifyDataSetChanged();

            // 更新图库信息
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // Asks the media scanner to index the new photo so it is listed by gallery apps.
            Uri contentUri = Uri.fromFile(picture);
            mediaScanIntent.setData(contentUri);
            contentActivity.sendBroadcast(mediaScanIntent);
        }


    }

    /**
     * 封装 IssueAttachFile 到 PhotoItem 中
     *
     * @param datas
     * @return
     */
    private ArrayList<PhotoItem> IssueAttachFileToPhotoItem(List<IssueAttachFile> datas) {
        // Builds new PhotoItem objects that copy the path, the name and, when present, the id. The
        // id goes through toString and Integer.valueOf, which throws NumberFormatException for a
        // value outside the int range.
        ArrayList<PhotoItem> photoItems = new ArrayList<>();
        for (IssueAttachFile data : datas) {
            PhotoItem item = new PhotoItem();
            if (data.getId() != null) {
                item.setPhotoID(Integer.valueOf(data.getId().toString()));
            }
            item.setPhotoPath(data.getFileActualUrl());
            item.setFileName(data.getFileName());
            photoItems.add(item);
        }

        return photoItems;
    }

    /**
     * 封装 SoundFile 和 PhotoItem 到 IssueAttachFile 中
     *
     * @param soundFiles
     * @param photoItems
     */
    public void PhotoItemAndSoundFileToIssueAttachFile(List<SoundFile> soundFiles, List<PhotoItem> photoItems) {
        // Each non-null list replaces the matching list, and a null list leaves it untouched. No
        // adapter is notified here, so callers refresh the views themselves, as onActivityResult
        // does for images.
        if (soundFiles != null) {
            soundList.clear();
            for (SoundFile data : soundFiles) {
                IssueAttachFile attachFile = new IssueAttachFile();
                attachFile.setFileActualUrl(data.getFilePath());
                attachFile.setFileName(data.getName());
                if (data.getId() != null) {
                    attachFile.setId(Long.valueOf(data.getId()));
                }
                soundList.add(attachFile);
            }
        }
        if (photoItems != null) {
            imageList.clear();
            for (PhotoItem item : photoItems) {
                IssueAttachFile attachFile = new IssueAttachFile();
                attachFile.setFileActualUrl(item.getPhotoPath());
                attachFile.setFileName(item.getFileName());
                // A photo id of -1 is taken as no id, so the attachment is left without one.
                if (item.getPhotoID() != -1) {
                    attachFile.setId(Long.valueOf(item.getPhotoID()));
                }
                imageList.add(attachFile);
            }
        }
    }

    public boolean onPause() {
        // Returns true when the caller must not go on: while recording it shows a tip and leaves
        // the recording running. Otherwise it stops any playback and returns false.
        if (isRecording) {
            Tip.show("请先停止录音");
            return true;
        }
        if (isPlaying)
            mRecorder.stop();
        return false;
    }

    /**
     * Same checks and same result as onPause.
     */
    public boolean onDestroy() {
        if (isRecording) {
            Tip.show("请先停止录音");
            return true;
        }
        if (isPlaying)
            mRecorder.stop();
        return false;
    }

    public int getMaxImageCount() {
        return maxImageCount;
    }

    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    public int getMaxRecordCount() {
        return maxRecordCount;
    }

    public void setMaxRecordCount(int maxRecordCount) {
        this.maxRecordCount = maxRecordCount;
    }

    public List<IssueAttachFile> getFiles() {
        // Returns a new list ordered images, sounds, documents; the attachment objects inside are
        // the same ones this view holds.
        List<IssueAttachFile> datas = new ArrayList<>();
        datas.addAll(imageList);
        datas.addAll(soundList);
        datas.addAll(fileList);
        return datas;
    }

    public List<String> getFilePaths() {
        // Same order as getFiles, with one path or URL per attachment.
        List<String> datas = new ArrayList<>();
        for (IssueAttachFile vo : imageList)
            datas.add(vo.getFileActualUrl());
        for (IssueAttachFile vo : soundList)
            datas.add(vo.getFileActualUrl());
        for (IssueAttachFile vo : fileList)
            datas.add(vo.getFileActualUrl());
        return datas;
    }

    /**
     * Appends to the lists without clearing them. Each item's path is rewritten in place, and
     * relative uploadFile paths are resolved against fileUrl. Routing tries photo, then sound,
     * then file: an item FileUtils calls a sound goes to soundList when sounds are shown, and is
     * dropped if sounds and files are both hidden. Each item needs a non-null path.
     */
    public void setFiles(List<IssueAttachFile> datas) {
        if (datas == null)
            return;
        for (IssueAttachFile data : datas) {
            String url = data.getFileActualUrl();
            if (url.startsWith("uploadFile"))
                url = TQNetwork.getRealUrl(fileUrl, url);
            data.setFileActualUrl(url);
            if (showImage && FileUtils.isPhoto(url))
                imageList.add(data);
            else if (showSound && FileUtils.isSound(url))
                soundList.add(data);
            else if (showFile)
                fileList.add(data);
        }
        imageAdapter.notifyDataSetChanged();
        soundAdapter.notifyDataSetChanged();
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changes made through it bypass adapter notification.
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
     * Only the add bar is toggled here; delete buttons get their visibility when a row holder is
     * created, so rows that already exist keep theirs.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        editView.setVisibility(edit ? VISIBLE : GONE);
    }

    /**
     * Swaps in an external RecyclerView: the old one is detached from the shared adapter, and the
     * new one gets a fresh three-column grid manager. A null argument is ignored.
     */
    public void setImageGridView(NoScrollRecyclerView imageGridView) {
        if (imageGridView == null)
            return;
        this.imageGridView.setAdapter(null);
        this.imageGridView = imageGridView;
        this.imageGridView.setLayoutManager(new GridLayoutManager(mContext, 3));
        this.imageGridView.setAdapter(imageAdapter);
    }

    public void setSoundListView(NoScrollRecyclerView soundListView) {
        if (soundListView == null)
            return;
        this.soundListView.setAdapter(null);
        this.soundListView = soundListView;
        this.soundListView.setLayoutManager(new LinearLayoutManager(mContext));
        this.soundListView.setAdapter(soundAdapter);
    }

    public void setFileListView(NoScrollRecyclerView fileListView) {
        if (fileListView == null)
            return;
        this.fileListView.setAdapter(null);
        this.fileListView = fileListView;
        this.fileListView.setLayoutManager(new LinearLayoutManager(mContext));
        this.fileListView.setAdapter(fileAdapter);
    }

    public void setRecordViewVisible(boolean visible) {
        // Stores the flag that setFiles reads, and hides or shows both the sound list and the
        // record button.
        this.showSound = visible;
        if (soundListView != null)
            soundListView.setVisibility(visible ? VISIBLE : GONE);
        if (recordImageBtn != null)
            recordImageBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setImageViewVisible(boolean visible) {
        this.showImage = visible;
        if (imageGridView != null)
            imageGridView.setVisibility(visible ? VISIBLE : GONE);
        // findViewById searches this view's children, which finds the buttons because init adds
        // the inflated layout before calling this.
        findViewById(R.id.btn_camera).setVisibility(visible ? VISIBLE : GONE);
        findViewById(R.id.gallery).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnlyTakePhoto(boolean onlytPhoto) {
        // Ignored when not editable, so a read-only view keeps the gallery button as
        // setImageViewVisible left it.
        if (edit)
            findViewById(R.id.gallery).setVisibility(onlytPhoto ? GONE : VISIBLE);
    }

    public void setFileViewVisible(boolean visible) {
        this.showFile = visible;
        if (fileListView != null)
            fileListView.setVisibility(visible ? VISIBLE : GONE);
        findViewById(R.id.file).setVisibility(visible ? VISIBLE : GONE);
    }

    //文件以Url的形式展示时，需要设置baseUrl,保存调用里面的，
    //如果url前面都加了根路径，里面就不需要调用了
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * Shows imageList as thumbnails. Click handlers are attached once per holder and read the row
     * index from the view tag set in onBindViewHolder, so they act on whichever row is bound at
     * click time.
     */
    class ImageAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_event_files_item_image, null);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.open = (ImageView) view.findViewById(R.id.event_files_item_image_img);
            viewHolder.del = (ImageView) view.findViewById(R.id.event_files_item_image_del);
            viewHolder.del.setVisibility(edit ? VISIBLE : INVISIBLE);
            viewHolder.del.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pp = (int) v.getTag();
                    // Entries whose path starts with http are server copies and cannot be removed
                    // here; only locally added images reach the confirm dialog.
                    if (imageList.get(pp).getFileActualUrl().startsWith("http")) {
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
                                    // notifyDataSetChanged rebinds every row, so each tag is
                                    // updated to the row's new index after the removal.
                                    imageAdapter.notifyDataSetChanged();
                                    return false;
                                }
                            }).show();
                }
            });
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPause())
                        return;

                    int pp = (int) v.getTag();
                    checkContentActivity();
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
            // Glide loads local paths and URLs alike; a failed load shows the error drawable.
            Glide.with(mContext).load(imageList.get(position).getFileActualUrl())
                    .apply(new RequestOptions().error(R.drawable.image_load_error)).into(holder.open);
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

    class SoundAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_event_files_item_sound, null);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.open = (ImageView) view.findViewById(R.id.event_files_item_sound_play);
            viewHolder.del = (ImageView) view.findViewById(R.id.event_files_item_sound_del);
            viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.play_progress);
            viewHolder.del.setVisibility(edit ? VISIBLE : INVISIBLE);
            viewHolder.del.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pp = (int) v.getTag();
                    // The row being played cannot be deleted, which keeps playSoundPosition
                    // pointing at an existing row.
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
                                    // Removing an earlier row moves the played row up by one, so
                                    // the index follows it: playing 3 and deleting 1 gives 2.
                                    if (playSoundPosition > pp)
                                        playSoundPosition--;
                                    soundAdapter.notifyDataSetChanged();
                                    return false;
                                }
                            }).show();
                }
            });
            // Play toggle: refused while recording or while a different row plays; tapping the row
            // that is playing stops it.
            viewHolder.open.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkContentActivity();
                    if (isRecording) {
                        Tip.show("请先停止录音");
                        return;
                    }
                    final int position = (int) v.getTag();
                    if (isPlaying && playSoundPosition != position) {
                        Tip.show("正在播放...");
                        return;
                    }
                    final IssueAttachFile currentSound = soundList.get(position);
                    // The Recorder is created on the first play and then kept. Both its state and
                    // error callbacks become recordHandler messages with the code as what, which
                    // is why the error codes share the switch there.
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
                    if (isPlaying && playSoundPosition == position) {
                        mRecorder.stop();

                        return;
                    }
                    playSoundPosition = position;
                    // Playback starts from the recorder's current progress rather than from zero,
                    // with the row's path or URL as the source.
                    mRecorder.startPlayback(mRecorder.playProgress(), currentSound.getFileActualUrl());

                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            holder.del.setTag(position);
            holder.open.setTag(position);
            holder.progressBar.setMax(100);
            IssueAttachFile sound = soundList.get(position);

            // Progress is a fraction scaled to the bar's range of 0 to 100, so 0.42 becomes 42.
            if (sound.play) {
                holder.open.setImageResource(R.drawable.custom_audio_stop);
                holder.progressBar.setProgress(Integer.valueOf(((int) (sound.progress * 100))));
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

    class FileAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_event_files_item_file, null);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.del = (ImageView) view.findViewById(R.id.event_files_item_file_del);
            viewHolder.name = (TextView) view.findViewById(R.id.event_files_item_file_name);
            viewHolder.del.setVisibility(edit ? VISIBLE : INVISIBLE);
            // Tapping a name opens the document, downloading it first if it is remote and not yet
            // cached.
            viewHolder.name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkContentActivity();
                    int position = (int) v.getTag();
                    IssueAttachFile image = fileList.get(position);
                    String fileName = image.getFileName();
                    // With no stored name, the text after the last slash is used, so
                    // a/b/report.doc gives report.doc; if that throws, the current time in
                    // milliseconds becomes the name.
                    if (TextUtils.isEmpty(fileName)) {
                        try {
                            fileName = image.getFileActualUrl().substring(image.getFileActualUrl().lastIndexOf("/") + 1, image.getFileActualUrl().length());
                        } catch (Exception e) {
                            e.printStackTrace();
                            fileName = "" + System.currentTimeMillis();
                        }
                    }
                    // getName drops any directory parts, so ../x.doc becomes x.doc and the cache
                    // file is created directly in the cache directory; an empty name, . or ..
                    // falls back to a time-based name.
                    fileName = new File(fileName).getName();
                    if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
                        fileName = "" + System.currentTimeMillis();
                    }
                    // The cache is keyed by the URL's hash and the file name. A remote file is
                    // downloaded once and then reused, and local paths are opened in place.
                    fileName = Integer.toHexString(image.getFileActualUrl().hashCode()) + "_" + fileName;
                    File file = new File(TQPathUtils.CACHE_PATH_FILE, fileName);
                    if (image.getFileActualUrl().startsWith("http") && !file.exists()) {
                        // The downloader receives the cache file path, and its callback opens
                        // whatever path it reports when the download is finished.
                        new AttachmentDownloader(contentActivity) {

                            @Override
                            public void onDownloadFinished(String filePath) {
                                FileUtils.openFile(contentActivity, filePath);
                            }

                        }.downloadFile(image.getFileActualUrl(), file.getAbsolutePath());
                    } else if (image.getFileActualUrl().startsWith("http")) {
                        FileUtils.openFile(contentActivity, file.getAbsolutePath());
                    } else {
                        FileUtils.openFile(contentActivity, image.getFileActualUrl());
                    }
                }
            });
            viewHolder.del.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pp = (int) v.getTag();
                    if (fileList.get(pp).getFileActualUrl().startsWith("http")) {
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
                            }).show();
                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Only the stored name is shown; the fallback naming used on click is not applied
            // here, so a row with no name shows empty text.
            IssueAttachFile image = fileList.get(position);
            holder.del.setTag(position);
            holder.name.setTag(position);
            holder.name.setText(image.getFileName());

        }

        @Override
        public int getItemCount() {
            return fileList.size();
        }
    }

    /**
     * Shared by all three adapters, each of which fills only the fields its layout has: name for
     * documents only, progressBar for sounds only.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView open;
        ImageView del;
        TextView name;
        ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    // 文件选择结果回调
    private CallbackBundle fileCallback = new CallbackBundle() {
        @Override
        public void callback(Bundle bundle) {
            // Receives the picked file from the browse dialog as path and name entries. Missing
            // paths and directories are rejected, as are files over ATTACHMENT_MAX_SIZE, for
            // example one of 10,485,761 bytes.
            String path = bundle.getString("path");
            String filename = bundle.getString("name");
            File file = new File(path);
            if (!file.exists() || !file.isFile()) {
                Tip.show(R.string.attachment_not_exist, false);
                return;
            }
            if (file.length() > ATTACHMENT_MAX_SIZE) {
                Tip.show("很抱歉！您的附件过大，请重新选择！", false);
                return;
            }
            // No duplicate check is made, so picking the same file twice adds it twice.
            IssueAttachFile fileInfo = new IssueAttachFile();
            fileInfo.setFileActualUrl(path);
            fileInfo.setFileName(filename);
            fileList.add(fileInfo);
            fileAdapter.notifyDataSetChanged();//单个数据改变列表更新
        }
    };
}
