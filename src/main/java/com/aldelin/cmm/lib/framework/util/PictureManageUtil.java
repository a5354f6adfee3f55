/*
 * Shrinks images before upload. Each source is decoded at a reduced sample size, rotated to match
 * its EXIF orientation, then re-encoded as JPEG at lower and lower quality until its size in whole
 * KB is no more than 200 or quality reaches 10. The two public methods share this pipeline: one
 * handles plain files, the other PostKeyFile entries whose file field is swapped for the
 * compressed copy. A file with the same name already in the target folder is reused instead of
 * being rebuilt. Sources that decode to null or throw are left out of the result.
 */
package com.aldelin.cmm.lib.framework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.util.fileup.PostKeyFile;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PictureManageUtil {
    // 压缩后最大图片值（单位kb）
    private static final int maxSize = 200;
    private static final int reqWidth = 800;//目标图片宽度
    private static final int reqHeight = 800;//目标图片高度

    public static List<File> compressCustomFiles(List<File> customFiles, String path) {
        // A null output folder returns the input list itself, with nothing compressed.
        if (path == null) {
            return customFiles;
        }
        List<File> compressFiles = new ArrayList<File>();
        // A null or empty input gives a new empty list.
        if (customFiles != null && customFiles.size() > 0) {
            for (File postkey : customFiles) {
                String fileName = postkey.getName();
                File file = new File(path, fileName);
                // Matching is by file name alone, so two sources with the same name in different
                // folders map to one compressed file.
                if (file.exists() && file.isFile()) {
                    compressFiles.add(file);
                } else {
                    String imagePath = postkey.getPath();
                    try {
                        Bitmap bitmap = getCompressBm(imagePath);
                        if (bitmap == null) {
                            continue;
                        }
                        // Orientation is read from the original path, because the decoded bitmap
                        // carries no EXIF data.
                        saveImages(file, bitmap, getCameraPhotoOrientation(imagePath));
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        compressFiles.add(file);
                    } catch (Exception e) {
                        LogUtil.getInstance().e(e);
                    }
                }
            }
        }
        return compressFiles;
    }

    public static List<PostKeyFile> compressFiles(List<PostKeyFile> customFiles, String path) {
        if (path == null) {
            return customFiles;
        }
        List<PostKeyFile> compressFiles = new ArrayList<PostKeyFile>();
        if (customFiles != null && customFiles.size() > 0) {
            for (PostKeyFile postkey : customFiles) {
                String fileName = postkey.file.getName();
                File file = new File(path, fileName);
                if (file.exists() && file.isFile()) {
                    // The caller's PostKeyFile objects are changed in place, and the returned list
                    // holds those same instances.
                    postkey.file = file;
                    compressFiles.add(postkey);
                } else {
                    String imagePath = postkey.file.getPath();
                    try {
                        Bitmap bitmap = getCompressBm(imagePath);
                        if (bitmap == null) {
                            continue;
                        }
                        saveImages(file, bitmap, getCameraPhotoOrientation(imagePath));
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        postkey.file = file;
                        compressFiles.add(postkey);
                    } catch (Exception e) {
                        LogUtil.getInstance().e(e);
                    }
                }
            }
        }
        return compressFiles;
    }


    private static void saveImages(File file, Bitmap bitmap, int degree) throws IOException {
        File compressFileDir = file.getParentFile();
        // With no parent folder only a log line is written and no image data is saved.
        if (compressFileDir == null) {
            LogUtil.getInstance().e("获取的图片路径有误");
            return;
        }
        if (!compressFileDir.exists() || !compressFileDir.isDirectory()) {
            compressFileDir.mkdirs();
        }
        // Any earlier file at this path is replaced.
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        Bitmap compressBitmap = rotateBitmap(bitmap, degree);
        compressBitmapToFile(compressBitmap, file, maxSize);//把bitmap写入到file中
        // With a 0-degree rotation, createBitmap can return the source bitmap itself, so this call
        // may recycle the original as well; that is why callers check isRecycled before recycling.
        compressBitmap.recycle();
    }

    /**
     * 压缩bitmap到指定文件中
     *
     * @param bitmap
     * @param file
     * @param maxsize 指定压缩文件大小
     */
    private static void compressBitmapToFile(Bitmap bitmap, File file, int maxsize)
            throws IOException {
        // 得到bitmap转换成字节数组输出流
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int options = 100;//输出圖片质量
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, os);// 开始压缩，质量不压缩,把字节输出流压缩进os
        // Quality drops by 10 from 100 and sizes are compared in whole KB. For example, if quality
        // 100 gives 450 KB and 90 gives 190 KB, the loop stops at 90. Once quality reaches 10, the
        // output can stay above maxsize.
        while (os.toByteArray().length / 1024 > maxsize && options > 10) {
            // 压缩到满足为止,但是质量只能缩小到10
            options -= 10;
            os.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, os);// 把字节输出流压缩进os
        }
        // Writes the final buffer in one call, and the finally block closes the stream even if
        // writing throws.
        FileOutputStream fos = new FileOutputStream(file);//定义一个输出文件流写入到file文件
        try {
            fos.write(os.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
    }

    /**
     * 旋转图片角度
     *
     * @param bitmap 原bitmap
     * @param degree 旋转度数
     * @return 旋转图片
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null) {
            return null;
        }
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Rotates about the origin; createBitmap then shifts the result so it starts at 0,0 and
        // filters the resampled pixels. For example, an 800×600 image rotated 90 degrees becomes
        // 600×800.
        matrix.postRotate((float) degree);
        // 创建旋转后的图片
        return Bitmap.createBitmap(bitmap, 0, 0, imgWidth, imgHeight, matrix, true);
    }

    /**
     * 获取相机拍摄图片的方向角度
     *
     * @param imagePath 图片路径
     * @return 方向角度
     */
    private static int getCameraPhotoOrientation(String imagePath) {
        int rotate = 0;
        try {
            File imageFile = new File(imagePath);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            // Only the three pure rotation tags map to angles; mirrored tags, a missing tag and
            // read errors all leave 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * 按原图大小获取压缩图片
     *
     * @param bitmapFileObject 本地图片路径
     * @return Bitmap
     */
    private static Bitmap getCompressBm(String bitmapFileObject) throws OutOfMemoryError {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions, with no pixels, so the sample size can be
        // chosen before the full decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bitmapFileObject, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(bitmapFileObject, options);
    }

    /**
     * 按原图大小获取压缩图片
     *
     * @param bitmapFileObject 本地图片路径
     * @return Bitmap
     */
    private static Bitmap getCompressBmFortream(String bitmapFileObject) throws OutOfMemoryError {
        // Uses the same two-pass decode as getCompressBm, but from a buffered stream; a relative
        // or missing path gives a null stream.
        BufferedInputStream is = null;
        try {
            is = getFileInputStream(bitmapFileObject);
        } catch (IOException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeStream(is, null, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // Takes the larger rounded ratio. For example, a 3000 wide by 4000 high image against
        // 800×800 gives a height ratio of 5 and a width ratio of 3.75, rounded to 4, so the sample
        // size is 5. An image within 800 on both sides keeps 1.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    private static BufferedInputStream getFileInputStream(String filePath)
            throws IOException {
        File file = new File(filePath);
        BufferedInputStream bufferInputStream = null;
        // Opens a stream only for an absolute path to an existing file; any other path returns
        // null.
        if (file.isAbsolute() && file.exists()) {
            bufferInputStream = new BufferedInputStream(
                    new FileInputStream(filePath));
        } else {
            return null;
        }
        return bufferInputStream;
    }
}
