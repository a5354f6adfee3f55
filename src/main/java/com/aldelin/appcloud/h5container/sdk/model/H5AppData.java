package com.aldelin.appcloud.h5container.sdk.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The full pkg.json of an H5 app: where it is served from and how its paths map to local files.
 */
public class H5AppData extends H5AppBaseData {
    @Expose
    private String host;
    @Expose
    private List<String> protocol;
    @Expose
    private String src;
    @Expose
    private List<RulesBean> rules;
    /** Download progress of the package, while it is being fetched. */
    private long fileOffSet;
    private long fileTotalSize;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public List<String> getProtocol() {
        return protocol;
    }

    public void setProtocol(List<String> protocol) {
        this.protocol = protocol;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public long getFileOffSet() {
        return fileOffSet;
    }

    public void setFileOffSet(long fileOffSet) {
        this.fileOffSet = fileOffSet;
    }

    public long getFileTotalSize() {
        return fileTotalSize;
    }

    public void setFileTotalSize(long fileTotalSize) {
        this.fileTotalSize = fileTotalSize;
    }

    public List<RulesBean> getRules() {
        return rules;
    }

    public void setRules(List<RulesBean> rules) {
        this.rules = rules;
    }

    /**
     * Maps a request path to a file under the apps cache.
     */
    public static class RulesBean {
        @Expose
        private String path;
        @Expose
        private String file;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }
    }
}
