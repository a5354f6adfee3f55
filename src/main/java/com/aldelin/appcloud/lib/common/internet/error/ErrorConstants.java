/*
 * Numeric network error codes, their Chinese user messages and a few fixed message strings, with
 * helpers that map a code to its message and wrap both in a small JSON object.
 */
package com.aldelin.appcloud.lib.common.internet.error;

/**
 * 网络请求错误码及错误信息.
 */
public class ErrorConstants {

	/** 连接超时. **/
	public static final int ERRCODE_TIMEOUT = 100000;

	/** 输入输出错误. **/
	public static final int ERRCODE_IO = 100001;

	/** 数据格式错误. **/
	public static final int ERRCODE_DATA = 100002;

	/** 连接被取消. **/
	public static final int ERRCODE_IO_CANCELED = 100003;

	/** 编码错误. **/
	public static final int ERRCODE_CODE = 100004;

	/** 其他错误. **/
	public static final int ERRCODE_UNKNOW = 1000000;

	/** 连接已经被取消. **/
	public static final String ERR_CANCELED = "连接已经被取消";

	/**
	 * HttpErrorProcessor and OkHttpErrorProcessor return this for empty or unreadable responses,
	 * and return error_msg_invalid when no error parser is registered.
	 */
	public static final String error_request_exception = "请求发生异常, 异常信息为:";
	public static final String error_msg_invalid = "请求发生异常，且服务器返回错误信息不可用。";

	public static final String http_conn_timeout = "连接超时！";

	public static final String http_encode_unsupport = "HTTP请求参数类型不支持！";

	public static final String http_protocal_ept = "HTTP协议非法！";

	/**
	 * String form of the timeout code, "100000".
	 */
	public static final String NETWORK_ERROR = ErrorConstants.ERRCODE_TIMEOUT
			+ "";

	/**
	 * getErrJson:(产生错误信息).<br>
	 * 
	 * @param errCode
	 * @return String
	 */
	public static final String getErrJson(int errCode) {
		// For ERRCODE_DATA this gives {"errorCode":"100002","message":"数据格式错误"}; the code is
		// written as a JSON string, not a number.
		return "{\"errorCode\":\"" + errCode + "\",\"message\":\""
				+ getErrMsg(errCode) + "\"}";
	}

	/**
	 * getErrMsg:(获取错误消息).<br>
	 * 
	 * @param errCode
	 * @return String
	 */
	public static final String getErrMsg(int errCode) {
		// Codes with no case, such as 200, keep this default and so read the same as
		// ERRCODE_UNKNOW.
		String result = "不知道的错误";
		switch (errCode) {
		case ERRCODE_TIMEOUT:
			// 网络链接超时
			result = "网络连接超时";
			break;
		case ERRCODE_IO:
			// 网络IO错误
			result = "网络错误,请重试";
			break;
		case ERRCODE_DATA:
			// 数据格式错误
			result = "数据格式错误";
			break;
		case ERRCODE_IO_CANCELED:
			// 连接被取消
			result = ERR_CANCELED;
			break;
		case ERRCODE_CODE:
			// 编码错误
			result = "编码错误";
			break;
		case ERRCODE_UNKNOW:
			// 其他错误
			result = "不知道的错误";
			break;
		default:
			break;
		}
		return result;
	}
}
