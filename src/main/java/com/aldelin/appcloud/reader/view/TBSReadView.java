package com.aldelin.appcloud.reader.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * Shows an Office/PDF file with the X5 (TBS) reader; displayFile is false when the reader can't
 * open the file type (as when the X5 core is not loaded).
 */
public class TBSReadView extends FrameLayout implements TbsReaderView.ReaderCallback {
    private TbsReaderView readerView;

    public TBSReadView(Context context) {
        this(context, null);
    }

    public TBSReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean displayFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
        try {
            if (readerView == null) {
                readerView = new TbsReaderView(getContext(), this);
                addView(readerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            if (!readerView.preOpen(type, false)) {
                return false;
            }
            File temp = new File(getContext().getCacheDir(), "TbsReaderTemp");
            if (!temp.exists()) {
                temp.mkdirs();
            }
            Bundle bundle = new Bundle();
            bundle.putString(TbsReaderView.KEY_FILE_PATH, file.getAbsolutePath());
            bundle.putString(TbsReaderView.KEY_TEMP_PATH, temp.getAbsolutePath());
            readerView.openFile(bundle);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public void release() {
        if (readerView != null) {
            readerView.onStop();
            removeView(readerView);
            readerView = null;
        }
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
    }
}
