/*
 * Shows, creates or edits one epidemic-area inflow person record, with the mode taken from the
 * Action extra in the intent. initView sets the title and picks which bottom bar is shown.
 * initData then either asks the presenter for the record (View and Edit) or builds an empty
 * EpidemicPeople (Add), and both paths end in initTabs, which puts one EpidemicControlFragment
 * into the ViewPager. The buttons switch between View and Edit through setAction, which passes the
 * mode to each fragment. Saving checks the first fragment, then posts the shared parames map with
 * FileUploader, and both delete and a successful save finish with result code 10010.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity.epidemic;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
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
import com.aldelin.cmm.app.newpopulation.ui.contract.EpidemicControlContract;
import com.aldelin.cmm.app.newpopulation.ui.presenter.EpdiemicControlPresenter;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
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

import com.dortarex.emm.view.badgeview.Badge;

public class EpidemicControlActivity extends BaseActivity<EpdiemicControlPresenter> implements EpidemicControlContract.IEpidemicControlViewer, View.OnClickListener {
    @BindView(R2.id.tabs)
    public TabLayout              tabs;
    @BindView(R2.id.vp_content)
    ViewPager                     vpContent;
    @BindView(R2.id.tv_bottom_visit)
    public TextView               tvBottomVisit;
    @BindView(R2.id.tv_bottom_service)
    public TextView               tvBottomService;
    @BindView(R2.id.tv_bottom_new)
    public TextView               tvBottomNew;
    @BindView(R2.id.tv_bootom_update)
    public TextView               tvBootomUpdate;
    @BindView(R2.id.tv_bottom_delete)
    public TextView               tvBootomDelete;
    @BindView(R2.id.ll_bottom_controller)
    LinearLayout                  llBottomController;
    @BindView(R2.id.ll_bottom_edit)
    LinearLayout                  llBottomEdit;
    @BindView(R2.id.btn_cancel)
    Button                        btnCancel;
    @BindView(R2.id.btn_save)
    Button                        btnSave;

    /**
     * Filled by initTabs; save and submit read index 0, so initTabs must have run before either is
     * pressed.
     */
    public List<EpidemicControlFragment>  fragments   = new ArrayList<>();
    /**
     * Request parameters posted by requestSubmit; within this class it is only changed by adding
     * population.id on edit and removing population.gender.
     */
    public Map<String, String> parames    = new HashMap<>();
    /**
     * initView overwrites this default from the intent; a missing extra leaves it null, which gets
     * the edit title, changes no bar and loads nothing in initData.
     */
    public Action                 action     = Action.View;

    public Organization           belongOrg;
    private EpidemicPeople        info;
    private Badge                 badge;
    private Class<EpidemicPeople> dClass;
    private String IDCard;

    /**
     * Record id from the intent, used for the detail request, the delete request and as
     * population.id on update.
     */
    public String populationId;

    @Override
    protected int layoutResId() {
        return R.layout.epidemic_control_activity_base_editor;
    }

    @Override
    protected void initView() {
        action = (Action) getIntent().getSerializableExtra("action");
        populationId = getIntent().getStringExtra("populationId");
        // Nested ternary: Add and View have their own titles, and every other value, Edit
        // included, gets the edit title; setAction repeats the same choice.
        setTitle(action == Action.Add ? "新增疫区流入人员" : action == Action.View ? "疫区流入人员详情" : "修改疫区流入人员");
        if (action == Action.Add) {
            tabs.setVisibility(View.GONE);
            llBottomController.setVisibility(View.GONE);
            llBottomEdit.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
            // Only Add reads the organization and the optional IDCard extra; initData copies the
            // organization onto the new record.
            belongOrg = (Organization) getIntent().getSerializableExtra("selectOrganiztion");
            if (getIntent().hasExtra("IDCard")) {
                IDCard = getIntent().getStringExtra("IDCard");
            }
            LogUtil.getInstance().e("身份证号码: " + IDCard);
        } else if (action == Action.Edit) {
            llBottomController.setVisibility(View.GONE);
            llBottomEdit.setVisibility(View.VISIBLE);
        }

        // In every mode the visit, service and new views are hidden and update and delete are
        // shown inside the controller bar, which Add and Edit have already hidden.
        tvBottomVisit.setVisibility(View.GONE);
        tvBottomService.setVisibility(View.GONE);
        tvBottomNew.setVisibility(View.GONE);

        tvBootomUpdate.setVisibility(View.VISIBLE);
        tvBootomDelete.setVisibility(View.VISIBLE);

        tvBootomDelete.setOnClickListener(this);

        // One tab is created and then hidden for every mode; it still gives the pager listeners in
        // initTabs a tab to select.
        addTab();
        tabs.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        if (action == Action.View || action == Action.Edit) {
            // View and Edit build the pager only when onRequestDetail delivers the record, so
            // fragments stays empty until then.
            getPresenter().requestDetail(populationId);
        } else if (action == Action.Add) {
            try {
                // Reflection only creates an empty record; if either exception occurs it is
                // printed and initTabs is skipped, which leaves no page.
                info = EpidemicPeople.class.newInstance();
                if (belongOrg != null) {
                    info.setOrganization(belongOrg);
                }
                initTabs();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    protected void addTabPage() {
        fragments.add(newProfessional(action, info));
    }

    protected void addTab() {
        tabs.addTab(tabs.newTab().setText(setTabTitle()));
    }

    /**
     * Each call adds another fragment and more listeners and sets a fresh adapter, so this runs
     * once per activity: from initData for Add or from onRequestDetail otherwise.
     */
    protected void initTabs() {
        //添加Tab页数据
        addTabPage();
        vpContent.setAdapter(new FragmentDataAdapter(getSupportFragmentManager(), fragments));
        // These two listeners keep the pager and the tab strip in step in both directions; the
        // anonymous listener also sets the pager item when a tab is selected.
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

    protected EpidemicControlFragment newProfessional(Action action, EpidemicPeople info) {
        return EpidemicControlFragment.newInstance(action, info);
    }



    /**
     * Edit posts to the update endpoint; Add, View and any other value post to the add endpoint.
     */
    protected String getApiByAction() {
        return action == Action.Edit ? "/mobile/epidemicPeople/updateEpidemicPeople.action" : "/mobile/epidemicPeople/addEpidemicPeople.action";
    }

    /**
     * Only Edit and View change the bottom bars; any other value is still passed to each fragment
     * and used for the title.
     */
    protected void setAction(Action action) {
        if (action == Action.Edit) {
            llBottomController.setVisibility(View.GONE);
            llBottomEdit.setVisibility(View.VISIBLE);
        } else if (action == Action.View) {
            llBottomController.setVisibility(View.VISIBLE);
            llBottomEdit.setVisibility(View.GONE);
        }
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).refreshAction(action);
        }
        setTitle(action == Action.Add ? "新增疫区流入人员" : action == Action.View ? "疫区流入人员详情" : "修改疫区流入人员");
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_bottom_delete) {
            new MaterialDialog.Builder(this)
                    .setTitle("删除")
                    .setMessage("确认删除该条记录？")
                    .setPositiveButton("确定", new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialog, int which) {
                            // The presenter answers through onRequestDeleteSuccess, and the dialog
                            // closes right away without waiting for that answer.
                            getPresenter().requestDeleteSuccess(populationId);
                            dialog.dismiss();
                            return false;
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onRequestDeleteSuccess(String result) {
        // Only the exact reply "true" closes the screen; an empty, null or other reply leaves the
        // activity open with no message.
        if (!TextUtils.isEmpty(result) && result.equals("true")) {
            setResult(10010, new Intent());
            finish();
        }
    }

    @Override
    public void onRequestDetail(EpidemicPeople responseEntity) {
        // The record is stored before initTabs so that newProfessional hands it to the fragment.
        info = responseEntity;
        initTabs();
    }

    @OnClick({R2.id.tv_bottom_visit, R2.id.tv_bottom_service, R2.id.tv_bottom_new, R2.id.tv_bootom_update, R2.id.btn_cancel, R2.id.btn_save})
    public void onViewClicked(View view) {
        // quickClick, from the base class, drops repeated taps; only update, cancel and save are
        // handled, and visit, service and new fall through with nothing done.
        if (quickClick()) return;
        int i = view.getId();
        if (i == R.id.tv_bootom_update) {
            action = Action.Edit;
            setAction(action);

        } else if (i == R.id.btn_cancel) {
            // Cancel while editing goes back to View mode; from View or Add it closes the screen.
            if (action == Action.Edit) {
                action = Action.View;
                setAction(action);
            } else {
                finish();
            }

        } else if (i == R.id.btn_save) {
            // The button's current label selects the step: the next-step label moves to page 1
            // only if the first fragment's check passes and then relabels the button to submit,
            // while the submit and save labels both call requestSubmit.
            String text = btnSave.getText().toString();

            if ("下一步".equals(text) && fragments.get(0).getParames()) {
                vpContent.setCurrentItem(1);
                btnSave.setText("提交");

            } else if ("提交".equals(text)) {
                requestSubmit();

            } else if ("保存".equals(text)) {
                requestSubmit();

            }
        }
    }

    public void requestSubmit() {
        // getParames on the first fragment acts as a gate: when it returns false the pager goes
        // back to page 0 and nothing is sent.
        if (!fragments.get(0).getParames()) {
            vpContent.setCurrentItem(0);
            return;
        }
        LogUtil.getInstance().e("操作参数： " + parames.toString());
        if (action == Action.Edit) {
            // The update endpoint needs the record id; concatenating with "" turns a null id into
            // the text "null" instead of throwing.
            parames.put("population.id", populationId + "");
        }
        // Gender is removed before each upload, whatever put it into the map.
        if (parames.containsKey("population.gender")) {
            parames.remove("population.gender");
        }
        new FileUploader(this, parames).upload(getApiByAction(), new DefaultFileUploadListener(this) {
            @Override
            public void onUploadCompletely(boolean successs, String s) {
                // Success needs both the flag and a reply that is "true" or contains "id"; a
                // successful upload with any other reply shows the failure toast and stays open.
                if (s != null && successs) {
                    if (s.equals("true") || s.contains("id")) {
                        showToast(action == Action.Edit ? "修改成功" : "新增成功");
                        Intent intent = new Intent();
                        // The same function extra is sent after both add and edit.
                        intent.putExtra("function", "Add_Druggy");
                        setResult(10010, intent);
                        finish();
                    } else {
                        showToast(action == Action.Edit ? "修改失败" : "新增失败");
                    }

                } else {
                    // On failure the server text is shown, with literal backslash-n sequences
                    // turned into line breaks, or a default failure message when Util.isEmpty
                    // reports it empty.
                    if (Util.isEmpty(s)) {
                        s = action == Action.Edit ? "修改失败" : "新增失败";
                    }
                    s = s.replace("\\n", "\n");
                    showToast(s);
                }
            }
        });
    }

    protected String setTabTitle() {
        return "疫区流入人员";
    }
}
