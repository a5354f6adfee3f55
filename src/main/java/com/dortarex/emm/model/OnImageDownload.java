package com.dortarex.emm.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Told when ImageDownloader has an image. */
public interface OnImageDownload {
    void onDownloadSucc(Bitmap bitmap, String url, ImageView imageView);
}
