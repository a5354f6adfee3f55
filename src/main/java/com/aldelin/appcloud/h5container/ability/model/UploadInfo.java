package com.aldelin.appcloud.h5container.ability.model;

import java.util.List;
import java.util.Map;

/**
 * 描述: 上传信息实体类
 */

public class UploadInfo {

    /**
     * 上传地址
     */
    public String url;

    /**
     * 上传的参数映射
     */
    public Map<String, String> params;

    /**
     * 上传的文件路径集合
     */
    public List<String> filePaths;

    /**
     * 上传头信息
     */
    public Map<String, String> headers;

}
