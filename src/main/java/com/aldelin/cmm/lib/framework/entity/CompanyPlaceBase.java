package com.aldelin.cmm.lib.framework.entity;

import com.aldelin.pat.common.entity.Organization;

import java.io.Serializable;

/**
 * What every company or place record has: its id, name, address, picture, organisation, the
 * organisation's internal code and its attention level.
 */
public class CompanyPlaceBase implements Serializable {
    private Long id;
    private String name;
    private String address;
    private String imgUrl;
    private Organization organization;
    private String orginternalcode;
    private PropertyDict attentionextent;
    private String createDate;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public String getOrginternalcode() {
        return orginternalcode;
    }

    public PropertyDict getAttentionextent() {
        return attentionextent;
    }

    public String getCreateDate() {
        return createDate;
    }
}
