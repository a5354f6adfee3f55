/*
 * Binds a list of cloud file items to rows that show an icon, name, time, size and download,
 * favourite and share state, plus an action bar revealed by the row's checkbox. Each row action
 * either sends a Message with a fixed what code to the handler given by the owner, or starts a
 * thread that posts form data to a server endpoint and reports the outcome to that same handler.
 * The checkedStates array lets at most one row show its action bar and must match data in length,
 * which init_State sets up. Download state is read from two SQLite tables and the shared
 * MyApp.map_download map, keyed by file id and by file name.
 */
package com.dortarex.emm.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.model.MCMOwnDataItem;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.publics.MyApp;
import com.dortarex.emm.tools.DialogUtils;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.MobiLogger;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.OCutils;
import com.dortarex.emm.tools.OwnJsonUtil;
import com.dortarex.emm.tools.SQLiteUtils;
import com.dortarex.emm.view.InputDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ListViewOfOwncloudAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MCMOwnDataItem> data;
	/**
	 * One flag per data position telling whether that row's checkbox is ticked and its action bar
	 * shown; getView indexes it by position, so its length must be at least data.size().
	 */
	private boolean[] checkedStates;
	// 父view传输过来的handler回调
	private Handler handler;
	private Context context;
	/**
	 * Owner-supplied markers; getView only checks whether the list holds "collection", and if so
	 * hides the delete, remove, copy, rename and share actions.
	 */
	private ArrayList<String> pidList = new ArrayList<String>();
	public ArrayList<String> getPidList() {
		return pidList;
	}

	public void setPidList(ArrayList<String> pidList) {
		this.pidList = pidList;
	}

	/**
	 * Returns the adapter's own list, so changes made through it show once notifyDataSetChanged is
	 * called.
	 */
	public List<MCMOwnDataItem> getData() {
		return data;
	}

	/**
	 * Replaces the list without resizing checkedStates; call init_State afterwards so every
	 * position of the new list has a flag.
	 */
	public void setData(List<MCMOwnDataItem> data) {
		this.data = data;
	}

	/**
	 * Allocates a fresh all-false array sized to the current data, which also unticks any row;
	 * data must be non-null here.
	 */
	public void init_State() {
		checkedStates = new boolean[data.size()];

	}

	/**
	 * init_State runs last, after data is set, so checkedStates starts all false with one entry
	 * per item.
	 */
	public ListViewOfOwncloudAdapter(Context context, List<MCMOwnDataItem> list,
			Handler handler) {
		super();
		this.context = context;
		this.data = list;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
		init_State();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when items are inserted or removed above a
		// row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a new view is inflated and its children looked up once into a
		// ViewHolder kept as the tag, while a recycled view reuses that holder, so every field
		// below must be set again for the current position.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listview_item_all_owncloud, null);
			holder = new ViewHolder();
			holder.downloadImageView = (ImageView) convertView
					.findViewById(R.id.download_imageview_owncloud);
			holder.collection_imageview_owncloud = (ImageView) convertView
					.findViewById(R.id.collection_imageview_owncloud);
			holder.downloadTextView = (TextView) convertView
					.findViewById(R.id.download_tv_owncloud);
			holder.iconImageview = (ImageView) convertView
					.findViewById(R.id.imageView_listview_owncloud);
			holder.fileNameTextView = (TextView) convertView
					.findViewById(R.id.item_name_owncloud);
			holder.describeTextView = (TextView) convertView
					.findViewById(R.id.item_describe_owncloud);
			holder.item_checkbox = (CheckBox) convertView
					.findViewById(R.id.item_checkbox_owncloud);
			holder.sizeTextView = (TextView) convertView
					.findViewById(R.id.item_size_owncloud);
			holder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_other_owncloud);
			holder.downLoadLinearLayout = convertView
					.findViewById(R.id.item_download_owncloud);
			holder.deleteLinearLayout = convertView
					.findViewById(R.id.item_delete_owncloud);
			holder.removeLinearLayout = convertView
					.findViewById(R.id.item_remove_owncloud);
			holder.renameLinearLayout = convertView
					.findViewById(R.id.item_rename_owncloud);
			holder.item_copy_owncloud = convertView
					.findViewById(R.id.item_copy_owncloud);
			holder.item_collection_owncloud = convertView
					.findViewById(R.id.item_collection_owncloud);
			holder.item_share_owncloud = convertView
					.findViewById(R.id.item_share_owncloud);
			holder.shareTextView = (TextView) convertView
					.findViewById(R.id.share_tv);
			holder.shareImageView = (ImageView) convertView
					.findViewById(R.id.share_iv);
			holder.collectionTextView = (TextView) convertView
					.findViewById(R.id.collection_tv_owncloud);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The two views get different tag strings built from id and name; e.g. id "7" and name
		// "a.txt" give "7a.txt7" for the text and "7a.txta.txt" for the image.
		holder.downloadTextView.setTag(data.get(position).getFileID()
				+ data.get(position).getFileName()
				+ data.get(position).getFileID());
		holder.downloadImageView.setTag(data.get(position).getFileID()
				+ data.get(position).getFileName()
				+ data.get(position).getFileName());

		try {
			// A non-empty fileFav marks a favourite, so the label offers to cancel it; a null
			// fileFav leaves whatever the recycled view showed.
			if (data.get(position).getFileFav() != null) {
				if (!data.get(position).getFileFav().equals("")) {
					holder.collectionTextView
							.setText(R.string.collection_cancel);
					holder.collection_imageview_owncloud.setImageDrawable(
							context.getResources().getDrawable(
									R.drawable.file_collection));
				} else {
					holder.collectionTextView.setText(R.string.collection);
					holder.collection_imageview_owncloud.setImageDrawable(
							context.getResources().getDrawable(
									R.drawable.file_uncollection));
				}
			}
		} catch (Resources.NotFoundException e2) {
			e2.printStackTrace();
		}

		// A non-empty share id means the item is already shared, so the share action cancels the
		// share instead of creating one.
		if (!(data.get(position).getsID()).equals("")) {
			holder.shareTextView.setText(R.string.share_cancel);
			holder.shareImageView.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.file_share));
		} else {
			holder.shareTextView.setText(R.string.share);
			holder.shareImageView.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.file_share_click));
		}
		// Each click reads data.get(position) when it happens, so it acts on whatever item sits at
		// that position then.
		holder.item_share_owncloud.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!(data.get(position).getsID()).equals("")) {
					if (!HttpManager.getNetStatus(context)) {
						Toast.makeText(
								context,
								context.getResources().getString(
										R.string.ERROR_NET_STATUS),
								Toast.LENGTH_SHORT).show();
					} else {
						cancelShareFile(position);
					}
				} else if (!HttpManager.getNetStatus(context)) {
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.ERROR_NET_STATUS),
							Toast.LENGTH_SHORT).show();
				} else {
					// Both buttons call shareFile with the trimmed input through identical
					// listeners; an empty input sends an empty share_password.
					new InputDialog.Builder(context).setTitle("是否设置提取码")
							.setInputHint("提取码")
							.setPositiveButton("设置并分享",
									new InputDialog.ButtonActionListener() {
										@Override
										public void onClick(
												CharSequence inputText) {
											shareFile(position,
													inputText.toString()
															.trim());
										}
									})
							.setNegativeButton("直接分享",
									new InputDialog.ButtonActionListener() {
										@Override
										public void onClick(
												CharSequence inputText) {
											shareFile(position,
													inputText.toString()
															.trim());
										}
									}).show();
				}

			}
		});
		// Favourite toggle: with a non-empty fileFav it posts to the favourite-delete URL,
		// otherwise to the favourite-add URL, each on its own thread.
		holder.item_collection_owncloud
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!(data.get(position).getFileFav()).equals("")) {
							if (!HttpManager.getNetStatus(context)) {
								Toast.makeText(
										context,
										context.getResources().getString(
												R.string.ERROR_NET_STATUS),
										Toast.LENGTH_SHORT).show();
							} else {
								// The request runs off the UI thread; Android throws
								// NetworkOnMainThreadException for network calls made on the main
								// thread.
								new Thread(new Runnable() {
									@Override
									public void run() {
										String path = CommonDefine
												.GET_MCM_OWNCLOUD_FAVDELURL();
										// The name is URL-encoded but the pid is appended as is;
										// e.g. name "my file" and pid "12" give
										// "name=my+file&path=12".
										String param = "name="
												+ URLEncoder.encode(data.get(position)
														.getFileName())
												+ "&path="
												+ data.get(position).getPid();
										String result = HttpManager
												.postDataReturnString1(context,
														path, param);
										Log.e("result", result);
										// 正常则显示提示，并删掉记录
										if (OwnJsonUtil.GetOwndataSuccess(
												result).equals("true")) {
											Message msg = handler
													.obtainMessage();
											msg.what = 783332;
											Bundle bundle = new Bundle();
											bundle.putString("success", "true");
											bundle.putString("type", "del");
											msg.setData(bundle);
											handler.sendMessage(msg);
										} else {
											Message msg = handler
													.obtainMessage();
											msg.what = 783332;
											Bundle bundle = new Bundle();
											bundle.putString("success", "false");
											bundle.putString("type", "del");
											msg.setData(bundle);
											handler.sendMessage(msg);
										}
									}
								}).start();
							}
						} else {
							if (!HttpManager.getNetStatus(context)) {
								Toast.makeText(
										context,
										context.getResources().getString(
												R.string.ERROR_NET_STATUS),
										Toast.LENGTH_SHORT).show();
							} else {
								new Thread(new Runnable() {
									@Override
									public void run() {
										String path = CommonDefine
												.GET_MCM_OWNCLOUD_FAVADDURL();
										String param = "name="
												+ URLEncoder.encode(data.get(position)
														.getFileName())
												+ "&path="
												+ data.get(position).getPid();
										String result = HttpManager
												.postDataReturnString1(context,
														path, param);
										Log.e("result", result);
										// Same reply handling as the delete branch, but with type
										// "add".
										if (OwnJsonUtil.GetOwndataSuccess(
												result).equals("true")) {
											Message msg = handler
													.obtainMessage();
											msg.what = 783332;
											Bundle bundle = new Bundle();
											bundle.putString("success", "true");
											bundle.putString("type", "add");
											msg.setData(bundle);
											handler.sendMessage(msg);
										} else {
											Message msg = handler
													.obtainMessage();
											msg.what = 783332;
											Bundle bundle = new Bundle();
											bundle.putString("success", "false");
											bundle.putString("type", "add");
											msg.setData(bundle);
											handler.sendMessage(msg);
										}
									}
								}).start();
							}
						}
					}
				});
		// Copy is only forwarded: a 782332 message carries the position in arg1 and the pid under
		// "filePid"; nothing is sent to the server here.
		holder.item_copy_owncloud.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!HttpManager.getNetStatus(context)) {
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.ERROR_NET_STATUS),
							Toast.LENGTH_SHORT).show();
				} else {
					Message msg = handler.obtainMessage();
					msg.what = 782332;
					msg.arg1 = position;
					Bundle bundle = new Bundle();
					bundle.putString("filePid", data.get(position).getPid());
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
		});
		// 下载本地
		holder.downLoadLinearLayout
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Network first, then the MCMOCdownload query on the file id; only when it
						// returns true does the click go on, otherwise the FILE_IS_DOWNLOAD toast
						// is shown.
						if (!HttpManager.getNetStatus(context)) {
							Toast.makeText(
									context,
									context.getResources().getString(
											R.string.ERROR_NET_STATUS),
									Toast.LENGTH_SHORT).show();
						} else if (SQLiteUtils
								.getInit(context)
								.queryfileid("MCMOCdownload",
										data.get(position).getFileID())) {// 判断是否下载过
							// On Wi-Fi a new download starts at once; on other networks a
							// confirmation dialog comes first, while cancelling a started one
							// works the same on both.
							if (HttpManager.isWifi(context)) {
								// An entry in map_download under the file name is put there when a
								// download starts, so this click cancels it: both flags are
								// cleared, local files for the name deleted, the map entry and the
								// MCMOCdownloading row removed, and a 147258 message with arg1 -1
								// and the position in arg2 is sent.
								if (MyApp.map_download.get(data
										.get(position).getFileName()) != null) {
									OCutils.flag = false;
									MyApp.map_download.get(data
											.get(position).getFileName());
									MobiUtils.deleteFilesOfOC(
											context,
											data.get(position).getFileName());
									MyApp.map_download.remove(data.get(
											position).getFileName());
									HttpManager.flag = false;
									SQLiteUtils
											.getInit(context)
											.deleteByfileid(
													"MCMOCdownloading",
													data.get(position)
															.getFileID());
									Message msg = handler.obtainMessage();
									msg.arg1 = -1;
									msg.arg2 = position;
									msg.what = 147258;
									msg.obj = data;
									handler.sendMessage(msg);
								} else {
									HttpManager.flag = true;
									// The stored download URL is Base64 text, decoded and turned
									// into a String with the platform charset; the file name,
									// FILEPATH_OC, handler, data and position are handed to
									// listpostDatabyte on a new thread.
									new Thread(new Runnable() {
										@Override
										public void run() {
											HttpManager
													.listpostDatabyte(
															new String(
																	Base64.decode(
																			data.get(
																					position)
																					.getDownloadUrl()
																					.getBytes(),
																			Base64.DEFAULT)),
															GlobalConstant.FILEPATH_OC,
															data.get(position)
																	.getFileName(),
															handler, data,
															position);
										}
									}).start();
									// The map entry is added on the UI thread right after the
									// thread starts, so the next click on the same name takes the
									// cancel branch; e.g. "a.txt" maps to FILEPATH_OC + "/a.txt".
									MyApp.map_download
											.put(data.get(position)
													.getFileName(),
													GlobalConstant.FILEPATH_OC
															+ "/"
															+ data.get(
																	position)
																	.getFileName());
									// The item is inserted into MCMOCdownloading only when
									// queryfileid returns true for its file id.
									if (SQLiteUtils
											.getInit(context)
											.queryfileid(
													"MCMOCdownloading",
													data.get(position)
															.getFileID())) {
										SQLiteUtils
												.getInit(context)
												.insertToOCSQL(
														"MCMOCdownloading",
														data.get(position));
									}

									// For a size string of exactly "0", a 147258 message with arg1
									// 100 and the position in arg2 is sent straight away from the
									// UI thread, besides whatever the download thread sends.
									if (data.get(position).getFileSize()
											.equals("0")) {
										// 更改ui的值
										Message msg = handler
												.obtainMessage();
										msg.what = 147258;
										msg.arg1 = 100;
										msg.arg2 = position;
										msg.obj = data;
										handler.sendMessage(msg);
									}
								}
							} else {
								// Same cancel steps as in the Wi-Fi branch.
								if (MyApp.map_download.get(data
										.get(position).getFileName()) != null) {
									OCutils.flag = false;
									MobiUtils.deleteFilesOfOC(
											context,
											data.get(position).getFileName());
									MyApp.map_download.remove(data.get(
											position).getFileName());
									HttpManager.flag = false;
									SQLiteUtils
											.getInit(context)
											.deleteByfileid(
													"MCMOCdownloading",
													data.get(position)
															.getFileID());
									Message msg = handler.obtainMessage();
									msg.arg1 = -1;
									msg.arg2 = position;
									msg.what = 147258;
									msg.obj = data;
									handler.sendMessage(msg);
								} else {
									// HttpManager.flag is set when the dialog opens, before the
									// user confirms or cancels.
									HttpManager.flag = true;
									// The dialog icon is picked by MobiUtils.getType from the file
									// name, the same way as the row icon.
									new AlertDialog.Builder(context)
											.setTitle(
													R.string.INSTALL_NOTIFICATION_TITLE)
											.setIcon(
													MobiUtils
															.getType(MobiUtils.SubString(MobiUtils
																	.getNameOfPath(data
																			.get(position)
																			.getFileName()))))
											.setNegativeButton(
													R.string.CANCEL,
													null)
											.setPositiveButton(
													R.string.OK,
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															// The network is checked again on confirm, since it
															// may have dropped while the dialog was open.
															if (!HttpManager
																	.getNetStatus(context)) {
																Toast.makeText(
																		context,
																		context.getResources()
																				.getString(
																						R.string.ERROR_NET_STATUS),
																		Toast.LENGTH_SHORT)
																		.show();
															} else {
																new Thread(
																		new Runnable() {
																			@Override
																			public void run() {
																				HttpManager
																						.listpostDatabyte(
																								new String(
																										Base64.decode(
																												data.get(
																														position)
																														.getDownloadUrl()
																														.getBytes(),
																												Base64.DEFAULT)),
																								GlobalConstant.FILEPATH_OC,
																								data.get(
																										position)
																										.getFileName(),
																								handler,
																								data,
																								position);
																			}
																		})
																		.start();
																// Then the same start steps as the Wi-Fi branch: the
																// map entry, the MCMOCdownloading insert and the
																// immediate message for a zero size.
																MyApp.map_download
																		.put(data
																				.get(position)
																				.getFileName(),
																				GlobalConstant.FILEPATH_OC
																						+ "/"
																						+ data.get(
																								position)
																								.getFileName());
																if (SQLiteUtils
																		.getInit(
																				context)
																		.queryfileid(
																				"MCMOCdownloading",
																				data.get(
																						position)
																						.getFileID())) {
																	SQLiteUtils
																			.getInit(
																					context)
																			.insertToOCSQL(
																					"MCMOCdownloading",
																					data.get(position));
																}

																if (data.get(
																		position)
																		.getFileSize()
																		.equals("0")) {
																	// 更改ui的值
																	Message msg = handler
																			.obtainMessage();
																	msg.what = 147258;
																	msg.arg1 = 100;
																	msg.arg2 = position;
																	msg.obj = data;
																	handler.sendMessage(msg);
																}
															}
														}
													}).show();
								}
							}
						} else {
							Toast.makeText(
									context,
									context.getResources().getString(
											R.string.FILE_IS_DOWNLOAD),
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		// A final copy of the holder, so the checkbox listener can reach this row's action bar.
		final ViewHolder fh = holder;
		holder.removeLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!HttpManager.getNetStatus(context)) {
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.ERROR_NET_STATUS),
							Toast.LENGTH_SHORT).show();
				} else {
					// Remove is forwarded the same way as copy, but with what 780332.
					Message msg = handler.obtainMessage();
					msg.what = 780332;
					msg.arg1 = position;
					Bundle bundle = new Bundle();
					bundle.putString("filePid", data.get(position).getPid());
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
		});
		holder.renameLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rename opens a dialog with a single-line field filled with the current name.
				final EditText inputServer = new EditText(context);
				inputServer.setSingleLine();
				inputServer.setText(data.get(position).getFileName());
				new AlertDialog.Builder(context)
						.setTitle(R.string.PLEASE_INPUT_FILENAME)
						.setIcon(
								MobiUtils.getType(MobiUtils.SubString(MobiUtils
										.getNameOfPath(data.get(position)
												.getFileName()))))
						.setView(inputServer)
						.setNegativeButton(R.string.CANCEL, null)
						.setPositiveButton(R.string.OK,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										if (!HttpManager
												.getNetStatus(context)) {
											Toast.makeText(
													context,
													context.getResources()
															.getString(
																	R.string.ERROR_NET_STATUS),
													Toast.LENGTH_SHORT).show();
										} else {
											// Checks run in order: isValidNameOfRenameFile, then
											// empty, then over 70 characters; e.g. a valid
											// 70-character name is sent, a 71-character one gets
											// NAME_LENGTHTOOLONG.
											final String filename = inputServer
													.getText().toString()
													.trim();
											if (MobiUtils
													.isValidNameOfRenameFile(filename)) {
												// The rename request is keyed by the pid, not the
												// file id.
												final String fileID = data.get(
														position).getPid();
												if (filename == null
														|| filename.length() == 0) {
													Toast.makeText(
															context,
															context.getResources()
																	.getString(
																			R.string.NAME_NO_NULL),
															Toast.LENGTH_SHORT)
															.show();
												} else if (filename.length() > 70) {
													Toast.makeText(
															context,
															context.getResources()
																	.getString(
																			R.string.NAME_LENGTHTOOLONG),
															Toast.LENGTH_SHORT)
															.show();
												} else {
													new Thread(
															new Runnable() {
																@Override
																public void run() {
																	String path = CommonDefine
																			.GET_MCM_OWNCLOUD_RENAMEURL();

																	// For pid "12" and new name "new name" the body is
																	// "id=12&name=new+name".
																	String param = "id="
																			+ fileID
																			+ "&name="
																			+ URLEncoder
																					.encode(filename);
																	String result = HttpManager
																			.postDataReturnString1(
																					context,
																					path,
																					param);

																	// An error code "0" from GetOwndataerr counts as
																	// success and sends an empty 147269 message;
																	// anything else shows RENAME_FAIL.
																	if (OwnJsonUtil
																			.GetOwndataerr(
																					result)
																			.equals("0")) {
																		handler.obtainMessage();
																		handler.sendEmptyMessage(147269);
																	} else {
																		// Toast只能在主线程显示
																		new Handler(Looper.getMainLooper())
																				.post(new Runnable() {
																					@Override
																					public void run() {
																						Toast.makeText(
																								context,
																								context.getResources()
																										.getString(
																												R.string.RENAME_FAIL),
																								Toast.LENGTH_SHORT)
																								.show();
																					}
																				});
																	}
																}
															}).start();
												}
											} else {
												Toast.makeText(
														context,
														context.getResources()
																.getString(
																		R.string.NAME_ILLEGAL),
														Toast.LENGTH_SHORT)
														.show();
											}
										}
									}
								}).show();

			}
		});
		holder.deleteLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete only passes the del_cloud text, the position and the handler to
				// DialogUtils.cancelDownloadDialogOfOC.
				DialogUtils.cancelDownloadDialogOfOC(context, context
						.getResources().getString(R.string.del_cloud),
						position, handler);
			}
		});
		// Ticking shows this row's bar and clears every other flag; e.g. [false, true, false]
		// becomes [false, false, true] when row 2 is ticked, and notifyDataSetChanged then rebinds
		// all rows, so the others untick and hide their bars.
		holder.item_checkbox
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton button,
							boolean isChecked) {
						if (isChecked) {
							fh.linearLayout.setVisibility(View.VISIBLE);
							checkedStates[position] = true;
							for (int i = 0; i < checkedStates.length; i++) {
								if (i != position) {
									checkedStates[i] = false;
								}
							}
						} else {
							fh.linearLayout.setVisibility(View.GONE);
							checkedStates[position] = false;
						}
						notifyDataSetChanged();
					}
				});
		// The listener is replaced before setChecked, so a change fired while binding a recycled
		// view updates this position's flag, not the one the view showed before.
		holder.item_checkbox.setChecked(checkedStates[position]);
		// 当类型为目录时，隐藏单选框，和文件大小
		if (data.get(position).getFileType().equals("folder")) { // 目录
			// INVISIBLE keeps the space of the checkbox and size, so folder rows line up with file
			// rows, while the description is removed.
			holder.item_checkbox.setVisibility(View.INVISIBLE);
			holder.sizeTextView.setVisibility(View.INVISIBLE);
			holder.describeTextView.setVisibility(View.GONE);
		} else {
			try {
				holder.item_checkbox.setVisibility(View.VISIBLE);
				holder.sizeTextView.setVisibility(View.VISIBLE);
				// Long.valueOf throws NumberFormatException for a non-numeric size; it is caught
				// and logged, and the description visibility step after it is then skipped.
				holder.sizeTextView.setText(MobiUtils
						.getSizeOfLength(Long.valueOf(data.get(position)
								.getFileSize())));
				holder.describeTextView.setVisibility(View.VISIBLE);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
		// 显示文件图标
		if (data.get(position).getFileType().equals("folder")) {
			holder.iconImageview.setImageResource(R.drawable.file_dir);
		} else {
			MobiLogger.e("类型", data.get(position).getFileName());
			holder.iconImageview.setImageResource(MobiUtils
					.getType(MobiUtils.SubString(MobiUtils.getNameOfPath(data
							.get(position).getFileName()))));
		}
		// 设置文件名称
		holder.fileNameTextView.setText(data.get(position).getFileName());
		// 设置文件描述
		if (!(data.get(position).getUpdateTime().length() == 0)
				&& !data.get(position).getUpdateTime().equals("")) {
			holder.describeTextView.setText(data.get(position).getUpdateTime());
		} else {
			holder.describeTextView.setText(data.get(position).getCreateTime());
		}
		// When both the MCMOCdownload and MCMOCdownloading queries return true, the row shows the
		// download text and file_down; MCMOCdownload true with MCMOCdownloading false shows
		// file_cancel_down and leaves the text as it was; MCMOCdownload false shows file_no_down
		// and download_fin.
		if (SQLiteUtils.getInit(context).queryfileid("MCMOCdownload",
				data.get(position).getFileID())) {
			if (SQLiteUtils.getInit(context).queryfileid("MCMOCdownloading",
					data.get(position).getFileID())) {
				holder.downloadTextView.setText(R.string.download);
				holder.downloadImageView
						.setBackgroundResource(R.drawable.file_down);
			} else {
				holder.downloadImageView
						.setBackgroundResource(R.drawable.file_cancel_down);
			}
		} else {
			holder.downloadImageView
					.setBackgroundResource(R.drawable.file_no_down);
			holder.downloadTextView.setText(R.string.download_fin);
		}
		// In collection mode, download and favourite are the actions left visible.
		if (pidList.contains("collection")) {
			holder.deleteLinearLayout.setVisibility(View.GONE);
			holder.removeLinearLayout.setVisibility(View.GONE);
			holder.item_copy_owncloud.setVisibility(View.GONE);
			holder.renameLinearLayout.setVisibility(View.GONE);
			holder.item_share_owncloud.setVisibility(View.GONE);
		}
		pidList.contains("share");
		return convertView;
	}

	/**
	 * Holds a row's child views, looked up once per inflated view in getView.
	 */
	class ViewHolder {
		private ImageView downloadImageView;
		private TextView downloadTextView;
		private ImageView iconImageview;
		private TextView fileNameTextView;
		private TextView describeTextView;
		private TextView sizeTextView;
		private CheckBox item_checkbox;
		private LinearLayout linearLayout;
		private View downLoadLinearLayout;
		private View deleteLinearLayout; // 删除按钮
		private View removeLinearLayout; // 转移云端按钮
		private View renameLinearLayout;
		private View item_copy_owncloud;
		private View item_collection_owncloud;
		private View item_share_owncloud;
		private TextView collectionTextView;
		private ImageView collection_imageview_owncloud;
		private ImageView shareImageView;
		private TextView shareTextView;
	}

	/**
	 * Returns "" at once; the outcome arrives later as a 784332 message with type "del", the
	 * success flag and, on success, the shareUrl parsed from the reply.
	 */
	private String cancelShareFile(int position) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				data.get(position).getFileType().equals("folder");
				// The body holds only the share id, e.g. "sid=5".
				String cancelUrl = "sid=" + data.get(position).getsID();
				String result = HttpManager.postDataReturnString1(context,
						CommonDefine.GET_MCM_OWNCLOUD_SHAREDEL(), cancelUrl);
				Log.e("result", result);
				if (OwnJsonUtil.GetOwndataerr(result).equals("0")) {
					Message msg = handler.obtainMessage();
					msg.what = 784332;
					Bundle bundle = new Bundle();
					String str = OwnJsonUtil.GetOwnShareUrl(result);
					bundle.putString("success", "true");
					bundle.putString("type", "del");
					bundle.putString("shareUrl", str);
					msg.setData(bundle);
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = 784332;
					Bundle bundle = new Bundle();
					bundle.putString("success", "false");
					bundle.putString("type", "del");
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}

		}).start();
		return "";
	}

	/**
	 * Same reply shape as cancelShareFile, but with type "add"; the password is URL-encoded and
	 * may be empty.
	 */
	private String shareFile(int position, final String pass) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				String path = data.get(position).getPid();
				// The share type is "1" for folders and "0" for anything else.
				String shareType = "";
				if (data.get(position).getFileType().equals("folder"))
					shareType = "1";
				else
					shareType = "0";
				// name and show_name both carry the encoded file name, path carries the pid
				// unencoded, and time_to and not_download are sent empty; e.g. file "a b.txt", pid
				// "12" and an empty password give
				// name=a+b.txt&show_name=a+b.txt&path=12&type=0&time_to=&share_password=&not_download=.
				String param = "name=" + URLEncoder.encode(data.get(position).getFileName())
						+ "&show_name=" + URLEncoder.encode(data.get(position).getFileName())
						+ "&path=" + path + "&type=" + shareType
						+ "&time_to=" + "" + "&share_password=" + URLEncoder.encode(pass)
						+ "&not_download=";
				String shareUrl = CommonDefine.GET_MCM_OWNCLOUD_SHAREADD();
				String result = HttpManager.postDataReturnString1(context,
						shareUrl, param);
				Log.e("result", result);
				if (OwnJsonUtil.GetOwndataerr(result).equals("0")) {
					Message msg = handler.obtainMessage();
					msg.what = 784332;
					Bundle bundle = new Bundle();
					String str = OwnJsonUtil.GetOwnShareUrl(result);
					bundle.putString("success", "true");
					bundle.putString("type", "add");
					bundle.putString("shareUrl", str);
					msg.setData(bundle);
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = 784332;
					Bundle bundle = new Bundle();
					bundle.putString("success", "false");
					bundle.putString("type", "add");
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}

		}).start();
		return "";
	}

}
