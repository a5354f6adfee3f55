/*
 * Feeds an AdapterView with PropertyDict entries, each row showing the entry's display name and a
 * checkbox image. The checked state is kept in a separate Boolean list, set through addInfoList
 * and matched to entries by position. getView reuses convert views by storing a ViewHolder in the
 * view's tag.
 */
package com.aldelin.cmm.app.fightcrime.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldelin.cmm.app.fightcrime.R;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.ArrayList;

public class TypeAdapter extends BaseAdapter {

  protected Context mContext;
  protected LayoutInflater mInflater;
  private ArrayList<PropertyDict> arrayList = new ArrayList<>();
  /**
   * Checked flags, indexed like arrayList; getView calls booleans.get(position), so this list must
   * have at least as many entries as arrayList, or drawing throws IndexOutOfBoundsException.
   */
  private ArrayList<Boolean> booleans = new ArrayList<>();

  public TypeAdapter(Context mContext, ArrayList<PropertyDict> list) {
    this.mContext = mContext;
    this.mInflater = LayoutInflater.from(mContext);
    // The caller's list is kept rather than copied, so changes the caller makes to it show up
    // after the next notifyDataSetChanged.
    this.arrayList = list;
  }

  @Override
  public int getCount() {
    return arrayList.size();
  }

  @Override
  public PropertyDict getItem(int position) {
    return arrayList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    PropertyDict propertyDict = arrayList.get(position);
    ViewHolder holder = null;
    // A new row is inflated only when no view is handed in for reuse; a reused view carries its
    // ViewHolder in its tag.
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.type_list_item, null);
      holder = new ViewHolder();
      holder.name = (TextView) convertView.findViewById(R.id.type_list_item_txt);
      holder.imageView = (ImageView) convertView.findViewById(R.id.type_list_item_img);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    if(booleans.get(position)){
      holder.imageView.setImageResource(R.mipmap.checkbox_select);
    }else {
      holder.imageView.setImageResource(R.mipmap.checkbox_normal);
    }
    holder.name.setText(propertyDict.getDisplayName());
    return convertView;
  }

  private static class ViewHolder {
    TextView name;
    ImageView imageView;
  }

  public void addInfoList(ArrayList<Boolean> booleanArrayList) {
    // Only non-empty input replaces the flags; null or empty input keeps the old ones but still
    // redraws.
    if (null != booleanArrayList && !booleanArrayList.isEmpty()) {
      booleans.clear();
      for (Boolean b:booleanArrayList) {
        booleans.add(b);
      }
      notifyDataSetChanged();
    } else {
      notifyDataSetChanged();
    }
  }
}
