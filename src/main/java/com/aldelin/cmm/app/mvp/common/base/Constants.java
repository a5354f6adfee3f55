/*
 * Holds shared constants: action and function strings, function, cache-type and message-type
 * codes, a preferences key and a request code.
 */
package com.aldelin.cmm.app.mvp.common.base;

public class Constants {
    /**
     * These four strings are static but not final, so any code can reassign them at runtime.
     */
    public static String MVP_COMMON_RECEIVER_ACTION = "mvp_common_receiver_action";
    public static String MVP_COMMON_RECEIVER_FUNCTION = "MVP_COMMON_RECEIVER_FUNCTION";
    public static String MESSAGE_PUSH_RECEIVER = "messgae_push_receiver_action";
    public static String IMPPTP_RECEIVER_ACTION = "com.aldelin.cmm.app.pptp.action";
    public static final int FUNCTION_LOGIN_ZONGZI = 1;
    public static final int FUNCTION_E_FENCE = 2;
    /**
     * Cache-type codes reuse the values 1 and 2 of the function codes, so only context tells the
     * two groups apart.
     */
    public static final int MVP_CACHE_TYPE_ATTENDANCE = 1;
    public static final int MVP_CACHE_TYPE_FIRECONTROL = 2;
    public static final String SHARE_KEY_GIS = "getGis2DLayerByOrganizationId";


    /**
     * Message-type codes run from 1 to 5, and MessagesPresenter posts its summary event with the
     * literal 1.
     */
    public static final int MVP_MESSAGE_SYS = 1;
    public static final int MVP_MESSAGE_IM = 2;
    public static final int MVP_MESSAGE_DISPATCH = 3;
    public static final int MVP_MESSAGE_EMAIL = 4;
    public static final int MVP_MESSAGE_ATTENDANCE = 5;

    public static final int MVP_REQUEST_CODE = 18;


}
