/*
 * Feeds a grid of photo thumbnails, followed by one extra add-picture cell when adding is allowed.
 * Local photos are decoded through PictureUtil.getCompressBm and kept in a map of soft references
 * keyed by path, so a cell that scrolls back can reuse its bitmap unless it was collected or
 * recycled. Paths containing http go to GlideImageLoader instead. destory recycles every cached
 * bitmap and empties the map; recycled bitmaps cannot be drawn, so call it only once the grid no
 * longer shows them.
 */
package com.aldelin.lib.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.aldelin.lib.gallery.entity.PhotoItem;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddImageGridAdapter extends BaseAdapter {
    private final Context context;
    private List<PhotoItem> photoList = null;
    private boolean mCanAddPic = true;
    /**
     * Maps a photo path, or the fixed key addNewPic, to its decoded bitmap; soft references let
     * the GC reclaim entries under memory pressure.
     */
    private final HashMap<String, SoftReference<Bitmap>> imageCache ;
    public AddImageGridAdapter(Context context, ArrayList<PhotoItem> photoList, boolean canAddPic) {
        this.context = context;
        this.photoList = photoList;
        this.mCanAddPic = canAddPic;
        imageCache = new HashMap<>();
    }

    @Override
    public int getCount() {
        // Reserves one slot for the add cell, so three photos with canAddPic give a count of 4.
        return photoList.size() + (mCanAddPic ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the PhotoItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Bitmap bitmap = null;
        ImageView imageView;
        //convertView是历史缓存
        if(convertView == null){
            //加载布局
            convertView = LayoutInflater.from(context).inflate(R.layout.image_add_grid_item, null);
            imageView  = convertView.findViewById(R.id.img_view);
        } else {
            imageView  = convertView.findViewById(R.id.img_view);
        }
        // Positions 0 to size-1 are photos, and the one slot after them is the add cell.
        if (position <= photoList.size()-1) {
            PhotoItem photo = photoList.get(position);
            // A path containing http anywhere in it counts as remote and bypasses the local cache.
            if(!photo.getPhotoPath().contains("http")){
                if (imageCache.containsKey(photo.getPhotoPath())) {
                    bitmap = imageCache.get(photo.getPhotoPath()).get();
                }
                // The reference may have been cleared by the GC, or the bitmap recycled by
                // clearCache; in either case the image is decoded again and the entry replaced.
                if (null == bitmap || bitmap.isRecycled()) {
                    bitmap = PictureUtil.getCompressBm(photo.getPhotoPath());
                    imageCache.put(photo.getPhotoPath(), new SoftReference<Bitmap>(bitmap));
                }
                imageView.setImageBitmap(bitmap);
            }else{
                GlideImageLoader.displayImage(context,photo.getPhotoPath(),imageView, R.drawable.url_image_loading, R.drawable.dialog_close_press,
                        Util.getScreenWidth(context) / 2, Util.getScreenHeight(context) / 2, false);
            }
        } else {
            // The add-picture bitmap shares the cache under a fixed key, so clearCache recycles it
            // too.
            if (imageCache.containsKey("addNewPic")) {
                bitmap = imageCache.get("addNewPic").get();
            }
            if (null == bitmap || bitmap.isRecycled()) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.add_new_pic);
                imageCache.put("addNewPic", new SoftReference<Bitmap>(bitmap));
            }
            imageView.setImageBitmap(bitmap);
        }

        return convertView;
    }

    public void destory(){
        clearCache();
    }
    /**
     * 清空缓存
     */
    private void clearCache() {
        // Each bitmap still alive is recycled before its reference is cleared, and then the map is
        // emptied.
        for (String key : imageCache.keySet()) {
            SoftReference<Bitmap> ref = imageCache.get(key);
            if (null != ref) {
                Bitmap bmp = ref.get();
                if (null != bmp && !bmp.isRecycled()) {
                    bmp.recycle();
                }
                ref.clear();
            }
        }
        imageCache.clear();
    }
}
