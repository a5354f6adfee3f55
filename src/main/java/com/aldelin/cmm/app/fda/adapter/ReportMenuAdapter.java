package com.aldelin.cmm.app.fda.adapter;

import android.content.Context;

import com.aldelin.pat.common.entity.Organization;

/**
 * The departments a report can go to, by name.
 */
public class ReportMenuAdapter extends NameListAdapter<Organization> {

    public ReportMenuAdapter(Context context) {
        super(context);
    }

    @Override
    String nameOf(Organization item) {
        return item.getOrgName();
    }
}
