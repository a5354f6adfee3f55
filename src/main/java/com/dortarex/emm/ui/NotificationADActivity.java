/*
 * Shows an ad notification's title, message and time, and lets the button download the ad media in
 * the background. ThreadDownload checks the network, then for type "PIC" reads a picture count,
 * clears the PicAd folder and downloads that many numbered JPEGs; any other type downloads one
 * video. The worker reports one of three codes to handler, which closes the progress dialog and
 * shows an alert whose default OK closes the activity. HomeWatcher sets GESTURE_PD on a home
 * press, and the next onStart opens GestureLoginActivity when MobiUtils.getGesture returns 1.
 */
package com.dortarex.emm.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortarex.emm.R;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.tools.HomeWatcher;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.MobiUtils;

import java.io.File;

/**
 * show notification
 * 
 */
public class NotificationADActivity extends BaseActivity {
	/**
	 * Set in onCreate and cleared in onDestroy only while it still refers to this activity.
	 */
	public static NotificationADActivity instance = null;

	/**
	 * 显示消息内容的Textview
	 */
	private TextView msgTitle;
	private TextView msgText;
	private TextView msgTime;
	private ImageView msgImg;
	private Button btn_Close;
	private HomeWatcher watcher = null;
	/**
	 * "PIC" selects the picture download and any other value the video; it must be non-null, since
	 * the worker calls equals on it and only NumberFormatException is caught there.
	 */
	private String strADType;

	/**
	 * Codes the worker sends to handler; each maps to one alert text.
	 */
	private static final int DOWNLOAD_SUCCESSFUL = 0;
	private static final int DOWNLOAD_FAILED = 1;
	private static final int NET_ERROR = 2;
	/**
	 * Made on each button press; handler dismisses it for every message, so messages assume a
	 * press came first.
	 */
	private ProgressDialog m_progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, as the window feature can't be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notification);

		instance = this;

		watcher = new HomeWatcher(this);

		msgTitle = (TextView) findViewById(R.id.notiTitle);
		msgText = (TextView) findViewById(R.id.notiText);
		msgTime = (TextView) findViewById(R.id.notiTime);
		msgImg = (ImageView) findViewById(R.id.notiimg);
		btn_Close = (Button) findViewById(R.id.btn_Close);
		btn_Close.setVisibility(View.VISIBLE);
		// The button acts as the download trigger, with the download label.
		btn_Close.setText(getString(R.string.downloadbtntxt));

		Intent intent = getIntent();

		String title = intent.getStringExtra("NOTIFICATION_TITLE");
		String text = intent.getStringExtra("NOTIFICATION_MESSAGE");
		strADType = intent.getStringExtra("NOTIFICATION_ADTYPE");
		String datetime = intent.getStringExtra("NOTIFICATION_MESSAGETIME");

		try {
			msgTitle.setText(title);
			msgText.setText(text);
			msgTime.setText(datetime);
			msgImg.setVisibility(View.GONE);

		} catch (Exception e) {
			e.printStackTrace();
		}

		btn_Close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A non-cancelable dialog blocks the screen until handler dismisses it after the
				// worker reports.
				m_progressDialog = new ProgressDialog(
						NotificationADActivity.this);
				m_progressDialog.setMessage(getString(R.string.PLEASE_WAIT));
				m_progressDialog.setCancelable(false);
				m_progressDialog.show();

				new ThreadDownload().start();
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		// The flag is reset as soon as it is read, so one home press leads to at most one gesture
		// check.
		if (GlobalConstant.GESTURE_PD == true) {
			int num = MobiUtils.getGesture(NotificationADActivity.this);
			GlobalConstant.GESTURE_PD = false;

			if (num == 1) {
				Intent intent = null;
				intent = new Intent(this, GestureLoginActivity.class);
				intent.putExtra("abcde", 100);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A home press sets GESTURE_PD so the gesture check runs when the activity next starts.
		watcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {

			@Override
			public void onHomePressed() {
				GlobalConstant.GESTURE_PD = true;
			}

			@Override
			public void onHomeLongPressed() {

			}
		});
		watcher.startWatch();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
		// Stops the home-key watch started in onResume.
		watcher.stopWatch();
	}

	/**
	 * Builds a non-cancelable alert; a null listener is replaced by one that finishes the
	 * activity, and the cancel button is added only when numOfButton > 1. Builder errors are
	 * caught and printed, and the method returns true either way.
	 */
	public boolean ShowSimpleAlert(Context context, String title, String text,
			int icon, int numOfButton,
			DialogInterface.OnClickListener pPlistener,
			DialogInterface.OnClickListener nPlistener) {
		try {
			AlertDialog.Builder bld = new AlertDialog.Builder(context);
			bld.setTitle(title);
			bld.setMessage(text);
			bld.setCancelable(false);

			if (null != pPlistener) {
				bld.setPositiveButton(R.string.OK, pPlistener);
			} else {
				bld.setPositiveButton(R.string.OK,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});
			}

			if (numOfButton > 1) {
				if (null != nPlistener) {
					bld.setNegativeButton(R.string.CANCEL, nPlistener);
				} else {

					bld.setNegativeButton(R.string.CANCEL,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							});
				}
			}
			bld.show();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}

	/**
	 * Download program
	 */
	private class ThreadDownload extends Thread {
		@Override
		public void run() {
			try {
				boolean bNetOK = HttpManager.getNetStatus(NotificationADActivity.this);
				if (!bNetOK) {
					handler.sendEmptyMessage(NET_ERROR);
					return;
				}

				// Picture ads: the server first reports how many images to fetch.
				if (strADType.equals("PIC")) {
					String strPicNum = HttpManager
							.HttpGetData(CommonDefine.getPICNum_URL());
					// A null or empty count is treated as a failed download before any files are
					// touched.
					if (strPicNum == null || strPicNum.equals("")) {
						handler.sendEmptyMessage(DOWNLOAD_FAILED);
						return;
					}

					// Old pictures are removed first, so the folder ends up holding only this
					// download's files.
					FileUtils.RecursionDeleteFile(new File(
							GlobalConstant.SDCARD_PATH + "AnySign/Resources/PicAd/"));
					// A non-numeric count throws NumberFormatException, which the catch turns into
					// DOWNLOAD_FAILED. A count of "3" fetches 1.jpg, 2.jpg and 3.jpg; zero or a
					// negative count skips the loop and reports success.
					int count = Integer.parseInt(strPicNum);
					for (int i = 1; i <= count; i++) {
						int j = i;
						boolean bOK = HttpManager.HttpDownloadFile(
								CommonDefine.getPICAD_URL(j + ""),
								GlobalConstant.SDCARD_PATH + "AnySign/Resources/PicAd/"
										+ j + ".jpg", false);
						// The first failed file stops the loop; files already saved stay on disk.
						if (!bOK) {
							handler.sendEmptyMessage(DOWNLOAD_FAILED);
							return;
						}
					}

					handler.sendEmptyMessage(DOWNLOAD_SUCCESSFUL);

				} else {
					// Any non-PIC type downloads a single video to a fixed file name.
					boolean bOK = HttpManager.HttpDownloadFile(
							CommonDefine.getVideoAD_URL(),
							GlobalConstant.SDCARD_PATH
									+ "AnySign/Resources/VideoAd/ad.mp4", false);
					if (!bOK) {
						handler.sendEmptyMessage(DOWNLOAD_FAILED);
						return;
					}

					handler.sendEmptyMessage(DOWNLOAD_SUCCESSFUL);
				}

			} catch (NumberFormatException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(DOWNLOAD_FAILED);
			}
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed first for every code, so the alert never appears under the spinner.
			m_progressDialog.dismiss();
			switch (msg.what) {
			case DOWNLOAD_SUCCESSFUL:
				ShowSimpleAlert(NotificationADActivity.this,
						getString(R.string.INFORMATION),
						getString(R.string.DOWNLOAD_SUCCESSFUL), -1, 1, null,
						null);
				break;

			case DOWNLOAD_FAILED:
				ShowSimpleAlert(NotificationADActivity.this,
						getString(R.string.WARNING),
						getString(R.string.DOWNLOAD_FAILED), -1, 1, null, null);
				break;

			case NET_ERROR:
				ShowSimpleAlert(NotificationADActivity.this,
						getString(R.string.WARNING),
						getString(R.string.NETWORK_ERROR), -1, 1, null, null);
				break;
			}
		}
	};

}
