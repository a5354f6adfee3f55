package com.aldelin.cmm.app.newunit.ui.widget;

/**
 * One choice of a ChooseView: the text shown and the value sent.
 */
public class OptionBean {
    private String content;
    private String value;

    public OptionBean(String content, String value) {
        this.content = content;
        this.value = value;
    }

    public String getContent() {
        return content;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return content + "(" + value + ")";
    }
}
