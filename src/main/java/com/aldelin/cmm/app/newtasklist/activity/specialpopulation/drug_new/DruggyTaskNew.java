package com.aldelin.cmm.app.newtasklist.activity.specialpopulation.drug_new;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

/**
 * A visit task of a drug user (the newer drug-user visits).
 */
public class DruggyTaskNew extends BaseDomain {
}
