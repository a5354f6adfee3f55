/*
 * Loads images into ImageViews with Glide, and the path prefix decides whether the source is
 * remote or local. init sizes Glide's memory cache and bitmap pool. The displayImage overloads
 * fill in default sizes, error drawables and cache flags, then hand off to the two full variants,
 * which build the request. A remote load carries one request header made from the cookie name and
 * value, a local path is turned into a file URI, and every load bypasses the disk cache. Each
 * target records its Glide request on the ImageView under a keyed tag, so a reused view has its
 * earlier request replaced.
 */
package com.aldelin.cmm.app.highrisk.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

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

public class GlideImageLoader {

    /**
     * The memory cache and the bitmap pool each get one eighth of the maximum heap, so together
     * they may hold a quarter of it; with a 256 MB heap, each gets 32 MB. Call this before the
     * first load so that loads use these pools.
     */
    public static void init(Context context) {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
        GlideBuilder builder = new GlideBuilder();
        builder.setMemoryCache(new LruResourceCache(maxMemory));
        builder.setBitmapPool(new LruBitmapPool(maxMemory));
        Glide.init(context, builder);
    }

    /**
     * Uses half the screen width and height as the target size, for example 540 x 960 on a 1080 x
     * 1920 display.
     */
    public static void displayImage(Context context, String path, ImageView imageView, String cookie, String cookieName) {
        displayImage(context, path, imageView, Util.getScreenWidth(context) / 2, Util.getScreenHeight(context) / 2, cookie, cookieName);
    }

    /**
     * Uses the same half-screen size but forwards to the eleven-argument variant.
     */
    public static void displayImage(Context context, String path, ImageView imageView, boolean isScaled, String cookie, String cookieName) {
        displayImage(context, path, imageView, Util.getScreenWidth(context) / 2, Util.getScreenHeight(context) / 2, true, cookie, cookieName);
    }

    public static void displayImage(Context context, String path, ImageView imageView, int width, int height, String cookie, String cookieName) {
        int placeHolder = com.aldelin.cmm.app.highrisk.R.drawable.load_error_white;
        // The drawable held in placeHolder goes into the errorImage slot, so it shows only when
        // loading fails. The -1 in the placeholder slot leaves the view without a drawable while
        // loading, and the memory cache stays in use.
        displayImage(context, path, imageView, -1, placeHolder, width, height, false, cookie, cookieName);
    }

    public static void displayImage(Context context, String path, ImageView imageView, int width, int height, boolean isScaled, String cookie, String cookieName) {
        int placeHolder = com.aldelin.cmm.app.highrisk.R.drawable.load_error_white;
        // Same drawable arrangement as the overload above, forwarding skipMemoryCache as false to
        // the eleven-argument variant.
        displayImage(context, path, imageView, -1, placeHolder, width, height, false, true, cookie, cookieName);
    }

    /**
     * The given drawable is shown while loading, the black drawable is shown on failure, and the
     * size is half the screen.
     */
    public static void displayImage(Context context, String path, ImageView imageView, int placeHolder) {
        displayImage(context, path, imageView, placeHolder, com.aldelin.cmm.app.highrisk.R.drawable.load_error_black, Util.getScreenWidth(context) / 2, Util.getScreenHeight(context) / 2, false, "", "");
    }

    /**
     * path must be non-null, because startsWith is called on it. The call returns at once and the
     * image arrives asynchronously.
     */
    public static void displayImage(Context context,
                                    String path,
                                    final ImageView imageView,
                                    int defaultImage,
                                    int errorImage,
                                    int width,
                                    int height,
                                    boolean skipMemoryCache,
                                    String cookie,
                                    String cookieName) {
        // Any path that begins with "http", including https URLs, is fetched over the network.
        // Everything else is treated as an absolute file path.
        if (path.startsWith("http")) {
            // LazyHeaders attaches a single header to the HTTP request, named cookieName and
            // carrying the value cookie.
            GlideUrl cookieGlideUrl = new GlideUrl(path, new LazyHeaders.Builder()
                    .addHeader(cookieName, cookie).build());
            Glide.with(context).load(cookieGlideUrl)
                    .apply(new RequestOptions()
                            .placeholder(defaultImage == -1 ? 0 : defaultImage)
                            .error(errorImage == -1 ? 0 : errorImage)
                            .override(width, height)
                            .skipMemoryCache(skipMemoryCache)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ImageViewTarget<Drawable>(imageView) {

                        @Override
                        protected void setResource(Drawable resource) {
                            imageView.setImageDrawable(resource);
                        }

                        @Override
                        public void setRequest(@Nullable Request request) {
                            // Storing the request under adapter_item_tag_key leaves the view's
                            // plain tag free. Glide reads getRequest during into() to find and
                            // clear this view's previous request, so a recycled page does not
                            // receive a stale image.
                            imageView.setTag(com.aldelin.cmm.app.highrisk.R.id.adapter_item_tag_key, request);
                        }

                        @Nullable
                        @Override
                        public Request getRequest() {
                            return (Request) imageView.getTag(com.aldelin.cmm.app.highrisk.R.id.adapter_item_tag_key);
                        }
                    });
        } else {
            Glide.with(context).load("file://" + path)
                    .apply(new RequestOptions()
                            .placeholder(defaultImage == -1 ? 0 : defaultImage)
                            .error(errorImage == -1 ? 0 : errorImage)
                            .override(width, height)
                            .skipMemoryCache(skipMemoryCache)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ImageViewTarget<Drawable>(imageView) {
                        @Override
                        protected void setResource(Drawable resource) {
                            imageView.setImageDrawable(resource);
                        }

                        @Override
                        public void setRequest(@Nullable Request request) {
                            imageView.setTag(com.aldelin.cmm.app.highrisk.R.id.adapter_item_tag_key, request);
                        }

                        @Nullable
                        @Override
                        public Request getRequest() {
                            return (Request) imageView.getTag(com.aldelin.cmm.app.highrisk.R.id.adapter_item_tag_key);
                        }
                    });
        }
    }

    /**
     * Follows the same steps as the ten-argument variant, with the same header, caching and tag
     * handling.
     */
    public static void displayImage(Context context,
                                    String path,
                                    final ImageView imageView,
                                    int defaultImage,
                                    int errorImage,
                                    int width,
                                    int height,
                                    boolean skipMemoryCache,
                                    boolean isScaled,
                                    String cookie,
                                    String cookieName) {
        if (path.startsWith("http")) {
            GlideUrl cookieGlideUrl = new GlideUrl(path, new LazyHeaders.Builder()
                    .addHeader(cookieName, cookie).build());
            Glide.with(context).load(cookieGlideUrl)
                    .apply(new RequestOptions()
                            .placeholder(defaultImage == -1 ? 0 : defaultImage)
                            .error(errorImage == -1 ? 0 : errorImage)
                            .override(width, height)
                            .skipMemoryCache(skipMemoryCache)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ImageViewTarget<Drawable>(imageView) {
                        @Override
                        protected void setResource(Drawable resource) {
                            imageView.setImageDrawable(resource);
                        }

                        @Override
                        public void setRequest(@Nullable Request request) {
                            imageView.setTag(com.aldelin.cmm.app.highrisk.R.id.adapter_item_tag_key, request);
                        }

                        @Nullable
                        @Override
                        public Request getRequest() {
                            return (Request) imageView.getTag(com.aldelin.cmm.app.highrisk.R.id.adapter_item_tag_key);
                        }
                    });
        } else {
            Glide.with(context).load("file://" + path)
                    .apply(new RequestOptions()
                            .placeholder(defaultImage == -1 ? 0 : defaultImage)
                            .error(errorImage == -1 ? 0 : errorImage)
                            .override(width, height)
                            .skipMemoryCache(skipMemoryCache)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ImageViewTarget<Drawable>(imageView) {
                        @Override
                        protected void setResource(Drawable resource) {
                            imageView.setImageDrawable(resource);
                        }

                        @Override
                        public void setRequest(@Nullable Request request) {
                            imageView.setTag(com.aldelin.cmm.app.highrisk.R.id.adapter_item_tag_key, request);
                        }

                        @Nullable
                        @Override
                        public Request getRequest() {
                            return (Request) imageView.getTag(com.aldelin.cmm.app.highrisk.R.id.adapter_item_tag_key);
                        }
                    });
        }
    }

}
