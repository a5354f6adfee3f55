package com.aldelin.cmm.app.newunit.ui.widget.input;

/**
 * How a field takes its value: typed, chosen, or radio.
 */
public enum InputTypeEnum {
    //输入
    INPUT,
    //选择
    CHOOSE,
    //单选
    RADIO,
}
