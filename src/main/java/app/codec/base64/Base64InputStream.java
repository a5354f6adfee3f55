/*
 * Decodes base64 text from a wrapped stream and returns one byte per read() call. read() serves
 * bytes from decoded, which holds the output of the latest four-character group, and calls
 * readBlock to refill it once position reaches its end. readBlock skips CR and LF and rejects any
 * other character outside the alphabet. It sets eof when the source ends or a padded group closes
 * the input; after that, read() returns -1 once the buffered bytes are used.
 */
package app.codec.base64;

import java.io.IOException;
import java.io.InputStream;

public class Base64InputStream extends InputStream {
    /**
     * Bytes (0 to 255) decoded from the latest group; null before the first read and after an
     * empty final block.
     */
    public int[] decoded;
    /**
     * Set once the source is exhausted, so read() stops calling readBlock.
     */
    public boolean eof = false;
    /**
     * Index of the next byte of decoded to return.
     */
    public int position = 0;
    public InputStream source;

    public Base64InputStream(InputStream inputStream) {
        this.source = inputStream;
    }

    // Reads the next group of four base64 characters and decodes it into up to three bytes
    public final void readBlock() throws IOException {
        char[] chars = new char[4];
        int count = 0;
        while (true) {
            int read = this.source.read();
            if (read == -1) {
                if (count == 0) {
                    this.decoded = new int[0];
                    this.eof = true;
                    return;
                }
                // The source ended partway through a group of four, so the input is truncated.
                throw new IOException("Bad base64 stream");
            }
            char c = (char) read;
            if (Base64Constants.ALPHABET.indexOf(c) == -1 && c != Base64Constants.PAD) {
                if (!(c == 13 || c == 10)) {
                    throw new IOException("Bad base64 stream");
                }
            } else {
                count++;
                chars[count - 1] = c;
                if (count >= 4) {
                    // padding may only appear at the end of the group
                    boolean padSeen = false;
                    // Once a pad is seen, any later non-pad character fails: "AB=C" throws and
                    // "AB==" passes.
                    for (int k = 0; k < 4; k++) {
                        if (chars[k] != Base64Constants.PAD) {
                            if (padSeen) {
                                throw new IOException("Bad base64 stream");
                            }
                        } else if (!padSeen) {
                            padSeen = true;
                        }
                    }
                    int byteCount = 3;
                    if (chars[3] == Base64Constants.PAD) {
                        // A padded group must be the last thing in the source, so even a trailing
                        // line break makes this extra read fail; "xx==" then yields one byte and
                        // "xxx=" yields two.
                        if (this.source.read() == -1) {
                            this.eof = true;
                            if (chars[2] == Base64Constants.PAD) {
                                byteCount = 1;
                            } else {
                                byteCount = 2;
                            }
                        } else {
                            throw new IOException("Bad base64 stream");
                        }
                    }
                    int bits = 0;
                    for (int k = 0; k < 4; k++) {
                        if (chars[k] != Base64Constants.PAD) {
                            // Each character's six-bit value fills its slot in a 24-bit number,
                            // the first character highest, and pads add zero; for "TWE=" that is
                            // 19<<18 | 22<<12 | 4<<6 = 5071104.
                            bits |= Base64Constants.ALPHABET.indexOf(chars[k]) << ((3 - k) * 6);
                        }
                    }
                    this.decoded = new int[byteCount];
                    for (int k = 0; k < byteCount; k++) {
                        // Bytes come out highest first: 5071104>>>16 is 77 and (5071104>>>8)&255
                        // is 97, giving "Ma", and the padded low byte is not emitted.
                        this.decoded[k] = (bits >>> ((2 - k) * 8)) & 255;
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        this.source.close();
    }

    @Override
    public int read() throws IOException {
        int[] current = this.decoded;
        if (current == null || this.position == current.length) {
            if (this.eof) {
                return -1;
            }
            readBlock();
            // An empty block means the source ended cleanly on a group boundary, or held only line
            // breaks.
            if (this.decoded.length == 0) {
                this.decoded = null;
                return -1;
            }
            // Reset only after a new block is loaded, so position always indexes the current
            // decoded.
            this.position = 0;
        }
        int[] block = this.decoded;
        int index = this.position;
        this.position = index + 1;
        return block[index];
    }
}
