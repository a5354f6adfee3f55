/*
 * Encodes bytes written to it as base64 on the wrapped stream. write packs each byte into a 24-bit
 * buffer, and encodeBlock emits a four-character group after every third byte. close, or a direct
 * encodeBlock call, flushes one or two leftover bytes as a padded group, so that call belongs only
 * at the end of the data.
 */
package app.codec.base64;

import java.io.IOException;
import java.io.OutputStream;

public class Base64OutputStream extends OutputStream {
    public int buffer = 0;
    public int bufferLength = 0;
    /**
     * Characters written since the last line break.
     */
    public int lineCount = 0;
    public int maxLineLength = 0;
    public OutputStream out = null;

    public Base64OutputStream(OutputStream outputStream, int maxLineLength) {
        this.out = outputStream;
        this.maxLineLength = maxLineLength;
    }

    // Writes the buffered bytes as four base64 characters, padding when fewer than three are buffered
    public void encodeBlock() throws IOException {
        if (this.bufferLength > 0) {
            int lineLength = this.maxLineLength;
            // The CRLF goes before a group, so output never ends with one; lineCount grows by
            // four, so a break happens only when maxLineLength is a multiple of four, e.g. 76
            // after 19 groups.
            if (lineLength > 0 && this.lineCount == lineLength) {
                this.out.write("\r\n".getBytes());
                this.lineCount = 0;
            }
            int bits = this.buffer;
            // Each shift pair extracts one six-bit field: "Ma" buffers as 0x4D6100, which gives
            // 19, 22 and 4 ("TWE"), and then a pad because only two bytes are held.
            char first = Base64Constants.ALPHABET.charAt((bits << 8) >>> 26);
            char second = Base64Constants.ALPHABET.charAt((bits << 14) >>> 26);
            char third = this.bufferLength < 2 ? Base64Constants.PAD : Base64Constants.ALPHABET.charAt((bits << 20) >>> 26);
            char fourth = this.bufferLength < 3 ? Base64Constants.PAD : Base64Constants.ALPHABET.charAt((bits << 26) >>> 26);
            this.out.write(first);
            this.out.write(second);
            this.out.write(third);
            this.out.write(fourth);
            this.lineCount += 4;
            this.bufferLength = 0;
            this.buffer = 0;
        }
    }

    @Override
    public void close() throws IOException {
        encodeBlock();
        this.out.close();
    }

    @Override
    public void write(int value) throws IOException {
        int count = this.bufferLength;
        // The first byte lands in bits 16 to 23, the second in bits 8 to 15 and the third in bits
        // 0 to 7.
        this.buffer = ((value & 255) << (16 - (count * 8))) | this.buffer;
        int next = count + 1;
        this.bufferLength = next;
        if (next == 3) {
            encodeBlock();
        }
    }
}
