/*
 * A TextView that switches between a checked and an unchecked look. The constructor reads both
 * looks from XML attributes: text colours, background resources and left icons, plus the starting
 * state. Then init applies the look and installs a click listener. Each click flips the state,
 * reapplies the look and then notifies the optional OnCheckListener. setCheck changes the state
 * from code and reapplies the look, but it does not notify the listener.
 */
package com.aldelin.cmm.main.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.aldelin.cmm.main.R;

public class CheckText extends TextView {

    private boolean isCheck = false;
    private int normTextColor;
    private int seleTextColor;
    private int seleBg;
    private int normBg;
    private Drawable seleLeftIcon;
    private Drawable normLeftIcon;

    public CheckText(Context context) {
        this(context, null);
    }

    public CheckText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckText);
        normTextColor = a.getColor(R.styleable.CheckText_normTextColor, Color.BLACK);
        seleTextColor = a.getColor(R.styleable.CheckText_seleTextColor, Color.WHITE);
        // A resource id of 0 means the attribute was not given, and setStyle treats 0 as "no
        // background to swap".
        normBg = a.getResourceId(R.styleable.CheckText_normBg, 0);
        seleBg = a.getResourceId(R.styleable.CheckText_seleBg, 0);

        seleLeftIcon = a.getDrawable(R.styleable.CheckText_seleLeftIcon);
        normLeftIcon = a.getDrawable(R.styleable.CheckText_normLeftIcon);
        isCheck = a.getBoolean(R.styleable.CheckText_isCheck, false);
        // The TypedArray is returned to the pool here, so every attribute must already be copied
        // into fields.
        a.recycle();

        // init must run after the fields are filled so that the first setStyle already uses the
        // XML colours and icons.
        init();
    }

    private void init() {
        setStyle();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheck = !isCheck;
                setStyle();
                if (checkListener != null) {
                    checkListener.onCheck(CheckText.this);
                }
            }
        });
    }

    /**
     * Appends to whatever text is already shown rather than replacing a previous count, so calling
     * it twice with 3 on "Msgs" gives "Msgs33".
     */
    public void setCount(int count) {
        setText(getText().toString() + count);
    }

    public void setCheck(boolean check) {
        isCheck = check;
        setStyle();
    }

    private void setStyle() {
        setTextColor(isCheck ? seleTextColor : normTextColor);
        // Backgrounds are swapped only when both resources were given; if only one was set, the
        // view keeps its current background in both states.
        if (seleBg != 0 && normBg != 0) {
            int bg = isCheck ? seleBg : normBg;
            setBackgroundResource(bg);
        }

        if (seleLeftIcon != null && normLeftIcon != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so each icon is
            // sized to its minimum width and height before use.
            seleLeftIcon.setBounds(0, 0, seleLeftIcon.getMinimumWidth(),
                    seleLeftIcon.getMinimumHeight());
            normLeftIcon.setBounds(0, 0, normLeftIcon.getMinimumWidth(),
                    normLeftIcon.getMinimumHeight());

            Drawable leftIcon = isCheck ? seleLeftIcon : normLeftIcon;
            // Only the left slot is filled; passing null clears any top, right or bottom compound
            // drawables.
            setCompoundDrawables(leftIcon, null, null, null);
        }
    }

    /**
     * Stays null until setCheckListener is called; the click handler checks it before calling.
     */
    private OnCheckListener checkListener;

    public void setCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public interface OnCheckListener {
        void onCheck(CheckText checkText);
    }


}
