package com.aldelin.appcloud.reader.adapter;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * PdfPageAdapter that tells its listener when the file is not there.
 */
public class PdfPagerAdapter extends PdfPageAdapter {
    private Listener listener;

    public PdfPagerAdapter(Context context, String pdfPath) {
        super(context, pdfPath);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        if (listener != null && (pdfPath == null || !new File(pdfPath).exists())) {
            listener.onFileNotFound();
        }
    }

    @Override
    public void open() throws IOException {
        if (pdfPath == null || !new File(pdfPath).exists()) {
            if (listener != null) {
                listener.onFileNotFound();
            }
            return;
        }
        super.open();
        notifyDataSetChanged();
    }

    public interface Listener {
        void onFileNotFound();
    }
}
