/*
 * Builds a tappable module menu. onCreate lets the subclass fill one map entry of names to
 * activity classes, sets the layout, collects the optional icon list, then creates the adapter,
 * which reads the map once in its constructor. Tapping row n starts the n-th class and passes the
 * n-th name as the moduleName extra.
 */
package com.aldelin.cmm.lib.framework.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.cmm.lib.framework.R;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模块列表展示的Activity，列表中的每一项对应一个Activity，点击后跳转。
 * 子类在getModule中填充的Map只包含一个条目：
 * <p/>
 * key：String数组，作为列表项显示的模块名称。
 * <p/>
 * value：Class数组，长度、顺序需与key中的名称一一对应，用于完成跳转。
 */
public abstract class ModuleList extends MobileActivity implements AdapterView.OnItemClickListener {

    private Adapter adapter;
    /**
     * 放置图片布局
     */
    private List<Integer> mImageViewArray;
    /**
     * Arrays use identity equals and hashCode, so the adapter must look up the value with the very
     * key object it reads from keySet.
     */
    private final HashMap<String[], Object> mModuleList = new HashMap<String[], Object>();
    private final Context mContext = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before new Adapter(), which takes the map contents only once.
        getModule(mModuleList);
        setContentView(R.layout.module_list_layout);

        // May be null to show no icons; otherwise it is indexed by row position, so it needs at
        // least as many entries as there are names.
        mImageViewArray = addImage();

        adapter = new Adapter();
        ListView listView = (ListView) this.findViewById(R.id.module_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    protected abstract void getModule(Map<String[], Object> mModuleList);

    protected abstract List<Integer> addImage();

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a valid map entry getCount is 0, so no row exists to tap and the null arrays are
        // never indexed here.
        Class mcls = adapter.moduleClses[position];
        TQLogUtils.d(mcls.getName());
        Intent intent = new Intent(mContext, mcls);
        intent.putExtra("moduleName", adapter.keySetArray[position]);
        startActivity(intent);
    }

    private class Adapter extends BaseAdapter {

        public Class<?>[] moduleClses = null;
        private List<Object> keySet = null;
        private String[] keySetArray = null;

        @SuppressWarnings("unchecked")
        public Adapter() {
            // Any map other than exactly one String[] key leaves both arrays null and the list
            // empty. A value that is not a Class[] throws ClassCastException at the cast below,
            // and three names with two classes throw the length error.
            if (mModuleList.size() == 1 && mModuleList.keySet().toArray()[0] instanceof String[]) {
                keySetArray = (String[]) mModuleList.keySet().toArray()[0];
                moduleClses = (Class<?>[]) mModuleList.get(keySetArray);
                if (moduleClses.length != keySetArray.length) {
                    throw new IllegalArgumentException("The module names must have the same length with the Activities");
                }
            }
        }

        @Override
        public int getCount() {
            return keySetArray != null ? keySetArray.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String moduleName = null;
            ViewHolder holder = null;
            if (convertView == null) {
                // Rows are inflated once and then recycled; the holder caches the two child views
                // in the row's tag.
                convertView = LayoutInflater.from(ModuleList.this).inflate(R.layout.module_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            moduleName = keySetArray[position];
            if (mImageViewArray != null) {
                holder.img.setImageResource(mImageViewArray.get(position));
            }
            holder.btn.setText(moduleName);

            return convertView;
        }
    }

    class ViewHolder {
        TextView btn;
        ImageView img;

        public ViewHolder(View view) {
            btn = (TextView) view.findViewById(R.id.module_name);
            img = (ImageView) view.findViewById(R.id.module_view);
        }
    }
}
