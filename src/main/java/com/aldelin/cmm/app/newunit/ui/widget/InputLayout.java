/*
 * Builds field views from InputBean descriptions and works on them as a group. setDatas rebuilds
 * the children, choosing RadioView, ChooseView or InputView by each bean's type. It hands them
 * whichever listeners were already set, so setListener and setRadioListener must be called before
 * setDatas to take effect. Later calls walk the children and act only on those that implement
 * InputFetters, to hide by key, switch state or gather key-value pairs.
 */
package com.aldelin.cmm.app.newunit.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldelin.cmm.app.newunit.ui.widget.input.InputStateEnum;
import com.aldelin.cmm.app.newunit.ui.widget.input.InputTypeEnum;

import java.util.List;
import java.util.Map;

public class InputLayout extends LinearLayout {
    private List<InputBean> datas;
    private ChooseView.OnChooseClickListener listener;
    private RadioView.OnChangeRadioListener radioListener;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hideChildView(String key, boolean isHide) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof InputFetters) {
                //类型判断
                InputFetters input = (InputFetters) view;
                // Every child with a matching key is changed, so duplicate keys hide together. The
                // key is never empty for children built by onRefresh.
                if (input.getData().getKey().equals(key))
                    input.setHide(isHide);
            }
        }
    }


    public void setDatas(List<InputBean> datas) {
        this.datas = datas;
        onRefresh();
    }


    public void setListener(ChooseView.OnChooseClickListener listener) {
        this.listener = listener;
    }

    public void setRadioListener(RadioView.OnChangeRadioListener radioListener) {
        this.radioListener = radioListener;
    }

    private void onRefresh() {
        // Null or empty data leaves the current children in place; only a non-empty list clears
        // and rebuilds them.
        if (datas != null && datas.size() > 0) {
            this.removeAllViews();
            for (int i = 0; i < datas.size(); i++) {
                // An empty key would break key lookups and value collection, so it stops the
                // build, and children added earlier in this pass stay.
                if (TextUtils.isEmpty(datas.get(i).getKey()))
                    throw new NullPointerException("The key cannot be empt");
                if (datas.get(i).getType() == InputTypeEnum.RADIO) {
                    if (radioListener == null)
                        addView(new RadioView(getContext(), datas.get(i)));
                    else
                        addView(new RadioView(getContext(), datas.get(i), radioListener));
                } else if (datas.get(i).getType() == InputTypeEnum.CHOOSE) {
                    if (listener == null) {
                        addView(new ChooseView(getContext(), datas.get(i)));
                    } else {
                        addView(new ChooseView(getContext(), datas.get(i), listener));
                    }
                } else if (datas.get(i).getType() == InputTypeEnum.INPUT) {
                    // A bean whose type is none of the three adds no view.
                    addView(new InputView(getContext(), datas.get(i)));
                }
            }
        }
        //让布局自身可获取焦点
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setEdit(InputStateEnum state) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof InputFetters) {
                InputFetters input = (InputFetters) view;
                input.setState(state);
            }
        }
    }

    /**
     * 获取所有输入的值，必填项为空时提示并返回 false
     */
    public boolean getValues(Map<String, String> result) {
        // Stops at the first child whose getKeyValue returns a single message: it shows that
        // message, clears result, including entries that were there before the call, and returns
        // false. Otherwise each key is put in child order, and a later duplicate key overwrites an
        // earlier one.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof InputFetters) {
                InputFetters input = (InputFetters) view;
                String[] maps = input.getKeyValue();
                if (maps.length == 1) {
                    Toast.makeText(getContext(), maps[0], Toast.LENGTH_SHORT).show();
                    result.clear();
                    return false;
                }
                result.put(maps[0], maps[1]);
            }
        }
        return true;
    }

}
