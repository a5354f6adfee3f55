/*
 * Bridge object that web pages call for native features. It returns user fields and the token from
 * the ParamInfo given at construction, closes the top activity, posts URL-load events, stores
 * startup flags in shared preferences, opens issue screens through the router, and reports the
 * last GPS fix. Methods that take a SupportHandler answer through it, and the others return
 * directly or send no reply. The page sets alertboxBlock, and the host reads it through
 * isAlertboxBlock.
 */
package com.aldelin.cmm.h5.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.aldelin.appcloud.h5container.sdk.eventbus.LoadUrlEvent;
import com.aldelin.appcloud.h5container.sdk.expand.SupportHandler;
import com.aldelin.appcloud.lib.common.eventbus.EventDispatchManager;
import com.aldelin.appcloud.lib.common.sharedpref.SharedPrefHelper;
import com.aldelin.appcloud.lib.common.utils.ActivityDynamicAccumulator;
import com.aldelin.appcloud.lib.common.utils.ToastUtils;
import com.aldelin.appcloud.lib.common.utils.Utils;
import com.aldelin.cmm.h5.constant.IntentResult;
import com.aldelin.cmm.h5.model.ParamInfo;
import com.aldelin.cmm.lib.framework.devices.gps.GPSLocation;
import com.aldelin.lib.router.TQRouter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JSInterface {
    private Context mContext;
    private ParamInfo info;
    /**
     * Starts true. Only disableJavascriptDialogBlock changes it, and it is volatile so a write
     * from a bridge call is seen by readers on other threads.
     */
    private volatile boolean alertboxBlock = true;

    public JSInterface(Context mContext, ParamInfo info) {
        this.mContext = mContext;
        this.info = info;
    }

    @JavascriptInterface
    public void showDeveloperConfigView() {
        ToastUtils.showLongToastSafe("显示设置界面！");
    }

    /**
     * 关闭H5采集
     */
    @JavascriptInterface
    public void closeCollectPlugin(Object msg) {
        Activity activity;
        // Prefers the accumulator's top activity and falls back to Utils.getCurrentActivity. If
        // both are null, nothing is closed. msg is ignored.
        if (ActivityDynamicAccumulator.get().topActivity() != null) {
            activity = ActivityDynamicAccumulator.get().topActivity();
        } else {
            activity = Utils.getCurrentActivity();
        }
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 以JSON字符串返回用户ID、用户名和密码
     */
    @JavascriptInterface
    public String getUserInfo() {
        if (info == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            String userName = info.userName;
            String password = info.userPassword;
            // Uid is added only when userId is non-empty. org.json's put with a null value removes
            // the key, so a null name or password is left out of the string.
            if (!isEmpty(info.userId)) {
                jsonObject.put("Uid", info.userId);
            }
            jsonObject.put("UserName", userName);
            jsonObject.put("Password", password);
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }


    @JavascriptInterface
    public void getTokenInfo(Object msg, SupportHandler supportHandler) {
        if (info == null) {
            supportHandler.onSucees(null);
            return;
        }
        supportHandler.onSucees(info.token);
    }

    @JavascriptInterface
    public void getUserInfo(Object msg, SupportHandler supportHandler) {
        if (info == null) {
            supportHandler.onSucees(null);
            return;
        }
        // This overload hands back info.user itself through the handler rather than the JSON
        // string built by the no-argument getUserInfo. getCacheUserInfo below returns the same
        // value.
        supportHandler.onSucees(info.user);
    }

    @JavascriptInterface
    public void getCacheUserInfo( SupportHandler supportHandler) {
        if (info == null) {
            supportHandler.onSucees(null);
            return;
        }
        supportHandler.onSucees(info.user);
    }

    @JavascriptInterface
    public void gotoUrl(Object value) {
        LoadUrlEvent event = new LoadUrlEvent();
        // value must be a String or the cast throws. The event reaches whatever is registered with
        // EventDispatchManager to load it.
        event.url = (String) value;
        EventDispatchManager.instance().postEvent(event);
    }

    @JavascriptInterface
    public void setStartupStatus(String name, int status) {
        // status is stored under the page-supplied key name, so an existing value with that key is
        // replaced.
        SharedPrefHelper.getInstance().putInt(name, status);
    }

    /**
     * webview弹框阻断
     *
     * @throws JSONException
     */
    @JavascriptInterface
    public void disableJavascriptDialogBlock(Object msg) throws JSONException {
        JSONObject data = (JSONObject) msg;
        // "disable": true turns blocking off. A missing key throws JSONException back to the
        // bridge.
        alertboxBlock = !data.getBoolean("disable");
    }


    /**
     * 跳转事件类型选择界面
     */
    @JavascriptInterface
    public void gotoChooseIssueType(Object object, SupportHandler supportHandler) {
        // mContext must be an Activity. The chosen type comes back to its onActivityResult with
        // ISSUETYPEREQUESTCODE. supportHandler is not called here.
        Intent intent = TQRouter.getIntentOfUri("app_newevent/event_type", mContext);
        intent.putExtra("from", "webview");
        ((Activity) mContext).startActivityForResult(intent, IntentResult.ISSUETYPEREQUESTCODE);
    }

    /**
     * 跳转事件详情界面
     */
    @JavascriptInterface
    public void gotoIssueDetail(Object type) {
        // The page's value becomes the "id" extra. eventType is always 2, and the flags open the
        // screen as already submitted and not uploading.
        String eventType = (String) type;
        Intent intent = TQRouter.getIntentOfUri("app_newevent/event_view", mContext);
        intent.putExtra("eventType", 2);
        intent.putExtra("haveSubmit", true);
        intent.putExtra("isUpload", false);
        intent.putExtra("id", eventType);
        mContext.startActivity(intent);
    }

    public boolean isAlertboxBlock() {
        return this.alertboxBlock;
    }

    private boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }


    /**
     * 获取定位信息
     */
    @JavascriptInterface
    public void getCustomLocation(Object object, SupportHandler supportHandler) {
        // Reads a static location field. When there is no fix yet, the page gets onFail instead of
        // a result.
        if (GPSLocation.mBDLocation == null) {
            supportHandler.onFail("获取定位信息失败");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Latitude and longitude are turned into strings by concatenation. The map is then sent to
        // the page as a JSON string made by Gson.
        map.put("lat", GPSLocation.mBDLocation.getLatitude() + "");
        map.put("lon", GPSLocation.mBDLocation.getLongitude() + "");
        map.put("address", GPSLocation.mBDLocation.getAddress());

        supportHandler.onSucees(new Gson().toJson(map));
    }
}
