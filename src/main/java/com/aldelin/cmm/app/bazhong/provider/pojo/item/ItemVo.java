package com.aldelin.cmm.app.bazhong.provider.pojo.item;

import java.util.List;

/**
 * A field of a task's record: its key and value, with the values offered for it.
 */
public class ItemVo {
    private String key;
    private String val;
    private String valStr;
    private List<ItemVo> itemVo;

    public String getKey() {
        return key;
    }

    public String getVal() {
        return val;
    }

    public String getValStr() {
        return valStr;
    }

    public List<ItemVo> getItemVo() {
        return itemVo;
    }
}
