/*
 * Shows a dialog that collects a person's name and an opinion for the task whose id it holds. It
 * runs in one of two modes, chosen by whether an OnMapClickListener was supplied. With a listener,
 * OK checks both fields, builds sign-off fields into a map, hands the map to the listener and
 * closes. Without one, a file picker is shown, and OK uploads the reply fields with the picked
 * files. The result then comes back through onSuccess.
 */
package com.aldelin.cmm.app.environment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.environment.R;
import com.aldelin.cmm.app.environment.view.ButtonItemView;
import com.aldelin.cmm.app.environment.view.EditItemView;
import com.aldelin.cmm.app.environment.view.HorizontalFilesView;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 流程对话框
 */
public class DialogOption extends Dialog implements View.OnClickListener {

    private Button cancelBtn, okBtn;

    /**
     * A null value selects reply mode and a non-null value selects sign-off mode. Only the
     * three-argument constructor sets it, and setView and onClick both branch on it.
     */
    private OnMapClickListener onMapClickListener;

    private ButtonItemView nameBtn;

    private EditItemView suggestionEdt;

    private HorizontalFilesView filesView;

    /**
     * Task id sent as pollutionSourceTask.id when signing, or as taskListReply.taskId when
     * replying.
     */
    String id;

    /**
     * Passed to FileUploader and DefaultFileUploadListener in reply mode.
     */
    AppCompatActivity context;

    /**
     * This form leaves onMapClickListener null, so the dialog runs in reply mode.
     */
    public DialogOption(AppCompatActivity context, String id) {
        super(context, R.style.dialog_style);
        this.id = id;
        this.context = context;
        setCanceledOnTouchOutside(true);
    }

    public DialogOption(AppCompatActivity context, String id, OnMapClickListener listener) {
        super(context, R.style.dialog_style);
        onMapClickListener = listener;
        this.id = id;
        this.context = context;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views only exist after setContentView, so setView must run after it.
        setContentView(R.layout.dialog_option);
        setView();
    }

    public void setView() {
        cancelBtn = (Button) findViewById(R.id.dialog_option_cancel);
        okBtn = (Button) findViewById(R.id.dialog_option_ok);
        nameBtn = (ButtonItemView) findViewById(R.id.dialog_option_name);
        suggestionEdt = (EditItemView) findViewById(R.id.dialog_option_suggestion);
        filesView = (HorizontalFilesView) findViewById(R.id.dialog_option_file);
        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        // Fallback name, shown when the member cache reports no user.
        String name = "ME";
        if (MemberCache.getInstance().userNotEmpty()) {
            name = MemberCache.getInstance().getMember().getUser().getName();
        }
        nameBtn.setContent(name);
        // In sign-off mode the layout's own titles and file-view visibility stay unchanged.
        if (onMapClickListener == null) { //回复意见，显示上传文件按钮，修改文字
            filesView.setVisibility(View.VISIBLE);
            nameBtn.setTitle("回复人:");
            suggestionEdt.setTitle("回复意见:");
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.dialog_option_ok) {
            // Keys take an entity.property form, for example taskListReply.replyDate, and every
            // value is a string.
            Map<String, String> map = new HashMap<>();
            if (onMapClickListener != null) {//签收工单时走此分支
                // A failed check shows a tip and returns while the dialog is still open, so the
                // user can fill in the field and press OK again.
                if (TextUtils.isEmpty(nameBtn.getContent().toString())) {
                    Tip.show("请输入签收人", true);
                    return;
                }
                if (TextUtils.isEmpty(suggestionEdt.getContent().toString())) {
                    Tip.show("请输入签收意见", true);
                    return;
                }
                map.put("pollutionSourceTask.signDate", TimeUtils.getSimpleDate());
                map.put("pollutionSourceTask.signUser", nameBtn.getContent());
                map.put("pollutionSourceTask.signOpinion", suggestionEdt.getContent());
                // Every sign-off map carries status "1". This dialog never reads that value back.
                map.put("pollutionSourceTask.status", "1");
                map.put("pollutionSourceTask.id", id);
                // Sign-off mode does no network work here. What happens to the map is up to the
                // listener.
                onMapClickListener.onMapClick(map);
                dismiss();
            } else {//回复工单时走此分支
                if (TextUtils.isEmpty(nameBtn.getContent().toString())) {
                    Tip.show("请输入回复人", true);
                    return;
                }
                if (TextUtils.isEmpty(suggestionEdt.getContent().toString())) {
                    Tip.show("请输入回复意见", true);
                    return;
                }
                map.put("taskListReply.replyDate", TimeUtils.getSimpleDate());
                map.put("taskListReply.replyUser", nameBtn.getContent());
                map.put("taskListReply.replyContent", suggestionEdt.getContent());
                map.put("taskListReply.taskId", id);
                map.put("taskListReply.moduleKey", "reply_pollutionSource");
                // Sends the reply map together with the files held by filesView to the
                // addTaskListReply action path.
                FileUploader uploader = new FileUploader(context, filesView.getFiles(), map);
                uploader.upload("/mobile/taskListCommonManage/addTaskListReply.action", new DefaultFileUploadListener(context) {
                    @Override
                    public void onUploadCompletely(boolean result, String response) {
                        // The dialog stays open while the upload runs. The boolean result is not
                        // consulted; onSuccess judges the outcome by the response text alone.
                        DialogOption.this.onSuccess(response, "回复成功");
                    }
                });
            }
        } else if (viewId == R.id.dialog_option_cancel) {
            dismiss();
        }
    }

    /**
     * Dismisses first, then picks a tip. A response of "true" shows message, and any other
     * non-empty response is shown as is. Null or empty shows the generic failure text. For
     * example, a response of "false" displays "false".
     */
    void onSuccess(String response, String message) {
        dismiss();
        if (!TextUtils.isEmpty(response)) {
            if (response.equals("true")) {
                Tip.show(message, true);
            } else {
                Tip.show(response, true);
            }
        } else {
            Tip.show("操作失败", true);
        }
    }
}
