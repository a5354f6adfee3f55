/*
 * Builds the three message-service requests: list the current user's messages, mark all of them
 * read, and mark one message read. Each method reads the cached user from XCache, fills a query
 * map with the user id and its own parameters, and adds the "bearer " prefix to the user's access
 * token for the auth header. It then returns the NewMessageApi Observable, built by getApi against
 * API_HOST_NEW_SYSTEM. Nothing is subscribed here, so the caller must subscribe to send the
 * request.
 */
package com.aldelin.cmm.main.provider.bll.interactor;

import com.aldelin.android.mvp.BaseInteractor;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.main.provider.dal.api.NewMessageApi;
import com.aldelin.cmm.main.provider.pojo.result.NewMessageResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class NewMessageInteractor extends BaseInteractor {

    private final String baseUrl = "http://192.168.10.114:8081";

    private final String msgUrl = "http://messages.example";

    public Observable<NewMessageResult> getNewMessageList(int rows, String readStatus) {
        Map<String, String> map = new HashMap<>();
        String token = "";
        // With no cached user the map stays empty and the token stays blank. The request is still
        // returned, with no query parameters and a header that holds only the prefix.
        if (XCache.getIt().isNotEmpty()) {
            map.put("userId", XCache.getIt().getUser().getUser_id());
            // rows goes out as text, so 20 becomes "20".
            map.put("rows", String.valueOf(rows));
            map.put("readStatus", readStatus);
            token = XCache.getIt().getUser().getAccess_token();
        }

        return getApi(NewSystemBuildConfig.API_HOST_NEW_SYSTEM, NewMessageApi.class).getNewMessage("bearer " + token, map);
    }

    public Observable<String> allMarkRead() {
        Map<String, String> map = new HashMap<>();
        String token = "";
        if (XCache.getIt().isNotEmpty()){
            map.put("userId", XCache.getIt().getUser().getUser_id());
            token = XCache.getIt().getUser().getAccess_token();
        }
        return getApi(NewSystemBuildConfig.API_HOST_NEW_SYSTEM, NewMessageApi.class).allMarkRead("bearer " + token, map);
    }

    /**
     * msgId is sent only when a user is cached, together with that user's id.
     */
    public Observable<String> updateReadStatus(String msgId) {
        Map<String, String> map = new HashMap<>();
        String token = "";
        if (XCache.getIt().isNotEmpty()){
            map.put("userId", XCache.getIt().getUser().getUser_id());
            map.put("msgId", msgId);
            token = XCache.getIt().getUser().getAccess_token();
        }
        return getApi(NewSystemBuildConfig.API_HOST_NEW_SYSTEM, NewMessageApi.class).updateReadStatus("bearer " + token, map);
    }
}
