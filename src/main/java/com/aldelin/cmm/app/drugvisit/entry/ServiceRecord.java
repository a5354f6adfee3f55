package com.aldelin.cmm.app.drugvisit.entry;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

/** The service record a visit task links to (only carried). */
public class ServiceRecord extends BaseDomain {
}
