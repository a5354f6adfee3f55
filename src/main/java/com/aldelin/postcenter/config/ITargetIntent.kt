/*
 * Builds an Intent from a route and a post id; KEY_POST_ID offers a common key for the id.
 */
package com.aldelin.postcenter.config

import android.content.Context
import android.content.Intent

interface ITargetIntent {
    fun createTargetIntent(context: Context, targetRouter: String, postId: String): Intent

    companion object {
        const val KEY_POST_ID = "POST_ID"
    }
}
