package com.aldelin.cmm.lib.framework;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.aldelin.cmm.lib.framework";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String LIBRARY_PACKAGE_NAME = "com.aldelin.cmm.lib.framework";
  public static final int VERSION_CODE = 532839;
  public static final String VERSION_NAME = "1.0.1";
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
