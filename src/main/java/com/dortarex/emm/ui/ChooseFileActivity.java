/*
 * Searches the whole storage tree below MobiUtils.getRootFile on a background thread for document
 * or audio files, chosen by the "signal" extra, and lets the user pick one to return to the
 * caller. The worker thread only walks directories and posts each match to the main-thread
 * handler. The handler owns data and the list adapter, so the list grows while the scan runs. A
 * wait dialog stays up until the first match or the not-found message arrives. Picking an entry
 * returns its path, name and length as an OK result.
 */
package com.dortarex.emm.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.adapter.ChooseFileAdapter;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.tools.DialogUtils;
import com.dortarex.emm.tools.HomeWatcher;
import com.dortarex.emm.tools.HomeWatcher.OnHomePressedListener;
import com.dortarex.emm.tools.MobiUtils;

import java.io.File;
import java.util.ArrayList;

public class ChooseFileActivity extends BaseActivity implements OnItemClickListener, OnClickListener {

	private ListView mListView;
	
	private String signal_Str;
	
	private TextView title_TextView;
	
	/**
	 * Filled only by the handler on the main thread; onItemClick indexes it by list position.
	 */
	private ArrayList<File> data;
	
	private ChooseFileAdapter adapter;
	
	/**
	 * Set by the worker thread on any match; once the scan ends it decides whether NOT_FIND_FILE
	 * is sent.
	 */
	private boolean isHasFiles = false;
	
	private Dialog dialog;
	
	/**
	 * Message codes travel in arg1, not in what, which is why the handler switches on arg1.
	 */
	private static final int NOT_FIND_FILE = 2;
	
	private static final int HAS_FIND_FILE = 1;
	
	public static ChooseFileActivity instance;
	
	private HomeWatcher watcher;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case HAS_FIND_FILE:
				// Dismissed on every match: the first call closes the dialog, and later calls find
				// it already closed.
				dialog.dismiss();
				data.add((File) msg.obj);
				// A fresh adapter is built and set for each match, so the whole list is rebound
				// every time one file is added.
				adapter = new ChooseFileAdapter(ChooseFileActivity.this, data);
				mListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case NOT_FIND_FILE:
				dialog.dismiss();
				Toast.makeText(ChooseFileActivity.this, getString(R.string.null_file_now), Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};
	
	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		setContentView(R.layout.activity_choose_file_emm);
		instance = this;
		watcher = new HomeWatcher(this);
		dialog = DialogUtils.buildDialog(this, R.layout.wait_load_dialog);
		dialog.show();
		mListView = (ListView) findViewById(R.id.listView_choosefile);
		// The launching intent must carry a "signal" extra. "doc" gives the file title, and any
		// other value shows the music title.
		signal_Str = getIntent().getStringExtra("signal");
		title_TextView = (TextView) findViewById(R.id.choosefile_filemanager);
		findViewById(R.id.choosefile_oc_back).setOnClickListener(this);
		if (signal_Str.equals("doc")) {
			title_TextView.setText(R.string.CHOOSE_FILE);
		} else {
			title_TextView.setText(R.string.CHOOSE_MUSIC);
		}
		
		data = new ArrayList<File>();
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// If external storage is not mounted, nothing is scanned and isHasFiles stays
				// false, so the not-found toast appears.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File root = MobiUtils.getRootFile();
					File[] listFiles = root.listFiles();
					getFileName(listFiles);
				}
				// NOT_FIND_FILE is posted when the whole scan matched nothing, or nothing was
				// scanned. Each match was already posted as it was found.
				if (isHasFiles == false) {
					Message msg = handler.obtainMessage();
					msg.arg1 = NOT_FIND_FILE;
					handler.sendMessage(msg);
				}
			}
		}).start();
		mListView.setOnItemClickListener(this);
	}
	
	/**
	 * Walks the tree depth first, recursing into directories and skipping a null array such as an
	 * unreadable directory yields. Each file is classed by comparing MobiUtils.getUploadFileType
	 * with a drawable id. "doc" matches file_doc, "music" matches file_audio, and any other signal
	 * matches nothing.
	 */
	public void getFileName(File[] files) {
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                	getFileName(file.listFiles());
         
                } else {
                     String fileName = file.getName();
                     if (signal_Str.equals("doc")) {
                     	if (R.drawable.file_doc == MobiUtils.getUploadFileType(fileName)) {
                     		isHasFiles = true;
                     		Message msg = handler.obtainMessage();
                     		msg.arg1 = HAS_FIND_FILE;
                     		msg.obj = file;
                     		// Each match is sent at once rather than collected, so results show
                     		// before the walk ends.
                     		handler.sendMessage(msg);
                     	}
                     } else if (signal_Str.equals("music")) {
                    	 if (R.drawable.file_audio == MobiUtils.getUploadFileType(fileName)) {
                    		 isHasFiles = true;
                      		Message msg = handler.obtainMessage();
                      		msg.arg1 = HAS_FIND_FILE;
                      		msg.obj = file;
                      		handler.sendMessage(msg);
                      	}
                     }
                }
            }
        }
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position maps straight into data because the adapter was built from that same list.
		data.get(position).length();
			Intent intent = new Intent(ChooseFileActivity.this, MCMActivity.class);
			// These are the same three result extras that ChooseAllFileActivity returns, so the
			// caller can read both pickers alike.
			intent.putExtra("upload_filePath", data.get(position).getPath());
			intent.putExtra("upload_fileName", data.get(position).getName());
			intent.putExtra("upload_fileLength", data.get(position).length());
			ChooseFileActivity.this.setResult(RESULT_OK, intent);
			finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back control closes the picker without setting a result.
		case R.id.choosefile_oc_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		
		watcher.setOnHomePressedListener(new OnHomePressedListener() {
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
		if (GlobalConstant.GESTURE_PD) {
			// The flag is cleared before the check, so one home press causes at most one prompt; a
			// stored gesture value of 1 opens GestureLoginActivity.
			int Gesture = MobiUtils.getGesture(this);
			GlobalConstant.GESTURE_PD = false;
			if (Gesture == 1) {
				Intent intent = new Intent(this, GestureLoginActivity.class);
				intent.putExtra("abcde", 100);
				startActivity(intent);
			}
		} 
	}
	
	@Override
	protected void onDestroy() {
		// The static handle is cleared only if no newer instance has replaced it.
		if (instance == this) {
			instance = null;
		}
		watcher.stopWatch();
		super.onDestroy();
	}
	
}
