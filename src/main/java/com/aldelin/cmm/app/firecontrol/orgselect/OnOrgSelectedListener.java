/*
 * Callback that receives the organization chosen in the selection screen.
 */
package com.aldelin.cmm.app.firecontrol.orgselect;

import com.aldelin.pat.common.entity.Organization;

public interface OnOrgSelectedListener {

    /**
     * 选择网格后的的回调
     * */
    void onSelected(Organization organization);
}
