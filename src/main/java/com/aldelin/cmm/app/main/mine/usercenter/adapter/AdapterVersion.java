/*
 * Shows one row per H5 upgrade package with a display title, its version name, a download button
 * and a button that toggles online or offline mode. Each package's online flag is read from a
 * private preference file, keyed by package name. Both buttons pass the package name to an
 * optional listener that does the actual work.
 */
package com.aldelin.cmm.app.main.mine.usercenter.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.appcloud.h5container.sdk.model.H5UpgradeInfo;
import com.aldelin.cmm.app.main.R;

import java.util.List;

public class AdapterVersion extends
        RecyclerView.Adapter<AdapterVersion.ViewHolder> {
    /**
     * Null when the one-argument constructor is used; button clicks are then ignored.
     */
    private OnVersionClickListener listener;
    private List<H5UpgradeInfo> datas;
    /**
     * Opened lazily on the first onCreateViewHolder and reused after that. onBindViewHolder
     * depends on it, which works because RecyclerView creates a holder before binding it.
     */
    private SharedPreferences preferences;

    public AdapterVersion(List<H5UpgradeInfo> datas) {
        this.datas = datas;
    }

    /**
     * Replaces the whole list and redraws every row; a null list shows no rows.
     */
    public void setDatas(List<H5UpgradeInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public AdapterVersion(List<H5UpgradeInfo> datas, OnVersionClickListener listener) {
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (preferences == null) {
            preferences = parent.getContext().getSharedPreferences("CHECK_URL", Context.MODE_PRIVATE);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_version_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvTitle.setText(getPageTitleByName(datas.get(position).getPackageName()));
        holder.tvVersion.setText(datas.get(position).getVersionName());
        // The key is "ONLINE_" plus the package name, for example ONLINE_pat_base. A package that
        // has never been switched reads as offline.
        final boolean isOnline = preferences.getBoolean("ONLINE_" + datas.get(position).getPackageName(), false);
        // The label and background flip together with the flag, so the button always offers the
        // mode opposite to the current one.
        holder.btnCheckMode.setText(isOnline ? "切换离线模式" : "切换在线模式");
        holder.btnCheckMode.setBackgroundResource(isOnline ? R.drawable.mvp_btn_fill_bg : R.drawable.mvp_btn_fill_bg_green);
        holder.btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDownload(datas.get(position).getPackageName());
                }
            }
        });
        holder.btnCheckMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // isOnline is the value read at bind time, so the listener learns which mode
                    // the row was showing when it was clicked.
                    listener.onCheckMode(datas.get(position).getPackageName(), isOnline);
                }
            }
        });
    }

    // Unknown package names are shown as they are
    private String getPageTitleByName(String packageName) {
        String pageTitle = packageName;
        // A null packageName throws NullPointerException here, as Java does for a switch on a null
        // String.
        switch (packageName) {
            case "lego_ho_sichuan":
                pageTitle = "H5版本号";
                break;
            case "pat_general":
                pageTitle = "全科网格";
                break;
            case "pat_event_center":
                pageTitle = "事件中心";
                break;
            case "pat_task_center":
                pageTitle = "任务中心";
                break;
            case "pat_base":
                pageTitle = "基础模块";
                break;
            case "pat_seda":
                pageTitle = "色达五明佛学院";
                break;
        }
        return pageTitle;
    }

    /**
     * Caches the four row views so binding does not look them up again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvVersion;
        Button btnDownload;
        Button btnCheckMode;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvVersion = itemView.findViewById(R.id.tv_version);
            btnDownload = itemView.findViewById(R.id.btn_download);
            btnCheckMode = itemView.findViewById(R.id.btn_checkmode);
        }
    }

    /**
     * Both callbacks receive the package name of the clicked row.
     */
    public interface OnVersionClickListener {
        void onDownload(String packageName);
        void onCheckMode(String packageName, boolean isOnline);
    }

}
