package com.aldelin.lib.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class IOUtil {

    /** Writes the text to file as UTF-8, appended or replacing; false when it can't be written. */
    public static boolean write(CharSequence text, File file, boolean append) {
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            writer.append(text);
            return true;
        } catch (IOException e) {
            TQLogUtils.e(e);
            return false;
        }
    }
}
