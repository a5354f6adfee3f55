/*
 * Adds one PropertyDict, stored and returned by reference, to IntelligentEvaluationInfoRelation
 * through plain accessors.
 */
package com.aldelin.cmm.app.highrisk.inteeva.inteevabean;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

public class IntelligentEvaluationInfoRelationVo extends IntelligentEvaluationInfoRelation {

    private PropertyDict dict;

    public PropertyDict getDict() {
        return dict;
    }

    public void setDict(PropertyDict dict) {
        this.dict = dict;
    }
}
