/*
 * Shows a PDF as vertically paged views, from a local path or a web URL in the "url" extra,
 * opening at the page given by "index" and styling the toolbar from further extras. Remote files
 * are downloaded through DownloadEngine. Its callbacks post code 10002 (started), 10004 (progress
 * with current and total bytes) and 10003 (finished, canceled or failed) to a handler that
 * forwards each message to handleDownloadMessage. Handling 10002 also derives the cache name from
 * an MD5 of the URL, and if that file exists it cancels the download and shows the cached copy. A
 * completed download is renamed to that name before showPdfPages builds the adapter, tracks the
 * page indicator and fires a first-open callback once.
 */
package com.aldelin.appcloud.reader.page;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.aldelin.appcloud.reader.R;
import com.aldelin.appcloud.reader.ReaderManager;
import com.aldelin.appcloud.reader.adapter.PdfPageAdapter;
import com.aldelin.appcloud.reader.adapter.RecyclableAdapter;
import com.aldelin.appcloud.reader.download.DownloadEngine;
import com.aldelin.appcloud.reader.utils.Md5Util;
import com.aldelin.appcloud.reader.utils.UiUtils;
import com.aldelin.appcloud.reader.utils.VerticalViewPager;

import java.io.File;
import java.lang.ref.WeakReference;

public class VerticalPdfViewPagerActivity extends AppCompatActivity {
    private PdfPageAdapter adapter;
    private VerticalViewPager viewPager;
    private TextView pageIndicator, titleView;
    private String localPath;
    private File localFile;
    private String url;
    private String fileName;
    private DownloadEngine downloader;
    private PdfViewPagerHandler handler;
    private DownloadTask downloadTask;
    private Toolbar toolbar;
    private ProgressBar progressBar;
    private TextView progressText;
    private static final String TAG = VerticalPdfViewPagerActivity.class.getName();

    /**
     * Zero-based index of the page shown; the indicator displays it plus one.
     */
    protected int currentPage;
    protected int pageCount;

    /**
     * Draws the title in the custom title view and hides the action bar's own title, so
     * setSupportActionBar and titleView must both be set first; applyToolbarConfig calls it only
     * after both.
     */
    @Override
    public void setTitle(CharSequence title) {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleView.setText(title);

    }


    private void setTitleCentered(boolean isCentered) {
        if (isCentered) {
            titleView.setGravity(Gravity.CENTER);
        } else {
            titleView.setGravity(Gravity.LEFT);
        }
    }

    /**
     * Creates a fresh adapter over localPath and moves to currentPage, so localPath must be set
     * before each call.
     */
    private void showPdfPages() {
        adapter = new PdfPageAdapter(this, localPath);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(this.currentPage);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Scroll callbacks keep currentPage and the indicator text in step with the pager.
                VerticalPdfViewPagerActivity.this.currentPage = position;
                updatePageIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // The "hasOpened" flag makes the first-open listener fire once until the app's preferences
        // are cleared, not once per document; the flag is written even when no listener is
        // registered.
        SharedPreferences sp = getSharedPreferences("PDFReader", MODE_PRIVATE);
        boolean hasOpened = sp.getBoolean("hasOpened", false);
        if (!hasOpened) {
            if (ReaderManager.getInstance().getPDFRenderListener() != null) {
                ReaderManager.getInstance().getPDFRenderListener().onReaderFirstOpen();
            }
            sp.edit().putBoolean("hasOpened", true).apply();
        }
    }

    /**
     * Builds the target as parentPath/name in the same directory and returns it; callers take the
     * new path from the returned File.
     */
    private File renameFile(File currentFile, String name) {
        String parentPath = currentFile.getParent();
        File newFile = new File(parentPath + File.separator + name);
        currentFile.renameTo(newFile);
        return newFile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertical_view_pager);
        viewPager = findViewById(R.id.verticalPdfViewPager);
        pageIndicator = findViewById(R.id.pdf_indicator);
        TextView emptyView = findViewById(R.id.empty);

        toolbar = findViewById(R.id.id_toolbar);
        titleView = findViewById(R.id.toolbar_title);
        progressBar = findViewById(R.id.id_loading_bar);
        progressText = findViewById(R.id.tv_progress);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        currentPage = bundle.getInt("index", 0);
        url = bundle.getString("url");

        //set the toolbar
        applyToolbarConfig(bundle);

        downloader = DownloadEngine.getInstance(this);
        handler = new PdfViewPagerHandler(this);

        // A saved page index overrides the intent's "index", so recreation keeps the page that was
        // showing. Before any file was shown no index is saved, and the "index" extra stays.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt("current_page_index", currentPage);
        }


        // Every "https" URL also begins with "http"; anything else is used directly as a file
        // path. The 10002 sent here makes the handler check the cache and set fileName even before
        // the engine reports a start.
        if (url.startsWith("http") || url.startsWith("https")) {
            handler.sendEmptyMessage(10002);
            downloadPdf(url);
        } else {
            localPath = url;
            showPdfPages();
        }
    }

    /**
     * Reads the optional toolbar extras; setSupportActionBar runs first because every later branch
     * goes through getSupportActionBar.
     */
    private void applyToolbarConfig(Bundle bundle) {
        boolean isNeedToolbar = bundle.getBoolean("needToolbar");

        setSupportActionBar(toolbar);
        if (isNeedToolbar) {
            getSupportActionBar().show();

            //set the title
            String title = bundle.getString("title");
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }

            // apply toolbar font color
            String fontColor = bundle.getString("fontColor");
            if (!TextUtils.isEmpty(fontColor)) {
                toolbar.setTitleTextColor(UiUtils.parseColor(fontColor));
            }

            //apply back button
            String backButtonColor = bundle.getString("backButtonColor");
            if (!TextUtils.isEmpty(backButtonColor)) {
                // The default back arrow is tinted with the given color using SRC_ATOP, which
                // keeps the icon's shape and replaces its color.
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
                drawable.setColorFilter(UiUtils.parseColor(backButtonColor), PorterDuff.Mode.SRC_ATOP);

                toolbar.setNavigationIcon(drawable);
            }
            //from resources
            String backButtonResId = bundle.getString("backButtonResId");
            if (!TextUtils.isEmpty(backButtonResId)) {

                try {

                    // A named drawable resource replaces any tinted arrow set above because it is
                    // applied afterwards; if the lookup throws, the tinted default arrow is used
                    // instead.
                    int drawableResId = UiUtils.getDrawableId(this, backButtonResId);
                    toolbar.setNavigationIcon(drawableResId);

                } catch (Exception ex) {
                    ex.printStackTrace();

                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
                    drawable.setColorFilter(UiUtils.parseColor(backButtonColor), PorterDuff.Mode.SRC_ATOP);

                    toolbar.setNavigationIcon(drawable);
                }

            }

            // apply back button action
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    finish();
                }
            });

            // apply title align mode
            boolean isTitleCentered = bundle.getBoolean("isTitleCenter");
            setTitleCentered(isTitleCentered);

            //set the status bar color
            String statusBarColor = bundle.getString("statusBarColor");
            if (!TextUtils.isEmpty(statusBarColor)) {
                UiUtils.setStatusBarColor(this, UiUtils.parseColor(statusBarColor));
            }

            String backgroundColor = bundle.getString("backgroundColor");
            if (!TextUtils.isEmpty(backgroundColor)) {
                toolbar.setBackgroundColor(UiUtils.parseColor(backgroundColor));
            }

        } else {
            getSupportActionBar().hide();
        }

    }


    private void downloadPdf(final String url) {
        downloader.startDownload(url, new DownloadEngine.DownloadCallback2() {
            @Override
            public void onStarted(DownloadTask task) {
                // Kept so handleDownloadMessage and onDestroy can cancel a download that is still
                // running.
                downloadTask = task;
                handler.sendEmptyMessage(10002);
            }

            @Override
            public void onError(DownloadTask task, Exception e) {
                handler.sendEmptyMessage(10003);
                try {
                    if (task != null) {
                        // The partial file and its breakpoint record are removed so the next
                        // attempt starts from zero rather than resuming.
                        task.getFile().delete();
                        OkDownload.with().breakpointStore().remove(task.getId());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // retry the download up to three times
                if (retryCount < 3) {
                    downloadPdf(url);
                    retryCount++;
                }
            }

            @Override
            public void onCompleted(DownloadTask task) {
                handler.sendEmptyMessage(10003);

                // fileName is the MD5-based name set by prepareLocalFile while a 10002 message is
                // handled, so the rename depends on that message having been processed.
                File file = renameFile(task.getFile(), fileName);
                localPath = file.getPath();
                showPdfPages();

            }

            @Override
            public void onCanceled(DownloadTask task) {
                handler.sendEmptyMessage(10003);
            }

            @Override
            public void onProgress(DownloadTask task, long current, long total) {
                // Progress values travel in the message's data bundle under "current" and "total"
                // for handleDownloadMessage to read.
                Message msg = handler.obtainMessage(10004);
                Bundle data = new Bundle();
                data.putLong("current", current);
                data.putLong("total", total);
                msg.setData(data);
                handler.sendMessage(msg);
            }


        });
    }

    /**
     * Counts the retries triggered by download errors.
     */
    private int retryCount = 0;

    /**
     * Resolves the cached file for the url and tells whether it already exists.
     */
    private boolean prepareLocalFile(String url) {
        // The cache name is the MD5 of the full URL, so identical URLs map to the same file; the
        // path is the engine's cache directory string followed directly by that name.
        fileName = Md5Util.md5(url);
        localFile = new File(downloader.getCacheDir() + fileName);
        if (localFile.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs through PdfViewPagerHandler, which is created in onCreate and so bound to the main
     * thread's looper; that lets this method change views directly.
     */
    private void handleDownloadMessage(Message msg) {

        switch (msg.what) {
            // download started
            case 10002: {
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                progressText.setText("0%");

                // This runs for each 10002 message. If a file for this URL's hash already exists,
                // any running download is cancelled and the cached copy is shown, unless it is
                // already shown.
                if (prepareLocalFile(url)) {
                    if (null != downloadTask) {
                        downloadTask.cancel();
                    }

                    if (adapter == null) {
                        localPath = localFile.getPath();
                        showPdfPages();
                    }
                }
            }
            break;

            // download progress
            case 10004: {
                Bundle bundle = msg.getData();
                long current, total;
                current = bundle.getLong("current");
                total = bundle.getLong("total");
                // An unknown total (zero or less) switches the bar to indeterminate, and the break
                // leaves the switch without touching the percentage text.
                if (total <= 0) {
                    progressBar.setIndeterminate(true);
                    break;
                }

                // Multiplying before dividing keeps precision in long arithmetic. For example,
                // current 2,500,000 of total 10,000,000 gives 250,000,000 / 10,000,000 = 25, shown
                // as "25%".
                int progress = (int) (current * 100 / total);
                progressBar.setIndeterminate(false);
                // The bar's maximum is the byte total, so progress is set in bytes while the text
                // shows the percentage.
                progressBar.setMax((int) total);
                progressBar.setProgress((int) current);
                progressText.setText(progress + "%");

            }
            break;

            // download finished, canceled or failed
            case 10003: {
                progressBar.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            // Uses the same key that onCreate reads back.
            outState.putInt("current_page_index", viewPager.getCurrentItem());
        }
    }

    private void updatePageIndicator() {
        // pageCount is refreshed from the adapter on each update; currentPage 0 with 12 pages
        // passes 1 and 12 to the indicator string.
        this.pageCount = adapter.getCount();
        String indicator = getString(R.string.indicator, (this.currentPage + 1), this.pageCount);
        pageIndicator.setText(indicator);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only a started download sets the task, so a local open skips cancelling and stopping the
        // engine.
        if (null != downloadTask) {
            downloadTask.cancel();
            downloader.stopEngine();
        }
        // The adapter is closed through RecyclableAdapter, so any adapter set on this pager must
        // be one.
        if (viewPager.getAdapter() != null) {
            ((RecyclableAdapter) viewPager.getAdapter()).close();
        }
    }

    /**
     * Holds the activity only weakly so queued download messages do not keep a destroyed activity
     * alive; messages that arrive after it is collected are dropped.
     */
    private static class PdfViewPagerHandler extends Handler {

        private WeakReference<VerticalPdfViewPagerActivity> activityRef;

        public PdfViewPagerHandler(VerticalPdfViewPagerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            VerticalPdfViewPagerActivity activity = activityRef.get();

            if (null != activity) {
                activity.handleDownloadMessage(msg);
            }
        }
    }
}
