/*
 * Keeps the download state flags and turns a download request into a call to onPreDownload after
 * recording the save path and tag. Subclasses supply the pre-download and progress hooks. The
 * completion and error hooks do nothing unless overridden.
 */
package com.aldelin.cmm.app.main.mine.widget;

public abstract class FileDownloader {
	private boolean mCanceled = false;
	private boolean mPause = false;
	private boolean mStart = true;
	private boolean mAllowPause = false;
	public final static int ERROR_IO = 1;
	public final static int ERROR_SOCKET = 2;
	private long fileLength = 0;
	private long downloadedLength = 0;
	private String mFileSavePath;
	private int mTag;

	public void downloadFile(String url, String saveFilePath, int tag) {
		downLoadFileByOkHttp(url, saveFilePath, tag);
	}

	protected void downloadFile(String url, String saveFilePath) {
		// -1 is the tag used when the caller gives none.
		downLoadFileByOkHttp(url, saveFilePath, -1);
	}

	protected void reDownLoad() {

		mPause = false;
		mStart = true;

	}

	/**
	 * Marks the download as both canceled and paused; reDownLoad later clears the pause flag but
	 * not the cancel flag.
	 */
	public void cancel() {

		mCanceled = true;
		mPause = true;

	}
	

	public boolean isPause() {
		return mPause;
	}

	public void setPause(boolean pause) {
		this.mPause = pause;
	}

	public boolean isStart() {
		return mStart;
	}

	public void setStart(boolean start) {
		this.mStart = start;
	}

	public boolean isAllowPause() {
		return mAllowPause;
	}

	public void setAllowPause(boolean allowPause) {
		this.mAllowPause = allowPause;
	}

	public void downLoadFileByOkHttp(String url, String saveFilePath,
			final int tag) {
		mFileSavePath = saveFilePath;
		mTag = tag;
		onPreDownload(tag);
	}

	public abstract void onDownloadProcessUpdated(long total, long current,
												  int tag);

	public void onDownloadCompletely(String savePath, int tag,
			boolean downloadFinish) {

	}

	public abstract void onPreDownload(int tag);

	public void onError(int error) {

	}
}
