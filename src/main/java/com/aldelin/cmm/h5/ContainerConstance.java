/*
 * Holds shared keys, a default load address and an on-device storage path for the H5 container,
 * and turns a Bundle keyed by those names into a ParamInfo.
 */
package com.aldelin.cmm.h5;

import android.os.Bundle;
import android.os.Environment;

import com.aldelin.cmm.h5.model.ParamInfo;

import java.io.File;

public class ContainerConstance {
    public static String DEFAULT_LOAD_URL = "http://203.0.113.10:21100/h5/index.html ";
    public static final String KEY_TOGGLE_REMOTE_DEBUG = "key_toggle_remote_debug";
    public static final String KEY_TOGGLESTRATEGY = "key_toggleStrategy";
    public static final String KEY_TOGGLECACHE = "key_toggleCache";

    public static final String PARAM_HostPort = "hostPort";
    public static final String PARAM_loadUrl = "loadUrl";
    public static final String PARAM_X5 = "x5";

    /**
     * Evaluated once at class load; APP_STORAGE_PATH ends with a separator, e.g.
     * "<external>/tq_storage/h5apps/".
     */
    public static String SDCARD_PATH = Environment.getExternalStorageDirectory().getPath();
    public static String MAIN_PROJECT = "tq_storage";
    public static String APP_STORAGE_PATH = SDCARD_PATH + File.separator + MAIN_PROJECT + File.separator + "h5apps" + File.separator;
    public static final String PARAM_USERId = "userId";
    public static final String PARAM_PWD = "userPassword";
    public static final String PARAM_USERNAME = "userName";

    /**
     * Returns null for a null bundle. User id, name and password are copied as-is, null included.
     * loadUrl and hostPort are copied only when non-empty, so ParamInfo's own defaults remain for
     * missing or "" values.
     */
    public static ParamInfo parseBundle(Bundle bundle){
        if(bundle == null)return null;
        String userId = bundle.getString(PARAM_USERId);
        String userName = bundle.getString(PARAM_USERNAME);
        String userPwd = bundle.getString(PARAM_PWD);
        String loadUrl = bundle.getString(PARAM_loadUrl);
        String hostPort = bundle.getString(PARAM_HostPort);
        ParamInfo temp = new ParamInfo();
        temp.userId = userId;
        temp.userName = userName;
        temp.userPassword = userPwd;
        if(!isEmpty(loadUrl)){
            temp.loadUrl = loadUrl;
        }
        if(!isEmpty(hostPort)){
            temp.hostPort = hostPort;
        }
        return temp;
    }

    private  static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
