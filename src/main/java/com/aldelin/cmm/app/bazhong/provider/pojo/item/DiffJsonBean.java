package com.aldelin.cmm.app.bazhong.provider.pojo.item;

/**
 * One field of a disagreement as it is sent and read back as JSON: the field's key and name, and
 * the chosen value's id, name and source.
 */
public class DiffJsonBean {
    private String key;
    private String name;
    private String valId;
    private String valName;
    private String source;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValId() {
        return valId;
    }

    public void setValId(String valId) {
        this.valId = valId;
    }

    public String getValName() {
        return valName;
    }

    public void setValName(String valName) {
        this.valName = valName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
