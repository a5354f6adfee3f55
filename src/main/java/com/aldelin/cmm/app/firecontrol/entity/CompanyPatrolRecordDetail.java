/*
 * Groups a record's attached files and its CompanyPatrolItem list into one Serializable object
 * with a fixed serialVersionUID.
 */
package com.aldelin.cmm.app.firecontrol.entity;

import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

import java.io.Serializable;
import java.util.List;

public class CompanyPatrolRecordDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<IssueAttachFile> companyPatrolAttachFiles;

    public List<CompanyPatrolItem> companyPatrolItems;

}
