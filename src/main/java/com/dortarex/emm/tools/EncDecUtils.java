package com.dortarex.emm.tools;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Base64, MD5, RC4 and AES helpers of the EMM client. */
public class EncDecUtils {

    public static byte[] decBase64(String data) {
        if (data == null) return new byte[0];
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static String encMD5_32(String data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static byte[] rc4Method(byte[] key, byte[] data) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) s[i] = i;
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int k = 0, i = 0, j = 0; k < data.length; k++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
            out[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    /** AES/ECB with a 16-byte key made from the given one; mode 1 pads with PKCS5. */
    public static byte[] encAES(byte[] data, byte[] key, int mode) {
        return aes(Cipher.ENCRYPT_MODE, data, key, mode);
    }

    public static byte[] decAES(byte[] data, byte[] key, int mode) {
        return aes(Cipher.DECRYPT_MODE, data, key, mode);
    }

    private static byte[] aes(int op, byte[] data, byte[] key, int mode) {
        try {
            byte[] k = new byte[16];
            System.arraycopy(key, 0, k, 0, Math.min(16, key.length));
            Cipher c = Cipher.getInstance(mode == 1 ? "AES/ECB/PKCS5Padding" : "AES/ECB/NoPadding");
            c.init(op, new SecretKeySpec(k, "AES"));
            return c.doFinal(data);
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
