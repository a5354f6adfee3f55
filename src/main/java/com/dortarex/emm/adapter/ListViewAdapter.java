/*
 * Backs a list of downloadable items. Each row shows an icon, name, date and size, plus a download
 * button and a delete button whose look depends on two SQLite lookups by the item's path. Each
 * row's checkbox toggles an extra panel, and the boolean array keeps at most one row selected;
 * notifyDataSetChanged rebinds all rows after each change. The download button creates WorkThread
 * objects, keeps them in the shared thread_map keyed by path, starts or cancels them, and records
 * or removes the path in the MCMdownloading table. cancelAllThread later calls setFlag(false) on
 * every mapped thread whose path is still in data.
 */
package com.dortarex.emm.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.model.MCMDataItem;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.tools.DialogUtils;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.emm.tools.SQLiteUtils;
import com.dortarex.emm.tools.WorkThread;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * 功 能：数据适配器
 * 
 * 
 */
public class ListViewAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	/**
	 * Rows to show; getCount, getItem and every listener index into it by position, so it must
	 * stay in step with bool.
	 */
	private ArrayList<MCMDataItem> data;

	/**
	 * One flag per row for the checkbox, sized by init_State; the listener in getView clears every
	 * other flag when one is set, so at most one is true.
	 */
	private boolean[] bool; // 动态数组，true表示选择，false表示未选中

	/**
	 * Shared with the caller and keyed by item path; it holds the thread used for each path's
	 * download, so later clicks and cancelAllThread find the same object.
	 */
	private Map<String, WorkThread> thread_map;

	/**
	 * Passed to each WorkThread and to the delete dialog; this class never posts to it itself.
	 */
	private Handler handler;

	public ListViewAdapter(Context context, ArrayList<MCMDataItem> data,
			Handler handler, Map<String, WorkThread> thread_map) {
		this.context = context;
		this.data = data;
		this.handler = handler;
		this.thread_map = thread_map;
		inflater = LayoutInflater.from(context);
		// Sizes the selection array to the initial list.
		init_State();
	}

	public ArrayList<MCMDataItem> getData() {
		return data;
	}

	public void setData(ArrayList<MCMDataItem> data) {
		// Only swaps the list and leaves bool at its old length, so call init_State afterwards
		// when the size changes; otherwise positions past the old length throw in getView.
		this.data = data;
	}

	public void init_State() {
		// Allocates fresh flags, all false, which also clears any current selection.
		bool = new boolean[data.size()];
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position itself serves as the id.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Inflating and looking up views happens only for a new row; a recycled row reuses the
		// ViewHolder stored in its tag.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.listview_item_all,
					null);
			holder = new ViewHolder();

			holder.downloadImageView = (ImageView) convertView
					.findViewById(R.id.download_imageview);

			holder.downloadTextView = (TextView) convertView
					.findViewById(R.id.download_tv);

			holder.iconImageview = (ImageView) convertView
					.findViewById(R.id.imageView_listview);

			holder.fileNameTextView = (TextView) convertView
					.findViewById(R.id.item_name);

			holder.describeTextView = (TextView) convertView
					.findViewById(R.id.item_describe);

			holder.item_checkbox = (CheckBox) convertView
					.findViewById(R.id.item_checkbox);

			holder.sizeTextView = (TextView) convertView
					.findViewById(R.id.item_size);

			holder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_other);

			holder.downLoadLinearLayout = (View) convertView
					.findViewById(R.id.item_down);

			holder.deleteLinerLayout = (View) convertView
					.findViewById(R.id.item_delete);

			holder.delete_imageview = (ImageView) convertView
					.findViewById(R.id.delete_imageview);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The three views get tags built by repeating the path three, two and one times, so no two
		// tags in a row are equal; for path "/d/a.txt" the text view gets
		// "/d/a.txt/d/a.txt/d/a.txt".
		holder.downloadTextView.setTag(data.get(position).getPath()
				+ data.get(position).getPath() + data.get(position).getPath());

		holder.downloadImageView.setTag(data.get(position).getPath()
				+ data.get(position).getPath());

		holder.delete_imageview.setTag(data.get(position).getPath());

		// Final copy so the listeners below can reach this row's views.
		final ViewHolder finalHolder = holder;

		// The listener is replaced before setChecked, so the change event fired by setChecked on a
		// recycled row writes to this position and not to the row it showed before.
		holder.item_checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Checking a row shows its extra panel and clears every other flag; for
						// example, checking row 2 while row 0 is set leaves only bool[2] true, and
						// the rebind then unchecks row 0.
						if (isChecked) {
							finalHolder.linearLayout.setVisibility(View.VISIBLE);
							bool[position] = true;
							for (int a = 0; a < bool.length; a++) {
								if (a != position) {
									bool[a] = false;
								}
							}
						} else {
							finalHolder.linearLayout.setVisibility(View.GONE);
							bool[position] = false;
						}
						// Rebinds all visible rows so their checkboxes follow the updated flags.
						notifyDataSetChanged();
					}
				});

		holder.item_checkbox.setChecked(bool[position]);

		holder.downLoadLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without network the click only shows a toast and changes nothing.
				if (!HttpManager.getNetStatus(context)) {
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.ERROR_NET_STATUS),
							Toast.LENGTH_SHORT).show();
					return;
				}

				// A new thread is made on every click but is stored only when the path has no
				// entry yet, so the map keeps the first thread for each path and the code below
				// uses that one.
				WorkThread thread = new WorkThread(context, data.get(position),
						position, handler, PhoneBasicInfoUtils.getSerialNumber());

				thread.setName(data.get(position).getPath());

				if (!thread_map.containsKey(data.get(position).getPath())) {
					thread_map.put(data.get(position).getPath(), thread);

				}

				// The download flow runs only while the MCMdownload lookup returns true; otherwise
				// the FILE_IS_DOWNLOAD toast is shown.
				if (SQLiteUtils.getInit(context).queryByPath("MCMdownload",
						data.get(position).getPath())) {
					// On Wi-Fi a click starts or stops at once; off Wi-Fi a stop still happens at
					// once, but a start needs confirming.
					if (HttpManager.isWifi(context)) {

						WorkThread get_thread = thread_map.get(data
								.get(position).getPath());

						// A running thread means this click cancels: the flag is cleared, the path
						// leaves MCMdownloading, the partial files and the local copy are deleted,
						// and the button returns to the download look.
						if (get_thread.isAlive()) {

							get_thread.setFlag(false);

							SQLiteUtils
									.getInit(context)
									.deleteByPath(
											"MCMdownloading",
											(data.get(position).getPath()));

							MobiUtils.deleteFiles(
									context,
									MobiUtils.SubStringOfSlash(data.get(
											position).getPath()));

							finalHolder.downloadImageView
									.setBackgroundResource(R.drawable.file_down);
							finalHolder.downloadTextView
									.setText(R.string.download);
							// The local copy is named by the part of the path returned by
							// SubStringOfSlash, placed under GlobalConstant.filePath.
							File file = new File(GlobalConstant.filePath
									+ "/"
									+ MobiUtils.SubStringOfSlash(data.get(
											position).getPath()));
							if (file.exists()) {
								file.delete();
							}

						} else {
							try {

								// Starts the mapped thread, records the item in MCMdownloading and
								// switches the button to the cancel look.
								get_thread.start();

								SQLiteUtils.getInit(context).insertToSQL(
										"MCMdownloading", data.get(position));

								finalHolder.downloadImageView
										.setBackgroundResource(R.drawable.file_cancel_down);

							} catch (Exception e) {
								// If start throws, the mapped entry is replaced by a fresh
								// WorkThread that is started, named by path and stored, so the
								// next click finds the new thread in the map.
								thread_map.remove(data.get(position).getPath());

								WorkThread thread2 = new WorkThread(context,
										data.get(position), position, handler,
										PhoneBasicInfoUtils.getSerialNumber());

								thread2.start();

								if (SQLiteUtils.getInit(context).queryByPath(
										"MCMdownloading",
										data.get(position).getPath())) {
									SQLiteUtils.getInit(context).insertToSQL(
											"MCMdownloading",
											data.get(position));
								}

								thread2.setName(data.get(position).getPath());

								thread_map.put(data.get(position).getPath(),
										thread2);

								finalHolder.downloadImageView
										.setBackgroundResource(R.drawable.file_cancel_down);

								e.printStackTrace();

							}
						}

					} else {

						// Final so the dialog's listener can start it.
						final WorkThread get_thread = thread_map.get(data
								.get(position).getPath());

						if (get_thread.isAlive()) {

							get_thread.setFlag(false);

							SQLiteUtils
									.getInit(context)
									.deleteByPath(
											"MCMdownloading",
											(data.get(position).getPath()));

							MobiUtils.deleteFiles(
									context,
									MobiUtils.SubStringOfSlash(data.get(
											position).getPath()));

							finalHolder.downloadImageView
									.setBackgroundResource(R.drawable.file_down);
							finalHolder.downloadTextView
									.setText(R.string.download);
							File file = new File(GlobalConstant.filePath
									+ "/"
									+ MobiUtils.SubStringOfSlash(data.get(
											position).getPath()));
							if (file.exists()) {
								file.delete();
							}

						} else {
							// Off Wi-Fi, starting a download first asks in a dialog whose icon
							// matches the item type; choosing cancel does nothing.
							new AlertDialog.Builder(context)
									.setTitle(R.string.ISNOTWIFI_CONNECT)
									.setIcon(FileUtils.getFileIconID(data.get(position)
											.getType()))
									.setNegativeButton(R.string.CANCEL, null)
									.setPositiveButton(R.string.OK,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

													// Network is checked again because it may have
													// dropped while the dialog was open.
													if (!HttpManager
															.getNetStatus(context)) {
														Toast.makeText(
																context,
																context.getResources()
																		.getString(
																				R.string.ERROR_NET_STATUS),
																Toast.LENGTH_SHORT)
																.show();
														return;
													}

													// Same start and fallback steps as the Wi-Fi branch.
													try {

														get_thread.start();

														SQLiteUtils.getInit(
																context)
																.insertToSQL(
																		"MCMdownloading",
																		data.get(position));

														finalHolder.downloadImageView
																.setBackgroundResource(R.drawable.file_cancel_down);

													} catch (Exception e) {

														thread_map
																.remove(data
																		.get(position)
																		.getPath());
														WorkThread thread = new WorkThread(
																context,
																data.get(position),
																position,
																handler,
																PhoneBasicInfoUtils
																		.getSerialNumber());
														thread.start();
														if (SQLiteUtils
																.getInit(context)
																.queryByPath(
																		"MCMdownloading",
																		data.get(
																				position)
																				.getPath())) {
															SQLiteUtils
																	.getInit(
																			context)
																	.insertToSQL(
																			"MCMdownloading",
																			data.get(position));
														}

														thread.setName(data.get(
																position)
																.getPath());

														thread_map
																.put(data.get(
																		position)
																		.getPath(),
																		thread);

														finalHolder.downloadImageView
																.setBackgroundResource(R.drawable.file_cancel_down);

														e.printStackTrace();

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

		holder.deleteLinerLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Delete is offered only when the MCMdownload lookup returns false, the same state
				// in which the row shows the finished look and the file_delete icon.
				if (!SQLiteUtils.getInit(context).queryByPath("MCMdownload",
						data.get(position).getPath())) {
					DialogUtils.deleteFileDialogOfNet(context, data, position,
							handler);
				}

			}

		});

		// Type 0 rows hide the checkbox and size, so they cannot open the extra panel.
		if (data.get(position).getType() == 0) {

			holder.item_checkbox.setVisibility(View.GONE);
			holder.sizeTextView.setVisibility(View.GONE);

		} else {

			holder.item_checkbox.setVisibility(View.VISIBLE);
			holder.sizeTextView.setVisibility(View.VISIBLE);
			holder.sizeTextView.setText(data.get(position).getSize());
		}

		holder.iconImageview.setImageResource(FileUtils.getFileIconID(data.get(position)
				.getType()));

		holder.fileNameTextView.setText(data.get(position).getName());

		// Shows the update time when set, else the creation time.
		if (data.get(position).getUpdate_datetime() != null) {
			holder.describeTextView.setText(data.get(position)
					.getUpdate_datetime());
		} else {
			holder.describeTextView.setText(data.get(position)
					.getCreate_datetime());
		}

		// Button looks follow the two lookups: MCMdownload false gives the finished look; both
		// true gives the download look with the file_no_delete icon; MCMdownload true with
		// MCMdownloading false gives the cancel look.
		if (SQLiteUtils.getInit(context).queryByPath("MCMdownload",
				data.get(position).getPath())) {

			if (SQLiteUtils.getInit(context).queryByPath("MCMdownloading",
					data.get(position).getPath())) { // 查询是否在
				// 取消下载表中）
				// true 在取消中
				holder.downloadTextView.setText(R.string.download);
				holder.downloadImageView.setBackgroundResource(R.drawable.file_down);
				holder.delete_imageview.setBackgroundResource(R.drawable.file_no_delete);
			} else {
				// 在下载中
				holder.downloadImageView
						.setBackgroundResource(R.drawable.file_cancel_down);
			}

		} else {
			holder.downloadImageView
					.setBackgroundResource(R.drawable.file_no_down);
			holder.downloadTextView.setText(R.string.download_fin);
			holder.delete_imageview.setBackgroundResource(R.drawable.file_delete);
		}

		return convertView;
	}

	/**
	 * Walks the current data rather than the map, so only threads whose path is still listed get
	 * setFlag(false), the same call the download button uses to cancel.
	 */
	public void cancelAllThread() {
		if (thread_map != null && (thread_map.size() > 0)) {
			for (int i = 0; i < data.size(); i++) {

				WorkThread thread = thread_map.get(data.get(i).getPath());

				if (thread != null) {
					thread.setFlag(false);
				}

			}
		}
	}

	/**
	 * Caches a row's child views once per inflated row, stored as the row's tag.
	 */
	class ViewHolder {

		private ImageView downloadImageView, iconImageview, delete_imageview;

		private TextView downloadTextView;

		private TextView fileNameTextView;

		private TextView describeTextView;

		private CheckBox item_checkbox;

		private TextView sizeTextView;

		/**
		 * Extra panel shown while the row is checked.
		 */
		public LinearLayout linearLayout;

		public View downLoadLinearLayout;

		public View deleteLinerLayout;

	}

}
