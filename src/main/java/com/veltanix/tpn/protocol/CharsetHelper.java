/*
 * Converts between strings and bytes as UTF-8. If the named charset is rejected, it falls back to
 * the platform default charset.
 */
package com.veltanix.tpn.protocol;

import java.io.UnsupportedEncodingException;

public class CharsetHelper {
    /** 解码字符集 */
    public static final String DECODE_CHARSET = "UTF-8";
    /** 编码字符集 */
    public static final String ENCODE_CHARSET = "UTF-8";

    /**
     * Decodes bytes 0 to length-1 of b. A length beyond b.length throws IndexOutOfBoundsException.
     */
    public static String getString(byte[] b, int length)
    {
        try
        {
            return new String(b, 0, length, CharsetHelper.DECODE_CHARSET);
        }
        catch (UnsupportedEncodingException e1)
        {
            return new String(b, 0, length);
        }
    }

    /**
     * Decodes length bytes starting at offset. offset+length must not exceed b.length.
     */
    public static String getString(byte[] b, int offset, int length)
    {
        try
        {
            return new String(b, offset, length, CharsetHelper.DECODE_CHARSET);
        }
        catch (UnsupportedEncodingException e1)
        {
            return new String(b, offset, length);
        }
    }

    /**
     * A null string gives an empty array, so callers get length 0 instead of a
     * NullPointerException.
     */
    public static byte[] getBytes(String s)
    {
        if (s != null)
        {
            try
            {
                return s.getBytes(CharsetHelper.ENCODE_CHARSET);
            }
            catch (UnsupportedEncodingException e)
            {
                return s.getBytes();
            }
        }
        return new byte[0];
    }

}
