/*
 * Callback that reports whether a file step finished, together with the message it belongs to.
 */
package com.aldelin.cmm.app.pptp.provider.bll.listener;

import com.aldelin.cmm.app.pptp.provider.pojo.item.PocMessage;

/**
 * 文件上传监听
 */
public interface OnUploadFileListener {
    void OnUploadListener(boolean isFinish,PocMessage pocMessage);
}
