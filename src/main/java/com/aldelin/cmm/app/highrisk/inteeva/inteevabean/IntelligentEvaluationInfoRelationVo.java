package com.aldelin.cmm.app.highrisk.inteeva.inteevabean;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

public class IntelligentEvaluationInfoRelationVo extends IntelligentEvaluationInfoRelation {

    private PropertyDict dict;
}
