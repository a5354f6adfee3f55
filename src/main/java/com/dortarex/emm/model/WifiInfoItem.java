package com.dortarex.emm.model;

/** A Wi-Fi network of a black or white list. */
public class WifiInfoItem {
    private String SSID;
    private String MAC;

    public String getSSID() { return SSID; }
    public void setSSID(String SSID) { this.SSID = SSID; }
    public String getMAC() { return MAC; }
    public void setMAC(String MAC) { this.MAC = MAC; }
}
