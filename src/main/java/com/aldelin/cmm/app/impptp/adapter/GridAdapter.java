/*
 * Feeds a grid with menu entries, each shown as an icon above a name in one inflated cell layout.
 * Callers fill it through addInfoList, which replaces the held entries and triggers a redraw.
 * getView then reads each entry by its position.
 */
package com.aldelin.cmm.app.impptp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldelin.cmm.app.impptp.R;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {

	/**
	 * Owned by the adapter: addInfoList copies the entries in rather than keeping the caller's
	 * list.
	 */
	ArrayList<ComTypeMenu> comTypeMenus=new ArrayList<>();
	Context context;
	public GridAdapter(Context context) {
		this.context=context;
	}

	@Override
	public int getCount() {
		return comTypeMenus.size();
	}

	@Override
	public ComTypeMenu getItem(int position) {
		return comTypeMenus.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComTypeMenu menu = comTypeMenus.get(position);
        if(convertView == null) {
            // Inflated only when no recycled cell is offered. The text and image below are rebound
            // on every call, so a reused cell never shows an old entry.
            convertView = LayoutInflater.from(context).inflate(R.layout.module_grid_item,null);
        }

		ImageView imageView =convertView.findViewById(R.id.gridview_item_img);
		TextView textView = convertView.findViewById(R.id.gridview_item_text);
		textView.setText(menu.getName());
		imageView.setImageResource(menu.getImgId());
        return convertView;
    }

	public void addInfoList(ArrayList<ComTypeMenu> comTypeMenus){
		this.comTypeMenus.clear();
		if(comTypeMenus !=null && !comTypeMenus.isEmpty()){
			for (ComTypeMenu comTypeMenu : comTypeMenus){
				this.comTypeMenus.add(comTypeMenu);
			}
			notifyDataSetChanged();
		}else {
			notifyDataSetChanged();
		}
	}
}
