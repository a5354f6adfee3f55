package com.dortania.app.kotlin.framework.widget.input

/**
 * Allowed values for InputData.verifyType; OTHER is its default.
 */
const val MOBILE_PHONE = 1 //手机
const val TELEPHONE = 2  //电话
const val EMAIL = 3  //email
const val IDCARD = 4  //身份证
const val OTHER = 5  //其他
