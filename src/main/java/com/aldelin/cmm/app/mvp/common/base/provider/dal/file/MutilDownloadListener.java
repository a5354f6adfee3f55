/*
 * Callback for a multi-file download: overall progress as a 0–100 percentage, then the full list
 * with each file's result.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.dal.file;

import java.util.List;

/**
 * @Description 多文件下载回调
 */

public interface MutilDownloadListener {
    void onPregress(float percent);// 总下载进度

    void onComplete(List<MutilDownloadBean> lists);
}
