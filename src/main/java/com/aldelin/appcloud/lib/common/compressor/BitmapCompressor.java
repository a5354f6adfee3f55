/*
 * Shrinks image files for the batch run in FileCompressor. Files already within the size limit are
 * returned untouched, and the others are decoded and re-encoded as PNG or JPEG into a temp file in
 * the image cache directory. A ProgressDialog is shown before the batch starts, shows each file
 * name as it begins, and is dismissed when the batch ends. The dialog field is the only state
 * shared by those three callbacks, so the later two act only if onBeforeCompressTaskStart created
 * it.
 */
package com.aldelin.appcloud.lib.common.compressor;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.aldelin.appcloud.lib.common.NetwokInnerUtil;
import com.aldelin.appcloud.lib.common.config.GlobalConstant;
import com.aldelin.appcloud.lib.common.logger.Logger;
import com.aldelin.appcloud.lib.common.utils.Utils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 图片压缩器（支持jpg、png、jpeg、bmp)，图片保存为png或jpg<br>
 * 若需处理其他后缀文件，请使用{@link #setFileFilter(java.io.FileFilter)}设置文件过滤器<br>
 */
public class BitmapCompressor extends FileCompressor {
	// 质量：图片保存后占用的空间大小
	public static final String QUALITY_HIGH = "high";// 高(图片后缀为png)
	public static final String QUALITY_MEDIUM = "medium";// 中(图片后缀为jpg)

	String mQuality = QUALITY_HIGH;// 图片保存质量
	ProgressDialog mDialog;// 压缩进度对话框
	final String[] mAcceptFile = { "jpg", "png", "bmp", "jpeg" };// 可处理的图片格式
	/**
	 * Limit in KB; zero or less turns off both the size shortcut and the quality scaling, so every
	 * file is re-encoded at quality 100.
	 */
	int mMaxSize;// 图片存储空间的最大值

	/**
	 * @param sourceFilePaths
	 *            图片路径
	 * @param maxSize
	 *            压缩后图片的最大尺寸(kb)
	 */
	public BitmapCompressor(Context context, List<String> sourceFilePaths, int maxSize) {
		this(context);
		this.mMaxSize = maxSize;
	}

	public BitmapCompressor(Context context) {
		super(context);
		setFileFilter(new FileFilter() {

			@Override
			public boolean accept(File pathname) {
				String name = pathname.getName();
				// Takes the text after the last dot; a name with no dot has lastIndexOf -1, so the
				// whole name is compared against the list.
				String type = name.substring(name.lastIndexOf(".") + 1, name.length());
				return Utils.inArray(type, mAcceptFile);
			}
		});
	}

	/**
	 * 设置图片质量<br>
	 * 默认保存为png
	 */
	public BitmapCompressor setQuality(String quality) {
		this.mQuality = quality;
		return this;
	}

	@Override
	public File compressAndSave(String filePath) {
		int oringalFileSize = getFileSizeInKB(filePath);
		// A file already within the limit is returned as is, without being decoded.
		if (mMaxSize > 0 && oringalFileSize <= mMaxSize)
			return new File(filePath);
		Bitmap bitmap = NetwokInnerUtil.getResizeBitmap(filePath, 1.0f, true);
		FileOutputStream fos = null;
		File outFile = null;
		boolean sucess = false;
		try {
			String type = mQuality.equals(QUALITY_HIGH) ? ".png" : ".jpg";
			outFile = File.createTempFile("C_IMG", type, NetwokInnerUtil.makeDirs(GlobalConstant.IMAGE_CACHE_PATH));
			fos = new FileOutputStream(outFile);
			Bitmap.CompressFormat targetType = mQuality.equals(QUALITY_HIGH) ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG;
			// Scales quality by the ratio of limit to current size: with a 500 KB limit and a 2000
			// KB file, 500 * 100 / 2000 gives 25. PNG is lossless, so this value only shapes JPEG
			// output.
			int quality = mMaxSize > 0 ? mMaxSize * 100 / oringalFileSize : 100;
			sucess = bitmap.compress(targetType, quality, fos);
		} catch (Exception e) {
			Logger.e(e.getMessage());
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
		// On a failed encode the partial temp file is deleted and null is returned; on success the
		// temp file itself is returned.
		if (!sucess && outFile != null)
			outFile.delete();
		else
			return outFile;
		return null;
	}

	@Override
	public void onCompressTaskFinish(List<String> result) {
		try {
			if (mDialog != null)
				mDialog.dismiss();
		} catch (Exception e) {
		}
	}

	@Override
	public void onStartCompressFile(File originalFile, int index, int totalFile) {
		if (mDialog != null) {
			mDialog.setMessage("文件：" + originalFile.getName());
		}
	}

	@Override
	public void onBeforeCompressTaskStart(Context context, List<String> originalPaths) {
		if (Utils.isListlegal(originalPaths)) {
			mDialog = new ProgressDialog(context);
			mDialog.setMessage("准备中");
			mDialog.show();
		}
	}

	private int getFileSizeInKB(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			// Integer division rounds down, so a 1500-byte file counts as 1 KB; a missing file
			// gives -1.
			return (int) (file.length() / 1024);
		}
		return -1;
	}
}
