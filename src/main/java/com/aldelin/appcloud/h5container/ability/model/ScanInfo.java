/*
 * Scan options: which code types to accept and whether the scan page closes itself. The defaults
 * accept both types and close automatically.
 */
package com.aldelin.appcloud.h5container.ability.model;

public class ScanInfo {

    /**
     * 支持的码类型
     * 1,仅二维码；2,仅条码；0,支持二维码和条码
     */
    private int scanType = 0;
    /**
     * 自动关闭二维码识别页面
     */
    private boolean autoClose = true;

    public int getScanType() {
        return scanType;
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

}
