/*
 * Provides a second-level menu with two entries, each opening its activity with the entry's title
 * as an extra. On creation it logs in to the backend with the cached user's name, password and a
 * fixed system code, and shows a tip when the login fails. It then asks DictUtils to prepare the
 * dictionaries. Two private helpers load the named data dictionaries into the shared cache, and a
 * third reads and decrypts a password stored in the global preferences.
 */
package com.aldelin.cmm.app.highrisk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.aldelin.cmm.app.highrisk.R;
import com.aldelin.cmm.app.highrisk.api.HighRiskApiHandle;
import com.aldelin.cmm.app.highrisk.manage.ManageActivity;
import com.aldelin.cmm.app.highrisk.visit.VisitActivity;
import com.aldelin.cmm.lib.framework.entity.Module;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.GlobalSharedPreferences;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.property.DictUtils;
import com.aldelin.cmm.lib.framework.ui.BaseSecondMenuNewActivity;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.lib.util.AESEncryptor;
import com.aldelin.lib.util.Tip;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HighRiskActivity extends BaseSecondMenuNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set before initData starts the login request.
        setTitle("高危未成年人");
        initData();
    }

    @Override
    public OnItemClickListener getOnItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // getModules builds a fresh list on each call, so position 0 opens the manage
                // screen and position 1 opens the visit screen, in the order they are added there.
                Module m = getModules().get(position);
                intent.setClass(HighRiskActivity.this, m.getmClass());
                // The target activity receives the module title under the "title" key.
                intent.putExtra("title", m.getTitle());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        };
    }

    @Override
    public List<Module> getModules() {
        List<Module> modules = new ArrayList<>();
        // The order of the add calls sets the click positions used by the item listener.
        modules.add(new Module("高危未成年人管理", R.mipmap.high_risk_guanli, ManageActivity.class));
        modules.add(new Module("高危未成年人走访", R.mipmap.high_risk_zoufang, VisitActivity.class));
        return modules;
    }

    protected void initData() {
        HighRiskApiHandle highRiskApiHandle = new HighRiskApiHandle(HighRiskActivity.this);
        Map<String, String> map = new HashMap<>();
        // With an empty cache the login is sent with an empty map, which includes no sysCode.
        if (XCache.getIt().isNotEmpty()) {
            String user_name = XCache.getIt().getUser().getUser_name();
            String password = XCache.getIt().getUser().getPassword();
            map.put("userName", user_name);
            map.put("password", password);
            map.put("sysCode", "5120");
        }
        highRiskApiHandle.login(map, new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String jsonString) {
                // a bare "true" is not a JSON object, so it is not parsed
                JSONObject jsonObject = "true".equals(jsonString) ? null : JSONObject.parseObject(jsonString);
                // A login counts as successful when the raw response is exactly "true", or when it
                // is a JSON object whose login_stat is "loginSuccess"; any other response shows
                // the failure tip.
                if ("true".equals(jsonString) || (null != jsonObject && "loginSuccess".equals(jsonObject.getString("login_stat")))) {
                } else {
                    Tip.show("登录系统失败，请重新进入该模块", true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A request error shows the same failure tip as a rejected login.
                Tip.show("登录系统失败，请重新进入该模块", true);
            }

            @Override
            public void onComplete() {

            }
        }, true);
        // Sits outside the callbacks, so it runs whatever the login outcome is.
        DictUtils.prepareDicts();
    }

    /**
     * Requests every listed dictionary name from the shared cache in one varargs call, with the
     * names passed as written, repeats included.
     */
    private void prepareDicts() {
        DataDictionaryCache.getInstance()
                .loadDictionarys("三色预警状态", "当前状态", "涉嫌罪名", "涉嫌违法行为", "高危未成年人类别"
                        , "高危未成年类别", "预警等级", "当前状态", "未成年人年龄", "家庭监护条件", "固定住所"
                        , "就学情况", "高危未成年就业情况", "特殊群体", "高危未成年违法情况", "受到行政处罚"
                        , "涉嫌犯罪情况", "严重暴力犯罪", "多次违法犯罪", "不良行为情况", "社会调查"
                        , "未成年人年龄", "家庭监护条件", "固定住所", "就学情况", "高危未成年就业情况"
                        , "特殊群体", "高危未成年违法情况", "严重暴力犯罪", "多次违法犯罪", "不良行为情况"
                        , "社会调查", "严重涉嫌违法行为", "高危家庭经济情况", "年龄情况", "高危未成年居住情况", "走访调查对象类型",
                        "需要上报的异常情况", "性别", "民族","文化程度");
    }

    /**
     * Loads each dictionary by its own call, passing null as the second argument each time.
     */
    private void prepareDict() {
        DataDictionaryCache.getInstance().loadDataDictionary("三色预警状态", null);
        DataDictionaryCache.getInstance().loadDataDictionary("当前状态", null);
        DataDictionaryCache.getInstance().loadDataDictionary("涉嫌罪名", null);
        DataDictionaryCache.getInstance().loadDataDictionary("涉嫌违法行为", null);
        DataDictionaryCache.getInstance().loadDataDictionary("高危未成年人类别", null);
        DataDictionaryCache.getInstance().loadDataDictionary("高危未成年类别", null);
        DataDictionaryCache.getInstance().loadDataDictionary("预警等级", null);
        DataDictionaryCache.getInstance().loadDataDictionary("当前状态", null);
        DataDictionaryCache.getInstance().loadDataDictionary("未成年人年龄", null);
        DataDictionaryCache.getInstance().loadDataDictionary("家庭监护条件", null);
        DataDictionaryCache.getInstance().loadDataDictionary("固定住所", null);
        DataDictionaryCache.getInstance().loadDataDictionary("就学情况", null);
        DataDictionaryCache.getInstance().loadDataDictionary("高危未成年就业情况", null);
        DataDictionaryCache.getInstance().loadDataDictionary("特殊群体", null);
        DataDictionaryCache.getInstance().loadDataDictionary("高危未成年违法情况", null);
        DataDictionaryCache.getInstance().loadDataDictionary("受到行政处罚", null);
        DataDictionaryCache.getInstance().loadDataDictionary("涉嫌犯罪情况", null);
        DataDictionaryCache.getInstance().loadDataDictionary("严重暴力犯罪", null);
        DataDictionaryCache.getInstance().loadDataDictionary("多次违法犯罪", null);
        DataDictionaryCache.getInstance().loadDataDictionary("不良行为情况", null);
        DataDictionaryCache.getInstance().loadDataDictionary("社会调查", null);
        DataDictionaryCache.getInstance().loadDataDictionary("未成年人年龄", null);
        DataDictionaryCache.getInstance().loadDataDictionary("家庭监护条件", null);
        DataDictionaryCache.getInstance().loadDataDictionary("固定住所", null);
        DataDictionaryCache.getInstance().loadDataDictionary("就学情况", null);
        DataDictionaryCache.getInstance().loadDataDictionary("高危未成年就业情况", null);
        DataDictionaryCache.getInstance().loadDataDictionary("特殊群体", null);
        DataDictionaryCache.getInstance().loadDataDictionary("高危未成年违法情况", null);
        DataDictionaryCache.getInstance().loadDataDictionary("严重暴力犯罪", null);
        DataDictionaryCache.getInstance().loadDataDictionary("多次违法犯罪", null);
        DataDictionaryCache.getInstance().loadDataDictionary("不良行为情况", null);
        DataDictionaryCache.getInstance().loadDataDictionary("社会调查", null);
        DataDictionaryCache.getInstance().loadDataDictionary("严重涉嫌违法行为", null);
        DataDictionaryCache.getInstance().loadDataDictionary("高危家庭经济情况", null);
        DataDictionaryCache.getInstance().loadDataDictionary("年龄情况", null);
        DataDictionaryCache.getInstance().loadDataDictionary("高危未成年居住情况", null);
        DataDictionaryCache.getInstance().loadDataDictionary("走访调查对象类型", null);
        DataDictionaryCache.getInstance().loadDataDictionary("需要上报的异常情况", null);
    }

    /**
     * Reads "passwordAlways" from the global preferences, decodes it from Base64 with the default
     * flags, then AES-decrypts the decoded text. If any step throws, the stack trace is printed
     * and the last value reached is returned. For example, a Base64 failure returns the stored
     * text, and a decryption failure returns the decoded text.
     */
    private static String getUserLoginPWD() {
        String password = GlobalSharedPreferences.getInstance().getSp().getString("passwordAlways", "");
        try {
            password = new String(Base64.decode(password,0));
            password = AESEncryptor.decrypt("YOUR_AES_KEY_16B", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return password;
    }
}
