package com.aldelin.cmm.app.main.util.compressor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an answer stream into text.
 */
public class StreamUtil {

    /** The whole stream as UTF-8 text; the stream is closed afterwards. */
    public static String getContentStrFromInputStream(InputStream is) throws IOException {
        try (InputStream in = is) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        }
    }
}
