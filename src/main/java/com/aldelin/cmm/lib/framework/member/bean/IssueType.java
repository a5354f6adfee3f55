package com.aldelin.cmm.lib.framework.member.bean;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

/**
 * The type of an issue: an entry of the issue-type dictionary.
 */
public class IssueType extends PropertyDict {
}
