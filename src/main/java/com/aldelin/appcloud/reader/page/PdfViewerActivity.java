package com.aldelin.appcloud.reader.page;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.liulishuo.okdownload.DownloadTask;
import com.aldelin.appcloud.reader.R;
import com.aldelin.appcloud.reader.ReaderManager;
import com.aldelin.appcloud.reader.adapter.PdfPagerAdapter;
import com.aldelin.appcloud.reader.download.DownloadEngine;
import com.aldelin.appcloud.reader.utils.UiUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * PDF预览
 */
public class PdfViewerActivity extends AppCompatActivity implements PdfPagerAdapter.Listener {
    /**
     * Zero-based index of the shown page. It is reported to the render listener and saved across
     * recreation.
     */
    protected int pageIndex;
    protected int pageCount;
    private String filePath;
    private String url;
    private ViewPager pager;
    private TextView pageIndicator;
    private TextView emptyView;
    private Toolbar toolbar;
    private TextView titleView;
    private PdfPagerAdapter adapter;
    private ProgressBar progressBar;
    private PdfHandler handler;
    private DownloadEngine downloadEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_pdf_activity);
        pager = findViewById(R.id.pager);
        pageIndicator = findViewById(R.id.pdf_indicator);
        emptyView = findViewById(R.id.empty);
        toolbar = findViewById(R.id.id_toolbar);
        titleView = findViewById(R.id.toolbar_title);
        progressBar = findViewById(R.id.id_loading_bar);
        Bundle bundle = getIntent().getExtras();
        pageIndex = bundle.getInt("index", 0);
        url = bundle.getString("url");
        // setupToolbar calls setTitle, which needs titleView to be found above.
        setupToolbar(bundle);
        downloadEngine = DownloadEngine.getInstance(this);
        handler = new PdfHandler(this);
        // A saved page index overrides the "index" extra. If the state was saved before the
        // adapter existed, the key is absent and this falls back to the "index" extra.
        if (savedInstanceState != null) {
            pageIndex = savedInstanceState.getInt("current_page_index", pageIndex);
        }

        // Same rule as DocReaderActivity: anything not starting with "http" is a local file path.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            filePath = url;
            initPager();
        } else {
            downloadPdf(url);
        }
    }

    private static class PdfHandler extends Handler {
        private WeakReference<PdfViewerActivity> activityRef;

        public PdfHandler(PdfViewerActivity pdfViewerActivity) {
            activityRef = new WeakReference<>(pdfViewerActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            PdfViewerActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateProgressUi(msg);
            }
        }
    }

    /**
     * 10002 shows the bar on download start; 10003 hides it on completion, cancel or error.
     */
    private void updateProgressUi(Message msg) {
        switch (msg.what) {
            case 10002:
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(100);
                break;
            case 10003:
                progressBar.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    private void setupToolbar(Bundle bundle) {
        boolean needToolbar = bundle.getBoolean("needToolbar");
        // Must come first so getSupportActionBar below returns this toolbar.
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (needToolbar) {
            ab.show();
            String title = bundle.getString("title");
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }

            String fontColor = bundle.getString("fontColor");
            if (!TextUtils.isEmpty(fontColor)) {
                toolbar.setTitleTextColor(UiUtils.parseColor(fontColor));
            }

            String backButtonColor = bundle.getString("backButtonColor");
            if (!TextUtils.isEmpty(backButtonColor)) {
                Drawable backArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
                backArrow.setColorFilter(UiUtils.parseColor(backButtonColor), PorterDuff.Mode.SRC_ATOP);
                toolbar.setNavigationIcon(backArrow);
            }

            // A resource name here replaces the tinted arrow set above. If it cannot be resolved,
            // the tinted arrow is set again.
            String backButtonResId = bundle.getString("backButtonResId");
            if (!TextUtils.isEmpty(backButtonResId)) {
                try {
                    toolbar.setNavigationIcon(UiUtils.getDrawableId(this, backButtonResId));
                } catch (Exception e) {
                    e.printStackTrace();
                    Drawable backArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
                    backArrow.setColorFilter(UiUtils.parseColor(backButtonColor), PorterDuff.Mode.SRC_ATOP);
                    toolbar.setNavigationIcon(backArrow);
                }
            }

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            boolean isTitleCenter = bundle.getBoolean("isTitleCenter");
            setTitleCentered(isTitleCenter);

            String statusBarColor = bundle.getString("statusBarColor");
            if (!TextUtils.isEmpty(statusBarColor)) {
                UiUtils.setStatusBarColor(this, UiUtils.parseColor(statusBarColor));
            }

            String backgroundColor = bundle.getString("backgroundColor");
            if (!TextUtils.isEmpty(backgroundColor)) {
                toolbar.setBackgroundColor(UiUtils.parseColor(backgroundColor));
            }
        } else {
            ab.hide();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // The built-in title is hidden and the text goes into the custom titleView, so every
        // setTitle call ends up there.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleView.setText(title);
    }

    private void setTitleCentered(boolean center) {
        int gravity = center ? Gravity.CENTER : Gravity.LEFT;
        titleView.setGravity(gravity);
    }

    private void initPager() {
        adapter = new PdfPagerAdapter(this, filePath);
        adapter.setListener(this);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Page changes are tracked here rather than in onPageSelected. The listener is
                // told only when the position differs from pageIndex.
                if (pageIndex != position) {
                    pageIndex = position;
                    pageCount = adapter.getCount();
                    updatePageIndicator();
                    if (ReaderManager.getInstance().getPDFRenderListener() != null) {
                        ReaderManager.getInstance().getPDFRenderListener().onPageChanged(filePath, position, pageCount);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // onReaderFirstOpen fires once per app data, the first time any PDF pager is built.
        SharedPreferences prefs = getSharedPreferences("PDFReader", MODE_PRIVATE);
        if (!prefs.getBoolean("hasOpened", false)) {
            if (ReaderManager.getInstance().getPDFRenderListener() != null) {
                ReaderManager.getInstance().getPDFRenderListener().onReaderFirstOpen();
            }
            prefs.edit().putBoolean("hasOpened", true).apply();
        }

        // Must follow setAdapter, otherwise the saved page cannot be selected.
        pager.setCurrentItem(pageIndex);
        pageCount = adapter.getCount();
        updatePageIndicator();
    }

    private void downloadPdf(String url) {
        downloadEngine.startDownload(url, new DownloadEngine.DownloadCallback2() {
            @Override
            public void onStarted(DownloadTask task) {
                handler.sendEmptyMessage(10002);
            }

            @Override
            public void onCompleted(DownloadTask task) {
                handler.sendEmptyMessage(10003);
                // The file keeps the name taken from the response. Unlike in DocReaderActivity, it
                // is not renamed or looked up in the cache.
                filePath = task.getFile().getPath();
                initPager();
            }

            @Override
            public void onCanceled(DownloadTask task) {
                handler.sendEmptyMessage(10003);
            }

            @Override
            public void onProgress(DownloadTask task, long current, long total) {

            }

            @Override
            public void onError(DownloadTask task, Exception e) {
                handler.sendEmptyMessage(10003);
            }
        });
    }

    /**
     * When downloading, adapter is still null at the first onStart; initPager creates it later.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            // keeps the IOException handler below reachable for the compiler
            if (false) {
                throw (IOException) null;
            }
            if (adapter != null) {
                adapter.open();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error! " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        try {
            if (adapter != null) {
                // Captured before close so onDestroy can still report the page count.
                pageCount = adapter.getCount();
                adapter.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without an adapter no index is saved.
        if (adapter != null) {
            outState.putInt("current_page_index", pager.getCurrentItem());
        }
    }

    @Override
    public void onFileNotFound() {
        showFileMissing();
    }

    private void showFileMissing() {
        pager.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText("文件不存在");
    }

    private void updatePageIndicator() {
        // Arguments are one-based, e.g. pageIndex 0 of 12 pages gives (1, 12).
        String text = getString(R.string.indicator, (pageIndex + 1), pageCount);
        pageIndicator.setText(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ReaderManager.getInstance().getPDFRenderListener() != null) {
            // filePath is still null here if the download never completed.
            ReaderManager.getInstance().getPDFRenderListener().onFileClosed(filePath, pageIndex, pageCount);
        }
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
