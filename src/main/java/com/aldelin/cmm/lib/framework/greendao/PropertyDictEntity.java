package com.aldelin.cmm.lib.framework.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A dictionary kept on the phone: its domain name and its entries as JSON.
 */
@Entity
public class PropertyDictEntity {

    @Id(autoincrement = true)
    private Long id;
    private String domainName;
    private String dictJson;
    private String updateDate;

    @Generated(hash = 1)
    public PropertyDictEntity(Long id, String domainName, String dictJson, String updateDate) {
        this.id = id;
        this.domainName = domainName;
        this.dictJson = dictJson;
        this.updateDate = updateDate;
    }

    @Generated(hash = 2)
    public PropertyDictEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDomainName() {
        return this.domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getDictJson() {
        return this.dictJson;
    }

    public void setDictJson(String dictJson) {
        this.dictJson = dictJson;
    }

    public String getUpdateDate() {
        return this.updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
