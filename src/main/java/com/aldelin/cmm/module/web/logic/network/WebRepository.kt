/*
 * Holds the WebService passed to its constructor and declares no members.
 */
package com.aldelin.cmm.module.web.logic.network

class WebRepository(private val service: WebService)
