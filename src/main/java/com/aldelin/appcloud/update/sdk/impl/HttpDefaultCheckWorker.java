/*
 * Performs the update check as a blocking HTTP POST and returns the response body as a string. It
 * copies the entity's headers and then forces JSON content headers and the POST method. It writes
 * the parameters generated from the app context as UTF-8, then reads the reply line by line. A
 * status other than 200 raises HttpException with the status and message. Every exception is
 * printed and rethrown, and the reader and connection are released in finally on both paths.
 */
package com.aldelin.appcloud.update.sdk.impl;

import com.aldelin.appcloud.update.sdk.AppUgradeUtil;
import com.aldelin.appcloud.update.sdk.AppUpgradeConfig;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import org.garrotra.framework.updatepluginlib.base.CheckWorker;
import org.garrotra.framework.updatepluginlib.impl.HttpException;
import org.garrotra.framework.updatepluginlib.model.CheckEntity;

public class HttpDefaultCheckWorker extends CheckWorker
{

    /**
     * 30 000 ms. Applied as the connect timeout and as the read timeout.
     */
    private static final int TIMEOUT = 30 * 1000;

    @Override
    protected String check(CheckEntity entity) throws Exception
    {
        BufferedReader reader = null;
        HttpURLConnection connection = null;
        try
        {
            URL url = new URL(entity.getUrl());
            connection = (HttpURLConnection) url.openConnection();
            // Entity headers are applied first, so the fixed Content-Type, Accept and
            // Accept-Charset values below replace any same-named header from the entity.
            inflateHeaders(entity.getHeaders(), connection);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            // The method is POST regardless of what the entity's method holds.
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // 写入请求参数
            DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
            // getOutputStream opens the connection and sends the headers, so every request
            // property must already be set above. The body is generateParam's string encoded as
            // UTF-8.
            outputStream.write(AppUgradeUtil.generateParam(AppUpgradeConfig.getContext()).getBytes("UTF-8"));
            outputStream.flush();
            outputStream.close();

            // Any status but 200, including other 2xx codes, becomes an HttpException carrying the
            // code and the server's message.
            int stateCode = connection.getResponseCode();
            if (stateCode != HttpURLConnection.HTTP_OK)
            {
                throw new HttpException(stateCode, connection.getResponseMessage());
            }
            InputStream inputStream = connection.getInputStream();
            // InputStreamReader without a charset decodes with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String tmp;
            // readLine strips line terminators, so a body of the two lines "{" and "\"code\":0}"
            // comes back as "{\"code\":0}". JSON parsing is unaffected.
            while ((tmp = reader.readLine()) != null)
            {
                builder.append(tmp);
            }
            return builder.toString();
        } catch (Exception e)
        {
            // Rethrown unchanged, so the caller still receives the HttpException or the original
            // IO error.
            e.printStackTrace();
            throw e;
        } finally
        {
            // Closing the reader also closes the response stream, and disconnect then releases the
            // connection.
            if (reader != null)
            {
                try
                {
                    reader.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }


    /**
     * headers must be non-null, because keySet is called on it directly. Every entry is copied as
     * a request property.
     */
    private void inflateHeaders(Map<String, String> headers, HttpURLConnection connection)
    {
        Set<String> set = headers.keySet();
        for (String key : set)
        {
            String value = headers.get(key);
            connection.setRequestProperty(key, value);
        }
    }

    @Override
    protected boolean useAsync() {
        return false;
    }

    /**
     * In line mode, lines are joined without terminators. The other mode sizes one buffer by
     * is.available() and fills it with a single read. The stream is closed in every case, and an
     * IOException yields an empty string.
     */
    private static String convertStreamToString(InputStream is, boolean lineByLine) {
        try {
            if (lineByLine) {
                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line = null;
                while ((line = reader.readLine()) != null)
                    sb.append(line);
                return sb.toString();
            } else {
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                return new String(buffer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
