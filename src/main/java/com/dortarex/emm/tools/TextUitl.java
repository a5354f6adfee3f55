/*
 * Static string helpers: an MD5 hex digest, length clipping, joining, concatenating and splitting
 * string arrays, decoding a stored RC4 key, percent-encoding, reading a stream into one string,
 * building app black/white lists, pulling digits out of text, and a placeholder for device
 * identifiers. Several helpers join items with ";" and split again on ";". Any element that itself
 * contains ";" is therefore broken into separate entries, and empty trailing pieces are dropped.
 * The only stored state is the "N/A" placeholder.
 */
package com.dortarex.emm.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUitl {
    /**
     * MD5加密
     * @param str
     * @return String
     */
    public static String getMD5Str(String str) {

        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes());
            byte[] bytes = messageDigest.digest();
            StringBuffer md5StrBuff = new StringBuffer("");
            // Each digest byte becomes two lowercase hex digits. A negative byte is shifted into
            // 0–255 (-1 becomes 255, "ff"), and a value below 16 gets a leading zero (5 becomes
            // "05"), so the 16-byte digest gives 32 characters. str.getBytes() uses the platform
            // default charset.
            for (int i = 0; i < bytes.length; ++i) {
                int temp = bytes[i];
            
                if (temp < 0)
                    temp += 256;
                if (temp < 16)
                    md5StrBuff.append("0");
                md5StrBuff.append(Integer.toHexString(temp));
                }
            
            return md5StrBuff.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

   /**
     * 格式化字符串长度
     * @param text
     * @param length
     * @return
     */
    public static String subText(String text, int length) {
        return subText(text,length,"");
    }

    /**
     * 格式化字符串长度，需要的话通过第三个参数添加省略用的字符串
     * @param text
     * @param length
     * @param examText
     * @return
     */
    public static String subText(String text, int length,String examText) {
        return subText(text,0,length,examText);
    }

    /**
     * 格式化字符串长度，需要的话通过第四个参数添加省略用的字符串
     * @param text
     * @param start
     * @param length
     * @param examText
     * @return
     */
    public static String subText(String text,int start, int length,String examText) {
        if(text==null) return "";
        StringBuilder builder = new StringBuilder();
        if(text.length() > length){
            // start is the begin index and length the end index of the clip, so "abcdefgh" with
            // length 5 and "..." gives "abcde...". Text no longer than length is kept whole. The
            // result is always trimmed, which also strips spaces at the clip end when examText is
            // empty.
            builder.append(text.substring(start, length));
            builder.append(examText);
        }else{
            builder.append(text);
        }
        return builder.toString().trim();
    }

    /**
     * strings 转str 字符串
     * @param strs
     * @return
     */
    public static String strArrayToStr(String[] strs){
        StringBuffer buff = new StringBuffer();
        String result ="";
        // Every element, the last one included, is followed by ";", so {"a","b"} gives "a;b;". The
        // substring below keeps the whole buffer.
        for (int i = 0; i < strs.length; i++) {
            buff.append(strs[i]);
            buff.append(";");
        }
        result = buff.toString();
        return result.substring(0, buff.length());
    }

    /**
     * 链接 strings 集合
     * @param first
     * @param second
     * @return
     */
    public static String[] linkStrArray(String[] first,String[] second){
        String[] linkStr = new String[(first.length+second.length)];
        int i = 0;
        // Copies first into indices 0..first.length-1 and second right after it, so lengths 2 and
        // 3 give a 5-element array.
        for(i=0;i<first.length;i++){
            linkStr[i] = first[i];
        }

        for(int j=i;j<linkStr.length;j++){
            linkStr[j] = second[(j-i)];
        }

        return linkStr;
    }

    /**
     * 字符串转字符串数组
     * @param strs
     * @return
     */
    public static String[] str2ArrByComma(String strs){
        String[] stmp = strs.split(",");
        Pattern p = Pattern.compile("<(.*?)>");
        StringBuffer sr = new StringBuffer();
        for (int i = 0; i <stmp.length ; i++) {
            // For a part holding "<...>", only the text inside the first angle-bracket pair is
            // kept, so "Ann <x>,bob" gives {"x","bob"}. Parts without one are kept as they are.
            Matcher m=p.matcher(stmp[i]);
            if (m.find()) {
                String string = m.group(0).substring(1,m.group(0).length()-1);
                sr.append(string+";");
            }else
                sr.append(stmp[i]+";");
        }
        return sr.toString().split(";");
    }

    /**
     * 从字符串数组中删除指定字符串（忽略大小写）
     * @param targer
     * @param srcStr
     * @return
     */
    public static String[] delStrFromStrs(String targer,String[] srcStr){
        if (srcStr == null || srcStr.length == 0) {
            return null;
        }
        if (targer == null) {
            return srcStr;
        }
        StringBuffer buff = new StringBuffer();
        // Matching ignores case and removes every equal element. If all are removed, splitting the
        // empty buffer gives a one-element array holding "".
        for (int i = 0; i < srcStr.length; i++) {
            if (!srcStr[i].equalsIgnoreCase(targer)) {
                buff.append(srcStr[i]);
                buff.append(";");
            }
        }
        return buff.toString().split(";");

    }

    /**
     * 通过rc4key获取真正的rc4key
     * @param key
     * @return
     */
    public static String getRealStrFromRC4key(String key) {
        if(key==null) return null;
        // The stored key is Base64-decoded and passed to rc4Method together with the bytes of the
        // MD5 string of a fixed seed. The trimmed result is returned.
        byte[] base64Bytes = EncDecUtils.decBase64(key);
        String key_32 = EncDecUtils.encMD5_32("RC4_KEY_SEED");
        byte[] realBytes = EncDecUtils.rc4Method(key_32.getBytes(), base64Bytes);
        String realKey = new String(realBytes).trim();

        return realKey;
    }

    /**
     * 字符串转 url 编码（%xx）字符串。
     * @param str
     * @return
     */
    public static String Asc2String(String str){
        StringBuffer sb = new StringBuffer();
        try {
            byte[] bs = str.getBytes();
            for (int i = 0; i < bs.length; i ++) {
                sb.append("%");
                // Adding 0x100 forces three hex digits, so substring(1) keeps exactly two,
                // including a leading zero. For example, 'A' (0x41) becomes "141" and then "%41".
                // Every byte is encoded, letters and digits included.
                sb.append(Integer.toString(( bs[i]&0xff) + 0x100, 16).substring(1));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    /**
     * 输入流转字符串
     * @param is
     * @return
     */
    public static String inputStream2String(InputStream is ){
        BufferedReader in = new BufferedReader(new InputStreamReader(is) );
        StringBuffer buffer = new StringBuffer();
        String line = "";
        try {
            // readLine drops line terminators, so lines are joined with no separator. A read error
            // keeps whatever was read before it.
            while ((line = in.readLine()) != null){
                buffer.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    /**
     * 解析应用黑/白名单
     * @param context
     * @param blist
     * @param type W:白名单；B:黑名单
     * @return
     */
    public static ArrayList<String> parseWBlist(Context context, String blist, String type) {
        if(blist!=null){
            //去掉引号
            blist = blist.replaceAll("\"", "");
            String[] blistArray = blist.split(",");
            ArrayList<String> blistArrayList = new ArrayList<String>();
            for (int i = 0; i < blistArray.length; i++) {
                blistArrayList.add(blistArray[i]);
            }

            //黑名单直接返回
            if("B".equalsIgnoreCase(type)){
                return blistArrayList;
            }

            //白名单：返回名单以外的所有非系统应用
            ArrayList<String> allApps = new ArrayList<>();
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                // 非系统应用，过滤掉系统应用
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                    allApps.add(packageInfo.packageName);
                }
            }

            //排除掉需配置白名单
            String allStr = allApps.toString();
            for ( String cpktName : blistArrayList) {
                // contains tests for a substring of the list's printed form, and remove drops the
                // first equal entry, so only exact package names are taken out of the result.
                if(allStr.contains(cpktName)){ allApps.remove(cpktName); }
            }

            return allApps;
        }

        return null;
    }

    /**
     * 获得字符串中的数字
     * @param soap
     * @return
     */
    public static int getNumFromStrs(String soap) {
        String regEx="[^0-9]";
        Pattern p = Pattern.compile(regEx);  
        // All non-digits are removed before parsing, so "v1.2.3" gives 123. A string with no
        // digits, or with too many digits for an int, makes parseInt throw NumberFormatException.
        Matcher m = p.matcher(soap);
        return Integer.parseInt(m.replaceAll("").trim());
    }

    /**
     * Android 9.0 获取SN  IMEI 未知处理
     * @param value
     * @return
     */
    public static String getRealStr(String value){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            // From API 28 on, any non-empty value is accepted. Below that, a value needs at least
            // two characters, so "0" gives "N/A" there but "0" from API 28 on.
            if(!TextUtils.isEmpty(value)){ return value;}else{return deviceNA;}
        }else{
            if(value!=null && value.length()>=2){ return value; }else{return deviceNA;}
        }
    }
    private static String deviceNA = "N/A";




    /**
     * 防NPE的String 操作包
     */

    public static String getStrongStr(String str, String defalutStr) {
        // Only null is replaced; an empty string is returned as it is.
        if(str==null) return  defalutStr;
        else return str;
    }

}
