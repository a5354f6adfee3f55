/*
 * Derives a text key from a report date and an org id, and uses it to AES-encrypt a string,
 * returning Base64. getSecretKey joins the two values with fixed suffix text, hashes the result
 * with MD5 and keeps 16 hex characters. encrypt then uses that key string's bytes directly as the
 * AES key.
 */
package com.aldelin.cmm.app.fightcrime.util;

import java.security.MessageDigest;

import com.aldelin.appcloud.lib.common.utils.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AesDataEncryptionUtil {
  /**
   * ** 加密/解密算法分组方式 **
   */
  private final static String ALGORITHMSTR = "AES/ECB/PKCS5Padding";
  /**
   * ** 加密的key算法 **
   */
  private final static String AES = "AES";
  /** 由两个字符串生成加密key */
  public static String getSecretKey(String reportDate, String orgId) throws Exception{
    StringBuffer sbuilder = new StringBuffer();
    sbuilder.append(reportDate);
    sbuilder.append("_");
    sbuilder.append(orgId);
    sbuilder.append("_scgrid_fightCrime");
    String key=md5Encrypt(sbuilder.toString());
    return key;
  }
  /**
   * ** 加密
   *
   * @param key 密钥
   * @param password 明文
   * @return Base64 编码的密文
   * @throws Exception
   */
  public static String encrypt(String key, String password) throws Exception {
    /** 实例化 **/
    KeyGenerator kgen = KeyGenerator.getInstance(AES);
    /** AES 要求密钥长度为 128 **/
    kgen.init(128);
    /** 生成一个加密/解密 Cipher 对象 **/
    Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
    /** 初始化密码器 **/
    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), AES));
    // The key string's bytes become the AES key as they are: the 16-character hex key from
    // getSecretKey gives 16 bytes, an AES-128 key. The plaintext is encoded as UTF-8.
    return Base64.encodeBytes(cipher.doFinal(password.getBytes("utf-8")));
  }


  public static  String md5Encrypt(String text) throws Exception{
    // 确定计算方法
    MessageDigest md5 = MessageDigest.getInstance("MD5");
    md5.update(text.getBytes());
    byte s[] = md5.digest();
    StringBuffer result = new StringBuffer("");
    for (int i = 0; i < s.length; i++) {
      // Java bytes are signed, so negative values are shifted into 0..255; for example, -16
      // becomes 240 and prints as "f0".
      int unsigned = s[i];
      if (unsigned < 0) {
        unsigned = 256 + (int)s[i];
      }
      // Values below 16 get a leading zero so that every byte yields exactly two hex characters
      // (10 becomes "0a"), giving 32 characters for the 16-byte digest.
      if (unsigned < 16) {
        result.append("0");
      }
      result.append(Integer.toHexString(unsigned));
    }
    // Keeps characters 8 through 23, the middle 16 of the 32-character hex digest.
    return result.toString().substring(8,24);
  }

  public static void main(String[] args) throws Exception {
  }
}
