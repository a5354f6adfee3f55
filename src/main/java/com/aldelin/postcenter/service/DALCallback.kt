/*
 * Both methods default to empty, so implementers override only what they need.
 */
package com.aldelin.postcenter.service

import com.aldelin.postcenter.vo.Post

interface DALCallback {
    fun onSuccess(post: Post?) {}
    fun onException(post: Post?, throwable: Throwable?) {}
}
