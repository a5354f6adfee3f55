/*
 * Response body for ZZApi.queryOrgList, holding the returned organization list in its module field
 * and exposing it through the getter and setter.
 */
package com.aldelin.cmm.lib.framework.http.zz;

import com.aldelin.cmm.lib.framework.pojo.XOrganization;

import java.util.List;

public class OrgModule {

    private List<XOrganization> module;

    public List<XOrganization> getModule() {
        return module;
    }

    public void setModule(List<XOrganization> module) {
        this.module = module;
    }
}
