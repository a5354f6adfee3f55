/*
 * Wraps the knowledge-repository calls of Api. Each public method gets an Observable from
 * getApi(). It hands that Observable, the activity from getActivity() and the flag true to
 * RetrofitUtil.executeWithDialog, which runs it and delivers the result to the caller's Observer.
 * The methods return nothing, so results arrive only through that Observer. A private static
 * helper also reads and decrypts a stored password string.
 */
package com.aldelin.cmm.app.materiallibrary.repository.api;

import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.materiallibrary.entity.RepositoryBean;
import com.aldelin.cmm.app.materiallibrary.entity.RepositoryDetailBean;
import com.aldelin.cmm.lib.framework.http.ApiHandle;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.member.cache.GlobalSharedPreferences;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.lib.util.AESEncryptor;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class RepositoryApiHandle extends ApiHandle<Api> {

    /**
     * Reads the preference "passwordAlways", which is empty when absent, then Base64-decodes it
     * and AES-decrypts the text. If any step throws, the stack trace is printed and the value is
     * returned as it was stored, still encoded.
     */
    private static String getUserLoginPWD() {
        String pwd = GlobalSharedPreferences.getInstance().getSp().getString("passwordAlways", "");
        try {
            String secretKey = "YOUR_AES_KEY_16B";
            pwd = AESEncryptor.decrypt(secretKey, new String(Base64.decode(pwd, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pwd;
    }

    public RepositoryApiHandle() {
        super();
    }

    public RepositoryApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    public void findKnowledgeColumnPageList(Map<String, String> params, Observer<GridPage<RepositoryBean>> rxObserver) {
        Observable<GridPage<RepositoryBean>> observable = getApi().findKnowledgeColumnPageList(params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, rxObserver, true);
    }

    /**
     * Takes a single id and wraps it in a new map under the key "id", because the Api call accepts
     * only a parameter map.
     */
    public void getKnowledgeDocumentView(String id, Observer<RepositoryDetailBean> rxObserver) {
        Map<String, String> m = new HashMap<>();
        m.put("id", id);
        Observable<RepositoryDetailBean> observable = getApi().getKnowledgeDocumentView(m);
        RetrofitUtil.executeWithDialog(getActivity(), observable, rxObserver, true);
    }

    public void getKnowledgeColumnByKname(Map<String, String> params, Observer<GridPage<RepositoryBean>> rxObserver) {
        Observable<GridPage<RepositoryBean>> observable = getApi().getKnowledgeColumnByKname(params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, rxObserver, true);
    }

    public void getKnowledgeList(Map<String, String> params, Observer<GridPage<RepositoryBean>> rxObserver) {
        Observable<GridPage<RepositoryBean>> observable = getApi().getKnowledgeList(params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, rxObserver, true);
    }

}
