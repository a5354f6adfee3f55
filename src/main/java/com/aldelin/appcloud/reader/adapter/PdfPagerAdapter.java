package com.aldelin.appcloud.reader.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;

/**
 * The pages of a local PDF, opened with open() and released with close() as the screen starts and
 * stops; tells its listener when the file is not there.
 */
public class PdfPagerAdapter extends PagerAdapter {
    private final Context context;
    private final String pdfPath;
    private PdfPageAdapter pages;
    private Listener listener;

    public PdfPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        this.pdfPath = pdfPath;
        if (pdfPath != null && new File(pdfPath).exists()) {
            pages = new PdfPageAdapter(context, pdfPath);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        if (listener != null && pages == null) {
            listener.onFileNotFound();
        }
    }

    public void open() throws IOException {
        if (pdfPath == null || !new File(pdfPath).exists()) {
            if (listener != null) {
                listener.onFileNotFound();
            }
            return;
        }
        if (pages == null) {
            pages = new PdfPageAdapter(context, pdfPath);
        } else {
            pages.open();
        }
        notifyDataSetChanged();
    }

    public void close() throws IOException {
        if (pages != null) {
            pages.close();
        }
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return pages.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface Listener {
        void onFileNotFound();
    }
}
