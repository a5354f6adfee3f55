/*
 * Shows attachment images in a RecyclerView, and in edit mode lets the user delete them or add
 * more from the album or the camera. In edit mode a trailing cell is the add button; tapping it
 * opens a source dialog that calls album() or takePhoto(). Both launch through the Activity or
 * Fragment the host registered, and the host must forward results into onActivityResult.
 * takePhoto() sets picture and curTime, and the camera branch of onActivityResult reads them, so a
 * capture must start before its result arrives. Every change is written straight into the list
 * passed to the constructor.
 */
package com.aldelin.cmm.app.newmobileoffice.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.newmobileoffice.R;
import com.aldelin.cmm.app.newmobileoffice.util.GlideImageLoader;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.lib.gallery.ImageUtil;
import com.aldelin.lib.gallery.PhotoBrowseActivity;
import com.aldelin.lib.gallery.PhotoListActivity;
import com.aldelin.lib.gallery.Util;
import com.aldelin.lib.gallery.entity.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder> {

    /**
     * Same list object the caller passed in and getFiles returns; deleting, picking and capturing
     * all change it in place.
     */
    private List<IssueAttachFile> files;
    /**
     * Target file of the pending camera capture, set in takePhoto and read when the capture result
     * arrives.
     */
    private File picture;
    private String curTime;
    /**
     * When true there is no trailing add cell and delete icons stay hidden.
     */
    private boolean onlyRead;
    private Context mContext;
    private Activity mActivity;
    private Fragment mFragment;
    /**
     * Request codes that onActivityResult uses to tell camera results from album results.
     */
    private final static int TAG_CAMERA = 0x110;
    private static final int TAG_PHOTO_BROWSE = 0x112;


    /**
     * onlyRead stays false here, so this adapter is editable.
     */
    public PictureAdapter(Context context, List<IssueAttachFile> files) {
        this.mContext = context;
        this.files = files;
    }

    public PictureAdapter(Context context, List<IssueAttachFile> files, boolean onlyRead) {
        this.mContext = context;
        this.files = files;
        this.onlyRead = onlyRead;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pictrue_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The last position is the add cell in edit mode; with 3 files getItemCount is 4, so
        // position 3 shows the select icon.
        if (!onlyRead && position == getItemCount() - 1) {
            holder.ivPicture.setImageResource(R.mipmap.icon_picture_select);
        } else {
            // Relative "uploadFile" paths are resolved against the API host and written back into
            // the item, so browsing and later binds use the full URL.
            if(files.get(position).getFileActualUrl().startsWith("uploadFile")){
                files.get(position).setFileActualUrl(TQNetwork.getRealUrl(SCBuildConfig.API_HOST_ZONGZHI,files.get(position).getFileActualUrl()));
            }
            GlideImageLoader.displayImage(mContext, files.get(position).getFileActualUrl(), holder.ivPicture, "51", "sysCode");

        }

        // No delete icon in read-only mode or on the add cell.
        holder.ivPictureDele.setVisibility(onlyRead || position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

        holder.ivPictureDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new MaterialDialog
                        .Builder(mContext)
                        .setTitle(com.aldelin.cmm.lib.framework.R.string.dialog_title)
                        .setMessage("确定删除该图片吗？")
                        .setNegativeButton(com.aldelin.cmm.lib.framework.R.string.cancel, null)
                        .setPositiveButton(com.aldelin.cmm.lib.framework.R.string.confirm, new MaterialDialog.OnClickListener() {
                            @Override
                            public boolean onClick(DialogInterface dialog, int which) {
                                // notifyDataSetChanged rebinds every row, so each listener picks
                                // up its shifted position after the removal.
                                files.remove(position);
                                notifyDataSetChanged();
                                return false;
                            }
                        })
                        .show();


            }
        });

        holder.ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the add cell the negative button opens the album and the positive button
                // opens the camera.
                if (!onlyRead && position == getItemCount() - 1) {
                    new MaterialDialog
                            .Builder(mContext)
                            .setTitle(com.aldelin.cmm.lib.framework.R.string.dialog_title)
                            .setMessage("选择图片来源？")
                            .setNegativeButton("相册", new MaterialDialog.OnClickListener() {
                                @Override
                                public boolean onClick(DialogInterface dialog, int which) {
                                    album();
                                    return false;
                                }
                            })
                            .setPositiveButton("相机", new MaterialDialog.OnClickListener() {
                                @Override
                                public boolean onClick(DialogInterface dialog, int which) {
                                    takePhoto();
                                    return false;
                                }
                            })
                            .show();
                    return;
                }

                // Opens the browser at the tapped index over all files; the new-task flag lets the
                // start succeed when mContext is not an Activity.
                Intent intent = PhotoBrowseActivity.getIntent(mContext, position, IssueAttachFileToPhotoItem(files), true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read-only count is the file count, and edit mode adds one for the add cell; a null list
        // gives 0 or 1.
        if (onlyRead) {
            return files == null ? 0 : files.size();
        }

        return files == null ? 1 : files.size() + 1;
    }

    public List<IssueAttachFile> getFiles() {
        return files;
    }

    /**
     * The host must call this or setmFragment; album() and takePhoto() try the Activity first and
     * start nothing if neither is set.
     */
    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setmFragment(Fragment mFragment) {
        this.mFragment = mFragment;
    }

    private void album() {
        // The current files are passed in as the existing selection, and the result replaces the
        // list in onActivityResult.
        Intent targetIntent = PhotoListActivity.getIntent(mContext, IssueAttachFileToPhotoItem(files), 4);
        if (mActivity != null) {
            mActivity.startActivityForResult(targetIntent, TAG_PHOTO_BROWSE);
        } else if (mFragment != null) {
            mFragment.startActivityForResult(targetIntent, TAG_PHOTO_BROWSE);
        }
    }

    /**
     * 转换对应Adapter所需要的数据
     *
     * @param list list数据
     * @return Adapter数据
     */
    private ArrayList<PhotoItem> IssueAttachFileToPhotoItem(List<IssueAttachFile> list) {
        ArrayList<PhotoItem> list1 = new ArrayList<>();
        for (IssueAttachFile i : list) {
            PhotoItem photoItem = new PhotoItem();
            if (i.getId() != null) {
                photoItem.setPhotoID(Integer.valueOf(i.getId().toString()));
            }
            photoItem.setPhotoPath(i.getFileActualUrl());
            photoItem.setFileName(i.getFileName());
            list1.add(photoItem);
        }
        return list1;
    }

    private void takePhoto() {
        // curTime is the readable stamp drawn onto the photo later; the file name uses an
        // underscore form of the time.
        curTime = Util.getTodayTime("yyyy-MM-dd HH:mm:ss");
        picture = Util.getFile(Util.getTodayTime("yyyy_MM_dd_HH_mm_ss") + ".jpg");

        Intent intent = Util.getTakePictureIntent(picture);
        //这里的picture指的是要将拍的照片保存到的本地文件。
        Uri photoURI = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoURI = FileProvider.getUriForFile(mContext, "com.aldelin.cmm.sichuan.fileProvider", picture);
        } else {
            photoURI = Uri.fromFile(picture);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // The capture action is set explicitly on whatever intent Util built.
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE); // 启动相机程序
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        if (mActivity != null) {
            mActivity.startActivityForResult(intent, TAG_CAMERA);
        } else if (mFragment != null) {
            mFragment.startActivityForResult(intent, TAG_CAMERA);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancel, leave the list untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAG_PHOTO_BROWSE) {
                if (data != null) {
                    // 更新文件列表
                    List<PhotoItem> fileList = data.getParcelableArrayListExtra("select_photo_list");
                    // The album result replaces the whole list with the returned selection, so
                    // anything left unselected is dropped.
                    files.clear();
                    for (PhotoItem i : fileList) {
                        IssueAttachFile iss = new IssueAttachFile();
                        iss.setFileActualUrl(i.getPhotoPath());
                        iss.setFileName(i.getFileName());
                        if (i.getPhotoID() != -1) {
                            iss.setId(Long.valueOf(i.getPhotoID()));
                        }
                        files.add(iss);
                    }
                    notifyDataSetChanged();
                }

            } else if (requestCode == TAG_CAMERA) {
                // White text for the time stamp; API 23+ reads it through Resources with a null
                // theme, older versions through ContextCompat.
                int color = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    color = mContext.getResources().getColor(R.color.white, null);
                } else {
                    color = ContextCompat.getColor(mContext, R.color.white);
                }

                // Draws curTime onto the captured image, then overwrites the same file with the
                // result; the bitmap is recycled after saving to free its memory.
                Bitmap bitmap = ImageUtil.drawTextToRightBottom(mContext, color, picture.getPath(), curTime, 32, 20, 20);
                ImageUtil.saveBitmap(bitmap, picture);
                if (bitmap != null) {
                    bitmap.recycle();
                }

                // New items have a local absolute path and no id; the path does not start with
                // "uploadFile", so binding loads it as is.
                IssueAttachFile iss = new IssueAttachFile();
                iss.setFileActualUrl(picture.getAbsolutePath());
                iss.setFileName(picture.getName());
                files.add(iss);
                notifyDataSetChanged();

                //添加照片至系统库
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(picture);
                intent.setData(uri);
                mContext.sendBroadcast(intent);
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPicture;
        private ImageView ivPictureDele;

        public ViewHolder(View itemView) {
            super(itemView);

            ivPicture = itemView.findViewById(R.id.iv_picture);
            ivPictureDele = itemView.findViewById(R.id.iv_picture_dele);
            // Initial visibility only; onBindViewHolder sets it again for each position.
            ivPictureDele.setVisibility(onlyRead ? View.GONE : View.VISIBLE);
        }
    }

}
