/*
 * Lets the user browse device storage from the root given by MobiUtils.getRootFile and pick one
 * file, which is returned to the caller as an OK result with its path, name and length. listFiles
 * holds the entries of the directory being shown and is the only record of where the user is. Both
 * the shown path and the Back step are derived from the parent of its first entry. Tapping a
 * non-empty directory descends into it, and Back climbs one level until the root is reached. A
 * home press sets a global flag that onStart uses to ask for the gesture unlock on return.
 */
package com.dortarex.emm.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.adapter.ChooseAllFileAdapter;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.tools.HomeWatcher;
import com.dortarex.emm.tools.HomeWatcher.OnHomePressedListener;
import com.dortarex.emm.tools.MobiUtils;

import java.io.File;

public class ChooseAllFileActivity extends BaseActivity implements OnItemClickListener {

	public static ChooseAllFileActivity instance;
	
	private ListView listView;
	
	private ChooseAllFileAdapter adapter;
	
	private TextView mCurrPath;
	
	private File[] listFiles;
	
	private File mRootFile;
	
	private HomeWatcher watcher;
	
	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		setContentView(R.layout.activity_choose_all_file);
		instance = this;
		mCurrPath = (TextView) findViewById(R.id.textView_chooseallfile);
		mRootFile = MobiUtils.getRootFile();
		listFiles = mRootFile.listFiles();
		adapter = new ChooseAllFileAdapter(this, listFiles);
		listView = (ListView) findViewById(R.id.listView_chooseallfile);
		try {
			listView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mCurrPath.setText(mRootFile.getPath());
		listView.setOnItemClickListener(this);
		watcher = new HomeWatcher(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the array the adapter was last given, so listFiles must always be
		// swapped together with setData.
		File file = listFiles[position];
		if (file.isDirectory()) {
			// An empty directory, or one whose listFiles() returns null because it can't be read,
			// keeps the current view and only shows a toast.
			if (file.listFiles() == null || file.listFiles().length == 0) {
				Toast.makeText(this, getString(R.string.null_file), Toast.LENGTH_SHORT).show();
			} else {
				listFiles = file.listFiles();
				adapter.setData(listFiles);
				adapter.notifyDataSetChanged();
				// The opened directory is the parent of its first child; the check above
				// guarantees that index 0 exists.
				mCurrPath.setText(listFiles[0].getParent());
			}
		} else {
			listFiles[position].length();
			Intent intent = new Intent(this, MCMActivity.class);
			intent.putExtra("upload_filePath", listFiles[position].getPath());
			intent.putExtra("upload_fileName", listFiles[position].getName());
			intent.putExtra("upload_fileLength", listFiles[position].length());
			this.setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		try {
			// The grandparent of the first entry is the parent of the shown directory. Showing
			// /root/a (entry /root/a/x) gives /root, which is listed next. Showing /root itself
			// gives root's parent, which matches and closes the picker.
			File file = listFiles[0].getParentFile().getParentFile();
			if (!file.getPath().equals(mRootFile.getParent())) {
				listFiles = file.listFiles();
				adapter.setData(listFiles);
				adapter.notifyDataSetChanged();
				mCurrPath.setText(listFiles[0].getParent());
			} else {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		
		watcher.setOnHomePressedListener(new OnHomePressedListener() {
			@Override
			public void onHomePressed() {
				// This only records the press; the gesture check runs in onStart when the activity
				// comes back.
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
