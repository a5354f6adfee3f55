/*
 * Logs the user in to a remote service and then loads the count of pending tasks. login sends the
 * request, checks the reply, stores the session id when the reply carries one, and only then calls
 * requestTaskNum. The loading dialog opened by login stays up across both requests and is closed
 * either on a failed login or by the cleanup passed to doIoToMain in requestTaskNum.
 * requestTaskNum is also exposed through the contract and can be called on its own.
 * getUserLoginPWD reads a stored password and decrypts it.
 */
package com.aldelin.cmm.app.bazhong.ui.presenter;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.bazhong.provider.bll.interactor.BaZhongInteractor;
import com.aldelin.cmm.app.bazhong.ui.contract.ControlContract;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.prefs.CommonPreference;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.member.cache.GlobalSharedPreferences;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.lib.util.AESEncryptor;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ControlPresenter extends BasePresenter<ControlContract.IControlViewer> implements ControlContract.IControlPresenter {
    private BaZhongInteractor interactor;

    public ControlPresenter(ControlContract.IControlViewer viewer) {
        super(viewer);
        interactor = new BaZhongInteractor();
    }

    public void login() {
        getViewer().showLoadingDialog("");
        // doIoToMain is given no cleanup here, so a successful login leaves the dialog open for
        // requestTaskNum to close.
        interactor.login().compose(RxCompat.doIoToMain())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(String str) {
                        // A reply of exactly "true" counts as logged in without being parsed, so
                        // no session id is stored for it; any other reply is parsed as a JSON
                        // object.
                        JSONObject jsonObject = "true".equals(str) ? null : JSONObject.parseObject(str);
                        // the response carries the session id, so only the login state is logged
                        LogUtil.getInstance().e("登陆巴中结果: " + (jsonObject != null ? jsonObject.getString("login_stat") : str));
                        // A parsed reply passes only when login_stat equals "loginSuccess"; for
                        // example {"login_stat":"fail"} closes the dialog and reports the failure
                        // message.
                        if (!"true".equals(str) && (jsonObject == null || !"loginSuccess".equals(jsonObject.getString("login_stat")))) {
                            getViewer().cancelLoadingDialog();
                            getViewer().onLoginFailed("进入特殊人群管控失败！请重新进入！");
                            return;
                        }
                        Gson gson = new Gson();

                        // When present, the session id is read from newSession.sessionId and saved as
                        // "bzRsid" before the task count is requested. The count request therefore runs
                        // only after a successful login.
                        if (jsonObject != null && jsonObject.getJSONObject("newSession") != null
                                && jsonObject.getJSONObject("newSession").getString("sessionId") != null) {
                            // The reply is parsed a second time with Gson only to read the same
                            // newSession.sessionId value as a plain string.
                            JsonObject jsonObject1 = gson.fromJson(str, JsonObject.class);
                            String data = jsonObject1.get("newSession").getAsJsonObject().get("sessionId").getAsString();
                            CommonPreference.getInstance().putString("bzRsid", data);
                        }
                        requestTaskNum();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // requestTaskNum does not run after an error, so the dialog must be closed
                        // here.
                        getViewer().cancelLoadingDialog();
                        LogUtil.getInstance().e("登陆巴中结果: " + e.getMessage());
                        getViewer().onLoginFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestTaskNum() {
        // The cleanup lambda closes the dialog that login opened; when this method is called
        // alone, it closes whatever dialog the viewer is showing.
        interactor.findUpcomingTaskCount()
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(String data) {
                        // The count is passed on as the raw reply string; any parsing is left to
                        // the viewer.
                        getViewer().onRequestTaskNum(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is reported through onRequestFailed, separate from the login
                        // failure callback.
                        getViewer().onRequestFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads "passwordAlways" with an empty default, Base64-decodes it and then AES-decrypts it; if
     * either step throws, the value is returned exactly as it was stored.
     */
    private static String getUserLoginPWD() {
        String pwd = GlobalSharedPreferences.getInstance()
                .getSp()
                .getString("passwordAlways", "");

        try {
            pwd = AESEncryptor.decrypt("YOUR_AES_KEY_16B",
                    new String(Base64.decode(pwd, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pwd;
    }
}
