package com.aldelin.cmm.app.newtasklist.bean;

/**
 * A rental house as the house edit screens load it: the framework's house view.
 */
public class HouseVo extends com.aldelin.cmm.lib.framework.member.model.HouseVo {
}
