/*
 * Form for adding or viewing an exceptional-situation record of a house, built on
 * VisitRecordAddFragment, whose mFactory and mAction it uses. onCreate reads an optional record
 * from the arguments, and makeViewData fills input items from that record or, without one, from
 * today's date and the houseAddress argument. onViewCreated sets up the attachment view, showing
 * the record's files read-only, before the superclass runs. submit validates the factory
 * parameters, adds organization, house id and the rental flag, and uploads them with the files; a
 * "true" reply finishes the activity with RESULT_OK.
 */
package com.aldelin.cmm.app.newtasklist.activity.flowpopulation.visitrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.bean.ExceptionalSituationRecord;
import com.aldelin.cmm.app.newtasklist.bean.TaskListAttachFile;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.ui.CustomFilesView;
import com.aldelin.cmm.lib.framework.ui.CustomScrollView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 异常情况
 */

public class ExceptionalAddFragment extends VisitRecordAddFragment{

    private CustomFilesView filesView;
    private SwitchItemBox isRental;
    private ExceptionalSituationRecord mSituationRecord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the record is available to whatever the base class
        // does in its own onCreate. The arguments must be set, but the record may be null, which
        // selects the new-record path.
        mSituationRecord = ((ExceptionalSituationRecord) getArguments().getSerializable("ExceptionalDetail"));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<InputItem> makeViewData() {
        List<InputItem> inputItems = new ArrayList<>();
        bindData(inputItems);
        return inputItems;
    }

    public void bindData(List<InputItem> inputItems) {
        // When adding, the rental switch starts on.
        if (mAction == Action.Add) {
            inputItems.add(new CheckInputItem(R.id.isRental, true));
        }
        if (mSituationRecord != null) {
            inputItems.add(new ButtonInputItem(R.id.newtasklist_view_time, mSituationRecord.getRecordDate()));
            inputItems.add(new ButtonInputItem(R.id.newtasklist_view_address, mSituationRecord.getAddress()));
            inputItems.add(new TextInputItem(R.id.view_remark, mSituationRecord.getMark()));
            if (mAction == Action.View) {
                // A whetherRentalHouse of "1" turns the switch on; null or any other value turns
                // it off.
                inputItems.add(new CheckInputItem(R.id.isRental, mSituationRecord.getWhetherRentalHouse() != null && mSituationRecord.getWhetherRentalHouse().equals("1")));
            }
        } else {
            // New record: today's date from TimeUtils and the address passed in the arguments.
            inputItems.add(new ButtonInputItem(R.id.newtasklist_view_time, TimeUtils.getSimpleDate()));
            inputItems.add(new ButtonInputItem(R.id.newtasklist_view_address, getArguments().getString("houseAddress")));
        }
        // The exception dictionary is preselected from the record, or left unselected for a new
        // one.
        inputItems.add(new DataDictionaryInputItem(mFactory, getActivity(), R.id.view_exceptionsituation, "宣传核查异常情况").setSelectedDict(mSituationRecord != null ? mSituationRecord.getExceptionSituation() : null));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_visit_record_exception_edit, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        filesView = view.findViewById(R.id.custom_view);
        filesView.setRecordViewVisible(false);
        filesView.setContentActivity(getActivity());
        filesView.setContentScrollView((CustomScrollView) view.findViewById(R.id.custom_scroll_view));
        filesView.setImageGridView((NoScrollRecyclerView) view.findViewById(R.id.recycler_view));
        // Record attachments become IssueAttachFile entries, with the physical file name turned
        // into a full URL by TQNetwork, and the view is made read-only.
        if (mSituationRecord != null && mSituationRecord.getExceptionalSituationAnnexFiles() != null) {
            List<IssueAttachFile> files = new ArrayList<>();
            for (TaskListAttachFile file : mSituationRecord.getExceptionalSituationAnnexFiles()) {
                IssueAttachFile attach = new IssueAttachFile();
                attach.setFileName(file.getFileName());
                attach.setId(file.getId());
                attach.setFileActualUrl(TQNetwork.getRealUrl(file.getPhysicsFullFileName()));
                files.add(attach);
            }
            filesView.setFiles(files);
            filesView.setEdit(false);
        }
        isRental = (SwitchItemBox) view.findViewById(R.id.isRental);
        // In View mode the switch is labelled as a question about cancelling the rental house.
        if (mAction == Action.View) {
            isRental.setTitle("是否注销出租房");
        }
        // Runs after the files view and the switch are set up here.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the files view first, then to the base class.
        filesView.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void submit() {
        Map<String, String> map = mFactory.getRequestParams();
        if (mFactory.validateRequestParams(map)) {
            map.put("exceptionalSituationRecord.organization.id", MemberCache.getInstance().getMember().getOrgId());
            map.put("exceptionalSituationRecord.houseId", getArguments().getString("houseId"));
            map.put("isNewTask", "true");
            // The switch value is inverted for the request: "true" is sent as "0" and any other
            // value as "1". Example: switch on, so the map holds "true" and the server receives
            // whetherRentalHouse=0.
            if (map.containsKey("exceptionalSituationRecord.whetherRentalHouse")) {
                if (map.get("exceptionalSituationRecord.whetherRentalHouse").equals("true")) {
                    map.remove("exceptionalSituationRecord.whetherRentalHouse");
                    map.put("exceptionalSituationRecord.whetherRentalHouse", "0");
                } else {
                    map.remove("exceptionalSituationRecord.whetherRentalHouse");
                    map.put("exceptionalSituationRecord.whetherRentalHouse", "1");
                }
            }
            // The uploader sends the parameters together with the local paths of the attached
            // files.
            FileUploader fileUploader = new FileUploader(getToolBarActivity(), filesView.getFilePaths(), map);
            fileUploader.upload(R.string.action_addVisitRecord_exceptional, new DefaultFileUploadListener(getActivity()) {
                @Override
                public void onUploadCompletely(boolean success, String response) {
                    // Only a successful upload whose reply is exactly "true" closes the screen;
                    // any other reply leaves the form open.
                    if (success && Util.isLegal(response)
                            && response.equals("true")) {
                        Tip.show("添加成功");
                        ExceptionalAddFragment.this.getActivity().setResult(Activity.RESULT_OK);
                        ExceptionalAddFragment.this.getActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    protected String getPrefix() {
        // Prefix of the request parameter names, matching the keys that submit reads and writes.
        return "exceptionalSituationRecord.";
    }

    @Override
    protected String getViewConfigName() {
        return "TaskList_unusual";
    }

    @Override
    public void onClick(View v) {

    }
}
