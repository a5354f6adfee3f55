package com.aldelin.lib.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * 图片加载的友好性封装，支持加载WebUrl和本地图片
 */
public class GlideImageLoader {
    public static void init(Context context) {
        // maxMemory divided by 8, so a 256 MB heap gives 32 MB; the same figure sizes both the
        // memory cache and the bitmap pool, which together may take a quarter of the heap.
        int defaultCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        GlideBuilder builder = new GlideBuilder();
        builder.setMemoryCache(new LruResourceCache(defaultCacheSize));
        builder.setBitmapPool(new LruBitmapPool(defaultCacheSize));
        Glide.init(context, builder);
    }

    /**
     * 加载网络图片或本地图片
     *
     * @param context
     * @param path            web图片则以 http 开头，本地文件则为 "/storage/***.jpg"
     * @param bigImageAdapter
     */
    public static void displayImage(Context context, String path, ImageView bigImageAdapter) {
        // Half the screen size, so 1080x1920 becomes 540x960, which caps the decoded size.
        int width = Util.getScreenWidth(context) / 2;
        int height = Util.getScreenHeight(context) / 2;
        displayImage(context, path, bigImageAdapter, width, height);
    }

    public static void displayImage(Context context, String path, ImageView bigImageAdapter, boolean skipMemoryCache) {
        int width = Util.getScreenWidth(context) / 2;
        int height = Util.getScreenHeight(context) / 2;
        GlideImageLoader.displayImage(context, path, bigImageAdapter, width, height, skipMemoryCache);
    }

    /**
     * 等比例压缩加载
     *
     * @param mContext
     * @param path
     * @param imageAdapter
     * @param width        图控件宽
     * @param height       图控件高
     */
    public static void displayImage(Context mContext, String path, ImageView imageAdapter, int width, int height) {
        // A loading id of -1 becomes 0 in the main overload, which means no placeholder; a null or
        // empty path is loaded as an empty string.
        GlideImageLoader.displayImage(mContext, path, imageAdapter,
                -1, R.drawable.load_error_white, width, height, false);
    }

    public static void displayImage(Context mContext, String path, ImageView imageAdapter, int width, int height, boolean skipMemoryCache) {
        GlideImageLoader.displayImage(mContext, path, imageAdapter,
                -1, R.drawable.load_error_white, width, height, skipMemoryCache, true);
    }

    /**
     * 正方形图片加载
     *
     * @param mContext
     * @param path
     * @param imageAdapter
     * @param size         图控件边长
     */
    public static void displayImage(Context mContext, String path, ImageView imageAdapter, int size) {
        // Square load with the empty placeholder and the black error image, decoded at size by
        // size.
        GlideImageLoader.displayImage(mContext, path, imageAdapter,
                R.drawable.empty, R.drawable.load_error_black, size, size, false);
    }

    /**
     * 主方法
     */
    public static void displayImage(Context mContext, String path, final ImageView imageView, int loadingId, int failId, int width, int height, boolean skipMemoryCache) {
        //判断路径是否有文件前缀
        if (!TextUtils.isEmpty(path)) {
            if (!path.startsWith("http")) {
                path = "file://" + path;
            }
        } else {
            // A null or empty path becomes an empty string, so Glide still receives a non-null
            // model.
            path = "";
        }
        //占位图、加载失败图为-1时使用默认值
        Glide.with(mContext)
                .load(path)
                .apply(new RequestOptions()
                                .placeholder(loadingId == -1 ? 0 : loadingId)
                                .error(failId == -1 ? 0 : failId)
                                .override(width, height)
                                .skipMemoryCache(skipMemoryCache)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)//不缓存到本地
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(new ImageViewTarget<Drawable>(imageView) {
                    //请求保存在独立的tag key下
                    @Override
                    public void setRequest(Request request) {
                        // Glide reads the request back through getRequest to clear or restart it
                        // when the same ImageView gets a new load, so both overrides must use the
                        // same key.
                        imageView.setTag(R.id.adapter_item_tag_key, request);
                    }

                    @Override
                    public Request getRequest() {
                        return (Request) imageView.getTag(R.id.adapter_item_tag_key);
                    }

                    @Override
                    protected void setResource(@Nullable Drawable drawable) {
                        // This is also called with null when the request is cleared, which empties
                        // the view.
                        imageView.setImageDrawable(drawable);
                    }
                });
    }

    /**
     * 特殊加载方式：不处理空路径
     *
     * @param mContext
     * @param path
     * @param imageView
     * @param loadingId
     * @param failId
     * @param width
     * @param height
     * @param skipMemoryCache
     * @param flag
     */
    public static void displayImage(Context mContext, String path, final ImageView imageView, int loadingId, int failId, int width, int height, boolean skipMemoryCache, boolean flag) {
        //判断路径是否有文件前缀
        if (!path.startsWith("http")) {
            path = "file://" + path;
        }
        //占位图、加载失败图为-1时使用默认值
        Glide.with(mContext)
                .load(path)
                .apply(new RequestOptions()
                                .placeholder(loadingId == -1 ? 0 : loadingId)
                                .error(failId == -1 ? 0 : failId)
                                .override(width, height)
                                .skipMemoryCache(skipMemoryCache)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)//不缓存到本地
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(new ImageViewTarget<Drawable>(imageView) {
                    @Override
                    public void setRequest(Request request) {
                        imageView.setTag(R.id.adapter_item_tag_key, request);
                    }

                    @Override
                    public Request getRequest() {
                        return (Request) imageView.getTag(R.id.adapter_item_tag_key);
                    }

                    @Override
                    protected void setResource(@Nullable Drawable drawable) {
                        imageView.setImageDrawable(drawable);
                    }
                });
    }

    /**
     * 加载圆形图
     *
     * @param mContext
     * @param path
     * @param width
     * @param height
     * @param imageAdapter
     */
    public static void setToCircleImg(Context mContext, String path, int width, int height, ImageView imageAdapter) {
        Glide.with(mContext)
                .load(path)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .override(width, height))
                .into(imageAdapter);
    }

    /**
     * 加载本地圆形图
     *
     * @param mContext
     * @param resId
     * @param width
     * @param height
     * @param imageAdapter
     */
    public static void setToCircleImg(Context mContext, int resId, int width, int height, ImageView imageAdapter) {
        // Loads a drawable resource id cropped to a circle at width by height.
        Glide.with(mContext)
                .load(resId)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .override(width, height))
                .into(imageAdapter);
    }
}
