/*
 * Keeps OkHttp cookies in an in-memory map grouped by domain and mirrors them into one of two
 * SharedPreferences files, chosen by the constructor flag. The preferences hold two kinds of
 * entries. A domain key maps to a comma-joined list of cookie tokens (name@domain), and each token
 * key maps to its cookie, serialized through SerializableHttpCookie and hex-encoded. The
 * constructor rebuilds the map from those entries, add and remove update memory before writing the
 * affected entries, and get reads only from memory.
 */
package com.aldelin.cmm.lib.framework.http.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Persists cookies in SharedPreferences
 */
public class PersistentCookieStore {

    private static final String LOG_TAG = "PersistentCookieStore";
    private static final String COOKIE_PREFS_PLACE = "Cookies_Prefs_work_place";
    private static final String COOKIE_PREFS_PROVINCE = "Cookies_Prefs_work_province";
    /**
     * The outer key is a domain: add uses the cookie's domain, while get and remove use the URL's
     * host. The inner key is the token from getCookieToken.
     */
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookies;
    private final SharedPreferences cookiePrefs;
    private String cookiePrefsName;

    public PersistentCookieStore(Context context, boolean isWorkPlace) {
        cookiePrefsName = isWorkPlace ? COOKIE_PREFS_PLACE : COOKIE_PREFS_PROVINCE;
        cookiePrefs = context.getSharedPreferences(isWorkPlace ? COOKIE_PREFS_PLACE : COOKIE_PREFS_PROVINCE, Context.MODE_PRIVATE);
        cookies = new HashMap<>();

        //从SP中获取存储的cookie，填充到cookies
        for (Map.Entry<String, ?> cookieEntry : cookiePrefs.getAll().entrySet()) {
            // Each entry's value is cast to String and split on commas. Only names that also exist
            // as keys, and whose stored value decodes to a cookie, are loaded into the map.
            String[] cookieNames = TextUtils.split((String) cookieEntry.getValue(), ",");
            for (String name : cookieNames) {
                String encodedCookie = cookiePrefs.getString(name, null);
                if (encodedCookie != null) {
                    Cookie decodedCookie = decodeCookie(encodedCookie);
                    if (decodedCookie != null) {
                        //在cookies中维护相同domain的cookie
                        if (!cookies.containsKey(cookieEntry.getKey())) {
                            cookies.put(cookieEntry.getKey(), new ConcurrentHashMap<String, Cookie>());
                        }
                        cookies.get(cookieEntry.getKey()).put(name, decodedCookie);
                    }
                }
            }
        }
    }

    protected String getCookieToken(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain();
    }

    /**
     * Unexpired cookies are kept in memory, while expired ones are removed from memory. In
     * both cases the cookie is written to preferences under its token. The domain's token list is
     * rewritten only if that domain has an in-memory map.
     */
    public void add(HttpUrl url, Cookie cookie) {
        String name = getCookieToken(cookie);

        if (cookie.expiresAt() > System.currentTimeMillis()) {//未过期的cookie保存在内存中
            if (!cookies.containsKey(cookie.domain())) {
                cookies.put(cookie.domain(), new ConcurrentHashMap<String, Cookie>());
            }
            // A newer cookie with the same token replaces the older one.
            cookies.get(cookie.domain()).put(name, cookie);
        } else {
            if (cookies.containsKey(cookie.domain())) {//已过期的cookie从内存中移除
                cookies.get(cookie.domain()).remove(name);
            }
        }

        SharedPreferences.Editor prefsWriter = cookiePrefs.edit();
        if (cookies.get(cookie.domain()) != null) {//存储cookie key名称
            prefsWriter.putString(cookie.domain(), TextUtils.join(",", cookies.get(cookie.domain()).keySet()));
        }
        // The expired token has already been dropped from the domain list, so the constructor will
        // not load this entry again after a restart.
        prefsWriter.putString(name, encodeCookie(new SerializableHttpCookie(cookie)));
        // apply writes asynchronously, but memory is already updated, so reads through this store
        // see the change at once.
        prefsWriter.apply();
    }

    public List<Cookie> get(HttpUrl url) {
        ArrayList<Cookie> ret = new ArrayList<>();
        // Matches the exact host only, so a cookie stored under a parent domain is not returned
        // for a subdomain. Expiry is not checked again here.
        if (cookies.containsKey(url.host())) {
            ret.addAll(cookies.get(url.host()).values());
        }
        return ret;
    }

    /**
     * Clears the whole preferences file chosen in the constructor along with memory, and always
     * returns true.
     */
    public boolean removeAll() {
        SharedPreferences.Editor prefsWriter = cookiePrefs.edit();
        prefsWriter.clear();
        prefsWriter.apply();
        cookies.clear();
        return true;
    }


    /**
     * Looks up by url.host() and returns false, writing nothing, when that host has no in-memory
     * cookie with this token.
     */
    public boolean remove(HttpUrl url, Cookie cookie) {
        String name = getCookieToken(cookie);

        if (cookies.containsKey(url.host()) && cookies.get(url.host()).containsKey(name)) {
            cookies.get(url.host()).remove(name);

            SharedPreferences.Editor prefsWriter = cookiePrefs.edit();
            if (cookiePrefs.contains(name)) {
                prefsWriter.remove(name);
            }
            // The host's list is rebuilt from what remains, which is an empty string once its last
            // cookie is removed.
            prefsWriter.putString(url.host(), TextUtils.join(",", cookies.get(url.host()).keySet()));
            prefsWriter.apply();

            return true;
        } else {
            return false;
        }
    }

    public List<Cookie> getCookies() {
        ArrayList<Cookie> ret = new ArrayList<>();
        for (String key : cookies.keySet()) {
            ret.addAll(cookies.get(key).values());
        }
        return ret;
    }

    /**
     * Serializes Cookie object into String
     *
     * @param cookie cookie to be encoded, can be null
     * @return cookie encoded as String
     */
    protected String encodeCookie(SerializableHttpCookie cookie) {
        if (cookie == null) {
            return null;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (IOException e) {
            Log.d(LOG_TAG, "IOException in encodeCookie", e);
            return null;
        }

        // Hex encoding lets the serialized bytes be stored as a string preference. An IOException
        // during serialization yields null instead.
        return byteArrayToHexString(os.toByteArray());
    }

    /**
     * Returns cookie decoded from cookie string
     *
     * @param cookieString string of cookie as returned from http request
     * @return decoded cookie or null if exception occured
     */
    protected Cookie decodeCookie(String cookieString) {
        byte[] bytes = hexStringToByteArray(cookieString);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);

        Cookie cookie = null;
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // The cast relies on SerializableHttpCookie.readObject having rebuilt clientCookies.
            // Only IOException and ClassNotFoundException are caught here.
            cookie = ((SerializableHttpCookie) objectInputStream.readObject()).getCookies();
        } catch (IOException e) {
            Log.d(LOG_TAG, "IOException in decodeCookie", e);
        } catch (ClassNotFoundException e) {
            Log.d(LOG_TAG, "ClassNotFoundException in decodeCookie", e);
        }

        return cookie;
    }

    /**
     * Converts a byte array to an upper-case hex string. Can be overridden.
     *
     * @param bytes byte array to be converted
     * @return string containing hex values
     */
    protected String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte element : bytes) {
            // Masking maps the signed byte into 0..255, so -1 becomes 255, then "ff", then "FF".
            // Values under 16 get a leading zero, e.g. 10 gives "0A", keeping two characters per
            // byte.
            int v = element & 0xff;
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString().toUpperCase(Locale.US);
    }

    /**
     * Converts hex values from strings to byte array
     *
     * @param hexString string of hex-encoded values
     * @return decoded byte array
     */
    protected byte[] hexStringToByteArray(String hexString) {
        int len = hexString.length();
        // Expects an even-length string with two characters per byte, e.g. "0A" gives (0 << 4) +
        // 10 = 10. An odd length makes charAt(i + 1) throw on the last pair, and a non-hex
        // character yields digit -1.
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }
}
