package com.aldelin.cmm.app.firecontrol.entity;

import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

/** A file attached to a unit's base information: the fire system's attachment, as a patrol record's. */
public class FireCompanyInfoAttachment extends IssueAttachFile {
}
