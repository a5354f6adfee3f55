/*
 * Reads network byte counters from kernel files: per-interface totals under /sys/class/net and
 * per-uid TCP totals under /proc/uid_stat. Cellular and Wi-Fi interface names are found by probing
 * candidate names in order and are cached in static fields. The per-interface reader returns 0 on
 * any failure, and the uid readers return 0 when the counter file does not exist.
 * BehaviorScanEngine calls GetRxByteByUid and GetTxByteByUid.
 */
package com.dortarex.shield.AntiVirus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class NetTrafficCounter_15 {

  private static final String m_strSysClassNet  = "/sys/class/net/";
  private static final String m_strCarrier      = "/carrier";
  private static final String m_strRxBytes      = "/statistics/rx_bytes";
  private static final String m_strTxBytes      = "/statistics/tx_bytes";
  
  private static String[] m_arrCellFields   = new String[] { "rmnet0",  "pdp0",         "ppp0" };
  private static String[] m_arrWIFIFields  = new String[] {  "eth0",  "tiwlan0",   "wlan0",    "athwlan0","eth1" };
  
  private static String   m_strCellField  = null;
  private static String   m_strWiFiField = null;

  /**
   * Picks the first of rmnet0, pdp0 and ppp0 whose carrier file is readable and caches it for the
   * life of the process. If none is readable, null is returned and the probe runs again on the
   * next call.
   */
  public static String GetCell() {

      if ( m_strCellField == null ) {
          for ( String strField : m_arrCellFields ) {
              if ( IsUp( strField ) ) {
                  m_strCellField = strField;
                  break;
              }
          }
      }
      return m_strCellField;
  }
  
  public static String GetWiFi() {

      if ( m_strWiFiField == null ) {
          for ( String strField : m_arrWIFIFields ) {
              if ( IsUp( strField ) ) {
                  m_strWiFiField = strField;
                  break;
              }
          }
      }
      return m_strWiFiField;
  }

  /**
   * Returns the cellular name and then the Wi-Fi name, skipping any that is null, so the array has
   * zero, one or two entries.
   */
  public synchronized String[] GetFields() {

      List<String> list = new ArrayList<String>();
      if ( GetCell() != null ) {
          list.add( GetCell() );
      }
      if ( GetWiFi() != null ) {
          list.add( GetWiFi() );
      }
      return list.toArray(new String[ list.size() ]);

  }

  /**
   * An interface counts as up when its carrier file is readable; for example, wlan0 checks
   * /sys/class/net/wlan0/carrier. Only readability is tested, not the file's content.
   */
  public static boolean IsUp(String strField) {
      String strFile = m_strSysClassNet + strField + m_strCarrier;
      File file = new File( strFile );
      return file.canRead();
  }
  
  public static long GetWifiRxBytes(String strWiFiField) throws IOException {
      return ReadLong( strWiFiField, m_strRxBytes );
  }
  
  public static long GetWifiTxBytes(String strWiFiField) throws IOException {
      return ReadLong( strWiFiField, m_strTxBytes );
  }
  
  public static long GetMobileRxBytes(String strMobileField) throws IOException {
      return ReadLong( strMobileField, m_strRxBytes );
  }
  
  public static long GetMobileTxBytes(String strMobileField) throws IOException {
      return ReadLong( strMobileField, m_strTxBytes );
  }
  
  private static RandomAccessFile GetFile(String strFile) throws IOException {

      File file = new File(strFile);
      return new RandomAccessFile(file, "r");
  }
  
  /**
   * Builds the path from the interface and the suffix, so eth0 with the rx suffix gives
   * /sys/class/net/eth0/statistics/rx_bytes, then parses the first line as a long. Any exception,
   * including a missing file or non-numeric text, leaves the result at 0.
   */
  private static long ReadLong(String strField, String strFile) {
      
      StringBuilder sbFile = new StringBuilder();
      sbFile.append( m_strSysClassNet );
      sbFile.append( strField );
      sbFile.append( strFile );
      RandomAccessFile accessFile = null;
      long lNum = 0;
      try {
          accessFile = GetFile( sbFile.toString() );
          lNum = Long.valueOf( accessFile.readLine() ).longValue();
      } catch (Exception e) {
          e.printStackTrace();
      } finally {
          // The file is closed on every path, including after a parse failure.
          if ( accessFile != null ) {
              try {
                  accessFile.close();
                  accessFile = null;
              } catch (IOException e) {
                  e.printStackTrace();
              }
          }
      }
      return lNum;

  }
  
  /**
   * Reads the stream to its end in 1024-byte chunks, closes it and decodes the bytes with the
   * platform default charset; returns null on IOException.
   */
  public static String readInStream(FileInputStream inStream)  
  {  
      try  
      {  
          ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
          byte[] buffer = new byte[1024];  
          int len = 0;  
          while( (len=( inStream.read( buffer ) )) != -1 )  
          {  
              outStream.write( buffer, 0, len );  
          }  
          outStream.close();  
          inStream.close();  
          return outStream.toString();
      }  
      catch (IOException e)  
      {  
          e.printStackTrace();
      }  
      
      return null;  
  }
  
  /**
   * Reads /proc/uid_stat/<uid>/tcp_rcv, so uid 10050 gives /proc/uid_stat/10050/tcp_rcv; a missing
   * file gives 0.
   */
  public static long getUidRxBytes( int iUid )
  {
      long lRet = 0;
      try
      {
          File file = new File( "/proc/uid_stat/" + String.valueOf( iUid ) + "/tcp_rcv" );  
          if(file.exists())
          {
              FileInputStream stImp = new FileInputStream( file );
              String strRet = readInStream( stImp );
              strRet= strRet.trim();
              lRet = Long.parseLong( strRet );
          }
      }
      catch (FileNotFoundException e)
      {
          e.printStackTrace();
      }
      return lRet;
  }
  
  /**
   * Same as getUidRxBytes, but reads the tcp_snd file for bytes sent.
   */
  public static long getUidTxBytes( int iUid )
  {
      long lRet = 0;
      try
      {
          File file = new File( "/proc/uid_stat/" + String.valueOf( iUid ) + "/tcp_snd" );
          if(file.exists())
          {
              FileInputStream stImp = new FileInputStream( file );
              String strRet = readInStream( stImp );
              strRet= strRet.trim();
              lRet = Long.parseLong( strRet );
          }
      }
      catch (FileNotFoundException e)
      {
          e.printStackTrace();
      }
      return lRet;
  }
  
  /**
   * Returns getUidRxBytes unchanged; BehaviorScanEngine uses it as the download traffic.
   */
  public static long GetRxByteByUid( int iUid )
  {
      long lRet=0;
      lRet = getUidRxBytes( iUid );
      return lRet;
  }
  
  
  public static long GetTxByteByUid( int iUid )
  {
      long lRet=0;
      lRet = getUidTxBytes( iUid );
      return lRet;
  }

}
