/*
 * Carries a latitude and longitude, both as strings, together with a user id.
 */
package com.aldelin.cmm.module.home.logic.pojo

data class LocationParams(val lat: String, val lon: String, val userId: String)
