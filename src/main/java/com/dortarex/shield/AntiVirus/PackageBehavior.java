/*
 * Holds one package's score and behavior flags together with its names and traffic totals. It is a
 * mutable bean with one getter and one setter per field and no logic between them. The constructor
 * sets three flags (shortcut, activity, legal app name) to 1, every other number to 0 and both
 * names to empty, so a fresh object already reads as having a shortcut, an activity and a legal
 * name. Setters copy values in as given, with no range check.
 */
package com.dortarex.shield.AntiVirus;

public class PackageBehavior {
	private int m_iValues;        // 权限分数
	private int m_iHasShortcut;   // 快捷方式
	private int m_iHasActivity;   // 是否包含Activity
	private String m_strAppName;  // 应用名
	private String m_strPkgName;  // 包名
	private int m_iLegalAppName;  // 合法应用
	private int m_iAutoRun;       // 自动运行
	private int m_iBlueTooth;     // 蓝牙
	private int m_iSDCard;        // SD目录读写
	private int m_iInternet;      // 自动联网
	private int m_iGPS;           // GPS定位
	private int m_iSMS;           // 信息读写
	private int m_iContacts;      // 通讯录读写
	private int m_iCallLog;       // 通话记录读写
	private int m_iMicroPhone;    // 录音
	private int m_iCamera;        // 摄像头使用
	private int m_iAbnormalTraffic;  // 异常流量
	/**
	 * The two traffic totals are long so that byte counts can go past the int range; the score and
	 * all the flags are int.
	 */
	private long m_lDownloadTraffic; // 下载流量
	private long m_lUploadTraffic;   // 上传流量
	
	/**
	 * These 1 defaults differ from the 0 used for the permission-style fields, so code that treats
	 * a nonzero field as set sees those three as set before any setter runs.
	 */
	public PackageBehavior(){
		m_iValues = 0;
		m_iHasShortcut = 1;
		m_iHasActivity = 1;
		m_strAppName = "";
		m_strPkgName = "";
		m_iLegalAppName = 1;
		m_iAutoRun = 0;
		m_iBlueTooth = 0;
		m_iSDCard = 0;
		m_iInternet = 0;
		m_iGPS = 0;
		m_iSMS = 0;
		m_iContacts = 0;
		m_iCallLog = 0;
		m_iMicroPhone = 0;
		m_iCamera = 0;
		m_iAbnormalTraffic = 0;
		m_lDownloadTraffic = 0;
		m_lUploadTraffic = 0;
	}
	
	public int GetValues(){
		return this.m_iValues;
	}
	
	public int GetHasShortcut(){
		return this.m_iHasShortcut;
	}
	
	public int GetHasActivity(){
		return this.m_iHasActivity;
	}
	
	public int GetLegalAppName(){
		return this.m_iLegalAppName;
	}
	
	public int GetAutoRun(){
		return this.m_iAutoRun;
	}
	
	public int GetBlueTooth(){
		return this.m_iBlueTooth;
	}
	
	public int GetSDCard(){
		return this.m_iSDCard;
	}
	
	public int GetInternet() {
		return this.m_iInternet;
	}
	
	public int GetGPS() {
		return this.m_iGPS;
	}
	
	public int GetSMS() {
		return this.m_iSMS;
	}
	
	public int GetContacts() {
		return this.m_iContacts;
	}
	
	public int GetCallLog() {
		return this.m_iCallLog;
	}
	
	public int GetMicroPhone() {
		return this.m_iMicroPhone;
	}
	
	public int GetCamera() {
		return this.m_iCamera;
	}
	
	public int GetAbnormalTraffic() {
		return this.m_iAbnormalTraffic;
	}
	
	public long GetDownloadTraffic() {
		return this.m_lDownloadTraffic;
	}
	
	public long GetUploadTraffic() {
		return this.m_lUploadTraffic;
	}
	
	public String GetAppName(){
		return this.m_strAppName;
	}
	
	public String GetPkgName(){
		return this.m_strPkgName;
	}
	
	/**
	 * The score is stored as given, and nothing in this class sums the flags into it.
	 */
	public void SetValues(int iValues){
		this.m_iValues = iValues;
	}
	
	public void SetHasShortcut(int iHasShortcut){
		this.m_iHasShortcut = iHasShortcut;
	}
	
	public void SetHasActivity(int iHasActivity){
		this.m_iHasActivity = iHasActivity;
	}
	
	public void SetLegalAppName(int iLegalAppName){
		this.m_iLegalAppName = iLegalAppName;
	}
	
	public void SetAutoRun(int iAutoRun) {
		this.m_iAutoRun = iAutoRun;
	}
	
	public void SetBlueTooth(int iBlueTooth) {
		this.m_iBlueTooth = iBlueTooth;
	}
	
	public void SetSDCard(int iSDCard) {
		this.m_iSDCard = iSDCard;
	}
	
	public void SetInternet(int iInternet) {
		this.m_iInternet = iInternet;
	}
	
	public void SetGPS(int iGPS) {
		this.m_iGPS = iGPS;
	}
	
	public void SetSMS(int iSMS) {
		this.m_iSMS = iSMS;
	}
	
	public void SetContacts(int iContacts) {
		this.m_iContacts = iContacts;
	}
	
	public void SetCallLog(int iCallLog) {
		this.m_iCallLog = iCallLog;
	}
	
	public void SetMicroPhone(int iMicroPhone) {
		this.m_iMicroPhone = iMicroPhone;
	}
	
	public void SetCamera(int iCamera) {
		this.m_iCamera = iCamera;
	}
	
	public void SetAbnormalTraffic(int iAbnormalTraffic) {
		this.m_iAbnormalTraffic = iAbnormalTraffic;
	}
	
	/**
	 * Traffic setters take any long; negative values are not checked.
	 */
	public void SetDownloadTraffic(long lDownloadTraffic) {
		this.m_lDownloadTraffic = lDownloadTraffic;
	}
	
	public void SetUploadTraffic(long lUploadTraffic) {
		this.m_lUploadTraffic = lUploadTraffic;
	}
	
	public void SetAppName(String strAppName){
		this.m_strAppName = strAppName;
	}
	
	public void SetPkgName(String strPkgName){
		this.m_strPkgName = strPkgName;
	}
}
