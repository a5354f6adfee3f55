/*
 * Holds one court record from a page of requestCourtList results: the person's name, address, ID
 * number and phone, plus the record id and step codes.
 */
package com.aldelin.cmm.app.court.provider.pojo.item;

public class CourtItemBean {

    private String beizhixingren;//被执行人
    private long id;
    /**
     * Uses the CourtConstant codes, so 3 here means COURT_SENDBACK and 4 means COURT_REVOCATION.
     */
    private int currentStep;//状态(0:待处理、1:处理中、2:已处理、3:打回、4:撤销)
    private String beizhixingrenzhuzhi;//住址
    private String idcardNo;//身份证号
    private String contactPhone;//联系电话
    /**
     * This is a separate code from currentStep and is not checked against the CourtConstant
     * values.
     */
    private int toExamineStep;

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBeizhixingren() {
        return beizhixingren;
    }

    public void setBeizhixingren(String beizhixingren) {
        this.beizhixingren = beizhixingren;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getBeizhixingrenzhuzhi() {
        return beizhixingrenzhuzhi;
    }

    public void setBeizhixingrenzhuzhi(String beizhixingrenzhuzhi) {
        this.beizhixingrenzhuzhi = beizhixingrenzhuzhi;
    }

    public int getToExamineStep() {
        return toExamineStep;
    }

    public void setToExamineStep(int toExamineStep) {
        this.toExamineStep = toExamineStep;
    }
}
