/*
 * Sends HTTP requests to the remote server through OkHttpClientManager, either blocking the caller
 * and returning the response body as a String, or asynchronously reporting to an
 * HttpExecutor.Callback. Every path builds its target with URLManager.getRealUrl, so
 * URLManager.init must have set host and port first. The blocking access methods turn failures
 * into error JSON from ErrorConstants instead of throwing. The asynchronous path posts
 * EventWaitDialog events so a waiting dialog can be shown while the request runs and removed when
 * it ends. Parameter lists are logged as a query-style string built from name=value pairs.
 */
package com.aldelin.appcloud.lib.common.internet;

import android.net.Uri;
import android.text.TextUtils;

import com.aldelin.appcloud.lib.common.NetwokInnerUtil;
import com.aldelin.appcloud.lib.common.eventbus.EventDispatchManager;
import com.aldelin.appcloud.lib.common.eventbus.EventWaitDialog;
import com.aldelin.appcloud.lib.common.internet.component.HttpUtils;
import com.aldelin.appcloud.lib.common.internet.component.NameValuePair;
import com.aldelin.appcloud.lib.common.internet.component.OkNameValuePair;
import com.aldelin.appcloud.lib.common.internet.error.ErrorConstants;
import com.aldelin.appcloud.lib.common.logger.Logger;
import com.aldelin.appcloud.lib.common.utils.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpExecutor {

    /**
     * Created eagerly, so getInstance normally returns this object; the null check there only
     * matters if the field is ever cleared.
     */
    private static OkHttpExecutor executor = new OkHttpExecutor();
    public static final int INVALID_TAG = -100;

    public static synchronized OkHttpExecutor getInstance() {
        if (executor == null) {
            executor = new OkHttpExecutor();
        }
        return executor;
    }

    /**
     * 向远程请求数据，数据动作，并回调HttpExecutor.Callback接口方法
     *
     * @param action      动作名
     * @param paramsMap   参数集合
     * @param msg         请求时弹出的提示信息
     * @param callback    API接口请求回调
     * @param isGet       是否是get请求
     */
    public void execRequest(String action, Map<String, String> paramsMap, String msg, HttpExecutor.Callback callback, boolean isGet, Object simpleRequest,int simpleId) {
        // Converts the map into OkNameValuePair entries and hands off to execute, which sends the
        // request and reports through callback with simpleId.
        List<OkNameValuePair> params = HttpUtils.constructParameter2(paramsMap);
        execute(action, params, msg, callback, isGet,simpleId);
    }


    /**
     * 向远程请求数据，数据动作，并回调HttpExecutor.Callback接口方法
     *
     * @param actionId    动作ID
     * @param paramsMap   参数集合
     * @param msg         请求时弹出的提示信息
     * @param callback    API接口请求回调
     * @param isGet       是否是get请求
     */
    public void execRequest(int actionId, Map<String, String> paramsMap, String msg, HttpExecutor.Callback callback, boolean isGet, Object simpleRequest,int simpleId) {
        // getAction(int) already returns a full URL through URLManager.getRealUrl; execute calls
        // getRealUrl again, which passes it through unchanged because it starts with "http".
        String action = URLManager.getAction(actionId);
        List<OkNameValuePair> params = HttpUtils.constructParameter2(paramsMap);
        execute(action, params, msg, callback, isGet,simpleId);
    }

    /**
     * 访问远程服务器，并获得结果（String字符串）
     * 本方法会阻塞当前调用线程
     *
     * @param action 动作码
     * @return 服务器返回的结果（String）
     */
    public static String access(String action) {
        // Blocking POST with no parameters, delegating to access(String, List).
        return access(action, new ArrayList<OkNameValuePair>());
    }

    public static String access(String action, Map<String, String> params) {
        List<OkNameValuePair> nvps = HttpUtils.constructParameter2(params);
        return access(action, nvps);
    }

    /**
     * 后台执行请求，不予提示
     *
     * @param action 动作码
     * @return 服务器返回的结果（String）
     * @Params params:请求参数
     */
    public static String accessInBg(String action, Map<String, String> params) {

        List<OkNameValuePair> nvps = HttpUtils.constructParameter2(params);
        // Unlike access, this path goes through accessNoNetTip, which skips the NetwokInnerUtil
        // network check and never returns null for a non-empty action.
        return accessNoNetTip(action, nvps);
    }

    /**
     * 不提示
     */
    public static String accessNoNetTip(String action, List<OkNameValuePair> params) {
        // An empty or null action yields null rather than an error JSON string.
        if (TextUtils.isEmpty(action))
            return null;
        OkNameValuePair[] okNameValuePairs = params.toArray(new OkNameValuePair[params.size()]);
        String url = URLManager.getRealUrl(action);
        String result = "";
        try {
            result = OkHttpClientManager.parseResponse(OkHttpClientManager.getInstance().getPostDelegate().post(url, null, okNameValuePairs));
            // The "?name=value&..." string is built only after a successful post, so failed
            // requests log just the action and error message; for pairs a=1 and b=2 it becomes
            // "?a=1&b=2".
            String message = "?";
            if (okNameValuePairs != null) {
                for (int i = 0; i < okNameValuePairs.length; i++) {
                    if (i == okNameValuePairs.length - 1) {
                        message += okNameValuePairs[i].getName() + "=" + okNameValuePairs[i].getValue();
                    } else {
                        message += okNameValuePairs[i].getName() + "=" + okNameValuePairs[i].getValue() + "&";
                    }
                }
            }
            Logger.e("API","Request success, url:" + url + message);
        } catch (ConnectException e) {
            Logger.e("API","Request fail, action:" + action + " Error Msg:" + e.getMessage());
            result = ErrorConstants.getErrJson(100000);
        } catch (IOException e) {
            Logger.e("API","Request fail, action:" + action + " Error Msg:" + e.getMessage());
            result = ErrorConstants.getErrJson(100001);
            String msg = e.getMessage();
            // An IOException whose message contains "Canceled" replaces code 100001 with 100003.
            if (msg != null && msg.contains("Canceled")) {
                result =   ErrorConstants.getErrJson(100003);
            }
        } catch (Exception e) {
            Logger.e("API","Request fail, action:" + action + " Error Msg:" + e.getMessage());
            result = ErrorConstants.getErrJson(1000000);
        }
        return result;
    }

    /**
     * 访问远程服务器，并获得结果（String字符串）
     * 本方法会阻塞当前调用线程
     *
     * @param action 动作码
     * @param params 传入参数
     * @param isGet  是否为Get方式提交
     * @return 服务器返回的结果（String）
     */
    public static String access(String action, Map<String, String> params, boolean isGet) {
        // For GET the pairs become query parameters; for POST the call falls through to
        // access(String, List), including its network check.
        List<OkNameValuePair> nvps = HttpUtils.constructParameter2(params, isGet);
        if (!isGet) {
            return access(action, nvps);
        }
        // Uri.Builder encodes each appended name and value, so a value with spaces or "&" does not
        // break the query string.
        Uri.Builder builder = Uri.parse(URLManager.getRealUrl(action)).buildUpon();
        for (OkNameValuePair pair : nvps) {
            builder.appendQueryParameter(pair.getName(), pair.getValue());
        }
        try {
            return OkHttpClientManager.parseResponse(OkHttpClientManager.getInstance().getGetDelegate().get(builder.build().toString()));
        } catch (IOException e) {
            // Only IOException is caught here; a ConnectException maps to 100000 and any other
            // IOException to 100001, with no "Canceled" special case.
            return ErrorConstants.getErrJson(e instanceof ConnectException ? 100000 : 100001);
        }
    }

    public static String access(String action, OkNameValuePair... nameValuePairs) {
        List<OkNameValuePair> list = new ArrayList<OkNameValuePair>();
        if (nameValuePairs != null && nameValuePairs.length > 0) {
            for (OkNameValuePair nameValuePair : nameValuePairs) {
                list.add(nameValuePair);
            }
            return access(action, list);
        }
        return access(action, list);
    }

    /**
     * Takes an already complete URL, bypasses URLManager, and lets IOException reach the caller.
     */
    public static String accessGet(String url) throws IOException {
        return OkHttpClientManager.getInstance().getGetDelegate().getAsString(url);
    }

    /**
     * Returns null for an empty action or when the network check fails, so callers must handle
     * null as well as error JSON.
     */
    public static String access(String action, List<OkNameValuePair> params) {
        if (TextUtils.isEmpty(action))
            return null;
        if (!NetwokInnerUtil.valiteNetwork(Utils.getCurrentActivity())) {
            return null;
        }
        OkNameValuePair[] okNameValuePairs = params.toArray(new OkNameValuePair[params.size()]);
        String url = URLManager.getRealUrl(action);
        // The parameter string is built and logged only in debug builds.
        if (Utils.isAppDebug()) {
            String message = "?";
            if (params != null) {
                for (int i = 0; i < params.size(); i++) {
                    if (i == params.size() - 1) {
                        message += params.get(i).getName() + "=" + params.get(i).getValue();
                    } else {
                        message += params.get(i).getName() + "=" + params.get(i).getValue() + "&";
                    }
                }
            }
            Logger.e("API","---api请求---" + url + message);
        }
        String result = "";
        try {
            // Any exception type not caught earlier falls into the last catch and yields code
            // 1000000.
            result = OkHttpClientManager.parseResponse(OkHttpClientManager.getInstance().getPostDelegate().post(url, null, okNameValuePairs));
        } catch (ConnectException e) {
            Logger.e("API","Request fail, action:" + action + " Error Msg:" + e.getMessage());
            result = ErrorConstants.getErrJson(100000);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e("API","Request fail, action:" + action + " Error Msg:" + e.getMessage());
            result = ErrorConstants.getErrJson(100001);
            String msg = e.getMessage();
            if (msg != null && msg.contains("Canceled")) {
                result =   ErrorConstants.getErrJson(100003);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("API","Request fail, action:" + action + " Error Msg:" + e.getMessage());
            result = ErrorConstants.getErrJson(1000000);
        }
        return result;
    }


    /**
     * 真正执行网络请求的地方
     * @param action
     * @param params
     * @param msg
     * @param callBack
     * @param isGet
     */
    private void execute(String action, List<OkNameValuePair> params, final String msg,
                         final HttpExecutor.Callback callBack, boolean isGet, final int simpleId) {
        // When the network check fails the method returns without invoking the callback or showing
        // a dialog, so the caller receives no response at all.
        if (!NetwokInnerUtil.valiteNetwork(Utils.getCurrentActivity())) {
            return;
        }
        final String url = URLManager.getRealUrl(action);
        String message = "?";
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                if (i == params.size() - 1) {
                    message += params.get(i).getName() + "=" + params.get(i).getValue();
                } else {
                    message += params.get(i).getName() + "=" + params.get(i).getValue() + "&";
                }
            }
        }
        Logger.e("API","Request success, url:" + url + message);
        // A non-empty msg posts an EventWaitDialog with what=1 carrying the text; both callback
        // branches later post what=0 through dismissDialog, so each request that shows the dialog
        // also dismisses it.
        final boolean bbShowDialog = !NetwokInnerUtil.isEmpty(msg);
        if (bbShowDialog) {
            EventWaitDialog et = new EventWaitDialog();
            et.what = 1;
            et.msg = msg;
            EventDispatchManager.instance().postEvent(et);
        }

        OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Non-IO exceptions keep their own message; connection, general IO and "Canceled"
                // errors are replaced by ErrorConstants messages for codes 100000, 100001 and
                // 100003.
                String message = e.getMessage();
                if (callBack != null) {
                    if (e instanceof ConnectException) {
                        message = ErrorConstants.getErrMsg(100000);
                    } else if (e instanceof IOException) {
                        message = ErrorConstants.getErrMsg(100001);
                        if (e.getMessage() != null && e.getMessage().contains("Canceled")) {
                            message =   ErrorConstants.getErrMsg(100003);
                        }
                    }
                    callBack.onErrorResponseAccept(message, simpleId);
                }
                if (bbShowDialog) {
                    dismissDialog();
                }
            }

            @Override
            public void onResponse(String result) {
                if (callBack != null) {
                    callBack.onResultAccept(result, simpleId);
                }
                if (bbShowDialog) {
                    dismissDialog();
                }
            }
        };
        // POST sends the pairs as form parameters; GET appends them to the URL's query string.
        if (!isGet) {
            OkNameValuePair[] okNameValuePairs = params.toArray(new OkNameValuePair[params.size()]);
            OkHttpClientManager.postAsyn(url, resultCallback, (Map) null, okNameValuePairs);
        } else {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (OkNameValuePair pair : params) {
                builder.appendQueryParameter(pair.getName(), pair.getValue());
            }
            OkHttpClientManager.getAsyn(builder.build().toString(), resultCallback, (Map) null);
        }
    }

    private void dismissDialog() {
        EventWaitDialog et = new EventWaitDialog();
        et.what = 0;
        EventDispatchManager.instance().postEvent(et);
    }


    /**
     * Builds a flat JSON object from the pairs; a duplicate name keeps the last value, and a pair
     * that JSONObject rejects is logged and skipped.
     */
    public static String format2JSONFromParams(List<NameValuePair> params) {
        JSONObject reqServiceMsg = new JSONObject();
        for (NameValuePair nvp : params) {
            try {
                reqServiceMsg.put(nvp.getName(), nvp.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return reqServiceMsg.toString();
    }


    /**
     * SocketTimeoutException and UnsupportedEncodingException are IOException subclasses, so they
     * are tested before the general IOException branch, which returns the bare localized message.
     */
    public static String processException(Exception e) {

        if (e instanceof SocketTimeoutException) {
            return "连接超时！";
        }
        if (e instanceof UnsupportedEncodingException) {
            return "HTTP请求参数类型不支持！:" + e.getLocalizedMessage();
        }
        if (e instanceof IOException) {
            return e.getLocalizedMessage();
        }
        return "请求发生异常, 异常信息为:" + e.getLocalizedMessage();
    }


}
