/*
 * Compresses a message's image on a background thread via BitmapUtil, then passes the result to a
 * listener on the main thread.
 */
package com.aldelin.cmm.app.pptp.provider.bll.tools;

import android.os.AsyncTask;

import com.aldelin.cmm.app.pptp.provider.bll.listener.OnUploadFileListener;
import com.aldelin.cmm.app.pptp.provider.pojo.item.PocMessage;

import java.io.File;

/**
 * 图片上传工具类
 */
public class UploadUtil {

    /**
     * 压缩图片后回调监听
     */
    public static void uploadImage(final PocMessage message, final OnUploadFileListener fileListener) {
        new AsyncTask<Integer, Integer, File>() {
            @Override
            protected File doInBackground(Integer... integers) {
                return new File(BitmapUtil.compressImage(message.getImgUrl()));
            }

            @Override
            protected void onPostExecute(File t) {
                super.onPostExecute(t);
                // Without a listener nothing happens, not even the path update; otherwise the
                // message's image path becomes the compressed file's path before the listener
                // learns whether that file exists.
                if (fileListener != null) {
                    message.setImgUrl(t.getAbsolutePath());
                    fileListener.OnUploadListener(t != null && t.exists(), message);
                }
            }
        }.execute();
    }


}
