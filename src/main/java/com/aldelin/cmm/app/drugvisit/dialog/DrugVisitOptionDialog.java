/*
 * Shows a form dialog that either signs for a drug visit task (type 0) or replies to it (type 1),
 * prefilled with the current user's name. The constructor inflates the view and sets labels that
 * depend on the type. showDialog checks the permission for the current type, builds the
 * AlertDialog once and shows it. The save button runs doPost, which checks the typed text and
 * submits through either the sign API or a file upload. Both paths end in onSuccess, which on
 * success closes the dialog and calls the listener with onItemClick(0).
 */
package com.aldelin.cmm.app.drugvisit.dialog;

import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.drugvisit.R;
import com.aldelin.cmm.app.drugvisit.api.DrugVisitApiHandle;
import com.aldelin.cmm.app.drugvisit.entry.DrugVisitTask;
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

public class DrugVisitOptionDialog {
  View mView;
  AlertDialog mDialog;
  private TextView mTVTitle;
  private TextView mTVPerson;
  private TextView mTVReplayPop;
  private TextView mTVIdea;
  private EditText mEditDealWithStatus;
  private Button mBtnSaveInfo;
  /**
   * Read again by showDialog and doPost on each call, so setType between shows switches both the
   * permission check and the request that is sent.
   */
  int type = 0; //签收
  /**
   * Supplies the task id sent in both requests, so it and its id must be non-null by the time the
   * user saves.
   */
  DrugVisitTask data;
  /**
   * Created on the first save and reused on later saves.
   */
  DrugVisitApiHandle mHandle;
  /**
   * Holds the attachments for a reply; it is hidden when signing and only the reply branch uploads
   * its files.
   */
  HorizontalFilesView filesView;
  AppCompatActivity mAppCompatActivity;
  private OnMyItemClickListener onMyItemClickListener;

  /**
   * @param type 0: 签收， 1：回复
   * @param onMyItemClickListener 具体操作实现的回调
   */
  public DrugVisitOptionDialog(AppCompatActivity appCompatActivity, int type, DrugVisitTask data, OnMyItemClickListener onMyItemClickListener) {
    this.mAppCompatActivity = appCompatActivity;
    this.type = type;
    this.data = data;
    this.onMyItemClickListener = onMyItemClickListener;
    mView = LayoutInflater.from(mAppCompatActivity).inflate(R.layout.layout_drug_visit_sign_replay_dialog, null);
    filesView = mView.findViewById(R.id.layout_drug_visit_option_file);
    mTVTitle = (TextView) mView.findViewById(R.id.tv_title);
    mTVPerson = (TextView) mView.findViewById(R.id.tv_person);
    mTVReplayPop = (TextView) mView.findViewById(R.id.replay_pop);
    mTVIdea = (TextView) mView.findViewById(R.id.tv_idea);
    mEditDealWithStatus = (EditText) mView.findViewById(R.id.deal_with_status);
    mBtnSaveInfo = (Button) mView.findViewById(R.id.btn_save_info);

    // The person field is for display only; its text is the name sent as signUser or replyUser.
    mTVPerson.setEnabled(false);
    if (this.type == 1) {
      mTVPerson.setText(getTitleText("回复人"));
      mTVIdea.setText(getTitleText("处理情况"));
      filesView.setVisibility(View.VISIBLE);
    } else {
      mTVPerson.setText(getTitleText("签收人"));
      mTVIdea.setText(getTitleText("签收意见"));
      filesView.setVisibility(View.GONE);
    }
    // Falls back to the literal "ME" when the member cache has no user, and that literal is then
    // submitted as the person.
    mTVReplayPop.setText(MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance().getMember().getUser().getName() : "ME");

  }

  /**
   * Only toggles the attachment view; the title and labels are refreshed by the next showDialog.
   */
  public void setType(int type) {
    this.type = type;
    filesView.setVisibility(1 == this.type ? View.VISIBLE : View.GONE);
  }

  /**
   * Prefixes a required-field asterisk and colours only that first character with out_red; for
   * example "回复人" becomes "*回复人" with the span covering [0, 1), so only "*" is red.
   */
  private SpannableString getTitleText(String string) {
    string = "*" + string;
    SpannableString spannableString = new SpannableString(string);
    ForegroundColorSpan span = new ForegroundColorSpan(mAppCompatActivity.getResources().getColor(R.color.out_red));
    spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  public void showDialog() {
    // Permission is checked on every call, so a user without it gets a tip and no dialog is
    // created or shown.
    if (type == 0 && !hasSignPermission()) {
      Tip.show("你没有签收权限");
      return;
    }
    if (type == 1 && !hasReplyPermission()) {
      Tip.show("你没有回复权限");
      return;
    }
    // The AlertDialog is built once around the same inflated view and reused on later calls, so
    // typed text stays between shows.
    if (mDialog == null) {
      AlertDialog.Builder builder = new AlertDialog.Builder(mAppCompatActivity);
      builder.setView(mView);
      mTVTitle.setText(type == 1 ? "回复" : "签收");
      mDialog = builder.create();
    }

    // Registering again on each call replaces the earlier listener rather than adding a second
    // one.
    mBtnSaveInfo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        doPost();
      }
    });
    // These resource strings overwrite the labels set in the constructor, so the wording shown
    // comes from resources.
    mTVIdea.setText(getTitleText(type == 1 ? mAppCompatActivity.getString(R.string.reply_suggestion) : mAppCompatActivity.getString(R.string.sign_suggestion)));
    mTVPerson.setText(getTitleText(type == 1 ? mAppCompatActivity.getString(R.string.reply_person) : mAppCompatActivity.getString(R.string.sign_person)));
    // Skips show while the dialog is already on screen; the title is set again because type may
    // have changed since the dialog was built.
    if (mDialog != null & !mDialog.isShowing()) {
      mTVTitle.setText(type == 1 ? "回复" : "签收");
      mDialog.show();
    }
  }

  private void doPost() {
    // 数据提交
    if (TextUtils.isEmpty(mEditDealWithStatus.getText().toString().trim())) {
      Tip.show("请输入必填内容");
      return;
    }
    Map<String, String> params = new HashMap<>();
    if (mHandle == null) {
      mHandle = new DrugVisitApiHandle(mAppCompatActivity);
    }
    // Type 0 signs; any other value takes the reply branch.
    if (type == 0) {
      params.put("drugVisitTask.id", data.getId().toString());
      params.put("drugVisitTask.signUser", mTVReplayPop.getText().toString().trim());
      params.put("drugVisitTask.signDate", TimeUtils.getSimpleDate());
      params.put("drugVisitTask.signRemark", mEditDealWithStatus.getText().toString().trim());
      mHandle.signDrugVisit(params, new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(String msg) {
          onSuccess(msg, "签收成功");
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
      });

    } else {
      // 任务回复
      params.put("taskListReply.moduleKey", "reply_druggyTaskNew");
      params.put("taskListReply.replyDate", TimeUtils.getSimpleDate());
      params.put("taskListReply.replyUser", mTVReplayPop.getText().toString().trim());
      params.put("taskListReply.replyContent", mEditDealWithStatus.getText().toString().trim());
      params.put("taskListReply.taskId", data.getId().toString());

      // Sends the reply fields and the files picked in filesView as one upload to the reply
      // action.
      FileUploader uploader = new FileUploader(mHandle.getActivity(), filesView.getFiles(), params);
      uploader.upload("/mobile/taskListCommonManage/addTaskListReply.action", new DefaultFileUploadListener(mHandle.getActivity()) {
        @Override
        public void onUploadCompletely(boolean success, String msg) {
          // A failed upload shows the server message, or a generic failure tip when that is empty,
          // and leaves the dialog open.
          if (!success) {
            Tip.show(TextUtils.isEmpty(msg) ? "操作失败" : msg, true);
            return;
          }
          onSuccess(msg, "回复成功");
        }
      });
    }
  }

  /**
   * 请求完成
   */
  void onSuccess(String msg, String tip) {
    if (!TextUtils.isEmpty(msg)) {
      if (msg.equals("true")) {
        mDialog.dismiss();
        Tip.show(tip, true);
        onMyItemClickListener.onItemClick(0);
      } else if (!msg.equals("false") && !msg.contains("error")) {
        mDialog.dismiss();
        Tip.show(tip, true);
        onMyItemClickListener.onItemClick(0);
      } else {
        Tip.show(msg, true);
      }
    } else {
      Tip.show("操作失败", true);
    }
  }

  /**
   * 自定义权限验证（回复）
   */
  private boolean hasReplyPermission() {
    // Either of the two reply keys is enough to grant reply rights.
    return MemberCache.accessPermission(PermissionKey.replyHiddenDangerAllNew) ||
        MemberCache.accessPermission(PermissionKey.replayVisit);
  }

  /**
   * 自定义权限验证（签收）
   */
  private boolean hasSignPermission() {
    // Signing needs the signVisit key alone.
    return MemberCache.accessPermission(PermissionKey.signVisit);
  }

}
