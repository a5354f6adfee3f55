/*
 * Lists people in one population category, picks which sub-modules the user may open, and gates
 * edit, view, interview, search and add actions for each sub-module. initModules maps the incoming
 * tag name to a group, fills the module and title lists in step, and picks the current module and
 * its cached module entry. Each permission check compares getPopulation() against the module
 * titles. bindData fills each list row from an MPeople, and row actions open visit-record,
 * service-record and relocation screens. Choosing an organization or coming back from the
 * relocation list sets isRefresh, and onResume then reloads the list; the statistic panel and the
 * list share the screen, and only one of them is shown.
 */
package com.aldelin.cmm.app.population.component;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.servicerecord.ServiceRecordListActivity;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.MPeople;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.member.cache.InformationModulesCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.member.publisharea.PublishArea;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.tools.GlideCircleTransform;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.pat.common.entity.Organization;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides BasePopulationList hooks: module setup, the permission checks, row binding, the
 * navigation targets and response parsing.
 */
public class PopulationListActivity extends BasePopulationList {
    protected View v;
    /**
     * Request code used by both routes in goToVisitRecordListActivity; onActivityResult here
     * reacts only to the relocation code 0x123.
     */
    private final int REQUEST_CODE_VISIT_RECORD = 0;
    /**
     * Statistic panel that takes the list's place while ShowStatView is true.
     */
    private View stat_infoView;
    /**
     * Last flag passed to setStatViewVisible; while it is true, getCountDescription returns null.
     */
    private boolean ShowStatView = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and stat_infoView is looked up before super.onCreate runs, so the
        // field is already filled if the base setup reaches an override here that uses it.
        setContentView(R.layout.population_list);
        stat_infoView = findViewById(R.id.stat_info);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // Runs after super.onCreate because setStatViewVisible also changes mListView's
        // visibility; showStatistic(null) is false, so the list is shown and the panel hidden.
        setStatViewVisible(showStatistic(null));
    }

    @Override
    protected void initModules(String moduleTagName){
        super.initModules(moduleTagName);
        // In this class getModuleArrayRes always returns an array resource, so this early return
        // does not stop the setup here.
        if (getModuleArrayRes() == null) return;
        // Any tag outside the four cases leaves position at -1, so neither switch adds modules; if
        // the module list is empty, the else branch below shows the no-permission tip.
        int position = -1;
        switch (moduleTagName){
            case "实有人口":
                position = 0;
                break;
            case "特殊人群":
                position = 1;
                break;
            case "重点青少年":
                position = 2;
                break;
            case "重点上访人员":
                position = 3;
                break;
        }

        // Groups 0 and 1 can hold several sub-modules, so the type picker row is shown; groups 2
        // and 3 add exactly one, so the row is hidden.
        switch (position){
            case 0:
                initRealModules();
                getPopualtionTypeLL().setVisibility(View.VISIBLE);
                break;
            case 1:
                initSpecialModules();
                getPopualtionTypeLL().setVisibility(View.VISIBLE);
                break;
            case 2:
                initImportantYouthModule();
                getPopualtionTypeLL().setVisibility(View.GONE);
                break;
            case 3:
                initSuperiorVisitModule();
                getPopualtionTypeLL().setVisibility(View.GONE);
                break;
        }

        if (getmModuleArray().size() > 0) {
            // A group tag ("特殊人群", or the home tile's "人口管理") is no type module, so a current
            // module that names none is replaced by the first allowed sub-module.
            if(null != mCurrentModule && InformationModulesCache.getModule(this, mCurrentModule) == null){
                mCurrentModule = getmModuleArray().get(0);
            }
            // The cached module entry is looked up by the current module name, or by the first
            // allowed sub-module when none is set; getPopulationTypeText shows the same name.
            informationTypeModule = InformationModulesCache.getModule(this, null != mCurrentModule ? mCurrentModule : getmModuleArray().get(0));
            getPopulationTypeText().setVisibility(View.VISIBLE);
            getPopulationTypeText().setText(null != mCurrentModule ? mCurrentModule : getmModuleArray().get(0));
            // The task type is set from the module name only for the "特殊人群" group; the other
            // groups keep whatever mTaskType already holds.
            if(moduleTagName.equals("特殊人群")) {
                setTaskType(null != mCurrentModule ? mCurrentModule : getmModuleArray().get(0));
            }
        } else {
            // With no allowed sub-module, the type label is hidden and the module entry is
            // cleared, so later code reading informationTypeModule sees null.
            getPopulationTypeText().setVisibility(View.GONE);
            informationTypeModule = null;
            Tip.show("您没有任何子模块的权限", false);
        }
    }

    /**
     * Each title goes into getmModuleArray and getTitles together, so the same index names the
     * same module in both lists. Outside the SiChuan area, household and unsettled are always
     * added; inside it, household needs householdStaffXCManage and unsettled is never added.
     * Floating and oversea always need their permission. Example: a SiChuan user holding only
     * newfloatingPopulationManagement gets the list [floating].
     */
    private void initRealModules(){
        if (!PublishArea.isTargetArea(PublishArea.SiChuan) || MemberCache.accessPermission(PermissionKey.householdStaffXCManage)) {
            getmModuleArray().add(getString(R.string.information_module_household_title));
            getTitles().add(getString(R.string.information_module_household_title));
        }
        if (!PublishArea.isTargetArea(PublishArea.SiChuan)) {
            getmModuleArray().add(getString(R.string.information_module_unsettled_title));
            getTitles().add(getString(R.string.information_module_unsettled_title));
        }
        if (MemberCache.accessPermission(PermissionKey.newfloatingPopulationManagement)) {
            getmModuleArray().add(getString(R.string.information_module_floating_title));
            getTitles().add(getString(R.string.information_module_floating_title));
        }
        if (MemberCache.accessPermission(PermissionKey.newoverseaPersonManagement)) {
            getmModuleArray().add(getString(R.string.information_module_oversea_title));
            getTitles().add(getString(R.string.information_module_oversea_title));
        }
    }

    /**
     * The idle-youth module is added with no permission check; access is decided later by the
     * has*Permission methods.
     */
    private void initImportantYouthModule(){
        getmModuleArray().add(getString(R.string.information_module_idleyouth_title));
        getTitles().add(getString(R.string.information_module_idleyouth_title));
    }

    /**
     * The superior-visit module is added with no permission check, like the idle-youth group.
     */
    private void initSuperiorVisitModule(){
        getmModuleArray().add(getString(R.string.information_module_superiorvisit_title));
        getTitles().add(getString(R.string.information_module_superiorvisit_title));
    }

    /**
     * Every entry here needs its own permission key except the aids module, which is added in any
     * area other than SiChuan. The order of the checks sets which module becomes the default (the
     * first entry) in initModules.
     */
    private void initSpecialModules(){
        if (MemberCache.accessPermission(PermissionKey.drugRegulatedManage)) {
            getmModuleArray().add(getString(R.string.information_module_druggy_title));
            getTitles().add(getString(R.string.information_module_druggy_title));
        }
        if (MemberCache.accessPermission(PermissionKey.newmentalPatientManagement)) {
            getmModuleArray().add(getString(R.string.information_module_mentalpatient_title));
            getTitles().add(getString(R.string.information_module_mentalpatient_title));
        }
        if (MemberCache.accessPermission(PermissionKey.newrectificativePersonManagement)) {
            getmModuleArray().add(getString(R.string.information_module_rectificative_title));
            getTitles().add(getString(R.string.information_module_rectificative_title));
        }
        if (MemberCache.accessPermission(PermissionKey.newpositiveInfoManagement)) {
            getmModuleArray().add(getString(R.string.information_module_positive_title_sc));
            getTitles().add(getString(R.string.information_module_positive_title_sc));
        }
        if (!PublishArea.isTargetArea(PublishArea.SiChuan)) {
            getmModuleArray().add(getString(R.string.information_module_aids_title));
            getTitles().add(getString(R.string.information_module_aids_title));
        }
        if (MemberCache.accessPermission(PermissionKey.newMentalDisordersPatientsInfo)) {
            getmModuleArray().add(getString(R.string.information_module_mentalpatient_title_new));
            getTitles().add(getString(R.string.information_module_mentalpatient_title_new));
        }
        if (MemberCache.accessPermission(PermissionKey.otherAttentionPersonnelManagement)) {
            getmModuleArray().add(getString(R.string.information_module_other_title));
            getTitles().add(getString(R.string.information_module_other_title));
        }
    }

    /**
     * Gives true when any clause matches. Most clauses pair a module title with its update key.
     * The aids, household, superior-visit and unsettled titles match with no key. Holding
     * updateHouseholdStaff_XC or newupdateFloatingPopulation_XC returns true whatever the module.
     * For the oversea title, either of its two keys is enough. The base check runs only when
     * getPopulation() is null.
     */
    @Override
    protected boolean hasEditPermission(){
        if (getPopulation() != null) {
            return (getPopulation().equals(getResources().getString(R.string.information_module_druggy_title)) &&
                    MemberCache.accessPermission(PermissionKey.drug_updateNewDruggy)) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_mentalpatient_title)) &&
                            MemberCache.accessPermission(PermissionKey.newupdateMentalPatient)) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_other_title)) &&
                            MemberCache.accessPermission(PermissionKey.updateOtherAttentionPersonnel)) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_mentalpatient_title_new)) &&
                            MemberCache.accessPermission(PermissionKey.safeupdateMentalPatientForWeiJi)) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_rectificative_title)) &&
                            MemberCache.accessPermission(PermissionKey.newupdateRectificativePerson)) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_positive_title_sc)) &&
                            MemberCache.accessPermission(PermissionKey.newupdatePositiveInfo)) ||
                    getPopulation().equals(getString(R.string.information_module_aids_title)) ||
                    getPopulation().equals(getString(R.string.information_module_household_title)) ||
                    MemberCache.accessPermission(PermissionKey.updateHouseholdStaff_XC) ||
                    MemberCache.accessPermission(PermissionKey.newupdateFloatingPopulation_XC) ||
                    (getPopulation().equals(getString(R.string.information_module_floating_title)) &&
                            MemberCache.accessPermission(PermissionKey.newupdateFloatingPopulation)) ||
                    (getPopulation().equals(getString(R.string.information_module_oversea_title)) &&
                            MemberCache.accessPermission(PermissionKey.newupdateOverseaPerson)) ||
                    (getPopulation().equals(getString(R.string.information_module_oversea_title)) &&
                            MemberCache.accessPermission(PermissionKey.ThreeNonupdateOverseaPerson)) ||
                    (getPopulation().equals(getString(R.string.information_module_idleyouth_title)) &&
                            MemberCache.accessPermission(PermissionKey.newupdateIdleYouth)) ||
                    getPopulation().equals(getString(R.string.information_module_superiorvisit_title)) ||
                    getPopulation().equals(getString(R.string.information_module_unsettled_title)) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_druggy_title_new)) &&
                            MemberCache.accessPermission("drug_updateNewDruggy"));
        }
        return super.hasEditPermission();
    }

    /**
     * Same shape as hasEditPermission but with the view keys. The new druggy title uses the
     * literal key "drug_viewNewDruggy", and the two XC view keys grant true for any module. A
     * module with no matching clause, such as one whose key is missing, gives false.
     */
    @Override
    protected boolean hasViewPermission() {
        if (getPopulation() != null) {
            return (getPopulation().equals(getResources().getString(R.string.information_module_druggy_title)) &&
                    MemberCache.accessPermission(PermissionKey.drug_viewNewDruggy)) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_druggy_title_new)) &&
                            MemberCache.accessPermission("drug_viewNewDruggy")) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_mentalpatient_title)) &&
                            MemberCache.accessPermission(PermissionKey.newviewMentalPatient)) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_mentalpatient_title_new)) &&
                            MemberCache.accessPermission(PermissionKey.findHospitalMentalPatientInfo)) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_other_title)) &&
                            MemberCache.accessPermission(PermissionKey.viewOtherAttentionPersonnel)) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_rectificative_title)) &&
                            MemberCache.accessPermission(PermissionKey.newviewRectificativePerson)) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_positive_title_sc)) &&
                            MemberCache.accessPermission(PermissionKey.newviewPositiveInfo)) ||
                    getPopulation().equals(getString(R.string.information_module_aids_title)) ||
                    getPopulation().equals(getString(R.string.information_module_household_title)) ||
                    MemberCache.accessPermission(PermissionKey.viewHouseholdStaff_XC) ||
                    MemberCache.accessPermission(PermissionKey.newviewFloatingPopulation_XC) ||
                    (getPopulation().equals(getString(R.string.information_module_floating_title)) &&
                            MemberCache.accessPermission(PermissionKey.newviewFloatingPopulation)) ||
                    (getPopulation().equals(getString(R.string.information_module_oversea_title)) &&
                            MemberCache.accessPermission(PermissionKey.newviewOverseaPerson)) ||
                    (getPopulation().equals(getString(R.string.information_module_oversea_title)) &&
                            MemberCache.accessPermission(PermissionKey.ThreeNonviewOverseaPerson)) ||
                    (getPopulation().equals(getString(R.string.information_module_idleyouth_title)) &&
                            MemberCache.accessPermission(PermissionKey.newviewIdleYouth)) ||
                    getPopulation().equals(getString(R.string.information_module_superiorvisit_title)) ||
                    getPopulation().equals(getString(R.string.information_module_unsettled_title));
        }
        return super.hasViewPermission();
    }

    /**
     * Only six titles can return true. When fromWhereState is 1, the new mental, rectificative and
     * positive titles are checked against task-style keys; for any other value they use the
     * record-management keys. Both druggy titles and the older mental title use the same key in
     * both branches. Any other module gives false.
     */
    @Override
    protected boolean hasInterviewPermission() {
        if (getPopulation() != null) {
            if (1 == this.fromWhereState) {
                return (getPopulation().equals(getResources().getString(R.string.information_module_druggy_title)) &&
                        MemberCache.accessPermission(PermissionKey.visitList)) ||
                        (getPopulation().equals(getResources().getString(R.string.information_module_druggy_title_new)) &&
                                MemberCache.accessPermission("drug_druggyTaskNew")) ||
                        (getPopulation().equals(getResources().getString(R.string.information_module_mentalpatient_title)) &&
                                MemberCache.accessPermission(PermissionKey.visitMentalPatientNewTask)) ||
                        (getPopulation().equals(getResources().getString(R.string.information_module_mentalpatient_title_new)) &&
                                MemberCache.accessPermission(PermissionKey.hospitalPatientVisit)) ||
                        (getPopulation().equals(getResources().getString(R.string.information_module_rectificative_title)) &&
                                MemberCache.accessPermission(PermissionKey.visitTermerRecordNewTask)) ||
                        (getPopulation().equals(getResources().getString(R.string.information_module_positive_title_sc)) &&
                                MemberCache.accessPermission(PermissionKey.visitPositiveInfoNewTask));
            }
            return (getPopulation().equals(getResources().getString(R.string.information_module_druggy_title)) &&
                    MemberCache.accessPermission(PermissionKey.visitList)) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_druggy_title_new)) &&
                            MemberCache.accessPermission("drug_druggyTaskNew")) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_mentalpatient_title)) &&
                            MemberCache.accessPermission(PermissionKey.visitMentalPatientNewTask)) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_mentalpatient_title_new)) &&
                            MemberCache.accessPermission(PermissionKey.viewHospitalMentalPatientTask)) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_rectificative_title)) &&
                            MemberCache.accessPermission(PermissionKey.newinterviewRectificativePersonRecordManagement)) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_positive_title_sc)) &&
                            MemberCache.accessPermission(PermissionKey.newinterviewPositiveInfoRecordManagement));
        }
        return super.hasInterviewPermission();
    }

    /**
     * Search rules follow the edit rules with search keys. The superior-visit and unsettled titles
     * match without a key, and the two XC search keys grant true for any module.
     */
    @Override
    protected boolean hasSearchPermission(){
        if (getPopulation() != null) {
            return (getPopulation().equals(getString(R.string.information_module_druggy_title)) &&
                    MemberCache.accessPermission(PermissionKey.drug_searchNewDruggy)) ||
                    (getPopulation().equals(getString(R.string.information_module_mentalpatient_title)) &&
                            MemberCache.accessPermission(PermissionKey.newsearchMentalPatient)) ||
                    (getPopulation().equals(getString(R.string.information_module_mentalpatient_title_new)) &&
                            MemberCache.accessPermission(PermissionKey.safesearchMentalPatientForWeiJi)) ||
                    (getPopulation().equals(getString(R.string.information_module_other_title)) &&
                            MemberCache.accessPermission(PermissionKey.searchOtherAttentionPersonnel)) ||
                    (getPopulation().equals(getString(R.string.information_module_rectificative_title)) &&
                            MemberCache.accessPermission(PermissionKey.newsearchRectificativePerson)) ||
                    (getPopulation().equals(getString(R.string.information_module_positive_title_sc)) &&
                            MemberCache.accessPermission(PermissionKey.newsearchPositiveInfo)) ||
                    getPopulation().equals(getString(R.string.information_module_aids_title)) ||
                    getPopulation().equals(getString(R.string.information_module_household_title)) ||
                    MemberCache.accessPermission(PermissionKey.searchHouseholdStaff_XC) ||
                    MemberCache.accessPermission(PermissionKey.newsearchFloatingPopulation_XC) ||
                    (getPopulation().equals(getString(R.string.information_module_floating_title)) &&
                            MemberCache.accessPermission(PermissionKey.newsearchFloatingPopulation)) ||
                    (getPopulation().equals(getString(R.string.information_module_oversea_title)) &&
                            MemberCache.accessPermission(PermissionKey.newsearchOverseaPerson)) ||
                    (getPopulation().equals(getString(R.string.information_module_oversea_title)) &&
                            MemberCache.accessPermission(PermissionKey.ThreeNonsearchOverseaPerson)) ||
                    (getPopulation().equals(getString(R.string.information_module_idleyouth_title)) &&
                            MemberCache.accessPermission(PermissionKey.newsearchIdleYouth)) ||
                    (getPopulation().equals(getString(R.string.information_module_superiorvisit_title)) ||
                            getPopulation().equals(getString(R.string.information_module_unsettled_title))) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_druggy_title_new)) &&
                            MemberCache.accessPermission("drug_searchNewDruggy"));
        }
        return super.hasSearchPermission();
    }


    /**
     * Add rules follow the edit rules with add keys. The aids, household, superior-visit and
     * unsettled titles match without a key, and the two XC add keys grant true for any module.
     */
    @Override
    protected boolean hasAddPermission(){
        if (getPopulation() != null) {
            return (getPopulation().equals(getResources().getString(R.string.information_module_druggy_title)) &&
                    MemberCache.accessPermission(PermissionKey.drug_addNewDruggy)) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_mentalpatient_title)) &&
                            MemberCache.accessPermission(PermissionKey.newaddMentalPatient)) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_other_title)) &&
                            MemberCache.accessPermission(PermissionKey.addOtherAttentionPersonnel)) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_mentalpatient_title_new)) &&
                            MemberCache.accessPermission(PermissionKey.safeaddMentalPatientForWeiJi)) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_rectificative_title)) &&
                            MemberCache.accessPermission(PermissionKey.newaddRectificativePerson)) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_positive_title_sc)) &&
                            MemberCache.accessPermission(PermissionKey.newaddPositiveInfo)) ||
                    getPopulation().equals(getResources().getString(R.string.information_module_aids_title)) ||
                    getPopulation().equals(getString(R.string.information_module_household_title)) ||
                    MemberCache.accessPermission(PermissionKey.addHouseholdStaff_XC) ||
                    MemberCache.accessPermission(PermissionKey.newaddFloatingPopulation_XC) ||
                    (getPopulation().equals(getString(R.string.information_module_floating_title)) && MemberCache.accessPermission(PermissionKey.newaddFloatingPopulation)) ||
                    (getPopulation().equals(getString(R.string.information_module_oversea_title)) && MemberCache.accessPermission(PermissionKey.newaddOverseaPerson)) ||
                    (getPopulation().equals(getString(R.string.information_module_oversea_title)) && MemberCache.accessPermission(PermissionKey.ThreeNonaddOverseaPerson)) ||
                    (getPopulation().equals(getString(R.string.information_module_idleyouth_title)) && MemberCache.accessPermission(PermissionKey.newaddIdleYouth)) ||
                    getPopulation().equals(getString(R.string.information_module_superiorvisit_title)) ||
                    getPopulation().equals(getString(R.string.information_module_unsettled_title)) ||
                    (getPopulation().equals(getResources().getString(R.string.information_module_druggy_title_new)) &&
                            MemberCache.accessPermission("drug_addNewDruggy"));
        }
        return super.hasAddPermission();
    }


    @Override
    public String getCountDescription() {
        // While the statistic panel is shown, null is returned instead of the population_count
        // string.
        if (ShowStatView) return null;
        return Util.getString(R.string.population_count);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded only when a flag was set and the list view exists; clearing the
        // flag stops the next resume from loading it again.
        if (isRefresh && mListView != null) {
            refresh();
            isRefresh = false;
        }
    }

    @Override
    protected void selectOrg(Organization organization) {
        // organization must be non-null because getOrgName is called on it. Switching mAction to
        // View makes refresh use the selected organization rather than the search path, and
        // isRefresh lets onResume do the reload.
        super.selectOrg(organization);
        population_select.setText(organization.getOrgName());
        selectOrg = organization;
        mAction = Action.View;
        isRefresh = true;
    }


    @Override
    public void refresh() {
        // During a search the panel is hidden if a statistic would show for no organization;
        // otherwise the selected organization decides. As showStatistic returns false for any
        // argument, both paths show the list. refreshAndClear then reloads the rows.
        if (mAction == Action.Search && showStatistic(null)) {
            setStatViewVisible(false);
        } else {
            setStatViewVisible(showStatistic(selectOrg));
        }
        mListView.refreshAndClear();
    }

    @Override
    protected boolean isHidePageView() {
        // Keeps the base class's page view visible on this screen.
        return false;
    }

    /**
     * Stores the flag and asks the activity to rebuild its options menu, so menu items can follow
     * the new state. Exactly one of the panel and the list is visible afterwards.
     */
    private void setStatViewVisible(boolean flag) {
        ShowStatView = flag;
        getActivity().supportInvalidateOptionsMenu();
        if (flag) {
            stat_infoView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            stat_infoView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void goToVisitRecordListActivity(int position) {
        Intent intent;
        // titles.get(populationType) is the title of the selected sub-module, which is compared by
        // its literal text here.
        if (("吸毒人员新".equals(titles.get(populationType))) || ("吸毒人员".equals(titles.get(populationType)))) {
            MPeople people = mAdapter.getItem(position);
            intent = TQRouter.getIntentOfUri("drugvisit/visitlist", this);
            // The id is passed as a String through concatenation, while item_id in the other
            // branch keeps the id's own type.
            intent.putExtra("peopleId", people.getId() + "");
            this.startActivityForResult(intent, REQUEST_CODE_VISIT_RECORD);
        } else {
            intent = TQRouter.getIntentOfUri("newtasklist/populationVisitList", this);
            if (mTaskType == TaskType.MentalPatientNew) {
                intent = TQRouter.getIntentOfUri("newpopulation/visit_record", this);
            }
            MPeople people = mAdapter.getItem(position);
            intent.putExtra("TaskType", mTaskType);
            intent.putExtra("item_id", people.getId());
            intent.putExtra("item_object", people);
            intent.putExtra("keyFromWhereState", fromWhereState);
            intent.putExtra("selectOrganiztion", selectOrg);
            startActivityForResult(intent, REQUEST_CODE_VISIT_RECORD);
        }
    }

    @Override
    protected void getServiceRecord(int position) {
        MPeople people = mAdapter.getItem(position);
        String optionId = String.valueOf(people.getId());
        String serviceObject = people.getId() + "-" + people.getName() + "-" + getServiceRecordTagKey();
        Intent intent = new Intent(this, ServiceRecordListActivity.class);
        intent.putExtra("tag_name", getServiceRecordTagKey());
        intent.putExtra("option_id", optionId);
        intent.putExtra("service_object", serviceObject);
        startActivity(intent);
    }

    @Override
    protected void bindData(final PopulationViewHolder vh, final MPeople people, int position) {
        super.bindData(vh, people, position);
        // Each clickable view carries its row position, so a handler reading the tag can fetch the
        // row's MPeople from the adapter.
        vh.btn_service.setTag(position);
        vh.btn_edit.setTag(position);
        vh.visitRecordCountTv.setTag(position);
        vh.signTxt.setTag(position);
        StringBuffer strHead = new StringBuffer();//姓名（英文+中文）的处理
        // Example: Chinese name "王" and English name "Wang" give "王(Wang)". An English name alone
        // is shown as it is. With no English name, a null or empty Chinese name shows "未填写". A
        // non-null but empty English name still takes this first branch.
        if (people.getEnglishName() != null) {//判断如果有英文名字
            if (people.getName() != null) {//判断中文名字存在
                strHead.append(people.getName());
                strHead.append("(");
                strHead.append(people.getEnglishName());
                strHead.append(")");
            } else {
                strHead.append(people.getEnglishName());
            }
        } else {
            strHead.append(TextUtils.isEmpty(people.getName()) ? "未填写" : people.getName());
        }
        vh.textView_name.setText(strHead.toString());
        StringBuffer strIDCard = new StringBuffer();//证件号码的处理
        // The label "证件号：" is used when the module tag matches the oversea key module, and "身份证："
        // otherwise; a null ID number shows the no_idCardNo string instead.
        if (people.getIdCardNo() != null) {
            if (getModuleTagName().equals(getString(R.string.information_module_oversea_key_module))) {
                strIDCard.append("证件号：");
            } else {
                strIDCard.append("身份证：");
            }
            strIDCard.append(people.getIdCardNo());
        } else {
            strIDCard.append(getString(R.string.no_idCardNo));
        }
        vh.textView_idCardNo.setText(strIDCard.toString());
        String strAddress = "暂无现住地址";
        // The address is shown only when the person has a house and the address is non-null;
        // otherwise the placeholder text stays.
        if (people.getIsHaveHouse() && people.getCurrentAddress() != null) {
            strAddress = people.getCurrentAddress();
        }
        vh.textView_address.setText(strAddress);

        // Avatar URLs that pass Util.isLegal are resolved through TQNetwork and loaded by Glide
        // with a circle transform, falling back to image_load_error on failure; all others get the
        // default head drawable.
        if (people != null && Util.isLegal(people.getImgUrl())) {
            Glide.with(this).load(TQNetwork.getRealUrl(people.getImgUrl())).apply(new RequestOptions().error(R.drawable.image_load_error).transform(new GlideCircleTransform(this))).into(vh.headView);
        } else {
            vh.headView.setImageResource(R.drawable.population_head);
        }
        // The gender id is looked up in the "性别" dictionary. An empty dictionary yields "", which
        // shows nothing, and only "男" or "女" are shown in parentheses. The gender icon is set
        // invisible on every path.
        if (people.getGender() != null) {
            String gender = null;
            if (dataDictionaryCache.getDataDictionary("性别").getData().size() == 0) {
                gender = "";
            } else {
                gender = dataDictionaryCache.getDataDictionary("性别").getPropertyDictIfExist(people.getGender().getId()).getDisplayName();
            }
            if (null != gender) {
                vh.textView_sex.setText((gender.equals("男") || gender.equals("女")) ? "(" + gender + ")" : "");
                vh.imageView_gender.setVisibility(View.INVISIBLE);
            } else {
                vh.imageView_gender.setVisibility(View.INVISIBLE);
            }
        } else {
            vh.imageView_gender.setVisibility(View.INVISIBLE);
        }
        // For the two mental-patient titles, the sign label is visible only with a police or
        // justice sign permission. statusPoliceAndJustice must split into exactly two parts: "0,0"
        // shows the grey signed text, and any other pair shows the red unsigned text. An empty
        // value or another part count leaves the text unset here.
        if ("严重精神障碍患者".equals(titles.get(populationType)) || "严重精神障碍患者(新)".equals(titles.get(populationType))) {
            String statusPoliceAndJustice = people.getStatusPoliceAndJustice();
            if (MemberCache.accessPermission(PermissionKey.signPoliceMentalPatient) || MemberCache.accessPermission(PermissionKey.signJusticeMentalPatient)) {
                vh.signTxt.setVisibility(View.VISIBLE);
            } else {
                vh.signTxt.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(statusPoliceAndJustice)) {
                String[] status = statusPoliceAndJustice.split(",");
                if (status.length == 2) {
                    if ("0".equals(status[0]) && "0".equals(status[1])) {
                        vh.signTxt.setText("已签收");
                        vh.signTxt.setTextColor(getResources().getColor(R.color.black_66));
                    } else {
                        vh.signTxt.setText("未签收");
                        vh.signTxt.setTextColor(getResources().getColor(R.color.red));
                    }
                }
            }
        } else {
            // For other titles, a non-null, non-zero newNeedSign means the row still needs signing
            // (red); null or 0 counts as signed (grey).
            if (people.getNewNeedSign() != null && people.getNewNeedSign() != 0) {
                vh.signTxt.setText("未签收");
                vh.signTxt.setTextColor(getResources().getColor(R.color.red));
            } else {
                vh.signTxt.setText("已签收");
                vh.signTxt.setTextColor(getResources().getColor(R.color.black_66));
            }
        }

        vh.visitRecordCountTv.setText("走访记录(" + people.getInterviewCount() + ")");
        vh.levedVisitNum.setText("待走访次数：  " + people.getMonthNeedVisitCount());

        // The service button shows only in the SiChuan area, and even there it is hidden when the
        // screen title resource reads "人口信息". A title id of -1 skips that lookup.
        if (PublishArea.isTargetArea(PublishArea.SiChuan)) {
            vh.btn_service.setVisibility(View.VISIBLE);
            if (getTitleResourceID() != -1 && PublishArea.isTargetArea(PublishArea.SiChuan) &&
                    getResources().getString(getTitleResourceID()).equals("人口信息")) {
                vh.btn_service.setVisibility(View.INVISIBLE);
            }
        } else {
            vh.btn_service.setVisibility(View.INVISIBLE);
        }
        // The relocation button appears for the "户籍人口" module with householdStaffXCManage, or the
        // "流动人口" module with floatingPopulationXCManage. Otherwise it is hidden and its text goes
        // back to "注销", so a reused row view does not keep the relocation label.
        if ((MemberCache.accessPermission(PermissionKey.householdStaffXCManage) && getmCurrentModule().equals("户籍人口"))
                || (MemberCache.accessPermission(PermissionKey.floatingPopulationXCManage) && getmCurrentModule().equals("流动人口"))) {
            vh.btn_logout.setVisibility(View.VISIBLE);
            vh.btn_logout.setText("搬迁记录");
            vh.btn_logout.setTag(position);
            vh.btn_logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures this binding's people. The type extra is "2" for
                    // household and "1" for floating, and request code 0x123 is what
                    // onActivityResult checks to trigger a reload.
                    Intent intent = TQRouter.getIntentOfUri("newpopulation/relocateList", PopulationListActivity.this);
                    intent.putExtra("data", people);
                    intent.putExtra("type", mCurrentModule.equals("户籍人口") ? "2" : "1");
                    startActivityForResult(intent, 0x123);
                }
            });
        } else {
            vh.btn_logout.setVisibility(View.GONE);
            vh.btn_logout.setText("注销");
        }

        // "其他重点人员" rows hide both visit counters. Other rows make the visit-record count visible
        // only with interview permission; this code never hides it for them.
        if ("其他重点人员".equals(titles.get(populationType))) {
            vh.visitRecordCountTv.setVisibility(View.GONE);
            vh.levedVisitNum.setVisibility(View.GONE);
        } else {
            if (hasInterviewPermission()) {
                vh.visitRecordCountTv.setVisibility(View.VISIBLE);
            }
        }

        // The sign label is hidden for "其他重点人员". When fromWhereState is 1 it is forced visible,
        // which overrides the permission-based visibility set above for mental-patient rows.
        if ("其他重点人员".equals(titles.get(populationType))) {
            vh.signTxt.setVisibility(View.GONE);
        } else {
            if (1 == fromWhereState) {
                vh.signTxt.setVisibility(View.VISIBLE);
            }
        }
        //处理添加造假
        vh.btn_found_illegal.setTag(position);
        // For oversea people, the illegal-report button shows only with
        // ThreeNonAddAbnormalInformation. Sign status null, or any value other than 0 or 1, reads
        // "未上报"; 0 reads "上报未签收" and 1 reads "上报已签收".
        if ("境外人员".equals(titles.get(populationType))) {
            if (MemberCache.accessPermission(PermissionKey.ThreeNonAddAbnormalInformation)) {
                vh.btn_found_illegal.setVisibility(View.VISIBLE);
            }
            Long signState = people.getSignStatus();
            StringBuilder stateStr = new StringBuilder();
            stateStr.append("签收状态:");
            if (null == signState) {
                stateStr.append("未上报");
            } else if (signState == 0) {
                stateStr.append("上报未签收");
            } else if (signState == 1) {
                stateStr.append("上报已签收");
            } else {
                stateStr.append("未上报");
            }
            vh.textView_unusual_state.setVisibility(View.VISIBLE);
            vh.textView_unusual_state.setText(stateStr.toString());
            //签证过期状态 1.已到期 2.即将到期
            if (null != people.getExpirationState() && people.getExpirationState() >= 1 && people.getExpirationState() <= 2) {
                vh.textView_expiration_state.setVisibility(View.VISIBLE);
                vh.textView_expiration_state.setText(people.getExpirationState() == 1 ? "签证已到期" : "签证即将到期");
                vh.textView_expiration_state.setTextColor(Color.parseColor(people.getExpirationState() == 1 ? "#F5222D" : "#FF7D4A"));
            } else {
                vh.textView_expiration_state.setVisibility(View.GONE);
            }

        } else {
            // Rows for any other module hide all three oversea-only views, so a reused row view
            // does not keep them from an oversea row.
            vh.btn_found_illegal.setVisibility(View.GONE);
            vh.textView_expiration_state.setVisibility(View.GONE);
            vh.textView_unusual_state.setVisibility(View.GONE);
        }

    }

    @Override
    protected Integer getModuleArrayRes() {
        // The same array resource is used for every module group; initModules only checks that it
        // is non-null.
        return R.array.visit_record_list_sc;
    }

    @Override
    protected boolean dispatchData(String responseString, Intent intent, Bundle bundle) {
        try {
            LogUtil.getInstance().e(" ######### : DETAILE : " + responseString);
            JSONObject jsonObject = new JSONObject(responseString);
            if (jsonObject.has("actualPopulation")) {
                bundle.putString("actualPopulation", jsonObject.getString("actualPopulation"));
            }
            if (jsonObject.has("population")) {
                bundle.putString("population", jsonObject.getString("population"));
            }
            if (jsonObject.has("houseInfo")) {
                bundle.putString("houseInfo", jsonObject.getString("houseInfo"));
            }
        } catch (JSONException e) {
            TQLogUtils.e(e);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from the relocation list (request 0x123) with result 10010 or a cancel marks
        // the list for reload in onResume; other request and result codes are left to the base
        // class.
        super.onActivityResult(requestCode, resultCode, data);
        // 搬迁记录列表返回
        if ((requestCode == 0x123 && resultCode == 10010) || (requestCode == 0x123 && resultCode == RESULT_CANCELED)) {
            isRefresh = true;
        }
    }

    @Override
    public void onBackPressed() {
        // When started with routerType "0", the home route is opened and this activity finished.
        // super.onBackPressed still runs afterwards; without the extra, or with any other value,
        // only the normal back handling happens.
        if (getIntent().hasExtra("routerType")) {
            if ("0".equals(getIntent().getStringExtra("routerType"))) {
                TQRouter.openUri("main/home", this);
                finish();
            }
        }
        super.onBackPressed();
    }

    /**
     * Returns false for every organization, null included, so the statistic panel stays hidden
     * wherever this decides its visibility.
     */
    private boolean showStatistic(Organization organization) {
        return false;
    }
}
