package com.aldelin.cmm.app.fda.entry;

import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

/**
 * An attachment of an intelligence record: the same fields as an issue's attachment.
 */
public class IntelligenceAttachFile extends IssueAttachFile {
}
