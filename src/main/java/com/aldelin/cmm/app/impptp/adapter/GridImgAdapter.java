/*
 * Backs a grid of menu entries in which each cell shows an icon, a name and an edit button whose
 * icon reflects the entry's selected state. A tap on the cell or on its button reports the cell
 * position to the one MyOnItemClickListener given at construction. That listener decides what
 * selection means and can refresh the grid through addInfoList.
 */
package com.aldelin.cmm.app.impptp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldelin.cmm.app.impptp.R;

import java.util.ArrayList;

public class GridImgAdapter extends BaseAdapter {
	ArrayList<ComTypeMenu> comTypeMenus=new ArrayList<>();
	Context context;
	/**
	 * Called on every tap with no null check, so the constructor needs a non-null listener.
	 */
	MyOnItemClickListener onItemClickListener;

	public GridImgAdapter(Context context,MyOnItemClickListener onItemClickListener) {
		this.context=context;
		this.onItemClickListener = onItemClickListener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ComTypeMenu menu = comTypeMenus.get(position);

        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.module_grid_item_point,null);
        }
        ImageView imageView = convertView.findViewById(R.id.gridview_item_point_img);
        ImageButton imageButton = convertView.findViewById(R.id.gridview_item_point_edit);
        TextView textView = convertView.findViewById(R.id.gridview_item_point_text);

        textView.setText(menu.getName());
        imageView.setImageResource(menu.getImgId());

        // Unselected entries get a plus icon and selected ones a delete icon. Both branches set
        // the image because a recycled cell keeps its last one.
        if(!menu.isSelected()){
            imageButton.setImageResource(R.mipmap.icon_plus);
        }else {
            imageButton.setImageResource(R.mipmap.icon_delete);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });
        // Uses the same callback as the whole cell, so a tap on the button or on the cell gives
        // the listener the same position.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });



        return convertView;
    }

	public void addInfoList(ArrayList<ComTypeMenu> comTypeMenus){
		// Null or empty input just clears the grid, and either way the grid is told to redraw.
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
