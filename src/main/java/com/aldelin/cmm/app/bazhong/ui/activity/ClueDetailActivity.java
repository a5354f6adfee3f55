/*
 * Displays one clue's details. initView reads the ClueItem and FromType extras and prepares a
 * three-column picture grid, and initData requests the detail from ClueDetailPresenter by id.
 * onRequestDetailSuccess binds the returned ClueInfo into DataEnterLayout rows and adds each
 * attachment path to the picture list. Unlike ActivityDetailActivity it adds no personnel or
 * source rows, and failures are ignored.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import androidx.recyclerview.widget.GridLayoutManager;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.ClueInfo;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.ClueItem;
import com.aldelin.cmm.app.bazhong.ui.contract.ClueDetailContract;
import com.aldelin.cmm.app.bazhong.ui.presenter.ClueDetailPresenter;
import com.aldelin.cmm.app.mvp.common.base.FromType;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.app.mvp.common.base.ui.adapter.PictureAdapter;
import com.aldelin.cmm.app.mvp.common.base.util.DataBindUtils;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ClueDetailActivity extends BaseActivity<ClueDetailPresenter> implements ClueDetailContract.IClueDetailViewer {
    private DataEnterLayout deLayout;
    private List<ItemDataEnter> datas = new ArrayList<>();
    private ClueItem data;
    private FromType fromType;
    private NoScrollRecyclerView recycler;
    PictureAdapter pictureAdapter;

    @Override
    protected int layoutResId() {
        return R.layout.bazhong_activity_clue_detail;
    }

    @Override
    protected void initView() {
        setTitle("线索详情");

        data = (ClueItem) getIntent().getSerializableExtra("data");
        fromType = (FromType) getIntent().getSerializableExtra("fromType");

        deLayout = findViewById(R.id.de_layout);
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        pictureAdapter = new PictureAdapter(this, files, true, true, true);
        recycler.setAdapter(pictureAdapter);
    }

    @Override
    protected void initData() {
        // Without a data extra no request is made and the screen stays empty.
        if (data != null) {
            getPresenter().requestClueDetaile("" + data.getId(), fromType);
        }
    }

    @Override
    public void onRequestDetailSuccess(ClueInfo data) {
        if (data != null) {
            // Cleared first so that a repeated callback replaces the bound rows rather than
            // appending to them.
            datas.clear();
            DataBindUtils.bindData(data, data.getClass(), null, datas);
            LogUtil.getInstance().e("需要绑定的数据: " + datas.toString());
            deLayout.setDatas(datas);

            // Each attachment becomes an IssueAttachFile whose actual URL is the attachment's
            // path; for two attachments, files grows by two.
            for(int i=0;i<data.getAttachments().size();i++){
                IssueAttachFile info = new IssueAttachFile();
                info.setFileActualUrl(data.getAttachments().get(i).getPath());
                files.add(info);
            }
            if (files.size()>0) {
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * This is a field initializer, so the list exists before initView passes it to PictureAdapter
     * even though it is declared after the methods.
     */
    List<IssueAttachFile> files = new ArrayList<>();

    /**
     * Empty: a failed request shows nothing and keeps the current views.
     */
    @Override
    public void onRequestDetailFailed(String errMsg) {

    }
}
