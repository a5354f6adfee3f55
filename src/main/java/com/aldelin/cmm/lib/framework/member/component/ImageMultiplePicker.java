package com.aldelin.cmm.lib.framework.member.component;

/**
 * @Description: 图片多选处理的一些常量。
 * 
 */
public class ImageMultiplePicker {
    /**
     * 选中了图片
     */
    public static final int PICTURE_SELECTED = 17;
    /**
     * 无图片
     */
    public static final int NO_PICTURE_FOUND = 18;
    /**
     * 最大图片选择的key
     */
    public static final String KEY_MAX = "max";

}
