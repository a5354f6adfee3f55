/*
 * Shows a dialog for signing or replying to a task record and posts the result to the server. The
 * constructor inflates the form and fills in the member name from MemberCache. Setters can change
 * the task type, mode, data object and rental-house switch before showDialog checks permission,
 * refreshes the form and shows one reused MaterialDialog. Confirming runs doPost, which builds a
 * parameter map chosen by TaskType. It then either calls TaskListApiHandle.signTaskList or uploads
 * the attached files with FileUploader to the reply URL. Both paths end in onSuccess, which reads
 * the server string and then either finishes the parent activity with a result or notifies
 * OnTaskCompleteListener, depending on the deal type.
 */
package com.aldelin.cmm.app.newtasklist.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.api.TaskListApiHandle;
import com.aldelin.cmm.app.newtasklist.bean.ExceptionalSituationRecord;
import com.aldelin.cmm.app.newtasklist.bean.HiddenDanger;
import com.aldelin.cmm.app.newtasklist.bean.NewPropagandaAndVerification;
import com.aldelin.cmm.app.newtasklist.bean.NewWorkByPolice;
import com.aldelin.cmm.app.newtasklist.bean.VisitRecord;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.horizontalfilesview.HorizontalFilesView;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 回复/签收对话框
 */
public class TaskOptionDialog<T extends BaseDomain> {

    /***************************************
     * 模块
     **************************************/

    /** 任务模块 */
    TaskType mTaskType;
    /** 对象 */
    T dataObj;
    /** 数据对象对应的http请求 */
    TaskListApiHandle mHandle;

    /** 父界面 */
    AppCompatActivity mAppCompatActivity;
    /**
     * 接口回调
     */
    private OnTaskCompleteListener onTaskCompleteListener;

    /**
     * Default dialog is hidden-danger sign mode with no data object, so setDataObj must be called
     * before showDialog, because allowSign and hasSignPermission read dataObj.
     */
    public TaskOptionDialog(AppCompatActivity appCompatActivity) {
        this(appCompatActivity, TaskType.HiddenDanger, TypeSign, null);
    }

    /**
     * dealType selects what onSuccess does after a successful post: 0 (the default) sets RESULT_OK
     * and finishes the parent activity, 1 calls the OnTaskCompleteListener, and any other value
     * does neither.
     */
    public TaskOptionDialog(AppCompatActivity appCompatActivity, TaskType taskType, int type, T dataObj, int dealType) {
        this(appCompatActivity, taskType, type, dataObj);
        this.mDealType = dealType;
    }

    /**
     * type is TypeSign or TypeReply. The view tree is built here, before any dialog exists, so
     * setType can already toggle the attachment view.
     */
    public TaskOptionDialog(AppCompatActivity appCompatActivity, TaskType taskType, int type, T dataObj) {
        this.mAppCompatActivity = appCompatActivity;
        this.type = type;
        this.mTaskType = taskType;
        this.dataObj = dataObj;

        // Inflated without a parent because it becomes the content view of the MaterialDialog
        // built in showDialog.
        mView = LayoutInflater.from(appCompatActivity).inflate(R.layout.layout_task_option_dialog, null);
        mName = (EditItemBox) mView.findViewById(R.id.task_option_name);
        mSuggestion = (EditItemBox) mView.findViewById(R.id.task_option_suggestion);
        filesView = (HorizontalFilesView) mView.findViewById(R.id.task_option_file);
        isRental = (SwitchItemBox) mView.findViewById(R.id.isRental);

        if (isFromFlow) {
            isRental.setVisibility(View.VISIBLE);
            if (mTaskType == TaskType.Verification) {
                NewPropagandaAndVerification verification = (NewPropagandaAndVerification) dataObj;
                isRental.setSwitchState(verification.getWhetherRentalHouse().equals("1"));
            } else if (mTaskType == TaskType.PoliceWork) {
                NewWorkByPolice policeWork = (NewWorkByPolice) dataObj;
                isRental.setSwitchState(policeWork.getWhetherRentalHouse().equals("1"));
            } else if (mTaskType == TaskType.Exceptional) {
                ExceptionalSituationRecord exceptional = (ExceptionalSituationRecord) dataObj;
                isRental.setSwitchState(exceptional.getWhetherRentalHouse().equals("1"));
            }
        } else {
            isRental.setVisibility(View.GONE);
        }

        // The name is display-only; its text is sent as the signer or reply user in both request
        // kinds.
        mName.setEnabled(false);

        // Only reply mode shows the attachment list at construction; setType later shows or hides
        // it when the mode changes.
        if (this.type == TypeReply) {
            mName.setTitle(mAppCompatActivity.getString(R.string.reply_person));
            mSuggestion.setTitle(mAppCompatActivity.getString(R.string.reply_suggestion));
            filesView.setVisibility(View.VISIBLE);
        }
        String memberName = "ME";   // Default member name prevents NullPointerException
        if (MemberCache.getInstance().userNotEmpty())
            memberName = MemberCache.getInstance().getMember().getUser().getName();
        mName.setText(memberName);
    }

    /***************************************
     * 设定数据
     **************************************/

    public void setTaskType(TaskType taskType) {
        this.mTaskType = taskType;
    }

    /**
     * Keeps the attachment view in step with the mode, since only replies upload files.
     */
    public void setType(int type) {
        this.type = type;
        filesView.setVisibility(TypeReply == type ? View.VISIBLE : View.GONE);
    }

    public void setDataObj(T dataObj) {
        this.dataObj = dataObj;
    }

    /**
     * Decides whether showDialog shows the rental-house switch and loads it from the data object,
     * so it must be set before showing.
     */
    private boolean isFromFlow = false;

    public void setFromFlow(boolean isFromFlow) {
        this.isFromFlow = isFromFlow;
    }

    /**
     * Mode constants held in type: 0 signs the record, 1 replies to it with optional attachments.
     */
    public static final int TypeSign = 0;
    public static final int TypeReply = 1;

    /***************************************
     * Views
     **************************************/

    /** 根视图 */
    View mView;
    /** 名字View */
    EditItemBox mName;
    /** 意见View */
    EditItemBox mSuggestion;
    /** 附件View */
    HorizontalFilesView filesView;
    /**
     * Rental-house switch; its state is sent as whetherRentalHouse "1" or "0" when signing
     * Verification, PoliceWork and Exceptional records.
     */
    SwitchItemBox isRental;
    /** 提示框 */
    MaterialDialog mDialog;

    /**
     * Current mode; it also decides which parameters and endpoint doPost uses and the value of the
     * isSign result extra.
     */
    int type = TypeSign;

    private int mDealType = 0;

    /***************************************
     * 显示
     **************************************/

    public void showDialog() {

        // Permission gate. A sign needs allowSign (permission plus a status other than 1) and a
        // reply needs hasReplyPermission; if the check fails the method returns without showing
        // anything or any message.
        if (type == TypeSign && !allowSign())
            return;
        else if (type == TypeReply && !hasReplyPermission()) return;

        // The rental switch is reloaded from the current dataObj on every show, because setDataObj
        // or setFromFlow may have changed it since construction; "1".equals treats a null flag as
        // off.
        if (isFromFlow) {
            isRental.setVisibility(View.VISIBLE);
            if (mTaskType == TaskType.Verification) {
                NewPropagandaAndVerification verification = (NewPropagandaAndVerification) dataObj;
                isRental.setSwitchState("1".equals(verification.getWhetherRentalHouse()));
            } else if (mTaskType == TaskType.PoliceWork) {
                NewWorkByPolice policeWork = (NewWorkByPolice) dataObj;
                isRental.setSwitchState("1".equals(policeWork.getWhetherRentalHouse()));
            } else if (mTaskType == TaskType.Exceptional) {
                ExceptionalSituationRecord exceptional = (ExceptionalSituationRecord) dataObj;
                isRental.setSwitchState("1".equals(exceptional.getWhetherRentalHouse()));
            }
        } else {
            isRental.setVisibility(View.GONE);
        }

        // The MaterialDialog is built once around mView and reused; later calls only retitle it
        // and refresh the field titles.
        if (mDialog == null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(mAppCompatActivity);
            builder.setTitle(type == TypeReply ? "回复" : "签收");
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

        // Titles are reset on each show because setType can switch the same instance between sign
        // and reply.
        mSuggestion.setTitle(type == TypeReply ? mAppCompatActivity.getString(R.string.reply_suggestion) : mAppCompatActivity.getString(R.string.sign_suggestion));
        mName.setTitle(type == TypeReply ? mAppCompatActivity.getString(R.string.reply_person) : mAppCompatActivity.getString(R.string.sign_person));

        // Keeps show from being called on a dialog that is already visible.
        boolean canShow = mDialog != null & !mDialog.isShowing();
        if (canShow) {
            mDialog.setTitle(type == TypeReply ? "回复" : "签收");
            mDialog.show();
        }
    }

    private void doPost() {
        // The suggestion text is required in both modes; if it is empty, a prompt is shown and no
        // request is sent.
        if (TextUtils.isEmpty(mSuggestion.getText())) {
            Tip.show("请输入必填内容");
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The API handle is created on the first post and reused for later ones.
        mHandle = mHandle == null ? new TaskListApiHandle(mAppCompatActivity) : mHandle;

        if (type == TypeSign) {
            putSignRequestParams(params);
            // Only onNext is handled; its string goes to onSuccess, which decides from the content
            // whether the sign worked.
            mHandle.signTaskList(getSignUrl(), params, new Observer<String>() {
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
            // The module key and org type are added first, then the common reply fields; all of
            // them are sent as form fields alongside the uploaded files.
            putReplyRequestParams(params);
            //添加回复相关的字段
            params.put("taskListReply.replyDate", TimeUtils.getSimpleDate());
            // The reply user is the displayed member name text, not an id.
            params.put("taskListReply.replyUser", mName.getText());
            params.put("taskListReply.replyContent", mSuggestion.getText());
            // dataObj must be set by now; its id links the reply to the task.
            params.put("taskListReply.taskId", dataObj.getId().toString());

            //上传图片
            FileUploader fileUploader = new FileUploader(mHandle.getActivity(), filesView.getFiles(), params);
            // The reply URL depends only on task type. A failed upload (success false) does
            // nothing here. On success the returned objectId goes to onSuccess, where any
            // non-empty id other than "false" or text containing "error" counts as success.
            fileUploader.upload(getReplyUrl(),
                    new DefaultFileUploadListener(mHandle.getActivity()) {
                        @Override
                        public void onUploadCompletely(boolean success, String objectId) {
                            if (success) {
                                TaskOptionDialog.this.onSuccess(objectId, "回复成功");
                            }
                        }
                    });
        }
    }

    /**
     * Reads the server reply string. Empty means failure. "true", or any other string without
     * "error" (for example an id such as "8231"), is success. "false" or text containing "error"
     * is only shown to the user.
     */
    void onSuccess(String pass, String msg) {
        if (TextUtils.isEmpty(pass)) {
            Tip.show("操作失败", true);
            return;
        }
        // The "true" check comes before the error check, so the literal true always takes the
        // success path.
        if ("true".equals(pass)) {
            mDialog.dismiss();
            Tip.show(msg, true);

            if (mDealType == 0) {
                if (mAppCompatActivity != null) {
                    Intent intent = new Intent();
                    intent.putExtra("isSign", type == TypeSign);
                    // The isSign extra tells the caller whether a sign or a reply succeeded.
                    mAppCompatActivity.setResult(Activity.RESULT_OK, intent);
                    mAppCompatActivity.finish();
                }
            } else if (mDealType == 1) {
                if (onTaskCompleteListener != null)
                    onTaskCompleteListener.onTaskComplete(true);
            }
        } else if ("false".equals(pass) || pass.contains("error")) {
            // The raw server text is shown as the tip, and the dialog is not dismissed here, so
            // the form stays filled.
            Tip.show(pass, true);
        } else {
            // Any other non-empty reply, such as an id returned after an upload, is handled
            // exactly like "true".
            mDialog.dismiss();
            Tip.show(msg, true);

            if (mDealType == 0) {
                if (mAppCompatActivity != null) {
                    Intent intent = new Intent();
                    intent.putExtra("isSign", type == TypeSign);
                    mAppCompatActivity.setResult(Activity.RESULT_OK, intent);
                    mAppCompatActivity.finish();
                }
            } else if (mDealType == 1) {
                if (onTaskCompleteListener != null)
                    onTaskCompleteListener.onTaskComplete(true);
            }
        }
    }

    /**
     * 设置接口回调
     */
    public void setOnTaskCompleteListener(OnTaskCompleteListener onTaskCompleteListener) {
        // Only used when the deal type is 1; with deal type 0 the parent activity finishes
        // instead.
        this.onTaskCompleteListener = onTaskCompleteListener;
    }

    /**
     * 任务完成接口，用于用户处理任务后，通知上层界面刷新进度
     */
    public interface OnTaskCompleteListener {
        /**
         * Called with true only after a successful post; the failure branches of onSuccess never
         * call it.
         */
        public void onTaskComplete(boolean complete);
    }

    /**
     * Picks the server module key for the reply from the task type. Types without a case, such as
     * Verification and PoliceWork, fall to the default and get the exceptional-situation key.
     */
    private void putReplyRequestParams(Map<String, String> params) {
        switch (mTaskType) {
            case Drug:
                params.put("taskListReply.moduleKey", "reply_druggyTask");
                break;
            case MentalPatient:
                params.put("taskListReply.moduleKey", "reply_mentalPatientTask");
                // For mental-patient replies the org type is sent only when the member holds the
                // reply permission. Any organization that isJustice does not match is sent as
                // police.
                if (MemberCache.accessPermission(PermissionKey.replyVisitNewMentalPatient)) {
                    if (((VisitRecord) dataObj).isJustice(MemberCache.getInstance().getMember().getUser().getOrganization())) {
                        params.put("taskListReply.replayOrgType", "justice");
                    } else {
                        params.put("taskListReply.replayOrgType", "police");
                    }
                }
                break;
            case CommunityCorrection:
                params.put("taskListReply.moduleKey", "reply_termerRecord");
                break;
            case Releases:
                params.put("taskListReply.moduleKey", "reply_positiveInfoRecord");
                break;
            case HiddenDanger:
                params.put("taskListReply.moduleKey", "reply_hiddenDanger");
                break;
            case Exceptional:
                params.put("taskListReply.moduleKey", "reply_exceptionalSituationRecord");
                break;
            case MentalPatientNew:
                params.put("taskListReply.moduleKey", "reply_hospitalMentalPatientTask");
                // Both checks run in order, so if the organization matches both sides and both
                // permissions are held, "justice" overwrites "police" in the map. With no match,
                // no org type is sent.
                if (((VisitRecord) dataObj).isPolice(MemberCache.getInstance().getMember().getUser().getOrganization())) {
                    if (MemberCache.accessPermission(PermissionKey.replyPoliceHospitalMentalPatient))
                        params.put("taskListReply.replayOrgType", "police");
                }
                if (((VisitRecord) dataObj).isJustice(MemberCache.getInstance().getMember().getUser().getOrganization())) {
                    if (MemberCache.accessPermission(PermissionKey.replyJusticeHospitalMentalPatient))
                        params.put("taskListReply.replayOrgType", "justice");
                }
                break;
            case SuspectedAbnormal:
                params.put("taskListReply.moduleKey", "reply_suspectedDystropy");
                break;
            default:
                params.put("taskListReply.moduleKey", "reply_exceptionalSituationRecord");
                break;
        }

    }

    /**
     * Fills sign fields under a prefix chosen by task type (hiddenDanger, verification,
     * newWorkByPolice, receipt, suspectedDystropy). Every branch sends the record id, the
     * displayed name, today's date and the suggestion text.
     */
    private void putSignRequestParams(Map<String, String> params) {
        /**
         * 签收隐患排查登记
         */
        if (this.mTaskType == TaskType.HiddenDanger) {
            params.put("hiddenDanger.id", dataObj.getId().toString());
            params.put("hiddenDanger.signUserName", mName.getText());
            params.put("hiddenDanger.signDate", TimeUtils.getSimpleDate());
            params.put("hiddenDanger.advice", mSuggestion.getText());
        }
        /**
         * 签收走访排查信息的签收
         * 根据对象类型不同，取不同的任务来源参数
         */
        if (this.mTaskType == TaskType.Verification) {
            params.put("verification.id", dataObj.getId().toString());
            params.put("verification.signPeople", mName.getText());
            params.put("verification.signDate", TimeUtils.getSimpleDate());
            params.put("verification.advice", mSuggestion.getText());
            params.put("verification.whetherRentalHouse", isRental.getSwitchState() ? "1" : "0");
        } else if (this.mTaskType == TaskType.PoliceWork) {
            params.put("newWorkByPolice.id", dataObj.getId().toString());
            params.put("newWorkByPolice.signPeople", mName.getText());
            params.put("newWorkByPolice.signDate", TimeUtils.getSimpleDate());
            params.put("newWorkByPolice.advice", mSuggestion.getText());
            params.put("newWorkByPolice.whetherRentalHouse", isRental.getSwitchState() ? "1" : "0");
        } else if (this.mTaskType == TaskType.Exceptional) {
            // Exceptional signs use the shared receipt endpoint and also send the house id, a
            // fixed object type and the new-task flag.
            params.put("receipt.houseId", ((ExceptionalSituationRecord) dataObj).getHouseId().toString());
            params.put("receipt.signMemberName", mName.getText());
            params.put("receipt.signDate", TimeUtils.getSimpleDate());
            params.put("receipt.attitude", mSuggestion.getText());
            params.put("receipt.id", dataObj.getId().toString());
            params.put("receipt.objectType", "exceptionalSituationRecord");
            params.put("receipt.isNewTask", "true");
            params.put("receipt.whetherRentalHouse", isRental.getSwitchState() ? "1" : "0");
        } else if (dataObj instanceof VisitRecord) {
            params.put("receipt.signMemberName", mName.getText());
            params.put("receipt.signDate", TimeUtils.getSimpleDate());
            params.put("receipt.attitude", mSuggestion.getText());
            params.put("receipt.id", dataObj.getId().toString());
            switch (mTaskType
            ) {
                case Drug:
                    params.put("receipt.objectType", "druggyTask");
                    break;
                case Releases:
                    params.put("receipt.objectType", "positiveInfoRecord");
                    break;

                case CommunityCorrection:
                    params.put("receipt.objectType", "termerRecord");
                    break;
                case MentalPatient:
                    params.put("receipt.objectType", "mentalPatientTask");
                    // signType is sent only for a side whose status is still 0 and whose
                    // permission is held. If both police and justice qualify, the later put leaves
                    // "justice".
                    if (((VisitRecord) dataObj).isPolice(MemberCache.getInstance().getMember().getUser().getOrganization())
                            && ((VisitRecord) dataObj).getStatusPolice() == 0
                            && MemberCache.accessPermission(PermissionKey.signPoliceMentalPatient)) {
                        params.put("signType", "police");
                    }
                    if (((VisitRecord) dataObj).isJustice(MemberCache.getInstance().getMember().getUser().getOrganization())
                            && ((VisitRecord) dataObj).getStatusJustice() == 0
                            && MemberCache.accessPermission(PermissionKey.signJusticeMentalPatient)) {
                        params.put("signType", "justice");
                    }
                    break;
                case MentalPatientNew:
                    params.put("receipt.objectType", "hospitalMentalPatientTask");
                    if (((VisitRecord) dataObj).isPolice(MemberCache.getInstance().getMember().getUser().getOrganization())
                            && ((VisitRecord) dataObj).getStatusPolice() == 0
                            && MemberCache.accessPermission(PermissionKey.signPoliceHospitalMentalPatient)) {
                        params.put("signType", "police");
                    }
                    if (((VisitRecord) dataObj).isJustice(MemberCache.getInstance().getMember().getUser().getOrganization())
                            && ((VisitRecord) dataObj).getStatusJustice() == 0
                            && MemberCache.accessPermission(PermissionKey.signJusticeHospitalMentalPatient)) {
                        params.put("signType", "justice");
                    }
                    break;

            }
            params.put("receipt.isNewTask", "true");
        } else if (this.mTaskType == TaskType.SuspectedAbnormal) {
            params.put("suspectedDystropy.id", dataObj.getId().toString());
            params.put("suspectedDystropy.signUserName", mName.getText());
            params.put("suspectedDystropy.signDate", TimeUtils.getSimpleDate());
            params.put("suspectedDystropy.advice", mSuggestion.getText());
        }
    }

    /**
     * 检查是否有回复的权限
     */
    private boolean hasReplyPermission() {
        // Each task type maps to one reply permission, except MentalPatientNew, which accepts
        // either the police or the justice key. Verification, PoliceWork and any type not listed
        // get false, so their reply dialog never shows.
        if (this.mTaskType == TaskType.HiddenDanger) {
            return MemberCache.accessPermission(PermissionKey.replyHiddenDangerAllNew);
        } else if (this.mTaskType == TaskType.Exceptional) {
            return MemberCache.accessPermission(PermissionKey.replayNewExceptSituRecord);
        } else if (this.mTaskType == TaskType.Drug) {
            return MemberCache.accessPermission(PermissionKey.replayVisit);
        } else if (this.mTaskType == TaskType.MentalPatient) {
            return MemberCache.accessPermission(PermissionKey.replyVisitNewMentalPatient);
        } else if (this.mTaskType == TaskType.CommunityCorrection) {
            return MemberCache.accessPermission(PermissionKey.replyVisitNewTermerRecord);
        } else if (this.mTaskType == TaskType.Releases) {
            return MemberCache.accessPermission(PermissionKey.replyVisitNewPositiveInfo);
        } else if (this.mTaskType == TaskType.MentalPatientNew) {
            return MemberCache.accessPermission(PermissionKey.replyPoliceHospitalMentalPatient)
                    || MemberCache.accessPermission(PermissionKey.replyJusticeHospitalMentalPatient);
        } else if (this.mTaskType == TaskType.SuspectedAbnormal) {
            return MemberCache.accessPermission(PermissionKey.replyHiddenDangerHospitalSuspectedDystropy);
        } else {
            return false;
        }
    }

    /***************************************
     * 签收
     **************************************/

    /**
     * 判断登记对象是否可被签收：需有签收权限，且对象状态不为1
     */
    private boolean allowSign() {
        // Permission is checked first, then the type's status field; a status of 1 blocks signing.
        // For example, a HiddenDanger with isHandle 0 and the sign key passes, while isHandle 1
        // returns false here. SuspectedAbnormal and other unlisted types return false even with
        // permission.
        if (hasSignPermission()) {
            if (this.mTaskType == TaskType.HiddenDanger) {
                return dataObj != null && ((HiddenDanger) dataObj).getIsHandle() != 1;
            } else if (this.mTaskType == TaskType.Verification) {
                return dataObj != null && ((NewPropagandaAndVerification) dataObj).getStatus() != 1;
            } else if (this.mTaskType == TaskType.PoliceWork) {
                return dataObj != null && ((NewWorkByPolice) dataObj).getStatus() != 1;
            } else if (this.mTaskType == TaskType.Exceptional) {
                // Exceptional status is a boxed Long, so it is compared through longValue.
                return dataObj != null && ((ExceptionalSituationRecord) dataObj).getStatus().longValue() != 1L;
            } else if (this.mTaskType == TaskType.Drug || this.mTaskType == TaskType.MentalPatient ||
                    this.mTaskType == TaskType.CommunityCorrection || this.mTaskType == TaskType.Releases || this.mTaskType == TaskType.MentalPatientNew) {
                return dataObj != null && ((VisitRecord) dataObj).getStatus() != 1;
            }
        }
        return false;
    }

    /**
     * 检查是否有签收的权限
     */
    private boolean hasSignPermission() {
        if (this.mTaskType == TaskType.CommunityCorrection) {
            return MemberCache.accessPermission(PermissionKey.signVisitNewTermerRecord);
        } else if (this.mTaskType == TaskType.Drug) {
            return MemberCache.accessPermission(PermissionKey.signVisit);
        } else if (this.mTaskType == TaskType.MentalPatient) {
            // Mental-patient sign permission depends on which side the member's organization
            // belongs to: a police organization needs the police key, a justice organization the
            // justice key; either match is enough.
            return (((VisitRecord) dataObj).isPolice(MemberCache.getInstance().getMember().getUser().getOrganization())
                    && MemberCache.accessPermission(PermissionKey.signPoliceMentalPatient))
                    || (((VisitRecord) dataObj).isJustice(MemberCache.getInstance().getMember().getUser().getOrganization())
                    && MemberCache.accessPermission(PermissionKey.signJusticeMentalPatient)) ? true : false;
        } else if (this.mTaskType == TaskType.Releases) {
            return MemberCache.accessPermission(PermissionKey.signVisitNewPositiveInfo);
        } else if (this.mTaskType == TaskType.HiddenDanger) {
            // Hidden dangers check a different key by handling state: isHandle 0 needs the sign
            // key, 1 needs the reply key, and any other value falls through to the final false.
            if (((HiddenDanger) dataObj).getIsHandle() == 0) {
                return MemberCache.accessPermission(PermissionKey.signNewHiddenDangerAll);
            } else if (((HiddenDanger) dataObj).getIsHandle() == 1) {
                return MemberCache.accessPermission(PermissionKey.replyHiddenDangerAllNew);
            }
        } else if (this.mTaskType == TaskType.Verification) {
            return MemberCache.accessPermission(PermissionKey.signNewPropaganda);
        } else if (this.mTaskType == TaskType.PoliceWork) {
            return MemberCache.accessPermission(PermissionKey.signNewWorkByPolice);
        } else if (this.mTaskType == TaskType.Exceptional) {
            return MemberCache.accessPermission(PermissionKey.signNewExceptSituRecord);
        } else if (this.mTaskType == TaskType.MentalPatientNew) {
            return (((VisitRecord) dataObj).isPolice(MemberCache.getInstance().getMember().getUser().getOrganization())
                    && MemberCache.accessPermission(PermissionKey.signPoliceHospitalMentalPatient))
                    || (((VisitRecord) dataObj).isJustice(MemberCache.getInstance().getMember().getUser().getOrganization())
                    && MemberCache.accessPermission(PermissionKey.signJusticeHospitalMentalPatient)) ? true : false;
        } else if (this.mTaskType == TaskType.SuspectedAbnormal) {
            return MemberCache.accessPermission(PermissionKey.signHiddenDangerHospitalSuspectedDystropy);
        } else {
            return false;
        }
        return false;
    }

    /***************************************
     * 获取签收/回复API
     **************************************/

    private String getSignUrl() {
        // Sign endpoints are relative paths resolved by TQNetwork.getRealUrl. Exceptional and
        // every VisitRecord type share the signRecord action and are told apart by the
        // receipt.objectType parameter.
        String url = null;
        if (this.mTaskType == TaskType.HiddenDanger) {//隐患排查登记/待办
            url = "/mobile/HIDDENDANGER/updateHiddenDangerSignDetail.action";
        } else if (this.mTaskType == TaskType.Verification) {//走访排查登记/待办的签收(宣传核查)
            url = "/mobile/newPropagandaAndVerification/signNewPropagandaAndVerification.action";
        } else if (this.mTaskType == TaskType.PoliceWork) {//走访排查登记/待办的签收(重点工作)
            url = "/mobile/newWorkByPolice/signNewWorkByPolice.action";
        } else if (this.mTaskType == TaskType.Exceptional) {
            url = "/mobile/taskListCommonManage/signRecord.action";
        } else if (dataObj instanceof VisitRecord) {
            url = "/mobile/taskListCommonManage/signRecord.action";
        } else if (mTaskType == TaskType.SuspectedAbnormal) {
            url = "/mobile/suspectedDystropyManage/signSuspectedDystropy.action";
        }
        return TQNetwork.getRealUrl(url);
    }

    /**
     * Only SuspectedAbnormal has its own reply endpoint; all other types post to the shared
     * addTaskListReply action and are told apart by taskListReply.moduleKey. The path is returned
     * as-is, without the getRealUrl step used for sign URLs.
     */
    private String getReplyUrl() {
        return mTaskType == TaskType.SuspectedAbnormal ? "/mobile/suspectedDystropyManage/replySuspectedDystropy.action" :
                "/mobile/taskListCommonManage/addTaskListReply.action";
    }

}
