package com.dortarex.emm.model;

/** The device's build information. */
public class PhoneInfoItem {
    private String brand, device, model, product, version;
    private int sdk_int;

    public String getBrand() { return brand; }
    public void setBrand(String brand) { this.brand = brand; }
    public String getDevice() { return device; }
    public void setDevice(String device) { this.device = device; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getProduct() { return product; }
    public void setProduct(String product) { this.product = product; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public int getSdk_int() { return sdk_int; }
    public void setSdk_int(int sdk_int) { this.sdk_int = sdk_int; }
}
