/*
 * Shows a fire notice for viewing, or prepares the form for adding or editing one, depending on
 * the Action and FireNotice passed in the intent. onCreate sets the title, puts the notice body in
 * a WebView, turns stored attachments into entries in a file view and binds the form fields
 * through InputBinder from a raw view configuration. It also wires the accepting-unit button to an
 * organisation picker. The picked organisation is kept in acceptingUnitList and shown by
 * setAcceptingUnit. makeViewData supplies the field values that onCreate binds, and
 * onActivityResult passes picker results on to the file view.
 */
package com.aldelin.cmm.app.firecontrol.module.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.aldelin.cmm.app.firecontrol.R;
import com.aldelin.cmm.app.workresults.entity.CurrentUser;
import com.aldelin.cmm.app.firecontrol.entity.FireNotice;
import com.aldelin.cmm.app.firecontrol.entity.FireNoticeAttachment;
import com.aldelin.cmm.app.firecontrol.orgselect.OnOrgSelectedListener;
import com.aldelin.cmm.app.firecontrol.orgselect.SelectOrgActivity;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.ui.CustomFilesView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.lib.viewcontrol.InputBinder;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.ArrayList;
import java.util.List;

public class NoticeEditActivity extends MobileActivity {

    private ViewBehavioralController mFactory;
    /**
     * This defaults to View, so starting without an "action" extra opens the screen read-only.
     */
    private Action action = Action.View;
    /**
     * Stays null for a new notice. Every use of it below checks for null first.
     */
    private FireNotice item;
    private ButtonItemBox acceptingUnit;
    /**
     * Holds the picked organisations. The picker callback always replaces its contents, so it has
     * at most one entry.
     */
    private List<Organization> acceptingUnitList;
    private WebView contentWebView;
    private CustomFilesView filesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_edit);
        if (getIntent().hasExtra("action")) {
            // The extra must hold an Action value, or this cast throws.
            action = (Action) getIntent().getSerializableExtra("action");
        }
        if (getIntent().hasExtra("item")) {
            item = (FireNotice) getIntent().getSerializableExtra("item");
        } else {
            item = null;
        }
        // Add and Edit each get their own title. Any other action, including the default View,
        // gets the third title.
        setTitle(Action.Add == action ? "新增" : (Action.Edit == action ? "修改" : "详情"));
        contentWebView = (WebView) findViewById(R.id.content_webview);

        filesView = (CustomFilesView) findViewById(R.id.custom_files_view);
        filesView.setRecordViewVisible(false);
        filesView.setContentActivity(this);
        filesView.setFileListView((NoScrollRecyclerView) findViewById(R.id.notice_image_list_view));
        filesView.setFileUrl("http://10.0.213.214:9002");
        // Files can be added or removed in every mode except View.
        filesView.setEdit(Action.View != action);
        filesView.setFileViewVisible(true);
        filesView.setImageViewVisible(false);
        // Each FireNoticeAttachment is copied into an IssueAttachFile, keeping its path, name and
        // id, because the file view takes only that type.
        if (item != null && item.getFireNoticeAttachment() != null) {
            List<IssueAttachFile> files = new ArrayList<>();
            for (FireNoticeAttachment fna : item.getFireNoticeAttachment()) {
                IssueAttachFile iaf = new IssueAttachFile();
                iaf.setFileActualUrl(fna.getFilePath());
                iaf.setFileName(fna.getName());
                iaf.setId(fna.getId());
                files.add(iaf);
            }
            filesView.setFiles(files);
        }
        // The prefix and the "Notice" section decide which configured rules apply to the fields
        // from makeViewData. This must run before behavioralController is read below.
        InputBinder inputBinder = InputBinder.create(this, R.raw.fircontrol_view_config, "fireCompanyInfo.");
        inputBinder.addInputItems(makeViewData()).applyConfig(this, "Notice");
        mFactory = inputBinder.behavioralController;
        // Every bound field is editable only in Add or Edit mode. View mode locks them all.
        mFactory.setAllViewEnable(Action.Edit == action || Action.Add == action);
        acceptingUnitList = new ArrayList<>();
        acceptingUnit = (ButtonItemBox) findViewById(R.id.notice_accepting_unit);
        acceptingUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SelectOrgActivity.getIntent(
                        NoticeEditActivity.this,
                        true,
                        CurrentUser.getInstance().getUser().getOrganization(),
                        "firecontrol",
                        "http://10.0.213.214:9002/mobile/organizationMobileManage/findOrganizationsByParent.action",
                        new OnOrgSelectedListener() {
                            @Override
                            public void onSelected(Organization orgVo) {
                                // Clearing first means a new pick replaces the earlier one instead
                                // of being added to it.
                                acceptingUnitList.clear();
                                acceptingUnitList.add(orgVo);
                                setAcceptingUnit();
                            }
                        }));
            }
        });
        // The picker button is hidden when viewing, so the accepting unit cannot be changed there.
        acceptingUnit.setVisibility(Action.View == action ? View.GONE : View.VISIBLE);
        // Content is loaded only for an existing notice. It is placed after a fixed label and an
        // HTML line break and shown as HTML.
        if (item != null)
            contentWebView.loadDataWithBaseURL("http://10.0.213.214:9002", "通知内容：</br>"+item.getContent(), "text/html", "UTF-8", null);
    }

    /**
     * Joins the organisation names with commas and no spaces, so units A and B show as "A,B". An
     * empty list shows an empty string, because orgNames stays null and is then replaced.
     */
    private void setAcceptingUnit() {
        String orgNames = null;
        for (Organization org : acceptingUnitList) {
            if (orgNames == null) {
                orgNames = org.getOrgName();
            } else {
                orgNames += ("," + org.getOrgName());
            }
        }
        if (orgNames == null) orgNames = "";
        acceptingUnit.setText(orgNames);
    }

    /**
     * The local variable item hides the field of the same name, so the field is read as this.item.
     */
    protected List<InputItem> makeViewData() {
        ArrayList<InputItem> list = new ArrayList<>();
        InputItem item = new TextInputItem(R.id.notice_title, this.item != null ? this.item.getTitle(): "");
        list.add(item);
        // The body and accepting-unit fields start empty even when a notice is given. The body is
        // shown in the WebView, and the unit is filled by setAcceptingUnit.
        item = new TextInputItem(R.id.notice_body);
        list.add(item);
        item = new TextInputItem(R.id.notice_accepting_unit);
        list.add(item);
        // A new notice shows the current user's name as its creator, while an existing one keeps
        // its stored createUserName.
        item = new TextInputItem(R.id.notice_add_person, this.item != null ? this.item.createUserName: CurrentUser.getInstance().getUser().getName());
        list.add(item);
        item = new TextInputItem(R.id.notice_add_org, this.item != null ? this.item.getCreateDeptName(): "");
        list.add(item);
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // File picker results go to the file view before the superclass handles them. The null
        // check skips this if onCreate never set up the view.
        if(filesView!=null){
            filesView.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
