package com.dortania.app.kotlin.framework.utils

/**
 * 消息总纲
 */
sealed class EvenData {
}
