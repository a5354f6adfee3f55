package com.aldelin.postcenter;

import com.aldelin.postcenter.api.VerifyResult;
import com.aldelin.postcenter.config.IVerifyResponse;

/**
 * The check a posting screen names for its post (as the one-touch alarm does): the server's
 * answer "true" is success.
 */
public class TrueResponseVerify implements IVerifyResponse {
    @Override
    public VerifyResult verifyResponse(String response) {
        return new VerifyResult("true".equals(response), String.valueOf(response));
    }
}
