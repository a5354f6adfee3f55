/*
 * Turns a pushed AppUpdateRespVo into the update library's check flow. It fetches the shared
 * UpdateBuilder from AppUpgradeManager, copies the response into an Update, and switches to a
 * forced strategy when needed. The builder's update checker then decides whether there is an
 * update. The verdict goes to a DefaultCheckCallback on the main thread, so any UI the callback
 * shows runs there.
 */
package com.aldelin.appcloud.update.sdk.msgpush;

import android.content.Context;
import android.os.Handler;

import com.aldelin.appcloud.update.sdk.AppUpgradeManager;
import com.aldelin.appcloud.update.sdk.model.AppUpdateRespVo;

import org.garrotra.framework.updatepluginlib.UpdateBuilder;
import org.garrotra.framework.updatepluginlib.flow.DefaultCheckCallback;
import org.garrotra.framework.updatepluginlib.impl.ForcedUpdateStrategy;
import org.garrotra.framework.updatepluginlib.model.Update;
import org.garrotra.framework.updatepluginlib.util.Utils;

/**
 * app更新处理类
 */
public class AppUgradeHandler {

	/**
	 * 执行更新
	 *
	 * @param context
	 * @param appUpdateRespVo
	 * @return
	 */
	protected static boolean doAppUpdate(Context context, AppUpdateRespVo appUpdateRespVo) {
		// update config
		UpdateBuilder updateBuilder = null;
		try {
			// If the manager cannot supply a builder, the update is abandoned and false tells the
			// caller that nothing was checked.
			updateBuilder = AppUpgradeManager.getInstance(context).getUpdateBuider();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		// check callback
		DefaultCheckCallback checkCB = new DefaultCheckCallback();
		checkCB.setBuilder(updateBuilder);
		// The callback hears about the start before any result is posted, so it always sees start
		// first and then hasUpdate or noUpdate.
		checkCB.onCheckStart();

		Update update = new Update();
		update.setMd5(appUpdateRespVo.getMd5());
		update.setIgnore(appUpdateRespVo.isIgnore());
		update.setUpdateContent(appUpdateRespVo.getUpdateContent());
		update.setForced(appUpdateRespVo.isForced());
		update.setVersionName(appUpdateRespVo.getVersionName());
		update.setVersionCode(appUpdateRespVo.getVersionCode());
		update.setUpdateUrl(appUpdateRespVo.getUpdateUrl());

		// 版本配置策略处理
		update = preHandle(updateBuilder, update);

		// True means the check ran, whether or not an update was found; false is returned only
		// when the checker throws.
		try {
			// 版本检测，回调结果
			if (updateBuilder.getUpdateChecker().check(update)) {
				sendHasUpdate(checkCB, update);
			} else {
				sendNoUpdate(checkCB);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static void sendHasUpdate(final DefaultCheckCallback checkCB, final Update update) {
		if (checkCB == null) {
			return;
		}

		// Posting to the main handler makes hasUpdate run on the UI thread, after doAppUpdate has
		// already returned.
		Handler mainHandler = Utils.getMainHandler();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (checkCB == null) {
					return;
				}
				checkCB.hasUpdate(update);
			}
		});
	}

	private static void sendNoUpdate(final DefaultCheckCallback checkCB) {
		if (checkCB == null) {
			return;
		}

		// The no-update result is also posted to the UI thread, keeping both outcomes on the same
		// thread.
		Handler mainHandler = Utils.getMainHandler();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (checkCB == null) {
					return;
				}
				checkCB.noUpdate();
			}
		});
	}

	/**
	 * 强制更新时关闭忽略并使用强制更新策略
	 *
	 * @param builder
	 *            更新配置
	 * @param update
	 *            版本信息
	 * @return 返回处理后的版本信息
	 */
	private static Update preHandle(UpdateBuilder builder, Update update) {
		// For forced updates, ignoring is turned off and the builder's current strategy is wrapped
		// in ForcedUpdateStrategy. The builder is shared, so it keeps that wrapper for later
		// checks.
		if (update.isForced()) {
			update.setIgnore(false);
			builder.setUpdateStrategy(new ForcedUpdateStrategy(builder.getUpdateStrategy()));
		}
		return update;
	}

}
