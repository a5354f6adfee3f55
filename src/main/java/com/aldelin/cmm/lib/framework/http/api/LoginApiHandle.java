/*
 * Sends the login request through the LoginApi endpoint and fills in credentials from cached state
 * when a user is already cached. The caller's map is used as the form body. When MemberCache
 * reports a user, that user's name, the password decrypted from global preferences and a fixed
 * sysCode overwrite any matching keys in the map before it is posted. RetrofitServiceManager runs
 * the request with the activity given to the base handle, optionally behind a dialog, and results
 * reach the caller's observer.
 */
package com.aldelin.cmm.lib.framework.http.api;

import android.content.SharedPreferences;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.lib.framework.http.ApiHandle;
import com.aldelin.cmm.lib.framework.http.RetrofitServiceManager;
import com.aldelin.cmm.lib.framework.member.cache.GlobalSharedPreferences;
import com.aldelin.cmm.lib.framework.member.cache.Member;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.lib.util.AESEncryptor;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.Map;

public class LoginApiHandle extends ApiHandle<LoginApi> {
    public LoginApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * accountMap is changed in place, so the caller's map also holds the filled credentials
     * afterwards. With no cached user, the map is sent unchanged.
     */
    public void login(Map<String,String> accountMap, Observer<String> observer, boolean withDialog) {
        if (MemberCache.getInstance().userNotEmpty()) {
            String account = MemberCache.getInstance().getMember().getUser().getUserName();
            String password = getUserLoginPWD();
            accountMap.put("userName",account);
            accountMap.put("password", password);
            accountMap.put("sysCode", "51");
        }
        // api is the LoginApi proxy held by ApiHandle. The Retrofit observable only describes the
        // call, and nothing is sent until executeWithDialog subscribes to it.
        Observable<String> observable = api.login(accountMap);
        RetrofitServiceManager.executeWithDialog(getActivity(),observable, observer,withDialog);

    }


    /**
     * Reads the value saved under passwordAlways, Base64-decodes it, turns the bytes into a String
     * and AES-decrypts that. If decoding or decryption throws, the stack trace is printed and the
     * raw stored value is returned instead of a decrypted one.
     */
    private static String getUserLoginPWD() {
        SharedPreferences sp = GlobalSharedPreferences.getInstance().getSp();
        String systemPWD = sp.getString("passwordAlways", "");
        try {
            systemPWD = AESEncryptor.decrypt("YOUR_AES_KEY_16B", new String(Base64.decode(systemPWD, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return systemPWD;
    }

    private static String getSysCode() {
        String sysCode = "330106";
        Member member = MemberCache.getInstance().getMember();
        if (member == null) {
            return "";
        }
        if (MemberCache.getInstance().getMember().getUser() == null) {
            return "";
        }
        if (MemberCache.getInstance().getMember().getUser().getOrganization() == null) {
            return "";
        }
        if (MemberCache.getInstance().getMember().getUser().getOrganization().getDepartmentNo() == null) {
            return "";
        }
        if (MemberCache.getInstance().getMember().getUser().getOrganization().getDepartmentNo().startsWith("511402")) {
            sysCode = "511402";
        } else if (MemberCache.getInstance().getMember().getUser().getOrganization().getDepartmentNo().startsWith("5114")) {
            sysCode = "5114";
        } else if (MemberCache.getInstance().getMember().getUser().getOrganization().getDepartmentNo().startsWith("5111")) {
            sysCode = "5111";
        } else if (MemberCache.getInstance().getMember().getUser().getOrganization().getDepartmentNo().startsWith("511724")) {
            sysCode = "511724";
        } else if (MemberCache.getInstance().getMember().getUser().getOrganization().getDepartmentNo().startsWith("5119")) {
            sysCode = "5119";
        } else if (MemberCache.getInstance().getMember().getUser().getOrganization().getDepartmentNo().startsWith("5132")) {
            sysCode = "5132";
        } else if (MemberCache.getInstance().getMember().getUser().getOrganization().getDepartmentNo().startsWith("511303")) {
            sysCode = "511303";
        } else if (MemberCache.getInstance().getMember().getUser().getOrganization().getDepartmentNo().startsWith("512002")) {
            sysCode = "512002";
        } else if (MemberCache.getInstance().getMember().getUser().getOrganization().getDepartmentNo().startsWith("330106")) {
            sysCode = "330106";
        } else {
            sysCode = "";
        }
        return sysCode;
    }
}
