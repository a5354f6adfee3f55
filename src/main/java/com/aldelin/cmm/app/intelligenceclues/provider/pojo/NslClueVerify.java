/*
 * Serializable verification record, the item type of the list endpoint and the result of the
 * detail endpoint. It points to its clue by clueId and can also embed the full clue as nslClueVo.
 * It keeps its own attachment list, separate from the one the embedded clue inherits from
 * NslClueVO.
 */
package com.aldelin.cmm.app.intelligenceclues.provider.pojo;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

import java.io.Serializable;
import java.util.List;

public class NslClueVerify extends BaseDomain implements Serializable {
    private Long clueId;
    private Long gridUserId;
    private String verifyTime;
    /**
     * The content awaiting verification, held apart from verifyContent, which takes the
     * verification result.
     */
    private String stayVerifyContent;
    private String verifyContent;
    /**
     * A nullable Boolean, so a record the server sends without a status has neither true nor false
     * here.
     */
    private Boolean verifyStatus;
    private List<CommBaseFile> commBaseFileVOList;
    /**
     * Typed as NslClue, so it carries the full clue fields and that clue's own commBaseFileVOList.
     */
    private NslClue nslClueVo;

    public List<CommBaseFile> getCommBaseFileVOList() {
        return commBaseFileVOList;
    }

    public void setCommBaseFileVOList(List<CommBaseFile> commBaseFileVOList) {
        this.commBaseFileVOList = commBaseFileVOList;
    }

    public Long getClueId() {
        return clueId;
    }

    public void setClueId(Long clueId) {
        this.clueId = clueId;
    }

    public Long getGridUserId() {
        return gridUserId;
    }

    public void setGridUserId(Long gridUserId) {
        this.gridUserId = gridUserId;
    }

    public String getVerifyTime() {
        return verifyTime;
    }

    public void setVerifyTime(String verifyTime) {
        this.verifyTime = verifyTime;
    }

    public String getStayVerifyContent() {
        return stayVerifyContent;
    }

    public void setStayVerifyContent(String stayVerifyContent) {
        this.stayVerifyContent = stayVerifyContent;
    }

    public String getVerifyContent() {
        return verifyContent;
    }

    public void setVerifyContent(String verifyContent) {
        this.verifyContent = verifyContent;
    }

    public Boolean getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(Boolean verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public NslClue getNslClueVo() {
        return nslClueVo;
    }

    public void setNslClueVo(NslClue nslClueVo) {
        this.nslClueVo = nslClueVo;
    }
}
