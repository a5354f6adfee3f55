package com.dortarex.emm.model;

/** A certificate named by a configuration profile. */
public class MDMCertificate {
    private String commName;
    private String data;
    private boolean identity;

    public String getCommName() { return commName; }
    public void setCommName(String commName) { this.commName = commName; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public boolean isIdentity() { return identity; }
    public void setIdentity(boolean identity) { this.identity = identity; }
}
