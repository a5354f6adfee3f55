package com.aldelin.appcloud.h5container.ability.model;

import java.util.Map;

/**
 * 描述: 下载信息实体类
 */

public class DownloadInfo {

    /**
     * 指定需要下载的文件信息
     */
    public Map<String, String> fileInfos;

}
