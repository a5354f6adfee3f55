/*
 * Singleton that asks the dispatch server which H5 plugins have updates and, in broadcast delivery
 * mode, hands the returned list to an OkDownloadEngine. A check starts from request(), from
 * requestUpdatePlugins, or from a periodic task on a single-thread scheduler that lists local
 * plugins every interval hours. The isRequesting flag is claimed under the instance lock by
 * tryStartRequest and cleared by the network callback, so only one check is in flight at a time; a
 * caller that arrives during a check is logged and dropped. The configured plugin check callback
 * gets onCheckStart before each request and onNewVersionFound or onCheckError after it.
 */
package com.aldelin.appcloud.h5container.sdk.upgrade;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.aldelin.appcloud.h5container.sdk.H5ContainerConfig;
import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.callback.H5AppDownloadCallback;
import com.aldelin.appcloud.h5container.sdk.model.Condition;
import com.aldelin.appcloud.h5container.sdk.model.H5UpgradeInfo;
import com.aldelin.appcloud.h5container.sdk.model.PluginList;
import com.aldelin.appcloud.h5container.sdk.utils.FileLog;
import com.aldelin.appcloud.h5container.sdk.utils.H5Util;
import com.aldelin.appcloud.library.deviceutils.ThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DispatchServer {
	private String TAG = DispatchServer.class.getSimpleName();
	/**
	 * When startCheckTask finds this executor shut down it replaces it, and restartCheckTask
	 * always replaces it, because a shut-down executor rejects new tasks.
	 */
	private ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
	/**
	 * True from tryStartRequest until the network callback finishes. It is volatile so that the
	 * scheduler thread, callback threads and callers all see updates.
	 */
	private volatile boolean isRequesting = false;
	/**
	 * Stops startCheckTask from scheduling twice; only stopCheckTask clears it.
	 */
	private volatile boolean isStartCheckTask = false;
	/**
	 * Periodic body: lists local plugins and runs a non-forced check. Exceptions are caught
	 * because one escaping a scheduleAtFixedRate task suppresses all later runs.
	 */
	private Runnable checkTask = new Runnable() {
		@Override
		public void run() {
			try {
				List<H5UpgradeInfo> localPluginList = H5Util.listPlugin();
				getInstance().requestUpdatePlugins(localPluginList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private IDownloadEngine downloadEngine;

	/**
	 * Private constructor: class initialization of the holder creates the single instance once, on
	 * the first getInstance call.
	 */
	private DispatchServer() {
		this.downloadEngine = new OkDownloadEngine();
	}

	private static class DispatchServerHolder {
		private static final DispatchServer INSTANCE = new DispatchServer();
	}

	public static final DispatchServer getInstance() {
		return DispatchServerHolder.INSTANCE;
	}

	/**
	 * 检测h5应用服务器是否在请求中
	 */
	public boolean isRequesting() {
		return isRequesting;
	}

	/**
	 * Atomic check-and-set under the instance lock; reading the volatile flag alone cannot stop
	 * two threads from both starting a check.
	 */
	private synchronized boolean tryStartRequest() {
		if (isRequesting) {
			return false;
		}
		isRequesting = true;
		return true;
	}

	/**
	 * 启动定时检测任务
	 *
	 * @param interval 检测间隔（小时）
	 */
	public void startCheckTask(long interval) {
		// The interval is in hours, so values below 1 are rejected; scheduleAtFixedRate would also
		// refuse a period of 0 or less.
		if (interval < 1) {
			Log.e(TAG, "检测升级间隔时间不能小于1个小时");
			return;
		}
		// A second call while a task is scheduled is ignored, even with a different interval;
		// restartCheckTask changes the interval.
		if (isStartCheckTask) {
			return;
		}
		isStartCheckTask = true;
		Log.d(TAG, "starting checkTask ...");
		try {
			if (scheduledExecutorService != null) {
				if (scheduledExecutorService.isShutdown()) {
					scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
				}
				// An initial delay of 0 runs a check at once and then every interval hours; for
				// example, interval 6 gives runs at 0h, 6h and 12h.
				scheduledExecutorService.scheduleAtFixedRate(checkTask, 0,
						interval, TimeUnit.HOURS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the schedule with a new executor at the given interval and starts an immediate
	 * check. It neither reads nor sets isStartCheckTask.
	 */
	public void restartCheckTask(long interval) {
		if (interval < 1) {
			Log.e(TAG, "检测升级间隔时间不能小于1个小时");
			return;
		}
		try {
			if (scheduledExecutorService != null) {
				if (!scheduledExecutorService.isShutdown()) {
					// By default, shutdown cancels pending periodic runs but lets a check that is
					// already running finish.
					scheduledExecutorService.shutdown();
				}
				scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
				scheduledExecutorService.scheduleAtFixedRate(checkTask, 0,
						interval, TimeUnit.HOURS);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止定时检测任务
	 */
	public void stopCheckTask() {
		try {
			if (scheduledExecutorService != null) {
				// After this, the executor reports isShutdown, so the next startCheckTask builds a
				// new one.
				scheduledExecutorService.shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared so that startCheckTask may schedule again.
		isStartCheckTask = false;
	}

	/**
	 * 重新请求h5服务器，检查全部应用
	 */
	public void request() {
		// Cheap early exit before listing plugins; tryStartRequest below repeats the check
		// atomically.
		if (isRequesting) {
			Log.e(TAG, "正在请求更新，请稍候再试！");
			return;
		}
		final List<H5UpgradeInfo> localPluginList = H5Util.listPlugin();
		if (!tryStartRequest()) {
			Log.e(TAG, "正在请求更新，请稍候再试！");
			return;
		}
		if (H5ContainerConfig.getPluginCheckCallback() != null) {
			H5ContainerConfig.getPluginCheckCallback().onCheckStart();
		}
		final DispatchRequest dispatchRequest = DispatchServer.getInstance()
				.generateDispatchRequest(localPluginList, true);
		final String param = new Gson().toJson(dispatchRequest);
		ThreadUtil.executeDelayed(new Runnable() {
			@Override
			public void run() {
				NetworkUtil.Post(H5ContainerManager.getInstance().getUrlDispatch(), param,
						PluginList.class, new IResponseListener<PluginList>() {
							@Override
							public void onSuccess(PluginList info) {
								try {
									// A reply counts as success only when it parsed and isSuccess
									// holds. A null from an empty body takes the error branch with
									// an empty detail.
									if (info != null && info.isSuccess()) {
										FileLog.d("check update success,new version found");
										// Only in broadcast mode are downloads started here;
										// otherwise the list only reaches onNewVersionFound.
										if (H5ContainerConfig.getDownloadDeliveryMode() == H5ContainerConfig.DeliveryMode.DOWNLOAD_BROADCAST_MODE) {
											startDownload(info.getData(), false);
										}
										if (H5ContainerConfig.getPluginCheckCallback() != null) {
											H5ContainerConfig.getPluginCheckCallback().onNewVersionFound(info);
										}
									} else {
										String errorinfo = "check getPluginCheckCallback update request error :"
												+ (info == null ? ""
														: info.getErrmsg() + " " + info.getCode());
										Log.e(TAG, errorinfo);
										FileLog.e(errorinfo);
										if (H5ContainerConfig.getPluginCheckCallback() != null) {
											H5ContainerConfig.getPluginCheckCallback().onCheckError(
													new Exception("check getPluginCheckCallback update request error :" + (info == null ? "" : info.getErrmsg() + " " + info.getCode())));
										}
									}
								} finally {
									// The finally block clears the flag even if startDownload or a
									// callback throws, so later checks are not blocked.
									isRequesting = false;
								}

							}

							@Override
							public void onError(int networkError, int errorCode, String
									errorMessage, Bundle networkResponse) {
								// Cleared before the callback runs, so onCheckError can already
								// start a new check.
								isRequesting = false;
								String errorinfo = "check plugins update request error :"
										+ networkError
										+ " " + errorCode;
								Log.e(TAG, errorinfo);
								FileLog.e(errorinfo);
								if (H5ContainerConfig.getPluginCheckCallback() != null) {
									H5ContainerConfig.getPluginCheckCallback().onCheckError(new Exception
											(errorMessage));
								}
							}
						});
			}
		}, 1);

	}

	/**
	 * 请求调度服务, 检查应用更新
	 *
	 * @param localPlugins 需要更新的应用信息
	 */

	public void requestUpdatePlugins(List<H5UpgradeInfo> localPlugins) {
		requestUpdatePlugins(localPlugins, false);
	}

	/**
	 * forcedUpdate only marks the downloaded items as forced; this path always sends is_all as
	 * false.
	 */
	public void requestUpdatePlugins(List<H5UpgradeInfo> localPlugins, boolean forcedUpdate) {
		// There is no early isRequesting check here, unlike request(); a periodic run that lands
		// here during another check is dropped.
		if (!tryStartRequest()) {
			Log.e(TAG, "正在请求更新，请稍候再试！");
			FileLog.d("正在请求更新，请稍候再试！");
			return;
		}
		if (H5ContainerConfig.getPluginCheckCallback() != null) {
			H5ContainerConfig.getPluginCheckCallback().onCheckStart();
		}
		final DispatchRequest dispatchRequest = DispatchServer.getInstance()
				.generateDispatchRequest(localPlugins, false);
		final String param = new Gson().toJson(dispatchRequest);
		ThreadUtil.executeDelayed(new Runnable() {
			@Override
			public void run() {
				NetworkUtil.Post(H5ContainerManager.getInstance().getUrlDispatch(), param,
						PluginList.class, new IResponseListener<PluginList>() {
							@Override
							public void onSuccess(PluginList info) {
								try {
									if (info != null && info.isSuccess()) {
										FileLog.d("check update success,new version found");
										if (H5ContainerConfig.getDownloadDeliveryMode() == H5ContainerConfig.DeliveryMode.DOWNLOAD_BROADCAST_MODE) {
											startDownload(info.getData(), forcedUpdate);
										}
										if (H5ContainerConfig.getPluginCheckCallback() != null) {
											H5ContainerConfig.getPluginCheckCallback().onNewVersionFound
													(info);
										}
									} else {
										String errorinfo = "check getPluginCheckCallback update request error :"
												+ (info == null ? "" :
												info.getErrmsg() + " " + info.getCode());
										Log.e(TAG, errorinfo);
										FileLog.e(errorinfo);
										if (H5ContainerConfig.getPluginCheckCallback() != null) {
											H5ContainerConfig.getPluginCheckCallback().onCheckError(
													new Exception("check getPluginCheckCallback update " +
															"" +
															"request error :" + (info == null ? "" :
															info.getErrmsg() + " " + info
																	.getCode())));
										}
									}
								} finally {
									isRequesting = false;
								}

							}

							@Override
							public void onError(int networkError, int errorCode, String
									errorMessage, Bundle networkResponse) {
								isRequesting = false;
								String errorinfo = "check plugins update request error :"
										+ networkError
										+ " " + errorCode;
								Log.e(TAG, errorinfo);
								FileLog.e(errorinfo);
								if (H5ContainerConfig.getPluginCheckCallback() != null) {
									H5ContainerConfig.getPluginCheckCallback().onCheckError(new Exception
											(errorMessage));
								}
							}
						});
			}
		}, 1);

	}

	/**
	 * 生成调度请求对象
	 */
	private DispatchRequest generateDispatchRequest(List<H5UpgradeInfo> localPlugins, boolean
			forcedUpdate) {
		// A null list becomes an empty one, so plugin_list is serialized as [] instead of being
		// omitted, which is what Gson does with null fields.
		if (localPlugins == null) {
			localPlugins = new ArrayList<H5UpgradeInfo>();
		}
		final DispatchRequest dispatchRequest = new DispatchRequest();
		dispatchRequest.setAppKey(H5ContainerConfig.getAppKey());
		dispatchRequest.setPluginList(localPlugins);
		dispatchRequest.setUpdateAll(forcedUpdate);
		dispatchRequest.setPackageName(H5ContainerManager.getInstance().getContext().getPackageName());
		dispatchRequest.setConditions(Condition.createCondition());
		return dispatchRequest;
	}
	/**
	 * 启动下载
	 */
	private void startDownload(List<H5UpgradeInfo> appInfoList, boolean forcedUpdate) {
		// A null or empty list from the server is reported as noUpdate.
		if (appInfoList != null && appInfoList.size() > 0) {
			// A single entry with versionCode -1 and a non-empty updateContent carries an error
			// message rather than an update. It goes to onCheckError and nothing is downloaded.
			if (appInfoList.size() == 1) {
				final H5UpgradeInfo appInfo = appInfoList.get(0);
				if (appInfo != null && appInfo.getVersionCode() == -1 && !TextUtils.isEmpty(appInfo.getUpdateContent())) {
					String errorinfo = appInfo.getUpdateContent();
					Log.e(TAG, "check h5 update request error :" + errorinfo);
					FileLog.e("check h5 update request error :" + errorinfo);
					if (H5ContainerConfig.getPluginCheckCallback() != null) {
						H5ContainerConfig.getPluginCheckCallback().onCheckError(
								new Exception(errorinfo));
					}
					return;
				}
			}
			if (downloadEngine != null) {
				FileLog.d("download engine starting download h5 apps:" + appInfoList.size());
				for (H5UpgradeInfo info : appInfoList) {
					FileLog.d(info.getPackageName() + "," + info.getSrc() + "," + info.getVersionName());
					// Each item is stamped with the forced flag as 1 or 0 before the whole batch
					// goes to the engine.
					info.setForced(forcedUpdate ? 1 : 0);
				}
				downloadEngine.startDownload(appInfoList);
			} else {
				if (H5ContainerConfig.getPluginDownloadCallback() != null) {
					FileLog.e("Inner Error:Download Engine Not Found.");
					H5ContainerConfig.getPluginDownloadCallback().onDownloadError(new Exception("內部错误，没有下载引擎"));
				}
			}
		} else {
			if (H5ContainerConfig.getPluginCheckCallback() != null) {
				H5ContainerConfig.getPluginCheckCallback().noUpdate();
			}
		}
	}

	/**
	 * 通过指定的对象下载应用
	 *
	 * @param h5App                 指定应用
	 * @param h5AppDownloadCallback 回调监听
	 */
	public void startDownload(H5UpgradeInfo h5App,
							  final H5AppDownloadCallback h5AppDownloadCallback) {
		startDownload(h5App, h5AppDownloadCallback, false);
	}

	public void startDownload(H5UpgradeInfo h5App,
							  final H5AppDownloadCallback h5AppDownloadCallback, boolean forcedUpdate) {
		// Uses the same -1 convention as the batch path, but the message goes to the check
		// callback, not to h5AppDownloadCallback.
		if (h5App != null && h5App.getVersionCode() == -1 && !TextUtils.isEmpty(h5App.getUpdateContent())) {
			String errorinfo = h5App.getUpdateContent();
			Log.e(TAG, "check h5 update request error :" + errorinfo);
			FileLog.d("check h5 update request error :" + errorinfo);
			if (H5ContainerConfig.getPluginCheckCallback() != null) {
				H5ContainerConfig.getPluginCheckCallback().onCheckError(
						new Exception(errorinfo));
			}
			return;
		}
		if (downloadEngine != null) {
			FileLog.d("download engine starting download h5 app" + h5App.getPackageName());
			// Overwrites the caller's h5App forced flag before the download starts.
			h5App.setForced(forcedUpdate ? 1 : 0);
			downloadEngine.startDownload(h5App, h5AppDownloadCallback);
		} else {
			if (h5AppDownloadCallback != null) {
				h5AppDownloadCallback.onDownloadError(new Exception("內部错误，没有下载引擎"));
				FileLog.e("內部错误，没有下载引擎");
			}
		}
	}
}
