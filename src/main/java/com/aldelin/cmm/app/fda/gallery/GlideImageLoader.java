/*
 * Loads images with Glide: init sizes the memory cache and bitmap pool, and the displayImage
 * overloads fill in defaults before the full overload builds the request. Paths that do not start
 * with "http" are treated as local files. The target keeps its Glide request in the ImageView tag
 * under a dedicated key.
 */
package com.aldelin.cmm.app.fda.gallery;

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
import com.aldelin.cmm.app.fda.R;
import com.aldelin.lib.util.TQWindowsUtils;

public class GlideImageLoader {
    public static void init(Context context) {
        // The memory cache and the bitmap pool each get one eighth of the heap limit; with a 256
        // MB max heap that is 32 MB each.
        int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        GlideBuilder builder = new GlideBuilder();
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));
        Glide.init(context, builder);
    }

    public static void displayImage(final Context context, final String imagePath, final ImageView imageView) {
        // Defaults to a square target half the screen width, e.g. 540x540 on a screen 1080 pixels
        // wide.
        displayImage(context, imagePath, imageView, TQWindowsUtils.SCREEN_WIDTH / 2, TQWindowsUtils.SCREEN_WIDTH / 2);
    }

    public static void displayImage(final Context context, final String imagePath, final ImageView imageView, int width, int height) {
        // -1 means no placeholder; the white error image is used.
        displayImage(context, imagePath, imageView, -1, R.mipmap.load_error_white, width, height, false);
    }

    public static void displayImage(final Context context, final String imagePath, final ImageView imageView, int width, int height, boolean skipMemoryCache) {
        displayImage(context, imagePath, imageView, -1, R.mipmap.load_error_white, width, height, skipMemoryCache);
    }

    public static void displayImage(final Context context, final String imagePath, final ImageView imageView, int size) {
        // Square size, with an empty drawable as placeholder and the black error image.
        displayImage(context, imagePath, imageView, R.drawable.empty, R.mipmap.load_error_black, size, size, false);
    }

    public static void displayImage(final Context context, final String imagePath, final ImageView imageView, int placeholder, int error, int width, int height, boolean skipMemoryCache) {
        String imgUrl = imagePath.startsWith("http") ? imagePath : "file://" + imagePath;
        // -1 maps to resource id 0, meaning no drawable; disk caching is off, so each load reads
        // or downloads the source again.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder == -1 ? 0 : placeholder)
                .error(error == -1 ? 0 : error)
                .override(width, height)
                .skipMemoryCache(skipMemoryCache)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(context)
                .load(imgUrl)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(new ImageViewTarget<Drawable>(imageView) {
                    @Override
                    protected void setResource(Drawable resource) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void setRequest(Request request) {
                        // Storing the request under a keyed tag lets Glide find and cancel the
                        // previous request when the view is reused, without taking the view's
                        // plain tag.
                        imageView.setTag(R.id.adapter_item_tag_key, request);
                    }

                    @Override
                    public Request getRequest() {
                        return (Request) imageView.getTag(R.id.adapter_item_tag_key);
                    }
                });
    }
}
