/*
 * Loads images into ImageViews through Glide. One method sizes Glide's memory caches, and a chain
 * of displayImage overloads fills in defaults and passes into two full variants. Each full variant
 * picks a remote or a local source by whether the url starts with "http". It adds an optional
 * cookie header for remote loads, asks for a decode at the given size, and never uses Glide's disk
 * cache. Every load keeps its Glide request in a view tag, so a view reused in a list or pager
 * hands Glide the earlier request to clear.
 */
package com.aldelin.cmm.app.impptp.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.aldelin.cmm.app.impptp.R;

public class GlideImageLoader {

    /**
     * Gives the memory cache and the bitmap pool one eighth of the heap limit each, so together
     * they may hold a quarter of it; with a 256 MB limit that is 32 MB apiece. Loads made through
     * Glide after this call use these caches.
     */
    public static void init(Context context) {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
        GlideBuilder builder = new GlideBuilder();
        builder.setMemoryCache(new LruResourceCache(maxMemory));
        builder.setBitmapPool(new LruBitmapPool(maxMemory));
        Glide.init(context, builder);
    }

    /**
     * Decodes at half the screen size, for example 540x960 on a 1080x1920 display, with no
     * placeholder, the white error image and the memory cache in use.
     */
    public static void displayImage(Context context, String url, ImageView imageView, String cookie,
                                    String cookieName) {
        displayImage(context, url, imageView, Util.getScreenWidth(context) / 2,
                Util.getScreenHeight(context) / 2, cookie, cookieName);
    }

    /**
     * Uses the same half-screen size, but goes through the cacheOnMemory overload and passes true,
     * so the memory cache is not skipped.
     */
    public static void displayImage(final Context context, String url, final ImageView imageView,
                                    boolean isAutoSize, String cookie, String cookieName) {
        displayImage(context, url, imageView, Util.getScreenWidth(context) / 2,
                Util.getScreenHeight(context) / 2, true, cookie, cookieName);
    }

    public static void displayImage(Context context, String url, ImageView imageView, int width, int height,
                                    String cookie, String cookieName) {
        displayImage(context, url, imageView, -1, R.drawable.load_error_white, width, height, false, cookie,
                cookieName);
    }

    /**
     * cacheOnMemory is inverted into the skip-memory flag: true keeps the memory cache, and false
     * bypasses it for this load.
     */
    public static void displayImage(Context context, String url, ImageView imageView, int width, int height,
                                    boolean cacheOnMemory, String cookie, String cookieName) {
        displayImage(context, url, imageView, -1, R.drawable.load_error_white, width, height, !cacheOnMemory,
                true, cookie, cookieName);
    }

    /**
     * Square decode of loadSize on each side, with the empty placeholder and the black error
     * image; the empty cookie strings add no header, because the 10-argument overload checks the
     * name with TextUtils.isEmpty.
     */
    public static void displayImage(Context context, String url, ImageView imageView, int loadSize) {
        displayImage(context, url, imageView, R.drawable.empty, R.drawable.load_error_black, loadSize, loadSize,
                false, "", "");
    }

    /**
     * holderId and errorHolderId take -1 for none, and isConfigChanged true bypasses Glide's
     * memory cache. url must not be null, since its prefix is read first.
     */
    public static void displayImage(final Context context, String url, final ImageView imageView,
                                    int holderId, int errorHolderId, int width, int height, boolean isConfigChanged, String cookie,
                                    String cookieName) {


        // Any url beginning with "http", https included, goes through GlideUrl so headers can be
        // attached; everything else is treated as a file path.
        if (url.startsWith("http")) {
            LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
            // The header is added only when a name is given, so a null or empty cookieName gives a
            // request with no headers.
            if (!TextUtils.isEmpty(cookieName)) {
                headersBuilder.addHeader(cookieName, cookie);
            }
            GlideUrl glideUrl = new GlideUrl(url, headersBuilder.build());
            // -1 becomes 0, an id Android never assigns to a resource. DiskCacheStrategy.NONE
            // means nothing is read from or written to disk, so a load that misses the memory
            // cache fetches and decodes again.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(holderId == -1 ? 0 : holderId)
                    .error(errorHolderId == -1 ? 0 : errorHolderId)
                    .override(width, height)
                    .skipMemoryCache(isConfigChanged)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            // The custom target keeps the request in a keyed view tag, which leaves the view's
            // plain tag free. Glide reads getRequest before a new load into the same view and
            // clears the previous request.
            Glide.with(context).load(glideUrl)
                    .apply(requestOptions)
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
                            return (Request) imageView.getTag(R.id.adapter_item_tag_key);
                        }
                    });
        } else {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(holderId == -1 ? 0 : holderId)
                    .error(errorHolderId == -1 ? 0 : errorHolderId)
                    .override(width, height)
                    .skipMemoryCache(isConfigChanged)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context).load("file://" + url)
                    .apply(requestOptions)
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
                            return (Request) imageView.getTag(R.id.adapter_item_tag_key);
                        }
                    });
        }
    }

    /**
     * Same flow as the 10-argument variant, except that the cookie header is added under
     * cookieName whatever its value, so callers must pass a usable name.
     */
    public static void displayImage(final Context context, String url, final ImageView imageView,
                                    int holderId, int errorHolderId, int width, int height,
                                    boolean isConfigChanged, boolean isAutoSize, String cookie, String cookieName) {

        if (url.startsWith("http")) {
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader(cookieName, cookie)
                    .build());
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(holderId == -1 ? 0 : holderId)
                    .error(errorHolderId == -1 ? 0 : errorHolderId)
                    .override(width, height)
                    .skipMemoryCache(isConfigChanged)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            Glide.with(context).load(glideUrl)
                    .apply(requestOptions)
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
                            return (Request) imageView.getTag(R.id.adapter_item_tag_key);
                        }
                    });
        } else {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(holderId == -1 ? 0 : holderId)
                    .error(errorHolderId == -1 ? 0 : errorHolderId)
                    .override(width, height)
                    .skipMemoryCache(isConfigChanged)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context).load("file://" + url)
                    .apply(requestOptions)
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
                            return (Request) imageView.getTag(R.id.adapter_item_tag_key);
                        }
                    });
        }
    }
}
