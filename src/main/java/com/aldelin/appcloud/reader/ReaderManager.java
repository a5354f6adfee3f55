/*
 * A lazily created singleton that applies QbSdk settings once and starts the reader screens: an
 * image gallery, two PDF viewers, a TXT reader and a DOC reader. Each launcher packs the URL,
 * title and any display options into intent extras. It adds FLAG_ACTIVITY_NEW_TASK when the
 * context is not an Activity, since Android requires a new task for activities started from any
 * other context. Every PDF launcher stores its OnPDFRenderListener in one shared field, which
 * getPDFRenderListener returns. Each PDF launch overwrites that field, with null too, so only the
 * latest launch's listener is kept.
 */
package com.aldelin.appcloud.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.smtt.sdk.QbSdk;
import com.aldelin.appcloud.reader.page.DocReaderActivity;
import com.aldelin.appcloud.reader.page.ImageGalleryActivity;
import com.aldelin.appcloud.reader.page.PdfViewerActivity;
import com.aldelin.appcloud.reader.page.TxtReaderActivity;
import com.aldelin.appcloud.reader.page.VerticalPdfViewPagerActivity;

import java.util.HashMap;
import java.util.Map;

public class ReaderManager {

    /**
     * Runs once, on the first getInstance call, so the QbSdk settings are in place before any
     * method is reached through the instance.
     */
    private ReaderManager() {
        Map<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
    }

    /**
     * Holder idiom: the instance is created only when getInstance first touches this class, and
     * JVM class initialization makes sure it is created exactly once, even if several threads call
     * at the same time.
     */
    private static class InstanceHolder {
        private static final ReaderManager instance = new ReaderManager();
    }

    public static final ReaderManager getInstance() {
        return InstanceHolder.instance;
    }

    //初始化
    public void initX5(Context context){
        // Neither completion callback reports anything, so callers get no signal when X5
        // initialization finishes.
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {

            }
            @Override
            public void onCoreInitFinished() {

            }
        });
    }

    /**
     * 展示来自互联网的任意图片
     * @param context
     * @param urls
     */
    public void startViewPhoto(Context context,String... urls) {
        // Delegates with a null title; the varargs arrive as a String[].
        startViewPhoto(context, null, urls);
    }

    public void startViewPhoto(Context context, String title, String... urls) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The URLs travel as a String[] extra under "urls", and the title, possibly null, under
        // "title".
        intent.putExtra("urls", urls);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    public interface OnPDFRenderListener {
        /**
         *  当 阅读器首次打开
         */
        void onReaderFirstOpen();

        /**
         * 当 页面选中
         * 即阅读器新占着选中的页
         *
         * @param fileId  文件唯一ID
         * @param page  当前选中页
         * @param total 总页数
         */
        void onPageChanged(String fileId, int page, int total);

        /**
         * 当 关闭文件
         * 即阅读器关闭
         *
         * @param fileId 文件唯一ID
         * @param page  最后选中页
         * @param total 总页数
         */
        void onFileClosed(String fileId, int page, int total);
    }

    /**
     * Holds only the listener of the most recent PDF launch. Every PDF launcher overwrites it, and
     * launchers without a listener set it to null.
     */
    private OnPDFRenderListener listener;
    public OnPDFRenderListener getPDFRenderListener() {
        return listener;
    }

    /**
     * 展示来自互联网的 PDF 文档
     * @param context
     * @param url 完整的 URL 地址
     */
    public void startViewPDF(Context context, String url) {
        // Chain: this calls the (url, page) overload with page 0, which calls the Class overload
        // with PdfViewerActivity, a null title and a null listener.
        startViewPDF(context, url, 0);
    }

    /**
     * 展示来自互联网的 PDF 文档
     * @param context
     * @param url 完整的 URL 地址
     */
    public void startViewPDF(Context context, String title, String url) {
        // Page 0 is passed on, and the listener is cleared further down the chain.
        startViewPDF(context, title, url, 0);
    }

    /**
     * 展示来自互联网的 PDF 文档
     * 注意：应在AndroidManifest.xml配置{@link PdfViewerActivity}
     * @param context
     * @param url 完整的 URL 地址
     * @param page  默认页
     */
    public void startViewPDF(Context context, String title, String url, int page) {
        // Delegates to the Class-based overload with the default viewer and no listener.
        startViewPDF(context, title, url, page, PdfViewerActivity.class, null);
    }

    /**
     * 展示来自互联网的 PDF 文档
     * 注意：应在AndroidManifest.xml配置{@link PdfViewerActivity}
     * @param context
     * @param url 完整的 URL 地址
     * @param page  默认页
     * @param listener  网页渲染回调
     */
    public void startViewPDF(Context context, String title, String url, int page, OnPDFRenderListener listener) {
        // Same extras as the Class-based overload, but always opens PdfViewerActivity; the
        // listener is stored before startActivity.
        Intent intent = new Intent(context, PdfViewerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("index", page);
        intent.putExtra("title", title);
        this.listener = listener;
        context.startActivity(intent);
    }

    /**
     * Adds toolbar and colour options as extras; the colour strings are passed on unparsed.
     */
    public void startViewPDF(Context context, String title, String url, int page,boolean needToolbar,
                             String fontColor,int fontSize,String backButtonColor,String backgroundColor,
                             OnPDFRenderListener listener) {
        Intent intent = new Intent(context, PdfViewerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("index", page);
        intent.putExtra("title", title);
        intent.putExtra("needToolbar", needToolbar);
        intent.putExtra("fontColor", fontColor);
        intent.putExtra("fontSize", fontSize);
        intent.putExtra("backButtonColor", backButtonColor);
        intent.putExtra("backgroundColor", backgroundColor);
        this.listener = listener;
        context.startActivity(intent);
    }

    /**
     * Unlike the other PDF launchers, this opens VerticalPdfViewPagerActivity. It adds the
     * back-button resource, title centring and status-bar colour, and passes the resource id as a
     * String.
     */
    public void startViewPDF(Context context, String title, String url, int page,boolean needToolbar,
                             String fontColor,int fontSize,String backButtonColor,String backgroundColor,
                             String backButtonResId, boolean isTitleCenter,String statusBarColor,
                             OnPDFRenderListener listener) {
        Intent intent = new Intent(context, VerticalPdfViewPagerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("index", page);
        intent.putExtra("title", title);
        intent.putExtra("needToolbar", needToolbar);
        intent.putExtra("fontColor", fontColor);
        intent.putExtra("fontSize", fontSize);
        intent.putExtra("backButtonColor", backButtonColor);
        intent.putExtra("backgroundColor", backgroundColor);
        intent.putExtra("backButtonResId",backButtonResId);
        intent.putExtra("isTitleCenter",isTitleCenter);
        intent.putExtra("statusBarColor",statusBarColor);
        this.listener = listener;
        context.startActivity(intent);
    }

    /**
     * 展示来自互联网的 PDF 文档
     * @param context
     * @param url 完整的 URL 地址
     * @param page  默认页
     */
    public void startViewPDF(Context context, String url, int page) {
        // A null title and a null listener, which clears any listener stored by an earlier launch.
        startViewPDF(context, null, url, page, PdfViewerActivity.class, null);
    }
    /**
     * 展示来自互联网的 PDF 文档
     * @param context
     * @param url 完整的 URL 地址
     * @param page  默认页
     * @param listener  网页渲染回调
     */
    public void startViewPDF(Context context, String url, int page, OnPDFRenderListener listener) {
        // Keeps the listener but leaves the title null.
        startViewPDF(context, null, url, page, listener);
    }
    /**
     * 展示来自互联网的 PDF 文档
     * @param context
     * @param url 完整的 URL 地址
     * @param page  默认页
     */
    public void startViewPDF(Context context, String url, int page, Class<? extends PdfViewerActivity> clazz,
                             OnPDFRenderListener listener) {
        // Lets callers open a subclass of PdfViewerActivity, with no title.
        startViewPDF(context, null, url, page, clazz, listener);
    }
    public void startViewPDF(Context context, String title, String url, int page, Class<? extends PdfViewerActivity> clazz
        , OnPDFRenderListener listener) {
        // The given class must be declared in the manifest, or startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(context, clazz);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("index", page);
        intent.putExtra("title", title);
        this.listener = listener;
        context.startActivity(intent);
    }

    public void startViewPDF(Context context, String title, String url, int page, boolean needToolbar,
                             String fontColor, int fontSize, String backButtonColor, String backgroundColor,
                             Class<? extends PdfViewerActivity> clazz, OnPDFRenderListener listener) {
        // Styled variant of the Class-based overload; it has no back-button or status-bar extras.
        Intent intent = new Intent(context, clazz);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("index", page);
        intent.putExtra("title", title);
        intent.putExtra("needToolbar", needToolbar);
        intent.putExtra("fontColor", fontColor);
        intent.putExtra("fontSize", fontSize);
        intent.putExtra("backButtonColor", backButtonColor);
        intent.putExtra("backgroundColor", backgroundColor);
        this.listener = listener;
        context.startActivity(intent);
    }

    /**
     * 展示来自互联网的 TXT 文档
     *
     * @param context
     * @param path  完整的 URL 地址
     */
    public void startViewTXT(Context context, String path) {
        // Delegates with a null title.
        startViewTXT(context, null, path);
    }
    /**
     * 展示来自互联网的 TXT 文档
     *
     * @param context
     * @param path  完整的 URL 地址
     */
    public void startViewTXT(Context context, String title, String path) {
        Intent intent = new Intent(context, TxtReaderActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The TXT reader takes its source under the same "url" key as the PDF viewers.
        intent.putExtra("url", path);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }



    /**
     * 展示来自互联网的 DOC 文档
     * 注意：应该配置{@link DocReaderActivity}
     *
     * @param context
     * @param path 完整的 URL 地址
     */
    public void startViewDocs(Context context, String path) {
        startViewDocs(context, null, path);
    }

    /**
     * 展示来自互联网的 DOC 文档
     * 注意：应该配置{@link DocReaderActivity}
     *
     * @param context
     * @param path 完整的 URL 地址
     */
    public void startViewDocs(Context context, String title, String path) {
        // Only the DOC launcher catches launch failures. Exceptions such as
        // ActivityNotFoundException, thrown when DocReaderActivity is not declared, are printed
        // and not rethrown, so the caller gets no signal; every other launcher lets them
        // propagate.
        try {
            Intent intent = new Intent(context, DocReaderActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("url", path);
            intent.putExtra("title", title);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
