package com.aldelin.appcloud.h5container.ability.model;

/**
 * The splash picture a page asks the app to show from the next start on.
 */
public class SplashInfo {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
