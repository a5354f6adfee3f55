/*
 * Keeps DALCallback objects in a concurrent map by post id, so a callback saved with put can be
 * taken back once with remove.
 */
package com.aldelin.postcenter.service

import java.util.concurrent.ConcurrentHashMap

/**
 * Post持久化到数据库后的回调功能
 * 通过postId作为对应关系
 */
object ParamDALCallbackMemoryCache{
    private val postMap = ConcurrentHashMap<String,DALCallback>()

    /**
     * 只记录callback不为null的情况
     * callback或key为null时忽略
     */
    fun put(key:String?,callback: DALCallback?){
        if (callback==null || key==null){
            return
        }
        postMap[key] = callback
    }

    fun remove(key: String?):DALCallback?{
        return postMap.remove(key)
    }
}
