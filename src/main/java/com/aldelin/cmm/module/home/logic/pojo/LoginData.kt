/*
 * Pairs the token record with the user record in one login result.
 */
package com.aldelin.cmm.module.home.logic.pojo

data class LoginData(val token: LoginInfo, val userInfo: LoginUser)
