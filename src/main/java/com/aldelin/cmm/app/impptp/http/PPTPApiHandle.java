/*
 * Wraps the login, user-status, call-history and callback endpoints of Api in an ApiHandle that
 * can be built with or without an activity. Each method turns the caller's map into an Observable
 * and passes it, with getActivity() and the show flag, to
 * RetrofitServiceManager.executeWithDialog. Before sending, login adds the cached user's
 * credentials and the system code from LocalPermissionHelper.
 */
package com.aldelin.cmm.app.impptp.http;

import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.view.MyRetrofitDialogExecute;
import com.aldelin.cmm.app.impptp.http.bean.AnswerCallHis;
import com.aldelin.cmm.app.impptp.http.bean.CurrentMonth;
import com.aldelin.cmm.lib.framework.http.ApiHandle;
import com.aldelin.cmm.lib.framework.http.RetrofitServiceManager;
import com.aldelin.cmm.lib.framework.member.LocalPermissionHelper;
import com.aldelin.cmm.lib.framework.member.cache.GlobalSharedPreferences;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.lib.util.AESEncryptor;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;
import java.util.Map;

public class PPTPApiHandle extends ApiHandle<Api> {

    private MyRetrofitDialogExecute dialog;


    /**
     * Both constructors pass true to ApiHandle. The no-argument form supplies no activity, so what
     * getActivity() returns then is decided by ApiHandle.
     */
    public PPTPApiHandle() {
        super(true);
    }

    public PPTPApiHandle(AppCompatActivity activity) {
        super(activity, true);
    }

    public void login(Map<String, String> maps, Observer<String> observer, boolean show){
        // Credentials go into the caller's map only when the cache holds a user, and they replace
        // any userName, password or sysCode keys. Unlike loginDispatch, the system code is read
        // from LocalPermissionHelper at call time.
        if (XCache.getIt().isNotEmpty()){
            String userName = XCache.getIt().getUser().getUser_name();
            String pwd = getUserLoginPWD();
            maps.put("userName",userName);
            maps.put("password",pwd);
            maps.put("sysCode",LocalPermissionHelper.getSysCode());
        }
        Observable<String> loginFourteam = api.login(maps);
        RetrofitServiceManager.executeWithDialog(getActivity(), loginFourteam, observer, show);
    }

    /**
     * Follows the same steps as in DispatchTaskApiHandle: Base64-decode the saved preference, then
     * AES-decrypt it. On any exception, the stored string is returned as read.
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
     * The status, call-history and callback calls add nothing to the map. Api sends it as query
     * parameters on a POST.
     */
    public void updateUserState(Map<String, String> maps, Observer<String> observer, boolean show){
        Observable<String> variousUserObservable =api.updateUserState(maps);
        RetrofitServiceManager.executeWithDialog(getActivity(), variousUserObservable, observer, show);
    }

    public void findNonAnswerCallHis(Map<String, String> maps, Observer<List<AnswerCallHis>> observer, boolean show){
        Observable<List<AnswerCallHis>> gridPageObservable = api.findNonAnswerCallHis(maps);
        RetrofitServiceManager.executeWithDialog(getActivity(), gridPageObservable, observer, show);
    }

    public void findCallHisById(Map<String, String> maps, Observer<AnswerCallHis> observer, boolean show){
        Observable<AnswerCallHis> gridPageObservable = api.findCallHisById(maps);
        RetrofitServiceManager.executeWithDialog(getActivity(), gridPageObservable, observer, show);
    }

    public void callback(Map<String, String> maps, Observer<String> observer, boolean show){
        Observable<String> gridPageObservable = api.callback(maps);
        RetrofitServiceManager.executeWithDialog(getActivity(), gridPageObservable, observer, show);
    }

    public void findCurrentMonth(Map<String, String> maps, Observer<List<CurrentMonth>> observer, boolean show){
        Observable<List<CurrentMonth>> gridPageObservable = api.findCurrentMonth(maps);
        RetrofitServiceManager.executeWithDialog(getActivity(), gridPageObservable, observer, show);
    }
}
