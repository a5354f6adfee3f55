/*
 * Holds one app's behaviour record for the uninstall check: its app and package names plus a set
 * of int feature values, each stored through a setter and read back unchanged through a matching
 * getter. No value is derived from another, so the caller must set the aggregate value and each
 * feature separately. Unset fields keep their defaults: 1 for the activity and legal-name values,
 * 0 for the other ints, and an empty string for the names.
 */
package com.dortarex.shield.AntiVirus;

public class UninstallBehavior {
	/**
	 * Aggregate feature value, kept apart from the per-feature fields below; nothing here computes
	 * it from them.
	 */
	private int m_iValues = 0;
	private int m_iHasActivity = 1; 				//是否有界面交互或者说后台运行。
	private String m_strAppName = "";
	private String m_strPkgName = "";
	private int m_iLegalAppName = 1; 			//默认值为1.
	private int m_iAutoRun = 0;					//卸载后是否还自启动的权限。
	/**
	 * Bluetooth through camera values all start at 0 and accept any int; no range is enforced.
	 */
	private int m_iBlueTooth = 0;
	private int m_iSDCard = 0;
	private int m_iInternet = 0;
	private int m_iGPS = 0;
	private int m_iSMS = 0;
	private int m_iContacts = 0;
	private int m_iCallLog = 0;
	private int m_iMicroPhone = 0;
	private int m_iCamera = 0;
	private int m_iHasShortcut;
	/**
	 * No initializer, so Java starts it at 0; it is read and written only through the lower-case
	 * getM_/setM_ pair at the end of the class.
	 */
	private int m_iVirusValues;
	 
    /*****************************************
     * 取行为特征值。
     ******************************************/
    public int GetValues()
    {
        // Returns whatever SetValues last stored, or 0, with no recalculation from the individual
        // feature fields.
        return m_iValues;
    }
    
    public int GetHasActivity(){
    	return m_iHasActivity;
    }
    
    public int GetLegalAppName(){
    	return m_iLegalAppName;
    }
    
    public int GetAutoRun(){
    	return m_iAutoRun;
    }
    
    public int GetBlueTooth(){
    	return m_iBlueTooth;
    }
    
    public int GetSDCard(){
    	return m_iSDCard;
    }
    
    public int GetInternet(){
    	return m_iInternet;
    }
    
    public int GetGPS(){
    	return m_iGPS;
    }
    
    public int GetSMS(){
    	return m_iSMS;
    }
    
    public int GetContacts(){
    	return m_iContacts;
    }
    
    public int GetCallLog(){
    	return m_iCallLog;
    }
    
    public int GetMicroPhone(){
    	return m_iMicroPhone;
    }
    
    public int GetCamera(){
    	return m_iCamera;
    }
    
    public String GetAppName(){
    	return m_strAppName;
    }
	
	public String GetPkgName(){
		return m_strPkgName;
	}
	
    //把特征值保存到本对象里来。
    public void SetValues(int iValues)
    {
        m_iValues = iValues;
    }
    
    public void SetHasActivity(int iValues){
    	m_iHasActivity = iValues;
    }
    
    public void SetLegalAppName(int iValues){
    	m_iLegalAppName = iValues;
    }
    
    public void SetAutoRun(int iValues){
    	m_iAutoRun = iValues;
    }
    
    public void SetBlueTooth(int iValues){
    	m_iBlueTooth = iValues;
    }
	    
    public void SetSDCard(int iValues){
    	m_iSDCard = iValues;
    }
    
    public void SetInternet(int iValues){
    	m_iInternet = iValues;
    }
    
    public void SetGPS(int iValues){
    	m_iGPS = iValues;
    }
    
    public void SetSMS(int iValues){
    	m_iSMS = iValues;
    }
    
    public void SetContacts(int iValues){
    	m_iContacts = iValues;
    }
    
    public void SetCallLog(int iValues){
    	m_iCallLog = iValues;
    }
    
    public void SetMicroPhone(int iValues){
    	m_iMicroPhone = iValues;
    }
    
    public void SetCamera(int iValues){
    	m_iCamera = iValues;
    }
    
    public void SetAppName(String strValues){
    	m_strAppName = strValues;
    }
	
	public void SetPkgName(String strValues){
		m_strPkgName = strValues;
	}
	
	/**
	 * Unlike the other accessors, this pair keeps the field name in its method name.
	 */
	public int getM_iVirusValues() {
		return m_iVirusValues;
	}

	public void setM_iVirusValues(int m_iVirusValues) {
		this.m_iVirusValues = m_iVirusValues;
	}
	
 }
