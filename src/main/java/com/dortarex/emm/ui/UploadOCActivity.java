/*
 * Lists pending uploads read from the "MCMOCuploading" table and shows live progress for each. A
 * receiver, registered in onStart and unregistered in onStop, takes progress broadcasts and skips
 * values already seen through mMap. It posts changed values to the handler, which updates the
 * matching row's text and, at 100%, removes the row from the table, the list and the shared upload
 * maps. A Home press sets GESTURE_PD, and the next onStart then opens the gesture login screen if
 * the gesture lock is on.
 */
package com.dortarex.emm.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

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

public class UploadOCActivity extends BaseActivity implements View.OnClickListener{

	private TextView title_TextView;
	private ListView mListView;
	private List<MCMOwnDataItem> data;
	private UploadOCAdapter adapter;
	private TextView pro_TV;
	private HomeWatcher watcher;
	private Map<String, String> mMap;
	private ProUploadReceiver receiver;
	/**
	 * Points at the live activity; onDestroy clears it only if it still points to this one.
	 */
	public static UploadOCActivity instance = null;
	
	/**
	 * Runs on the main thread, so all changes to data and the adapter happen on the UI thread.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Progress message: arg1 is the percentage and obj is the file name.
			case 1234568:
				String name = (String) msg.obj;
				int row = indexOfFile(name);
				if (row < 0) {
					break;
				}
				// The row's view is found by a tag made of the row's update time followed by the
				// file name. If the row is off screen no view matches, and only the data is
				// updated.
				pro_TV = (TextView) mListView.findViewWithTag(data.get(row).getUpdateTime() + name);
				if (pro_TV != null) {
					pro_TV.setText(""+msg.arg1+"%");
				}
				Log.e("进度", ""+msg.arg1);
				if(msg.arg1 == 100) {
					Log.e("1000", "sssssss");
					SQLiteUtils.getInit(UploadOCActivity.this).deleteByUpdateTime("MCMOCuploading", data.get(row).getUpdateTime());
					// Removing the row shifts every later row down by one, so the row is looked up
					// by file name when the message is handled.
					data.remove(row);
					MCMActivity.set_upload.remove(name);
					MCMActivity.set_upload_count.remove(name);
					MyApp.map_upload.remove(name);
					adapter.setData(data);
					adapter.notifyDataSetChanged();
				}
				
				break;
			// Failure message: arg1 is a row position. The row's file is removed from the upload
			// maps, its table row is deleted by file id, the row is dropped from the list, and a
			// failure toast names the file.
			case 1111:
				int position = msg.arg1;
				try {
					name = data.get(position).getFileName();
					if (MyApp.map_upload.containsKey(name)) {
						String value = MyApp.map_upload.get(name);
						MCMActivity.set_upload_count.remove(name);
						MyApp.map_upload.remove(name);
						}
					SQLiteUtils.getInit(UploadOCActivity.this).deleteByfileid("MCMOCuploading", data.get(position).getFileID());
					data.remove(position);
					adapter.setData(data);
					adapter.notifyDataSetChanged();
					HttpManager.upflag=false;
					Toast.makeText(UploadOCActivity.this, name + getResources().getString(R.string.UPFAIL), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			}
		};
	};
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		setContentView(R.layout.activity_upload_oc);
		instance = this;
		watcher = new HomeWatcher(this);
		init();
	}

	public void init() {
		mMap = new HashMap<String, String>();
		findViewById(R.id.upload_oc_back).setOnClickListener(this);
		findViewById(R.id.textview_oc_back).setOnClickListener(this);
		title_TextView = (TextView) findViewById(R.id.load_filemanager);
		title_TextView.setText(R.string.TILE_TASK);
		data = SQLiteUtils.getInit(UploadOCActivity.this)
				.queryFromOCSQLofCus("MCMOCuploading");
		mListView = (ListView) findViewById(R.id.upload_oc_listView);
		// Disabling the list blocks item selection, so rows only show progress.
		mListView.setEnabled(false);
		// The adapter gets the same handler, so it can post messages to it.
		adapter = new UploadOCAdapter(this, data, handler);
		mListView.setAdapter(adapter);
		for (int i = 0; i < data.size(); i++) {
			// Each listed file starts at "0", so the receiver always finds a map entry for any
			// listed name, and an initial "0" broadcast is skipped.
			mMap.put(data.get(i).getFileName(), "0");
		}
	}

	private int indexOfFile(String name) {
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getFileName().equals(name)) {
				return i;
			}
		}
		return -1;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	};

	@Override
	protected void onStop() {
		super.onStop();
		// This unregisters the receiver created in onStart; the two calls must stay paired,
		// because each onStart makes a new receiver.
		unregisterReceiver(receiver);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.upload_oc_back:
			finish();
			break;
		case R.id.textview_oc_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		watcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
			@Override
			public void onHomePressed() {
				GlobalConstant.GESTURE_PD = true;
			}
			@Override
			public void onHomeLongPressed() {}
		});
		watcher.startWatch();
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		receiver = new ProUploadReceiver();
		IntentFilter filter = new IntentFilter("sendbroadcast_upload");
		// ContextCompat.registerReceiver with flags is not in the androidx core of this build; the same check inline:
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			// With RECEIVER_NOT_EXPORTED, other apps cannot deliver this broadcast to the
			// receiver.
			registerReceiver(receiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		// The flag is cleared as soon as it is read, so the gesture check runs once per Home
		// press. The login screen opens only when getGesture returns 1.
		if(GlobalConstant.GESTURE_PD){
			int open_or_close = MobiUtils.getGesture(UploadOCActivity.this);
			GlobalConstant.GESTURE_PD=false;
			if(open_or_close==1){
				Intent intent2 = new Intent(this,GestureLoginActivity.class);
				intent2.putExtra("abcde", 100);
				startActivity(intent2);
			}
		}
	}
	
	public class ProUploadReceiver extends BroadcastReceiver {
		
		private String name;
		private String pro;

		@Override
		public void onReceive(Context context, Intent intent) {
			pro = intent.getStringExtra("pro");
			name = intent.getStringExtra("name");
			// The progress arrives as a string extra; a missing or non-numeric value makes
			// parseInt throw NumberFormatException.
			int pro_progress = Integer.parseInt(pro);
			if (data != null && data.size() > 0) {
				for (int i = 0; i < data.size(); i++) {
						if (data.get(i).getFileName().equals(name)) {
							// A message is posted only when the value differs from the last one
							// seen for that file; for example, a second "35" for the same file is
							// dropped.
							if (!mMap.get(name).equals(pro)) {
								Message msg = handler.obtainMessage();
								msg.what = 1234568;
								msg.arg1 = pro_progress;
								msg.arg2 = i;
								msg.obj = name;
								handler.sendMessage(msg);
							}
						}
					}
			}
			// The latest value is recorded even when no listed row matched, so the next broadcast
			// is compared against it.
			mMap.put(name, pro);
		}
	}
	
	@Override 
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		watcher.stopWatch();
		super.onDestroy();
	}
	
}
