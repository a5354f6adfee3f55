/*
 * Shows a task's details and a list of field rows, each with child rows, driven by
 * TaskDetailPresenter. On creation it requests the task by id; the result fills a DataEnterLayout
 * and rebuilds the adapter's FieldItem list, read-only from the recorded messages when settle is 1
 * and editable from the task items otherwise. The three buttons submit the adapter's collected
 * values with a status code, and a successful submit reloads the task, which repeats the rebuild.
 */
package com.aldelin.cmm.app.bazhong.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.TaskDetailInfo;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.DiffJsonBean;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.FieldItem;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.ItemVo;
import com.aldelin.cmm.app.bazhong.ui.adapter.AdapterDifferences;
import com.aldelin.cmm.app.bazhong.ui.contract.TaskDetailContract;
import com.aldelin.cmm.app.bazhong.ui.presenter.TaskDetailPresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseFragment;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.app.mvp.common.base.util.DataBindUtils;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DifferencesFragment extends BaseFragment<TaskDetailPresenter> implements TaskDetailContract.ITaskDetailViewer {
    @BindView(R.id.de_layout)
    DataEnterLayout deLayout;
    @BindView(R.id.dv_urgent)
    DataEnterView dvUrgent;
    @BindView(R.id.dv_settle)
    DataEnterView dvSettle;
    @BindView(R.id.recycler)
    NoScrollRecyclerView recycler;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.btn_1)
    Button btn1;
    @BindView(R.id.btn_2)
    Button btn2;
    @BindView(R.id.btn_3)
    Button btn3;
    /**
     * Task id from the arguments bundle; used both to load the task and as the id sent on submit.
     */
    private long id;
    /**
     * Passed to AdapterDifferences at creation and only ever cleared and refilled in place, never
     * reassigned.
     */
    private List<FieldItem> data = new ArrayList<>();
    /**
     * Submit parameters kept between clicks; status and msg are overwritten on each click, and the
     * whole map is cleared when msg comes back empty.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Entries for the detail layout, cleared before each bind so a reload does not append a second
     * copy.
     */
    private List<ItemDataEnter> datas = new ArrayList<>();

    /**
     * Stores the task id under taskId, the key initView reads back; a fragment created any other
     * way has no arguments to read.
     */
    public static DifferencesFragment newInstance(long id) {

        Bundle args = new Bundle();
        args.putLong("taskId", id);
        DifferencesFragment fragment = new DifferencesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutResId() {
        return R.layout.bazhong_fragment_differences_layout;
    }

    @Override
    protected void initView(View view) {
        id = getArguments().getLong("taskId");
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Zero change duration and no change animations, so notifyDataSetChanged redraws rows
        // without a cross-fade; the cast assumes the default item animator is still installed.
        recycler.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);

        // Created here, so the detail callbacks that use it must arrive after initView has run.
        adapterDifferences = new AdapterDifferences(getContext(), data);
        recycler.setAdapter(adapterDifferences);

    }

    @Override
    protected void initData() {
        // The result arrives in onRequestDetailSuccess or onRequestDetailFailed.
        getPresenter().requestDetail(id);
    }

    @Override
    protected void lazyData() {

    }

    @Override
    public void onRequestDetailSuccess(TaskDetailInfo taskDetailInfo) {
        datas.clear();
        // Fills datas from the TaskDetailInfo and its class before the list is handed to deLayout.
        DataBindUtils.bindData(taskDetailInfo, taskDetailInfo.getClass(), "", datas);
        deLayout.setDatas(datas);
        // settle 0 shows 待办 and any other value 已办; getSettle must not return null, since intValue
        // is called on it.
        dvSettle.setData(new ItemDataEnter(taskDetailInfo.getSettle().intValue() == 0 ? "待办" : "已办"));
        // Empties the rows and notifies at once, so no rows from the previous load remain if
        // neither branch below adds any.
        data.clear();
        adapterDifferences.notifyDataSetChanged();
        // Only settle 1 gives the read-only view: the adapter is disabled, the buttons are hidden
        // and rows come from the special recording's message list; every other settle value, 0
        // included, builds editable rows from the items.
        if (taskDetailInfo.getSettle().intValue() == 1) {
            adapterDifferences.setEnable(false);
            llBottom.setVisibility(View.GONE);
            if (taskDetailInfo.getSpecialRecording() != null && taskDetailInfo.getSpecialRecording().getMsgList() != null) {
                fittingValueData(taskDetailInfo.getSpecialRecording().getMsgList());
            }
        } else {
            if (taskDetailInfo.getItems() != null) {
                fittingData(taskDetailInfo.getItems());
            }
        }
    }

    /**
     * One parent row per message, each with a single type 1 child holding valName and source. The
     * label counts from one and the shared number is (i + 3) * 3, so the first message gets 字段1
     * and 9, the second 字段2 and 12.
     */
    private void fittingValueData(List<DiffJsonBean> itemVo) {
        for (int i = 0; i < itemVo.size(); i++) {
            List<FieldItem> fieldItemChildren = new ArrayList<>();
            fieldItemChildren.add(new FieldItem(itemVo.get(i).getKey(), 1,
                    itemVo.get(i).getValName(), itemVo.get(i).getSource(), (i + 3) * 3));
            data.add(new FieldItem(itemVo.get(i).getKey(), "字段" + (i + 1),
                    itemVo.get(i).getName(), (i + 3) * 3, fieldItemChildren));
        }
        adapterDifferences.notifyDataSetChanged();
    }

    private AdapterDifferences adapterDifferences;

    /**
     * Builds a parent row for each item whose nested list is non-null, with one type 1 child per
     * nested entry carrying its valStr and val, then one trailing child. Skipped items still use
     * up an index, so if item 0 has no nested list the next parent is labelled 字段2 with number 12.
     */
    private void fittingData(List<ItemVo> itemVo) {
        for (int i = 0; i < itemVo.size(); i++) {
            if (itemVo.get(i).getItemVo() != null) {
                List<FieldItem> fieldItemChildren = new ArrayList<>();
                for (int j = 0; j < itemVo.get(i).getItemVo().size(); j++) {
                    fieldItemChildren.add(new FieldItem(itemVo.get(i).getItemVo().get(j).getKey(), 1,
                            itemVo.get(i).getItemVo().get(j).getValStr(), itemVo.get(i).getItemVo().get(j).getVal(), (i + 3) * 3));
                }
                // A key containing .id gets a type 3 trailing child carrying the item's val; any
                // other key gets a type 2 child with no value.
                if (itemVo.get(i).getKey().contains(".id")) {
                    fieldItemChildren.add(new FieldItem(3, (i + 3) * 3, itemVo.get(i).getVal()));
                } else {
                    fieldItemChildren.add(new FieldItem(2, (i + 3) * 3));
                }
                data.add(new FieldItem(itemVo.get(i).getKey(), "字段" + (i + 1),
                        itemVo.get(i).getVal(), (i + 3) * 3, fieldItemChildren));

            }
        }
        adapterDifferences.notifyDataSetChanged();
    }

    /**
     * A failed load leaves whatever is on screen unchanged.
     */
    @Override
    public void onRequestDetailFailed(String message) {

    }

    /**
     * btn_1 sends status 9, btn_2 status 3 and btn_3 status 0, each with the adapter's collected
     * values as msg and urgent 2. If those values are empty nothing is sent and the map is
     * cleared, so the status just set is dropped too.
     */
    @OnClick({R.id.btn_1, R.id.btn_2, R.id.btn_3})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_1) {
            params.put("status", "9");
        } else if (viewId == R.id.btn_2) {
            params.put("status", "3");
        } else if (viewId == R.id.btn_3) {
            params.put("status", "0");
        }
        params.put("msg", adapterDifferences.getValues());
        if (!TextUtils.isEmpty(params.get("msg"))) {
            // The id is added only once a submit will actually happen.
            params.put("id", id + "");
            getPresenter().submitTask(params, 2);
        } else {
            params.clear();
        }


    }

    @Override
    public void onRequestSubmitSuccess() {
        // Reloads the task so onRequestDetailSuccess rebuilds the rows from the fresh detail.
        getPresenter().requestDetail(id);
    }

    /**
     * A failed submit keeps the current rows and params in place.
     */
    @Override
    public void onRequestSubmitFailed(String message) {

    }
}
