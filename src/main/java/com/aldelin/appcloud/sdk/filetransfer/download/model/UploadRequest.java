/*
 * Plain holder for an upload, with a target url, the file paths to send, and the params and
 * headers maps, all public fields.
 */
package com.aldelin.appcloud.sdk.filetransfer.download.model;

import java.util.List;
import java.util.Map;

/**
 * @Description: 上传的请求对象
 */

public class UploadRequest {

    public String url;
    public List<String> filePaths;
    public Map<String, String> params;
    public Map<String, String> headers;


}
