/*
 * Decides from an OkHttp response header whether the server flagged an error and, if so, reads the
 * body into ErrorResponse and turns it into a display string. It keeps its own static parser list,
 * separate from the one in HttpErrorProcessor, and matches parsers by ErrorCode annotation in
 * registration order. A null result means the header did not flag an error and the body was left
 * unread.
 */
package com.aldelin.appcloud.lib.common.internet.error;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 错误处理类
 * 
 */
public class OkHttpErrorProcessor
{
    /**
     * 错误解析器列表.
     */
    private static ArrayList<Class<? extends IErrorParser>> mParserList = new ArrayList<Class<? extends IErrorParser>>(5);

    /**
     * 添加错误解析器
     */
    public static void addErrorParser(Class<? extends IErrorParser> parserClass)
    {
        mParserList.add(parserClass);
    }
    
    /**
     * 是否是请求错误
     */
    public static boolean isErrorCaught(Response response)
    {
        List<String> errorForMobileInHttpHead = response.headers(ErrorResponse.KEY_HTTP_HEAD);
        // Only the first ErrorForMobile value is checked, and it must be exactly "1"; a missing
        // header gives an empty list and so false.
        if (errorForMobileInHttpHead.size() > 0 && errorForMobileInHttpHead.get(0).equals(ErrorResponse.VALUE_ERROR_CAUGHT))
        return true;
        else
        return false;
    }

    /**
     * 请求错误则停止业务层的处理，进行错误处理， 否则交给业务层处理
     */
    public static String process(Response response)
    {
        String responseStr = null;

        if (isErrorCaught(response))
        {
            try
            {
                responseStr = response.body().string();
                Log.e("result====err:", responseStr);
                ErrorResponse errorResponse = new Gson().fromJson(responseStr, ErrorResponse.class);
                responseStr = doParser(errorResponse);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // If reading the body succeeded, a later parse or parser failure returns the raw
                // body text; only a failed read gives error_request_exception.
                if (responseStr == null) responseStr = ErrorConstants.error_request_exception;
            }
        }

        return responseStr;
    }

    /**
     * doParser:(处理返回的错误信息).<br>
     * 
     * @param errorResponse
     * @return String
     * @throws Exception
     */
    private static String doParser(ErrorResponse errorResponse) throws Exception
    {
        // 取得服务器返回的错误码
        String errorCode = errorResponse.getErrorCode();
        // Code and message are taken before validMessage, so parsers are matched on the outer code
        // while the chosen parser receives the unwrapped fields.
        String message = errorResponse.getMessage();
        // 对message进行提取
        errorResponse.validMessage();

        // Every registered parser is examined in order until one matches the error code.
        for (Class<?> c : mParserList)
        {
            IErrorParser parser;
            ErrorCode anno = c.getAnnotation(ErrorCode.class);
            if (anno == null)
                throw new IllegalArgumentException(
                        "No annotation found for ErrorParser------>" + c.getName());

            String[] codes = anno.code();
            for (String code : codes)
            {
                if (code.equals(errorCode))
                {
                    Constructor<?> con = c.getConstructor();
                    parser = (IErrorParser) con.newInstance();
                    // 修改密码操作失败时直接返回提示信息
                    if (message != null && message.equals("修改密码操作失败"))
                    {
                        // Restores the outer message, which validMessage may have replaced.
                        errorResponse.setMessage(message);
                        return "修改密码操作失败";
                    }else{ // 其他情况交给错误解析器处理
                        return parser.doErrorParser(errorResponse);
                        
                    }

                }
            }
        }


        // 没有错误解析器时，返回错误信息不可用
        if (mParserList.isEmpty())
            return ErrorConstants.error_msg_invalid;

        // When parsers are registered but none matches, a message containing this text is reduced
        // to it; anything else returns the whole ErrorResponse as Gson JSON.
        if (message != null && message.contains("用户名或密码错误")){
            errorResponse.setMessage("用户名或密码错误");
            return "用户名或密码错误";
        }else{
            return errorResponse.toJson();
        }
    } 
}
