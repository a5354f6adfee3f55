/*
 * Lists entries stored in the MCMOCdownload table and opens a tapped one. The name comes from
 * getNameOfPath of the item's file name. The encrypted copy under GlobalConstant.FILEPATH_OC is
 * decrypted into MobiUtils.getSaveFilePath(), then routed by type to the gif, image, text or
 * audio/video screen, or to an outside app through FileUtils.openFile. The fields type, isMusic,
 * intent, show and isHome let onActivityResult, the home-key listener and onDestroy send operation
 * 101 to TopWindowService and stop the service started with operation 100. onDestroy deletes each
 * decrypted copy recorded in decryptedNames.
 */
package com.dortarex.emm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.adapter.LocalOCListviewAdapter;
import com.dortarex.emm.model.MCMOwnDataItem;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.service.TopWindowService;
import com.dortarex.emm.tools.DialogUtils;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.tools.HomeWatcher;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.SQLiteUtils;
import com.dortarex.emm.tools.ServieceUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 本地管理界面
 */
public class LocalOCActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView mListView;
	private ImageView mBackImageview;
	private TextView mLocalFileTextView;
	private ArrayList<MCMOwnDataItem> mData;
	private LocalOCListviewAdapter adapter;
	private Intent intent, show;
	private int type;
	private boolean isHome, isMusic;
	/**
	 * Assigned in onCreate; onDestroy clears it only when it still refers to this instance.
	 */
	public static LocalOCActivity instance;//标识执行了该方法
	private String fileName;
	private boolean file_exist;
	private HomeWatcher watcher;
	/**
	 * Grows by one name per decrypt, duplicates included; onDestroy deletes each, and a second
	 * delete of the same name simply finds nothing.
	 */
	private ArrayList<String> decryptedNames = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local);
		instance=this;
		watcher = new HomeWatcher(this);
		getInit();
	}

	/**
	 * The handler is a field initializer, so it exists before onCreate calls this and can be given
	 * to the adapter. mData is shared with the handler, whose msg.arg1 values index into it.
	 */
	public void getInit() {
		intent = new Intent();
		mListView = findViewById(R.id.listView_local);
		mListView.setOnItemClickListener(this);
		mBackImageview = findViewById(R.id.local_back);
		mLocalFileTextView = findViewById(R.id.local_upname);
		mBackImageview.setOnClickListener(this);
		mLocalFileTextView.setOnClickListener(this);
		adapter = new LocalOCListviewAdapter(this, handler);
		mData = (ArrayList<MCMOwnDataItem>) SQLiteUtils.getInit(this)
				.queryFromOCSQLofCus("MCMOCdownload");
		adapter.setData(mData);
		mListView.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.local_back:
			finish();
			break;
		case R.id.local_upname:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// The extension is taken from the last path segment of getFileName. Types 3, 6 and 7 open
		// in-app screens; other types go to an outside app, and isMusic is true whenever type is
		// not 2.
		String filetype = MobiUtils.SubString(MobiUtils
				.getNameOfPath(mData.get(position).getFileName()));
		type = MobiUtils.getImageType(filetype);
		if (type != 2) {
			isMusic = true;
		} else {
			isMusic = false;
		}
		
		
		fileName = MobiUtils
				.getNameOfPath(mData.get(position).getFileName());
		// A name ending in ".rar" is refused before decryption.
		if (fileName.endsWith(".rar")) {
			Toast.makeText(LocalOCActivity.this, "无法打开rar文件",
					Toast.LENGTH_SHORT).show();
		} else {
			File file = new File(GlobalConstant.FILEPATH_OC + fileName);
			file_exist = file.exists();
// 检测是否已删除
			if (!file_exist) {
				DialogUtils.reDownloadDialogOfOC(LocalOCActivity.this, position, handler);
				return;
			}
			// Viewers receive the decrypted copy. onDestroy removes every copy decrypted in this
			// session.
			FileUtils.decryptFile(GlobalConstant.FILEPATH_OC+ "/"+fileName,
					MobiUtils.getSaveFilePath() + fileName);
			decryptedNames.add(fileName);
			if (type == 3) {// 图片类型的文件判断是否gif，是则使用动图的查看方式
				// For "clip.Gif", lastIndexOf returns 4, the substring from 5 is "Gif", lowercased
				// to "gif". A name without a dot yields the whole name, since -1 + 1 = 0.
				String suf = fileName.substring(
						fileName.lastIndexOf(".") + 1, fileName.length())
						.toLowerCase();
				if (suf.equals("gif")) {
					intent = new Intent(LocalOCActivity.this,
							GifLoadActivity.class);
					intent.putExtra("videoview_path",
							MobiUtils.getSaveFilePath() + fileName);
					intent.putExtra("FILENEME", fileName);
					startActivity(intent);
				} else {
					intent = new Intent(LocalOCActivity.this,
							ImageViewActivity.class);
					intent.putExtra("videoview_path",
							MobiUtils.getSaveFilePath() + fileName);
					intent.putExtra("FILENEME", fileName);
					startActivity(intent);
				}
			} else if (type == 6) {// txt
				intent = new Intent(LocalOCActivity.this,
						TXTReaderActivity.class);
				intent.putExtra("videoview_path", MobiUtils.getSaveFilePath()
						+ fileName);
				startActivity(intent);
			}else if(type==7){//音视频播放界面
				intent= new Intent(LocalOCActivity.this,VideoAudioActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("videoview_path", MobiUtils.getSaveFilePath()
						+ fileName);
				startActivity(intent);
			}else {
				// The only branch started for a result, matching the type test in the cleanup
				// code. A null from openFile makes setFlags throw in the try below, so the catch
				// shows the cannot-open toast.
				intent = FileUtils.openFile(LocalOCActivity.this,
						MobiUtils.getSaveFilePath() + fileName, filetype);
				if (isMusic && intent != null) {
					// Kept in a field so later callbacks can stop this same service.
					show = new Intent(this, TopWindowService.class);
					show.putExtra("operation", 100);
					show.putExtra("time", MobiUtils.getSystemTime());
					ServieceUtil.startEMMService(this, show);
				}
				try {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivityForResult(intent, 1);
					// Set only when the outside app was started without an exception;
					// onActivityResult clears it.
					isHome = true;
				} catch (Exception e) {
					Toast.makeText(LocalOCActivity.this,
							getResources().getString(R.string.CAN_NOT_OPEN_FILE),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}

		}

	}

	 /**
	  * msg.arg1 is read as a row index into mData for every case except 404.
	  */
	 private Handler handler = new Handler(){
	     	public void handleMessage(Message msg) {
	     		switch (msg.what) {
	     		case 158390:
	     			
	     			Intent loadIntent = new Intent(LocalOCActivity.this,LoadOCActivity.class);
	     			loadIntent.putExtra("name_up", getResources().getString(R.string.back));
	     			loadIntent.putExtra("position", msg.arg1);
	     			loadIntent.putParcelableArrayListExtra("data", mData);
	     			loadIntent.putExtra("isAppear", 1);
	     			startActivity(loadIntent);
	     		break;
	     		case 1111:
	     			// Files are deleted via deleteFilesOfOC and the row is removed by file ID,
	     			// both read from mData before remove shifts later rows down by one.
	     			MobiUtils.deleteFilesOfOC(LocalOCActivity.this, MobiUtils.getNameOfPath(mData.get(msg.arg1).getFileName()));
	     			SQLiteUtils.getInit(LocalOCActivity.this).deleteByfileid("MCMOCdownload", mData.get(msg.arg1).getFileID());
	     			mData.remove(msg.arg1);
	     			adapter.notifyDataSetChanged();
	     			break;
	     		case 404:
	     			Toast.makeText(LocalOCActivity.this, getString(R.string.NO_FOUND), Toast.LENGTH_SHORT).show();
	     			break;
				case 1583901:
					// Unlike 1111, only the database row and the list entry are dropped; the
					// adapter is reattached to the shortened list.
					SQLiteUtils
					.getInit(LocalOCActivity.this)
					.deleteByfileid("MCMOCdownload", mData.get(msg.arg1).getFileID());
					 mData.remove(msg.arg1);
					 adapter.setData(mData);
					 mListView.setAdapter(adapter);
					 adapter.notifyDataSetChanged();
					break;
	     		}
	     		
	     	};
	     };
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The outside app has returned, so a later home press no longer closes the service.
		isHome = false;
		if (isMusic && intent != null) {
			if(type!=7&&type!=6&&type!=3){
			Intent close = new Intent(this, TopWindowService.class);
		close.putExtra("operation", 101);
		ServieceUtil.startEMMService(this, close);
		if (show != null)
			stopService(show);
		}	
		}
	}

	@Override
	protected void onResume() {
		// Registered on each resume before startWatch. A home press sets GESTURE_PD for the next
		// onStart, and closes the service only while isHome is true.
		watcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {

			@Override
			public void onHomePressed() {
				GlobalConstant.GESTURE_PD=true;
				if (isHome && isMusic && intent != null) {
					if(type!=7&&type!=6&&type!=3){
						Intent close = new Intent(LocalOCActivity.this, TopWindowService.class);
						close.putExtra("operation", 101);
						ServieceUtil.startEMMService(LocalOCActivity.this, close);
						if (show != null)
							stopService(show);
						}
				}
			}

			@Override
			public void onHomeLongPressed() {
			}
		});
		watcher.startWatch();
		super.onResume();
	}
	
	 @Override
	 protected void onStart() {
		 super.onStart();
				/* 关于锁屏页面问题 */
				if(GlobalConstant.GESTURE_PD){
					int gesture = MobiUtils.getGesture(this);
					GlobalConstant.GESTURE_PD=false;
					if(gesture==1){
						Intent intent = new Intent(this,
								GestureLoginActivity.class);
						intent.putExtra("abcde", 100);
						startActivity(intent);
					}
				}
				
				
	 }

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		// Every copy decrypted in this session is deleted. With no item opened, the list is empty.
		for (String name : decryptedNames) {
			new File(MobiUtils.getSaveFilePath() + name).delete();
		}
		// Same cleanup as onActivityResult, for a screen destroyed while the outside app is still
		// open.
		if (isMusic && intent != null) {
			if(type!=7&&type!=6&&type!=3){
			Intent close = new Intent(this, TopWindowService.class);
			close.putExtra("operation", 101);
			ServieceUtil.startEMMService(this, close);
			if (show != null)
				stopService(show);
		}
		}
		// Undoes the startWatch from onResume.
		watcher.stopWatch();
		super.onDestroy();
	}
}
