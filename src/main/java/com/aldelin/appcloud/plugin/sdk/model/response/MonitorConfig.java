package com.aldelin.appcloud.plugin.sdk.model.response;

/**
 * The log-report answer: data.conf.interval is the next upload interval.
 */
public class MonitorConfig extends AbstractResponse {
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        private Conf conf;

        public Conf getConf() { return conf; }
        public void setConf(Conf conf) { this.conf = conf; }
    }

    public static class Conf {
        private long interval;

        public long getInterval() { return interval; }
        public void setInterval(long interval) { this.interval = interval; }
    }
}
