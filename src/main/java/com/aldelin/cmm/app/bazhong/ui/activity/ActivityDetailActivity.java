/*
 * Displays one record's details under an activity-details title. initView reads the ClueItem and
 * FromType extras and prepares a three-column picture grid. initData requests the detail from
 * ClueDetailPresenter by id. onRequestDetailSuccess binds the returned ClueInfo into
 * DataEnterLayout rows, adds a personnel row and a source row, and turns the attachments into
 * pictures.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import androidx.recyclerview.widget.GridLayoutManager;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.ClueInfo;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.ClueItem;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.PersonnelBean;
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

public class ActivityDetailActivity extends BaseActivity<ClueDetailPresenter> implements ClueDetailContract.IClueDetailViewer {
    private DataEnterLayout deLayout;
    private List<ItemDataEnter> datas = new ArrayList<>();
    private ClueItem data;
    private FromType fromType;
    private NoScrollRecyclerView recycler;
    PictureAdapter pictureAdapter;

    @Override
    protected int layoutResId() {
        return R.layout.bazhong_activity_activity_detail;
    }

    @Override
    protected void initView() {
        setTitle("活动详情");

        data = (ClueItem) getIntent().getSerializableExtra("data");
        fromType = (FromType) getIntent().getSerializableExtra("fromType");

        deLayout = findViewById(R.id.de_layout);
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter gets the files list, which onRequestDetailSuccess fills before notifying it.
        pictureAdapter = new PictureAdapter(this, files, true, true, true);
        recycler.setAdapter(pictureAdapter);
    }

    @Override
    protected void initData() {
        if (data != null) {
            // Concatenating with an empty string turns the id into a String; fromType is passed on
            // as read, even if that extra was absent and it is null.
            getPresenter().requestClueDetaile("" + data.getId(), fromType);
        }
    }

    @Override
    public void onRequestDetailSuccess(ClueInfo data) {
        if (data != null) {
            // Cleared first so that a repeated success callback does not stack rows from an
            // earlier result on top of the new ones.
            datas.clear();
            DataBindUtils.bindData(data, data.getClass(), null, datas);
            LogUtil.getInstance().e("需要绑定的数据: " + datas.toString());
            for (ItemDataEnter dataEnter : datas) {
                LogUtil.getInstance().e("需要绑定的数据: " + dataEnter.toString());
            }
            // Joins the involved personnel's names with commas and no spaces: names A, B, C give
            // "A,B,C", and an empty list gives an empty string.
            StringBuffer stringBuffer = new StringBuffer();
            for (PersonnelBean bean : data.getPersonnelInvolvedinevils()) {
                if (stringBuffer.length() == 0) {
                    stringBuffer.append(bean.getName());
                } else {
                    stringBuffer.append(",");
                    stringBuffer.append(bean.getName());
                }
            }
            // These two rows are added after binding, so they come last in the layout; the source
            // row always carries the same fixed text.
            datas.add(new ItemDataEnter("personnelNames", stringBuffer.toString()));
            datas.add(new ItemDataEnter("sourceStr", "网格E通"));
            deLayout.setDatas(datas);

            for(int i=0;i<data.getAttachments().size();i++){
                IssueAttachFile info = new IssueAttachFile();
                info.setFileActualUrl(data.getAttachments().get(i).getPath());
                files.add(info);
            }
            // With no attachments the adapter is left untouched.
            if (files.size()>0) {
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Although it is declared below the methods, this field initializer runs during construction,
     * so the list exists before initView hands it to the adapter.
     */
    List<IssueAttachFile> files = new ArrayList<>();

    @Override
    public void onRequestDetailFailed(String errMsg) {

    }
}
