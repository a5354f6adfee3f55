/*
 * Runs a batch of file paths through a subclass's compressAndSave on a background AsyncTask and
 * reports back on the UI thread. The order is onBeforeCompressTaskStart first, then
 * onStartCompressFile before and onCompressedFile after each file, and finally
 * onCompressTaskFinish followed by the optional listener. The result has one entry per input path,
 * in the same order. Each entry is the compressed file's absolute path when it passes validation,
 * and the original path otherwise. An optional FileFilter rejects files before compression, and
 * they keep their original path.
 */
package com.aldelin.appcloud.lib.common.compressor;

import android.content.Context;
import android.os.AsyncTask;

import com.aldelin.appcloud.lib.common.logger.Logger;
import com.aldelin.appcloud.lib.common.utils.Utils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件压缩器，实现文件压缩逻辑<br>
 * 使用{@link #startCompress(List)}压缩源文件集合
 */
public abstract class FileCompressor {

	public final int ERROR_ACCESS = 0x01;// 对应文件没有访问权限
	public final int ERROR_NOT_FILE = 0x02;// 非普通文件即文件夹或未创建文件
	public final int ERROR_NOT_EXIST = 0x03;// 文件不存在
	public final int ERROR_COMPRESS_FAILED = 0x04;// 文件压缩失败
	public final int ERROR_FILE_NOT_SUPPROT = 0x05;// 对应文件不支持压缩

	private Context mContext;
	private List<String> mOriginalPaths;// 源文件路径集合
	private FileFilter mFilter;
	private OnFileCompressedListener mOnFileCompressedListener;

	/**
	 * In milliseconds; each file takes at least this long so per-file progress stays visible.
	 */
	private final int MINIUM_PROCESS_TIME = 700;// 单个文件的最小处理时间

	public FileCompressor(Context context) {
		mContext = context;
	}

	/**
	 * 批量文件中过滤文件时使用
	 */
	public void setFileFilter(FileFilter filter) {
		this.mFilter = filter;
	}

	/**
	 * 开始压缩
	 * 
	 * @param filePaths
	 *            文件路径
	 */
	public void startCompress(List<String> filePaths) {
		// Kept in a field because onPreExecute and onProgressUpdate read it on the UI thread.
		mOriginalPaths = filePaths;
		// 开启压缩任务
		new CompressTask().execute(mOriginalPaths);
	}

	public void setOnFileCompressedListener(
			OnFileCompressedListener onFileCompressedListener) {
		this.mOnFileCompressedListener = onFileCompressedListener;
	}

	private class CompressTask extends AsyncTask<List<String>, Integer, List<String>> {
		int mTotalCount;
		List<String> mFilePath;

		@Override
		protected void onPreExecute() {
			onBeforeCompressTaskStart(mContext, mOriginalPaths);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// One value is the index of the file about to start; two values are the result code
			// followed by the index, which is why they are swapped when calling onCompressedFile.
			if (values.length == 1) {
				int index = values[0];
				onStartCompressFile(new File(mFilePath.get(index)), index,
						mTotalCount);
			} else if (values.length == 2) {
				onCompressedFile(values[1], mOriginalPaths, values[0]);
			}
		}

		@Override
		protected List<String> doInBackground(List<String>... params) {
			// A missing or rejected list finishes with an empty result, and no per-file callbacks
			// are made.
			if (params.length == 0 || !Utils.isListlegal(params[0]))
				return new ArrayList<String>(0);
			// 正式工作
			mFilePath = new ArrayList<String>();
			// Works on a copy, so later changes to the caller's list do not affect the loop.
			mFilePath.addAll(params[0]);
			mTotalCount = mFilePath.size();
			List<String> targetList = new ArrayList<String>(mFilePath.size());
			// 批量压缩文件
			int index = 0;
			for (String filePath : mFilePath) {
				long currentTime = System.currentTimeMillis();
				publishProgress(index);
				File cache = null;
				int type = 0;
				if (mFilter != null) {
					// 指定过滤器时，在子线程中进行文件检查
					File file = new File(filePath);
					if (mFilter.accept(file)) {
						cache = compressAndSave(filePath);
						type = validate(cache);
					} else {
						type = ERROR_FILE_NOT_SUPPROT;
					}
				} else {
					cache = compressAndSave(filePath);
					type = validate(cache);
				}

				// Code 0 means validate found a readable regular file.
				if (type == 0) {
					// 压缩后文件检验成功
					targetList.add(cache.getAbsolutePath());
				} else {
					// 检验失败，使用原文件路径
					targetList.add(filePath);
				}
				currentTime = System.currentTimeMillis() - currentTime;
				Logger.d("#Time of compressing:" + currentTime);
				// Pads short runs: a file compressed in 200 ms sleeps 500 ms more. An interrupted
				// sleep is only printed and the loop continues.
				if (currentTime < MINIUM_PROCESS_TIME) {
					try {
						Thread.sleep(MINIUM_PROCESS_TIME - currentTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				publishProgress(type, index);
				index++;
			}
			return targetList;
		}

		/**
		 * Checks run in a fixed order and the first failure wins, so a null file reports
		 * ERROR_COMPRESS_FAILED before any file-system check.
		 */
		int validate(File file) {
			if (file == null) {
				return ERROR_COMPRESS_FAILED;
			}
			if (!file.exists()) {
				return ERROR_NOT_EXIST;
			}
			if (!file.isFile()) {
				return ERROR_NOT_FILE;
			}
			if (!file.canRead()) {
				return ERROR_ACCESS;
			}
			return 0;
		}

		@Override
		protected void onPostExecute(List<String> result) {
			// 压缩任务完成
			onCompressTaskFinish(result);
			// The listener runs after the subclass's finish hook, so a dialog is dismissed before
			// the listener starts further work.
			if (mOnFileCompressedListener != null) {
				mOnFileCompressedListener.onCompressed(result);
			}
		}
	}

	public void onCompressedFile(int index, List<String> originalFiles, int resultCode) {
	}

	/**
	 * 开始处理单个文件前回调
	 * 
	 * @param originalFile
	 *            源文件
	 * @param index
	 *            当前文件（正在或即将处理）在批量处理文件中的排位序号
	 * @param totalFile
	 *            批量文件总数
	 */
	public void onStartCompressFile(File originalFile, int index, int totalFile) {
	}

	/**
	 * 压缩文件并在本地缓存后才返回<br>
	 * 若处理发生错误，返回null
	 * 
	 * @param filePath
	 *            源文件路径
	 */
	public abstract File compressAndSave(String filePath);

	/**
	 * 压缩任务启动之前
	 */
	public void onBeforeCompressTaskStart(Context context, List<String> originalPaths) {
	}

	/**
	 * 压缩任务完成后调用
	 * 
	 * @param targetFiles
	 *            压缩后的文件，对应返回文件用各自的原路径而非null<br>
	 *            检验失败也使用原文件的文件路径，需要检查文件是否正确才加载
	 */
	public abstract void onCompressTaskFinish(List<String> targetFiles);

	public interface OnFileCompressedListener {
		void onCompressed(List<String> targetFiles);
	}

}
