/*
 * Holds one call-history record as plain mutable state: an int id, a caller as a nested
 * CallerEntity, a caller extension string, a caller organisation as a nested CallerOrgEntity,
 * begin and stop times, an over flag, a call type and a conference id. Every setter here only
 * assigns its argument, and every getter only returns the stored field, with no parsing,
 * validation or copying. The two nested static classes are holders of the same kind and are linked
 * to the outer record only through the caller and callerOrg references, so a record can exist with
 * either left null. No method depends on another or on call order. Fields never set keep Java
 * defaults: 0 for int, false for boolean, null for references.
 */
package com.aldelin.cmm.app.impptp.http.bean;

/**
 * Both nested types are static, so a CallerEntity or CallerOrgEntity can be created without an
 * AnswerCallHis. One instance may be shared by several records, because the setters store the
 * reference itself.
 */
public class AnswerCallHis {

    /**
     * Primitive int, so an id that was never set reads as 0 rather than null, and callers cannot
     * tell it apart from an id of 0.
     */
    private int id;
    /**
     * Stores the CallerEntity reference as passed and accepts null; getCaller then returns null,
     * so readers must check it before reaching into nested fields.
     */
    private CallerEntity caller;
    /**
     * Kept as its own String beside the caller object; nothing ties it to any field of caller, so
     * the two can disagree.
     */
    private String callerExtnumber;
    private CallerOrgEntity callerOrg;
    /**
     * Begin and stop times are opaque strings. No format is enforced and nothing checks that
     * stopTime follows beginTime, so any ordering or duration must be worked out by the reader
     * after parsing.
     */
    private String beginTime;
    private String stopTime;
    /**
     * Stored as a String, not a boolean, so whatever text is set comes back unchanged and any test
     * must compare the string itself.
     */
    private String isOver;
    /**
     * Primitive int defaulting to 0; the class defines no allowed set of values and accepts any
     * int.
     */
    private int callType;
    /**
     * Kept apart from callType; the class does not require it to be set for any callType value.
     */
    private String conferenceId;

    /**
     * Each setter is a bare assignment with no null, trim or range check, and a later call
     * overwrites the earlier value.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * The same CallerEntity object is kept, not a copy, so later changes made through that object
     * show up through getCaller.
     */
    public void setCaller(CallerEntity caller) {
        this.caller = caller;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public void setIsOver(String isOver) {
        this.isOver = isOver;
    }

    public void setCallerExtnumber(String callerExtnumber) {
        this.callerExtnumber = callerExtnumber;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    /**
     * Like setCaller, this keeps the given reference. The organisation is not derived from the
     * caller, so the two must be set separately.
     */
    public void setCallerOrg(CallerOrgEntity callerOrg) {
        this.callerOrg = callerOrg;
    }

    /**
     * Getters return the stored field directly; for the nested objects that means the live
     * instance, which a reader can change in place.
     */
    public int getId() {
        return id;
    }

    public CallerEntity getCaller() {
        return caller;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    /**
     * Follows the JavaBeans getter pattern for a String, so bean tools see a property named
     * isOver; it is not a boolean accessor.
     */
    public String getIsOver() {
        return isOver;
    }

    public String getCallerExtnumber() {
        return callerExtnumber;
    }

    public int getCallType() {
        return callType;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    /**
     * Returns null until setCallerOrg has been called with a non-null value.
     */
    public CallerOrgEntity getCallerOrg() {
        return callerOrg;
    }

    /**
     * Flat holder of user attributes with no behaviour beyond field access and no link back to the
     * AnswerCallHis that refers to it.
     */
    public static class CallerEntity {
        private int id;
        /**
         * Fields typed as Object accept a value of any type, including null, so code reading them
         * must check the runtime type before casting. Only the String, int and boolean fields have
         * a fixed type.
         */
        private Object createUser;
        private Object createDate;
        private Object updateUser;
        private Object updateDate;
        private Object sortField;
        private Object order;
        private Object sourcesState;
        private Object isDeleted;
        /**
         * userName is an Object while name is a String. They are separate fields, and setting one
         * leaves the other unchanged.
         */
        private Object userName;
        private String name;
        private Object password;
        private Object mobile;
        /**
         * Boolean flags default to false when never set, so false cannot be told apart from
         * absent.
         */
        private boolean changePassword;
        private boolean hasNewMessage;
        private Object fullPinyin;
        private Object simplePinyin;
        /**
         * credits1, credits2 and failureTimes are plain ints with no bounds. Negative values are
         * stored as given, and unset ones read as 0.
         */
        private int credits1;
        private int credits2;
        private Object email;
        private Object lastLoginTime;
        private Object lastLoginIp;
        private Object previousLoginTime;
        private Object previousLoginIp;
        private Object organization;
        private Object workCompany;
        private Object workPhone;
        private Object homePhone;
        private Object orgCode;
        private int failureTimes;
        private Object roles;
        private Object roleNames;
        private Object roleIds;
        private Object zoneIds;
        /**
         * pcusable and mobileusable have String counterparts, pcusableStr and mobileusableStr,
         * further down. The class never derives one from the other, so whoever fills the object
         * must keep them consistent.
         */
        private boolean pcusable;
        private boolean mobileusable;
        /**
         * Plain int fields with no range check; the code gives no meaning to particular values.
         */
        private int pcusableExpand;
        private int mobileusableExpend;
        private int ignoreIsShutDownOrNot;
        private int ignoreIsAdminOrNot;
        private Object timeforQuery;
        private Object headerUrl;
        private Object permissionTree;
        private boolean hasUrgentIssuePer;
        private boolean hasCancelUrgentIssuePer;
        private boolean hasCommandIssuePer;
        private boolean completeData;
        private Object isBind;
        private Object isFristWorkBench;
        private boolean shutDown;
        /**
         * isAdminStr and isLockStr sit beside the boolean admin and lock fields below. As with the
         * pcusable pair, nothing keeps the String and boolean forms in step.
         */
        private String isAdminStr;
        private String isLockStr;
        private String pcusableStr;
        private boolean lock;
        private boolean admin;
        private String mobileusableStr;

        /**
         * As in the outer class, each setter here only assigns its argument.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setCreateUser(Object createUser) {
            this.createUser = createUser;
        }

        public void setCreateDate(Object createDate) {
            this.createDate = createDate;
        }

        public void setUpdateUser(Object updateUser) {
            this.updateUser = updateUser;
        }

        public void setUpdateDate(Object updateDate) {
            this.updateDate = updateDate;
        }

        public void setSortField(Object sortField) {
            this.sortField = sortField;
        }

        public void setOrder(Object order) {
            this.order = order;
        }

        public void setSourcesState(Object sourcesState) {
            this.sourcesState = sourcesState;
        }

        public void setIsDeleted(Object isDeleted) {
            this.isDeleted = isDeleted;
        }

        /**
         * Accepts any Object, so a non-String value may be stored here, and getUserName returns it
         * unchanged.
         */
        public void setUserName(Object userName) {
            this.userName = userName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPassword(Object password) {
            this.password = password;
        }

        public void setMobile(Object mobile) {
            this.mobile = mobile;
        }

        public void setChangePassword(boolean changePassword) {
            this.changePassword = changePassword;
        }

        public void setHasNewMessage(boolean hasNewMessage) {
            this.hasNewMessage = hasNewMessage;
        }

        public void setFullPinyin(Object fullPinyin) {
            this.fullPinyin = fullPinyin;
        }

        public void setSimplePinyin(Object simplePinyin) {
            this.simplePinyin = simplePinyin;
        }

        public void setCredits1(int credits1) {
            this.credits1 = credits1;
        }

        public void setCredits2(int credits2) {
            this.credits2 = credits2;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        /**
         * Login times and addresses are untyped Objects; no format is checked, and no order
         * between the previous and last values is enforced.
         */
        public void setLastLoginTime(Object lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public void setLastLoginIp(Object lastLoginIp) {
            this.lastLoginIp = lastLoginIp;
        }

        public void setPreviousLoginTime(Object previousLoginTime) {
            this.previousLoginTime = previousLoginTime;
        }

        public void setPreviousLoginIp(Object previousLoginIp) {
            this.previousLoginIp = previousLoginIp;
        }

        public void setOrganization(Object organization) {
            this.organization = organization;
        }

        public void setWorkCompany(Object workCompany) {
            this.workCompany = workCompany;
        }

        public void setWorkPhone(Object workPhone) {
            this.workPhone = workPhone;
        }

        public void setHomePhone(Object homePhone) {
            this.homePhone = homePhone;
        }

        public void setOrgCode(Object orgCode) {
            this.orgCode = orgCode;
        }

        public void setFailureTimes(int failureTimes) {
            this.failureTimes = failureTimes;
        }

        public void setRoles(Object roles) {
            this.roles = roles;
        }

        public void setRoleNames(Object roleNames) {
            this.roleNames = roleNames;
        }

        public void setRoleIds(Object roleIds) {
            this.roleIds = roleIds;
        }

        public void setZoneIds(Object zoneIds) {
            this.zoneIds = zoneIds;
        }

        public void setPcusable(boolean pcusable) {
            this.pcusable = pcusable;
        }

        public void setMobileusable(boolean mobileusable) {
            this.mobileusable = mobileusable;
        }

        public void setPcusableExpand(int pcusableExpand) {
            this.pcusableExpand = pcusableExpand;
        }

        public void setMobileusableExpend(int mobileusableExpend) {
            this.mobileusableExpend = mobileusableExpend;
        }

        public void setIgnoreIsShutDownOrNot(int ignoreIsShutDownOrNot) {
            this.ignoreIsShutDownOrNot = ignoreIsShutDownOrNot;
        }

        public void setIgnoreIsAdminOrNot(int ignoreIsAdminOrNot) {
            this.ignoreIsAdminOrNot = ignoreIsAdminOrNot;
        }

        public void setTimeforQuery(Object timeforQuery) {
            this.timeforQuery = timeforQuery;
        }

        public void setHeaderUrl(Object headerUrl) {
            this.headerUrl = headerUrl;
        }

        public void setPermissionTree(Object permissionTree) {
            this.permissionTree = permissionTree;
        }

        public void setHasUrgentIssuePer(boolean hasUrgentIssuePer) {
            this.hasUrgentIssuePer = hasUrgentIssuePer;
        }

        public void setHasCancelUrgentIssuePer(boolean hasCancelUrgentIssuePer) {
            this.hasCancelUrgentIssuePer = hasCancelUrgentIssuePer;
        }

        public void setHasCommandIssuePer(boolean hasCommandIssuePer) {
            this.hasCommandIssuePer = hasCommandIssuePer;
        }

        public void setCompleteData(boolean completeData) {
            this.completeData = completeData;
        }

        public void setIsBind(Object isBind) {
            this.isBind = isBind;
        }

        public void setIsFristWorkBench(Object isFristWorkBench) {
            this.isFristWorkBench = isFristWorkBench;
        }

        /**
         * shutDown is a boolean while ignoreIsShutDownOrNot is an int; the two fields are
         * independent.
         */
        public void setShutDown(boolean shutDown) {
            this.shutDown = shutDown;
        }

        public void setIsAdminStr(String isAdminStr) {
            this.isAdminStr = isAdminStr;
        }

        public void setIsLockStr(String isLockStr) {
            this.isLockStr = isLockStr;
        }

        public void setPcusableStr(String pcusableStr) {
            this.pcusableStr = pcusableStr;
        }

        /**
         * setLock and setAdmin change only the boolean; isLockStr and isAdminStr keep their
         * previous text.
         */
        public void setLock(boolean lock) {
            this.lock = lock;
        }

        public void setAdmin(boolean admin) {
            this.admin = admin;
        }

        public void setMobileusableStr(String mobileusableStr) {
            this.mobileusableStr = mobileusableStr;
        }

        public int getId() {
            return id;
        }

        public Object getCreateUser() {
            return createUser;
        }

        public Object getCreateDate() {
            return createDate;
        }

        public Object getUpdateUser() {
            return updateUser;
        }

        public Object getUpdateDate() {
            return updateDate;
        }

        public Object getSortField() {
            return sortField;
        }

        public Object getOrder() {
            return order;
        }

        public Object getSourcesState() {
            return sourcesState;
        }

        public Object getIsDeleted() {
            return isDeleted;
        }

        public Object getUserName() {
            return userName;
        }

        public String getName() {
            return name;
        }

        public Object getPassword() {
            return password;
        }

        public Object getMobile() {
            return mobile;
        }

        /**
         * Boolean fields use is-prefixed getters, so under JavaBeans naming isHasNewMessage
         * exposes a property called hasNewMessage, and isLock one called lock.
         */
        public boolean isChangePassword() {
            return changePassword;
        }

        public boolean isHasNewMessage() {
            return hasNewMessage;
        }

        public Object getFullPinyin() {
            return fullPinyin;
        }

        public Object getSimplePinyin() {
            return simplePinyin;
        }

        public int getCredits1() {
            return credits1;
        }

        public int getCredits2() {
            return credits2;
        }

        public Object getEmail() {
            return email;
        }

        public Object getLastLoginTime() {
            return lastLoginTime;
        }

        public Object getLastLoginIp() {
            return lastLoginIp;
        }

        public Object getPreviousLoginTime() {
            return previousLoginTime;
        }

        public Object getPreviousLoginIp() {
            return previousLoginIp;
        }

        public Object getOrganization() {
            return organization;
        }

        public Object getWorkCompany() {
            return workCompany;
        }

        public Object getWorkPhone() {
            return workPhone;
        }

        public Object getHomePhone() {
            return homePhone;
        }

        public Object getOrgCode() {
            return orgCode;
        }

        public int getFailureTimes() {
            return failureTimes;
        }

        public Object getRoles() {
            return roles;
        }

        public Object getRoleNames() {
            return roleNames;
        }

        public Object getRoleIds() {
            return roleIds;
        }

        public Object getZoneIds() {
            return zoneIds;
        }

        /**
         * Reads only the boolean field. getPcusableStr must be called separately for the String
         * form, which may hold a different answer.
         */
        public boolean isPcusable() {
            return pcusable;
        }

        public boolean isMobileusable() {
            return mobileusable;
        }

        public int getPcusableExpand() {
            return pcusableExpand;
        }

        public int getMobileusableExpend() {
            return mobileusableExpend;
        }

        public int getIgnoreIsShutDownOrNot() {
            return ignoreIsShutDownOrNot;
        }

        public int getIgnoreIsAdminOrNot() {
            return ignoreIsAdminOrNot;
        }

        public Object getTimeforQuery() {
            return timeforQuery;
        }

        public Object getHeaderUrl() {
            return headerUrl;
        }

        public Object getPermissionTree() {
            return permissionTree;
        }

        public boolean isHasUrgentIssuePer() {
            return hasUrgentIssuePer;
        }

        public boolean isHasCancelUrgentIssuePer() {
            return hasCancelUrgentIssuePer;
        }

        public boolean isHasCommandIssuePer() {
            return hasCommandIssuePer;
        }

        public boolean isCompleteData() {
            return completeData;
        }

        public Object getIsBind() {
            return isBind;
        }

        public Object getIsFristWorkBench() {
            return isFristWorkBench;
        }

        public boolean isShutDown() {
            return shutDown;
        }

        /**
         * Returns the String form, which is null if never set, even when isAdmin returns true.
         */
        public String getIsAdminStr() {
            return isAdminStr;
        }

        public String getIsLockStr() {
            return isLockStr;
        }

        public String getPcusableStr() {
            return pcusableStr;
        }

        public boolean isLock() {
            return lock;
        }

        /**
         * Returns false until setAdmin(true) is called, and ignores isAdminStr.
         */
        public boolean isAdmin() {
            return admin;
        }

        public String getMobileusableStr() {
            return mobileusableStr;
        }
    }

    /**
     * Holds organisation attributes for the outer record's callerOrg field. Like CallerEntity it
     * is static and has no behaviour beyond its own fields.
     */
    public static class CallerOrgEntity {

        private int id;
        private Object createUser;
        private Object createDate;
        private Object updateUser;
        private Object updateDate;
        private Object sortField;
        private Object order;
        private Object sourcesState;
        private Object isDeleted;
        /**
         * orgName is an untyped Object while fullOrgName below is a String. The two are separate,
         * and neither is built from the other.
         */
        private Object orgName;
        private Object contactWay;
        private Object departmentNo;
        private Object buildingId;
        private Object gisInfo;
        /**
         * orgCode is a String here but an Object in CallerEntity, so copying it between the two
         * needs a type check or conversion by the caller.
         */
        private String orgCode;
        /**
         * parentOrg and parentFunOrg are Objects, so any nesting of organisations rests on
         * whatever is stored; the class neither walks nor validates it.
         */
        private Object parentOrg;
        private Object parentFunOrg;
        private Object fullPinyin;
        private Object simplePinyin;
        /**
         * int defaulting to 0, with no range check.
         */
        private int maxCode;
        private Object remark;
        private Object subCount;
        private Object seq;
        private Object orgLevel;
        private Object orgType;
        private Object subCountFun;
        private String fullOrgName;
        private Object hasJudgeAuthorize;
        private Object bindRoles;
        /**
         * The only boolean field in this class; it reads false when never set.
         */
        private boolean shouldJudgeFunctionalOrg;

        public void setId(int id) {
            this.id = id;
        }

        public void setCreateUser(Object createUser) {
            this.createUser = createUser;
        }

        public void setCreateDate(Object createDate) {
            this.createDate = createDate;
        }

        public void setUpdateUser(Object updateUser) {
            this.updateUser = updateUser;
        }

        public void setUpdateDate(Object updateDate) {
            this.updateDate = updateDate;
        }

        public void setSortField(Object sortField) {
            this.sortField = sortField;
        }

        public void setOrder(Object order) {
            this.order = order;
        }

        public void setSourcesState(Object sourcesState) {
            this.sourcesState = sourcesState;
        }

        public void setIsDeleted(Object isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setOrgName(Object orgName) {
            this.orgName = orgName;
        }

        public void setContactWay(Object contactWay) {
            this.contactWay = contactWay;
        }

        public void setDepartmentNo(Object departmentNo) {
            this.departmentNo = departmentNo;
        }

        public void setBuildingId(Object buildingId) {
            this.buildingId = buildingId;
        }

        public void setGisInfo(Object gisInfo) {
            this.gisInfo = gisInfo;
        }

        /**
         * Accepts null and any text; no format is checked.
         */
        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public void setParentOrg(Object parentOrg) {
            this.parentOrg = parentOrg;
        }

        public void setParentFunOrg(Object parentFunOrg) {
            this.parentFunOrg = parentFunOrg;
        }

        public void setFullPinyin(Object fullPinyin) {
            this.fullPinyin = fullPinyin;
        }

        public void setSimplePinyin(Object simplePinyin) {
            this.simplePinyin = simplePinyin;
        }

        public void setMaxCode(int maxCode) {
            this.maxCode = maxCode;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public void setSubCount(Object subCount) {
            this.subCount = subCount;
        }

        public void setSeq(Object seq) {
            this.seq = seq;
        }

        public void setOrgLevel(Object orgLevel) {
            this.orgLevel = orgLevel;
        }

        public void setOrgType(Object orgType) {
            this.orgType = orgType;
        }

        public void setSubCountFun(Object subCountFun) {
            this.subCountFun = subCountFun;
        }

        /**
         * Stored as given; it is not assembled from orgName or parentOrg.
         */
        public void setFullOrgName(String fullOrgName) {
            this.fullOrgName = fullOrgName;
        }

        public void setHasJudgeAuthorize(Object hasJudgeAuthorize) {
            this.hasJudgeAuthorize = hasJudgeAuthorize;
        }

        public void setBindRoles(Object bindRoles) {
            this.bindRoles = bindRoles;
        }

        public void setShouldJudgeFunctionalOrg(boolean shouldJudgeFunctionalOrg) {
            this.shouldJudgeFunctionalOrg = shouldJudgeFunctionalOrg;
        }

        public int getId() {
            return id;
        }

        public Object getCreateUser() {
            return createUser;
        }

        public Object getCreateDate() {
            return createDate;
        }

        public Object getUpdateUser() {
            return updateUser;
        }

        public Object getUpdateDate() {
            return updateDate;
        }

        public Object getSortField() {
            return sortField;
        }

        public Object getOrder() {
            return order;
        }

        public Object getSourcesState() {
            return sourcesState;
        }

        public Object getIsDeleted() {
            return isDeleted;
        }

        public Object getOrgName() {
            return orgName;
        }

        public Object getContactWay() {
            return contactWay;
        }

        public Object getDepartmentNo() {
            return departmentNo;
        }

        public Object getBuildingId() {
            return buildingId;
        }

        public Object getGisInfo() {
            return gisInfo;
        }

        /**
         * Returns the String orgCode, which is non-null only after setOrgCode has been called with
         * a non-null value.
         */
        public String getOrgCode() {
            return orgCode;
        }

        public Object getParentOrg() {
            return parentOrg;
        }

        public Object getParentFunOrg() {
            return parentFunOrg;
        }

        public Object getFullPinyin() {
            return fullPinyin;
        }

        public Object getSimplePinyin() {
            return simplePinyin;
        }

        public int getMaxCode() {
            return maxCode;
        }

        public Object getRemark() {
            return remark;
        }

        public Object getSubCount() {
            return subCount;
        }

        public Object getSeq() {
            return seq;
        }

        public Object getOrgLevel() {
            return orgLevel;
        }

        public Object getOrgType() {
            return orgType;
        }

        public Object getSubCountFun() {
            return subCountFun;
        }

        /**
         * Returns fullOrgName exactly as set, or null.
         */
        public String getFullOrgName() {
            return fullOrgName;
        }

        public Object getHasJudgeAuthorize() {
            return hasJudgeAuthorize;
        }

        public Object getBindRoles() {
            return bindRoles;
        }

        /**
         * Boolean getter in the is-prefixed form, so the JavaBeans property name is
         * shouldJudgeFunctionalOrg.
         */
        public boolean isShouldJudgeFunctionalOrg() {
            return shouldJudgeFunctionalOrg;
        }
    }
}
