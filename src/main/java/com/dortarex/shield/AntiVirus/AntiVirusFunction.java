package com.dortarex.shield.AntiVirus;

/**
 * JNI调用C函数进行病毒扫描
 */
public class AntiVirusFunction {
    static {
        // Runs once, on first use of this class. Every native method below needs this library, and
        // loading throws UnsatisfiedLinkError if the library cannot be found, so nothing in this
        // class is usable then.
        System.loadLibrary("AntiVirus");
    }
    
    /**
     * 加载病毒库
     * @param dbpath -- 病毒库路径
     * @return      -- 加载结果
     */
    public native int LoadVirusDB(String dbpath);
    
    /**
     * 释放病毒库
     */
    public native void ReleaseVirusDB();
    
    /**
     * 扫描主函数
     * @param path        -- 扫描路径
     * @param strResult -- 文件扫描的结果
     * @param vectFileInfo-- 文件名映射信息存储的文件
     * @param dwMode    -- 扫描模式
     * @return -- 扫描结果
     */
    public native int ScanFile(String path, String strResult, String vectFileInfo, int dwMode);
    
    /**
     * 获取病毒信息
     * @param dwSize_Lib -- 病毒库
     * @param dwFlag -- 查询类型
     * @return 查询结果
     */
    public native String GetVirusDetails(int dwSize_Lib, int dwFlag);
    
    /**
     * 获取病毒库版本
     * @return 病毒库版本
     */
    public native String GetDBVersion();
    
    /**
     * 获取病毒库版本，与服务器版本比较用
     * @return 病毒库版本
     */
    public native String GetDBVersionToCmpWithServer();
    
    /**
     * 判断应用程序是否在安全软件列表里
     * @return true---存在  false---不存在
     */
    public native boolean IsInWhiteList(String strPkgName);
}
