/*
 * Lists the entries stored in the MCMdownload table and opens a tapped one. The encrypted file
 * under GlobalConstant.filePath is decrypted into MobiUtils.getSaveFilePath(), then sent to the
 * gif, image, text or audio/video screen by type, or to an outside app via FileUtils.openFile. The
 * fields type, isMusic, intent, show and isHome carry the last open across callbacks. This lets
 * onActivityResult, the home-key listener and onDestroy send operation 101 to TopWindowService and
 * stop the service started with operation 100. onDestroy also deletes each decrypted copy named in
 * decryptedNames.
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
import com.dortarex.emm.adapter.LocalListViewAdapter;
import com.dortarex.emm.model.MCMDataItem;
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
public class LocalActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView mListView;
	private ImageView mBackImageview;
	private TextView mLocalFileTextView;
	private ArrayList<MCMDataItem> mData;
	private LocalListViewAdapter adapter;
	private Intent intent, show;
	private String fileName;
	private int type;
	private boolean isHome, isMusic;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this object, so an
	 * older instance being destroyed never wipes a newer one's reference.
	 */
	public static LocalActivity instance;//标识执行了该方法
	private boolean file_exist;
	private HomeWatcher watcher;
	/**
	 * A name is appended after each decrypt, repeats included; a repeated name just gets a second
	 * delete in onDestroy that finds no file.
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
	 * The handler field is assigned by its initializer before onCreate runs, so it is non-null
	 * when passed to the adapter here. mData is the same list the handler later indexes and
	 * removes from, so positions in messages match the rows shown.
	 */
	public void getInit() {
		intent = new Intent();
		mListView = findViewById(R.id.listView_local);
		mListView.setOnItemClickListener(this);
		mBackImageview = findViewById(R.id.local_back);
		mLocalFileTextView = findViewById(R.id.local_upname);
		mLocalFileTextView.setText(R.string.companycloud);
		mBackImageview.setOnClickListener(this);
		mLocalFileTextView.setOnClickListener(this);
		adapter = new LocalListViewAdapter(this, handler);
		mData = (ArrayList<MCMDataItem>) SQLiteUtils
				.getInit(this).queryFromSQL("MCMdownload");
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
		// The extension is normalized by getFileTypeReplaceCapital before getImageType maps it.
		// Types 3, 6 and 7 pick in-app screens below; any other type goes to an outside app, and
		// isMusic is true for every type but 2.
		String filetype = MobiUtils.SubString(mData.get(position).getName());
		filetype = MobiUtils.getFileTypeReplaceCapital(filetype);
		type = MobiUtils.getImageType(filetype);
		if (type != 2) {
			isMusic = true;
		} else {
			isMusic = false;
		}
		// When queryByPath returns true for the item's path, the tap does nothing: no decrypt, no
		// screen.
		if(SQLiteUtils
				.getInit(LocalActivity.this)
				.queryByPath("MCMdownload", mData.get(position).getPath())){
			return;
		}
	
		fileName = MobiUtils.SubStringOfSlash(mData.get(position).getPath());
		// A name ending in ".rar" is refused before any decryption.
		if (fileName.endsWith(".rar")) {
			Toast.makeText(LocalActivity.this, "无法打开rar文件", Toast.LENGTH_SHORT)
					.show();
		} else {
//			检测是否已删除
			File file = new File(GlobalConstant.filePath+"/"+fileName);
			file_exist = file.exists();
			// A missing encrypted file opens the re-download dialog with this position and the
			// handler; nothing is decrypted or added to decryptedNames.
			if (!file_exist) {
				DialogUtils.reDownloadDialogOfOC(LocalActivity.this, position, handler);
				return;
			}
			// Viewers always get the decrypted copy under getSaveFilePath(). onDestroy deletes
			// the copies of every fileName opened on this screen.
			FileUtils.decryptFile(GlobalConstant.filePath+"/"+fileName,
					MobiUtils.getSaveFilePath() + fileName);
			decryptedNames.add(fileName);
			if(type==3){//图片类型的文件判断是否gif，是则使用动图的查看方式
				// For "Photo.GIF", lastIndexOf gives 5, the substring from 6 is "GIF", lowercased
				// to "gif". With no dot, -1 + 1 = 0 keeps the whole name.
				String suf=fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
				if (suf.equals("gif")) {
					intent = new Intent(LocalActivity.this,
							GifLoadActivity.class);
					intent.putExtra("videoview_path", MobiUtils.getSaveFilePath()
							+ fileName);
					intent.putExtra("FILENEME", fileName);
					startActivity(intent);
				}else{
					intent = new Intent(LocalActivity.this,
							ImageViewActivity.class);
					intent.putExtra("videoview_path", MobiUtils.getSaveFilePath()
							+ fileName);
					intent.putExtra("FILENEME", fileName);
					startActivity(intent);
				}
			}else if(type==6){//txt
				intent= new Intent(LocalActivity.this,TXTReaderActivity.class);
				intent.putExtra("videoview_path", MobiUtils.getSaveFilePath()
						+ fileName);
				startActivity(intent);
			}else if(type==7){//音视频播放界面
				intent= new Intent(LocalActivity.this,VideoAudioActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("videoview_path", MobiUtils.getSaveFilePath()
						+ fileName);
				startActivity(intent);
			}else{
				// Only this branch uses startActivityForResult, which is why the cleanup code
				// tests type against 7, 6 and 3. If openFile returns null, setFlags throws inside
				// the try below, and the catch shows the cannot-open toast.
				intent = FileUtils.openFile(LocalActivity.this,
						MobiUtils.getSaveFilePath() + fileName, filetype);
				if (isMusic && intent != null) {
					// show is kept in a field so onActivityResult, the home listener and onDestroy
					// can stop the same service.
					show = new Intent(this, TopWindowService.class);
					show.putExtra("operation", 100);
					show.putExtra("time", MobiUtils.getSystemTime());
					ServieceUtil.startEMMService(this, show);
				}
				try {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivityForResult(intent, 1);
					// isHome becomes true only once the outside app starts without an exception.
					isHome=true;
				} catch (Exception e) {
					Toast.makeText(LocalActivity.this,
							getResources().getString(R.string.CAN_NOT_OPEN_FILE), Toast.LENGTH_SHORT)
							.show();
					e.printStackTrace();
				}
			}
			
		}
	}
	/**
	 * Messages come from the adapter and the re-download dialog, which both receive this handler.
	 * msg.arg1 is used as an index into mData.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1111:
				adapter.notifyDataSetChanged();
				break;
			case 158390:
				Intent loadIntent = new Intent(LocalActivity.this, LoadActivity.class);
				loadIntent.putExtra("name_up",
						getResources().getString(R.string.FILE_MANAGER_N));
				loadIntent.putExtra("position", msg.arg1);
				loadIntent.putParcelableArrayListExtra("data", mData);
				loadIntent.putExtra("isAppear", 1);
				startActivity(loadIntent);
				break;
			case 404:
				Toast.makeText(LocalActivity.this,
						getResources().getString(R.string.NO_FOUND),
						Toast.LENGTH_SHORT).show();
				break;
			case 1583901:
				// The path is read from mData before remove, since removing first would delete the
				// row of the next item.
				SQLiteUtils
				.getInit(LocalActivity.this)
				.deleteByPath("MCMdownload", mData.get(msg.arg1).getPath());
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
		// The outside app has returned, so the home-key listener must no longer close the service.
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
		// The listener is set again on each resume and started after it. A home press sets
		// GESTURE_PD, which onStart consumes when the screen comes back.
		watcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {

			@Override
			public void onHomePressed() {
				GlobalConstant.GESTURE_PD=true;
				if (isHome && isMusic && intent != null) {
					if(type!=7&&type!=6&&type!=3){
					Intent close = new Intent(LocalActivity.this, TopWindowService.class);
					close.putExtra("operation", 101);
					ServieceUtil.startEMMService(LocalActivity.this, close);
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
		// Every decrypted copy made on this screen is deleted. If nothing was opened, the list
		// is empty.
		for (String name : decryptedNames) {
			new File(MobiUtils.getSaveFilePath() + name).delete();
		}
		// Repeats the onActivityResult cleanup for the case where the screen is destroyed while
		// the outside app is still open.
		if (isMusic && intent != null) {
			if(type!=7&&type!=6&&type!=3){
			Intent close = new Intent(LocalActivity.this, TopWindowService.class);
			close.putExtra("operation", 101);
			ServieceUtil.startEMMService(LocalActivity.this, close);
			if (show != null)
				stopService(show);
		}
		}
		// Pairs with startWatch in onResume.
		watcher.stopWatch();
		super.onDestroy();
	}

}
