package com.aldelin.cmm.app.newunit.provider.pojo;

/**
 * A company address (sgCpAddress): its parts, the full address that the server composes, and
 * the list row's selection flag.
 */
public class AddressItem {
    private String id;
    private String orgId;
    private String city;
    private String district;
    private String street;
    private String comtGroupNum;
    private String tung;
    private String unit;
    private String floor;
    private String houseNumber;
    private String fullAddress;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setComtGroupNum(String comtGroupNum) {
        this.comtGroupNum = comtGroupNum;
    }

    public void setTung(String tung) {
        this.tung = tung;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
