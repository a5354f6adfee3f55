/*
 * A horizontal strip of square thumbnails for a list of PhotoItem entries, with an add button that
 * opens PhotoSelectedActivity and receives its result through callback, which replaces the list
 * via setFileList. A tap on a thumbnail opens PhotoBrowseActivity. A long press switches every
 * item into delete mode, in which a small icon removes that entry. The adapter, the click handlers
 * and the public setters all share fileList, enableAdd and isDeleting, and every change is
 * followed by notifyDataSetChanged so the strip redraws from that shared state.
 */
package com.aldelin.cmm.app.environment.view;

import com.aldelin.lib.gallery.entity.PhotoItem;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.environment.R;
import com.aldelin.cmm.app.environment.view.gallery.PhotoBrowseActivity;
import com.aldelin.cmm.app.environment.view.gallery.PhotoSelectedActivity;
import com.aldelin.lib.util.TQWindowsUtils;
import com.aldelin.lib.util.Tip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HorizontalFilesView extends LinearLayout implements View.OnClickListener, PhotoSelectedActivity.CallBack {

    /**
     * Read from the enable_add attribute, defaulting to true; it gates the add button, delete mode
     * and the hiding done in setViewVisibility.
     */
    private boolean enableAdd = true;
    /**
     * Delete mode flag: set by a long press, cleared by a tap on an item or on the add button, and
     * read in onBindViewHolder to show or hide the delete icons.
     */
    private boolean isDeleting = false;
    private LinearLayout layout_files_add;
    private ImageView layout_files_add_img;
    private HorizontalRecyclerView files_list;
    /**
     * The add button refuses once fileList holds this many items; the value is also passed to the
     * picker.
     */
    private int maxSize = 5;
    private Context mContext;
    private ArrayList<PhotoItem> fileList = new ArrayList<>();

    /**
     * A single instance is shared by every item view, so all thumbnails have the same square size.
     */
    private RelativeLayout.LayoutParams itemLayoutParams;

    public interface OnItemClick {
        void onClick(int pos);

        void onLongClick(int pos);
    }

    /**
     * Positions come from getLayoutPosition in mViewHolder, so they index fileList directly.
     */
    private OnItemClick onItemClick = new OnItemClick() {
        @Override
        public void onClick(int pos) {
            isDeleting = false;
            myAdapter.notifyDataSetChanged();
            // The whole list and the tapped index are handed over so the browser can start at that
            // photo.
            Intent intent = PhotoBrowseActivity.getIntent(mContext, pos, fileList, true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }

        @Override
        public void onLongClick(int pos) {
            // Delete mode cannot be entered when adding is disabled.
            if (!enableAdd) return;
            isDeleting = true;
            myAdapter.notifyDataSetChanged();
        }
    };

    public HorizontalFilesView(Context context) {
        this(context, null);
    }

    public HorizontalFilesView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HorizontalFilesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private MyAdapter myAdapter;

    private void init(Context context, AttributeSet attrs) {
        mContext = context;

        // The attribute must be read before checkEnableAdd runs further down, which applies it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FilesView);
        enableAdd = a.getBoolean(R.styleable.FilesView_enable_add, true);
        a.recycle();

        setOrientation(HORIZONTAL);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_files, null);

        layout_files_add = (LinearLayout) view.findViewById(R.id.files_add);
        layout_files_add.setOnClickListener(this);
        layout_files_add_img = (ImageView) view.findViewById(R.id.files_add_img);
        files_list = (HorizontalRecyclerView) view.findViewById(R.id.files_list);
        files_list.initView(context);
        //设置item大小
        itemLayoutParams = new RelativeLayout.LayoutParams(TQWindowsUtils.SCREEN_WIDTH / 4,
                TQWindowsUtils.SCREEN_WIDTH / 4);
        // The list height equals the item side, so exactly one row of squares fits; on a 1080 px
        // wide screen both are 270 px.
        files_list.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, TQWindowsUtils.SCREEN_WIDTH / 4));


        checkEnableAdd();

        myAdapter = new MyAdapter();
        files_list.setAdapter(myAdapter);

        // The inflated layout had no parent, so it is attached here as this view's only child.
        addView(view);

    }

    /**
     * 根据enableAdd属性变化
     */
    private void checkEnableAdd() {
        // With adding disabled the button stays in place but ignores clicks and hides its icon.
        layout_files_add.setEnabled(enableAdd);
        layout_files_add_img.setVisibility(enableAdd ? VISIBLE : GONE);
    }

    /**
     * 文件选择的回调
     *
     * @param path
     */
    @Override
    public void callback(List<PhotoItem> path) {
        setFileList(path);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.files_add) {
                // Example: with maxSize 5, the picker opens with 4 items, and with 5 a tip is
                // shown instead.
                if (fileList.size() < maxSize) {
                    isDeleting = false;
                    myAdapter.notifyDataSetChanged();

                    // Passing this registers the view as the picker's CallBack, so the chosen
                    // items come back through callback.
                    Intent intent = PhotoSelectedActivity.getStartIntent(mContext, this, fileList, maxSize, enableAdd);
                    if (intent != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                } else {
                    Tip.show("你的照片已经达到最大值" + maxSize + "了不能再添加了");
                }
        }
    }

    class MyAdapter extends RecyclerView.Adapter<mViewHolder> {
        private View view;


        @Override
        public mViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            view = View.inflate(mContext, R.layout.layout_add_file_item, null);
            view.setLayoutParams(itemLayoutParams);
            return new mViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final mViewHolder holder, int i) {
            // Falls back to the text after the last "/" in the path, e.g. "/sdcard/a/b.jpg" gives
            // "b.jpg"; a path with no "/" gives lastIndexOf -1, so the whole path is used.
            String fileName = fileList.get(i).getFileName() != null ? fileList.get(i).getFileName() : fileList.get(i).getPath().substring(fileList.get(i).getPath().lastIndexOf("/") + 1);
            String url;
            // Relative server paths are resolved through TQNetwork and written back into the item,
            // so later binds and getFiles see the full URL.
            if (fileList.get(i).getPath().startsWith("uploadFile")) {
                url = TQNetwork.getRealUrl(fileList.get(i).getPath());
                fileList.get(i).setPath(url);
            } else {
                url = fileList.get(i).getPath();
            }
            Glide.with(mContext).load(url).apply(new RequestOptions().error(R.drawable.image_load_error)).into(holder.img);
            holder.del.setVisibility(enableAdd && isDeleting ? VISIBLE : GONE);
            holder.name.setText(fileName);
            // The position stored here is what delClickListener reads; notifyDataSetChanged after
            // each removal rebinds every item, so the tags match the list again.
            holder.del.setTag(i);

        }

        @Override
        public int getItemCount() {
            return fileList.size();
        }
    }

    class mViewHolder extends RecyclerView.ViewHolder {

        public ImageView img;
        public ImageView del;
        public TextView name;

        public mViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        // The position of the holder at the moment of the tap is used, not the one
                        // it had when bound.
                        onItemClick.onClick(getLayoutPosition());
                    }
                }
            });
            itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onLongClick(getLayoutPosition());
                        // Returning true consumes the long press, so no click follows it.
                        return true;
                    }
                    return false;
                }
            });
            img = (ImageView) itemView.findViewById(R.id.layout_add_file_item_img);
            del = (ImageView) itemView.findViewById(R.id.layout_add_file_item_del);
            name = (TextView) itemView.findViewById(R.id.layout_add_file_item_name);
            del.setOnClickListener(delClickListener);
        }
    }

    private View.OnClickListener delClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int pos = (int) v.getTag();
                if (fileList.get(pos).getPath().startsWith("http://")) {
                    Tip.show("不能删除服务器上的图片！");
                    return;
                }
                fileList.remove(pos);
                myAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    };


    /**
     * Returns the view's own list, not a copy, so changes made by the caller show up after the
     * next redraw.
     */
    public ArrayList<PhotoItem> getFileList() {
        return fileList;
    }

    /**
     * 设置要展示的文件列表
     *
     * @param fileList
     */
    public void setFileList(List<PhotoItem> fileList) {
        // The existing list object is refilled rather than replaced, so a reference already
        // returned by getFileList keeps tracking the view.
        if (fileList != null) {
            this.fileList.clear();
            this.fileList.addAll(fileList);
        } else {
            this.fileList = new ArrayList<>();
        }

        myAdapter.notifyDataSetChanged();


        //根据情况设置view的visibility
        setViewVisibility();
    }

    public boolean isEnableAdd() {
        return enableAdd;
    }

    /**
     * 设置是否可以添加文件
     *
     * @param enableAdd
     */
    public void setEnableAdd(boolean enableAdd) {
        // Only stores the flag: the add button's state is applied by checkEnableAdd, which only
        // init calls, while binding, long press and setViewVisibility read the flag the next time
        // they run.
        this.enableAdd = enableAdd;
    }

    /**
     * Builds a File from each item's path string exactly as it is, including paths that binding
     * rewrote to URLs.
     */
    public List<File> getFiles() {
        List<File> files = new ArrayList<>();
        for (PhotoItem item : fileList) {
            files.add(new File(item.getPath()));
        }
        return files;
    }

    /**
     * 根据情况设置view的visibility
     * 如果不能添加，并且没有文件了，那就隐藏起来
     */
    private void setViewVisibility() {
        // The whole strip is hidden only when nothing can be added and nothing is shown.
        if (!enableAdd && fileList.size() <= 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }


    /**
     * 限制最大值
     *
     * @param maxSize
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }
}
