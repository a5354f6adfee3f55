/*
 * Shows the rows of an upload or download list for MCMOwnDataItem entries, each with an icon,
 * name, time, size, a percent label and a cancel button. Each percent label is tagged with the
 * update time joined to the file name, so other code holding the list view can find it by that tag
 * and write progress into it. The cancel button opens DialogUtils.cancelDownload with the row
 * position and the handler that the caller supplied, so that handler receives what the dialog
 * sends.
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
import com.dortarex.emm.model.MCMOwnDataItem;
import com.dortarex.emm.tools.DialogUtils;
import com.dortarex.emm.tools.MobiUtils;

import java.util.List;

public class UploadOCAdapter extends BaseAdapter {
	private List<MCMOwnDataItem> data;
	private LayoutInflater inflater;
	/**
	 * Not used by the adapter itself; it is passed to the cancel dialog on each click.
	 */
	private Handler handler;
	private Context context;
	
	public UploadOCAdapter(Context context, List<MCMOwnDataItem> data,Handler handler){
		this.context = context;
		this.data = data;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
	}
	
	class ViewHolder{
		private TextView name_TextView,time_TextView,size_TextView,pro_TextView;
		private ImageView icon_ImageView,cancel_ImageView;
	}
	
	/**
	 * Returns the held list itself, so changes made through it show on the next redraw.
	 */
	public List<MCMOwnDataItem> getData() {
		return data;
	}

	public void setData(List<MCMOwnDataItem> data2) {
		this.data = data2;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * position is final because the click listener made for this row captures it.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.listview_item_uploadordownload,null);
			viewHolder = new ViewHolder();
			viewHolder.icon_ImageView = (ImageView)convertView.findViewById(R.id.oc_up_down_imageView);
			viewHolder.name_TextView = (TextView)convertView.findViewById(R.id.oc_up_down_name);
			viewHolder.time_TextView = (TextView)convertView.findViewById(R.id.oc_up_down_describe);
			viewHolder.size_TextView = (TextView)convertView.findViewById(R.id.oc_up_down_size);
			viewHolder.pro_TextView = (TextView)convertView.findViewById(R.id.oc_up_down_pro);
			viewHolder.cancel_ImageView = (ImageView)convertView.findViewById(R.id.oc_up_down_cancel);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Progress key: update time "" and name "a.txt" give the tag "a.txt". Two rows with the
		// same time and name share a key.
		viewHolder.pro_TextView.setTag(data.get(position).getUpdateTime() + data.get(position).getFileName());
		// Reset on every bind, so a recycled row does not keep the previous file's percent.
		viewHolder.pro_TextView.setText("0%");
		if(data.get(position).getFileType().equals("folder")){
			viewHolder.icon_ImageView.setImageResource(R.drawable.file_dir);
		}else{
			viewHolder.icon_ImageView.setImageResource(MobiUtils.getType(MobiUtils.SubString(MobiUtils.getNameOfPath(data.get(position).getFileName()))));
		}
		viewHolder.name_TextView.setText(data.get(position).getFileName());
		// Falls back to the create time when the update time is empty; a null update time throws.
		if(data.get(position).getUpdateTime().length()!=0){
			viewHolder.time_TextView.setText(data.get(position).getUpdateTime());
		}else{
			viewHolder.time_TextView.setText(data.get(position).getCreateTime());
		}
		// The file size must parse as a long, or NumberFormatException is thrown while the row is
		// bound.
		viewHolder.size_TextView.setText(MobiUtils.getSizeOfLength(Long.valueOf(data.get(position).getFileSize())));
		// A new listener replaces the old one on each bind, so the click always reports the
		// position this row now shows.
		viewHolder.cancel_ImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				DialogUtils.cancelDownload(context, position, handler, context.getResources().getString(R.string.IS_CANCEL_DOWNLOAD));	
			}
		});
		return convertView;
	}

}
