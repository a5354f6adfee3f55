/*
 * Wraps an OkHttp Cookie so it can pass through Java serialization. Both fields are transient, so
 * default serialization writes neither. Instead, writeObject writes nine cookie attributes in a
 * fixed order, and readObject reads them back in that same order and builds a new cookie into
 * clientCookies. getCookies returns that rebuilt cookie when present and the wrapped one
 * otherwise.
 */
package com.aldelin.cmm.lib.framework.http.cookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableHttpCookie implements Serializable {

    private final transient Cookie cookies;
    private transient Cookie clientCookies;

    public SerializableHttpCookie(Cookie cookie) {
        this.cookies = cookie;
    }

    public Cookie getCookies() {
        Cookie bestCookies = cookies;
        if (clientCookies != null) {
            bestCookies = clientCookies;
        }
        return bestCookies;
    }

    /**
     * Needs a non-null wrapped cookie. Any change to the field order or count must be mirrored in
     * readObject, or stored cookies stop decoding.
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
        // hostOnly restores an exact-host match instead of a domain match that also covers
        // subdomains.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        clientCookies = builder.build();
    }

}
