package com.dortarex.emm.tools;

import com.dortarex.emm.publics.GlobalConstant;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The push connection's log file (one per start), lines prefixed with the time. */
public class ConnectionLog {
    private final String mPath;
    private PrintWriter mWriter;

    public ConnectionLog() throws IOException {
        File dir = new File(GlobalConstant.SDCARD_PATH + "/MDMDownload/log");
        dir.mkdirs();
        mPath = new File(dir, "push-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".log").getAbsolutePath();
        mWriter = new PrintWriter(new FileWriter(mPath, true), true);
    }

    public String getPath() {
        return mPath;
    }

    public void println(String message) throws IOException {
        if (mWriter != null) {
            mWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + message);
            if (mWriter.checkError()) throw new IOException("log write failed: " + mPath);
        }
    }

    public void close() throws IOException {
        if (mWriter != null) {
            mWriter.close();
            mWriter = null;
        }
    }
}
