/*
 * Shows one system message, with the body rendered as HTML in a WebView. initView reads either a
 * MessageManager under the "data" extra or an HTML string under "sys_notice", and binds the views.
 * For message types 12 and 13 it shows an underlined link that opens the attendance route, and it
 * asks the presenter to mark an unread message (readState 1) as read. initData relies on the
 * fields set in initView, so it must run after it. When both extras are present, initData uses the
 * MessageManager.
 */
package com.aldelin.cmm.app.message.ui.activity;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelin.cmm.app.message.R;
import com.aldelin.cmm.app.message.provider.pojo.MessageManager;
import com.aldelin.cmm.app.message.ui.contract.MessageDetailContract;
import com.aldelin.cmm.app.message.ui.presenter.MessageDetailPresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.lib.router.TQRouter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageDetailActivity extends BaseActivity<MessageDetailPresenter>
        implements MessageDetailContract.IMessageDetailViewer, View.OnClickListener {
    private TextView tvTitle;
    private WebView web;
    private TextView tvUnit;
    private LinearLayout llUnit;
    private TextView tvCreateDate;
    private TextView tvGotoAtten;
    private MessageManager messageManager;
    private String htmlContent;


    @Override
    protected int layoutResId() {
        return R.layout.message_activity_message_detail;
    }

    @Override
    protected void initView() {
        setTitle("系统消息");
        messageManager = (MessageManager) getIntent().getSerializableExtra("data");
        htmlContent =getIntent().getStringExtra("sys_notice");

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvUnit = (TextView) findViewById(R.id.tv_unit);
        llUnit= (LinearLayout) findViewById(R.id.ll_unit);
        tvCreateDate = (TextView) findViewById(R.id.tv_create_date);
        tvGotoAtten = (TextView) findViewById(R.id.tv_goto_atten);
        web = (WebView) findViewById(R.id.web);
        // Only types 12 and 13 get the attendance link, and initData strips the anchor tags from
        // these same types.
        if (messageManager != null && (messageManager.getMessageTypeId()==12||messageManager.getMessageTypeId()==13)){
            tvGotoAtten.setOnClickListener(this);
            tvGotoAtten.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            tvGotoAtten.getPaint().setAntiAlias(true);//抗锯齿
            tvGotoAtten.setVisibility(View.VISIBLE);
        }
        // readState 1 means unread, the same test the list screen and adapter use.
        if(messageManager != null && messageManager.getReadState()==1) {
            getPresenter().requestRead(messageManager.getId());
        }
    }

    @Override
    protected void initData() {
        if (null != messageManager) {
            tvTitle.setText(messageManager.getTitle());
            tvUnit.setText(messageManager.getTypeName());
            tvCreateDate.setText(messageManager.getCreateDate());
            if (messageManager.getMessageTypeId()==12||messageManager.getMessageTypeId()==13){
                // For types 12 and 13 the anchors are removed before loading, so the attendance
                // link stands in for links in the body. API_HOST_ZONGZHI is the base URL, so
                // relative paths in the HTML resolve against it.
                web.loadDataWithBaseURL(SCBuildConfig.API_HOST_ZONGZHI, filterA(messageManager.getContent()), "text/html", "UTF-8", null);

            }else{
                web.loadDataWithBaseURL(SCBuildConfig.API_HOST_ZONGZHI, messageManager.getContent(), "text/html", "UTF-8", null);

            }
        }else if(!TextUtils.isEmpty(htmlContent)){
            llUnit.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            web.loadDataWithBaseURL(SCBuildConfig.API_HOST_ZONGZHI, htmlContent, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onRequestDetail(String string) {

    }

    @Override
    public void onRequestFailed(String msg) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_goto_atten) {
            TQRouter.openUri("newmobileoffice/attendance",this);
        }
    }
    public String filterA(String rmpstr) {
        // Because .* is greedy, one match runs from the first <a to the last </a> on a line and
        // removes any text between separate links. For example, "x<a>1</a> y <a>2</a>z" becomes
        // "xz". The dot does not match line breaks, so a match never spans lines. The result is
        // trimmed.
        String reg = "<a.*>(.*?)</a>";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(rmpstr);
        return matcher.replaceAll("").trim();
    }
}
