/*
 * Each public method runs one HTTP request on a new Thread and reports back only through the
 * caller's Handler. A success is sent as a Message whose what code names the request, with the
 * parsed result in obj: 0 for login, 1 current user, 2 permissions, 3 work messages, 4 task
 * progress and 5 organizations. A non-200 status or any exception goes through handleException
 * instead, arriving as what 10 with a text in obj. Responses are JSON envelopes whose "body" field
 * is either checked for a login result or mapped by Gson to an entity class. The methods share no
 * state, so callers pick the order, and results arrive on the Handler's looper thread in whatever
 * order the requests finish.
 */
package com.aldelin.cmm.app.main.util.compressor;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldelin.cmm.app.main.workbench.api.TaskSpeedProgress;
import com.aldelin.cmm.app.main.workbench.common.UserWorkMessage;
import com.aldelin.cmm.lib.framework.entity.MobileUserInfo;
import com.aldelin.cmm.lib.framework.entity.PermissionBean;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.entity.UserOrganization;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;

public class LoginHttpUtil {

    /**
     * 用户登入
     */
    public static void login(final Handler handler, final String username, final String password, final MobileUserInfo mobileUserInfo) {
        // Each call starts a fresh thread so network work stays off the caller's thread; nothing
        // limits how many run at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("http://10.0.213.214:8888/mobile/sessionManageMobileManage/login.action");  //设置url
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("POST");
                    // Only connecting is bounded. Reading keeps HttpURLConnection's default, which
                    // is no timeout.
                    urlConnection.setConnectTimeout(10000);  //设置链接超时时间
                    // Form body. The one-argument URLEncoder.encode uses the platform default
                    // charset. A null field from mobileUserInfo throws NullPointerException, which
                    // the catch below reports as a failure.
                    String data = "userName=" + URLEncoder.encode(username)
                            + "&password=" + URLEncoder.encode(password)
                            + "&mobileVersion=" + URLEncoder.encode(mobileUserInfo.getClientVersion())
                            + "&mobileInnerVersion=" + URLEncoder.encode(mobileUserInfo.getMobileInnerVersion())
                            + "&mobileType=" + URLEncoder.encode(mobileUserInfo.getMobileModel())
                            + "&mobileSystemVersion=" + URLEncoder.encode(mobileUserInfo.getAndriodVersion())
                            + "&imei=" + URLEncoder.encode(mobileUserInfo.getMobileIMEI())
                            + "&imsi=" + URLEncoder.encode(mobileUserInfo.getMobileIMSI());
                    // The character count can serve as the byte count because URL encoding turns
                    // every non-ASCII character into %XX escapes, leaving data pure ASCII.
                    urlConnection.setRequestProperty("Content-Length", String.valueOf(data.length()));
                    urlConnection.setRequestProperty("Cache-Control", "max-age=0");
                    urlConnection.setRequestProperty("Origin", "http://192.168.1.100:8081");
                    urlConnection.setDoOutput(true);    //发送POST请求必须设置允许输出
                    OutputStream os = urlConnection.getOutputStream();
                    os.write(data.getBytes());
                    os.close();
                    int code = urlConnection.getResponseCode();
                    if (code == 200) {  //判断是否请求成功
                        InputStream is = urlConnection.getInputStream();
                        // StreamUtil reads the whole response into one String before parsing, and
                        // the stream is closed right after.
                        String response = StreamUtil.getContentStrFromInputStream(is);
                        is.close();
                        System.out.println("=====================服务器返回的信息：：" + url + response);
                        // The body is either the text true or a JSON object whose result field is
                        // compared with true. Any other result, such as {"result":"false"}, gives
                        // false. A body that is neither true nor JSON makes org.json throw, which
                        // lands in handleException.
                        String body = new org.json.JSONObject(response).getString("body");
                        boolean login = false;
                        if ("true".equals(body)) {
                            login = true;
                        } else {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(body);
                            if ("true".equals(jsonObject.getString("result"))) {
                                login = true;
                            } else if ("reset".equals(response)) {
                                login = false;
                            } else {
                                login = false;
                            }
                        }
                        // A false obj means the server answered but refused the login. Transport
                        // and parse errors arrive as what 10 instead.
                        Message msg = Message.obtain();
                        msg.obj = login;
                        msg.what = 0;
                        // sendMessage queues the result for the Handler's thread and returns at
                        // once, so this worker thread ends right after.
                        handler.sendMessage(msg);
                    } else {
                        handleException(new Exception("请求失败,错误码:" + code), handler);
                    }
                    urlConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    handleException(e, handler);
                }
            }
        }).start();

    }


    /**
     * 获取用户权限
     */
    public static void getUserPermission(final Handler handler, final String userId, final String updateTime, final String roleIds) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each query value is encoded separately. A null userId, updateTime or roleIds
                    // throws before any request is sent.
                    URL url = new URL("http://10.0.213.214:8888/mobile/userPermissionEnameList/findUserAllPermissionMobileByUserId.action?user.id=" + URLEncoder.encode(userId) + "&versionDate=" + URLEncoder.encode(updateTime) + "&originalRoleIds=" + URLEncoder.encode(roleIds));  //设置url
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setConnectTimeout(10000);  //设置链接超时时间
                    // getResponseCode sends the request and blocks until the status line arrives.
                    // The second call in the else branch reads the same stored status.
                    if (urlConnection.getResponseCode() == 200) {  //判断是否请求成功
                        InputStream is = urlConnection.getInputStream();  //获取服务器返回的数据
                        String response = StreamUtil.getContentStrFromInputStream(is);
                        System.out.println("=====================服务器返回的信息：：" + url + response);
                        org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                        // getString throws JSONException when body is missing, which goes to
                        // handleException. Otherwise Gson maps the body text to PermissionBean.
                        String body = jsonObject.getString("body");
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass captures the target type. For a plain
                        // class this matches passing PermissionBean.class.
                        Type type = new TypeToken<PermissionBean>() {
                        }.getType();
                        // Gson leaves fields absent from the body at their defaults instead of
                        // failing.
                        PermissionBean user = gson.fromJson(body, type);
                        Message msg = Message.obtain();
                        msg.obj = user;
                        msg.what = 2;
                        handler.sendMessage(msg);
                    } else {
                        handleException(new Exception("请求失败,错误码:" + urlConnection.getResponseCode()), handler);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handleException(e, handler);
                }
            }
        }).start();

    }


    /**
     * 获取当前登陆用户
     */
    public static void getCurrentUser(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same flow as getUserPermission but with no parameters; only the endpoint,
                    // the entity type and the what code differ.
                    URL url = new URL("http://10.0.213.214:8888/mobile/userMobileManage/getCurrentLoginUser.action");  //设置url
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setConnectTimeout(10000);  //设置链接超时时间
                    if (urlConnection.getResponseCode() == 200) {  //判断是否请求成功
                        InputStream is = urlConnection.getInputStream();  //获取服务器返回的数据
                        String response = StreamUtil.getContentStrFromInputStream(is);
                        System.out.println("=====================服务器返回的信息：：" + url + response);
                        org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                        String body = jsonObject.getString("body");
                        Gson gson = new Gson();
                        Type type = new TypeToken<User>() {
                        }.getType();
                        User user = gson.fromJson(body, type);
                        // Message.obtain reuses a pooled Message instead of allocating a new one
                        // each time.
                        Message msg = Message.obtain();
                        msg.obj = user;
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } else {
                        handleException(new Exception("请求失败,错误码:" + urlConnection.getResponseCode()), handler);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handleException(e, handler);
                }
            }
        }).start();


    }

    /**
     * 获取用户机构
     */
    public static void getOrganzation(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same flow again, parsing into UserOrganization. Callers must check what
                    // before casting obj.
                    URL url = new URL("http://10.0.213.214:8888/mobile/organizationMobileManage/findOrganizationsByParent.action");  //设置url
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setConnectTimeout(10000);  //设置链接超时时间
                    if (urlConnection.getResponseCode() == 200) {  //判断是否请求成功
                        InputStream is = urlConnection.getInputStream();  //获取服务器返回的数据
                        String response = StreamUtil.getContentStrFromInputStream(is);
                        System.out.println("=====================服务器返回的信息：：" + url + response);
                        org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                        String body = jsonObject.getString("body");
                        Gson gson = new Gson();
                        Type type = new TypeToken<UserOrganization>() {
                        }.getType();
                        UserOrganization userOrganization = gson.fromJson(body, type);
                        Message msg = Message.obtain();
                        msg.obj = userOrganization;
                        msg.what = 5;
                        handler.sendMessage(msg);
                    } else {
                        handleException(new Exception("请求失败,错误码:" + urlConnection.getResponseCode()), handler);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handleException(e, handler);
                }
            }
        }).start();


    }


    /**
     * 获取用户任务消息
     */
    public static void getUserWorkMessage(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("http://10.0.213.214:8888/mobile/userMessageManage/getUserWorkIngMessageByUserOrg.action");  //设置url
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setConnectTimeout(10000);  //设置链接超时时间
                    if (urlConnection.getResponseCode() == 200) {  //判断是否请求成功
                        InputStream is = urlConnection.getInputStream();  //获取服务器返回的数据
                        String response = StreamUtil.getContentStrFromInputStream(is);
                        System.out.println("=====================服务器返回的信息：：" + url + response);
                        org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                        String body = jsonObject.getString("body");
                        Gson gson = new Gson();
                        Type type = new TypeToken<UserWorkMessage>() {
                        }.getType();
                        UserWorkMessage userWorkMessage = gson.fromJson(body, type);
                        Message msg = Message.obtain();
                        msg.obj = userWorkMessage;
                        msg.what = 3;
                        handler.sendMessage(msg);
                    } else {
                        handleException(new Exception("请求失败,错误码:" + urlConnection.getResponseCode()), handler);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handleException(e, handler);
                }
            }
        }).start();


    }

    /**
     * 获取网格员任务完成情况
     */
    public static void gridTaskSpeedProgress(final Handler handler, final String orgId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // orgId is encoded into the query, so a null orgId throws before connecting.
                    URL url = new URL("http://10.0.213.214:8888/mobile/newSpecilTaskManage/gridTaskSpeedProgressForMobile.action?orgId=" + URLEncoder.encode(orgId));  //设置url
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setConnectTimeout(10000);  //设置链接超时时间
                    if (urlConnection.getResponseCode() == 200) {  //判断是否请求成功
                        InputStream is = urlConnection.getInputStream();  //获取服务器返回的数据
                        String response = StreamUtil.getContentStrFromInputStream(is);
                        System.out.println("=====================服务器返回的信息：：" + url + response);
                        // Unlike the other requests, this one parses the envelope with fastjson,
                        // whose getString returns null for a missing body instead of throwing.
                        // Gson.fromJson then returns null for a null string, so the Handler
                        // receives what 4 with a null obj.
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        String body = jsonObject.getString("body");
                        Gson gson = new Gson();
                        Type type = new TypeToken<TaskSpeedProgress>() {
                        }.getType();
                        TaskSpeedProgress taskSpeedProgress = gson.fromJson(body, type);
                        Message msg = Message.obtain();
                        msg.obj = taskSpeedProgress;
                        msg.what = 4;
                        handler.sendMessage(msg);
                    } else {
                        handleException(new Exception("请求失败,错误码:" + urlConnection.getResponseCode()), handler);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handleException(e, handler);
                }
            }
        }).start();


    }


    /**
     * Turns an exception into user-facing text and always sends it as what 10. The order of checks
     * matters: ConnectException extends SocketException and SocketTimeoutException extends
     * InterruptedIOException, so moving the general branches up would change which text a subclass
     * gets.
     */
    private static void handleException(Exception e, Handler handler) {
        Message msg = Message.obtain();
        // what 10 is the shared failure code, distinct from each success code 0 to 5.
        msg.what = 10;

        // 获取报错的信息
        String message = "";
        if (e instanceof ConnectException) {
            message = "服务器未找到,请检查地址是否正确";
        } else if (e instanceof SocketTimeoutException
                || e instanceof SocketException) {
            message = "当前网络超时，请检查是否开启数据流量并关闭Wi-Fi，vpdn是否切换、设置正确，手机是否停机";

        } else if (e instanceof UnknownHostException) {
            message = "网络出现问题,请检查网络是否正常";
        } else if (e instanceof InterruptedIOException) {
            message = "您请求太频繁了,有的请求被中断";
        } else if ("\"message\":\"帐号失效".equals(e.getMessage())) {
            message = "账号失效";
        } else if (e.getMessage() != null && e.getMessage().startsWith("unexpected end of stream")) {
            message = "请求失败,请稍后再试";
        } else if (e.getMessage() != null) {
            // Any other message is shown as it is, including the status-code text built by the
            // request methods for non-200 responses.
            message = e.getMessage();
        } else {
            message = "未知原因";
        }

        msg.obj = message;
        // Sent from the worker thread; the Handler delivers it on its own looper thread.
        handler.sendMessage(msg);
    }


}
