/*
 * Describes one workflow step of an event for display: the source and target organisations (id,
 * code, short and full name, plus target level and type), entry and end dates, state as both code
 * and text, the handling user, incoming and outgoing deal types, the last deal date, an urgency
 * flag, audit users and the operations offered on the step. All ids, codes and dates are strings;
 * only stateCode and fromDealType are int and urgent is boolean, so those three default to 0 or
 * false when unset. It has no behaviour beyond accessors.
 */
package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.io.Serializable;
import java.util.List;

public class IssueStepResult implements Serializable {
    /**
     * Fixed version id so serialized steps stay compatible while it is unchanged.
     */
    private static final long serialVersionUID = 8032073166721935775L;
    /**
     * Ids are strings here although Issue uses Long ids, so comparing or copying between them
     * needs conversion.
     */
    private String id;
    private String sourceOrgId;
    private String sourceOrgCode;
    private String sourceOrgName;
    private String sourceOrgFullName;
    private String targetOrgId;
    private String targetOrgCode;
    private String targetOrgName;
    private String targetOrgFullName;
    private String targetOrgLevel;
    private String targetOrgType;
    /**
     * Entry, end and last-deal dates are plain strings, with no parsing or ordering checks between
     * them.
     */
    private String entryDate;
    private String endDate;
    /**
     * Numeric state paired with the text state field; nothing here ties one to the other, so a
     * producer sets both.
     */
    private int stateCode;
    private String state;
    private String dealUserId;
    private String dealUserName;
    private String dealDesc;
    /**
     * Incoming deal type is an int while the outgoing outDealType is a String, so the two cannot
     * be compared without conversion.
     */
    private int fromDealType;
    private String fromDealTypeName;
    private String outDealType;
    private String outDealTypeName;
    private String lastDealDate;
    /**
     * Primitive boolean exposed through isUrgent, so bean-based mappers name the property urgent
     * and an unset value reads false.
     */
    private boolean urgent;
    private String createUser;
    private String updateUser;
    /**
     * Operations offered on this step as KeyValueResult entries parameterized with Integer and
     * String; the list is held by reference and is null when never set.
     */
    private List<KeyValueResult<Integer, String>> canDoOperations;

    public String getId() {
        return id;
    }

    public String getSourceOrgId() {
        return sourceOrgId;
    }

    public String getSourceOrgCode() {
        return sourceOrgCode;
    }

    public String getSourceOrgName() {
        return sourceOrgName;
    }

    public String getSourceOrgFullName() {
        return sourceOrgFullName;
    }

    public String getTargetOrgId() {
        return targetOrgId;
    }

    public String getTargetOrgCode() {
        return targetOrgCode;
    }

    public String getTargetOrgName() {
        return targetOrgName;
    }

    public String getTargetOrgFullName() {
        return targetOrgFullName;
    }

    public String getTargetOrgLevel() {
        return targetOrgLevel;
    }

    public String getTargetOrgType() {
        return targetOrgType;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getStateCode() {
        return stateCode;
    }

    public String getState() {
        return state;
    }

    public String getDealUserId() {
        return dealUserId;
    }

    public String getDealUserName() {
        return dealUserName;
    }

    public String getDealDesc() {
        return dealDesc;
    }

    public int getFromDealType() {
        return fromDealType;
    }

    public String getFromDealTypeName() {
        return fromDealTypeName;
    }

    public String getOutDealType() {
        return outDealType;
    }

    public String getOutDealTypeName() {
        return outDealTypeName;
    }

    public String getLastDealDate() {
        return lastDealDate;
    }

    public boolean isUrgent() {
        return urgent;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public List<KeyValueResult<Integer, String>> getCanDoOperations() {
        return canDoOperations;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSourceOrgId(String sourceOrgId) {
        this.sourceOrgId = sourceOrgId;
    }

    public void setSourceOrgCode(String sourceOrgCode) {
        this.sourceOrgCode = sourceOrgCode;
    }

    public void setSourceOrgName(String sourceOrgName) {
        this.sourceOrgName = sourceOrgName;
    }

    public void setSourceOrgFullName(String sourceOrgFullName) {
        this.sourceOrgFullName = sourceOrgFullName;
    }

    public void setTargetOrgId(String targetOrgId) {
        this.targetOrgId = targetOrgId;
    }

    public void setTargetOrgCode(String targetOrgCode) {
        this.targetOrgCode = targetOrgCode;
    }

    public void setTargetOrgName(String targetOrgName) {
        this.targetOrgName = targetOrgName;
    }

    public void setTargetOrgFullName(String targetOrgFullName) {
        this.targetOrgFullName = targetOrgFullName;
    }

    public void setTargetOrgLevel(String targetOrgLevel) {
        this.targetOrgLevel = targetOrgLevel;
    }

    public void setTargetOrgType(String targetOrgType) {
        this.targetOrgType = targetOrgType;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setDealUserId(String dealUserId) {
        this.dealUserId = dealUserId;
    }

    public void setDealUserName(String dealUserName) {
        this.dealUserName = dealUserName;
    }

    public void setDealDesc(String dealDesc) {
        this.dealDesc = dealDesc;
    }

    public void setFromDealType(int fromDealType) {
        this.fromDealType = fromDealType;
    }

    public void setFromDealTypeName(String fromDealTypeName) {
        this.fromDealTypeName = fromDealTypeName;
    }

    public void setOutDealType(String outDealType) {
        this.outDealType = outDealType;
    }

    public void setOutDealTypeName(String outDealTypeName) {
        this.outDealTypeName = outDealTypeName;
    }

    public void setLastDealDate(String lastDealDate) {
        this.lastDealDate = lastDealDate;
    }

    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * Stores the caller's list directly, so later changes to that list show through this object.
     */
    public void setCanDoOperations(List<KeyValueResult<Integer, String>> canDoOperations) {
        this.canDoOperations = canDoOperations;
    }
}
