/*
 * Shows one key-area returnee record in one of three modes taken from the launching intent. Add
 * starts from an empty ArrivalPeople, while View and Edit ask the presenter for the record by
 * populationId and wait for onRequestDetail. In every case initTabs then builds the single
 * KeyAreaReturnHomeFragment from the current action and record, so the record must be set before
 * initTabs runs. setAction switches the bottom bars between View and Edit and pushes the mode into
 * each fragment. Saving validates fragment 0, asks for confirmation and posts the parames map to
 * one endpoint; a successful delete or save sets result code 10010 and finishes.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity.epidemic.keyarea;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.newpopulation.R;
import com.aldelin.cmm.app.newpopulation.R2;
import com.aldelin.cmm.app.newpopulation.ui.contract.KeyAreaReturnHomeContract;
import com.aldelin.cmm.app.newpopulation.ui.presenter.KeyAreaReturnHomePresenter;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.ArrivalPeople;
import com.aldelin.cmm.lib.framework.entity.EpidemicPeople;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.lib.util.Util;
import com.aldelin.pat.common.entity.Organization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyAreaReturnHomeEditActivity extends BaseActivity<KeyAreaReturnHomePresenter> implements KeyAreaReturnHomeContract.IKeyAreaReturnHomeViewer, View.OnClickListener{

    @BindView(R2.id.tabs)
    public TabLayout tabs;
    @BindView(R2.id.vp_content)
    ViewPager vpContent;
    @BindView(R2.id.tv_bottom_visit)
    public TextView tvBottomVisit;
    @BindView(R2.id.tv_bottom_service)
    public TextView tvBottomService;
    @BindView(R2.id.tv_bottom_new)
    public TextView tvBottomNew;
    @BindView(R2.id.tv_bootom_update)
    public TextView tvBootomUpdate;
    @BindView(R2.id.tv_bottom_delete)
    public TextView tvBootomDelete;
    @BindView(R2.id.ll_bottom_controller)
    LinearLayout llBottomController;
    @BindView(R2.id.ll_bottom_edit)
    LinearLayout llBottomEdit;
    @BindView(R2.id.btn_cancel)
    Button btnCancel;
    @BindView(R2.id.btn_save)
    Button btnSave;

    /**
     * Pages for the pager; initTabs appends exactly one, and saving always validates index 0.
     */
    public List<KeyAreaReturnHomeFragment> fragments = new ArrayList<>();
    /**
     * Form fields posted by requestSubmit, which adds population.id in Edit mode and removes
     * population.gender before upload.
     */
    public Map<String, String> parames = new HashMap<>();
    public Organization belongOrg;
    /**
     * Current mode; initView replaces this default with the intent's value, and the update and
     * cancel clicks move it between Edit and View.
     */
    public Action action = Action.View;
    /**
     * Record key used for the detail request, the delete request and, in Edit mode, the
     * population.id field.
     */
    public String populationId;
    private String IDCard;
    /**
     * Record handed to the fragment: an empty instance in Add mode, or the presenter's result in
     * View and Edit.
     */
    private ArrivalPeople info;

    private Class<EpidemicPeople> dClass;

    @Override
    protected int layoutResId() {
        return R.layout.epidemic_control_activity_base_editor;
    }

    @Override
    protected void initView() {
        action = (Action) getIntent().getSerializableExtra("action");
        populationId = getIntent().getStringExtra("populationId");
        // Add and View each get their own title, and any other mode gets the edit title; setAction
        // repeats this choice.
        setTitle(action == Action.Add ? "重点地区返乡人员登记" :action == Action.View ? "重点地区返乡人员详情" : "修改重点地区返乡人员");
        // Add goes straight to the edit bar with cancel hidden, and reads the owning organization
        // and an optional ID number from the intent.
        if (action == Action.Add) {
            tabs.setVisibility(View.GONE);
            llBottomController.setVisibility(View.GONE);
            llBottomEdit.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
            belongOrg = (Organization) getIntent().getSerializableExtra("selectOrganiztion");
            if (getIntent().hasExtra("IDCard")) IDCard = getIntent().getStringExtra("IDCard");
            LogUtil.getInstance().e("身份证号码: " + IDCard);
        } else if (action == Action.Edit){
            llBottomController.setVisibility(View.GONE);
            llBottomEdit.setVisibility(View.VISIBLE);
        }
        // Of the controller bar only update and delete stay visible; delete gets this activity as
        // its listener because the binding wires no click for it.
        tvBottomVisit.setVisibility(View.GONE);
        tvBottomService.setVisibility(View.GONE);
        tvBottomNew.setVisibility(View.GONE);
        tvBootomUpdate.setVisibility(View.VISIBLE);
        tvBootomDelete.setVisibility(View.VISIBLE);
        tvBootomDelete.setOnClickListener(this);
        // The tab is added and then hidden in every mode, so the single page is reached only
        // through the pager.
        addTab();
        tabs.setVisibility(View.GONE);
        // The toolbar back arrow goes through the same unsaved-changes check as the back key.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // View and Edit load asynchronously, so the pager stays empty until the presenter calls
        // onRequestDetail, which builds the page.
        if(action == Action.View || action == Action.Edit) {
            getPresenter().requestDetail(populationId);
        } else if (action == Action.Add) {
            try {
                // Add builds an empty record by reflection and attaches the chosen organization,
                // if one was passed, before the page is created, because the fragment receives
                // this object; if reflection fails the exceptions are only printed and no page is
                // built.
                info = ArrivalPeople.class.newInstance();
                if (null != belongOrg) {
                    info.setOrganization(belongOrg);
                }
                initTabs();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pages are created only here, through newProfessional, using the action and info current at
     * the time of the call.
     */
    protected void addTabPage() {
        fragments.add(newProfessional(action, info));
    }

    protected void addTab() {
        tabs.addTab(tabs.newTab().setText(setTabTitle()));
    }

    /**
     * Must run once and only after info is set, because each call appends another fragment and
     * registers another set of pager and tab listeners.
     */
    protected void initTabs() {
        addTabPage();
        KeyAreaFragmentDataAdapter keyAreaFragmentDataAdapter = new KeyAreaFragmentDataAdapter (getSupportFragmentManager(), fragments);
        vpContent.setAdapter(keyAreaFragmentDataAdapter);
        // Swiping the pager moves the tab selection, and selecting a tab moves the pager; the
        // extra listener below also sets the page on selection.
        vpContent.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpContent));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpContent.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    protected KeyAreaReturnHomeFragment newProfessional(Action action, ArrivalPeople info) {
        return KeyAreaReturnHomeFragment.newInstance(action, info);
    }

    protected String setTabTitle() {
        return "重点地区返乡人员";
    }

    protected String getApiByAction() {
        // adding and updating share one endpoint
        return "/mobile/arrivalPeople/addOrUpdateArrivalPeople.action";
    }

    /**
     * Only Edit and View change the bars; an Add value leaves them unchanged but still reaches
     * every fragment and the title.
     */
    protected void setAction(Action action) {
        if (action == Action.Edit) {
            llBottomController.setVisibility(View.GONE);
            llBottomEdit.setVisibility(View.VISIBLE);
        } else if (action == Action.View){
            llBottomController.setVisibility(View.VISIBLE);
            llBottomEdit.setVisibility(View.GONE);
        }
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).refreshAction(action);
        }
        setTitle(action == Action.Add ? "重点地区返乡人员登记" :action == Action.View ? "重点地区返乡人员详情" : "修改重点地区返乡人员");
    }

    @Override
    public void onClick(View v) {
        // Delete asks for confirmation first, and the presenter's answer arrives in
        // onRequestDeleteSuccess.
        if (v.getId() == R.id.tv_bottom_delete) {
            new MaterialDialog.Builder(this).setTitle("删除").setMessage("确认删除该条记录？").setPositiveButton("确定", new MaterialDialog.OnClickListener() {
                @Override
                public boolean onClick(DialogInterface dialogInterface, int i) {
                    getPresenter().requestDeleteSuccess(populationId);
                    dialogInterface.dismiss();
                    return false;
                }
            }).setNegativeButton("取消", new MaterialDialog.OnClickListener() {
                @Override
                public boolean onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                    return false;
                }
            }).show();
        }
    }

    @Override
    public void onRequestDeleteSuccess(String response) {
        // Only the exact body "true" closes the screen with result 10010; any other answer leaves
        // the screen open and shows no message.
        if (!TextUtils.isEmpty(response) && response.equals("true")) {
            setResult(10010, new Intent());
            finish();
        }
    }

    @Override
    public void onRequestDetail(ArrivalPeople info) {
        // The record is stored first because initTabs passes info to the new fragment.
        this.info = info;
        initTabs();
    }

    @OnClick({R2.id.tv_bottom_visit, R2.id.tv_bottom_service, R2.id.tv_bottom_new, R2.id.tv_bootom_update, R2.id.btn_cancel, R2.id.btn_save})
    public void onViewClicked(View view) {
        // A click that quickClick reports as too quick is ignored.
        if (quickClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_bootom_update) {
            action = Action.Edit;
            setAction(action);
        } else if (id == R.id.btn_cancel) {
            if (action == Action.Edit) {
                action = Action.View;
                setAction(action);
            } else {
                //如果是在增加 中按了取消 表示退回上个页面
                finish();
            }
        } else if (id == R.id.btn_save) {
            // The save button's label picks the step: the first label validates page 0, moves to
            // page 1 and relabels the button to the second label, while the second and third
            // labels both submit.
            String text = btnSave.getText().toString();
            if ("下一步".equals(text)) {
                if (fragments.get(0).getParames()) {
                    //进行下一步
                    vpContent.setCurrentItem(1);
                    btnSave.setText("提交");
                }
            } else if ("提交".equals(text)) {
                submitForm();
            } else if ("保存".equals(text)) {
                submitForm();
            }
        }
    }


    private void submitForm() {
        // getParames returns false when page 0 fails its checks, and the pager is sent back to
        // that page.
        if(!fragments.get(0).getParames()){
            vpContent.setCurrentItem(0);
            return;
        }
        new MaterialDialog.Builder(this)
                .setTitle("提醒！").setMessage("是否填写完毕，确认提交？")
                .setPositiveButton("确认", new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialogInterface, int i) {
                        requestSubmit();
                        return false;
                    }
                }).setNegativeButton("取消", new MaterialDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                return false;
            }
        }).show();
    }

    public void requestSubmit() {
        LogUtil.getInstance().e("操作参数： " + parames.toString());
        if (action == Action.Edit) {
            // Only Edit sends the record id; Add posts to the same endpoint without it.
            parames.put("population.id", "" + populationId);
        }
        // The gender entry is removed in every mode before upload.
        if(parames.containsKey("population.gender")) {
            parames.remove("population.gender");
        }
        LogUtil.getInstance().e("提交参数： " + parames.toString());

        FileUploader fileUploader = new FileUploader(this, parames);
        fileUploader.upload(getApiByAction(), new DefaultFileUploadListener(this) {
            @Override
            public void onUploadCompletely(boolean success, String response) {
                String errorMessage;
                // A success counts only when the body is "true" or contains "id"; the screen then
                // returns 10010 with function=Add_Druggy and closes.
                if (response != null && success) {
                    if (response.equals("true") || response.contains("id")) {
                        showToast(action == Action.Edit ? "修改成功" : "新增成功");
                        Intent intent = new Intent();
                        intent.putExtra("function", "Add_Druggy");
                        setResult(10010, intent);
                        finish();
                    } else {
                        showToast(action == Action.Edit ? "修改失败" : "新增失败");
                    }
                } else {
                    // On failure the toast shows the response text, or a mode-specific default
                    // when the text is empty; literal backslash-n pairs become line breaks, so the
                    // six characters ab\ncd, with a real backslash, display on two lines.
                    if (Util.isEmpty(response)) {
                        errorMessage = action == Action.Edit ? "修改失败" : "新增失败";
                    } else {
                        errorMessage = response;
                    }
                    errorMessage = errorMessage.replace("\\n", "\n");
                    showToast(errorMessage);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        showBackDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled, so it only opens the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showBackDialog() {
        // View has nothing unsaved and closes at once, while Add and Edit ask for confirmation
        // first.
        if (action != Action.View) {
            new MaterialDialog.Builder(this)
                    .setTitle("请注意！").setMessage("尚未保存已编辑信息，确定现在返回吗？")
                    .setPositiveButton("确定", new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialogInterface, int i) {
                            finish();
                            return false;
                        }
                    }).setNegativeButton("取消", new MaterialDialog.OnClickListener() {
                @Override
                public boolean onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                    return false;
                }
            }).show();
        } else {
            finish();
        }
    }

}
