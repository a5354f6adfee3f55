/*
 * Wraps Glide to configure its caches and to load images into ImageViews from either an http(s)
 * URL, sent with one custom header, or a local file path. The shorter displayImage overloads fill
 * in defaults such as a half-screen decode size and an error drawable, then forward to one of two
 * full versions. Those two full versions differ only in whether the cross-fade can be turned off.
 * Disk caching is off in both, and each request is stored on the view under a dedicated tag key
 * instead of the view's plain tag.
 */
package com.aldelin.cmm.app.mvp.common.base.widget.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.aldelin.cmm.app.mvp.common.R;

public class GlideImageLoader {

    public static void init(Context context) {

        // Uses one eighth of the VM's maximum heap, so 256 MB gives 32 MB, and the same size is
        // given to both the memory cache and the bitmap pool.
        int memoryCache = (int) (Runtime.getRuntime().maxMemory() / 8);

        GlideBuilder builder = new GlideBuilder();
        builder.setMemoryCache(new LruResourceCache(memoryCache));
        builder.setBitmapPool(new LruBitmapPool(memoryCache));
        // Installs these caches as Glide's process-wide setup, which later Glide.with calls use.
        Glide.init(context, builder);
    }

    public static void displayImage(Context context, String url, final ImageView imageView, String cookie, String cookieName) {
        // Decodes at half the screen size, so a 1080x1920 screen gives 540x960.
        displayImage(context, url, imageView, Util.getScreenWidth(context) / 2, Util.getScreenHeight(context) / 2,cookie,cookieName);
    }
    public static void displayImage(Context context, String url, final ImageView imageView, boolean isFromMxOAHandset, String cookie, String cookieName) {
        // Uses the same half-screen size but forwards to the overload that loads images with no
        // transition animation.
        displayImage(context, url, imageView, Util.getScreenWidth(context) / 2, Util.getScreenHeight(context) / 2,true,cookie,cookieName);
    }

    public static void displayImage(Context context, String url, final ImageView imageView, int decodeWidth, int decodeHeight,String cookie, String cookieName) {
        // Uses no placeholder (-1), the white error drawable, keeps the memory cache and keeps the
        // cross-fade.
        displayImage(context, url, imageView, -1, R.drawable.load_error_white, decodeWidth, decodeHeight,false,cookie,cookieName);
    }

    public static void displayImage(Context context, String url, final ImageView imageView, int decodeWidth, int decodeHeight,boolean isFromMxOAHandset,String cookie, String cookieName) {
        // Goes through the 11-argument version with dontAnimate set to true, so the image appears
        // without the cross-fade.
        displayImage(context, url, imageView, -1, R.drawable.load_error_white, decodeWidth, decodeHeight,false,true,cookie,cookieName);
    }

    public static void displayImage(Context context, String path, final ImageView imageView, int corner) {
        // corner is passed as both decode width and decode height, so a value of 200 decodes to
        // 200x200, with the empty drawable as placeholder and the black error drawable.
        displayImage(context, path, imageView, R.drawable.empty, R.drawable.load_error_black, corner, corner, false,"","");
    }

    public static void displayImage(Context context, String url, final ImageView imageView, int placeholder, int errorholder, int decodeWidth, int decodeHeight, boolean skipMemoryCache,String cookie, String cookieName) {
        // Any url beginning with "http", including https, takes the network branch, and anything
        // else is treated as a file path.
        if (url.startsWith("http")) {
            // The header is attached to the GlideUrl, so it goes out with every fetch of this URL.
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    //添加自定义header：
                    .addHeader(cookieName, cookie)
                    .build());
            Glide.with(context).load(glideUrl)
                    .apply(new RequestOptions()
                            .placeholder(placeholder == -1 ? 0 : placeholder)
                            .error(errorholder == -1 ? 0 : errorholder)
                            .override(decodeWidth, decodeHeight)
                            .skipMemoryCache(skipMemoryCache)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ImageViewTarget<Drawable>(imageView) {
                        @Override
                        protected void setResource(Drawable resource) {
                            imageView.setImageDrawable(resource);
                        }

                        @Override
                        public void setRequest(Request request) {
                            imageView.setTag(R.id.adapter_item_tag_key, request);
                        }

                        @Override
                        public Request getRequest() {
                            return  (Request) imageView.getTag(R.id.adapter_item_tag_key);
                        }
                    });
        } else {
            Glide.with(context).load("file://" + url)
                    .apply(new RequestOptions()
                            .placeholder(placeholder == -1 ? 0 : placeholder)
                            .error(errorholder == -1 ? 0 : errorholder)
                            .override(decodeWidth, decodeHeight)
                            .skipMemoryCache(skipMemoryCache)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ImageViewTarget<Drawable>(imageView) {
                        @Override
                        protected void setResource(Drawable resource) {
                            imageView.setImageDrawable(resource);
                        }

                        @Override
                        public void setRequest(Request request) {
                            imageView.setTag(R.id.adapter_item_tag_key, request);
                        }

                        @Override
                        public Request getRequest() {
                            return  (Request) imageView.getTag(R.id.adapter_item_tag_key);
                        }
                    });
        }
    }

    /**
     * Same as the version above, plus dontAnimate, which controls whether the cross-fade runs.
     */
    public static void displayImage(final Context context, String url, final ImageView imageView, int placeholder, int errorholder,int decodeWidth, int decodeHeight, boolean skipMemoryCache,boolean dontAnimate,String cookie, String cookieName) {
        if (url.startsWith("http")) {
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    //添加自定义header：
                    .addHeader(cookieName, cookie)
                    .build());
            Glide.with(context).load(glideUrl)
                    .apply(new RequestOptions()
                            .placeholder(placeholder == -1 ? 0 : placeholder)
                            .error(errorholder == -1 ? 0 : errorholder)
                            .override(decodeWidth, decodeHeight)
                            .skipMemoryCache(skipMemoryCache)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .transition(dontAnimate ? new DrawableTransitionOptions().dontTransition() : DrawableTransitionOptions.withCrossFade())
                    .into(new ImageViewTarget<Drawable>(imageView) {
                        @Override
                        protected void setResource(Drawable resource) {
                            imageView.setImageDrawable(resource);
                        }

                        @Override
                        public void setRequest(Request request) {
                            imageView.setTag(R.id.adapter_item_tag_key, request);
                        }

                        @Override
                        public Request getRequest() {
                            return  (Request) imageView.getTag(R.id.adapter_item_tag_key);
                        }
                    });
        } else {
            Glide.with(context).load("file://" + url)
                    .apply(new RequestOptions()
                            .placeholder(placeholder == -1 ? 0 : placeholder)
                            .error(errorholder == -1 ? 0 : errorholder)
                            .override(decodeWidth, decodeHeight)
                            .skipMemoryCache(skipMemoryCache)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .transition(dontAnimate ? new DrawableTransitionOptions().dontTransition() : DrawableTransitionOptions.withCrossFade())
                    .into(new ImageViewTarget<Drawable>(imageView) {
                        @Override
                        protected void setResource(Drawable resource) {
                            imageView.setImageDrawable(resource);
                        }

                        @Override
                        public void setRequest(Request request) {
                            imageView.setTag(R.id.adapter_item_tag_key, request);
                        }

                        @Override
                        public Request getRequest() {
                            return  (Request) imageView.getTag(R.id.adapter_item_tag_key);
                        }
                    });
        }
    }
}
