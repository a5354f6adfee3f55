package com.aldelin.cmm.app.impptp.activity.alarm;

import com.aldelin.postcenter.api.VerifyResult;
import com.aldelin.postcenter.config.IVerifyResponse;

/**
 * The post queue's check of a one-touch alarm upload: the server answers "true" when it took the
 * alarm.
 */
public class OnetouchVerify implements IVerifyResponse {
    @Override
    public VerifyResult verifyResponse(String response) {
        return new VerifyResult("true".equals(response), String.valueOf(response));
    }
}
