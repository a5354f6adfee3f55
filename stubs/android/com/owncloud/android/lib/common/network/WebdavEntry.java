/*
 * Stand-in for the ownCloud Android library (com.owncloud.android.lib), which no registry serves:
 * only the members the code calls. Its operations go to the server's WebDAV paths over OkHttp.
 */
package com.owncloud.android.lib.common.network;

import android.net.Uri;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** One response of a PROPFIND multistatus answer. */
public class WebdavEntry {
    private final String path;
    private final String contentType;
    private final long contentLength;
    private final long createTimestamp;
    private final long modifiedTimestamp;
    private final String etag;
    private final String permissions;
    private final String remoteId;

    /** The response element; basePath is the WebDAV root's path, stripped from the href. */
    public WebdavEntry(Element response, String basePath) {
        String href = Uri.decode(text(response, "href"));
        path = href.startsWith(basePath) ? href.substring(basePath.length()) : href;
        boolean collection = response.getElementsByTagNameNS("DAV:", "collection").getLength() > 0;
        contentType = collection ? "DIR" : text(response, "getcontenttype");
        contentLength = number(text(response, "getcontentlength"));
        modifiedTimestamp = date(text(response, "getlastmodified"));
        createTimestamp = date(text(response, "creationdate"));
        etag = text(response, "getetag").replace("\"", "");
        permissions = text(response, "permissions");
        remoteId = text(response, "id");
    }

    private static String text(Element e, String name) {
        NodeList l = e.getElementsByTagNameNS("*", name);
        return l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception ex) {
            return 0;
        }
    }

    private static long date(String s) {
        try {
            return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(s).getTime();
        } catch (Exception ex) {
            return 0;
        }
    }

    public String decodedPath() { return path; }
    public String contentType() { return contentType; }
    public long contentLength() { return contentLength; }
    public long createTimestamp() { return createTimestamp; }
    public long modifiedTimestamp() { return modifiedTimestamp; }
    public String etag() { return etag; }
    public String permissions() { return permissions; }
    public String remoteId() { return remoteId; }
}
