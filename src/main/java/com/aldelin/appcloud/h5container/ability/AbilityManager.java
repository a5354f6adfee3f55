/*
 * Keeps one process-wide manager that wires up the ability module and routes results from launched
 * screens back to their callers. init stores the application context and prepares key-value
 * storage, the dependency manager, the AbilityApi and the listener map, then empties the ability
 * cache folder. startActivityForResult launches an Intent carrying a "tag" extra and parks the
 * caller's listener under that tag. The post methods later look the listener up by tag and call
 * it. init must run before any method that touches the storage, the api or the listener map,
 * because those stay null until then.
 */
package com.aldelin.appcloud.h5container.ability;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.aldelin.appcloud.h5container.ability.depend.DependManager;
import com.aldelin.appcloud.h5container.ability.model.AuthorTokenConfig;
import com.aldelin.appcloud.h5container.ability.navigation.ISplash;
import com.aldelin.appcloud.h5container.ability.navigation.NavigationManager;
import com.aldelin.appcloud.h5container.ability.utils.LogUtils;
import com.aldelin.appcloud.h5container.ability.utils.ProviderUtil;
import com.aldelin.appcloud.okdownload.servicepack.ServicePack4Api29;
import com.aldelin.appcloud.share.plugin.storage.sp.mmkv.KeyValueManager;
import com.aldelin.appcloud.share.plugin.storage.sp.mmkv.custom.KeyValueStorage;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class AbilityManager {
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed manager.
     */
    private static volatile AbilityManager instance;

    private Context context;
    private AbilityApi api;
    private KeyValueStorage keyValueStorage;
    private Context authorTokenContext;

    /**
     * Pending callbacks keyed by the tag sent with each launched Intent. An entry stays until a
     * cancel, success or failure arrives for that tag; progress leaves it in place.
     */
    private ConcurrentHashMap<String, OnMessagePostListener> listeners;

    public static AbilityManager getInstance() {
        if (instance == null) {
            synchronized (AbilityManager.class) {
                if (instance == null) {
                    instance = new AbilityManager();
                }
            }
        }
        return instance;
    }

    private AbilityManager() {

    }

    public void init(Context context, String authorities) {
        this.init(context, context.getApplicationInfo().packageName, authorities);
    }

    public void init(Context context, String packageName, String authorities) {
        // The application context is stored rather than the caller's, so the manager does not hold
        // on to an Activity. getContext and the default cache path both read this field.
        this.context = context.getApplicationContext();
        ServicePack4Api29.fix(context);
        KeyValueManager.getInstance().initialize(context);
        keyValueStorage = KeyValueManager.getInstance().getAshmemStorage(context, false);
        DependManager.getInstance().init(packageName, context);
        api = new AbilityApi(context);
        listeners = new ConcurrentHashMap<>();
        setFileProviderAuthorities(authorities);
        LogUtils.i("Init Complete");
        // Runs last because the default cache path in AbilitySets reads getContext, which is only
        // set at the top of this method.
        clearHistoryFiles();
    }

    public static void setFileProviderAuthorities(String authorities) {
        ProviderUtil.setAuthorities(authorities);
    }

    public KeyValueStorage getKeyValueStorage() {
        return keyValueStorage;
    }

    /**
     * 设置用户信息
     *
     * @param context  上下文
     * @param userName 用户名
     * @param passWord 密码
     * @param userId   用户id
     * @param appKey   业务key
     */
    @Deprecated
    public void setUserInfo(Context context, String userName, String passWord, String userId, String appKey) {
        // Writes straight to the storage created in init, so calling this before init fails on a
        // null keyValueStorage.
        keyValueStorage.putString("userName", userName);
        keyValueStorage.putString("passWord", passWord);
        keyValueStorage.putString("userId", userId);
        keyValueStorage.putString("appKey", appKey);
        LogUtils.i("SetUserInfo Complete");
    }

    /**
     * 设置token相关配置
     */
    public void setAuthorTokenConfig(Context context, String path, String userInfo, String tokenKey, String urlKey, String tokenName) {
        // Kept apart from the init context and returned by getAuthorTokenContext; the token
        // settings themselves go to AuthorTokenConfig.
        authorTokenContext = context.getApplicationContext();
        AuthorTokenConfig.setAuthorTokenConfig(context, path, userInfo, tokenKey, urlKey, tokenName);
    }

    public AbilityApi getApi() {
        return api;
    }

    public Context getAuthorTokenContext() {
        return authorTokenContext;
    }

    public Context getContext() {
        // Before init this only prints a stack trace and still returns null, so callers must cope
        // with a null context.
        if (context == null) {
            try {
                throw new Exception("AbilityManager has not inited!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return context;
    }

    public void startActivityForResult(Intent intent, String abilityName, OnMessagePostListener listener) {
        // Because init stores the application context rather than an Activity, this normally adds
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from outside
        // an Activity.
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The tag travels in the Intent so the launched screen holds the same key that the post
        // methods look up.
        String tag = getTag(abilityName);
        intent.putExtra("tag", tag);
        getContext().startActivity(intent);
        listeners.put(tag, listener);
    }

    /**
     * 生成未被占用的tag，重复时追加 ":序号"
     */
    private String getTag(String abilityName) {
        // Returns abilityName when no listener holds it, and otherwise tries abilityName:0,
        // abilityName:1 and so on. Example: with "scan" and "scan:0" both pending, the first pass
        // sets "scan:0", the second finds that taken and sets "scan:1", and the third returns it.
        boolean isRepeat = true;
        int index = 0;
        String tag = abilityName;
        while (isRepeat) {
            if (listeners.containsKey(tag)) {
                tag = abilityName + ":" + index;
            } else {
                isRepeat = false;
            }
            index++;
        }
        return tag;
    }

    /**
     * An unknown or already finished tag is ignored. The listener is removed after its callback,
     * so a later post for the same tag does nothing and getTag can reuse the name.
     */
    public void postCancel(String tag) {
        OnMessagePostListener listener = listeners.get(tag);
        if (listener == null) {
            return;
        }
        listener.onCancel();
        listeners.remove(tag);
        LogUtils.i(tag, "cancel");
    }

    /**
     * Delivers the result once and then frees the tag, as postCancel does; a null message is
     * logged as "onSuccess".
     */
    public void postSuccess(String tag, Object message) {
        OnMessagePostListener listener = listeners.get(tag);
        if (listener == null) {
            return;
        }
        listener.onResult(message);
        listeners.remove(tag);
        if (message != null) {
            LogUtils.i(tag, message.toString());
        } else {
            LogUtils.i(tag, "onSuccess");
        }
    }

    public void postFailed(String tag, Object message) {
        OnMessagePostListener listener = listeners.get(tag);
        if (listener == null) {
            return;
        }
        listener.onFailed(message);
        listeners.remove(tag);
        if (message != null) {
            LogUtils.e(tag, message.toString());
        } else {
            LogUtils.e(tag, "onFailed");
        }
    }

    /**
     * Unlike the other post methods, this keeps the listener registered, so progress can be
     * reported many times before the final result.
     */
    public void postProgress(String tag, Object progress) {
        OnMessagePostListener listener = listeners.get(tag);
        if (listener == null) {
            return;
        }
        listener.onProgress(progress);
        if (progress != null) {
            LogUtils.e(tag, progress.toString());
        } else {
            LogUtils.e(tag, "onProgress");
        }
    }

    public void setSplashCallback(ISplash iSplash) {
        NavigationManager.getInstance().setSplash(iSplash);
    }

    private void clearHistoryFiles() {
        try {
            // A null path from AbilitySets or a null listFiles result throws inside the try and is
            // swallowed. Only direct children are deleted, and File.delete cannot remove a
            // subfolder that still holds files.
            File file = new File(AbilitySets.getAbilityCachePath());
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
