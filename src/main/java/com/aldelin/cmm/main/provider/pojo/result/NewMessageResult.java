package com.aldelin.cmm.main.provider.pojo.result;

import com.aldelin.cmm.lib.framework.pojo.XMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of myMessageListPage: the messages of the page and the number of records in all pages.
 */
public class NewMessageResult {

    private int records;

    private int page;

    private List<XMessage> rows = new ArrayList<>();

    public int getRecords() {
        return records;
    }

    public int getPage() {
        return page;
    }

    public List<XMessage> getRows() {
        return rows;
    }
}
