package com.aldelin.cmm.app.fda.adapter;

import android.content.Context;

import com.aldelin.cmm.lib.framework.entity.User;

/**
 * The members of the chosen department, by name.
 */
public class ReportContentAdapter extends NameListAdapter<User> {

    public ReportContentAdapter(Context context) {
        super(context);
    }

    @Override
    String nameOf(User item) {
        return item.getName();
    }
}
