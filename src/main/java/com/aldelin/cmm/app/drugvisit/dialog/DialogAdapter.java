package com.aldelin.cmm.app.drugvisit.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The rows of a plain pick list: one text each. */
public class DialogAdapter extends ArrayAdapter<String> {
    public DialogAdapter(Context context, List<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
