/*
 * Holds one page of rows with its paging counters, and lets later pages be appended or single rows
 * added while keeping the row count in step.
 */
package com.aldelin.cmm.lib.framework.widget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GridPage<T> implements Serializable{

    private static final long serialVersionUID = 1L;

    public GridPage() {
    }

    /**
     * Maps the fields as follows: page comes from the current page, records from the total row
     * size, and total from the page count.
     */
    public GridPage(PageInfo<T> pageInfo) {
        this.setPage(pageInfo.getCurrentPage());
        this.setRecords(pageInfo.getTotalRowSize());
        this.setTotal(pageInfo.getPageNum());
        this.setRows(pageInfo.getResult());
    }

    /**
     * Keeps the given list itself as rows and counts its size; page and total stay 0.
     */
    public GridPage(List<T> list) {
        this.setRecords(list.size());
        this.setRows(list);
    }

    private long page = 0;
    private long total = 0;
    private long records = 0;
    private List<T> rows = new ArrayList<>();

    public long getPage() {
        return page;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getRecords() {
        return records;
    }

    public void setRecords(long records) {
        this.records = records;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    /**
     * Appends the other page's rows but replaces all three counters with its values, so records
     * becomes that page's own figure rather than a sum.
     */
    public void addAll(GridPage<T> gridPage) {
        this.page = gridPage.getPage();
        this.total = gridPage.getTotal();
        this.records = gridPage.getRecords();
        this.rows.addAll(gridPage.getRows());
    }

    /**
     * Swaps in a new list instead of emptying the old one, so a list obtained earlier from getRows
     * keeps its contents.
     */
    public void clear() {
        this.page = 0;
        this.total = 0;
        this.records = 0;
        this.rows = new ArrayList<>();
    }

    public void add(T t) {
        this.rows.add(t);
        this.records += 1;
    }

    public void addAll(List<T> list) {
        this.rows.addAll(list);
        this.records += list.size();
    }

    public void add(int index, T t){
        this.rows.add(index, t);
        this.records += 1;
    }
    @Override
    public String toString() {
        return "GridPage{" +
                "page=" + page +
                ", total=" + total +
                ", records=" + records +
                ", rows=" + rows +
                '}';
    }
}
