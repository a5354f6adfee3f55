/*
 * Plain holder for one application's cloud-scan record: identity, version, process, location,
 * size, permissions, hash, scan time and last result, plus two reserved int slots and two reserved
 * string slots. Each field has a getter and a setter. The setters store the given value without
 * checks, so a setter can replace the non-null defaults with null.
 */
package com.dortarex.shield.AntiVirus;

/**
 * 云查杀：每个应用的扫描记录item
 */
public class CloudScanDataItem {

    /**
     * String fields start out empty rather than null, so their getters return a usable string
     * until a setter stores something else.
     */
    private String m_strSoftID = ""; // 软件ID
    private String m_strSoftVer = ""; // 软件版本
    private String m_strSoftProcess = ""; // 软件进程名字
    private String m_strSoftName = ""; // 软件名字
    private String m_strSoftDir = ""; // 软件所属路径
    /**
     * Size and scan time start at 0; nothing in this class fixes the unit of the scan time.
     */
    private long m_lSoftSize = 0; // 文件大小
    private String m_strSoftPermission = ""; // 权限
    private String m_strSoftMD5 = ""; // 软件的MD5
    private long m_lScanTime = 0; // 扫描到该软件的时间
    private String m_strLastScanResult = "w"; // 上次扫描结果
    /**
     * Starts at -1 rather than 0, so a record with no stored virus index can be told apart from
     * one holding index 0.
     */
    private int m_iLastScanVirusIndex = -1; // 上一次扫描发现的手机病毒
    /**
     * The reserved ints have no initializer and so start at 0 by Java default.
     */
    private int m_iReserved1; // 预留1
    private int m_iReserved2; // 预留2
    private String m_strReserved1 = ""; // 预留1
    private String m_strReserved2 = ""; // 预留2
    /**
     * A new item starts out needing an update and keeps that state until SetNeedUpdate(false) is
     * called.
     */
    private boolean m_bNeedUpdate = true; // 是否需要更新,true需要

    public String GetSoftID() {
        return m_strSoftID;
    }

    public String GetSoftVer() {
        return m_strSoftVer;
    }

    public String GetSoftProcess() {
        return m_strSoftProcess;
    }

    public String GetSoftName() {
        return m_strSoftName;
    }

    public String GetSoftDir() {
        return m_strSoftDir;
    }

    public long GetSoftSize() {
        return m_lSoftSize;
    }

    public String GetSoftPermission() {
        return m_strSoftPermission;
    }

    public String GetSoftMD5() {
        return m_strSoftMD5;
    }

    public long GetScanTime() {
        return m_lScanTime;
    }

    public String GetLastScanResult() {
        return m_strLastScanResult;
    }

    public int GetLastScanVirusIndex() {
        return m_iLastScanVirusIndex;
    }

    public int GetReserved1() {
        return m_iReserved1;
    }

    public int GetReserved2() {
        return m_iReserved2;
    }

    public String GetReservedStr1() {
        return m_strReserved1;
    }

    public String GetReservedStr2() {
        return m_strReserved2;
    }

    public boolean GetNeedUpdate() {
        return m_bNeedUpdate;
    }

    public void SetSoftID(String strSoftID) {
        m_strSoftID = strSoftID;
    }

    public void SetSoftVer(String strSoftVer) {
        m_strSoftVer = strSoftVer;
    }

    public void SetSoftProcess(String strSoftProcess) {
        m_strSoftProcess = strSoftProcess;
    }

    public void SetSoftName(String strSoftName) {
        m_strSoftName = strSoftName;
    }

    public void SetSoftDir(String strSoftDir) {
        m_strSoftDir = strSoftDir;
    }

    public void SetSoftSize(long lSize) {
        m_lSoftSize = lSize;
    }

    public void SetSoftPermission(String strPermission) {
        m_strSoftPermission = strPermission;
    }

    public void SetSoftMD5(String strMD5) {
        m_strSoftMD5 = strMD5;
    }

    public void SetScanTime(long lScanTime) {
        m_lScanTime = lScanTime;
    }

    public void SetLastScanResult(String strLastScanResult) {
        m_strLastScanResult = strLastScanResult;
    }

    public void SetLastScanVirusIndex(int iVirusIndex) {
        m_iLastScanVirusIndex = iVirusIndex;
    }

    public void SetReserved1(int iReserved) {
        m_iReserved1 = iReserved;
    }

    public void SetReserved2(int iReserved) {
        m_iReserved2 = iReserved;
    }

    public void SetReservedStr1(String strReserved1) {
        m_strReserved1 = strReserved1;
    }

    public void SetReservedStr2(String strReserved2) {
        m_strReserved2 = strReserved2;
    }

    public void SetNeedUpdate(boolean bNeedUpdate) {
        m_bNeedUpdate = bNeedUpdate;
    }
}
