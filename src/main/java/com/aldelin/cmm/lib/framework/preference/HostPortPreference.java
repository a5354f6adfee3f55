package com.aldelin.cmm.lib.framework.preference;

import com.aldelin.pat.common.preference.BaseSharedPreferences;
import android.content.Context;

/**
 * Describe:host port preference
 */

public class HostPortPreference extends BaseSharedPreferences {
    private static final String PortPreferenceName = "host_port";
    private static final String HOST = "key_host";
    private static final String PORT = "key_port";
    private static final String CONNECT_TIME_OUT = "key_timeout_connect";
    private static final String SO_TIME_OUT = "key_timeout_so";

    public HostPortPreference(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getPreferencesName() {
        return PortPreferenceName;
    }

    /**
     * set host
     *
     * @param host host name
     */
    public void setHost(String host) {
        writePreferences(HOST, host);
    }

    /**
     * get host
     *
     * @return host name
     */
    public String getHost() {
        return readString(HOST, "");
    }

    /**
     * set port
     *
     * @param port port
     */
    public void setPort(String port) {
        writePreferences(PORT, port);
    }

    /**
     * get port
     *
     * @return port
     */
    public String getPort() {
        return readString(PORT, null);
    }

    /**
     * get connect time out
     *
     * @return connect time out
     */
    public Integer getConnectTimeOut() {
        return readInt(CONNECT_TIME_OUT, 5000);
    }

    /**
     * get So time out
     *
     * @return So time out
     */
    public Integer getSoTimeOut() {
        return readInt(SO_TIME_OUT, 5000);
    }

    /**
     * set connect time out
     *
     * @param time connect time out
     */
    public void setConnectTimeOut(int time) {
        writePreferences(CONNECT_TIME_OUT, time);
    }

    /**
     * set so time out
     *
     * @param time so time out
     */
    public void setSoTimeOut(int time) {
        writePreferences(SO_TIME_OUT, time);
    }
}
