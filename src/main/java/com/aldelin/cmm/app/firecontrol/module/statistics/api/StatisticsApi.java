/*
 * Declares a statistics API interface that has no methods.
 */
package com.aldelin.cmm.app.firecontrol.module.statistics.api;

public interface StatisticsApi {
}
