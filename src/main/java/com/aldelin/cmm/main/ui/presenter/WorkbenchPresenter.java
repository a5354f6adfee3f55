/*
 * Builds the workbench's menu sections for a viewer and fetches its counters and sign status. Each
 * section method adds WorkItemBean entries to a field list, each holding an icon, a label, an
 * optional description and a route. Most entries depend on permission codes checked through the
 * permission manager singleton, and the filled list then goes to the matching viewer callback. The
 * special section, the counters and the sign status use WorkbenchInteractor observables composed
 * through RxCompat, with a callback that cancels the viewer's loading dialog. On error each one
 * still reports to the viewer with the list gathered so far, an empty result or an empty string.
 * The list fields are never cleared here, so each call appends to what earlier calls left.
 */
package com.aldelin.cmm.main.ui.presenter;

import android.util.Log;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.http.newsystem.newapi.MobeiObj;
import com.aldelin.cmm.lib.framework.member.NewSystemPermissionManager;
import com.aldelin.cmm.main.R;
import com.aldelin.cmm.main.provider.bll.interactor.WorkbenchInteractor;
import com.aldelin.cmm.main.provider.pojo.item.MonthlyWorkItemBean;
import com.aldelin.cmm.main.provider.pojo.item.WorkItemBean;
import com.aldelin.cmm.main.provider.pojo.result.WorkbenchNumResult;
import com.aldelin.cmm.main.ui.contract.WorkbenchContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class WorkbenchPresenter extends BasePresenter<WorkbenchContract.IWorkbenchViewer> implements WorkbenchContract.IWorkbenchPresenter {
    /**
     * Filled by getCommonFunctions; each list field that is filled is owned by one section method,
     * and the field itself is what gets passed to the viewer.
     */
    java.util.List<WorkItemBean> commonFunctions = new ArrayList<>();
    List<WorkItemBean> carousels = new ArrayList<>();

    List<WorkItemBean> eventReports = new ArrayList<>();
    List<MonthlyWorkItemBean> monthlyWorks = new ArrayList<>();
    List<WorkItemBean> basicDataCollections = new ArrayList<>();
    List<WorkItemBean> publicityAndIndoctrinations = new ArrayList<>();
    List<WorkItemBean> specials = new ArrayList<>();
    /**
     * Supplies the server switch, the work counters and the sign status; it is created with the
     * presenter and never replaced.
     */
    private WorkbenchInteractor interactor = new WorkbenchInteractor();

    public WorkbenchPresenter(WorkbenchContract.IWorkbenchViewer viewer) {
        super(viewer);
    }

    /**
     * Passes the code as given to the permission manager singleton; codes joined by a vertical bar
     * are not split here, so how they match is decided inside the manager.
     */
    public boolean permission(String permissionCode) {
        return NewSystemPermissionManager.getInstance().accessPermission(permissionCode);
    }

    /**
     * The order of the adds sets the display order. To-do events and visit tasks appear only with
     * their permissions, this month's work and drafts always appear, and epidemic control comes
     * last when permitted, so a user with none of the three permissions still gets two entries.
     */
    @Override
    public void getCommonFunctions() {
        if (permission("issue:myIssue")) {
            commonFunctions.add(new WorkItemBean(R.mipmap.icon_event_wait_do, "待办事件", "h5/actualPop?from=pages/hooks/event/list"));
        }
        if (permission("safety:specialCrowd:specialCrowdVisit|safety:rentalManage:rentalVisit")) {
            commonFunctions.add(new WorkItemBean(R.mipmap.icon_task_center, "走访任务", "h5/actualPop?from=pages/visit/visitList"));
        }
        commonFunctions.add(new WorkItemBean(R.mipmap.icon_work_count, "本月工作", "h5/actualPop?from=pages/hooks/work/count"));
        commonFunctions.add(new WorkItemBean(R.mipmap.icon_drafts, "草稿箱", "app_newevent/draft"));
        if (permission("safety:epidemic")) {
            commonFunctions.add(new WorkItemBean(R.mipmap.icon_epidemic, "疫情防控", "h5/actualPop?from=pages/hooks/epidemic/menu"));
        }
        ((WorkbenchContract.IWorkbenchViewer) getViewer()).showCommonFunctions(commonFunctions);
    }

    /**
     * All six typed event entries share one permission check and carry rootTagName 1 to 6 in their
     * routes, while the publicity entry has its own check; with neither permission the viewer
     * receives an empty list.
     */
    @Override
    public void getEventReports() {

        if (permission("issue:myIssue:needDoIssue|issue:allevent:readissue")) {
            eventReports.add(new WorkItemBean(R.mipmap.icon_security, "治安隐患", "涉暴恐、涉黄赌毒、流动人口异常等隐患", "h5/actualPop?from=pages/hooks/event/type?rootTagName=1"));
            eventReports.add(new WorkItemBean(R.mipmap.icon_conflict, "矛盾纠纷", "记录婚姻家庭、劳动争议、拆迁等矛盾纠纷处理情况", "h5/actualPop?from=pages/hooks/event/type?rootTagName=2"));
            eventReports.add(new WorkItemBean(R.mipmap.icon_special_report, "特殊人群信息上报", "记录非任务走访发现的特殊人群异常信息", "h5/actualPop?from=pages/hooks/event/type?rootTagName=3"));
            eventReports.add(new WorkItemBean(R.mipmap.icon_report, "突发事件", "自然灾害、事故灾难、公共卫生、社会安全", "h5/actualPop?from=pages/hooks/event/type?rootTagName=4"));
            eventReports.add(new WorkItemBean(R.mipmap.icon_danger, "不稳定因素", "记录信访、住房安全等不稳定因素", "h5/actualPop?from=pages/hooks/event/type?rootTagName=5"));
            eventReports.add(new WorkItemBean(R.mipmap.icon_service, "公共服务", "记录社情民意、群众咨询、教育服务等", "h5/actualPop?from=pages/hooks/event/type?rootTagName=6"));
        }
        if (permission("issue:allevent:propaganda")) {
            eventReports.add(new WorkItemBean(R.mipmap.icon_education, "宣传教育", "记录禁毒、扫黑、政策法规等宣传教育工作情况", "h5/actualPop?from=pages/hooks/publicity/type"));
        }
        ((WorkbenchContract.IWorkbenchViewer) getViewer()).showEventReports(eventReports);
    }


    /**
     * The two checks are independent, so the viewer gets zero, one or two entries.
     */
    @Override
    public void getBasicDataCollections() {
        if (permission("information:population:home")) {
            basicDataCollections.add(new WorkItemBean(R.mipmap.icon_population, "实有人口采集", "根据需要采集辖区内的实有人口信息", "h5/actualPop?from=pages/population/idcard"));
        }
        if (permission("information:house:home")) {
            basicDataCollections.add(new WorkItemBean(R.mipmap.icon_house, "实有房屋采集", "根据需要采集辖区内的实有房屋信息", "h5/actualPop?from=pages/house/area"));
        }
        ((WorkbenchContract.IWorkbenchViewer) getViewer()).showBasicDataCollection(basicDataCollections);
    }

    /**
     * Six entries are added synchronously, each behind its own permission. The
     * abnormal-organization entry needs both a permission and a server switch, so it can only
     * arrive from the callback and is always appended after the others.
     */
    @Override
    public void getSpecialDatas() {

        if (permission("safety:unDefraud")) {
            specials.add(new WorkItemBean(R.mipmap.icon_anti_fraud, "反电信网络诈骗", "记录群众受骗信息，防诈骗宣传教育、防诈骗资料查询", "h5/actualPop?from=pages/hooks/special/menu?sourceName=FRAUD"));
        }
        if (permission("safety:antiPornography")) {
            specials.add(new WorkItemBean(R.mipmap.icon_strike, "扫黄打非", "记录扫黄打非信息，宣传记录和知识查询", "h5/actualPop?from=pages/hooks/special/menu?sourceName=SH"));
        }
        if (permission("safety:health")) {
            specials.add(new WorkItemBean(R.mipmap.icon_medical, "医疗保障服务", "医保任务协助办理，参保登记、投诉举报等业务。", "h5/actualPop?from=pages/hooks/special/menu?sourceName=MEDICARE"));
        }
        if (permission("safety:womenFederation")) {
            specials.add(new WorkItemBean(R.mipmap.icon_woman, "妇女儿童关爱", "关爱妇女儿童", "h5/actualPop?from=pages/hooks/special/menu?sourceName=WOMEN"));
        }
        if (permission("safety:grid:fire")) {
            specials.add(new WorkItemBean(R.mipmap.icon_fire_fighting, "消防排查任务", "房屋、单位和场所的消防排查任务", "h5/actualPop?from=pages/firecontrol/menu"));
        }
        if (permission("safety:overseasThreeNon")) {
            specials.add(new WorkItemBean(R.mipmap.icon_outbound, "境外三非", "疑似境外三非线索上报，宣传教育上报及宣传资料查询", "h5/actualPop?from=pages/hooks/special/menu?sourceName=SF"));
        }
        //非正常组织发现需要权限，并由服务端开关决定是否显示
        if (!permission("safety:grid:abnormalOrg")) {
            ((WorkbenchContract.IWorkbenchViewer) getViewer()).showSpecial(specials);
            // Without that permission the list is shown at once and no switch request is made.
            return;
        }
        // The switch key is sent exactly as written, so changing the string changes which server
        // switch is read.
        interactor.switchValue("appWorkPllatSpeWorkFzcshzzSwitch")
                .compose(RxCompat.doIoToMain(() -> ((WorkbenchContract.IWorkbenchViewer) getViewer()).cancelLoadingDialog()))
                .subscribe(new Observer<MobeiObj>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MobeiObj obj) {
                        // Only the exact lowercase text "true" adds the entry. A null property
                        // value, "TRUE" or any other text shows the list without it, and the list
                        // is shown in both cases.
                        if ("true".equals(obj.getPropertyValue()))
                            specials.add(new WorkItemBean(R.mipmap.icon_organization, "非正常组织发现", "疑似非正常组织上报，宣传教育上报及宣传资料查询", "h5/actualPop?from=pages/hooks/special/menu?sourceName=SHZZ"));
                        ((WorkbenchContract.IWorkbenchViewer) getViewer()).showSpecial(specials);
                    }

                    // A failed switch request still shows the permission-based entries, so the
                    // section does not stay empty because the request failed.
                    @Override
                    public void onError(Throwable e) {
                        ((WorkbenchContract.IWorkbenchViewer) getViewer()).showSpecial(specials);
                    }

                    // Nothing is shown here; if the stream completes without emitting, showSpecial
                    // is not called on this path.
                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Fetches the counters for the given organization code and hands the result to the viewer as
     * received.
     */
    @Override
    public void getWorkbenchNum(String orgCode) {
        interactor.findUserWorkInfo(orgCode)
                .compose(RxCompat.doIoToMain(() -> ((WorkbenchContract.IWorkbenchViewer) getViewer()).cancelLoadingDialog()))
                .subscribe(new Observer<WorkbenchNumResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(WorkbenchNumResult workbenchNumResult) {
                        getViewer().showWorkbenchNum(workbenchNumResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // String.valueOf turns a null message into the text "null", so the log
                        // call always receives a string.
                        Log.d("findUserWorkInfo", String.valueOf(e.getMessage()));
                        // On failure the viewer gets a freshly constructed WorkbenchNumResult, so
                        // showWorkbenchNum is called whether or not the request succeeds.
                        getViewer().showWorkbenchNum(new WorkbenchNumResult());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Queries the sign status for the given day string; the returned text goes to showSignStatus
     * unchanged.
     */
    @Override
    public void getSignStatus(String day) {
        interactor.getStatusByDay(day)
                .compose(RxCompat.doIoToMain(() -> ((WorkbenchContract.IWorkbenchViewer) getViewer()).cancelLoadingDialog()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        getViewer().showSignStatus(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d("getStatusByDay", String.valueOf(e.getMessage()));
                        // After a failure the viewer receives an empty string instead of no call
                        // at all.
                        getViewer().showSignStatus("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
