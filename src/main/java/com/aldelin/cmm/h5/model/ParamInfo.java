package com.aldelin.cmm.h5.model;

/**
 * What a container page gets from the app about the signed-in user (see JSInterface).
 */
public class ParamInfo {
    public String userId;
    public String userName;
    public String userPassword;
    public String token;
    /** The user as the page receives it from getUserInfo. */
    public Object user;
    public String loadUrl;
    public String hostPort;
}
