/*
 * Shows one remote file picked from a list passed in the launching intent, downloads it when no
 * local copy is recorded, then decrypts it into a save folder and opens it in a viewer chosen by
 * its type. init reads the list and index, checks the SQLite tables, and then either opens the
 * file at once or starts the download choice; tapping the icon repeats the same decision. The
 * handler is passed to DialogUtils and HttpManager.postDatabyte, and their results come back to it
 * as numbered messages that drive progress text, table updates and the same open step. The map_OC
 * entry for the current index marks a running download. Lifecycle methods start and stop
 * TopWindowService around external viewers, ask for the gesture screen after a home press, and
 * delete the decrypted copy on destroy.
 */
package com.dortarex.emm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.owncloud.android.lib.resources.files.DownloadRemoteFileOperation;
import com.dortarex.emm.R;
import com.dortarex.emm.model.MCMOwnDataItem;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.service.TopWindowService;
import com.dortarex.emm.tools.DialogUtils;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.tools.HomeWatcher;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.OCutils;
import com.dortarex.emm.tools.SQLiteUtils;
import com.dortarex.emm.tools.ServieceUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 下载
 */
public class LoadOCActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = "LoadOCActivity";
	/**
	 * Set in onCreate and cleared in onDestroy only when it still points at this object, so
	 * destroying an older instance does not clear a newer one.
	 */
	public static LoadOCActivity instance;
	/**
	 * Keyed by list index; a non-null entry for position means a download is running, which makes
	 * back and the title buttons ask before leaving.
	 */
	private Map<Integer, String> map_OC;
	/**
	 * True while an external app launched through startActivityForResult is showing the file;
	 * cleared in onActivityResult and read by the home-press listener.
	 */
	private boolean isHome;
	private HomeWatcher watcher;
	/**
	 * mSwitch goes false on cancel (-1, 33333) or on 400041, which stops the service calls on home
	 * and destroy; mNotFound goes false only on 400041 and then lets a tap start the download
	 * again.
	 */
	private boolean file_exist,mSwitch,isMusic,mNotFound;
	/**
	 * type comes from MobiUtils.getImageType: 3 opens an image or GIF viewer, 6 a text reader, 7
	 * VideoAudioActivity, and any other value an app chosen by FileUtils.openFile.
	 */
	private int position,isAppear,type;
	private List<MCMOwnDataItem> data;
	private TextView title_textview,load_percent, filename, filesize,name_up_TextView;
	private String name_up, path,fileName,fileType;
	private ImageView load_imageview;
	private OCutils ocutils;
	/**
	 * intent holds the last viewer intent; several checks read it as "something was opened", so it
	 * is reset to a bare Intent in init. show is the TopWindowService intent started with
	 * operation 100, kept so it can be stopped later.
	 */
	private Intent intent,show;
	private DownloadRemoteFileOperation download;

	/**
	 * Sets the window flags before setContentView, then sets mSwitch and mNotFound to true before
	 * init so the first decision sees a fresh state.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//透明导航栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		setContentView(R.layout.activity_load);
		instance = this;
		watcher = new HomeWatcher(this);
		mSwitch = true;
		mNotFound =true;
		init();
	}
	/**
	 * Requires the extras "data" and a valid "position"; with the default -1, data.get(position)
	 * throws. getFileSize must hold a number, or Long.valueOf throws.
	 */
	public void init() {
		intent = new Intent();
		position = getIntent().getIntExtra("position", -1);
		name_up = getIntent().getStringExtra("name_up");
		path = getIntent().getStringExtra("path");
		data = getIntent().getParcelableArrayListExtra("data");
		isAppear = getIntent().getIntExtra("isAppear", -1);
		map_OC = new HashMap<Integer, String>();
		fileType = MobiUtils.SubString(MobiUtils.getNameOfPath(data.get(position).getFileName()));
		filename = (TextView) findViewById(R.id.filename);
		filename.setText(getString(R.string.LOG_FNAME) + data.get(position).getFileName());
		filesize = (TextView) findViewById(R.id.filesize);
		filesize.setText(getString(R.string.FILELENGTH)+ MobiUtils.getSizeOfLength(Long.valueOf(data.get(position).getFileSize())));
		type = MobiUtils.getImageType(fileType);
		// isMusic is true for every type except 2.
		if(type!=2){
			isMusic= true;
		}else{
			isMusic= false;
		}
		load_percent = (TextView) findViewById(R.id.load_percent);
		// A false result from queryfileid on the download table leads to the already-downloaded
		// branch and a true result to the download branch; the tap handler and message 147258 read
		// the result the same way.
		boolean isExit = SQLiteUtils.getInit(LoadOCActivity.this).queryfileid("MCMOCdownload",data.get(position).getFileID());
		// Reduced by localFileName so the name cannot leave the download folder or the save
		// folder.
		fileName=localFileName(data.get(position).getFileName());
		Log.e("文件名",data.get(position).getFileName());
		if (!isExit) {
			Log.e("是否存在","存在");
			load_percent.setText(R.string.DOWNLOAD_FINISH_SEE);
			file_exist = new File(GlobalConstant.FILEPATH_OC + "/"+fileName).exists();
			// When the table has a record but the file is gone, the record is dropped first so
			// that the next check sends the file down the download path.
			if (!file_exist) {
				SQLiteUtils.getInit(this).deleteByfileid("MCMOCdownload",data.get(position).getFileID());
				load_percent.setText(R.string.CLICK_TO_DOWNLOAD);
				// With isAppear -1, the default, the user is asked in a dialog. With 1, the dialog
				// is skipped by posting 158390 with arg1 = position. Any other value leaves the
				// label at click-to-download.
				if (isAppear == -1) {
					DialogUtils.reDownloadDialogOfOC(LoadOCActivity.this, position,handler);
				}else if(isAppear == 1){
					Message msg = handler.obtainMessage();
					msg.what = 158390;
					msg.arg1 = position;
					handler.sendMessage(msg);
				}
			} else {
				// Writes a decrypted copy into the save folder. Every viewer reads that copy, and
				// onDestroy deletes it.
				FileUtils.decryptFile(GlobalConstant.FILEPATH_OC+ "/" + fileName,MobiUtils.getSaveFilePath()+fileName);
				if(type ==3){
					// Takes the text after the last dot and lower-cases it, so "Photo.GIF" gives
					// "gif"; a name with no dot is compared whole because lastIndexOf returns -1.
					if(fileName.substring((fileName.lastIndexOf(".") + 1), fileName.length()).toLowerCase().equals("gif")){
						intent = new Intent(LoadOCActivity.this,GifLoadActivity.class);
						intent.putExtra("videoview_path",MobiUtils.getSaveFilePath()+fileName);
						intent.putExtra("FILENEME", fileName);
						startActivity(intent);	
					}else{
						intent = new Intent(LoadOCActivity.this, ImageViewActivity.class);
						intent.putExtra("videoview_path",MobiUtils.getSaveFilePath()+fileName);
						intent.putExtra("FILENEME", fileName);
						startActivity(intent);	
					}
				}else if(type ==6){
					intent = new Intent(LoadOCActivity.this, TXTReaderActivity.class);
					intent.putExtra("videoview_path",MobiUtils.getSaveFilePath()+fileName);
					startActivity(intent);
				}else if(type ==7){
					intent = new Intent(LoadOCActivity.this, VideoAudioActivity.class);
					intent.putExtra("type", type);
					intent.putExtra("videoview_path",MobiUtils.getSaveFilePath()+fileName);
					startActivity(intent);
				}else{
					// Other types go to an external app. For any type except 2, TopWindowService
					// is started with operation 100 and the current time before launch, and
					// operation 101 is sent when the app returns.
					intent = FileUtils.openFile(LoadOCActivity.this,MobiUtils.getSaveFilePath()+fileName,fileType);
					if(isMusic&&intent!=null){
						show = new Intent(LoadOCActivity.this,TopWindowService.class);
						show.putExtra("operation",100);
						show.putExtra("time", MobiUtils.getSystemTime());
						ServieceUtil.startEMMService(this, show);
					}
					// Any exception from setting flags or launching, such as no app that can
					// handle the file, ends in the can't-open toast, and isHome stays false.
					try{
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						startActivityForResult(intent, 1);
						isHome = true;
					}catch(Exception e){
						Toast.makeText(LoadOCActivity.this, getResources().getString(R.string.CAN_NOT_OPEN),Toast.LENGTH_SHORT).show();
						Log.e(TAG, e.toString());
					}
				}
			}
		} else {
			// Download branch: with no network only a toast is shown; on Wi-Fi the download starts
			// at once through 1001; on other networks a dialog chosen by the downloadingOther
			// table comes first.
			if (!HttpManager.getNetStatus(LoadOCActivity.this)) {
				Toast.makeText(LoadOCActivity.this, getResources().getString(R.string.ERROR_NET_STATUS), Toast.LENGTH_SHORT).show();
			} else {
				if (HttpManager.isWifi(this)) {
					Message msg = handler.obtainMessage();
					msg.what = 1001;
					handler.sendMessage(msg);
				}else {
					boolean is_dis = SQLiteUtils.getInit(LoadOCActivity.this).queryfileid("MCMOCdownloadingOther",data.get(position).getFileID());
					if (is_dis) {
						DialogUtils.downLoadDialogOfOC(LoadOCActivity.this,handler);
					}else{
						DialogUtils.cancelDownloadDialogOfOC(LoadOCActivity.this,getResources().getString(R.string.ISCANCEL_DOWNLOAD)+data.get(position).getFileName()+getResources().getString(R.string.IS),-1,handler);
					}
				}
			}
		}
		load_imageview = (ImageView) findViewById(R.id.load_imageview);
		// The icon is looked up again from the file name's extension, the same value fileType was
		// built from.
		load_imageview.setImageResource(MobiUtils.getBigType(MobiUtils.SubString(MobiUtils.getNameOfPath(data.get(position).getFileName()))));
		load_imageview.setOnClickListener(this);
		title_textview = (TextView) findViewById(R.id.load_title);
		title_textview.setText(MobiUtils.getNameOfPath(data.get(position).getFileName()));
		name_up_TextView = (TextView) findViewById(R.id.load_filemanager);
		// The parent-folder label widens to its text only when a name was passed; without one it
		// keeps its layout width.
		if (name_up != null && name_up.length() > 0) {
			name_up_TextView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
			name_up_TextView.setText(name_up);
		}
		name_up_TextView.setOnClickListener(this);
		findViewById(R.id.load_back).setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if (map_OC.get(position) == null) {
				finish();
				return super.onKeyDown(keyCode, event);
			}
			DialogUtils.backDialogOfOC(LoadOCActivity.this,getResources().getString(R.string.DOWNLOADING_TO_STOP), -1,handler);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Both title buttons act alike: if a download is running they confirm through the stop
		// dialog, otherwise they finish.
		switch (v.getId()) {
		case R.id.load_back:
			if (map_OC.get(position) != null ) {
				DialogUtils.backDialogOfOC(LoadOCActivity.this,getResources().getString(R.string.DOWNLOADING_TO_STOP), -1,handler);
			} else {
				LoadOCActivity.this.finish();
			}
			break;
		case R.id.load_filemanager:
			if (map_OC.get(position) != null ) {
				DialogUtils.backDialogOfOC(LoadOCActivity.this,getResources().getString(R.string.DOWNLOADING_TO_STOP), -1,handler);
			} else {
				LoadOCActivity.this.finish();
			}
			break;
		case R.id.load_imageview:
			// Runs the same decision as init, but reads the tables again at tap time, since
			// earlier messages may have changed them.
			boolean isExit = SQLiteUtils.getInit(LoadOCActivity.this).queryfileid("MCMOCdownload",data.get(position).getFileID());
			if (!isExit) {
				file_exist = new File(GlobalConstant.FILEPATH_OC + "/"+fileName).exists();
				if (!file_exist) {
					Log.e("数据库中有但文件不在", "数据库中有但文件不在");
					if (!HttpManager.getNetStatus(this)) {
						Toast.makeText(LoadOCActivity.this, getResources().getString(R.string.ERROR_NET_STATUS),
								Toast.LENGTH_SHORT).show();
					} else {
						if (HttpManager.isWifi(this)) {
							boolean is_dow = SQLiteUtils.getInit(LoadOCActivity.this).queryfileid("MCMOCdownloadingOther",data.get(position).getFileID());
							if (is_dow) {
								Log.e("111111", "11111111");
								Message msg = handler.obtainMessage();
								msg.what = 1001;
								handler.sendMessage(msg);
							} else {
								Log.e("2222222", "22222222");
								DialogUtils.cancelDownloadDialogOfOC(LoadOCActivity.this,getResources().getString(R.string.ISCANCEL_DOWNLOAD) + data.get(position).getFileName()+ getResources().getString(R.string.IS), -1, handler);
							}
						}else {
							boolean is_dis = SQLiteUtils.getInit(LoadOCActivity.this).queryfileid("MCMOCdownloadingOther",data.get(position).getFileID());
							if (is_dis) {
								DialogUtils.downLoadDialogOfOC(LoadOCActivity.this,handler);
							}else{
								DialogUtils.cancelDownloadDialogOfOC(LoadOCActivity.this,getResources().getString(R.string.ISCANCEL_DOWNLOAD)+data.get(position).getFileName()+getResources().getString(R.string.IS),-1,handler);
							}
						}
					}
				}else{
					Log.e("文件存在", "存在");
					FileUtils.decryptFile(GlobalConstant.FILEPATH_OC+ "/" + fileName,MobiUtils.getSaveFilePath()+fileName);
					if(type ==3){
						if(fileName.substring((fileName.lastIndexOf(".") + 1), fileName.length()).toLowerCase().equals("gif")){
							intent = new Intent(LoadOCActivity.this,GifLoadActivity.class);
						}else{
							intent = new Intent(LoadOCActivity.this, ImageViewActivity.class);
						}
						intent.putExtra("videoview_path",MobiUtils.getSaveFilePath()+fileName);
						intent.putExtra("FILENEME", fileName);
						startActivity(intent);	
					}else if(type ==6){
						intent = new Intent(LoadOCActivity.this, TXTReaderActivity.class);
						intent.putExtra("videoview_path",MobiUtils.getSaveFilePath()+fileName);
						startActivity(intent);
					}else if(type ==7){
						intent = new Intent(LoadOCActivity.this, VideoAudioActivity.class);
						intent.putExtra("type", type);
						intent.putExtra("videoview_path",MobiUtils.getSaveFilePath()+fileName);
						startActivity(intent);
					}else{
						intent = FileUtils.openFile(LoadOCActivity.this,MobiUtils.getSaveFilePath()+fileName,fileType);
						if(isMusic&&intent!=null){
							show = new Intent(LoadOCActivity.this,TopWindowService.class);
							show.putExtra("operation",100);
							show.putExtra("time", MobiUtils.getSystemTime());
							ServieceUtil.startEMMService(this, show);
						}
						try{
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
							startActivityForResult(intent, 1);
							isHome = true;
						}catch(Exception e){
							Toast.makeText(LoadOCActivity.this, getResources().getString(R.string.CAN_NOT_OPEN),Toast.LENGTH_SHORT).show();
							Log.e(TAG, e.toString());
						}
					}
				}
			} else {
				if (!HttpManager.getNetStatus(this)) {
					Toast.makeText(LoadOCActivity.this, getResources().getString(R.string.ERROR_NET_STATUS),
							Toast.LENGTH_SHORT).show();
				} else {
					if (HttpManager.isWifi(this)) {
						boolean is_dow = SQLiteUtils.getInit(LoadOCActivity.this).queryfileid("MCMOCdownloadingOther",data.get(position).getFileID());
						// After a 400041 message sets mNotFound false, a tap skips the cancel
						// dialog and goes straight to download (Wi-Fi) or the download dialog
						// (other networks).
						if (is_dow||!mNotFound) {
							Message msg = handler.obtainMessage();
							msg.what = 1001;
							handler.sendMessage(msg);	
						}else{
							DialogUtils.cancelDownloadDialogOfOC(LoadOCActivity.this,getResources().getString(R.string.ISCANCEL_DOWNLOAD) + data.get(position).getFileName()+ getResources().getString(R.string.IS), -1, handler);
						}
					}else {
						boolean is_dis = SQLiteUtils.getInit(LoadOCActivity.this).queryfileid("MCMOCdownloadingOther",data.get(position).getFileID());
						if (is_dis||!mNotFound) {
							DialogUtils.downLoadDialogOfOC(LoadOCActivity.this,handler);
						}else{
							DialogUtils.cancelDownloadDialogOfOC(LoadOCActivity.this,getResources().getString(R.string.ISCANCEL_DOWNLOAD)+data.get(position).getFileName()+getResources().getString(R.string.IS),-1,handler);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		// Registered on every resume and started here; onDestroy stops the watcher.
		watcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
			@Override
			public void onHomePressed() {
				// Marks the home press so that the next onStart can ask for the gesture screen.
				GlobalConstant.GESTURE_PD = true;
				// Sends operation 101 only while an external app opened through the default branch
				// is showing and no cancel has happened. The type 3, 6 and 7 viewers are excluded.
				if(isHome&&mSwitch&&isMusic&&intent!=null&&type!=7&&type!=6&&type!=3){
					Intent windowsIntent = new Intent(LoadOCActivity.this,TopWindowService.class);
					windowsIntent.putExtra("operation",101);
					ServieceUtil.startEMMService(LoadOCActivity.this, windowsIntent);
					if(show!=null){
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
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The flag is cleared before the check, so one home press causes at most one gesture
		// prompt. The prompt appears only when MobiUtils.getGesture returns 1.
		if(GlobalConstant.GESTURE_PD){
			int state=MobiUtils.getGesture(this);
			GlobalConstant.GESTURE_PD=false;
			if(state==1){
				Intent windowsIntent = new Intent(LoadOCActivity.this,GestureLoginActivity.class);
				windowsIntent.putExtra("abcde", 100);
				startActivity(windowsIntent);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		// Removes the decrypted copy in the save folder on every destroy, whether or not a viewer
		// used it.
		File file = new File(MobiUtils.getSaveFilePath()+ fileName);
		file.delete();
		// Same condition as the home listener, but without isHome, so leaving also sends operation
		// 101 after an external app has already returned.
		if(mSwitch&&isMusic&&intent!=null&&type!=7&&type!=6&&type!=3){
			Intent windowsIntent = new Intent(LoadOCActivity.this,TopWindowService.class);
			windowsIntent.putExtra("operation",101);
			ServieceUtil.startEMMService(LoadOCActivity.this, windowsIntent);
			if(show!=null){
				stopService(show);
			}
		}
		watcher.stopWatch();
		super.onDestroy();
	}

	/**
	 * Runs on the thread that created the activity, so the download thread below can report
	 * progress through sendMessage and the label is still updated safely.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Sent by init when isAppear is 1, and possibly by the re-download dialog. arg1 must
			// carry the list index, since it is used instead of position.
			case 158390:
				if(!HttpManager.getNetStatus(LoadOCActivity.this)){
					Toast.makeText(LoadOCActivity.this, getResources().getString(R.string.ERROR_NET_STATUS), Toast.LENGTH_SHORT).show();
				}else{
					if (HttpManager.isWifi(LoadOCActivity.this)) {
						Message msgs = handler.obtainMessage();
						msgs.what = 1001;
						handler.sendMessage(msgs);
					} else {
						boolean is_dis = SQLiteUtils.getInit(LoadOCActivity.this).queryfileid("MCMOCdownloadingOther",data.get(msg.arg1).getFileID());
						if (is_dis) {
							DialogUtils.downLoadDialogOfOC(LoadOCActivity.this,handler);
						}else{
							DialogUtils.cancelDownloadDialogOfOC(LoadOCActivity.this,getResources().getString(R.string.ISCANCEL_DOWNLOAD)+data.get(msg.arg1).getFileName()+getResources().getString(R.string.IS),-1,handler);
						}
					}
				}
				break;
			// Failure report: obj must be a String, which is appended to the toast text.
			case 100:
					String path = (String) msg.obj;
					String error = "下载失败:"+path;
					Toast.makeText(LoadOCActivity.this, error,Toast.LENGTH_SHORT).show();
					break;
			// Progress report: arg1 is the percent. 100 runs the completion path and -1 the
			// failure path; any other value only updates the label.
			case 147258:
				load_percent.setText(getString(R.string.downloading_n)+ msg.arg1 + "%");
				// If a cancel cleared HttpManager.flag, a late progress message shows
				// click-to-download instead of a percent.
				if(!HttpManager.flag){
					load_percent.setText(R.string.CLICK_TO_DOWNLOAD);
				}
				if(msg.arg1 ==100){
					if(map_OC.get(position) != null)
						map_OC.remove((Integer.valueOf(position)));
					load_percent.setText(R.string.DOWNLOAD_FINISH_SEE);
					// On completion the file moves from the in-progress table to the download
					// table. The insert runs only when queryfileid returns true, so no duplicate
					// row is added.
					SQLiteUtils.getInit(LoadOCActivity.this).deleteByfileid("MCMOCdownloadingOther",data.get(position).getFileID());
					if (SQLiteUtils.getInit(LoadOCActivity.this).queryfileid("MCMOCdownload",data.get(position).getFileID())) {
						SQLiteUtils.getInit(LoadOCActivity.this).insertToOCSQL("MCMOCdownload",data.get(position));
					}
					FileUtils.decryptFile(GlobalConstant.FILEPATH_OC+ "/" + fileName,MobiUtils.getSaveFilePath()+fileName);
					if(type ==3){
						if(fileName.substring((fileName.lastIndexOf(".") + 1), fileName.length()).toLowerCase().equals("gif")){
							intent = new Intent(LoadOCActivity.this,GifLoadActivity.class);
							intent.putExtra("videoview_path",MobiUtils.getSaveFilePath()+fileName);
							intent.putExtra("FILENEME", fileName);
							startActivity(intent);	
						}else{
							intent = new Intent(LoadOCActivity.this, ImageViewActivity.class);
							intent.putExtra("videoview_path",MobiUtils.getSaveFilePath()+fileName);
							intent.putExtra("FILENEME", fileName);
							startActivity(intent);	
						}
					}else if(type ==6){
						intent = new Intent(LoadOCActivity.this, TXTReaderActivity.class);
						intent.putExtra("videoview_path",MobiUtils.getSaveFilePath()+fileName);
						startActivity(intent);
					}else if(type ==7){
						intent = new Intent(LoadOCActivity.this, VideoAudioActivity.class);
						intent.putExtra("type", type);
						intent.putExtra("videoview_path",MobiUtils.getSaveFilePath()+fileName);
						startActivity(intent);
					}else{
						intent = FileUtils.openFile(LoadOCActivity.this,MobiUtils.getSaveFilePath()+fileName,fileType);
						if(isMusic&&intent!=null){
							show = new Intent(LoadOCActivity.this,TopWindowService.class);
							show.putExtra("operation",100);
							show.putExtra("time", MobiUtils.getSystemTime());
							ServieceUtil.startEMMService(LoadOCActivity.this, show);
						}
						try{
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
							startActivityForResult(intent, 1);
							isHome = true;
						}catch(Exception e){
							Toast.makeText(LoadOCActivity.this, getResources().getString(R.string.CAN_NOT_OPEN),Toast.LENGTH_SHORT).show();
							Log.e(TAG, e.toString());
						}
					}
				}
				if(msg.arg1 ==-1){
					if(map_OC.get(position) != null)
						map_OC.remove((Integer.valueOf(position)));

					SQLiteUtils.getInit(LoadOCActivity.this).deleteByfileid("MCMOCdownloadingOther",data.get(position).getFileID());
					load_percent.setText(R.string.CLICK_TO_DOWNLOAD);
				}	
				break;
			// Starts a download. Any old map entry is replaced, then map_OC, HttpManager.flag and
			// the in-progress table are set so that back, progress and cancel handling see a
			// running download.
			case 1001:
				if(!HttpManager.getNetStatus(LoadOCActivity.this)){
					Toast.makeText(LoadOCActivity.this, getResources().getString(R.string.ERROR_NET_STATUS), Toast.LENGTH_SHORT).show();
				}else{
					if(map_OC.get(position) != null)
						map_OC.remove((Integer.valueOf(position)));
					// A file whose size string is "0" gets an immediate 100% message, which runs
					// the completion path above; the download thread below is still started.
					if(data.get(position).getFileSize().equals("0")){
						Message msgs = handler.obtainMessage();
						msgs.what = 147258;
						msgs.arg1 = 100;
						msgs.arg2 = position;
						msgs.obj = MobiUtils.getNameOfPath(data.get(position).getFileName());
						handler.sendMessage(msgs);
					}
					map_OC.put(position, data.get(position).getFileName());//下载
					HttpManager.flag = true;
					Runnable runnable = new Runnable(){
						@Override
						public void run() {
							// The download URL is stored Base64-encoded and decoded here with the
							// platform charset. The network call runs off the UI thread and
							// reports to this handler.
							HttpManager.postDatabyte(new String(Base64.decode(data.get(position).getDownloadUrl().getBytes(),Base64.DEFAULT)),GlobalConstant.FILEPATH_OC,fileName,handler);
						}
					};
					new Thread(runnable).start();
					SQLiteUtils.getInit(LoadOCActivity.this).insertToOCSQL("MCMOCdownloadingOther",data.get(position));
				}
				break;
			// Clears the running state and sets mSwitch and mNotFound false, so a later tap
			// downloads directly. The toast indexes data by msg.arg1, so the sender must put a
			// valid index there.
			case 400041:
				if(map_OC.get(position) != null)
					map_OC.remove((Integer.valueOf(position)));

				boolean is_dis = SQLiteUtils.getInit(LoadOCActivity.this).queryfileid("MCMOCdownloadingOther",data.get(position).getFileID());
				if(!is_dis){
					SQLiteUtils.getInit(LoadOCActivity.this).deleteByfileid("MCMOCdownloadingOther",data.get(position).getFileID());
				}
				mSwitch = false;
				mNotFound =false;
				Toast.makeText(LoadOCActivity.this, MobiUtils.SubStringname(data.get(msg.arg1).getFileName())+getResources().getString(R.string.OWNCLOUD_CUE),Toast.LENGTH_SHORT).show();
				break;
			// Stop request. If the label already shows the finished text, only a toast is shown.
			// Otherwise the map entry, both in-progress tables and the partial files for fileName
			// are removed, and the label is reset.
			case -1:
				mSwitch = false;
				HttpManager.flag =false;
				Log.e("333333", "444444444");
				if(!load_percent.getText().equals(getResources().getString(R.string.DOWNLOAD_FINISH_SEE))){
					if(map_OC.get(position) != null)
						map_OC.remove((Integer.valueOf(position)));

					Log.e("44444444444", "5");
					SQLiteUtils.getInit(LoadOCActivity.this).deleteByfileid("MCMOCdownloadingOther",data.get(position).getFileID());
					SQLiteUtils.getInit(LoadOCActivity.this).deleteByfileid("MCMOCdownloading",data.get(position).getFileID());
					load_percent.setText(R.string.CLICK_TO_DOWNLOAD);
					Log.e("load_percent",load_percent.getText()+"");
					MobiUtils.deleteFilesOfOC(LoadOCActivity.this,fileName);
				}else{
					Toast.makeText(LoadOCActivity.this, MobiUtils.SubStringname(data.get(position).getFileName())+getString(R.string.finished_down),Toast.LENGTH_SHORT).show();
				}
				break;
			// Acts only when the network is gone and a download is running; the entry is then
			// dropped so that the back and title buttons stop asking.
			case 22222:
				if(!HttpManager.getNetStatus(LoadOCActivity.this)&&map_OC.get(position) != null){
					map_OC.remove((Integer.valueOf(position)));
					Toast.makeText(LoadOCActivity.this, getResources().getString(R.string.ERROR_NET_STATUS),Toast.LENGTH_SHORT).show();
					boolean is_down = SQLiteUtils.getInit(LoadOCActivity.this).queryfileid("MCMOCdownloadingOther",data.get(position).getFileID());
					if(!is_down){
						SQLiteUtils.getInit(LoadOCActivity.this).deleteByfileid("MCMOCdownloadingOther",data.get(position).getFileID());
					}
				}
				break;
			// Removes the download-table record for the index in arg1.
			case 1583901:
				SQLiteUtils.getInit(LoadOCActivity.this).deleteByfileid("MCMOCdownload",data.get(msg.arg1).getFileID());
				break;
			// Cancel and leave: clears HttpManager.flag, cancels the owncloud operation if one was
			// set, updates the tracking state and finishes the activity. remove on a missing key
			// does nothing, so no null check is needed.
			case 33333:
				mSwitch = false;
				HttpManager.flag =false;
				Log.e("取消下载", "取消");
				if(download!=null){
					download.cancel();
				}
				boolean is_disss = SQLiteUtils.getInit(LoadOCActivity.this).queryfileid("MCMOCdownloadingOther",data.get(position).getFileID());
				map_OC.remove((Integer.valueOf(position)));
				if(!is_disss){
					SQLiteUtils.getInit(LoadOCActivity.this).deleteByfileid("MCMOCdownloadingOther",data.get(position).getFileID());
				}
				LoadOCActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Keeps the name unchanged only if it resolves inside both folders; otherwise keeps only its
	 * last part. For example "docs/a.pdf" stays as it is, "../a.pdf" becomes "a.pdf", and a name
	 * ending in "." or "..", or one with nothing left, becomes "_".
	 */
	private static String localFileName(String name) {
		if (isInsideFolder(GlobalConstant.FILEPATH_OC, name) && isInsideFolder(MobiUtils.getSaveFilePath(), name)) {
			return name;
		}
		String last = new File(name).getName();
		if (last.length() == 0 || last.equals(".") || last.equals("..")) {
			last = "_";
		}
		return last;
	}

	/**
	 * Canonicalizes both paths, which resolves ".." and links, and requires the target to start
	 * with the folder plus a separator. The folder itself and a sibling such as "oc2" next to "oc"
	 * fail the test. An IOException counts as outside.
	 */
	private static boolean isInsideFolder(String base, String name) {
		try {
			File dir = new File(base).getCanonicalFile();
			File target = new File(dir, name).getCanonicalFile();
			return target.getPath().startsWith(dir.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from a viewer started with request code 1 clears isHome and sends operation
		// 101 under the same type rule as the home listener, stopping the service started with
		// show.
		isHome = false;
		if(isMusic&&intent!=null&&type!=7&&type!=6&&type!=3){
			Intent windowsIntent = new Intent(LoadOCActivity.this,TopWindowService.class);
			windowsIntent.putExtra("operation",101);
			ServieceUtil.startEMMService(this, windowsIntent);
			if(show!=null){
				stopService(show);
			}
		}
	}
}
