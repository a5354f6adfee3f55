package com.aldelin.cmm.app.message.ui.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.aldelin.cmm.app.message.R;
import com.aldelin.cmm.app.message.provider.pojo.Proclamation;
import com.aldelin.cmm.app.message.ui.contract.SystemNoticeDetailContract;
import com.aldelin.cmm.app.message.ui.presenter.SystemNoticeDetailPresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;

/**
 * One system notice: its title and content, and the page that the presenter finds for it.
 */
public class SystemNoticeDetailActivity extends BaseActivity<SystemNoticeDetailPresenter>
        implements SystemNoticeDetailContract.ISystemNoticeDetailViewer {
    private WebView web;

    @Override
    protected int layoutResId() {
        return R.layout.message_activity_message_detail;
    }

    @Override
    protected void initView() {
        setTitle("系统公告");
        web = findViewById(R.id.web);
    }

    @Override
    protected void initData() {
        Proclamation notice = (Proclamation) getIntent().getSerializableExtra("data");
        if (notice == null) return;
        ((TextView) findViewById(R.id.tv_title)).setText(notice.getTitle());
        web.loadDataWithBaseURL(SCBuildConfig.API_HOST_ZONGZHI, notice.getContent(), "text/html", "UTF-8", null);
        getPresenter().requestDetail(notice.getId());
    }

    @Override
    public void onRequestDetail(String url) {
        web.loadUrl(url);
    }

    @Override
    public void onRequestFailed(String error) {
        showToast(error);
    }
}
