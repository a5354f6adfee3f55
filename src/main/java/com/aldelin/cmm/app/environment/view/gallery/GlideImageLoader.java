/*
 * Sets up Glide once with heap-sized caches and loads local or remote images into ImageViews. The
 * shorter displayImage overloads pick a target size and placeholder and error drawables, and all
 * of them end in the eight-argument version. That version turns plain paths into file URIs, turns
 * off disk caching, fades the image in and keeps the Glide Request under its own view tag key.
 * init builds the global Glide instance, so it belongs before the first load.
 */
package com.aldelin.cmm.app.environment.view.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.aldelin.cmm.app.environment.R;
import com.aldelin.lib.util.TQWindowsUtils;

public class GlideImageLoader {

    public static void init(Context context) {
        // One eighth of the max heap, e.g. a 256 MB heap gives 32 MB, used for both the memory
        // cache and the bitmap pool.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);

        GlideBuilder builder = new GlideBuilder();
        builder.setMemoryCache(new LruResourceCache(maxSize));//内存缓存大小
        builder.setBitmapPool(new LruBitmapPool(maxSize));//bitmap池大小
        Glide.init(context, builder);
    }

    public static void displayImage(Context context, String imagePath, final ImageView imageView) {
        displayImage(context, imagePath, imageView, TQWindowsUtils.SCREEN_WIDTH / 2, TQWindowsUtils.SCREEN_HEIGHT / 2);
    }

    public static void displayImage(Context context, String imagePath, final ImageView imageView,
                                    int width, int height) {
        // A placeholder of -1 means none; the full overload maps it to 0.
        displayImage(context, imagePath, imageView, -1, R.drawable.load_error_white, width, height, false);
    }

    public static void displayImage(Context context, String imagePath, final ImageView imageView,
                                    int widthAndHeight) {
        // Square thumbnail, with an empty placeholder and the black error image.
        displayImage(context, imagePath, imageView, R.drawable.empty,
                R.drawable.load_error_black, widthAndHeight, widthAndHeight, false);
    }

    /**
     * @param skipMemorySave  跳过内存缓存 可解决重新下载图片出现的 闪烁问题
     */
    public static void displayImage(Context context, String imagePath, final ImageView imageView,
                                    int placeholder, int errorImage, int width, int height, boolean skipMemorySave) {

        if (!imagePath.startsWith("http")) {
            imagePath = "file://" + imagePath;
        }

        // With DiskCacheStrategy.NONE, every load reads the source again unless the memory cache
        // still holds it.
        Glide.with(context)
                .load(imagePath)
                .apply(new RequestOptions()
                        .placeholder(placeholder == -1 ? 0 : placeholder) //加载中的图片
                        .error(errorImage == -1 ? 0 : errorImage) //加载失败的图片
                        .override(width, height) //缩略图宽高
                        .skipMemoryCache(skipMemorySave) //跳过内存缓存
                        .diskCacheStrategy(DiskCacheStrategy.NONE)) //禁止硬盘缓存
                .transition(DrawableTransitionOptions.withCrossFade())//淡入效果
                .into(new ImageViewTarget<Drawable>(imageView) {
                    @Override
                    protected void setResource(Drawable resource) {
                        imageView.setImageDrawable(resource);
                    }

                    // 请求保存在独立的tag key下
                    @Override
                    public void setRequest(Request request) {
                        // A dedicated key leaves the view's plain tag free for other uses, such as
                        // adapter holders.
                        imageView.setTag(R.id.adapter_item_tag_key, request);
                    }

                    @Override
                    public Request getRequest() {
                        return (Request) imageView.getTag(R.id.adapter_item_tag_key);
                    }
                });
    }
}
