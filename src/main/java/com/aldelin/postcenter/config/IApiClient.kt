/*
 * Contract for sending one post, with the response delivered as a string observable.
 */
package com.aldelin.postcenter.config

import com.aldelin.postcenter.vo.Post

import io.reactivex.Observable

interface IApiClient {
    fun sendPost(post: Post): Observable<String>
}
