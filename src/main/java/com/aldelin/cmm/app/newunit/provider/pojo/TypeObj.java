/*
 * Holds the type-specific details of a unit as one flat bean. It travels inside UnitParams when a
 * unit is saved and inside TypeResult when its full detail is read. Every field is a String,
 * including counts, dates and flags, so no parsing or range checks happen here, and any field
 * never set stays null. Each field has a public getter and a one-String setter named by
 * capitalising the field's first letter, which is the shape ObjectUtils.setObjectValue needs to
 * fill an instance from a string map.
 */
package com.aldelin.cmm.app.newunit.provider.pojo;

public class TypeObj{
    /**
     * Stored as text like every other field. Nothing here checks that it matches the company
     * record it travels beside.
     */
    private String companyId;  //id
    private String nature;//学校性质
    private String leaderName;//隶属关系
    private String leaderPhone;//主管部门
    private String officialWebsite;//学校官网
    /**
     * Counts such as this and studentNum are kept as text. A value like "120" passes through
     * unchanged, a non-numeric entry is not rejected here, and parsing is left to whoever reads
     * it.
     */
    private String facultyNum;//教职员工数
    private String studentNum;//学生数
    private String aroundSchool;//周边是否有中学
    /**
     * Despite the is prefix this is a String, so its accessors are getIsPassportPhoto and
     * setIsPassportPhoto. With ObjectUtils the map key isPassportPhoto becomes setIsPassportPhoto,
     * which matches.
     */
    private String isPassportPhoto;//ry底片留存情况
    private String licensingStatus;//许可证状态
    /**
     * Kept independent of licensingStatus. Either may be set without the other, and no rule here
     * ties a number to a status.
     */
    private String licensingNo;//许可证编号
    private String orgNo;//组织机构代码
    private String remark;//备注
    private String email;  //email
    /**
     * ObjectUtils uppercases only the first character, so the key ename resolves to setEname. A
     * setter spelled setEName would not be found and the field would stay unset.
     */
    private String ename;    //法人
    private String vicePrincipalName;
    private String principalName; //责任人姓名
    private String principalPhone;//责任人电话
    private String telephone;   //电话
    private String fax;      //传真
    private String unit; //主管机关及负责人
    private String scale;//规模
    private String partyMemberNum;    //党员人数
    /**
     * Differs from capitalsNum by a single letter, but they are separate fields with separate
     * setters. A map key must match the exact spelling to reach either one.
     */
    private String capitalNum;//共青团组织次数
    private String capitalsNum;//工会组织次数
    /**
     * Kept apart from telephone and principalPhone; setting one never copies into the others.
     */
    private String phone;   //电话 physical
    private String equipment;//设备设施情况 physical
    private String scopeLicense;//许可经营范围 physical
    private String goodsType;//种类物品 physical
    private String goodsFax;//货物信息 physical
    /**
     * Dates are free text. No format is parsed or checked, and nothing compares startDate with
     * endDate.
     */
    private String startDate;//开始时间 physical
    private String endDate; //结束时间 physical
    private String businessScope;// 经营范围   physical
    private String address;    //地址
    private String competentDepartment; //主管部门
    private String manageLevel;//所属地区(下级单位)
    /**
     * Tags after the field comments, such as physical, venue, amusement or netBar, group fields by
     * kind of unit. The class enforces no grouping, so any field can be set on any instance
     * whatever its kind.
     */
    private String manageDepartment;//归口管理部门  physical venue amusement
    private String fireLevel;//消防等级 physical
    private String employmentNum;//就业人数 physical
    /**
     * areaNum and allAreaNum are independent strings. Neither is derived from the other, and
     * nothing checks that a part does not exceed the whole.
     */
    private String areaNum;//面积规模 physical
    /**
     * Its comment lists ip, broadband and computer count, which also have their own fields below.
     * The class keeps them independent, so setting ip leaves accessPort as it was.
     */
    private String accessPort;// 接入口信息 （ip，宽带，计算机数量） venue airport
    private String allAreaNum;//全部面积 venue
    private String policeStation;//主管派出所  venue
    private String broadband;//宽带 venue
    private String ip;//ip venue
    private String pcNum;//计算机数量 venue
    private String accessMode;//接入方式 venue
    private String temporaryNum;//临时人员 venue
    private String constructionUnit;//施工单位 venue
    /**
     * Construction, dig and fill areas are three unrelated strings, and no total is computed from
     * them.
     */
    private String constructionAreaNum;//施工面积 venue
    private String digAreaNum;//挖掘面积 venue
    private String fillAreaNum;//填方面积 venue
    private String brand;//品牌 airport
    private String mode;//型号 airport
    /**
     * The three license fields hold text only and have no link to licensingStatus or licensingNo
     * above.
     */
    private String businessLicense;//营业执照 amusement
    private String securityLicense;//安全生产许可证 amusement
    private String fireLicense;//消防许可证 amusement
    private String barNo;//吧证号 netBar
    private String cloakroom;//衣帽间


    /**
     * The getters and setters below are plain field access with no checks, so null and empty
     * strings are stored and returned as given.
     */
    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getLeaderPhone() {
        return leaderPhone;
    }

    public void setLeaderPhone(String leaderPhone) {
        this.leaderPhone = leaderPhone;
    }

    public String getOfficialWebsite() {
        return officialWebsite;
    }

    public void setOfficialWebsite(String officialWebsite) {
        this.officialWebsite = officialWebsite;
    }

    public String getFacultyNum() {
        return facultyNum;
    }

    public void setFacultyNum(String facultyNum) {
        this.facultyNum = facultyNum;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }

    public String getAroundSchool() {
        return aroundSchool;
    }

    public void setAroundSchool(String aroundSchool) {
        this.aroundSchool = aroundSchool;
    }

    public String getIsPassportPhoto() {
        return isPassportPhoto;
    }

    public void setIsPassportPhoto(String isPassportPhoto) {
        this.isPassportPhoto = isPassportPhoto;
    }

    public String getLicensingStatus() {
        return licensingStatus;
    }

    public void setLicensingStatus(String licensingStatus) {
        this.licensingStatus = licensingStatus;
    }

    public String getLicensingNo() {
        return licensingNo;
    }

    public void setLicensingNo(String licensingNo) {
        this.licensingNo = licensingNo;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getVicePrincipalName() {
        return vicePrincipalName;
    }

    public void setVicePrincipalName(String vicePrincipalName) {
        this.vicePrincipalName = vicePrincipalName;
    }

    public String getPrincipalName() {
        return principalName;
    }

    public void setPrincipalName(String principalName) {
        this.principalName = principalName;
    }

    public String getPrincipalPhone() {
        return principalPhone;
    }

    public void setPrincipalPhone(String principalPhone) {
        this.principalPhone = principalPhone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getPartyMemberNum() {
        return partyMemberNum;
    }

    public void setPartyMemberNum(String partyMemberNum) {
        this.partyMemberNum = partyMemberNum;
    }

    public String getCapitalNum() {
        return capitalNum;
    }

    public void setCapitalNum(String capitalNum) {
        this.capitalNum = capitalNum;
    }

    public String getCapitalsNum() {
        return capitalsNum;
    }

    public void setCapitalsNum(String capitalsNum) {
        this.capitalsNum = capitalsNum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getScopeLicense() {
        return scopeLicense;
    }

    public void setScopeLicense(String scopeLicense) {
        this.scopeLicense = scopeLicense;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsFax() {
        return goodsFax;
    }

    public void setGoodsFax(String goodsFax) {
        this.goodsFax = goodsFax;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompetentDepartment() {
        return competentDepartment;
    }

    public void setCompetentDepartment(String competentDepartment) {
        this.competentDepartment = competentDepartment;
    }

    public String getManageLevel() {
        return manageLevel;
    }

    public void setManageLevel(String manageLevel) {
        this.manageLevel = manageLevel;
    }

    public String getManageDepartment() {
        return manageDepartment;
    }

    public void setManageDepartment(String manageDepartment) {
        this.manageDepartment = manageDepartment;
    }

    public String getFireLevel() {
        return fireLevel;
    }

    public void setFireLevel(String fireLevel) {
        this.fireLevel = fireLevel;
    }

    public String getEmploymentNum() {
        return employmentNum;
    }

    public void setEmploymentNum(String employmentNum) {
        this.employmentNum = employmentNum;
    }

    public String getAreaNum() {
        return areaNum;
    }

    public void setAreaNum(String areaNum) {
        this.areaNum = areaNum;
    }

    public String getAccessPort() {
        return accessPort;
    }

    public void setAccessPort(String accessPort) {
        this.accessPort = accessPort;
    }

    public String getAllAreaNum() {
        return allAreaNum;
    }

    public void setAllAreaNum(String allAreaNum) {
        this.allAreaNum = allAreaNum;
    }

    public String getPoliceStation() {
        return policeStation;
    }

    public void setPoliceStation(String policeStation) {
        this.policeStation = policeStation;
    }

    public String getBroadband() {
        return broadband;
    }

    public void setBroadband(String broadband) {
        this.broadband = broadband;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPcNum() {
        return pcNum;
    }

    public void setPcNum(String pcNum) {
        this.pcNum = pcNum;
    }

    public String getAccessMode() {
        return accessMode;
    }

    public void setAccessMode(String accessMode) {
        this.accessMode = accessMode;
    }

    public String getTemporaryNum() {
        return temporaryNum;
    }

    public void setTemporaryNum(String temporaryNum) {
        this.temporaryNum = temporaryNum;
    }

    public String getConstructionUnit() {
        return constructionUnit;
    }

    public void setConstructionUnit(String constructionUnit) {
        this.constructionUnit = constructionUnit;
    }

    public String getConstructionAreaNum() {
        return constructionAreaNum;
    }

    public void setConstructionAreaNum(String constructionAreaNum) {
        this.constructionAreaNum = constructionAreaNum;
    }

    public String getDigAreaNum() {
        return digAreaNum;
    }

    public void setDigAreaNum(String digAreaNum) {
        this.digAreaNum = digAreaNum;
    }

    public String getFillAreaNum() {
        return fillAreaNum;
    }

    public void setFillAreaNum(String fillAreaNum) {
        this.fillAreaNum = fillAreaNum;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getSecurityLicense() {
        return securityLicense;
    }

    public void setSecurityLicense(String securityLicense) {
        this.securityLicense = securityLicense;
    }

    public String getFireLicense() {
        return fireLicense;
    }

    public void setFireLicense(String fireLicense) {
        this.fireLicense = fireLicense;
    }

    public String getBarNo() {
        return barNo;
    }

    public void setBarNo(String barNo) {
        this.barNo = barNo;
    }

    public String getCloakroom() {
        return cloakroom;
    }

    public void setCloakroom(String cloakroom) {
        this.cloakroom = cloakroom;
    }
}
