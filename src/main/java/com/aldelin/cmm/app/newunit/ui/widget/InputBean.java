/*
 * Holds the description and current value of one form field: its kind, state, key, title, option
 * list and display flags. InputLayout reads type to decide which view to build, and ChooseView
 * reads and writes the same instance, so the bean is the field's live state rather than a
 * snapshot. A new bean starts as an INPUT field in VIEW state with TEXT verification, and some
 * constructors change the type as a side effect.
 */
package com.aldelin.cmm.app.newunit.ui.widget;

import com.aldelin.cmm.app.newunit.ui.widget.input.InputStateEnum;
import com.aldelin.cmm.app.newunit.ui.widget.input.InputTypeEnum;
import com.aldelin.cmm.app.newunit.ui.widget.input.InputVerifyEnum;

import java.util.List;

public class InputBean {
    private InputTypeEnum type = InputTypeEnum.INPUT;
    private InputStateEnum state = InputStateEnum.VIEW;
    /**
     * InputLayout rejects an empty key with a NullPointerException. The key names the value in
     * getValues results and is matched by hideChildView.
     */
    private String key;
    private String title;
    /**
     * content is the text shown for value: ChooseView.setData shows content when it is non-empty
     * and the value otherwise.
     */
    private String content;
    private String value;
    private InputVerifyEnum verify =InputVerifyEnum.TEXT;
    private int maxLength;
    /**
     * Selects ChooseView's vertical layout over the horizontal one.
     */
    private boolean isVertical;
    /**
     * When true, ChooseView.getKeyValue returns a cannot-be-empty message instead of the key and
     * value if the value is empty.
     */
    private boolean isRequired;
    private List<OptionBean> options;

    public InputBean() {
    }

    public InputBean(InputTypeEnum type, String key, String title, String value) {
        this.type = type;
        this.key = key;
        this.title = title;
        this.value = value;
    }

    public InputBean(String key, String title, String value) {
        this.key = key;
        this.title = title;
        this.value = value;
    }


    public InputBean(String key, String title, String value, boolean isVertical) {
        this.key = key;
        this.title = title;
        this.value = value;
        this.isVertical = isVertical;
    }

    /**
     * Supplying options makes the field a CHOOSE field, so InputLayout builds a ChooseView for it.
     */
    public InputBean(String key, String title, String value, List<OptionBean> options) {
        this.type = InputTypeEnum.CHOOSE;
        this.key = key;
        this.title = title;
        this.value = value;
        this.options = options;
    }
    /**
     * Only DATE switches the type to CHOOSE, and any other verify keeps INPUT. So new InputBean(k,
     * t, v, DATE) becomes a ChooseView that shows its raw value.
     */
    public InputBean(String key, String title, String value, InputVerifyEnum verify) {
        this.key = key;
        this.title = title;
        this.value = value;
        this.verify = verify;
        if(verify == InputVerifyEnum.DATE){
            this.type = InputTypeEnum.CHOOSE;
        }
    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public InputTypeEnum getType() {
        return type;
    }

    public void setType(InputTypeEnum type) {
        this.type = type;
    }

    public InputStateEnum getState() {
        return state;
    }

    public void setState(InputStateEnum state) {
        this.state = state;
    }

    public InputVerifyEnum getVerify() {
        return verify;
    }

    public void setVerify(InputVerifyEnum verify) {
        this.verify = verify;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public boolean isVertical() {
        return isVertical;
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public List<OptionBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionBean> options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return "InputBean{" +
                "type=" + type +
                ", state=" + state +
                ", key='" + key + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", value='" + value + '\'' +
                ", isVertical=" + isVertical +
                ", isRequired=" + isRequired +
                '}';
    }
}
