package com.dortarex.emm.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dortarex.emm.model.MCMDataItem;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.publics.GlobalConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Downloads one company document: progress goes to the handler as what 1001 (arg1 percent, -2 on
 * failure), the end as what 404 with the file name. The file is kept encrypted under
 * GlobalConstant.filePath. setFlag(false) stops it.
 */
public class WorkThread extends Thread {
    private final Context context;
    private final MCMDataItem item;
    private final int position;
    private final Handler handler;
    private final String serial;
    private volatile boolean flag = true;

    public WorkThread(Context context, MCMDataItem item, int position, Handler handler, String serial) {
        this.context = context;
        this.item = item;
        this.position = position;
        this.handler = handler;
        this.serial = serial;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public void run() {
        File dir = new File(GlobalConstant.filePath);
        dir.mkdirs();
        String name = MobiUtils.SubStringOfSlash(item.getPath());
        File tmp = new File(dir, name + ".part");
        try {
            String url = CommonDefine.GET_MCM_DATA_URL() + "?path=" + URLEncoder.encode(item.getPath(), "UTF-8")
                    + "&token=" + PhoneBasicInfoUtils.getToken(context) + "&serial=" + serial;
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            if (conn.getResponseCode() != 200) throw new Exception("HTTP " + conn.getResponseCode());
            long total = conn.getContentLength();
            long done = 0;
            int last = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (!flag) {
                        tmp.delete();
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != last) {
                        last = percent;
                        handler.sendMessage(handler.obtainMessage(1001, percent, position));
                    }
                }
            }
            FileUtils.AesEnc(tmp.getAbsolutePath(), GlobalConstant.filePath + "/" + name);
            tmp.delete();
            handler.sendMessage(handler.obtainMessage(1001, 100, position));
            handler.sendMessage(handler.obtainMessage(404, position, 0, name));
        } catch (Exception e) {
            tmp.delete();
            MobiLogger.e("WorkThread", "download " + e);
            handler.sendMessage(handler.obtainMessage(1001, -2, position));
        }
    }
}
