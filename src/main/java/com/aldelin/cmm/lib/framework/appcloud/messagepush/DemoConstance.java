package com.aldelin.cmm.lib.framework.appcloud.messagepush;

public class DemoConstance {

    public static String MsgType_Chat = "chat";//单聊

    public static String userName = "";
}
