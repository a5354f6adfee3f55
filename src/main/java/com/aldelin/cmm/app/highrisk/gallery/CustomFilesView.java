/*
 * Compound view that collects attachments in three lists (images, voice recordings and other
 * files), each shown in its own RecyclerView by an inner adapter that shares one ViewHolder type.
 * Images come from a camera intent or a photo picker, and the host must forward their results to
 * onActivityResult. Recordings come from a press-and-hold button that drives RecMicToMp3, and
 * files come from FileBrowseDialog through fileCallback. Two Handlers hold the live state:
 * recHandler reacts to recorder messages and counts down through delayHandler, while recordHandler
 * turns Recorder playback states into row updates. getFiles and getFilePaths return the lists
 * joined in image, sound, file order.
 */
package com.aldelin.cmm.app.highrisk.gallery;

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

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.highrisk.R;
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
 * Function: 组合控件文件上传
 */
public class CustomFilesView extends LinearLayout implements View.OnClickListener {
    /**
     * Request code used by takePhoto; onActivityResult matches it to stamp the captured photo and
     * add it to imageList.
     */
    private static final int TAG_CAMERA = 0x110;//启动相机标识
    /**
     * Request code for the PhotoListActivity picker; a result with this code replaces imageList
     * with the picker's selection.
     */
    private static final int TAG_PHOTO_BROWSE = 0x112;//启动PhotoBrowseActivity标识

    /**
     * Byte limit checked in fileCallback: 10 * 1024 * 1024 = 10,485,760, so a file of exactly that
     * length is accepted and one byte more is refused.
     */
    private final int ATTACHMENT_MAX_SIZE = 10 * 1024 * 1024; // 附件最大10MB

    private Context mContext;
    /**
     * Host activity used to start activities and build dialogs; it is set through
     * setContentActivity, and the click handlers throw through checkContentActivity while it is
     * null.
     */
    private Activity contentActivity;
    /**
     * Optional outer scroller; a running recording tick disables its scrolling, and every
     * recHandler message or closing of the record panel enables it again.
     */
    private CustomScrollView scrollView;
    private FileBrowseDialog fileBrowseDialog;
    /**
     * Set and cleared only by recordHandler from Recorder state messages; onPause and onDestroy
     * stop playback while it is true.
     */
    private boolean isPlaying;
    /**
     * Index in soundList of the row being played, or -1; recordHandler resets it to -1 whenever a
     * message leaves isPlaying false.
     */
    private int playSoundPosition = -1;
    private LinearLayout editView;
    private NoScrollRecyclerView imageGridView;
    private LinearLayout recordView;
    private TextView recordTip;
    private ImageView recordImage, recordImageBtn;
    private NoScrollRecyclerView soundListView;
    private NoScrollRecyclerView fileListView;
    /**
     * Created on the first play tap and reused for all later playback.
     */
    private Recorder mRecorder;
    private String cookieName;
    private String cookie;

    private List<IssueAttachFile> imageList;
    private List<IssueAttachFile> soundList;
    private List<IssueAttachFile> fileList;
    private ImageAdapter imageAdapter;
    private SoundAdapter soundAdapter;
    private FileAdapter fileAdapter;
    /**
     * Read when each adapter creates a holder to show or hide its delete button, and by setEdit
     * for editView; holders created earlier keep the visibility they were given.
     */
    private boolean edit = true;
    /**
     * Checked before the camera starts and passed to the picker; maxRecordCount is checked on
     * press-down before a recording starts.
     */
    private int maxImageCount = 5;
    private int maxRecordCount = 5;
    /**
     * curTime is the text later drawn onto the photo and picture is the file the camera writes;
     * takePhoto sets both and onActivityResult reads them back, so a camera result belongs to the
     * latest takePhoto call.
     */
    private String curTime;
    private File picture;
    /**
     * setFiles only sorts an incoming file into a list whose flag is set; with the defaults,
     * entries that are neither photo nor sound are dropped because showFile is false.
     */
    private boolean showImage = true;
    private boolean showSound = true;
    private boolean showFile = false;
    /**
     * Time of the last accepted press-down on the record button; a press within 1500 ms of it is
     * ignored, e.g. one 1000 ms later returns false and records nothing.
     */
    private long lastRecordTime = -1;

    /**
     * Field initializers such as the handlers and DefaultLimitRecord have already run by the time
     * init is called here.
     */
    public CustomFilesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public CustomFilesView(Context context, AttributeSet attrs) {
        // Two-argument form used when inflating from XML; it passes -1 as the style.
        this(context, attrs, -1);
    }

    /**
     * Builds the empty lists, inflates layout_event_files as a child, binds the three
     * RecyclerViews to their adapters and wires the buttons. The visibility setters at the end
     * look buttons up through findViewById on this view, so they must follow addView(layout).
     */
    private void init(Context mContext, AttributeSet attrs, int defStyle) {
        this.mContext = mContext;
        imageList = new ArrayList<>();
        soundList = new ArrayList<>();
        fileList = new ArrayList<>();
        setOrientation(VERTICAL);
        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_event_files, null);
        editView = (LinearLayout) layout.findViewById(R.id.event_files_add_view);
        imageGridView = (NoScrollRecyclerView) layout.findViewById(R.id.event_files_image_view);
        soundListView = (NoScrollRecyclerView) layout.findViewById(R.id.event_files_sound);
        fileListView = (NoScrollRecyclerView) layout.findViewById(R.id.event_files_file);
        recordView = (LinearLayout) layout.findViewById(R.id.record_view);
        // The record panel starts hidden; the record button toggles it.
        recordView.setVisibility(GONE);
        moveY = recordView.getHeight() / 2;
        recordTip = (TextView) layout.findViewById(R.id.record_tip);
        recordTip.setText("长按进行录音");
        recordImage = (ImageView) layout.findViewById(R.id.record_img);


        imageAdapter = new ImageAdapter();
        soundAdapter = new SoundAdapter();
        fileAdapter = new FileAdapter();
        // Images are shown three per row; sounds and files one per row.
        imageGridView.setLayoutManager(new GridLayoutManager(mContext, 3));
        soundListView.setLayoutManager(new LinearLayoutManager(mContext));
        fileListView.setLayoutManager(new LinearLayoutManager(mContext));
        imageGridView.setAdapter(imageAdapter);
        soundListView.setAdapter(soundAdapter);
        fileListView.setAdapter(fileAdapter);

        layout.findViewById(R.id.gallery).setOnClickListener(this);
        layout.findViewById(R.id.btn_camera).setOnClickListener(this);
        layout.findViewById(R.id.file).setOnClickListener(this);
        recordImageBtn = (ImageView) layout.findViewById(R.id.record);
        recordImageBtn.setOnClickListener(this);
        // Press-and-hold recording: ACTION_DOWN starts a new RecMicToMp3 session after several
        // guards, and ACTION_UP stops it. The recorder then reports through recHandler, whose
        // message 1 keeps or discards the clip.
        recordImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Cleared so the recHandler ticks keep counting; ACTION_UP sets it, which
                        // makes the next tick stop the recorder instead.
                        actionUp = false;
                        if (lastRecordTime != -1 && (System.currentTimeMillis() - lastRecordTime) <= 1500) {
                            Log.e("okhttp", lastRecordTime + "false");
                            return false;
                        }

                        Log.e("okhttp", lastRecordTime + "true");
                        lastRecordTime = System.currentTimeMillis();

                        downY = event.getY();
                        // Each refusal returns false, which leaves the gesture unconsumed, so this
                        // listener receives no ACTION_UP for that press.
                        if (soundList.size() >= maxRecordCount) {
                            Tip.show("最多上传" + maxRecordCount + "条语言");
                            return false;
                        }

                        if (isPlaying) {
                            Tip.show("正在播放");
                            return false;
                        }

                        // 录音按钮
                        if (mRecMicToMp3 != null && mRecMicToMp3.isRecording()) {
                            mRecMicToMp3.stop();
                        }
                        // Each clip goes to a new file named by the current epoch milliseconds
                        // plus ".mp3" under the recording cache directory.
                        recordFile = new File(TQPathUtils.CACHE_PATH_RECORDING,
                                System.currentTimeMillis() + ".mp3");
                        mRecMicToMp3 = new RecMicToMp3(recordFile.getAbsolutePath(), 8000);
                        mRecMicToMp3.setHandle(recHandler);
                        // A pending tick from an earlier session is dropped and the countdown
                        // reset to DefaultLimitRecord before the new session starts.
                        delayHandler.removeCallbacks(updateRecordTime);
                        limitRecord = DefaultLimitRecord;

                        mRecMicToMp3.start();
                        break;
                    case MotionEvent.ACTION_UP:
                        actionUp = true;
                        if (mRecMicToMp3 != null) {
                            mRecMicToMp3.stop();
                        }
                        break;
                }
                // Returning true consumes the press, so the matching ACTION_UP is delivered to
                // this listener.
                return true;
            }
        });
        addView(layout);
        setImageViewVisible(showImage);
        setRecordViewVisible(showSound);
        setFileViewVisible(showFile);
    }

    /**
     * Receives the file chosen in FileBrowseDialog as the "path" and "name" bundle entries; a
     * missing path or a directory shows attachment_not_exist, an oversized file is refused, and
     * anything else is appended to fileList.
     */
    private CallbackBundle fileCallback = new CallbackBundle() {

        @Override
        public void callback(Bundle bundle) {
            String path = bundle.getString("path");
            String name = bundle.getString("name");
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                if (file.length() > ATTACHMENT_MAX_SIZE) {
                    Tip.show("很抱歉！您的附件过大，请重新选择！", false);
                } else {
                    IssueAttachFile f = new IssueAttachFile();
                    f.setFileActualUrl(path);
                    f.setFileName(name);
                    fileList.add(f);
                    fileAdapter.notifyDataSetChanged();
                }
            } else {
                Tip.show(R.string.attachment_not_exist, false);
            }
        }
    };

    /**
     * Throws a RuntimeException while no host activity is bound, so callers stop before using
     * contentActivity.
     */
    private void checkContentActivity() {
        if (contentActivity == null) {
            throw new RuntimeException("没有绑定Activity");
        }
    }

    @Override
    public void onClick(View v) {
        checkContentActivity();
        int i = v.getId();
        if (i == R.id.btn_camera) {
            if (onPause()) return;

            // The count is checked only for the camera; the gallery branch hands maxImageCount to
            // the picker instead.
            if (imageList.size() >= maxImageCount) {
                Tip.show("最多选择" + maxImageCount + "张图片");
                return;
            }

            recordView.setVisibility(GONE);
            takePhoto();

        } else if (i == R.id.gallery) {
            if (onPause()) return;
            recordView.setVisibility(GONE);
            // The current images are converted to PhotoItems so the picker opens with the existing
            // selection; its result replaces imageList as a whole.
            Intent intent = PhotoListActivity.getIntent(contentActivity,
                    IssueAttachFileToPhotoItem(imageList), maxImageCount);
            contentActivity.startActivityForResult(intent, TAG_PHOTO_BROWSE);

        } else if (i == R.id.record) {
            if (onPause()) return;
            // Toggles the panel: opening scrolls to the bottom, closing re-enables the outer
            // scrolling that a recording tick may have disabled.
            recordView.setVisibility(recordView.getVisibility() == VISIBLE ? GONE : VISIBLE);
            if (recordView.getVisibility() == VISIBLE) {
                scrollToBottom();
            } else {
                if (scrollView != null) scrollView.setEnableScrolling(true);
            }

        } else if (i == R.id.file) {
            if (onPause()) return;
            // The dialog is built once and reused, so its start directory and icon map are fixed
            // on first use.
            if (fileBrowseDialog == null) {
                // Keys are file extensions or the entries "/", "..", "." mapped to icons; doc,
                // docx and wps share one icon.
                Map<String, Integer> images = new HashMap<String, Integer>();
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

                // Uses the second external storage path when it exists, otherwise the first.
                String path = SdCardUtils.getSecondExterPath() == null
                        ? SdCardUtils.getFirstExterPath()
                        : SdCardUtils.getSecondExterPath();
                // The semicolon-separated filter lists the same extensions as the icon map.
                fileBrowseDialog = new FileBrowseDialog(contentActivity, fileCallback,
                        ".bmp;.jpg;.png;.doc;.docx;.ppt;.pptx;.xls;.xlsx;.txt;.wps;", images, path);
            }
            fileBrowseDialog.show("请选择文件");
        }
    }

    /**
     * Has no body; calling it has no effect.
     */
    public void onResume() {
    }

    /**
     * Method Name: takePhoto()
     * Function: 启动相机拍照
     * Return: void
     */
    private void takePhoto() {
        // Two timestamp formats are used: the spaced form becomes the stamped text, and the
        // underscore form becomes the file name, e.g. yyyy_MM_dd_HH_mm_ss.jpg.
        checkContentActivity();
        curTime = Util.getTodayTime("yyyy-MM-dd HH:mm:ss");
        picture = Util.getFile(Util.getTodayTime("yyyy_MM_dd_HH_mm_ss") + ".jpg");
        Intent intent = Util.getTakePictureIntent(picture);
        Uri uri = null;
        // From API 24 a content URI from FileProvider with this authority is used and read
        // permission is granted; older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(contentActivity, "com.aldelin.cmm.sichuan.fileProvider", picture);
        } else {
            uri = Uri.fromFile(picture);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // EXTRA_OUTPUT makes the camera write to picture, which onActivityResult then reads back
        // by path.
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        contentActivity.startActivityForResult(intent, TAG_CAMERA);
    }

    /**
     * recordFile is the target of the current session and is what recHandler adds to soundList
     * when a clip is kept.
     */
    private File recordFile;
    private RecMicToMp3 mRecMicToMp3;
    private float downY;
    private boolean actionUp = false;
    /**
     * True only while recHandler keeps counting ticks; every recHandler message clears it first.
     */
    private boolean isRecording = false;

    /**
     * Shared by the three adapters; each fills only the fields its layout has: del in all of them,
     * open for images and sounds, progressBar for sounds, name for files.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView del;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        ImageView open;
        ProgressBar progressBar;
        TextView name;

    }

    /**
     * Shows one thumbnail per imageList entry, with delete and open actions; the clicked position
     * travels through the view tags set in onBindViewHolder.
     */
    class ImageAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_event_files_item_image,
                    null);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.open = (ImageView) view.findViewById(R.id.event_files_item_image_img);
            viewHolder.del = (ImageView) view.findViewById(R.id.event_files_item_image_del);
            viewHolder.del.setVisibility(edit ? VISIBLE : INVISIBLE);
            viewHolder.del.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag holds the position from the last bind; entries whose URL starts with
                    // "http" cannot be deleted here, local ones are removed after confirmation.
                    final int position = (int) v.getTag();

                    if (imageList.get(position).getFileActualUrl().startsWith("http")) {
                        Tip.show("不能删除服务器上的文件");
                        return;
                    }

                    checkContentActivity();
                    new MaterialDialog.Builder(contentActivity).setTitle(R.string.dialog_title)
                            .setMessage("确定删除该文件吗？").setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                                @Override
                                public boolean onClick(DialogInterface dialog, int which) {
                                    imageList.remove(position);
                                    // A full refresh re-binds every row, so the tags match the
                                    // shifted indexes after the removal.
                                    imageAdapter.notifyDataSetChanged();
                                    return false;
                                }
                            }).show();
                }
            });

            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens PhotoBrowseActivity at the tapped index with the whole list, adding
                    // the cookie values as extras.
                    if (onPause()) return;
                    int position = (int) v.getTag();
                    checkContentActivity();
                    Intent intent = PhotoBrowseActivity.getIntent(mContext, position,
                            IssueAttachFileToPhotoItem(imageList), true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    intent.putExtra("cookieName", cookieName);
                    intent.putExtra("cookie", cookie);

                    contentActivity.startActivity(intent);
                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.del.setTag(position);
            holder.itemView.setTag(position);
            // The stored cookie values go to the loader along with the URL.
            GlideImageLoader.displayImage(mContext, imageList.get(position).getFileActualUrl(),
                    holder.open, cookie, cookieName);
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
     * Rows with a play/stop icon and a progress bar; the playing state lives in each entry's play
     * and progress fields, which recordHandler writes.
     */
    class SoundAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_event_files_item_sound, null);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.open = (ImageView) view.findViewById(R.id.event_files_item_sound_play);
            viewHolder.del = (ImageView) view.findViewById(R.id.event_files_item_sound_del);
            viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.play_progress);
            viewHolder.del.setVisibility(edit ? VISIBLE : INVISIBLE);
            viewHolder.del.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    final int position = (int) v.getTag();
                    // The row that is playing cannot be deleted, and neither can entries whose URL
                    // starts with "http".
                    if (playSoundPosition == position) {
                        Tip.show("正在播放...");
                        return;
                    }

                    if (soundList.get(position).getFileActualUrl().startsWith("http")) {
                        Tip.show("不能删除服务器上的数据");
                        return;
                    }

                    checkContentActivity();
                    new MaterialDialog.Builder(contentActivity).setTitle(R.string.dialog_title)
                            .setMessage("确定删除该文件吗？").setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                                @Override
                                public boolean onClick(DialogInterface dialog, int which) {
                                    soundList.remove(position);
                                    soundAdapter.notifyDataSetChanged();
                                    return false;
                                }
                            }).show();
                }
            });

            viewHolder.open.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Playback rules: blocked while recording; while one row plays, other rows
                    // refuse; tapping the playing row stops it; otherwise playback starts at this
                    // row.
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

                    final IssueAttachFile soundFile = soundList.get(position);
                    if (mRecorder == null) {
                        mRecorder = new Recorder(contentActivity);
                        // State changes and error codes are both forwarded as message codes to
                        // recordHandler, which handles them on the thread that created this view.
                        mRecorder.setOnStateChangedListener(new Recorder.OnStateChangedListener() {
                            @Override
                            public void onStateChanged(int state) {
                                recordHandler.sendEmptyMessage(state);
                            }

                            @Override
                            public void onError(int resource) {
                                recordHandler.sendEmptyMessage(resource);
                            }
                        });
                    }

                    if (!isPlaying || playSoundPosition != position) {
                        playSoundPosition = position;
                        mRecorder.startPlayback(mRecorder.playProgress(),
                                soundFile.getFileActualUrl());
                    } else {
                        mRecorder.stop();
                    }
                }
            });

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.del.setTag(position);
            holder.open.setTag(position);
            // Progress is scaled by 100 onto a bar of maximum 100, so a stored 0.42 shows as 42;
            // rows not playing show the play icon and 0.
            holder.progressBar.setMax(100);
            IssueAttachFile file = soundList.get(position);
            if (file.play) {
                holder.open.setImageResource(R.drawable.custom_audio_stop);
                holder.progressBar.setProgress((int) (file.progress * 100));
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
     * Lists each fileList entry by name; tapping the name opens it, downloading a remote entry
     * into the file cache first.
     */
    class FileAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_event_files_item_file, null);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.del = (ImageView) view.findViewById(R.id.event_files_item_file_del);
            viewHolder.name = (TextView) view.findViewById(R.id.event_files_item_file_name);
            viewHolder.del.setVisibility(edit ? VISIBLE : INVISIBLE);

            viewHolder.name.setOnClickListener(new OnClickListener() {// 打开文件

                @Override
                public void onClick(View v) {
                    checkContentActivity();
                    int position = (int) v.getTag();
                    IssueAttachFile file = fileList.get(position);
                    String name = file.getFileName();
                    //名称如果为空名称需要重新获取
                    if (TextUtils.isEmpty(name)) {
                        try {
                            name = file.getFileActualUrl()
                                    .substring(
                                            file.getFileActualUrl().lastIndexOf("/") + 1,
                                            file.getFileActualUrl().length());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If deriving the name throws, the current milliseconds become the
                            // name.
                            name = System.currentTimeMillis() + "";
                        }
                    }

                    // Cached copies are keyed only by this name within CACHE_PATH_FILE.
                    File cacheFile = new File(TQPathUtils.CACHE_PATH_FILE, name);

                    //先判断下载文件是否存在，然后在下载文件
                    if (file.getFileActualUrl().startsWith("http") && !cacheFile.exists()) {
                        new AttachmentDownloader(contentActivity) {
                            @Override
                            public void onDownloadFinished(String path) {
                                FileUtils.openFile(contentActivity, path);
                            }
                        }.downloadFile(file.getFileActualUrl(), cacheFile.getAbsolutePath());

                    } else if (file.getFileActualUrl().startsWith("http")) {
                        FileUtils.openFile(contentActivity, cacheFile.getAbsolutePath());
                    } else {
                        FileUtils.openFile(contentActivity, file.getFileActualUrl());
                    }
                }
            });

            viewHolder.del.setOnClickListener(new OnClickListener() { // 删除文件

                @Override
                public void onClick(View v) {
                    final int position = (int) v.getTag();
                    if (fileList.get(position).getFileActualUrl().startsWith("http")) {// 通过URL判断是否是从网络下载下来的
                        Tip.show("不能删除服务器上的照片");
                        return;
                    }
                    checkContentActivity();
                    new MaterialDialog.Builder(contentActivity).setTitle(R.string.dialog_title)
                            .setMessage("确定删除该文件吗？").setNegativeButton(R.string.cancel, null)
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
        public void onBindViewHolder(ViewHolder holder, int position) {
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

    private float moveY = 100;

    /**
     * Countdown tick: posted every 1000 ms by recHandler, it sends message 0 only while the
     * recorder still reports recording, so counting stops once the session ends.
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
     * Runs the delayed work: recording ticks, playback progress polls and the scroll-to-bottom.
     */
    Handler delayHandler = new Handler();
    /**
     * Turns Recorder state codes into UI state. Each message first resets the current row to not
     * playing with progress 0; code 2 then marks it playing, stores progress and schedules the
     * next poll; code 3 also marks the row but clears isPlaying; codes 0 and 1 stop; 5, 6 and 7
     * show error dialogs.
     */
    Handler recordHandler = new Handler() {// 播放声音
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            IssueAttachFile soundFile = null;
            // The size check keeps the lookup inside soundList if the list has shrunk since
            // playback began.
            if (playSoundPosition != -1 && soundList.size() > playSoundPosition) {
                soundFile = soundList.get(playSoundPosition);
                soundFile.play = false;
                soundFile.progress = 0;
            }

            switch (msg.what) {
                case 2:// 播放中
                    isPlaying = true;
                    if (soundFile != null) {
                        soundFile.play = true;
                        soundFile.progress = mRecorder.playProgress();
                    }
                    updateProgress();
                    break;
                case 3:
                    isPlaying = false;
                    if (soundFile != null) {
                        soundFile.play = true;
                        soundFile.progress = mRecorder.playProgress();
                    }
                    break;
                case 0:
                case 1:
                    isPlaying = false;
                    break;
                case 5:
                    isPlaying = false;
                    new MaterialDialog.Builder(contentActivity).setTitle(R.string.dialog_title)
                            .setMessage("无法访问存储器").setPositiveButton(R.string.button_ok, null)
                            .setCancelable(false).show();
                    break;
                case 7:
                    isPlaying = false;
                    new MaterialDialog.Builder(contentActivity).setTitle(R.string.dialog_title)
                            .setMessage("内部应用程序错误").setPositiveButton(R.string.button_ok, null)
                            .setCancelable(false).show();
                    break;
                case 6:
                    isPlaying = false;
                    new MaterialDialog.Builder(contentActivity).setTitle(R.string.dialog_title)
                            .setMessage("未知错误").setPositiveButton(R.string.button_ok, null)
                            .setCancelable(false).show();
                    break;
            }
            // The reset or updated entry is written back and only that row is refreshed.
            if (playSoundPosition != -1 && soundFile != null) {
                soundList.set(playSoundPosition, soundFile);
                soundAdapter.notifyItemChanged(playSoundPosition);
            }
            // Clearing the index here lets the next play tap start any row.
            if (!isPlaying) playSoundPosition = -1;
        }
    };

    /**
     * Progress poll: each message 2 schedules this 100 ms later, and it sends another 2 only while
     * the state is still 2, so the loop ends when playback leaves that state.
     */
    private final Runnable mUpdateSeekBar = new Runnable() {
        @Override
        public void run() {
            if (mRecorder != null && mRecorder.state() == 2) {//播放中
                recordHandler.sendEmptyMessage(2);
            }
        }
    };

    private void updateProgress() {
        if (mRecorder != null && mRecorder.state() == 2) {//播放中
            delayHandler.postDelayed(mUpdateSeekBar, 100);
        }
    }

    /**
     * Drives the recording UI. Message 0 is a countdown tick, 1 ends the recording, and the other
     * codes show failure text. isRecording and outer scrolling are reset at the top of every
     * message, so only a tick that keeps counting sets them again.
     */
    Handler recHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            isRecording = false;
            if (scrollView != null) scrollView.setEnableScrolling(true);
            switch (msg.what) {
                case 0: {
                    // After the finger is lifted, a tick stops the recorder rather than counting.
                    if (actionUp) {
                        if (mRecMicToMp3 != null && mRecMicToMp3.isRecording()) {
                            mRecMicToMp3.stop();
                        }
                        return;
                    }
                    isRecording = true;

                    // limitRecord-- compares the old value and then decrements, so the text shows
                    // the new value: old 30 shows "00:29", old 11 shows "00:10", old 10 fails the
                    // test and shows "0" + 9, i.e. "00:09".
                    recordTip.setText("松开停止录音\n00:"
                            + (limitRecord-- > 10 ? limitRecord : ("0" + limitRecord)));
                    if (scrollView != null) scrollView.setEnableScrolling(false);
                    // When the countdown reaches 0 (old value 1) the recorder is stopped with a
                    // tip; otherwise the next tick is scheduled 1000 ms later.
                    if (limitRecord <= 0) {
                        Tip.show("录音限制最多" + DefaultLimitRecord + "秒");
                        mRecMicToMp3.stop();
                    } else {
                        delayHandler.postDelayed(updateRecordTime, 1000);
                    }
                    recordImage.setImageResource(R.drawable.custom_record_stop);
                    break;
                }
                case 1: {
                    recordTip.setText("长按进行录音");
                    recordImage.setImageResource(R.drawable.custom_record_start);
                    // Elapsed ticks are DefaultLimitRecord minus limitRecord: limitRecord 28 gives
                    // 2, which is too short, while 27 gives 3 and the clip is appended and the
                    // panel closed.
                    final int record = DefaultLimitRecord - limitRecord;
                    if (record < 3) {
                        Tip.show("录音时间太短");
                    } else {
                        IssueAttachFile f = new IssueAttachFile();
                        f.setFileActualUrl(recordFile.getAbsolutePath());
                        f.setFileName(recordFile.getName());
                        soundList.add(f);
                        soundAdapter.notifyItemInserted(soundList.size() - 1);
                        recordView.setVisibility(GONE);
                    }

                    break;
                }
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
     * Bind the host activity before any click; it is also used by the playback error dialogs and
     * in onActivityResult.
     */
    public void setContentActivity(Activity contentActivity) {
        this.contentActivity = contentActivity;
    }

    /**
     * @param scrollView the scroll view to set
     */
    public void setContentScrollView(CustomScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Scrolls 100 ms later rather than at once, to the child's measured height minus the viewport
     * height, e.g. 2000 - 800 = 1200.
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
     * The host must forward its results here; only RESULT_OK is handled, so a cancelled capture
     * adds nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAG_PHOTO_BROWSE) {
                if (data != null) {
                    List<PhotoItem> list = data
                            .getParcelableArrayListExtra("select_photo_list");
                    // Passing null for the voice list leaves soundList untouched while imageList
                    // is replaced by the picker's selection.
                    PhotoItemAndSoundFileToIssueAttachFile(null, list);
                    imageAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == TAG_CAMERA) {
                // White stamp colour; getColor with a theme exists only from API 23, so
                // ContextCompat is used below that.
                int color;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    color = getResources().getColor(R.color.white, null);
                } else {
                    color = ContextCompat.getColor(contentActivity, R.color.white);
                }

                // 在照片右下角写入拍摄时间
                Bitmap bitmap = ImageUtil.drawTextToRightBottom(contentActivity,
                        color, picture.getPath(), curTime, 32, 20, 20);
                // The stamped bitmap is saved over the same file before it is listed, then
                // recycled if it was produced.
                ImageUtil.saveBitmap(bitmap, picture);
                if (bitmap != null) {
                    bitmap.recycle();
                }
                IssueAttachFile f = new IssueAttachFile();
                f.setFileActualUrl(picture.getAbsolutePath());
                f.setFileName(picture.getName());
                imageList.add(f);
                imageAdapter.notifyDataSetChanged();

                // The media scanner broadcast with a file URI makes the new photo known to the
                // media store.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(picture);
                intent.setData(uri);
                contentActivity.sendBroadcast(intent);
            }
        }
    }

    /**
     * Builds PhotoItems for the picker and the browser; an id is converted through its string form
     * to int only when present.
     */
    private ArrayList<PhotoItem> IssueAttachFileToPhotoItem(List<IssueAttachFile> list) {
        ArrayList<PhotoItem> items = new ArrayList<>();
        for (IssueAttachFile file : list) {
            PhotoItem item = new PhotoItem();
            if (file.getId() != null) {
                item.setPhotoID(Integer.valueOf(file.getId().toString()));
            }

            item.setPhotoPath(file.getFileActualUrl());
            item.setFileName(file.getFileName());
            items.add(item);
        }
        return items;
    }

    /**
     * Replaces soundList and/or imageList from the given lists: a null argument leaves that list
     * untouched, an empty one clears it. Adapters are not notified, so callers refresh them; a
     * photo id of -1 means no id is copied.
     */
    public void PhotoItemAndSoundFileToIssueAttachFile(List<SoundFile> voiceList,
                                                       List<PhotoItem> imageList) {
        if (voiceList != null) {
            soundList.clear();
            for (SoundFile soundFile : voiceList) {
                IssueAttachFile file = new IssueAttachFile();
                file.setFileActualUrl(soundFile.getFilePath());
                file.setFileName(soundFile.getName());
                if (soundFile.getId() != null) {
                    file.setId(Long.valueOf(soundFile.getId()));
                }

                soundList.add(file);
            }
        }

        if (imageList != null) {
            this.imageList.clear();
            for (PhotoItem photoItem : imageList) {
                IssueAttachFile file = new IssueAttachFile();
                file.setFileActualUrl(photoItem.getPhotoPath());
                file.setFileName(photoItem.getFileName());
                if (photoItem.getPhotoID() != -1) {
                    file.setId((long) photoItem.getPhotoID());
                }

                this.imageList.add(file);
            }
        }
    }

    /**
     * 页面跳转、销毁控件前调用, 停止播放
     *
     * @return true 正在录音
     */
    public boolean onPause() {
        // Returns true while recording so callers abort; otherwise stops playback if playing and
        // returns false. mRecorder is non-null whenever isPlaying is true, since only its own
        // messages set that flag.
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
     * Makes the same checks with the same result as onPause.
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
     * New limits are not applied to items already held; a limit below the current count keeps them
     * but blocks further additions.
     */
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
     * Returns a new list in image, sound, file order; the entries themselves are the ones the view
     * holds.
     */
    public List<IssueAttachFile> getFiles() {
        List<IssueAttachFile> list = new ArrayList<>();
        list.addAll(imageList);
        list.addAll(soundList);
        list.addAll(fileList);
        return list;
    }

    /**
     * Same order as getFiles, so index i of both refers to one attachment.
     */
    public List<String> getFilePaths() {
        List<String> list = new ArrayList<>();
        for (IssueAttachFile file : imageList) {
            list.add(file.getFileActualUrl());
        }

        for (IssueAttachFile file : soundList) {
            list.add(file.getFileActualUrl());
        }

        for (IssueAttachFile file : fileList) {
            list.add(file.getFileActualUrl());
        }
        return list;
    }

    /**
     * Base used by setFiles for entries whose URL starts with "uploadFile"; set it with setFileUrl
     * before calling setFiles.
     */
    private String fileUrl = null;

    /**
     * Method Name: setFiles
     * Param：List<IssueAttachFile> files
     * Return: void
     */
    public void setFiles(List<IssueAttachFile> files) {
        // Appends to the existing lists rather than replacing them and rewrites each URL on the
        // passed objects. Checks run photo first, then sound, then other, gated by the show flags;
        // an entry matching none is dropped while showFile is false.
        if (files == null) return;
        for (IssueAttachFile file : files) {
            String url = file.getFileActualUrl();
            if (url.startsWith("uploadFile")) {// 以前有些个文件上传时没有拼接url
                                            // 这里做一下特殊处理
                url = TQNetwork.getRealUrl(fileUrl, url);
            }
            file.setFileActualUrl(url);

            if (showImage && FileUtils.isPhoto(url)) {// 图片
                imageList.add(file);
            } else if (showSound && FileUtils.isSound(url)) {// 录音
                soundList.add(file);
            } else if (showFile) {// 文件
                fileList.add(file);
            }
        }
        imageAdapter.notifyDataSetChanged();
        soundAdapter.notifyDataSetChanged();
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * Both getters return the live lists; changes made through them bypass the adapters until
     * something refreshes them.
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
     * Hides or shows the add buttons; delete buttons on rows already created keep their old
     * visibility.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        editView.setVisibility(edit ? VISIBLE : GONE);

    }

    /**
     * @param imageGridView the imageGridView to set
     */
    public void setImageGridView(NoScrollRecyclerView imageGridView) {
        // A null argument is ignored; otherwise the adapter is detached from the old view and
        // attached to the new one with a 3-column grid.
        if (imageGridView == null) return;
        this.imageGridView.setAdapter(null);
        this.imageGridView = imageGridView;
        this.imageGridView.setLayoutManager(new GridLayoutManager(mContext, 3));
        this.imageGridView.setAdapter(imageAdapter);
    }

    /**
     * Stored for image loading and for the PhotoBrowseActivity extras; note the argument order is
     * cookie, then cookieName.
     */
    public void setCookie(String cookie, String cookieName) {
        this.cookie = cookie;
        this.cookieName = cookieName;
    }

    /**
     * @param soundListView the soundListView to set
     */
    public void setSoundListView(NoScrollRecyclerView soundListView) {
        // Same swap as setImageGridView, using a one-column list layout.
        if (soundListView == null) return;
        this.soundListView.setAdapter(null);
        this.soundListView = soundListView;
        this.soundListView.setLayoutManager(new LinearLayoutManager(mContext));
        this.soundListView.setAdapter(soundAdapter);
    }

    /**
     * @param fileListView the fileListView to set
     */
    public void setFileListView(NoScrollRecyclerView fileListView) {
        // Same swap as setSoundListView, for the file adapter.
        if (fileListView == null) return;
        this.fileListView.setAdapter(null);
        this.fileListView = fileListView;
        this.fileListView.setLayoutManager(new LinearLayoutManager(mContext));
        this.fileListView.setAdapter(fileAdapter);
    }

    /**
     * Countdown length in ticks of 1000 ms; limitRecord is reset to it on each press and
     * decremented by recHandler.
     */
    private int DefaultLimitRecord = 30;
    private int limitRecord = DefaultLimitRecord;

    public void setRecordViewVisible(boolean show) {
        // The flag also gates which entries setFiles puts into soundList.
        this.showSound = show;
        if (soundListView != null) soundListView.setVisibility(show ? VISIBLE : GONE);
        if (recordImageBtn != null) recordImageBtn.setVisibility(show ? VISIBLE : GONE);
    }

    public void setImageViewVisible(boolean show) {
        // Uses findViewById on this view, so it works only once the inflated layout has been
        // added.
        this.showImage = show;
        if (imageGridView != null) imageGridView.setVisibility(show ? VISIBLE : GONE);
        findViewById(R.id.btn_camera).setVisibility(show ? VISIBLE : GONE);
        findViewById(R.id.gallery).setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Method Name: setOnlyTakePhoto
     * Function: 设置只显示拍照按钮
     * Param：boolean
     * Return: void
     */
    public void setOnlyTakePhoto(boolean value) {
        // Acts only while edit is true, hiding the gallery button when value is true.
        if (edit) {
            findViewById(R.id.gallery).setVisibility(value ? View.GONE : View.VISIBLE);
        }
    }

    public void setFileViewVisible(boolean show) {
        // The flag also decides whether setFiles keeps entries that are neither photo nor sound.
        this.showFile = show;
        if (fileListView != null) fileListView.setVisibility(show ? VISIBLE : GONE);
        findViewById(R.id.file).setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Base URL for relative "uploadFile" entries handled in setFiles.
     */
    public void setFileUrl(String url) {
        fileUrl = url;
    }
}
