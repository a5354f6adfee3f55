/*
 * Stand-in for com.normetix.utils.WriteFileUtils of the vendor SIP/PoC SDK (not served by any
 * registry): appends a line to the SDK's trace file in the temporary directory.
 */
package com.normetix.utils;

import java.io.FileWriter;
import java.io.IOException;

public class WriteFileUtils {
    public static void writeTxtToFile(String text) {
        try (FileWriter writer = new FileWriter(new java.io.File(System.getProperty("java.io.tmpdir"), "sip_trace.txt"), true)) {
            writer.write(text + "\n");
        } catch (IOException e) {
            android.util.Log.e("WriteFileUtils", "trace not written", e);
        }
    }
}
