package com.aldelin.cmm.app.newunit.ui.widget.input;

/**
 * Kind of format check applied to a field's entered value.
 */
public enum InputVerifyEnum {
    //文本
    TEXT,
    //固定电话
    TELEPHONE,
    //邮箱
    EMAIL,
    //手机号码
    MOBILEPHONE,
    //整数类型
    INTEGER,
    //小数类型
    NUMBER,
    //金额类型
    MONEY,
    //时间类型
    DATE
}
