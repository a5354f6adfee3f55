/*
 * Shows a statistics screen as a three-column grid built from a fixed list in code, with no
 * request for data. initView creates the adapter over the still-empty list, and initData then adds
 * the items and notifies the adapter. Items built from a title alone divide the list into five
 * groups, each followed by its counted entries.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.DataCountItem;
import com.aldelin.cmm.app.bazhong.ui.adapter.AdapterDataCount;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据统计
 */
public class DataCountActivity extends BaseActivity {
    private RecyclerView recycler;

    private AdapterDataCount adapterDataCount;

    private List<DataCountItem> datas = new ArrayList<>();

    @Override
    protected int layoutResId() {
        return R.layout.bazhong_activity_data_count;
    }

    @Override
    protected void initView() {
        setTitle("我的数据统计");
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter receives this same list object, so items added later in initData appear once
        // the adapter is notified.
        adapterDataCount = new AdapterDataCount(this, datas);
        recycler.setAdapter(adapterDataCount);
    }

    @Override
    protected void initData() {
        // A title-only item opens each group; the entries after it, up to the next title-only
        // item, belong to that group.
        datas.add(new DataCountItem("特殊人群新增"));
        // Every counted entry takes the same arguments apart from its label, 1 and 121, fixed
        // here.
        datas.add(new DataCountItem(1,"精神障碍患者",121));
        datas.add(new DataCountItem(1,"高危青少年",121));
        datas.add(new DataCountItem(1,"重点上访人员",121));
        datas.add(new DataCountItem(1,"重点上访群体",121));
        datas.add(new DataCountItem(1,"涉邪教人员",121));
        datas.add(new DataCountItem(1,"人脸照片采集",121));

        datas.add(new DataCountItem("任务完成情况"));
        datas.add(new DataCountItem(1,"走访任务",121));
        datas.add(new DataCountItem(1,"校准任务",121));
        datas.add(new DataCountItem(1,"核实任务",121));

        datas.add(new DataCountItem("宣传教育情况"));
        datas.add(new DataCountItem(1,"参加宣传教育",121));
        datas.add(new DataCountItem(1,"核实任务",121));

        datas.add(new DataCountItem("社区服刑监管"));
        datas.add(new DataCountItem(1,"技能培训",121));
        datas.add(new DataCountItem(1,"组织宣传教育",121));

        datas.add(new DataCountItem("线索/事件上报"));
        datas.add(new DataCountItem(1,"上报数量",121));
        // Needed because the items were added after the adapter was attached.
        adapterDataCount.notifyDataSetChanged();
    }
}
