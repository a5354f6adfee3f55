package com.aldelin.cmm.app.fda.entry;

import com.aldelin.cmm.lib.framework.member.bean.IssuePartyPeople;

/**
 * A main party of an intelligence: the same fields as an issue's party (name, mobile and fixed
 * phone).
 */
public class IntelligencesRelatedPeople extends IssuePartyPeople {
}
