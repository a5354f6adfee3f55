/*
 * Adapter that serves a list of FunctionModule objects to an AdapterView and lets each module
 * create or recycle its own cell view.
 */
package com.aldelin.cmm.lib.framework.member.component;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class FunctionModuleAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<FunctionModule> data;
	/**
	 * Black unless the three-argument constructor supplies another colour.
	 */
	private int textColor = Color.BLACK;

	public FunctionModuleAdapter(Context context,
			List<FunctionModule> moduleList) {
		mContext = context;
		data = moduleList;
	}

	public FunctionModuleAdapter(Context context,
			List<FunctionModule> moduleList, int textColor) {
		mContext = context;
		data = moduleList;
		this.textColor = textColor;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public FunctionModule getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The adapter's colour overwrites each module's own title colour before the module binds,
		// so a colour set on a module is replaced here.
		data.get(position).setTitleColor(textColor);
		return data.get(position).getView(convertView);
	}

	private class ViewHolder {
		TextView titleTv;
		ImageView imageView;
		TextView txt_num;
	}
}
