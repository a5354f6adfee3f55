/*
 * Shrinks image files into JPEG copies inside a given folder. Each source is decoded at a reduced
 * sample size worked out from a bounds-only first pass, then turned upright from its EXIF
 * orientation. It is then re-encoded at falling quality until it fits about 200 KB or quality
 * reaches 10. An output already present under the same name is reused without decoding, and a
 * source that fails to decode is left out of the result. The PostKeyFile variant follows the same
 * path and also repoints each input at its copy.
 */
package com.aldelin.postcenter.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *             代码逻辑
 *                 读取文件,压缩
 *
 */
public class PictureManageUtil {
    private static final int reqWidth = 800;
    private static final int reqHeight = 800;
    /**
     * Size limit in kilobytes, compared against the encoded byte count divided by 1024.
     */
    private static final int maxSize = 200;

    /**
     * 压缩文件
     * @param files 文件集合
     * @return 压缩后的文件
     */
    public static List<File> compressCustomFiles(List<File> files, String fileFolderPath) {
        // Without a target folder nothing is compressed and the caller's own list comes back
        // unchanged.
        if (fileFolderPath == null) {
            return files;
        }
        List<File> compressedFiles = new ArrayList<>();
        if (files != null && files.size() > 0) {
            for (File file : files) {
                String fileName = file.getName();
                // The output keeps only the source file name, so sources with the same name in
                // different folders share one output path.
                File compressedFile = new File(fileFolderPath, fileName);
                // An output file left by an earlier run is taken as done and added without
                // re-encoding.
                if (!compressedFile.exists() || !compressedFile.isFile()) {
                    String path = file.getPath();
                    try {
                        Bitmap compressedBm = getCompressBm(path);
                        // An undecodable file is skipped, so the result can hold fewer files than
                        // the input.
                        if (compressedBm == null) {
                            continue;
                        }
                        // Orientation is read from the original file because the decoded Bitmap
                        // carries no EXIF data.
                        int rotate = getCameraPhotoOrientation(path);
                        saveImages(compressedFile, compressedBm, rotate);
                        // saveImages may already have recycled this Bitmap when no rotation was
                        // needed, hence the check before freeing its pixel memory.
                        if (!compressedBm.isRecycled()) {
                            compressedBm.recycle();
                        }
                        compressedFiles.add(compressedFile);
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                    }
                } else {
                    compressedFiles.add(compressedFile);
                }
            }
        }
        return compressedFiles;
    }

    /**
     * 压缩文件，含有相应标识
     * @param files 文件集合
     * @return 压缩后的文件
     */
    public static List<PostKeyFile> compressFiles(List<PostKeyFile> files, String fileFolderPath ) {
        // Same rules as compressCustomFiles; a null folder returns the input list with every
        // PostKeyFile untouched.
        if (fileFolderPath == null) {
            return files;
        }
        List<PostKeyFile> compressedFiles = new ArrayList<>();
        if (files != null && files.size() > 0) {
            for (PostKeyFile key_file : files) {
                String fileName = key_file.file.getName();
                File compressedFile = new File(fileFolderPath, fileName);
                if (!compressedFile.exists() || !compressedFile.isFile()) {
                    String path = key_file.file.getPath();
                    try {
                        Bitmap compressedBm = getCompressBm(path);
                        if (compressedBm == null) {
                            continue;
                        }
                        int rotate = getCameraPhotoOrientation(path);
                        saveImages(compressedFile, compressedBm, rotate);
                        if (!compressedBm.isRecycled()) {
                            compressedBm.recycle();
                        }
                        // The caller's PostKeyFile is changed in place, so after the call it
                        // refers to the compressed copy rather than the source.
                        key_file.file = compressedFile;
                        compressedFiles.add(key_file);
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                    }
                } else {
                    key_file.file = compressedFile;
                    compressedFiles.add(key_file);
                }
            }
        }
        return compressedFiles;
    }

    /**
     * 压缩后放入存储空间
     *
     * @param localFile
     * @param tagBitmap
     * @param rotate
     * @throws IOException
     */
    private static void saveImages(File localFile, Bitmap tagBitmap, int rotate) throws IOException {
        File fileFolder = localFile.getParentFile();
        if (fileFolder != null) {
            if (!fileFolder.exists() || !fileFolder.isDirectory()) {
                fileFolder.mkdirs();
            }
        } else {
            LogUtils.e("获取的图片路径有误");
            return;
        }

        //delete if exist
        if (localFile.exists()) {
            localFile.delete();
        }
        localFile.createNewFile();

        // If rotating or encoding throws, the finally block deletes the half-made file; left in
        // place, a later call would see it exist and reuse it as a finished output.
        boolean saved = false;
        try {
            //旋转bitmap，保证图片方向正确
            Bitmap rotateBem = rotateBitmap(tagBitmap, rotate);
            //压缩bitmap并存入文件，最大限制为200KB
            compressBitmapToFile(rotateBem, localFile, maxSize);
            // For rotation 0 Bitmap.createBitmap can return the decoded Bitmap itself, so this may
            // recycle the caller's Bitmap too.
            rotateBem.recycle();
            saved = true;
        } finally {
            if (!saved) {
                localFile.delete();
            }
        }
    }


    /**
     * 压缩图片文件，不超过最大限制
     *
     * @param srcBm,
     * @param saveFile
     * @throws IOException
     */
    private static void compressBitmapToFile(Bitmap srcBm, File saveFile, int maxSize) throws IOException {
        // The whole JPEG is built in memory so its size can be measured before anything is
        // written.
        ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
        int quality = 100;
        srcBm.compress(Bitmap.CompressFormat.JPEG, quality, jpegStream);
        // Quality steps 100, 90, and so on down to 10, at most ten encodes. Integer division lets
        // up to 205,823 bytes pass as 200 KB, and an image still too large at quality 10 is
        // written as it is.
        while (jpegStream.toByteArray().length / 1024 > maxSize && quality > 10) {
            quality = quality - 10;
            jpegStream.reset();
            srcBm.compress(Bitmap.CompressFormat.JPEG, quality, jpegStream);
        }
        FileOutputStream fileOutputStream = new FileOutputStream(saveFile);
        try {
            fileOutputStream.write(jpegStream.toByteArray());
            fileOutputStream.flush();
        } finally {
            fileOutputStream.close();
        }
    }

    /**
     * 根据角度进行旋转bitmap，保证图片方向正确
     *
     * @param bitmap
     * @param degree
     * @return
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null) {
            return null;
        } else {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Bitmap.createBitmap sizes the result to the rotated bounds, so 90 and 270 degrees
            // swap width and height; filter true smooths the resampling.
            matrix.postRotate((float) degree);
            return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        }
    }

    /**
     * 读取照片exif信息中的旋转角度
     *
     * @param path
     * @return 角度
     */
    private static int getCameraPhotoOrientation(String path) {
        int rotate = 0;
        try {
            File imageFile = new File(path);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            // Only the three pure rotations are mapped; mirrored or transposed orientations fall
            // to 0 and are not flipped.
            switch (tag) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                default:
                    rotate = 0;
                    break;
            }
        } catch (Exception e) {
            // A file whose EXIF cannot be read is treated as upright, returning 0.
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Decodes twice, first for size only and then at the chosen sample size, so the
     * full-resolution image never has to be held in memory.
     */
    private static Bitmap getCompressBm(String path) throws OutOfMemoryError {
        Options options = new Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        // Returns null if the file is missing or not a decodable image; callers skip such files.
        bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    private static Bitmap getCompressBmFortream(String path) throws OutOfMemoryError {
        BufferedInputStream in = null;
        // 先读取大小
        try {
            in = getFileInputStream(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 计算 sampleSize
        Options options = new Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeStream(in, null, options);
        return bitmap;
    }

    /**
     * With the 800x800 box, a 4000x3000 photo gives round(3000/800)=4 and round(4000/800)=5, so 5
     * is returned; BitmapFactory rounds it down to 4, decoding 1000x750.
     */
    private static int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images inside the box keep 1, as does a failed bounds decode with sizes of -1. Because
        // ratios are rounded, a 1000-pixel side gives round(1.25)=1 and is not reduced, while 1200
        // gives 2.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中较大的比率作为inSampleSize的值
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    private static BufferedInputStream getFileInputStream(String path) throws IOException {
        BufferedInputStream in = null;
        File localFile = new File(path);
        if (localFile.isAbsolute()) {
            //并且文件存在
            if (localFile.exists()) {
                in = new BufferedInputStream(new FileInputStream(path));
            }
        }
        return in;
    }
}
