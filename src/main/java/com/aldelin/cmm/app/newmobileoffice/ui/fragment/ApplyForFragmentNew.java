/*
 * Drives one screen that either fills in and submits an application of one of three kinds, picked
 * by the integer type (per the inline labels, 1 overtime, 2 card reissue, 3 leave), or, in detail
 * mode, shows a submitted record with its approval flow and a delete button. Arguments stored by
 * newInstance are read in init, which builds the views; lazyData then asks the presenter for
 * lookup data, approvers or the record, and the presenter answers through the IApplyForView
 * callbacks. Taps are routed by type to one of three handlers that open pickers and dialogs and
 * keep the choices in fields. The submit methods check those fields in order and hand a parameter
 * map to the presenter.
 */
package com.aldelin.cmm.app.newmobileoffice.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldelin.cmm.app.newmobileoffice.R;
import com.aldelin.cmm.app.newmobileoffice.adapter.ApprovalProcessAdapter;
import com.aldelin.cmm.app.newmobileoffice.adapter.PictureAdapter;
import com.aldelin.cmm.app.newmobileoffice.base.BaseFragment;
import com.aldelin.cmm.app.newmobileoffice.bean.ApplyForDetailBean;
import com.aldelin.cmm.app.newmobileoffice.bean.FlowItemBean;
import com.aldelin.cmm.app.newmobileoffice.bean.User;
import com.aldelin.cmm.app.newmobileoffice.bean.UserList;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.WorkorderBean;
import com.aldelin.cmm.app.newmobileoffice.contract.ApplyForContract;
import com.aldelin.cmm.app.newmobileoffice.presenter.ApplyForPresenter;
import com.aldelin.cmm.app.newmobileoffice.ui.activity.ApplyForActivity;
import com.aldelin.cmm.app.newmobileoffice.util.SignInUtil;
import com.aldelin.cmm.app.newmobileoffice.widget.ListDialog;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view and as the single click listener for every tappable view, so
 * onClick must tell the taps apart by view id.
 */
public class ApplyForFragmentNew extends BaseFragment<ApplyForPresenter> implements ApplyForContract.IApplyForView, View.OnClickListener {

    private TextView tvTitle1, tvTitle2, tvTitle3, tvTitle4, tvTitle5;
    private TextView tvValue1, tvValue2, tvValue3, tvValue4;
    private ImageView ivArrow1, ivArrow2, ivArrow3;
    private TextView tvApproveName, tvApproveNameOne;
    private EditText etNote;
    private LinearLayout llBtn;
    private Button btnLeft, btnRight;
    private NoScrollRecyclerView recyclerUpload, recyclerFlow;
    private LinearLayout ll4, llPic;
    private LinearLayout ll1;
    /**
     * Rows of the approval flow list; created only in the detail branch of initView, so
     * setFlowData, which appends to it, is only safe in detail mode.
     */
    private List<FlowItemBean> datas;

    /**
     * Read by onClick to choose a handler and passed to the presenter with requests; values other
     * than 1, 2 and 3 make every tap do nothing.
     */
    private int type; // 1 加班   2 补卡  3请假
    private boolean isDetail; // isDetail=true 表示跳转可查看详情所用
    /**
     * Record id used by requestDetail and requestDelete; it is 0 when the one-argument newInstance
     * was used, because Bundle.getLong then returns its default.
     */
    private long id;

    private ApprovalProcessAdapter approvalProcessAdapter;


    /**
     * Used for a new application: isDetail and id are not put in the bundle, so init reads false
     * and 0.
     */
    public static ApplyForFragmentNew newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ApplyForFragmentNew applyForFragmentNew = new ApplyForFragmentNew();
        applyForFragmentNew.setArguments(bundle);
        return applyForFragmentNew;
    }

    public static ApplyForFragmentNew newInstance(int type, boolean isDetail, long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("isDetail", isDetail);
        bundle.putLong("id", id);
        ApplyForFragmentNew applyForFragmentNew = new ApplyForFragmentNew();
        applyForFragmentNew.setArguments(bundle);
        return applyForFragmentNew;
    }


    @Override
    protected ApplyForPresenter createPresenter() {
        return new ApplyForPresenter();
    }

    @Override
    protected int layoutResId() {
        return R.layout.mobileoffice_fragment_apply_for;
    }

    /**
     * Depends on getArguments() being non-null, so the fragment has to be built through one of the
     * newInstance factories.
     */
    @Override
    protected void init(View view) {
        type = getArguments().getInt("type");
        isDetail = getArguments().getBoolean("isDetail");
        id = getArguments().getLong("id");
        initView(view);
    }

    private void initView(View view) {
        tvTitle1 = view.findViewById(R.id.tv_title_1);
        tvTitle2 = view.findViewById(R.id.tv_title_2);
        tvTitle3 = view.findViewById(R.id.tv_title_3);
        tvTitle4 = view.findViewById(R.id.tv_title_4);
        tvTitle5 = view.findViewById(R.id.tv_title_5);

        tvValue1 = view.findViewById(R.id.tv_value_1);
        tvValue2 = view.findViewById(R.id.tv_value_2);
        tvValue3 = view.findViewById(R.id.tv_value_3);
        tvValue4 = view.findViewById(R.id.tv_value_4);

        ivArrow1 = view.findViewById(R.id.iv_arrow_1);
        ivArrow2 = view.findViewById(R.id.iv_arrow_2);
        ivArrow3 = view.findViewById(R.id.iv_arrow_3);

        tvApproveName = view.findViewById(R.id.tv_approve_name);
        tvApproveNameOne = view.findViewById(R.id.tv_approve_name_one);
        etNote = view.findViewById(R.id.et_note);

        llBtn = view.findViewById(R.id.ll_btn);
        btnLeft = view.findViewById(R.id.btn_left);
        btnRight = view.findViewById(R.id.btn_right);

        ll4 = view.findViewById(R.id.ll_4);
        ll1 = view.findViewById(R.id.ll_1);
        llPic = view.findViewById(R.id.ll_pic); // 上传照片布局
        recyclerUpload = view.findViewById(R.id.recycler_upload); // 上传照片
        recyclerFlow = view.findViewById(R.id.recycler_flow); // 审批流程
        // Photos sit in a four-column grid; the files list handed to the adapter here is the same
        // list that onRequestDetail refills and onRequestApplyForSucceed clears, each time
        // followed by notifyDataSetChanged.
        recyclerUpload.setLayoutManager(new GridLayoutManager(getContext(), 4));
        pictureAdapter = new PictureAdapter(getContext(), files, isDetail);
        pictureAdapter.setmFragment(this);
        recyclerUpload.setAdapter(pictureAdapter);

        // Type 3 keeps the layout's own titles; type 2 also hides ll4, so no duration row is shown
        // for a card reissue.
        if (type == 1) { // 加班
            tvTitle5.setText(isDetail ? "加班原因" : "加班原因");
            tvTitle4.setText(isDetail ? "加班时长" : "加班时长");
        } else if (type == 2) { // 补卡
            ll4.setVisibility(View.GONE);
            tvTitle1.setText(isDetail ? "补卡日期" : "补卡日期");
            tvTitle2.setText(isDetail ? "补卡班次" : "补卡班次");
            tvTitle3.setText(isDetail ? "补卡时间" : "补卡时间");
            tvTitle5.setText(isDetail ? "补卡原因" : "补卡原因");
        }

        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);

        // In apply mode the value fields and both approver views react to taps and the right
        // button becomes submit; in detail mode only the buttons listen, the left one deleting the
        // record.
        if (!isDetail) { // 申请
            tvValue1.setOnClickListener(this);
            tvValue2.setOnClickListener(this);
            tvValue3.setOnClickListener(this);
            tvApproveNameOne.setOnClickListener(this);
            tvApproveName.setOnClickListener(this);
            llBtn.setVisibility(View.VISIBLE);
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText("提交");
        } else { // 详情
            llBtn.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.VISIBLE);
            ivArrow1.setVisibility(View.GONE);
            ivArrow2.setVisibility(View.GONE);
            ivArrow3.setVisibility(View.GONE);
            // Detail values are greyed and the note is made uneditable by disabling it, removing
            // both kinds of focus and clearing its background.
            tvValue1.setTextColor(ContextCompat.getColor(getContext(), R.color.black_99));
            tvValue2.setTextColor(ContextCompat.getColor(getContext(), R.color.black_99));
            tvValue3.setTextColor(ContextCompat.getColor(getContext(), R.color.black_99));
            tvValue4.setTextColor(ContextCompat.getColor(getContext(), R.color.black_99));
            etNote.setEnabled(false);
            etNote.setFocusable(false);
            etNote.setFocusableInTouchMode(false);
            etNote.setBackgroundColor(Color.TRANSPARENT);

            // The flow list and its adapter exist only in detail mode, matching the only path that
            // fills them, onRequestDetail.
            recyclerFlow.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            datas = new ArrayList<>();
            approvalProcessAdapter = new ApprovalProcessAdapter(getContext(), datas);
            recyclerFlow.setAdapter(approvalProcessAdapter);
        }
    }

    /**
     * Hides rows that the current kind does not use, and only for a new leave application preloads
     * leave types and states. Then a detail screen loads its record while an apply screen loads
     * approvers so a single one can be preselected.
     */
    @Override
    protected void lazyData() {
        if (isDetail || type != 3) { // 详情  或者 不是请假
            if (type == 1) { // 加班
                ll1.setVisibility(View.GONE);
            } else if (type == 2) { // 补卡
                llPic.setVisibility(View.GONE);
            }
        } else { // 申请  请假
            // Passing true marks this as a preload, so onRequestLeaveType does not open the
            // selection dialog now.
            getPresenter().requestLeaveType(true);
            getPresenter().requestLeaveState();
        }

        if (isDetail)
            getPresenter().requestDetail(type, id);
        else
            getPresenter().requestUsers(type);
    }


    /**
     * Preloaded lists are ignored here; only the request sent from leaveClick with false leads to
     * the type picker.
     */
    @Override
    public void onRequestLeaveType(List<PropertyDict> list, boolean isPreload) {
        if (!isPreload)
            selectorType(list);
    }

    @Override
    public void onRequestLeaveState(List<PropertyDict> list) {

    }

    /**
     * Types 1 and 3 share one layout: type name, start, end, duration with an "h" suffix and the
     * reason; type 2 shows date, shift, time and remark. The approver name goes to both approver
     * views. Photos are copied into files carrying only their URL; with no photos the photo
     * section is hidden. A null bean leaves the screen unchanged.
     */
    @Override
    public void onRequestDetail(ApplyForDetailBean detailBean) {
        if (detailBean == null) return;
        if (type == 3 || type == 1) { // 加班 请假
            tvValue1.setText(detailBean.getType().getDisplayName()); // 请假类型名称
            tvValue2.setText(detailBean.getStart()); // 开始时间
            tvValue3.setText(detailBean.getEnd()); // 结束时间
            tvValue4.setText(SignInUtil.removeZero(detailBean.getDuration()) + "h"); // 时长
            tvApproveName.setText(detailBean.getCheckName());
            tvApproveNameOne.setText(detailBean.getCheckName());
            etNote.setText(detailBean.getReason());
        } else { // 补卡
            tvValue1.setText(detailBean.getCardDate()); // 补卡日期
            tvValue2.setText(detailBean.getWorkorderName()); // 补卡班次
            tvValue3.setText(detailBean.getCardTime()); // 补卡时间
            tvApproveName.setText(detailBean.getCheckName());
            tvApproveNameOne.setText(detailBean.getCheckName());
            etNote.setText(detailBean.getRemark());
        }

        // 照片信息设置
        if (detailBean.getLeaveFiles() != null && detailBean.getLeaveFiles().size() != 0) {
            files.clear();
            for (int i = 0; i < detailBean.getLeaveFiles().size(); i++) {
                IssueAttachFile issueAttachFile = new IssueAttachFile();
                issueAttachFile.setFileActualUrl(detailBean.getLeaveFiles().get(i).getFileactualurl());
                files.add(issueAttachFile);
            }
            pictureAdapter.notifyDataSetChanged();
        } else {
            llPic.setVisibility(View.GONE);
        }

        // 流程设置
        setFlowData(detailBean);
    }

    private void setFlowData(ApplyForDetailBean detailBean) {
        // Card reissue records carry valid instead of status, so it is mapped first: valid 0
        // becomes status 1, valid 1 becomes status 3, any other value is copied as is. For example
        // valid 1 gives status 3, which adds the finished step below and hides the buttons.
        if (type == 2) detailBean.setStatus(detailBean.getValid() == 0 ? 1 : (detailBean.getValid() == 1 ? 3 : detailBean.getValid()));

        // The submit step shows the logged-in user's name from XCache with status 0, and the
        // approve step shows the record's approver, status and approval time.
        datas.add(new FlowItemBean("提交", XCache.getIt().getUser().getUser_name(), 0, detailBean.getCreateTime()));
        datas.add(new FlowItemBean("审批", detailBean.getCheckName(), detailBean.getStatus(), detailBean.getApproverTime()));
        // For status 3 or 2 a third, finished step is added and the button bar is hidden, so a
        // closed record offers no delete.
        if (detailBean.getStatus() == 3 || detailBean.getStatus() == 2) { // 已同意  已驳回
            datas.add(new FlowItemBean("完成", "", 0, ""));
            llBtn.setVisibility(View.GONE);
        }

        approvalProcessAdapter.notifyDataSetChanged();
    }

    /**
     * An empty or missing list only shows a tip and keeps any earlier userList. With exactly one
     * approver and no explicit request it is chosen silently, filling apprUserId and both name
     * views; once the user has asked (showCheckUser) the picker opens even for one. Several
     * approvers without a request are only stored.
     */
    @Override
    public void onRequestUsers(UserList result) {
        if (result == null || result.getList() == null || result.getList().size() <= 0) { // 没有可选择的审批人
            Tip.show("当前无查询到审批人");
            return;
        }

        userList = result.getList();
        if (result.getList().size() == 1 && !showCheckUser) {
            apprUserId = result.getList().get(0).getId();
            tvApproveNameOne.setText(result.getList().get(0).getName());
            tvApproveName.setText(result.getList().get(0).getName());
        } else if (showCheckUser) {
            onShowUsers();
        }
    }

    /**
     * Clears the leave or overtime form, including the stored start, end, type id and approver,
     * and restores the "+" placeholder, so the next submit needs fresh choices. The cast assumes
     * the host activity is ApplyForActivity.
     */
    @Override
    public void onRequestApplyForSucceed() {
        tvValue1.setText(null); // 类型
        startDate = null; endDate = null; leaveTypeId = 0; apprUserId = 0;
        tvValue2.setText(null); // 开始时间
        tvValue3.setText(null); // 结束时间
        tvValue4.setText(null); // 时长
        tvApproveName.setText(null); // 筛选的审批人
        tvApproveNameOne.setText("+"); // 筛选的审批人
        etNote.setText(null); // 备注
        files.clear();
        pictureAdapter.notifyDataSetChanged();
        ((ApplyForActivity) getActivity()).seleTabRecord();
    }

    /**
     * Reports RESULT_OK to the activity that opened this screen and closes it.
     */
    @Override
    public void onRequestDeleteSucced() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    // 补卡相关
    private String timeDay;
    /**
     * Set to true when the user taps an approver view, so the next onRequestUsers opens the
     * picker; no code here sets it back to false.
     */
    private boolean showCheckUser = false;
    private List<User> userList;

    /**
     * An empty or null list does nothing. Picking a date clears the shift, time, signType,
     * signTime and detail id, since those belong to the previously chosen date.
     */
    @Override
    public void onRequestLackofcardTime(List<String> timeDays) {
        if (timeDays == null || timeDays.size() == 0) return;
        new ListDialog(getContext(), new ListDialog.OnWheelListener() {
            @Override
            public void onWheelListener(int index, String item) {
                tvValue1.setText(item);
                tvValue2.setText(null);
                tvValue3.setText(null);
                signType = null;
                signTime = null;
                workOrderdetailsid = null;
                timeDay = item;
            }
        }).setData(timeDays).show();
    }

    /**
     * Text form of the chosen shift detail's id, sent as workOrderdetailsid in addCardRecord.
     */
    private String workOrderdetailsid;
    /**
     * Sign type of the chosen shift detail; "1" is labelled on-duty and any other value off-duty.
     */
    private String signType;

    /**
     * Only the first work order entry is used. Each of its details becomes one label: "一天" + work
     * count + "次班，" + sign time + 上班 or 下班; with work count 2, sign time "09:00" and sign type "1"
     * that gives "一天2次班，09:00上班". Labels keep detail order, so the picked index addresses the same
     * detail.
     */
    @Override
    public void onRequestLackofcardWorkorder(WorkorderBean workorderBean) {
        if (workorderBean.getList() == null || workorderBean.getList().size() == 0 || workorderBean.getList().get(0) == null) {
            Tip.show("无缺卡班次");
            return;
        }
        // This local list is the picker labels and hides the field of the same name inside this
        // method.
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < workorderBean.getList().get(0).getList().size(); i++) {
            datas.add("一天" + workorderBean.getList().get(0).getWorkCount() + "次班，" + workorderBean.getList().get(0).getList().get(i).getSignTime() + (("1".equals(workorderBean.getList().get(0).getList().get(i).getSignType())) ? "上班" : "下班"));
        }
        new ListDialog(getContext(), new ListDialog.OnWheelListener() {
            @Override
            public void onWheelListener(int index, String item) {
                tvValue2.setText(datas.get(index));
                signType = workorderBean.getList().get(0).getList().get(index).getSignType();
                signTime = workorderBean.getList().get(0).getList().get(index).getSignTime();
                // The shift's time doubles as the reissue time, which is why addCardRecord checks
                // this view's text under the shift message.
                tvValue3.setText(signTime);
                workOrderdetailsid = workorderBean.getList().get(0).getList().get(index).getWorkOrderdetailsid() + "";
            }
        }).setData(datas).show();
    }

    /**
     * Time of day of the chosen shift; addCardRecord joins it to timeDay and appends seconds.
     */
    private String signTime;

    /**
     * On success the visible fields are cleared and the activity switches tab; on failure a tip is
     * shown and every entry stays as it was.
     */
    @Override
    public void onRequestAddCardRecord(boolean success) {
        if (success) {
            tvValue1.setText(null); // 补卡日期
            tvValue2.setText(null); // 补卡班次
            tvValue3.setText(null); // 补卡时间
            tvValue4.setText(null); // 时长
            tvApproveName.setText(null); // 筛选的审批人
            tvApproveNameOne.setText("+"); // 筛选的审批人
            etNote.setText(null); // 备注
            ((ApplyForActivity) getActivity()).seleTabRecord();
        } else {
            Tip.show("补卡失败");
        }
    }

    /**
     * Answer to requestApplyForTime, sent from both date pickers once both ends are known; start
     * and end come back from the presenter, and the duration is passed through
     * SignInUtil.removeZero before the "h" suffix.
     */
    @Override
    public void onResuestTime(int type, String start, String end, String time) {
        tvValue2.setText(start);
        tvValue3.setText(end);
        tvValue4.setText(SignInUtil.removeZero(time) + "h");
    }

    /**
     * Names are listed in userList order, so the tapped index picks the matching user id; userList
     * must already be set, which both callers ensure.
     */
    @Override
    public void onShowUsers() {
        List<String> strings = new ArrayList<>();
        for (User user : userList) {
            strings.add(user.getName());
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                .setTitle("请选择")
                .setItems(strings,
                        new MaterialDialog.OnClickListener() {
                            @Override
                            public boolean onClick(DialogInterface dialog, int which) {
                                apprUserId = userList.get(which).getId();
                                tvApproveNameOne.setText(strings.get(which));
                                tvApproveName.setText(strings.get(which));
                                return false;
                            }
                        });
        MaterialDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * files is built when the fragment object is constructed, so it already exists when initView
     * hands it to the adapter.
     */
    private PictureAdapter pictureAdapter;
    private List<IssueAttachFile> files = new ArrayList<>();

    /**
     * Every activity result goes to the picture adapter without checking the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pictureAdapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (type == 3) { // 请假
            leaveClick(view);
        } else if (type == 1) { // 加班
            overtimeClick(view);
        } else if (type == 2) { // 补卡
            cardReissueClick(view);
        }
    }

    /**
     * The date tap fetches the days that lack a punch; the shift tap needs a day first. The
     * approver tap reuses a loaded list, otherwise it fetches with showCheckUser set so the result
     * opens the picker. The left button deletes the shown record.
     */
    private void cardReissueClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_value_1) {
            getPresenter().requestLackofcardTime();
        } else if (i == R.id.tv_value_2) {
            if (TextUtils.isEmpty(timeDay)) {
                Tip.show("请先选择补卡日期");
                return;
            }
            getPresenter().requestLackofcardWorkorder(timeDay);
        } else if (i == R.id.btn_right) {
            addCardRecord();
        } else if (i == R.id.tv_approve_name_one || i == R.id.tv_approve_name) {
            if (userList != null && userList.size() != 0) {
                onShowUsers();
            } else {
                showCheckUser = true;
                getPresenter().requestUsers(type);
            }
        } else if (i == R.id.btn_left) {
            getPresenter().requestDelete(type, id);
        }
    }

    /**
     * Both pickers include a time and normalise it with replaceDate. A start is kept when no end
     * exists yet or timeCompare accepts the pair; a rejected value leaves the old one. Once both
     * ends exist the presenter works out the duration for type 1 and fills the views in
     * onResuestTime; otherwise only the picked value is shown.
     */
    private void overtimeClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_value_2) {
            new DatePickerWidget(getActivity()) {
                @Override
                public void onDatePicked(String selectedDate, View view) {
                    String replaceDate = replaceDate(selectedDate);
                    if (TextUtils.isEmpty(endDate) || SignInUtil.timeCompare(replaceDate, endDate)) { // 时间有效
                        startDate = replaceDate;
                    } else {
                        Tip.show("开始时间必须在结束时间之前");
                        return;
                    }
                    if (!TextUtils.isEmpty(endDate)) { // 两个时间都有
                        getPresenter().requestApplyForTime(1, startDate, endDate);
                    } else {
                        tvValue2.setText(startDate);
                    }
                }
            }.showTime().showDatePicker();
        } else if (i == R.id.tv_value_3) {
            new DatePickerWidget(getActivity()) {
                @Override
                public void onDatePicked(String selectedDate, View view) {
                    String replaceDate = replaceDate(selectedDate);
                    if (SignInUtil.timeCompare(startDate, replaceDate)) { // 时间有效
                        endDate = replaceDate;
                    } else {
                        Tip.show("结束时间必须在开始时间之后");
                        return;
                    }
                    if (!TextUtils.isEmpty(startDate)) { // 两个时间都有
                        getPresenter().requestApplyForTime(1, startDate, endDate);
                    } else {
                        tvValue3.setText(endDate);
                    }
                }
            }.showTime().showDatePicker();
        } else if (i == R.id.tv_approve_name_one || i == R.id.tv_approve_name) {
            // Unlike card reissue, the list is fetched again on every tap.
            showCheckUser = true;
            getPresenter().requestUsers(type);
        } else if (i == R.id.btn_right) {
            // Overtime goes through submitLeave as well; leaveTypeId stays 0 there and is sent as
            // is.
            submitLeave();
        } else if (i == R.id.btn_left) { // 详情页面的删除
            getPresenter().requestDelete(type, id);
        }
    }

    /**
     * Same flow as overtimeClick but with type 3, plus the type field, which asks for leave types
     * with false so the result opens selectorType.
     */
    private void leaveClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_value_1) {
            getPresenter().requestLeaveType(false);
        } else if (i == R.id.tv_value_2) {
            new DatePickerWidget(getActivity()) {
                @Override
                public void onDatePicked(String selectedDate, View view) {
                    String replaceDate = replaceDate(selectedDate);
                    if (TextUtils.isEmpty(endDate) || SignInUtil.timeCompare(replaceDate, endDate)) { // 可以请假
                        startDate = replaceDate;
                    } else {
                        Tip.show("开始时间必须在结束时间之前");
                        return;
                    }
                    if (!TextUtils.isEmpty(endDate)) { // 两个时间都有
                        getPresenter().requestApplyForTime(3, startDate, endDate);
                    } else {
                        tvValue2.setText(startDate);
                    }
                }
            }.showTime().showDatePicker();
        } else if (i == R.id.tv_value_3) {
            new DatePickerWidget(getActivity()) {
                @Override
                public void onDatePicked(String selectedDate, View view) {
                    String replaceDate = replaceDate(selectedDate);
                    if (SignInUtil.timeCompare(startDate, replaceDate)) { // 可以请假
                        endDate = replaceDate;
                    } else {
                        Tip.show("结束时间必须在开始时间之后");
                        return;
                    }
                    if (!TextUtils.isEmpty(startDate)) { // 两个时间都有
                        getPresenter().requestApplyForTime(3, startDate, endDate);
                    } else {
                        tvValue3.setText(endDate);
                    }
                }
            }.showTime().showDatePicker();
        } else if (i == R.id.tv_approve_name_one || i == R.id.tv_approve_name) {
            showCheckUser = true;
            getPresenter().requestUsers(type);
        } else if (i == R.id.btn_right) {
            submitLeave();
        } else if (i == R.id.btn_left) { // 详情页面的删除
            getPresenter().requestDelete(type, id);
        }
    }

    /**
     * A 19-character "yyyy-MM-dd HH:mm:ss" value has its last three characters replaced, so
     * "…HH:mm:37" becomes "…HH:mm:00"; the picker's "yyyy-MM-dd HH:mm" gets ":00". Values of any
     * other length come back unchanged.
     */
    private String replaceDate(String date) {
        StringBuffer stringBuffer = new StringBuffer(date);
        if (date.length() == 16) {
            return date + ":00";
        } else if (date.length() == 19) {
            return stringBuffer.replace(16, 19, ":00").toString();
        } else {
            return date;
        }
    }

    /**
     * 申请补卡
     */
    private void addCardRecord() {
        // Checks run in order, day, shift, time, approver, reason, and the first gap shows a tip
        // and stops. The shift is checked through tvValue3 because choosing a shift writes its
        // time there.
        remark = etNote.getText().toString();
        if (TextUtils.isEmpty(timeDay)) {
            Tip.show("请选择补卡日期");
            return;
        }
        if (TextUtils.isEmpty(tvValue3.getText().toString())) {
            Tip.show("请选择补卡班次");
            return;
        }
        if (TextUtils.isEmpty(signTime)) {
            Tip.show("请填写补卡时间");
            return;
        }
        if (apprUserId == 0) {
            Tip.show("请选择审批人");
            return;
        }
        if (TextUtils.isEmpty(remark)) {
            Tip.show("请填写补卡原因");
            return;
        }


        Map<String, String> params = new HashMap<>();
        // User, organisation and organisation code come from the cached logged-in user; normal,
        // terminal type and both coordinates are fixed values.
        params.put("userId", XCache.getIt().getUser().getUser_id());
        params.put("orgId", XCache.getIt().getUser().getOrg_id());
        params.put("orgCode", XCache.getIt().getUser().getOrganization().getOrgInternalCode());
        params.put("normal", "false");
        params.put("approverId", apprUserId + "");
        params.put("terminalType", "mobile");
        params.put("signType", signType);
        params.put("remark", remark);
        params.put("workOrderdetailsid", workOrderdetailsid);
        params.put("workorderName", tvValue2.getText().toString());
        params.put("latitude", "0");
        params.put("longitude", "0");
        // Day and shift time are joined with seconds added: "<day>" plus "09:00" becomes "<day>
        // 09:00:00".
        params.put("signTime", timeDay + " " + signTime + ":00");

        getPresenter().requestAddCardRecord(params);
    }

    /**
     * Start and end as chosen in the pickers, already normalised by replaceDate; they drive the
     * order checks and the duration request.
     */
    private String startDate;
    private String endDate;
    /**
     * A value of 0 means no choice for both leaveTypeId and apprUserId, and the submit checks test
     * exactly that.
     */
    private long leaveTypeId;
    private String remark;
    private long apprUserId;

    /**
     * 提交请假  加班  申请
     */
    private void submitLeave() {
        String start = tvValue2.getText().toString().trim();
        String end = tvValue3.getText().toString().trim();
        remark = etNote.getText().toString();
        if (type == 3 && leaveTypeId == 0) {
            Tip.show("请选择请假类型");
            return;
        }
        if (TextUtils.isEmpty(start)) {
            Tip.show("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(end)) {
            Tip.show("请选择结束时间");
            return;
        }
        if (TextUtils.isEmpty(remark)) {
            Tip.show(type == 3 ? "请填写请假原因" : "请填写加班原因");
            return;
        }
        if (apprUserId == 0) {
            Tip.show("请选择审批人");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("apprUserId", apprUserId + "");
        params.put("type.id", leaveTypeId + "");
        params.put("start", start);
        params.put("end", end);
        params.put("reason", remark);

        getPresenter().requestLeave(type, params, pictureAdapter.getFiles());
    }

    /**
     * Display names keep the dictionary's order, so the tapped index selects the matching id for
     * leaveTypeId.
     */
    private void selectorType(List<PropertyDict> typeList) {
        List<String> temp = new ArrayList<>();
        for (PropertyDict dict : typeList) {
            temp.add(dict.getDisplayName());
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .setTitle("请选择")
                .setItems(temp,
                        new MaterialDialog.OnClickListener() {
                            @Override
                            public boolean onClick(DialogInterface dialog, int which) {
                                tvValue1.setText(temp.get(which));
                                leaveTypeId = typeList.get(which).getId();
                                return false;
                            }
                        });
        MaterialDialog dialog = builder.create();
        dialog.show();
    }
}
