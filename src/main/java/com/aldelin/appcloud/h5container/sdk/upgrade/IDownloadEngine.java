/*
 * Contract for the component that fetches plugin packages, either as a batch with no callback or
 * as a single app reporting through H5AppDownloadCallback.
 */
package com.aldelin.appcloud.h5container.sdk.upgrade;

import com.aldelin.appcloud.h5container.sdk.callback.H5AppDownloadCallback;
import com.aldelin.appcloud.h5container.sdk.model.H5UpgradeInfo;

import java.util.List;

/**
 * 下载引擎接口定义
 */
public interface IDownloadEngine {
	void startDownload(List<H5UpgradeInfo> h5Apps);

	void startDownload(H5UpgradeInfo h5App, H5AppDownloadCallback h5AppDownloadCallback);
}
