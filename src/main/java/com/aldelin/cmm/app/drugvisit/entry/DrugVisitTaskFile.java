package com.aldelin.cmm.app.drugvisit.entry;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

/**
 * A file attached to a drug-user visit (exception or present-situation files).
 */
public class DrugVisitTaskFile extends BaseDomain {
    private static final long serialVersionUID = 1L;
}
