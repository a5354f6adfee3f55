/*
 * A mutable holder for one data-entry row: a key, a title, a display value, an optional id behind
 * that value, a second value form called valueSmart, and a hint text. The constructors each set a
 * different subset of the fields and leave the rest null. Title is set only through its setter.
 * toString prints every field and shows a null field as the text null.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity;

public class ItemDataEnter {

    private String key;
    private String title;
    private String value;
    private String valueId;
    private String valueSmart;
    private String hintText;

    public ItemDataEnter() {
    }

    public ItemDataEnter(String value) {
        this.value = value;
    }

    public ItemDataEnter(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * The third argument goes to valueId. In the four-argument form the third argument is
     * valueSmart instead.
     */
    public ItemDataEnter(String key, String value, String valueId) {
        this.key = key;
        this.value = value;
        this.valueId = valueId;
    }

    /**
     * Leaves valueId and title null.
     */
    public ItemDataEnter(String key, String value, String valueSmart, String hintText) {
        this.key = key;
        this.value = value;
        this.valueSmart = valueSmart;
        this.hintText = hintText;
    }

    /**
     * Sets every field except title.
     */
    public ItemDataEnter(String key, String value, String valueId, String valueSmart, String hintText) {
        this.key = key;
        this.value = value;
        this.valueId = valueId;
        this.valueSmart = valueSmart;
        this.hintText = hintText;
    }

    public String getValueId() {
        return valueId;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueSmart() {
        return valueSmart;
    }

    public void setValueSmart(String valueSmart) {
        this.valueSmart = valueSmart;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return "ItemDataEnter{" +
                "key='" + key + '\'' +
                ", title='" + title + '\'' +
                ", value='" + value + '\'' +
                ", valueId='" + valueId + '\'' +
                ", valueSmart='" + valueSmart + '\'' +
                ", hintText='" + hintText + '\'' +
                '}';
    }
}
