package com.aldelin.cmm.app.tibetangrid.ui.activity.sign;

/**
 * The visit task that VisitSignOptionDialog signs: it picks the sign URL, the parameter prefix
 * and the permission key.
 */
public enum SignTaskType {
    OpenSpace, MonksNuns, MonkRoom, Shops
}
