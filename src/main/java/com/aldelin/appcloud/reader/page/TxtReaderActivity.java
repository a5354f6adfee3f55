/*
 * Shows a plain-text document from a local path or a web URL given in the "url" extra, and uses
 * the optional "title" extra as the screen title. Remote files go through DownloadEngine. Its
 * callbacks post code 10002 (started) and 10003 (finished, canceled or failed) to a handler that
 * shows or hides the progress bar. A completed download is then opened the same way as a local
 * file. Reading decodes the file as UTF-8 and fills the text view line by line; a missing or
 * unreadable file shows the missing-file message instead.
 */
package com.aldelin.appcloud.reader.page;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.okdownload.DownloadTask;
import com.aldelin.appcloud.reader.R;
import com.aldelin.appcloud.reader.download.DownloadEngine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

public class TxtReaderActivity extends Activity {

	private TextView emptyView;
	private DownloadEngine downloader;
	private DownloadTask downloadTask;
	private ProgressBar progressBar;
	private TxtReaderHandler handler;
	private String filePath;
	private TextView contentView;

	/**
	 * Holds the activity only weakly so a queued message does not keep a destroyed activity alive;
	 * messages that arrive after it is collected are dropped.
	 */
	private static class TxtReaderHandler extends Handler {

		private WeakReference<TxtReaderActivity> activityRef;

		public TxtReaderHandler(TxtReaderActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			TxtReaderActivity activity = activityRef.get();

			if (null != activity) {
				activity.updateLoadingState(msg);
			}
		}

	}

	/**
	 * update file downloading state
	 * 
	 * @param msg current download state
	 */
	private void updateLoadingState(Message msg) {

		switch (msg.what) {

			// download started
			case 10002: {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setMax(100);
			}
				break;

			// download finished, canceled or failed
			case 10003: {
				progressBar.setVisibility(View.GONE);
			}
				break;
			default: {

			}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_txt_activity);

		emptyView = findViewById(R.id.empty);
		progressBar = findViewById(R.id.id_loading_bar);
		contentView = findViewById(R.id.content);
		downloader = DownloadEngine.getInstance(this);
		handler = new TxtReaderHandler(this);

		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");

		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}

		// Any value not beginning with "http" is treated as a file path; "https" URLs also begin
		// with "http", so they are downloaded.
		if (!url.startsWith("http") && !url.startsWith("https")) {
			openLocalFile(url);
		} else {
			downloadFile(url);
		}

	}

	/**
	 * read file from local file
	 * 
	 * @param url file path
	 */
	private void openLocalFile(String url) {
		File file = new File(url);

		if (file.exists()) {
			showContentView();
			readTextFile(file);
		} else {
			showFileMissing();
		}
	}

	/**
	 * download url file
	 * 
	 * @param url target url
	 */
	private void downloadFile(final String url) {
		downloader.startDownload(url, new DownloadEngine.DownloadCallback2() {

			@Override
			public void onStarted(DownloadTask task) {
				// Kept so onDestroy can cancel a download that is still running.
				downloadTask = task;
				handler.sendEmptyMessage(10002);
			}

			@Override
			public void onCompleted(DownloadTask task) {
				handler.sendEmptyMessage(10003);

				// The downloaded file's path is read back from the task and opened through the
				// same route as a local file.
				filePath = task.getFile().getPath();
				openLocalFile(filePath);
			}

			@Override
			public void onCanceled(DownloadTask task) {
				handler.sendEmptyMessage(10003);
			}

			@Override
			public void onProgress(DownloadTask task, long current, long total) {
			}

			@Override
			public void onError(DownloadTask task, Exception e) {
				handler.sendEmptyMessage(10003);
			}
		});
	}

	private void readTextFile(File file) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"));
			// Cleared first so reading a file again does not add to old text; each line gets its
			// newline back because readLine strips it.
			contentView.setText("");
			String line = "";
			while ((line = reader.readLine()) != null) {
				contentView.append(line + '\n');
			}

		} catch (IOException e) {
			e.printStackTrace();
			// A read failure shows the same message as a file that does not exist.
			showFileMissing();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void showContentView() {
		emptyView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	private void showFileMissing() {
		emptyView.setText("文件不存在");
		emptyView.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a started download sets the task, so a purely local open skips cancelling and
		// stopping the engine.
		if (null != downloadTask) {
			downloadTask.cancel();
			downloader.stopEngine();
		}
	}
}
