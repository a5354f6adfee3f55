/*
 * Shows a people's-log form for adding, editing, viewing and commenting on one log, with the mode
 * read from the action extra and the log from the data extra. onCreate fills a
 * ViewBehavioralController through an InputBinder from a raw config plus the items built by
 * bindData, and disables every field in View mode. The options menu either submits through post,
 * which adds mode and id parameters before calling addPeopleLog, or opens a dialog whose text
 * commitComment sends. mSelectOrg, taken from the member's organization, from the log or from the
 * organization picker, supplies the organization id for submission.
 */
package com.aldelin.cmm.app.dailydiary.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.aldelin.cmm.app.dailydiary.R;
import com.aldelin.cmm.app.dailydiary.api.DailyDiaryApiHandle;
import com.aldelin.cmm.app.dailydiary.entity.PeopleLog;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.orgselect.OnOrgSelectedListener;
import com.aldelin.cmm.lib.framework.widget.orgselect.SelectOrgActivity;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.InputBinder;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DailyDiaryEditActivity extends MobileActivity implements View.OnClickListener, OnOrgSelectedListener {
    /**
     * Stays Add when the intent carries no action extra.
     */
    private Action mAction = Action.Add;
    private PeopleLog peopleLog;
    /**
     * True only when a log was passed in and its user id equals the logged-in user's id; it
     * decides which comment permission applies.
     */
    private boolean isMyDaily = false;
    protected ViewBehavioralController mFactory;
    private DatePickerWidget mDatePicker;
    protected ButtonItemBox log_belong_gird;
    protected ButtonItemBox log_time;
    private DailyDiaryApiHandle handle;
    /**
     * Organization whose id post sends, so it must be set by the default-grid step, bindData or
     * onSelected before submitting.
     */
    protected Organization mSelectOrg;
    /**
     * Kept as a field so the success handler in commitComment can dismiss it.
     */
    private MaterialDialog mCommonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        if (getIntent().hasExtra("action")) {
            mAction = (Action) getIntent().getSerializableExtra("action");
        }
        if (getIntent().hasExtra("data")) {
            peopleLog = (PeopleLog) getIntent().getSerializableExtra("data");
        }

        if(peopleLog!=null){
            // Evaluated only for an existing log; without a data extra isMyDaily stays false.
            isMyDaily=MemberCache.getInstance().getMember().getUser().getId().equals(peopleLog.getUserId());
        }

        mDatePicker = new DatePickerWidget(this);
        handle = new DailyDiaryApiHandle(this);
        log_belong_gird = (ButtonItemBox) findViewById(R.id.log_belong_gird);
        log_time = (ButtonItemBox) findViewById(R.id.ps_time);

        //默认设置最低的网格id
        if (MemberCache.getInstance().userNotEmpty()) {
            String orgCode = MemberCache.getInstance().getMember().getUser().getOrganization().getOrgInternalCode();
            // The internal code is split on literal dots, and only codes with more than four parts
            // preselect the member's own organization. A five-part code qualifies; a four-part one
            // leaves the grid field blank and mSelectOrg unset until the user picks one.
            String[] array = orgCode.split("\\.");
            if (array.length > 4) {
                log_belong_gird.setText(MemberCache.getInstance().getMember().getUser().getOrganization().getOrgName());
                mSelectOrg = MemberCache.getInstance().getMember().getUser().getOrganization();
            }
        }

        log_time.setOnClickListener(this);
        log_belong_gird.setOnClickListener(this);

        InputBinder binder = InputBinder.create(this, R.raw.log_view_config,"");
        mFactory = binder.behavioralController;
        binder.addInputItems(makeViewData())
                .applyConfig(this, getViewConfigName());
        // Applied after the binder has built and filled the views, so View mode leaves every field
        // read-only while other modes leave them enabled.
        mFactory.setAllViewEnable(mAction != Action.View);
    }

    /**
     * Protected, so a subclass can supply another configuration name.
     */
    protected String getViewConfigName() {
        return "PSLogsAdd";
    }

    protected List<InputItem> makeViewData() {
        List<InputItem> itemList = new ArrayList<>();
        bindData(itemList, peopleLog);
        return itemList;
    }

    /**
     * Adds nothing when no log is supplied, so an Add screen starts with only the default grid
     * text. Otherwise it overwrites mSelectOrg with the log's organization, replacing any default
     * from onCreate, because makeViewData runs after that step.
     */
    public void bindData(List<InputItem> itemList, PeopleLog data) {
        if (data == null) {
            return;
        } else {
            //所属网格
            mSelectOrg = data.getOrganization();
            itemList.add(new TextInputItem(R.id.log_belong_gird, data.getOrganization().getOrgName()));
            itemList.add(new TextInputItem(R.id.ps_logs_owner, data.getBelonger()));
            // The publish date is shown in its toString form.
            itemList.add(new TextInputItem(R.id.ps_time, data.getPublishDate().toString()));
            itemList.add(new TextInputItem(R.id.ps_place, data.getAddress()));
            itemList.add(new TextInputItem(R.id.ps_title, data.getTitle()));
            itemList.add(new TextInputItem(R.id.ps_contents, data.getContents()));
            itemList.add(new TextInputItem(R.id.ps_summary, data.getSummary()));
        }
    }

    public void bindData(List<InputItem> itemList) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_comment, menu);
        // In View mode the submit item gets the 点评 title, but onPrepareOptionsMenu hides it there,
        // so only menu_comment can show, and only with comment permission.
        menu.findItem(R.id.menu_submit).setTitle(Action.Add == mAction || Action.Edit == mAction ? "提交" : "点评");
        menu.findItem(R.id.menu_comment).setVisible(Action.View == mAction && hasCommentPermission());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_submit).setVisible(mAction != Action.View);
        return super.onPrepareOptionsMenu(menu);
    }

    private boolean hasCommentPermission() {

        // Exactly one key is checked, chosen by isMyDaily: own logs need commentMyPeopleLog,
        // anyone else's need commentLog.
        return (isMyDaily && MemberCache.accessPermission(PermissionKey.commentMyPeopleLog))
                ||  (!isMyDaily  && MemberCache.accessPermission(PermissionKey.commentLog));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.menu_submit) {
            if (mAction != Action.View) {
                HashMap<String, String> requestParams = (HashMap<String, String>) mFactory.getRequestParams();
                // A failed validation still consumes the menu event by returning true; post then
                // collects and validates the parameters a second time before sending.
                if (!mFactory.validateRequestParams(requestParams)) {
                    return true;
                }
                post();
            }
            return true;
        } else if (id == R.id.menu_comment) {
            // Permission is checked again on tap, even though the item is only made visible when
            // this check passes.
            if (hasCommentPermission()) {
                showCommonDialog();
            } else {
                Tip.show("您没有点评权限", false);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showCommonDialog() {

        View litigantView = LayoutInflater.from(this).inflate(R.layout.ps_comment_dailog_layout, null);
        final EditItemBox comment = (EditItemBox) litigantView.findViewById(R.id.commentContent);
        // Empty text only shows a tip and sends nothing; non-empty text goes to commitComment,
        // whose success handler dismisses this dialog.
        mCommonDialog = new MaterialDialog.Builder(this).setContentView(litigantView).setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int whichButton) {
                String contentVal = comment.getText();
                if (!TextUtils.isEmpty(contentVal)) {
                    commitComment(contentVal);
                } else {
                    Tip.show("评论内容不能为空");
                }
                return true;
            }
        }).setNegativeButton(R.string.cancel, null).create();
        mCommonDialog.show();
    }

    private void commitComment(String content) {
        Map<String, String> pending = new HashMap<>();
        // Requires peopleLog, so a comment can only be made on a log passed in through the data
        // extra.
        pending.put("logId", "" + peopleLog.getId());
        pending.put("comment.comments", content);
        // The commenter's own user id goes under peopleLog.userId, whereas post sends the log
        // author's id under the same key.
        pending.put("peopleLog.userId", MemberCache.getInstance().getMember().getUser().getId().toString());
        handle.commentPeopleLog(pending, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                Tip.show("点评成功", false);
                if (mCommonDialog != null && mCommonDialog.isShowing()) {
                    mCommonDialog.dismiss();
                }
                // Reports RESULT_OK to the caller and closes the screen only after the server
                // confirms the comment.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void post() {
        Map<String, String> requestParams = mFactory.getRequestParams();

        if (!mFactory.validateRequestParams(requestParams)) {
            return;
        }
        // Edit sends mode edit, isSubmit true, and the log's own id and author id. Add sends only
        // mode add, and any other action adds no mode at all.
        if (mAction == Action.Edit) {
            requestParams.put("mode", "edit");
            requestParams.put("isSubmit", "true");
            requestParams.put("peopleLog.id", "" + peopleLog.getId());
            requestParams.put("peopleLog.userId", "" + peopleLog.getUserId());
        } else if (mAction == Action.Add) {
            requestParams.put("mode", "add");
        }
        // mSelectOrg must be non-null here, otherwise this line throws before any request is sent.
        requestParams.put("peopleLog.organization.id", "" + mSelectOrg.getId());
        requestParams.put("peopleLog.isAttachment", "false");
        handle.addPeopleLog(mAction, requestParams, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // A response counts as success when it is the literal text true, or JSON with a
                // positive id. For example, {"id":42} succeeds, while {"id":0} or plain text falls
                // through to the failure dialog that shows the raw response.
                if (s != null && s.equals("true")) {
                    Tip.show(R.string.visit_submit_successfully, false);
                    setResult(RESULT_OK);
                    finish();
                } else if (isSuccessJson(s)) {
                    Tip.show(R.string.visit_submit_successfully, false);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // The activity stays open with the form intact, so the user can correct the
                    // fields and submit again.
                    new MaterialDialog.Builder(DailyDiaryEditActivity.this).setTitle("提示")
                            .setMessage("提交失败：\n" + s)
                            .setPositiveButton("继续编辑", null)
                            .create()
                            .show();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Text that is not a JSON object makes fastjson throw a RuntimeException, which counts as
     * failure. A missing id reads as 0 through getIntValue and also fails.
     */
    private static boolean isSuccessJson(String s) {
        try {
            JSONObject obj = JSONObject.parseObject(s);
            return obj != null && obj.getIntValue("id") > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The date picker rejects dates after today and is bound to the tapped time view through
        // setPickerCaller.
        if (id == R.id.ps_time) {
            mDatePicker
                    .notAllowTodayAfter()
                    .setPickerCaller(v)
                    .showDatePicker();
        } else if (id == R.id.log_belong_gird) {
            // The picker is given this activity as its OnOrgSelectedListener, so the choice comes
            // back through onSelected, not through an activity result.
            startActivity(SelectOrgActivity.getIntent(this, true, this));
        }
    }

    @Override
    public void onSelected(Organization selected) {
        // A picked organization replaces the default or the log's organization, and the grid
        // field's text is updated to match.
        mSelectOrg = selected;
        log_belong_gird.setText(selected.getOrgName());
    }
}
