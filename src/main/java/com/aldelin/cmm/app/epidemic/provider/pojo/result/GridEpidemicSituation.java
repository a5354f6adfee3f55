package com.aldelin.cmm.app.epidemic.provider.pojo.result;

import java.io.Serializable;

/**
 * The epidemic situation of one grid: whether it has confirmed cases, suspected cases and people
 * in quarantine.
 */
public class GridEpidemicSituation implements Serializable {
    private String id;
    private Boolean haveConfirmedCase;
    private Boolean haveSuspectedCase;
    private Boolean haveQuarantinePeople;

    public String getId() {
        return id;
    }

    public Boolean getHaveConfirmedCase() {
        return haveConfirmedCase;
    }

    public Boolean getHaveSuspectedCase() {
        return haveSuspectedCase;
    }

    public Boolean getHaveQuarantinePeople() {
        return haveQuarantinePeople;
    }
}
