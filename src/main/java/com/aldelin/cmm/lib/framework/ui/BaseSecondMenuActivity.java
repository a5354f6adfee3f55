/*
 * Lists the Module entries returned by getModules and starts the Activity of a tapped module. The
 * extras added to that intent depend on three flags set through the public setters. With the
 * material-library flag on, taps are ignored until setLoadCataLogTitle(true) is called, and the
 * started screen also receives the module's material type and the catalogs list. With the
 * second-level flag on, it receives the module's data info. The flags are read at tap time, so
 * they can be set before or after onCreate.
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
import com.aldelin.cmm.lib.framework.entity.ExtTreeData;
import com.aldelin.cmm.lib.framework.entity.Module;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.KeySet;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSecondMenuActivity extends MobileActivity implements KeySet {

    protected ListView mListView;
    protected List<Module> moduleList;
    /**
     * Sent only as a parcelable list extra, and only in library mode; it stays null unless a
     * subclass assigns it.
     */
    protected ArrayList<ExtTreeData> catalogs = null;
    private boolean isMaterialLibrary;     //表示是否为资料库模块
    private boolean isMaterialSecond;
    private boolean isLoadCataLogTitle = false;
    /**
     * 为true时，点击条目会附带模块的数据信息
     */
    public void setMaterialSecond(boolean materialSecond) {
        isMaterialSecond = materialSecond;
    }
    /**
     * 表示是否为资料库模块传true  不是资料库模块传false
     */
    public void setMaterialLibrary(boolean materialLibrary) {
        isMaterialLibrary = materialLibrary;
    }
    /**
     * 资料库模块下，为true时才响应条目点击
     */
    public void setLoadCataLogTitle(boolean loadCataLogTitle) {
        isLoadCataLogTitle = loadCataLogTitle;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_second_menu);
        mListView = (ListView) findViewById(R.id.activity_second_menu_list_view);

        // getModules is called once per onCreate, and a null result is treated the same as an
        // empty module list.
        moduleList = getModules();
        if (moduleList == null) {
            moduleList = new ArrayList<Module>();
        }
        mListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return moduleList.size();
            }

            @Override
            public Module getItem(int i) {
                return moduleList.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                ViewHolder holder;
                // Standard row recycling: a row is inflated only when none is offered, and its
                // title view is kept in the tag for reuse.
                if (view == null) {
                    holder = new ViewHolder();
                    view = LayoutInflater.from(BaseSecondMenuActivity.this).inflate(
                            R.layout.activity_second_menu_item, null);
                    holder.title = (TextView) view.findViewById(R.id.menu_item_title);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                Module module = getItem(i);
                holder.title.setText(module.getTitle());
                return view;
            }

            class ViewHolder {
                TextView title;
            }
        });
        // An empty list shows a no-permission tip, but the empty list view is still installed and
        // stays on screen.
        if (moduleList.size() <= 0) {
            Tip.show("您没有任何子模块的权限，请联系管理员");
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // In library mode, taps do nothing until the catalog-title flag is set; outside
                // library mode that flag has no effect.
                if (isDataBase()  && !isLoadCataLogTitle) {
                    return;
                }
                Module module = moduleList.get(pos);
                if (module.getmClass() != null) {
                    String moduleName = module.getName();
                    if (moduleName == null) {
                        moduleName = module.getTitle();
                    }
                    Intent intent = new Intent(BaseSecondMenuActivity.this, module.getmClass());
                    // The name falls back to the title and then to an empty string, so moduleName
                    // is never null.
                    intent.putExtra("moduleName", moduleName == null ? "" : moduleName);
                    // The two flags are checked independently, so a single intent can carry both
                    // the library extras and the data extra.
                    if (isDataBase()) {
                        intent.putExtra("materialtype", module.getMaterialType());
                        intent.putParcelableArrayListExtra("moduledataextras", catalogs);
                    }
                    if (isDataSecond()) {
                        intent.putExtra("data", module.getDataInfo());
                    }
                    startActivity(intent);
                } else {
                    Tip.show("暂未开放，敬请期待");
                }
            }
        });
    }

    public boolean isDataBase() {
        return isMaterialLibrary;
    }

    public boolean isDataSecond() {
        return isMaterialSecond;
    }


    public boolean isPopulation() {
        return false;
    }

    public abstract List<Module> getModules();
}
