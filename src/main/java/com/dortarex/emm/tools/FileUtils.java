/*
 * Groups static Android file helpers: it finds APK files through the MediaStore index, classifies
 * paths by extension, copies assets and streams to files, reads and writes app-private files,
 * deletes files and folders, gzips text, formats sizes, picks free names against a remote file
 * list, and loads server settings into CommonDefine from SharedPreferences with ConfigUrl
 * defaults. Two separate encryption formats live here, and each is read back by its own partner:
 * encrypt pairs with decryption, and AesEnc pairs with decryptFile. Both encrypt the leading part
 * of a file with a fresh per-file key and append a trailer that holds that key encrypted under
 * MainKey, plus what the partner needs to find the encrypted part. encrypt and decryption keep
 * intermediate buffers and streams in static fields shared by all callers.
 */
package com.dortarex.emm.tools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.android.tpnbase.TPNFunc;
import com.owncloud.android.lib.resources.files.RemoteFile;
import com.dortarex.emm.R;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.publics.ConfigUrl;
import com.dortarex.emm.publics.GlobalConstant;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class FileUtils {
    /**
     * Used by decryption, which opens it on the target file and closes it in its finally block;
     * AesEnc and decryptFile declare a local of the same name that hides this field.
     */
    private static FileOutputStream fileOutputStream;// 文件流
    /**
     * Set by encrypt: the encrypted head block, and the per-file key encrypted with MainKey; both
     * are written to the output, the key as part of the trailer.
     */
    private static byte[] mEncryptTexts, mEncryptKeys ;//加密文件
    /**
     * Opened by decryption on the encrypted file to read its trailer and head, then closed in its
     * finally block.
     */
    private static RandomAccessFile accessFile ;
    /**
     * Scratch array in encrypt that holds the wrapped key joined with the 8-byte length field
     * before it is written.
     */
    private static byte [] outputBuffer ;
    /**
     * Its bytes are the key that wraps each per-file random key in encrypt, decryption, AesEnc and
     * decryptFile, so the same value must be present when decrypting; for the JCE AES ciphers in
     * Encryptkey and decryptkey its byte length has to be 16, 24 or 32.
     */
    static String MainKey = "YOUR_32_CHARACTER_MAIN_KEY_HERE!";
    private static final String TAG = "FileUtils";

    /**
     *  通过搜索Media内容提供者，获取后缀名为apk的文件
     *
     * @param context
     * @return
     */
    public static List<String> getSDCardList(Context context) {

        // Only sApkList is filled; the other lists stay empty and appear only in the log line.
        List<String> allList = new ArrayList<String>();
        final List<String> mDocuments = new ArrayList<String>();
        List<String> sCompressionList = new ArrayList<String>();
        final List<String> sApkList = new ArrayList<String>();

        final String[] fileColumns = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
        };

        // Queries every row of the external files collection with no selection or sort order,
        // asking for id, path and size; only the path column is read below.
        Cursor query = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), fileColumns, null, null, null);
        int mColumnsData;
        String data;
        mColumnsData = query.getColumnIndex(MediaStore.Files.FileColumns.DATA);
        mDocuments.clear();
        sCompressionList.clear();
        sApkList.clear();
        allList.clear();
        // Keeps a row only when its path ends in .apk in any letter case and names an existing
        // non-directory, so index entries for files that are gone are dropped; results keep cursor
        // order.
        while (query.moveToNext()) {
            data = query.getString(mColumnsData);
            if (isApk(data) && isExists(data)) {
                sApkList.add(data);
            }
        }
        query.close();
        Log.e("list", "mDocuments" + mDocuments.size() + "sCompressionList" + sCompressionList.size() + "sApkList" + sApkList.size());
        allList.addAll(sApkList);
        return allList;
    }

    /**
     * 判断文件是否存在
     * @param exists
     * @return
     */
    public static boolean isExists(String exists) {
        // A directory gives false even though it exists, so true means an existing non-directory
        // path.
        File exitFile = new File(exists);
        if (exitFile.isDirectory()) {
            return false;
        } else {
            return exitFile.exists();
        }
    }

    /**
     * 判断是否是支持的压缩文件类型
     * @param path
     * @return
     */
    public static boolean isZip(String path) {
        // Only the lower-cased suffix is checked, so "Backup.ZIP" and "a.tar.gz" both match, and
        // the file content is never examined.
        String lower = path.toLowerCase();
        if (lower.endsWith(".zip") || lower.endsWith(".rar") || lower.endsWith(".tar") || lower.endsWith(".gz") || lower.endsWith(".7z")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否是apk格式
     * @param path
     * @return
     */
    public static boolean isApk(String path) {
        // Case-insensitive suffix test, e.g. "App.APK" gives true.
        String lower = path.toLowerCase();
        if (lower.endsWith(".apk")) {
            return true;
        }
        return false;
    }

    /**
     * 判断文件是否是支持的类型
     * @param path
     * @return
     */
    public static boolean isDocument(String path) {
        // Case-insensitive suffix test against the fixed list of office, text, markup and WPS
        // extensions below; PDF is not in the list.
        String lower = path.toLowerCase();
        if (lower.endsWith(".txt") || lower.endsWith(".doc") || lower.endsWith(".docx") || lower.endsWith(".xls") || lower.endsWith(".xlsx") ||
                lower.endsWith(".ppt") || lower.endsWith(".pptx") || lower.endsWith(".xml") || lower.endsWith(".html") || lower.endsWith(".htm") ||
                lower.endsWith(".et") || lower.endsWith(".ett")           //wps 文件
                || lower.endsWith(".xlt") || lower.endsWith(".pot")
                || lower.endsWith(".dot") || lower.endsWith(".wps")
                || lower.endsWith(".dps") || lower.endsWith(".dpt")
                ) {
            return true;
        }

        return false;
    }


    /**
     * 复制单个文件
     *
     * @param srcFileiIs 输入流
     * @param newPath    输出路径
     */
    public static void copyFileIS(InputStream srcFileiIs, String newPath) {
        // Copies the stream to newPath in 1444-byte reads and prints the running byte total after
        // each chunk; both streams are closed on success and again quietly in finally, and any
        // exception is only printed, which can leave a partly written file.
        int bytesum = 0; // 已读取的总字节数
        int byteread = 0; // 读取的字节数
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(newPath);
            byte[] buffer = new byte[1444];
            while ((byteread = srcFileiIs.read(buffer)) != -1) {
                bytesum += byteread; // 字节数 文件大小
                System.out.println(bytesum);
                out.write(buffer, 0, byteread);
            }
            out.close();
            srcFileiIs.close();
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        } finally {
            closeQuietly(out);
            closeQuietly(srcFileiIs);
        }
    }


    /**
     * 获取文件大小
     *
     * @param f
     * @return
     * @throws Exception
     */
    public static long getFileSizes(File f) throws Exception {
        // A missing file gives 0; otherwise the size comes from available() on a fresh stream, as
        // an int, and a file that exists but cannot be opened makes this throw.
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
            fis.close();
        }
        return size;
    }

    /**
     * 将 assets 中的文件复制到 /mnt/sdcard/EMM/ 并返回其路径
     * @param ctx
     * @param fileName
     * @return
     */
    public static  String getAssertApkNewPath(Context ctx , String fileName) {

        // Returns the copied file's path, or "" when the asset cannot be opened or copying fails;
        // a RuntimeException from writeStreamToFile is caught by the outer Throwable handler, so
        // callers only see the empty string.
        String ret = "";

        AssetManager assetManager = ctx.getAssets();

        try {
            InputStream inputStream = null;
            try {
                inputStream = assetManager.open(fileName);

                if (null == inputStream) {
                    return ret;
                }

                // mkdir creates only the last directory level, so this relies on /mnt/sdcard
                // already existing; an existing file of the same name is truncated and rewritten
                // by writeStreamToFile.
                final File fileDir = new File("/mnt/sdcard/EMM/");
                if (!fileDir.exists()){
                    fileDir.mkdir();
                }
                final String realPath =  "/mnt/sdcard/EMM/" + fileName;
                final File file = new File(realPath);
                file.createNewFile();
                writeStreamToFile(inputStream, file);
                ret = realPath;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Only drops the reference; writeStreamToFile has already closed the stream.
                inputStream = null;
            }
        } catch (Throwable err) {
            err.printStackTrace();
        }
        return ret;
    }

    /**
     * 根据 文件流 输出文件
     * @param stream
     * @param file
     */
    public static void	writeStreamToFile(InputStream stream, File file) {
        // Any failure to open or write is printed and rethrown as RuntimeException; the input
        // stream is closed in every case, and the output stream is closed once it has been opened.
        OutputStream output = null;
        try {
            try {
                output = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
            final byte[] buffer = new byte[1024];
            int read;

            try {
                try {
                    while ((read = stream.read(buffer)) != -1)
                        output.write(buffer, 0, read);

                    output.flush();
                } finally {
                    output.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 格式化大小  转成double
     * @param s
     * @return
     */
    public static double FormentDouble(String s) {
        // Drops the last two characters and parses the rest as kilobytes, returning bytes: "1.50
        // KB" leaves "1.50 " (parseDouble ignores the trailing space) and gives 1536.0. Text in
        // any other unit is still multiplied by 1024, and non-numeric text throws
        // NumberFormatException.
        s = s.substring(0, s.length() - 2);
        double d = Double.parseDouble(s);
        return d * 1024;
    }

    /**
     * 格式化大小
     *
     * @param length
     * @return
     */
    public static String FormentFileSize(long length) {
        String size;
        // Picks the unit by thresholds of 1024, 1024² and 1024³ and prints two decimals; the #
        // pattern drops a leading zero, so 0 gives ".00 B", 512 gives "512.00 B" and 1536 gives
        // "1.50 KB".
        DecimalFormat df = new DecimalFormat("#.00");
        if (length < 1024) {
            size = df.format((double) length) + " B";
        } else if (length < 1024 * 1024) {
            size = df.format((double) length / 1024) + " KB";
        } else if (length < 1024 * 1024 * 1024) {
            size = df.format((double) length / (1024 * 1024)) + " MB";
        } else {
            size = df.format((double) length / (1024 * 1024 * 1024)) + " GB";
        }
        return size;
    }


    /**
     * 文档加密：只用随机秘钥加密第一块数据，文件尾写入加密后的秘钥和长度信息
     *
     * @param filename
     * @param copyname
     * @return
     * @throws Exception
     */
    public static boolean encrypt(String filename, String copyname) throws Exception {
        // Output is the encrypted head, then the rest of the source unchanged, then a trailer of
        // the wrapped key and the 8-byte text from getlength; decryption reads that trailer from
        // the last 56 bytes, so it relies on the wrapped key being 48 bytes. Returns false if the
        // source is missing or an IOException occurs, and rethrows the error after closing the
        // input if the target cannot be created.
        File sourceFile = new File(filename);
        File targetFile = new File(copyname);
        if (!sourceFile.exists()) {
            return false;
        }
        FileInputStream inputStream = new FileInputStream(sourceFile);
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(targetFile);
        } catch (FileNotFoundException e) {
            closeQuietly(inputStream);
            throw e;
        }
        int bufferSize = 512 * 1024;
        byte[] buffer = new byte[bufferSize]; // 缓冲区大小为512KB
        // A fresh 32-character hex key per file: its ASCII bytes encrypt the head, and the key
        // itself is encrypted with MainKey for the trailer.
        String keyStr = getRandomMD5(); // 随机AES秘钥
        boolean first = true;
        int len;
        try {
            // The head is whatever the first read returns, at most 512 KB; every later read is
            // copied as it is.
            while ((len = inputStream.read(buffer)) != -1) {
                if (first) {
                    if (len <= bufferSize) {
                        // Exactly the len bytes read are encrypted, so a 100-byte file is
                        // encrypted whole while a 2 MB file has only its first block encrypted.
                        mEncryptTexts = EncDecUtils.encAES(subBytes(buffer, 0, len), keyStr.getBytes(), 1);
                        mEncryptKeys = EncDecUtils.encAES(keyStr.getBytes(), MainKey.getBytes(), 1);
                        outputStream.write(mEncryptTexts);
                    } else {
                        mEncryptKeys = EncDecUtils.encAES(keyStr.getBytes(), MainKey.getBytes(), 1);
                        byte[] subBuffer = subBytes(buffer, 0, bufferSize);
                        byte[] remain = subBytes(buffer, 512, 0);
                        mEncryptTexts = EncDecUtils.encAES(subBuffer, keyStr.getBytes(), 1);
                        outputBuffer = concat(mEncryptTexts, remain);
                        outputStream.write(outputBuffer);
                    }
                    first = false;
                    continue;
                }
                outputStream.write(buffer, 0, len);// 其余部分原样写入
            }
            // No read returned data, so the source is empty: an empty head is still encrypted so
            // the trailer has a key and a length to record.
            if (first) {
                mEncryptTexts = EncDecUtils.encAES(subBytes(buffer, 0, 0), keyStr.getBytes(), 1);
                mEncryptKeys = EncDecUtils.encAES(keyStr.getBytes(), MainKey.getBytes(), 1);
                outputStream.write(mEncryptTexts);
            }
            // The trailer is the wrapped key followed by getlength of the encrypted head, e.g. a
            // 524304-byte head gives the ASCII text "524304=1".
            outputBuffer = concat(mEncryptKeys, getlength(mEncryptTexts));
            outputStream.write(outputBuffer); // 输出加密的秘钥和加密部分的长度，用于解密时匹配
            inputStream.close();
            outputStream.flush();
            outputStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }


    // 用随机秘钥加密文件，并在文件尾写入加密后的秘钥和补位信息
    public static void AesEnc(String filename, String cfname) {
        // Files under 1 MB are encrypted in one padded piece; files of 1 to 49 full MB in separate
        // 1 MB chunks plus a padded remainder; from 50 full MB on, only the first 50 MB are
        // encrypted and the rest copied unchanged. The trailer built at the end lets decryptFile
        // reverse all three cases. Errors are only printed, so a failed call can leave a partial
        // target file.
        File file = new File(filename);

        RandomAccessFile decFile = null;
        FileOutputStream fileOutputStream = null;
        try {
            // Opened in rw mode, but here it is only seeked and read.
            decFile = new RandomAccessFile(file, "rw");
        // 加密、解密类  用于秘钥的生成
        TPNFunc mTpnFunc = TPNFunc.getInstance();
        // AlgoInit runs before key generation and any AesEncryptByte call; decryptFile calls it
        // the same way before decrypting.
        mTpnFunc.AlgoInit();   //算法初始化
        // Per-file key from TPNFunc; its bytes are later wrapped with MainKey by Encryptkey and
        // stored in the trailer's 32-byte key slot.
        String randKey = mTpnFunc.GenRandKey(32);
            int length1 = (int) file.length();    //w文件大小
            MobiLogger.e("w文件大小",length1+"");
            // Example: a 2621440-byte (2.5 MB) file gives n1 = 2 full megabytes and en1 = 524288
            // remaining bytes, and since 2621440 is a multiple of 16, ens = 16.
            int n1 = (int) Math.floor(length1/(1024*1024));
            int en1 = length1%(1024*1024);
            int ens = 16 - length1 % 16;
            MobiLogger.e("补位",ens+""); // 为了适应逆向解密算法，补位最少增加1个字节，正好填满的话，增加16个字节
            // Every padding byte holds the count itself, e.g. a 100-byte file has 100 % 16 = 4, so
            // ens = 12 and twelve bytes of value 12.
            byte[] endata1 = new byte[ens];
            for (int i = 0; i < ens; i++) {
                endata1[i] = (byte) ens;
            }
            fileOutputStream = new FileOutputStream(cfname);
            if (n1 > 0) {
                if(n1 < 50){
                    long seek = 0L;
                    // Each full 1 MB chunk is read from a fixed offset and encrypted on its own
                    // with mode 0; decryptFile reads the body back in 1 MB steps, so it relies on
                    // each encrypted chunk being written as exactly 1 MB.
                    for (int i = 0; i < n1; i++) {
                        byte[] buffer1 = new byte[1024*1024];
                        decFile.seek(seek);
                        decFile.read(buffer1);
                        byte[] encrypt = mTpnFunc.AesEncryptByte(randKey, buffer1,0);//调用函数进行加密
                        fileOutputStream.write(encrypt);
                        fileOutputStream.flush();
                        seek += 1024 * 1024;
                    }
                    // The bytes after the full megabytes are padded with ens bytes and encrypted
                    // as one piece; the last ens bytes of that ciphertext are held back for the
                    // trailer, so this piece adds encrypt.length - ens bytes to the body.
                    byte[] remainData = new byte[en1];
                    byte[] buffer = new byte[en1+ens];
                    Long start = n1 * 1024 * 1024L;
                    decFile.seek(start);
                    decFile.read(remainData);
                    System.arraycopy(remainData, 0, buffer, 0, en1);
                    System.arraycopy(endata1, 0, buffer, en1, ens);
                    byte[] encrypt = mTpnFunc.AesEncryptByte(randKey, buffer,0);//调用函数进行加密
                    int cipherlen = encrypt.length - ens;
                    byte[] out1=new byte[cipherlen];
                    for (int j=0;j<cipherlen ;j++){
                        out1[j]=encrypt[j];
                    }
                    MobiLogger.e("加密后", encrypt.length + "");
                    fileOutputStream.write(out1);
                    fileOutputStream.flush();
                    //获取最后一个加密块
                    for (int j=0;j<ens ;j++) {
                        endata1[j]=encrypt[encrypt.length-ens+j];
                    }

                }else{
                // With 50 or more full megabytes only the first 50 chunks are encrypted and no
                // padding is added, so endata1 keeps its plain padding bytes for the trailer.
                for (int i= 0; i < 50; i++) {
                    byte[] buffer1 = new byte[1024*1024];
                    decFile.seek(i*1024*1024);
                    decFile.read(buffer1);
                    byte[] encrypt = mTpnFunc.AesEncryptByte(randKey, buffer1,0);//调用函数进行加密
                    fileOutputStream.write(encrypt);
                    fileOutputStream.flush();
                }
                    // 前50M之后的部分原样写入
                    int ren = length1 - 1024*1024*50;
                    // Example: a file of 60 MB plus 100 bytes gives ren = 10 MB + 100, rn = 10 raw
                    // 1 MB copies and ren1 = 100 final bytes.
                    int rn = (int) Math.floor(ren/(1024*1024));
                    int ren1 = ren%(1024*1024);
                    Long seek1 = 1024 * 1024*50L;
                    for (int i = 0 ; i < rn ; i++) {
                        byte[] buffer11 = new byte[1024*1024];
                        decFile.seek(seek1);
                        decFile.read(buffer11);
                        seek1 += 1024 * 1024;
                        fileOutputStream.write(buffer11);
                        fileOutputStream.flush();
                    }
                    byte[] buffer2= new byte[ren1];
                    decFile.seek(rn * 1024*1024+1024*1024*50);
                    decFile.read(buffer2);
                    fileOutputStream.write(buffer2);
                    fileOutputStream.flush();

                }
            } else {
                // Under 1 MB the whole file plus padding is encrypted in one call, e.g. 100 data
                // bytes and 12 padding bytes form a 112-byte buffer; as in the chunked case, the
                // last ens ciphertext bytes move to the trailer.
                int len1 = (int) file.length();
                byte[] fileEncData = new byte[len1];
                decFile.seek(0);
                decFile.read(fileEncData);
                byte[] buffer = new byte[len1+ens];
                System.arraycopy(fileEncData, 0, buffer, 0, len1);
                System.arraycopy(endata1, 0, buffer, len1, ens);
                byte[] encrypt = mTpnFunc.AesEncryptByte(randKey, buffer,0);
                int cipherlen = encrypt.length - ens;
                byte[] out1=new byte[cipherlen];
                MobiLogger.e("AesEncrypt",cipherlen+"");
                for (int j=0;j<cipherlen ;j++){
                    out1[j]=encrypt[j];
                }
                MobiLogger.e("加密后",encrypt.length + "");
                fileOutputStream.write(out1);

                for (int j=0;j<ens ;j++) {
                    endata1[j]=encrypt[encrypt.length-ens+j];
                }

            }

            // The trailer is 44 + ens bytes: 0x01 0x02, the original length as 4 little-endian
            // bytes, ens, the ens held-back bytes, the key length 32, the 32-byte wrapped key, a
            // back-offset byte, then the letters T, E, F. The 4 and 2 below only size the array.
            int encryptKeyLen = 32;
            int fileReadFlagLen = 4;
            int cipherLengthFlagLen = 2;
            //文件尾加密协议再此输出
            byte[] wri = new byte[encryptKeyLen+ fileReadFlagLen + cipherLengthFlagLen + 6 +ens];
            wri[0] = 0x01;
            wri[1] = 0x02;
            int filelength = (int) file.length();
            // intToByte writes the low byte first, so a 100-byte file is stored as 100, 0, 0, 0.
            byte[] intToByte = intToByte(filelength);
            for (int i = 0;i< 4;i++){
             wri[i+2] = intToByte[i];
            }
            wri[6] = (byte) ens;//padding
            for (int i = 0;i<ens;i++){
                wri[7+i] = endata1[i];
            }
            wri[ens+7] = (byte) encryptKeyLen;
            // AES/ECB/NoPadding output is as long as its input, which must be a multiple of 16
            // bytes; the slot below holds up to 32 bytes of it.
            byte[] passEncData = Encryptkey(MainKey.getBytes(), randKey.getBytes());
            for (int i = 0;i< passEncData.length;i++){
                wri[i+ens+8] = passEncData[i];
            }
            MobiLogger.e("padding",""+ens);
            // This value is the offset of this byte from the trailer start, i.e. trailer length -
            // 4; decryptFile reads it from the fourth-last byte of the file to find where the
            // trailer begins. With ens = 12 it is 52 and the trailer is 56 bytes; as ens is 1 to
            // 16 it stays within 41 to 56 and fits a signed byte.
            wri[ens+encryptKeyLen+8] = (byte) (ens+encryptKeyLen+8);
            wri[ens+encryptKeyLen+9] = 'T';
            wri[ens+encryptKeyLen+10] = 'E';
            wri[ens+encryptKeyLen+11] = 'F';
            MobiLogger.e("Cipherinfo",wri.length+"");
            fileOutputStream.write(wri);
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(decFile);
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * Encrypts source with AES/ECB/NoPadding under key; the key must be 16, 24 or 32 bytes and the
     * input a multiple of 16 bytes, and on any of the listed failures the exception is printed and
     * null returned.
     */
    private static byte[] Encryptkey(byte[] key,byte[] source) {
        SecretKeySpec sekey = new SecretKeySpec(key, "AES");
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, sekey);//模式： 加密
            return cipher.doFinal(source);//正式执行加密
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Example: 0x01020304 gives {0x04, 0x03, 0x02, 0x01}; each round keeps only the low 8 bits, so
     * negative values come out in two's complement.
     */
    public static byte[] intToByte(int res) {
        byte[] targets = new byte[4];
        // 低位在前
        for (int i=0;i<4;i++){
            targets[i] = new Integer(res & 0xff).byteValue();
            res = res >> 8;
        }

        return targets;
    }



    // 根据 AesEnc 写入的文件尾信息解密文件，返回文件尾中加密后的秘钥
    public static String decryptFile(String file, String decfile) {
        // Works from the end of the file: the fourth-last byte gives the distance back to the
        // trailer start, the trailer yields padding and wrapped key, the key is unwrapped with
        // MainKey, and the body is decrypted with the same 1 MB and 50 MB split as AesEnc. The
        // result stays null if an exception occurs before the key is read; all errors are only
        // printed.
        File encrytFile = new File(file);
        String pass = null;
        RandomAccessFile encFile = null;
        FileOutputStream fileOutputStream = null;
        try {
            encFile = new RandomAccessFile(encrytFile, "rw");
            fileOutputStream = new FileOutputStream(decfile);
            //读取reference
            encFile.seek(encrytFile.length()-4);
            byte [] RefArr = new byte[4];
            encFile.read(RefArr);
            // For a trailer with 12 padding bytes this byte is 52, so the trailer starts 56 bytes
            // before the end and all 56 bytes are read into fileOutEncArra.
            byte referenceLen = RefArr[0];
            encFile.seek(encrytFile.length()-4-referenceLen);
            byte [] fileOutEncArra = new byte[4+referenceLen];
            encFile.read(fileOutEncArra);
            // Offsets follow AesEnc: padding count at 6, the held-back ciphertext bytes from 7,
            // the key length right after them, and the wrapped key after that.
            byte paddingLen=fileOutEncArra[6];
            byte keyLen=fileOutEncArra[paddingLen+6+1];
            byte [] fileOutEncPad = new byte[paddingLen];
            byte [] fileOutEncKey = new byte[keyLen];
            for (int i=0;i < paddingLen; i++){
                fileOutEncPad[i] = fileOutEncArra[7+i];
            }
            for (int i=0;i < keyLen; i++){
                fileOutEncKey[i] = fileOutEncArra[paddingLen+8+i];
            }
            pass = new String(fileOutEncKey);
            // decryptkey reverses Encryptkey with the same MainKey bytes, giving the per-file key
            // passed to AesDecryptByte.
            byte [] ivpass = decryptkey(MainKey.getBytes(), fileOutEncKey);
            String pass1 = new String(ivpass);
            TPNFunc mTpnFunc = TPNFunc.getInstance();
            mTpnFunc.AlgoInit();
            // The body length excludes the trailer, e.g. a 156-byte file with a 56-byte trailer
            // has a 100-byte body; n1 and en1 then follow from it as in AesEnc.
            long length1 = encrytFile.length()-4-referenceLen;
            int n1 = (int) Math.floor(length1/(1024*1024));
            int en1 = (int) length1%(1024*1024);
            if (n1 > 0) {
                if (n1 < 50) {
                    long seek = 0L;
                    for (int i = 0; i <n1; i++) {
                        byte[] buffer1 = new byte[1024*1024];
                        encFile.seek(seek);
                        encFile.read(buffer1);
                        byte[] encrypt = mTpnFunc.AesDecryptByte(pass1, buffer1,0);//调用函数进行解密
                        fileOutputStream.write(encrypt);
                        fileOutputStream.flush();
                        seek += 1024 * 1024;
                    }
                    //获取根据尾部信息得到加密的剩余部分
                    byte[] remainData = new byte[en1];
                    // The held-back ciphertext bytes are put back after the remainder so the final
                    // piece is whole again, and mode 1 is used for this final piece only.
                    byte[] buffer = new byte[en1+paddingLen];
                    Long start = n1 * 1024 * 1024L;
                    encFile.seek(start);
                    encFile.read(remainData);
                    //将剩余部分和补位数据进行复制
                    System.arraycopy(remainData, 0, buffer, 0, en1);
                    System.arraycopy(fileOutEncPad, 0, buffer, en1, paddingLen);
                    byte[] encrypt = mTpnFunc.AesDecryptByte(pass1, buffer,1);//调用函数进行解密
                    MobiLogger.e("剩余的部分",encrypt.length + "");
                    fileOutputStream.write(encrypt);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }else{
                    // With 50 or more full megabytes of body, the first 50 chunks are decrypted
                    // and the rest copied unchanged; the held-back bytes are not used.
                    long seek = 0L;
                    for (int i = 0; i <50; i++) {
                        byte[] buffer1 = new byte[1024*1024];
                        encFile.seek(seek);
                        encFile.read(buffer1);
                        byte[] encrypt = mTpnFunc.AesDecryptByte(pass1, buffer1,0);//调用函数进行解密
                        fileOutputStream.write(encrypt);
                        fileOutputStream.flush();
                        seek += 1024 * 1024;
                    }
                    // 前50M之后的部分原样写入
                    int ren = (int) length1 - 1024*1024*50;
                    int rn = (int) Math.floor(ren/(1024*1024));
                    int ren1 = ren%(1024*1024);
                    Long seek1 = 1024 * 1024*50L;
                    for (int i = 0 ; i < rn ; i++) {
                        byte[] buffer11 = new byte[1024*1024];
                        encFile.seek(seek1);
                        encFile.read(buffer11);
                        seek1 += 1024 * 1024;
                        fileOutputStream.write(buffer11);
                        fileOutputStream.flush();
                    }
                    byte[] buffer2= new byte[ren1];
                    encFile.seek(rn * 1024*1024+1024*1024*50);
                    encFile.read(buffer2);
                    fileOutputStream.write(buffer2);
                    fileOutputStream.flush();
                    fileOutputStream.close();

                }
            } else {
                // Body under 1 MB: it is rejoined with the held-back bytes and decrypted in one
                // call with mode 1.
                int len1 = (int) (encrytFile.length() - 4 - referenceLen);
                byte[] fileEncData = new byte[len1];
                encFile.seek(0);
                encFile.read(fileEncData);
                byte[] buffer = new byte[len1+paddingLen];
                System.arraycopy(fileEncData, 0, buffer, 0, len1);
                System.arraycopy(fileOutEncPad, 0, buffer, len1, paddingLen);
                byte[] encrypt = mTpnFunc.AesDecryptByte(pass1, buffer,1);//调用函数进行解密
                fileOutputStream.write(encrypt);
                fileOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(encFile);
            closeQuietly(fileOutputStream);
        }
        return pass;

    }

    /**
     * Reverses Encryptkey with the same AES/ECB/NoPadding setup; failures are printed and give
     * null, after which new String in decryptFile throws and its catch block handles it.
     */
    private static byte[] decryptkey(byte[] key,byte[] source) {
        SecretKeySpec sekey = new SecretKeySpec(key, "AES");
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, sekey);
            return cipher.doFinal(source);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * 文档解密
     *
     * @param filename
     * @param copyname
     * @return
     */
    public static boolean decryption(String filename, String copyname) {
        // Expects the layout written by encrypt: encrypted head, unchanged rest, 48-byte wrapped
        // key, 8-byte length text. Returns false on any exception and true otherwise; after a
        // failure the target may be partly written.
        try {
            File file = new File(filename);
            accessFile = new RandomAccessFile(file, "rw");
            File file1 = new File(copyname);
            fileOutputStream = new FileOutputStream(file1);

            // 512 KB + 16 bytes, so one array can take the trailer read and then the encrypted
            // head, which is assumed to be no larger than that.
            byte[] buffer = new byte[1024*512+16];


            accessFile.seek(file.length() - 16*3-8);// 文件尾56个字节：48字节加密秘钥 + 8字节长度信息
            accessFile.read(buffer);

            String strStr = new String(buffer, 16*3, 8);  // 保存加密部分长度的八个字节

            // Takes the digits before '=', e.g. "524304=1" gives 524304; text without '=' throws
            // here and the method returns false.
            String lengthStr = strStr.substring(0, strStr.indexOf("="));  // 获取长度信息
            // Only the first 48 bytes of the buffer are the wrapped key; MainKey decrypts them
            // back to the hex key that encrypted the head.
            String keyStr = new String(EncDecUtils.decAES(subArray(buffer, 16*3), MainKey.getBytes(),1)); // 获取加密秘钥


            accessFile.seek(0);
            accessFile.read(buffer,0,Integer.valueOf(lengthStr));  // length 是加密后的大小

            byte [] headKey = new byte[Integer.valueOf(lengthStr)];
            System.arraycopy(buffer, 0, headKey, 0, Integer.valueOf(lengthStr));

            byte[] trueKey = EncDecUtils.decAES(headKey,keyStr.getBytes(), 1);  // trueKey 是解密后的头部数据
            MobiLogger.e("sssss",trueKey.length + "");
            fileOutputStream.write(trueKey);

            accessFile.seek(Integer.valueOf(lengthStr));  // 跳过已解密的头部
            long canReadSize = file.length() - 16*3 - 8 - Integer.valueOf(lengthStr);  // 剩余未加密数据的大小
            int size = 0;
            long total = 0;
            // trueKey is reused as the read buffer, so each read takes up to the head's decrypted
            // size. The running total is capped at canReadSize so the trailer is not copied: with
            // 1000 raw bytes left, a read returning 1056 bytes is 56 over and only 1000 are
            // written. An empty decrypted head leaves a zero-length buffer, so the loop ends at
            // once.
            while ((size = accessFile.read(trueKey)) > 0) {
                total += size;
                if (total > canReadSize) {
                    size = (int) (size - (total - canReadSize));
                    if (size <= 0) {
                        break;
                    }
                }
                fileOutputStream.write(trueKey, 0 , size);
            }

        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            closeQuietly(accessFile);
            closeQuietly(fileOutputStream);
        }
        return true;
    }

    /**
     * Null is ignored and an IOException from close is printed, not thrown; per the Closeable
     * contract, closing an already closed stream has no effect, so finally blocks here call it
     * after an explicit close.
     */
    static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a new array with first's bytes then second's, e.g. {1, 2} and {3} give {1, 2, 3}.
     */
    public static <T> byte[] concat(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Copies count bytes starting at begin; count 0 gives an empty array, and a range past the end
     * of src throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        for (int i = begin; i < begin + count; i++)
            bs[i - begin] = src[i];
        return bs;
    }


    /**
     * 生成随机的AES秘钥（32位十六进制字符串）
     *
     * @return
     */
    private static String getRandomMD5() {
        // Hashes 16 SecureRandom bytes with MD5 and writes the 16-byte digest as 32 uppercase hex
        // characters; any exception is printed and gives null.
        char strDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte strTemp[] = new byte[16];
            new SecureRandom().nextBytes(strTemp);

            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);

            byte tmp[] = mdTemp.digest();
            char str[] = new char[tmp.length * 2];
            int k = 0;
            for (int i = 0; i < tmp.length; i++) {
                byte byte0 = tmp[i];
                // The byte is sign-extended to int, but the mask keeps only the high nibble, so
                // 0xA7 (-89) gives 'A' and then '7'.
                str[k++] = strDigits[byte0 >>> 4 & 0xf];
                str[k++] = strDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把长度信息生成 byte 数组
     * @param tmp
     * @return
     */
    public static byte[] getlength(byte[] tmp) {
        // Builds an ASCII field: the length digits, '=', then '1' characters up to 8 bytes in
        // total, e.g. 48 gives "48=11111" and 524304 gives "524304=1"; decryption uses only the
        // part before '='. A length of 8 or more digits makes the field longer than 8 bytes.
        String str = tmp.length + "";
        int fillLength = 7 - str.length();
        str += "=";
        for ( int i = 0; i <fillLength; i++ ){
            str += "1";
        }
        return str.getBytes();
    }

    /**
     * 返回实际获取的字节数组
     * @param src
     * @param count
     * @return
     */
    public static byte[] subArray(byte[] src, int count) {
        // Copies the first count bytes of src; a count larger than src.length throws
        // ArrayIndexOutOfBoundsException.
        byte[] bs = new byte[count];
        for (int i = 0; i < count; i++)
            bs[i] = src[i];
        return bs;
    }

    public static String getSysFilePath(Context ctx) {
        // Path of the app's private files directory, as a string.
        return ctx.getFilesDir().toString();
    }

    /**
     * 根据文件扩展名设置不同类型的文件图标
     *
     * @param i
     * @return
     */
    public static int getFileIconID(int i) {

        // Codes 0 to 9 and 30 have their own icon; any other code keeps this folder icon.
        int imgIcon = R.drawable.file_dir;
        switch (i) {
            case 0:
                // 文件夹
                imgIcon = R.drawable.file_dir;
                break;
            case 1:
                // PDF
                imgIcon = R.drawable.file_pdf;
                break;
            case 2:
                // PPT
                imgIcon = R.drawable.file_ppt;
                break;
            case 3:
                // doc
                imgIcon = R.drawable.file_doc;
                break;
            case 4:
                // txt
                imgIcon = R.drawable.file_txt;
                break;
            case 5:
                // xls
                imgIcon = R.drawable.file_excel;
                break;
            case 6:
                // 图片
                imgIcon = R.drawable.file_image;
                break;
            case 7:
                // 音频
                imgIcon = R.drawable.file_audio;
                break;
            case 8:
                // 视频
                imgIcon = R.drawable.file_video;
                break;
            case 9:
                // zip
                imgIcon = R.drawable.file_zip;
                break;
            case 30:
                // 其它
                imgIcon = R.drawable.file_other;
                break;
        }

        return imgIcon;
    }

    /**
     * 根据文件扩展名设置不同类型的文件图标
     *
     * @param i
     * @return
     */
    public static int getBigFileIconID(int i) {
        // Same codes as getFileIconID, mapped to the large icons; any other code gives the large
        // folder icon.
        int imgIcon = R.drawable.file_dir_big;

        switch (i) {
            case 0:
                // 文件夹
                imgIcon = R.drawable.file_dir_big;
                break;
            case 1:
                // PDF
                imgIcon = R.drawable.file_pdf_big;
                break;
            case 2:
                // PPT
                imgIcon = R.drawable.file_ppt_big;
                break;
            case 3:
                // doc
                imgIcon = R.drawable.file_doc_big;
                break;
            case 4:
                // txt
                imgIcon = R.drawable.file_txt_big;
                break;
            case 5:
                // xls
                imgIcon = R.drawable.file_excel_big;
                break;
            case 6:
                // 图片
                imgIcon = R.drawable.file_image_big;
                break;
            case 7:
                // 音频
                imgIcon = R.drawable.file_audio_big;
                break;
            case 8:
                // 视频
                imgIcon = R.drawable.file_video_big;
                break;
            case 9:
                // zip
                imgIcon = R.drawable.file_zip_big;
                break;
            case 30:
                // 其它
                imgIcon = R.drawable.file_other_big;
                break;
        }

        return imgIcon;
    }

    /**
     * 获取存储的配置信息
     *
     * @param ctx
     */
    public static void getConfigInfo(Context ctx) {
        // For server address and ports, a value saved in serviceConfigSP wins, else the ConfigUrl
        // default, which is also kept in the matching assert field. The feature flags below always
        // come from ConfigUrl, never from preferences. This overload leaves Https and assertHttps
        // unchanged.
        SharedPreferences serviceConfigSP = ctx.getSharedPreferences("serviceConfigSP", ctx.MODE_PRIVATE);

        // Each assert field is set before the getString call that uses it as fallback, so every
        // pair must stay in this order.
        CommonDefine.assertServerURL = ConfigUrl.getServerURL();
        CommonDefine.ServerURL = serviceConfigSP.getString("serviceurl", CommonDefine.assertServerURL);
        CommonDefine.assertHttpPort = ConfigUrl.getHttpPort();
        CommonDefine.HttpPort = serviceConfigSP.getString("httpport", CommonDefine.assertHttpPort);
        CommonDefine.assertHttpsPort = ConfigUrl.getHttpsPort();
        CommonDefine.HttpsPort = serviceConfigSP.getString("httpsport", CommonDefine.assertHttpsPort);
        CommonDefine.assertTcpPort = ConfigUrl.getTcpPort();
        CommonDefine.TcpPort = serviceConfigSP.getString("tcpport", CommonDefine.assertTcpPort);
        CommonDefine.assertUdpPort = ConfigUrl.getUdpPort();
        CommonDefine.UdpPort = serviceConfigSP.getString("udpport", CommonDefine.assertUdpPort);
        CommonDefine.assertVpnServer = ConfigUrl.getVPNServer();
        CommonDefine.VPNServer = serviceConfigSP.getString("vpnServer", CommonDefine.assertVpnServer);
        CommonDefine.assertVpnPort = ConfigUrl.getVPNPort();
        CommonDefine.VPNPort = serviceConfigSP.getString("vpnPort", CommonDefine.assertVpnPort);
        CommonDefine.OpenDeviceAccess = ConfigUrl.getOpenDeviceAccess();
        CommonDefine.OpenMacAutoLogin = ConfigUrl.getOpenMacAutoLogin();
        CommonDefine.OpenScanLogin = ConfigUrl.getOpenScanLogin();
        CommonDefine.OpenUnInstallNotify = ConfigUrl.getOpenUnInstallNotify();
        CommonDefine.KnoxLicenseKey = ConfigUrl.getKnoxLicenseKey();
        CommonDefine.IsCustomFunction = ConfigUrl.getIsCustomFunction();
        CommonDefine.OpenVirusFunc = ConfigUrl.getOpenVirusFunc();
        CommonDefine.OpenAppstoreFunc = ConfigUrl.getOpenAppstoreFunc();
        CommonDefine.OpenMCMFunc = ConfigUrl.getOpenMCMFunc();
        CommonDefine.OpenMessageFunc = ConfigUrl.getOpenMessageFunc();
        CommonDefine.OpenSafeMail = ConfigUrl.getOpenSafeMail();
        CommonDefine.OpenSafeIM = ConfigUrl.getOpenSafeIM();
        CommonDefine.OpenSandBox = ConfigUrl.getOpenSandBox();

        CommonDefine.OpenSetDisableAdminManagerPSW = ConfigUrl.getOpenSetDisableAdminManagerPSW();
        CommonDefine.OpenMainFunc = ConfigUrl.getOpenMainFunc();
        CommonDefine.OpenVPN = ConfigUrl.getOpenVPN();
        CommonDefine.IsVPNMasterModel =ConfigUrl.getIsVPNMasterModel();
        CommonDefine.IsAllowScreenShot = ConfigUrl.getIsAllowScreenShot();
    }

    /**
     * 获取存储的配置信息---扫描服务器地址和端口配置
     *
     * @param ctx
     */
    public static void getConfigInfo(Context ctx, String serverUrl, String httpport, String httpsport, String tcpport, String udpport) {

        // Same as the one-argument version, except that the server and port fallbacks come from
        // the arguments and the HTTPS setting falls back to the string "true".
        SharedPreferences serviceConfigSP = ctx.getSharedPreferences("serviceConfigSP", ctx.MODE_PRIVATE);
        CommonDefine.assertServerURL = serverUrl;
        CommonDefine.ServerURL = serviceConfigSP.getString("serviceurl", CommonDefine.assertServerURL);
        CommonDefine.assertHttpPort = httpport;
        CommonDefine.HttpPort = serviceConfigSP.getString("httpport", CommonDefine.assertHttpPort);
        CommonDefine.assertHttpsPort = httpsport;
        CommonDefine.HttpsPort = serviceConfigSP.getString("httpsport", CommonDefine.assertHttpsPort);
        CommonDefine.assertTcpPort = tcpport;
        CommonDefine.TcpPort = serviceConfigSP.getString("tcpport", CommonDefine.assertTcpPort);
        CommonDefine.assertUdpPort = udpport;
        CommonDefine.UdpPort = serviceConfigSP.getString("udpport", CommonDefine.assertUdpPort);
        CommonDefine.assertHttps = "true";
        CommonDefine.Https = serviceConfigSP.getString("https", CommonDefine.assertHttps);
        CommonDefine.assertVpnServer = ConfigUrl.getVPNServer();
        CommonDefine.VPNServer = serviceConfigSP.getString("vpnServer", CommonDefine.assertVpnServer);
        CommonDefine.assertVpnPort = ConfigUrl.getVPNPort();
        CommonDefine.VPNPort = serviceConfigSP.getString("vpnPort", CommonDefine.assertVpnPort);
        CommonDefine.OpenDeviceAccess = ConfigUrl.getOpenDeviceAccess();
        CommonDefine.OpenMacAutoLogin = ConfigUrl.getOpenMacAutoLogin();
        CommonDefine.OpenScanLogin = ConfigUrl.getOpenScanLogin();
        CommonDefine.OpenUnInstallNotify = ConfigUrl.getOpenUnInstallNotify();
        CommonDefine.KnoxLicenseKey = ConfigUrl.getKnoxLicenseKey();
        CommonDefine.IsCustomFunction = ConfigUrl.getIsCustomFunction();
        CommonDefine.OpenVirusFunc = ConfigUrl.getOpenVirusFunc();
        CommonDefine.OpenAppstoreFunc = ConfigUrl.getOpenAppstoreFunc();
        CommonDefine.OpenMCMFunc = ConfigUrl.getOpenMCMFunc();
        CommonDefine.OpenMessageFunc = ConfigUrl.getOpenMessageFunc();
        CommonDefine.OpenSafeMail = ConfigUrl.getOpenSafeMail();
        CommonDefine.OpenSafeIM = ConfigUrl.getOpenSafeIM();
        CommonDefine.OpenSandBox = ConfigUrl.getOpenSandBox();

        CommonDefine.OpenSetDisableAdminManagerPSW = ConfigUrl.getOpenSetDisableAdminManagerPSW();
        CommonDefine.OpenMainFunc = ConfigUrl.getOpenMainFunc();
        CommonDefine.OpenVPN = ConfigUrl.getOpenVPN();
        CommonDefine.IsVPNMasterModel =ConfigUrl.getIsVPNMasterModel();
        CommonDefine.IsAllowScreenShot = ConfigUrl.getIsAllowScreenShot();
    }


    /**
     * 获取存储的配置信息---扫描服务器地址和端口配置
     *
     * @param ctx
     */
    public static void getConfigInfo(Context ctx, String serverUrl, String httpport, String httpsport, String tcpport, String udpport, String https) {

        // Same as the previous overload, except that the HTTPS fallback is the https argument.
        SharedPreferences serviceConfigSP = ctx.getSharedPreferences("serviceConfigSP", ctx.MODE_PRIVATE);
        CommonDefine.assertServerURL = serverUrl;
        CommonDefine.ServerURL = serviceConfigSP.getString("serviceurl", CommonDefine.assertServerURL);
        CommonDefine.assertHttpPort = httpport;
        CommonDefine.HttpPort = serviceConfigSP.getString("httpport", CommonDefine.assertHttpPort);
        CommonDefine.assertHttpsPort = httpsport;
        CommonDefine.HttpsPort = serviceConfigSP.getString("httpsport", CommonDefine.assertHttpsPort);
        CommonDefine.assertTcpPort = tcpport;
        CommonDefine.TcpPort = serviceConfigSP.getString("tcpport", CommonDefine.assertTcpPort);
        CommonDefine.assertUdpPort = udpport;
        CommonDefine.UdpPort = serviceConfigSP.getString("udpport", CommonDefine.assertUdpPort);
        CommonDefine.assertHttps = https;
        CommonDefine.Https = serviceConfigSP.getString("https", CommonDefine.assertHttps);
        CommonDefine.assertVpnServer = ConfigUrl.getVPNServer();
        CommonDefine.VPNServer = serviceConfigSP.getString("vpnServer", CommonDefine.assertVpnServer);
        CommonDefine.assertVpnPort = ConfigUrl.getVPNPort();
        CommonDefine.VPNPort = serviceConfigSP.getString("vpnPort", CommonDefine.assertVpnPort);
        CommonDefine.OpenDeviceAccess = ConfigUrl.getOpenDeviceAccess();
        CommonDefine.OpenMacAutoLogin = ConfigUrl.getOpenMacAutoLogin();
        CommonDefine.OpenScanLogin = ConfigUrl.getOpenScanLogin();
        CommonDefine.OpenUnInstallNotify = ConfigUrl.getOpenUnInstallNotify();
        CommonDefine.KnoxLicenseKey = ConfigUrl.getKnoxLicenseKey();
        CommonDefine.IsCustomFunction =ConfigUrl.getIsCustomFunction();
        CommonDefine.OpenVirusFunc = ConfigUrl.getOpenVirusFunc();
        CommonDefine.OpenAppstoreFunc = ConfigUrl.getOpenAppstoreFunc();
        CommonDefine.OpenMCMFunc = ConfigUrl.getOpenMCMFunc();
        CommonDefine.OpenMessageFunc = ConfigUrl.getOpenMessageFunc();
        CommonDefine.OpenSafeMail = ConfigUrl.getOpenSafeMail();
        CommonDefine.OpenSafeIM = ConfigUrl.getOpenSafeIM();
        CommonDefine.OpenSandBox = ConfigUrl.getOpenSandBox();
        CommonDefine.OpenSetDisableAdminManagerPSW = ConfigUrl.getOpenSetDisableAdminManagerPSW();
        CommonDefine.OpenMainFunc = ConfigUrl.getOpenMainFunc();
        CommonDefine.OpenVPN = ConfigUrl.getOpenVPN();
        CommonDefine.IsVPNMasterModel =ConfigUrl.getIsVPNMasterModel();
        CommonDefine.IsAllowScreenShot = ConfigUrl.getIsAllowScreenShot();
    }


    /**
     * 初始化证书文件和 TPN 库日志目录
     *
     * @param ctx
     */
    public static void initTPNinfo(Context ctx) {
        //创建证书文件 初始化 appCer
        String APPCertPath = ctx.getCacheDir().getAbsolutePath();
        // Drops the last path segment of the cache directory and appends appCer: "/data/x/cache"
        // splits into "", "data", "x", "cache", the loop rebuilds "/data/x/", and the result is
        // "/data/x/appCer".
        String[] info = APPCertPath.split("/");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < info.length - 1; i++) {
            sb.append(info[i] + "/");
        }
        String filePatah = sb.toString() + "appCer";

        final File certFile = new File(filePatah);
        // Calls mkdirs again and logs each time until the directory exists.
        while (!certFile.exists()) {
            certFile.mkdirs();
            MobiLogger.writeLog("创建证书目录成功");
        }

        final File cerFile = new File(filePatah + "/cacert.pem");
        // Each asset file is copied only when absent, so an existing copy is never replaced.
        if (!cerFile.exists()) {
            FileUtils.copyFile(ctx, "cacert.pem", cerFile);
            MobiLogger.writeLog("拷贝cacert.pem文件成功");
        }

        final File tpnFile = new File(filePatah + "/tpnclient.p12");
        if (!tpnFile.exists()) {
            FileUtils.copyFile(ctx, "tpnclient.p12", tpnFile);
            MobiLogger.writeLog("拷贝tpnclient.p12文件成功");
        }

        //文件初始化
        String apppath = MobiUtils.getCacheDirectory(ctx,true).getAbsolutePath();
        // Log directory under the cache directory that MobiUtils.getCacheDirectory returns for
        // true; created once if missing.
        final File tpnPathFile = new File(apppath + "/TPNLog");
        if (!tpnPathFile.exists()) {
            tpnPathFile.mkdirs();
            MobiLogger.writeLog("创建tpn库日志目录成功");
        }

    }
    /**
     * 在内部存储上写入字符串数据
     *
     * @param mContext
     * @param fileName 文件名
     * @param content   写入内容
     * @param mode 写入模式
     */
    public static void writeFilesInSandbox(Context mContext,String fileName,String content,int mode){
    	
    	// Null content is logged and ignored; otherwise the text is encoded with the platform
    	// default charset.
    	if (null==content) {
    		MobiLogger.e(TAG, "content is null!" );
    		return;
		}
        writeFilesInSandbox(mContext, fileName, content.getBytes(), mode);
    }
    /**
     * 在内部存储写入数据
     *
     * @param mContext
     * @param fileName
     * @param content
     * @param mode
     */
    public static void writeFilesInSandbox(Context mContext,String fileName,byte [] content,int mode){

        FileOutputStream outputStream = null;
        try {
            // mode goes to openFileOutput, e.g. Context.MODE_PRIVATE replaces the file and
            // Context.MODE_APPEND adds to it; errors are logged, not thrown.
            outputStream = mContext.openFileOutput(fileName, mode);
            outputStream.write(content);
        } catch ( Exception  e) {
            MobiLogger.writeLog("writeFilesInSandbox"+e.getMessage());
            e.printStackTrace();
        }finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 在内部存储上读取数据
     * @param mContext
     * @param fileName
     * @return
     */
    public static String readFilesFromSandbox(Context mContext,String fileName){

        // Returns null if the file is missing or reading fails; the bytes are decoded with the
        // platform default charset.
        String retString = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        InputStream inputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
             inputStream = mContext.openFileInput(fileName);
            byte [] buff = new byte[1024];
            int len ;
            while ( (len = inputStream.read(buff)) != -1){
                byteArrayOutputStream.write(buff, 0, len);
            }
            retString = byteArrayOutputStream.toString();
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (null != byteArrayOutputStream ) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return retString;
    }

    /**
     * Reads the whole asset into a String with the platform default charset; returns null if the
     * asset cannot be opened or read, and closes the stream on each path.
     */
    public static String getStrByAssets(Context context, String filename) {
        InputStream is = null;
        String result = null;
        try {
            try {
                is = context.getAssets().open(filename);
                byte[] bytesByStream = getBytesByStream(is);
                result = new String(bytesByStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            // Any non-IOException is rethrown after the stream is closed.
            throw th;
        }
        if (is != null) {
            try {
                is.close();
            } catch (IOException e3) {
                e3.printStackTrace();
                return result;
            }
        }
        return result;
    }

    public static byte[] getBytesByStream(InputStream is) {
        byte[] bytes = null;
        try {
            // Sizes the array from available() and fills it with one read call; an IOException is
            // printed and leaves null, or a partly filled array if it comes from the read.
            bytes = new byte[is.available()];
            is.read(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static File getCacheFile(String url, String type) {
        try {
            // Only when external storage is mounted: builds <storage>/MDMDownload/<type>/<name
            // from url>, creating the directory but not the file. Returns null when storage is not
            // mounted or the canonical path cannot be resolved.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdcard = Environment.getExternalStorageDirectory();
                String filename = getFileName(url);
                File dir = new File(sdcard.getCanonicalPath() + "/MDMDownload/" + type);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File cache = new File(dir, filename);
                MobiLogger.i(TAG, "exists:" + cache.exists() + ",dir:" + dir + ",file:" + filename);
                return cache;
            }
        } catch (IOException e) {
            e.printStackTrace();
            MobiLogger.e(TAG, "getCacheFileError:" + e.getMessage());
            return null;
        }
        return null;
    }

    public static String getFileName(String imageUrl) {
        // Text after the last '/', or the whole string when there is none, e.g. "a/b/c.apk" gives
        // "c.apk".
        return imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
    }

    public static boolean fileIsExists(String path) {
        // A null path or any exception gives false.
        try {
            if (new File(path).exists()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static String GetFileNameFromPath(String strPath) {
        File fInfo = new File(strPath);
        // The bare name is returned only for an existing regular file; directories and missing
        // paths give an empty string.
        if (fInfo.isFile()) {
            return fInfo.getName();
        } else {
            return "";
        }
    }

    public static String GetFileExtion(String strPath) {
        // Text after the last '.', lower-cased, e.g. "Report.PDF" gives "pdf" and "a.tar.GZ" gives
        // "gz"; a name without a dot comes back whole in lower case.
        return strPath.substring(strPath.lastIndexOf(".") + 1).toLowerCase();
    }

    public static boolean IsApkFile(String filePath) {
        FileReader reader = null;
        try {
            // Checks only that the first two characters are 'P' and 'K', the start of the ZIP
            // signature that APK files carry, decoding with the default charset. A file shorter
            // than two bytes leaves '\0' in the array and gives false, and open or read errors
            // also give false.
            reader = new FileReader(filePath);
            char[] chars = new char[8];
            reader.read(chars, 0, 8);
            char a = chars[0];
            char b = chars[1];
            if ((a == 'P') && (b == 'K')) {
                reader.close();
                return true;
            } else {
                reader.close();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(reader);
        }
        return false;
    }

    public static void gzipFile(String source, String target) {
        try {
            // Writes the string source itself, UTF-8 encoded and gzip-compressed, to the file
            // target; source is text, not a path. Exceptions are only printed.
            BufferedOutputStream out = new BufferedOutputStream(
                    new GZIPOutputStream(new FileOutputStream(target)));
            OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
            writer.write(source);
            writer.flush();
            writer.close();
            File inputGzipFile = new File(target);
            FileInputStream in = new FileInputStream(inputGzipFile);
            byte[] gzipBuf = new byte[(int) inputGzipFile.length()];
            in.read(gzipBuf);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean unzipFile(String source, String target) {
        try {
            File sourceFile = new File(source);
            File targetFile = new File(target);
            // Decompresses a gzip file as UTF-8 text line by line and writes each line followed by
            // '\n', so CRLF endings become LF and the last line always ends with a newline.
            // Returns true on success and false on any exception.
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    new GZIPInputStream(new FileInputStream(sourceFile)), "UTF-8"));
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(targetFile),
                    "UTF-8");

            String line = null;
            while ((line = in.readLine()) != null) {
                writer.write(line + "\n");
            }
            writer.close();
            in.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    public static boolean DeleteFile(String strPath) {
        File fInfo = new File(strPath);
        // Deletes regular files only; a directory or missing path gives false and nothing is
        // touched.
        if (fInfo.isFile() && fInfo.exists()) {
            return fInfo.delete();
        } else {
            return false;
        }
    }

    public static void RecursionDeleteFile(File file) {
        // Depth-first: children are deleted before their directory. Delete results are ignored, so
        // if a child cannot be removed its parent stays as well.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            file.delete();
        }
    }

    public static boolean delAllFile(String path) {
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (file.isFile()) {
            return file.delete();
        }
        if (!file.isDirectory()) {
            return flag;
        }
        // Deletes only the files directly in the directory, then the directory itself; if a
        // subdirectory remains, the final delete fails and false is returned.
        String[] tempList = file.list();
        if (tempList == null) {
            return flag;
        }
        for (int i = 0; i < tempList.length; i++) {
            // Joins the child name with or without a separator, depending on whether path already
            // ends in one.
            if (path.endsWith(File.separator)) {
                File temp2 = new File(path + tempList[i]);
                if (temp2.isFile()) {
                    temp2.delete();
                }
            } else {
                File temp = new File(path + File.separator + tempList[i]);
                if (temp.isFile()) {
                    temp.delete();
                }
            }
        }
        flag = file.delete();
        return flag;
    }

    public static boolean deleteDir(File dir) {
        // Recurses into subdirectories and returns false at the first entry that cannot be
        // deleted, leaving the remaining entries; a plain file is deleted directly.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static Intent openFile(Context ctx, String filePath, String fileType) {
        // fileType is an extension without the dot, e.g. "pdf"; an unknown extension gives a null
        // MIME type.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType);
        File file = new File(filePath);
        boolean flag = false;
        if (!file.exists()) {
            // A missing file gives null before any intent is built.
            return null;
        }
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        // If exactly one activity can handle the intent and its description contains one
        // particular activity class name, null is returned instead of the intent; with several
        // handlers the intent is returned as built.
        List<ResolveInfo> list = ctx.getPackageManager().queryIntentActivities(intent, 2);
        if (list.size() == 1) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).toString().contains("com.tencent.mobileqq.activity.JumpActivity")) {
                    flag = true;
                }
            }
            if (flag) {
                intent = null;
            }
        }
        return intent;
    }

    // 获取文件类型
    public static String getFileType(String fName) {
        // Null names and names without a dot give an empty string.
        String type = "";
        if (fName != null) {
            int typeIndex = fName.lastIndexOf(".");
            if (typeIndex != -1) {
                type = fName.substring(typeIndex + 1).toLowerCase();
            }
        }
        return type;
    }

    /**
     * 重命名文件夹名称
     *
     * @param folderName
     * @param i
     * @return
     */
    public static String renameFolderName(String folderName, int i) {
        // e.g. "docs" and 2 give "docs(2)".
        return folderName + "(" + i + ")";
    }

    /**
     * 重命名文件名称
     *
     * @param fileName
     * @param i
     * @return
     */
    public static String renameFileName(String fileName, int i) {
        // The counter goes before the last extension: "a.b.txt" with 1 gives "a.b(1).txt", and
        // "README" with 3 gives "README(3)".
        if (!fileName.contains(".")) {
            return fileName + "(" + i + ")";
        } else {
            int index = fileName.lastIndexOf(".");
            String fileNameA = fileName.substring(0, index);
            String fileNameB = fileName.substring(index, fileName.length());
            return fileNameA + "(" + i + ")" + fileNameB;
        }
    }

    /**
     * 根据文件列表判断文件名字是否可用
     *
     * @param fileDatas
     * @param fileName
     * @return
     */
    public static String renameFileName(List<RemoteFile> fileDatas, String fileName) {
        // Each clash builds the next candidate from the original name and restarts the scan, so
        // with "a.txt" and "a(1).txt" already present the result is "a(2).txt". Names are compared
        // exactly against getRemotePath, so fileName must be in the same form as the remote paths.
        String name = fileName;
        int i = 1;
        for (int j = 0; j < fileDatas.size(); j++) {
            if (fileDatas.get(j).getRemotePath().equals(name)) {
                name = renameFileName(fileName, i);
                i = i + 1;
                // j = -1 becomes 0 after the loop increment, so the scan starts again from the
                // first entry.
                j = -1;
            }
        }
        return name;
    }

    /**
     * 得到文件名前段
     *
     * @param fileName
     * @return
     */
    public static String getNameSubString(String fileName) {
        // Everything before the last '.'; a name without a dot makes substring throw
        // StringIndexOutOfBoundsException.
        return fileName.substring(0, fileName.lastIndexOf("."));
    }

    public static void copyFile(Context ctx, String path, File file) {
        // An empty or null asset path does nothing; otherwise the asset is copied in 4096-byte
        // chunks, replacing file, and errors are only logged.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        BufferedInputStream inputStream = null;
        BufferedOutputStream bos = null;
        try {
            inputStream = new BufferedInputStream(ctx.getResources().getAssets().open(path));
            bos = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[4096];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            bos.flush();
        } catch (Exception e) {
            MobiLogger.e(TAG, e.toString());
        } finally {
            closeQuietly(inputStream);
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e2) {
                    MobiLogger.e(TAG, e2.toString());
                }
            }
        }
    }

	public static void delFolder(String folderPath) {
		try {
			// Exceptions from deleteDir, such as one from a directory that cannot be listed, are
			// printed and swallowed.
			deleteDir(new File(folderPath));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//写入文件
	public static void writeSFile(String content, String absolutePath, boolean isAppend)  {
		// The target is GlobalConstant.SDCARD_PATH followed directly by absolutePath, with no
		// separator added.
		String url = GlobalConstant.SDCARD_PATH+absolutePath;
		OutputStream os = null;
		try {
			File file = new File(url);
			file.createNewFile();// 检查创建文件
			// isAppend true adds to the end and false replaces the content; the string is encoded
			// with the platform default charset, and errors are only printed.
			os = new FileOutputStream(file,isAppend);//如果文件不存在,FileOutputStream 会自动创建文件
			byte[] bStr = content.getBytes();
			os.write(bStr);
			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if(os != null){
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
