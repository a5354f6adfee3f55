/*
 * Shows one entry from a list passed in by the launching Intent and either opens a local copy of
 * it or downloads it first. init picks a type code from the file extension, then checks the SQLite
 * tables "MCMdownload" and "MCMdownloadingOther" and the file on disk to decide whether to open,
 * prompt or start a download. Each download runs on a WorkThread stored in thread_map under the
 * entry's position and reports back through the handler, whose 1001 progress messages drive the
 * percent label and, at 100, decryption and opening. For types other than 3, 6 and 7,
 * TopWindowService gets operation 100 when the file goes to an outside app, and operation 101
 * under the conditions in onActivityResult, the Home listener and onDestroy.
 */
package com.dortarex.emm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.model.MCMDataItem;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.service.TopWindowService;
import com.dortarex.emm.tools.DialogUtils;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.tools.HomeWatcher;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.MobiLogger;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.emm.tools.SQLiteUtils;
import com.dortarex.emm.tools.ServieceUtil;
import com.dortarex.emm.tools.WorkThread;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 下载界面.*/
public class LoadActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout ll_back;
	/**
	 * Index into data taken from the "position" extra (-1 when absent); every data.get and
	 * thread_map lookup below uses it.
	 */
	private int position;
	private String name_up;
	private TextView load_percent, name_up_TextView;
	/**
	 * Most recently started WorkThread; case 33333 stops this one even if its map entry is gone.
	 */
	private WorkThread thread;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this instance, so a
	 * newer LoadActivity keeps its reference.
	 */
	public static LoadActivity instance;
	private List<MCMDataItem> data;
	private String fileName, fileType;
	/**
	 * A non-null entry for position is how back, the title and case -1 tell that a download is
	 * running.
	 */
	private Map<Integer, WorkThread> thread_map;
	private Intent intent, show;
	/**
	 * type is the code from MobiUtils.getImageType; isAppear is the "isAppear" extra, -1 when
	 * absent.
	 */
	private int type,isAppear;
	/**
	 * mSwitch starts true and is cleared by cancel (-1), failure (404) and delete (33333), which
	 * suppresses the operation 101 notice on Home and in onDestroy; isHome is true only while an
	 * outside app holds the file; mNotFound is cleared by 404 so later clicks go straight to a
	 * restart.
	 */
	private boolean isMusic, mSwitch, file_exist,isHome, mNotFound;
	private HomeWatcher watcher;
	private ImageView load_imageview;
	private TextView title_textview;
	private TextView filename, filesize;
	@Override
	protected void onResume() {
		// Registered again on every resume; the listener sets the gesture flag that onStart checks
		// next time.
		watcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener(){
			@Override
			public void onHomePressed() {
				//设置开关，锁屏为true  
				GlobalConstant.GESTURE_PD = true;
    			// Sends operation 101 and stops the service started with operation 100 only when
    			// an outside app holds a non-viewer file and no cancel or failure has cleared
    			// mSwitch.
    			if (isHome&&mSwitch&&isMusic&&intent!=null&&type!=7&&type!=6&&type!=3) {
    				Intent show_1 = new Intent(LoadActivity.this, TopWindowService.class);
    				show_1.putExtra("operation", 101);
    				ServieceUtil.startEMMService(LoadActivity.this, show_1);
    				if(show!=null){
    					stopService(show);
    				}
				}
			}
			@Override
			public void onHomeLongPressed() {
			}
		});
		// Failures to start watching are only printed, so the screen still resumes.
		try {
            watcher.startWatch();// 开始监听
        } catch (Exception e) {
            e.printStackTrace();
        }
		super.onResume();
	}
	@Override
	protected void onDestroy() {//销毁当前的界面
		if (instance == this) {
			instance = null;
		}
		// Removes the file at the save path, which is the target every open path hands to
		// FileUtils.decryptFile.
		new File(MobiUtils.getSaveFilePath()+fileName).delete();
		// Same conditions as the Home listener but without isHome, so the notice is sent even when
		// no outside app is open.
		if (mSwitch&&isMusic&&intent!=null&&type!=7&&type!=6&&type!=3) {
			Intent show_1 = new Intent(LoadActivity.this, TopWindowService.class);
			show_1.putExtra("operation", 101);
			ServieceUtil.startEMMService(LoadActivity.this, show_1);
			if(show!=null){
				stopService(show);
			}
		}
		watcher.stopWatch();// 停止监听
		super.onDestroy();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the layout draw under the status and navigation bars.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		this.setContentView(R.layout.activity_load);
		instance = this;
		// Created before init because onResume and onDestroy use watcher unconditionally.
		watcher=new HomeWatcher(this);
		mSwitch=true;
		mNotFound=true;
		init();	
	}

	/**数据初始化*/
	public void init() {
		// Starts as an empty Intent, so the intent!=null checks elsewhere fail only after
		// FileUtils.openFile returns null.
		intent=new Intent();
		position = this.getIntent().getIntExtra("position", -1);
		name_up = this.getIntent().getStringExtra("name_up");
		data = getIntent().getParcelableArrayListExtra("data");
		isAppear=this.getIntent().getIntExtra("isAppear", -1);
		// control thread
		thread_map = new HashMap<Integer, WorkThread>();
		//类型判断
		fileType = MobiUtils.getFileTypeReplaceCapital(MobiUtils
				.SubString(data.get(position).getName()));
		// Only result 2 makes isMusic false; 3, 6 and 7 also set it true, so the service paths
		// check type separately.
		int result = MobiUtils.getImageType(fileType);
		type = result;
		if (result != 2) {
			isMusic=true;
		}else{
			isMusic=false;
		}

		load_percent = (TextView) findViewById(R.id.load_percent);
		//判断是否下载完成？
		if (!SQLiteUtils.getInit(this).queryByPath("MCMdownload",
				data.get(position).getPath())) {
			load_percent.setText(R.string.DOWNLOAD_FINISH_SEE);
			fileName = MobiUtils.SubStringOfSlash(data.get(position).getPath());
			//检测该文件是否存在
			file_exist = new File(GlobalConstant.filePath + "/"+ fileName).exists();
			if(!file_exist){
				// The record exists but the file is gone, so the stale row is dropped before
				// offering a new download.
				SQLiteUtils.getInit(this).deleteByPath("MCMdownload", data.get(position).getPath());
				load_percent.setText(R.string.CLICK_TO_DOWNLOAD);
				// With no "isAppear" extra the user is asked; 1 posts 158390 with arg1 set to
				// position, which goes straight to the network check; other values leave the label
				// waiting for a click.
				if(isAppear==-1){
					DialogUtils.reDownloadDialogOfOC(LoadActivity.this,position,handler);
				}else if(isAppear==1){
					Message msg = handler.obtainMessage();
					msg.what = 158390;
					msg.arg1 = position;
					handler.sendMessage(msg);
				}
				
			}else{//若文件存在，直接打开
				// The stored file under GlobalConstant.filePath is never opened directly; each
				// viewer receives the save-path copy.
				FileUtils.decryptFile(GlobalConstant.filePath + "/" + fileName, MobiUtils.getSaveFilePath()+fileName);
				if (type == 3) {//检测图片的类型
					// The extension is the text after the last dot, lowercased, so "Photo.GIF"
					// gives "gif" and uses GifLoadActivity; with no dot, lastIndexOf is -1 and the
					// whole name is compared.
					if(fileName.substring(fileName.lastIndexOf(".")+1, fileName.length()).toLowerCase().equals("gif")){
						intent = new Intent(LoadActivity.this, GifLoadActivity.class);
						intent.putExtra("videoview_path",MobiUtils.getSaveFilePath()+fileName);
						intent.putExtra("FILENEME", fileName);
						startActivity(intent);
					}else{
						intent = new Intent(LoadActivity.this, ImageViewActivity.class);
						intent.putExtra("videoview_path",MobiUtils.getSaveFilePath()+fileName);
						intent.putExtra("FILENEME", fileName);
						startActivity(intent);
					}
				}else if (type == 6) {//文本类型
					intent = new Intent(LoadActivity.this, TXTReaderActivity.class);
					intent.putExtra("videoview_path",MobiUtils.getSaveFilePath()+fileName);
					startActivity(intent);
				}else if (type == 7) {//音频类型
					intent = new Intent(LoadActivity.this, VideoAudioActivity.class);
					intent.putExtra("type", type);
					intent.putExtra("videoview_path",MobiUtils.getSaveFilePath()+fileName);
					startActivity(intent);
				} else {//如果没有提供的格式则直接使用系统打开
					// Types without a built-in viewer are handed to whatever app openFile's Intent
					// resolves to.
					intent = FileUtils.openFile(LoadActivity.this,MobiUtils.getSaveFilePath()+fileName, fileType);
					// The overlay service is started with the current time before the outside app
					// opens, and only when openFile returned an Intent.
					if (isMusic&&intent!=null) {//音频类型
						show = new Intent(LoadActivity.this, TopWindowService.class);
						show.putExtra("operation", 100);
						show.putExtra("time", MobiUtils.getSystemTime());
						ServieceUtil.startEMMService(LoadActivity.this, show);
					}
					// Any failure here, including no app able to take the Intent, ends in the
					// CAN_NOT_OPEN_FILE toast instead of a crash.
					try {
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY) ;
						// Request code 1 routes the return through onActivityResult, which clears
						// isHome and sends operation 101.
						startActivityForResult(intent, 1);
						isHome=true;
					} catch (Exception e) {
						Toast.makeText(LoadActivity.this, getResources()
								.getString(R.string.CAN_NOT_OPEN_FILE),
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}
		} else {//检测网络连接速度
			// No network: toast only; Wi-Fi: download starts at once via 369258; any other
			// network: downLoadDialog asks first.
			if (!HttpManager.getNetStatus(LoadActivity.this)) {
				Toast.makeText(LoadActivity.this, getResources().getString(R.string.ERROR_NET_STATUS), Toast.LENGTH_SHORT).show();
			}else if (HttpManager.isWifi(LoadActivity.this)) {
				Message msg = handler.obtainMessage();
				msg.what = 369258;
				handler.sendMessage(msg);
			}else{
				DialogUtils.downLoadDialog(LoadActivity.this, data, position, handler, thread);
			}
		}
		load_imageview = (ImageView) findViewById(R.id.load_imageview);
		load_imageview.setImageResource(FileUtils.getBigFileIconID(

				data.get(position).getType()));
		load_imageview.setOnClickListener(this);
		title_textview = (TextView) findViewById(R.id.load_title);
		title_textview.setText(data.get(position).getName());
		name_up_TextView = (TextView) findViewById(R.id.load_filemanager);
		// Widens the back label to wrap_content only when a non-empty name_up was passed.
		if (name_up != null && name_up.length() > 0) {
			name_up_TextView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
			name_up_TextView.setText(name_up);
		}
		name_up_TextView.setOnClickListener(this);
		// back
		findViewById(R.id.ll_back).setOnClickListener(this);
		//文件名
		filename = (TextView) findViewById(R.id.filename);
		filesize = (TextView) findViewById(R.id.filesize);
		filename.setText(getString(R.string.LOG_FNAME)+data.get(position).getName());
		filesize.setText(getString(R.string.FILELENGTH)+data.get(position).getSize());

	}
	
	/**
	 * 点击返回时事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the return key is pressed
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With no running download, back simply closes the screen.
			if (thread_map.get(position) == null) {
				LoadActivity.this.finish();
				return super.onKeyDown(keyCode, event);
			} else {
				// The -1 matches the handler's case -1, which stops and unregisters the running
				// download.
				DialogUtils.backDialogOfOC(LoadActivity.this,getResources()
								.getString(R.string.DOWNLOADING_TO_STOP), -1,
						handler);
			}
		}
		// Back with a running download and every other key return false, so the key is treated as
		// not handled.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back://返回上一个界面
			// The same rule as the back key: a running download needs confirmation before leaving.
			if (thread_map.get(position) != null) {
				DialogUtils
						.backDialogOfOC(LoadActivity.this, getResources()
								.getString(R.string.DOWNLOADING_TO_STOP), -1,
								handler);
			} else {
				finish();
			}
			break;
		// Behaves exactly like ll_back.
		case R.id.load_filemanager://点击文件夹图标
			if (thread_map.get(position) != null) {
				DialogUtils
						.backDialogOfOC(LoadActivity.this, getResources()
								.getString(R.string.DOWNLOADING_TO_STOP), -1,
								handler);
			} else {
				finish();
			}
			break;
		case R.id.load_imageview://点击文件类型图标
			// Repeats init's decision on each tap so the current database and file state are used.
			if (!SQLiteUtils.getInit(this).queryByPath("MCMdownload",
					data.get(position).getPath())) {
				String fName = MobiUtils.SubStringOfSlash(data.get(position)
						.getPath());
				file_exist = new File(GlobalConstant.filePath + "/"+ fName).exists();
				if(!file_exist){//文件不存在则需要下载
					//查看网络是否畅通
					if (!HttpManager.getNetStatus(LoadActivity.this)) {
						Toast.makeText(LoadActivity.this, getResources().getString(R.string.ERROR_NET_STATUS), Toast.LENGTH_SHORT).show();
					//判断网络的连接速度
					}else if (HttpManager.isWifi(LoadActivity.this)) {
						Message msg = handler.obtainMessage();
						msg.what = 369258;
						handler.sendMessage(msg);
					}else{
						// A false result from the "MCMdownloadingOther" query sends the user to
						// the cancel dialog; only a true result offers to start the download.
						if(!SQLiteUtils.getInit(this).queryByPath("MCMdownloadingOther", data.get(position).getPath())){
							DialogUtils.cancelDownloadDialogOfOC(LoadActivity.this, getResources().getString(R.string.ISCANCEL_DOWNLOAD)+data.get(position).getName()+getResources().getString(R.string.IS), -1, handler);
						}else{
							DialogUtils.downLoadDialog(LoadActivity.this, data, position, handler, thread);
						}
					}
				}else{//如果文件存在则直接打开文件
					try {
						// The label text is used as the completion state: only text containing
						// download_fin lets the file open.
						String percent=load_percent.getText().toString();
						// A file that exists but is not marked finished is still downloading, so
						// on Wi-Fi the user is offered a cancel instead.
						if(!percent.contains(getString(R.string.download_fin))){
							if (!HttpManager.getNetStatus(LoadActivity.this)) {
								Toast.makeText(LoadActivity.this, getResources().getString(R.string.ERROR_NET_STATUS), Toast.LENGTH_SHORT).show();
							}else if (HttpManager.isWifi(LoadActivity.this)) {
								DialogUtils.cancelDownloadDialogOfOC(LoadActivity.this, getResources().getString(R.string.ISCANCEL_DOWNLOAD)+data.get(position).getName()+getResources().getString(R.string.IS), -1, handler);
							}
						}
						if(percent.contains(getString(R.string.download_fin))){
							// Same open sequence as in init, but using fName from this tap instead
							// of the fileName field.
							FileUtils.decryptFile(GlobalConstant.filePath+"/"+fName,MobiUtils.getSaveFilePath()+fName);
							if (type == 3) {
								if (fName.substring(fName.lastIndexOf(".") + 1).toLowerCase().equals("gif")) {
									intent = new Intent(LoadActivity.this, GifLoadActivity.class);
								} else {
									intent = new Intent(LoadActivity.this, ImageViewActivity.class);
								}
								intent.putExtra("videoview_path",MobiUtils.getSaveFilePath()+fName);
								intent.putExtra("FILENEME", fName);
								startActivity(intent);
							}else if (type == 6) {
								intent = new Intent(LoadActivity.this, TXTReaderActivity.class);
								intent.putExtra("videoview_path",MobiUtils.getSaveFilePath()+fName);
								startActivity(intent);
							}else if (type == 7) {
								intent = new Intent(LoadActivity.this, VideoAudioActivity.class);
								intent.putExtra("type", type);
								intent.putExtra("videoview_path",MobiUtils.getSaveFilePath()+fName);
								startActivity(intent);
							} else {
								intent = FileUtils.openFile(LoadActivity.this,MobiUtils.getSaveFilePath()+fName, fileType);
								if (isMusic&&intent!=null) {
									show = new Intent(LoadActivity.this, TopWindowService.class);
									show.putExtra("operation", 100);
									show.putExtra("time", MobiUtils.getSystemTime());
									ServieceUtil.startEMMService(LoadActivity.this, show);
								}
								// Exceptions from a null Intent or a missing app fall to the catch
								// below and show CAN_NOT_OPEN_FILE.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
								intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								startActivityForResult(intent, 1);
								isHome=true;
								
							}
						}
					} catch (Exception e) {
						Toast.makeText(LoadActivity.this, getResources()
								.getString(R.string.CAN_NOT_OPEN_FILE),
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}else{
				// No download record: on any network, a false "MCMdownloadingOther" result leads
				// to the cancel dialog while mNotFound is true; after a 404, mNotFound is false
				// and the tap restarts the download.
				if (!HttpManager.getNetStatus(LoadActivity.this)) {
					Toast.makeText(LoadActivity.this, getResources().getString(R.string.ERROR_NET_STATUS), Toast.LENGTH_SHORT).show();
				}else if (HttpManager.isWifi(LoadActivity.this)) {
					if(!SQLiteUtils.getInit(this).queryByPath("MCMdownloadingOther", data.get(position).getPath())&&mNotFound==true){
						DialogUtils.cancelDownloadDialogOfOC(LoadActivity.this, getResources().getString(R.string.ISCANCEL_DOWNLOAD)+data.get(position).getName()+getResources().getString(R.string.IS), -1, handler);
					}else{
						Message msg = handler.obtainMessage();
						msg.what = 369258;
						handler.sendMessage(msg);
					}
				}else{
					if(!SQLiteUtils.getInit(this).queryByPath("MCMdownloadingOther", data.get(position).getPath())&&mNotFound==true){
						DialogUtils.cancelDownloadDialogOfOC(LoadActivity.this, getResources().getString(R.string.ISCANCEL_DOWNLOAD)+data.get(position).getName()+getResources().getString(R.string.IS), -1, handler);
					}else{
						DialogUtils.downLoadDialog(LoadActivity.this, data, position, handler, thread);
					}
				}
			}

			break;
		default:
			break;
		}

	}

	/**接收下载信息的handler*/
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Cancel: the notice flag is cleared first, then a running thread is stopped via
			// setFlag(false) and unregistered, its downloading row removed and the label reset; if
			// the label already shows a finished download, only a toast is shown.
			case -1://点击返回后的信息显示
				mSwitch=false;
				if(!load_percent.getText().equals(getResources().getString(R.string.DOWNLOAD_FINISH_SEE))){
					if(thread_map.get(position)!=null){
						thread_map.get(position).setFlag(false);
						thread_map.remove(position);
					}
					load_percent.setText(R.string.CLICK_TO_DOWNLOAD);
					SQLiteUtils.getInit(LoadActivity.this).deleteByPath("MCMdownloadingOther", data.get(position).getPath());
				}else{
					Toast.makeText(LoadActivity.this, data.get(position).getName()+getString(R.string.finished_down), Toast.LENGTH_SHORT).show();
				}
				break;
			// Any earlier thread for this position is stopped and removed before the new one is
			// put in, so thread_map holds at most one per position; the downloading row is
			// inserted after the thread starts.
			case 369258://启动文件下载
				if (!HttpManager.getNetStatus(LoadActivity.this)) {
					Toast.makeText(LoadActivity.this, getResources().getString(R.string.ERROR_NET_STATUS), Toast.LENGTH_SHORT).show();
				}else{
					if(thread_map.get(position)!=null){
						thread_map.get(position).setFlag(false);
						thread_map.remove(position);
					}
					thread = new WorkThread(LoadActivity.this, data.get(position),position, handler, PhoneBasicInfoUtils.getSerialNumber());
					thread.start();
					thread_map.put(position, thread);
					SQLiteUtils.getInit(LoadActivity.this).insertToSQL("MCMdownloadingOther", data.get(position));
				}
				break;
			// Same three-way network check as init, but the dialog gets the index from msg.arg1.
			case 158390://wifi连接
				if (!HttpManager.getNetStatus(LoadActivity.this)) {
					Toast.makeText(LoadActivity.this, getResources().getString(R.string.ERROR_NET_STATUS), Toast.LENGTH_SHORT).show();
				}else if (HttpManager.isWifi(LoadActivity.this)) {
					Message msg1 = handler.obtainMessage();
					msg1.what = 369258;
					handler.sendMessage(msg1);
				}else{
					DialogUtils.downLoadDialog(LoadActivity.this, data, msg.arg1, handler, thread);
				}
				break;
			// Failure report: the thread is unregistered without setFlag, its downloading row is
			// dropped, and clearing mNotFound makes the next tap restart the download; msg.obj is
			// the path shown in the toast.
			case 404://点击下载后的信息显示
				if(thread_map.get(position)!=null){
					thread_map.remove(position);
				}
				SQLiteUtils.getInit(LoadActivity.this).deleteByPath("MCMdownloadingOther", data.get(position).getPath());
				String path=(String) msg.obj;
				mSwitch=false;
				mNotFound=false;
				MobiLogger.e("这里2", "2222");
				Toast.makeText(LoadActivity.this, path+getResources().getString(R.string.OWNCLOUD_CUE), Toast.LENGTH_LONG).show();
				break;
			// arg1 carries the progress or a status: -2 resets at once, and any other value is
			// first shown as a percent, so 42 shows downloading_n followed by "42%".
			case 1001:
				if(msg.arg1==-2){
					load_percent.setText(R.string.CLICK_TO_DOWNLOAD);
					SQLiteUtils.getInit(LoadActivity.this).deleteByPath("MCMdownloadingOther", data.get(position).getPath());
				}else{
					load_percent.setText(getString(R.string.downloading_n)+msg.arg1+"%");//显示下载的百分比
					// At 100 the thread is unregistered, the entry moves from
					// "MCMdownloadingOther" to "MCMdownload" (inserted only on a true query
					// result, which avoids a second row), and the file is decrypted and opened the
					// same way as in init.
					if(msg.arg1 ==100){//下载完成
						if(thread_map.get(position)!=null){
							thread_map.remove(position);
						}
						load_percent.setText(R.string.DOWNLOAD_FINISH_SEE);
						SQLiteUtils.getInit(LoadActivity.this).deleteByPath("MCMdownloadingOther", data.get(position).getPath());
						if(SQLiteUtils.getInit(LoadActivity.this).queryByPath("MCMdownload", data.get(position).getPath())){
							SQLiteUtils.getInit(LoadActivity.this).insertToSQL("MCMdownload", data.get(position));
						}
						fileName = MobiUtils.SubStringOfSlash(data.get(position).getPath());
						new File(GlobalConstant.filePath + "/"+ fileName);
						FileUtils.decryptFile(GlobalConstant.filePath + "/" + fileName, MobiUtils.getSaveFilePath()+fileName);
						if (type == 3) {
							String extension = fileName.substring(fileName.lastIndexOf(".")+1, fileName.length()).toLowerCase();
							if (extension.equals("gif")) {
								intent = new Intent(LoadActivity.this, GifLoadActivity.class);
								intent.putExtra("videoview_path",MobiUtils.getSaveFilePath()+fileName);
								intent.putExtra("FILENEME", fileName);
								startActivity(intent);
							}else{
								intent = new Intent(LoadActivity.this, ImageViewActivity.class);
								intent.putExtra("videoview_path",MobiUtils.getSaveFilePath()+fileName);
								intent.putExtra("FILENEME", fileName);
								startActivity(intent);
							}
						}else if (type == 6) {
							intent = new Intent(LoadActivity.this, TXTReaderActivity.class);
							intent.putExtra("videoview_path",MobiUtils.getSaveFilePath()+fileName);
							startActivity(intent);
						}else if (type == 7) {
							intent = new Intent(LoadActivity.this, VideoAudioActivity.class);
							intent.putExtra("type", type);
							intent.putExtra("videoview_path",MobiUtils.getSaveFilePath()+fileName);
							startActivity(intent);
						} else {
							intent = FileUtils.openFile(LoadActivity.this,MobiUtils.getSaveFilePath()+fileName, fileType);
							if (isMusic&&intent!=null) {
								show = new Intent(LoadActivity.this, TopWindowService.class);
								show.putExtra("operation", 100);
								show.putExtra("time", MobiUtils.getSystemTime());
								ServieceUtil.startEMMService(LoadActivity.this, show);
							}
							try {
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
								intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								startActivityForResult(intent, 1);
								isHome=true;
							} catch (Exception e) {
								Toast.makeText(LoadActivity.this, getResources()
										.getString(R.string.CAN_NOT_OPEN_FILE),
										Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}
							
						}
					}else if(msg.arg1==-1){
						if(thread_map.get(position)!=null){
							thread_map.remove(position);
						}
						load_percent.setText(R.string.CLICK_TO_DOWNLOAD);
					}
				}
				break;
				case 1583901:
				// Drops the download record for the entry at msg.arg1, which may differ from
				// position.
				SQLiteUtils.getInit(LoadActivity.this).deleteByPath("MCMdownload", data.get(msg.arg1).getPath());
				break;
			// Delete: stops the last thread, removes the stored file under GlobalConstant.filePath
			// and closes the screen; onDestroy then removes the save-path copy, and because
			// mSwitch is false no operation 101 is sent.
			case 33333:
				mSwitch=false;
				thread_map.remove(position);
				if(thread!=null){
					thread.setFlag(false);
				}
				String longPath = GlobalConstant.filePath + "/"+ MobiUtils.SubStringOfSlash(data.get(position).getPath());
				File file = new File(longPath);
				if (file.exists()) {
					file.delete();
				}
				LoadActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The outside app has returned, so later Home presses no longer send operation 101.
		isHome=false;
		// Unlike the Home and destroy paths, mSwitch is not checked here, so the notice follows
		// every return from an outside app for these types.
		if (isMusic&&intent!=null&&type!=7&&type!=6&&type!=3) {
			Intent show_1 = new Intent(LoadActivity.this, TopWindowService.class);
			show_1.putExtra("operation", 101);
			ServieceUtil.startEMMService(LoadActivity.this, show_1);
			if(show!=null){
				stopService(show);
			}
		}
	}
	 @Override
		protected void onStart() {
			super.onStart();
			//开关若打开，不是第一次进来提示输入，若是第一次就不提示，只设置全局变量为false
	    	if (GlobalConstant.GESTURE_PD) {
	    		int res=MobiUtils.getGesture(this);
	    		GlobalConstant.GESTURE_PD=false;
	    		if (res==1) {
	    			Intent intent=new Intent(this, GestureLoginActivity.class);
	    			intent.putExtra("abcde", 100);
	    			startActivity(intent);
				}
			}
		}
}
