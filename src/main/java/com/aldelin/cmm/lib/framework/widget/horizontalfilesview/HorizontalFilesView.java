/*
 * A horizontal strip that lists attachments and offers an add button; it works in one of three
 * modes, images, voice recordings or general files, as set by the type attribute or setType.
 * Pressing add opens a photo picker, a sound recorder or a file browse dialog. The results come
 * back through onFinish, getRecValue or callback: the first two rebuild fileList, and the third
 * appends to it. fileList backs the adapter, the delete listener, the item click handlers and the
 * public getters. The enableAdd and isDeleting flags decide whether delete icons show. A remote
 * file is downloaded into a cache folder before it is opened, and a shared-preferences record
 * decides whether that download is needed.
 */
package com.aldelin.cmm.lib.framework.widget.horizontalfilesview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.aldelin.cmm.lib.framework.member.soundrecord.SoundRecorder;
import com.aldelin.cmm.lib.framework.util.AttachmentDownloader;
import com.aldelin.lib.gallery.PhotoBrowseActivity;
import com.aldelin.lib.gallery.PhotoSelectedActivity;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.util.FileUtils;
import com.aldelin.lib.util.SdCardUtils;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.TQWindowsUtils;
import com.aldelin.lib.util.Tip;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the picker, recorder and file browser callback interfaces, so each of those
 * components can hand its result straight back to this view.
 */
public class HorizontalFilesView extends LinearLayout implements View.OnClickListener, PhotoSelectedActivity.CallBackPhoto, SoundRecorder.CallBackbyRec, CallbackBundle {
    private Context mContext;
    private LinearLayout layout_files_add;
    private ImageView layout_files_add_img;
    private TextView layout_files_add_txt;
    private HorizontalRecyclerView files_list;
    private int type = 1;//1:图片 2:音频 3:附件
    /**
     * When false, the add button is disabled, delete icons are hidden, long press is ignored, and
     * setViewVisibility hides the whole view while the list is empty.
     */
    private boolean enableAdd = true;
    /**
     * Set by a long press and cleared by any item tap or add tap; it shows delete icons in modes 1
     * and 2, while mode 3 shows them whenever enableAdd is true.
     */
    private boolean isDeleting = false;
    private MyAdapter myAdapter;
    //设置最大选择数
    private int MaxSize = 5;
    /**
     * The single backing list for everything shown; getFileList returns this same object, so a
     * caller who edits it must get the adapter refreshed some other way.
     */
    private List<IssueAttachFile> fileList = new ArrayList<>();
    /**
     * Created on first use in viewFile and reused after that.
     */
    private SharedPreferences mSP;

    /**
     * Passed on to SoundRecorder; setEnableAdd keeps it equal to enableAdd only in mode 2.
     */
    private boolean isAdd = true;

    public HorizontalFilesView(Context context) {
        this(context, null);
    }

    public HorizontalFilesView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HorizontalFilesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The visibility the view had at construction; setViewVisibility restores it when the view
     * should show again.
     */
    private int defaultVisibility;

    private void init(Context context, AttributeSet attrs) {
        // Read first so that it holds the visibility already applied from the layout attributes by
        // the super constructor.
        defaultVisibility = getVisibility();
        mContext = context;

        // Reads enable_add and type, defaulting to true and 1 when the attributes are absent.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalFilesView);
        enableAdd = mTypedArray.getBoolean(R.styleable.HorizontalFilesView_enable_add, true);
        type = mTypedArray.getInteger(R.styleable.HorizontalFilesView_type, 1);
        mTypedArray.recycle();

        setOrientation(LinearLayout.HORIZONTAL);
        // Inflated without a parent and attached by addView at the end of init, after all children
        // are wired up.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_files_view, null);
        layout_files_add = (LinearLayout) view.findViewById(R.id.layout_files_add);
        layout_files_add.setOnClickListener(this);
        layout_files_add_img = (ImageView) view.findViewById(R.id.layout_files_add_img);
        layout_files_add_txt = (TextView) view.findViewById(R.id.layout_files_add_txt);
        files_list = (HorizontalRecyclerView) view.findViewById(R.id.files_list);
        files_list.initView(context);

        // Each item is a square a quarter of the screen width; on a 1080-pixel-wide screen that is
        // 270 by 270. Every created item shares this one params object.
        itemLayoutParams = new RelativeLayout.LayoutParams(TQWindowsUtils.SCREEN_WIDTH / 4, TQWindowsUtils.SCREEN_WIDTH / 4);

        LinearLayout.LayoutParams layout = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TQWindowsUtils.SCREEN_WIDTH / 4);
        files_list.setLayoutParams(layout);
        // Must run after the add views are found; in mode 3 the plus image stays visible even when
        // adding is disabled.
        checkEnableAdd();
        myAdapter = new MyAdapter();
        files_list.setAdapter(myAdapter);
        // Sets the add button's icon and label for the mode; setType repeats the same mapping.
        switch (type) {
            case 1:
                layout_files_add_img.setImageResource(R.drawable.add_photos);
                layout_files_add_txt.setText("上传图片");
                break;
            case 2:
                layout_files_add_img.setImageResource(R.drawable.add_audios);
                layout_files_add_txt.setText("上传语音");
                break;
            case 3:
                layout_files_add_img.setImageResource(R.drawable.add_file);
                layout_files_add_txt.setText("上传附件");
                break;
            default:
                break;
        }
        addView(view);
    }

    /**
     * Applies enableAdd to the add button; the plus image hides only when adding is off and the
     * mode is not 3.
     */
    private void checkEnableAdd() {
        layout_files_add.setEnabled(enableAdd);
        layout_files_add_img.setVisibility(enableAdd || type == 3 ? VISIBLE : GONE);
    }

    /**
     * Forwards taps and long presses to onItemClick with the layout position. The delete icon uses
     * delClickListener, which reads the position from the tag that onBindViewHolder sets.
     */
    class mViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public ImageView del;
        public TextView name;

        public mViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null)
                        onItemClick.onClick(getLayoutPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onLongClick(getLayoutPosition());
                        return true;
                    }
                    return false;
                }
            });
            img = (ImageView) itemView.findViewById(R.id.attach_img);
            del = (ImageView) itemView.findViewById(R.id.attach_del);
            name = (TextView) itemView.findViewById(R.id.attach_name);
            del.setOnClickListener(delClickListener);
        }
    }

    private RelativeLayout.LayoutParams itemLayoutParams;

    /**
     * Adapter over fileList with one item per entry.
     */
    class MyAdapter extends RecyclerView.Adapter<mViewHolder> {
        private View view;

        @Override
        public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each new holder gets its own inflated view, and this field is overwritten on each
            // call.
            view = View.inflate(mContext, R.layout.layout_event_add_attach_item, null);
            view.setLayoutParams(itemLayoutParams);
            mViewHolder holder = new mViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(mViewHolder holder, final int position) {
            // Uses the stored name if there is one, otherwise the text after the last slash of the
            // URL, so "files/a/b.jpg" gives "b.jpg".
            String fileName = null;
            if (fileList.get(position).getFileName() != null) {
                fileName = fileList.get(position).getFileName();
            } else {
                fileName = fileList.get(position).getFileActualUrl().substring(fileList.get(position).getFileActualUrl().lastIndexOf("/") + 1);
            }

            String url = fileList.get(position).getFileActualUrl();
            // A relative "uploadFile" path is resolved to a full URL and written back into the
            // item, so later binds, deletes, conversions and getFiles all see the full URL.
            if (fileList.get(position).getFileActualUrl().startsWith("uploadFile")) {
                url = TQNetwork.getRealUrl(fileList.get(position).getFileActualUrl());
                fileList.get(position).setFileActualUrl(url);
            }

            // Images load through Glide with an error placeholder, voice items show a fixed icon,
            // and in file mode only photo names are loaded as images while others get an icon by
            // extension.
            if (type == 1) {
                Glide.with(mContext).load(url).apply(new RequestOptions().error(R.drawable.image_load_error)).into(holder.img);
            } else if (type == 2) {
                holder.img.setImageResource(R.drawable.yuyin);
            } else {
                if (FileUtils.isPhoto(fileName)) {
                    Glide.with(mContext).load(url).into(holder.img);
                } else {
                    holder.img.setImageResource(getFileIcon(fileList.get(position)));
                }
            }
            // The delete icon needs enableAdd plus either delete mode or file mode.
            holder.del.setVisibility(enableAdd && (isDeleting || type == 3) ? VISIBLE : GONE);
            holder.name.setText(fileName);
            // The position is stored on the delete icon so delClickListener knows which entry to
            // remove.
            holder.del.setTag(position);
        }

        @Override
        public int getItemCount() {
            return fileList.size();
        }
    }

    private View.OnClickListener delClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                int position = (int) view.getTag();
                if (fileList.get(position).getFileActualUrl().startsWith("http://")) {
                    Tip.show("不能删除服务器上的图片！");
                } else {
                    fileList.remove(position);
                    // A full refresh is needed because the positions stored in the remaining tags
                    // shift after a removal.
                    myAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Receives item taps and long presses by adapter position.
     */
    public interface OnItemClick {
        public void onClick(int position);

        public void onLongClick(int position);
    }

    /**
     * Default item behaviour: a tap opens the item for its mode, and a long press enters delete
     * mode.
     */
    private OnItemClick onItemClick = new OnItemClick() {
        @Override
        public void onClick(int position) {
            // Any tap leaves delete mode; the refresh in each branch then hides the icons again.
            isDeleting = false;
            if (type == 1) {
                myAdapter.notifyDataSetChanged();
                // Opens the photo browser at the tapped position over the whole list converted to
                // PhotoItem.
                Intent intent = PhotoBrowseActivity.getIntent(mContext, position, IssueAttachFileToPhotoItem(fileList), true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else if (type == 2) {
                myAdapter.notifyDataSetChanged();
                // Reopens the recorder with the current list, a fresh timestamp string, the add
                // button view, MaxSize, enableAdd and isAdd.
                Intent inRec = SoundRecorder.getIntentCallbackRec(mContext, HorizontalFilesView.this, System.currentTimeMillis() + "", IssueAttachFileToSoundFile(fileList), layout_files_add, MaxSize, enableAdd, isAdd);
                inRec.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(inRec);
            } else if (type == 3) {
                viewFile(position);
            }
        }

        @Override
        public void onLongClick(int pos) {
            // Delete mode is only reachable when adding is allowed.
            if (!enableAdd) return;
            isDeleting = true;
            myAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 文件预览
     *
     * @param position
     */
    private void viewFile(int position) {
        // The "down" entry of this store is checked for ",<absolute path>" to tell whether a
        // download finished before.
        if (mSP == null) {
            mSP = mContext.getSharedPreferences("downloadSuccess", Context.MODE_PRIVATE);
        }

        final String url = fileList.get(position).getFileActualUrl();
        final File f;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            f = new File(TQPathUtils.CACHE_PATH_FILE + url.substring(url.lastIndexOf("/") + 1));
        } else {
            f = new File(url);
        }

        //远程文件：本地没有文件 || 没有下载成功的记录
        if ((url.startsWith("http://") || url.startsWith("https://")) && (!f.exists() || !mSP.getString("down", "").contains("," + f.getAbsolutePath()))) {

            // Shown for a remote file that is missing locally or has no success record; confirming
            // starts down.
            new MaterialDialog.Builder(mContext)
                    .setTitle("提示").setMessage("是否下载文件？")
                    .setNegativeButton(R.string.negative, null)
                    .setPositiveButton(R.string.positive, new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialog, int which) {
                            down(url, f);
                            return false;
                        }
                    })
                    .show();
        } else if (enableAdd) {
            // With a local or already-downloaded file, an editable view opens it at once, while a
            // read-only view asks first.
            FileUtils.openFile(mContext, f.getAbsolutePath());
        } else {
            showOpenFileDialog("文件已下载，是否打开？", f.getAbsolutePath());
        }
    }

    /**
     * Recreates the target as an empty file, then lets AttachmentDownloader fill it and open the
     * file once it finishes; an IOException here is only printed and the download still starts.
     */
    private void down(final String url, File f) {
        try {
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        new AttachmentDownloader(mContext) {
            @Override
            public void onDownloadFinished(String absolutePath) {
                FileUtils.openFile(mContext, absolutePath);
            }
        }.downloadFile(url, f.getAbsolutePath());
    }

    /**
     * Progress dialog and its widgets, built on the first message that RefreshDialog handles.
     */
    private MaterialDialog mDownDialog;
    private TextView progressTxt;
    private ProgressBar progressBar;

    private void initDownDialog() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_download_progress_bar, null);
        progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
        progressBar.setMax(100);
        progressTxt = (TextView) view.findViewById(R.id.download_progress_text);
        mDownDialog = new MaterialDialog.Builder(mContext)
                .setTitle("正在下载文件")
                .setContentView(view)
                .setCancelable(false)
                .create();

    }

    /**
     * Expects msg.obj to hold an Integer percent. The first message builds and shows the dialog,
     * values below 100 update the bar and the text (42 gives "已下载42%"), and 100 or more dismisses
     * it. The handler is bound to the looper of the thread that constructs the view.
     */
    private Handler RefreshDialog = new Handler() {
        public void dispatchMessage(Message msg) {
            if (mDownDialog == null) {
                initDownDialog();
            }

            int percent = (int) msg.obj;

            if (!mDownDialog.isShowing()) {
                mDownDialog.show();
            }

            if (percent < 100) {
                if (progressBar != null) {
                    progressBar.setProgress(percent);
                }
                if (progressTxt != null) {
                    progressTxt.setText("已下载" + percent + "%");
                }
            } else {
                mDownDialog.dismiss();
            }
        }
    };

    /**
     * Asks for confirmation, then opens filePath; cancelling does nothing.
     */
    private void showOpenFileDialog(String msg, final String filePath) {
        new MaterialDialog.Builder(mContext)
                .setTitle("提示").setMessage(msg)
                .setNegativeButton(R.string.negative, null)
                .setPositiveButton(R.string.positive, new MaterialDialog.OnClickListener() {

                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        FileUtils.openFile(mContext, filePath);
                        return false;
                    }
                })
                .show();
    }

    @Override
    public void onClick(View view) {
        // Only the add button is handled here; it leaves delete mode before launching the add flow
        // for the current mode.
        if (view.getId() == R.id.layout_files_add) {
            isDeleting = false;
            myAdapter.notifyDataSetChanged();
            Intent it = null;
            if (type == 1) {
                it = PhotoSelectedActivity.getStartIntent(mContext, this, IssueAttachFileToPhotoItem(fileList), MaxSize, enableAdd);
            } else if (type == 2) {
                it = SoundRecorder.getIntentCallbackRec(mContext, this, System.currentTimeMillis() + "", IssueAttachFileToSoundFile(fileList), view, MaxSize, enableAdd, isAdd);
            } else if (type == 3) {
                // File mode enforces MaxSize here, while modes 1 and 2 pass MaxSize on to the
                // screen they launch.
                if (fileList.size() >= MaxSize) {
                    Tip.show("已达到最大选择数量");
                    return;
                }
                // Shows a dialog rather than building an intent, so it stays null and nothing is
                // started below.
                selectFiles();
            }
            if (it != null) {
                // NEW_TASK lets startActivity work when mContext is not an Activity.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(it);
            }
        }
    }

    /**
     * Chooses an icon by file suffix, matched case-sensitively, using the name or else the URL;
     * ".wps" shares the document icon, and any other suffix gets the fallback.
     */
    private int getFileIcon(IssueAttachFile item) {
        String fileName;
        if (item.getFileName() != null) {
            fileName = item.getFileName();
        } else {
            fileName = item.getFileActualUrl();
        }

        if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
            return R.drawable.filedialog_docfile;
        } else if (fileName.endsWith(".ppt") || fileName.endsWith(".pptx")) {
            return R.drawable.filedialog_pptfile;
        } else if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
            return R.drawable.filedialog_xlsfile;
        } else if (fileName.endsWith(".txt")) {
            return R.drawable.filedialog_txtfile;
        } else if (fileName.endsWith(".wps")) {
            return R.drawable.filedialog_docfile;
        }

        return R.drawable.icon_fp_flow_into_reason;
    }

    private void selectFiles() {
        // Icons that the browse dialog shows per entry: root, parent and folder markers, and
        // extensions without the dot.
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

        String rootPath = getResources().getString(R.string.open_file);
        // Starts browsing from the second external storage path when one is reported, else from
        // the first; the chosen file comes back through callback(Bundle).
        String path = SdCardUtils.getSecondExterPath() == null ? SdCardUtils.getFirstExterPath() : SdCardUtils.getSecondExterPath();
        // The filter lists the same extensions as the icon map, each with a leading dot and
        // separated by semicolons.
        FileBrowseDialog fileBrowseDialog = new FileBrowseDialog(mContext, this, ".bmp;.jpg;.png;.doc;.docx;.ppt;.pptx;.xls;.xlsx;.txt;.wps;", images, path);
        fileBrowseDialog.show(rootPath);
    }

    //语音附件和图片都在这里转换
    public void PhotoItemAndSoundFileToIssueAttachFile(ArrayList<SoundFile> soundFiles, ArrayList<PhotoItem> photoItems) {
        // Replaces the whole list, so the recorder and picker results each stand for the complete
        // new set. A sound id must parse as a long, and a photo id of -1 means none.
        fileList.clear();
        if (soundFiles != null) {
            for (SoundFile sf : soundFiles) {
                IssueAttachFile issueAttachFile = new IssueAttachFile();
                issueAttachFile.setFileActualUrl(sf.getFilePath());
                issueAttachFile.setFileName(sf.getName());
                if (sf.getId() != null)
                    issueAttachFile.setId(Long.valueOf(sf.getId()));
                fileList.add(issueAttachFile);
            }
        }

        if (photoItems != null) {
            for (PhotoItem pi : photoItems) {
                IssueAttachFile issueAttachFile = new IssueAttachFile();
                issueAttachFile.setFileActualUrl(pi.getPhotoPath());
                issueAttachFile.setFileName(pi.getFileName());
                if (pi.getPhotoID() != -1)
                    issueAttachFile.setId((long) pi.getPhotoID());
                fileList.add(issueAttachFile);
            }
        }
    }

    //IssueAttachFile转PhotoItem
    private ArrayList<PhotoItem> IssueAttachFileToPhotoItem(List<IssueAttachFile> issueAttachFiles) {
        // Converts for the photo screens; an id travels through its string form into an Integer,
        // so it must fit in an int.
        ArrayList<PhotoItem> photoItems = new ArrayList<>();
        for (IssueAttachFile ia : issueAttachFiles) {
            PhotoItem photoItem = new PhotoItem();
            if (ia.getId() != null)
                photoItem.setPhotoID(Integer.valueOf(ia.getId() + ""));
            photoItem.setPhotoPath(ia.getFileActualUrl());
            photoItem.setFileName(ia.getFileName());
            photoItems.add(photoItem);
        }
        return photoItems;
    }

    //IssueAttachFile转SoundFile
    private ArrayList<SoundFile> IssueAttachFileToSoundFile(List<IssueAttachFile> issueAttachFiles) {
        // Converts for the recorder, carrying the id as a string and the URL as the file path.
        ArrayList<SoundFile> soundFiles = new ArrayList<>();
        for (IssueAttachFile ia : issueAttachFiles) {
            SoundFile soundFile = new SoundFile();
            if (ia.getId() != null)
                soundFile.setId(ia.getId() + "");
            soundFile.setFilePath(ia.getFileActualUrl());
            soundFile.setName(ia.getFileName());
            soundFiles.add(soundFile);
        }

        return soundFiles;
    }

    @Override
    public void onFinish(ArrayList<PhotoItem> photoItems) {
        // The picker returns the full selection, so the list is rebuilt from it rather than
        // appended.
        PhotoItemAndSoundFileToIssueAttachFile(null, photoItems);
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void callback(Bundle bundle) {
        // The browse dialog delivers the chosen file's "path" and "name".
        String path = bundle.getString("path");
        String name = bundle.getString("name");


        File f = new File(path);
        if (f.exists() && f.isFile()) {
            // The limit is 3 * 1024 * 1024 = 3,145,728 bytes; a file of exactly that size is
            // accepted, and one byte more is rejected with a message.
            if (f.length() > 3 * 1024 * 1024) {
                //附件不能大于3M
                Tip.show(R.string.attachment_too_bigger, false);
                return;
            }
            IssueAttachFile attachFile = new IssueAttachFile();
            attachFile.setFileName(name);
            attachFile.setFileActualUrl(path);
            // Unlike the picker and recorder results, a browsed file is appended to the existing
            // list.
            fileList.add(attachFile);
        } else {
            Tip.show(R.string.attachment_not_exist, false);
            return;
        }
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void getRecValue(ArrayList<SoundFile> soundFiles, View view) {
        // The recorder returns the full set of recordings, which replaces the list.
        PhotoItemAndSoundFileToIssueAttachFile(soundFiles, null);
        myAdapter.notifyDataSetChanged();
    }

    public boolean isEnableAdd() {
        return enableAdd;
    }

    /**
     * 是否可添加
     *
     * @param enableAdd
     */
    public void setEnableAdd(boolean enableAdd) {
        // Updates the add button and the view's visibility, but not the bound items, so delete
        // icons change only when items are next bound.
        this.enableAdd = enableAdd;
        checkEnableAdd();
        if (type == 2) {
            this.isAdd = enableAdd;
        }

        setViewVisibility();
    }

    /**
     * 设置加号的图片和文字
     *
     * @param type 1：图片    2:音频   3:附件
     */
    public void setType(int type) {
        // Only the add button's icon and text change; existing entries are not refiltered, and the
        // plus image's visibility keeps its old rule until checkEnableAdd runs again.
        this.type = type;
        switch (type) {
            case 1:
                layout_files_add_img.setImageResource(R.drawable.add_photos);
                layout_files_add_txt.setText("上传图片");
                break;
            case 2:
                layout_files_add_img.setImageResource(R.drawable.add_audios);
                layout_files_add_txt.setText("上传语音");
                break;
            case 3:
                layout_files_add_img.setImageResource(R.drawable.add_file);
                layout_files_add_txt.setText("上传附件");
                break;
            default:
                break;
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<IssueAttachFile> getFileList() {
        return fileList;
    }

    public List<File> getFiles() {
        // Wraps each stored URL as a File, so a remote entry becomes a File whose path is the URL
        // text.
        List<File> files = new ArrayList<>();
        for (IssueAttachFile attachFile : fileList) {
            files.add(new File(attachFile.getFileActualUrl()));
        }
        return files;
    }

    public void setFileList(List<IssueAttachFile> list) {
        // Keeps only entries matching the mode, judged by name or else URL: photos in mode 1,
        // sounds in mode 2, everything in mode 3, and nothing for any other mode.
        if (list != null) {
            fileList.clear();
            for (IssueAttachFile file : list) {
                if (type == 1 && FileUtils.isPhoto(file.getFileName() != null ? file.getFileName() : file.getFileActualUrl())) {
                    fileList.add(file);
                } else if (type == 2 && FileUtils.isSound(file.getFileName() != null ? file.getFileName() : file.getFileActualUrl())) {
                    fileList.add(file);
                } else if (type == 3) {
                    fileList.add(file);
                }

            }
        } else {
            // A null list swaps in a new empty list, so a list obtained earlier from getFileList
            // no longer tracks this view.
            fileList = new ArrayList<>();
        }
        myAdapter.notifyDataSetChanged();
        setViewVisibility();
    }

    private void setViewVisibility() {
        // The view hides only when adding is off and there is nothing to show; otherwise it
        // returns to its visibility at construction.
        if (!enableAdd && fileList.size() <= 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(defaultVisibility);
        }
    }

    public void setMaxSize(int size) {
        // Read at the next add or item tap; entries already over the new limit are kept.
        this.MaxSize = size;
    }
}
