package com.aldelin.cmm.lib.framework.http.cookie;

import android.content.Context;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies a server sets (the session) in a PersistentCookieStore and sends them back:
 * one store for the place (city) system, one for the province system.
 */
public class TokenCookiesManager implements CookieJar {
    private static PersistentCookieStore placeStore;
    private static PersistentCookieStore provinceStore;
    private final PersistentCookieStore cookieStore;

    public TokenCookiesManager(Context context) {
        this(context, false);
    }

    public TokenCookiesManager(Context context, boolean isPlace) {
        synchronized (TokenCookiesManager.class) {
            if (isPlace) {
                if (placeStore == null) placeStore = new PersistentCookieStore(context, true);
                cookieStore = placeStore;
            } else {
                if (provinceStore == null) provinceStore = new PersistentCookieStore(context, false);
                cookieStore = provinceStore;
            }
        }
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            cookieStore.add(url, cookie);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }
}
