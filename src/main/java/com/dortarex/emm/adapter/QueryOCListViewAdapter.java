/*
 * Shows MCMOwnDataItem entries as list rows. Entries whose file type is "folder" get the directory
 * icon and a hidden size. Other entries get an icon that MobiUtils derives from the file name,
 * plus a readable size converted from the byte-count string. The description shows the update
 * time, or the create time when the update time is empty. setData swaps the list without notifying
 * the view.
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
import com.dortarex.emm.model.MCMOwnDataItem;
import com.dortarex.emm.tools.MobiUtils;

import java.util.ArrayList;

public class QueryOCListViewAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<MCMOwnDataItem> data;
	private LayoutInflater inflater;

	
	public QueryOCListViewAdapter(Context context,
			ArrayList<MCMOwnDataItem> data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	public ArrayList<MCMOwnDataItem> getData() {
		return data;
	}

	public void setData(ArrayList<MCMOwnDataItem> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// Reads the live list size rather than a cached count.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	class ViewHolder {
		private ImageView icon_ImageView;
		private TextView fileNameTextView;
		private TextView describeTextView;
		private TextView sizeTextView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_query, null);
			viewHolder = new ViewHolder();
			viewHolder.icon_ImageView = (ImageView) convertView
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
		
		// The "folder" comparison is case-sensitive, and a null file type throws here.
		if(data.get(position).getFileType().equals("folder")){
			viewHolder.icon_ImageView.setImageResource(R.drawable.file_dir);
		}else{
			viewHolder.icon_ImageView.setImageResource(MobiUtils.getType(MobiUtils.SubString(MobiUtils.getNameOfPath(data.get(position).getFileName()))));
		}
		if(data.get(position).getFileType().equals("folder")){
			// INVISIBLE keeps the size view's space in the row, so folder and file rows line up.
			viewHolder.sizeTextView.setVisibility(View.INVISIBLE);
		}else{
			String size = data.get(position).getFileSize();
			// The size string must be a plain decimal number; an empty or non-numeric value throws
			// NumberFormatException.
			Long len = Long.valueOf(size);
			viewHolder.sizeTextView.setVisibility(View.VISIBLE);
			viewHolder.sizeTextView.setText(MobiUtils.getSizeOfLength(len));	
		}
		viewHolder.fileNameTextView.setText(data.get(position).getFileName());
		
		// An empty update time falls back to the create time; a null update time throws on
		// length().
		if (data.get(position).getUpdateTime().length() == 0||data.get(position).getUpdateTime().equals("")) {
			viewHolder.describeTextView.setText(data.get(position).getCreateTime());
		} else {
			viewHolder.describeTextView.setText(data.get(position).getUpdateTime());
		}
		
		
		return convertView;
	}

	
}
