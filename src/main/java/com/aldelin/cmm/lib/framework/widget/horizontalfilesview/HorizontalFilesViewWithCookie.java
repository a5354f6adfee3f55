/*
 * Shows a horizontal strip of attachments with an add button, in one of three modes set by type: 1
 * for pictures, 2 for voice recordings, 3 for general files. The add button and item taps open a
 * photo picker or browser, a sound recorder screen, or a file browse dialog. The results come back
 * through onFinish, getRecValue and callback, which replace or extend fileList and refresh the
 * adapter. fileList is the single state that the adapter, the click handlers and the public
 * getters share, while enableAdd and isDeleting decide whether delete badges appear. Remote images
 * load through Glide with the cookie from setCookie as a request header, and remote files are
 * downloaded into a cache path before they are opened.
 */
package com.aldelin.cmm.lib.framework.widget.horizontalfilesview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.bean.SoundFile;
import com.aldelin.cmm.lib.framework.member.soundrecord.CallbackBundle;
import com.aldelin.cmm.lib.framework.member.soundrecord.FileBrowseDialog;
import com.aldelin.cmm.lib.framework.member.soundrecord.SoundRecorder;
import com.aldelin.cmm.lib.framework.util.AttachmentDownloader;
import com.aldelin.lib.gallery.PhotoBrowseActivity;
import com.aldelin.lib.gallery.PhotoSelectedActivity;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.util.FileUtils;
import com.aldelin.lib.util.SdCardUtils;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.TQWindowsUtils;
import com.aldelin.lib.util.Tip;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the picker, recorder and file-dialog callback interfaces so that this view itself is
 * passed to those screens as the receiver of their results.
 */
public class HorizontalFilesViewWithCookie extends LinearLayout implements View.OnClickListener, PhotoSelectedActivity.CallBackPhoto, SoundRecorder.CallBackbyRec, CallbackBundle {

	private LinearLayout layout_files_add;
	private ImageView layout_files_add_img;
	private TextView layout_files_add_txt;
	private HorizontalRecyclerView files_list;
	private MyAdapter myAdapter;
	private Context mContext;
	/**
	 * 1图片；2语音；3附件
	 */
	private int type = 1;
	/**
	 * 满足条件显示添加按钮
	 */
	private boolean enableAdd = true;
	/**
	 * 判断是不是删除状态
	 */
	private boolean isDeleting = false;
	/**
	 * 文件上传最大数量
	 */
	private int MaxSize = 5;

	/**
	 * Backing list for the adapter; setFileList(null) replaces it with a new list, so a list
	 * obtained earlier from getFileList is then no longer the one shown.
	 */
	private List<IssueAttachFile> fileList = new ArrayList<>();
	/**
	 * Built once in init and shared by every item cell, so all cells are squares of a quarter of
	 * the screen width.
	 */
	private RelativeLayout.LayoutParams itemLayoutParams;
	/**
	 * Passed to the sound recorder screen; only setEnableAdd changes it, and only in voice mode.
	 */
	private boolean isAdd = true;
	private OnItemClick onItemClick = new OnItemClick() {
		@Override
		public void onClick(int position) {
			// Any tap leaves delete mode, and the refresh hides the delete badges before the next
			// screen opens.
			isDeleting = false;
			if (type == 1) {//打开图片
				myAdapter.notifyDataSetChanged();
				Intent intent = PhotoBrowseActivity.getIntent(mContext, position, IssueAttachFileToPhotoItem(fileList), true);
				// Needed because mContext may not be an Activity, and starting an activity from a
				// non-Activity context requires a new task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// A null cookie or name is sent as an empty string, so the browser always gets a
				// non-null extra.
				intent.putExtra("cookie", TextUtils.isEmpty(cookie) ? "" : cookie);
				intent.putExtra("cookieName", !TextUtils.isEmpty(cookieName) ? cookieName : "");
				mContext.startActivity(intent);
			} else if (type == 2) {//打开语音
				myAdapter.notifyDataSetChanged();
				// The current list is converted to SoundFile objects, and a timestamp string goes
				// with it; edits made on the recorder screen come back through getRecValue.
				Intent intent = SoundRecorder.getIntentCallbackRec(mContext, HorizontalFilesViewWithCookie.this, System.currentTimeMillis() + "", IssueAttachFileToSoundFile(fileList), layout_files_add, MaxSize, enableAdd, isAdd);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			} else if (type == 3) {//打开文件
				viewFile(position);
			}
		}

		@Override
		public void onLongClick(int position) {
			// In read-only mode a long press does nothing, so delete mode can only start while
			// adding is enabled.
			if (!enableAdd) return;
			isDeleting = true;
			myAdapter.notifyDataSetChanged();
		}
	};

	public HorizontalFilesViewWithCookie(Context context) {
		this(context, null);
	}

	public HorizontalFilesViewWithCookie(Context context, AttributeSet attrs) {
		// Passes -1 as defStyleAttr to the three-argument constructor, which does all the setup.
		this(context, attrs, -1);
	}

	public HorizontalFilesViewWithCookie(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// Records the visibility given by the layout before anything changes it, so
		// setViewVisibility can restore it later.
		defaultVisibility = getVisibility();
		mContext = context;
		// enable_add defaults to true and type defaults to 1 (pictures) when the attributes are
		// absent.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalFilesView);
		enableAdd = typedArray.getBoolean(R.styleable.HorizontalFilesView_enable_add, true);
		type = typedArray.getInteger(R.styleable.HorizontalFilesView_type, 1);
		typedArray.recycle();
		setOrientation(HORIZONTAL);
		View view = LayoutInflater.from(context).inflate(R.layout.layout_files_view, null);
		layout_files_add = view.findViewById(R.id.layout_files_add);
		layout_files_add.setOnClickListener(this);
		layout_files_add_img = view.findViewById(R.id.layout_files_add_img);
		layout_files_add_txt = view.findViewById(R.id.layout_files_add_txt);
		files_list = view.findViewById(R.id.files_list);
		files_list.initView(context);
		// Example: with SCREEN_WIDTH 1080, each cell is 270 by 270 and the list row is 270 high.
		itemLayoutParams = new RelativeLayout.LayoutParams(TQWindowsUtils.SCREEN_WIDTH / 4, TQWindowsUtils.SCREEN_WIDTH / 4);
		files_list.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, TQWindowsUtils.SCREEN_WIDTH / 4));
		// Must run after the add-button views are found, since it changes them directly.
		checkEnableAdd();
		myAdapter = new MyAdapter();
		files_list.setAdapter(myAdapter);
		// A type other than 1, 2 or 3 keeps the icon and text from the layout.
		switch (type) {
			case 1:
				layout_files_add_img.setImageResource(R.drawable.add_photos);
				layout_files_add_txt.setText("上传图片");
				break;
			case 2:
				layout_files_add_img.setImageResource(R.drawable.add_audios);
				layout_files_add_txt.setText("上传语音");
				break;
			case 3:
				layout_files_add_img.setImageResource(R.drawable.add_file);
				layout_files_add_txt.setText("上传附件");
				break;
		}
		addView(view);
	}

	/**
	 * 关闭编辑功能的控件处理
	 */
	private void checkEnableAdd() {
		// In file mode the add icon stays visible even when adding is off; the button itself is
		// still disabled.
		layout_files_add.setEnabled(enableAdd);
		layout_files_add_img.setVisibility(enableAdd || type == 3 ? VISIBLE : GONE);
	}

	private ProgressBar progressBar;
	private TextView progressTxt;
	private MaterialDialog mDownDialog;
	private SharedPreferences mSP;
	/**
	 * Creates the progress dialog lazily. msg.obj must be an Integer percent: values below 100
	 * update the bar and text, and 100 or more dismiss the dialog.
	 */
	private Handler RefreshDialog = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (mDownDialog == null) initDownDialog();
			int percent = (int) msg.obj;
			if (!mDownDialog.isShowing()) {
				mDownDialog.show();
			}
			if (percent < 100) {
				if (progressBar != null) progressBar.setProgress(percent);
				if (progressTxt != null) progressTxt.setText("已下载" + percent + "%");
			} else {
				mDownDialog.dismiss();
			}
		}
	};

	/**
	 * Decides between opening a file directly and offering to download it first.
	 */
	private void viewFile(int position) {
		if (mSP == null) mSP = mContext.getSharedPreferences("downloadSuccess", Context.MODE_PRIVATE);
		final String url = fileList.get(position).getFileActualUrl();
		final File targetFile;
		if (url.startsWith("http://") || url.startsWith("https://")) {
			String fileName = url.substring(url.lastIndexOf("/") + 1);
			targetFile = new File(TQPathUtils.CACHE_PATH_FILE + fileName);
		} else {
			targetFile = new File(url);
		}
		// Local paths always open. A remote file counts as downloaded only when the cache file
		// exists and the "down" preference string contains "," followed by its absolute path.
		if (!(url.startsWith("http://") || url.startsWith("https://")) || (targetFile.exists() && mSP.getString("down", "").contains("," + targetFile.getAbsolutePath()))) {
			// When adding is enabled the file opens at once; in read-only mode the user is asked
			// first.
			if (enableAdd) {
				FileUtils.openFile(mContext, targetFile.getAbsolutePath());
			} else {
				showOpenFileDialog("文件已下载，是否打开？", targetFile.getAbsolutePath());
			}
		} else {
			// Otherwise the user confirms first, and only then does the download start.
			new MaterialDialog.Builder(mContext)
					.setTitle("提示")
					.setMessage("是否下载文件？")
					.setNegativeButton(R.string.negative, null)
					.setPositiveButton(R.string.positive, new MaterialDialog.OnClickListener() {
						@Override
						public boolean onClick(DialogInterface dialog, int which) {
							down(url, targetFile);
							return false;
						}
					})
					.show();
		}
	}

	/**
	 * 下载文件
	 *
	 * @param url        下载路径
	 * @param targetFile 本地保存路径
	 */
	private void down(final String url, final File targetFile) {
		// Any existing cache file is deleted and recreated empty before the download. An
		// IOException is only logged, and the download still starts.
		try {
			if (targetFile.exists()) {
				targetFile.delete();
			}
			targetFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		new AttachmentDownloader(mContext) {
			@Override
			public void onDownloadFinished(String filePath) {
				// Opens whatever path the downloader reports when it finishes.
				FileUtils.openFile(mContext, filePath);
			}
		}.downloadFile(url, targetFile.getAbsolutePath());
	}


	private String cookie;
	private String cookieName;

	/**
	 * Both values are read at bind and tap time, so items bound before this call keep images
	 * requested without the cookie header until they are rebound.
	 */
	public void setCookie(String cookie, String cookieName) {
		this.cookie = cookie;
		this.cookieName = cookieName;
	}

	private void initDownDialog() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_download_progress_bar, null);
		// The bar's maximum is 100, matching the percent scale that RefreshDialog receives.
		progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
		progressBar.setMax(100);
		progressTxt = (TextView) view.findViewById(R.id.download_progress_text);
		// The dialog cannot be cancelled, so it stays until a percent of 100 or more dismisses it.
		mDownDialog = new MaterialDialog.Builder(mContext).setTitle("正在下载文件").setContentView(view).setCancelable(false).create();
	}

	private void showOpenFileDialog(String msg, final String path) {
		new MaterialDialog.Builder(mContext)
				.setTitle("提示")
				.setMessage(msg)
				.setNegativeButton(R.string.negative, null)
				.setPositiveButton(R.string.positive, new MaterialDialog.OnClickListener() {
					@Override
					public boolean onClick(DialogInterface dialog, int which) {
						FileUtils.openFile(mContext, path);
						return false;
					}
				})
				.show();
	}

	@Override
	public void onClick(View v) {
		// Leaves delete mode first. Picture and voice modes build an intent for another screen,
		// while file mode opens a dialog and builds no intent.
		if (v.getId() == R.id.layout_files_add) {
			Intent intent = null;
			isDeleting = false;
			myAdapter.notifyDataSetChanged();
			if (type == 1) {
				intent = PhotoSelectedActivity.getStartIntent(mContext, this, IssueAttachFileToPhotoItem(fileList), MaxSize, enableAdd);
			} else if (type == 2) {
				intent = SoundRecorder.getIntentCallbackRec(mContext, this, System.currentTimeMillis() + "", IssueAttachFileToSoundFile(fileList), v, MaxSize, enableAdd, isAdd);
			} else if (type == 3) {
				// Only file mode checks the count here; for example, with MaxSize 5 and five files
				// it shows a tip and stops. The other modes pass MaxSize on to the screen they
				// open.
				if (fileList.size() >= MaxSize) {
					Tip.show("已达到最大选择数量");
					return;
				}
				selectFiles();
			}
			if (intent != null) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * getLayoutPosition is read at click time, so the reported index matches the current layout
	 * and not the position at bind time.
	 */
	class mViewHolder extends RecyclerView.ViewHolder {
		public ImageView img, del;
		public TextView name;

		public mViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClick != null) {
						onItemClick.onClick(getLayoutPosition());
					}
				}
			});
			itemView.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (onItemClick != null) {
						onItemClick.onLongClick(getLayoutPosition());
						return true;
					} else {
						return false;
					}
				}
			});
			this.img = itemView.findViewById(R.id.attach_img);
			this.del = itemView.findViewById(R.id.attach_del);
			this.name = itemView.findViewById(R.id.attach_name);
			// All delete badges share one listener, which finds its item through the tag set in
			// onBindViewHolder.
			this.del.setOnClickListener(delClickListener);
		}
	}

	class MyAdapter extends RecyclerView.Adapter<mViewHolder> {

		private View view;

		@Override
		public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated with no parent, so the size comes from the explicit itemLayoutParams set
			// just after.
			view = View.inflate(mContext, R.layout.layout_event_add_attach_item, null);
			view.setLayoutParams(itemLayoutParams);
			return new mViewHolder(view);
		}

		@Override
		public void onBindViewHolder(mViewHolder holder, int position) {
			// When an item has no file name, the part of its URL after the last "/" is used for
			// display.
			String attachName;
			if (fileList.get(position).getFileName() != null) {
				attachName = fileList.get(position).getFileName();
			} else {
				attachName = fileList.get(position).getFileActualUrl().substring(fileList.get(position).getFileActualUrl().lastIndexOf("/") + 1);
			}
			String url;
			// A relative server path starting with "uploadFile" is resolved through TQNetwork and
			// written back into the item. Later taps and getFiles then see the full URL, and later
			// binds skip this branch.
			if (fileList.get(position).getFileActualUrl().startsWith("uploadFile")) {
				url = TQNetwork.getRealUrl(fileList.get(position).getFileActualUrl());
				fileList.get(position).setFileActualUrl(url);
			} else {
				url = fileList.get(position).getFileActualUrl();
			}

			if (type == 1) {
				// Any URL starting with "http", which covers https, loads through GlideUrl with
				// the cookie header; anything else loads as a plain path.
				if (url.startsWith("http")){
					GlideUrl glideUrl= new GlideUrl(url,
							new LazyHeaders.Builder().addHeader(cookieName, cookie).build());
					Glide.with(mContext).load(glideUrl)
							.apply(new RequestOptions().error(R.drawable.image_load_error))
							.into(holder.img);
				}else{
					Glide.with(mContext).load(url)
							.apply(new RequestOptions().error(R.drawable.image_load_error))
							.into(holder.img);
				}


			} else if (type == 2) {
				holder.img.setImageResource(R.drawable.yuyin);
			} else {
				// File mode shows a thumbnail for picture names and otherwise an icon chosen by
				// extension.
				if (FileUtils.isPhoto(attachName)) {
					if (url.startsWith("http")) {
						GlideUrl glideUrl = new GlideUrl(url,
								new LazyHeaders.Builder().addHeader(cookieName, cookie).build());
						Glide.with(mContext).load(glideUrl).into(holder.img);
					} else {
						Glide.with(mContext).load(url).into(holder.img);
					}
				} else {
					holder.img.setImageResource(getFileIcon(fileList.get(position)));
				}
			}
			// The badge shows only when adding is enabled and either delete mode is on or the
			// strip is in file mode, where it always shows.
			holder.del.setVisibility(enableAdd && (isDeleting || type == 3) ? View.VISIBLE : View.GONE);
			holder.name.setText(attachName);
			// The position stored here is the index delClickListener removes, so it is valid only
			// until the list changes and items are rebound.
			holder.del.setTag(position);
		}

		@Override
		public int getItemCount() {
			return fileList.size();
		}

	}

	/**
	 * Uses the file name, or the URL when there is none. The suffix match is case-sensitive, so
	 * "notes.TXT" gets the default icon; ".wps" shares the doc icon.
	 */
	private int getFileIcon(IssueAttachFile mIssueAttachFile) {
		int fileIcon;
		String fileName;
		if (mIssueAttachFile.getFileName() != null) {
			fileName = mIssueAttachFile.getFileName();
		} else {
			fileName = mIssueAttachFile.getFileActualUrl();
		}
		if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
			fileIcon = R.drawable.filedialog_docfile;
		} else if (fileName.endsWith(".ppt") || fileName.endsWith(".pptx")) {
			fileIcon = R.drawable.filedialog_pptfile;
		} else if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
			fileIcon = R.drawable.filedialog_xlsfile;
		} else if (fileName.endsWith(".txt")) {
			fileIcon = R.drawable.filedialog_txtfile;
		} else if (fileName.endsWith(".wps")) {
			fileIcon = R.drawable.filedialog_docfile;
		} else {
			fileIcon = R.drawable.icon_fp_flow_into_reason;
		}
		return fileIcon;
	}

	private void selectFiles() {
		// Keys are extensions plus the special entries "/", ".." and ".", which the browse dialog
		// uses for root, parent and folder icons.
		Map<String, Integer> images = new HashMap<>();
		// 下面根据文件后缀名设置图片
		images.put("/", R.drawable.filedialog_root);
		images.put("..", R.drawable.filedialog_parent);
		images.put(".", R.drawable.filedialog_folder);
		images.put("bmp", R.drawable.filedialog_bmpfile);
		images.put("jpg", R.drawable.filedialog_jpgfile);
		images.put("png", R.drawable.filedialog_pngfile);
		images.put("doc", R.drawable.filedialog_docfile);
		images.put("docx", R.drawable.filedialog_docfile);
		images.put("ppt", R.drawable.filedialog_pptfile);
		images.put("pptx", R.drawable.filedialog_pptfile);
		images.put("xls", R.drawable.filedialog_xlsfile);
		images.put("xlsx", R.drawable.filedialog_xlsfile);
		images.put("txt", R.drawable.filedialog_txtfile);
		images.put("wps", R.drawable.filedialog_docfile);

		String title_name = getResources().getString(R.string.open_file);
		// This local name hides the type field; it is a semicolon-separated list of extensions the
		// dialog accepts.
		String type = ".bmp;.jpg;.png;.doc;.docx;.ppt;.pptx;.xls;.xlsx;.txt;.wps;";
		// 初始路径
		String path = null;
		// Starts in the second external storage path when there is one, and otherwise in the
		// first.
		if (SdCardUtils.getSecondExterPath() == null) {
			path = SdCardUtils.getFirstExterPath();
		} else {
			path = SdCardUtils.getSecondExterPath();
		}
		// The file the user picks comes back through callback(Bundle).
		FileBrowseDialog mDialog = new FileBrowseDialog(mContext, this, type, images,
				path);
		mDialog.show(title_name);
	}

	/**
	 * Replaces the whole list, adding sound files first and then photos. Ids are copied only when
	 * present, and a photo id of -1 means there is none.
	 */
	public void PhotoItemAndSoundFileToIssueAttachFile(ArrayList<SoundFile> mSoundFileList, ArrayList<PhotoItem> mPhotoItemList) {
		fileList.clear();
		if (mSoundFileList != null)
			for (SoundFile f : mSoundFileList) {
				IssueAttachFile mIssueAttachFile = new IssueAttachFile();
				mIssueAttachFile.setFileActualUrl(f.getFilePath());
				mIssueAttachFile.setFileName(f.getName());
				if (f.getId() != null)
					mIssueAttachFile.setId(Long.valueOf(f.getId()));
				fileList.add(mIssueAttachFile);
			}
		if (mPhotoItemList != null)
			for (PhotoItem f : mPhotoItemList) {
				IssueAttachFile mIssueAttachFile = new IssueAttachFile();
				mIssueAttachFile.setFileActualUrl(f.getPhotoPath());
				mIssueAttachFile.setFileName(f.getFileName());
				if (f.getPhotoID() != -1)
					mIssueAttachFile.setId((long) f.getPhotoID());
				fileList.add(mIssueAttachFile);
			}
	}

	private ArrayList<PhotoItem> IssueAttachFileToPhotoItem(List<IssueAttachFile> src) {
		ArrayList<PhotoItem> mPhotoItemList = new ArrayList<>();
		PhotoItem mPhotoItem;
		for (IssueAttachFile f : src) {
			mPhotoItem = new PhotoItem();
			if (f.getId() != null)
				mPhotoItem.setPhotoID(Integer.valueOf(f.getId().toString()));
			mPhotoItem.setPhotoPath(f.getFileActualUrl());
			mPhotoItem.setFileName(f.getFileName());
			mPhotoItemList.add(mPhotoItem);
		}
		return mPhotoItemList;
	}

	/**
	 * Builds a new list each call, so the recorder screen works on a copy of the entries and not
	 * on fileList itself.
	 */
	private ArrayList<SoundFile> IssueAttachFileToSoundFile(List<IssueAttachFile> src) {
		ArrayList<SoundFile> mSoundFileList = new ArrayList<>();
		SoundFile mSoundFile;
		for (IssueAttachFile f : src) {
			mSoundFile = new SoundFile();
			if (f.getId() != null)
				mSoundFile.setId(f.getId().toString());
			mSoundFile.setFilePath(f.getFileActualUrl());
			mSoundFile.setName(f.getFileName());
			mSoundFileList.add(mSoundFile);
		}
		return mSoundFileList;
	}

	@Override
	public void onFinish(ArrayList<PhotoItem> list) {
		PhotoItemAndSoundFileToIssueAttachFile(null, list);
		myAdapter.notifyDataSetChanged();
	}

	@Override
	public void callback(Bundle bundle) {
		// Expects the "path" and "name" keys from the file browse dialog.
		String filePath = bundle.getString("path");
		String fileName = bundle.getString("name");
		File file = new File(filePath);
		if (file.exists() && file.isFile()) {
			// The limit is 3 * 1024 * 1024 = 3,145,728 bytes; a 3,145,729-byte file is rejected
			// with a tip.
			if (file.length() > 3 * 1024 * 1024) {
				Tip.show(R.string.attachment_too_bigger, false);
			} else {
				IssueAttachFile attaches = new IssueAttachFile();
				attaches.setFileName(fileName);
				attaches.setFileActualUrl(filePath);
				// Appends to the list; the MaxSize check happened earlier, in onClick, before the
				// dialog opened.
				fileList.add(attaches);
				myAdapter.notifyDataSetChanged();
			}
		} else {
			Tip.show(R.string.attachment_not_exist, false);
		}
	}

	@Override
	public void getRecValue(ArrayList<SoundFile> list, View view) {
		PhotoItemAndSoundFileToIssueAttachFile(list, null);
		myAdapter.notifyDataSetChanged();
	}

	private OnClickListener delClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int tag;
			try {
				tag = (int) v.getTag();
				if (fileList.get(tag).getFileActualUrl().startsWith("http://")) {
					Tip.show("不能删除服务器上的图片！");
				} else {
					fileList.remove(tag);
					myAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				return;
			}
		}
	};

	public boolean isEnableAdd() {
		return enableAdd;
	}

	/**
	 * Updates the add button, the recorder's isAdd flag in voice mode, and whether the whole view
	 * is shown.
	 */
	public void setEnableAdd(boolean enableAdd) {
		this.enableAdd = enableAdd;
		checkEnableAdd();
		if (type == 2) {
			this.isAdd = enableAdd;
		}
		setViewVisibility();
	}

	/**
	 * Changes only the add-button icon and text. It neither refilters fileList nor reruns
	 * checkEnableAdd, so call it before setFileList.
	 */
	public void setType(int type) {
		this.type = type;
		switch (type) {
			case 1:
				layout_files_add_img.setImageResource(R.drawable.add_photos);
				layout_files_add_txt.setText("上传图片");
				break;
			case 2:
				layout_files_add_img.setImageResource(R.drawable.add_audios);
				layout_files_add_txt.setText("上传语音");
				break;
			case 3:
				layout_files_add_img.setImageResource(R.drawable.add_file);
				layout_files_add_txt.setText("上传附件");
				break;
		}
	}

	public List<IssueAttachFile> getFileList() {
		return fileList;
	}

	/**
	 * Wraps each stored URL in a File as it stands, so resolved remote URLs are included too.
	 */
	public List<File> getFiles() {
		List<File> files = new ArrayList<>();
		for (IssueAttachFile file : fileList) {
			files.add(new File(file.getFileActualUrl()));
		}
		return files;
	}

	/**
	 * Keeps pictures in mode 1, sounds in mode 2 and every item in mode 3, judging each by its
	 * name or, failing that, its URL. With any other type nothing is kept.
	 */
	public void setFileList(List<IssueAttachFile> fileList) {
		if (fileList != null) {
			this.fileList.clear();
			for (int i = 0; i < fileList.size(); i++) {
				if (type == 1 && FileUtils.isPhoto(fileList.get(i).getFileName() != null ? fileList.get(i).getFileName() : fileList.get(i).getFileActualUrl())) {
					this.fileList.add(fileList.get(i));
					continue;
				}
				if (type == 2 && FileUtils.isSound(fileList.get(i).getFileName() != null ? fileList.get(i).getFileName() : fileList.get(i).getFileActualUrl())) {
					this.fileList.add(fileList.get(i));
					continue;
				}
				if (type == 3) this.fileList.add(fileList.get(i));
			}
		} else {
			this.fileList = new ArrayList<>();
		}
		myAdapter.notifyDataSetChanged();
		setViewVisibility();
	}

	/**
	 * Set once in init and restored by setViewVisibility.
	 */
	private int defaultVisibility;

	private void setViewVisibility() {
		// A read-only strip with no items hides itself entirely; in every other case it returns to
		// its initial visibility.
		if (!enableAdd && fileList.size() <= 0) {
			setVisibility(GONE);
		} else {
			setVisibility(defaultVisibility);
		}
	}

	/**
	 * 设置文件上传最大数量
	 *
	 * @param maxSize
	 */
	public void setMaxSize(int maxSize) {
		// Has no effect on items already in the list; the new limit applies at the next add or
		// tap.
		this.MaxSize = maxSize;
	}

	/**
	 * Receives adapter positions for taps and long presses on items.
	 */
	public interface OnItemClick {
		void onClick(int position);

		void onLongClick(int position);
	}
}
