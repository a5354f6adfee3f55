/*
 * Lets an OkHttp Cookie, which is not Serializable, go through Java serialization. writeObject
 * stores the cookie's attributes one by one, and readObject rebuilds a Cookie from them. Both
 * fields are transient, so these custom methods carry all the state. After reading, the rebuilt
 * cookie lives in clientCookies, and getCookies prefers it over the constructor's cookie.
 */
package com.aldelin.cmm.app.firecontrol.api.cookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableHttpCookie implements Serializable {


    private final transient Cookie cookies;
    private transient Cookie clientCookies;

    /**
     * 默认的构造函数
     *
     * @param cookie Cookie类型
     */
    public SerializableHttpCookie(Cookie cookie) {
        cookies = cookie;
    }

    /**
     * 获取cookie
     *
     * @return cookie
     */
    public Cookie getCookies() {
        Cookie bestCookies = cookies;
        if (clientCookies != null) {
            bestCookies = clientCookies;
        }
        return bestCookies;
    }

    /**
     * The write order here must match the read order in readObject exactly, because the stream
     * holds bare values with no names.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.expiresAt());
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
        out.writeBoolean(cookies.persistent());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // the builder marks the cookie persistent only when expiresAt is set
        boolean persistent = in.readBoolean();
        Cookie.Builder builder = new Cookie.Builder();
        builder = builder.name(name);
        builder = builder.value(value);
        builder = persistent ? builder.expiresAt(expiresAt) : builder;
        // hostOnlyDomain restores a cookie that matches only its exact host, while domain() lets
        // it match subdomains too; the saved hostOnly flag picks between them.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        clientCookies = builder.build();
    }

}
