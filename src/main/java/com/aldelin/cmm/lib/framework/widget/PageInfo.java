package com.aldelin.cmm.lib.framework.widget;

import java.util.List;

/**
 * A page of results in the paging library's form: its number, the page count, the row count and
 * the rows.
 */
public class PageInfo<T> {
    private long currentPage;
    private long pageNum;
    private long totalRowSize;
    private List<T> result;

    public long getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(long currentPage) {
        this.currentPage = currentPage;
    }

    public long getPageNum() {
        return pageNum;
    }

    public void setPageNum(long pageNum) {
        this.pageNum = pageNum;
    }

    public long getTotalRowSize() {
        return totalRowSize;
    }

    public void setTotalRowSize(long totalRowSize) {
        this.totalRowSize = totalRowSize;
    }

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }
}
