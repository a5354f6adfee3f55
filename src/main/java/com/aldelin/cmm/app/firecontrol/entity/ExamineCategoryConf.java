package com.aldelin.cmm.app.firecontrol.entity;

import com.aldelin.cmm.app.firecontrol.entity.tools.OptionBean;
import com.aldelin.cmm.app.firecontrol.entity.tools.OptionTools;
import com.aldelin.cmm.lib.framework.entity.BaseDomain;

/**
 * One checked item of a patrol record: an item of the check list (getConfigurationList) with the
 * result chosen for it, as code and label.
 */
public class ExamineCategoryConf extends BaseDomain {
    public String name;
    public String result;
    public Long resultCode;
    private String indexId;

    public String getIndexId() {
        return indexId;
    }

    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }

    /** The code of the option labelled result in this item's option list, or null. */
    public Long getResultCodeByResult(String result) {
        for (OptionBean option : OptionTools.findResultsByIndexId(indexId)) {
            if (option.getValue().equals(result)) {
                return (long) option.getCode();
            }
        }
        return null;
    }
}
