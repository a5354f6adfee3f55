/*
 * Copy helper. The two-stream write reads 8 KiB chunks until read returns -1 and then closes both
 * streams. The File overload opens the output stream and leaves closing it to that method.
 */
package com.aldelin.cmm.app.fda.api.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class Util {
    static void write(InputStream inputStream, File file) throws IOException {
        write(inputStream, new FileOutputStream(file));
    }

    static void write(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte buffer[] = new byte[8 * 1024];
        int length;
        try {
            while ((length = inputStream.read(buffer, 0, buffer.length)) != -1)
                outputStream.write(buffer, 0, length);
        } finally {
            // The nested finally closes the output stream even if closing the input stream throws.
            try {
                inputStream.close();
            } finally {
                outputStream.close();
            }
        }
    }

    static void show(String s) {
    }

}
