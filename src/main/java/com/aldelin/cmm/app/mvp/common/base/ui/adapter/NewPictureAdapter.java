/*
 * Manages a grid of picture attachments, with a trailing "add" cell while the grid is editable and
 * holds fewer than maxCount pictures. Tapping the add cell offers album or camera. Either one is
 * started through the host activity or fragment with a request code, so the host must pass its
 * onActivityResult here. Camera shots get a time stamp drawn on them. Each new local file is
 * uploaded, and on success a PictrueResult is appended to fileResults and an IssueAttachFile to
 * files. Delete removes the same index from both lists. Tapping an existing picture opens
 * PhotoBrowseActivity at that position.
 */
package com.aldelin.cmm.app.mvp.common.base.ui.adapter;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.http.FileUploader;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.PictrueResult;
import com.aldelin.cmm.app.mvp.common.base.widget.gallery.PhotoBrowseActivity;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.LocalPermissionHelper;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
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

public class NewPictureAdapter extends RecyclerView.Adapter<NewPictureAdapter.ViewHolder> {
    /**
     * Request codes that onActivityResult uses to tell camera results from album results.
     */
    private static final int TAG_CAMERA = 0x110;
    private static final int TAG_PHOTO_BROWSE = 0x112;
    private static final int TAG_VIDEO = 0x113;
    private Context mContext;
    private List<IssueAttachFile> files;
    /**
     * When true there is no add cell and no delete buttons; the grid is view-only.
     */
    private boolean onlyRead;
    /**
     * Server results in the order uploads finished; delete removes the same index here and from
     * files, so callers rely on the two lists staying index-aligned.
     */
    private List<PictrueResult> fileResults = new ArrayList<>();
    /**
     * Cap on the number of pictures; once files reaches it, the add cell disappears.
     */
    private int maxCount = 4;
    /**
     * picture and curTime are set by takePhoto and read again when the camera result arrives, so
     * the two calls must happen in that order on the same adapter.
     */
    private File picture;
    private String curTime;
    /**
     * Checked before mFragment when starting the album or camera; uploadFile also casts it to
     * AppCompatActivity and FragmentActivity, so uploads need an activity host set.
     */
    private Activity mActivity;
    private boolean isZZ = false;
    private Fragment mFragment;
    private boolean isNewVersion;
    private boolean isPlace = false;

    public NewPictureAdapter(Context mContext, List<IssueAttachFile> files) {
        this.mContext = mContext;
        this.files = files;
    }

    public NewPictureAdapter(Context mContext, List<IssueAttachFile> files, boolean onlyRead) {
        this.mContext = mContext;
        this.files = files;
        this.onlyRead = onlyRead;
    }

    public void setNewVersion(boolean newVersion) {
        this.isNewVersion = newVersion;
    }

    public void setOnlyRead(boolean onlyRead) {
        this.onlyRead = onlyRead;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference, so later uploads and deletes change the caller's list directly.
     */
    public void setFileResults(List<PictrueResult> fileResults) {
        this.fileResults = fileResults;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mvp_item_new_pictrue_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Loads a real picture unless this is the trailing add cell. With two files and maxCount 4
        // there are three rows, and row 2 gets the add icon. With four files there are four rows
        // and every row loads a picture.
        if (onlyRead || (position != getItemCount() - 1 || getItemCount() <= files.size())) {
            Glide.with(mContext)
                    .load(files.get(position).getFileActualUrl())
                    .apply(new RequestOptions().error(R.drawable.image_load_error))
                    .into(holder.ivPicture);
        } else {
            holder.ivPicture.setImageResource(R.mipmap.ic_join_dialing_norm);
        }

        // The delete button is hidden in read-only mode and on the add cell; when the grid is full
        // the last row is a real picture and keeps its button.
        holder.ivPictureDele.setVisibility(
                onlyRead  || (position == getItemCount() - 1 && files.size() < maxCount) ? View.GONE : View.VISIBLE);
        holder.ivPictureDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(mContext)
                        .setTitle(com.aldelin.cmm.lib.framework.R.string.dialog_title)
                        .setMessage("确定删除该图片吗？")
                        .setNegativeButton(com.aldelin.cmm.lib.framework.R.string.cancel, null)
                        .setPositiveButton(com.aldelin.cmm.lib.framework.R.string.confirm, new MaterialDialog.OnClickListener() {
                            @Override
                            public boolean onClick(DialogInterface dialog, int which) {
                                // position was captured at bind time; notifyDataSetChanged rebinds
                                // every row, so later clicks get the shifted positions.
                                fileResults.remove(position);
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
                // Same add-cell test as in binding: the last row, when the row count exceeds the
                // number of files.
                if (!onlyRead && position == getItemCount() - 1 && getItemCount() > files.size()) {
                    new MaterialDialog.Builder(mContext)
                            .setTitle(com.aldelin.cmm.lib.framework.R.string.dialog_title)
                            .setMessage("选择来源？")
                            .setNegativeButton("相册", new MaterialDialog.OnClickListener() {
                                @Override
                                public boolean onClick(DialogInterface dialog, int which) {
                                    album();
                                    return false;
                                }
                            }).setPositiveButton("相机", new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialog, int which) {
                          takePhoto();
                            return false;
                        }
                    }).show();
                } else {
                    // NEW_TASK lets startActivity work when mContext is not an Activity.
                    Intent intent = PhotoBrowseActivity.getIntent(mContext, position, IssueAttachFileToPhotoItem(files), true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("cookieName", "sysCode");
                    // The cookie value comes from LocalPermissionHelper only when isPlace is set;
                    // otherwise a fixed value is sent.
                    intent.putExtra("cookie",isPlace ? LocalPermissionHelper.getSysCode():"51");
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read-only grids show exactly the files.
        if (onlyRead) {
            return files == null ? 0 : files.size();
        } else {
            // Editable grids add one add cell unless full: null files gives 1, three of four gives
            // 4, four of four gives 4.
            return files == null ? 1 : (files.size() == maxCount ? files.size() : files.size() + 1);
        }
    }

    /**
     * Does not notify; rows are counted again on the next refresh.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public List<IssueAttachFile> getFiles() {
        return files;
    }

    public void setmActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setmFragment(Fragment mFragment) {
        this.mFragment = mFragment;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPicture, ivPictureDele;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPicture = itemView.findViewById(R.id.iv_picture);
            ivPictureDele = itemView.findViewById(R.id.iv_picture_dele);
            // Sets an initial visibility; onBindViewHolder sets it again for each row.
            ivPictureDele.setVisibility(onlyRead ? View.GONE : View.VISIBLE);
        }
    }

    //相册
    private void album() {
        // The picker gets the current files and the cap. If neither host is set, nothing starts
        // and no result ever comes back.
        Intent intent = PhotoListActivity.getIntent(mContext, IssueAttachFileToPhotoItem(files), maxCount);
        if (mActivity != null) {
            mActivity.startActivityForResult(intent, TAG_PHOTO_BROWSE);
        } else if (mFragment != null) {
            mFragment.startActivityForResult(intent, TAG_PHOTO_BROWSE);
        }
    }

    private ArrayList<PhotoItem> IssueAttachFileToPhotoItem(List<IssueAttachFile> data) {
        ArrayList<PhotoItem> datas = new ArrayList<>();
        for (IssueAttachFile item : data) {
            PhotoItem photoItem = new PhotoItem();
            if (item.getId() != null) {
                // The id is parsed through its string form, so an id that is not numeric throws
                // NumberFormatException; a null id leaves the photo id unset.
                photoItem.setPhotoID(Integer.valueOf(item.getId().toString()));
            }
            photoItem.setPhotoPath(item.getFileActualUrl());
            photoItem.setFileName(item.getFileName());
            datas.add(photoItem);
        }
        return datas;
    }

    //相机
    private void takePhoto() {
        // curTime is the readable stamp drawn on the photo; nowTime uses underscores to build the
        // file name, with no colons or spaces.
        curTime = Util.getTodayTime("yyyy-MM-dd HH:mm:ss");
        String nowTime = Util.getTodayTime("yyyy_MM_dd_HH_mm_ss");
        picture = Util.getFile(nowTime + ".jpg");
        Intent intent = Util.getTakePictureIntent(picture);
        Uri imgUri = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(picture)
                : FileProvider.getUriForFile(mContext,
                "com.aldelin.cmm.sichuan.fileProvider", picture);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full-size image into picture instead of
        // returning a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        if (mActivity != null) {
            mActivity.startActivityForResult(intent, TAG_CAMERA);
        } else if (mFragment != null) {
            mFragment.startActivityForResult(intent, TAG_CAMERA);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped, and so is any request code other than the two
        // handled below.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case TAG_CAMERA:
                // Resources.getColor with a theme exists only from API 23; ContextCompat covers
                // older releases.
                int textColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        mContext.getResources().getColor(R.color.white, null) :
                        ContextCompat.getColor(mContext, R.color.white);

                // Draws curTime in the bottom-right corner and saves over the same file. The
                // bitmap is recycled after saving to free its memory at once.
                Bitmap bitmap = ImageUtil.drawTextToRightBottom(mContext, textColor, picture.getPath(), curTime, 32, 20, 20);
                ImageUtil.saveBitmap(bitmap, picture);
                if (null != bitmap) {
                    bitmap.recycle();
                }
                PhotoItem item = new PhotoItem();
                item.setPath(picture.getPath());
                item.setPhotoPath(picture.getPath());
                uploadFile(item);
                // The media scanner broadcast makes the new photo visible to gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri pictureUri = Uri.fromFile(picture);
                intent.setData(pictureUri);
                mContext.sendBroadcast(intent);
                break;
            case TAG_PHOTO_BROWSE:
                if (data != null) {
                    List<PhotoItem> photoList = data.getParcelableArrayListExtra("select_photo_list");
                    // Each picked item is handed to uploadFile one at a time.
                    onNewVersionResult(photoList);
                }
                break;

        }

    }

    public List<PictrueResult> getFileResults() {
        return fileResults;
    }

    private void onNewVersionResult(List<PhotoItem> photoList) {
        for (int i = 0; i < photoList.size(); i++) {
            uploadFile(photoList.get(i));
        }
    }

    public void uploadFile(final PhotoItem photoItem) {
        // Paths without "/storage/emulated" are skipped silently, so nothing is added for them.
        if (!photoItem.getPath().contains("/storage/emulated")) {
            return;
        }
        LogUtil.getInstance().e("需要上传的 ------------>" + photoItem.getPath());
        List<PostKeyFile> fs = new ArrayList<>();
        // The file is sent as a multipart part named "file", with no other parameters.
        fs.add(new PostKeyFile("file", new File(photoItem.getPath())));
        final HashMap params = new HashMap<>();

        FileUploader fileUploader = new FileUploader((AppCompatActivity) mActivity, fs, params);

        fileUploader.upload(NewSystemBuildConfig.API_HOST_NEW_SYSTEM + "/tq-scgrid-base-population/tqOssFileManage/upload",
                new DefaultFileUploadListener((FragmentActivity) mActivity) {
                    @Override
                    public void onUploadCompletely(boolean success, String response) {
                        // A failed upload adds nothing to either list, so the grid stays
                        // unchanged.
                        if (!success) {
                            return;
                        }
                        Gson gson = new Gson();
                        PictrueResult result = gson.fromJson(response, new TypeToken<PictrueResult>() {
                        }.getType());
                        // The server fields are copied into the names that the PictrueResult
                        // consumers read.
                        result.setName(result.getFileName());
                        result.setFullOssUri(result.getFullUrl());
                        result.setTempUrl(result.getUri());
                        // Appending to both lists together keeps them index-aligned for delete.
                        // The new attachment points at the local path, so its thumbnail loads from
                        // the device.
                        fileResults.add(result);
                        IssueAttachFile attachFile = new IssueAttachFile();
                        attachFile.setFileActualUrl(photoItem.getPhotoPath());
                        attachFile.setFileName(photoItem.getFileName());

                        files.add(attachFile);
                        notifyDataSetChanged();
                    }
                });

    }

    public interface OnDeleteListener {
        void onDeleteListener(int p);
    }
}
