/*
 * Performs the patch check as a blocking HTTP POST to the entity's URL and returns the response
 * body as one string. check copies the entity's headers onto the connection first and then sets
 * the JSON content headers, so an entity header with the same name is replaced. The request body
 * is the parameter string that PatchUgradeUtil builds from the configured context, encoded as
 * UTF-8. A non-200 status raises HttpException, other failures are printed and rethrown, and the
 * finally block closes the reader and disconnects on every path.
 */
package com.aldelin.appcloud.update.sdk.patch.impl;

import com.aldelin.appcloud.update.sdk.patch.PatchUgradeUtil;
import com.aldelin.appcloud.update.sdk.patch.PatchUpgradeConfig;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.garrotra.framework.updatepluginlib.base.CheckWorker;
import org.garrotra.framework.updatepluginlib.impl.HttpException;
import org.garrotra.framework.updatepluginlib.model.CheckEntity;

public class HttpPatchCheckWorker extends CheckWorker {

    /**
     * Milliseconds, used for both the connect and the read timeout, so a stalled server can hold
     * the caller up to 30 seconds in each phase.
     */
    private static final int TIMEOUT = 30000;


    @Override
    protected boolean useAsync() {
        return false;
    }

    @Override
    protected String check(CheckEntity entity) throws Exception {
        String result = null;
        BufferedReader reader = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(entity.getUrl());
            conn = (HttpURLConnection) url.openConnection();
            inflateHeaders(entity.getHeaders(), conn);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            // The method is always POST, whatever method the entity carries.
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // The body is written and the stream closed before getResponseCode, the call that
            // sends the request and waits for the reply.
            out.write(PatchUgradeUtil.generateParam(PatchUpgradeConfig.getContext()).getBytes("UTF-8"));
            out.flush();
            out.close();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new HttpException(code, conn.getResponseMessage());
            }
            InputStream stream = conn.getInputStream();
            // With no charset given, InputStreamReader decodes with the platform default, which is
            // UTF-8 on Android.
            reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine drops line terminators, so a multi-line body comes back joined with no
            // newlines between its lines.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            result = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Entity headers are applied in map iteration order; a null map throws here before any request
     * is made.
     */
    private void inflateHeaders(Map<String, String> headers, HttpURLConnection conn) {
        for (String key : headers.keySet()) {
            conn.setRequestProperty(key, headers.get(key));
        }
    }


    /**
     * To convert the InputStream to String we use the
     * BufferedReader.readLine() method. We iterate until the BufferedReader
     * return null which means there's no more data to read. Each line will
     * appended to a StringBuilder and returned as String.
     */
    private static String convertStreamToString(InputStream is, boolean lined) {
        String result = "";
        try {
            if (lined) {
                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                result = sb.toString();
            } else {
                byte[] tmp = new byte[is.available()];
                is.read(tmp);
                result = new String(tmp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
