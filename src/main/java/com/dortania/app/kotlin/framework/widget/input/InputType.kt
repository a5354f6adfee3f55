/*
 * Lists the form entry kinds; value is the number InputLayout stores in ItemModel, and desc is a
 * label that UNKNOWN shares with INPUT.
 */
package com.dortania.app.kotlin.framework.widget.input

enum class InputType(var value: Int, var desc: String) {

    /**
     * 输入框模式
     */
    INPUT(0, "输入模式"),

    /**
     * 字典选择
     */
    DICT(1, "字典选择"),

    /**
     * 时间选择
     */
    DATE(2, "时间选择"),

    /**
     * 地址选择
     */
    ADDRESS(3, "地址选择"),

    /**
     * 辖区选择
     */
    AREA(4, "辖区选择"),


    /**
     * 单选（是/否）
     */
    RADIO_IF(5, "单选（是否）"),

    /**
     * 未知
     */
    UNKNOWN(100, "输入模式")


}
