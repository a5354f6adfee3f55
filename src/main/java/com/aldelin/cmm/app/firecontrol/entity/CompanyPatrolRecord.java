/*
 * Holds one patrol record for a company, with plain accessors for most fields and a few getters
 * that turn Long codes into Chinese display labels. For the type and check-status labels, null
 * gives an unknown label, one specific code gives one label, and every other code gives a second
 * label. getStatusStr alone tells six codes apart. getIsReport and getStatus replace null with 0L,
 * so callers never get null from them.
 */
package com.aldelin.cmm.app.firecontrol.entity;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

import java.util.List;

public class CompanyPatrolRecord extends BaseDomain {
    private Long companyId;
    private String companyName;
    private Long companyType;
    private String checkTime;
    private Long patrolType;
    private String describe;
    private String  address;
    private Long orgId;
    private String orgCode;
    private Long checkStatus;
    private Long checkRecordType;
    private Long isReport;
    private Long status;
    private String graspDept;
    private String unionDept;
    private String upOrgid;
    private String copyOrgid;
    private Long parentId;
    private String checkUser;
    private String checkOrgId;
    private String boardDesc;
    private Long isDelete;
    private Long firstId;
    private Long state;
    /**
     * fileList and confList are public and bypass accessors, unlike the private fields above.
     */
    public List<IssueAttachFile> fileList;
    public List<ExamineCategoryConf> confList;
    public Long iscopy;

	private String patentOrgCode;
	private Long parentStatus;
	private Long nextId;
	private String nextOrgCode;
	private Long  nextStatus;

    /**
     * A String kept apart from the Long state field above; nothing in this class links the two.
     */
    public String states;

	public Long getState() {
		return state;
	}
	public void setState(Long state) {
		this.state = state;
	}
	public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getPatrolType() {
        return patrolType;
    }

    /**
     * Example: 0L gives the residential-housing label 居民住宅, any other value such as 1L or 5L gives
     * the general-unit label 一般单位, and null gives the unknown-type label.
     */
    public String getPatrolTypeStr(){
        if(patrolType == null){
            return "类型未知";
        }
        if(patrolType.equals(0L)){
            return "居民住宅";
        }else{
            return "一般单位";
        }
    }

    public void setPatrolType(Long patrolType) {
        this.patrolType = patrolType;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Long getCompanyType() {
        return companyType;
    }

    public void setCompanyType(Long companyType) {
        this.companyType = companyType;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Returns the raw value, possibly null, unlike getStatus and getIsReport, which substitute 0L.
     */
    public Long getCheckStatus() {
        return checkStatus;
    }

    /**
     * Only 0L maps to the unqualified label 不合格. Every other non-null value, including negatives
     * or codes above 1, is reported as qualified.
     */
    public String getCheckStatusStr(){
        if(checkStatus == null){
            return "状态未知";
        }
        if(checkStatus.equals(0L)){
            return "不合格";
        }else{
            return "合格";
        }
    }

    public void setCheckStatus(Long checkStatus) {
        this.checkStatus = checkStatus;
    }

    public Long getCheckRecordType() {
        return checkRecordType;
    }

    /**
     * Only 1L maps to the investigation label 排查类. Every other non-null value, including 0L, maps
     * to the rectification label 整改类.
     */
    public String  getCHeckRecordTypeStr(){
        if(checkRecordType == null){
            return "类型未知";
        }
        if(checkRecordType.equals(1L)){
            return "排查类";
        }else{
            return "整改类";
        }
    }


    public void setCheckRecordType(Long checkRecordType) {
        this.checkRecordType = checkRecordType;
    }

    public Long getIsReport() {
        // A missing flag reads as 0L, so callers can compare it with equals without a null check.
        if(isReport == null ){
            return 0L;
        }else {
            return isReport;
        }
    }

    public void setIsReport(Long isReport) {
        this.isReport = isReport;
    }

    public String getGraspDept() {
        return graspDept;
    }

    public void setGraspDept(String graspDept) {
        this.graspDept = graspDept;
    }

    public String getUnionDept() {
        return unionDept;
    }

    public void setUnionDept(String unionDept) {
        this.unionDept = unionDept;
    }

    public String getUpOrgid() {
        return upOrgid;
    }

    public void setUpOrgid(String upOrgid) {
        this.upOrgid = upOrgid;
    }

    public String getCopyOrgid() {
        return copyOrgid;
    }

    public void setCopyOrgid(String copyOrgid) {
        this.copyOrgid = copyOrgid;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getCheckOrgId() {
        return checkOrgId;
    }

    public void setCheckOrgId(String checkOrgId) {
        this.checkOrgId = checkOrgId;
    }

    public String getCheckUser() {
        return checkUser;
    }

    public void setCheckUser(String checkUser) {
        this.checkUser = checkUser;
    }

    public Long getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Long isDelete) {
        this.isDelete = isDelete;
    }

    public String getBoardDesc() {
        return boardDesc;
    }

    public void setBoardDesc(String boardDesc) {
        this.boardDesc = boardDesc;
    }

    public Long getStatus() {
        // Null becomes 0L here, the same as pending-investigation code 0, whereas getStatusStr
        // labels a null status as unknown.
        if(status == null){
            return 0L;
        }else{
           return status;
        }
    }

    public String getStatusStr(){
    	 if(status == null){
             return "状态未知";
         }

        // Switching on the string form maps 0 to pending investigation, 1 to investigated, 2 to
        // rectified, 3 to enforcement done, 4 to pending archive and 9 to archived. Codes 5 to 8
        // and any other value fall to the unknown label. Example: 9L becomes "9" and returns 已归档.
        switch (status.toString()){
            case "0":
                return "待排查";
            case "1":
                return "已排查";
            case "2":
                return "已整改";
            case "3":
                return "已执法";
            case "4":
                return "待归档";
            case "9":
                return "已归档";
            default:
                return "状态未知";
        }
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public Long getFirstId() {
        return firstId;
    }

    public void setFirstId(Long firstId) {
        this.firstId = firstId;
    }
	public String getPatentOrgCode() {
		return patentOrgCode;
	}
	public void setPatentOrgCode(String patentOrgCode) {
		this.patentOrgCode = patentOrgCode;
	}
	public Long getParentStatus() {
		return parentStatus;
	}
	public void setParentStatus(Long parentStatus) {
		this.parentStatus = parentStatus;
	}
	public Long getNextId() {
		return nextId;
	}
	public void setNextId(Long nextId) {
		this.nextId = nextId;
	}
	public String getNextOrgCode() {
		return nextOrgCode;
	}
	public void setNextOrgCode(String nextOrgCode) {
		this.nextOrgCode = nextOrgCode;
	}
	public Long getNextStatus() {
		return nextStatus;
	}
	public void setNextStatus(Long nextStatus) {
		this.nextStatus = nextStatus;
	}
}
