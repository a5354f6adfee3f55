/*
 * Declares one top-level string constant, the base address shared across the app.
 */
package com.dortania.app.kotlin.framework


const val BASE_URL = "http://10.0.188.10:8081/"
