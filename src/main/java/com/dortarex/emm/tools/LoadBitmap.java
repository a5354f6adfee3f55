/*
 * Loads image files as 60x60 thumbnails through a two-level cache: a byte-bounded LruCache of
 * strong references, backed by a HashMap of soft references that receives whatever the LRU evicts.
 * loadingImage looks in the LRU first, then in the soft map, moving a hit back into the LRU. Only
 * when both miss does it decode the file through zoomBitmap. Both caches are static and keyed by
 * file path.
 */
package com.dortarex.emm.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import androidx.collection.LruCache;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class LoadBitmap {
    public static final HashMap<String,SoftReference<Bitmap>> cache;
    public static final LruCache<String ,Bitmap> lrucache;

    static {
        cache = new HashMap<String,SoftReference<Bitmap>>();

        // Budget in bytes because sizeOf below counts bytes: with a 256 MB heap limit this is 32
        // MB, room for roughly 2,300 thumbnails of 60x60 at 4 bytes per pixel (14,400 bytes each).
        int maxSize = (int) (Runtime.getRuntime().maxMemory() /8);//缓存为最大运算内存的1/8

        lrucache = new LruCache<String, Bitmap>(maxSize){
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }

            // evicted is false for explicit removes and for replacement by put, so only entries
            // pushed out for space move to the soft map.
            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue){
                // 被挤出的图片转存到软引用缓存
                if(evicted){
                    putToCache(key,oldValue);
                }



            }
        };

    }

    /**
     * The SoftReference lets the garbage collector reclaim the bitmap under memory pressure;
     * getBitmapFromCache then returns null for that key even though the map entry remains.
     */
    public static void putToCache(String key,Bitmap bitmap){
        cache.put(key,new SoftReference<Bitmap>(bitmap));
    }

    //从cache中取图片
    public static Bitmap getBitmapFromCache(String key){
        Bitmap bitmap = null;
        SoftReference<Bitmap> softref = cache.get(key);
        if(softref != null)
            bitmap = softref.get();
        return bitmap;
    }

    //加载图片进缓存

    public static Bitmap loadingImage(String path){
        Bitmap bitmap = lrucache.get(path);
        if(bitmap != null)
        {
            return bitmap;
        }else{
            bitmap = getBitmapFromCache(path);
            if(bitmap != null)
            {
                // A soft-map hit is put back into the LRU as a strong reference; the soft-map
                // entry is left in place.
                lrucache.put(path,bitmap);
                return  bitmap;
            }else{
                // Both caches missed, so the file is decoded at a fixed 60x60; a null result is
                // returned without being cached.
                bitmap = zoomBitmap(path,60,60);
                if(bitmap != null)
                //更新下lrucache
                lrucache.put(path,bitmap);
            }
            return bitmap;
        }

    }


    public static Bitmap zoomBitmap(String path,final int width,final int height){
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;//只获取图片尺寸
        BitmapFactory.decodeFile(path,options);
        options.inJustDecodeBounds = false;
        int h = options.outHeight;
        int w = options.outWidth;

        // Integer ratios of real size to target, so width and height must be non-zero; the smaller
        // ratio wins so neither side is sampled below the target. A 4000x3000 image at 60x60 gives
        // 66 and 50, so be is 50, which the decoder rounds down to the power of two 32, decoding
        // about 125x93.
        int beWidth = w /width;
        int beHeight = h /height;

        int be = 1;
        if(beHeight >= beWidth)
            be = beWidth;
        else
            be = beHeight;
        // Images smaller than the target give a ratio of 0, and a failed bounds decode leaves
        // outWidth and outHeight at -1, which also divides to 0; both cases fall back to a sample
        // size of 1.
        if (be <= 0)
            be = 1;
        options.inSampleSize =be;

        // This intermediate bitmap is recycled by extractThumbnail because of
        // OPTIONS_RECYCLE_INPUT, so only the returned thumbnail may be used afterwards.
        Bitmap bitmap = BitmapFactory.decodeFile(path,options);

        //利用ThumbnailUtils来创建指定宽高的缩略图

        Bitmap newBitmap = ThumbnailUtils.extractThumbnail(bitmap,width,height,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        return newBitmap;
    }


}
