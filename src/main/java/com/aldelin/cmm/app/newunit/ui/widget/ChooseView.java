/*
 * Renders one choose-type form field from an InputBean and reads its value back. init inflates a
 * vertical or horizontal layout based on the bean, applies the bean's state and shows the option
 * text that matches the stored value. In EDIT state, a click on the whole view is passed to
 * OnChooseClickListener. The bean is held by reference, not copied, so every setter here changes
 * the InputBean the caller passed in. getKeyValue reports either the bean's key and value or a
 * required-field message.
 */
package com.aldelin.cmm.app.newunit.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelin.cmm.app.newunit.R;
import com.aldelin.cmm.app.newunit.ui.widget.input.InputStateEnum;
import com.aldelin.cmm.app.newunit.ui.widget.input.InputVerifyEnum;

import java.util.ArrayList;
import java.util.List;

public class ChooseView extends LinearLayout implements InputFetters {

    private TextView tvTitile;
    private TextView etValue;
    private ImageView ivArrow;
    private Context context;
    private InputBean data;
    /**
     * Null when built with the two-argument constructor, and clicks are then ignored.
     */
    private OnChooseClickListener listener;

    public ChooseView(Context context, InputBean data) {
        super(context, null);
        this.context = context;
        this.data = data;
        init();
    }

    public ChooseView(Context context, InputBean data, OnChooseClickListener listener) {
        super(context, null);
        this.context = context;
        this.data = data;
        this.listener = listener;
        init();
    }

    public void init() {
        if (data.isVertical()) {
            inflate(context, R.layout.unit_choose_view_v_layout, this);
        } else {
            inflate(context, R.layout.unit_choose_view_h_layout, this);
        }
        tvTitile = (TextView) findViewById(R.id.tv_title);
        etValue = (TextView) findViewById(R.id.et_value);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        // updateState runs before the texts are set and uses ivArrow and etValue, so the
        // findViewById lookups must come first.
        updateState();
        tvTitile.setText(data.getTitle());
        etValue.setText(getContentByValue());
        observValue();
    }

    /**
     * DATE fields show the raw value. Otherwise the first option whose value equals the bean's
     * value supplies the text: with options (1, Yes) and (2, No) and value 2, it returns No. A
     * null value, null options or no match gives an empty string.
     */
    private String getContentByValue() {
        if (data.getVerify() == InputVerifyEnum.DATE) {
            return data.getValue();
        }
        if (data.getOptions() != null && data.getValue() != null)
            for (int i = 0; i < data.getOptions().size(); i++) {
                if (data.getOptions().get(i).getValue().equals(data.getValue())) {
                    return data.getOptions().get(i).getContent();
                }
            }
        return "";
    }

    /**
     * 根据状态更新视图
     */
    private void updateState() {
        // Only EDIT shows the arrow and installs a click handler. VIEW clears the hint, and any
        // other state keeps the select prompt built from the title.
        ivArrow.setVisibility(data.getState() == InputStateEnum.EDIT ? VISIBLE : GONE);
        if (data.getState() == InputStateEnum.VIEW) {
            etValue.setHint(null);
        } else {
            etValue.setHint("请选择" + data.getTitle());
        }
        if (data.getState() == InputStateEnum.EDIT) {
            setOnClickListener(view -> {
                onClickView();
            });
        } else {
            setOnClickListener(null);
        }
    }

    private void onClickView() {
        // State is checked again at click time because the shared bean's state can be changed
        // without updateState running.
        if (data.getState() == InputStateEnum.EDIT) {
            if (listener != null) {
                listener.onClickChoose(this);
            }
        }
    }

    private void observValue() {
    }


    @Override
    public void setState(InputStateEnum state) {
        data.setState(state);
        updateState();
    }

    /**
     * setValue and setContent only update the bean; the shown text changes only through setData.
     */
    public void setValue(String value) {
        data.setValue(value);
    }

    public void setContent(String content) {
        data.setContent(content);
    }

    public void setData(String value, String content) {
        data.setValue(value);
        data.setContent(content);
        // Shows the content and falls back to the value when content is empty, so setData("2", "")
        // displays 2.
        etValue.setText(TextUtils.isEmpty(data.getContent()) ? data.getValue() : data.getContent());
    }


    @Override
    public String[] getKeyValue() {
        // Returns a one-element array holding a message when a required field is empty, or else
        // the key and value. InputLayout.getValues treats length 1 as failure.
        if (TextUtils.isEmpty(data.getValue()) && data.isRequired()) {
            return new String[]{data.getTitle() + "不能为空"};
        }
        return new String[]{data.getKey(), data.getValue()};
    }

    public List<OptionBean> getOptions() {
        if (data.getOptions() != null) {
            return data.getOptions();
        } else {
            return new ArrayList<OptionBean>() {
            };
        }
    }

    @Override
    public InputBean getData() {
        return data;
    }

    @Override
    public void setHide(boolean isHide) {
        setVisibility(isHide ? GONE : VISIBLE);
    }

    public InputVerifyEnum getVerify() {
        return data.getVerify();
    }

    public interface OnChooseClickListener {
        void onClickChoose(ChooseView view);
    }
}
