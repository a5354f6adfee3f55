/*
 * Offers a four-tile menu for adding special-group records. initView sets up a four-column grid,
 * wires the right tab to a history screen and takes the user's organization from XCache. initData
 * fills datas with four fixed tiles and attaches the inner Adapter, which renders datas and, on a
 * tap, chooses the target screen by the tile's title. A tapped tile opens InfoGatherActivity, or
 * AddHighRiskActivity for the teenager tile, carrying Action.Add and a FromType.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.ControlItem;
import com.aldelin.cmm.app.mvp.common.base.FromType;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XOrganization;

import java.util.ArrayList;
import java.util.List;

public class BasicInfoGatherActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays null when XCache is empty; only the teenager tile passes it on.
     */
    private XOrganization selectOrg;
    private RecyclerView recycler;
    private List<ControlItem> datas = new ArrayList<>();
    private String title;

    @Override
    protected int layoutResId() {
        return R.layout.bazhong_activity_basic_info_gatherctivity;
    }

    @Override
    protected void initView() {
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        setTitle("特殊人群新增");
        getTabRight().setText("新增历史");
        getTabRight().setVisibility(View.VISIBLE);
        getTabRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BasicInfoGatherActivity.this, NewAddRecordActivity.class);
                // The history screen is opened with FromType.NONE rather than a group-specific
                // type.
                intent.putExtra("fromType", FromType.NONE);
                startActivity(intent);
            }
        });
        if (XCache.getIt().isNotEmpty()) {
            selectOrg = XCache.getIt().getUser().getOrganization();
        }
    }

    @Override
    protected void initData() {
        // The titles double as keys: the switch in the Adapter matches these exact strings, so
        // renaming one here without changing its case breaks that tile. The list order is the grid
        // order.
        datas.add(new ControlItem(R.mipmap.ic_bz_jingshen, "严重精神障碍患者", ""));
        datas.add(new ControlItem(R.mipmap.ic_bz_qingshaonian, "重点青少年", ""));
        datas.add(new ControlItem(R.mipmap.ic_bz_xiejiao, "重点涉邪人员", ""));
        datas.add(new ControlItem(R.mipmap.ic_bz_prisoner, "社区服刑人员", ""));
        recycler.setAdapter(new Adapter());
    }

    /**
     * Empty; the tiles and the right tab use their own listeners.
     */
    @Override
    public void onClick(View view) {

    }

    class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(BasicInfoGatherActivity.this).inflate(R.layout.mvp_item_function_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // position is captured as final and read again at tap time, which holds because datas
            // is not changed after initData.
            holder.tvTitle.setText(datas.get(position).getTitle());
            holder.ivIcon.setImageResource(datas.get(position).getIconRes());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts from the generic InfoGatherActivity intent with Action.Add; the
                    // teenager case replaces it entirely, so it must set action again itself.
                    Intent intent = new Intent(BasicInfoGatherActivity.this, InfoGatherActivity.class);
                    intent.putExtra("action", Action.Add);
                    String text = datas.get(position).getTitle();
                    switch (text) {
                        case "重点青少年":
                            intent = new Intent(BasicInfoGatherActivity.this, AddHighRiskActivity.class);
                            intent.putExtra("action", Action.Add);
                            intent.putExtra("selectOrganiztion", selectOrg);
                            intent.putExtra("fromType", FromType.TEENAGER_PEOPLE);
                            break;
                        case "严重精神障碍患者":
                            intent.putExtra("fromType", FromType.MENTAL_PEOPLE);
                            break;
                        case "重点涉邪人员":
                            intent.putExtra("fromType", FromType.HERESY_PEOPLE);
                            break;
                        case "社区服刑人员":
                            intent.putExtra("fromType", FromType.COMMUNITY_PEOPLE);
                            break;
                    }
                    // Only a title without a case leaves the default intent lacking fromType; for
                    // example, a fifth tile with a new title would show the in-development toast
                    // instead of opening a screen. All four current titles have cases.
                    if (intent.hasExtra("fromType")) {
                        startActivity(intent);
                    }else{
                        showToast("正在开发中...");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivIcon;
            private TextView tvTitle;

            public ViewHolder(View inflate) {
                super(inflate);
                // Views are found once per holder and reused on every bind.
                ivIcon = (ImageView) inflate.findViewById(R.id.iv_icon);
                tvTitle = (TextView) inflate.findViewById(R.id.tv_text);
            }
        }
    }
}
