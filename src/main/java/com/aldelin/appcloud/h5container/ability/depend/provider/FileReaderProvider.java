/*
 * Forwards document, text, image and PDF viewing requests to the reader module's ReaderManager
 * singleton, and adapts ReaderManager's PDF render callbacks to this class's OnPageChanged
 * interface. init prepares the reader engine through initX5. DependManager calls it at startup
 * only when readerAutoInit is set; otherwise calling it is left to the caller.
 */
package com.aldelin.appcloud.h5container.ability.depend.provider;

import android.content.Context;

import com.aldelin.appcloud.reader.ReaderManager;

/**
* @ClassName: FileReaderProvider
* @Description: 文件阅读模块
*/
public class FileReaderProvider {
    /**
     * Private constructor; the singleton comes from the holder below.
     */
    private FileReaderProvider(){}

    //单例调用
    public static final FileReaderProvider getInstance(){
        return FileReaderProviderHolder.INSTANCE;
    }

    /**
    * @Description: 打开阅读器对应的文件
    **/
    public void  openFile(Context context, String filePath){
        ReaderManager.getInstance().startViewDocs(context, filePath);
    }

    //打开TXT文件
    public void openTxt(Context context, String filePath){
       ReaderManager.getInstance().startViewTXT(context, filePath);
    }

    /**
     * Displays text content rather than a file; ReaderManager receives content before fileName,
     * the reverse of this method's parameter order.
     */
    public void openTxt(Context context, String fileName, String content){
        ReaderManager.getInstance().startViewTXT(context, content, fileName);
    }
    //打开多个图片
    public void openPhoto(Context context, String[] uris){
        ReaderManager.getInstance().startViewPhoto(context, uris);
    }
    //打开pdf
    public void openPDF(Context context, String srcPath){
        // Opens at page index 0.
        openPDF(context, srcPath ,0);
    }
    //打开pdf
    public void openPDF(Context context, String srcPath, int pageIndex ){
        // Passes no listener, so page events are not reported.
        ReaderManager.getInstance().startViewPDF(context, srcPath, pageIndex, null);
    }
    //打开pdf
    public void openPDF(Context context, String srcPath, int pageIndex, final OnPageChanged onPageChanged){
        // Only onPageChanged is guarded against a null listener; the first-open and close events
        // call it directly, so this overload expects a non-null listener.
        ReaderManager.getInstance().startViewPDF(context, srcPath, pageIndex, new ReaderManager.OnPDFRenderListener() {
            @Override
            public void onReaderFirstOpen() {
                onPageChanged.onReaderFirstOpen();
            }

            @Override
            public void onPageChanged(String url, int pageIndex, int pageCount) {
                if(onPageChanged != null){
                    onPageChanged.onPageChanged(url,pageIndex,pageCount);
                }
            }

            @Override
            public void onFileClosed(String url, int pageIndex, int pageCount) {
                onPageChanged.onFileClosed(url,pageIndex,pageCount);
            }

        });
    }

    /**
     * Adds password, toolbar, back icon, zoom and night-mode settings, all passed straight
     * through; the listener adapter works like the one above, including its null handling.
     */
    public void openPDF(Context context, String srcPath, String filePassword, int pageIndex, boolean showToolbar, String toolbarTitle, int backImg, String defaultZoomMode, String pageNightMode, final OnPageChanged onPageChanged){
        ReaderManager.getInstance().startViewPDF(context, srcPath, filePassword, pageIndex, showToolbar, toolbarTitle, backImg, defaultZoomMode, pageNightMode, new ReaderManager.OnPDFRenderListener() {
            @Override
            public void onReaderFirstOpen() {
                onPageChanged.onReaderFirstOpen();
            }

            @Override
            public void onPageChanged(String url, int pageIndex, int pageCount) {
                if(onPageChanged != null){
                    onPageChanged.onPageChanged(url,pageIndex,pageCount);
                }
            }

            @Override
            public void onFileClosed(String url, int pageIndex, int pageCount) {
                onPageChanged.onFileClosed(url,pageIndex,pageCount);
            }

        });
    }

    /**
     * Also passes extraConfig, the favorites switch and sharePathUrl unchanged to ReaderManager,
     * with the same listener handling.
     */
    public void openPDF(Context context, String srcPath, String filePassword, int pageIndex, boolean showToolbar, String toolbarTitle, int backImg, String defaultZoomMode, String pageNightMode, String extraConfig, boolean canSaveToFavorites, String sharePathUrl,final OnPageChanged onPageChanged){
        ReaderManager.getInstance().startViewPDF(context, srcPath, filePassword, pageIndex, showToolbar, toolbarTitle, backImg, defaultZoomMode, pageNightMode, extraConfig, canSaveToFavorites, sharePathUrl, new ReaderManager.OnPDFRenderListener() {
            @Override
            public void onReaderFirstOpen() {
                onPageChanged.onReaderFirstOpen();
            }

            @Override
            public void onPageChanged(String url, int pageIndex, int pageCount) {
                if(onPageChanged != null){
                    onPageChanged.onPageChanged(url,pageIndex,pageCount);
                }
            }

            @Override
            public void onFileClosed(String url, int pageIndex, int pageCount) {
                onPageChanged.onFileClosed(url,pageIndex,pageCount);
            }

        });
    }

    /**
     * Callbacks for a PDF session: the first open, each page change, and closing, the last two
     * with the URL, page index and page count.
     */
    public interface OnPageChanged{
        public void onReaderFirstOpen();
        public void onPageChanged(String url, int pageIndex, int pageCount);
        public void onFileClosed(String url, int pageIndex, int pageCount);
    }

    /**
     * Starts the reader engine; DependManager calls this during init only when readerAutoInit is
     * true.
     */
    public void init(Context context){
        ReaderManager.getInstance().initX5(context);
    }

    /**
     * The holder idiom creates the singleton lazily on first access.
     */
    private static class FileReaderProviderHolder {
        private static final FileReaderProvider INSTANCE = new FileReaderProvider();
    }
}
