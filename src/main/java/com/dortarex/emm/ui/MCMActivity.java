/*
 * Shows two file browsers in one screen and lets the user move files between them and the device.
 * The first is a company cloud (classification 1): it is fetched once as flat lists, and folders
 * are opened locally by matching each item's hierarchy value to a folder id. The second is a
 * private cloud (classification 2): it is fetched folder by folder by posting the id on top of
 * pidlist to server endpoints. Worker threads do the network and file work, then post
 * integer-coded messages to the main-thread handler, which rebuilds adapters and updates list rows
 * found by view tags. Transfers are tracked in the static name sets, in MyApp's maps and in SQLite
 * tables; onDestroy clears the in-progress entries.
 */
package com.dortarex.emm.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortarex.emm.R;
import com.dortarex.emm.adapter.ListViewAdapter;
import com.dortarex.emm.adapter.ListViewOfOwncloudAdapter;
import com.dortarex.emm.adapter.QueryListViewAdapter;
import com.dortarex.emm.adapter.QueryOCListViewAdapter;
import com.dortarex.emm.model.MCMDataItem;
import com.dortarex.emm.model.MCMOwnDataItem;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.publics.MyApp;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.tools.HomeWatcher;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.MobiLogger;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.OCutils;
import com.dortarex.emm.tools.OwnJsonUtil;
import com.dortarex.emm.tools.SQLiteUtils;
import com.dortarex.emm.tools.WorkThread;
import com.dortarex.emm.view.VerticalSwipeRefreshLayout;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own listener for row taps, button and menu clicks, and search-box edits, so
 * onItemClick, onClick and onTextChanged all read the same view mode and list fields.
 */
public class MCMActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, TextWatcher {
	/**
	 * Points to the live screen for other code; onCreate sets it and onDestroy clears it only if
	 * no newer instance has replaced it.
	 */
	public static MCMActivity instance;
	private VerticalSwipeRefreshLayout verticalSwipeRefreshLayout;
	/**
	 * Selects the active browser: 1 is the company cloud and 2 is the private cloud. The handler,
	 * Back key, search and refresh all branch on this value.
	 */
	private int classification = 1;
	private ListView mListView;
	/**
	 * Top-level company items from init(); message 4004 sorts them, and the Back key and the
	 * search-clear button show this list again.
	 */
	private ArrayList<MCMDataItem> mData;
	/**
	 * Every company item from init_other(). Folder contents are picked out of it by hierarchy
	 * value, so it must be loaded before a folder is opened.
	 */
	private ArrayList<MCMDataItem> otherData;
	/**
	 * Union of both company fetches. Search matches against it, so a search finds items at any
	 * depth and not only in the shown folder.
	 */
	private ArrayList<MCMDataItem> data_all;
	/**
	 * The private-cloud folder now listed. Worker threads replace the reference before posting
	 * 987, and handler cases index it with msg.arg1 positions.
	 */
	public ArrayList<MCMOwnDataItem> data_ownclod;
	/**
	 * The company sublevel now shown; element 0 is always the synthetic ".." row that the handler
	 * and the Back key insert.
	 */
	private ArrayList<MCMDataItem> mData_other;
	private ListViewAdapter adapter;
	private QueryListViewAdapter adapter_query;
	private ListViewOfOwncloudAdapter adapter_owncloud;
	private String upload_filePath;
	private String upload_fileName;
	/**
	 * Keeps the name as picked, so each rename attempt builds its numbered variant from the
	 * original and not from the previous candidate.
	 */
	private String fileName_replace;
	private int rename_count = 1;
	private long upload_fileLength;
	private ImageView plus_ImageView, more_ImageView;
	private Dialog dialog,dialog_upload;
	private View popupwindow_right;
	private View popupwindow_left ;
	private PopupWindow window;
	private TextView download_TextView,download_TextView_OC;
	private ImageView download_ImageView, delete_ImageView,download_ImageView_OC;
	private QueryOCListViewAdapter adapter_oc_query;
	/**
	 * Depth inside the company cloud, where 1 is the top list. Opening a folder increments it and
	 * Back decrements it; Back at 1 finishes the activity.
	 */
	private int hierarchy_count = 1;
	/**
	 * With id_back this records the company folder being shown: id_back is its id and
	 * hierarchy_back is its hierarchy value, which Back uses to find the parent. The -111 default
	 * means no folder has been opened yet.
	 */
	private int id_back = -111;
	private int hierarchy_back = -111;
	private LinearLayout ll_fixed, ll_public, ll_share, ll_collection;
	private AutoCompleteTextView search_input;
	private InputMethodManager im;
	private View company_cloud, own_cloud;
	private TextView company_cloud_tv, own_cloud_tv, tv_space;
	private RelativeLayout pbrelayout;
	private ImageView input_del_img;
	/**
	 * flag_delete set to false stops onTextChanged from reloading the list when the code itself
	 * empties the search box; message 4004 and 987 handling set it back to true.
	 */
	private boolean flag_delete = true, isSendBroadcastToUpload = false, isSendBroadcastToDownload = false;
	private int post = 0;
	private String str_input;
	/**
	 * Stack of private-cloud folder ids starting at "0". The last element names the folder being
	 * shown, and it may also be one of the tokens "share", "collection" or the group path, which
	 * select other endpoints.
	 */
	private ArrayList<String> pidlist;
	private int upfileID = 0;
	private int pro;
	private int position;
	/**
	 * Filled from the space query and used both for the upload room check and for the usage bar.
	 */
	private Long total, used;
	/**
	 * Timestamp taken when an upload is chosen. The upload's MCMOCuploading row is inserted and
	 * later deleted by this value.
	 */
	private long timeInMillis;
	private String totalstr = "", usedsstr = "";
	private OCutils oCutils;
	private RelativeLayout clickmore;
	private Intent intent_upload;
	private ProgressBar pb_progressbar;
	/**
	 * Whether the fixed shortcut bar may reappear when the private cloud is back at its root;
	 * opening share, group or collection turns it off.
	 */
	private boolean isShowFix = true;
	// 正在上传的文件名
	public static final Set<String> set_upload = new HashSet<String>();
	// 已提交上传任务的文件名，防止重复上传
	public static final Set<String> set_upload_count=new HashSet<String>();
	/**
	 * Names or paths of items being downloaded. Row taps use add() returning false to mean
	 * "already downloading" and undo the add when it returns true.
	 */
	public static Set<String> set_Name;
	/**
	 * When str_Webdav_item still equals this base, message 987 with arg1 -1 drops the first entry
	 * of the new list. Both start equal in initView.
	 */
	public String str_Webdav_base;
	public String str_Webdav_item;
	/**
	 * Passed to every ListViewAdapter, so the company-cloud download workers stay keyed across
	 * adapter rebuilds.
	 */
	private Map<String, WorkThread> map;
	private HomeWatcher watcher;
	/**
	 * Built on the main thread as a field initializer, so its no-argument constructor binds it to
	 * the main looper. Workers post here and every view change happens in these cases.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Deletes the private-cloud item at index arg1. A worker posts its pid to the destroy
			// endpoint; on code "0" it drops the item's SQLite rows, its local file and its
			// download entry, then reloads the folder.
			case -1:
				final int pos = msg.arg1;
				if (!HttpManager.getNetStatus(MCMActivity.this)) {
					Toast.makeText(MCMActivity.this, getResources().getString(R.string.ERROR_NET_STATUS),
							Toast.LENGTH_SHORT).show();
				} else {
					new Thread(new Runnable() {

						@Override
						public void run() {
							String url_destory = CommonDefine.GET_MCM_OWNCLOUD_DESTORYURL();
							String str = "id=" + data_ownclod.get(pos).getPid();
							String s_destory = HttpManager.postDataReturnString1(MCMActivity.this, url_destory, str);
							String code = OwnJsonUtil.GetOwndataerr(s_destory);
							if (code.equals("0")) {
								// Built from the top of pidlist so the reload lists the same
								// folder the item was deleted from.
								String data_del = "pid=" + pidlist.get(pidlist.size() - 1) + "&type=0";
								// Here and in the rest of the class, deletes follow a false result
								// from queryfileid and inserts follow a true one, so true is read
								// as "no row for this file id".
								if (!SQLiteUtils.getInit(MCMActivity.this).queryfileid("MCMOCdownloading",
										data_ownclod.get(pos).getFileID())) {
									SQLiteUtils.getInit(MCMActivity.this).deleteByfileid("MCMOCdownloading",
											data_ownclod.get(pos).getFileID());
								}
								if (!SQLiteUtils.getInit(MCMActivity.this).queryfileid("MCMOCdownload",
										data_ownclod.get(pos).getFileID())) {
									SQLiteUtils.getInit(MCMActivity.this).deleteByfileid("MCMOCdownload",
											data_ownclod.get(pos).getFileID());
								}
								MobiUtils.deleteFilesOfOC(MCMActivity.this, data_ownclod.get(pos).getFileName());
								if (!set_Name.add(data_ownclod.get(pos).getFileName())) {
									set_Name.remove(data_ownclod.get(pos).getFileName());
								}
								MyApp.map_download.remove(data_ownclod.get(pos).getFileName());
								MobiLogger.e("现在的pid", pidlist.toString());
								Refresh(data_del);
							}
						}
					}).start();
				}
				break;
			// Company-cloud download progress: obj is the item and arg1 is the percent, with 100
			// meaning done, -1 reset to the download label and -2 also dropping the downloading
			// row. Rows are found by tags made by repeating the path: three times for the text,
			// twice for the download icon, once for the delete icon.
			case 1001:
				MCMDataItem dataItem = (MCMDataItem) msg.obj;
				set_Name.add(dataItem.getPath());
				download_TextView = (TextView) mListView.findViewWithTag(dataItem.getPath() + dataItem.getPath() + dataItem.getPath());
				download_ImageView = (ImageView) mListView.findViewWithTag(dataItem.getPath() + dataItem.getPath());
				delete_ImageView = (ImageView) mListView.findViewWithTag(dataItem.getPath());
				// findViewWithTag returns null when the row is scrolled off screen, so each view
				// is checked before it is touched.
				if (download_TextView != null) {
					download_TextView.setText(msg.arg1 + "%");
				}
				if (delete_ImageView != null) {
					delete_ImageView.setBackgroundResource(R.drawable.file_no_delete);
				}
				if (msg.arg1 == 100) {
					set_Name.remove(dataItem.getPath());
					SQLiteUtils.getInit(MCMActivity.this).deleteByPath("MCMdownloadingOther", dataItem.getPath());
					SQLiteUtils.getInit(MCMActivity.this).deleteByPath("MCMdownloading", dataItem.getPath());
					if (download_TextView != null) {
						download_TextView.setText(R.string.download_fin);
						download_ImageView.setBackgroundResource(R.drawable.file_no_down);
						delete_ImageView.setBackgroundResource(R.drawable.file_delete);
					}
					// Records the finished download only when queryByPath reports no existing
					// MCMdownload row, so repeated 100 messages do not add duplicates.
					if (SQLiteUtils.getInit(MCMActivity.this).queryByPath("MCMdownload", dataItem.getPath())) {
						SQLiteUtils.getInit(MCMActivity.this).insertToSQL("MCMdownload", dataItem);
					}
					
					Toast.makeText(MCMActivity.this, dataItem.getName()+getResources().getString(R.string.download_fin), Toast.LENGTH_SHORT).show();
				} else if (msg.arg1 == -1) {
					set_Name.remove(dataItem.getPath());
					download_TextView.setText(R.string.download);

				} else if (msg.arg1 == -2) {
					set_Name.remove(dataItem.getPath());
					download_TextView.setText(R.string.download);
					download_ImageView.setBackgroundResource(R.drawable.file_down);
					SQLiteUtils.getInit(MCMActivity.this).deleteByPath("MCMdownloading", dataItem.getPath());
				}
				break;
			// Shows the company top list. init's callback sends this message, and so do clearing
			// the search and the search-clear button, with mData as obj.
			case 4004:
				flag_delete = true;
				if (classification == 1) {
					mData = (ArrayList<MCMDataItem>) msg.obj;
					Collections.sort(mData);
					if (mData != null) {
						adapter = new ListViewAdapter(MCMActivity.this, mData, handler, map);
						adapter.setData(mData);
						mListView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				}
				hideLoading();
				verticalSwipeRefreshLayout.setRefreshing(false);
				break;
			// arg1 is an index into the current company adapter; the icon's tag is the path cut by
			// SubStringOfSlash, and the notice appends OWNCLOUD_CUE to the item name.
			case 404:
				download_ImageView = (ImageView) mListView
						.findViewWithTag(MobiUtils.SubStringOfSlash(adapter.getData().get(msg.arg1).getPath()));
				if (download_ImageView != null) {
					download_ImageView.setBackgroundResource(R.drawable.file_down);
				}
				Toast.makeText(MCMActivity.this, adapter.getData().get(msg.arg1).getName()+getResources().getString(R.string.OWNCLOUD_CUE),
						Toast.LENGTH_SHORT).show();
				break;
			// Shows the private-cloud list. The plus button stays hidden in the company view and
			// inside the collection list, because new files cannot be added there.
			case 987:
				if (pidlist.contains("collection")&&classification==2) {
					plus_ImageView.setVisibility(View.INVISIBLE);
				} else {
					if (classification==1) {
						plus_ImageView.setVisibility(View.INVISIBLE);
					}else{
						plus_ImageView.setVisibility(View.VISIBLE);
					}
				}
				flag_delete = true;
				// Only arg1 -1 makes obj the new list. The other senders have already assigned
				// data_ownclod on their worker thread before posting, or have left it as it was.
				if (msg.arg1 == -1) {
					data_ownclod = (ArrayList<MCMOwnDataItem>) msg.obj;
					MobiLogger.e("data_ownclod", data_ownclod.toString());
					MobiLogger.e(str_Webdav_item, str_Webdav_base);
					if (str_Webdav_item.equals(str_Webdav_base) && data_ownclod.size() > 0) {
						data_ownclod.remove(0);
					}
				}
				// Orders the list by MCMOwnDataItem's own comparison before a fresh adapter is
				// built, so positions in later messages refer to the sorted order.
				Collections.sort(data_ownclod);
				adapter_owncloud = new ListViewOfOwncloudAdapter(MCMActivity.this, data_ownclod, handler);
				mListView.setAdapter(adapter_owncloud);
				adapter_owncloud.setPidList(pidlist);
				adapter_owncloud.notifyDataSetChanged();
				verticalSwipeRefreshLayout.setRefreshing(false);
				hideLoading();
				// 隐藏下方软键盘
				if (im != null) {
					im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					im.hideSoftInputFromWindow(mListView.getWindowToken(), 0);
				}
				// The shortcut bar belongs only to the private-cloud root, and only when no
				// special list has switched it off.
				if (pidlist.size() == 1 && isShowFix) {
					ll_fixed.setVisibility(View.VISIBLE);
				}
				break;
			// Removes the local copy of the chosen upload file from the save path.
			case 1315:
				String str = MobiUtils.getSaveFilePath() + upload_fileName;
				File fileDel = new File(str);
				if (fileDel.exists()) {
					fileDel.delete();
				}
				break;
			// Company download cancelled: puts the item's row back to the download label and
			// icons, looked up by the same repeated-path tags as message 1001.
			case 1111:
				MCMDataItem dataItem_cancel = (MCMDataItem) msg.obj;
				download_TextView = (TextView) mListView
						.findViewWithTag(dataItem_cancel.getPath() + dataItem_cancel.getPath() + dataItem_cancel.getPath());
				download_ImageView = (ImageView) mListView.findViewWithTag(dataItem_cancel.getPath() + dataItem_cancel.getPath());
				if (download_TextView != null) {
					download_TextView.setText(R.string.download);
				}
				delete_ImageView = (ImageView) mListView.findViewWithTag(dataItem_cancel.getPath());
				if (download_ImageView != null) {
					download_ImageView.setBackgroundResource(R.drawable.file_down);
				}
				if (delete_ImageView != null) {
					delete_ImageView.setBackgroundResource(R.drawable.file_no_delete);
				}

				break;
			// obj is the file name, used as the tag for the icon and, doubled, for the text. When
			// offline it also drops the name from map_download and the downloading row of the item
			// at arg1.
			case 22222:
				String name_replace = (String) msg.obj;
				set_Name.remove((String) msg.obj);
				ImageView download_ImageView_replace = (ImageView) mListView.findViewWithTag(name_replace);
				TextView download_TextView_replace = (TextView) mListView.findViewWithTag(name_replace + name_replace);
				if (download_ImageView_replace != null) {
					download_ImageView_replace.setBackgroundResource(R.drawable.file_down);
					download_TextView_replace.setText(R.string.download);
				}
				
				if (!HttpManager.getNetStatus(MCMActivity.this)) {
						if(MyApp.map_download.containsKey(name_replace)){
							MyApp.map_download.remove(name_replace);
							Toast.makeText(MCMActivity.this, getResources().getString(R.string.ERROR_NET_STATUS), Toast.LENGTH_SHORT).show();
						if (!SQLiteUtils.getInit(MCMActivity.this).queryfileid("MCMOCdownloading", data_ownclod.get(msg.arg1).getFileID())) {
							SQLiteUtils.getInit(MCMActivity.this).deleteByfileid("MCMOCdownloading", data_ownclod.get(msg.arg1).getFileID());
    					}
					}
				}
				break;
			// Search results from onTextChanged: a query adapter replaces the list for whichever
			// cloud is active, and an empty result shows NO_QUERY_INFO.
			case 3003:
				if (classification == 1) {
					ArrayList array_query = (ArrayList) msg.obj;
					adapter_query = new QueryListViewAdapter(MCMActivity.this, array_query);
					adapter_query.setData(array_query);
					mListView.setAdapter(adapter_query);
					if (array_query.size() == 0) {
						Toast.makeText(MCMActivity.this, getResources().getString(R.string.NO_QUERY_INFO), Toast.LENGTH_SHORT).show();
					}
					adapter.notifyDataSetChanged();
				} else if (classification == 2) {
					ArrayList array_query = (ArrayList) msg.obj;
					adapter_oc_query = new QueryOCListViewAdapter(MCMActivity.this, array_query);
					mListView.setAdapter(adapter_oc_query);
					if (array_query.size() == 0) {
						Toast.makeText(MCMActivity.this, getResources().getString(R.string.NO_QUERY_INFO), Toast.LENGTH_SHORT).show();
					}
					adapter_oc_query.notifyDataSetChanged();
				}
				break;
			// Network error on a private download: obj is the name and arg1 the index in
			// data_ownclod used for the notice and for dropping its downloading row.
			case 400041:
				String str_net_err = (String) msg.obj;
				set_Name.remove((String) msg.obj);
				ImageView download_ImageView_net_err = (ImageView) mListView.findViewWithTag(str_net_err);
				if (download_ImageView_net_err != null) {
					download_ImageView_net_err.setBackgroundResource(R.drawable.file_down);
				}
				if (MyApp.map_download.containsKey(str_net_err)) {
					MyApp.map_download.remove(str_net_err);
					Toast.makeText(MCMActivity.this, MobiUtils.getNameOfSub(data_ownclod.get(msg.arg1).getFileName())
							+ getResources().getString(R.string.OWNCLOUD_CUE), Toast.LENGTH_SHORT).show();
					if (!SQLiteUtils.getInit(MCMActivity.this).queryfileid("MCMOCdownloading", data_ownclod.get(msg.arg1).getFileID())) {
						SQLiteUtils.getInit(MCMActivity.this).deleteByfileid("MCMOCdownloading", data_ownclod.get(msg.arg1).getFileID());
					}
				}
				break;
			case 400042:
				Toast.makeText(MCMActivity.this, MobiUtils.getNameOfSub(data_ownclod.get(msg.arg1).getFileName())
						+ getResources().getString(R.string.OWNCLOUD_CUE), Toast.LENGTH_SHORT).show();
				break;
			// arg1 -1 means a listing failed, so the last data is shown again and the spinner
			// stops. Otherwise the last path segment is cut off the WebDAV address, for example
			// ".../webdav/a/b" becomes ".../webdav/a".
			case 400043:
				if (msg.arg1 == -1) {
					adapter_owncloud = new ListViewOfOwncloudAdapter(MCMActivity.this, data_ownclod, handler);
					mListView.setAdapter(adapter_owncloud);
					adapter_owncloud.notifyDataSetChanged();
					verticalSwipeRefreshLayout.setRefreshing(false);
					Toast.makeText(MCMActivity.this, getResources().getString(R.string.FAIL_TO_CONNECT), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MCMActivity.this,
							MobiUtils.getNameOfSub(data_ownclod.get(msg.arg1).getFileName()) + getResources().getString(R.string.OWNCLOUD_CUE),
							Toast.LENGTH_SHORT).show();
					String substr = str_Webdav_item.substring(0, str_Webdav_item.lastIndexOf("/"));
					str_Webdav_item = substr;
				}
				hideLoading();
				break;
			case 400044:
				Toast.makeText(MCMActivity.this, MobiUtils.getNameOfSub(data_ownclod.get(msg.arg1).getFileName())
						+ getResources().getString(R.string.OWNCLOUD_CUE), Toast.LENGTH_SHORT).show();
				break;
			case 400045:
				Toast.makeText(MCMActivity.this, MobiUtils.getNameOfSub(data_ownclod.get(msg.arg1).getFileName())
						+ getResources().getString(R.string.OWNCLOUD_CUE), Toast.LENGTH_SHORT).show();
				break;
			/*
			 * 私有云进度：arg2 为 -12345 时是上传进度，否则为下载进度。
			 */
			case 147258:
				// pro is the percent, with 100 meaning done, -1 cancelled and -2 failed. For
				// downloads obj is the list and arg2 the index of the file.
				pro = msg.arg1;
				position = msg.arg2;
				if (position!=-12345) {
					ArrayList<MCMOwnDataItem> array = (ArrayList<MCMOwnDataItem>) msg.obj;
					String fileName = array.get(position).getFileName();
					// Progress goes to the download screen only after it was opened from the menu;
					// onRestart turns this off again.
					if (isSendBroadcastToDownload) {
						Intent intent_broadcast = new Intent();
						intent_broadcast.setAction("sendbroadcast_download");
						intent_broadcast.putExtra("Key", pro + "");
						intent_broadcast.putExtra("eTag", fileName);
						sendBroadcast(intent_broadcast);
					}
					for (int i = 0; i < array.size(); i++) {
						if (array.get(i).getFileName().equals(fileName)) {
							set_Name.add(fileName);
							// Private rows are tagged fileID+name+fileID for the percent text and
							// fileID+name+name for the icon, so two files with the same name in
							// different folders get different tags.
							download_TextView_OC = (TextView) mListView.findViewWithTag(array.get(position).getFileID()+array.get(position).getFileName() + array.get(position).getFileID());
							download_ImageView_OC = (ImageView) mListView.findViewWithTag(array.get(position).getFileID()+array.get(position).getFileName() +array.get(position).getFileName());
							if (download_TextView_OC != null) {
								download_TextView_OC.setText(pro + "%");
							}
							// On completion the file moves from the downloading table to the
							// finished table, and LoadOCActivity starts with the same extras a tap
							// on the row would send.
							if (pro == 100) {
								set_Name.remove(fileName);
								MyApp.map_download.remove(fileName);
								if (download_TextView_OC != null) {
									download_TextView_OC.setText(R.string.download_fin);
									download_ImageView_OC.setBackgroundResource(R.drawable.file_no_down);
								}
								Toast.makeText(MCMActivity.this,
										MobiUtils.getNameOfSub(array.get(i).getFileName()) + getResources().getString(R.string.download_fin),
										Toast.LENGTH_SHORT).show();
								SQLiteUtils.getInit(MCMActivity.this).insertToOCSQL("MCMOCdownload", array.get(position));
								SQLiteUtils.getInit(MCMActivity.this).deleteByfileid("MCMOCdownloading", array.get(position).getFileID());
								set_Name.remove(adapter_owncloud.getData().get(position).getFileName());
								Intent intent = new Intent(MCMActivity.this, LoadOCActivity.class);
								intent.putExtra("name_up", getResources().getString(R.string.back));
								intent.putExtra("position", position);
								intent.putExtra("path", adapter_owncloud.getData().get(position).getDownloadUrl());
								intent.putParcelableArrayListExtra("data", data_ownclod);
								MobiLogger.e("数据显示", data_ownclod+"");
								startActivity(intent);
							} else if (pro >= 0 && pro < 100) {
								if (download_ImageView_OC != null) {
									download_ImageView_OC.setBackgroundResource(R.drawable.file_cancel_down);
								}
							} else if (pro == -1) {
								set_Name.remove(fileName);

								download_ImageView_OC.setBackgroundResource(R.drawable.file_down);
								download_TextView_OC.setText(R.string.download);
								adapter_owncloud.notifyDataSetChanged();
							} else if (pro == -2) {
								Toast.makeText(MCMActivity.this, fileName + "下载失败", Toast.LENGTH_SHORT).show();
								MyApp.map_download.remove(fileName);
								if (!SQLiteUtils.getInit(MCMActivity.this).queryfileid("MCMOCdownloading",
										data_ownclod.get(position).getFileID())) {
									SQLiteUtils.getInit(MCMActivity.this).deleteByfileid("MCMOCdownloading",
											data_ownclod.get(position).getFileID());
								}
								if (!SQLiteUtils.getInit(MCMActivity.this).queryfileid("MCMOCdownload",
										data_ownclod.get(position).getFileID())) {
									SQLiteUtils.getInit(MCMActivity.this).deleteByfileid("MCMOCdownload",
											data_ownclod.get(position).getFileID());
								}
								MobiUtils.deleteFilesOfOC(MCMActivity.this, data_ownclod.get(position).getFileName());
								if (!set_Name.add(data_ownclod.get(position).getFileName())) {
									set_Name.remove(data_ownclod.get(position).getFileName());
								}
								download_ImageView_OC.setBackgroundResource(R.drawable.file_down);
								download_TextView_OC.setText(R.string.download);
								adapter_owncloud.notifyDataSetChanged();
							}
						}
					}
				}else {
					// Upload progress: obj is the local path. The first message for a name
					// succeeds in set_upload.add, which inserts one MCMOCuploading row keyed by
					// timeInMillis for the upload screen to list.
					String nameOfPath = MobiUtils.getNameOfPath((String)msg.obj);
					boolean isDownloaded = set_upload.add(nameOfPath);
					if (isDownloaded) {
						// The int cast keeps the size because uploads are capped below 512 MiB
						// (536,870,912 bytes), well under Integer.MAX_VALUE.
						int fileSize = (int)new File((String)msg.obj).length();
						MCMOwnDataItem uploadItem = new MCMOwnDataItem(MobiUtils.SubStringtime(timeInMillis+""), 
								"0", nameOfPath, "0", fileSize+"","" ,"" ,"",timeInMillis+"");
						SQLiteUtils.getInit(MCMActivity.this).insertToOCSQL("MCMOCuploading", uploadItem);
					}
					if (isSendBroadcastToUpload) {
						Intent intent_broadcast_upload = new Intent();
						intent_broadcast_upload.setAction("sendbroadcast_upload");
						intent_broadcast_upload.putExtra("pro", pro+"");
						intent_broadcast_upload.putExtra("name",nameOfPath);
						sendBroadcast(intent_broadcast_upload);
					}
					// When an upload finishes (100) or is cancelled (-1), its row is deleted by
					// timestamp and the name is released from both sets, so the same name can be
					// uploaded again.
					if (pro == 100) {
						SQLiteUtils.getInit(MCMActivity.this).deleteByUpdateTime("MCMOCuploading", timeInMillis+"");
						set_upload.remove(nameOfPath);
						set_upload_count.remove(nameOfPath);
						set_upload.contains(nameOfPath);
						Toast.makeText(MCMActivity.this, nameOfPath+getString(R.string.postSuccess), Toast.LENGTH_SHORT).show();
					}if (pro==-1) {
						SQLiteUtils.getInit(MCMActivity.this).deleteByUpdateTime("MCMOCuploading", timeInMillis+"");
						set_upload.remove(nameOfPath);
						set_upload_count.remove(nameOfPath);
						set_upload.contains(nameOfPath);
					}
				}
				break;
			// Reloads the private folder on top of pidlist.
			case 147269:
				String data_get_file = "pid=" + pidlist.get(pidlist.size() - 1) + "&type=0";
				Refresh(data_get_file);
				break;
			// Sent by Refresh with the "used/total" text once the space query succeeds; it also
			// hides the loading overlay.
			case 146257:
				pbrelayout.setVisibility(View.GONE);
				tv_space.setText((String) msg.obj);
				break;
			// Copy and move both open MoveOCActivity with request code 3 and the item's position
			// and pid; its result reloads the root in onActivityResult.
			case 782332:
				int copy_position = msg.arg1;
				Bundle bundle_copy = msg.getData();
				String path_copy = bundle_copy.getString("filePid");
				Intent copy_intent = new Intent(MCMActivity.this, MoveOCActivity.class);
				copy_intent.putExtra("position", copy_position);
				copy_intent.putExtra("type", "copy");
				copy_intent.putExtra("filePid", path_copy);
				startActivityForResult(copy_intent, 3);
				break;
			case 780332:
				int move_position = msg.arg1;
				Bundle bundle_move = msg.getData();
				String path_move = bundle_move.getString("filePid");
				Intent intent_move = new Intent(MCMActivity.this, MoveOCActivity.class);
				intent_move.putExtra("type", "move");
				intent_move.putExtra("position", move_position);
				intent_move.putExtra("filePid", path_move);
				startActivityForResult(intent_move, 3);
				break;
			// Reports the add or remove outcome of a favourite from the bundle strings, then
			// reloads the current view.
			case 783332:
				Bundle bundle_collect = msg.getData();
				String type_collect = bundle_collect.getString("type");
				String isCollect = bundle_collect.getString("success");
				if (type_collect.equals("del")) {
					if (isCollect.equals("true")) {
						MobiUtils.showToast(MCMActivity.this, "取消收藏成功");
					} else {
						MobiUtils.showToast(MCMActivity.this, "取消收藏失败");
					}
				} else if (type_collect.equals("add")) {
					if (isCollect.equals("true")) {
						MobiUtils.showToast(MCMActivity.this, "添加收藏成功");
					} else {
						MobiUtils.showToast(MCMActivity.this, "添加收藏失败");
					}
				}
				onRefreshGetDate();

				break;
			// On success, both sharing and unsharing put the server's base address plus "/" plus
			// shareUrl on the clipboard, then the current folder is reloaded.
			case 784332:
				Bundle bundle_share = msg.getData();
				String isSuccess = bundle_share.getString("success");
				String type_share = bundle_share.getString("type");
				if (type_share.equals("del")) {
					if (isSuccess.equals("true")) {
						String shareUrl = bundle_share.getString("shareUrl");
						ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						cmb.setText(CommonDefine.GET_OWCHTTPSSTR() + "/" + shareUrl);
						MobiUtils.showToast(MCMActivity.this, "取消分享成功");
					} else {
						MobiUtils.showToast(MCMActivity.this, "取消分享失败");
					}
				} else {
					if (isSuccess.equals("true")) {
						String shareUrl = bundle_share.getString("shareUrl");
						ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						cmb.setText(CommonDefine.GET_OWCHTTPSSTR() + "/" + shareUrl);
						MobiUtils.showToast(MCMActivity.this, "分享成功，分享地址以粘贴到剪贴板");
					} else {
						MobiUtils.showToast(MCMActivity.this, "分享失败");
					}
				}
				String data_refresh = "pid=" + pidlist.get(pidlist.size() - 1) + "&type=0";
				Refresh(data_refresh);
				break;
			// Toggles the download of row arg1. A name already in map_download is cancelled: the
			// OCutils flag is lowered, the entries are dropped and progress -1 is posted to reset
			// the row. Otherwise the target path under FILEPATH_OC and a downloading row are
			// registered.
			case 369258:
				int cancel_position = msg.arg1;
				if (MyApp.map_download.get(adapter_owncloud.getData().get(cancel_position).getFileName()) != null) {
					OCutils.flag = false;
					MyApp.map_download.remove(adapter_owncloud.getData().get(cancel_position).getFileName());
					SQLiteUtils.getInit(MCMActivity.this).deleteByfileid("MCMOCdownloading",
							adapter_owncloud.getData().get(cancel_position).getFileID());
					Message msg_cancel_ui = handler.obtainMessage();
					msg_cancel_ui.arg1 = -1;
					msg_cancel_ui.arg2 = cancel_position;
					msg_cancel_ui.what = 147258;
					msg_cancel_ui.obj = adapter_owncloud.getData();
					handler.sendMessage(msg_cancel_ui);
				} else {
					MyApp.map_download.put(adapter_owncloud.getData().get(cancel_position).getFileName(),
							GlobalConstant.FILEPATH_OC + "/"
									+ adapter_owncloud.getData().get(cancel_position).getFileName());
					if (SQLiteUtils.getInit(MCMActivity.this).queryfileid("MCMOCdownloading",
							adapter_owncloud.getData().get(cancel_position).getFileID())) {
						SQLiteUtils.getInit(MCMActivity.this).insertToOCSQL("MCMOCdownloading",
								(MCMOwnDataItem) adapter_owncloud.getData().get(cancel_position));
					}
					if (adapter_owncloud.getData().get(cancel_position).getFileSize().equals("0")) {
						// 文件大小为0时直接按下载完成处理
						Message msg_false = handler.obtainMessage();
						msg_false.what = 147258;
						msg_false.arg1 = 100;
						msg_false.arg2 = cancel_position;
						msg_false.obj = adapter_owncloud.getData();
						handler.sendMessage(msg_false);
					}
				}
				break;
			
			// Result of the space check in onActivityResult: arg1 1 means the file fits and arg2
			// carries its length; arg1 0 means there is not enough room.
			case 123456789:
				if (msg.arg1 == 1) {
					int fileLength = msg.arg2;
					// Whenever the candidate name collides, i is set to -1 so the scan restarts
					// and the new candidate is checked against every entry again. With "a.txt"
					// present, count 1 is tried, then 2, and so on until no entry matches.
					for (int i = 0; i < data_ownclod.size(); i++) {
						if (MobiUtils.getNameOfSub(data_ownclod.get(i).getFileName()).equals(upload_fileName)) {
							upload_fileName = FileUtils.renameFileName(fileName_replace, rename_count);
							MobiLogger.e("上传文件名", upload_fileName);
							rename_count++;
							i = -1;
						}
					}
					rename_count = 1;
					// Deduplicates by the picked name: a second pick of the same file while its
					// upload is pending gets the TILE_TASK notice instead of a second upload.
					boolean isAdd = set_upload_count.add(fileName_replace);
					MobiLogger.e("set_upload_count", set_upload_count.toString());
					if (isAdd) {
						if (!HttpManager.getNetStatus(MCMActivity.this)) {
							Toast.makeText(MCMActivity.this, getResources().getString(R.string.ERROR_NET_STATUS), Toast.LENGTH_SHORT).show();
						} else {
							try {
								// Zero-length files are refused and their name released, so a
								// later pick of the same file is not reported as a duplicate.
								if (fileLength!=0) {
									//开启子线程
									MobiLogger.e("upload_filePath",upload_filePath);
									MobiLogger.e("这里上传吗","ssss");
									HttpManager.upflag = true;
									new Thread(new Runnable() {

										@Override
										public void run() {
											// The worker makes the upload folder, writes an
											// encrypted copy of the source under the final name,
											// then posts that copy with the handler so progress
											// arrives as message 147258.
											File file = new File(GlobalConstant.FILEPATH_OC_up);
											if (!file.exists()) {
												file.mkdirs();
											}
											// Prepares a Looper so the failure Toast can be
											// created on this worker thread.
											Looper.prepare();
											FileUtils.AesEnc(upload_filePath, GlobalConstant.FILEPATH_OC_up + upload_fileName);
											String str_upload = HttpManager.postFileData(MCMActivity.this,
													CommonDefine.GET_MCM_OWNCLOUD_UPLOADURL(), pidlist.get(pidlist.size() - 1),
													upload_fileName, GlobalConstant.FILEPATH_OC_up + upload_fileName, handler);
											String code = OwnJsonUtil.GetOwndataerr(str_upload);
											if (code.equals("0")) {
												String data_upload = "pid=" + pidlist.get(pidlist.size() - 1) + "&type=0";
												Refresh(data_upload);
												set_upload_count.remove(upload_fileName);
											} else {
												Toast.makeText(MCMActivity.this, fileName_replace+getResources().getString(R.string.UPFAIL), Toast.LENGTH_SHORT).show();
											}
										}
									}).start();
								} else {
									Toast.makeText(MCMActivity.this, getString(R.string.postFileSize), Toast.LENGTH_SHORT).show();
									set_upload_count.remove(fileName_replace);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						Toast.makeText(MCMActivity.this, fileName_replace+getResources().getString(R.string.TILE_TASK),
								Toast.LENGTH_SHORT).show();
					}

				} else if (msg.arg1 == 0) {
					Toast.makeText(MCMActivity.this, getResources().getString(R.string.UPLOADSPACE_NO_ENOUGH), Toast.LENGTH_SHORT).show();
				}

				break;
			case -3:
				String file_name = (String) msg.obj;
				Toast.makeText(MCMActivity.this, file_name+getResources().getString(R.string.TILE_TASK), Toast.LENGTH_SHORT).show();
				break;
			// Opens a company folder: arg1 is the folder's hierarchy value and arg2 its id. The
			// new list is a ".." row followed by every otherData item whose hierarchy equals that
			// id, so a folder with id 7 lists the items whose hierarchy is 7.
			case 332780:
				if (hierarchy_count == 1) {
					verticalSwipeRefreshLayout.setRefreshing(true);
				} else {
					verticalSwipeRefreshLayout.setRefreshing(false);
				}
				mData_other = new ArrayList<MCMDataItem>();
				hierarchy_back = msg.arg1;
				id_back = msg.arg2;
				// Synthetic parent row. Tapping a directory named ".." at position 0 runs the Back
				// logic instead of opening it.
				MCMDataItem data_parent = new MCMDataItem();
				data_parent.setIs_dir(1);
				data_parent.setName("..");
				data_parent.setPath("123");
				data_parent.setUpdate_datetime(getResources().getString(R.string.BACK_PARENT_DIRECTORY));
				mData_other.add(data_parent);
				for (int i = 0; i < otherData.size(); i++) {
					if (id_back == otherData.get(i).getHierarchy()) {
						mData_other.add(otherData.get(i));
					}
				}
				adapter = new ListViewAdapter(MCMActivity.this, mData_other, handler, map);
				mListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Creates the lists and the root pidlist, then loads both company data sets only when online.
	 * Views are wired in any case so the user can switch clouds or pull to refresh.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		String port = CommonDefine.HttpPort;
		Log.e("httpport", port);
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		setContentView(R.layout.activity_mcm);
		// Publishes this screen through the static field; onDestroy clears it only when it still
		// points here.
		instance = this;

		mListView = (ListView) findViewById(R.id.listView_pulltorefresh);
		verticalSwipeRefreshLayout = (VerticalSwipeRefreshLayout) findViewById(R.id.refreshable);
		tv_space = (TextView) findViewById(R.id.tv_space);
		pbrelayout = (RelativeLayout) findViewById(R.id.progressbar);
		pb_progressbar = (ProgressBar) findViewById(R.id.pb_progressbar);
		mListView.setOnItemClickListener(this);
		mData = new ArrayList<MCMDataItem>();
		otherData = new ArrayList<MCMDataItem>();
		data_all = new ArrayList<MCMDataItem>();
		pidlist = new ArrayList<String>();
		pidlist.add("0");
		set_Name = new HashSet<String>();
		map = new HashMap<String, WorkThread>();
		if (!HttpManager.getNetStatus(MCMActivity.this)) {
			Toast.makeText(MCMActivity.this, getResources().getString(R.string.ERROR_NET_STATUS),
					Toast.LENGTH_SHORT).show();
		} else {
			showLoading();
			init();
			init_other();
		}
		initRefresh();
		initView();
		// The home-key watcher is created here but only started and stopped in onResume and
		// onPause.
		watcher = new HomeWatcher(this);
	}

	/**
	 * Pull-to-refresh hands off to onRefreshGetDate, which reloads whichever cloud and level is
	 * showing.
	 */
	private void initRefresh() {
		verticalSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
		verticalSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				onRefreshGetDate();
			}
		});
	}

	/**
	 * When a home press during onResume set GESTURE_PD, the next start clears the flag and asks
	 * for the gesture unlock if getGesture returns 1.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (GlobalConstant.GESTURE_PD) {
			int ISLOGIN = MobiUtils.getGesture(MCMActivity.this);
			GlobalConstant.GESTURE_PD = false;
			if (ISLOGIN == 1) {
				Intent intent = new Intent(MCMActivity.this, GestureLoginActivity.class);
				intent.putExtra("abcde", 100);
				startActivity(intent);
			}
		}
	}

	/**
	 * Wires every button and the upload chooser dialog to this activity's onClick, and starts both
	 * WebDAV addresses equal so the first matching list load drops its first entry.
	 */
	private void initView() {
		plus_ImageView = (ImageView) findViewById(R.id.plus);
		more_ImageView = (ImageView) findViewById(R.id.more);
		ll_fixed = (LinearLayout) findViewById(R.id.ll_fixed);
		ll_public = (LinearLayout) findViewById(R.id.ll_public);
		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		ll_collection = (LinearLayout) findViewById(R.id.ll_collection);
		search_input = (AutoCompleteTextView) findViewById(R.id.search_input);
		company_cloud = (View) findViewById(R.id.company_cloud);
		company_cloud_tv = (TextView) findViewById(R.id.company_cloud_tv);
		input_del_img = (ImageView) findViewById(R.id.input_del_img);
		own_cloud = (View) findViewById(R.id.own_cloud);
		own_cloud_tv = (TextView) findViewById(R.id.own_cloud_tv);
		company_cloud.setOnClickListener(this);
		own_cloud.setOnClickListener(this);
		plus_ImageView.setOnClickListener(this);
		ll_public.setOnClickListener(this);
		more_ImageView.setOnClickListener(this);
		ll_collection.setOnClickListener(this);
		ll_share.setOnClickListener(this);
		input_del_img.setOnClickListener(this);
		dialog_upload = new Dialog(this);
		dialog_upload.setContentView(R.layout.upload);
		dialog_upload.findViewById(R.id.upload_image).setOnClickListener(this);
		dialog_upload.findViewById(R.id.upload_file).setOnClickListener(this);
		dialog_upload.findViewById(R.id.upload_music).setOnClickListener(this);
		dialog_upload.findViewById(R.id.upload_video).setOnClickListener(this);
		dialog_upload.findViewById(R.id.upload_all).setOnClickListener(this);
		search_input.addTextChangedListener(this);
		dialog_upload.setTitle(R.string.choose_to_upload);
		
		str_Webdav_base=CommonDefine.GET_HTTPSSTR()+"/mcm/remote.php/webdav";
		str_Webdav_item=CommonDefine.GET_HTTPSSTR()+"/mcm/remote.php/webdav";
		data_ownclod = new ArrayList<MCMOwnDataItem>();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		CommonDefine.GET_MCM_DATA_JASON_URL(this);
	}

	/**
	 * Clears the company lists and fetches the JSON with mode 1. Success appends to data_all and
	 * posts 4004, which builds the adapter; failure is ignored, so the loading state stays until
	 * another load.
	 */
	private void init() {
		otherData.clear();
		data_all.clear();
		String McM_data_url = CommonDefine.GET_MCM_DATA_JASON_URL(this);
		HttpManager.getData(MCMActivity.this, McM_data_url, new HttpManager.NetWork_NormalListener() {

			@Override
			public void NetWork_Normal(Object obj) {
				data_all.addAll((ArrayList<MCMDataItem>) obj);
				Message msg = handler.obtainMessage();
				msg.what = 4004;
				msg.obj = obj;
				handler.sendMessage(msg);
			}
		}, new HttpManager.NetWork_AbnormalListener() {
			@Override
			public void NetWork_Abnormal(Object obj) {

			}
		}, 1);
	}

	/**
	 * Coming back from another screen stops progress broadcasts, empties the search at the top
	 * level without a reload, and redraws the active list so finished transfers show.
	 */
	@Override
	protected void onRestart() {
		isSendBroadcastToDownload = false;
		isSendBroadcastToUpload = false;
		if (null != search_input && hierarchy_count == 1) {
			flag_delete = false;
			search_input.setText("");
		}
		if(classification==1){
			if (adapter!=null) {
				adapter.notifyDataSetChanged();
			}
		}else if (classification==2) {
			if (adapter_owncloud!=null) {
				adapter_owncloud.notifyDataSetChanged();
			}
		}
	   super.onRestart();
	}

	/**
	 * Request codes: 1 is a file chooser returning path, name and length; 2 is the image picker,
	 * whose first path is used; 3 is the move or copy screen, which reloads the root and returns
	 * early; 4 is the video picker. All except 3 go on to the space check.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
			case 1:
				upload_filePath = data.getStringExtra("upload_filePath");
				upload_fileName = data.getStringExtra("upload_fileName");
				fileName_replace = upload_fileName;
				upload_fileLength = data.getLongExtra("upload_fileLength", -1);
				break;
			case 2:
				Bundle b=data.getExtras();
				ArrayList<String> temp_up_List = new ArrayList<String>();
				temp_up_List = (ArrayList<String>) b.getSerializable("endImgPath");
				if (temp_up_List != null && temp_up_List.size() > 0) {
					upload_filePath = temp_up_List.get(0);
					File file = new File(upload_filePath);
					upload_fileLength = file.length();
					upload_fileName = file.getName();
					fileName_replace = upload_fileName;
				}
				break;
			case 3:
				int intExtra = data.getIntExtra("from_moveoc_intent", -1);
				if (intExtra!=-1) {
					String data_del = "pid=" + 0 + "&type=0";
					Refresh(data_del);
					hideLoading();
					// 隐藏下方软键盘
					if (im != null) {
						im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						im.hideSoftInputFromWindow(mListView.getWindowToken(), 0);
					}
				}
				return;
			case 4:
				// The video path comes from column 1 of the cursor. When no cursor is returned,
				// the path is cut from the uri text and URL-decoded as UTF-8.
				Uri uri = data.getData();
				MobiLogger.e("uri", uri+"");
				ContentResolver cr = this.getContentResolver();
				Cursor cursor = cr.query(uri, null, null, null, null);
				if (null==cursor) {
					String videoPath = MobiUtils.SubStringOfVideopath(uri.toString());
					//解码字符串
					try {
						String str_encode = URLDecoder.decode(videoPath, "UTF-8");
						File file = new File(str_encode);
						MobiLogger.e("encode", str_encode);
						upload_filePath = str_encode;
						upload_fileLength = file.length();
						upload_fileName = file.getName();
						fileName_replace = upload_fileName;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					cursor.moveToFirst();
					String videoPath = cursor.getString(1);
					MobiLogger.e("videoPath", videoPath);
					upload_filePath= videoPath;
					File file = new File(upload_filePath);
					upload_fileLength = file.length();
					upload_fileName = file.getName();
					fileName_replace = upload_fileName;
					cursor.close();
				}
				break;
			default:
				break;
			}
			// Taken before the worker starts so the upload progress rows created later share this
			// key.
			timeInMillis = Calendar.getInstance().getTimeInMillis();
			// 查询剩余空间，空间足够时再上传
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {

						String space = HttpManager.postDataReturnString1(MCMActivity.this,
								CommonDefine.GET_MCM_OWNCLOUD_SPACEURL(), "");
						HashMap<String, Long> map = OwnJsonUtil.Getspace(space);
						total = map.get("total");
						used = map.get("used");
						// Free bytes on the server. For example, total 10 GiB and used 9.5 GiB
						// leaves 0.5 GiB, so any file at or above that size gets the
						// not-enough-room message.
						long free_total = total - used;
						if (upload_fileLength < free_total) {
							// 不小于512M时进行提醒。
							if (upload_fileLength < 512 * 1024 * 1024) {	
								Message msg = handler.obtainMessage();
								msg.what = 123456789;
								msg.arg1 = 1;
								// The length fits in an int because this branch is reached only
								// for files under 512 MiB.
								msg.arg2 = (int) upload_fileLength;
								handler.sendMessage(msg);
							} else {
								Toast.makeText(MCMActivity.this, getString(R.string.outLength), Toast.LENGTH_SHORT).show();
							}
						} else {		
								Message msg = handler.obtainMessage();
								msg.what = 123456789;
								msg.arg1 = 0;
								handler.sendMessage(msg);
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}).start();
		}

	}

	/**
	 * Stops listening for the home key while in the background; onResume starts it again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		watcher.stopWatch();
	}

	/**
	 * Discards unfinished transfers for the active cloud. Company partial files and their
	 * downloading rows are deleted; private download and upload maps and tables are emptied. Then
	 * the database helper is closed.
	 */
	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		MobiUtils.setMessageGesture(MCMActivity.this, 1);
		// Each downloading table lists the paths whose partial files are deleted before their rows
		// are removed.
		if (classification == 1) {
			if (null != adapter) {
				adapter.cancelAllThread();
			}
			List<MCMDataItem> query_other = SQLiteUtils.getInit(MCMActivity.this).queryFromSQL("MCMdownloadingOther");
			for (int i = 0; i < query_other.size(); i++) {
				MobiUtils.deleteFiles(MCMActivity.this, MobiUtils.SubStringOfSlash(query_other.get(i).getPath()));
				SQLiteUtils.getInit(MCMActivity.this).deleteByPath("MCMdownloadingOther", query_other.get(i).getPath());
			}
			List<MCMDataItem> query_loading = SQLiteUtils.getInit(MCMActivity.this).queryFromSQL("MCMdownloading");
			for (int i = 0; i < query_loading.size(); i++) {
				MobiUtils.deleteFiles(MCMActivity.this, MobiUtils.SubStringOfSlash(query_loading.get(i).getPath()));
				SQLiteUtils.getInit(MCMActivity.this).deleteByPath("MCMdownloading", query_loading.get(i).getPath());
			}
		} else if (classification == 2) {
			for (String str_cancel : MyApp.map_download.keySet()) {
				MyApp.map_download.remove(str_cancel);
			}
			for (String str_cancel : MyApp.map_upload.keySet()) {
				MyApp.map_upload.remove(str_cancel);
			}
			SQLiteUtils.getInit(MCMActivity.this).deleteAllBySqlName("MCMOCdownloading");
			SQLiteUtils.getInit(MCMActivity.this).deleteAllBySqlName("MCMOCuploading");
		}
		SQLiteUtils.getInit(MCMActivity.this).exit();
		super.onDestroy();
	}

	/**
	 * Taps work on whichever adapter is shown. In the company cloud, folders go to message 332780
	 * and files open LoadActivity. In the private cloud, folders push their pid and are fetched,
	 * and files open LoadOCActivity. A file already in set_Name only shows a "downloading" notice.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
		if (classification == 1) {
			if (null == adapter_query) {
				if (adapter.getData().get(position).getIs_dir() == 1) {
					// The ".." row is handled by the Back logic, passing a null event, so leaving
					// a folder works the same from a tap and from the key.
					if (position == 0 && adapter.getData().get(position).getName().equals("..")) {
						onKeyDown(KeyEvent.KEYCODE_BACK, null);
					} else {
						Message msg_enter = handler.obtainMessage();
						msg_enter.what = 332780;
						msg_enter.arg1 = adapter.getData().get(position).getHierarchy();
						msg_enter.arg2 = adapter.getData().get(position).getId();
						handler.sendMessage(msg_enter);
						hierarchy_count++;
					}
				} else {
					// A false result from add means the path is already downloading. A true result
					// is undone at once, so the set is only used as a membership test here.
					if (!set_Name.add(adapter.getData().get(position).getPath())) {
						Toast.makeText(MCMActivity.this, adapter.getData().get(position).getName() + "正在下载", Toast.LENGTH_SHORT)
								.show();
					} else {
						set_Name.remove(adapter.getData().get(position).getPath());
						intent = new Intent(MCMActivity.this, LoadActivity.class);
						intent.putExtra("name_up", getResources().getString(R.string.back));
						intent.putExtra("position", position);
						intent.putParcelableArrayListExtra("data", adapter.getData());
					}
				}
			} else {
				if (adapter_query.getData().get(position).getIs_dir() == 1) {
					// A search hit can sit at any depth, so the depth is rebuilt: one step per
					// top-level match by id, and otherwise MobiUtils.getHierarchy computes it from
					// otherData.
					for (int i = 0; i < mData.size(); i++) {
						if ((adapter_query.getData().get(position).getId() == mData.get(i).getId())) {
							hierarchy_count++;
						}
					}
					if (hierarchy_count == 1) {
						hierarchy_count = MobiUtils.getHierarchy(adapter_query.getData().get(position), otherData);
					}
					Message msg_enter = handler.obtainMessage();
					msg_enter.what = 332780;
					msg_enter.arg1 = adapter_query.getData().get(position).getHierarchy();
					msg_enter.arg2 = adapter_query.getData().get(position).getId();
					handler.sendMessage(msg_enter);
					// Dropping the query adapter sends later taps back to the normal folder
					// branch.
					adapter_query = null;
				} else {
					if (!set_Name.add(adapter_query.getData().get(position).getPath())) {
						Toast.makeText(MCMActivity.this, adapter_query.getData().get(position).getName() + "正在下载", Toast.LENGTH_SHORT)
								.show();
					} else {
						set_Name.remove(adapter_query.getData().get(position).getPath());
						intent = new Intent(MCMActivity.this, LoadActivity.class);
						intent.putExtra("name_up", getResources().getString(R.string.back));
						intent.putExtra("position", position);
						intent.putParcelableArrayListExtra("data", adapter_query.getData());
					}
				}
			}
			if (intent != null) {
				startActivity(intent);
				}
			} else if (classification == 2) {
				if (null == adapter_oc_query) {
					if (adapter_owncloud.getData().get(position).getFileType().equals("folder")) {
						ll_fixed.setVisibility(View.GONE);
						data_ownclod.get(position).getFileName();
						// Pushes the folder's pid before the fetch so the worker, Refresh and the
						// Back key all read it from the top of pidlist.
						pidlist.add(data_ownclod.get(position).getPid());
						data_ownclod.clear();
						adapter_owncloud.notifyDataSetChanged();
						if (!HttpManager.getNetStatus(MCMActivity.this)) {
							Toast.makeText(MCMActivity.this, getResources().getString(R.string.ERROR_NET_STATUS),
									Toast.LENGTH_SHORT).show();
						} else {
								showLoading();
								new Thread(new Runnable() {
									@Override
									public void run() {
										str_Webdav_item = CommonDefine.GET_MCM_OWNCLOUD_INDEXURL();
										String data_ownCloud = null;
										data_ownCloud = HttpManager.postDataReturnString1(MCMActivity.this, str_Webdav_item, "pid=" + pidlist.get(pidlist.size() - 1) + "&type=0");
										data_ownclod = OwnJsonUtil.GetOwndata(data_ownCloud);
										MobiLogger.e("postDataReturnString1", data_ownCloud);
										Message msg = handler.obtainMessage();
										msg.what = 987;
										msg.arg1 = 8;
										msg.arg2 = 12345;
										msg.obj = data_ownclod;
										handler.sendMessage(msg);
									}
								}).start();
						}
					} else {
						MobiLogger.e("set_Name3", set_Name.toString());
						if (!set_Name.add(adapter_owncloud.getData().get(position).getFileName())) {
							Toast.makeText(MCMActivity.this, data_ownclod.get(position).getFileName()+getResources().getString(R.string.downloading), Toast.LENGTH_SHORT).show();
						} else {
							set_Name.remove(adapter_owncloud.getData().get(position).getFileName());
							intent = new Intent(MCMActivity.this, LoadOCActivity.class);
							intent.putExtra("name_up", getResources().getString(R.string.back));
							intent.putExtra("position", position);
							intent.putExtra("path", adapter_owncloud.getData().get(position).getDownloadUrl());
							intent.putParcelableArrayListExtra("data", data_ownclod);
							startActivity(intent);
						}
					}
				} else {
					if (adapter_oc_query.getData().get(position).getFileType().equals("1")) {
						String fileName = adapter_oc_query.getData().get(position).getFileName();
						pidlist.add(data_ownclod.get(position).getPid());
						if (fileName.equals("..") && position == 1) {
							onKeyDown(KeyEvent.KEYCODE_BACK, null);
						} else {
							if (!HttpManager.getNetStatus(MCMActivity.this)) {
								Toast.makeText(MCMActivity.this, getResources().getString(R.string.ERROR_NET_STATUS),
										Toast.LENGTH_SHORT).show();
							} else {
								showLoading();
								new Thread(new Runnable() {
									@Override
									public void run() {
										str_Webdav_item = CommonDefine.GET_MCM_OWNCLOUD_INDEXURL();
										String data_ownCloud = null;
										data_ownCloud = HttpManager.postDataReturnString1(MCMActivity.this,
												str_Webdav_item,
												"pid=" + pidlist.get(pidlist.size() - 1) + "&type=0");
										data_ownclod = OwnJsonUtil.GetOwndata(data_ownCloud);
										MobiLogger.e("postDataReturnString1", data_ownCloud);
										Message msg = handler.obtainMessage();
										msg.what = 987;
										msg.arg1 = 8;
										msg.arg2 = 12345;
										msg.obj = data_ownclod;
										handler.sendMessage(msg);
									}
								}).start();
							}
						}
					} else {
						if (!set_Name.add(adapter_oc_query.getData().get(position).getFileName())) {
							Toast.makeText(MCMActivity.this, MobiUtils.getNameOfSub(adapter_owncloud.getData().get(position).getFileName()) +
									getResources().getString(R.string.downloading), Toast.LENGTH_SHORT).show();
						} else {
							set_Name.remove(adapter_oc_query.getData().get(position).getFileName());
							intent = new Intent(MCMActivity.this, LoadOCActivity.class);
							intent.putExtra("name_up", getResources().getString(R.string.back));
							intent.putExtra("position", position);
							intent.putExtra("path", str_Webdav_item);
							intent.putParcelableArrayListExtra("data", adapter_oc_query.getData());
							startActivity(intent);
						}
					}

				}
			}
		}

		/**
		 * Back walks up one level and returns true to consume the key. In the company cloud the
		 * depth reaches 1 and then finishes the screen. In the private cloud the top pid is popped
		 * and its parent fetched; at the root the screen finishes.
		 */
		@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (classification == 1) {
				if (hierarchy_count == 1) {
					verticalSwipeRefreshLayout.setRefreshing(true);
					finish();
				} else if (hierarchy_count == 2) {
					verticalSwipeRefreshLayout.setRefreshing(false);
					search_input.setText("");
					adapter = new ListViewAdapter(MCMActivity.this, mData, handler, map);
					mListView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					verticalSwipeRefreshLayout.setRefreshing(false);
					mData_other = new ArrayList<MCMDataItem>();
					MCMDataItem data_parent = new MCMDataItem();
					data_parent.setIs_dir(1);
					data_parent.setName("..");
					data_parent.setPath("123");
					data_parent.setUpdate_datetime(getResources().getString(R.string.BACK_PARENT_DIRECTORY));
					mData_other.add(data_parent);
					// Worked case: top folder A (id 2) holds B (id 5), which holds C (id 9), at
					// depth 4. Back finds id 5 in otherData, shows children of 5 and sets
					// hierarchy_back to 2. The next Back, at depth 3, finds id 2 in mData and
					// shows children of 2.
					if (hierarchy_count == 3) {
						for (int i = 0; i < mData.size(); i++) {
							if (hierarchy_back == mData.get(i).getId()) {
								id_back = hierarchy_back;
								hierarchy_back = mData.get(i).getHierarchy();
								break;
							}
						}
					} else {
						for (int i = 0; i < otherData.size(); i++) {
							if (hierarchy_back == otherData.get(i).getId()) {
								id_back = hierarchy_back;
								hierarchy_back = otherData.get(i).getHierarchy();
								break;
							}
						}
					}
					for (int i = 0; i < otherData.size(); i++) {
						if (id_back == otherData.get(i).getHierarchy()) {
							mData_other.add(otherData.get(i));
						}
					}
					adapter = new ListViewAdapter(MCMActivity.this, mData_other, handler, map);
					mListView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				hierarchy_count--;
			} else if (classification == 2) {
				if (pidlist.size() == 1) {
					finish();
				} else {
					if (HttpManager.getNetStatus(MCMActivity.this)) {
						showLoading();
						pidlist.remove(pidlist.size() - 1);
						if (pidlist.size() == 1) {
							// Back at the root lets message 987 show the shortcut bar again.
							isShowFix = true;
						}
						new Thread(new Runnable() {
							@Override
							public void run() {
								str_Webdav_item = CommonDefine.GET_MCM_OWNCLOUD_INDEXURL();
								String data_ownCloud = null;
								// The special tokens pushed by onClick pick their own endpoint and
								// parser and always send pid 0; any other token is a folder id for
								// the index endpoint.
								if (pidlist.get(pidlist.size()-1).equals("pan/data/Group/public/home/")) {
									String url_groupUrl = CommonDefine.GET_MCM_OWNCLOUD_GROUP();
									data_ownCloud = HttpManager.postDataReturnString1(MCMActivity.this, url_groupUrl, "pid=0&type=0");
									data_ownclod = OwnJsonUtil.GetOwndataGroup(data_ownCloud);
								} else {
									if (pidlist.get(pidlist.size()-1).equals("share")) {
										String url_share=CommonDefine.GET_MCM_OWNCLOUD_SHARE();
										data_ownCloud = HttpManager.postDataReturnString1(MCMActivity.this, url_share, "pid=0&type=0");
										data_ownclod = OwnJsonUtil.GetOwndata(data_ownCloud);
									}else if (pidlist.get(pidlist.size()-1).equals("collection")) {
										String url_favlist=CommonDefine.GET_MCM_OWNCLOUD_FAVLIST();
										data_ownCloud = HttpManager.postDataReturnString1(MCMActivity.this, url_favlist, "pid=0&type=0");
										data_ownclod = OwnJsonUtil.GetOwndata(data_ownCloud);
									} else {
										data_ownCloud = HttpManager.postDataReturnString1(MCMActivity.this, str_Webdav_item,
												"pid=" + pidlist.get(pidlist.size() - 1) + "&type=0");
										data_ownclod = OwnJsonUtil.GetOwndata(data_ownCloud);
									}
								}
								Log.e("pidOnkey", pidlist.get(pidlist.size()-1));
								MobiLogger.e("postDataReturnString1", data_ownCloud);
								Message msg = handler.obtainMessage();
								msg.what = 987;
								msg.arg1 = 8;
								msg.arg2 = 12345;
								msg.obj = data_ownclod;
								handler.sendMessage(msg);
							}
						}).start();
					} else {
						Toast.makeText(MCMActivity.this, getResources().getString(R.string.ERROR_NET_STATUS),
								Toast.LENGTH_SHORT).show();
						// Offline, the pid is still popped and a fetch attempted, so the stack
						// stays in step with the user's Back presses.
						showLoading();
						pidlist.remove(pidlist.size() - 1);
						new Thread(new Runnable() {
							@Override
							public void run() {
								str_Webdav_item = CommonDefine.GET_MCM_OWNCLOUD_INDEXURL();
								String data_ownCloud = null;
								data_ownCloud = HttpManager.postDataReturnString1(MCMActivity.this, str_Webdav_item,
										"pid=" + pidlist.get(pidlist.size() - 1) + "&type=0");
								data_ownclod = OwnJsonUtil.GetOwndata(data_ownCloud);
								MobiLogger.e("postDataReturnString1", data_ownCloud);
								Message msg = handler.obtainMessage();
								msg.what = 987;
								msg.arg1 = 8;
								msg.arg2 = 12345;
								msg.obj = data_ownclod;
								handler.sendMessage(msg);
							}
						}).start();
					}
					MobiLogger.e("返回后", post + "");
				}
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Empties the shown private list, then loads url with data on a worker. An empty reply posts a
	 * bare 987, which shows the emptied list; a "true" success flag posts the parsed list.
	 */
	private void upLoadData(final String url,final String data) {
		data_ownclod.clear();
		adapter_owncloud.notifyDataSetChanged();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String data_ownCloud = null;
				data_ownCloud = HttpManager.postDataReturnString1(MCMActivity.this, url, data);
				if (TextUtils.isEmpty(data_ownCloud)) {
					Message msg = handler.obtainMessage();
					msg.what = 987;
					handler.sendMessage(msg);
				} else {
					String code = OwnJsonUtil.GetOwndataSuccess(data_ownCloud);
					MobiLogger.e("McMOwndata", data_ownCloud);
					if (code.equals("true")) {
						data_ownclod = OwnJsonUtil.GetOwndata(data_ownCloud);
						MobiLogger.e("McMOwndata", data_ownCloud);
						Message msg = handler.obtainMessage();
						msg.what = 987;
						msg.arg1 = 8;
						msg.arg2 = 12345;
						msg.obj = data_ownclod;
						handler.sendMessage(msg);
					}
				}
			}
		}).start();
	}

	/**
	 * Same flow as upLoadData but for the group list: success is an error code of "0" and the
	 * reply is read by the group parser.
	 */
	private void upLoadDataGroup(final String url,final String data) {
		data_ownclod.clear();
		adapter_owncloud.notifyDataSetChanged();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String data_ownCloud = null;
				data_ownCloud = HttpManager.postDataReturnString1(MCMActivity.this, url, data);
				if (TextUtils.isEmpty(data_ownCloud)) {
					data_ownclod.clear();
					Message msg = handler.obtainMessage();
					msg.what = 987;
					handler.sendMessage(msg);
				} else {
					String code = OwnJsonUtil.GetOwndataerr(data_ownCloud);
					MobiLogger.e("McMOwndata", data_ownCloud);
					if (code.equals("0")) {
						data_ownclod = OwnJsonUtil.GetOwndataGroup(data_ownCloud);
						MobiLogger.e("McMOwndata", data_ownCloud);
						Message msg = handler.obtainMessage();
						msg.what = 987;
						msg.arg1 = 8;
						msg.arg2 = 12345;
						msg.obj = data_ownclod;
						handler.sendMessage(msg);
					}
				}
			}
		}).start();
	}

	/**
	 * Handles every button and popup item. The share, public and collection shortcuts push a token
	 * on pidlist so Back and refresh know which endpoint made the list. The cloud tabs switch
	 * classification and reuse a loaded list when one exists.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_share) {
			isShowFix = false;
			ll_fixed.setVisibility(View.GONE);
			pidlist.add("share");
			String url_share = CommonDefine.GET_MCM_OWNCLOUD_SHARE();
			upLoadData(url_share, "pid=0&type=0");
		} else if (id == R.id.ll_public) {
			isShowFix = false;
			ll_fixed.setVisibility(View.GONE);
			pidlist.add("pan/data/Group/public/home/");
			String url_oc = CommonDefine.GET_MCM_OWNCLOUD_GROUP();
			upLoadDataGroup(url_oc, "pid=0&type=0");
		} else if (id == R.id.ll_collection) {
			isShowFix = false;
			ll_fixed.setVisibility(View.GONE);
			pidlist.add("collection");
			String url_favlist = CommonDefine.GET_MCM_OWNCLOUD_FAVLIST();
			upLoadData(url_favlist, "pid=0&type=0");
		} else if (id == R.id.input_del_img) {
			if (search_input.length() != 0) {
				if (search_input != null) {
					search_input.setText("");
					if (classification == 1) {
						adapter_query = null;
						Message msg = handler.obtainMessage();
						msg.what = 4004;
						msg.obj = mData;
						handler.sendMessage(msg);
					} else if (classification == 2) {
						adapter_oc_query = null;
						Message msg = handler.obtainMessage();
						msg.what = 4004;
						msg.obj = data_ownclod;
						handler.sendMessage(msg);
					}
				}
			}
		} else if (id == R.id.company_cloud) {
			showLoading();
			pbrelayout.setVisibility(View.GONE);
			ll_fixed.setVisibility(View.GONE);
			if (null != data_ownclod) {
				data_ownclod.clear();
				adapter_owncloud.notifyDataSetChanged();
			}
			if (!HttpManager.getNetStatus(MCMActivity.this)) {
				Toast.makeText(MCMActivity.this, getResources().getString(R.string.ERROR_NET_STATUS),
						Toast.LENGTH_SHORT).show();
			}
			// flag_delete is lowered before emptying the search box so the text change does not
			// reload a list while clouds are being switched.
			if (classification != 1) {
				flag_delete = false;
				search_input.setText("");
			}
			classification = 1;
			hierarchy_count = 1;
			if (mData!=null&&mData.size()!=0) {
				if (adapter != null) {
					if (hierarchy_count != 1) {
						adapter = new ListViewAdapter(MCMActivity.this, mData_other, handler, map);
						adapter.setData(mData_other);
						mListView.setAdapter(adapter);
						verticalSwipeRefreshLayout.setRefreshing(false);
					} else {
						adapter = new ListViewAdapter(MCMActivity.this, mData, handler, map);
						adapter.setData(mData);
						mListView.setAdapter(adapter);
						verticalSwipeRefreshLayout.setRefreshing(true);
					}
				}
			}else{
				init();
				init_other();
			}
			plus_ImageView.setVisibility(View.INVISIBLE);
			company_cloud.setBackgroundResource(R.drawable.cloud_1_1);
			company_cloud_tv.setTextColor(getResources().getColor(R.color.dark_green));
			own_cloud.setBackgroundResource(R.drawable.cloud_2_1);
			own_cloud_tv.setTextColor(getResources().getColor(R.color.white));
		} else if (id == R.id.own_cloud) {
			isShowFix = true;
			if (mData!=null) {
				mData.clear();
				adapter.notifyDataSetChanged();
			}
			ll_fixed.setVisibility(View.VISIBLE);
			if (adapter != null) {
				adapter.setData(mData);
				adapter.notifyDataSetChanged();
				pbrelayout.setVisibility(View.GONE);
			}
			if (!HttpManager.getNetStatus(MCMActivity.this)) {
				Toast.makeText(MCMActivity.this, getResources().getString(R.string.ERROR_NET_STATUS),
						Toast.LENGTH_SHORT).show();
			}
			if (classification != 2) {
				flag_delete = false;
				search_input.setText("");
			}
			classification = 2;
			if (search_input != null) {
				flag_delete = false;
				search_input.setText("");
			}
			showLoading();
			// Switching to the private cloud always restarts at its root.
			pidlist.clear();
			pidlist.add("0");
			verticalSwipeRefreshLayout.setRefreshing(true);
			if (!HttpManager.getNetStatus(MCMActivity.this)) {
				Message msg = handler.obtainMessage();
				msg.what = 987;
				msg.arg1 = 8;
				msg.arg2 = 12345;
				handler.sendMessage(msg);
			} else {
				// A list already held is shown again by a bare 987; otherwise Refresh fetches the
				// root.
				if (data_ownclod != null&&data_ownclod.size()!=0) {
					Message msg = handler.obtainMessage();
					msg.what = 987;
					msg.arg1 = 8;
					msg.arg2 = 12345;
					handler.sendMessage(msg);
				} else {
					data_ownclod.clear();
					MobiLogger.e("加载数据","加载数据");
					String data_get_file = "pid=" + pidlist.get(pidlist.size() - 1) + "&type=0";
					Refresh(data_get_file);
				}
			}
			plus_ImageView.setVisibility(View.VISIBLE);
			own_cloud.setBackgroundResource(R.drawable.cloud_2_2);
			own_cloud_tv.setTextColor(getResources().getColor(R.color.dark_green));
			company_cloud.setBackgroundResource(R.drawable.cloud_1_2);
			company_cloud_tv.setTextColor(getResources().getColor(R.color.white));
		} else if (id == R.id.more) {
			final int screenWidth = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
			// Horizontal offset of the popup: for a 1080 px wide screen, 1080/40 is 27 and 27*9 is
			// 243, so the menu is shifted 243 px to the left of the button.
			int width = screenWidth/40*9;
			// The plus button is visible only in the private cloud, so its visibility selects
			// which menu to show.
			if (plus_ImageView.getVisibility()==View.VISIBLE) {
				//私有云右边选项弹窗
				popupwindow_right = buildPopupWindow(v, R.layout.popupwindow_owncloud, -width);
				popupwindow_right.findViewById(R.id.download_popupwindow_owncloud).setOnClickListener(this);
				popupwindow_right.findViewById(R.id.upload_popupwindow_owncloud).setOnClickListener(this);
				popupwindow_right.findViewById(R.id.local_popupwindow_owncloud).setOnClickListener(this);
			} else if(plus_ImageView.getVisibility()==View.INVISIBLE){
				//企业云右边选项弹窗
				popupwindow_right=buildPopupWindow(v, R.layout.popupwindow_companycloud, -width);
				popupwindow_right.findViewById(R.id.local_popupwindow_company).setOnClickListener(this);
			}			
		} else if (id == R.id.download_popupwindow_owncloud) {
			if (window!=null&&window.isShowing()) {
				window.dismiss();
				popupwindow_right.setVisibility(View.GONE);
			}
			// Lets message 147258 broadcast download progress to the screen opened next, until
			// onRestart turns it off again.
			isSendBroadcastToDownload = true;
			Intent intent_down_owncloud=new Intent();
			intent_down_owncloud.setClass(MCMActivity.this, DownloadOCActivity.class);
			startActivity(intent_down_owncloud);
		} else if (id == R.id.upload_popupwindow_owncloud) {
			if (window!=null&&window.isShowing()) {
				window.dismiss();
				popupwindow_right.setVisibility(View.GONE);
			}
			isSendBroadcastToUpload = true;
			intent_upload = new Intent();
			intent_upload.setClass(MCMActivity.this, UploadOCActivity.class);
			startActivity(intent_upload);
		} else if (id == R.id.local_popupwindow_owncloud) {
			if (window!=null&&window.isShowing()) {
				window.dismiss();
				popupwindow_right.setVisibility(View.GONE);
			}
			Intent intent_local = new Intent();
			intent_local.setClass(MCMActivity.this, LocalOCActivity.class);
			startActivity(intent_local);
		} else if (id == R.id.local_popupwindow_company) {
			if (window!=null&&window.isShowing()) {
				window.dismiss();
				popupwindow_right.setVisibility(View.GONE);
			}
			Intent intent1 = new Intent();
			intent1.setClass(this, LocalActivity.class);
			startActivity(intent1);
		} else if (id == R.id.plus) {
			popupwindow_left=buildPopupWindow(v, R.layout.popupwindow_left , 20);
			popupwindow_left.findViewById(R.id.create_file_popupwindow_left).setOnClickListener(this);
			popupwindow_left.findViewById(R.id.upload_file_popupwindow_left).setOnClickListener(this);
		} else if (id == R.id.create_file_popupwindow_left) {
			popupwindow_left.setVisibility(View.GONE);
			if (window!=null&&window.isShowing()) {
				window.dismiss();
			}
			final EditText inputServer = new EditText(this);
			inputServer.setSingleLine();
			inputServer.setText(R.string.CREATE_NEW_FOLDER);
			AlertDialog.Builder alterDialog = new AlertDialog.Builder(MCMActivity.this);
			AlertDialog.Builder builder = alterDialog;
			String NEW_FOLDER_CUE = getResources().getString(R.string.CREATE_NEW_FOLDER);
			String OK_CUE = getResources().getString(R.string.OK);
			String CANCEL_CUE = getResources().getString(R.string.CANCEL);
			builder.setTitle(NEW_FOLDER_CUE).setIcon(R.drawable.file_dir).setView(inputServer)
					.setNegativeButton(CANCEL_CUE, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							im.hideSoftInputFromWindow(inputServer.getWindowToken(), 0);
						}
					});
			alterDialog.setPositiveButton(OK_CUE, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Toast.makeText needs a Looper on the calling thread, and the toasts
							// below run on this worker.
							Looper.prepare();
							// A blank name is refused. A taken name is renumbered with the same
							// restart-scan loop as uploads, and names longer than 70 characters or
							// failing isValidNameOfCreateFile are refused before the server call.
							String parse_str = inputServer.getText().toString().trim();
							if (parse_str == null || parse_str.length() == 0) {
								Toast.makeText(MCMActivity.this, getResources().getString(R.string.NAME_NO_NULL),
										Toast.LENGTH_SHORT).show();
							} else {
								String folder_name = parse_str;
								int rename_folder_count = 1;
								for (int i = 0; i < data_ownclod.size(); i++) {
									if (data_ownclod.get(i).getFileName().equals(folder_name)) {
										folder_name = FileUtils.renameFolderName(parse_str, rename_folder_count);
										rename_folder_count++;
										i = -1;
									}
								}
								if (MobiUtils.isValidNameOfCreateFile(folder_name)) {
									if (folder_name.length() > 70) {
										Toast.makeText(MCMActivity.this,
												getResources().getString(R.string.NAME_LENGTHTOOLONG),
												Toast.LENGTH_SHORT).show();
									} else {
										if (!HttpManager.getNetStatus(MCMActivity.this)) {
											Toast.makeText(MCMActivity.this,
													getResources().getString(R.string.ERROR_NET_STATUS),
													Toast.LENGTH_SHORT).show();
										} else {
											String url_add_folder = CommonDefine.GET_MCM_OWNCLOUD_ADDFOLDERURL();
											String data_add_folder = "pid="
													+ pidlist.get(pidlist.size() - 1) + "&name=" + folder_name;
											String s_add_folder = HttpManager.postDataReturnString1(MCMActivity.this,
													url_add_folder, data_add_folder);
											String code = OwnJsonUtil.GetOwndataerr(s_add_folder);
											if (code.equals("0")) {
												String data_add = "pid=" + pidlist.get(pidlist.size() - 1)
														+ "&type=0";
												Refresh(data_add);
											} else {
												Toast.makeText(MCMActivity.this,
														getResources().getString(R.string.ADDFOLDER_FAIL),
														Toast.LENGTH_SHORT).show();
											}
											// 隐藏下方软键盘
											im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
											im.hideSoftInputFromWindow(inputServer.getWindowToken(), 0);
										}
									}
								} else {
									Toast.makeText(MCMActivity.this,
											getResources().getString(R.string.NAME_ILLEGAL), Toast.LENGTH_SHORT).show();
								}
							}
						}
					}).start();
				}
			}).show();
		} else if (id == R.id.upload_file_popupwindow_left) {
			if (window!=null&&window.isShowing()) {
				window.dismiss();
			}
			dialog_upload.show();
		} else if (id == R.id.upload_image) {
			// Each choice starts a picker whose request code tells onActivityResult how to read
			// the result: 2 for images, 1 for file choosers, 4 for videos.
			Intent intent_image = new Intent(MCMActivity.this, AddTestPicActivity.class);
			startActivityForResult(intent_image, 2);
			dialog_upload.dismiss();
		} else if (id == R.id.upload_file) {
			Intent intent_file=new Intent();
			intent_file.setClass(MCMActivity.this, ChooseFileActivity.class);
			intent_file.putExtra("signal","doc");
			startActivityForResult(intent_file, 1);
			dialog_upload.dismiss();
		} else if (id == R.id.upload_music) {
			Intent intent_music=new Intent();
			intent_music.setClass(MCMActivity.this, ChooseFileActivity.class);
			intent_music.putExtra("signal", "music");
			startActivityForResult(intent_music, 1);
			dialog_upload.dismiss();
		} else if (id == R.id.upload_video) {
			Intent getAlbum = new Intent();
			getAlbum.setType("video/*");
			getAlbum.setAction(Intent.ACTION_PICK);
			getAlbum.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(getAlbum, 4);
			dialog_upload.dismiss();
		} else if (id == R.id.upload_all) {
			Intent intent_up_all=new Intent();
			intent_up_all.setClass(MCMActivity.this, ChooseAllFileActivity.class);
			startActivityForResult(intent_up_all, 1);
			dialog_upload.dismiss();
		}
	}
	
	/**
	 * 显示PopupWindow
	 */
	public View buildPopupWindow(View v, int resource, int offsetx) {
	    window = new PopupWindow(this);
	    DisplayMetrics displayMetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	    window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
	    window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	    View layout = this.getLayoutInflater().inflate(resource, null);
	    window.setContentView(layout);
	    window.setFocusable(true);	    
	    window.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
		window.showAsDropDown(v, offsetx, 0);
		alpha(0.5f);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				alpha(1);
			}
		});
		return layout;
		
	}
	/**
	 * 添加透明度
	 */
	private void alpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * Fetches the same company URL with mode 2 and adds the result to otherData and data_all;
	 * nothing is posted to the handler, and failure is ignored.
	 */
	public void init_other() {
		String McM_data_url = CommonDefine.GET_MCM_DATA_JASON_URL(this);
		HttpManager.getData(MCMActivity.this, McM_data_url, new HttpManager.NetWork_NormalListener() {

			@Override
			public void NetWork_Normal(Object obj) {
				otherData.addAll((ArrayList<MCMDataItem>) obj);
				data_all.addAll(otherData);
			}
		}, new HttpManager.NetWork_AbnormalListener() {
			@Override
			public void NetWork_Abnormal(Object obj) {

			}
		}, 2);
	}

	/**
	 * Returns the items whose name contains the matcher, case-sensitively; a null or empty matcher
	 * gives an empty list. For example, "rep" matches "report.doc" but not "Report.doc".
	 */
	public List<MCMDataItem> match_data(String matcher, List<MCMDataItem> data) {
		List<MCMDataItem> data_query = new ArrayList<MCMDataItem>();
		if (null != matcher && matcher.length() > 0) {
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).getName().contains(matcher)) {
					data_query.add(data.get(i));
				}
			}
		}
		return data_query;
	}

	/**
	 * Same match on file names for the private list; it searches only the folder now listed.
	 */
	public List<MCMOwnDataItem> match_data_OC(String matcher, List<MCMOwnDataItem> data) {
		List<MCMOwnDataItem> data_query = new ArrayList<MCMOwnDataItem>();
		if (null != matcher && matcher.length() > 0) {
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).getFileName().contains(matcher)) {
					data_query.add(data.get(i));
				}
			}
		}
		return data_query;
	}

	/**
	 * Reloads what is showing: company data only at the top level, otherwise just stops the
	 * spinner; the private folder on top of pidlist is refetched through the endpoint its token
	 * selects. The search box is then emptied without triggering a reload.
	 */
	public void onRefreshGetDate() {
		if (!HttpManager.getNetStatus(MCMActivity.this)) {
			Toast.makeText(MCMActivity.this, getResources().getString(R.string.ERROR_NET_STATUS), Toast.LENGTH_SHORT)
					.show();
			verticalSwipeRefreshLayout.setRefreshing(false);
		} else {
			if (classification == 1) {
				if (hierarchy_count == 1) {
					init();
					init_other();
				} else {
					verticalSwipeRefreshLayout.setRefreshing(false);
				}
			}else if(classification==2) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						str_Webdav_item = CommonDefine.GET_MCM_OWNCLOUD_INDEXURL();
						String data_ownCloud = null;
						data_ownclod.clear();
						if (pidlist.get(pidlist.size()-1).equals("pan/data/Group/public/home/")) {
							String url_groupUrl = CommonDefine.GET_MCM_OWNCLOUD_GROUP();
							data_ownCloud = HttpManager.postDataReturnString1(MCMActivity.this, url_groupUrl, "pid=0&type=0");
							data_ownclod = OwnJsonUtil.GetOwndataGroup(data_ownCloud);
						} else {
							if (pidlist.get(pidlist.size()-1).equals("share")) {
								String url_share=CommonDefine.GET_MCM_OWNCLOUD_SHARE();
								data_ownCloud = HttpManager.postDataReturnString1(MCMActivity.this, url_share, "pid=0&type=0");
								data_ownclod = OwnJsonUtil.GetOwndata(data_ownCloud);
							} else if (pidlist.get(pidlist.size()-1).equals("collection")) {
								String url_favlist=CommonDefine.GET_MCM_OWNCLOUD_FAVLIST();
								data_ownCloud = HttpManager.postDataReturnString1(MCMActivity.this, url_favlist, "pid=0&type=0");
								data_ownclod = OwnJsonUtil.GetOwndata(data_ownCloud);
							} else {
								data_ownCloud = HttpManager.postDataReturnString1(MCMActivity.this, str_Webdav_item,
										"pid=" + pidlist.get(pidlist.size() - 1) + "&type=0");
								data_ownclod = OwnJsonUtil.GetOwndata(data_ownCloud);
							}
						}
							MobiLogger.e("McMOwndata", data_ownCloud);
							Message msg = handler.obtainMessage();
							msg.what = 987;
							msg.arg1 = 8;
							msg.arg2 = 12345;
							msg.obj = data_ownclod;
							handler.sendMessage(msg);
					}
				}).start();
			}
			if (null != search_input) {
				flag_delete = false;
				search_input.setText("");
			}
		}
	}

	/**
	 * Runs on every edit. Non-empty text filters, using data_all in the company cloud and the
	 * current folder in the private cloud, and posts 3003. Empty text drops the query adapter and
	 * reloads the full list only if flag_delete allows it.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		str_input = search_input.getText().toString().trim();
		if (classification == 1) {
			if (str_input == null || str_input.length() == 0) {
				adapter_query=null;
				if (flag_delete) {
					Message msg = handler.obtainMessage();
					msg.what = 4004;
					msg.obj = mData;
					handler.sendMessage(msg);
				}
			} else {
				Message msg = handler.obtainMessage();
				msg.what = 3003;
				msg.obj = match_data(str_input, data_all);
				handler.sendMessage(msg);
			}
		} else if (classification == 2) {
			if (str_input == null || str_input.length() == 0) {
				adapter_oc_query=null;
				if (null != adapter_owncloud && flag_delete) {
					Message msg = handler.obtainMessage();
					msg.what = 987;
					msg.obj = adapter_owncloud.getData();
					handler.sendMessage(msg);
				}
			} else {
				Message msg = handler.obtainMessage();
				msg.what = 3003;
				msg.obj = match_data_OC(str_input, data_ownclod);
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	protected void onResume() {
		// A home press flags the gesture check that onStart runs on the next return to this
		// screen.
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
		super.onResume();
	}

	/**
	 * Loads the private folder named by data on a worker. An empty reply posts a bare 987 and a
	 * notice; error code "0" posts the parsed list, then queries the space. Any other code is
	 * shown as "err:" plus the code.
	 */
	public void Refresh(final String data) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String s_Refresh = HttpManager.postDataReturnString1(MCMActivity.this, CommonDefine.GET_MCM_OWNCLOUD_INDEXURL(), data);
				if (TextUtils.isEmpty(s_Refresh)) {
					Message msg = handler.obtainMessage();
					msg.what = 987;
					handler.sendMessage(msg);
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(MCMActivity.this, "访问私有云失败,请联系管理员", Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					String code_refresh = OwnJsonUtil.GetOwndataerr(s_Refresh);
					MobiLogger.e("McMOwndata", s_Refresh);
					if (code_refresh.equals("0")) {
						data_ownclod = OwnJsonUtil.GetOwndata(s_Refresh);
						MobiLogger.e("McMOwndata", s_Refresh);
						Message msg = handler.obtainMessage();
						msg.what = 987;
						msg.arg1 = 8;
						msg.arg2 = 12345;
						msg.obj = data_ownclod;
						handler.sendMessage(msg);
						String url_space = CommonDefine.GET_MCM_OWNCLOUD_SPACEURL();
						String refresh_space = HttpManager.postDataReturnString1(MCMActivity.this, url_space, "");
						String code_refresh_space = OwnJsonUtil.GetOwndataerr(refresh_space);
						if (code_refresh_space.equals("0")) {
							HashMap<String, Long> map = OwnJsonUtil.Getspace(refresh_space);
							total = map.get("total");
							used = map.get("used");
							// Percent used, by integer math: used 250 MB of 1000 MB gives
							// 250*100/1000 = 25.
							pb_progressbar.setProgress((int) (used * 100 / total));
							totalstr = MobiUtils.getSizeOfLength(total);
							usedsstr = MobiUtils.getSizeOfLength(used);
							Message msg1 = handler.obtainMessage();
							msg1.what = 146257;
							msg1.obj = getString(R.string.size)+usedsstr + "/" + totalstr;
							handler.sendMessage(msg1);
						} else {
							Looper.prepare();
							Toast.makeText(MCMActivity.this, getString(R.string.getFailcloud), Toast.LENGTH_SHORT).show();
							Looper.loop();
						}
					} else {
						handler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(MCMActivity.this, "err:" + code_refresh, Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			}
		}).start();
	}

	/**
	 * Releases a download name so its row can be tapped to open or download the file again.
	 */
	public void canceldownload(String name) {
		set_Name.remove(name);
	}

}
