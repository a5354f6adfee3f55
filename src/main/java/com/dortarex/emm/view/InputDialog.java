package com.dortarex.emm.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/** A dialog with one text input and two buttons that receive the text. */
public class InputDialog {

    public interface ButtonActionListener {
        void onClick(CharSequence inputText);
    }

    public static class Builder {
        private final Context context;
        private final EditText input;
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            this.context = context;
            input = new EditText(context);
            builder = new AlertDialog.Builder(context).setView(input);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setInputHint(String hint) {
            input.setHint(hint);
            return this;
        }

        public Builder setPositiveButton(String text, final ButtonActionListener listener) {
            builder.setPositiveButton(text, (d, w) -> listener.onClick(input.getText()));
            return this;
        }

        public Builder setNegativeButton(String text, final ButtonActionListener listener) {
            builder.setNegativeButton(text, (d, w) -> listener.onClick(input.getText()));
            return this;
        }

        public AlertDialog show() {
            return builder.show();
        }
    }
}
