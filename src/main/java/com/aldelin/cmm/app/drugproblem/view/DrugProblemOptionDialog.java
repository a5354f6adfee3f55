/*
 * Shows a confirm dialog that either signs (type 0) or replies to (type 1) a drug-related problem
 * record. The constructor inflates the form and fills the disabled name field with the cached
 * user's name. showDialog checks the permission for the current type, builds the MaterialDialog
 * once and relabels it on every show. Confirm runs doPost, which either signs through
 * DrugProblemApiHandle or uploads the reply and its attached files through FileUploader. Both
 * paths end in onSuccess, which reads the server text and, on success, dismisses the dialog and
 * calls OnMyClickListener.
 */
package com.aldelin.cmm.app.drugproblem.view;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.drugproblem.R;
import com.aldelin.cmm.app.drugproblem.api.DrugProblemApiHandle;
import com.aldelin.cmm.app.drugproblem.entry.DrugRelatedProblemFound;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.horizontalfilesview.HorizontalFilesView;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class DrugProblemOptionDialog {

    AppCompatActivity mAppCompatActivity;
    View mView;
    MaterialDialog mDialog;
    EditItemBox mName;
    EditItemBox mSuggestion;
    HorizontalFilesView filesView;

    OnMyClickListener onMyClickListener;

    DrugProblemApiHandle mHandle;

    /**
     * 0 means sign and 1 means reply. Any other value skips both permission checks in showDialog
     * and takes the reply branch in doPost.
     */
    int type = 0;
    DrugRelatedProblemFound data;

    /**
     * 借口参数区分 0：签收 1：回复
     */
    public DrugProblemOptionDialog(final AppCompatActivity mAppCompatActivity, int type, DrugRelatedProblemFound data, OnMyClickListener onMyClickListener) {
        this.mAppCompatActivity = mAppCompatActivity;
        this.type = type;
        this.data = data;
        this.onMyClickListener = onMyClickListener;

        mView = LayoutInflater.from(mAppCompatActivity).inflate(R.layout.layout_drug_problem_option_dialog, null);
        mName = mView.findViewById(R.id.drug_problem_option_name);
        mSuggestion = mView.findViewById(R.id.drug_problem_option_suggestion);
        filesView = mView.findViewById(R.id.drug_problem_option_file);
        // The name field is display only; its text comes from the member cache below.
        mName.setEnabled(false);
        // The file picker is shown only for replies; for other types it keeps the layout's
        // visibility until setType is called.
        if (this.type == 1) {
            mName.setTitle(mAppCompatActivity.getString(R.string.reply_person));
            mSuggestion.setTitle(mAppCompatActivity.getString(R.string.reply_suggestion));
            filesView.setVisibility(View.VISIBLE);
        }

        String name;
        // Falls back to "ME" when no user is cached.
        if (MemberCache.getInstance().userNotEmpty()) {
            name = MemberCache.getInstance().getMember().getUser().getName();
        } else {
            name = "ME";
        }
        mName.setText(name);
    }

    /**
     * Only the file picker changes here; the titles follow the new type the next time showDialog
     * runs.
     */
    public void setType(int type) {
        this.type = type;
        if (1 == type) {
            filesView.setVisibility(View.VISIBLE);
        } else {
            filesView.setVisibility(View.GONE);
        }
    }

    public void showDialog() {
        // The permission check runs before the dialog is built, so a user without the right gets a
        // tip and no dialog.
        if (type == 0 && !hasSignPermission()) {
            Tip.show("你没有签收权限");
            return;
        }
        if (type == 1 && !hasReplyPermission()) {
            Tip.show("你没有回复权限");
            return;
        }

        if (mDialog == null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(mAppCompatActivity);
            builder.setTitle(type == 1 ? "回复" : "签收");
            builder.setContentView(mView);
            builder.setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                @Override
                public boolean onClick(DialogInterface dialog, int which) {
                    doPost();
                    return true;
                }
            });
            builder.setNegativeButton(R.string.cancel, null);
            mDialog = builder.create();
        }
        // Both field titles are recomputed on each show, so a type change through setType is
        // reflected.
        mSuggestion.setTitle(type == 1 ? mAppCompatActivity.getString(R.string.reply_suggestion)
                : mAppCompatActivity.getString(R.string.sign_suggestion));
        mName.setTitle(type == 1 ? mAppCompatActivity.getString(R.string.reply_person)
                : mAppCompatActivity.getString(R.string.sign_person));

        if (mDialog != null & !mDialog.isShowing()) {
            mDialog.setTitle(type == 1 ? "回复" : "签收");
            mDialog.show();
        }
    }


    private void doPost() {
        // An opinion text is required in both modes; empty input leaves the dialog open with a
        // tip.
        if (TextUtils.isEmpty(mSuggestion.getText())) {
            Tip.show("请输入必填内容");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The handle is created lazily on first submit and reused by later submits.
        if (mHandle == null) {
            mHandle = new DrugProblemApiHandle(mAppCompatActivity);
        }

        if (type == 0) {//签收
            // data must carry a non-null id, since its toString is sent as the record id in both
            // branches.
            params.put("drugRelatedProblemFound.id", data.getId().toString());
            params.put("drugRelatedProblemFound.signMemberName", mName.getText());
            params.put("drugRelatedProblemFound.signDate", TimeUtils.getSimpleDate());
            params.put("drugRelatedProblemFound.attitude", mSuggestion.getText());
            mHandle.signDrugProblem(params, new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String s) {
                    // The server's text reply is judged by onSuccess.
                    onSuccess(s, "签收成功");
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // The reply fields go through FileUploader together with the files chosen in
            // filesView, posted to the given path, not through the Api interface.
            params.put("drug_problemListReply.replyDate", TimeUtils.getSimpleDate());
            params.put("drug_problemListReply.replyUser", mName.getText());
            params.put("drug_problemListReply.replyContent", mSuggestion.getText());
            params.put("drug_problemListReply.drug_problemId", data.getId().toString());

            FileUploader fileUploader = new FileUploader(mHandle.getActivity(), filesView.getFiles(), params);
            fileUploader.upload("/mobile/drug_problemListCommonManage/adddrug_problemListReply.action", new DefaultFileUploadListener(mHandle.getActivity()) {
                @Override
                public void onUploadCompletely(boolean isSuccess, String result) {
                    // A failed upload shows its message; otherwise the outcome is judged from the
                    // result text in onSuccess.
                    if (!isSuccess) {
                        Tip.show(TextUtils.isEmpty(result) ? "操作失败" : result, true);
                        return;
                    }
                    DrugProblemOptionDialog.this.onSuccess(result, "回复成功");
                }
            });
        }
    }

    /**
     * Interprets the server text. Empty text shows "操作失败" and the dialog stays open. "true" counts
     * as success. "false", or any text containing "error", is shown as a tip and the dialog stays
     * open. Any other non-empty text is also treated as success: for example "ok" dismisses the
     * dialog, shows tipInfo and calls onItemClick, while "server error" is only shown.
     */
    void onSuccess(String result, String tipInfo) {
        if (!TextUtils.isEmpty(result)) {
            if (result.equals("true")) {
                mDialog.dismiss();
                Tip.show(tipInfo, true);
                onMyClickListener.onItemClick();
            } else if (result.equals("false") || result.contains("error")) {
                Tip.show(result, true);
            } else {
                mDialog.dismiss();
                Tip.show(tipInfo, true);
                onMyClickListener.onItemClick();
            }
        } else {
            Tip.show("操作失败", true);
        }
    }

    /**
     * 判断是否有回复权限
     */
    private boolean hasReplyPermission() {
        return MemberCache.accessPermission(PermissionKey.replyHiddenDangerAllNew);
    }

    /**
     * 判断是否有回签收权限
     */
    private boolean hasSignPermission() {
        return MemberCache.accessPermission(PermissionKey.drugRelatedProblemFoundManageSign);
    }
}
