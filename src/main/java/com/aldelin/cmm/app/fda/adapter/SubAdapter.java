/*
 * Base for BaseAdapter lists that keeps the context and builds a LayoutInflater from it once, for
 * subclasses to inflate their rows.
 */
package com.aldelin.cmm.app.fda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * TODO Adapter基类
 */
public abstract class SubAdapter extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;

    public SubAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }
}
