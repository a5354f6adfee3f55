/*
 * Builds one labelled form field from an InputBean: it picks a vertical or horizontal layout,
 * fills in the title and starting text, and then keeps the bean in step with the view. The bean's
 * state (view or edit) and type (free input or choose) decide the hint, focusability, arrow and
 * click handling, and setState re-applies these after it changes the bean. For input-type fields
 * each keystroke is written back into the bean's value, so getKeyValue reads the bean rather than
 * the EditText. It checks whether the field is required and applies the bean's verify rule, then
 * returns either a one-element error message or a key/value pair.
 */
package com.aldelin.cmm.app.newunit.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldelin.cmm.app.mvp.common.base.provider.bll.tools.Utils;
import com.aldelin.cmm.app.newunit.R;
import com.aldelin.cmm.app.newunit.ui.widget.input.InputStateEnum;
import com.aldelin.cmm.app.newunit.ui.widget.input.InputTypeEnum;
import com.aldelin.cmm.app.newunit.ui.widget.input.InputVerifyEnum;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;

public class InputView extends LinearLayout implements InputFetters {

    private Context context;
    private TextView tvTitile;
    private EditText etValue;
    private ImageView ivArrow;
    /**
     * Shared with the caller: edits and state changes are written straight into this bean, and
     * getData returns this same reference.
     */
    private InputBean data;

    public InputView(Context context, InputBean data) {
        super(context, null);
        this.context = context;
        this.data = data;
        init();
    }

    /**
     * Runs from the constructor; the findViewById calls must come before updateState, which uses
     * all three views.
     */
    public void init() {
        if (data.isVertical()) {
            inflate(context, R.layout.unit_input_view_v_layout, this);
        } else {
            inflate(context, R.layout.unit_input_view_h_layout, this);
        }
        tvTitile = (TextView) findViewById(R.id.tv_title);
        etValue = (EditText) findViewById(R.id.et_value);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        updateState();
        tvTitile.setText(data.getTitle());
        // A max length of 0 means no limit. The filter is installed before setText, so the
        // starting text is also cut to that length.
        if (data.getMaxLength() != 0) {//最大长度限制
            InputFilter[] filters = {new InputFilter.LengthFilter(data.getMaxLength())};
            etValue.setFilters(filters);
        }
        // Shows content when it is not empty, otherwise the raw value. The text watcher is
        // attached only after this, so this initial setText does not write back into the bean's
        // value.
        etValue.setText(TextUtils.isEmpty(data.getContent()) ? data.getValue() : data.getContent());
        observValue();
    }


    private void observValue() {
        // Only input-type fields mirror their text into the bean; choose fields keep whatever
        // value the bean already holds.
        if (data.getType() == InputTypeEnum.INPUT){
            etValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every change, including clearing the field, overwrites the value, so an
                    // emptied field leaves an empty string that the required check in getKeyValue
                    // catches.
                    data.setValue(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    private void updateState() {
        // In view state the hint is removed, so an empty read-only field shows nothing.
        if (data.getState() == InputStateEnum.VIEW) {
            etValue.setHint(null);
        } else {
            etValue.setHint("请输入" + data.getTitle());
        }
        // Input fields switch editability with the clickable and focusable flags, all three tied
        // to edit state, while the arrow stays hidden.
        if (data.getType() == InputTypeEnum.INPUT) {
            ivArrow.setVisibility(View.GONE);
            etValue.setClickable(data.getState() == InputStateEnum.EDIT);
            etValue.setFocusable(data.getState() == InputStateEnum.EDIT);
            etValue.setFocusableInTouchMode(data.getState() == InputStateEnum.EDIT);
        } else {
            // Choose fields show the arrow and send clicks on both the text and the whole row to
            // onClickView only in edit state; any other state clears both listeners.
            ivArrow.setVisibility(data.getState() == InputStateEnum.EDIT ? View.VISIBLE : View.GONE);
            if (data.getState() == InputStateEnum.EDIT) {
                etValue.setOnClickListener(view -> onClickView());
                setOnClickListener(view -> onClickView());
            } else {
                etValue.setOnClickListener(null);
                setOnClickListener(null);
            }
        }
    }


    private void onClickView() {
        LogUtil.getInstance().e("------------------------- InputView click");
        if (data.getState() != InputStateEnum.EDIT) return;
        // For choose fields the click only shows a short toast; input fields do nothing here.
        if (data.getType() == InputTypeEnum.CHOOSE) {
            Toast.makeText(getContext(), "请选择", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setState(InputStateEnum state) {
        data.setState(state);
        updateState();
    }

    @Override
    public InputBean getData() {
        return data;
    }

    @Override
    public void setHide(boolean hide) {
        setVisibility(hide ? GONE : VISIBLE);
    }

    /**
     * One element in the result means an error message and two mean key and value. An empty
     * required value fails first; an empty optional value skips every format check.
     */
    @Override
    public String[] getKeyValue() {
        // 实体数据检测
        if (TextUtils.isEmpty(data.getValue()) && data.isRequired()) {
            return new String[]{data.getTitle() + "不能为空"};
        }
        //格式检测
        if (!TextUtils.isEmpty(data.getValue())) {
            // Only the branch for the bean's verify kind runs; kinds not listed here get no format
            // check.
            if (data.getVerify() == InputVerifyEnum.TELEPHONE) {
                // Two alternatives: a listed mobile prefix plus eight digits, or a 0 followed by
                // two or three digits, a dash and seven or eight digits, e.g. 010-12345678.
                final String phone = "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}|[0]{1}[0-9]{2,3}-[0-9]{7,8}$";
                if (!Utils.isConsistentRegularExpression(data.getValue(), phone)) {
                    return new String[]{getContext().getString(R.string.error_number_house)};
                }
            } else if (data.getVerify() == InputVerifyEnum.MOBILEPHONE) {
                // Mobile form only, e.g. 13812345678 is the prefix 138 followed by 12345678.
                final String phone = "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}$";
                if (!Utils.isConsistentRegularExpression(data.getValue(), phone)) {
                    return new String[]{getContext().getString(R.string.error_telephone_number)};
                }
            } else if (data.getVerify() == InputVerifyEnum.INTEGER) {
                if (!Utils.isConsistentRegularExpression(data.getValue(), Utils.NUMBER)) {
                    return new String[]{data.getTitle() + getContext().getString(R.string.error_number_2)};
                }
            } else if (data.getVerify() == InputVerifyEnum.EMAIL) {
                String emailRule = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
                if (!Utils.isConsistentRegularExpression(data.getValue(), emailRule)) {
                    return new String[]{getContext().getString(R.string.error_email)};
                }
            } else if (data.getVerify() == InputVerifyEnum.MONEY) {
                // Money first tries Utils.NUMBER and only if that fails tries a rule of digits
                // with an optional point and one or two decimals, such as 12 or 12.50.
                if (!Utils.isConsistentRegularExpression(data.getValue(), Utils.NUMBER)) {
                    String rule = "([0-9]{1,}|[0-9]{1,}[.]{1}[0-9]{1,2})";
                    if (!Utils.isConsistentRegularExpression(data.getValue(), rule)) {
                        return new String[]{data.getTitle() + getContext().getString(R.string.error_money)};
                    }
                }
            } else if (data.getVerify() == InputVerifyEnum.NUMBER) {
                // Number uses that decimal rule on its own, without trying Utils.NUMBER first.
                String rule = "([0-9]{1,}|[0-9]{1,}[.]{1}[0-9]{1,2})";
                if (!Utils.isConsistentRegularExpression(data.getValue(), rule)) {
                    return new String[]{data.getTitle() + getContext().getString(R.string.error_number_3)};
                }
            }
        }

        // On success the value may still be empty when the field is optional.
        return new String[]{data.getKey(), data.getValue()};
    }
}
