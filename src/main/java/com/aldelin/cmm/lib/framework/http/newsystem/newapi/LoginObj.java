package com.aldelin.cmm.lib.framework.http.newsystem.newapi;

import java.io.Serializable;

/**
 * The OAuth token answer of a place (city) system's login.
 */
public class LoginObj implements Serializable {
    private String access_token;
    private String user_id;
    private String user_name;
    private String org_id;

    public String getAccess_token() {
        return access_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getOrg_id() {
        return org_id;
    }
}
