/*
 * A plain mutable record for one operation log entry. The no-argument constructor fills every
 * field with 0 or an empty string. Each field has one getter and one setter that store and return
 * the value unchanged, with no checks.
 */
package com.dortarex.shield.AntiVirus;

public class OperateLogItem {
	
	private int m_iID;	   //日志ID
	private String m_strOperateTime; //扫描时间
	private int m_iOperateType;  //操作类型
	private int m_iVirusCount;   //病毒数
	private int m_iDangersCount; //危险项数
	private String m_strVirusName;  //病毒名称(若操作为单恶意处理时)
	private String m_strFileName;   //文件名(若操作为单恶意处理时)
	private int m_iOperateStatus;   //操作状态
	private int m_iReservedInt1;    //备用1
	private String m_strReservedStr1; //备用字符串1
	private int m_iReservedInt2;    //备用2
	private String m_strReservedStr2; //备用字符串2
	
	/**
	 * Every string starts as "" rather than null, so getters return a non-null string until a
	 * setter is passed null.
	 */
	public OperateLogItem(){
		this.m_iID = 0;
		this.m_strOperateTime = "";
		this.m_iOperateType = 0;
		this.m_iVirusCount = 0;
		this.m_iDangersCount = 0;
		this.m_strVirusName = "";
		this.m_strFileName = "";
		this.m_iOperateStatus = 0;
		this.m_iReservedInt1 = 0;
		this.m_strReservedStr1 = "";
		this.m_iReservedInt2 = 0;
		this.m_strReservedStr2 = "";
	}
	
	public int GetID(){
		return this.m_iID;
	}
	
	public String GetOperateTime(){
		return this.m_strOperateTime;
	}
	
	public int GetOperateType(){
		return this.m_iOperateType;
	}
	
	public int GetVirusCount(){
		return this.m_iVirusCount;
	}
	
	public int GetDangersCount(){
		return this.m_iDangersCount;
	}
	
	public String GetVirusName(){
		return this.m_strVirusName;
	}
	
	public String GetFileName(){
		return this.m_strFileName;
	}
	
	public int GetOperateStatus(){
		return this.m_iOperateStatus;
	}
	
	public int GetReservedInt1(){
		return this.m_iReservedInt1;
	}
	
	public String GetReservedString1(){
		return this.m_strReservedStr1;
	}
	
	public int GetReservedInt2(){
		return this.m_iReservedInt2;
	}
	
	public String GetReservedString2(){
		return this.m_strReservedStr2;
	}
	
	public void SetID(int iID){
		this.m_iID = iID;
	}
	
	/**
	 * The time is kept as text exactly as supplied; no format is checked or parsed.
	 */
	public void SetOperateTime(String strOperateTime){
		this.m_strOperateTime = strOperateTime;
	}
	
	/**
	 * Type and status codes are stored as raw ints, and this class gives no meaning to any value.
	 */
	public void SetOperateType(int iOperateType){
		this.m_iOperateType = iOperateType;
	}
	
	public void SetVirusCount(int iVirusCount){
		this.m_iVirusCount = iVirusCount;
	}
	
	public void SetDangersCount(int iDangersCount){
		this.m_iDangersCount = iDangersCount;
	}
	
	/**
	 * String setters accept null and store it as given, replacing the empty-string default.
	 */
	public void SetVirusName(String strVirusName){
		this.m_strVirusName = strVirusName;
	}
	
	public void SetFileName(String strFileName){
		this.m_strFileName = strFileName;
	}
	
	public void SetOperateStatus(int iOperateStatus){
		this.m_iOperateStatus = iOperateStatus;
	}
	
	public void SetReservedInt1(int iReservedInt1){
		this.m_iReservedInt1 = iReservedInt1;
	}
	
	public void SetReservedString1(String strReservedStr1){
		this.m_strReservedStr1 = strReservedStr1;
	}
	
	public void SetReservedInt2(int iReservedInt2){
		this.m_iReservedInt2 = iReservedInt2;
	}
	
	public void SetReservedString2(String strReservedStr2){
		this.m_strReservedStr2 = strReservedStr2;
	}
}
