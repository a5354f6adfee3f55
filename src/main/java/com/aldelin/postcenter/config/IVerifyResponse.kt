/*
 * Contract turning a raw response string into a VerifyResult, or into null.
 */
package com.aldelin.postcenter.config

import com.aldelin.postcenter.api.VerifyResult

/**
 * 判定返回结果是否符合要求
 */
interface IVerifyResponse {
    fun verifyResponse(response: String): VerifyResult?
}
