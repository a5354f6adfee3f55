/*
 * Plain holder for download requests, whose only data is a public string-to-string map named
 * fileInfos.
 */
package com.aldelin.appcloud.sdk.filetransfer.download.model;

import java.util.Map;

/**
 * @Description: 下载的请求对象
 */

public class DownloadRequest {

    public Map<String, String> fileInfos;
}
