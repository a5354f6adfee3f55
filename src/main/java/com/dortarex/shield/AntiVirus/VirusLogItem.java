package com.dortarex.shield.AntiVirus;

/**
 * Plain holder for one virus log entry: file name, path, type, scan time, delete state, virus name
 * and two reserved int/string pairs. Callers fill it with setters and read it with getters.
 */
public class VirusLogItem {
	private int m_iID;
	private String m_strFileName;
	private String m_strFilePath;
	/**
	 * Scan time is kept as a long and stored exactly as given; nothing here converts or checks it.
	 */
	private long m_lScanTime;
	private String m_strFileType;
	/**
	 * Delete state is an int, not a boolean, and any value passed to SetIsDelete is kept
	 * unchanged.
	 */
	private int m_iDelete;
	private String m_strVirusName;
	/**
	 * The reserved fields have no meaning of their own in this class; they default to 0 and "".
	 */
	private int m_iReservedInt1;
	private String m_strReservedStr1;
	private int m_iReservedInt2;
	private String m_strReservedStr2;

	/**
	 * Starts every string as "" and every number as 0, so getters return non-null strings unless a
	 * setter stores null.
	 */
	public VirusLogItem()
	{
		m_iID = 0;
		m_strFileName = "";
		m_strFilePath = "";
		m_lScanTime = 0;
		m_strFileType = "";
		m_iDelete = 0;
		m_strVirusName = "";
		m_iReservedInt1 = 0;
		m_strReservedStr1 = "";
		m_iReservedInt2 = 0;
		m_strReservedStr2 = "";
	}
	
	public int GetID()
	{
		return m_iID;
	}
	
	public String GetFileName()
	{
		return m_strFileName;
	}
	
	public String GetFilePath()
	{
		return m_strFilePath;
	}
	
	public long GetScanTime()
	{
		return m_lScanTime;
	}
	
	public String GetFileType()
	{
		return m_strFileType;
	}
	
	public int GetIsDelete()
	{
		return m_iDelete;
	}
	
	public String GetVirusName()
	{
		return m_strVirusName;
	}
	
	public int GetReservedInt1()
	{
		return m_iReservedInt1;
	}
	
	public String GetReservedString1()
	{
		return m_strReservedStr1;
	}
	
	public int GetReservedInt2()
	{
		return m_iReservedInt2;
	}
	
	public String GetReservedString2()
	{
		return m_strReservedStr2;
	}
	
	/**
	 * The ID starts at 0 until a caller sets it. Nothing here checks its value or keeps it unique.
	 */
	public void SetID(int iID)
	{
		m_iID = iID;
	}
	
	public void SetFileName(String strFileName)
	{
		m_strFileName = strFileName;
	}
	
	public void SetFilePath(String strFilePath)
	{
		m_strFilePath = strFilePath;
	}
	
	public void SetScanTime(long lTime)
	{
		m_lScanTime = lTime;
	}
	
	public void SetFileType(String strType)
	{
		m_strFileType = strType;
	}
	
	public void SetIsDelete(int iDelete)
	{
		m_iDelete = iDelete;
	}
	
	public void SetVirusName(String strVirusName)
	{
		m_strVirusName = strVirusName;
	}
	
	public void SetReservedInt1(int iVal)
	{
		m_iReservedInt1 = iVal;
	}
	
	public void SetReservedString1(String strVal)
	{
		m_strReservedStr1 = strVal;
	}
	
	public void SetReservedInt2(int iVal)
	{
		m_iReservedInt2 = iVal;
	}
	
	public void SetReservedString2(String strVal)
	{
		m_strReservedStr2 = strVal;
	}
}
