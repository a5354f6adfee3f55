/*
 * Fetches system notices as a LoadRunnable step. apply makes one blocking call through
 * NewLoginApiHandle, keeps only the notices flagged for app use, stores them on the cached XCache
 * user and saves it. systemInfoLoad supplies the handle and must be called before apply.
 */
package com.aldelin.cmm.app.main.enter.loadInfo;

import android.content.Context;

import com.aldelin.cmm.lib.framework.http.newsystem.api.NewLoginApiHandle;
import com.aldelin.cmm.lib.framework.member.concurrency.LoadRunnable;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XMessage;
import com.aldelin.cmm.lib.framework.preference.UserPreferences;

import io.reactivex.functions.Function;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class SystemInfoLoad implements Function<String, Boolean> {
    private NewLoginApiHandle memberApiHandle;
    private UserPreferences userPreferences;

    public static StringBuffer stringBuffer = new StringBuffer();

    public SystemInfoLoad() {
    }

    public LoadRunnable systemInfoLoad(NewLoginApiHandle memberApiHandle, Context context) {
        this.memberApiHandle = memberApiHandle;
        userPreferences = new UserPreferences(context);

        return new LoadRunnable.Builder().setAction(this).setLabel("获取系统公告").setFinishLabel("获取系统公告完成").setErrorMessage("获取系统公告失败").setProgress(20).build();
    }

    @Override
    public Boolean apply(String s) throws Exception {
        // Blocks until the response arrives; a network failure throws out of apply, and a
        // non-successful response gives a null body.
        Response<List<XMessage>> org = memberApiHandle.queryAllMessageUseApp().execute();
        List<XMessage> body = org.body();
        List<XMessage> list = new ArrayList<>();
        boolean isFinished = false;
        // A null or empty body skips the update, so notices cached earlier stay in place. A
        // non-empty body replaces them even when nothing passes the filter: three notices, all
        // with isUseApp false, store an empty list.
        if (null != body && body.size() > 0) {
            for (int i = 0; i < body.size(); i++) {
                if (body.get(i).isUseApp()) {
                    list.add(body.get(i));
                }
            }
            XCache.getIt().getUser().setNotices(list);
            XCache.getIt().saveUser();
        }
        // Success only means a body arrived, so an empty notice list still counts as loaded.
        return body!=null;
    }


}
