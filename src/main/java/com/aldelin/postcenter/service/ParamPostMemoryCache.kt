/*
 * Keeps Post objects in a concurrent map by key; put replaces any earlier post stored under that
 * key.
 */
package com.aldelin.postcenter.service

import com.aldelin.postcenter.vo.Post
import java.util.concurrent.ConcurrentHashMap

/**
 * Post参数内存模型
 * 线程安全
 */
object ParamPostMemoryCache{
       private val postMap = ConcurrentHashMap<String,Post>()

       fun put(key: String,post: Post){
              postMap[key] = post
       }

       fun remove(key: String):Post?{
              return postMap.remove(key)
       }
}
