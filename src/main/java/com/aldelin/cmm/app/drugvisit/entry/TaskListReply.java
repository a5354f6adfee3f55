package com.aldelin.cmm.app.drugvisit.entry;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

/**
 * A reply to a drug-user visit task.
 */
public class TaskListReply extends BaseDomain {
    private static final long serialVersionUID = 1L;
}
