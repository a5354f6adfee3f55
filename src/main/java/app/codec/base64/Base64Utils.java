/*
 * Provides whole-stream and byte-array helpers built on Base64OutputStream and Base64InputStream.
 * Encoding copies the input through the encoder in 1024-byte chunks and then flushes the last
 * group, while decoding pulls single bytes from the decoder until it returns -1. The byte-array
 * forms wrap byte-array streams and turn any IOException, which during decoding means malformed
 * base64, into a RuntimeException.
 */
package app.codec.base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Base64Utils {
    public static void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        // Loops until read returns -1; the caller's streams are neither flushed nor closed.
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read != -1) {
                outputStream.write(buffer, 0, read);
            } else {
                return;
            }
        }
    }

    /**
     * lineLength goes to Base64OutputStream; 0 means no line breaks. Neither
     * stream is closed, so the caller keeps ownership of both.
     */
    public static void encodeStream(InputStream inputStream, OutputStream outputStream, int lineLength) throws IOException {
        Base64OutputStream base64OutputStream = new Base64OutputStream(outputStream, lineLength);
        // OutputStream's default bulk write passes each byte to Base64OutputStream.write(int), so
        // the chunk size has no effect on the output.
        copy(inputStream, base64OutputStream);
        // write out the last, possibly padded, group
        base64OutputStream.encodeBlock();
    }

    public static byte[] encode(byte[] data, int lineLength) {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            encodeStream(byteArrayInputStream, byteArrayOutputStream, lineLength);
        } catch (IOException e) {
            throw new RuntimeException("Unexpected I/O error", e);
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (Throwable ignored) {
            }
            try {
                byteArrayOutputStream.close();
            } catch (Throwable ignored) {
            }
        }
        // Closing a ByteArrayOutputStream has no effect, so its bytes are still available; empty
        // input gives an empty array.
        return byteArrayOutputStream.toByteArray();
    }

    public static byte[] encode(byte[] data) {
        // A line length of 0 gives one unbroken line.
        return encode(data, 0);
    }

    public static void decodeStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        // Read one byte at a time so a decoding IOException is not swallowed by a bulk read.
        Base64InputStream base64InputStream = new Base64InputStream(inputStream);
        int b;
        // Neither stream is closed or flushed here, and the loop ends at the decoder's first -1.
        while ((b = base64InputStream.read()) != -1) {
            outputStream.write(b);
        }
    }


    public static byte[] decode(byte[] data) {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            decodeStream(byteArrayInputStream, byteArrayOutputStream);
        } catch (IOException e) {
            // Malformed input, such as a truncated group or a character outside the alphabet,
            // surfaces here.
            throw new RuntimeException("Unexpected I/O error", e);
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (Throwable ignored) {
            }
            try {
                byteArrayOutputStream.close();
            } catch (Throwable ignored) {
            }
        }
        // Empty input decodes to an empty array.
        return byteArrayOutputStream.toByteArray();
    }

}
