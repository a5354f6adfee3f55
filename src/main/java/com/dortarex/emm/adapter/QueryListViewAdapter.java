/*
 * Shows MCMDataItem entries as list rows with an icon chosen from the numeric type, the name, and
 * the size for anything that is not a directory. The description line shows the update time, or
 * the create time when there is none. The data list is held by reference and setData swaps it
 * without telling the view, so the caller must call notifyDataSetChanged afterwards.
 */
package com.dortarex.emm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortarex.emm.R;
import com.dortarex.emm.model.MCMDataItem;
import com.dortarex.emm.tools.FileUtils;

import java.util.ArrayList;

public class QueryListViewAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<MCMDataItem> data;
	private LayoutInflater inflater;

	public QueryListViewAdapter(Context context, ArrayList<MCMDataItem> data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	public ArrayList<MCMDataItem> getData() {
		return data;
	}

	public void setData(ArrayList<MCMDataItem> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// Reads the live list size, so adding to the held list changes the count right away.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike the grid adapters, this returns the actual data item at the position.
		return data.get(position);
	}

	/**
	 * Holds a row's child views so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {
		private ImageView iconImageview;
		private TextView fileNameTextView;
		private TextView describeTextView;
		private TextView sizeTextView;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_query, null);
			viewHolder = new ViewHolder();
			viewHolder.iconImageview = (ImageView) convertView
					.findViewById(R.id.query_item_imageView);
			viewHolder.fileNameTextView = (TextView) convertView
					.findViewById(R.id.query_item_name);
			viewHolder.describeTextView = (TextView) convertView
					.findViewById(R.id.query_item_describe);
			viewHolder.sizeTextView = (TextView) convertView
					.findViewById(R.id.query_item_size);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// FileUtils maps the numeric type to a drawable resource ID.
		viewHolder.iconImageview.setImageResource(FileUtils
				.getFileIconID(data.get(position).getType()));
		
		// type 0 is a directory, which has no size
		if(data.get(position).getType() == 0){
			viewHolder.sizeTextView.setVisibility(View.GONE);
		}else{
			// Visibility is set again here because a recycled row may have been hidden by an
			// earlier directory row.
			viewHolder.sizeTextView.setVisibility(View.VISIBLE);
			viewHolder.sizeTextView.setText(data.get(position).getSize());
		}
		
		viewHolder.fileNameTextView.setText(data.get(position).getName());

		// Falls back to the create time only when the update time is null; an empty string is
		// shown as is.
		if (data.get(position).getUpdate_datetime() != null) {
			viewHolder.describeTextView.setText(data.get(position)
					.getUpdate_datetime());
		} else {
			viewHolder.describeTextView.setText(data.get(position)
					.getCreate_datetime());
		}

		return convertView;
	}

}
