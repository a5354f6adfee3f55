/*
 * Serializable data holder for one house's fire-safety record: its location, organisation and
 * occupants, the fire and grid managers with their phone numbers, its fire facilities, and who
 * last updated it. Every field is set and read through plain getters and setters with no checks,
 * so any of them may be null.
 */
package com.aldelin.cmm.lib.framework.member.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class XiaoFangHouseInfo implements Serializable {

  /**
   * Kept fixed so that serialized forms stay readable by this class as long as the field layout
   * stays compatible.
   */
  private static final long serialVersionUID = -5336474088943616389L;

  private String orgInternalCode;
  /**
   * A Boolean rather than a boolean, so it can be null as well as true or false when the rental
   * status was never set.
   */
  private Boolean isRentalHouse;
  private String address;
  private Long houseStructure;
  private String name;
  private String personMobile;
  private Integer peopleNum;
  /**
   * houseId names a single house and houseIds holds a list of them. They are separate fields, and
   * nothing here keeps them in step.
   */
  private Long houseId;
  private List<Long> houseIds;
  private String houseUses;
  private Long orgId;
  private String fireManger;
  private String fireMangerTelephone;
  private String gridManager;
  private String gridManagerMobile;
  private String memo;
  /**
   * fireFacility and fireFacilityNum are free-text Strings, held apart from the SysCode entries in
   * fireFacilityList.
   */
  private String fireFacility;
  private String fireFacilityNum;
  /**
   * updateUser, updateDate and updateDept record the last change; this class fills in none of them
   * itself.
   */
  private String updateUser;
  private Date updateDate;
  private Long updateDept;
  private List<SysCode> fireFacilityList;

  public String getOrgInternalCode() {
    return orgInternalCode;
  }

  public void setOrgInternalCode(String orgInternalCode) {
    this.orgInternalCode = orgInternalCode;
  }

  public Boolean getIsRentalHouse() {
    return isRentalHouse;
  }

  public void setIsRentalHouse(Boolean isRentalHouse) {
    this.isRentalHouse = isRentalHouse;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public Long getHouseStructure() {
    return houseStructure;
  }

  public void setHouseStructure(Long houseStructure) {
    this.houseStructure = houseStructure;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPersonMobile() {
    return personMobile;
  }

  public void setPersonMobile(String personMobile) {
    this.personMobile = personMobile;
  }

  /**
   * A boxed Integer, so a count that was never set reads as null rather than zero, and unboxing it
   * then throws NullPointerException.
   */
  public Integer getPeopleNum() {
    return peopleNum;
  }

  public void setPeopleNum(Integer peopleNum) {
    this.peopleNum = peopleNum;
  }

  public Long getHouseId() {
    return houseId;
  }

  public void setHouseId(Long houseId) {
    this.houseId = houseId;
  }

  /**
   * Returns the stored list itself, so changes made through it are seen by this object.
   */
  public List<Long> getHouseIds() {
    return houseIds;
  }

  public void setHouseIds(List<Long> houseIds) {
    this.houseIds = houseIds;
  }

  public String getHouseUses() {
    return houseUses;
  }

  public void setHouseUses(String houseUses) {
    this.houseUses = houseUses;
  }

  public Long getOrgId() {
    return orgId;
  }

  public void setOrgId(Long orgId) {
    this.orgId = orgId;
  }

  public String getFireManger() {
    return fireManger;
  }

  public void setFireManger(String fireManger) {
    this.fireManger = fireManger;
  }

  public String getFireMangerTelephone() {
    return fireMangerTelephone;
  }

  public void setFireMangerTelephone(String fireMangerTelephone) {
    this.fireMangerTelephone = fireMangerTelephone;
  }

  public String getGridManager() {
    return gridManager;
  }

  public void setGridManager(String gridManager) {
    this.gridManager = gridManager;
  }

  public String getGridManagerMobile() {
    return gridManagerMobile;
  }

  public void setGridManagerMobile(String gridManagerMobile) {
    this.gridManagerMobile = gridManagerMobile;
  }

  public String getMemo() {
    return memo;
  }

  public void setMemo(String memo) {
    this.memo = memo;
  }

  public String getFireFacility() {
    return fireFacility;
  }

  public void setFireFacility(String fireFacility) {
    this.fireFacility = fireFacility;
  }

  public String getFireFacilityNum() {
    return fireFacilityNum;
  }

  public void setFireFacilityNum(String fireFacilityNum) {
    this.fireFacilityNum = fireFacilityNum;
  }

  public String getUpdateUser() {
    return updateUser;
  }

  public void setUpdateUser(String updateUser) {
    this.updateUser = updateUser;
  }

  public Date getUpdateDate() {
    return updateDate;
  }

  public void setUpdateDate(Date updateDate) {
    this.updateDate = updateDate;
  }

  public Long getUpdateDept() {
    return updateDept;
  }

  public void setUpdateDept(Long updateDept) {
    this.updateDept = updateDept;
  }

  /**
   * Works like houseIds: the list given to the setter is kept and returned as is, without a copy.
   */
  public List<SysCode> getFireFacilityList() {
    return fireFacilityList;
  }

  public void setFireFacilityList(List<SysCode> fireFacilityList) {
    this.fireFacilityList = fireFacilityList;
  }

}
