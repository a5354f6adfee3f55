/*
 * Wraps a list of CardRecordItemBean entries. The list reference is stored and returned as it is,
 * and is null until set.
 */
package com.aldelin.cmm.app.newmobileoffice.bean.newbean;

import java.util.List;

public class MonthSignRecordBean {
    private List<CardRecordItemBean> cardRecordList;

    public List<CardRecordItemBean> getCardRecordList() {
        return cardRecordList;
    }

    public void setCardRecordList(List<CardRecordItemBean> cardRecordList) {
        this.cardRecordList = cardRecordList;
    }
}
