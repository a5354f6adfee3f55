/*
 * Sets up and drives Glide image loading into ImageViews. init caps the in-memory caches once.
 * Each displayImage overload fills in defaults (half-screen bounds, placeholder and error
 * drawables, empty credentials) and hands off to one of two full variants. Those variants load
 * http(s) URLs through a GlideUrl that carries a custom header, and load anything else as a local
 * file, always without disk caching. The in-flight request is kept in a keyed tag on the
 * ImageView, so a reused view clears its previous load.
 */
package com.aldelin.cmm.app.newmobileoffice.util;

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
import com.aldelin.cmm.app.newmobileoffice.R;

public class GlideImageLoader {

    public static void init(Context context) {
        // Heap limit in bytes divided by eight, so a 256 MB heap gives 32 MB. The same budget goes
        // to both the resource cache and the bitmap pool, so together they may hold up to a
        // quarter of the heap.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8); // 取1/8最大内存作为最大缓存
        GlideBuilder glideBuilder = new GlideBuilder();
        glideBuilder.setMemoryCache(new LruResourceCache(maxMemory));
        glideBuilder.setBitmapPool(new LruBitmapPool(maxMemory));
        // Builds the Glide singleton from this builder so that the later Glide.with calls use
        // these limits.
        Glide.init(context, glideBuilder);
    }

    //显示图片，半屏幕压缩，token，消息来源权限验证
    public static void displayImage(Context context, String path, ImageView imageView,String token,String sourceAuthentication) {
        // Bounds the decode to half the screen in each dimension: on a 1080x1920 screen the image
        // is decoded at 540x960.
        displayImage(context, path, imageView, Util.getScreenWidth(context) / 2, Util.getScreenHeight(context) / 2,token,sourceAuthentication);
    }

    //显示图片，半屏幕压缩,token，消息来源权限验证
    public static void displayImage(Context context, String path, ImageView imageView,boolean isNoCompressHeight,String token,String sourceAuthentication) {
        // Uses the same half-screen bounds but routes to the eleven-argument variant, with true as
        // its last flag.
        displayImage(context, path, imageView, Util.getScreenWidth(context) / 2, Util.getScreenHeight(context) / 2, true,token,sourceAuthentication);
    }

    //显示图片，指定尺寸压缩,token，消息来源权限验证
    public static void displayImage(Context context, String path, ImageView imageView, int sizeW, int sizeH,String token,String sourceAuthentication) {
        // Passes -1 for no placeholder, the white error drawable, and false so the memory cache
        // stays in use.
        displayImage(context, path, imageView, -1, R.drawable.load_error_white, sizeW, sizeH, false,token,sourceAuthentication);
    }

    //显示图片，指定尺寸压缩,token，消息来源权限验证
    public static void displayImage(Context context, String path, ImageView imageView, int sizeW, int sizeH,boolean height,String token,String sourceAuthentication) {
        displayImage(context, path, imageView, -1, R.drawable.load_error_white, sizeW, sizeH, false,true,token,sourceAuthentication);
    }

    /**
     * Uses a square bound of size by size, the empty placeholder and the black error drawable. The
     * empty header name means the ten-argument variant attaches no header.
     */
    public static void displayImage(Context context, String path, ImageView imageView, int size) {
        displayImage(context, path, imageView, R.drawable.empty, R.drawable.load_error_black, size, size, false,"","");
    }

    /**
     * A placeholderResId or errorResId of -1 means none. path must be non-null, since its prefix
     * decides between network and file loading.
     */
    public static void displayImage(Context context, String path, ImageView imageView,
                                    int placeholderResId, int errorResId, int sizeW, int sizeH, boolean skipMemoryCache,String token,String sourceAuthentication) {
        // startsWith("http") also matches https URLs.
        if (path.startsWith("http")) {
            // 构造图片请求的自定义 Url
            LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
            // The header is named by sourceAuthentication and carries token as its value. With an
            // empty or null name the request goes out with no extra header.
            if (!TextUtils.isEmpty(sourceAuthentication)) {
                headersBuilder.addHeader(sourceAuthentication, token);
            }
            GlideUrl imageIdUrl = new GlideUrl(path, headersBuilder.build());
            Glide.with(context).load(imageIdUrl)
                    .apply(new RequestOptions()
                            .placeholder(placeholderResId == -1 ? 0 : placeholderResId)
                            .error(errorResId == -1 ? 0 : errorResId)
                            .override(sizeW, sizeH)
                            .skipMemoryCache(skipMemoryCache)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ImageViewTarget<Drawable>(imageView) {

                        @Override
                        protected void setResource(Drawable drawable) {
                            imageView.setImageDrawable(drawable);
                        }

                        // Keeps the request under the adapter_item_tag_key tag rather than the
                        // view's default tag, which leaves setTag(Object) free for adapter code.
                        // Glide reads the request back through getRequest to clear the previous
                        // load when the same view is bound again.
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
            Glide.with(context).load("file://" + path)
                    .apply(new RequestOptions()
                            .placeholder(placeholderResId == -1 ? 0 : placeholderResId)
                            .error(errorResId == -1 ? 0 : errorResId)
                            .override(sizeW, sizeH)
                            .skipMemoryCache(skipMemoryCache)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ImageViewTarget<Drawable>(imageView) {

                        @Override
                        protected void setResource(Drawable drawable) {
                            imageView.setImageDrawable(drawable);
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
     * Follows the same loading flow as the ten-argument variant, except that the header is added
     * without checking whether its name is empty.
     */
    public static void displayImage(Context context, String path, ImageView imageView,
                                    int placeholderResId, int errorResId, int sizeW, int sizeH, boolean skipMemoryCache, boolean isNoCompressHeight,String token,String sourceAuthentication) {
        if (path.startsWith("http")) {
            // 构造图片请求的自定义 Url
            GlideUrl imageIdUrl = new GlideUrl(path,
                    new LazyHeaders.Builder()
                            .addHeader(sourceAuthentication, token)
                            .build());
            Glide.with(context).load(imageIdUrl)
                    .apply(new RequestOptions()
                            .placeholder(placeholderResId == -1 ? 0 : placeholderResId)
                            .error(errorResId == -1 ? 0 : errorResId)
                            .override(sizeW, sizeH)
                            .skipMemoryCache(skipMemoryCache)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ImageViewTarget<Drawable>(imageView) {

                        @Override
                        protected void setResource(Drawable drawable) {
                            imageView.setImageDrawable(drawable);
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
            Glide.with(context).load("file://" + path)
                    .apply(new RequestOptions()
                            .placeholder(placeholderResId == -1 ? 0 : placeholderResId)
                            .error(errorResId == -1 ? 0 : errorResId)
                            .override(sizeW, sizeH)
                            .skipMemoryCache(skipMemoryCache)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ImageViewTarget<Drawable>(imageView) {

                        @Override
                        protected void setResource(Drawable drawable) {
                            imageView.setImageDrawable(drawable);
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
