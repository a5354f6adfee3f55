package com.aldelin.cmm.lib.framework.member.util;

import android.app.Activity;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;

/**
 * The ID-number keyboard: digits, X, delete and done keys under the screen, typing into the
 * given field. Done hands the number to complete.
 */
public abstract class KeyboardUtil {
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "X", "0", "删除"};

    private final EditText mEditText;
    private final ViewGroup mKeyboard;

    public KeyboardUtil(Activity activity, EditText editText) {
        mEditText = editText;
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(3);
        for (final String key : KEYS) {
            Button button = new Button(activity);
            button.setText(key);
            button.setOnClickListener(v -> press(key));
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            grid.addView(button, lp);
        }
        Button done = new Button(activity);
        done.setText("完成");
        done.setOnClickListener(v -> complete(mEditText.getText().toString().trim()));
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(0, 3, 1f));
        lp.width = 0;
        grid.addView(done, lp);
        mKeyboard = grid;
        mKeyboard.setVisibility(View.GONE);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(mKeyboard, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private void press(String key) {
        Editable text = mEditText.getText();
        int start = Math.max(mEditText.getSelectionStart(), 0);
        if ("删除".equals(key)) {
            if (start > 0) text.delete(start - 1, start);
        } else {
            text.insert(start, key);
        }
    }

    public void showKeyboard() {
        mKeyboard.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        mKeyboard.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return mKeyboard.getVisibility() == View.VISIBLE;
    }

    /** The number typed, when done is pressed. */
    public abstract void complete(String idNum);
}
