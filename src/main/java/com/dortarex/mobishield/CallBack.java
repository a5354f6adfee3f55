package com.dortarex.mobishield;

import com.dortarex.mobishield.be.AntiInfo;
import com.dortarex.mobishield.be.ApkInfo;

/**
 * 回调接口
 */
public interface CallBack {
    /**
     * 扫描到了病毒
     * @param packageName 包名
     * @param apkInfo 详细病毒信息
     * @param level 病毒的等级
     */
    void scanShot(String packageName, ApkInfo apkInfo, int level);

    /**
     * 扫描未到病毒
     * @param packageName 包名
     * @param antiInfo 信息
     */
    void scanNoShot(String packageName, AntiInfo antiInfo);

    /**
     * 扫描完成
     * @param files 扫描的数量
     * @param pass 数量
     * @param costTime 扫描耗时
     */
    void scanEnd(int files, int pass, long costTime);
}
