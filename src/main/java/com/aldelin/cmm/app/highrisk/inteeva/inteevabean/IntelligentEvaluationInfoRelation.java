package com.aldelin.cmm.app.highrisk.inteeva.inteevabean;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

/**
 * One dictionary item chosen for a multi-choice factor of an evaluation.
 */
public class IntelligentEvaluationInfoRelation extends BaseDomain {
}
