/*
 * Shows the material library's second-level menu with two entries, 宣传教育 and 文件管理, and both open
 * RepositoryColumnActivity. The base menu activity gets its entries from getModules and its click
 * handling from getOnItemClickListener. A click looks up the module at the same position and
 * starts its activity with the module's material type, the catalogs list and, for these two
 * titles, the title. No "id" extra is sent, so the column screen starts at node 0 and looks its
 * column up by that title.
 */
package com.aldelin.cmm.app.materiallibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.materiallibrary.api.MaterialLibraryApiHandle;
import com.aldelin.cmm.app.materiallibrary.repository.RepositoryColumnActivity;
import com.aldelin.cmm.lib.framework.entity.ExtTreeData;
import com.aldelin.cmm.lib.framework.entity.Module;
import com.aldelin.cmm.lib.framework.ui.BaseSecondMenuNewActivity;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MaterialLibraryModuleActivity extends BaseSecondMenuNewActivity {

    private MaterialLibraryApiHandle apiHandle;
    private boolean isLoadCataLogTitle = false;
    private ArrayList<ExtTreeData> catalogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaterialLibrary(true);
        setTitle("资料库");
    }



    @Override
    public OnItemClickListener getOnItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // getModules builds a new list on each call, so this lookup relies on it keeping
                // the same order as the list the menu shows.
                Module module = getModules().get(position);
                Intent intent = new Intent(MaterialLibraryModuleActivity.this, module.getmClass());
                intent.putExtra("materialtype", module.getMaterialType());
                intent.putParcelableArrayListExtra("moduledataextras", catalogs);
                // Both modules below match, so each launch from this menu carries a title. Without
                // one, RepositoryColumnActivity falls back to 知识库 and queries that name instead.
                if (module.getTitle().equals("宣传教育") || module.getTitle().equals("文件管理")) {
                    intent.putExtra("title", module.getTitle());
                }
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        };
    }

    @Override
    public List<Module> getModules() {
        // The order of these adds sets each entry's menu position, which the click handler reads
        // back by index.
        List<Module> modules = new ArrayList<>();
        modules.add(new Module("宣传教育", R.mipmap.icon_xuanchuan, RepositoryColumnActivity.class));
        modules.add(new Module("文件管理", R.mipmap.icon_wenjian, RepositoryColumnActivity.class));
        return modules;
    }
}
