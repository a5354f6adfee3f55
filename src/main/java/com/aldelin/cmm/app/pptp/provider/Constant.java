/*
 * Holds process-wide constants shared across this module: broadcast action strings, call-mode,
 * chat-side and chat-type codes, and calling result codes. It also holds two mutable static fields
 * that any caller can read or overwrite. getUUID is the one method and keeps no state.
 */
package com.aldelin.cmm.app.pptp.provider;

import java.util.UUID;

public class Constant {
    public final static int paging_call = 1;
    public final static int listen_call = 2;
    public final static int POC_NO_PRIVILEGE_HANGUP = 2;
    public final static int POC_NO_PRIVILEGE_EXIT = 4;
    public static String CALL_VISIT_ACTION = "com.aldelin.app.cmm.visit.receiver";
    public static String CALL_VISIT_RESULT_ACTION = "com.aldelin.app.cmm.visit.result.receiver";
    /**
     * Mutable and unsynchronized, so whichever code last assigns sipNum or calledName wins;
     * calledName starts empty rather than null.
     */
    public static int sipNum;
    public static String calledName = "";

    public static final String PPTPIP = "10.0.213.2";
    public static final String DELETEGROUP_ORDER = "33363ec68ab64fffa86b5a73f3898aae_deleteGroup";

    public static String IMPPTPRECEIVER_ACTION = "com.aldelin.cmm.app.pptp.action";
    public static final int SHOW_FLOAT_BALL = 0x1214;
    public static final int POC_CALLMODE_GROUP = 0;
    public static final int POC_CALLMODE_SINGLE = 1;
    public static final int POC_CALLMODE_TEMP = 2;

    public static final int CHAT_LEFT = 1;
    public static final int CHAT_RIGHT = 2;//左右

    public static final int CHAT_TYPE_SIGNING = 0;
    public static final int CHAT_TYPE_GROUP = 1;
    public static final int CHAT_TYPE_DISPATCH = 2;
    /**
     * Result codes run 0 through 9 without gaps, with 1001 and the negative NET_ERROR outside that
     * range, so a range check on 0..9 misses those two.
     */
    public static final int CALLING_SUCCESS = 0;
    public static final int CALLING_UE_NOT_EXIST = 1;
    public static final int CALLING_GROUP_NOT_EXIST = 2;
    public static final int CALLING_UE_LIMIT = 3;
    public static final int CALLING_NOT_GROUP_MEMBER = 4;
    public static final int CALLING_BUSY = 5;
    public static final int CALLING_OFFONLINE = 6;
    public static final int CALLING_FAIL = 7;
    public static final int CALLING_AT_HIGHPRIORITY = 8;
    public static final int CALLING_NO_ONLINE = 9;
    public static final int CALLING_SYSTEM_ERROR = 1001;
    public static final int NET_ERROR = -3;

    public static String getUUID() {
        // A random UUID's 36-character text form loses its four hyphens here, giving 32 lowercase
        // hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }
}
