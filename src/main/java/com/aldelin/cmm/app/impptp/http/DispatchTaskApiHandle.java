/*
 * Wraps the task-system calls of Api for an ApiHandle built from an activity. Each method builds
 * an Observable from the caller's map and hands it, with getActivity() and the show flag, to
 * RetrofitServiceManager.executeWithDialog. loginDispatch first fills in the cached user's name,
 * the password from getUserLoginPWD and a fixed system code.
 */
package com.aldelin.cmm.app.impptp.http;

import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.impptp.http.bean.taskbean.DispatchTaskDetailBean;
import com.aldelin.cmm.app.impptp.http.bean.taskbean.DispatchTaskDetailResult;
import com.aldelin.cmm.app.impptp.http.bean.taskbean.DispatchTaskItemBean;
import com.aldelin.cmm.lib.framework.http.ApiHandle;
import com.aldelin.cmm.lib.framework.http.RetrofitServiceManager;
import com.aldelin.cmm.lib.framework.member.cache.GlobalSharedPreferences;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.lib.util.AESEncryptor;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.Map;

public class DispatchTaskApiHandle extends ApiHandle<Api> {

    public DispatchTaskApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    public void loginDispatch(Map<String, String> maps, Observer<String> observer, boolean show){
        // Credentials are written only when the cache holds a user. They go into the caller's own
        // map and replace any userName, password or sysCode already in it. With an empty cache,
        // the map is sent as given.
        if (XCache.getIt().isNotEmpty()){
            String userName = XCache.getIt().getUser().getUser_name();
            String pwd = getUserLoginPWD();
            maps.put("userName",userName);
            maps.put("password",pwd);
            maps.put("sysCode","51");
        }
        Observable<String> loginFourteam = api.login(maps);
        RetrofitServiceManager.executeWithDialog(getActivity(), loginFourteam, observer, show);

    }

    /**
     * Reads the saved preference, Base64-decodes it and AES-decrypts the result. If decoding or
     * decryption throws, the exception is only logged and the stored string is returned as read.
     */
    private static String getUserLoginPWD(){
        String passwordAlways = GlobalSharedPreferences.getInstance().getSp().getString("passwordAlways", "");
        try {
            passwordAlways = AESEncryptor.decrypt("YOUR_AES_KEY_16B",new String (Base64.decode(passwordAlways,Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return passwordAlways;
    }


    /**
     * The three task calls pass the caller's map through untouched, so paging and task parameters
     * must already be in it.
     */
    public void listDispatchTaskList(Map<String, String> maps, Observer<GridPage<DispatchTaskItemBean>> observer, boolean show){
        Observable<GridPage<DispatchTaskItemBean>> gridPageObservable = getApi().listDispatchTaskList(maps);
        RetrofitServiceManager.executeWithDialog(getActivity(), gridPageObservable, observer, show);
    }
    public void dispatchTaskReadAndSet(Map<String, String> maps, Observer<DispatchTaskDetailBean> observer, boolean show){
        Observable<DispatchTaskDetailBean> dispatchTaskDetailBeanObservable = getApi().dispatchTaskReadAndSet(maps);
        RetrofitServiceManager.executeWithDialog(getActivity(), dispatchTaskDetailBeanObservable, observer, show);
    }
    public void dispatchTaskDetail(Map<String, String> maps, Observer<DispatchTaskDetailResult> observer, boolean show){
        Observable<DispatchTaskDetailResult> dispatchTaskDetailObservable = getApi().dispatchTaskDetail(maps);
        RetrofitServiceManager.executeWithDialog(getActivity(), dispatchTaskDetailObservable, observer, show);
    }
}
