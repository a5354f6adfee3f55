package com.aldelin.cmm.app.newpopulation.provider.pojo.result;

/**
 * A person related to a drug user (family member, social relation, visiting person); the screen counts them.
 */
public class BusinessRelation implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
}
