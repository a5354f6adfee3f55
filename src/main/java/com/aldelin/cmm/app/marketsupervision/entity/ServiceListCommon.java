package com.aldelin.cmm.app.marketsupervision.entity;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.io.Serializable;

/**
 * The fields that every market-supervision record has: its id, its category (a dictionary entry),
 * and the details written.
 */
public class ServiceListCommon implements Serializable {

    private Long id;

    /**
     * 类别
     */
    private PropertyDict category;

    /**
     * 具体情况
     */
    private String details;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public PropertyDict getCategory() {
        return category;
    }

    public void setCategory(PropertyDict category) {
        this.category = category;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
