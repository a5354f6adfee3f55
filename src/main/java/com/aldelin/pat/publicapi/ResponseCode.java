package com.aldelin.pat.publicapi;

/**
 * 返回码类
 */
public class ResponseCode {
    public static int SUCCESS = 0;
    public static int FAIL = -1;
}
