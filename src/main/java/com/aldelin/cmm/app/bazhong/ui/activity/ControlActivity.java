/*
 * Builds the home menu as a two-column grid of seven tiles, each with an icon, a label and a
 * router path that a tap turns into an Intent. initData fills the list, attaches the adapter, asks
 * the presenter to log in and requests storage, camera and audio permissions. Each time the screen
 * restarts it asks the presenter for the pending task count again. The count arrives through
 * onRequestTaskNum and is shown as a badge on the third tile; login and request failures are shown
 * as toasts.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.ControlItem;
import com.aldelin.cmm.app.bazhong.ui.contract.ControlContract;
import com.aldelin.cmm.app.bazhong.ui.presenter.ControlPresenter;
import com.aldelin.cmm.app.mvp.common.base.FromType;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.RequestPermissionsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 特殊人群管控首页
 */
public class ControlActivity extends BaseActivity<ControlPresenter> implements ControlContract.IControlViewer {

    private RecyclerView recycler;

    /**
     * Tiles in display order. onRequestTaskNum writes to index 2, so inserting an entry before the
     * task tile moves the badge onto a different tile.
     */
    private List<ControlItem> datas = new ArrayList<>();

    private Adapter adapter;

    @Override
    protected int layoutResId() {
        return R.layout.bazhong_activity_control;
    }

    @Override
    protected void initView() {
        setTitle("特殊人群管控");
        recycler = findViewById(R.id.recycler);
        // Two columns, so the seven tiles fill three full rows and a last row with one tile.
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    protected void initData() {
        // The fifth and sixth tiles share the same path; the click handler tells them apart only
        // by the fromType extra it adds.
        datas.add(new ControlItem(R.mipmap.icon_1, "特殊人群新增", "bazhong/basic_info_gather"));
        datas.add(new ControlItem(R.mipmap.icon_2, "异常线索上报", "bazhong/clue_reported"));
        datas.add(new ControlItem(R.mipmap.icon_3, "我的任务", "bazhong/my_task"));
        datas.add(new ControlItem(R.mipmap.icon_4, "宣传教育", "bazhong/propaganda"));
        datas.add(new ControlItem(R.mipmap.icon_5, "社区服刑监管", "bazhong/add_record"));
        datas.add(new ControlItem(R.mipmap.icon_6, "涉邪人员帮教", "bazhong/add_record"));
        datas.add(new ControlItem(R.mipmap.icon_7, "数据统计", "bazhong/data_count"));
        // The list is complete before the adapter is attached, and recycler must already have been
        // assigned by initView or this line fails.
        adapter = new Adapter();
        recycler.setAdapter(adapter);
        getPresenter().login();
        RequestPermissionsUtils.getInstance().request(this, null, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user comes back from another screen, so a task finished there updates the
        // badge.
        getPresenter().requestTaskNum();
    }

    @Override
    public void onLoginFailed(String failedMsg) {
        showToast(failedMsg);
    }

    @Override
    public void onRequestTaskNum(String msg) {
        try {
            // Parsing as float and then truncating accepts both "3" and "3.0" (both give 3, and
            // "3.7" also gives 3); a null or non-numeric msg falls into the catch, which clears
            // the badge to 0.
            float num = Float.parseFloat(msg);
            datas.get(2).setNum((int) num);
        } catch (Exception e) {
            datas.get(2).setNum(0);

        }
        // Rebinds every tile, although only the task tile changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFailed(String failMsg) {
        showToast(failMsg);
    }

    class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(ControlActivity.this).inflate(R.layout.bazhong_item_control_layout, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // The badge shows only for a count above zero; zero and negative counts hide it.
            holder.tvNum.setVisibility(datas.get(position).getNum() > 0 ? View.VISIBLE : View.GONE);
            // Concatenating with "" passes a String; passing the int itself would make setText
            // look it up as a string resource id.
            holder.tvNum.setText(datas.get(position).getNum() + "");
            holder.tvItem.setText(datas.get(position).getTitle());
            Drawable drawable = getResources().getDrawable(datas.get(position).getIconRes());
            // setCompoundDrawables draws with the bounds already on the drawable, so the bounds
            // are set to the drawable's minimum size first or the icon would not appear at its
            // size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvItem.setCompoundDrawables(drawable, null, null, null);
            holder.tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the tile is bound and used when it is tapped.
                    Intent intents = TQRouter.getIntentOfUri(datas.get(position).getPath(), ControlActivity.this);
                    // The match is on the exact label text, so renaming either tile drops its
                    // fromType extra.
                    if ("社区服刑监管".equals(datas.get(position).getTitle())) {
                        intents.putExtra("fromType", FromType.COMMUNITY_PEOPLE);
                    } else if ("涉邪人员帮教".equals(datas.get(position).getTitle())) {
                        intents.putExtra("fromType", FromType.HERESY_PEOPLE);
                    }
                    startActivity(intents);
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tvItem;

            TextView tvNum;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvItem = itemView.findViewById(R.id.tv_item);
                tvNum = itemView.findViewById(R.id.tv_num);
            }
        }
    }
}
