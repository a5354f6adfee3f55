/*
 * Shows a form dialog for acting on a patrol record in one of three modes (report, assign, or law
 * enforcement), then posts the result, with any attached files, to a server. Callers pass the
 * record to setData, the mode to setOperation and optional extra form fields to addOtherParams,
 * and then call show. show resets the selections, inflates the layout once, switches which fields
 * are visible for the mode, and wires the confirm button to submit. postOrg (the main target) and
 * assignOrgs (copy-to targets) are filled by organization pickers, by the report multi-choice
 * dialog and, in Report mode, by an asynchronous lookup in initData. submit reads both.
 */
package com.aldelin.cmm.app.firecontrol.view;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.aldelin.cmm.app.firecontrol.R;
import com.aldelin.cmm.app.firecontrol.entity.CompanyPatrolRecordVo;
import com.aldelin.cmm.app.workresults.entity.CurrentUser;
import com.aldelin.cmm.app.firecontrol.entity.Operation;
import com.aldelin.cmm.app.firecontrol.module.hiddendanger.api.HiddenDangerModuleApiHandle;
import com.aldelin.cmm.app.firecontrol.orgselect.OnOrgSelectedListener;
import com.aldelin.cmm.app.firecontrol.orgselect.SelectOrgActivity;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.horizontalfilesview.HorizontalFilesView;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.entity.Organization;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HiddenDangerOperationDialog {
    private AppCompatActivity appCompatActivity;
    private HiddenDangerModuleApiHandle handle;
    /**
     * Built once, with contentView attached, and reused; its title and buttons are replaced on
     * every show.
     */
    private MaterialDialog.Builder operationDialog;
    /**
     * The dialog created by the latest show; the upload success path dismisses it.
     */
    private MaterialDialog dialog;
    private View contentView;

    private EditItemBox edit1;
    private EditItemBox edit2;
    private EditItemBox operationEdit;
    private ButtonItemBox button1;
    private ButtonItemBox button2;
    private HorizontalFilesView filesView;

    /**
     * Copy-to organizations, cleared on every show. The Assign picker leaves at most one entry
     * here; the report multi-choice can leave several. submit joins their ids into copyOrgid.
     */
    private List<Organization> assignOrgs;
    /**
     * Main target organization: the report-to organization from initData in Report mode, or the
     * button1 pick in Assign mode. While it is null, submit rejects Report and Assign.
     */
    private Organization postOrg;
    private Operation operation;
    private CompanyPatrolRecordVo item;
    /**
     * Candidate copy-to organizations for Report, fetched on the first button2 click and cached
     * until the next show. Null means they have not been fetched, or the fetch came back empty.
     */
    private List<Organization> reportOrgs;
    /**
     * Extra form fields copied into the request before the fixed keys, so a fixed key overrides an
     * extra field of the same name.
     */
    private Map<String, String> otherParams;

    /**
     * Parallel lists: selectItems[i] is option i of the multi-choice dialog and booleanList[i] is
     * its checked state; keeping the indexes aligned lets the confirm handler map positions back
     * to organizations.
     */
    List<Organization> selectItems;
    List<Boolean> booleanList;

    /**
     * Called with true once the server answers "true".
     */
    private Consumer<Boolean> callBack;

    /**
     * Creates the API handle and the empty collections; the views are not inflated until the first
     * show.
     */
    public HiddenDangerOperationDialog(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
        handle = new HiddenDangerModuleApiHandle(appCompatActivity);
        assignOrgs = new ArrayList<>();
        otherParams = new HashMap<>();
    }

    /**
     * Inflates and wires the views only on the first call; the listeners read operation at click
     * time, so one set serves every mode. Each call then clears the field values and starts
     * initData.
     */
    private void initView() {
        if (contentView == null) {
            contentView = appCompatActivity.getLayoutInflater()
                    .inflate(R.layout.layout_hiddendanger_optraion_dialog, null);
            button1 = contentView.findViewById(R.id.operation_button1);
            button2 = contentView.findViewById(R.id.operation_button2);
            edit1 = contentView.findViewById(R.id.edit1);
            edit2 = contentView.findViewById(R.id.edit2);
            operationEdit = contentView.findViewById(R.id.operation_edit);

            filesView = contentView.findViewById(R.id.operation_files);
            filesView.setVisibility(View.GONE);

            // The three edit fields are shown only in Law mode.
            edit1.setTitle("执法部门");
            edit2.setTitle("联合部门");
            operationEdit.setTitle("执法情况");

            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (operation) {
                        // Assign: opens the organization picker rooted at the user's organization;
                        // the user's own organization is rejected as an assign target.
                        case Assign:
                            appCompatActivity.startActivity(SelectOrgActivity
                                    .getIntent(appCompatActivity, false,
                                            CurrentUser.getInstance().getUser()
                                                    .getOrganization(), "firecontrol",
                                            "http://203.0.113.10:9002/mobile/organizationMobileManage/findOrganizationsByParent.action",
                                            new OnOrgSelectedListener() {
                                                @Override
                                                public void onSelected(Organization organization) {
                                                    if (organization.getId().equals(
                                                            CurrentUser.getInstance().getUser()
                                                                    .getOrganization().getId())) {
                                                        Tip.show("不能交办本部门", false);
                                                    } else {
                                                        postOrg = organization;
                                                        button1.setText(postOrg.getOrgName());
                                                    }
                                                }
                                            }));
                            break;
                        // The same handling as Assign, except that true is passed as the picker's
                        // boolean flag.
                        case Law:
                            appCompatActivity.startActivity(SelectOrgActivity
                                    .getIntent(appCompatActivity, true,
                                            CurrentUser.getInstance().getUser()
                                                    .getOrganization(), "firecontrol",
                                            "http://203.0.113.10:9002/mobile/organizationMobileManage/findOrganizationsByParent.action",
                                            new OnOrgSelectedListener() {
                                                @Override
                                                public void onSelected(Organization organization) {
                                                    if (organization.getId().equals(
                                                            CurrentUser.getInstance().getUser()
                                                                    .getOrganization().getId())) {
                                                        Tip.show("不能交办本部门", false);
                                                    } else {
                                                        postOrg = organization;
                                                        button1.setText(postOrg.getOrgName());
                                                    }
                                                }
                                            }));
                            break;
                    }
                }
            });

            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (operation) {
                        case Report:
                            // Report: the first click asks the server for candidates for this
                            // record and user; later clicks reuse reportOrgs.
                            if (reportOrgs == null) {
                                handle.selectReportOrgId(item.getId().toString(),
                                        CurrentUser.getInstance().getUser().getId().toString(),
                                        new Observer<String>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(String s) {
                                                // The response is parsed as a JSON array of
                                                // Organization. An empty array resets the cache to
                                                // null, so the next click fetches again.
                                                reportOrgs = JSON.parseArray(s, Organization.class);
                                                if (reportOrgs.size() <= 0) {
                                                    Tip.show("获取上报网格错误，请重试");
                                                    reportOrgs = null;
                                                } else {
                                                    selectReportOrgs();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // reportOrgs stays null here, so the next click
                                                // retries the request.
                                                Tip.show("获取上报网格错误，请重试");
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                            } else {
                                selectReportOrgs();
                            }
                            break;
                        case Assign:
                            // A main assign organization is required first, because a copy-to pick
                            // equal to it must be rejected.
                            if (postOrg == null) {
                                Tip.show("请先选择交办单位");
                                return;
                            }
                            appCompatActivity.startActivity(SelectOrgActivity
                                    .getIntent(appCompatActivity, false,
                                            CurrentUser.getInstance().getUser()
                                                    .getOrganization(), "firecontrol",
                                            "http://203.0.113.10:9002/mobile/organizationMobileManage/findOrganizationsByParent.action",
                                            new OnOrgSelectedListener() {
                                                @Override
                                                public void onSelected(Organization organization) {
                                                    // The list is cleared and then holds only the new
                                                    // pick, so the loop body runs once. For example,
                                                    // with postOrg id 5, picking id 5 shows a tip,
                                                    // orgstr stays null, assignOrgs is emptied and
                                                    // button2 gets null text, so submit sends no
                                                    // copyOrgid.
                                                    assignOrgs.clear();
                                                    assignOrgs.add(organization);
                                                    String orgstr = null;
                                                    for (Organization o : assignOrgs) {
                                                        if (postOrg.getId()
                                                                .equals(organization.getId())) {
                                                            Tip.show("不能再抄告交办单位");
                                                        } else if (organization.getId().equals(
                                                                CurrentUser.getInstance().getUser()
                                                                        .getOrganization().getId())) {
                                                            Tip.show("不能抄告本部门");
                                                        } else {
                                                            if (orgstr == null) {
                                                                orgstr = organization.getOrgName();
                                                            } else {
                                                                orgstr += ","
                                                                        + organization.getOrgName();
                                                            }
                                                        }
                                                    }
                                                    if (orgstr == null) {
                                                        assignOrgs.clear();
                                                    }
                                                    button2.setText(orgstr);
                                                }
                                            }));
                            break;
                    }
                }
            });
        }
        // Every show resets the displayed selections. In Law mode edit1 is prefilled with the
        // user's organization name and disabled; in the other modes it is emptied.
        button1.setText("");
        button2.setText("");
        if (Operation.Law == operation) {
            edit1.setText(CurrentUser.getInstance().getUser().getOrganization().getOrgName());
            edit1.setEnabled(false);
        } else {
            edit1.setText("");
        }
        edit2.setText("");
        operationEdit.setText("");

        // Runs after the views exist, because its callback writes to button1.
        initData();
    }

    /**
     * Only Report mode does anything: it asks the server for the report-to organization of this
     * record and the user's organization, and stores the answer as postOrg.
     */
    void initData() {
        if (Operation.Report == operation) {
            handle.selectReportOrganization(item.getId().toString(),
                    CurrentUser.getInstance().getUser().getOrganization().getId().toString(),
                    new Observer<Organization>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Organization organization) {
                            // A null organization sets postOrg to null and makes the name lookup
                            // throw. The catch turns that into a retry tip, and submit then
                            // rejects the form.
                            try {
                                postOrg = organization;
                                button1.setContent(postOrg.getOrgName());
                            } catch (Exception e) {
                                Tip.show("获取上报网格错误，请重试");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Tip.show("获取上报网格错误，请重试");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Builds a multi-choice list from reportOrgs that leaves out postOrg, so it needs postOrg to
     * be set. For example, reportOrgs ids [1,2,3] with postOrg 2 gives selectItems [1,3] and
     * booleanList [false,false], and checking index 1 marks org 3. The lists are rebuilt on every
     * call, so earlier checks are not restored.
     */
    private void selectReportOrgs() {
        if (postOrg == null) {
            Tip.show("请先选择上报部门");
            return;
        }
        List<String> strings = new ArrayList<>();
        if (selectItems == null) {
            selectItems = new ArrayList<>();
        }
        if (booleanList == null) {
            booleanList = new ArrayList<>();
        }
        selectItems.clear();
        booleanList.clear();
        for (Organization o : reportOrgs) {
            if (o.getId().equals(postOrg.getId()))
                continue;
            selectItems.add(o);
            strings.add(o.getOrgName());
            booleanList.add(false);
        }
        new MaterialDialog.Builder(appCompatActivity).setTitle("请选择")
                .setMultiChoiceItems(strings, new MaterialDialog.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // which indexes the strings list, which matches selectItems and
                        // booleanList position for position.
                        booleanList.set(which, isChecked);
                    }
                }).setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        // Rebuilds assignOrgs from the checked entries and shows their names
                        // joined by commas. With nothing checked, assignOrgs is empty and button2
                        // gets null text.
                        assignOrgs.clear();
                        String orgstr = null;
                        for (int i = 0; i < selectItems.size() && i < booleanList.size(); i++) {
                            if (booleanList.get(i)) {
                                assignOrgs.add(selectItems.get(i));
                                if (orgstr == null) {
                                    orgstr = selectItems.get(i).getOrgName();
                                } else {
                                    orgstr += "," + selectItems.get(i).getOrgName();
                                }
                            }
                        }
                        button2.setText(orgstr);
                        return false;
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Resets the per-show state before initView, so initData fills postOrg again for this record.
     * The callback is kept for the upload result.
     */
    public void show(Consumer<Boolean> callBack) {
        postOrg = null;
        reportOrgs = null;
        assignOrgs.clear();
        this.callBack = callBack;
        initView();

        // Report and Assign use the two organization buttons; Law uses the three text fields.
        switch (operation) {
            case Report:
                button1.setTitle("上报单位");
                button2.setTitle("抄告");
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.VISIBLE);
                edit1.setVisibility(View.GONE);
                edit2.setVisibility(View.GONE);
                operationEdit.setVisibility(View.GONE);
                break;
            case Assign:
                button1.setTitle("交办单位");
                button2.setTitle("抄告");
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.VISIBLE);
                edit1.setVisibility(View.GONE);
                edit2.setVisibility(View.GONE);
                operationEdit.setVisibility(View.GONE);
                break;
            case Law:
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                edit1.setVisibility(View.VISIBLE);
                edit2.setVisibility(View.VISIBLE);
                operationEdit.setVisibility(View.VISIBLE);
                break;
        }

        if (operationDialog == null) {
            operationDialog = new MaterialDialog.Builder(appCompatActivity)
                    .setContentView(contentView);
        }
        // The title follows the mode, and both buttons are set again on every call before a new
        // dialog is created.
        operationDialog
                .setTitle((Operation.Report == operation ? "上报" : (Operation.Assign == operation
                        ? "交办" : (Operation.Law == operation ? "执法" : "操作"))))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        // Closing on success happens in the upload callback inside submit.
                        submit();
                        return true;
                    }
                });
        dialog = operationDialog.create();
        dialog.show();
    }

    /**
     * Must be called before show, because initView, initData and submit all read the record id.
     */
    public void setData(CompanyPatrolRecordVo item) {
        this.item = item;
    }

    /**
     * Must be called before show; show and the click listeners switch on this value.
     */
    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    /**
     * Checks the form, builds the request map and uploads it. Report and Assign need postOrg; Law
     * needs edit1 and operationEdit to be non-empty, while edit2 is optional.
     */
    private void submit() {
        if (Operation.Law == operation || postOrg != null) {
        } else {
            String msg = "";
            if (Operation.Report == operation) {
                msg = "请选择上报单位";
            } else if (Operation.Assign == operation) {
                msg = "请选择交办单位";
            } else {
                msg = "请选择执法部门";
            }
            Tip.show(msg);
            return;
        }
        if (Operation.Law == operation) {
            if (TextUtils.isEmpty(edit1.getText())) {
                Tip.show("请选择执法部门");
                return;
            }
            if (TextUtils.isEmpty(operationEdit.getText())) {
                Tip.show("请选择执法情况");
                return;
            }
        }

        // Extra fields go in first; the record id and the current user and organization ids then
        // override any extra field with the same name.
        Map<String, String> map = new HashMap<>();
        map.putAll(otherParams);
        map.put("companyPatrolRecord.id", item.getId().toString());
        map.put("currentUserId", CurrentUser.getInstance().getUser().getId().toString());
        map.put("currentOrgId",
                CurrentUser.getInstance().getUser().getOrganization().getId().toString());
        // Report and Assign send the main target, plus copyOrgid as comma-joined ids only when
        // there are copy-to organizations. For example, ids 7 and 9 give "7,9".
        if (Operation.Report == operation || Operation.Assign == operation) {
            map.put("companyPatrolRecord.upOrgid", postOrg.getId().toString());
            String orgidstr = null;
            for (Organization o : assignOrgs) {
                if (orgidstr == null) {
                    orgidstr = o.getId().toString();
                } else {
                    orgidstr += "," + o.getId().toString();
                }
            }
            if (orgidstr != null) {
                map.put("companyPatrolRecord.copyOrgid", orgidstr);
            }
        } else {
            // Law sends the enforcing department, the joint department only when filled, and the
            // description text.
            map.put("companyPatrolRecord.graspDept", edit1.getText());
            if (!TextUtils.isEmpty(edit2.getText())) {
                map.put("companyPatrolRecord.unionDept", edit2.getText());
            }
            map.put("companyPatrolRecord.boardDesc", operationEdit.getText());
        }
        // oper chooses the server action for the mode.
        switch (operation) {
            case Report:
                map.put("oper", "uprep");
                break;
            case Assign:
                map.put("oper", "assign");
                break;
            case Law:
                map.put("oper", "board");
                break;
        }
        // Sends the form map together with whatever files filesView holds.
        FileUploader uploader = new FileUploader(appCompatActivity, map);
        uploader.setFileList(filesView.getFiles());
        uploader.upload(
                "http://203.0.113.10:9002/mobile/fireCompanyPatrolMobileManage/allFlowManager.action",
                new DefaultFileUploadListener(appCompatActivity) {
                    @Override
                    public void onUploadCompletely(boolean success, String result) {
                        // Success requires both a successful upload and a response body of exactly
                        // "true". Any other body is shown in a failure tip, and the dialog stays
                        // open.
                        if (success) {
                            if (result.equals("true")) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                Tip.show("操作成功");
                                if (callBack != null) {
                                    // Consumer.accept is declared to throw Exception, so the call
                                    // is wrapped.
                                    try {
                                        callBack.accept(true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                Tip.show("操作失败：" + result);
                            }
                        }
                    }
                });
    }

    /**
     * Replaces any earlier extras; the new ones apply from the next submit.
     */
    public void addOtherParams(Map<String, String> params) {
        otherParams.clear();
        otherParams.putAll(params);
    }
}
