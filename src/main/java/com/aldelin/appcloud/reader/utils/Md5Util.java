/*
 * Turns a string into the lowercase hex text of its MD5 digest, which is 32 characters for any
 * non-empty input.
 */
package com.aldelin.appcloud.reader.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String password){

        // Null and empty input both return an empty string instead of a digest.
        if(TextUtils.isEmpty(password)){
            return "";
        }
        try{
            //得到一个信息摘要器
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset to encode the text before hashing.
            byte[] result = digest.digest(password.getBytes());
            StringBuffer buffer = new StringBuffer();
            //把没一个byte 做一个与运算 0xff;
            for (byte b : result) {
                //与运算
                int number = b & 0xff;
                String str = Integer.toHexString(number);
                // toHexString drops leading zeros, so a byte of 0x0a gives "a", which is padded to
                // "0a" to keep two digits per byte.
                if (str.length() == 1) {
                    buffer.append("0");
                }
                buffer.append(str);
            }

            //标准的md5加密后的结果
            return buffer.toString();
        }catch(NoSuchAlgorithmException e){//没有这样的算法异常

            // If MD5 is unavailable, callers get the same empty string as for empty input.
            e.printStackTrace();
            return "";
        }

    }
}
