/*
 * Shows one court coordination record and drives its workflow steps. initView reads the record id
 * from the intent and sets up the list, buttons and error panel. initData asks the presenter for
 * the detail, which answers through onRequestDetailDatas for the rows and onRequestDetail for the
 * bean that decides the buttons and the completion count. Button clicks send claim, submit,
 * send-back or reload requests to the presenter; a row tap opens CourtExecuteActivity with request
 * code 18, and a successful return reloads. Opening an attachment either reuses a file already
 * saved in a Court folder under TQPathUtils.ExternalFilesDirROOT or downloads it there first.
 */
package com.aldelin.cmm.app.court.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.court.CourtConstant;
import com.aldelin.cmm.app.court.R;
import com.aldelin.cmm.app.court.provider.pojo.item.CourtDetailItemBean;
import com.aldelin.cmm.app.court.provider.pojo.result.CoordinationAttachment;
import com.aldelin.cmm.app.court.provider.pojo.result.CourtDetailBean;
import com.aldelin.cmm.app.court.ui.adapter.CourtDetailAdapter;
import com.aldelin.cmm.app.court.ui.contract.CourtAssoctionDetailContract;
import com.aldelin.cmm.app.court.ui.presenter.CourtAssoctionDetailPresenter;
import com.aldelin.cmm.app.court.ui.widget.MenuDialog;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnItemClickListener;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.cmm.lib.framework.util.AttachmentDownloader;
import com.aldelin.lib.util.FileUtils;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.Tip;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CourtAssociationDetailActivity extends BaseActivity<CourtAssoctionDetailPresenter> implements CourtAssoctionDetailContract.ICourtAssoctionDetailViewer
        , View.OnClickListener, OnItemClickListener, CourtDetailAdapter.OnOpenFileListener {

    private RecyclerView recycler;

    /**
     * onRequestDetailDatas refills this same list in place and then notifies the adapter it was
     * handed to, rather than replacing the reference.
     */
    private List<CourtDetailItemBean> datas = new ArrayList<>();
    private CourtDetailAdapter detailAdapter;

    private LinearLayout llBottom;
    private Button btnLeft;
    private Button btnRight;

    // 错误页
    private LinearLayout llError;
    private TextView tvError;

    /**
     * Falls back to 0 when the intent carries no "id" extra; every presenter request and the
     * execute screen reuse it.
     */
    private long id; // 列表id

    /**
     * Null until onRequestDetail runs; onClickRight and onOpenListener read it, so they rely on
     * the detail having arrived.
     */
    private CourtDetailBean detailBean; // 详情 bean
    /**
     * Copied from currentStep in onRequestDetail and read by onItemListener to decide whether rows
     * react and whether the execute screen may edit.
     */
    private int type; // 0 待处理 1处理中 2已处理

    private TextView mSumbitNumber; // 已完成项数提示

    /**
     * Replaced with a fresh downloader on every downloadAttachment call.
     */
    private AttachmentDownloader attachmentDownloader;

    @Override
    protected int layoutResId() {
        return R.layout.court_activity_court_association_detail;
    }

    @Override
    protected void initView() {
        setTitle("协执信息详情");

        id = getIntent().getLongExtra("id", 0);

        recycler = findViewById(R.id.recycler);

        llBottom = findViewById(R.id.ll_bottom);
        btnLeft = findViewById(R.id.btn_left);
        btnRight = findViewById(R.id.btn_right);

        llError = findViewById(R.id.ll_error);
        tvError = findViewById(R.id.tv_error);

        mSumbitNumber=findViewById(R.id.submit_number);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        llError.setOnClickListener(this);

        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        detailAdapter = new CourtDetailAdapter(this, datas, this);
        detailAdapter.setOpenFileListener(this);
        recycler.setAdapter(detailAdapter);

        // The toolbar back arrow reports RESULT_OK exactly as onFinish does, so the caller gets
        // the same result either way.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        getPresenter().requestDetail(id);
    }

    @Override
    public void onRequestDetailDatas(List<CourtDetailItemBean> beanList) {
        // Clearing first keeps a reload from appending a second copy of every row.
        datas.clear();
        datas.addAll(beanList);
        detailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFailed(String des) {
        llError.setVisibility(View.VISIBLE);
        tvError.setText(des);
    }

    @Override
    public void onRefresh() {
        // Hides the error panel before re-requesting; onRequestFailed shows it again if the retry
        // also fails.
        llError.setVisibility(View.GONE);
        getPresenter().requestDetail(id);
    }

    @Override
    public void onFinish() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onRequestDetail(CourtDetailBean detailBean) {
        this.detailBean = detailBean;
        type = detailBean.getCurrentStep();
        detailAdapter.setType(detailBean.getCurrentStep());

        // Pending shows only the right-hand claim button, in progress shows both return and
        // submit, and any other step hides the action bar.
        if (detailBean.getCurrentStep() == CourtConstant.COURT_PENDING) {
            llBottom.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.GONE);
            btnRight.setText("领取并开始执行协执");
        } else if (detailBean.getCurrentStep() == CourtConstant.COURT_BEING_PROCESSED) {
            llBottom.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.VISIBLE);
            btnLeft.setText("退回法院");
            btnRight.setText("处理并提交");
        } else {
            llBottom.setVisibility(View.GONE);
        }
        // The length check matters for a type made only of commas: ",,".split(",") drops trailing
        // empty strings and returns an empty array, so the counter is hidden. For type "A, B,C"
        // with map keys A and C, the trimmed lookups find two entries and the text reports 3 items
        // with 2 done.
        if (!TextUtils.isEmpty(detailBean.getType()) && detailBean.getType().split(",").length > 0) {
            String[] types = detailBean.getType().split(",");
            int SumbitNum = 0;
            for (int i = 0; i < types.length; i++) {
                if (detailBean.getCoordinationDetailTypeMap().get(types[i].trim()) != null) {
                    SumbitNum++;
                }
            }

            mSumbitNumber.setVisibility(View.VISIBLE);
            mSumbitNumber.setText("总共 " + types.length + " 项内容，当前已完成 " + SumbitNum + " 项");
            // Disabled so the count line is for display only.
            mSumbitNumber.setEnabled(false);
        } else {
            mSumbitNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // All clicks are dropped when quickClick() returns true, before the view id is checked.
        if (quickClick()) return;

        if (v.getId() == R.id.btn_left) {
            showSendBackOptions();
        } else if (v.getId() == R.id.btn_right) {
            onClickRight();
        } else if (v.getId() == R.id.ll_error) {
            onRefresh();
        }
    }

    /**
     * Submit depends on counts alone: with type "A,B" it goes ahead only when the map holds
     * exactly two entries, whatever their keys, which differs from the per-key count shown in
     * onRequestDetail. Steps other than pending and in progress do nothing here.
     */
    private void onClickRight() {
        if (detailBean.getCurrentStep() == CourtConstant.COURT_PENDING) {
            getPresenter().requestClaim(id);
        } else if (detailBean.getCurrentStep() == CourtConstant.COURT_BEING_PROCESSED) {
            String[] types = detailBean.getType().split(",");
            if (types != null && detailBean.getCoordinationDetailTypeMap().size() == types.length) {
                getPresenter().requestSubmit(id);
            } else {
                showToast("协执内容还未完成");
            }

        }
    }

    /**
     * The chosen menu position is sent as the reason string, so position 1 becomes "1"; the
     * dialog's item order therefore defines the reason codes.
     */
    private void showSendBackOptions() {
        final MenuDialog dialog = new MenuDialog(this);
        dialog.setListener(new OnItemClickListener() {
            @Override
            public void onItemListener(int position, View view) {
                getPresenter().requestSendBack(id, "" + position);
            }
        });
        dialog.show();
    }

    @Override
    public void onItemListener(int position, View view) {
        if (type == CourtConstant.COURT_PENDING) return; // 待处理不能操作

        Intent intent = new Intent(this, CourtExecuteActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", datas.get(position).getBoardType());
        intent.putExtra("title", datas.get(position).getTitle()); // 标题
        intent.putExtra("data", datas.get(position)); // 对象

        intent.putExtra("action", "待协执".equals(datas.get(position).getValue()) ? Action.Add : Action.Edit); // 是否是添加过

        intent.putExtra("isDetail", type != CourtConstant.COURT_BEING_PROCESSED); // 是否是详情页面（不能编辑）
        // Request code 18 is matched in onActivityResult to reload after the execute screen
        // returns RESULT_OK.
        startActivityForResult(intent, 18);
    }

    @Override
    public void onOpenListener(String bmId) {
        // Names are compared with equals on fileName, and only the first match is downloaded; with
        // no match the screen stays unchanged.
        if (detailBean.getBaseinfoCoordinationAttachmentList() == null) return;
        for (int i = 0; i < detailBean.getBaseinfoCoordinationAttachmentList().size(); i++) {
            if (detailBean.getBaseinfoCoordinationAttachmentList().get(i).getFileName().equals(bmId)) {
                downloadAttachment(detailBean.getBaseinfoCoordinationAttachmentList().get(i));
                return;
            }
        }
    }

    private void downloadAttachment(CoordinationAttachment attachment) {
        attachmentDownloader = new AttachmentDownloader(this) {
            @Override
            public void onDownloadFinished(String filePath) {
                FileUtils.openFile(CourtAssociationDetailActivity.this, filePath);
            }
        };
        // Above 5 * 1024 * 1024 = 5,242,880 bytes only a tip is shown; the method carries on and
        // still downloads or opens the file.
        if (attachment.getFileSize() > 5 * 1024 * 1024) {
            Tip.show(R.string.attachment_download_too_bigger, false);
        }

        String urlPath = attachment.getFileActualUrl();

        LogUtil.getInstance().e("DownloadUrl: " + attachment.toString());

        if (TextUtils.isEmpty(urlPath)) {
            Tip.show("附件地址出错！");
            return;
        }
        // The local path keeps the URL's last segment as the file name. When there are more than
        // two segments, it also joins the segments from index 2 up to the last one, with no
        // separator, to form the folder name. For "/a/b/c/d.pdf" the split gives "", a, b, c,
        // d.pdf, so the folder is "bc" and the file lands at Court/bc/d.pdf; a bare "d.pdf" is
        // saved directly in Court/.
        String rootPath = TQPathUtils.ExternalFilesDirROOT + "Court/";
        String url = urlPath.replace("\\", "/");
        String[] urlNames = url.split("/");
        int index = 0;
        if (urlNames.length > 2) {
            index = 2;
        }

        String saveDirPath = "";
        for (int i = index; i < urlNames.length - 1; i++) {
            saveDirPath = saveDirPath + urlNames[i];
        }
        String pathName = null;
        if (!TextUtils.isEmpty(saveDirPath) && saveDirPath.trim().length() > 0) {
            pathName = saveDirPath + "/" + urlNames[urlNames.length - 1];
        } else {
            pathName = urlNames[urlNames.length - 1];
        }
        String wholePath = rootPath + pathName;
        File saveFile = new File(wholePath);
        // Rejects any path whose canonical form is not strictly below the Court folder, for
        // example "/x/y/z/.." whose local path "yz/.." resolves to the folder itself.
        if (!isInsideFolder(new File(rootPath), saveFile)) {
            Tip.show("附件地址出错！");
            return;
        }
        if (saveFile.exists()) {//如果文件存在那么就直接打开就行了
            LogUtil.getInstance().e("DownloadUrl: " + url);
            FileUtils.openFile(CourtAssociationDetailActivity.this, wholePath);
            return;
        } else {//如果文件不存在的话就去下载
            if (!saveFile.getParentFile().exists()) {
                saveFile.getParentFile().mkdirs();
            }
            LogUtil.getInstance().e("DownloadUrl: " + url);
            // The request uses the full normalised url, not the shortened local path, appended to
            // SCBuildConfig.API_HOST_ZONGZHI plus "/uploadFile"; onDownloadFinished then opens the
            // saved file.
            attachmentDownloader.downloadFile(SCBuildConfig.API_HOST_ZONGZHI +"/uploadFile" + url, wholePath);
        }
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before the comparison. Appending
     * File.separator keeps a sibling folder such as Court2 from passing as inside Court, and an
     * IOException while resolving counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the execute screen's request code with RESULT_OK triggers a reload, which also
        // hides any error panel.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }
}
