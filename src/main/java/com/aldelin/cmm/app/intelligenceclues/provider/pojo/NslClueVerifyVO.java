/*
 * Its private fields hide the parent's fields of the same name, so the inherited getters and
 * setters still use the parent's.
 */
package com.aldelin.cmm.app.intelligenceclues.provider.pojo;

import com.aldelin.cmm.lib.framework.entity.AttachFile;

import java.util.List;

public class NslClueVerifyVO extends NslClueVerify{
    private NslClueVO nslClueVo;
    private List<AttachFile> commBaseFileVOList;
    private List<AttachFile> verifyCommBaseFileVOList;
}
