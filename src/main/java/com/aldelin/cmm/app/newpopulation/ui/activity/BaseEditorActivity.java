/*
 * Hosts a two-tab form for one population record: a base-info tab, plus a professional tab
 * supplied by the subclass. It runs in View, Edit or Add mode, taken from the launching Intent,
 * and falls back to View when the Intent gives no mode. initView reads the extras and sets
 * visibility and tab titles. initData then either asks the presenter for the record's detail
 * (View/Edit), whose success callback builds the tabs and requests the visit and service counts,
 * or creates an empty D and builds the tabs at once (Add). The save button's label drives a step
 * flow: "下一步" checks tab one and moves to tab two, while "提交" or "保存" checks both tabs and uploads
 * the parameter map plus any readable photo file.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity;

import android.content.Intent;
import android.text.Html;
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
import com.aldelin.cmm.app.mvp.common.base.widget.pop.MenuWindow;
import com.aldelin.cmm.app.newpopulation.R;
import com.aldelin.cmm.app.newpopulation.base.IBaseViewer;
import com.aldelin.cmm.app.newpopulation.provider.pojo.result.BasePopulationBean;
import com.aldelin.cmm.app.newpopulation.provider.pojo.result.RecordCountBean;
import com.aldelin.cmm.app.newpopulation.ui.adapter.FragmentAdapter;
import com.aldelin.cmm.app.newpopulation.ui.fragment.BaseEditorFragment;
import com.aldelin.cmm.app.newpopulation.ui.fragment.BaseInfoFragment;
import com.aldelin.cmm.app.newpopulation.ui.presenter.BasePopulationPresenter;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.MPeople;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.Util;
import com.aldelin.pat.common.entity.Organization;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * D's runtime class is read from the second type argument of the superclass in initData, so a
 * subclass must extend this class directly with concrete type arguments.
 */
public abstract class BaseEditorActivity<T extends BasePopulationPresenter, D extends MCountrymen> extends BaseActivity<T> implements IBaseViewer<D> {
    /**
     * Intent extra keys read by the service record screens opened from gotoService and addService.
     */
    public static final String SERVICERECORD_OPERATION = "operation";
    public static final String SERVICERECORD_OBJECTID = "recordobjectid";
    public static final String KEY_SERVICE_OBJECT = "service_object";
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tv_bottom_visit)
    public TextView tvBottomVisit;
    @BindView(R.id.tv_bottom_service)
    public TextView tvBottomService;
    @BindView(R.id.tv_bottom_new)
    public TextView tvBottomNew;
    @BindView(R.id.tv_bootom_update)
    public TextView tvBootomUpdate;
    @BindView(R.id.tv_bottom_delete)
    public TextView tvBootomDelete;
    @BindView(R.id.ll_bottom_controller)
    LinearLayout llBottomController;
    @BindView(R.id.ll_bottom_edit)
    LinearLayout llBottomEdit;
    @BindView(R.id.info_layout)
    public LinearLayout mInfoLayout;
    /**
     * Current mode. The update and cancel buttons switch it between Edit and View, and the upload
     * callback reads it to pick success or failure wording.
     */
    public Action action;
    public String populationId;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_save)
    Button btnSave;
    public TaskType mTaskType;

    /**
     * Set only in Add mode, and only when the Intent carries an "IDCard" extra.
     */
    private String IDCard;
    /**
     * Subclass-specific record shown on the second tab. In Add mode it is a fresh instance made by
     * reflection.
     */
    private D population;
    /**
     * Base record shown on the first tab. In Add mode it comes from the "IDCardInfo" extra, or is
     * created empty when that extra is absent.
     */
    private MCountrymen actualPopulation;
    /**
     * Order matters: index 0 is the base-info fragment and index 1 is the professional fragment,
     * and requestSubmit and the save button rely on that order.
     */
    public List<BaseEditorFragment> fragments = new ArrayList<>();
    private Class<D> dClass;
    /**
     * Upload parameters keyed like "population.xxx". requestSubmit adds or removes a few keys just
     * before sending.
     */
    public Map<String, String> parames = new HashMap<>();
    private String imgUrl = "";
    public MPeople mPeople;
    public Organization belongOrg;
    /**
     * Value 1 makes hasInterviewPermission check the hospital-visit permission instead of the
     * task-view permission. It defaults to 0 when the extra is absent.
     */
    public int fromWhereState;

    @Override
    protected int layoutResId() {
        return R.layout.population_activity_base_editor;
    }

    @Override
    protected void initView() {
        fromWhereState = getIntent().getIntExtra("keyFromWhereState", 0);
        action = (Action) getIntent().getSerializableExtra("action");
        mPeople = (MPeople) getIntent().getSerializableExtra("item_object");
        populationId = getIntent().getStringExtra("populationId");
        if (action == null) {
            action = Action.View;
        }
        // In Add mode the tabs are hidden, so the user moves between steps only through the save
        // button, whose label starts as "下一步".
        if (action == Action.Add) {
            tabs.setVisibility(View.GONE);
            llBottomController.setVisibility(View.GONE);
            llBottomEdit.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);//只要是新增都是让取消 消失
            btnSave.setText("下一步");
            actualPopulation = (MCountrymen) getIntent().getSerializableExtra("IDCardInfo");
            belongOrg = (Organization) getIntent().getSerializableExtra("selectOrganiztion");
            if (getIntent().hasExtra("IDCard")) {
                IDCard = getIntent().getStringExtra("IDCard");
            }
            // Guarantees a non-null record, so the organization and the ID card number can be set
            // on it.
            if (actualPopulation == null) {
                actualPopulation = new MCountrymen();
            }
            if (belongOrg != null) {
                actualPopulation.setOrganization(belongOrg);
            }
            // Age is derived from the ID card number, so both are set together.
            if (!TextUtils.isEmpty(IDCard)) {
                actualPopulation.setIdCardNo(IDCard);
                actualPopulation.setAge(ActivityUtils.getAge(IDCard));
            }
            LogUtil.getInstance().e("身份证号码: " + IDCard);

        } else if (action == Action.Edit) {
            llBottomController.setVisibility(View.GONE);
            llBottomEdit.setVisibility(View.VISIBLE);
        }
        //在提交步骤时返回第一步，否则关闭页面
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("提交".equals(btnSave.getText().toString())) {
                    btnSave.setText("下一步");
                    vpContent.setCurrentItem(0);
                    return;
                }
                finish();
            }
        });
        // Each button is only made visible here, and each check also requires getTaskType() to be
        // MentalPatientNew.
        if (hasEditPermission()) {
            tvBootomUpdate.setVisibility(View.VISIBLE);
        }
        if (hasInterviewPermission()) {
            tvBottomVisit.setVisibility(View.VISIBLE);
        }

        // Tabs exist before any fragment; initTabs later links them to the pager.
        tabs.addTab(tabs.newTab().setText("基础信息"));
        tabs.addTab(tabs.newTab().setText(setTabTitle()));
    }

    @Override
    protected void initData() {
        // Reads the concrete D class from the generic superclass. This throws ClassCastException
        // if the direct superclass is not parameterized.
        dClass = (Class<D>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        // In View and Edit mode the tabs are built later, in onRequestDetaileSuccess, once the
        // detail arrives.
        if (action == Action.View || action == Action.Edit) {
            getPresenter().requestDetaileById(mTaskType, populationId);
        } else if (action == Action.Add) {
            try {
                // Needs an accessible no-argument constructor on D. If it fails, the exception is
                // only printed and no tabs are built.
                population = dClass.newInstance();
                initTabs();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the counts when the user comes back to a view-mode screen, for example after
        // adding a record elsewhere.
        if (action == Action.View) {
            getPresenter().requestRecordCount(mTaskType, populationId);
        }
    }

    /**
     * Needs population and actualPopulation to be set first, since both are handed to the
     * fragments.
     */
    protected void initTabs() {
        fragments.add(BaseInfoFragment.newInstance(action, actualPopulation));
        fragments.add(newProfessional(action, population));
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        vpContent.setAdapter(adapter);
        // The two listeners keep pager and tabs in step both ways: swiping selects the tab, and
        // selecting the tab moves the pager.
        vpContent.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpContent));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // In Add mode the label follows the page: position 0 shows "下一步" and position 1
                // shows "提交".
                if (action == Action.Add) {
                    btnSave.setText(tab.getPosition() == 0 ? "下一步" : "提交");
                }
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

    @Override
    public void onRequestDetaileSuccess(BasePopulationBean<D> basePopulationBean) {
        // Copies the ID card number from D onto the base record and recomputes the age. It then
        // builds the tabs and asks for the counts, and it assumes the bean's actualPopulation is
        // non-null.
        population = basePopulationBean.getPopulation();
        actualPopulation = basePopulationBean.getActualPopulation();
        actualPopulation.setIdCardNo(population.getIdCardNo());
        actualPopulation.setAge(ActivityUtils.getAge(population.getIdCardNo()));
        initTabs();
        getPresenter().requestRecordCount(mTaskType, populationId);
    }

    @Override
    public void onRequestDetaileFailed(String message) {
        showToast(message);
    }

    @Override
    public void onRequestRecordCount(RecordCountBean recordCountBean) {
        // A null bean leaves both labels unchanged. For example, a task count of 3 shows "走访记录(3)"
        // with the bracketed count in blue.
        if (recordCountBean != null) {
            tvBottomVisit.setText(Html.fromHtml("走访记录<font color=#108EE9>(" + recordCountBean.getTaskNum() + ")</font>"));
            tvBottomService.setText(Html.fromHtml("服务记录<font color=#108EE9>(" + recordCountBean.getServiceNum() + ")</font>"));
        }
    }

    protected abstract String setTabTitle();

    protected abstract BaseEditorFragment newProfessional(Action action, D population);

    protected abstract String getApiByAction();

    protected abstract TaskType getTaskType();

    protected abstract void gotoVisitRecord();

    protected abstract void addVisitRecord();

    protected abstract String getPrefix();

    /**
     * View shows the controller bar and Edit shows the edit bar; other actions leave both bars as
     * they are. Every fragment is told the new action either way.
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
    }

    @OnClick({R.id.tv_bottom_visit, R.id.tv_bottom_service, R.id.tv_bottom_new, R.id.tv_bootom_update, R.id.btn_cancel, R.id.btn_save})
    public void onViewClicked(final View view) {
        // Returns at once when quickClick() reports true, so that tap is ignored.
        if (quickClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_bottom_visit) {
            gotoVisitRecord();
        } else if (id == R.id.tv_bottom_service) {
            gotoService();
        } else if (id == R.id.tv_bottom_new) {
            // Without add permission, the first menu entry is passed as an empty string.
            new MenuWindow(this).setMenuListener(new MenuWindow.OnMenuListener() {
                @Override
                public void onMenuListener(String information) {
                    if ("新增走访".equals(information)) {
                        addVisitRecord();
                    } else if ("新增服务".equals(information)) {
                        addService();
                    }
                }
            }).setData(getAddPermission() ? "新增走访" : "", "新增服务").showToTop(view);
        } else if (id == R.id.tv_bootom_update) {
            // Assigning the field before the call keeps the activity and its fragments in the same
            // mode.
            setAction(action = Action.Edit);
        } else if (id == R.id.btn_cancel) {
            // Cancel in Edit only drops back to View; in any other mode it closes the screen.
            if (action == Action.Edit) {
                setAction(action = Action.View);
            } else {
                finish();
            }
        } else if (id == R.id.btn_save) {
            String btnContent = btnSave.getText().toString();
            // "下一步" advances only if tab one's getParames() returns true. A false result matches
            // no branch, so nothing is submitted.
            if ("下一步".equals(btnContent) && fragments.get(0).getParames()) {
                vpContent.setCurrentItem(1);
                btnSave.setText("提交");
            } else if ("提交".equals(btnContent)) {
                requestSubmit();
            } else if ("保存".equals(btnContent)) {
                requestSubmit();
            }
        }
    }

    private void gotoService() {
        // Example: populationId "42", name "Ann" and prefix "P" give "42-Ann-P". A null population
        // gives "42--P".
        String serviceObjectId = populationId + "-" + (population != null ? population.getName() : "") + "-" + getPrefix();
        LogUtil.getInstance().e("服务记录： " + serviceObjectId);
        Intent intent = TQRouter.getIntentOfUri("population/service_record", this);
        intent.putExtra("tag_name", getPrefix());
        intent.putExtra("option_id", "" + populationId);
        intent.putExtra(KEY_SERVICE_OBJECT, serviceObjectId);
        startActivity(intent);
    }

    private void addService() {
        // The logged-in member's org id, or an empty string when no member is cached.
        String recordObjectId = MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance().getMember().getOrgId() : "";
        String serviceObjectId = populationId + "-" + (population != null ? population.getName() : "") + "-" + getPrefix();
        Intent intent = TQRouter.getIntentOfUri("population/service_record_add", this);
        intent.putExtra(SERVICERECORD_OPERATION, 0);
        intent.putExtra(SERVICERECORD_OBJECTID, recordObjectId);
        intent.putExtra(KEY_SERVICE_OBJECT, serviceObjectId);
        startActivityForResult(intent, 1);
    }

    public void requestSubmit() {
        // Checks tab one first, then tab two. The first tab that fails is brought to the front,
        // and submission stops there.
        if (fragments != null) {
            if (fragments.size() > 0) {
                boolean params = fragments.get(0).getParames();
                if (!params) {
                    vpContent.setCurrentItem(0);
                    return;
                }
            }
            if (fragments.size() > 1) {
                boolean params = fragments.get(1).getParames();
                if (!params) {
                    vpContent.setCurrentItem(1);
                    return;
                }
            }
        }
        LogUtil.getInstance().e("人口操作参数： " + parames.toString());
        List<File> attachments = new ArrayList<>();
        imgUrl = fragments.get(0).imgUrl;
        // A readable photo file is attached. A path with no readable file clears
        // "population.imgUrl" instead, and an empty path leaves the parameters as they are.
        if (!TextUtils.isEmpty(imgUrl)) {
            File attachment = getAttachment(imgUrl);
            if (attachment != null) {
                attachments.add(attachment);
            } else {
                parames.put("population.imgUrl", "");
            }
        }
        parames.put("population.isEmphasis", "0");//是否重点人员，默认传0
        if (action == Action.Edit) {
            parames.put("population.id", populationId + "");
        }
        // The gender key is always stripped before upload, whoever put it there.
        if (parames.containsKey("population.gender")) {
            parames.remove("population.gender");
        }
        String api = getApiByAction();
        FileUploader uploader = new FileUploader(this, attachments, parames);
        uploader.upload(api, new DefaultFileUploadListener(this) {
            @Override
            public void onUploadCompletely(boolean result, String s) {
                // Success needs result true and a non-null reply that equals "true" or contains
                // "id". The screen then returns result code 10010 with a "function" extra and
                // closes.
                if (s != null && result) {
                    if (s.equals("true") || s.contains("id")) {
                        BaseEditorActivity.this.showToast(action == Action.Edit ? "修改成功" : "新增成功");
                        Intent intent = new Intent();
                        intent.putExtra("function", "Add_Druggy");
                        BaseEditorActivity.this.setResult(10010, intent);
                        BaseEditorActivity.this.finish();
                    } else {
                        BaseEditorActivity.this.showToast(action == Action.Edit ? "修改失败" : "新增失败");
                    }
                } else {
                    // On upload failure, an empty message falls back to the mode's failure text.
                    // Literal backslash-n sequences in the server text become real line breaks.
                    if (Util.isEmpty(s)) {
                        s = action == Action.Edit ? "修改失败" : "新增失败";
                    }
                    s = s.replace("\\n", "\n");
                    BaseEditorActivity.this.showToast(s);
                }
            }
        });
    }

    /**
     * Returns the file only if the path exists, is a regular file and is readable; otherwise it
     * returns null.
     */
    private File getAttachment(String attchmentFile) {
        if (attchmentFile == null) {
            return null;
        }
        File file = new File(attchmentFile);
        if (file.exists() && file.isFile() && file.canRead()) {
            return file;
        }
        return null;
    }

    /**
     * Both branches need getTaskType() to be MentalPatientNew. fromWhereState only picks which
     * permission key is checked.
     */
    protected boolean hasInterviewPermission() {
        if (1 == fromWhereState) {
            return getTaskType() == TaskType.MentalPatientNew && MemberCache.accessPermission(PermissionKey.hospitalPatientVisit);
        } else {
            return getTaskType() == TaskType.MentalPatientNew && MemberCache.accessPermission(PermissionKey.viewHospitalMentalPatientTask);
        }
    }

    /**
     * Decides whether the "新增走访" entry appears in the new-record menu.
     */
    public boolean getAddPermission() {
        return getTaskType() == TaskType.MentalPatientNew && MemberCache.accessPermission(PermissionKey.addHospitalMentalPatientTask);
    }

    protected boolean hasEditPermission() {
        return getTaskType() == TaskType.MentalPatientNew && MemberCache.accessPermission(PermissionKey.safeupdateMentalPatientForWeiJi);
    }
}
