/*
 * Lists MCMOwnDataItem entries with name, formatted size, date and an icon chosen by file type or
 * extension. Each row offers a delete action that opens DialogUtils' confirmation with the
 * sure_del text. Data comes only from setData, which must run before the adapter is attached
 * because getCount reads the list directly. Rows use the same listview_item_local layout and
 * ViewHolder pattern as LocalListViewAdapter.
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

public class LocalOCListviewAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Null until setData is called.
	 */
	private List<MCMOwnDataItem> data;
	private static final String confirmDeleteMessage = "确定删除此文件吗？";
	private Handler handler;
	public LocalOCListviewAdapter(Context context,Handler handler){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.handler = handler;
	}
	
	public List<MCMOwnDataItem> getData() {
		return data;
	}

	public void setData(List<MCMOwnDataItem> data) {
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
		// The size goes through Long.valueOf to a long and is then formatted by
		// MobiUtils.getSizeOfLength.
		viewHolder.local_size.setText(MobiUtils.getSizeOfLength(Long.valueOf(data.get(position).getFileSize()).longValue()));
		// Entries whose type is exactly "folder" get the directory icon; all others get an icon
		// from the name run through getNameOfPath, SubString and getType.
		if(data.get(position).getFileType().equals("folder")){
			 viewHolder.icon_ImageView.setImageResource(R.drawable.file_dir);
		}else{
			 viewHolder.icon_ImageView.setImageResource(MobiUtils.getType(MobiUtils.SubString(MobiUtils.getNameOfPath(data.get(position).getFileName()))));
		}
		viewHolder.local_Name.setText(data.get(position).getFileName());
		// Falls back to the creation time when the update time is empty; getUpdateTime must not
		// return null here, since length() is called on it.
		if(data.get(position).getUpdateTime().length() !=0 &&!(data.get(position).getUpdateTime().equals(""))){
			viewHolder.local_describe.setText(data.get(position).getUpdateTime());
		}else{
			viewHolder.local_describe.setText(data.get(position).getCreateTime());
		}
		
		// Set again on each bind so the captured position matches the row; the dialog's message
		// comes from R.string.sure_del.
		viewHolder.local_delete.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				DialogUtils.deleteFileDialogOfOCLocal(context, data, position,handler,context.getResources().getString(R.string.sure_del));
			}
		});
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views.
	 */
	class ViewHolder {
		private ImageView icon_ImageView, local_delete;
		private TextView local_Name, local_describe, local_size;
	}

}
