/*
 * Compound LinearLayout that collects issue attachments of three kinds: photos, voice recordings
 * and documents. Each kind is kept in its own IssueAttachFile list and shown by its own
 * RecyclerView adapter. Photos come from the camera or a gallery picker started through the bound
 * Activity, so the host must call setContentActivity first and pass its onActivityResult calls on
 * to this view. Recordings come from a press-and-hold control driving RecMicToMp3, and documents
 * come from a FileBrowseDialog. Two Handlers turn recorder and player callbacks into UI state,
 * sharing the isRecording, isPlaying and playSoundPosition flags that the click handlers check
 * before starting anything new.
 */
package com.aldelin.cmm.app.impptp.gallery;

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
import com.aldelin.cmm.app.impptp.R;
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

public class CustomFilesView extends LinearLayout implements View.OnClickListener {
    /**
     * Upper bound in bytes for a document picked in the file browser: 10 × 1024 × 1024 =
     * 10,485,760. fileCallback refuses any longer file.
     */
    private final int ATTACHMENT_MAX_SIZE = 10 * 1024 * 1024;

    /**
     * Base passed to TQNetwork.getRealUrl in setFiles when an attachment path starts with
     * "uploadFile". It is null until setFileUrl is called, so setFileUrl should come before
     * setFiles.
     */
    private String fileUrl = null;

    /**
     * Read when a row is created. When false, new rows get INVISIBLE delete icons and setEdit
     * hides the add-buttons container.
     */
    private boolean edit = true;

    /**
     * Checked before launching the camera and passed to the gallery picker as its limit. setFiles
     * does not check it.
     */
    private int maxImageCount = 5;

    /**
     * Compared with soundList's size on every press of the record image.
     */
    private int maxRecordCount = 5;

    /**
     * Request codes given to startActivityForResult and matched in onActivityResult. The host must
     * pass the request code on unchanged for a result to be recognised.
     */
    private static final int TAG_CAMERA = 0x0110;

    /**
     * The gallery result replaces imageList as a whole rather than appending to it.
     */
    private static final int TAG_PHOTO_BROWSE = 0x0112;

    /**
     * Each list backs one adapter. Row positions stored as view tags index straight into these
     * lists, so each change is followed by a notify call.
     */
    private List<IssueAttachFile> imageList;

    private List<IssueAttachFile> soundList;

    private List<IssueAttachFile> fileList;

    /**
     * Target file of the latest camera launch. It is read back in onActivityResult, so it must
     * still hold that file when the result arrives.
     */
    private File picture;

    /**
     * Timestamp text captured at camera launch and later drawn onto the saved photo.
     */
    private String curTime;

    private ImageAdapter imageAdapter;

    private SoundAdapter soundAdapter;

    private FileAdapter fileAdapter;

    /**
     * Player for recorded sounds, created on the first play tap and reused after that.
     */
    private Recorder mRecorder;

    private boolean showImage = true;

    private boolean showSound = true;

    private boolean showFile = false;

    /**
     * Time of the last accepted press on the record image, or -1 before any press. A press within
     * 1500 ms of it is refused.
     */
    private long lastRecordTime = -1;

    /**
     * Set on release or cancel, so that a tick arriving afterwards stops the recorder instead of
     * updating the countdown.
     */
    private boolean actionUp = false;

    /**
     * True only between live tick messages in recHandler. Every message to that handler first
     * resets it.
     */
    private boolean isRecording = false;

    private boolean isPlaying;

    /**
     * Index into soundList of the item now playing, or -1. It is shifted down when an earlier item
     * is deleted.
     */
    private int playSoundPosition = -1;

    private int DefaultLimitRecord = 30;

    /**
     * Seconds left for the current recording. It is reset to DefaultLimitRecord on each press and
     * decremented once per tick.
     */
    private int limitRecord = DefaultLimitRecord;

    private Context mContext;

    /**
     * Activity used to launch the camera, picker, photo browser and dialogs. checkContentActivity
     * throws while it is unset.
     */
    private Activity contentActivity;

    private RecMicToMp3 mRecMicToMp3;

    private TextView recordTip;

    private ImageView recordImage;

    private ImageView recordImageBtn;

    private LinearLayout editView;

    private LinearLayout recordView;

    /**
     * Output of the recording in progress, named from the current millisecond time inside the
     * recording cache directory.
     */
    private File recordFile;

    private float downY;

    private float moveY = 100;

    /**
     * Optional enclosing scroll view. Scrolling is turned off during a recording and turned back
     * on by each recorder message.
     */
    private CustomScrollView scrollView;

    /**
     * Cookie name and value passed to the image loader and the photo browser, so server images can
     * be fetched.
     */
    private String cookieName;

    private String cookie;

    public CustomFilesView(Context context, AttributeSet attrs) {
        // Delegates with a defStyle of -1.
        this(context, attrs, -1);
    }

    public CustomFilesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Inflates the layout, wires the three RecyclerViews, the button listeners and the record
     * touch handler, then applies the default visibility: images and sounds shown, files hidden.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.mContext = context;
        imageList = new ArrayList<>();
        soundList = new ArrayList<>();
        fileList = new ArrayList<>();


        setOrientation(VERTICAL);
        View view =
                LayoutInflater.from(context).inflate(R.layout.layout_event_files, null);
        editView = view.findViewById(R.id.event_files_add_view);
        imageGridView = view.findViewById(R.id.event_files_image_view);
        soundListView = view.findViewById(R.id.event_files_sound);
        fileListView = view.findViewById(R.id.event_files_file);
        recordView = view.findViewById(R.id.record_view);
        // The recording panel starts hidden, and the record button toggles it.
        recordView.setVisibility(View.GONE);
        moveY = recordView.getHeight() / 2;
        recordTip = view.findViewById(R.id.record_tip);
        recordTip.setText("长按进行录音");
        recordImage = view.findViewById(R.id.record_img);

        imageAdapter = new ImageAdapter();
        soundAdapter = new SoundAdapter();
        fileAdapter = new FileAdapter();

        // Images are laid out three per row.
        imageGridView.setLayoutManager(new GridLayoutManager(mContext, 3));
        soundListView.setLayoutManager(new LinearLayoutManager(mContext));
        fileListView.setLayoutManager(new LinearLayoutManager(mContext));
        imageGridView.setAdapter(imageAdapter);
        soundListView.setAdapter(soundAdapter);
        fileListView.setAdapter(fileAdapter);

        view.findViewById(R.id.gallery).setOnClickListener(this);
        view.findViewById(R.id.btn_camera).setOnClickListener(this);
        view.findViewById(R.id.file).setOnClickListener(this);
        recordImageBtn = view.findViewById(R.id.record);
        recordImageBtn.setOnClickListener(this);

        // Press-and-hold recording. ACTION_DOWN passes several guards and then starts a new
        // RecMicToMp3 run. ACTION_UP or ACTION_CANCEL stops the run. The recorder reports its
        // progress through recHandler.
        recordImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        actionUp = false;
                        // Debounce: a press within 1500 ms of the last accepted one returns false,
                        // so the rest of that gesture is not delivered here. Example: presses at
                        // 10,000 and 11,200 ms differ by 1,200, so the second press is refused.
                        if (lastRecordTime != -1 && System.currentTimeMillis() - lastRecordTime <= 1500) {
                            Log.e("okhttp", lastRecordTime + "false");
                            return false;
                        }

                        Log.e("okhttp", lastRecordTime + "true");
                        // Stamped before the count and playback checks, so a press those checks
                        // refuse still opens a new 1500 ms window.
                        lastRecordTime = System.currentTimeMillis();
                        downY = event.getY();

                        // No new recording once soundList already holds maxRecordCount items.
                        // Server sounds count toward this too.
                        if (soundList.size() >= maxRecordCount) {
                            Tip.show("最多上传" + maxRecordCount + "条语言");
                            return false;
                        }

                        // Recording and playback never overlap. A press during playback is
                        // refused.
                        if (isPlaying) {
                            Tip.show("正在播放");
                            return false;
                        }

                        // Stops any earlier run still going before its reference is replaced
                        // below.
                        if (mRecMicToMp3 != null && mRecMicToMp3.isRecording()) {
                            mRecMicToMp3.stop();
                        }

                        recordFile = new File(TQPathUtils.CACHE_PATH_RECORDING, System.currentTimeMillis() + ".mp3");

                        // The recorder writes to recordFile with 8000 as its second argument and
                        // sends its state messages to recHandler.
                        mRecMicToMp3 = new RecMicToMp3(recordFile.getAbsolutePath(), 8000);
                        mRecMicToMp3.setHandle(recHandler);
                        // Drops a tick still pending from an earlier run and restores the full
                        // countdown, so each recording starts at DefaultLimitRecord.
                        delayHandler.removeCallbacks(updateRecordTime);
                        limitRecord = DefaultLimitRecord;
                        mRecMicToMp3.start();

                    }
                    break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        // The flag is set before stop, so a tick already queued will stop the
                        // recorder instead of counting down.
                        actionUp = true;
                        if (mRecMicToMp3 != null) {
                            mRecMicToMp3.stop();
                        }
                        break;
                    }
                }
                // Returning true keeps the later events of an accepted gesture coming to this
                // listener.
                return true;
            }
        });


        addView(view);

        setImageViewVisible(showImage);
        setRecordViewVisible(showSound);
        setFileViewVisible(showFile);
    }

    /**
     * Guard for every path that needs an Activity. It throws a RuntimeException when
     * setContentActivity has not been called.
     */
    private void checkContentActivity() {
        if (contentActivity == null) {
            throw new RuntimeException("没有绑定Activity");
        }
    }

    @Override
    public void onClick(View view) {
        // Runs before the id checks, so any click on these buttons throws if no Activity is bound.
        checkContentActivity();
        int id = view.getId();
        if (id == R.id.btn_camera) {
            // onPause returns true while a recording is running, which blocks the action.
            // Otherwise it stops any playback and lets the action go on.
            if (onPause()) {
                return;
            }
            // The camera adds one photo per launch, so it is refused once the cap is reached.
            if (imageList.size() >= maxImageCount) {
                Tip.show("最多选择" + maxImageCount + "张图片");
                return;
            }
            // Hide the recording panel before leaving for the camera.
            recordView.setVisibility(GONE);
            takePhoto();
        } else if (id == R.id.gallery) {
            if (onPause()) {
                return;
            }
            recordView.setVisibility(GONE);

            // The picker receives the current images so it can show them as selected. Its result
            // later rebuilds imageList.
            Intent intent = PhotoListActivity.getIntent(contentActivity, IssueAttachFileToPhotoItem(imageList), maxImageCount);
            contentActivity.startActivityForResult(intent, TAG_PHOTO_BROWSE);
        } else if (id == R.id.record) {
            if (onPause()) {
                return;
            }
            // Toggles the recording panel. When the panel is shown, the view scrolls down to it.
            // When it is hidden, scrolling is turned back on in case a recording left it off.
            recordView.setVisibility(recordView.getVisibility() == VISIBLE ? GONE : VISIBLE);
            if (recordView.getVisibility() == VISIBLE) {
                scrollToBottom();
            } else {
                if (scrollView != null) {
                    scrollView.setEnableScrolling(true);
                }
            }
        } else if (id == R.id.file) {
            if (onPause()) {
                return;
            }
            // The dialog is built once and reused, so the icon map, the extension filter and the
            // start path are fixed at first use.
            if (fileBrowseDialog == null) {
                Map<String, Integer> imagemap = new HashMap<>();
                imagemap.put("/",
                        R.drawable.filedialog_root);    //根目录图标
                imagemap.put("..",
                        R.drawable.filedialog_parent); //返回上一层的图标
                imagemap.put(".",
                        R.drawable.filedialog_folder);    //文件夹图标
                imagemap.put("bmp", R.drawable.filedialog_bmpfile);
                imagemap.put("jpg", R.drawable.filedialog_jpgfile);
                imagemap.put("png", R.drawable.filedialog_pngfile);
                imagemap.put("doc", R.drawable.filedialog_docfile);
                imagemap.put("docx", R.drawable.filedialog_docfile);
                imagemap.put("ppt", R.drawable.filedialog_pptfile);
                imagemap.put("pptx", R.drawable.filedialog_pptfile);
                imagemap.put("xls", R.drawable.filedialog_xlsfile);
                imagemap.put("xlsx", R.drawable.filedialog_xlsfile);
                imagemap.put("txt", R.drawable.filedialog_txtfile);
                imagemap.put("wps", R.drawable.filedialog_docfile);
                // Prefers the second external storage path when SdCardUtils reports one, and falls
                // back to the first.
                final String sdcardPath =
                        SdCardUtils.getSecondExterPath() == null ? SdCardUtils.getFirstExterPath() : SdCardUtils.getSecondExterPath();
                // The filter is a semicolon-separated list of dotted extensions matching the icon
                // keys above. Results arrive in fileCallback.
                fileBrowseDialog = new FileBrowseDialog(contentActivity, fileCallback, ".bmp;.jpg;.png;.doc;.docx;.ppt;.pptx;.xls;.xlsx;.txt;.wps;", imagemap, sdcardPath);
            }
            fileBrowseDialog.show("请选择文件");
        }
    }

    /**
     * Creates a timestamped JPEG target and starts the camera with EXTRA_OUTPUT pointing at it.
     * The result comes back through onActivityResult with TAG_CAMERA, which reads picture and
     * curTime.
     */
    private void takePhoto() {
        checkContentActivity();
        curTime = Util.getTodayTime("yyyy-MM-dd HH:mm:ss");
        picture = Util.getFile(Util.getTodayTime("yyyy_MM_dd_HH_mm_ss") + ".jpg");
        Intent takePictureIntent = Util.getTakePictureIntent(picture);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(contentActivity, "com.aldelin.cmm.sichuan.fileProvider", picture);
        } else {
            uri = Uri.fromFile(picture);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        contentActivity.startActivityForResult(takePictureIntent, TAG_CAMERA);
    }

    /**
     * Schedules the next poll in 100 ms only while the player reports state 2. mUpdateSeekBar
     * sends 2 back to recordHandler, which calls this again. The loop ends once the state changes.
     */
    private void updateProgress() {
        if (mRecorder != null && mRecorder.state() == 2) {
            delayHandler.postDelayed(mUpdateSeekBar, 100);
        }
    }


    public void setContentActivity(Activity activity) {
        this.contentActivity = activity;
    }

    public void setContentScrollView(CustomScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * The 100 ms delay lets the newly shown record panel be laid out before the content height is
     * measured.
     */
    private void scrollToBottom() {
        if (scrollView != null) {
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Aligns the bottom of the content with the bottom of the viewport. Example:
                    // content 2400 px tall in a 1600 px viewport scrolls to y = 800.
                    scrollView.scrollTo(0, scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getHeight());
                }
            }, 100);
        }
    }

    /**
     * The host Activity must call this with its own results. A result other than RESULT_OK leaves
     * all lists unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAG_PHOTO_BROWSE) {
                if (data != null) {
                    // Passing null for sounds leaves soundList alone while imageList is rebuilt
                    // from the picker's selection.
                    PhotoItemAndSoundFileToIssueAttachFile(null, data.getParcelableArrayListExtra("select_photo_list"));
                    imageAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == TAG_CAMERA) {
                // Holds the white colour value, read through the getColor overload that takes a
                // theme on Android M and later.
                int width = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ? getResources()
                        .getColor(R.color.white, null) : ContextCompat.getColor(contentActivity,
                        R.color.white);
                // Draws curTime onto the captured photo, then writes the result back over the same
                // file.
                Bitmap bitmap = ImageUtil.drawTextToRightBottom(contentActivity,
                        width, picture.getPath(),
                        curTime, 32, 20, 20);
                ImageUtil.saveBitmap(bitmap, picture);
                if (bitmap != null) {
                    // The bitmap is recycled only after it has been saved.
                    bitmap.recycle();
                }

                // A camera photo has no id, which marks it as a local file the user may delete.
                IssueAttachFile item = new IssueAttachFile();
                item.setFileActualUrl(picture.getAbsolutePath());
                item.setFileName(picture.getName());
                imageList.add(item);
                imageAdapter.notifyDataSetChanged();
                // 广播扫描，方便在相册中显示
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(picture));
                contentActivity.sendBroadcast(intent);
            }
        }
    }

    public void onResume() {

    }

    /**
     * Shared by scrollToBottom, the recording tick and the playback poll. onDestroy clears
     * everything posted to it.
     */
    Handler delayHandler = new Handler();

    /**
     * Builds the PhotoItem list used by the picker and the photo browser. A null id leaves the
     * PhotoItem's default id. A non-null id goes through its string form into Integer.valueOf,
     * which throws NumberFormatException for values beyond int range.
     */
    private ArrayList<PhotoItem> IssueAttachFileToPhotoItem(List<IssueAttachFile> issueAttachFiles) {
        ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();

        for (IssueAttachFile issueAttachFile : issueAttachFiles) {
            PhotoItem photoItem = new PhotoItem();
            if (issueAttachFile.getId() != null) {
                photoItem.setPhotoID(Integer.valueOf(String.valueOf(issueAttachFile.getId())));
            }
            photoItem.setPhotoPath(issueAttachFile.getFileActualUrl());
            photoItem.setFileName(issueAttachFile.getFileName());
            photoItems.add(photoItem);
        }

        return photoItems;
    }

    /**
     * Rebuilds whichever list gets a non-null argument and leaves the other as it is. The caller
     * must notify the matching adapter. A PhotoID of -1 is taken as no id.
     */
    public void PhotoItemAndSoundFileToIssueAttachFile(List<SoundFile> soundItems, List<PhotoItem> photoItems) {
        if (soundItems != null) {
            soundList.clear();
            for (SoundFile soundItem : soundItems) {
                IssueAttachFile issueAttachFile = new IssueAttachFile();
                issueAttachFile.setFileActualUrl(soundItem.getFilePath());
                issueAttachFile.setFileName(soundItem.getName());
                if (soundItem.getId() != null) {
                    issueAttachFile.setId(Long.valueOf(soundItem.getId()));
                }
                soundList.add(issueAttachFile);
            }
        }

        if (photoItems != null) {
            imageList.clear();
            for (PhotoItem photoItem : photoItems) {
                IssueAttachFile issueAttachFile = new IssueAttachFile();
                issueAttachFile.setFileActualUrl(photoItem.getPhotoPath());
                issueAttachFile.setFileName(photoItem.getFileName());
                if (photoItem.getPhotoID() != -1) {
                    issueAttachFile.setId((long) photoItem.getPhotoID());
                }
                imageList.add(issueAttachFile);
            }
        }
    }


    /**
     * One holder type shared by all three adapters. Each adapter fills only the views its row
     * layout has, so progressBar is null in image and file rows, and name is set only in file
     * rows.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView del;
        ImageView open;
        TextView name;
        ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ImageAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_event_files_item_image, null);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.open = view.findViewById(R.id.event_files_item_image_img);
            viewHolder.del = view.findViewById(R.id.event_files_item_image_del);

            // edit is read once here, so existing rows keep this visibility after setEdit.
            viewHolder.del.setVisibility(edit ? VISIBLE : INVISIBLE);
            viewHolder.del.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position comes from the tag set in onBindViewHolder. It is captured before
                    // the dialog opens and used for the removal on confirm.
                    final int position = (int) v.getTag();
                    // A path starting with http marks a server file, which cannot be removed here.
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
                                    imageList.remove(position);
                                    imageAdapter.notifyDataSetChanged();
                                    return false;
                                }
                            })
                            .show();
                }
            });

            // Tapping an image opens the photo browser at that position over every current image,
            // passing the cookies so remote images can load.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops playback before leaving, or refuses while recording.
                    if (onPause()) {
                        return;
                    }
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
            // Tags carry the bound position to the click listeners made in onCreateViewHolder,
            // which have no other way to learn their row.
            holder.del.setTag(position);
            holder.itemView.setTag(position);
            // The loader receives the cookie pair so that server-hosted images load with it.
            GlideImageLoader.displayImage(mContext, imageList.get(position).getFileActualUrl(), holder.open, cookie, cookieName);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return imageList.size();
        }
    }

    class SoundAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_event_files_item_sound, null);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.open = view.findViewById(R.id.event_files_item_sound_play);
            viewHolder.del = view.findViewById(R.id.event_files_item_sound_del);
            viewHolder.progressBar = view.findViewById(R.id.play_progress);
            viewHolder.del.setVisibility(edit ? VISIBLE : INVISIBLE);
            viewHolder.del.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = (int) v.getTag();
                    // The item now playing cannot be deleted.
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
                                    // Keeps playSoundPosition on the same item after an earlier
                                    // one is removed. Example: while index 3 plays, deleting index
                                    // 1 moves it to 2.
                                    if (playSoundPosition > position) {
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
                    // Playback is refused while recording.
                    if (isRecording) {
                        Tip.show("请先停止录音");
                        return;
                    }
                    int position = (int) v.getTag();
                    // Only one sound plays at a time. A tap on another row during playback is
                    // refused, and a tap on the playing row stops it further down.
                    if (isPlaying && playSoundPosition != position) {
                        Tip.show("正在播放...");
                        return;
                    }
                    IssueAttachFile soundFile = soundList.get(position);

                    // Created on the first tap. State changes and errors both reach recordHandler
                    // as message codes, so they share one numbering in its switch.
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
                    // A tap on the playing row stops it. Otherwise this row becomes the current
                    // one and playback starts with the player's current progress value as its
                    // first argument.
                    if (isPlaying && playSoundPosition == position) {
                        mRecorder.stop();
                    } else {
                        playSoundPosition = position;
                        mRecorder.startPlayback(mRecorder.playProgress(), soundFile.getFileActualUrl());
                    }
                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            holder.del.setTag(position);
            holder.open.setTag(position);
            // The bar runs 0 to 100, and the stored progress is scaled by 100. Example: 0.42 shows
            // as 42.
            holder.progressBar.setMax(100);
            IssueAttachFile soundFile = soundList.get(position);
            // play and progress are written by recordHandler. Binding only reflects them on
            // screen.
            if (soundFile.play) {
                holder.open.setImageResource(R.drawable.custom_audio_stop);
                holder.progressBar.setProgress((int) (soundFile.progress * 100));
            } else {
                holder.progressBar.setProgress(0);
                holder.open.setImageResource(R.drawable.custom_audio_play);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return soundList.size();
        }
    }

    class FileAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_event_files_item_file, null);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.del = view.findViewById(R.id.event_files_item_file_del);
            viewHolder.name = view.findViewById(R.id.event_files_item_file_name);
            viewHolder.del.setVisibility(edit ? VISIBLE : INVISIBLE);
            viewHolder.name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkContentActivity();
                    int position = (int) v.getTag();
                    IssueAttachFile fileItem = fileList.get(position);
                    String fileName = fileItem.getFileName();
                    // With no stored name, the part of the URL after the last slash is used. Any
                    // exception there falls back to the current millisecond time.
                    if (TextUtils.isEmpty(fileName)) {
                        try {
                            fileName = fileItem.getFileActualUrl().substring(fileItem.getFileActualUrl().lastIndexOf("/") + 1, fileItem.getFileActualUrl().length());
                        } catch (Exception e) {
                            e.printStackTrace();
                            fileName = System.currentTimeMillis() + "";
                        }
                    }
                    // Keeps only the last path part, so the cache file stays inside
                    // CACHE_PATH_FILE. Example: a/b/report.doc becomes report.doc. An empty name,
                    // "." or ".." falls back to a millisecond name.
                    fileName = new File(fileName).getName();
                    if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
                        fileName = System.currentTimeMillis() + "";
                    }
                    File file = new File(TQPathUtils.CACHE_PATH_FILE, fileName);
                    // A remote file is downloaded into the cache on the first tap and opened from
                    // there on later taps. A local path is opened where it lies.
                    if (fileItem.getFileActualUrl().startsWith("http") && !file.exists()) {
                        new AttachmentDownloader(contentActivity) {
                            @Override
                            public void onDownloadFinished(String path) {
                                FileUtils.openFile(contentActivity, path);
                            }
                        }.downloadFile(fileItem.getFileActualUrl(), file.getAbsolutePath());
                    } else if (fileItem.getFileActualUrl().startsWith("http")) {
                        FileUtils.openFile(contentActivity, file.getAbsolutePath());
                    } else {
                        FileUtils.openFile(contentActivity, fileItem.getFileActualUrl());
                    }
                }
            });
            viewHolder.del.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = (int) v.getTag();
                    // A server entry cannot be removed here. The check runs before the
                    // confirmation dialog.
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
                            })
                            .show();
                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Tags carry the position for the name and delete listeners, and the row shows the
            // stored name.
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
     * Guard used by the click handlers and by the host. While recording it shows a tip and returns
     * true. Otherwise it stops any playback and returns false.
     */
    public boolean onPause() {
        if (isRecording) {
            Tip.show("请先停止录音");
            return true;
        } else {
            if (isPlaying) {
                mRecorder.stop();
            }
            return false;
        }
    }

    /**
     * This behaves like onPause, and it also stops a running recorder and pending delayed
     * callbacks. A true result means a recording was running.
     */
    public boolean onDestroy() {
        // Passing null removes every callback and message on this handler, not only the named
        // runnables.
        delayHandler.removeCallbacksAndMessages(null);
        // isRecording below is read as it stands. It is cleared only inside recHandler, so this
        // stop call does not change it.
        if (mRecMicToMp3 != null && mRecMicToMp3.isRecording()) {
            mRecMicToMp3.stop();
        }
        if (isRecording) {
            Tip.show("请先停止录音");
            return true;
        } else {
            if (isPlaying) {
                mRecorder.stop();
            }
            return false;
        }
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
     * Returns a new list each call, in the order images, sounds, files. The elements are the same
     * objects held here.
     */
    public List<IssueAttachFile> getFiles() {
        List<IssueAttachFile> list = new ArrayList<>();
        list.addAll(imageList);
        list.addAll(soundList);
        list.addAll(fileList);
        return list;
    }

    /**
     * Paths are listed in the same order as getFiles.
     */
    public List<String> getFilePaths() {
        List<String> list = new ArrayList<>();
        for (IssueAttachFile issueAttachFile : imageList) {
            list.add(issueAttachFile.getFileActualUrl());
        }
        for (IssueAttachFile issueAttachFile : soundList) {
            list.add(issueAttachFile.getFileActualUrl());
        }
        for (IssueAttachFile issueAttachFile : fileList) {
            list.add(issueAttachFile.getFileActualUrl());
        }
        return list;
    }

    /**
     * Appends rather than replaces. Each entry goes to the first enabled category it matches,
     * photo before sound, and otherwise to files if files are enabled. Entries that fit no enabled
     * category are dropped. The resolved path is written back into the caller's object.
     */
    public void setFiles(List<IssueAttachFile> list) {
        if (list == null) {
            return;
        }
        for (IssueAttachFile issueAttachFile : list) {
            String fileActualUrl = issueAttachFile.getFileActualUrl();
            // A relative server path is resolved against fileUrl, so setFileUrl must be called
            // first.
            if (fileActualUrl.startsWith("uploadFile")) {
                fileActualUrl = TQNetwork.getRealUrl(fileUrl, fileActualUrl);
            }
            issueAttachFile.setFileActualUrl(fileActualUrl);
            if (showImage && FileUtils.isPhoto(fileActualUrl)) {
                imageList.add(issueAttachFile);
            } else if (showSound && FileUtils.isSound(fileActualUrl)) {
                soundList.add(issueAttachFile);
            } else if (showFile) {
                fileList.add(issueAttachFile);
            }
        }
        imageAdapter.notifyDataSetChanged();
        soundAdapter.notifyDataSetChanged();
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * Empties the image list and refreshes the grid. Sound and file lists are not touched.
     */
    public void clearImage() {
        if (imageList != null && imageAdapter != null) {
            imageList.clear();
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list that imageAdapter reads, not a copy.
     */
    public List<IssueAttachFile> getImageList() {
        return imageList;
    }

    /**
     * Returns the live list that soundAdapter reads, not a copy.
     */
    public List<IssueAttachFile> getSoundList() {
        return soundList;
    }

    public boolean isEdit() {
        return edit;
    }

    /**
     * Hides or shows only the add-buttons container. Delete icons on rows already created keep
     * their visibility.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        if (edit) {
            editView.setVisibility(VISIBLE);
        } else {
            editView.setVisibility(GONE);
        }
    }

    private NoScrollRecyclerView imageGridView;

    /**
     * Detaches the adapter from the current grid and moves it to the supplied view with a new
     * three-column layout. A null argument changes nothing. The new view's visibility is not set
     * here.
     */
    public void setImageGridView(NoScrollRecyclerView imageGridView) {
        if (imageGridView == null) {
            return;
        }
        this.imageGridView.setAdapter(null);
        this.imageGridView = imageGridView;
        this.imageGridView.setLayoutManager(new GridLayoutManager(mContext, 3));
        this.imageGridView.setAdapter(imageAdapter);
    }
    /**
     * Stored for later image loads and browser launches. Rows already bound are not reloaded.
     */
    public void setCookie(String cookie,String cookieName) {
        this.cookie = cookie;
        this.cookieName = cookieName;
    }

    private NoScrollRecyclerView soundListView;

    /**
     * Moves soundAdapter to the supplied view with a new linear layout. A null argument changes
     * nothing.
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

    private NoScrollRecyclerView fileListView;

    /**
     * Moves fileAdapter to the supplied view with a new linear layout. A null argument changes
     * nothing.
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

    private FileBrowseDialog fileBrowseDialog;

    /**
     * Receives the picked file's path and name from the browse dialog. Only an existing regular
     * file of at most ATTACHMENT_MAX_SIZE bytes is added. Example: a 12 MB file of 12,582,912
     * bytes is refused.
     */
    private CallbackBundle fileCallback = new CallbackBundle() {
        @Override
        public void callback(Bundle bundle) {
            String filepath = bundle.getString("path");
            String filename = bundle.getString("name");
            File file = new File(filepath);
            if (!file.exists() || !file.isFile()) {
                Tip.show(R.string.attachment_not_exist, false);
                return;
            }
            if (file.length() > ATTACHMENT_MAX_SIZE) {
                Tip.show("很抱歉！您的附件过大，请重新选择！", false);
                return;
            }
            IssueAttachFile item = new IssueAttachFile();
            item.setFileActualUrl(filepath);
            item.setFileName(filename);
            fileList.add(item);
            fileAdapter.notifyDataSetChanged();
        }
    };


    // Playback state and error codes reported by Recorder
    Handler recordHandler = new Handler() {
        // Each message first clears play and progress on the current item. Codes 2 and 3 then set
        // them again, so any other code leaves the row shown as stopped.
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            IssueAttachFile soundItem = null;
            if (playSoundPosition != -1 && soundList.size() > playSoundPosition) {
                soundItem = soundList.get(playSoundPosition);
                soundItem.play = false;
                soundItem.progress = 0;
            }

            // Code 2 marks playback as running, copies the progress and schedules the next poll.
            // Code 3 keeps the row marked as playing but clears isPlaying. Codes 5, 6 and 7 show
            // an error dialog. Codes 0 and 1 only clear isPlaying. Any code not listed leaves
            // isPlaying as it was.
            switch (msg.what) {
                case 0:
                    isPlaying = false;
                    break;
                case 1:
                    isPlaying = false;
                    break;
                case 2:
                    isPlaying = true;
                    if (soundItem != null) {
                        soundItem.play = true;
                        soundItem.progress = mRecorder.playProgress();
                    }
                    updateProgress();
                    break;
                case 3:
                    isPlaying = false;
                    if (soundItem != null) {
                        soundItem.play = true;
                        soundItem.progress = mRecorder.playProgress();
                    }
                    break;
                case 5:
                    isPlaying = false;
                    // These dialogs need contentActivity, which is already set, since playback
                    // only starts after checkContentActivity.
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
                case 7:
                    isPlaying = false;
                    new MaterialDialog.Builder(contentActivity)
                            .setTitle(R.string.dialog_title)
                            .setMessage("内部应用程序错误")
                            .setPositiveButton(R.string.button_ok, null)
                            .setCancelable(false)
                            .show();
                    break;
            }

            // Writes the item back and refreshes only its row.
            if (playSoundPosition != -1 && soundItem != null) {
                soundList.set(playSoundPosition, soundItem);
                soundAdapter.notifyItemChanged(playSoundPosition);
            }

            // Once playback is no longer running, the index is released, so any row can be played
            // or deleted.
            if (!isPlaying) {
                playSoundPosition = -1;
            }
        }
    };

    // Recording state and error codes reported by RecMicToMp3
    Handler recHandler = new Handler() {
        // Handles recorder messages. Code 0 is also what updateRecordTime sends once a second
        // while recording goes on.
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Cleared on every message and set again only by a live tick, so any other code ends
            // the recording state.
            isRecording = false;
            if (scrollView != null) {
                scrollView.setEnableScrolling(true);
            }

            switch (msg.what) {
                case 0:
                    // A tick that arrives after release stops the recorder instead of counting
                    // down.
                    if (actionUp) {
                        if (mRecMicToMp3 != null && mRecMicToMp3.isRecording()) {
                            mRecMicToMp3.stop();
                        }
                        break;
                    }
                    isRecording = true;

                    // Post-decrement: the comparison uses the old value and the text uses the new
                    // one. Example: from 30 the first tick shows 00:29. At 11 the tick compares 11
                    // > 10 and shows 00:10. At 10 the comparison fails and the text shows 00:09.
                    recordTip.setText("松开停止录音\n00:" + (limitRecord-- > 10 ? limitRecord : "0" + limitRecord));
                    if (scrollView != null) {
                        scrollView.setEnableScrolling(false);
                    }
                    // When the countdown reaches 0 the recorder is stopped instead of another tick
                    // being scheduled. From the default 30 this happens on the 30th tick.
                    if (limitRecord <= 0) {
                        Tip.show("录音限制最多" + DefaultLimitRecord + "秒");
                        mRecMicToMp3.stop();
                    } else {
                        delayHandler.postDelayed(updateRecordTime, 1000);
                    }
                    recordImage.setImageResource(R.drawable.custom_record_stop);
                    break;
                case 1: {
                    recordTip.setText("长按进行录音");
                    recordImage.setImageResource(R.drawable.custom_record_start);
                    // Elapsed seconds are taken from the countdown as DefaultLimitRecord −
                    // limitRecord. Below 3 the recording is not added to the list. Example:
                    // released after two ticks, 30 − 28 = 2, which is too short.
                    if (DefaultLimitRecord - limitRecord < 3) {
                        Tip.show("录音时间太短");
                        return;
                    }
                    IssueAttachFile soundItem = new IssueAttachFile();
                    soundItem.setFileActualUrl(recordFile.getAbsolutePath());
                    soundItem.setFileName(recordFile.getName());
                    soundList.add(soundItem);
                    // The new sound is appended and only the inserted row is announced. The panel
                    // is then hidden.
                    soundAdapter.notifyItemInserted(soundList.size() - 1);
                    recordView.setVisibility(GONE);
                }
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
            }
        }
    };

    /**
     * Runs one second after each tick and sends the next tick only while the recorder still
     * reports recording, so ticks stop once recording ends.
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
     * Polling step of the playback loop. It feeds code 2 back to recordHandler only while the
     * player still reports that state.
     */
    private final Runnable mUpdateSeekBar = new Runnable() {
        @Override
        public void run() {
            if (mRecorder != null && mRecorder.state() == 2) {
                recordHandler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * The flag also decides in setFiles whether sound paths are kept. The record toggle button is
     * hidden along with the list.
     */
    public void setRecordViewVisible(boolean showSound) {
        this.showSound = showSound;
        if (soundListView != null) {
            soundListView.setVisibility(showSound ? VISIBLE : GONE);
        }
        if (recordImageBtn != null) {
            recordImageBtn.setVisibility(showSound ? VISIBLE : GONE);
        }
    }

    public void setImageViewVisible(boolean showImage) {
        this.showImage = showImage;
        if (imageGridView != null) {
            imageGridView.setVisibility(showImage ? VISIBLE : GONE);
        }
        // findViewById works here only because the inflated layout was added to this view in init.
        findViewById(R.id.btn_camera).setVisibility(showImage ? VISIBLE : GONE);
        findViewById(R.id.gallery).setVisibility(showImage ? VISIBLE : GONE);
    }

    /**
     * Acts only in edit mode. True hides the gallery button, so photos can come only from the
     * camera.
     */
    public void setOnlyTakePhoto(boolean showTakePhoto) {
        if(edit){
            findViewById(R.id.gallery).setVisibility(showTakePhoto ? GONE : VISIBLE);
        }
    }

    public void setFileViewVisible(boolean showFile) {
        this.showFile = showFile;
        if (fileListView != null) {
            fileListView.setVisibility(showFile ? VISIBLE : GONE);
        }
        // Hides or shows the file browser button together with the file list. setFiles reads the
        // flag to decide where unmatched paths go.
        findViewById(R.id.file).setVisibility(showFile ? VISIBLE : GONE);
    }

    /**
     * Base for resolving "uploadFile" paths in later setFiles calls. Entries already added are not
     * changed.
     */
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

}
