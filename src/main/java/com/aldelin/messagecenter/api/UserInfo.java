package com.aldelin.messagecenter.api;

/**
 * Whose offline messages to fetch.
 */
public class UserInfo {
    private String appKey;
    private String userName;
    private String namespace;
    private String clientNamespace;
    private String token;

    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getNamespace() { return namespace; }
    public void setNamespace(String namespace) { this.namespace = namespace; }
    public String getClientNamespace() { return clientNamespace; }
    public void setClientNamespace(String clientNamespace) { this.clientNamespace = clientNamespace; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
