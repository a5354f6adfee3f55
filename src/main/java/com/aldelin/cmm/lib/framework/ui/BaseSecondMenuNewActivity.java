/*
 * Shows the modules from getModules as a four-column grid of icon-and-title cells in a
 * RecyclerView. Click handling is left to the subclass: getOnItemClickListener is called once in
 * onCreate and handed to ModuleAdapter, which reports the tapped adapter position. The library and
 * second-level flags are stored by setters and exposed through isDataBase and isDataSecond for
 * that listener to consult.
 */
package com.aldelin.cmm.lib.framework.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.Module;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.KeySet;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSecondMenuNewActivity extends MobileActivity implements KeySet {

    protected RecyclerView recyclerView;
    protected List<Module> moduleList;
    private boolean isMaterialLibrary;     //表示是否为资料库模块
    private boolean isMaterialSecond;
    private boolean isLoadCataLogTitle = false;
    protected ModuleAdapter adapter;

    public void setMaterialSecond(boolean materialSecond) {
        isMaterialSecond = materialSecond;
    }

    /**
     * 表示是否为资料库模块传true  不是资料库模块传false
     */
    public void setMaterialLibrary(boolean materialLibrary) {
        isMaterialLibrary = materialLibrary;
    }

    public void setLoadCataLogTitle(boolean loadCataLogTitle) {
        isLoadCataLogTitle = loadCataLogTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_menu_new);
        // Removing the decor view's background stops the window's default background from being
        // drawn behind the layout; View.setBackground exists only from API 16, hence the version
        // guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setBackground(null);
        }
        recyclerView = findViewById(R.id.activity_second_menu_list_view);
        moduleList = getModules();
        if (moduleList == null) {
            moduleList = new ArrayList<Module>();
        }

        // The adapter keeps a reference to this same list object, so setNewData changes moduleList
        // in place.
        adapter = new ModuleAdapter(moduleList,this);
        // The listener is fetched once here, so a subclass must be ready to return it during
        // onCreate.
        adapter.setOnItemClickListener(getOnItemClickListener());
        // The grid has 4 columns; the adapter cells fill it row by row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);

        // An empty list shows a no-permission tip, and the empty grid is still installed.
        if (moduleList.size() <= 0) {
            Tip.show("您没有任何子模块的权限，请联系管理员");
        }
    }


    public boolean isDataBase() {
        return isMaterialLibrary;
    }

    public boolean isDataSecond() {
        return isMaterialSecond;
    }

    public abstract OnItemClickListener getOnItemClickListener();


    public boolean isPopulation() {
        return false;
    }

    public abstract List<Module> getModules();



    /**
     * Binds each Module to a cell showing its icon resource and title, and reports clicks by
     * position through an optional listener; while no listener is set, clicks do nothing.
     */
    public static class ModuleAdapter extends RecyclerView.Adapter<ViewHolder> {

        private List<Module> data;
        private Context mContext;

        public ModuleAdapter(List<Module> data,Context mContext) {
            this.data = data;
            this.mContext = mContext;
        }


        /**
         * A different list is copied into the held list rather than adopted, so the caller's list
         * and the held one stay separate objects. Passing null empties the held list, and passing
         * the held list itself just refreshes the view.
         */
        public void setNewData(List<Module> data) {
            if (data != this.data) {
                this.data.clear();
                if (data != null) {
                    this.data.addAll(data);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.second_menu_item_layout, null));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            Module module = data.get(position);
            // The position is stored in the tag at bind time and read back on click, so a click
            // reports the position the cell was most recently bound to.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, (int) v.getTag());
                    }
                }
            });
            holder.ivIcon.setImageResource(module.getIcon());
            holder.tvTitle.setText(module.getTitle());
        }

        @Override
        public int getItemCount() {
            // data is null only if the adapter was constructed with null, and in that case the
            // grid shows nothing.
            return data == null ? 0 : data.size();
        }
        private OnItemClickListener onItemClickListener ;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }


    }

    /**
     * Holds the icon and title views of one grid cell, so binding does not repeat the lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView ivIcon;
        private TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.icon);
            tvTitle = itemView.findViewById(R.id.title);
        }

    }
}
