/*
 * Carries posts, a reply callback and an optional error as a message's payload.
 */
package com.aldelin.postcenter.service

import com.aldelin.postcenter.vo.Post

data class DALServiceDataParcel(val postList: ArrayList<Post>?, val callback: DALCallback?, val exception: Throwable? = null)
