package com.dortarex.emm.widget;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/** Guesses a text file's encoding: UTF-8 when its bytes decode as UTF-8, else GBK. */
public class Filecharset {
    public String guestFileEncoding(String path) {
        try (InputStream in = new FileInputStream(path)) {
            byte[] buf = new byte[8192];
            int n = in.read(buf);
            if (n <= 0) return "UTF-8";
            CoderResult r = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(buf, 0, n), CharBuffer.allocate(n), n < buf.length);
            if (r.isError()) r.throwException();
            return "UTF-8";
        } catch (CharacterCodingException e) {
            return "GBK";
        } catch (Exception e) {
            return "UTF-8";
        }
    }
}
