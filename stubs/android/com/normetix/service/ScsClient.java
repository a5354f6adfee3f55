/*
 * Part of the stand-in for the vendor SIP/PoC SDK (see SipService and MessageProc): the plain HTTP
 * client with which the stand-in reaches the IM server (host:port) in place of the SDK's own
 * TCP/UDP/SIP transport. Bodies and answers are JSON.
 */
package com.normetix.service;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ScsClient {

    private final String server;

    /** server is host:port. */
    public ScsClient(String server) {
        this.server = server;
    }

    /** POSTs the body to the path and returns the JSON answer; IOException when unreachable. */
    public JSONObject post(String path, JSONObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + server + path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = stream.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
            }
        }
        connection.disconnect();
        if (status >= 400) {
            throw new IOException(path + " answered " + status);
        }
        try {
            return new JSONObject(bytes.toString("UTF-8"));
        } catch (JSONException e) {
            throw new IOException(path + " answered no JSON", e);
        }
    }

    /** A JSON object of the given key/value pairs. */
    public static JSONObject json(Object... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                object.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }
}
