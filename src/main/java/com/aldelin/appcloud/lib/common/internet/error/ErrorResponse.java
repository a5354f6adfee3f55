/*
 * Gson-mapped holder for a server error body with message, errorCode and errorMessage fields, plus
 * header and session constants used when checking responses. getMessage falls back from message to
 * errorMessage to a fixed text, and validMessage unwraps a message that is itself a JSON error.
 */
package com.aldelin.appcloud.lib.common.internet.error;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * httpResponse中解析存放错误信息的实体类<br>
 * 
 */
public class ErrorResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * OkHttpErrorProcessor.isErrorCaught treats a response as an error when the first value of
	 * this header equals VALUE_ERROR_CAUGHT.
	 */
	public static final String KEY_HTTP_HEAD = "ErrorForMobile";
    public static final String VALUE_ERROR_CAUGHT = "1";

    private String message = null;
    private String errorCode = null;
    private String errorMessage = null;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * 错误码
     * 
     * @param errorCode
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * validMessage:(提取错误码以及message).<br>
     */
    public void validMessage() {
        // When message holds nested JSON such as {"errorCode":"301","message":"x"}, both fields
        // are replaced by the inner ones; because the inner getMessage() applies its fallbacks, an
        // empty inner message becomes the inner errorMessage or the fixed text. Bad JSON leaves
        // both fields as they were.
        if (message != null && message.contains("\"errorCode\":")) {
            try {
                ErrorResponse errorResponse = new Gson().fromJson(message,
                        ErrorResponse.class);
                errorCode = errorResponse.getErrorCode();
                message = errorResponse.getMessage();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 错误信息
     * 
     * @param message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        if (TextUtils.isEmpty(message)) {
            if (!TextUtils.isEmpty(errorMessage)) {
                return errorMessage;
            }else{
                return "请求发生异常，且服务器返回错误信息不可用。";
            }
        }
        return message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * 会话错误码.
     */
    public static final class SessionError {
        public static final String LOGIN_ELSEWHERE = "302";

        public static final String ACCOUNT_ERROR = "301";
    }

    /**
     * Holds only LOGIN_ELSEWHERE; ACCOUNT_ERROR is not included.
     */
    public final static String[] SESSION_ERROR = new String[] {
            SessionError.LOGIN_ELSEWHERE
    };
}
