/*
 * Shows a single message passed in the launching intent under the "data" key, with its title,
 * creation date, rich-text content, a type label and an optional send source, and offers a link
 * onward for some messages. onCreate does all the work in one pass: it reads the extra, looks up
 * the views, fills them only if the extra was present, then wires the link to MessageNext.onNext
 * with the same message.
 */
package com.aldelin.cmm.main.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aldelin.cmm.lib.framework.pojo.XMessage;
import com.aldelin.cmm.lib.framework.util.message.MessageNext;
import com.aldelin.cmm.main.R;
import com.aldelin.pat.common.ui.MobileActivity;
import com.zzhoujay.richtext.RichText;

public class MessageItemViewActivity extends MobileActivity {

    private TextView mTextViewTitle, mTextViewCreateDate, mTextViewContent, tvToDetail;
    private XMessage mData;
    private TextView mMsgType;
    private TextView tvSendSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_item_view_activity_layout);
        setTitle("消息详情");

        if (getIntent().hasExtra("data")) {
            // The extra is cast to XMessage, so the sender must put an XMessage under "data";
            // SystemMessageActivity does exactly that.
            mData = (XMessage) getIntent().getSerializableExtra("data");
        }

        mTextViewTitle = findViewById(R.id.tv_title);
        mMsgType = findViewById(R.id.tv_type);
        mTextViewCreateDate = findViewById(R.id.tv_create_date);
        mTextViewContent = findViewById(R.id.tv_content);
        tvToDetail = findViewById(R.id.tv_to_detail);
        tvSendSource = findViewById(R.id.tv_send_source);

        if (null != mData) {
            mTextViewTitle.setText(mData.getTitle());
            mTextViewCreateDate.setText(mData.getCreateDate());
            // RichText renders the content as formatted text into the view and is bound to this
            // activity through bind(this).
            RichText.from(mData.getContent()).bind(this).into(mTextViewContent);
            // This first label is kept for any type other than 1 or 2. For example, type 3 shows
            // "公告" with the default color and background, while types 1 and 2 are set again below
            // with matching styling.
            mMsgType.setText(mData.getMsgType() == 1 ? "消息" : "公告");
            tvSendSource.setText("发送源：" + mData.getSendSource());
            // The text is set even when the source is empty, but the view is then hidden, so the
            // "发送源：" prefix never shows alone.
            tvSendSource.setVisibility(TextUtils.isEmpty(mData.getSendSource()) ? View.GONE : View.VISIBLE);
            if (mData.getMsgType() == 1) {
                mMsgType.setText("消息");
                mMsgType.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                mMsgType.setBackgroundResource(R.drawable.shape_message_label);
            } else if (mData.getMsgType() == 2) {
                mMsgType.setText("公告");
                mMsgType.setTextColor(ContextCompat.getColor(this, R.color.notice_color));
                mMsgType.setBackgroundResource(R.drawable.shape_notice_label);
            }

            // The detail link appears only for type 1 messages whose title contains one of the two
            // keywords; type 2 notices never get it.
            if (mData.getMsgType() == 1 && (mData.getTitle().contains("走访任务") || mData.getTitle().contains("事件"))) {
                tvToDetail.setVisibility(View.VISIBLE);
            } else {
                tvToDetail.setVisibility(View.GONE);
            }
        }
        tvToDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageNext.onNext(mData, v.getContext());
            }
        });
    }
}
