/*
 * Loads the signed-in user's profile as one LoadRunnable step with progress 20. apply makes two
 * blocking calls through NewLoginApiHandle: the first copies phone numbers, name and user type
 * onto the cached XCache user, and the second marks that user authenticated when it returns a
 * named member. The cached user is saved after both calls. systemInfoLoad must be called before
 * apply, because it stores the handle that apply uses.
 */
package com.aldelin.cmm.app.main.enter.loadInfo;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.aldelin.cmm.lib.framework.http.newsystem.api.NewLoginApiHandle;
import com.aldelin.cmm.lib.framework.member.concurrency.LoadRunnable;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XUser;
import com.aldelin.cmm.lib.framework.preference.UserPreferences;

import io.reactivex.functions.Function;
import retrofit2.Response;

public class MemberInfoLoad implements Function<String, Boolean> {
    private NewLoginApiHandle memberApiHandle;
    private UserPreferences userPreferences;
    public static StringBuffer stringBuffer = new StringBuffer();

    public MemberInfoLoad() {
    }

    public LoadRunnable systemInfoLoad(NewLoginApiHandle memberApiHandle, Context context) {
        this.memberApiHandle = memberApiHandle;
        userPreferences = new UserPreferences(context);

        return new LoadRunnable.Builder().setAction(this).setLabel("获取用户信息").setFinishLabel("获取用户信息完成").setErrorMessage("获取用户信息失败").setProgress(20).build();
    }

    @Override
    public Boolean apply(String s) throws Exception {
        // The Retrofit execute call blocks the calling thread until the response arrives, and a
        // network failure throws out of apply; the input string is not read.
        Response<XUser> execute = memberApiHandle.findUserInfo().execute();
        XUser xUser = execute.body();
        LogUtil.getInstance().e("用户信息" + new Gson().toJson(xUser));
        // Retrofit gives a null body for a non-successful response, in which case the cached
        // profile fields keep their earlier values.
        if (xUser != null) {
            XCache.getIt().getUser().setHomeTel(xUser.getHomeTel());
            XCache.getIt().getUser().setWorkTel(xUser.getWorkTel());
            XCache.getIt().getUser().setMobile(xUser.getMobile());
            XCache.getIt().getUser().setName(xUser.getName());
            XCache.getIt().getUser().setUserType(xUser.getUserType());
        }
        Response<XUser> execute1 = memberApiHandle.findGridMemberInfo().execute();
        XUser user = execute1.body();
        // A null body or a null or empty name leaves the authenticated flag as it was; it is never
        // reset to false here.
        if (user != null && !TextUtils.isEmpty(user.getName())) {
           XCache.getIt().getUser().setAuthenticated(true);
        }
        LogUtil.getInstance().e("用户信息11" + new Gson().toJson(user));
        XCache.getIt().saveUser();
        // Success depends only on the second call. The profile fields from the first call are
        // copied when present and saved regardless.
        return user!=null;
    }


}
