/*
 * Request body for UnitApi.savaUnit, passed through UnitInteractor.savaUnit. It bundles the
 * company record, its attached files and the type-specific TypeObj into one object.
 */
package com.aldelin.cmm.app.newunit.provider.pojo;

import com.aldelin.cmm.app.mvp.common.base.provider.pojo.PictrueResult;

import java.util.List;

/**
 * 单位参数对象
 */

public class UnitParams {
    /**
     * TypeResult names the same UnitVO type companyResult, so a record read back must be copied
     * into this field by hand before it is saved again.
     */
    private UnitVO companyBaseVO;

    private List<PictrueResult> companyFiles;

    private TypeObj typeObj;

    public UnitVO getCompanyBaseVO() {
        return companyBaseVO;
    }

    public void setCompanyBaseVO(UnitVO companyBaseVO) {
        this.companyBaseVO = companyBaseVO;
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
