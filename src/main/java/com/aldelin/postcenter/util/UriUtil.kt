/*
 * Builds URL strings. It appends a query parameter with ? or &, joins a base URL and an action
 * with exactly one slash between them, and normalizes a bare host into an http URL that ends with
 * a slash.
 */
package com.aldelin.postcenter.util

object UriUtil {

    private const val httpPre = "http://%s/"

    /**
     * Example: " a.com/x?b=1 " with param "c=2" gives "a.com/x?b=1&c=2"; characters up to space
     * are trimmed first.
     */
    fun addUrlParam(uri: String, param: String): String {
        val builder = StringBuilder()
        val sb = uri.trim { it <= ' ' }
        builder.append(sb)
        if (sb.contains("?")) {
            builder.append("&")
            builder.append(param)
        } else {
            builder.append("?")
            builder.append(param)
        }
        return builder.toString()
    }

    /**
     * A null url or action is appended as the text "null".
     */
    fun connectUrl(url: String?, action: String?): String {
        val builder = StringBuilder()
        // url 以"/"结尾，否则补上"/"
        if (url != null && url.endsWith("/")) {
            builder.append(url)
        } else {
            builder.append(url).append("/")
        }
        // action 以"/"开头时去掉，避免中间出现重复的"/"
        if (action != null && action.startsWith("/")) {
            // Only one leading slash is removed, so "//x" keeps one slash.
            builder.append(action.subSequence(1, action.length))
        } else {
            builder.append(action)
        }
        return builder.toString()
    }

    fun formatUrl(url: String): String {
        var urlFormat = url
        if (url.startsWith("http")) {
            if (!urlFormat.endsWith("/")) {
                urlFormat = "$urlFormat/"
            }
        } else {
            if (urlFormat.endsWith("/")) {
                urlFormat = urlFormat.substring(0, urlFormat.length - 1)
            }
            urlFormat = httpPre.format(urlFormat)
        }
        return urlFormat
    }
}
