/*
 * Turns a response text into an error message or passes it through, using error parser classes
 * registered in a static list. Texts containing an "errorCode" key are mapped by Gson into
 * ErrorResponse. Code "0" counts as success, and any other code goes to the first registered
 * parser whose ErrorCode annotation lists that code. process, process4Msg and process4ErrMsg
 * differ in how they detect an error and in what they return when there is none.
 */
package com.aldelin.appcloud.lib.common.internet.error;

import android.util.Log;

import com.google.gson.Gson;
import com.aldelin.appcloud.lib.common.NetwokInnerUtil;
import com.aldelin.appcloud.lib.common.logger.Logger;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 错误处理类.<br>
 */
public class HttpErrorProcessor {
	/**
	 * 错误解析器列表.
	 */
	private static ArrayList<Class<? extends IErrorParser>> mParserList = new ArrayList<Class<? extends IErrorParser>>(5);

	/**
	 * addErrorParser:(添加错误解析器).<br>
	 * 
	 * @param parserClass
	 */
	public static void addErrorParser(
			Class<? extends IErrorParser> parserClass) {
		mParserList.add(parserClass);
	}

	/**
	 * process:(处理请求相关错误).<br>
	 * 
	 * @return String.
	 */
	public static String process(String responseText) {
		String responseStr = responseText;
		if (NetwokInnerUtil.isEmpty(responseText)) {

			responseStr = ErrorConstants.error_request_exception;
		} else {
			// 当json字符串中含有errorCode时才做进一步的判断
			if (responseText.contains("\"errorCode\":")) {
				Log.e("htmlAccess", responseText);
				try {
					ErrorResponse errorResponse = new Gson().fromJson(
							responseText, ErrorResponse.class);
					
					if ("0".equals(errorResponse.getErrorCode())){
						return responseText;
					}
					responseStr = doParser(errorResponse);
				} catch (Exception e) {
					Logger.e(e.getMessage());
				}
			} else {
				// Text without an errorCode marker gives null, while a parse or parser failure
				// above leaves responseStr as the original text.
				responseStr = null;
			}
		}
		return responseStr;
	}

	private static boolean validateError(String responseText) {
		try {
			// Unlike the substring check in the other methods, this requires valid JSON with a
			// top-level errorCode key, so a nested or quoted occurrence does not count.
			JSONObject jobj = new JSONObject(responseText);

			if (jobj.has("errorCode"))
				return true;
		} catch (Exception e) {
			Logger.d(e.getMessage());
		}
		return false;
	}

	public static String process4Msg(String response) {
		String responseStr;
		if (NetwokInnerUtil.isEmpty(response)) {
			responseStr = ErrorConstants.error_request_exception;
		} else {
			// 当json字符串中含有errorCode时才做进一步的判断
			if (response.contains("\"errorCode\":")) {
				Log.e("process4Msg", response);
				try {
					ErrorResponse errorResponse = new Gson().fromJson(
							response, ErrorResponse.class);
					if ("0".equals(errorResponse.getErrorCode()))
						return response;
					// Returns the message, with the same fallbacks as getMessage; text without the
					// marker, or text that fails to parse, is returned unchanged.
					responseStr = errorResponse.getMessage();
				} catch (Exception e) {
					Logger.d(e.getMessage());
					responseStr = response;
				}
			} else {
				responseStr = response;
			}
		}
		return responseStr;
	}
	public static String process4ErrMsg(String response) {
		String responseStr;
		if (NetwokInnerUtil.isEmpty(response)) {
			responseStr = ErrorConstants.error_request_exception;
		} else {
			// 当json字符串中含有errorCode时才做进一步的判断
			if (validateError(response)) {
				try {
					ErrorResponse errorResponse = new Gson().fromJson(
							response, ErrorResponse.class);
					// Here success, a missing key and a parse failure all give null, so a non-null
					// result is either an error message or error_request_exception.
					if ("0".equals(errorResponse.getErrorCode()))
						return null;
					responseStr = errorResponse.getMessage();
				} catch (Exception e) {
					Logger.d(e.getMessage());
					responseStr = null;
				}
			} else {
				responseStr = null;
			}
		}
		return responseStr;
	}

	/**
	 * doParser:(用第一个匹配错误码的错误解析器处理返回的错误信息).<br>
	 * 
	 * @throws Exception
	 */
	private static String doParser(ErrorResponse errorResponse) throws Exception {

		// 取得服务器返回的错误码
		String errorCode = errorResponse.getErrorCode();
		// Every registered parser is consulted in order until one matches the error code.
		for (Class<?> c : mParserList) {
			IErrorParser parser;
			// A registered class without @ErrorCode makes the whole call throw; process catches
			// this and returns the original text.
			ErrorCode anno = c.getAnnotation(ErrorCode.class);
			if (anno == null) {
				throw new IllegalArgumentException(
						"No annotation found for ErrorParser------>"
								+ c.getName());
			}
			String[] codes = anno.code();
			for (String code : codes) {
				if (!code.equals(errorCode)) {
					continue;
				}
				Constructor<?> con = c.getConstructor();
				// Each match creates a fresh parser through its public no-arg constructor.
				parser = (IErrorParser) con.newInstance();
				// 修改密码操作失败时直接返回服务端的提示信息
				if (errorResponse.getMessage().equals("修改密码操作失败")) {
					return errorResponse.getMessage();
				}else{ // 其他情况交给错误解析器处理
					return parser
							.doErrorParser(errorResponse);
				}
			}
		}
		// 没有错误解析器时，返回错误信息不可用
		if (mParserList.isEmpty())
			return ErrorConstants.error_msg_invalid;
		// Reached when parsers exist but none lists this code; getMessage never returns null,
		// because it falls back to the fixed text.
		return errorResponse.getMessage();
	}

}
