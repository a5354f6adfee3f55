/*
 * Declares an empty interface that WebRepository receives through its constructor.
 */
package com.aldelin.cmm.module.web.logic.network

interface WebService
