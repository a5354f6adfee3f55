/*
 * Two-choice toggle field bound to an InputBean whose value is "1" for the left option and
 * anything else for the right. Tapping either label or icon writes "1" or "0" into the bean and
 * redraws through updateState, which also fires the optional change listener with the current
 * value. In edit state both options are shown, with icons marking the chosen one; in other states
 * the icons are hidden and only the chosen option's text remains. getKeyValue reads the bean's
 * value and returns a missing-value message when a required field is empty.
 */
package com.aldelin.cmm.app.newunit.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelin.cmm.app.newunit.R;
import com.aldelin.cmm.app.newunit.ui.widget.input.InputStateEnum;

public class RadioView extends LinearLayout implements InputFetters {

    private Context context;
    private InputBean data;
    private TextView tvTitile, tvRadioLeft, tvRadioRight;
    private ImageView ivRadioLeft, ivRadioRight;

    /**
     * Optional; the two-argument constructor leaves it null.
     */
    private OnChangeRadioListener listener;

    /**
     * Marks the left option. The right side writes "0", but any other value, null included, is
     * drawn as the right option.
     */
    private static final String ACTIVE = "1";


    public RadioView(Context context, InputBean data) {
        super(context, null);
        this.context = context;
        this.data = data;
        init();
    }

    public RadioView(Context context, InputBean data, OnChangeRadioListener listener) {
        super(context, null);
        this.context = context;
        this.data = data;
        this.listener = listener;
        init();
    }

    public void init() {
        inflate(context, R.layout.unit_radio_view_layout, this);
        tvTitile = (TextView) findViewById(R.id.tv_title);
        tvRadioLeft = (TextView) findViewById(R.id.tv_radio_left);
        tvRadioRight = (TextView) findViewById(R.id.tv_radio_right);
        ivRadioLeft = (ImageView) findViewById(R.id.iv_radio_left);
        ivRadioRight = (ImageView) findViewById(R.id.iv_radio_right);
        updateState();
        tvTitile.setText(data.getTitle());
        observValue();
    }


    /**
     * Runs during construction, after each tap and from setState, and notifies the listener each
     * time even when the value did not change.
     */
    public void updateState() {
        ivRadioRight.setVisibility(data.getState() == InputStateEnum.EDIT ? View.VISIBLE : View.GONE);
        ivRadioLeft.setVisibility(data.getState() == InputStateEnum.EDIT ? View.VISIBLE : View.GONE);
        if (data.getState() == InputStateEnum.EDIT) {
            tvRadioRight.setVisibility(View.VISIBLE);
            tvRadioLeft.setVisibility(View.VISIBLE);
            // Calling equals on the constant sends a null value to the right-option branch instead
            // of throwing.
            if (ACTIVE.equals(data.getValue())) {
                ivRadioLeft.setImageResource(R.drawable.unit_shape_circle_active);
                ivRadioRight.setImageResource(R.drawable.unit_shape_circle_norm);
            } else {
                ivRadioLeft.setImageResource(R.drawable.unit_shape_circle_norm);
                ivRadioRight.setImageResource(R.drawable.unit_shape_circle_active);
            }
        } else {
            if (ACTIVE.equals(data.getValue())) {
                tvRadioRight.setVisibility(View.GONE);
                tvRadioLeft.setVisibility(View.VISIBLE);
            } else {
                tvRadioRight.setVisibility(View.VISIBLE);
                tvRadioLeft.setVisibility(View.GONE);
            }
        }

        // Because init calls updateState, a listener passed to the constructor is called once
        // during construction.
        if (listener != null) listener.onChange(this, data.getValue());
    }

    /**
     * The label and icon on each side set the same value, so either one can be tapped.
     */
    private void observValue() {
        tvRadioLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                data.setValue(ACTIVE);
                updateState();
            }
        });
        ivRadioLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                data.setValue(ACTIVE);
                updateState();
            }
        });
        tvRadioRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                data.setValue("0");
                updateState();
            }
        });
        ivRadioRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                data.setValue("0");
                updateState();
            }
        });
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


    public void setData(InputBean data) {
        this.data = data;
    }

    /**
     * Only the required check applies; there is no format verification for this field.
     */
    @Override
    public String[] getKeyValue() {
        // 实体数据检测
        if (TextUtils.isEmpty(data.getValue()) && data.isRequired()) {
            return new String[]{data.getTitle() + "不能为空"};
        }
        return new String[]{data.getKey(), data.getValue()};
    }


    /**
     * Receives this view and the bean's value after every redraw.
     */
    public interface OnChangeRadioListener {
        void onChange(RadioView rv, String value);
    }
}
