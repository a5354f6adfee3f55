/*
 * Java side of the native AntiVirus library, which is loaded when the class initialises. The
 * native methods authenticate, set up logging, load and release the virus database, scan a file,
 * and report threat and database details. Callers reach it through getInstance, which creates one
 * shared instance on first use.
 */
package com.dortarex.shield;

public class AntiVirusFunc
{
	public static final String SERVER_URL = "https://www.mtd-server.example/mtd/";
    /**
     * Result codes for the native calls, with -1 marking a parameter error.
     */
    public static final int SHIELD_RET_SUCCESS = 0;
    public static final int SHIELD_RET_NORMAL = 1;
    public static final int SHIELD_RET_VIRUS = 2;

    public static final int SHIELD_RET_PARA_ERR = -1;

    /**
     * Scan levels are single-bit flags combined with OR: fast is 1|2|4 = 7, and deep adds 8 for
     * 15.
     */
    private static final int SCAN_LEVEL_1 = 1;
    private static final int SCAN_LEVEL_2 = 2;
    private static final int SCAN_LEVEL_3 = 4;
    private static final int SCAN_LEVEL_4 = 8;
    public static final int SCAN_LEVEL_FAST = SCAN_LEVEL_1|SCAN_LEVEL_2|SCAN_LEVEL_3;
    public static final int SCAN_LEVEL_DEEP = SCAN_LEVEL_1|SCAN_LEVEL_2|SCAN_LEVEL_3|SCAN_LEVEL_4;

    /**
     * Inner (non-static) classes, so each instance belongs to an AntiVirusFunc object; they are
     * the return types of GetVirusDBInfo and GetVirusDetails.
     */
    public class DBInfo
    {
		  public DBInfo(){}
		  public DBInfo(String v, String t, int i, int j) {
			version = v; 
			lastupdatetime = t; 
			totalrecord = i; 
			lastupdatecnt = j;
		  }
		  public String version;
		  public String lastupdatetime;
		  public int totalrecord;
		  public int lastupdatecnt;
    }

    public class VirusInfo
    {
		  public VirusInfo(){}
		  public VirusInfo(int l, String t, String n, String d) {
			level = l; 
			type = t; 
			name = n; 
			desc = d;
		  }
		  public int level;
		  public String type;
		  public String name;
		  public String desc;
    }

    public native int Authentication();
    public native int LogInit(String strPath, int iNum, int iSize);
    public native int InitVirusDB(String strdbPath, String configPath, int cloudflag);
    public native void ReleaseVirusDB();
    public native int ScanFile(String strPath, String strPkgname, byte[] buff, int ilevel);
    public native VirusInfo GetVirusDetails();
    public native DBInfo GetVirusDBInfo();
    public native int SyncDBVersion(int cloudVersion);
    public native String GetSDKVersion();
    
    static {
    	System.loadLibrary("AntiVirus");	
    }

    static private AntiVirusFunc single=null;
    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static AntiVirusFunc getInstance(){
        if (single == null)
        {
            single = new AntiVirusFunc();
        }
        return single;
    }    
}
