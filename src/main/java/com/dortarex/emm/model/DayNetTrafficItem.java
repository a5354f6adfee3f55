/*
 * Holds one date's traffic counters, split into mobile and Wi-Fi and each into received and
 * transmitted bytes, as a mutable record with capitalised Get and Set accessors. The constructor
 * zeroes every field.
 */
package com.dortarex.emm.model;

public class DayNetTrafficItem {
	private int m_id;
    /**
     * A long with no unit fixed here; whatever SetDateTime stores is returned unchanged.
     */
    private long m_lDateTime;				// 日期
    /**
     * The four byte counters are kept separately and no total is stored, so callers add them, for
     * example 100 mobile Rx plus 50 Wi-Fi Rx gives 150 bytes received.
     */
    private long m_lMobileRxBytes;			// 移动下载流量
    private long m_lMobileTxBytes;			// 移动上传流量
    private long m_lWifiRxBytes;			// 无线下载流量
    private long m_lWifiTxBytes;			// 无线上传流量
    
    public DayNetTrafficItem(){
    	m_id = 0;
    	m_lDateTime = 0;
    	m_lMobileRxBytes = 0;
    	m_lMobileTxBytes = 0;
    	m_lWifiRxBytes = 0;
    	m_lWifiTxBytes = 0;
    }
    
    public int GetID(){
    	return m_id;
    }
    
    public long GetDateTime(){
    	return m_lDateTime;
    }
    
    public long GetMobileRxBytes() {
        return m_lMobileRxBytes;
    }
    
    public long GetMobileTxBytes() {
        return m_lMobileTxBytes;
    }
    
    public long GetWifiRxBytes() {
        return m_lWifiRxBytes;
    }
    
    public long GetWifiTxBytes() {
        return m_lWifiTxBytes;
    }
    
    public void SetID(int iID){
    	m_id = iID;
    }
    
    public void SetDateTime(long lDateTime){
    	m_lDateTime = lDateTime;
    }
    
    public void SetMobileRxBytes(long lMobileRxBytes) {
    	m_lMobileRxBytes = lMobileRxBytes;
    }
    
    public void SetMobileTxBytes(long lMobileTxBytes) {
    	m_lMobileTxBytes = lMobileTxBytes;
    }
    
    public void SetWifiRxBytes(long lWifiRxBytes) {
    	m_lWifiRxBytes = lWifiRxBytes;
    }
    
    public void SetWifiTxBytes(long lWifiTxBytes) {
    	m_lWifiTxBytes = lWifiTxBytes;
    }
}
