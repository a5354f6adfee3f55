/*
 * Shows a list of PropertyDict entries in a styled dialog and reports which row was tapped through
 * a callback. The constructor keeps the list and listener, and onCreate inflates the dialog layout
 * and attaches an inner BaseAdapter that renders each entry's display name. A tap passes the row
 * position to the listener and then closes the dialog, so the caller maps the position back into
 * its own list.
 */
package com.aldelin.cmm.app.population.realPopulation.household_register;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.List;

public class DialogDictList extends Dialog {

  private Context context;
  private List<PropertyDict> list;
  private ListView listView;
  private OnMyItemClickListener onItemClickListener;

  public DialogDictList(Context context, List<PropertyDict> list,
      OnMyItemClickListener onItemClickListener) {
    super(context, R.style.dialog_style);
    this.context = context;
    this.list = list;
    this.onItemClickListener = onItemClickListener;
    // Touching outside the dialog also closes it, but the listener is not called in that case.
    setCanceledOnTouchOutside(true);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_list);
    setView();
  }

  private void setView() {
    listView = (ListView) findViewById(R.id.dialog_list);
    DialogDictAdapter adapter = new DialogDictAdapter(context, list);
    listView.setAdapter(adapter);

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The listener gets the adapter position, which is also the list index, and it runs before
        // dismiss; the listener must be non-null or a tap throws.
        onItemClickListener.onItemClick(position);
        dismiss();
      }
    });
  }

  class DialogDictAdapter extends BaseAdapter {
    List<PropertyDict> list;
    protected Context mContext;
    protected LayoutInflater mInflater;

    public DialogDictAdapter(Context context, List<PropertyDict> list) {
      this.mContext = context;
      this.mInflater = LayoutInflater.from(context);
      this.list = list;
    }

    @Override
    public int getCount() {
      return list.size();
    }

    @Override
    public PropertyDict getItem(int position) {
      return list.get(position);
    }

    @Override
    public long getItemId(int position) {
      // The row id is the position itself, so id and position match in onItemClick.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

      // A recycled row is reused and only a null convertView inflates a new one; the text is set
      // on every call so reused rows show the current entry.
      if (convertView == null) {
        convertView = mInflater.inflate(R.layout.dialog_listitem, null);
      }
      PropertyDict property = list.get(position);

      TextView tv = (TextView) convertView.findViewById(R.id.dialog_listitem_item);
      tv.setText(property.getDisplayName());

      return convertView;
    }
  }
}
