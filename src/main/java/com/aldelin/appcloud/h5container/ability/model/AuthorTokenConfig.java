/*
 * Saves five token-related strings (secret URL, token URL, app key, secret, name) in a shared
 * key-value store and reads them back into a plain holder object. setAuthorTokenConfig writes
 * straight to storage. getConfig builds a fresh instance from storage on every call, so the
 * instance setters change only that object and never persist anything. A value written as null is
 * stored as an empty string, so getConfig returns null only for keys that were never written.
 */
package com.aldelin.appcloud.h5container.ability.model;

import android.content.Context;

import com.aldelin.appcloud.share.plugin.storage.sp.mmkv.KeyValueManager;
import com.aldelin.appcloud.share.plugin.storage.sp.mmkv.custom.KeyValueStorage;

public class AuthorTokenConfig {

    /**
     * These storage keys are shared by getConfig and setAuthorTokenConfig; renaming one leaves any
     * value already stored under the old key unreadable.
     */
    private static final String APP_SECRET_URL = "appSecretUrl";
    private static final String TOKEN_URL = "tokenUrl";
    private static final String APP_KEY = "appkey";
    private static final String APP_SECRET = "appSecret";
    private static final String NAME = "name";

    private String appSecretUrl;
    private String tokenUrl;
    private String appkey;
    private String appSecret;
    private String name;

    public String getAppKey() {
        return appkey;
    }

    public void setAppKey(String appKey) {
        this.appkey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取token配置信息。
     *
     * @param context
     */
    public static AuthorTokenConfig getConfig(Context context) {
        // Each key is read with a null default, so a config that was never saved yields all-null
        // fields.
        KeyValueStorage storage = KeyValueManager.getInstance().getAshmemStorage(context, false);
        AuthorTokenConfig config = new AuthorTokenConfig();
        config.setAppSecretUrl(storage.getString(APP_SECRET_URL, null));
        config.setTokenUrl(storage.getString(TOKEN_URL, null));
        config.setAppKey(storage.getString(APP_KEY, null));
        config.setAppSecret(storage.getString(APP_SECRET, null));
        config.setName(storage.getString(NAME, null));
        return config;
    }

    /**
     * 设置token配置信息。
     *
     * @param context
     */
    public static void setAuthorTokenConfig(Context context,
                                            String appSecretUrl,
                                            String tokenUrl,
                                            String appkey,
                                            String appSecret,
                                            String name) {

        KeyValueStorage storage = KeyValueManager.getInstance().getAshmemStorage(context, false);
        // Nulls become empty strings here, so after setAuthorTokenConfig(ctx, null, ...) getConfig
        // returns "" for that field, not null.
        storage.putString(APP_SECRET_URL, appSecretUrl == null ? "" : appSecretUrl);
        storage.putString(TOKEN_URL, tokenUrl == null ? "" : tokenUrl);
        storage.putString(APP_KEY, appkey == null ? "" : appkey);
        storage.putString(APP_SECRET, appSecret == null ? "" : appSecret);
        storage.putString(NAME, name == null ? "" : name);
    }

    public String getAppSecretUrl() {
        return appSecretUrl;
    }

    public void setAppSecretUrl(String appSecretUrl) {
        this.appSecretUrl = appSecretUrl;
    }

    public String getTokenUrl() {
        return tokenUrl;
    }

    public void setTokenUrl(String tokenUrl) {
        this.tokenUrl = tokenUrl;
    }
}
