/*
 * Callback that receives the organization the user confirmed in SelectOrgActivity.
 */
package com.aldelin.cmm.lib.framework.widget.orgselect;

import com.aldelin.pat.common.entity.Organization;

public interface OnOrgSelectedListener {
    void onSelected(Organization organization);
}
