/*
 * Logs the user cached in XCache into a second system and reports that user as online.
 * loginDispatch posts the cached credentials through ZZApi. On a success reply it passes the reply
 * to TQApiUtils.setCookies, broadcasts MESSAGE_PUSH_RECEIVER, calls
 * LocalPermissionHelper.canMobileOffice, and then notifies the listener, in that order. online
 * posts the cached user id and organisation code. Both methods depend on a cached user, but only
 * loginDispatch checks for one first.
 */
package com.aldelin.cmm.app.main.enter.api;

import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.aldelin.cmm.app.mvp.common.base.Constants;
import com.aldelin.cmm.lib.framework.http.ApiHandle;
import com.aldelin.cmm.lib.framework.http.RetrofitServiceManager;
import com.aldelin.cmm.lib.framework.http.TQApiUtils;
import com.aldelin.cmm.lib.framework.member.LocalPermissionHelper;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.pat.common.FrameworkAppContext;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ZZHandle extends ApiHandle<ZZApi> {

    public ZZHandle() {
        super();
    }

    public ZZHandle(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * When XCache is empty the method does nothing, so the listener is never called. sysCode is
     * always sent as the fixed string 51.
     */
    public void loginDispatch(final LoginListenner loginListenner) {
        Map<String, String> query = new HashMap<>();
        if (XCache.getIt().isNotEmpty()) {
            query.put("userName", XCache.getIt().getUser().getUser_name());
            query.put("password", XCache.getIt().getUser().getPassword());
            query.put("sysCode", "51");
            Observable<String> stringObservable = ((ZZApi) api).login(query);
            RetrofitServiceManager.executeWithDialog(this.getActivity(), stringObservable, new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String s) {
                    // A reply of exactly true skips JSON parsing, and any other reply is parsed as
                    // a JSON object.
                    JSONObject jsonObject = "true".equals(s) ? null : JSONObject.parseObject(s);
                    // Success means either the bare reply true or JSON whose login_stat equals
                    // loginSuccess. For example, {"login_stat":"fail"} matches neither, so nothing
                    // below runs and the listener is not told.
                    if ("true".equals(s) || jsonObject != null && !TextUtils.isEmpty(jsonObject.getString("login_stat")) && jsonObject.getString("login_stat").equals("loginSuccess")) {
                        LogUtil.getInstance().e("登录综治成功");
                        // The raw reply text is what gets handed to setCookies, including when it
                        // is just true.
                        TQApiUtils.setCookies(s);
                        requestSysMsg();

                        LocalPermissionHelper.canMobileOffice();
                        // The listener runs last, after the cookies, the broadcast and the
                        // permission call.
                        if (loginListenner!=null){
                            loginListenner.loginSuccess();
                        }
                    }
                }

                // Errors are dropped here, so a failed request also leaves the listener uncalled.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            }, false);
        }
    }

    public void online() {
        LogUtil.getInstance().e("《《《《《《《《《《《更新在线》》》》》》》》》》》》");
        Map query = new HashMap<>();
        query.put("userId", XCache.getIt().getUser().getUser_id());
        // Concatenating with an empty string turns the code into text. A null code would be sent
        // as the word null.
        query.put("sysOrgCode", "" + XCache.getIt().getUser().getOrganization().getOrgInternalCode());
        Observable<String> stringObservable = ((ZZApi) api).updateUserState(query);
        // The reply and any error are both ignored, so a failed update goes unnoticed by the
        // caller.
        RetrofitServiceManager.executeWithDialog(this.getActivity(), stringObservable, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, false);
    }

    private void requestSysMsg() {
        // The broadcast carries only the action and is sent through the application context, so it
        // reaches any receiver registered for Constants.MESSAGE_PUSH_RECEIVER.
        Intent intent = new Intent(Constants.MESSAGE_PUSH_RECEIVER);
        FrameworkAppContext.getContext().sendBroadcast(intent);
    }
}
