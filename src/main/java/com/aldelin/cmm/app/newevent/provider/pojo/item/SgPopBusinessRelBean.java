/*
 * Links a base person record (baseId) to a business record (businessId) with a numeric
 * businessType. The fields are public and also have getters and setters, so both paths read and
 * write the same values.
 */
package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.io.Serializable;

public class SgPopBusinessRelBean implements Serializable {

    public String id;

    public String baseId;

    /**
     * 名称：
     * 异常状况登记表
     * 备注：业务类型 1：滞留不报 2：滞留不报一天 3：人户分离
     */
    public int businessType;

    public String businessId;

    public String isDeleted;

    public String getId() {
        return id;
    }

    public String getBaseId() {
        return baseId;
    }

    /**
     * Primitive int, so an unset value reads 0 rather than one of the codes 1 to 3.
     */
    public int getBusinessType() {
        return businessType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }
}
