package com.aldelin.cmm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog with a title, then a message, a content view or a list of items, and up to three
 * buttons (neutral, negative, positive). A button or item listener that returns true keeps the
 * dialog open; false, or no listener, dismisses it.
 */
public class MaterialDialog extends Dialog {

    public interface OnClickListener {
        /** @return true to keep the dialog open */
        boolean onClick(DialogInterface dialog, int which);
    }

    public interface OnMultiChoiceClickListener {
        void onClick(DialogInterface dialog, int which, boolean isChecked);
    }

    private MaterialDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View contentView;
        private List<CharSequence> items;
        private OnClickListener itemListener;
        private OnMultiChoiceClickListener multiChoiceListener;
        private CharSequence positiveText, negativeText, neutralText;
        private OnClickListener positiveListener, negativeListener, neutralListener;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private int checkedItem = -1;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float widthRatio = 0.85f;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int resId) {
            return setTitle(context.getText(resId));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int resId) {
            return setMessage(context.getText(resId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        /** scrollable: the view goes inside a ScrollView (for content taller than the dialog). */
        public Builder setContentView(View view, boolean scrollable) {
            if (scrollable) {
                android.widget.ScrollView scrollView = new android.widget.ScrollView(context);
                scrollView.addView(view);
                view = scrollView;
            }
            return setContentView(view);
        }

        public Builder setItems(CharSequence[] items, OnClickListener listener) {
            return setItems(Arrays.asList(items), listener);
        }

        public Builder setItems(List<?> items, OnClickListener listener) {
            this.items = toTexts(items);
            this.itemListener = listener;
            return this;
        }

        /** A list with one checked item; a tap checks it and keeps the dialog open. */
        public Builder setSingleChoiceItems(List<?> items, int checkedItem, OnClickListener listener) {
            this.checkedItem = checkedItem;
            return setItems(items, listener);
        }

        public Builder setMultiChoiceItems(CharSequence[] items, OnMultiChoiceClickListener listener) {
            return setMultiChoiceItems(Arrays.asList(items), listener);
        }

        public Builder setMultiChoiceItems(List<?> items, OnMultiChoiceClickListener listener) {
            this.items = toTexts(items);
            this.multiChoiceListener = listener;
            return this;
        }

        public Builder setPositiveButton(OnClickListener listener) {
            return setPositiveButton(context.getText(android.R.string.ok), listener);
        }

        public Builder setPositiveButton(int resId, OnClickListener listener) {
            return setPositiveButton(context.getText(resId), listener);
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(OnClickListener listener) {
            return setNegativeButton(context.getText(android.R.string.cancel), listener);
        }

        public Builder setNegativeButton(int resId, OnClickListener listener) {
            return setNegativeButton(context.getText(resId), listener);
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNeutralButton(int resId, OnClickListener listener) {
            return setNeutralButton(context.getText(resId), listener);
        }

        public Builder setNeutralButton(CharSequence text, OnClickListener listener) {
            neutralText = text;
            neutralListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        /** Width in pixels. */
        public Builder setWidth(int width) {
            this.width = width;
            this.widthRatio = 0;
            return this;
        }

        /** Width as a share of the screen width. */
        public Builder setWidth(float ratio) {
            this.widthRatio = ratio;
            return this;
        }

        public MaterialDialog create() {
            final MaterialDialog dialog = new MaterialDialog(context);
            int pad = dp(16);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);

            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                titleView.setTextColor(Color.BLACK);
                titleView.setPadding(pad, pad, pad, pad / 2);
                root.addView(titleView);
            }
            LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
            if (message != null) {
                ScrollView scroll = new ScrollView(context);
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                messageView.setPadding(pad, pad / 2, pad, pad / 2);
                scroll.addView(messageView);
                root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            if (contentView != null) {
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            if (items != null) {
                final ListView listView = new ListView(context);
                if (multiChoiceListener != null) {
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    listView.setAdapter(new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_multiple_choice, items));
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            multiChoiceListener.onClick(dialog, position, listView.isItemChecked(position));
                        }
                    });
                } else if (checkedItem >= 0) {
                    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    listView.setAdapter(new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_single_choice, items));
                    listView.setItemChecked(checkedItem, true);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (itemListener != null) itemListener.onClick(dialog, position);
                        }
                    });
                } else {
                    listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (itemListener == null || !itemListener.onClick(dialog, position)) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
                root.addView(listView, bodyParams);
            }

            if (positiveText != null || negativeText != null || neutralText != null) {
                LinearLayout bar = new LinearLayout(context);
                bar.setOrientation(LinearLayout.HORIZONTAL);
                bar.setGravity(Gravity.END);
                bar.setPadding(pad / 2, 0, pad / 2, pad / 2);
                addButton(dialog, bar, neutralText, neutralListener, DialogInterface.BUTTON_NEUTRAL);
                addButton(dialog, bar, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
                addButton(dialog, bar, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
                root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = widthRatio > 0
                        ? (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio)
                        : width;
                window.setAttributes(lp);
            }
            return dialog;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = create();
            dialog.show();
            return dialog;
        }

        private void addButton(final MaterialDialog dialog, LinearLayout bar, CharSequence text,
                               final OnClickListener listener, final int which) {
            if (text == null) return;
            Button button = new Button(context);
            button.setText(text);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null || !listener.onClick(dialog, which)) {
                        dialog.dismiss();
                    }
                }
            });
            bar.addView(button);
        }

        private int dp(int value) {
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        private static List<CharSequence> toTexts(List<?> items) {
            List<CharSequence> texts = new ArrayList<>();
            for (Object item : items) {
                texts.add(item instanceof CharSequence ? (CharSequence) item : String.valueOf(item));
            }
            return texts;
        }
    }
}
