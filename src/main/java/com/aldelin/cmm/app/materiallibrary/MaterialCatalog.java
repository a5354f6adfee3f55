/*
 * Builds the material catalog menu from the tree nodes passed in the intent. The base menu
 * activity gets one entry per node, and each entry opens MaterialList with that node's id and
 * name, the material type, and the whole node list.
 */
package com.aldelin.cmm.app.materiallibrary;

import android.os.Bundle;

import com.aldelin.cmm.lib.framework.entity.ExtTreeData;
import com.aldelin.cmm.lib.framework.entity.Module;
import com.aldelin.cmm.lib.framework.ui.BaseSecondMenuActivity;

import java.util.ArrayList;
import java.util.List;

public class MaterialCatalog extends BaseSecondMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("资料目录");
        setMaterialLibrary(true);
        setMaterialSecond(true);
        setLoadCataLogTitle(true);
    }

    @Override
    public List<Module> getModules() {
        List<Module> modules = new ArrayList<Module>();
        ArrayList<ExtTreeData> treeData = getIntent()
                .getParcelableArrayListExtra("moduledataextras");
        // The material type defaults to 2 when the caller omits it.
        int materialType = getIntent().getIntExtra("materialtype", 2);
        // Each node's carry bundle also holds the full tree list, so MaterialList receives every
        // catalog node alongside its own.
        for (ExtTreeData extTreeData : treeData) {
            Bundle moduleData = new Bundle();
            moduleData.putString("moduletitle", extTreeData.getText());
            moduleData.putSerializable("moduleclass", MaterialList.class);
            Bundle carryData = new Bundle();
            carryData.putLong("catalog", extTreeData.getId());
            carryData.putString("catalogName", extTreeData.getText());
            carryData.putInt("materialtype", materialType);
            carryData.putParcelableArrayList("moduledataextras", treeData);
            moduleData.putBundle("moduledata", carryData);
            Module module = new Module();
            module.setTitle(extTreeData.getText());
            module.setmClass(MaterialList.class);
            module.setId(extTreeData.getId());
            module.setMaterialType(materialType);
            module.setDataInfo(carryData);
            modules.add(module);
        }
        return modules;

    }
}
