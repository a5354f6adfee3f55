package app.scan.core.crypto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/** AES over bytes, hex text and files, with the transformation and parameters the caller names. */
public class AesCrypto {

    public static SecretKey deriveKey(byte[] key) {
        return new SecretKeySpec(key, "AES");
    }

    public static byte[] encryptData(SecretKey key, byte[] data, AlgorithmParameterSpec params, String transformation)
            throws GeneralSecurityException {
        return cipher(Cipher.ENCRYPT_MODE, key, params, transformation).doFinal(data);
    }

    public static byte[] decryptData(SecretKey key, byte[] data, AlgorithmParameterSpec params, String transformation)
            throws GeneralSecurityException {
        return cipher(Cipher.DECRYPT_MODE, key, params, transformation).doFinal(data);
    }

    /** Encrypts UTF-8 text; the result is upper-case hex. */
    public static String encryptText(byte[] key, String text, String transformation, AlgorithmParameterSpec params)
            throws GeneralSecurityException {
        return toHex(encryptData(deriveKey(key), text.getBytes(java.nio.charset.StandardCharsets.UTF_8), params, transformation));
    }

    /** Decrypts hex text back to UTF-8. */
    public static String decryptText(byte[] key, String hex, String transformation, AlgorithmParameterSpec params)
            throws GeneralSecurityException {
        return new String(decryptData(deriveKey(key), fromHex(hex), params, transformation), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Decrypts a file into outDir (same name); returns the decrypted file's path, or null. */
    public static String decryptFile(byte[] key, String path, String outDir, String transformation,
                                     AlgorithmParameterSpec params) throws GeneralSecurityException {
        File in = new File(path);
        File dir = new File(outDir);
        dir.mkdirs();
        File out = new File(dir, in.getName());
        try (InputStream is = new FileInputStream(in)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) > 0) bos.write(buf, 0, n);
            byte[] plain = decryptData(deriveKey(key), bos.toByteArray(), params, transformation);
            try (OutputStream os = new FileOutputStream(out)) {
                os.write(plain);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, SecretKey key, AlgorithmParameterSpec params, String transformation)
            throws GeneralSecurityException {
        Cipher c = Cipher.getInstance(transformation);
        if (params == null) c.init(mode, key);
        else c.init(mode, key, params);
        return c;
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x & 0xff));
        return sb.toString();
    }

    private static byte[] fromHex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
