package com.aldelin.cmm.lib.framework.member.component;

/**
 * Gives the string resource id of the tag that a module's service records are filed under.
 */
public interface ServiceRecordHandleInf {

	Integer getSerciceRecordTagKeyRes();
}
