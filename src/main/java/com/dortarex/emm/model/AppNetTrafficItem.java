/*
 * Carries one app's network traffic figures, identified by UID and package name, as a mutable
 * record with capitalised Get and Set accessors. The constructor starts the strings as empty text
 * rather than null and every number at zero, so a fresh item can be read before it is filled in;
 * only the icon starts as null.
 */
package com.dortarex.emm.model;

import android.graphics.drawable.Drawable;

public class AppNetTrafficItem {

	/**
	 * A record id separate from the UID; it stays zero until SetID is called.
	 */
	private int m_id;
	private Drawable m_drawableAppIcon;		// 图标
    private String m_strAppName;			// 程序名
    private String m_strPkgName;			// 包名
    private int m_iUID;						// UID
    /**
     * Set on its own through SetTotal; nothing here keeps it equal to upload plus download.
     */
    private long m_lTotal;					// 流量
    private long m_lUpload;                 // 上传的流量
    private long m_lDownload;               // 下载的流量
    
    public AppNetTrafficItem(){
    	m_id = 0;
    	m_drawableAppIcon = null;
    	m_strAppName = "";
    	m_strPkgName = "";
    	m_iUID = 0;
    	m_lTotal = 0;
    	m_lUpload = 0;
    	m_lDownload = 0;
    }
    
    public int GetID(){
    	return m_id;
    }
    
    public Drawable GetAppIcon(){
    	return m_drawableAppIcon;
    }
    
    public String GetAppName(){
    	return m_strAppName;
    }
    
    public String GetPkgName(){
    	return m_strPkgName;
    }
    
    public int GetUID(){
    	return m_iUID;
    }
    
    public long GetTotal(){
    	return m_lTotal;
    }
    
    public long GetUpload(){
		return m_lUpload;
	}
	
	public long GetDownload(){
		return m_lDownload;
	}
    
    public void SetID(int iID){
    	m_id = iID;
    }
    
    public void SetAppIcon(Drawable drawableAppIcon) {
    	m_drawableAppIcon = drawableAppIcon;
    }
    
    public void SetAppName(String strAppName) {
    	m_strAppName = strAppName;
    }
    
    public void SetPkgName(String strPkgName) {
        m_strPkgName = strPkgName;
    }
    
    public void SetUID(int iUID){
    	m_iUID = iUID;
    }
    
    public void SetTotal(long lTotal) {
        m_lTotal = lTotal;
    }
    
    public void SetUpload(long lUpload) {
        m_lUpload = lUpload;
    }
    
    public void SetDownload(long lDownload) {
        m_lDownload = lDownload;
    }
}
