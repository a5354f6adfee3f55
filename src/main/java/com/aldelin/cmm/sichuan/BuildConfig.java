package com.aldelin.cmm.sichuan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.aldelin.cmm.sichuan";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean useNumberScan = false;
  public static final boolean useAudioRecorder = true;
  public static final boolean useQRScan = true;
  public static final boolean readerAutoInit = true;
  public static final boolean useFileReader = true;
  public static final boolean useTQTrace = false;
  public static final boolean useRecognition = true;
  public static final boolean useFileTransfer = true;
  public static final boolean useSmallVideo = true;
}
