package com.dortarex.emm.publics;

import android.os.Environment;

/** Paths and flags shared across the EMM client. */
public class GlobalConstant {
    /** Ends in "/", as its readers add a name straight after it. */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    /** Downloaded company documents (kept encrypted). */
    public static final String filePath = SDCARD_PATH + "MDMDownload/files";
    /** Downloaded cloud (ownCloud) documents (kept encrypted); ends in "/", as the download adds the name to it. */
    public static final String FILEPATH_OC = SDCARD_PATH + "MDMDownload/owncloud/";
    /** Encrypted copies waiting for upload to the cloud. */
    public static final String FILEPATH_OC_up = SDCARD_PATH + "MDMDownload/owncloud_up/";
    /** When this file exists, the logger also writes to a file. */
    public static final String WRITELOG_FLAG = SDCARD_PATH + "MDMDownload/writelog";
    /** Set when a screen went to the background by Home, so the gesture is asked on return. */
    public static boolean GESTURE_PD = false;
}
