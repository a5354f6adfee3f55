/*
 * Shows an app catalogue screen with a banner carousel of promoted apps above a list of apps that
 * loads ten at a time. Worker threads fetch Base64-encoded JSON from the server, decode and parse
 * it, and report back by posting numbered messages or runnables to the main-thread handler, which
 * swaps adapters, hides footers and shows toasts. List rows read straight from the static
 * CommonDefine.appInfos, which onLoad replaces or appends to and onDestroy clears. Each row's
 * button label decides which download action runs through DownloadManager, and a download callback
 * refreshes the matching row holder through a weak reference as progress arrives.
 */
package com.dortarex.emm.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.dortarex.emm.R;
import com.dortarex.emm.adapter.ViewPagerAdapter;
import com.dortarex.emm.download.DownloadManager;
import com.dortarex.emm.download.DownloadService;
import com.dortarex.emm.model.AppStoreItem;
import com.dortarex.emm.model.OnImageDownload;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.tools.AppControlUtils;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.EncDecUtils;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.ImageDownloader;
import com.dortarex.emm.tools.ImageTools;
import com.dortarex.emm.tools.PicUtil;
import com.dortarex.emm.view.CircularProgressButton;
import com.dortarex.emm.view.PageIndicator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the screen's views and its paging and download state. Worker threads write several of
 * these fields (arrayList, image_id, pageNumber, isResfrash) that the main thread later reads.
 */
public class AppStoreActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	private SwipeRefreshLayout swipe_container;
	private AdapterAppStore adapterAppStore;
	private ListView app_list;
	private ViewPager viewpager;
	private PageIndicator mIndicator;
	/**
	 * Collects the image URL of each banner entry whose appid is not the text "null". A new list
	 * is created at the start of each banner load.
	 */
	private ArrayList<String> image_id;
	/**
	 * Banner ImageViews built by initPagerChild. This stays null until a banner response is
	 * parsed, so the carousel timer relies on its try/catch until then.
	 */
	private ArrayList<View> arrayList;
	/**
	 * Set to true when a banner load starts. Message 1 sets it back to false only when at least
	 * one banner was built, so pull-to-refresh reloads banners only after an earlier load produced
	 * images.
	 */
	private boolean isInitRefus = false;
	private ViewPagerAdapter viewPagerAdapter;
	private Timer timer;
	private LinearLayout ll_back;
	/**
	 * Holds the installed check for whichever row getView or refresh handled most recently.
	 */
	private boolean appInstalled;
	/**
	 * Target width in pixels, read from a dimension resource, to which each banner bitmap is
	 * scaled.
	 */
	private int window_width;
	private ProgressBar bottomProgressBar;
	private TextView tv_load;
	private DownloadManager mDownloadManager;
	/**
	 * Set when the user cancels a download. Nothing in this class resets it, so after the first
	 * cancel the CANCELLED state no longer relabels any row as resumable.
	 */
	private boolean isCacle = false;
	/**
	 * Set by pull-to-refresh so that onLoad sends message 5 (notify adapters and stop the spinner)
	 * instead of 2, and then clears it.
	 */
	private boolean isResfrash = false;
	private FrameLayout fl_head;
	private ImageDownloader mDownloader;
	/**
	 * End offset of the last page requested. onLoad adds 10 before each request and sends
	 * pageNumber - 10 as the offset. For example, the first load sets it to 10 and asks for offset
	 * 0, and the next scroll to the bottom sets it to 20 and asks for offset 10.
	 */
	private int pageNumber = 0;
	private LinearLayout loading;
	/**
	 * Last failure message from DownloadRequestCallBack. ViewHolder.refresh reads it in the
	 * FAILURE branch and then clears it.
	 */
	private String errMsg = "";
	/**
	 * Updated by the list's idle-scroll handling. It is read only once, in onClick, during setup.
	 */
	private boolean isTop = true;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			CommonFunc.ShowOrCancleDialog(AppStoreActivity.this, false, "");
			switch (msg.what) {
			case 1:
				// With no banners the header frame is hidden and isInitRefus stays true.
				if (arrayList.size() > 0) {
					isInitRefus = false;
					fl_head.setVisibility(View.VISIBLE);
					viewPagerAdapter = new ViewPagerAdapter(arrayList);
					viewpager.setAdapter(viewPagerAdapter);
					mIndicator.setViewPager(viewpager);
				} else {
					fl_head.setVisibility(View.GONE);
				}
				break;
			case 2:
				// The adapter reads the static list directly, so creating a new one here forces
				// every row to rebind.
				adapterAppStore = new AdapterAppStore(AppStoreActivity.this);
				app_list.setAdapter(adapterAppStore);
				break;
			case 3:
				Toast.makeText(AppStoreActivity.this,
						getString(R.string.ERROR_NET_STATUS), Toast.LENGTH_SHORT)
						.show();
				break;
			case 4:
				Toast.makeText(AppStoreActivity.this,
						getString(R.string.loadFail), Toast.LENGTH_SHORT)
						.show();
				break;
			case 5:
				// Message 5 can arrive before viewPagerAdapter exists, for example when no banners
				// were loaded. The catch still stops the refresh spinner.
				try {
					adapterAppStore.notifyDataSetChanged();
					viewPagerAdapter.notifyDataSetChanged();
					swipe_container.setRefreshing(false);
				} catch (Exception e) {
					e.printStackTrace();
					swipe_container.setRefreshing(false);
				}

				break;
			case 6:
				// Sent when the server returns an empty array. The footer text changes to the
				// finished string and the footer is hidden.
				tv_load.setText(R.string.loadFin);
				loading.setVisibility(View.GONE);
				break;
			case 7:
				loading.setVisibility(View.GONE);
				break;
			}

		}

	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both translucent window flags are added before the layout is inflated.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		setContentView(R.layout.activity_app_store);
		// Views must be looked up before init, because init wires listeners onto them.
		finviewbyid();
		init();
	}

	private void finviewbyid() {

		swipe_container = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		mIndicator = (PageIndicator) findViewById(R.id.indicator);
		app_list = (ListView) findViewById(R.id.app_list);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		bottomProgressBar = (ProgressBar) findViewById(R.id.bottomProgressBar);
		loading = (LinearLayout) findViewById(R.id.loading);
		tv_load = (TextView) findViewById(R.id.tv_load);
		fl_head = (FrameLayout) findViewById(R.id.fl_head);

	}

	/**
	 * Order matters here: the wait dialog shown here is dismissed by the first handler message.
	 * Without network, message 3 shows a toast and onLoad is skipped, but the banner thread still
	 * starts.
	 */
	private void init() {
		ViewUtils.inject(this);
		Resources resources = getResources();
		window_width = (int) resources.getDimension(R.dimen.window_width);

		try {
			// A failure here is only logged, and mDownloadManager stays null.
			mDownloadManager = DownloadService.getDownloadManager(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapterAppStore = new AdapterAppStore(this);
		onClick();
		CommonFunc.ShowOrCancleDialog(this, true,
				getString(R.string.PLEASE_WAIT));
		initPagerChild();
		if (HttpManager.getNetStatus(this) == false) {
			handler.sendEmptyMessage(3);
		} else {
			onLoad(true);
		}

	}

	/**
	 * A worker thread downloads the banner list, Base64-decodes it and parses a JSON array of
	 * objects with url and appid. It fetches and scales each image synchronously and builds the
	 * ImageViews, then message 1 hands them to the pager. Exceptions are only logged, and in that
	 * case no message is sent.
	 */
	private void initPagerChild() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					isInitRefus = true;
					image_id = new ArrayList<String>();
					String uri = CommonDefine.get_NEWS_URL(AppStoreActivity.this);
					String iconNews = HttpManager.HttpGetData(CommonDefine
							.get_NEWS_URL(AppStoreActivity.this));
					byte[] arrayContent = EncDecUtils.decBase64(iconNews);
					String str = new String(arrayContent);
					// An empty decoded body skips parsing and sends no message, so the header
					// keeps its current state.
					if (!str.equals("")) {
						try {
							JSONArray array = new JSONArray(str);
							arrayList = new ArrayList<View>();
							if (arrayList.size() != 0 && arrayList != null) {
								arrayList.clear();
							}
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = new JSONObject();
								object = array.getJSONObject(i);
								String imgUrl = object.getString("url");
								String appid = object.getString("appid");
								// Any appid other than "null" must be an integer because it
								// becomes the view id. A non-numeric id throws
								// NumberFormatException, which the outer catch only logs, ending
								// this whole banner load.
								if (!appid.equals("null")) {
									image_id.add(imgUrl);
									ImageView imageView = new ImageView(
											AppStoreActivity.this);
									imageView
											.setId(Integer.valueOf(appid));
									imageView
											.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													// A click finds the loaded app whose appId string
													// equals the view id, then copies that item's
													// details and its list index into an Intent.
													for (int i = 0; i < CommonDefine.appInfos
															.size(); i++) {
														if (String.valueOf(
																v.getId())
																.equals(CommonDefine.appInfos
																		.get(i)
																		.getAppId())) {
															AppStoreItem appItem= CommonDefine.appInfos
																	.get(i);
															String appId=appItem.getAppId();
															String apptitletxt=appItem.getAppName();
															String appDatetxt=appItem.getAppUpdatetime();
															String appCategorytxt=appItem.getAppCategory();
															String appVersiontxt=appItem.getAppVersion();
															String appSizetxt=appItem.getAppSize();
															String appleftImage=appItem.getAppLeftImage();
															String appDownloadURl=appItem.getAppDownloadUrl();
															String packName=appItem.getAppPackagename();
															Intent intent = new Intent();
															intent.putExtra(
																	"appId",appId);
															intent.putExtra(
																	"apptitletxt",apptitletxt);
															intent.putExtra(
																	"appDatetxt",appDatetxt);
															intent.putExtra(
																	"appCategorytxt",appCategorytxt);
															intent.putExtra(
																	"appVersiontxt",appVersiontxt);
															intent.putExtra(
																	"appSizetxt",appSizetxt);
															intent.putExtra(
																	"appleftImage",appleftImage);
															intent.putExtra(
																	"appDownloadURl",appDownloadURl);
															intent.putExtra(
																	"packName",packName);
															intent.putExtra(
																	"position",i);
														}
													}
												}
											});
									imageView
											.setScaleType(ImageView.ScaleType.FIT_XY);
									Bitmap bitmap = PicUtil
											.getHttpBitmap(imgUrl);
									Bitmap newBitmap = null;
									try {
										newBitmap = ImageTools.getBitmap(
												bitmap, window_width);
									} catch (Exception e) {
										e.printStackTrace();
									}
									// Images that fail to download or scale are left out of the
									// carousel, so arrayList can hold fewer entries than image_id.
									// frameheight keeps the height of the last scaled image.
									if (newBitmap != null) {
										frameheight = newBitmap.getHeight();
										imageView.setImageBitmap(newBitmap);
										arrayList.add(imageView);
									}
								}

							}

							handler.sendEmptyMessage(1);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}
	/**
	 * Height of the most recently scaled banner bitmap, written by the banner thread.
	 */
	private int frameheight;

	protected void onResume() {
		super.onResume();
		Log.e("onResume", "onResume");
		// Rebinding on every resume makes rows pick up installs or downloads that finished while
		// the screen was in the background.
		adapterAppStore = new AdapterAppStore(this);
		app_list.setAdapter(adapterAppStore);

	}

	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// The static list is shared with the adapter, so clearing it here means the next instance
		// starts empty.
		CommonDefine.appInfos.clear();
		super.onDestroy();
	}

	private void onClick() {
		// 应用列表中订阅的新闻轮播
		timer = new Timer(true);
		// Timer(true) runs on its own daemon thread, so the page change is passed to the UI
		// thread. The first tick comes after 5 s and then every 5 s, and the last index wraps to
		// 0. For example, with 3 banners at index 2 the next index is 0.
		TimerTask task = new TimerTask() {
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							int next = viewpager.getCurrentItem();
							if (next == arrayList.size() - 1) {
								next = 0;
							} else {
								next++;
							}
							viewpager.setCurrentItem(next);// 切换当前显示的图片
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		};
		timer.schedule(task, 5000, 5000);

		// isTop starts out true, so on this first call the refresh colours and listener are set
		// up.
		isListTop();
		if (isTop == true) {
			swipe_container.setColorSchemeResources(
					android.R.color.holo_blue_light,
					android.R.color.holo_red_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_green_light);
			swipe_container
					.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh() {
							// The refresh runs onLoad(true), which resets paging to the first
							// page. Banners are reloaded only when no banner load is still marked
							// pending.
							isResfrash = true;
							new Thread(new Runnable() {
								@Override
								public void run() {
									onLoad(true);
									if (!isInitRefus)
										initPagerChild();
								}
							}).start();
						}
					});
		}

		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * The scroll listener does two jobs. When scrolling stops on the last row, it loads the next
	 * page. It also enables swipe-to-refresh only when the first row sits flush with the top, so a
	 * pull-down does not fight list scrolling.
	 */
	private void isListTop() {
		app_list
				.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView listView, int scrollState) {
						switch (scrollState) {
						case SCROLL_STATE_IDLE:
							isTop = false;
							Log.e("isTOP", isTop + "");
							// The footer is shown and the next page is requested, and
							// onLoad(false) later hides it with message 6 or 7. Each time
							// scrolling stops at the bottom, another request is made.
							if (listView.getLastVisiblePosition() == listView.getCount() - 1) { // 说明已经是最后一个item了
								loading.setVisibility(View.VISIBLE);
								onLoad(false);
							} else {
								loading.setVisibility(View.GONE);
							}
							if (listView.getFirstVisiblePosition() == 0) {// 说明是第一个item了
								isTop = true;
								Log.e("isTOP", isTop + "");
							}
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
						// getChildAt takes an index among the visible children. It is checked only
						// when firstVisibleItem is 0, where that index and the adapter position
						// match. A null child (an empty list) counts as being at the top.
						View firstVisibleItemView = view
								.getChildAt(firstVisibleItem);
						if (firstVisibleItem == 0
								&& (firstVisibleItemView == null || firstVisibleItemView
										.getTop() == 0)) {
							swipe_container.setEnabled(true);
						} else {
							swipe_container.setEnabled(false);
						}
					}
				});
	}

	/**
	 * A worker thread fetches one page of up to 10 apps, and firstOrRefus true restarts at offset
	 * 0. Items are parsed on the worker but merged into appInfos on the main thread, so the
	 * adapter never sees the shared list change off the UI thread.
	 */
	private void onLoad(final boolean firstOrRefus) {
		new Thread() {
			public void run() {
				try {
					sleep(500);
					if (firstOrRefus == true) {
						pageNumber = 0;
					}
					pageNumber = pageNumber + 10;
					String postUrl = CommonDefine.getAppList_URL(AppStoreActivity.this);
					// The offset is appended directly to the list URL.
					String httpResult = HttpManager.HttpGetData(postUrl
							+ (pageNumber - 10));

					byte[] arrayContent = EncDecUtils.decBase64(httpResult);
					String arrayMsg = new String(arrayContent);
					try {
						JSONArray array = new JSONArray(arrayMsg);
						// "[]" means there are no more rows, and only message 6 is sent.
						// pageNumber has already been advanced by 10 at this point.
						if (arrayMsg.equals("[]")) {
							handler.sendEmptyMessage(6);

						} else {
							final ArrayList<AppStoreItem> items = new ArrayList<AppStoreItem>();
							for (int i = 0; i < array.length(); i++) {
								// Every key read below is required. A missing key makes getString
								// throw JSONException, which drops the whole page and sends
								// message 4.
								JSONObject object = new JSONObject();
								AppStoreItem appItem = new AppStoreItem();
								object = array.getJSONObject(i);
								String app_Id = object.getString("appid");
								appItem.setAppId(app_Id);
								String app_name = object.getString("appname");
								appItem.setAppName(app_name);
								String img_url = object.getString("iconimg");
								appItem.setAppLeftImage(img_url);
								String app_type = object.getString("typename");
								appItem.setAppCategory(app_type);
								String versionApp = object.getString("version");
								appItem.setAppVersion(versionApp);
								String downloadurl = object
										.getString("filename");
								appItem.setAppDownloadUrl(downloadurl);
								String updatetime = object
										.getString("updatetime");
								appItem.setAppUpdatetime(updatetime);
								String downloadtime = object
										.getString("downloadcount");
								appItem.setAppDownloadNum(downloadtime);
								String app_size = object.getString("fileSize");
								appItem.setAppSize(app_size);
								String app_package = object
										.getString("packagename");
								appItem.setAppPackagename(app_package);
								String appFileLength = object
										.getString("fileLen");
								appItem.setAppFileLength(appFileLength);
								items.add(appItem);
							}
							// The runnable is queued before the messages sent below on the same
							// looper, so those messages are handled after the list has been
							// updated.
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (firstOrRefus == true) {
										CommonDefine.appInfos.clear();
									}
									CommonDefine.appInfos.addAll(items);
									adapterAppStore.notifyDataSetChanged();
								}
							});
							if (firstOrRefus == false) {
								handler.sendEmptyMessage(7);
							}
							// Outcomes: a refresh sends 5, a scroll page sends 7 and then 5, and a
							// first load sends 2.
							if (isResfrash == true) {
								handler.sendEmptyMessage(5);
								isResfrash = false;
							} else {
								if (firstOrRefus == false) {
									handler.sendEmptyMessage(5);
								} else {
									handler.sendEmptyMessage(2);
								}
							}

						}
					} catch (JSONException e) {
						handler.sendEmptyMessage(4);
						e.printStackTrace();
					}

				} catch (Exception e) {
					// Any non-JSON failure, such as a network or decoding error, shows the network
					// error toast. pageNumber stays advanced.
					handler.sendEmptyMessage(3);
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Treats the first and last pages as wrap points and jumps without animation. For example,
	 * with 5 views, selecting 0 jumps to 3 and selecting 4 jumps to 1.
	 */
	@Override
	public void onPageSelected(int index) {
		// 下面就是两种特殊情况。
		int newIndex = index;
		if (index == 0) {
			newIndex = arrayList.size() - 2;
		} else if (index == arrayList.size() - 1) {
			newIndex = 1;
		}
		if (newIndex != index) {
			viewpager.setCurrentItem(newIndex, false);
		}
	}

	/**
	 * Compares dot-separated versions number by number. Each segment is trimmed and cut at its
	 * first non-digit, and an empty or missing segment counts as 0. Examples: "1.10" vs "1.9"
	 * gives 1, "2.0" vs "2" gives 0, and "1.2b" vs "1.2" gives 0. A segment too large for a long
	 * throws NumberFormatException.
	 */
	public static int compareVersion(String v1, String v2) {
		String[] a = v1.split("\\.");
		String[] b = v2.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			String x = i < a.length ? a[i].trim().replaceAll("\\D.*", "") : "";
			String y = i < b.length ? b[i].trim().replaceAll("\\D.*", "") : "";
			long nx = x.length() == 0 ? 0 : Long.parseLong(x);
			long ny = y.length() == 0 ? 0 : Long.parseLong(y);
			if (nx != ny)
				return nx > ny ? 1 : -1;
		}
		return 0;
	}

	/**
	 * Reads rows straight from the static CommonDefine.appInfos, so the count follows that list's
	 * current size. Changes to the list must be made on the main thread and followed by a notify.
	 */
	public class AdapterAppStore extends BaseAdapter {
		private Context mContext;

		public AdapterAppStore(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return CommonDefine.appInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return CommonDefine.appInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final AppStoreItem appInfo = CommonDefine.appInfos
					.get(position);
			ViewHolder holder = null;
			// A new row builds its holder and reads the button's current progress. That progress
			// becomes the item's file length if none is known yet, and a non-zero progress marks
			// the item as selected.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.activity_appstore_item, null);
				holder = new ViewHolder(appInfo);
				holder.leftImage = (ImageView) convertView
						.findViewById(R.id.leftImage);
				holder.apptitle = (TextView) convertView
						.findViewById(R.id.apptitle);
				holder.appVersion = (TextView) convertView
						.findViewById(R.id.appcontent);
				holder.appSize = (TextView) convertView
						.findViewById(R.id.appinfo);
				holder.iv_cancle = (ImageView) convertView
						.findViewById(R.id.iv_cancle);
				holder.btnWithIcons = (CircularProgressButton) convertView
						.findViewById(R.id.download_ImageButton);
				int progress = holder.btnWithIcons.getProgress();
				if (appInfo.getFileLength() <= 0)
					appInfo.setFileLength(progress);
				if (progress > 0) {
					appInfo.setSelected(true);
				}
				convertView.setTag(holder);
				holder.refresh();
			} else {
				// For a recycled row, the label is reset to download and the cancel icon is hidden
				// before the holder is bound to this position's item. Without this, the previous
				// item's state would show until the checks below overwrite it.
				holder = (ViewHolder) convertView.getTag();
				holder.btnWithIcons.setText(R.string.downloadbtntxt);
				holder.iv_cancle.setVisibility(View.GONE);
				holder.update(appInfo);
			}
			String tag = appInfo.getAppLeftImage();
			// The icon view is tagged with its URL, and the callback looks the view up by that
			// tag. If the row has since been rebound to another URL, the lookup fails and the
			// bitmap is dropped. Clearing the tag stops the same bitmap from being matched again.
			holder.leftImage.setTag(tag);
			if (mDownloader == null) {
				mDownloader = new ImageDownloader();
			}
			holder.leftImage.setImageResource(R.drawable.mobishield52);
			try {
				mDownloader.imageDownload(true,
						appInfo.getAppLeftImage(), holder.leftImage,
						"/appicons", (Activity) mContext,
						new OnImageDownload() {
							@Override
							public void onDownloadSucc(Bitmap bitmap,
									String tag, ImageView imageView) {
								ImageView iv_showImg = (ImageView) app_list
										.findViewWithTag(tag); // 根据Tag找到相应的ImageView控件
								if (iv_showImg != null) {
									iv_showImg.setImageBitmap(bitmap);
									iv_showImg.setTag("");
								}
							}

						});
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.apptitle.setText(appInfo.getAppName() == null ? ""
					: appInfo.getAppName());
			holder.appSize.setText(appInfo.getAppSize() == null ? "0M"
					: appInfo.getAppSize());
			holder.appVersion.setText(getString(R.string.versionApp) + ""
					+ appInfo.getAppVersion());
			// 判断应用是否安装
			appInstalled = AppControlUtils.isAppInstalled(AppStoreActivity.this,
					appInfo.getAppPackagename());
			// For an installed package, a server version newer than the installed one shows
			// update. Otherwise the app's own package shows the downloaded label and other
			// packages show the finished label.
			if (appInstalled == true) {
				// 判断是否更新，已下载完成
				String getAppVersion = AppControlUtils.getVersion(
						AppStoreActivity.this, appInfo.getAppPackagename());
				if (compareVersion(appInfo.getAppVersion(), getAppVersion) > 0) {
					holder.btnWithIcons.setText(R.string.update);
				} else {
					if (appInfo.getAppPackagename().equals(
							"com.dortarex.emm")) {
						holder.btnWithIcons.setText(R.string.downloaded);
					} else {
						holder.btnWithIcons
								.setText(R.string.download_finish);
					}
				}
			} else {

				// For a package that is not installed, this looks for a partial file named after
				// the last URL segment. If its size equals the server fileLen, the label becomes
				// install. If the server size is larger, it becomes resume. For example, fileLen
				// "2048000" with 1024000 bytes on disk shows resume. A missing file has size 0 and
				// keeps the current label, and a non-numeric fileLen throws and is only logged.
				try {
					String url = appInfo.getAppDownloadUrl();
					if (url != null && !url.equals("")) {
						File f = null;
						Log.e("down", "download--------start");
						String fileName = new String(url.substring(url
								.lastIndexOf("/") + 1));
						String downFileName = "/sdcard/MDMDownload/"
								+ fileName;
						f = new File(downFileName);
						long mFilesize = FileUtils.getFileSizes(f);
						Log.e("SIZE", mFilesize + "");
						String filelen = mFilesize + "";
						if (mFilesize != 0) {
							int compareSize = Double.valueOf(
									appInfo.getAppFileLength()).compareTo(
									Double.valueOf(filelen));
							if (compareSize == 0) {
								holder.btnWithIcons
										.setText(R.string.installApp);
							} else if (Double.valueOf(
									appInfo.getAppFileLength()).compareTo(
									Double.valueOf(filelen)) == 1) {
								holder.btnWithIcons.setVisibility(View.VISIBLE);
								holder.btnWithIcons.setText(R.string.appresume);
							}
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				HttpHandler.State state = appInfo.getState();
				// A download that is still in progress shows the cancel icon.
				if (state != null && state.toString().equals("LOADING")) {// 判断是否正在下载途中
					holder.iv_cancle.setVisibility(View.VISIBLE);
				}
			}
			final ViewHolder finalHolder = holder;
			holder.iv_cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Cancelling deletes the partial file and removes the download record,
						// then installs a new adapter so every row rebinds. isCacle stays set
						// afterwards.
						isCacle = true;
						String url = appInfo.getAppDownloadUrl();
						String fileName = new String(url.substring(url
								.lastIndexOf("/") + 1));
						String downFileName = "/sdcard/MDMDownload/" + fileName;
						FileUtils.DeleteFile(downFileName);
						mDownloadManager.removeDownload(appInfo);
						finalHolder.iv_cancle.setVisibility(View.GONE);
						finalHolder.btnWithIcons
								.setText(R.string.downloadbtntxt);
						adapterAppStore = new AdapterAppStore(
								AppStoreActivity.this);
						app_list.setAdapter(adapterAppStore);
					} catch (DbException e) {
						e.printStackTrace();
						adapterAppStore = new AdapterAppStore(
								AppStoreActivity.this);
						app_list.setAdapter(adapterAppStore);
					}
				}
			});
			// The button's only state is its visible text, which is matched against localized
			// strings to choose an action. The download, update, retry and resume branches create
			// the download folder if needed and call addNewDownload with the same arguments.
			holder.btnWithIcons.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String btnTxt = finalHolder.btnWithIcons.getText()
							.toString().trim();
					if (btnTxt.equals(getString(R.string.downloadbtntxt))) {
						finalHolder.iv_cancle.setVisibility(View.VISIBLE);
						String url = appInfo.getAppDownloadUrl();
						if (url != null && !url.equals("")) {
							Log.e("down", "download--------start");
							String fileName = new String(url.substring(url
									.lastIndexOf("/") + 1));
							File sdcardDir = new File(GlobalConstant.SDCARD_PATH
									+ "MDMDownload/");
							if (!sdcardDir.exists()) {
								sdcardDir.mkdirs();
							}
							try {
								mDownloadManager.addNewDownload(appInfo, position,
										appInfo.getAppDownloadUrl(), fileName,
										"/sdcard/MDMDownload/" + fileName, true,
										false, null);
								adapterAppStore.notifyDataSetChanged();
								finalHolder.refresh();
							} catch (DbException e) {
								LogUtils.e(e.getMessage(), e);
							}
						}
					} else if (btnTxt.equals(getString(R.string.update))
							|| btnTxt.equals("重试")) {
						finalHolder.iv_cancle.setVisibility(View.VISIBLE);
						String url = appInfo.getAppDownloadUrl();
						if (url != null && !url.equals("")) {
							Log.e("down", "download--------start");
							String fileName = new String(url.substring(url
									.lastIndexOf("/") + 1));
							File sdcardDir = new File(GlobalConstant.SDCARD_PATH
									+ "MDMDownload/");
							if (!sdcardDir.exists()) {
								sdcardDir.mkdirs();
							}
							try {
								mDownloadManager.addNewDownload(appInfo, position,
										appInfo.getAppDownloadUrl(), fileName,
										"/sdcard/MDMDownload/" + fileName, true,
										false, null);
								adapterAppStore.notifyDataSetChanged();
								finalHolder.refresh();
							} catch (DbException e) {
								LogUtils.e(e.getMessage(), e);
							}
						}

					} else if (btnTxt.equals(getString(R.string.download_finish))) {
						// The finished label launches the installed app.
						String packName = appInfo.getAppPackagename();
						AppControlUtils.launchApplication(
								AppStoreActivity.this, packName);
					} else if (btnTxt.equals(getString(R.string.installApp))) {
						// The install label installs the file already in the download folder.
						String url = appInfo.getAppDownloadUrl();
						String fileName = new String(url.substring(url
								.lastIndexOf("/") + 1));
						String downFileName = "/sdcard/MDMDownload/" + fileName;
						AppControlUtils.installPackage(AppStoreActivity.this,
								downFileName);
					} else if (btnTxt.equals(getString(R.string.appstop))) {
						try {
							// The stop label stops the download and then rebinds every row through
							// a new adapter.
							finalHolder.iv_cancle.setVisibility(View.GONE);
							mDownloadManager.stopDownload(appInfo);
							adapterAppStore = new AdapterAppStore(
									AppStoreActivity.this);
							app_list.setAdapter(adapterAppStore);
						} catch (DbException e) {
							e.printStackTrace();
							adapterAppStore = new AdapterAppStore(
									AppStoreActivity.this);
							app_list.setAdapter(adapterAppStore);
						}
					} else if (btnTxt.equals(getString(R.string.appresume))) {
						finalHolder.iv_cancle.setVisibility(View.VISIBLE);
						String url = appInfo.getAppDownloadUrl();
						if (url != null && !url.equals("")) {
							Log.e("down", "download--------start");
							String fileName = new String(url.substring(url
									.lastIndexOf("/") + 1));
							File sdcardDir = new File(
									GlobalConstant.SDCARD_PATH + "MDMDownload/");
							if (!sdcardDir.exists()) {
								sdcardDir.mkdirs();
							}
							try {
								mDownloadManager.addNewDownload(appInfo, position,
										appInfo.getAppDownloadUrl(), fileName,
										"/sdcard/MDMDownload/" + fileName, true,
										false, null);
								adapterAppStore.notifyDataSetChanged();
								finalHolder.refresh();
							} catch (DbException e) {
								LogUtils.e(e.getMessage(), e);
							}
						}
					}
				}
			});
			// If this item's download handler uses a ManagerCallBack that has no base callback, a
			// DownloadRequestCallBack is attached. The holder is stored as a weak reference, so
			// progress reaches whichever holder last bound this item without keeping the row
			// alive.
			HttpHandler<File> handler = appInfo.getHandler();
			if (handler != null) {
				RequestCallBack<File> callBack = handler.getRequestCallBack();
				if (callBack instanceof DownloadManager.ManagerCallBack) {
					DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) callBack;
					if (managerCallBack.getBaseCallBack() == null) {
						managerCallBack
								.setBaseCallBack(new DownloadRequestCallBack());
					}
				}
				callBack.setUserTag(new WeakReference<ViewHolder>(holder));
			}
			return convertView;
		}

		/**
		 * Caches a row's views and the item currently bound to it. refresh derives the progress
		 * bar and label from that item's download state.
		 */
		public class ViewHolder {
			private AppStoreItem appStore;
			private CircularProgressButton btnWithIcons;
			private ImageView leftImage, iv_cancle;
			private TextView apptitle, appVersion, appSize;

			public ViewHolder(AppStoreItem appInfo) {
				this.appStore = appInfo;
			}

			public void update(AppStoreItem appStore) {
				this.appStore = appStore;
				refresh();
			}

			public void refresh() {
				// Progress is shown as a percentage of the file length. For example, progress 512
				// of length 2048 gives 512 * 100 / 2048 = 25.
				if (appStore.getFileLength() > 0) {
					Log.e("down", "download---------filelength");
					btnWithIcons
							.setProgress((int) (appStore.getProgress() * 100 / appStore
									.getFileLength()));
				} else {
					btnWithIcons.setProgress(0);
				}
				HttpHandler.State state = appStore.getState();
				if (state != null) {
					switch (state) {
					// The WAITING, STARTED and LOADING states all show the stop label, so a click
					// on it stops the download.
					case WAITING:
						btnWithIcons.setText(getString(R.string.appstop));
						break;
					case STARTED:
						btnWithIcons.setText(getString(R.string.appstop));
						break;
					case LOADING:
						btnWithIcons.setText(getString(R.string.appstop));
						break;
					case CANCELLED:
						if (isCacle == false) {
							btnWithIcons.setText(getString(R.string.appresume));
						}
						break;
					case SUCCESS:
						appInstalled = AppControlUtils.isAppInstalled(AppStoreActivity.this,
								appStore.getAppPackagename());
						// An install is started for the saved file only when the bar reads 100.
						if (btnWithIcons.getProgress() == 100) {
							Log.e("getProgress", "完成");
							AppControlUtils.installPackage(AppStoreActivity.this,
									appStore.getFileSavePath());
						} else {
							Log.e("getProgress", "out");
						}

						break;
					case FAILURE:
						// A failure with exactly this message is treated as a file that is already
						// complete and goes straight to install. errMsg is cleared on both
						// branches, so it affects only one refresh.
						if (errMsg.equals("maybe the file has downloaded completely")) {
							appInstalled = AppControlUtils.isAppInstalled(
									AppStoreActivity.this, appStore.getAppPackagename());
							AppControlUtils.installPackage(AppStoreActivity.this,
									appStore.getFileSavePath());
						} else {
							btnWithIcons.setText(getString(R.string.appretry));
						}
						errMsg = "";
						break;
					default:
						break;
					}
				}
			}
		}

	}

	/**
	 * Each callback just refreshes the holder stored in the weak reference user tag. If the tag is
	 * missing or the holder has been collected, nothing happens.
	 */
	private class DownloadRequestCallBack extends RequestCallBack<File> {

		@SuppressWarnings("unchecked")
		private void refreshListItem() {
			if (userTag == null)
				return;
			WeakReference<AdapterAppStore.ViewHolder> tag = (WeakReference<AdapterAppStore.ViewHolder>) userTag;
			AdapterAppStore.ViewHolder holder = tag.get();
			if (holder != null) {
				holder.refresh();
			}
		}

		@Override
		public void onStart() {
			refreshListItem();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			refreshListItem();
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			refreshListItem();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			error.getMessage();
			// The message is stored before the refresh so that the holder's FAILURE branch can
			// inspect it.
			errMsg = msg;
			refreshListItem();
		}

		@Override
		public void onCancelled() {
			refreshListItem();
		}
	}

}
