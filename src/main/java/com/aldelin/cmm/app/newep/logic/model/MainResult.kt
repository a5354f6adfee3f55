/*
 * Carries seven counts and one rate, all kept as strings.
 */
package com.aldelin.cmm.app.newep.logic.model

/**
 * Every field is required and read-only, so callers must parse any number they need.
 */
data class MainResult(val visitTotalNum: String,
                      val visitQualiNum: String,
                      val visitNotQualiNum: String,
                      val confirmedNum: String,
                      val visitInforNum: String,
                      val taskTotalNum: String,
                      val taskFinishNum: String,
                      val taskFinishRate: String)
