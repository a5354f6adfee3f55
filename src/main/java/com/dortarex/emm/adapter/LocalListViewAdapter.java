/*
 * Lists local items with icon, name, date and size; each row has a delete icon that opens
 * DialogUtils' local delete dialog with the list, the row position and the handler. The list
 * arrives only through setData, and getCount reads it directly, so setData must be called before
 * the adapter is attached to a list.
 */
package com.dortarex.emm.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortarex.emm.R;
import com.dortarex.emm.model.MCMDataItem;
import com.dortarex.emm.tools.DialogUtils;
import com.dortarex.emm.tools.FileUtils;

import java.util.List;

public class LocalListViewAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Null until setData is called.
	 */
	private List<MCMDataItem> data;
	private Handler handler;
	
	public LocalListViewAdapter(Context context,Handler handler){
		this.context = context;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
	}
	
	public List<MCMDataItem> getData() {
		return data;
	}

	public void setData(List<MCMDataItem> data) {
		this.data = data;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		// Views are looked up only for new rows; recycled rows reuse the ViewHolder in their tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.listview_item_local, null);
			viewHolder = new ViewHolder();
			
			viewHolder.icon_ImageView = (ImageView)convertView.findViewById(R.id.local_imageview);
			viewHolder.local_Name = (TextView)convertView.findViewById(R.id.local_name);
			viewHolder.local_describe = (TextView)convertView.findViewById(R.id.local_describe);
			viewHolder.local_delete = (ImageView)convertView.findViewById(R.id.local_delete);
			viewHolder.local_size = (TextView)convertView.findViewById(R.id.local_size);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		viewHolder.icon_ImageView.setImageResource(FileUtils.getFileIconID(data.get(position).getType()));
		viewHolder.local_Name.setText(data.get(position).getName());
		
		// Update time if set, else creation time.
		if(data.get(position).getUpdate_datetime() != null){
			viewHolder.local_describe.setText(data.get(position).getUpdate_datetime());
		}else{
			viewHolder.local_describe.setText(data.get(position).getCreate_datetime());
		}
		
		viewHolder.local_size.setText(data.get(position).getSize());
		// Set again on each bind so it captures this row's position; the dialog receives the same
		// list object this adapter shows.
		viewHolder.local_delete.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				DialogUtils.deleteFileDialogOfLocal(context, data, position, handler);
			}
		});
		
		return convertView;
	}

	/**
	 * Holds the row's child views to skip repeated lookups.
	 */
	class ViewHolder {
		private ImageView icon_ImageView, local_delete;
		private TextView local_Name, local_describe, local_size;
	}

}
