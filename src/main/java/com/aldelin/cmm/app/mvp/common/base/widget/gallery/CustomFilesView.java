/*
 * Collects and shows a form's attachments in three lists: photos in a three-column grid, voice
 * clips in a list with play buttons and progress bars, and other files in a list of names. New
 * items come from the camera, the photo picker, a press-and-hold voice recorder and a file-browse
 * dialog, and entries whose URL starts with http cannot be deleted. A host must call
 * setContentActivity before any click and forward its onActivityResult calls here, since both the
 * camera and the picker report back through that activity. Recording is driven by messages to
 * recHandler plus a one-second tick on delayHandler, while playback is driven by Recorder state
 * messages to recordHandler plus a 100 ms progress poll. The three lists are shared by the
 * adapters, the handlers and the public getters and setters, so every change is followed by an
 * adapter notification.
 */
package com.aldelin.cmm.app.mvp.common.base.widget.gallery;

import android.annotation.SuppressLint;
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
import android.os.Parcelable;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.mvp.common.R;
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
import com.aldelin.lib.gallery.PhotoListActivity;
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
 * 图片，音频，文件查看和添加控制自定义view
 * 图片，音频，文件均用recyclerview实现
 * 拍照/图库、录音、文件入口可分别通过setImageViewVisible、setRecordViewVisible、setFileViewVisible方法设置是否显示
 **/
public class CustomFilesView extends LinearLayout implements View.OnClickListener {

    /**
     * Runs delayed work on the thread that built the view: the one-second recording tick, the 100
     * ms playback poll and the delayed scroll to the bottom.
     */
    Handler delayHandler = new Handler();

    /**
     * One adapter per list; each reads its backing list directly, so a list change shows only
     * after the matching notify call.
     */
    private ImageAdapter imageAdapter;
    private SoundAdapter soundAdapter;
    private FileAdapter fileAdapter;
    //图片界面
    private NoScrollRecyclerView imageGridView;
    //音频界面
    private NoScrollRecyclerView soundListView;
    //文件列表界面
    private NoScrollRecyclerView fileListView;
    /**
     * Container for the add buttons; setEdit shows or hides it as a whole.
     */
    private LinearLayout editView;
    /**
     * Created fresh on each press of the record button and stopped on release, on reaching the
     * time limit, or when a new press starts.
     */
    private RecMicToMp3 mRecMicToMp3;
    /**
     * Plays voice clips; created lazily on the first play tap and reused after that.
     */
    private Recorder mRecorder;
    /**
     * Press-and-hold recording panel, hidden until the record button toggles it and hidden again
     * after a clip is saved.
     */
    private LinearLayout recordView;
    private Context mContext;
    private ImageView recordImage;
    private ImageView recordImageBtn;
    private TextView recordTip;
    /**
     * Host activity used to start the camera, picker and dialogs; checkContentActivity throws if
     * it was never set.
     */
    private Activity contentActivity;
    /**
     * Backing lists for the image, sound and file adapters, in display order; getFiles returns
     * them concatenated in this order.
     */
    private List<IssueAttachFile> imageList;
    private List<IssueAttachFile> soundList;
    private List<IssueAttachFile> fileList;
    /**
     * Target file of the camera shot currently in progress; onActivityResult reads it when the
     * camera returns, which is why it is saved in the instance state.
     */
    private File picture;
    private File recordFile;
    /**
     * Time text taken when the camera is launched and later drawn onto the photo.
     */
    private String curTime;
    /**
     * Largest file the browse dialog may add: 10 * 1024 * 1024 = 10485760 bytes.
     */
    private final int ATTACHMENT_MAX_SIZE = 10 * 1024 * 1024;
    /**
     * Read when each row is created to decide whether its delete button is visible.
     */
    private boolean edit = true;
    /**
     * Limits used by the camera button, the picker and the record press; setMaxImageCount and
     * setMaxRecordCount change them.
     */
    private int maxImageCount = 5;
    private int maxRecordCount = 5;
    /**
     * Category flags; setFiles uses them to decide which list an incoming file goes into, so set
     * them before calling it.
     */
    private boolean showImage = true;
    private boolean showSound = true;
    private boolean showFile = false;
    /**
     * Time of the last accepted record press, or -1 before the first one; used to ignore presses
     * that come within 1500 ms of it.
     */
    private long lastRecordTime = -1;
    private float downY;
    /**
     * actionUp is set when the finger lifts, so a late start message stops the recorder instead of
     * showing the countdown; isRecording is true only while start messages keep arriving.
     */
    private boolean actionUp, isRecording;
    /**
     * Index in soundList of the clip being played, or -1; recordHandler resets it to -1 whenever
     * playback is no longer active.
     */
    private int playSoundPosition = -1;
    private boolean isPlaying;
    /**
     * Recording countdown in seconds; each start message from recHandler lowers limitRecord by
     * one, and DefaultLimitRecord is the value each new recording begins from.
     */
    private int DefaultLimitRecord = 30;
    private int limitRecord = DefaultLimitRecord;
    private float moveY = 100;

    /**
     * Passes -1 as the default style attribute, so all setup happens in init.
     */
    public CustomFilesView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomFilesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout, wires the three lists to their adapters and layout managers, and hooks
     * up the buttons and the hold-to-record touch handling. The layout is inflated without a
     * parent and then added with addView, so the later findViewById calls in the visibility
     * setters only work once this has run. Finally it applies the default visibility flags: images
     * and sound shown, files hidden.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.mContext = context;
        imageList = new ArrayList<>();
        soundList = new ArrayList<>();
        fileList = new ArrayList<>();
        setOrientation(LinearLayout.VERTICAL);

        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.layout_event_files, null);
        editView = view.findViewById(R.id.event_files_add_view);
        //图片， 语音， 文件列表界面
        imageGridView = view.findViewById(R.id.event_files_image_view);
        soundListView = view.findViewById(R.id.event_files_sound);
        fileListView = view.findViewById(R.id.event_files_file);
        recordView = view.findViewById(R.id.record_view);
        recordView.setVisibility(View.GONE);
        moveY = recordView.getHeight() / 2;
        recordTip = view.findViewById(R.id.record_tip);
        recordTip.setText("长按进行录音");
        recordImage = view.findViewById(R.id.record_img);
        imageAdapter = new ImageAdapter();
        soundAdapter = new SoundAdapter();
        fileAdapter = new FileAdapter();
        //图片每行3列显示
        imageGridView.setLayoutManager(new GridLayoutManager(mContext, 3));
        //音频单列表显示
        soundListView.setLayoutManager(new LinearLayoutManager(mContext));
        fileListView.setLayoutManager(new LinearLayoutManager(mContext));
        //根据对应的view设置adapter
        imageGridView.setAdapter(imageAdapter);
        soundListView.setAdapter(soundAdapter);
        fileListView.setAdapter(fileAdapter);
        // Camera, gallery, file and record buttons all go to this view's onClick, which tells them
        // apart by id.
        view.findViewById(R.id.gallery).setOnClickListener(this);
        view.findViewById(R.id.btn_camera).setOnClickListener(this);
        view.findViewById(R.id.file).setOnClickListener(this);
        recordImageBtn = view.findViewById(R.id.record);
        recordImageBtn.setOnClickListener(this);
        //按下开始录音，松开停止录音
        recordImage.setOnTouchListener(new OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Hold to record: DOWN starts a new recorder after its checks, and UP or CANCEL
                // stops it.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        actionUp = false;
                        //距上次按下不超过1500毫秒时忽略
                        if (lastRecordTime != -1 && System.currentTimeMillis() - lastRecordTime <= 1500) {
                            Log.e("okhttp", lastRecordTime + "false");
                            return false;
                        }
                        Log.e("okhttp", lastRecordTime + "true");
                        lastRecordTime = System.currentTimeMillis();

                        downY = event.getY();

                        // The count and playback checks come after lastRecordTime is updated, so a
                        // refused press also starts a new 1500 ms wait.
                        if (soundList.size() >= maxRecordCount) {
                            Tip.show("最多上传" + maxRecordCount + "条语言");
                            return false;
                        }
                        if (isPlaying) {
                            Tip.show("正在播放");
                            return false;
                        }
                        // A recorder still running from an earlier press is stopped before a new
                        // one takes its place.
                        if (mRecMicToMp3 != null && mRecMicToMp3.isRecording()) {
                            mRecMicToMp3.stop();
                        }
                        // Each clip gets its own file named by the current millisecond in the
                        // recording cache folder.
                        recordFile = new File(TQPathUtils.CACHE_PATH_RECORDING, System.currentTimeMillis() + ".mp3");
                        mRecMicToMp3 = new RecMicToMp3(recordFile.getAbsolutePath(), 8000);
                        mRecMicToMp3.setHandle(recHandler);
                        // Drops any pending tick from an earlier recording and resets the
                        // countdown, so the new clip starts again from DefaultLimitRecord.
                        delayHandler.removeCallbacks(updateRecordTime);
                        limitRecord = DefaultLimitRecord;
                        mRecMicToMp3.start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Marks the release before stopping, so a start message that arrives after
                        // the finger lifts stops the recorder rather than showing the countdown.
                        actionUp = true;
                        if (mRecMicToMp3 != null) {
                            mRecMicToMp3.stop();
                        }
                        break;
                    default:
                        break;
                }
                // Accepted presses return true so the UP or CANCEL events of the same gesture
                // reach this listener.
                return true;
            }

        });
        addView(view);

        setImageViewVisible(showImage);
        setRecordViewVisible(showSound);
        //设置文件view可见
        setFileViewVisible(showFile);
    }

    /**
     * Guard for every path that needs the host activity: it fails right away with a
     * RuntimeException instead of crashing later on a null activity.
     */
    private void checkContentActivity() {
        if (contentActivity == null) {
            throw new RuntimeException("没有绑定Activity");
        }
    }

    /**
     * Each branch first calls onPause, which refuses the action while recording and stops any clip
     * that is playing; a true result ends the click.
     */
    @Override
    public void onClick(View v) {
        checkContentActivity();
        if (v.getId() == R.id.btn_camera) {
            if (onPause()) {
                return;
            }
            // The camera adds one photo at a time, so it is blocked once the limit is reached; the
            // picker below gets the limit and the current list instead.
            if (imageList.size() >= maxImageCount) {
                Tip.show("最多选择" + maxImageCount + "张图片");
                return;
            }
            recordView.setVisibility(View.GONE);
            takePhoto();
        } else if (v.getId() == R.id.gallery) {
            if (onPause()) {
                return;
            }
            recordView.setVisibility(View.GONE);
            // The current images go to the picker as PhotoItems so it can show them as already
            // selected; the result arrives in onActivityResult with TAG_PHOTO_BROWSE.
            Intent intent = PhotoListActivity.getIntent(contentActivity, IssueAttachFileToPhotoItem(imageList), maxImageCount);
            contentActivity.startActivityForResult(intent, TAG_PHOTO_BROWSE);
        } else if (R.id.record == v.getId()) {
            if (onPause()) {
                return;
            }
            // Toggles the record panel; when it opens, the surrounding scroll view is moved so the
            // panel is in view, and when it closes, scrolling is turned back on.
            recordView.setVisibility(recordView.getVisibility() == VISIBLE ? GONE : VISIBLE);
            if (recordView.getVisibility() == View.VISIBLE) {
                scrollToBottom();
            } else if (scrollView != null) {
                scrollView.setEnableScrolling(true);
            }
        } else if (R.id.file == v.getId()) {
            if (onPause()) {
                return;
            }
            // The browse dialog and its icon map are built only once and reused for later clicks.
            if (fileBrowseDialog == null) {
                Map<String, Integer> images = new HashMap<>();
                //根目录图片,父目录图片,文件夹图片
                images.put("/", R.drawable.filedialog_root);
                images.put("..", R.drawable.filedialog_parent);
                images.put(".", R.drawable.filedialog_folder);
                images.put("bmp", R.drawable.filedialog_bmpfile);
                images.put("jpg", R.drawable.filedialog_jpgfile);
                images.put("png", R.drawable.filedialog_pngfile);
                images.put("doc", R.drawable.filedialog_docfile);
                images.put("docx", R.drawable.filedialog_docfile);
                images.put("ppt", R.drawable.filedialog_pptfile);
                images.put("pptx", R.drawable.filedialog_pptfile);
                images.put("xls", R.drawable.filedialog_xlsfile);
                images.put("xlsx", R.drawable.filedialog_xlsfile);
                images.put("txt", R.drawable.filedialog_txtfile);
                images.put("wps", R.drawable.filedialog_docfile);
                // Starts browsing from the second external storage path when there is one,
                // otherwise from the first.
                String path = SdCardUtils.getSecondExterPath() == null ? SdCardUtils.getFirstExterPath() : SdCardUtils.getSecondExterPath();
                // The extension filter string matches the icon keys above, so every file the
                // dialog offers has an icon; the chosen file comes back through fileCallback.
                fileBrowseDialog = new FileBrowseDialog(contentActivity, fileCallback, ".bmp;.jpg;.png;.doc;.docx;.ppt;.pptx;.xls;.xlsx;.txt;.wps;", images, path);
            }
            fileBrowseDialog.show("请选择文件");
        }
    }

    /**
     * Request codes that onActivityResult uses to tell a camera result from a picker result.
     */
    private static final int TAG_CAMERA = 0x0110;

    private void takePhoto() {
        checkContentActivity();
        curTime = Util.getTodayTime("yyyy-MM-dd HH:mm:ss");
        picture = Util.getFile(Util.getTodayTime("yyyy_MM_dd_HH_mm_ss") + ".jpg");
        Intent intentCamera = Util.getTakePictureIntent(picture);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(contentActivity, "com.aldelin.cmm.sichuan.fileProvider", picture) : Uri.fromFile(picture);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intentCamera.setAction("android.media.action.IMAGE_CAPTURE");
        intentCamera.putExtra("output", uri);
        contentActivity.startActivityForResult(intentCamera, TAG_CAMERA);
    }

    private static final int TAG_PHOTO_BROWSE = 0x0112;

    /**
     * The photo being taken and its time go into the host's saved state (this view has an id in
     * its layouts), so a camera result that reaches a recreated host still finds them.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("superState", super.onSaveInstanceState());
        state.putSerializable("picture", picture);
        state.putString("curTime", curTime);
        return state;
    }

    /**
     * Expects the Bundle built in onSaveInstanceState and unpacks the superclass state before
     * restoring the pending photo and its time.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("superState"));
        picture = (File) bundle.getSerializable("picture");
        curTime = bundle.getString("curTime");
    }

    /**
     * Empty lifecycle hook kept for hosts to call.
     */
    public void onResume() {

    }

    /**
     * Behaves like onPause: true means a recording is running and the host should not go on, and
     * otherwise any playback is stopped and false is returned.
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

    /**
     * Cookie sent with image loads and passed to the photo browser, so images on a server that
     * needs a session can load; setCookie sets it.
     */
    private String cookie;
    private String cookieName;

    /**
     * Shows imageList as thumbnails; each row's delete button and item view carry the row position
     * as a tag, which onBindViewHolder refreshes.
     */
    class ImageAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {//加载布局
            @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.layout_event_files_item_image, null);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.open = view.findViewById(R.id.event_files_item_image_img);
            viewHolder.del = view.findViewById(R.id.event_files_item_image_del);
            viewHolder.del.setVisibility(edit ? View.VISIBLE : View.INVISIBLE);
            viewHolder.del.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    final int position = (int) v.getTag();
                    // Only local entries may be removed; anything whose URL starts with http came
                    // from the server.
                    if (imageList.get(position).getFileActualUrl().startsWith("http")) {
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
                                    // position is the tag read when delete was tapped.
                                    // notifyDataSetChanged rebinds every row, so the position tags
                                    // stay in step with the shortened list.
                                    imageList.remove(position);
                                    imageAdapter.notifyDataSetChanged();
                                    return false;
                                }
                            }).show();
                }
            });
            // Tapping a thumbnail opens the full-screen browser at that position with the whole
            // image list and the cookie.
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onPause()) {
                        return;
                    }
                    int position = (int) v.getTag();
                    checkContentActivity();
                    Intent intent = PhotoBrowseActivity.getIntent(mContext, position, IssueAttachFileToPhotoItem(imageList), true);
                    // NEW_TASK is added because the intent is built from the view's context rather
                    // than the activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("cookieName", cookieName);
                    intent.putExtra("cookie", cookie);
                    contentActivity.startActivity(intent);
                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {//数据填充
            holder.del.setTag(position);
            holder.itemView.setTag(position);
            // Loads local paths and remote URLs the same way, sending the cookie along for server
            // images.
            GlideImageLoader.displayImage(mContext, imageList.get(position).getFileActualUrl(), holder.open,cookie,cookieName);
        }

        @Override
        public int getItemCount() {
            return imageList.size();
        }

        /**
         * Returns the position as the id, so ids follow position rather than the item.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    /**
     * Shows soundList as rows with a play/stop button, a progress bar and a delete button;
     * recordHandler sets the play and progress fields that onBindViewHolder draws.
     */
    class SoundAdapter extends RecyclerView.Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.layout_event_files_item_sound, null);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.open = view.findViewById(R.id.event_files_item_sound_play);
            viewHolder.del = view.findViewById(R.id.event_files_item_sound_del);
            viewHolder.progressBar = view.findViewById(R.id.play_progress);
            viewHolder.del.setVisibility(edit ? View.VISIBLE : View.INVISIBLE);
            viewHolder.del.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    final int position = (int) v.getTag();

                    // A clip cannot be deleted while it is the one playing.
                    if (playSoundPosition == position) {
                        Tip.show("正在播放...");
                        return;
                    }

                    if (soundList.get(position).getFileActualUrl().startsWith("http")) {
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
                                    soundList.remove(position);
                                    // Deleting a row above the playing clip moves that clip up by
                                    // one, so its index drops too; for example, playing 3 and
                                    // deleting 1 leaves it at 2.
                                    if (playSoundPosition > position) {
                                        playSoundPosition--;
                                    }
                                    soundAdapter.notifyDataSetChanged();
                                    return false;
                                }
                            }).show();
                }
            });
            // Tapping play on the clip that is playing stops it; tapping another clip while one
            // plays is refused; otherwise the clip starts. Each Recorder state change is forwarded
            // to recordHandler as a message whose what is the new state.
            viewHolder.open.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkContentActivity();
                    if (isRecording) {
                        Tip.show("请先停止录音");
                        return;
                    }
                    int position = (int) v.getTag();

                    if (isPlaying && playSoundPosition != position) {
                        Tip.show("正在播放...");
                        return;
                    }
                    final IssueAttachFile soundFile = soundList.get(position);
                    if (mRecorder == null) {
                        mRecorder = new Recorder(contentActivity);
                        mRecorder.setOnStateChangedListener(new Recorder.OnStateChangedListener() {

                            @Override
                            public void onStateChanged(int i) {
                                recordHandler.sendEmptyMessage(i);
                            }

                            @Override
                            public void onError(int i) {
                                recordHandler.sendEmptyMessage(i);
                            }
                        });
                    }
                    if (isPlaying && playSoundPosition == position) {
                        mRecorder.stop();
                        return;
                    }
                    playSoundPosition = position;
                    // The position is stored before playback starts so the state messages that
                    // follow can find the row to update.
                    mRecorder.startPlayback(mRecorder.playProgress(), soundFile.getFileActualUrl());
                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.del.setTag(position);
            holder.open.setTag(position);
            // Progress is stored as a fraction and drawn on a 0–100 bar; a progress of 0.42 shows
            // as 42.
            holder.progressBar.setMax(100);
            IssueAttachFile soundFile = soundList.get(position);
            if (soundFile.play) {
                holder.open.setImageResource(R.drawable.custom_audio_stop);
                holder.progressBar.setProgress((int) (soundFile.progress * 100));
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
     * Shows fileList by name; tapping a name opens the file, downloading it into the file cache
     * first if it is remote and not cached yet.
     */
    class FileAdapter extends RecyclerView.Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.layout_event_files_item_file, null);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.del = view.findViewById(R.id.event_files_item_file_del);
            viewHolder.name = view.findViewById(R.id.event_files_item_file_name);
            viewHolder.del.setVisibility(edit ? View.VISIBLE : View.INVISIBLE);
            viewHolder.name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkContentActivity();
                    int position = (int) v.getTag();
                    final IssueAttachFile soundFile = fileList.get(position);
                    String name = soundFile.getFileName();
                    if (TextUtils.isEmpty(name)) {
                        try {
                            name = soundFile.getFileActualUrl().substring(soundFile.getFileActualUrl().lastIndexOf("/") + 1, soundFile.getFileActualUrl().length());
                        } catch (Exception e) {
                            e.printStackTrace();
                            name = System.currentTimeMillis() + "";
                        }
                    }
                    name = new File(name).getName();
                    // An empty result or a bare "." or ".." would not name a file, so the current
                    // millisecond is used in its place.
                    if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
                        name = System.currentTimeMillis() + "";
                    }
                    name = Integer.toHexString(soundFile.getFileActualUrl().hashCode()) + "_" + name;
                    File file = new File(TQPathUtils.CACHE_PATH_FILE, name);
                    // Three cases: a remote file not yet cached is downloaded and opened when the
                    // download finishes, a remote file already cached is opened from the cache,
                    // and a local path is opened as it is.
                    if (soundFile.getFileActualUrl().startsWith("http") && !file.exists()) {
                        AttachmentDownloader downloader = new AttachmentDownloader(contentActivity) {

                            @Override
                            public void onDownloadFinished(String path) {
                                FileUtils.openFile(contentActivity, path);
                            }
                        };
                        downloader.downloadFile(soundFile.getFileActualUrl(), file.getAbsolutePath());
                    } else if (soundFile.getFileActualUrl().startsWith("http")) {
                        FileUtils.openFile(contentActivity, file.getAbsolutePath());
                    } else {
                        FileUtils.openFile(contentActivity, soundFile.getFileActualUrl());
                    }
                }
            });

            viewHolder.del.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    final int position = (int) v.getTag();

                    if (fileList.get(position).getFileActualUrl().startsWith("http")) {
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
                                    fileList.remove(position);
                                    fileAdapter.notifyDataSetChanged();
                                    return false;
                                }
                            }).show();
                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            IssueAttachFile file = fileList.get(position);
            holder.del.setTag(position);
            holder.name.setTag(position);
            holder.name.setText(file.getFileName());
        }

        @Override
        public int getItemCount() {
            return fileList.size();
        }
    }

    /**
     * One holder type for all three adapters; each adapter fills only the fields its layout has,
     * so name is null in image and sound rows, and progressBar is set only in sound rows.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView open, del;
        ProgressBar progressBar;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 录音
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
                //0 开始录音
                case 0:
                    // A tick that comes after the finger lifted stops a recorder that is still
                    // running and changes nothing on screen.
                    if (actionUp) {
                        if (mRecMicToMp3 != null && mRecMicToMp3.isRecording()) {
                            mRecMicToMp3.stop();
                        }
                        return;
                    }
                    isRecording = true;
                    //显示剩余秒数，不足10秒时补0
                    recordTip.setText("松开停止录音\n00:" + (limitRecord-- > 10 ? String.valueOf(limitRecord) : "0" + limitRecord));
                    if (scrollView != null) {
                        scrollView.setEnableScrolling(false);
                    }
                    // When the countdown reaches 0 the recorder is stopped; otherwise the next
                    // tick is scheduled in one second through updateRecordTime.
                    if (limitRecord <= 0) {
                        Tip.show("录音限制最多" + DefaultLimitRecord + "秒");
                        mRecMicToMp3.stop();
                    } else {
                        delayHandler.postDelayed(updateRecordTime, 1000);
                    }
                    recordImage.setImageResource(R.drawable.custom_record_stop);
                    break;

                //1 录音完成
                case 1:
                    recordTip.setText("长按进行录音");
                    recordImage.setImageResource(R.drawable.custom_record_start);
                    // Elapsed seconds equal the ticks counted; for example, a countdown stopped at
                    // 26 gives 30 - 26 = 4 seconds, so the clip is kept, while anything under 3 is
                    // not added to the list.
                    int time = DefaultLimitRecord - limitRecord;
                    if (time < 3) {
                        Tip.show("录音时间太短");
                        return;
                    }
                    // The finished clip joins soundList as a local entry, so it can still be
                    // deleted, and the record panel closes.
                    IssueAttachFile file = new IssueAttachFile();
                    file.setFileActualUrl(recordFile.getAbsolutePath());
                    file.setFileName(recordFile.getName());
                    soundList.add(file);
                    soundAdapter.notifyItemInserted(soundList.size() - 1);
                    recordView.setVisibility(View.GONE);
                    break;
                case 2:
                    recordTip.setText("录音失败，请重试");
                    break;
                case 3:
                    recordTip.setText("录音文件不能生成失败，请重试");
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    recordTip.setText("录音失败，请重试");
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Turns Recorder states into row updates. Before the switch the playing row is reset to
     * stopped with no progress. States 2 and 3 then mark it playing again with the recorder's
     * current progress, and errors 5 to 7 show a dialog. After the switch the row is redrawn, and
     * the playing index is cleared whenever isPlaying ended up false.
     */
    Handler recordHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            IssueAttachFile info = null;
            // The size check keeps the index inside soundList after rows have been removed.
            if (playSoundPosition != -1 && soundList.size() > playSoundPosition) {
                info = soundList.get(playSoundPosition);
                info.play = false;
                info.progress = 0;
            }
            switch (msg.what) {
                // IDLE mode
                case 0:
                    isPlaying = false;
                    break;
                case 1:
                    isPlaying = false;
                    break;

                // PLAYING mode
                case 2:
                    isPlaying = true;
                    if (info != null) {
                        info.play = true;
                        info.progress = mRecorder.playProgress();
                    }
                    // State 2 also starts the 100 ms poll, and each poll sends state 2 again, so
                    // progress keeps updating for as long as the recorder reports state 2.
                    updateProgress();
                    break;
                // State 3 keeps the row marked playing with its current progress but sets
                // isPlaying false, so the playing index is cleared below.
                case 3:
                    isPlaying = false;
                    if (info != null) {
                        info.play = true;
                        info.progress = mRecorder.playProgress();
                    }
                    break;
                case 5:        //SDCARD_ACCESS_ERROR
                    isPlaying = false;
                    new MaterialDialog.Builder(contentActivity)
                            .setTitle(R.string.dialog_title)
                            .setMessage("无法访问存储器")
                            .setPositiveButton(R.string.button_ok, null)
                            .setCancelable(false).show();
                    break;
                case 6:        //UNKNOWN_ERROR = 6;
                    isPlaying = false;
                    new MaterialDialog.Builder(contentActivity)
                            .setTitle(R.string.dialog_title)
                            .setMessage("未知错误")
                            .setPositiveButton(R.string.button_ok, null)
                            .setCancelable(false).show();
                    break;
                case 7:        //INTERNAL_ERROR = 7;
                    isPlaying = false;
                    new MaterialDialog.Builder(contentActivity)
                            .setTitle(R.string.dialog_title)
                            .setMessage("内部应用程序错误")
                            .setPositiveButton(R.string.button_ok, null)
                            .setCancelable(false).show();
                    break;
            }
            if (playSoundPosition != -1 && info != null) {
                soundList.set(playSoundPosition, info);
                soundAdapter.notifyItemChanged(playSoundPosition);
            }
            if (!isPlaying) {
                playSoundPosition = -1;
            }
        }
    };

    /**
     * Schedules one poll 100 ms later, and only while the recorder is in state 2.
     */
    private void updateProgress() {
        if (mRecorder != null && mRecorder.state() == 2) {
            delayHandler.postDelayed(mUpdateSeekBar, 100);
        }
    }

    /**
     * 更新播放进度条
     */
    private final Runnable mUpdateSeekBar = new Runnable() {
        public void run() {
            if (mRecorder != null && mRecorder.state() == 2) {
                recordHandler.sendEmptyMessage(2);
            }

        }
    };

    /**
     * Sends the next countdown tick to recHandler, but only if a recorder is still running, so a
     * tick that comes after a stop does nothing.
     */
    private final Runnable updateRecordTime = new Runnable() {
        @Override
        public void run() {
            if (mRecMicToMp3 != null && mRecMicToMp3.isRecording()) {
                recHandler.sendEmptyMessage(0);
            }
        }
    };

    /**
     * Gets the browse dialog's choice as path and name. Directories, missing paths and files
     * larger than ATTACHMENT_MAX_SIZE are refused with a tip; anything else is added to fileList
     * as a local entry.
     */
    private CallbackBundle fileCallback = new CallbackBundle() {
        @Override
        public void callback(Bundle bundle) {
            String path = bundle.getString("path");
            String name = bundle.getString("name");
            File f = new File(path);
            if (f.exists() && f.isFile()) {
                if (f.length() > ATTACHMENT_MAX_SIZE) {
                    Tip.show("很抱歉！您的附件过大，请重新选择！", false);
                    return;
                }
                IssueAttachFile file = new IssueAttachFile();
                file.setFileActualUrl(path);
                file.setFileName(name);
                fileList.add(file);
                fileAdapter.notifyDataSetChanged();
            } else {
                Tip.show(R.string.attachment_not_exist, false);
            }
        }
    };

    /**
     * Has to be called before any click, because onClick and the row handlers throw without an
     * activity.
     */
    public void setContentActivity(Activity contentActivity) {
        this.contentActivity = contentActivity;
    }

    private FileBrowseDialog fileBrowseDialog;

    /**
     * Optional: the scroll view that holds this widget. It is locked while recording and scrolled
     * to the bottom when the record panel opens.
     */
    public void setContentScrollView(CustomScrollView scrollView) {
        this.scrollView = scrollView;
    }

    private CustomScrollView scrollView;

    /**
     * Waits 100 ms so the newly shown panel has been measured, then scrolls so the bottom of the
     * content meets the bottom of the scroll view; for example, content 2000 high in an 800 high
     * view scrolls to 1200.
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
     * The host activity has to forward its results here. A picker result replaces imageList with
     * the chosen photos and leaves soundList as it is. A camera result draws the capture time in
     * white at the bottom right of the photo, writes it back to the same file, adds it to
     * imageList and asks the media scanner to index it so the gallery shows it. Cancelled results
     * are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAG_PHOTO_BROWSE) {
                if (result != null) {//返回的是照片
                    PhotoItemAndSoundFileToIssueAttachFile(null, result.<PhotoItem>getParcelableArrayListExtra("select_photo_list"));
                    imageAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == TAG_CAMERA) {
                final int white;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    white = getResources().getColor(R.color.white, null);
                } else {
                    white = ContextCompat.getColor(contentActivity, R.color.white);
                }
                Bitmap bitmap = ImageUtil.drawTextToRightBottom(contentActivity, white, picture.getPath(), curTime, 32, 20, 20);
                ImageUtil.saveBitmap(bitmap, picture);
                // The bitmap is freed once it has been saved, since only the file is used after
                // this.
                if (bitmap != null) {
                    bitmap.recycle();
                }
                IssueAttachFile file = new IssueAttachFile();
                file.setFileActualUrl(picture.getAbsolutePath());
                file.setFileName(picture.getName());
                imageList.add(file);
                imageAdapter.notifyDataSetChanged();
                //对照片进行扫描处理图库能够看到
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(Uri.fromFile(picture));
                contentActivity.sendBroadcast(scanIntent);
            }
        }
    }

    /**
     * Copies attachments into PhotoItems for the picker and the browser, keeping path, name and,
     * when present, the id, whose text has to parse as an int.
     */
    private ArrayList<PhotoItem> IssueAttachFileToPhotoItem(List<IssueAttachFile> photoList) {
        ArrayList<PhotoItem> resultList = new ArrayList<>();
        for (IssueAttachFile photo : photoList) {
            PhotoItem photoItem = new PhotoItem();
            if (photo.getId() != null) {
                photoItem.setPhotoID(Integer.valueOf(photo.getId().toString()));
            }
            photoItem.setPhotoPath(photo.getFileActualUrl());
            photoItem.setFileName(photo.getFileName());
            resultList.add(photoItem);
        }
        return resultList;
    }

    /**
     * Replaces soundList, photos or both from outside types; passing null for a list leaves that
     * category as it is. A photo id of -1 means no id and is not copied. The adapters are not
     * notified here, so a caller outside onActivityResult has to refresh them.
     */
    public void PhotoItemAndSoundFileToIssueAttachFile(List<SoundFile> soundFileList, List<PhotoItem> photoItemList) {
        if (soundFileList != null) {
            soundList.clear();
            for (SoundFile sound : soundFileList) {
                IssueAttachFile file = new IssueAttachFile();
                file.setFileActualUrl(sound.getFilePath());
                file.setFileName(sound.getName());
                if (sound.getId() != null) {
                    file.setId(Long.valueOf(sound.getId()));
                }
                soundList.add(file);
            }
        }

        if (photoItemList != null) {
            imageList.clear();
            for (PhotoItem photo : photoItemList) {
                IssueAttachFile file = new IssueAttachFile();
                file.setFileActualUrl(photo.getPhotoPath());
                file.setFileName(photo.getFileName());
                //-1 表示没有ID
                if (photo.getPhotoID() != -1) {
                    file.setId((long) photo.getPhotoID());
                }
                imageList.add(file);
            }
        }
    }

    /**
     * Shared guard: it returns true while recording so the caller stops what it was doing, and
     * otherwise stops any playback and returns false.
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

    /**
     * 获取所有文件列表
     *
     * @return
     */
    public List<IssueAttachFile> getFiles() {
        List<IssueAttachFile> list = new ArrayList<>();
        list.addAll(imageList);
        list.addAll(soundList);
        list.addAll(fileList);
        return list;
    }


    /**
     * 获取所有文件url路径
     *
     * @return
     */
    public List<String> getFilePaths() {
        List<String> list = new ArrayList<>();
        for (IssueAttachFile f : imageList) {
            list.add(f.getFileActualUrl());
        }
        for (IssueAttachFile f : soundList) {
            list.add(f.getFileActualUrl());
        }
        for (IssueAttachFile f : fileList) {
            list.add(f.getFileActualUrl());
        }
        return list;
    }

    /**
     * 只设置已经选择的文件
     *
     * @param files
     */
    public void setFiles(List<IssueAttachFile> files) {
        if (files == null) {
            return;
        }
        for (IssueAttachFile f : files) {
            String url = f.getFileActualUrl();
            if (url.startsWith("uploadFile")) {
                url = TQNetwork.getRealUrl(fileUrl, url);
            }
            f.setFileActualUrl(url);

            if (showImage && FileUtils.isPhoto(url)) {
                imageList.add(f);
            } else if (showSound && FileUtils.isSound(url)) {
                soundList.add(f);
            } else if (showFile) {
                fileList.add(f);
            }
        }
        // All three adapters are refreshed because one call can add to any of the lists.
        imageAdapter.notifyDataSetChanged();
        soundAdapter.notifyDataSetChanged();
        fileAdapter.notifyDataSetChanged();
    }

    public void clearImage() {
        if (imageList != null && imageAdapter != null) {
            imageList.clear();
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * These getters return the live lists, so a caller that changes them has to refresh the view
     * as well.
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
     * Shows or hides all add buttons; each row's delete button reads edit when the row is created.
     */
    @SuppressWarnings("unused")
    public void setEdit(boolean edit) {
        this.edit = edit;
        editView.setVisibility(edit ? View.VISIBLE : View.GONE);
    }


    /**
     * Moves the image list onto a grid supplied by the caller. The old grid is detached from the
     * adapter first so one adapter is never attached to two views, and the new grid gets the same
     * three-column layout. setSoundListView and setFileListView below do the same for their lists.
     */
    public void setImageGridView(NoScrollRecyclerView grid) {
        if (grid == null) {
            return;
        }
        imageGridView.setAdapter(null);
        imageGridView = grid;
        imageGridView.setLayoutManager(new GridLayoutManager(mContext, 3));
        imageGridView.setAdapter(imageAdapter);

    }

    public void setCookie(String cookie, String cookieName) {
        this.cookie = cookie;
        this.cookieName = cookieName;
    }

    public void setSoundListView(NoScrollRecyclerView list) {
        if (list == null) {
            return;
        }
        soundListView.setAdapter(null);
        soundListView = list;
        soundListView.setLayoutManager(new LinearLayoutManager(mContext));
        soundListView.setAdapter(soundAdapter);
    }

    public void setFileListView(NoScrollRecyclerView list) {
        if (list == null) {
            return;
        }
        fileListView.setAdapter(null);
        fileListView = list;
        fileListView.setLayoutManager(new LinearLayoutManager(mContext));
        fileListView.setAdapter(fileAdapter);
    }

    /**
     * Shows or hides both the sound list and the record button, and the flag decides whether
     * setFiles accepts sound entries.
     */
    public void setRecordViewVisible(boolean showSound) {
        this.showSound = showSound;
        if (soundListView != null) {
            soundListView.setVisibility(this.showSound ? VISIBLE : GONE);
        }
        if (recordImageBtn != null) {
            recordImageBtn.setVisibility(this.showSound ? VISIBLE : GONE);
        }
    }

    /**
     * 设置拍照和图库是否显示
     *
     * @param showImage
     */
    public void setImageViewVisible(boolean showImage) {
        this.showImage = showImage;
        if (imageGridView != null) {
            imageGridView.setVisibility(this.showImage ? VISIBLE : GONE);
        }
        findViewById(R.id.btn_camera).setVisibility(this.showImage ? VISIBLE : GONE);
        findViewById(R.id.gallery).setVisibility(this.showImage ? VISIBLE : GONE);
    }

    /**
     * 在edit为true时才有效
     * 设置只能拍照
     * 不是只能拍照，就显示图库
     *
     * @param isOnly
     */
    public void setOnlyTakePhoto(boolean isOnly) {
        if (!edit) {
            return;
        }
        findViewById(R.id.gallery).setVisibility(isOnly ? GONE : VISIBLE);
    }

    /**
     * 设置是否显示文件view
     *
     * @param showFile
     */
    public void setFileViewVisible(boolean showFile) {
        this.showFile = showFile;
        if (fileListView != null) {
            fileListView.setVisibility(this.showFile ? VISIBLE : GONE);
        }
        findViewById(R.id.file).setVisibility(this.showFile ? VISIBLE : GONE);
    }

    /**
     * Base address used by setFiles to make "uploadFile" paths absolute; it has to be set before
     * setFiles is called.
     */
    private String fileUrl = null;

    public void setFileUrl(String url) {
        fileUrl = url;
    }

}
