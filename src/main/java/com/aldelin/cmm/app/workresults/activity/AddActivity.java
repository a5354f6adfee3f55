/*
 * Shows one work result record or lets the user fill one in, then posts it with its attachments.
 * onCreate reads the "isEdit" flag and an optional serialized WorkResult from the intent, fills
 * the form and turns field editing on or off. In edit mode the area defaults to the cached user's
 * organization, which starts a lookup of its "包保部门" department. Picking that team name fills the
 * people field from the lookup and locks the people and type pickers. People ids build up in
 * mPeopleIDs and the team in teamId, and saveToDataBase joins them into the request. Lifecycle
 * calls and activity results are passed on to CustomFilesView.
 */
package com.aldelin.cmm.app.workresults.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.workresults.R;
import com.aldelin.cmm.app.workresults.api.WorkApiHandle;
import com.aldelin.cmm.app.workresults.dialog.PeopleSearchDialog;
import com.aldelin.cmm.app.workresults.dialog.PeopleSelListener;
import com.aldelin.cmm.app.workresults.entity.CurrentPropertyDict;
import com.aldelin.cmm.app.workresults.entity.CurrentTeamInfo;
import com.aldelin.cmm.app.workresults.entity.TeamDepartmentInfo;
import com.aldelin.cmm.app.workresults.entity.TeamDepartmentInfoResult;
import com.aldelin.cmm.app.workresults.entity.TeamInfo;
import com.aldelin.cmm.app.workresults.entity.TeamInfoResult;
import com.aldelin.cmm.app.workresults.entity.TeamUserInfoVo;
import com.aldelin.cmm.app.workresults.entity.WorkResult;
import com.aldelin.cmm.app.workresults.entity.WorkResultAttachfile;
import com.aldelin.cmm.app.mvp.common.base.widget.gallery.CustomFilesView;
import com.aldelin.cmm.lib.framework.ui.CustomScrollView;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.http.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.orgselect.OnOrgSelectedListener;
import com.aldelin.cmm.lib.framework.widget.orgselect.SelectOrgActivity;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnOrgSelectedListener so that SelectOrgActivity can hand the chosen area back through
 * onSelected.
 */
public class AddActivity extends MobileActivity implements View.OnClickListener, OnOrgSelectedListener {
    private Context mContext;
    private CustomFilesView custom_files_view;
    /**
     * When true, the inputs and the save menu item are enabled; when false, the screen is
     * view-only. It is false when the intent has no "isEdit" extra.
     */
    private boolean isEdit;
    private ButtonItemBox event_area;
    private EditItemBox event_place;
    private ButtonItemBox event_time;
    private ButtonItemBox event_name;
    private EditItemBox event_describe;
    private EditItemBox event_evaluate;
    private ButtonItemBox event_type;
    private ButtonItemBox event_people;
    private NoScrollRecyclerView event_files_image;
    private NoScrollRecyclerView event_files_sound;
    private DatePickerWidget mDatePicker;
    private List<PropertyDict> mListWorkType;
    private List<TeamInfo> mListTeamInfo;
    /**
     * Id of the chosen work type. On save it is sent as workType.id, or as an empty string while
     * it is still null.
     */
    private Long scaleTypeId;
    /**
     * Ids of the chosen people, or the single department id when the team is "包保部门". Each new
     * choice clears the list before filling it.
     */
    private List<Long> mPeopleIDs = new ArrayList<>();
    private MaterialDialog mTypeDialog;
    /**
     * Id of the team picked in the team dialog. The people picker needs it to be positive, and on
     * save every id in mPeopleIDs is paired with it.
     */
    private Long teamId;
    /**
     * Area of the record. Its id and internal code go into the save request, and its internal code
     * drives the department lookup.
     */
    protected Organization mSelectOrg;
    private WorkResult mWorkResult;
    /**
     * Result of the latest department lookup. It is null while a request is pending or after a
     * failed one, and while it is null the team "包保部门" cannot be picked.
     */
    private TeamDepartmentInfo teamDepartmentInfo;
    protected Organization parentOrg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Permissions are requested as soon as the layout is set, before any view is wired.
        setContentView(R.layout.work_results_activity_add);
        // 请求权限
        RequestPermissionsUtils.getInstance().request(this, null, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        mContext = this;
        // With no extra this is false, and the screen opens read-only.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        mWorkResult = (WorkResult) getIntent().getSerializableExtra("data");
        if (isEdit) {
            setTitle("新增工作成果");
        } else {
            setTitle("查看工作成果");
        }
        event_area = (ButtonItemBox) findViewById(R.id.event_area);
        event_place = (EditItemBox) findViewById(R.id.event_place);
        event_time = (ButtonItemBox) findViewById(R.id.event_time);
        event_name = (ButtonItemBox) findViewById(R.id.event_name);
        event_describe = (EditItemBox) findViewById(R.id.event_describe);
        event_evaluate = (EditItemBox) findViewById(R.id.event_evaluate);
        event_type = (ButtonItemBox) findViewById(R.id.event_type);
        event_people = (ButtonItemBox) findViewById(R.id.event_people);
        event_files_image = (NoScrollRecyclerView) findViewById(R.id.event_files_image);
        event_files_sound = (NoScrollRecyclerView) findViewById(R.id.event_files_sound);
        custom_files_view = (CustomFilesView) findViewById(R.id.custom_files_view);

        event_area.setOnClickListener(this);
        event_type.setOnClickListener(this);
        event_people.setOnClickListener(this);
        event_name.setOnClickListener(this);
        event_time.setOnClickListener(this);
        custom_files_view.setContentActivity(this);
        custom_files_view.setCookie("511402", "sysCode");
        custom_files_view.setContentScrollView((CustomScrollView) findViewById(R.id.event_add_scrollView));
        custom_files_view.setImageGridView(event_files_image);
        custom_files_view.setSoundListView(event_files_sound);
        custom_files_view.setRecordViewVisible(false);
        //默认填充区域为用户所在区域
        if (MemberCache.getInstance().userNotEmpty()) {
            // Runs only when MemberCache holds a user. Otherwise mSelectOrg stays null, and the
            // people picker asks for an area first.
            mSelectOrg = MemberCache.getInstance().getMember().getUser().getOrganization();
            event_area.setText(mSelectOrg.getOrgName());
            //填充包保部门
            getBaobaoInfo();
        }
        //填充时间,设置不可修改
        event_time.setEnabled(false);
        event_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
        //工作类型
        mListWorkType = CurrentPropertyDict.getInstance().getPropertyDictByKey(this, "工作类型");
        //团队类型
        mListTeamInfo = CurrentTeamInfo.getInstance().getTeamInfos(this);
        //查看状态时禁止编辑
        event_place.setEnabled(isEdit);
        event_describe.setEnabled(isEdit);
        event_evaluate.setEnabled(isEdit);
        // The area box is disabled in both modes.
        event_area.setEnabled(false);
        event_name.setEnabled(isEdit);
        event_type.setEnabled(isEdit);
        event_people.setEnabled(isEdit);
        custom_files_view.setEdit(isEdit);
        //设置附件上传路径
        custom_files_view.setFileUrl(SCBuildConfig.API_HOST_ZONGZHI);
        // A record passed in the intent replaces the default display text with its own values.
        if (mWorkResult != null) {
            event_area.setText(mWorkResult.getOrg().getFullOrgName());
            event_place.setText(mWorkResult.getWorkPlace());
            event_describe.setText(mWorkResult.getWorkContent());
            event_evaluate.setText(mWorkResult.getEvaluate());
            event_time.setText(mWorkResult.getWorkDate());
            StringBuffer teamName = new StringBuffer();
            if (mWorkResult.getUserInfos() != null) {
                for (TeamUserInfoVo teamUserInfoVo : mWorkResult.getUserInfos()) {
                    if (!TextUtils.isEmpty(teamUserInfoVo.getTeamName())) {
                        if (teamName.indexOf(teamUserInfoVo.getTeamName()) < 0) {
                            teamName.append(teamUserInfoVo.getTeamName() + "、");
                        }
                    }
                }
            }
            if (teamName.length() > 0) {
                teamName.deleteCharAt(teamName.length() - 1);
            }
            event_name.setText(teamName);
            StringBuffer userInfoVo = new StringBuffer();
            // For the "包保部门" team every user is shown as name/mobile followed by "、", with a
            // newline after each entry except the last. Two users give "A/111、\nB/222、". Any other
            // team shows only the first user's name.
            if (event_name.getText().equals("包保部门")) {
                if (mWorkResult.getUserInfos() != null) {
                    for (int i = 0; i < mWorkResult.getUserInfos().size(); i++) {
                        if (!TextUtils.isEmpty(mWorkResult.getUserInfos().get(i).getUserName())) {
                            userInfoVo.append(mWorkResult.getUserInfos().get(i).getUserName() + "/" + mWorkResult.getUserInfos().get(i).getMobile() +"、" +  (i == mWorkResult.getUserInfos().size() - 1 ? "" : "\n"));
                        }
                    }
                }
            } else {
                if (mWorkResult.getUserInfos() != null && !TextUtils.isEmpty(mWorkResult.getUserInfos().get(0).getUserName())) {
                    userInfoVo.append(mWorkResult.getUserInfos().get(0).getUserName());
                }
            }
            event_people.setText(userInfoVo.toString());
            StringBuffer typename = new StringBuffer();
            // Looks the record's work type up by id in the work type dictionary and shows the
            // display name of the matching entry.
            for (PropertyDict dict : mListWorkType) {
                if (dict.getId() == mWorkResult.getWorkType().getId()) {
                    typename.append(dict.getDisplayName());
                }
            }
            event_type.setText(typename.toString());
            if (mWorkResult.getWorkResultAttachfiles() != null) {
                List<IssueAttachFile> fileList = new ArrayList<>();
                for (WorkResultAttachfile workResultAttachfile : mWorkResult.getWorkResultAttachfiles()) {
                    IssueAttachFile attachFile = new IssueAttachFile();
                    // Builds the file address from the API host, "/uploadFile" and the stored
                    // physical path. Backslash separators in the path are then turned into URL
                    // slashes.
                    String url = TQNetwork.getRealUrl(SCBuildConfig.API_HOST_ZONGZHI + "/uploadFile" + workResultAttachfile.getPhysicsFullFilename());
                    attachFile.setFileActualUrl(url.replace("\\", "/"));
                    attachFile.setFileName(workResultAttachfile.getFileName());
                    attachFile.setId(workResultAttachfile.getId());
                    fileList.add(attachFile);
                }
                // Hands the converted attachments to the files view for display.
                custom_files_view.setFiles(fileList);
            }
        }
    }

    //自动填充包保部门信息
    private void getBaobaoInfo() {
        // Runs only in edit mode, so a view-only screen never sends this request.
        if (!isEdit) {
            return;
        }
        // Cleared before the request so that a department from an earlier area can't be used while
        // the new one loads.
        teamDepartmentInfo = null;
        new WorkApiHandle(this).findBaoBaoDepartmentInfo(mSelectOrg.getOrgInternalCode(), new Observer<TeamDepartmentInfoResult>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(TeamDepartmentInfoResult departmentInfo) {
                // Keeps the result for the team dialog. If "包保部门" is already the chosen team, the
                // people field is filled at once.
                teamDepartmentInfo = departmentInfo.getDepartInfo();
                // Guards against a response that arrives before the views exist.
                if (event_name == null) return;
                if (event_name.getText().equals("包保部门")) {
                    event_people.setText(departmentInfo.getDepartInfo().getDepartName());
                    mPeopleIDs.add(departmentInfo.getDepartInfo().getId());
                }
            }

            // Errors are ignored. teamDepartmentInfo stays null, so choosing "包保部门" is then
            // refused.
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One shared menu is reused: cancel is hidden, the save item is relabelled "草稿" and the
        // submit item "保存".
        getMenuInflater().inflate(R.menu.menu_cannel_save_submit, menu);
        menu.findItem(R.id.menu_id_cancel).setVisible(false);
        menu.findItem(R.id.menu_id_save).setTitle("草稿");
        menu.findItem(R.id.menu_id_submit).setTitle("保存");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The draft item is always hidden, and submit shows only in edit mode.
        menu.findItem(R.id.menu_id_save).setVisible(false);
        menu.findItem(R.id.menu_id_submit).setVisible(isEdit);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.menu_id_save) {
            if (mSelectOrg == null) {
                Tip.show("请选择区域");
            }
            saveToDataBase(false);
            return true;
        } else if (i == R.id.menu_id_submit) {
            if (mSelectOrg == null) {
                Tip.show("请选择区域");
            }
            // The submit item calls saveToDataBase(true), which is the path that uploads the
            // record.
            saveToDataBase(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.event_area) {
            //跳转至区域选择界面
            startActivity(SelectOrgActivity.getIntent(mContext, true, this));
        } else if (id == R.id.event_time) {
            // 时间选择
            mDatePicker = new DatePickerWidget(this);
            // Date and time picker that doesn't allow dates after today.
            mDatePicker.notAllowTodayAfter().setPickerCaller(v).showTime()
                    .showDatePicker();
        } else if (id == R.id.event_name) {
            // Fetches the team list from the server on every tap instead of using the cached
            // mListTeamInfo.
            new WorkApiHandle(this).findUserTeamInfo(new Observer<TeamInfoResult>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(TeamInfoResult teamInfoResult) {
                    // A false state flag means the request failed, so no dialog is shown.
                    if (!teamInfoResult.isState()) {
                        Tip.show("获取队伍名称失败", true);
                        return;
                    }
                    if (teamInfoResult.getTeamList() != null && teamInfoResult.getTeamList().size() > 0) {
                        // Replaces mListTeamInfo with the server list, so the dialog index "which"
                        // points into the same list that tempName was built from.
                        mListTeamInfo = teamInfoResult.getTeamList();
                        List<String> tempName = new ArrayList<>();
                        for (TeamInfo teamInfo : mListTeamInfo) {
                            tempName.add(teamInfo.getTeamName());
                        }

                        mTypeDialog = new MaterialDialog.Builder(AddActivity.this)
                                .setTitle("请选择")
                                .setItems(tempName, new MaterialDialog.OnClickListener() {
                                    @Override
                                    public boolean onClick(DialogInterface dialog, int which) {
                                        // Refuses "包保部门" until the department lookup has returned
                                        // something.
                                        if (tempName.get(which).equals("包保部门")) {
                                            if (teamDepartmentInfo == null) {
                                                Tip.show("该帐号未获取到包保部门下的部门");
                                                return false;
                                            }
                                        }
                                        teamId = mListTeamInfo.get(which).getId();
                                        event_name.setText(tempName.get(which));
                                        // Any other team clears the people so they have to be
                                        // picked again for the new team, and re-enables the people
                                        // box.
                                        if (!event_name.getText().equals("包保部门")) {
                                            mPeopleIDs.clear();
                                            event_people.setText("");
                                            event_people.setEnabled(true);
                                        } else {
                                            if (teamDepartmentInfo == null) {
                                                return false;
                                            } else {
                                                // For the department team, people become that
                                                // department's name and id. The work type is set to
                                                // the dictionary entry shown as "创文创卫" if there is
                                                // one.
                                                mPeopleIDs.clear();
                                                event_people.setText(teamDepartmentInfo.getDepartName());
                                                mPeopleIDs.add(teamDepartmentInfo.getId());
                                                for (PropertyDict e : mListWorkType) {
                                                    if (e.getDisplayName().equals("创文创卫")) {
                                                        scaleTypeId = e.getId();
                                                        event_type.setText(e.getDisplayName());
                                                    }
                                                }
                                            }
                                        }

                                        return false;
                                    }
                                })
                                .create();
                        mTypeDialog.show();
                    } else {
                        Tip.show("当前账号无队伍", true);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });

        } else if (id == R.id.event_type) {
            // The work type is locked while the team is "包保部门", because the team dialog set it.
            if (event_name.getText().equals("包保部门")) return;
            // Loads the dictionary again if it came back empty in onCreate.
            if (mListWorkType == null || mListWorkType.size() <= 0) {
                mListWorkType = CurrentPropertyDict.getInstance().getPropertyDictByKey(this, "工作类型");
            }
            List<String> tempType = new ArrayList<>();
            for (PropertyDict mListWorkType : mListWorkType) {
                tempType.add(mListWorkType.getDisplayName());
            }

            mTypeDialog = new MaterialDialog.Builder(this)
                    .setTitle("请选择")
                    .setItems(tempType, new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialog, int which) {
                            // tempType was built in the same order as mListWorkType, so "which"
                            // picks the matching entry.
                            scaleTypeId = mListWorkType.get(which).getId();
                            event_type.setText(tempType.get(which));
                            return false;
                        }
                    })
                    .create();
            mTypeDialog.show();
        } else if (id == R.id.event_people) {
            // Picking people needs an area and then a team, checked in that order.
            if (mSelectOrg == null) {
                Tip.show("请选择区域");
                return;
            }
            if (event_name.getText().equals("包保部门")) return;
            HashMap<String, String> params = new HashMap<>();
            params.put("orgId", mSelectOrg.getId().toString());
            // The parent organization's internal code is sent as orgCode only when there is a
            // parent.
            parentOrg = mSelectOrg.getParentOrg();
            if (parentOrg != null) {
                params.put("orgCode", parentOrg.getOrgInternalCode());
            }
            if (teamId != null && teamId > 0) {
                params.put("teamId", teamId + "");
            } else {
                Tip.show("请先选择队伍名称");
                return;
            }
            // The search dialog returns the chosen users, and they replace the earlier selection.
            new PeopleSearchDialog(this, params, new PeopleSelListener() {
                @Override
                public void selTeamUserInfoVos(List<TeamUserInfoVo> teamUserInfoVo) {
                    mPeopleIDs.clear();
                    // An empty choice clears the text, so the required-field check in
                    // saveToDataBase stops the save.
                    if (teamUserInfoVo.size() <= 0) {
                        Tip.show("请选择人员");
                        event_people.setText("");
                    } else {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < teamUserInfoVo.size(); i++) {
                            // Uses the same name/mobile format as the loaded-record display in
                            // onCreate.
                            sb.append(teamUserInfoVo.get(i).getUserName() + "/" + teamUserInfoVo.get(i).getMobile() + "、" + (i == teamUserInfoVo.size() - 1 ? "" : "\n"));
                            mPeopleIDs.add(teamUserInfoVo.get(i).getId());
                        }
                        event_people.setText(sb.toString());
                    }
                }
            }).show();
        }
    }

    private void saveToDataBase(boolean isUpdate) {
        // Every field except evaluation and time has to be non-empty, and at least one person or
        // department id must be chosen.
        if (TextUtils.isEmpty(event_area.getText()) || TextUtils.isEmpty(event_place.getText()) ||
                TextUtils.isEmpty(event_type.getText()) || TextUtils.isEmpty(event_describe.getText())
                || TextUtils.isEmpty(event_name.getText()) || TextUtils.isEmpty(event_people.getText()) || mPeopleIDs.size() <= 0) {
            Tip.show("必填内容不能为空");
            return;
        }
        Map<String, String> params = new HashMap<>();
        //区域id
        params.put("org.id", mSelectOrg.getId().toString());
        //区域编码
        params.put("org.orgCode", mSelectOrg.getOrgInternalCode());
        //工作地点
        params.put("workPlace", event_place.getText());
        //工作时间
        params.put("workDate", event_time.getText());
        // Pairs each id with the team as id-team. Ids 5 and 7 with team 3 give "5-3,7-3,", and the
        // trailing comma is sent as it is.
        StringBuffer teamUserIds = new StringBuffer();
        for (Long e : mPeopleIDs) {
            teamUserIds.append(e + "-" + teamId + ",");
        }
        params.put("teamUserIds", TextUtils.isEmpty(teamUserIds.toString()) ? "" : teamUserIds.toString());

        //网格员id
        params.put("gridMember.id", mSelectOrg.getId().toString());
        //工作类型id
        params.put("workType.id", scaleTypeId != null ? scaleTypeId + "" : "");
        //工作内容
        params.put("workContent", event_describe.getText());
        //效果评价
        params.put("evaluate", event_evaluate.getText());

        // Collects each attachment's actual URL, and FileUploader sends these together with the
        // form fields.
        List<String> fileUrls = new ArrayList<>();
        List<IssueAttachFile> attachFiles = custom_files_view.getFiles();
        for (IssueAttachFile e : attachFiles) {
            fileUrls.add(e.getFileActualUrl());
        }
        //上传
        if (isUpdate) {
            FileUploader fileUploader = new FileUploader(this, true, fileUrls, params);
            // Full address of the add-work endpoint on the API host.
            String url = TQNetwork.getRealUrl(SCBuildConfig.API_HOST_ZONGZHI, "mobile/fourTeamMobileManage/addWorkInfo.action");
            fileUploader.upload(url, new DefaultFileUploadListener(this) {
                @Override
                public void onUploadCompletely(boolean result, String response) {
                    // Counts as success only when the upload succeeded and the response body is
                    // exactly "true". The activity then returns RESULT_OK and closes.
                    if (result && "true".equals(response)) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Tip.show("上传失败，请重试：" + response);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes picker and camera results on to the files view. The null check covers results
        // that arrive before the view is found.
        if (custom_files_view != null)
            custom_files_view.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onSelected(Organization org) {
        // A new area starts a fresh department lookup, which clears the old department first.
        this.mSelectOrg = org;
        event_area.setText(org.getOrgName());
        getBaobaoInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        custom_files_view.onResume();
    }

    @Override
    protected void onPause() {
        custom_files_view.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        custom_files_view.onDestroy();
        super.onDestroy();
    }
}
