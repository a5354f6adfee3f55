/*
 * Shows a plain list of Module titles and, when a row is tapped, starts the Activity class
 * attached to that module. The adapter and the click handler both read moduleList at the moment
 * they run. A subclass may therefore assign it before onCreate, or fill it later and call
 * mAdapter.notifyDataSetChanged(). If moduleList is still null when onCreate runs, it is replaced
 * by an empty list.
 */
package com.aldelin.cmm.lib.framework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.Module;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSecondLoadingMenuActivity extends MobileActivity {

    protected BaseAdapter mAdapter;
    protected ListView mListView;
    protected List<Module> moduleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_second_menu);
        mListView = (ListView) findViewById(R.id.activity_second_menu_list_view);

        // Replacing null with an empty list keeps getCount and the click handler from
        // dereferencing null when no modules were supplied.
        if(moduleList == null){
            moduleList = new ArrayList<Module>();
        }
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return moduleList.size();
            }

            @Override
            public Module getItem(int position) {
                return moduleList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // Rows are recycled: a row is inflated only when no convertView is offered, and
                // its title view is cached in the tag so later reuse skips findViewById.
                if(convertView == null){
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(BaseSecondLoadingMenuActivity.this).inflate(
                            R.layout.activity_second_menu_item, null);
                    holder.title = (TextView) convertView.findViewById(R.id.menu_item_title);
                    convertView.setTag(holder);
                }else{
                    holder = (ViewHolder) convertView.getTag();
                }
                Module module = getItem(position);
                holder.title.setText(module.getTitle());
                return convertView;
            }
            class ViewHolder{
                TextView title;
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // pos indexes moduleList directly; this matches because the adapter serves that
                // same list in order.
                Module module = moduleList.get(pos);
                // A module without a target class only shows a not-yet-available tip.
                if (module.getmClass() != null) {
                    String moduleName = module.getName();
                    if (moduleName == null) {
                        moduleName = module.getTitle();
                    }
                    Intent intent = new Intent(BaseSecondLoadingMenuActivity.this, module.getmClass());
                    // The extra falls back from name to title and then to an empty string, so the
                    // started screen never receives a null moduleName.
                    intent.putExtra("moduleName", moduleName == null ? "" : moduleName);
                    startActivity(intent);
                } else {
                    Tip.show("暂未开放，敬请期待");
                }
            }
        });
    }
}
