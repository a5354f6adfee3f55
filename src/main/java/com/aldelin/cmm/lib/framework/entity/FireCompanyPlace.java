/*
 * Describes one fire safety company or place as a serializable bean: contacts, fire resistance
 * level, facilities, supervision type, equipment count, grid manager and owning organization.
 * Several values appear twice, once as a code or text and once as a list or id, and every accessor
 * reads or writes only its own field. Nothing here keeps those pairs consistent. Lists and
 * dictionary entries are stored and returned by reference, not copied.
 */
package com.aldelin.cmm.lib.framework.entity;

import com.aldelin.cmm.lib.framework.member.model.SysCode;

import java.io.Serializable;
import java.util.List;

/**
 * 消防单位场所实体类
 *
 */
public class FireCompanyPlace implements Serializable {

	/**
	 * Pinned at 1 so serialized instances stay readable while the field layout stays compatible;
	 * changing it makes Java reject previously serialized objects with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	// 消防单位场所主键ID
	private Long fireCompanyInfoId;

	// 单位名称
	private String companyName;

	// 场所地址
	private String address;

	// 单位负责人
	private String manger;

	// 负责人电话
	private String managerTelephone;

	// 消防负责人
	private String fireManger;

	// 消防负责人电话
	private String fireMangerTelephone;

	// 耐火等级
	private String fireResisteantLevel;

	// 所属行业目录
	private String industrialCatalogue;

	// 消防设施
	private String fireFacility;

	/**
	 * A primitive boolean, so it starts as false and can never be null, unlike the Integer
	 * isMobile field below; its accessors isMobileSearch and setMobileSearch expose it as the bean
	 * property mobileSearch.
	 */
	private boolean isMobileSearch;

	// 监管类别
	private Long superviseTypeId;

	// 设备数量
	private Long equipmentNum;

	// 网格管理员
	private String gridManager;

	// 防火巡查记录
	private String remark;

	/**
	 * A second Long identifier held beside fireCompanyInfoId; nothing in this class links or
	 * checks the two.
	 */
	private Long scCompanyPlaceId;
	
	//建筑面积
	private String unitSize;
	
	//单位分类
	private PropertyDict unitCategory;
	
	/**
	 * orgName, orgId and orginternalcode are stored separately, so a caller changing the
	 * organization must set all three to keep them consistent.
	 */
	private String orgName;
	
	private Long orgId;
	
	/**
	 * isLogOut, importOrAdd and isMobile are numeric flags whose allowed values are not checked
	 * here; as wrappers, each may be null until set.
	 */
	private Integer isLogOut;

	private Long importOrAdd;
	
	private Integer isMobile;
	
	private String orginternalcode;

	// 网格管理员联系电话
	private String gridManagerMobile;

	/**
	 * Held by reference: the setter keeps the caller's list and the getter hands back that same
	 * instance, or null if none was set.
	 */
	private List<User> gridManagerList;

	/**
	 * fireFacilityList and fireResisteantLevelList hold SysCode entries beside the single-string
	 * fireFacility and fireResisteantLevel fields, and no accessor keeps the list and string forms
	 * in step.
	 */
	private List<SysCode> fireFacilityList;

	private List<SysCode> fireResisteantLevelList;

	// 设施编号
	private String fireFacilityNum;

	// 监管类型
	private String supervisetype;

	public String getSupervisetype() {
		return supervisetype;
	}

	public void setSupervisetype(String supervisetype) {
		this.supervisetype = supervisetype;
	}

	public String getFireFacilityNum() {
		return fireFacilityNum;
	}

	public void setFireFacilityNum(String fireFacilityNum) {
		this.fireFacilityNum = fireFacilityNum;
	}

	public Long getImportOrAdd() {
		return importOrAdd;
	}

	public void setImportOrAdd(Long importOrAdd) {
		this.importOrAdd = importOrAdd;
	}

	public Long getFireCompanyInfoId() {
		return fireCompanyInfoId;
	}

	public void setFireCompanyInfoId(Long fireCompanyInfoId) {
		this.fireCompanyInfoId = fireCompanyInfoId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getManger() {
		return manger;
	}

	public void setManger(String manger) {
		this.manger = manger;
	}

	public String getManagerTelephone() {
		return managerTelephone;
	}

	public void setManagerTelephone(String managerTelephone) {
		this.managerTelephone = managerTelephone;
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

	public String getFireResisteantLevel() {
		return fireResisteantLevel;
	}

	public void setFireResisteantLevel(String fireResisteantLevel) {
		this.fireResisteantLevel = fireResisteantLevel;
	}

	public String getIndustrialCatalogue() {
		return industrialCatalogue;
	}

	public void setIndustrialCatalogue(String industrialCatalogue) {
		this.industrialCatalogue = industrialCatalogue;
	}

	public String getFireFacility() {
		return fireFacility;
	}

	public void setFireFacility(String fireFacility) {
		this.fireFacility = fireFacility;
	}

	/**
	 * Returns false for a new instance, since the primitive field has no null state.
	 */
	public boolean isMobileSearch() {
		return isMobileSearch;
	}

	public void setMobileSearch(boolean isMobileSearch) {
		this.isMobileSearch = isMobileSearch;
	}

	public Long getSuperviseTypeId() {
		return superviseTypeId;
	}

	public void setSuperviseTypeId(Long superviseTypeId) {
		this.superviseTypeId = superviseTypeId;
	}

	public Long getEquipmentNum() {
		return equipmentNum;
	}

	public void setEquipmentNum(Long equipmentNum) {
		this.equipmentNum = equipmentNum;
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

	public PropertyDict getUnitCategory() {
		return unitCategory;
	}

	public void setUnitCategory(PropertyDict unitCategory) {
		this.unitCategory = unitCategory;
	}

	public String getUnitSize() {
		return unitSize;
	}

	public void setUnitSize(String unitSize) {
		this.unitSize = unitSize;
	}

	public Integer getIsLogOut() {
		return isLogOut;
	}

	public void setIsLogOut(Integer isLogOut) {
		this.isLogOut = isLogOut;
	}

	public Integer getIsMobile() {
		return isMobile;
	}

	public void setIsMobile(Integer isMobile) {
		this.isMobile = isMobile;
	}

	public Long getScCompanyPlaceId() {
		return scCompanyPlaceId;
	}

	public void setScCompanyPlaceId(Long scCompanyPlaceId) {
		this.scCompanyPlaceId = scCompanyPlaceId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getOrginternalcode() {
		return orginternalcode;
	}

	public void setOrginternalcode(String orginternalcode) {
		this.orginternalcode = orginternalcode;
	}
	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	/**
	 * Changes made through the returned list alter this object's state, because no copy is taken.
	 */
	public List<User> getGridManagerList() {
		return gridManagerList;
	}

	public void setGridManagerList(List<User> gridManagerList) {
		this.gridManagerList = gridManagerList;
	}

	public List<SysCode> getFireFacilityList() {
		return fireFacilityList;
	}

	public void setFireFacilityList(List<SysCode> fireFacilityList) {
		this.fireFacilityList = fireFacilityList;
	}

	public List<SysCode> getFireResisteantLevelList() {
		return fireResisteantLevelList;
	}

	public void setFireResisteantLevelList(List<SysCode> fireResisteantLevelList) {
		this.fireResisteantLevelList = fireResisteantLevelList;
	}

	/**
	 * Static accessor for the serialization constant; it returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
