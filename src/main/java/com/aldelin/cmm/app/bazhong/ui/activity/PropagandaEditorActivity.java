/*
 * A form for viewing, editing or adding a propaganda entry with a category and up to six pictures.
 * The mode comes from the "action" extra and an existing entry from the "result" extra. initView
 * sets up the mode and the picture grid, and initData copies the entry into the form fields, the
 * category and the attachment list. The right button checks the form, then sends the form values
 * and the category code to the presenter; in Edit mode it also sends the entry id and the deleted
 * attachment ids. On success, RESULT_OK goes back to the caller and the screen closes.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.PropagandaResult;
import com.aldelin.cmm.app.bazhong.ui.contract.PropagandaEditorContract;
import com.aldelin.cmm.app.bazhong.ui.presenter.PropagandaEditorPresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnEnterClickListener;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.app.mvp.common.base.ui.adapter.PictureAdapter;
import com.aldelin.cmm.app.mvp.common.base.util.DataBindUtils;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.ListDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropagandaEditorActivity extends BaseActivity<PropagandaEditorPresenter> implements PropagandaEditorContract.IPropagandaEditorViewer, OnEnterClickListener, PictureAdapter.OnDeleteListener {

    @BindView(R.id.recycler)
    NoScrollRecyclerView recycler;
    @BindView(R.id.de_layout)
    DataEnterLayout deLayout;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.de_type)
    DataEnterView deType;


    /**
     * Defaults to View when the extra is missing; View hides the submit button and turns off
     * editing in initData.
     */
    private Action action;

    private PictureAdapter pictureAdapter;

    private List<IssueAttachFile> files = new ArrayList<>();

    /**
     * Kept across submit attempts; each attempt overwrites the same keys.
     */
    private Map<String, String> params = new HashMap<>();

    private List<ItemDataEnter> datas = new ArrayList<>();

    /**
     * The entry being viewed or edited, or null when adding; Edit mode reads its id on submit.
     */
    private PropagandaResult result;

    /**
     * Stays 0 until a category is chosen or loaded, and submit refuses 0.
     */
    private int type; //1：法制教育2：日常宣传3：活动宣传4：防邪宣传5其他

    /**
     * Created on the first deletion; while null, no delFileIds is sent.
     */
    private StringBuffer deleteIds; //已删除附件id集合

    /**
     * The index is type minus 1, so type 3 shows the third label.
     */
    String[] types = new String[]{"法制教育", "日常宣传", "活动宣传", "防邪宣传", "其他"};

    @Override
    protected int layoutResId() {
        return R.layout.bazhong_activity_propaganda_editor;
    }

    @Override
    protected void initView() {
        action = (Action) getIntent().getSerializableExtra("action");
        result = (PropagandaResult) getIntent().getSerializableExtra("result");

        if (action == null)
            action = Action.View;
        switch (action) {
            case View:
                setTitle("宣传详情");
                btnRight.setVisibility(View.GONE);
                break;
            case Edit:
                setTitle("编辑宣传");
                break;
            case Add:
                setTitle("新增宣传");
                break;
        }
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Three-column grid that shares the files list, is told whether the screen is read-only,
        // and holds at most 6 pictures.
        pictureAdapter = new PictureAdapter(this, files, action == Action.View, true, true);
        pictureAdapter.setMaxCount(6);
        pictureAdapter.setListener(this);
        pictureAdapter.setmActivity(this);
        recycler.setAdapter(pictureAdapter);

        deLayout.setOnListener(this);
    }

    @Override
    protected void initData() {
        deLayout.setEditor(action != Action.View);

        if (result != null) {
            // Fills datas from the entry's fields for the data-enter layout.
            DataBindUtils.bindData(result, PropagandaResult.class, "", datas);
            LogUtil.getInstance().e("宣传教育绑定数据" + datas.toString());
            deLayout.setDatas(datas);
            type = result.getType();
            // Expects a type from 1 to 5: type 2 shows the second label and stores the value "2".
            deType.getData().setValueSmart(types[result.getType() - 1]);
            deType.getData().setValue("" + result.getType());
            deType.refresh();

            if (result.getAttachments() != null) {
                files.clear();
                for (int i = 0; i < result.getAttachments().size(); i++) {
                    // Existing attachments keep their server id so a later deletion can report it
                    // in delFileIds.
                    IssueAttachFile file = new IssueAttachFile();
                    file.setFileActualUrl(result.getAttachments().get(i).getPath());
                    file.setId(result.getAttachments().get(i).getId());
                    files.add(file);
                }
                if (files.size() > 0)
                    pictureAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.btn_left, R.id.btn_right})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_right) {
            // Checked before the form validation, so a missing category is reported first.
            if (type == 0) {
                showToast("请选择宣传类型");
                return;
            }
            if (deLayout.verify()) {
                params.putAll(deLayout.getParams());
                params.put("type", type + "");
                if (action == Action.Edit) {
                    // Edit mode sends the entry id and, only when something was deleted, the
                    // comma-joined deleted ids.
                    params.put("id", result.getId() + "");
                    if (deleteIds != null && deleteIds.length() > 0) {
                        params.put("delFileIds", deleteIds.toString());
                    }
                }
                // The picture list goes along with the params and the mode.
                getPresenter().onRequestSubmit(action, files, params, this);
            }
        }
    }

    @Override
    public void onRequestSubmitSuccess() {
        // RESULT_OK is what PropagandaActivity waits for before refreshing its list.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRequestSubmitFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void OnEnterListener(String tag, final ItemDataEnter data, boolean isEditor, int requestCode, final DataEnterView dataEnter) {
        // Only the category field opens a chooser here; taps on other fields are ignored.
        if (dataEnter.getId() == R.id.de_type) {
            new ListDialog(PropagandaEditorActivity.this, new ListDialog.OnWheelListener() {
                @Override
                public void onWheelListener(int which, String text) {
                    data.setValueSmart(text);
                    // The dialog index starts at 0 and the codes start at 1, so choosing index 0
                    // stores "1" and sets type to 1.
                    data.setValue(which + 1 + "");
                    type = which + 1;
                    dataEnter.refresh();
                }
            }).setData(types).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the picture adapter, which decides what to do with it.
        pictureAdapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDeleteListener(int Position) {
        // Builds a comma list of deleted ids: deleting ids 7 and then 9 gives "7,9".
        if (deleteIds == null) {
            deleteIds = new StringBuffer();
            deleteIds.append(files.get(Position).getId());
        } else {
            deleteIds.append(",").append(files.get(Position).getId());
        }
    }
}
