package com.aldelin.cmm.lib.framework.config;

public class H5Config {
    /**
     * 判断有没有提前关闭newApp
     */
    public static boolean isPreFinish = false;
}
