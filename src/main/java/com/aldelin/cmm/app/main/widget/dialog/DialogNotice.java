package com.aldelin.cmm.app.main.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The Java home's notice dialog: pages through the user's unread notices, marking each one read as
 * it shows; "不再提醒" marks them all read.
 */
public class DialogNotice extends DialogFragment {

    private final List<XMessage> notices = new ArrayList<>();
    private int position;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvDate;
    private TextView tvPage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_notice, container, false);
        tvTitle = view.findViewById(R.id.tv_notice_title);
        tvContent = view.findViewById(R.id.tv_notice_content);
        tvDate = view.findViewById(R.id.tv_notice_date);
        tvPage = view.findViewById(R.id.tv_notice_page);
        view.findViewById(R.id.tv_notice_left).setOnClickListener(v -> {
            if (position > 0) {
                position--;
                updateUi();
            }
        });
        view.findViewById(R.id.tv_notice_right).setOnClickListener(v -> {
            if (position < notices.size() - 1) {
                position++;
                updateUi();
            }
        });
        view.findViewById(R.id.tv_notice_never).setOnClickListener(v -> {
            XCache.getIt().readAllNotice();
            dismiss();
        });
        view.findViewById(R.id.tv_notice_confirm).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
        refresh();
    }

    /** Reloads the unread notices and shows the first. */
    public void refresh() {
        notices.clear();
        notices.addAll(XCache.getIt().unReadNotices());
        position = 0;
        if (tvTitle != null) updateUi();
    }

    private void updateUi() {
        if (position >= notices.size()) {
            return;
        }
        XMessage message = notices.get(position);
        tvTitle.setText(message.getTitle());
        tvContent.setText(message.getContent());
        tvDate.setText(message.getSendDate());
        tvPage.setText((position + 1) + "/" + notices.size());
        XCache.getIt().pushReadNotice(message.getMsgId());
    }
}
