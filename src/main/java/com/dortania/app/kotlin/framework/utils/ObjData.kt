package com.dortania.app.kotlin.framework.utils

/**
 * 消息类
 */
class ObjData(val content: String, val value: String) : EvenData() {

}
