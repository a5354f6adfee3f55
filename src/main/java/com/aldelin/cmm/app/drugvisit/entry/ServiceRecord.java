package com.aldelin.cmm.app.drugvisit.entry;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

/**
 * The service record made with a drug-user visit.
 */
public class ServiceRecord extends BaseDomain {
    private static final long serialVersionUID = 1L;
}
