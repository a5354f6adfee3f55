/*
 * Shows a dialog for signing or replying to a visit task and submits the entry to the server. The
 * caller passes the mode, the task kind and the task record. It then calls showDialog, which
 * checks permissions and opens a single reused AlertDialog. The save button runs doPost, which
 * validates the text. In sign mode it posts fields named by task kind to a kind-specific URL. In
 * reply mode it uploads the attached files with fixed reply fields. Both paths end in onSuccess,
 * which reads the server reply, closes the dialog and notifies the listener.
 */
package com.aldelin.cmm.app.tibetangrid.ui.activity.sign;

import android.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.tibetangrid.R;
import com.aldelin.cmm.app.tibetangrid.api.MonksNunsApiHandle;
import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.horizontalfilesview.HorizontalFilesView;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * T is bounded by BaseDomain because putParams reads the task id through dataObj.getId().
 */
public class VisitSignOptionDialog<T extends BaseDomain> {
    AppCompatActivity mAppCompatActivity;
    private Button mBtnSaveInfo;
    /**
     * data 数据
     */
    T dataObj;
    /**
     * Created lazily on the first doPost and reused for later submits; the reply path also takes
     * its activity from this handle.
     */
    MonksNunsApiHandle mHandle;
    private TextView mTVTitle;
    private TextView mTVPerson;
    private TextView mTVReplayPop;
    private TextView mTVIdea;
    private EditText mEditDealWithStatus;
    View mView;
    /**
     * Built on the first showDialog and kept for later shows, so onSuccess can dismiss it and a
     * reopen reuses the same view and typed text.
     */
    AlertDialog mDialog;
    /**
     * 0签收，1回复
     */
    int type = 0;
    //回复添加文件
    HorizontalFilesView filesView;
    private SignTaskType mSignTaskType;
    /**
     * Told onItemClick(0) after either a sign or a reply succeeds; the argument does not reflect
     * the mode.
     */
    private OnMyItemClickListener onMyItemClickListener;

    /**
     * Inflates the layout once with no parent and sets mode-specific labels and file-picker
     * visibility. Every other method works on these same views.
     */
    public VisitSignOptionDialog(AppCompatActivity context, int type,
                                 SignTaskType signTaskType, T data,
                                 OnMyItemClickListener onMyItemClickListener) {
        this.mAppCompatActivity = context;
        this.type = type;
        this.dataObj = data;
        this.mSignTaskType = signTaskType;
        this.onMyItemClickListener = onMyItemClickListener;
        mView = LayoutInflater.from(context).inflate(R.layout.layout_drug_visit_sign_replay_dialog, null);

        filesView = mView.findViewById(R.id.layout_drug_visit_option_file);
        mTVTitle = mView.findViewById(R.id.tv_title);
        mTVPerson = mView.findViewById(R.id.tv_person);
        mTVReplayPop = mView.findViewById(R.id.replay_pop);
        mTVIdea = mView.findViewById(R.id.tv_idea);
        mEditDealWithStatus = mView.findViewById(R.id.deal_with_status);
        mBtnSaveInfo = mView.findViewById(R.id.btn_save_info);

        // The person label is display-only; the submitted user name comes from mTVReplayPop.
        mTVPerson.setEnabled(false);
        if (this.type == 1) {
            //回复
            mTVPerson.setText(getTitleText("回复人"));
            mTVIdea.setText(getTitleText("处理情况"));
            filesView.setVisibility(View.VISIBLE);
        } else {
            //签收
            mTVPerson.setText(getTitleText("签收人"));
            mTVIdea.setText(getTitleText("签收意见"));
            filesView.setVisibility(View.GONE);
        }
        // Falls back to "ME" when no cached user exists, and that text is sent as signUser or
        // replyUser.
        mTVReplayPop.setText(MemberCache.getInstance().userNotEmpty()
                ? MemberCache.getInstance().getMember().getUser().getName()
                : "ME");
    }

    /**
     * Only toggles the file picker; the title and labels catch up with the new mode on the next
     * showDialog.
     */
    public void setType(int type) {
        this.type = type;
        filesView.setVisibility(1 == type ? View.VISIBLE : View.GONE);
    }


    /**
     * Prefixes a star and colours only character 0 red, marking the field as required. For
     * example, a 3-character label becomes a 4-character string with span [0,1).
     */
    private SpannableString getTitleText(String title) {
        String str = "*" + title;
        SpannableString spanString = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(mAppCompatActivity.getResources().getColor(R.color.out_red));
        //只给开头的 * 着色
        spanString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }


    /**
     * The gate only covers types 0 and 1; any other value skips both permission checks.
     */
    public void showDialog() {
        if (type == 0 && !hasSignPermission()) {
            Tip.show("你没有签收权限");
            return;
        }
        if (type == 1 && !hasReplyPermission()) {
            Tip.show("你没有回复权限");
            return;
        }

        // The view is attached to a dialog only once, because a view can have just one parent.
        if (null == mDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mAppCompatActivity);
            builder.setView(mView);
            mTVTitle.setText(type == 1 ? "回复" : "签收");
            mDialog = builder.create();
        }


        // Reassigned on every show, so a click always runs doPost with the current type.
        mBtnSaveInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPost();
            }
        });
        // Labels are refreshed here because setType may have changed the mode after construction.
        mTVIdea.setText(getTitleText(type == 1 == true ? "回复意见" : "签收意见"));
        mTVPerson.setText(getTitleText(type == 1 == true ? "回复人" : "签收人"));

        if (null != mDialog & !mDialog.isShowing()) {
            mTVTitle.setText(type == 1 == true ? "回复" : "签收");
            mDialog.show();
        }

    }

    /**
     * Validation runs before any network call: the trimmed text must be non-empty and at most 300
     * characters. For example, 301 characters shows a tip and nothing is sent.
     */
    private void doPost() {
        if (TextUtils.isEmpty(mEditDealWithStatus.getText().toString().trim())) {
            Tip.show("请输入必填内容");
            return;
        } else if (mEditDealWithStatus.getText().toString().trim().length() > 300) {
            Tip.show("走访备注最多输入300个字符!");
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (null == mHandle) {
            mHandle = new MonksNunsApiHandle(mAppCompatActivity);
        }
        // Sign mode sends a plain form post. Every other type takes the reply branch with a file
        // upload.
        if (type == 0) {
            putParams(params);
            mHandle.signTaskList(getUrl(), params,
                    new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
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
            // Reply fields are fixed and do not depend on mSignTaskType or on dataObj.
            params.put("taskListReply.moduleKey", "reply_druggyTaskNew");
            params.put("taskListReply.replyDate", TimeUtils.getSimpleDate());
            params.put("taskListReply.replyUser", mTVReplayPop.getText().toString().trim());
            params.put("taskListReply.replyContent", mEditDealWithStatus.getText().toString().trim());

            // Sends the picked files together with the form params in one upload request to the
            // reply action.
            FileUploader upLoader = new FileUploader(mHandle.getActivity(), filesView.getFiles(), params);
            upLoader.upload("/mobile/taskListCommonManage/addTaskListReply.action", new DefaultFileUploadListener(mHandle.getActivity()) {
                @Override
                public void onUploadCompletely(boolean success, String message) {
                    // On failure the server message is shown, or a generic one if it is empty, and
                    // the dialog stays open.
                    if (!success) {
                        Tip.show(TextUtils.isEmpty(message) ? "操作失败" : message, true);
                        return;
                    }
                    VisitSignOptionDialog.this.onSuccess(message, "回复成功");
                }
            });
        }
    }

    /**
     * Picks the form-field prefix from the task kind and fills id, signUser, signDate and
     * signOpinion. Keep its branches in step with getUrl and hasSignPermission.
     */
    private void putParams(Map<String, String> params) {
        if (mSignTaskType == SignTaskType.OpenSpace) {
            params.put("emptyAreaVisitTask.id", dataObj.getId().toString());
            params.put("emptyAreaVisitTask.signUser", mTVReplayPop.getText().toString().trim());
            params.put("emptyAreaVisitTask.signDate", TimeUtils.getSimpleDate());
            params.put("emptyAreaVisitTask.signOpinion", mEditDealWithStatus.getText().toString().trim());
        } else if (mSignTaskType == SignTaskType.MonksNuns) {
            params.put("monkVisitTask.id", dataObj.getId().toString());
            params.put("monkVisitTask.signUser", mTVReplayPop.getText().toString().trim());
            params.put("monkVisitTask.signDate", TimeUtils.getSimpleDate());
            params.put("monkVisitTask.signOpinion", mEditDealWithStatus.getText().toString().trim());
        } else if (mSignTaskType == SignTaskType.MonkRoom) {
            params.put("domain.id", dataObj.getId().toString());
            params.put("domain.signUser", mTVReplayPop.getText().toString().trim());
            params.put("domain.signDate", TimeUtils.getSimpleDate());
            params.put("domain.signOpinion", mEditDealWithStatus.getText().toString().trim());
        } else {
            // Any kind other than the three named ones falls through to the shop prefix.
            params.put("shopVisitTask.id", dataObj.getId().toString());
            params.put("shopVisitTask.signUser", mTVReplayPop.getText().toString().trim());
            params.put("shopVisitTask.signDate", TimeUtils.getSimpleDate());
            params.put("shopVisitTask.signOpinion", mEditDealWithStatus.getText().toString().trim());
        }
    }

    /**
     * Uses the same four-way choice as putParams, with shop as the default, resolved to a full
     * address by TQNetwork.
     */
    private String getUrl() {
        return TQNetwork.getRealUrl(mSignTaskType ==
                SignTaskType.OpenSpace ? "/mobile/tibetGridManagement/signEmptyAreaVisitTask.action" :
                (
                        mSignTaskType == SignTaskType.MonksNuns ? "/mobile/tibetGridManagement/signMonkVisitTask.action" :
                                (mSignTaskType == SignTaskType.MonkRoom ? "/mobile/tibetGridManagement/signMonkHouseVisitTask.action" : "/mobile/tibetanAreaGriddingMobile/signShopVisitTask.action"))
        );
    }

    /**
     * Interprets the raw reply text.
     */
    void onSuccess(String response, String text) {

        if (!TextUtils.isEmpty(response)) {

            // Only "false" or text containing "error" counts as failure; "true" or any other
            // non-empty text counts as success. For example, "error: x" is shown as a tip, while
            // "{}" closes the dialog.
            if (!response.equals("true") && (response.equals("false") || response.contains("error"))) {

                Tip.show(response, true);

            } else {
                mDialog.dismiss();
                Tip.show(text, true);
                onMyItemClickListener.onItemClick(0);
            }
        } else {
            // An empty or null reply is treated as failure.
            Tip.show("操作失败", true);
        }
    }


    public interface OnMyItemClickListener {
        void onItemClick(int type);

    }

    /**
     * Reply permission is the same for every task kind: either key is enough.
     */
    private boolean hasReplyPermission() {
        return MemberCache.accessPermission(PermissionKey.replyHiddenDangerAllNew) ||
                MemberCache.accessPermission(PermissionKey.replayVisit)
                ;
    }

    /**
     * Each task kind has its own sign permission key, chosen in the same order as putParams.
     */
    private boolean hasSignPermission() {

        if (mSignTaskType == SignTaskType.OpenSpace) {
            return MemberCache.accessPermission(PermissionKey.signEmptyAreaVisitTask);
        } else if (mSignTaskType == SignTaskType.MonksNuns) {
            return MemberCache.accessPermission(PermissionKey.signMonkVisitTask);
        } else if (mSignTaskType == SignTaskType.MonkRoom) {
            return MemberCache.accessPermission(PermissionKey.signMonkHouseVisitTask);
        }
        return MemberCache.accessPermission(PermissionKey.signShopVisit);
    }

}
