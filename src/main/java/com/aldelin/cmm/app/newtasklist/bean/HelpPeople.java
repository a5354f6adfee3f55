package com.aldelin.cmm.app.newtasklist.bean;

/**
 * A service-team member who helps with a visit: the population part's helper.
 */
public class HelpPeople extends com.aldelin.cmm.app.newpopulation.provider.pojo.item.HelpPeople {
}
