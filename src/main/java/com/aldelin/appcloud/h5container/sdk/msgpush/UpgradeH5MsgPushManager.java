/*
 * Listens for H5 app and H5 app list upgrade pushes and answers each one by refreshing the
 * H5ContainerManager plugins. init registers two listeners with MsgPushManager, and does so only
 * when that manager reports a non-empty user name; once it has succeeded, later calls return at
 * once. Every message, whatever its body, goes to delayDoPluginUpgrade. That method refreshes at
 * once in dev mode and otherwise posts the refresh to the main thread after a random delay. The
 * user name field here is separate from MsgPushManager's and is read by Condition.
 */
package com.aldelin.appcloud.h5container.sdk.msgpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.aldelin.appcloud.h5container.sdk.H5ContainerConfig;
import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.msgpush.sdk.MsgPushManager;
import com.aldelin.appcloud.msgpush.sdk.listener.IMsgListener;
import com.aldelin.appcloud.msgpush.sdk.util.MessageUtil;

/**
 * 用于升级 H5 本地缓存包的推送，配合 H5ContainerManager 使用
 * 
 * 必须显式初始化，同时必须已经登录，不然初始化时会取不到用户名，从而初始化失败
 */
public class UpgradeH5MsgPushManager {

	private static UpgradeH5MsgPushManager instance = null;
	private static final String TAG = "static";

	private Gson gson = new Gson();

	private Context context;

	private String currUserName;
	/**
	 * Set only after both listeners are registered, so an init that throws on the login check can
	 * be called again later.
	 */
	private boolean isInited;

	/**
	 * 主线程的 handler，用来延时执行插件刷新
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Private so that instances come only from getInstance.
	 */
	private UpgradeH5MsgPushManager() {
	}

	/**
	 * 获取实例
	 * 
	 * @return 单例
	 */
	public static UpgradeH5MsgPushManager getInstance() {
		if (null == instance) {
			instance = new UpgradeH5MsgPushManager();
		}
		return instance;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @throws Exception 未登录时抛出
	 */
	public void init(Context context) throws Exception {
		if (isInited) {
			return;
		}
		// 如果用户名为空，则表示未登录，不能初始化
		String userName = MsgPushManager.getInstance().getUserName();
		if (userName == null || userName.length() == 0) {
			throw new Exception("未登录，不能初始化");
		}
		this.context = context;

		// getMsgType returns the type unchanged here; because it is protected, a subclass can map
		// the constants to other type names.
		MsgPushManager.getInstance().regListener(getMsgType(PushServiceConstant.MsgType_H5AppUpgrade),
				new IMsgListener() {

					@Override
					public void call(Object... args) {
						doPluginUpgrade(MessageUtil.getMessage(args));
					}
				});

		MsgPushManager.getInstance().regListener(getMsgType(PushServiceConstant.MsgType_H5AppListUpgrade),
				new IMsgListener() {

					@Override
					public void call(Object... args) {
						doPluginListUpgrade(MessageUtil.getMessage(args));
					}
				});

		isInited = true;
	}

	public String getCurrUserName() {
		return currUserName;
	}

	public void setCurrUserName(String currUserName) {
		this.currUserName = currUserName;
	}

	/**
	 * 更新 插件
	 * 
	 * @param message
	 */
	private void doPluginUpgrade(String message) {
		// 对下载插件的时机进行延时，范围是 30 分钟
		delayDoPluginUpgrade();
	}

	/**
	 * 更新 插件列表
	 * 
	 * @param message
	 */
	private void doPluginListUpgrade(String message) {
		delayDoPluginUpgrade();
	}

	/**
	 * 延时下载插件
	 */
	private void delayDoPluginUpgrade() {
		// Dev mode skips the delay, so a push triggers the refresh right away on the thread that
		// delivered the message.
		if (H5ContainerConfig.isDev()) {
			try {
				H5ContainerManager.getInstance().refreshPlugins();
			} catch (Exception e) {
				Log.e(TAG, "doPluginUpgrade", e);
			}
			return;
		}
		// Errors are logged inside the runnable because it runs later on the main looper, where an
		// uncaught exception would stop the app's main thread.
		postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					H5ContainerManager.getInstance().refreshPlugins();
				} catch (Exception e) {
					Log.e(TAG, "doPluginUpgrade", e);
				}
			}
		});
	}

	/**
	 * 发送延时信号,右边界为 Delay_time，左边界为 0
	 * 
	 * @param runnable
	 */
	private void postDelayed(Runnable runnable) {
		// getRandomSecond already returns milliseconds, so the wait lies between 0 and just under
		// 30 minutes.
		handler.postDelayed(runnable, UpgradeMsgPushUtil.getRandomSecond(0, PushServiceConstant.Delay_time));
	}

	/**
	 * 按指定的毫秒数发送延时信号
	 * 
	 * @param runnable
	 * @param range
	 *            延时毫秒数
	 */
	private void postDelayed(Runnable runnable, int range) {
		handler.postDelayed(runnable, range);
	}

	/**
	 * @param type
	 * @return 消息类型
	 */
	protected String getMsgType(String type) {
		return type;
	}

}
