/*
 * Stand-in for the ownCloud Android library (com.owncloud.android.lib), which no registry serves:
 * only the members the code calls. Its operations go to the server's WebDAV paths over OkHttp.
 */
package com.owncloud.android.lib.common;

import android.net.Uri;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The WebDAV client: the server's base URI and the basic credentials. */
public class OwnCloudClient {
    private final Uri baseUri;
    private final OkHttpClient http;
    private OwnCloudCredentials credentials;

    OwnCloudClient(Uri baseUri, boolean followRedirects) {
        this.baseUri = baseUri;
        http = new OkHttpClient.Builder().followRedirects(followRedirects).build();
    }

    public Uri getWebdavUri() {
        return baseUri;
    }

    public void setCredentials(OwnCloudCredentials credentials) {
        this.credentials = credentials;
    }

    /** The full URL of a remote path (slash-separated, each segment encoded). */
    public String url(String remotePath) {
        String base = baseUri.toString();
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return base + Uri.encode(remotePath, "/");
    }

    public Response execute(String method, String remotePath, RequestBody body, String... headers) throws IOException {
        Request.Builder b = new Request.Builder().url(url(remotePath)).method(method, body);
        for (int i = 0; i + 1 < headers.length; i += 2) b.header(headers[i], headers[i + 1]);
        if (credentials != null) b.header("Authorization", Credentials.basic(credentials.username, credentials.password));
        return http.newCall(b.build()).execute();
    }
}
