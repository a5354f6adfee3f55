/*
 * Shows picture attachments as a RecyclerView grid and, unless read-only, lets the user add
 * pictures from an album or the camera and delete them. The IssueAttachFile list passed in is kept
 * and edited in place. While editable and below maxCount, one extra trailing cell acts as the add
 * button. That cell opens a source dialog, which starts the album picker or camera for a result
 * through mActivity or, failing that, mFragment. The host must pass its onActivityResult calls to
 * this adapter, which rebuilds or appends to the list and refreshes. Album picks that have a local
 * path are uploaded, and each parsed upload response is collected in fileResults.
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
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.http.FileUploader;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.PictrueResult;
import com.aldelin.cmm.app.mvp.common.base.widget.gallery.GlideImageLoader;
import com.aldelin.cmm.app.mvp.common.base.widget.gallery.PhotoBrowseActivity;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.LocalPermissionHelper;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.cmm.lib.framework.util.fileup.PostKeyFile;
import com.aldelin.lib.gallery.ImageUtil;
import com.aldelin.lib.gallery.PhotoListActivity;
import com.aldelin.lib.gallery.Util;
import com.aldelin.lib.gallery.entity.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 水印图片
 **/
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder> {
    /**
     * Context used for inflation, image loading, dialogs, the FileProvider lookup and the
     * media-scan broadcast.
     */
    private Context mContext;
    /**
     * The caller's own list, changed in place by deletes and activity results, so getFiles returns
     * the very instance the caller holds.
     */
    private List<IssueAttachFile> files;
    /**
     * Called before a removal only for files whose URL starts with the server host; local files
     * are dropped without a callback.
     */
    private OnDeleteListener listener;
    /**
     * Grows by one parsed response per completed upload and is never cleared here.
     */
    private List<PictrueResult> fileResults = new ArrayList<>();
    /**
     * When true, there is no add cell and no delete icon.
     */
    private boolean onlyRead;
    /**
     * Request codes used by onActivityResult to tell camera, album and video results apart.
     */
    private static final int TAG_CAMERA = 272;
    private static final int TAG_PHOTO_BROWSE = 274;
    private static final int TAG_VIDEO = 275;
    /**
     * File the camera writes to; it is set in takePhoto and read back in onActivityResult, and
     * curTime is the text drawn onto it as a watermark.
     */
    private File picture;
    private String curTime;
    //最多图片数量
    private int maxCount = 4;
    private boolean isNewVersion;
    /**
     * Receives startActivityForResult. mActivity wins over mFragment, and uploadFile casts
     * mActivity to AppCompatActivity.
     */
    private Activity mActivity;
    private Fragment mFragment;
    //是否是综治
    private boolean isZZ = false;
    /**
     * Makes the sysCode cookie LocalPermissionHelper.getSysCode() instead of the literal "51".
     */
    private boolean isPlace = false;

    /**
     * Shorter constructors leave onlyRead, isZZ and isPlace false, so the grid is editable.
     */
    public PictureAdapter(Context context, List<IssueAttachFile> files) {
        mContext = context;
        this.files = files;
    }

    public PictureAdapter(Context context, List<IssueAttachFile> files, boolean onlyRead) {
        mContext = context;
        this.files = files;
        this.onlyRead = onlyRead;
    }

    public PictureAdapter(Context context, List<IssueAttachFile> files, boolean onlyRead, boolean isZZ) {
        mContext = context;
        this.files = files;
        this.onlyRead = onlyRead;
        this.isZZ = isZZ;
    }

    public PictureAdapter(Context context, List<IssueAttachFile> files, boolean onlyRead, boolean isZZ, boolean isPlace) {
        mContext = context;
        this.files = files;
        this.onlyRead = onlyRead;
        this.isZZ = isZZ;
        this.isPlace = isPlace;
    }

    public void setNewVersion(boolean newVersion) {
        isNewVersion = newVersion;
    }

    /**
     * Refreshes because read-only mode changes both the item count and delete icon visibility.
     */
    public void setOnlyRead(boolean onlyRead) {
        this.onlyRead = onlyRead;
        notifyDataSetChanged();
    }

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mvp_item_pictrue_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The add cell exists only when getItemCount exceeds files.size() and is then the last
        // position. Example: maxCount 4 with 2 files gives a count of 3, so position 2 is the add
        // cell.
        if (!onlyRead && position == getItemCount() - 1 && getItemCount() > files.size()) {
            holder.ivPicture.setImageResource(R.mipmap.ic_join_dialing_norm);
        }else {
            // Server-relative paths starting with "uploadFile" are rewritten in the list itself to
            // absolute URLs, so later binds and the delete check see the full URL.
            if (files.get(position).getFileActualUrl().startsWith("uploadFile")) {
                files.get(position).setFileActualUrl(TQNetwork.getRealUrl(isZZ?SCBuildConfig.API_HOST_ZONGZHI:TQNetwork.getApiBaseUrl(), files.get(position).getFileActualUrl()));
            }
            LogUtil.getInstance().e("访问地址："+files.get(position).getFileActualUrl());
            // For isZZ, image requests carry the sysCode cookie.
            if(isZZ){
                GlideImageLoader.displayImage(mContext, files.get(position).getFileActualUrl(), holder.ivPicture, isPlace? LocalPermissionHelper.getSysCode():"51", "sysCode");
            }else {
                Glide.with(mContext).load(files.get(position).getFileActualUrl())
                        .apply(new RequestOptions().error(R.drawable.image_load_error))//加载错误图片
                        .into(holder.ivPicture);
            }
        }
        // Example: with maxCount 4 and 4 files the count is 4 with no add cell, so the last item
        // is a real picture and keeps its delete icon. With 3 files, position 3 is the add cell
        // and hides it.
        holder.ivPictureDele.setVisibility(!onlyRead && (position != getItemCount() - 1 || files.size() >= maxCount) ? View.VISIBLE : View.GONE);
        holder.ivPictureDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(mContext).setTitle(com.aldelin.cmm.lib.framework.R.string.dialog_title)
                        .setMessage("确定删除该图片吗？")
                        .setNegativeButton(com.aldelin.cmm.lib.framework.R.string.cancel, null)
                        .setPositiveButton(com.aldelin.cmm.lib.framework.R.string.confirm, new MaterialDialog.OnClickListener() {
                            @Override
                            public boolean onClick(DialogInterface dialog, int which) {
                                // position is the value captured at bind time. Only files whose
                                // URL starts with the current host, such as resolved server files,
                                // reach the listener.
                                if (listener != null && files.get(position).getFileActualUrl().startsWith(isZZ ? SCBuildConfig.API_HOST_ZONGZHI : TQNetwork.getApiBaseUrl()))
                                    //更新数据库
                                    listener.onDeleteListener(position);
                                files.remove(position);
                                // A full refresh is needed because later positions shift and the
                                // add cell may come back.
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
                // Same add-cell test as in binding.
                if (!onlyRead && (position == getItemCount() - 1 && getItemCount() > files.size())) {
                    new MaterialDialog.Builder(mContext).setTitle(com.aldelin.cmm.lib.framework.R.string.dialog_title)
                            .setMessage("选择来源？")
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
                } else {
                    // Other cells open the browser at this position with all files converted to
                    // PhotoItems. The cookie extras match those used for isZZ loading.
                    Intent intent = PhotoBrowseActivity.getIntent(mContext, position, IssueAttachFileToPhotoItem(files), true);
                    // NEW_TASK allows starting from a Context that is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("cookieName", "sysCode");
                    intent.putExtra("cookie", isPlace ? LocalPermissionHelper.getSysCode() : "51");
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Example (editable, maxCount 4): 0 files gives 1 (only the add cell), 3 gives 4, 4 gives
        // 4, and 5 gives 5. A null list still yields the add cell.
        if (onlyRead) {
            return files == null ? 0 : files.size();
        } else {
            return files != null ? (files.size() >= maxCount ? files.size() : files.size() + 1) : 1;
        }
    }

    /**
     * Does not refresh the list on its own.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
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

    /**
     * Receives the position of a server file that is about to be removed from the list.
     */
    public interface OnDeleteListener {
        void onDeleteListener(int position);
    }

    /**
     * Returns the live list, including in-place URL rewrites and additions.
     */
    public List<IssueAttachFile> getFiles() {
        return this.files;
    }


    /**
     * One of mActivity or mFragment must be set, or the album and camera choices start nothing.
     */
    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setmFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * Passes the current files so the picker can show what is already chosen. maxCount caps the
     * total, and the result arrives under TAG_PHOTO_BROWSE.
     */
    private void album() {
        Intent intent = PhotoListActivity.getIntent(mContext, IssueAttachFileToPhotoItem(files), maxCount);
        if (mActivity != null) {
            mActivity.startActivityForResult(intent, TAG_PHOTO_BROWSE);
        } else if (mFragment != null) {
            mFragment.startActivityForResult(intent, TAG_PHOTO_BROWSE);
        }
    }

    /**
     * Copies id, URL and name. The id goes through String into Integer, so an id outside int range
     * makes Integer.valueOf throw. Items without an id keep PhotoItem's default id.
     */
    private ArrayList<PhotoItem> IssueAttachFileToPhotoItem(List<IssueAttachFile> files) {
        ArrayList<PhotoItem> list = new ArrayList<>();
        for (IssueAttachFile file : files) {
            PhotoItem item = new PhotoItem();
            if (file.getId() != null) {
                item.setPhotoID(Integer.valueOf(String.valueOf(file.getId())));
            }
            item.setPhotoPath(file.getFileActualUrl());
            item.setFileName(file.getFileName());
            list.add(item);
        }
        return list;
    }

    /**
     * Two timestamps are taken: a readable one for the watermark and an underscore one for the
     * file name.
     */
    private void takePhoto() {
        curTime = Util.getTodayTime("yyyy-MM-dd HH:mm:ss");
        picture = Util.getFile(Util.getTodayTime("yyyy_MM_dd_HH_mm_ss") + ".jpg");
        Intent intent = Util.getTakePictureIntent(picture);
        Uri uri;//获取文件路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, "com.aldelin.cmm.sichuan.fileProvider", picture);
        } else {
            uri = Uri.fromFile(picture);
        }
        //如果版本高于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //设置为拍照的意图
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this URI rather than returning it in the result
        // Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        if (mActivity != null) {
            mActivity.startActivityForResult(intent, TAG_CAMERA);
        } else if (mFragment != null) {
            mFragment.startActivityForResult(intent, TAG_CAMERA);
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so a cancelled camera shot is not added.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == TAG_PHOTO_BROWSE) {
            if (data != null) {
                List<PhotoItem> list = data.getParcelableArrayListExtra("select_photo_list");

                // The list is rebuilt from the picker's selection, which holds kept pictures too,
                // so clearing drops the deselected ones.
                files.clear();

                for (PhotoItem path : list) {
                    LogUtil.getInstance().e("选择的图片对象---> " + path.getPath());
                    //如果在选择文件时，选择了原来数组中的文件需要把对应的id对应上去
                    IssueAttachFile issueAttachFile = new IssueAttachFile();
                    issueAttachFile.setFileActualUrl(path.getPhotoPath());
                    issueAttachFile.setFileName(path.getFileName());
                    // An id of -1 marks a new pick; any other id restores the server id of a kept
                    // picture.
                    if (path.getPhotoID() != -1) {
                        issueAttachFile.setId((long) path.getPhotoID());
                    }
                    files.add(issueAttachFile);
                    // Only pictures with a local path are uploaded; ones kept from earlier are not.
                    if (path.getPath() != null) {
                        uploadFile(path.getPath());
                    }
                }

                notifyDataSetChanged();
            }
        } else if (requestCode == TAG_CAMERA) {

            // getColor with a Theme exists only from API M; ContextCompat covers older versions.
            // Both read the same white.
            int color;
            //颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color = mContext.getResources().getColor(R.color.white, null);
            } else {
                color = ContextCompat.getColor(mContext, R.color.white);
            }

            //绘制水印后保存文件
            Bitmap bitmap = ImageUtil.drawTextToRightBottom(mContext, color, picture.getPath(), curTime, 32, 20, 20);
            // The watermarked bitmap overwrites the captured file, so the stored photo carries the
            // capture time. The bitmap is recycled afterwards to free its memory, with a null
            // check in case drawing returned nothing.
            ImageUtil.saveBitmap(bitmap, picture);
            if (bitmap != null)
                bitmap.recycle();

            // Camera pictures are added with a local path and no id, and are not uploaded here.
            IssueAttachFile issueAttachFile = new IssueAttachFile();
            issueAttachFile.setFileActualUrl(picture.getAbsolutePath());
            issueAttachFile.setFileName(picture.getName());
            LogUtil.getInstance().e("---------->>>" + picture.getAbsolutePath());
            files.add(issueAttachFile);

            notifyDataSetChanged();
            //保存这张照片在相册中
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(picture);
            intent.setData(uri);
            mContext.sendBroadcast(intent);
        } else if (requestCode == TAG_VIDEO) {
            if (data != null) {
                List<IssueAttachFile> videos = (List<IssueAttachFile>) data.getSerializableExtra("videos");
                if (videos != null && videos.size() > 0) {
                    // Iterating backwards keeps indices valid while removing entries whose id is
                    // exactly -1. A null or empty video list leaves files unchanged but still
                    // refreshes.
                    for (int i = files.size() - 1; i >= 0; i--) {
                        if (files.get(i).getId() != null && files.get(i).getId() == -1L) {
                            files.remove(i);
                        }
                    }
                    files.addAll(videos);
                }
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Live list of upload responses in the order their completions arrive.
     */
    public List<PictrueResult> getFileResults() {
        return fileResults;
    }

    /**
     * Uploads each item's local path.
     */
    private void onNewVersionResult(List<PhotoItem> parcelableArrayListExtra) {
        for (int i = 0; i < parcelableArrayListExtra.size(); i++) {
            uploadFile(parcelableArrayListExtra.get(i).getPath());
        }
    }

    /**
     * 上传附件
     */
    public void uploadFile(String path) {
        // The file is posted under the form key "file" with no other parameters.
        List<PostKeyFile> fileKeys = new ArrayList<>();
        fileKeys.add(new PostKeyFile("file", new File(path)));
        HashMap params = new HashMap();
        FileUploader fileUploader = new FileUploader((AppCompatActivity) mActivity, fileKeys, params);
        // The endpoint is a fixed path on the new-system host, and the listener is tied to
        // mActivity.
        fileUploader.upload(NewSystemBuildConfig.API_HOST_NEW_SYSTEM + "/tq-scgrid-base-population/tqOssFileManage/upload", new DefaultFileUploadListener((FragmentActivity) mActivity) {
            @Override
            public void onUploadCompletely(boolean isSuccess, String responses) {
                Gson gson = new Gson();
                // Each response is parsed into a PictrueResult and appended to fileResults.
                PictrueResult pictureResult = gson.fromJson(responses, new TypeToken<PictrueResult>() {
                }.getType());
                LogUtil.getInstance().e("附件伤处啊拿结果-----> " + pictureResult);
                fileResults.add(pictureResult);
            }
        });
    }
}
