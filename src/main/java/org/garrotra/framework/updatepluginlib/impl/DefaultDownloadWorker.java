package org.garrotra.framework.updatepluginlib.impl;

import org.garrotra.framework.updatepluginlib.base.DownloadWorker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads by HttpURLConnection into a .tmp file, renamed to the target when complete.
 */
public class DefaultDownloadWorker extends DownloadWorker {

    @Override
    protected void download(String url, File target) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        File tmp = new File(target.getAbsolutePath() + ".tmp");
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new HttpException(code, conn.getResponseMessage());
            }
            long total = conn.getContentLength();
            long current = 0;
            long lastReport = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport > 300) {
                        lastReport = now;
                        sendDownloadProgress(current, total);
                    }
                }
            }
            sendDownloadProgress(current, total < 0 ? current : total);
            if (target.exists()) {
                target.delete();
            }
            if (!tmp.renameTo(target)) {
                throw new java.io.IOException("cannot rename " + tmp + " to " + target);
            }
            sendDownloadComplete(target);
        } finally {
            conn.disconnect();
        }
    }
}
