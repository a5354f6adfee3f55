/*
 * Lists the downloads stored in the "MCMOCdownloading" table and updates each row's percentage
 * from "sendbroadcast_download" broadcasts. ProDownloadReceiver is registered in onStart and
 * unregistered in onStop. It drops repeated values using mMap, which maps each file name to its
 * last percent, and posts message 1234568 to the handler. The handler finds the row by file name,
 * updates the tagged text view, and at 100 removes the row. Message 1111, with a row index in
 * arg1, cancels a download.
 */
package com.dortarex.emm.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.adapter.UploadOCAdapter;
import com.dortarex.emm.model.MCMOwnDataItem;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.publics.MyApp;
import com.dortarex.emm.tools.HomeWatcher;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.SQLiteUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadOCActivity extends BaseActivity implements View.OnClickListener {
	private TextView pro_TV;
	private List<MCMOwnDataItem> data;
	private ListView mListView;
	private ProDownloadReceiver receiver;
	private UploadOCAdapter adapter;
	private Map<String, String> mMap;
	private HomeWatcher watcher;
	public static DownloadOCActivity instance;
	/**
	 * Holds the row index last resolved in the 1234568 case; the 1111 case uses a local variable
	 * of the same name.
	 */
	private int position ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);// 虚拟按键
		setContentView(R.layout.activity_upload_oc);
		watcher = new HomeWatcher(this);
		instance=this;
		init();

	}

	public void init() {
		mMap = new HashMap<String, String>();

		findViewById(R.id.upload_oc_back).setOnClickListener(this);
		findViewById(R.id.textview_oc_back).setOnClickListener(this);

		data = SQLiteUtils.getInit(this).queryFromOCSQLofCus("MCMOCdownloading");

		mListView = (ListView) findViewById(R.id.upload_oc_listView);
		mListView.setEnabled(false);
		adapter = new UploadOCAdapter(this, data, handler);
		mListView.setAdapter(adapter);

		// Each listed file starts at "0", so a first broadcast of "0" counts as a repeat and posts
		// nothing.
		for (int i = 0; i < data.size(); i++) {
			mMap.put(data.get(i).getFileName(), "0");
		}
	}

	/**
	 * A linear search returns the first row with that file name, or -1, so indices stay right
	 * after rows are removed.
	 */
	private int indexOfFile(String name) {
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getFileName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1111:

				try {
					// The map entry and its toast apply only while the file is in
					// MyApp.map_download; the database row, the canceldownload call and the list
					// row follow. If any step throws, the error is printed and the remaining steps
					// are skipped.
					HttpManager.flag = false;
					int position = msg.arg1;
					if (MyApp.map_download.containsKey(data.get(position).getFileName())) {
						MyApp.map_download.remove(data.get(position).getFileName());
						Toast.makeText(DownloadOCActivity.this, data.get(position).getFileName() + "已取消下载",
								Toast.LENGTH_SHORT).show();
					}
					SQLiteUtils.getInit(DownloadOCActivity.this).deleteByfileid("MCMOCdownloading",
							data.get(position).getFileID());

					new MCMActivity().canceldownload(data.get(position).getFileName());

					data.remove(position);

					adapter.setData(data);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 1234568:
				// The receiver's arg2 is ignored here; the row is looked up again by name because
				// removals may have shifted rows, and unknown names are dropped.
				position = indexOfFile((String) msg.obj);
				if (position < 0) {
					break;
				}
				// The percent view is found by the tag of update time plus file name.
				pro_TV = (TextView) mListView.findViewWithTag(data.get(position).getUpdateTime() + (String) msg.obj);
				// the row may be scrolled off screen, so no view carries the tag
				if (pro_TV != null) {
					pro_TV.setText(msg.arg1 + "%");
				}
				// At 100 the file leaves the table, the list and MyApp.map_download, so later
				// broadcasts for it find no row.
				if (msg.arg1 == 100) {
					SQLiteUtils.getInit(DownloadOCActivity.this).deleteByfileid("MCMOCdownloading",
							data.get(position).getFileID());
					Toast.makeText(DownloadOCActivity.this, data.get(position).getFileName()+getString(R.string.download_fin),
							Toast.LENGTH_SHORT).show();
					data.remove(position);
					MyApp.map_download.remove( (String) msg.obj);
					adapter.setData(data);
					adapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onStop() {
		super.onStop();
		// This pairs with the registration in onStart, so the receiver is active only while the
		// activity is started.
		unregisterReceiver(receiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_oc_back:
			finish();
			break;
		case R.id.textview_oc_back:
			finish();
			break;
		}

	}

	@Override
	protected void onResume() {
		watcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {

			@Override
			public void onHomePressed() {

				// This flag makes onStart offer the gesture check when the user returns.
				GlobalConstant.GESTURE_PD = true;
			}

			@Override
			public void onHomeLongPressed() {

			}
		});

		watcher.startWatch();
		super.onResume();
	}

	public class ProDownloadReceiver extends BroadcastReceiver {
		private String eTag;
		private String pro;

		@Override
		public void onReceive(Context context, Intent intent) {
			pro = intent.getStringExtra("Key");
			eTag = intent.getStringExtra("eTag");
			// A missing or non-numeric "Key" extra makes parseInt throw a NumberFormatException.
			int pro_downLoad = Integer.parseInt(pro);
			if (data != null && data.size() > 0) {
				for (int i = 0; i < data.size(); i++) {
					// For example, if the stored value is "40", a broadcast of "40" is skipped and
					// "41" posts an update.
					if (data.get(i).getFileName().equals(eTag) && !mMap.get(eTag).equals(pro)) {
						Message ms = handler.obtainMessage();
						ms.what = 1234568;
						ms.arg1 = pro_downLoad;
						ms.arg2 = i;
						ms.obj = eTag;
						handler.sendMessage(ms);
					}
				}
			}
			// The value is stored even for names that have no row.
			mMap.put(eTag, pro);
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		receiver = new ProDownloadReceiver();
		IntentFilter filter = new IntentFilter("sendbroadcast_download");
		registerReceiver(receiver, filter);
		// The flag is cleared before the check, so the gesture screen opens at most once for each
		// Home press, and only when getGesture returns 1.
		if (GlobalConstant.GESTURE_PD) {
			int key = MobiUtils.getGesture(this);
			GlobalConstant.GESTURE_PD = false;
			if (1 == key) {
				Intent intent = new Intent(this, GestureLoginActivity.class);
				intent.putExtra("abcde", 100);
				startActivity(intent);
			}
		}
	}
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		// Stops the Home-key watch started in onResume.
		watcher.stopWatch();
		super.onDestroy();
	}
}
