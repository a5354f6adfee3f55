package com.aldelin.appcloud.h5container.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamUtils {

    public static String InputStreamTOString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] data = new byte[4096];
        int count;
        while ((count = in.read(data)) != -1) {
            out.write(data, 0, count);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
