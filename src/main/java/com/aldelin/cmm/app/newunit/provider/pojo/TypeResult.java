/*
 * Carries the three parts of a unit's full detail as read back inside UnitResult: the company
 * record as a UnitVO, its attached files as PictrueResult entries, and the type-specific TypeObj.
 * Any part the reply leaves out stays null.
 */
package com.aldelin.cmm.app.newunit.provider.pojo;

import com.aldelin.cmm.app.mvp.common.base.provider.pojo.PictrueResult;

import java.util.List;

public class TypeResult {
    private UnitVO companyResult;

    private List<PictrueResult> companyFiles;

    private TypeObj typeObj;

    public UnitVO getCompanyResult() {
        return companyResult;
    }

    public void setCompanyResult(UnitVO companyResult) {
        this.companyResult = companyResult;
    }

    public List<PictrueResult> getCompanyFiles() {
        return companyFiles;
    }

    public void setCompanyFiles(List<PictrueResult> companyFiles) {
        this.companyFiles = companyFiles;
    }

    public TypeObj getTypeObj() {
        return typeObj;
    }

    public void setTypeObj(TypeObj typeObj) {
        this.typeObj = typeObj;
    }
}
