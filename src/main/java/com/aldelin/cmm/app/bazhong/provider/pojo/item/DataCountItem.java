package com.aldelin.cmm.app.bazhong.provider.pojo.item;

/**
 * One cell of the data count grid: a title row (type 0) or a counted entry (type 1).
 */
public class DataCountItem {
    private int type;
    private String title;
    private int num;

    public DataCountItem(String title) {
        this(0, title, 0);
    }

    public DataCountItem(int type, String title, int num) {
        this.type = type;
        this.title = title;
        this.num = num;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
