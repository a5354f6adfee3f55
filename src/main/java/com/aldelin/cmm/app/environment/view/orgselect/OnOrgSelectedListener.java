/*
 * Callback through which the screen hands the chosen organization back to its caller.
 */
package com.aldelin.cmm.app.environment.view.orgselect;

import com.aldelin.pat.common.entity.Organization;

public interface OnOrgSelectedListener {
    public void onSelected(Organization organization);
}
