/*
 * Shows the device's videos in a four-column grid so the user can tick several and send them back
 * to the caller. The caller's earlier picks arrive as a list under the "videos" extra and go to
 * the presenter's requestSystemVideo, which fills the base class's datas list. Tapping a cell
 * flips that entry's check flag. Pressing the title-right button rebuilds the list from every
 * checked entry and returns it under the same "videos" key with RESULT_OK.
 */
package com.aldelin.cmm.app.mvp.common.base.ui.activity.video;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListActivity;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnItemClickListener;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.item.VideoEntity;
import com.aldelin.cmm.app.mvp.common.base.ui.adapter.VideoAdapter;
import com.aldelin.cmm.app.mvp.common.base.ui.contract.CommonVideoListContract;
import com.aldelin.cmm.app.mvp.common.base.ui.presenter.CommonVideoListPresenter;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseListActivity<CommonVideoListPresenter, VideoEntity>
        implements CommonVideoListContract.IVideoListViewer, View.OnClickListener, OnItemClickListener {

    private OnVideoListener listener;
    private List<VideoEntity> seleDatas = new ArrayList<>();
    /**
     * Holds the caller's earlier selection on entry and is rebuilt into the result on confirm, so
     * one list serves as both input and output.
     */
    private List<IssueAttachFile> files;


    @Override
    protected void initView() {
        super.initView();
        setTitle("全部视频");
        getTabRight().setText("完成");
        getTabRight().setVisibility(View.VISIBLE);

        // The extra is absent when the caller passes nothing, so it is replaced by an empty list
        // and neither the presenter request nor onClick sees null.
        files = (List<IssueAttachFile>) getIntent().getSerializableExtra("videos");
        if (files == null) {
            files = new ArrayList<>();
        }
        // Paging and pull-to-refresh are turned off because one presenter request fills the whole
        // list; only the over-scroll bounce stays.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(true);
        recycler.setLayoutManager(new GridLayoutManager(this, 4));

        getTabRight().setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getPresenter().requestSystemVideo(files);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter shares the base class's datas list and gets this activity as item listener,
        // so cell taps arrive in onItemListener.
        return new VideoAdapter(this, datas, this);
    }

    @Override
    protected void refreshOrLoadmoreData() {
        getPresenter().requestSystemVideo(files);
    }


    public void setListener(OnVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right) {
            Intent i = new Intent();
            // Clearing first makes the result hold only what is ticked now; for example, three
            // entries with two ticked give a list of two, whatever was passed in.
            files.clear();
            for (int j = 0; j < datas.size(); j++) {
                if (datas.get(j).isCheck()) {
                    IssueAttachFile file = new IssueAttachFile();
                    file.setFileActualUrl(datas.get(j).getPath());
                    file.setFileName(datas.get(j).getName());
                    file.setId(datas.get(j).getId());
                    files.add(file);
                }
            }
            i.putExtra("videos", (Serializable) files);
            setResult(RESULT_OK, i);
            finish();
        }
    }

    @Override
    public void onItemListener(int id, View v) {
        // id is the adapter position; the flag is flipped in place and only that one cell is
        // redrawn.
        datas.get(id).setCheck(!datas.get(id).isCheck());
        getAdapter().notifyItemChanged(id);
    }

    public interface OnVideoListener {
        void onVideoListener(List<IssueAttachFile> selVideo, String type);
    }

}
