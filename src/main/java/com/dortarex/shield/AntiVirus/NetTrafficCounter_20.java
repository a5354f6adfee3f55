/*
 * Reads network byte counters in three ways: through Android's TrafficStats, from the
 * per-interface files under /sys/class/net, and by parsing the text of /proc/net/dev. GetCell and
 * GetWiFi probe fixed lists of interface names and cache the first one that has a readable carrier
 * file, and GetFields gathers those cached names. The sysfs readers go through ReadLong, which
 * gives 0 on any failure. The /proc/net/dev readers load the whole file with readInStream, find
 * the interface's row and pick one number from it, and return 0 when the name or the file is
 * missing.
 */
package com.dortarex.shield.AntiVirus;

import android.net.TrafficStats;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetTrafficCounter_20 
{
    /**
     * Paths are joined as prefix + interface name + suffix, e.g. "/sys/class/net/" + "wlan0" +
     * "/statistics/rx_bytes".
     */
    private static final String m_strSysClassNet  = "/sys/class/net/";
    private static final String m_strCarrier = "/carrier";
    private static final String m_strRxBytes = "/statistics/rx_bytes";
    private static final String m_strTxBytes = "/statistics/tx_bytes";
    
    /**
     * Cached interface names, null until a probe finds one; once set they are reused for the life
     * of the process without probing again.
     */
    private static String m_strWiFiField;
    private static String m_strCellField;

    /**
     * Probe order matters, because the first name whose carrier file is readable wins.
     */
    private static String[] m_arrCellFields = {
    "rmnet0", 
    "pdp0", 
    "ppp0"  
    };

    /**
     * If both eth0 and wlan0 report a carrier, eth0 is chosen because it comes earlier in this
     * list.
     */
    private static String[] m_arrWIFIFields = {
    "eth0",
    "tiwlan0",
    "wlan0", 
    "athwlan0",
    "eth1"
    };

    /**
     * Probes m_arrCellFields only while nothing is cached; returns null when no name is up, and
     * then probes again on the next call.
     */
    public static String GetCell() {
        if(m_strCellField == null){
            for(String field : m_arrCellFields) {
                if(IsUp(field)) {
                    m_strCellField = field;
                    break;
                }
            }
        }

        return m_strCellField;
    }
 
    /**
     * Follows the same caching rule as GetCell, over the Wi-Fi name list.
     */
    public static String GetWiFi() {
        if(m_strWiFiField == null){
            for(String field :  m_arrWIFIFields) {
                if(IsUp(field)) {
                    m_strWiFiField = field;
                    break;
                }
            }
        }
        return m_strWiFiField;
    }
 
    /**
     * Returns zero to two names with the cellular one first, e.g. {"rmnet0", "wlan0"} when both
     * are found or an empty array when neither is; each getter is called twice, but after a hit
     * the second call only reads the cache.
     */
    synchronized public String[] GetFields() {
        List<String> list = new ArrayList<String>();

        if(GetCell() != null) {
            list.add(GetCell());
        }
        if(GetWiFi() != null) {
            list.add(GetWiFi());
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Treats an interface as up when its carrier file can be read; the file's contents are never
     * looked at.
     */
    public static boolean IsUp(String strNetField) {
        File ff = new File(m_strSysClassNet + strNetField + m_strCarrier);
        return ff.canRead();
    }
    
    /**
     * Both mobile getters ignore their argument and return the device-wide mobile totals from
     * TrafficStats.
     */
    public static long GetMobileRxBytes(String strNetField) {
        return TrafficStats.getMobileRxBytes();
    }
    
    public static long GetMobileTxBytes(String strNetField) {
        return TrafficStats.getMobileTxBytes();
    }
    
    /**
     * A null name returns 0 without touching the file system; otherwise the value comes from the
     * interface's sysfs rx_bytes through ReadLong, so a read failure also gives 0.
     */
    public static long GetWifiRxBytes(String strNetField) {
        long rxBytes = 0;
        if(strNetField == null){
            return 0;
        }

        rxBytes = ReadLong(strNetField, m_strRxBytes);
        return rxBytes;
    }
    
    /**
     * Works as GetWifiRxBytes does, but reads tx_bytes.
     */
    public static long GetWifiTxBytes(String strNetField) {
        long txBytes = 0;
        if(strNetField == null){
            return 0;
        }

        txBytes = ReadLong(strNetField, m_strTxBytes);
        return txBytes;
    }
    
    /**
     * Per-app totals keyed by Linux UID, returned as TrafficStats reports them.
     */
    public static long GetRxByteByUid(int iUid){
    	return TrafficStats.getUidRxBytes(iUid);
    }
    
    public static long GetTxByteByUid(int iUid){
    	return TrafficStats.getUidTxBytes(iUid);
    }
    
    private static RandomAccessFile GetFile(String strFileName) throws IOException {
        File file = new File(strFileName);
        return new RandomAccessFile(file, "r");
    }

    /**
     * Reads the first line of /sys/class/net/<netField><fileName> as a long. Any exception is
     * printed and 0 is returned, so a caller can't tell a failure from a zero counter; this covers
     * a missing file, an empty file (readLine gives null) and non-numeric text. The finally block
     * closes the file whenever it was opened.
     */
    private static long ReadLong(String netField, String fileName) {
        StringBuilder builder = new StringBuilder()
                .append(m_strSysClassNet)
                .append(netField).append(fileName);

        RandomAccessFile file = null;

        long rtn = 0;
        try {
            file = GetFile(builder.toString());
            rtn = Long.valueOf(file.readLine());
        }catch(Exception e) {        	
            e.printStackTrace();
        }
        finally {
            if(file != null)
            {
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return rtn;
    }
    
    /**
     * Drains the stream into memory in 1024-byte chunks, closes both streams and decodes the bytes
     * with the platform default charset; on an IOException it prints the trace and returns null.
     */
    public static String readInStream(FileInputStream inStream) {  
        try {  
            ByteArrayOutputStream outStream = new ByteArrayOutputStream(); 
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, length);
            }

            outStream.close();
            inStream.close();

            return outStream.toString();

        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        return null;  
    } 
    
    // First number after the interface name in /proc/net/dev is the received byte count
    public static long getMobileRxBytes(String strPkgName) 
    {
    	long lBytes = 0;
        try {  
            File file = new File("/proc/net/dev");  
            FileInputStream inStream = new FileInputStream(file);  
            String text = readInStream(inStream); 
            // The name must start a line and be followed by the colon.
            Matcher nameMatcher = Pattern.compile("(?m)^[ \\t]*" + Pattern.quote(strPkgName) + ":").matcher(text);
            int start = nameMatcher.find() ? nameMatcher.start() : -1;
            if (-1 == start) { 
                return 0;
            }
            
            // Cutting the text at the row start skips the header lines and any earlier interfaces,
            // so the first number found belongs to this row; Pattern.quote above keeps characters
            // in the name from acting as regex syntax.
            String temp = text.substring(start);
            // A number counts only when a space or the colon sits before it; trim is kept
            // before parsing.
            Pattern pattern = Pattern.compile("(?<=[\\s:])\\d+");
            Matcher matcher = pattern.matcher(temp);
            if (matcher.find()) {
            	// Example: in the row "  wlan0: 1234 56 0 0 0 0 0 0 7890 12 0 0 0 0 0 0", the
            	// digit in "wlan0" follows a letter and is skipped, so 1234 is returned.
            	lBytes = Long.parseLong(matcher.group().trim());
            }
        } catch (FileNotFoundException e) {  
            e.printStackTrace();
        }
        
        return lBytes;
    }
    
    // Ninth number after the interface name in /proc/net/dev is the transmitted byte count
    public static long getMobileTxBytes(String strPkgName) 
    {
    	long lBytes = 0;
        try {  
            File file = new File("/proc/net/dev");  
            FileInputStream inStream = new FileInputStream(file);  
            String text = readInStream(inStream); 
            // Finds the row the same way getMobileRxBytes does.
            Matcher nameMatcher = Pattern.compile("(?m)^[ \\t]*" + Pattern.quote(strPkgName) + ":").matcher(text);
            int start = nameMatcher.find() ? nameMatcher.start() : -1;
            if (-1 == start) {
                return 0;
            }
            
            String temp = text.substring(start);
            Pattern pattern = Pattern.compile("(?<=[\\s:])\\d+");
            Matcher matcher = pattern.matcher(temp);
            // iIdx counts the numbers matched so far, and index 8 comes right after the eight
            // receive columns; for the row "  wlan0: 1234 56 0 0 0 0 0 0 7890 12 ..." this returns
            // 7890.
            int iIdx = 0;
            while(matcher.find())
            {
            	if(iIdx == 8){
            		lBytes = Long.parseLong(matcher.group().trim());
            		return lBytes;
            	}
            	iIdx++;
            }
        } catch (FileNotFoundException e) {  
            e.printStackTrace();
        }
        
        // Reached with 0 when the file is missing or fewer than nine numbers follow the name.
        return lBytes;
    }
    
    /**
     * Parses /proc/net/dev exactly as getMobileRxBytes does; only the method name differs.
     */
    public static long getWifiRxBytes(String strPkgName) {  
        long lBytes = 0;
        try {  
            File file = new File("/proc/net/dev");  
            FileInputStream inStream = new FileInputStream(file);  
            String text = readInStream(inStream); 
            Matcher nameMatcher = Pattern.compile("(?m)^[ \\t]*" + Pattern.quote(strPkgName) + ":").matcher(text);
            int start = nameMatcher.find() ? nameMatcher.start() : -1;
            if (-1 == start) { 
                return 0;
            }
            
            String temp = text.substring(start);
            Pattern pattern = Pattern.compile("(?<=[\\s:])\\d+");
            Matcher matcher = pattern.matcher(temp);
            if (matcher.find()) {
            	lBytes = Long.parseLong(matcher.group().trim());
            }
        } catch (FileNotFoundException e) {  
            e.printStackTrace();
        }
        
        return lBytes;
    }
    
    /**
     * Parses exactly as getMobileTxBytes does, returning the ninth number after the interface name
     * or 0.
     */
    public static long getWifiTxBytes(String strPkgName) {  
        long lBytes = 0;
        try {  
            File file = new File("/proc/net/dev");  
            FileInputStream inStream = new FileInputStream(file);  
            String text = readInStream(inStream); 
            Matcher nameMatcher = Pattern.compile("(?m)^[ \\t]*" + Pattern.quote(strPkgName) + ":").matcher(text);
            int start = nameMatcher.find() ? nameMatcher.start() : -1;
            if (-1 == start) {
                return 0;
            }
            
            String temp = text.substring(start);
            Pattern pattern = Pattern.compile("(?<=[\\s:])\\d+");
            Matcher matcher = pattern.matcher(temp);
            int iIdx = 0;
            while(matcher.find())
            {
            	if(iIdx == 8){
            		lBytes = Long.parseLong(matcher.group().trim());
            		return lBytes;
            	}
            	iIdx++;
            }
        } catch (FileNotFoundException e) {  
            e.printStackTrace();
        }
        
        return lBytes;
    }
}
