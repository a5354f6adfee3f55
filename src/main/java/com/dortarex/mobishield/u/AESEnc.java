/*
 * Encrypts and decrypts byte arrays with AES under one key per instance. The key is either a
 * freshly generated 256-bit key or raw bytes from the caller. Both operations use ECB mode with
 * PKCS5 padding and build a new Cipher on each call, so calls share only the key.
 */
package com.dortarex.mobishield.u;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESEnc {

    /**
     * Raw key bytes are set only by the no-argument constructor, so this stays null when the key
     * bytes were passed in.
     */
    public byte[] key;

    public SecretKey aesKey;
    
    // 算法
    public final String KEY_ALGORITHM = "AES";
    
    // 算法/模式/填充
    public String mode = "AES/ECB/PKCS5Padding";

    public AESEnc() {    	
    	// 生成AES256密钥
    	key = generateAesKey();
    	aesKey = new SecretKeySpec(key,KEY_ALGORITHM);
    }
    
    /**
     * Key bytes are not checked here; a wrong length shows up as an exception from encrypt or
     * decrypt.
     */
    public AESEnc(byte[] data) {    	
    	aesKey = new SecretKeySpec(data,KEY_ALGORITHM);
    }
    
    // 生成AES256密钥
    private byte[] generateAesKey() {
        KeyGenerator keygen = null;
        try {
            keygen = KeyGenerator.getInstance(KEY_ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        keygen.init(256);
        byte[] raw = keygen.generateKey().getEncoded();
        return raw;
    }
    
    public byte[] decrypt(byte[] cleartext) {
        try {
            Cipher cipher = Cipher.getInstance(mode);
            cipher.init(Cipher.DECRYPT_MODE,aesKey);
            byte[] result = cipher.doFinal(cleartext);
            return result;
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }
    
    public byte[] encrypt(byte[] encrypted) {
        try {
            Cipher cipher = Cipher.getInstance(mode);
            cipher.init(Cipher.ENCRYPT_MODE,aesKey);
            byte[] result = cipher.doFinal(encrypted);
            return result;
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    public byte[] getKey() {
    	return key;
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the inferred unchecked type lets checked exceptions such as
        // BadPaddingException leave encrypt and decrypt unwrapped and undeclared. This never
        // returns, so the callers' throw only satisfies the compiler.
        throw (T) thrown;
    }
    
}
