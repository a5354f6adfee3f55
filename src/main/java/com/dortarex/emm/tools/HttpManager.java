/*
 * Carries out this client's HTTP work as static helpers: login and enrolment posts, JSON fetches
 * parsed into MCMDataItem lists, file downloads with notification or Handler progress, and
 * multipart uploads. Many methods open a fresh HttpURLConnection or Apache HttpClient per call and
 * return the reply as a String, while failures come back as "", null or an IOException depending
 * on the method. HTTPS paths build a TLS context around MyTrustManager, which checks the platform
 * trust store first and then a certificate store shipped as a raw resource. Notification downloads
 * share static state (builder, RemoteViews, MyHandler, last percent) between
 * downloadFileByNotification, downFile and MyHandler, so downloadFileByNotification must set it up
 * before downFile runs. Long transfers report progress through Handler messages and stop between
 * chunks when the static flag or upflag is cleared.
 */
package com.dortarex.emm.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.enterprise.EnterpriseDeviceManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.model.MCMDataItem;
import com.dortarex.emm.model.MCMOwnDataItem;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.publics.MyApp;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field and method of this class is static, so callers use it without an instance.
 */
public class HttpManager {
    /**
     * Message codes that getData's worker thread posts to its Handler: NETWORK_OK carries the
     * parsed list to the normal listener, NETWORK_ERROR a placeholder Object to the abnormal one.
     */
    private static final int NETWORK_OK = 1;
    private static final int NETWORK_ERROR = 2;
    //下载进度监听
    private static int download_precent = 0;
    //下载APP标识
    private static int NOTIID = 18210;
    //下载包唯一ID
    private static String onlyID = "";
    /**
     * Broadcast action that getTpnTask sends once per pending task.
     */
    public static final String ACTION_PUSH_NOTI = "com.push.noti";
    /**
     * Result strings userLogin returns; CONNECT_TIME_OUT is also compared, case-insensitively,
     * with the whole login-type reply and searched for as a substring of the login reply.
     */
    public static final String USER_LOGIN_ERR_NONE = "userLoginSuccessful";
    public static final String USER_LOGIN_ERR_PWDWRONG = "userLoginErrorPassword";
    public static final String CONNECT_TIME_OUT = "connctTimeOut";
    // 为false时中断下载
    public static Boolean flag = true;
    // 为false时中断上传
    public static Boolean upflag = true;
    private static EnterpriseDeviceManager mEDM;

    /**
     * Posts an empty body to the login-type address and returns OkHtttpUtils's reply unchanged;
     * userLogin reads it to choose between the plain and the hashed password form.
     */
    public static String getLoginType () {
        String uriAPI = CommonDefine.getLoginType();
        String postData = "";
        return OkHtttpUtils.okHttpPost(uriAPI, postData);
    }
    /**
     * Logs in with two posts, getLoginType first and then the login itself, so a timeout on the
     * first skips the second. The name goes Base64-encoded in both forms; the password goes as
     * typed when the login type contains "NotEncrypted" and as TextUitl.getMD5Str's hash
     * otherwise. The reply is mapped to one of the result constants, to a server text decoded from
     * Base64, or to a fixed failure message when it is empty.
     */
    public static String userLogin(String userName, String password) {
        // NO_WRAP keeps the encoded name on one line, so no line break ends up inside the
        // semicolon-separated body; getBytes uses the platform default charset.
        userName = new String(Base64.encode(userName.getBytes(), Base64.NO_WRAP));
        String md5Password = TextUitl.getMD5Str(password);
        String loginType = getLoginType();
        // A timeout reply to the login-type query ends the login at once with the same constant.
        if (CONNECT_TIME_OUT.equalsIgnoreCase(loginType)){
            return CONNECT_TIME_OUT;
        }else if (!TextUtils.isEmpty(loginType) && loginType != null && loginType.contains("NotEncrypted")){
            String encod = userName;
            // Plain form, fields joined by semicolons with a trailing one; for name "bob" the body
            // starts name=Ym9i;password= followed by the typed password and ;encryType=none; with
            // neither value URL-encoded.
            String postData = "name=" + encod + ";password=" + password + ";encryType=none;";
            String uriAPI = CommonDefine.getUSER_LOGIN_URL();
            String rString = OkHtttpUtils.okHttpPost(uriAPI, postData);
            // Checks run in this order and the first match wins: "ok" in any case anywhere in the
            // reply means success, before the password and timeout markers are looked at.
            if (!TextUtils.isEmpty(rString) && rString.toLowerCase(Locale.getDefault()).contains("ok")) {
                return USER_LOGIN_ERR_NONE;
            } else if (!TextUtils.isEmpty(rString) && rString.contains("error:password is wrong")) {
                return USER_LOGIN_ERR_PWDWRONG;
            } else if (!TextUtils.isEmpty(rString) && rString.contains(CONNECT_TIME_OUT)){
                return CONNECT_TIME_OUT;
            } else if (!TextUtils.isEmpty(rString)) {
                // Any other non-empty reply is taken as a Base64 server message and returned
                // decoded with the default charset.
                byte[] b=EncDecUtils.decBase64(rString);
                return new String(b);
            } else {
                return new String("登录失败");
            }
        }else {
            String encod = userName;
            // Hashed form: no encryType field and no trailing semicolon; the reply is mapped
            // exactly as in the plain branch above.
            String postData = "name=" + encod + ";password=" + md5Password;
            String uriAPI = CommonDefine.getUSER_LOGIN_URL();
            String rString = OkHtttpUtils.okHttpPost(uriAPI, postData);
            if (!TextUtils.isEmpty(rString) && rString.toLowerCase(Locale.getDefault()).contains("ok")) {
                return USER_LOGIN_ERR_NONE;
            } else if (!TextUtils.isEmpty(rString) && rString.contains("error:password is wrong")) {
                return USER_LOGIN_ERR_PWDWRONG;
            } else if (!TextUtils.isEmpty(rString) && rString.contains(CONNECT_TIME_OUT)){
                return CONNECT_TIME_OUT;
            } else if (!TextUtils.isEmpty(rString)) {
                byte[] b=EncDecUtils.decBase64(rString);
                return new String(b);
            } else {
                return new String("登录失败");
            }
        }

    }

    /**
     * Asks the server for stored credentials of this device, identified by MAC address, token and
     * IMEI, and logs in with them. The reply must be JSON with account and pwd, each passed
     * through TextUitl.getRealStrFromRC4key before userLogin; userLogin's result is not kept, and
     * any failure, including a post error or a missing field, is printed and swallowed.
     */
    public static void macAddrAutoLogin() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("macAddr", PhoneBasicInfoUtils.getLocalMacAddress(MyApp.myAppContext));
            jObj.put("token", PhoneBasicInfoUtils.getToken(MyApp.myAppContext));
            jObj.put("UDID", PhoneBasicInfoUtils.getSIMInfo(MyApp.myAppContext,"IMEI"));
            String strUrl = CommonDefine.getWIFI_MAC_RESULT();
            String postBody = jObj.toString();
            // UploadDataReturnString returns "" when an https post fails and throws IOException
            // for a plain-http error or non-200 reply; the catch below absorbs the exception.
            String strResult = HttpManager.UploadDataReturnString(strUrl,
                    postBody);
            if (strResult!=""){
                JSONObject json = new JSONObject(strResult);
                String acount = json.getString("account");
                String pwd = json.getString("pwd");
                String realAcount = TextUitl.getRealStrFromRC4key(acount);
                String realPwd = TextUitl.getRealStrFromRC4key(pwd);
                userLogin(realAcount, realPwd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String TAG = MobiUtils.getTag(HttpManager.class);

    /**
     * Runs two XML posts in order and returns the last reply: device data goes up only after the
     * token post answers with text containing "true". Example: a token reply of "false" is
     * returned as is and the second post is skipped; an empty reply is likewise returned
     * unchanged.
     */
    public static String uploadPlist() {
        String rString = uploadTokenData();
        if (!TextUtils.isEmpty(rString) && rString.contains("true")) {
            rString = uploadBasicDeviceData();
        }
        return rString;
    }

    /**
     * Builds the token XML with XmlUtils, writes it to logcat and MobiLogger, posts it to the
     * server address and returns the logged reply unchanged.
     */
    private static String uploadTokenData() {
        Context context = MyApp.myAppContext;
        String buffer = XmlUtils.buildTokenInfoXml(context);
        Log.e("dbgxml",buffer);
        MobiLogger.writeLog(buffer);
        String strUrl = CommonDefine.GET_SERVER_URL();
        String rString = OkHtttpUtils.okHttpPost(strUrl, buffer);
        MobiLogger.writeLog("uploadTokenData"+rString);
        return rString;
    }

    /**
     * Same path as uploadTokenData for the phone's basic info, built with the state "Acknowledged"
     * and the current token.
     */
    private static String uploadBasicDeviceData() {
        String state = "Acknowledged";
        String token = PhoneBasicInfoUtils.getToken(MyApp.myAppContext);
        Context context = MyApp.myAppContext;
        String phoneBasicInfo = XmlUtils.buildPhoneBasicInfoUploadXml(state,
                token, context);
        Log.e("dbgxml", phoneBasicInfo);
        MobiLogger.writeLog(phoneBasicInfo);
        String strUrl = CommonDefine.GET_SERVER_URL();
        String rString = OkHtttpUtils.okHttpPost(strUrl, phoneBasicInfo);
        MobiLogger.writeLog("uploadBasicDeviceData"+rString);
        return rString;
    }

    /**
     * Records the activation state locally and reports it to the server. commit() writes the
     * preference synchronously before the post starts, so the local value is set even when the
     * network call fails. The JSON is built on the caller's thread and posted on a new thread
     * whose reply is ignored, so the method returns before the server answers. isActive must not
     * be null, since the ternary unboxes it.
     */
    public static void updateActiveInfo(final Context context, final Boolean isActive) {
        String activeStatus = isActive ? "ACTIVATE" : "NONACTIVATED";
        context.getSharedPreferences("mainsp", Context.MODE_PRIVATE).edit()
                .putString("isActivate", activeStatus).commit();
        final JSONObject jObj = new JSONObject();
        try {
            jObj.put("type", "active");
            jObj.put("status", activeStatus);
            jObj.put("token", PhoneBasicInfoUtils.getToken(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String updata = jObj.toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String uriAPI = CommonDefine.getCheckout_URL();
                OkHtttpUtils.okHttpPost(uriAPI, updata);
            }
        }).start();
    }

    /**
     * Fetches the account bound to this device's token and returns it, or null when none could be
     * read. The reply is expected as JSON with account and is_expire; the account loses its
     * newlines, is_expire is copied into CommonDefine.is_expire, and the account is stored
     * Base64-encoded under UserName in the DortaRex_Main preferences.
     */
    public static String getBindUser(Context context) {
        HashMap<String, String> httpData;
        String tmp = CommonDefine.GET_BINDUSER_URL()+PhoneBasicInfoUtils.getToken(context);
        httpData = HttpManager.getHttpRequest(tmp);
        String account = null;
        // getHttpRequest gives an empty map on https failures and null only when a plain-http
        // request throws; with no Content entry, new JSONObject receives null and throws, which
        // the catch turns into a null result.
        if (httpData != null){
            String content = httpData.get("Content");
            try {
                JSONObject json = new JSONObject(content);
                // account is assigned before is_expire is read, so a reply with an account but no
                // is_expire still returns the account while the flag and the preference stay
                // unchanged.
                account = json.getString("account").replace("\n", "");
                boolean is_expire = json.getBoolean("is_expire");
                CommonDefine.is_expire = is_expire;
                // Base64.DEFAULT ends the encoded text with a line break, unlike the NO_WRAP used
                // for the login name.
                String encodedAccount = new String(Base64.encode(account.getBytes(), Base64.DEFAULT));
                CommonFunc.SetStringPreferences(context, "UserName", "DortaRex_Main",encodedAccount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return account;
    }


    /**
     * 读取json配置数据,并json字符串解析为实体类
     *
     * @param path
     * @param networkNormalListener      网络连接正常返回值监听
     * @param networkAbnormalLinstener networkAbnormalLinstener
     * @param jsonType                   jsonType jsonType
     */
    public static void getData(final Context context, final String path,
                               final NetWork_NormalListener networkNormalListener,
                               final NetWork_AbnormalListener networkAbnormalLinstener, final int jsonType) {
        // Fetches path on a worker thread and hands the parsed list to a listener on the thread
        // that called getData. The no-argument Handler binds to the caller's Looper, so getData
        // must be called from a thread that has one, such as the main thread. jsonType 1 parses
        // one_hierarchy_data, 2 parses other_hierarchy_data, and any other value delivers a null
        // list to the normal listener.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case NETWORK_OK:
                        networkNormalListener.NetWork_Normal(msg.obj);
                        break;
                    case NETWORK_ERROR:
                        networkAbnormalLinstener.NetWork_Abnormal(msg.obj);
                        break;

                }
            }
        };
        // getNewHttpClient trusts the certificate store in R.raw.server_trust for https, or is a
        // default client if that store cannot be loaded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient httpClient = getNewHttpClient(context);
                HttpGet httpGet = new HttpGet(path);
                String strResult = "";
                HttpResponse httpResponse;
                try {
                    httpResponse = httpClient.execute(httpGet);
                    // Only status 200 counts as success; any other status, e.g. 204 or 404,
                    // reaches the abnormal listener with a bare Object, as an exception does.
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        strResult = EntityUtils.toString(httpResponse
                                .getEntity());
                        List<MCMDataItem> list = null;
                        switch (jsonType) {
                            case 1:
                                list = parseDataOne(strResult);
                                break;
                            case 2:
                                list = parseDataOther(strResult);
                                break;
                        }
                        Message msg = handler.obtainMessage();
                        msg.obj = list;
                        msg.what = NETWORK_OK;
                        handler.sendMessage(msg); // 然后 将消息发送出去
                    } else {
                        Message msg = handler.obtainMessage();
                        Object obj = new Object();
                        msg.what = NETWORK_ERROR;
                        msg.obj = obj;
                        handler.sendMessage(msg); // 然后 将消息发送出去
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                    Message msg = handler.obtainMessage();
                    msg.what = NETWORK_ERROR;
                    msg.obj = new Object();
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 解析json数据
     *
     * @param result result
     * @return recentListData
     */
    public static List<MCMDataItem> parseDataOther(String result) {
        // Parses the other_hierarchy_data array into MCMDataItem objects in array order. Each
        // element must carry all thirteen fields read here; a missing field or one that cannot be
        // read as that type throws JSONException, and the list is returned holding the items
        // parsed before it. Text that is not a JSON object, or one without the array, yields an
        // empty list.
        List<MCMDataItem> recentListData = new ArrayList<MCMDataItem>();
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(result);
            JSONArray array = jObj.getJSONArray("other_hierarchy_data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                int id = object.getInt("id");
                String name = object.getString("name");
                int hierarchy = object.getInt("hierarchy");
                int is_dir = object.getInt("is_dir");
                int type = object.getInt("type");
                int status = object.getInt("status");
                int permissions = object.getInt("permissions");
                String path = object.getString("path");
                String size = object.getString("size");
                String create_datetime = object.getString("create_datetime");
                int creator = object.getInt("creator");
                String update_datetime = object.getString("update_datetime");
                int updator = object.getInt("updator");
                MCMDataItem item = new MCMDataItem(id, name, hierarchy, is_dir, type, status, permissions, path, size, create_datetime, creator, update_datetime, updator);
                recentListData.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recentListData;
    }

    /**
     * Same parsing as parseDataOther, reading the one_hierarchy_data array instead; getData uses
     * it for jsonType 1.
     */
    public static List<MCMDataItem> parseDataOne(String result) {
        List<MCMDataItem> recentListData = new ArrayList<MCMDataItem>();
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(result);
            JSONArray array = jObj.getJSONArray("one_hierarchy_data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                int id = object.getInt("id");
                String name = object.getString("name");
                int hierarchy = object.getInt("hierarchy");
                int is_dir = object.getInt("is_dir");
                int type = object.getInt("type");
                int status = object.getInt("status");
                int permissions = object.getInt("permissions");
                String path = object.getString("path");
                String size = object.getString("size");
                String create_datetime = object.getString("create_datetime");
                int creator = object.getInt("creator");
                String update_datetime = object.getString("update_datetime");
                int updator = object.getInt("updator");
                MCMDataItem item = new MCMDataItem(id, name, hierarchy, is_dir, type, status, permissions, path, size, create_datetime, creator, update_datetime, updator);
                recentListData.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recentListData;
    }

    /**
     * 检测网络状况
     *
     * @param context
     * @return
     */
    public static boolean getNetStatus(Context context) {
        // Returns true only when an active network exists and reports itself both available and
        // connected; with no active network it returns false.
        Boolean netstate = false;
        ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = con.getActiveNetworkInfo();

        if (info != null && info.isAvailable() && info.isConnected()) {
            netstate = true;
        }

        return netstate;
    }

    /**
     * wifi网络检测
     *
     * @param mContext
     * @return
     */
    public static boolean isWifi(Context mContext) {
        // Looks at the Wi-Fi network itself rather than the active one, so it returns true while
        // Wi-Fi is connected even if another network is the default.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (activeNetInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Posts postBody and returns the reply text, or "" on any failure. A URL containing "https"
     * anywhere takes the first branch, which posts through a TLS context built around
     * MyTrustManager and joins the reply lines without separators. Other URLs post as
     * application/octet-stream with 60-second connect and read timeouts and accept only status
     * 200.
     */
    public static String postDataReturnString(String strUrl, String postBody) {
        if (strUrl.contains("https")) {
            HttpsURLConnection urlHttpsCon = null;
            StringBuffer strBuffer = new StringBuffer();
            try {
                // A fresh SSLContext and MyTrustManager are made per call, so the certificate
                // store in R.raw.server_trust is read again on every https request.
                SSLContext sslcontext = SSLContext.getInstance("TLS");
                sslcontext.init(null,
                        new TrustManager[]{new MyTrustManager()}, new SecureRandom());
                URL url = new URL(strUrl);
                // 打开连接
                urlHttpsCon = (HttpsURLConnection) url.openConnection();
                urlHttpsCon.setSSLSocketFactory(sslcontext.getSocketFactory());
                urlHttpsCon.setDoOutput(true);
                urlHttpsCon.setDoInput(true);
                urlHttpsCon.setConnectTimeout(60 * 1000);
                DataOutputStream dataOutputStream = new DataOutputStream(
                        urlHttpsCon.getOutputStream());
                dataOutputStream.write(postBody.getBytes());
                dataOutputStream.flush();
                // getOutputStream has already opened the connection and the body is written, so
                // this connect() has nothing left to do.
                urlHttpsCon.connect();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        urlHttpsCon.getInputStream()));
                String line = null;
                // readLine drops line endings, so a multi-line reply comes back as one line;
                // "a\nb" becomes "ab".
                while ((line = reader.readLine()) != null) {
                    strBuffer.append(line);
                }
                reader.close();
                dataOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            } finally {
                if (urlHttpsCon != null)
                    urlHttpsCon.disconnect();
            }
            return strBuffer.toString();
        }

        HttpURLConnection httpUrlCon = null;
        StringBuffer strBuffer = new StringBuffer();
        InputStream inputStream = null;
        DataOutputStream ds = null;
        try {
            MobiLogger.i(TAG, "strUrl", strUrl);
            URL url = new URL(strUrl);
            // 打开连接
            httpUrlCon = (HttpURLConnection) url.openConnection();
            httpUrlCon.setDoInput(true);
            httpUrlCon.setDoOutput(true);
            httpUrlCon.setUseCaches(false);
            // Unlike the https branch, this one sets POST explicitly and adds a read timeout as
            // well as the connect timeout.
            httpUrlCon.setRequestMethod("POST");
            httpUrlCon.setRequestProperty("connection", "keep-alive");
            httpUrlCon.setRequestProperty("Charsert", "UTF-8");
            httpUrlCon.setRequestProperty("Content-Type", "application/octet-stream");
            httpUrlCon.setConnectTimeout(60 * 1000);
            httpUrlCon.setReadTimeout(60 * 1000);
            ds = new DataOutputStream(httpUrlCon.getOutputStream());
            ds.write(postBody.getBytes());
            ds.flush();
            // 得到响应码
            int iRet = httpUrlCon.getResponseCode();
            MobiLogger.e(TAG, "iRet--->" + iRet);
            // Any status other than 200 becomes an IOException, so the catch returns "" for it
            // just as for network errors.
            if (iRet == HttpURLConnection.HTTP_OK) {
                inputStream = httpUrlCon.getInputStream();
                int length = httpUrlCon.getContentLength();
                MobiLogger.e(TAG, "length--->" + length);
                int responseCode = 0;
                // Reads one byte per call and appends it as a char, so each byte maps to one
                // character with no charset decoding; ASCII replies come through unchanged.
                while ((responseCode = inputStream.read()) != -1) {
                    strBuffer.append((char) responseCode);
                }
            } else {
                throw new IOException("HttpRequest failed!");
            }
        } catch (Exception e) {
            MobiLogger.e(TAG, e.getMessage());
            return "";
        } finally {
            if (httpUrlCon != null)
                httpUrlCon.disconnect();
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            try {
                if (ds != null)
                    ds.close();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        // An empty body also yields "", the same value as a failure, so callers cannot tell the
        // two apart.
        if (TextUtils.isEmpty(strBuffer)) {
            return "";
        }
        return strBuffer.toString();

    }

    /**
     * Downloads url into path with a plain URLConnection, so https uses the platform's default
     * trust, and returns true once the body is written. The server must send a Content-Length of
     * at least 1: -1 (length not sent) or 0 returns false before any file is touched. An existing
     * file at path is deleted first and its parent directories are created.
     */
    public static boolean HttpDownloadFile(String url, String path, boolean ispack) {
        int byteread = 0;
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            URL u = new URL(url);
            URLConnection conn = u.openConnection();

            conn.connect();
            inStream = conn.getInputStream();
            if (inStream == null) {
                return false;
            }
            if (conn.getContentLength() < 1) {
                return false;
            }

            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            // getParentFile() is null for a bare file name, so path must include a directory part.
            file.getParentFile().mkdirs();
            file.createNewFile();
            fs = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            boolean head = false;
            while ((byteread = inStream.read(buffer)) != -1) { // inStream.read(buffer)读不完，会循环很多次
                // 需要时校验文件头是否为"PK"(zip格式)
                if (ispack && !head) {
                    // head becomes true after the first check, so only the start of the first read
                    // is examined and later chunks are written without inspection; on a mismatch
                    // the partial file is removed and false returned.
                    byte tmp0 = buffer[0];
                    byte tmp1 = buffer[1];
                    if (tmp0 != 0x50 || tmp1 != 0x4b) {
                        fs.close();
                        file.delete();
                        return false;
                    } else {
                        head = true;
                    }
                }
                fs.write(buffer, 0, byteread);
            }
            fs.close();
        } catch (IOException e) {
            return false;
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Posts postBody as application/octet-stream and returns 0 when the server answers 200; any
     * other status, and any connection error, reaches the caller as IOException. The reply body is
     * not read, and no timeouts are set, so the call waits on the platform defaults.
     */
    public static int UploadData(String strUrl, String postBody) throws IOException {
        int iRet = 0;
        HttpURLConnection httpUrlCon = null;
        URL url = new URL(strUrl);
        // 打开连接
        httpUrlCon = (HttpURLConnection) url.openConnection();
        httpUrlCon.setDoInput(true);
        httpUrlCon.setDoOutput(true);
        httpUrlCon.setUseCaches(false);
        httpUrlCon.setRequestMethod("POST");
        httpUrlCon.setRequestProperty("connection", "keep-alive");
        httpUrlCon.setRequestProperty("Charsert", "UTF-8");
        httpUrlCon.setRequestProperty( "Content-Type", "application/octet-stream");
        DataOutputStream ds = new DataOutputStream(httpUrlCon.getOutputStream());
        ds.write(postBody.getBytes());
        ds.flush();
        // 得到响应码
        iRet = httpUrlCon.getResponseCode();
        if (iRet != HttpURLConnection.HTTP_OK) {
            throw new IOException("HttpRequest failed! " + "");
        }

        ds.close();
        httpUrlCon.disconnect();

        return 0;
    }

    /**
     * 向指定的地址发送数据，并获得返回值
     *
     * @param url
     * @return null 网络异常
     */
    public static String HttpGetData(String url) {
        // Fetches url with GET and returns the body. A URL containing "https" uses
        // HttpsURLConnection with MyTrustManager, joins the reply lines without separators, and
        // returns "" or the partial text on failure, since the finally block returns in every
        // case. Other URLs use a default HttpClient and return the trimmed body on 200, or null on
        // any other status or exception.
        if (url.contains("https")) {
            StringBuffer strBuffer = new StringBuffer();
            try {
                SSLContext sslcontext = SSLContext.getInstance("TLS");
                sslcontext.init(null, new TrustManager[]{new MyTrustManager()}, new SecureRandom());
                URL httpurl = new URL(url);
                HttpsURLConnection conn = (HttpsURLConnection) httpurl.openConnection();
                conn.setSSLSocketFactory(sslcontext.getSocketFactory());
                // 不设置输出，保持GET请求
                conn.setDoOutput(false);
                conn.setDoInput(true);
                conn.connect();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    strBuffer.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                return strBuffer.toString();
            }
        }
        // 创建httpget.
        HttpGet httpget = null;
        HttpClient httpclient = null;
        String strResult = null;
        HttpResponse httpResponse = null;
        // 创建默认的httpclient实例.
        try {
            httpget = new HttpGet(url);
            httpclient = new DefaultHttpClient();
            // 执行get请求.
            httpResponse = httpclient.execute(httpget);
            // 获取响应状态行
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                strResult = EntityUtils.toString(httpResponse.getEntity()).trim();
            }
        } catch (Exception ex) {

        }

        return strResult;
    }

    /**
     * 向指定的地址发送请求获取返回数据
     *
     * @param url 链接地址
     * @return
     */

    public static HashMap<String, String> getHttpRequest(String url) {
        // Fetches url with GET and returns a map whose "Content" entry holds the body. For https
        // the map holds only Content, and only when the joined body is longer than one character;
        // a failure returns an empty map. For other URLs the map also carries every response
        // header by name whatever the status, is null when execute throws, and lacks Content when
        // reading the body fails.
        if (url.contains("https")) {
            HashMap<String, String> map = new HashMap<String, String>();
            StringBuffer strBuffer = new StringBuffer();
            try {
                SSLContext sslcontext = SSLContext.getInstance("TLS");
                sslcontext.init(null, new TrustManager[]{new MyTrustManager()}, new SecureRandom());
                URL httpurl = new URL(url);
                HttpsURLConnection conn = (HttpsURLConnection) httpurl.openConnection();
                conn.setSSLSocketFactory(sslcontext.getSocketFactory());
                // 不设置输出，保持GET请求
                conn.setDoOutput(false);
                conn.setDoInput(true);
                conn.connect();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    strBuffer.append(line);
                }
                // Example: a reply of "1" is dropped, while "ok" is stored.
                if (strBuffer.toString().length() > 1) {
                    map.put("Content", strBuffer.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                return map;
            }
        }
        // 创建httpget.
        HttpClient httpclient = new DefaultHttpClient();
        HttpGet httpget = new HttpGet(url);
        HttpResponse response = null;
        StringBuffer strBuffer = new StringBuffer("");
        InputStream inputStream = null;
        BufferedReader reader = null;
        HashMap<String, String> map = null;
        try {
            // 执行get请求.
            response = httpclient.execute(httpget);
            // Duplicate header names keep the last value, and a header named Content is
            // overwritten by the body below.
            Header header[] = response.getAllHeaders();
            map = new HashMap<String, String>();
            for (int i = 0; i < header.length; ++i) {
                map.put(header[i].getName(), header[i].getValue());
                MobiLogger.i(TAG, "header[i].getName()", header[i].getName());
                MobiLogger.i(TAG, "header[i].getValue()", header[i].getValue());
            }
            // 获取相应实体;
            inputStream = response.getEntity().getContent();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            while ((line = reader.readLine()) != null) {
                strBuffer.append(line);
            }
            MobiLogger.i(TAG, "StringBuffer--->" + strBuffer);
            map.put("Content", strBuffer.toString());

        } catch (ClientProtocolException e) {
            MobiLogger.e(TAG, "ClientProtocolException--->" + e.getMessage());
        } catch (IOException e) {
            MobiLogger.e(TAG, "IOException--->" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭连接,释放资源
            httpclient.getConnectionManager().shutdown();
            if (reader != null)

            {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;

    }

    /**
     * 向指定的地址发送请求获取文件数据
     *
     * @param url      链接地址
     * @param FilePath 保存文件的文件绝对路径，包含文件名称
     */

    public static void getHttpRequestByFile(String url, String FilePath) {
        // 创建httpget.
        HttpClient httpclient = new DefaultHttpClient();
        // Downloads url into FilePath with a default HttpClient, 8 KiB at a time, and writes the
        // body whatever the status code. FileOutputStream replaces an existing file and needs the
        // parent directory to exist; failures are logged and not reported to the caller.
        HttpGet httpget = new HttpGet(url);
        HttpResponse response = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            // 执行get请求.
            response = httpclient.execute(httpget);
            Header header[] = response.getAllHeaders();
            HashMap<String, String> map = new HashMap<String, String>();
            for (int i = 0; i < header.length; ++i) {
                map.put(header[i].getName(), header[i].getValue());
            }
            MobiLogger.e("FilePath", FilePath);
            outputStream = new FileOutputStream(FilePath);
            // 获取相应实体;
            inputStream = response.getEntity().getContent();
            byte[] buffer = new byte[8 * 1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }

        } catch (ClientProtocolException e) {
            MobiLogger.e(TAG, "ClientProtocolException--->" + e.getMessage());
        } catch (IOException e) {
            MobiLogger.e(TAG, "IOException--->" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭连接,释放资源
            httpclient.getConnectionManager().shutdown();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 通过通知栏下载APK
     */
    private static Notification notification;
    /**
     * Static state shared by downloadFileByNotification, downFile and MyHandler: the notification,
     * its builder, RemoteViews and manager, the Handler, and the task type reported when the
     * download ends. It holds one download at a time; each call to downloadFileByNotification
     * replaces all of it.
     */
    private static android.app.Notification.Builder notificationBuilder;
    private static NotificationManager notificationManager;
    private static RemoteViews views;
    private static MyHandler myHandler;
    private static String downloadType ="";
    /**
     * Shows a download notification and downloads filesServerPath into saveFilePath + apkName on
     * the calling thread, after which MyHandler installs the file on the main thread. id must
     * parse as an int; it is the notification id and goes into arg1 of every message sent for this
     * download. saveFilePath must end with a path separator, since the file name is appended
     * directly.
     */
    public static void downloadFileByNotification(Context context,
                                                  String filesServerPath, String saveFilePath,
                                                  String apkName,String id,String upType) {
        try {
            onlyID = id;
            downloadType = upType;
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            views = new RemoteViews(context.getPackageName(),
                    R.layout.downloadupdate);
            views.setTextViewText(R.id.tvapkname, apkName);
            views.setTextViewText(R.id.tvProcess, context.getString(R.string.downloaded) + "0%");
            PendingIntent contentIntent = PendingIntent.getActivity(context,
                    0, new Intent(), 0);
            notificationBuilder = new Notification.Builder(context);
            notificationBuilder.setContent(views);
            notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
            notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
            notificationBuilder.setContentTitle(context.getResources().getString(R.string.INSTALL_NOTIFICATION_TITLE));
            notificationBuilder.setWhen(System.currentTimeMillis());
            notificationBuilder.setContentIntent(contentIntent);
            notification =notificationBuilder.build();
            // Integer.parseInt throws NumberFormatException for a non-numeric id; that lands in
            // the generic catch, so nothing is shown and no download starts.
            notificationManager.notify(Integer.parseInt(id), notification); // 在状态栏显示通知

            MobiLogger.e(TAG, "Looper.myLooper()--->" + Looper.myLooper());
            // The Handler is bound to the main Looper, so notification updates and the install run
            // on the main thread even though this method and downFile run on the caller's thread.
            myHandler = new MyHandler(Looper.getMainLooper(),context);
            MobiLogger.i(TAG, "Looper.myLooper()--->" + Looper.myLooper());
            Message msg = myHandler.obtainMessage(); // 拿到Message
            // The first progress message carries the Integer 0 with no file name; MyHandler's case
            // 3 turns it into 0% and an empty name.
            msg.what = 3;
            msg.obj = 0;
            msg.arg1 = Integer.parseInt(id);
            myHandler.sendMessage(msg);

            // If the directory cannot be made, FileOutputStream in downFile throws
            // FileNotFoundException, an IOException, and the catch below reports the failure as
            // what 4.
            File dirFile = new File(saveFilePath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();// 创建文件夹
            }
            downFile(context, filesServerPath, saveFilePath + apkName,
                    Integer.parseInt(id),apkName);
        } catch (IOException ex) {
            ex.printStackTrace();
            Message msg = myHandler.obtainMessage();
            msg.what = 4;
            msg.obj = context.getString(R.string.downloadfail);
            msg.arg1 = Integer.parseInt(id);
            myHandler.sendMessage(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Streams fileURL into savePath over HttpsURLConnection with MyTrustManager and reports
     * through the static myHandler, so downloadFileByNotification must have created it first.
     * Progress goes as what 3 with "percent,fileName", completion as what 2 with the saved path,
     * and TLS setup errors as what 4; other IOExceptions propagate to the caller. fileURL must be
     * an https address, since the connection is cast to HttpsURLConnection.
     */
    public static void downFile(Context context, String fileURL, String savePath,
                                int notiID,String fileName) throws IOException {
        InputStream in = null;
        FileOutputStream out = null;
        HttpsURLConnection conn = null;
        long count = 0;
        long bytesum = 0;
        try {
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            sslcontext.init(null, new TrustManager[]{new MyTrustManager()}, new SecureRandom());
            URL url = new URL(fileURL);
            conn = (HttpsURLConnection) url.openConnection();
            conn.setSSLSocketFactory(sslcontext.getSocketFactory());
            conn.setConnectTimeout(3000);// 设置超时时间为3秒
            conn.setRequestProperty("User-Agent",
                    "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
            in = conn.getInputStream(); // 获得读取的内容
            // getContentLength gives -1 when the server sends no length; the percent below is then
            // zero or negative, so only the completion message is sent.
            count = conn.getContentLength();
            out = new FileOutputStream(savePath);
            byte[] buff = new byte[8192];
            int len = 0;
            while ((len = in.read(buff)) != -1) {
                out.write(buff, 0, len);
                // 进度按本次写入前的已下载字节数计算
                double temp = ((double) bytesum / (double) count) * 100;
                int precent = (int) temp;
                bytesum += len;
                // download_precent is static and is reset to 0 only in MyHandler's case 2, so at
                // most one message goes out per whole percent gained. Example: count 1000 and
                // three 400-byte reads give 0, 40 and 80, measured before each read is added, so
                // messages carry 40 and 80 and the bar shows 80 until completion.
                if (precent - download_precent >= 1) {
                    download_precent = precent;
                    Message msg = myHandler.obtainMessage(); // 拿到Message
                    msg.what = 3;
                    msg.obj = precent + "," + fileName;
                    msg.arg1 = notiID;
                    MobiLogger.e("appidTheard", "" + notiID);
                    myHandler.sendMessage(msg);
                }
            }
            // what 2 is posted once the loop reaches end of stream; MyHandler then removes the
            // notification and starts installing savePath.
            Message msg = myHandler.obtainMessage(); // 拿到Message
            msg.what = 2;
            msg.obj = savePath;
            msg.arg1 = notiID;
            myHandler.sendMessage(msg);

            if (in != null) {
                in.close();
            }
            out.close();
            System.out.println("info:" + url + " download success");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Message msg = myHandler.obtainMessage();
            msg.what = 4;
            msg.obj = context.getString(R.string.downloadfail);
            msg.arg1 = notiID;
            myHandler.sendMessage(msg);
        } catch (KeyManagementException e) {
            e.printStackTrace();
            Message msg = myHandler.obtainMessage();
            msg.what = 4;
            msg.obj = context.getString(R.string.downloadfail);
            msg.arg1 = notiID;
            myHandler.sendMessage(msg);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // 处理下载进度
    @SuppressWarnings("deprecation")
    private static class MyHandler extends Handler {
        Intent intent = new Intent("com.dortarex.download");
        private Context context;
        /**
         * Runs on the Looper passed in, the main one in downloadFileByNotification; context is
         * kept for toasts, strings and the install call.
         */
        public MyHandler(Looper mainLooper,Context context) {
            super(mainLooper);
            this.context = context;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg != null){
                // Message codes: 0 shows obj as a toast, 2 finishes a download, 3 updates
                // progress, 4 reports failure; other codes are ignored.
                switch (msg.what) {
                    case 0:
                        Toast.makeText(context, msg.obj.toString(),
                                Toast.LENGTH_SHORT).show();
                        break;
                    // Completion: resets the shared percent for the next download, removes the
                    // notification named by arg1, reports "3" for the task type when one was
                    // given, and installs the file whose path is in obj.
                    case 2:
                        download_precent =0;
                        notificationManager.cancel(msg.arg1);
                        if (!downloadType.equals("")) CommonFunc.upLoadThread_Push(downloadType, "3");
                        String updateFilePath = msg.obj.toString();
                        AppControlUtils.installPackage(context,updateFilePath);
                        break;
                    // obj is either "percent,name" from downFile or the Integer 0 from
                    // downloadFileByNotification. Example: "45,app.apk" sets 45% and the name
                    // app.apk; 0 gives arr ["0"], so the name field is set to "". A name
                    // containing a comma keeps only its first part.
                    case 3:
                        String[] arr = msg.obj.toString().split(",");
                        String perecnt="";
                        String apkName = "";
                        for(int i = 0; i < arr.length; ++i)
                        {
                            if(i == 0)perecnt = arr[0];
                            if(i == 1)apkName = arr[i];
                        }
                        MobiLogger.e("perecnt+apkName",perecnt+"======"+apkName);
                        views.setTextViewText(R.id.tvapkname, apkName);
                        views.setTextViewText(R.id.tvProcess, context.getString(R.string.downloaded) + (perecnt) + "%");
                        // Both senders put a whole-number percent first, which parseInt needs; the
                        // bar's maximum is 100.
                        views.setProgressBar(R.id.pbDownload, 100,
                                Integer.parseInt(perecnt), false);
                        notificationBuilder.setContent(views);
                        notification = notificationBuilder.build();
                        notificationManager.notify(msg.arg1, notification);
                        break;
                    // Failure: removes the notification named by arg1, reports "5" for the task
                    // type when one was given, and shows obj, the failure text, as a toast.
                    case 4:
                        notificationManager.cancel(msg.arg1);
                        if (!downloadType.equals("")) CommonFunc.upLoadThread_Push(downloadType, "5");
                        Toast.makeText(context, msg.obj.toString(),
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }

        }
    }

    /**
     * Posts raw bytes as application/octet-stream and returns the reply with each byte mapped to
     * one char. A non-200 status or a connection error reaches the caller as IOException; no
     * timeouts are set.
     */
    public static String UploadFileByEnc(String strUrl, byte[] postBody) throws IOException {
        int iRet = 0;
        HttpURLConnection httpUrlCon = null;
        URL url = new URL(strUrl);
        // 打开连接
        httpUrlCon = (HttpURLConnection) url.openConnection();
        httpUrlCon.setDoInput(true);
        httpUrlCon.setDoOutput(true);
        httpUrlCon.setUseCaches(false);
        httpUrlCon.setRequestMethod("POST");
        httpUrlCon.setRequestProperty("connection", "keep-alive");
        httpUrlCon.setRequestProperty("Charsert", "UTF-8");
        httpUrlCon.setRequestProperty("Content-Type", "application/octet-stream");
        DataOutputStream ds = new DataOutputStream(httpUrlCon.getOutputStream());
        ds.write(postBody);
        ds.flush();
        // 得到响应码
        iRet = httpUrlCon.getResponseCode();
        if (iRet != HttpURLConnection.HTTP_OK) {
            throw new IOException("HttpRequest failed! " + "");
        }
        InputStream inputStream = httpUrlCon.getInputStream();
        StringBuffer resultBuffer = new StringBuffer();
        int responseCode = 0;
        while ((responseCode = inputStream.read()) != -1) {
            resultBuffer.append((char) responseCode);
        }
        ds.close();
        httpUrlCon.disconnect();
        return resultBuffer.toString();
    }

    /**
     * Posts postBody and returns the reply lines joined without separators. The branches fail
     * differently: an https URL returns "" on any error, while a plain http URL throws IOException
     * for a non-200 status or a network error. Connect timeouts are 50 seconds for https and 10
     * for http, and neither sets a read timeout; the http branch decodes the reply as UTF-8, the
     * https branch with the default charset.
     */
    public static String UploadDataReturnString(String strUrl, String postBody) throws IOException {
        int iRet = 0;
        if (strUrl.contains("https")) {
            HttpsURLConnection urlHttpsCon = null;
            StringBuffer strBuffer = new StringBuffer();
            try {
                SSLContext sslcontext = SSLContext.getInstance("TLS");
                sslcontext.init(null,
                        new TrustManager[]{new MyTrustManager()}, new SecureRandom());
                URL url = new URL(strUrl);
                // 打开连接
                urlHttpsCon = (HttpsURLConnection) url.openConnection();
                urlHttpsCon.setSSLSocketFactory(sslcontext.getSocketFactory());
                urlHttpsCon.setDoOutput(true);
                urlHttpsCon.setDoInput(true);
                urlHttpsCon.setConnectTimeout(50 * 1000);
                DataOutputStream dataOutputStream = new DataOutputStream(
                        urlHttpsCon.getOutputStream());
                dataOutputStream.write(postBody.getBytes());
                dataOutputStream.flush();
                urlHttpsCon.connect();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        urlHttpsCon.getInputStream()));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    strBuffer.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            return strBuffer.toString();
        }
        HttpURLConnection httpUrlCon = null;
        URL url = new URL(strUrl);
        // 打开连接
        httpUrlCon = (HttpURLConnection) url.openConnection();
        httpUrlCon.setDoInput(true);
        httpUrlCon.setDoOutput(true);
        httpUrlCon.setUseCaches(false);
        httpUrlCon.setRequestMethod("POST");
        httpUrlCon.setRequestProperty("connection", "keep-alive");
        httpUrlCon.setRequestProperty("Charsert", "UTF-8");
        httpUrlCon.setRequestProperty("Content-Type", "application/octet-stream");
        httpUrlCon.setConnectTimeout(10 * 1000);
        DataOutputStream ds = new DataOutputStream(httpUrlCon.getOutputStream());
        ds.write(postBody.getBytes());
        ds.flush();
        // 得到响应码
        iRet = httpUrlCon.getResponseCode();
        MobiLogger.writeLog("UploadDataReturnString iRet:\n" + iRet);
        // The stream and connection are closed before throwing, so a non-200 reply does not leave
        // them open.
        if (iRet != HttpURLConnection.HTTP_OK) {
            ds.close();
            httpUrlCon.disconnect();
            throw new IOException("HttpRequest failed! " + "");
        }
        InputStreamReader in = null;

        in = new InputStreamReader(httpUrlCon.getInputStream(), "UTF-8");

        BufferedReader buffer = new BufferedReader(in);
        String inputLine = null;
        String resultData = "";
        while (((inputLine = buffer.readLine()) != null)) {
            resultData += inputLine;
        }
        buffer.close();
        ds.close();
        httpUrlCon.disconnect();
        return resultData;
    }

    /**
     * Returns null immediately; the GET runs on its own thread with a default HttpClient.
     */
    public static String getUploadMaxResidual(final long upload_fileLength) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient httpclient = new DefaultHttpClient();
                String serialNumber = PhoneBasicInfoUtils.getSerialNumber();
                // The query carries the file length in bytes and the serial number followed by a
                // fixed suffix; a length of 2048 gives size=2048.
                String finalURL = CommonDefine.ServerURL
                        + "/mcm/index.php/apps/files/isAvailableSpace.php?act=isAvailableSpace&size="
                        + upload_fileLength + "&serial=" + serialNumber + "BESTEMMMCMANDROID";
                HttpGet httpget = null;
                HttpResponse response = null;
                httpget = new HttpGet(finalURL);
                try {
                    response = httpclient.execute(httpget);
                    if (response.getStatusLine().getStatusCode() == 200) {
                        EntityUtils.toString(response.getEntity());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
        return null;
    }

    /**
     * Builds an Apache HttpClient whose https scheme trusts the certificate store in
     * R.raw.server_trust, through SSLSocketFactoryEx, and whose http scheme is plain on port 80.
     * ThreadSafeClientConnManager lets one client serve several threads. If loading the store or
     * any other setup step throws, a default client with platform trust is returned instead, and
     * callers cannot tell which they got.
     */
    public static HttpClient getNewHttpClient(Context context) {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            InputStream trustIn = context.getResources()
                    .openRawResource(R.raw.server_trust);
            try {
                trustStore.load(trustIn, "123456".toCharArray());
            } finally {
                trustIn.close();
            }
            SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(
                    params, registry);
            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }

    /**
     * Posts user and password as a UTF-8 form to url with the client from getNewHttpClient and
     * returns the body on status 200, or null on any other status or exception.
     */
    public static String verifyGesturePassword(Context context, String user, String password, String url) {
        String strResult = null;
        HttpPost post = new HttpPost(url);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user", user));
        params.add(new BasicNameValuePair("password", password));
        try {
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpClient client = getNewHttpClient(context);
            HttpResponse httpResponse = client.execute(post);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                strResult = EntityUtils.toString(httpResponse.getEntity());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return strResult;
    }

    /**
     * Trust manager for the HttpsURLConnection paths: a server chain passes when the platform's
     * default trust accepts it, or otherwise when the store in R.raw.server_trust accepts it. Both
     * delegates are built in field initialisers, so each instance loads the store again and needs
     * MyApp.myAppContext to be set. Client checks and the accepted-issuer list use only the
     * platform delegate.
     */
    private static class MyTrustManager implements X509TrustManager {
        private final X509TrustManager platformTrustManager = trustManagerFor(null);
        private final X509TrustManager serverTrustManager = loadServerTrustManager();

        /**
         * Returns the first X509TrustManager of the default factory initialised from keyStore; a
         * null keyStore selects the platform's system store. Returns null if the factory throws or
         * yields no X509 manager.
         */
        private static X509TrustManager trustManagerFor(KeyStore keyStore) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                factory.init(keyStore);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Loads the store from R.raw.server_trust and wraps it; returns null when the resource,
         * the key store type or the load fails, and checkServerTrusted then relies on the platform
         * delegate alone.
         */
        private static X509TrustManager loadServerTrustManager() {
            InputStream in = null;
            try {
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                in = MyApp.myAppContext.getResources().openRawResource(R.raw.server_trust);
                trustStore.load(in, "123456".toCharArray());
                return trustManagerFor(trustStore);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Client chains are checked against the platform store only; with no platform delegate
         * every check fails.
         */
        @Override
        public void checkClientTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            if (platformTrustManager == null) {
                throw new CertificateException("No trust manager available");
            }
            platformTrustManager.checkClientTrusted(chain, authType);
        }

        /**
         * Example outcomes: a chain the platform accepts returns at once; one it rejects goes to
         * the store from R.raw.server_trust, whose own exception, not the platform's, reaches the
         * caller; with no such store the platform's exception is rethrown. The first check makes
         * sure failure is set whenever the last line is reached.
         */
        @Override
        public void checkServerTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            if (platformTrustManager == null && serverTrustManager == null) {
                throw new CertificateException("No trust manager available");
            }
            CertificateException failure = null;
            if (platformTrustManager != null) {
                try {
                    platformTrustManager.checkServerTrusted(chain, authType);
                    return;
                } catch (CertificateException e) {
                    failure = e;
                }
            }
            if (serverTrustManager != null) {
                serverTrustManager.checkServerTrusted(chain, authType);
                return;
            }
            throw failure;
        }

        /**
         * Lists only the platform's issuers; the other store's are not included, and an empty
         * array is returned without a platform delegate.
         */
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            if (platformTrustManager == null) {
                return new X509Certificate[0];
            }
            return platformTrustManager.getAcceptedIssuers();
        }
    }

    /**
     * Posts postBody as a form with Basic authentication built from the device token, with
     * 8-second connect and read timeouts, and returns the reply with each byte mapped to one char.
     * Failures are logged and return whatever was read so far, "" when nothing was. Unlike
     * postDataReturnString, https URLs use the platform's default trust here.
     */
    public static String postDataReturnString1(Context context, String strUrl, String postBody) {
        HttpURLConnection httpUrlCon = null;
        StringBuffer strBuffer = new StringBuffer();
        InputStream inputStream = null;
        DataOutputStream ds = null;
        try {
            MobiLogger.i(TAG, "strUrl", strUrl);
            URL url = new URL(strUrl);

            httpUrlCon = (HttpURLConnection) url.openConnection();
            httpUrlCon.setDoInput(true);
            httpUrlCon.setDoOutput(true);
            httpUrlCon.setUseCaches(false);
            httpUrlCon.setRequestMethod("POST");
            httpUrlCon.setRequestProperty("connection", "keep-alive");
            httpUrlCon.setRequestProperty("Charsert", "UTF-8");
            httpUrlCon.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            httpUrlCon.setRequestProperty("Accept", "application/json");
            httpUrlCon.setConnectTimeout(8 * 1000);
            httpUrlCon.setReadTimeout(8 * 1000);
            // The credential is "ANDROID:" plus the token plus a fixed suffix, Base64-encoded
            // without line wraps; token abc gives ANDROID:abc followed by the suffix before
            // encoding.
            String serialNumber = "ANDROID" + ":"
                    + PhoneBasicInfoUtils.getToken(context) + "BESTEMMMCMANDROID";
            String encoBase64 = Base64.encodeToString(
                    serialNumber.getBytes("utf-8"), Base64.NO_WRAP);
            httpUrlCon.setRequestProperty("Authorization", "Basic " + encoBase64);
            MobiLogger.e("nali","bengkui2");
            ds = new DataOutputStream(httpUrlCon.getOutputStream());
            MobiLogger.e("nali","bengkui3");
            ds.write(postBody.getBytes());
            MobiLogger.e("nali","bengkui");
            ds.flush();

            // A non-200 status becomes an IOException that is only logged, so it returns "" like a
            // network error.
            int iRet = httpUrlCon.getResponseCode();
            MobiLogger.e(TAG, "iRet--->" + iRet);
            if (iRet == HttpURLConnection.HTTP_OK) {
                inputStream = httpUrlCon.getInputStream();
                int length = httpUrlCon.getContentLength();
                MobiLogger.e(TAG, "length--->" + length);
                int responseCode = 0;
                while ((responseCode = inputStream.read()) != -1) {
                    strBuffer.append((char) responseCode);
                }
            } else {
                throw new IOException("HttpRequest failed!");
            }
        } catch (IOException e) {
            MobiLogger.e(TAG, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpUrlCon != null)
                httpUrlCon.disconnect();
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            try {
                if (ds != null)
                    ds.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            return strBuffer.toString();
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Downloads GET_OWCHTTPSSTR()/path through a POST with no body written, authenticated by the
     * serial number, into savePath + title; savePath must end with a separator. A Content-Length
     * of 0 to 11 marks a short text answer: it goes to mHandler as what 100 with the text in obj,
     * and true is returned without writing a file. Longer replies are streamed to the file with
     * what 147258 progress messages; any failure returns false.
     */
    public static Boolean postDatabyte(String path, String savePath, String title, Handler mHandler) {

        String strUrl = CommonDefine.GET_OWCHTTPSSTR() + "/" + path;
        InputStream inputStream = null;
        FileOutputStream fs = null;
        HttpURLConnection httpUrlCon = null;
        try {
            MobiLogger.i(TAG, "strUrl", strUrl);
            URL url = new URL(strUrl);
            httpUrlCon = (HttpURLConnection) url.openConnection();
            httpUrlCon.setDoInput(true);
            httpUrlCon.setDoOutput(true);
            httpUrlCon.setUseCaches(false);
            httpUrlCon.setRequestMethod("POST");
            httpUrlCon.setRequestProperty("connection", "keep-alive");
            httpUrlCon.setRequestProperty("Charsert", "UTF-8");
            httpUrlCon.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            httpUrlCon.setRequestProperty("Accept", "application/json");
            httpUrlCon.setConnectTimeout(8 * 1000);
            httpUrlCon.setReadTimeout(8 * 1000);
            String serialNumber = PhoneBasicInfoUtils.getSerialNumber() + "BESTEMMMCMANDROID";
            String encoBase64 = Base64.encodeToString(
                    ("ANDROID" + ":" + serialNumber).getBytes("utf-8"),
                    Base64.NO_WRAP);
            httpUrlCon.setRequestProperty("Authorization", "Basic " + encoBase64);

            // getResponseCode sends the request; no body is written even though output is enabled.
            int iRet = httpUrlCon.getResponseCode();
            MobiLogger.e(TAG, "iRet--->" + iRet);
            if (iRet == HttpURLConnection.HTTP_OK) {
                MobiLogger.e("responseCookie", httpUrlCon.getHeaderField("Set-Cookie"));

                inputStream = httpUrlCon.getInputStream();
                int length = httpUrlCon.getContentLength();
                // Example: Content-Length 7 takes this branch, while -1 (length not sent) and 12
                // both go on to the file branch.
                if (length >= 0 && length <= 11) {
                    BufferedReader in = null;
                    in = new BufferedReader(new InputStreamReader(inputStream));
                    String inputLine;
                    StringBuffer fileName = new StringBuffer();
                    while ((inputLine = in.readLine()) != null) {
                        fileName.append(inputLine);
                    }

                    Message msg = mHandler.obtainMessage();
                    msg.what = 100;
                    msg.obj = fileName.toString();
                    mHandler.sendMessage(msg);
                    return true;
                }

                File dir = new File(savePath);
                if (!dir.exists()) {
                    // 如果文件夹不存在
                    MobiLogger.e("文件是否存在", "不存在");
                    dir.mkdirs();// 创建文件夹
                }
                File f = new File(savePath + title);
                if (f.exists()) {
                    f.createNewFile();
                }
                fs = new FileOutputStream(f);
                MobiLogger.e(TAG, "length--->" + length);
                long total = 0;
                byte[] buffer1 = new byte[1024 * 1024];
                int len1;

                while ((len1 = inputStream.read(buffer1)) != -1) {  //inStream.read(buffer)读不完，会循环很多次
                    // flag is read once per chunk, so a stop takes effect after up to 1 MiB more
                    // has been written; the partial file stays and true is still returned.
                    if (!flag) break;
                    fs.write(buffer1, 0, len1);
                    total += len1;
                    Message msg = mHandler.obtainMessage();
                    msg.what = 147258;
                    // Percent of the declared length; total is a long, so total * 100 does not
                    // overflow. Example: length 5,000,000 and a first read of 1,048,576 bytes give
                    // 20.
                    msg.arg1 = (int) (total * 100 / length);
                    mHandler.sendMessage(msg);


                }
                fs.close();
                return true;
            } else {
                throw new IOException("HttpRequest failed!");
            }

        } catch (IOException e) {
            MobiLogger.e(TAG, e.getMessage());
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fs != null)
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (httpUrlCon != null)
                httpUrlCon.disconnect();
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Same download as postDatabyte for one entry of a list, tagging every progress message with
     * arg2 = guid and obj = fileItemList. arg1 carries the percent while copying, -1 after a stop
     * by flag, and -2 for a short reply or an IOException. Returns true only when the file branch
     * ran to its end, including after a stop; short replies and failures return false.
     */
    public static Boolean listpostDatabyte(String path, final String savePath, String title, Handler mHandler,final List<MCMOwnDataItem> fileItemList, final int guid) {

        String strUrl = CommonDefine.GET_OWCHTTPSSTR() + "/" + path;
        InputStream inputStream = null;
        HttpURLConnection httpUrlCon = null;
        try {
            MobiLogger.i(TAG, "strUrl", strUrl);
            URL url = new URL(strUrl);
            httpUrlCon = (HttpURLConnection) url.openConnection();
            httpUrlCon.setDoInput(true);
            httpUrlCon.setDoOutput(true);
            httpUrlCon.setUseCaches(false);
            httpUrlCon.setRequestMethod("POST");
            httpUrlCon.setRequestProperty("connection", "keep-alive");
            httpUrlCon.setRequestProperty("Charsert", "UTF-8");
            httpUrlCon.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            httpUrlCon.setRequestProperty("Accept", "application/json");
            httpUrlCon.setConnectTimeout(8 * 1000);
            httpUrlCon.setReadTimeout(8 * 1000);
            String serialNumber = PhoneBasicInfoUtils.getSerialNumber() + "BESTEMMMCMANDROID";
            String encoBase64 = Base64.encodeToString(
                    ("ANDROID" + ":" + serialNumber).getBytes("utf-8"),
                    Base64.NO_WRAP);
            httpUrlCon.setRequestProperty("Authorization", "Basic " + encoBase64);

            int iRet = httpUrlCon.getResponseCode();
            MobiLogger.e(TAG, "iRet--->" + iRet);
            if (iRet == HttpURLConnection.HTTP_OK) {
                MobiLogger.e("responseCookie", httpUrlCon.getHeaderField("Set-Cookie"));

                inputStream = httpUrlCon.getInputStream();
                int length = httpUrlCon.getContentLength();
                // Unlike postDatabyte, this test has no lower bound, so a reply without
                // Content-Length (-1) is treated as short and reported as -2, which also keeps the
                // percent division below away from zero and negative lengths.
                if (length <= 11) {

                    BufferedReader in = null;

                    in = new BufferedReader(new InputStreamReader(inputStream));
                    String inputLine;
                    StringBuffer fileName = new StringBuffer();
                    while ((inputLine = in.readLine()) != null) {
                        fileName.append(inputLine);
                    }
                    Message msg = mHandler.obtainMessage();
                    msg.what = 147258;
                    msg.arg1 = -2;
                    msg.arg2 = guid;
                    msg.obj = fileItemList;
                    mHandler.sendMessage(msg);
                    return false;

                }

                File dir = new File(savePath);
                if (!dir.exists()) {
                    // 如果文件夹不存在
                    MobiLogger.e("文件是否存在", "不存在");
                    dir.mkdirs();// 创建文件夹
                }
                File f = new File(savePath + title);
                if (f.exists()) {
                    f.createNewFile();
                }
                FileOutputStream fs = new FileOutputStream(f);
                MobiLogger.e(TAG, "length--->" + length);
                long total = 0;
                byte[] buffer1 = new byte[1024 * 1024];
                int len1;

                while ((len1 = inputStream.read(buffer1)) != -1) {
                    if (!flag) break;
                    fs.write(buffer1, 0, len1);
                    total += len1;

                    Message msg = mHandler.obtainMessage();
                    msg.what = 147258;
                    msg.arg1 = (int) (total * 100 / length);
                    msg.arg2 = guid;
                    msg.obj = fileItemList;
                    mHandler.sendMessage(msg);
                }
                // The loop also ends at end of stream, so flag is checked again and only a stop
                // leads to the -1 message.
                if (!flag){
                    Message msg = mHandler.obtainMessage();
                    msg.what = 147258;
                    msg.arg1 = -1;
                    msg.arg2 = guid;
                    msg.obj = fileItemList;
                    mHandler.sendMessage(msg);
                }
                fs.close();
                return true;
            } else {
                throw new IOException("HttpRequest failed!");
            }

        } catch (IOException e) {
            MobiLogger.e(TAG, e.getMessage());
            Message msg = mHandler.obtainMessage();
            msg.what = 147258;
            msg.arg1 = -2;
            msg.arg2 = guid;
            msg.obj = fileItemList;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpUrlCon != null)
                httpUrlCon.disconnect();
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        return false;
    }

    /**
     * Uploads filePath as a multipart form to strUrl with a pid field, using Basic authentication
     * from the device token, and returns the reply with each byte mapped to one char, or "" on
     * failure. Progress goes to handler as what 147258 with the percent in arg1, -12345 in arg2
     * and the path in obj. An IOException is reported as what -3 with arg1 -1 and urlPath in obj;
     * other exceptions are only printed.
     */
    public static String postFileData(Context context, String strUrl,
                                      String filePid, String urlPath, String filePath, Handler handler) {
        StringBuffer strBuffer = new StringBuffer();
        FileInputStream fs = null;
        InputStream inputStream = null;
        HttpURLConnection httpUrlCon = null;
        try {
            File file = new File(filePath);
            MobiLogger.i(TAG, "strUrl", strUrl);
            URL url = new URL(strUrl);
            // 打开连接
            httpUrlCon = (HttpURLConnection) url.openConnection();
            httpUrlCon.setDoInput(true);
            httpUrlCon.setDoOutput(true);
            httpUrlCon.setUseCaches(false);
            httpUrlCon.setRequestMethod("POST");
            httpUrlCon.setRequestProperty("connection", "keep-alive");
            httpUrlCon.setRequestProperty("Charsert", "UTF-8");
            // Chunked streaming sends the body as it is written instead of buffering it in memory;
            // the chunk length passed is the file size.
            httpUrlCon.setChunkedStreamingMode((int) file.length());
            httpUrlCon.setRequestProperty("Accept", "application/json");
            httpUrlCon.setConnectTimeout(8 * 1000);
            httpUrlCon.setReadTimeout(8 * 1000);
            String serialNumber = PhoneBasicInfoUtils.getToken(context) + "BESTEMMMCMANDROID";
            String encoBase64 = Base64.encodeToString(
                    ("ANDROID" + ":" + serialNumber).getBytes("utf-8"),
                    Base64.NO_WRAP);
            httpUrlCon.setRequestProperty("Authorization", "Basic " + encoBase64);

            // The boundary must not occur inside the file data; head and foot below both use it.
            String nd = "---------------------------7d4a6d158c9"; // 分割线的一些特殊字符

            // 接下来需要构建文件数据信息,这是按Http 格式写的,
            // 也就是说他网页面表单提交上去的，
            // 这样才能被服务器端识别出来
            StringBuffer sb1 = new StringBuffer();
            sb1.append("--");
            sb1.append(nd);
            sb1.append("\r\n");
            sb1.append("Content-Disposition: form-data; name=\"pid\"\r\n\r\n");// 必须空两行,所以这\r\n上面必须把2个字符串相连
            sb1.append(filePid);
            sb1.append("\r\n");

            sb1.append("--");
            sb1.append(nd);
            sb1.append("\r\n");
            // filename carries the full local path as given, not only the file's name.
            sb1.append("Content-Disposition: form-data; name=\"file\"; filename=\""
                    + filePath + "\"\r\n");
            // The part type depends on urlPath, not on the file: a urlPath containing
            // "imagesuffix" sends image/jpeg, anything else application/octet-stream.
            if (urlPath.contains("imagesuffix")) {
                sb1.append("Content-Type:image/jpeg\r\n\r\n");// 图片图形类型
                //按指定的模式合成流（原始总大小=上面的头大小+实际正文大小）
            } else {
                sb1.append("Content-Type: application/octet-stream\r\n\r\n");// 流类型
                //按指定的模式合成流（原始总大小=上面的头大小+实际正文大小）
            }

            // head and foot use the default charset, and Content-Length below adds their byte
            // counts to the file size; a 1,000-byte file with head and foot totalling 250 bytes
            // declares 1250.
            byte[] head = (sb1).toString().getBytes();
            StringBuilder sBuilder = new StringBuilder();
            sBuilder.append("\r\n--");
            sBuilder.append(nd);
            sBuilder.append("--\r\n");
            byte[] foot = (sBuilder).toString().getBytes();

            httpUrlCon.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=" + nd);
            // 服务器端需要 Content-Length 指定多少个过去
            httpUrlCon.setRequestProperty("Content-Length",
                    String.valueOf(head.length + file.length() + foot.length));
            OutputStream outputSteam = new DataOutputStream(
                    httpUrlCon.getOutputStream());
            // 输出到服务器端
            fs = new FileInputStream(file);

            outputSteam.write(head);
            outputSteam.flush();
            byte[] buffer = new byte[1024 * 1024];
            int len;
            Long totalLen = file.length();
            long total = 0;
            while ((len = fs.read(buffer)) != -1) {
                // upflag is read once per chunk, so a stop takes effect after the current chunk of
                // up to 1 MiB has been sent.
                if (!upflag) break;
                outputSteam.write(buffer, 0, len);
                total += len;
                outputSteam.flush();
                Message msg = handler.obtainMessage();
                msg.what = 147258;
                // Example: a 3,145,728-byte file read in full 1 MiB chunks gives 33, 66 and 100.
                // An empty file never enters the loop, so totalLen is never zero here.
                msg.arg1 = (int) (total * 100 / totalLen);
                msg.arg2 = -12345;
                msg.obj = filePath;
                handler.sendMessage(msg);

            }
            // Without a stop the closing boundary ends the form; after a stop arg1 -1 is sent and
            // the stream closed without it, and the response code is still read below.
            if (upflag) {
                outputSteam.write(foot);
                outputSteam.flush();
                outputSteam.close();
            } else {
                Message msg = handler.obtainMessage();
                msg.what = 147258;
                msg.arg1 = -1;
                msg.arg2 = -12345;
                msg.obj = filePath;
                handler.sendMessage(msg);
                outputSteam.flush();
                outputSteam.close();
            }
            // Reading the response code completes the request; only status 200 yields a reply, any
            // other becomes an IOException reported as what -3.
            int iRet = httpUrlCon.getResponseCode();
            MobiLogger.e(TAG, "iRet--->" + iRet);
            if (iRet == HttpURLConnection.HTTP_OK) {
                httpUrlCon.getHeaderField("Set-Cookie");

                inputStream = httpUrlCon.getInputStream();
                int length = httpUrlCon.getContentLength();
                MobiLogger.e(TAG, "length--->" + length);
                int responseCode = 0;
                while ((responseCode = inputStream.read()) != -1) {
                    strBuffer.append((char) responseCode);
                }
            } else {
                throw new IOException("HttpRequest failed!");
            }
        } catch (IOException e) {
            Message msg = handler.obtainMessage();
            msg.what = -3;
            msg.arg1 = -1;
            msg.obj = urlPath;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpUrlCon != null)
                httpUrlCon.disconnect();
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (fs != null)
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        try {
            return strBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads the whole file into a byte array in 1 KiB steps, so the file must fit in memory.
     */
    private static byte[] getBytes(File f) throws Exception
    {
        InputStream in = new FileInputStream(f);

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] buf = new byte[1024];
        int n = 0;
        while((n = in.read(buf)) !=-1)
        {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Asks the server how many pending tasks exist for this device and sends one ACTION_PUSH_NOTI
     * broadcast per task. The post runs on the calling thread through postDataReturnString, whose
     * "" on failure skips everything; JSON, missing-field and number errors are logged and
     * dropped.
     */
    public static void getTpnTask(Context context) {
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("udid", PhoneBasicInfoUtils.getToken(context));
            String strUrl =CommonDefine.GETTPNTASK();
            String postBody = jObj.toString();
            String ret = postDataReturnString(strUrl, postBody);
            Log.e("dbg", "主动拉"+ret);
            if (ret != null && !ret.equals("")){
                JSONObject jsonObj = new JSONObject(ret);
                String success = jsonObj.getString("success");
                // success is read as a string and tested for "true" as a substring, so both a JSON
                // true and the text "true" pass.
                if (!TextUtils.isEmpty(success) && success.contains("true")){
                    String count = jsonObj.getString("count");
                    // Example: count "3" sends three identical broadcasts, "0" or a negative count
                    // sends none, and a non-numeric count throws NumberFormatException into the
                    // catch.
                    int cNum = Integer.valueOf(count);
                    if (cNum != 0){
                        for (int i = 0; i<cNum;i++){
                            context.sendBroadcast(new Intent(
                                    ACTION_PUSH_NOTI));
                            Log.e("dbg","发广播");
                        }
                    }
                }
            }
        } catch (Exception e){
            Log.e("dbg", "getTpnTask" + e.getMessage());
        }
    }

    /**
     * getData's failure callback, run on the thread that called getData; obj is a plain Object
     * with no details.
     */
    public interface NetWork_AbnormalListener {
        void NetWork_Abnormal(Object obj);
    }

    /**
     * getData's success callback, run on the thread that called getData; obj is the
     * List<MCMDataItem> from the parser, or null for an unknown jsonType.
     */
    public interface NetWork_NormalListener {
        void NetWork_Normal(Object obj);
    }
}
