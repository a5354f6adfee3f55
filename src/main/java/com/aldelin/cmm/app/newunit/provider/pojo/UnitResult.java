/*
 * Top-level reply of UnitApi.queryUnitFullDetail, holding just a TypeResult with the unit's
 * record, files and TypeObj.
 */
package com.aldelin.cmm.app.newunit.provider.pojo;

public class UnitResult {
    private TypeResult typeResult;

    public TypeResult getTypeResult() {
        return typeResult;
    }

    public void setTypeResult(TypeResult typeResult) {
        this.typeResult = typeResult;
    }

}
