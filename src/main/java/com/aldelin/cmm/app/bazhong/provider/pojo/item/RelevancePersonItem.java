package com.aldelin.cmm.app.bazhong.provider.pojo.item;

import java.io.Serializable;

/**
 * A cult suspect that a reported activity can be tied to; relevance tells whether it is.
 */
public class RelevancePersonItem implements Serializable {
    private Long id;
    private String name;
    private String idCardNo;
    private boolean relevance;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public boolean isRelevance() {
        return relevance;
    }

    public void setRelevance(boolean relevance) {
        this.relevance = relevance;
    }
}
