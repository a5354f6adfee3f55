/*
 * Shows a tappable placeholder panel with a message chosen by setStatus, and passes each tap to a
 * registered OnDefaultRefresh along with the last status set, so the host can retry the matching
 * request.
 */
package com.aldelin.cmm.app.newmobileoffice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelin.cmm.app.newmobileoffice.R;

public class DefaultView  extends LinearLayout {
    private TextView tvEmptyText;
    /**
     * Last value given to setStatus, starting at 0; onClick passes it on unchanged.
     */
    private int status;
    private Context mContext;
    public DefaultView(Context context) {
        this(context,null);
    }

    public DefaultView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public DefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }
    private void init() {
        inflate(mContext, R.layout.error_default_layout, this);
        tvEmptyText = findViewById(R.id.empty_view_text);
        // Initial text, shown until setStatus picks a message.
        tvEmptyText.setText("为人名服务！");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until setDefaultRefresh registers a listener.
                if (defaultRefresh != null) {
                    defaultRefresh.onDefaultListener(status);
                }
            }
        });
    }

    public void setStatus(int status) {
        this.status = status;
        // 0 hides the panel, 1 shows a request-failed retry message and 2 a login-failed retry
        // message; any other value is stored but leaves the text and visibility as they were.
        if (status == 0) {
            setVisibility(View.GONE);
        } else if (status == 1) {
            tvEmptyText.setText("请求失败，点击重试");
            setVisibility(View.VISIBLE);
        } else if (status == 2) {
            tvEmptyText.setText("登录失败，点击重试");
            setVisibility(View.VISIBLE);
        }
    }

    public void setDefaultRefresh(OnDefaultRefresh defaultRefresh) {
        this.defaultRefresh = defaultRefresh;
    }

    private OnDefaultRefresh defaultRefresh;

    public interface OnDefaultRefresh {
        void onDefaultListener(int status);
    }
}
