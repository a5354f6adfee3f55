/*
 * Holds a process-wide set of on/off permission flags, grouped by feature area, as public static
 * boolean fields on a class with no methods. Every field except two has no initializer, so it
 * reads false once the class is initialized and stays false until other code assigns it. Nothing
 * here reads, derives or resets a flag, so each one must be set on its own and keeps its value for
 * as long as the class stays loaded. The two final fields are fixed at true and cannot be
 * assigned. All state is static and shared: every reader sees whatever was last written, and this
 * class adds no locking or volatile ordering.
 */
package com.aldelin.cmm.lib.framework.member;

/**
 * Declares no constructor, so Java supplies a public no-argument one. An instance carries no state
 * of its own, because every field is static and is reached through the class name.
 */
public class PermissionManager {

    /**** 系统配置 *******/
    public static boolean peopleManageSystem;
    /**
     * Like peopleManageSystem above, these are plain static fields with no initializer, so each
     * reads false from class initialization until something assigns it.
     */
    public static boolean foodAndDrugsManagement;
    public static boolean workingManageSystem;

    /************* 首页提醒 ***************/
    public static boolean verificationIssueListManagement;//@start 首页提醒快捷操作权限
    public static boolean searchVerificationIssue;//检查是否有查看核查事件权限
    public static boolean viewVerificationIssue;
    public static boolean evaluateVerificationIssue;//检查是否有评价核查事件权限@end
    /**
     * Opens a second bracketed range that closes at publicltyCassDoneIssueListManagement. Each
     * list flag in it is assigned independently of the others.
     */
    public static boolean myIssueListManagement;//@start
    public static boolean completedIssueListManagement;
    public static boolean needIssueListManagement;
    /**
     * urgentNeedIssue, normalIssue and the two card flags below are separate fields, so granting
     * one never grants another. A check that accepts any of them must test each one.
     */
    public static boolean urgentNeedIssue;//（首页快捷按钮）
    public static boolean normalIssue;
    public static boolean redCardIssue;
    public static boolean yellowCardIssue;
    public static boolean doneIssueListManagement;
    public static boolean publicltyCassDoneIssueListManagement;//@end
    /**
     * A third bracketed range, running to jurisdictionsSpecialIssueListManagement. These list
     * flags are unrelated to similarly named flags further down, such as searchTimeOutIssue and
     * viewTimeOutIssue, and setting one leaves the others unchanged.
     */
    public static boolean areatimeOutIssueListManagement;//@start
    public static boolean checkGradeIssueListManagement;
    public static boolean timeOutIssueListManagement;
    public static boolean jurisdictionsSpecialIssueListManagement;//@end

    /************* 我的工作 *************/
    public static boolean myProfileManagement;//@start
    /**
     * Search, view, add, update and delete each get their own flag, and none is derived from
     * myProfileManagement. A true management flag alongside false action flags is therefore a
     * possible state.
     */
    public static boolean searchMyProfile;
    public static boolean viewMyProfile;
    public static boolean addMyProfile;
    public static boolean updateMyProfile;
    public static boolean deleteMyProfile;
    /**
     * profileSharing and profileCancelSharing are independent fields, so both can be true at once
     * or both false.
     */
    public static boolean profileSharing;// 添加分享按钮
    public static boolean profileCancelSharing;// 添加取消分享按钮@end

    /************* 我的日志 *************/
    public static boolean myPeopleLogManagement;
    /**
     * The log actions use the same add, update, delete, search and view split as the profile
     * flags. Each starts false, whatever myPeopleLogManagement holds.
     */
    public static boolean addMyPeopleLog;
    public static boolean updateMyPeopleLog;
    public static boolean deleteMyPeopleLog;
    public static boolean searchMyPeopleLog;
    public static boolean viewMyPeopleLog;

    /************* 我的评论 *************/
    public static boolean myCommentLogManagement;
    /**
     * commentMyPeopleLog and commentLog below are distinct fields. Assigning one leaves the other
     * at whatever value it last held.
     */
    public static boolean searchMyCommentLog;
    public static boolean viewMyCommentLog;
    public static boolean commentMyPeopleLog;
    public static boolean commentLog;

    /************* 上访人员 *************/
    public static boolean rectificativePersonManagement;
    /**
     * Four action flags follow the group's management flag, and each is set separately from it.
     */
    public static boolean searchRectificativePerson;
    public static boolean viewRectificativePerson;
    public static boolean addRectificativePerson;
    public static boolean updateRectificativePerson;

    /************* 海外人员 *************/
    public static boolean overseaPersonManagement;
    /**
     * Same four-action shape as the group above. The two groups share no field, so a check written
     * for one group does not cover the other.
     */
    public static boolean searchOverseaPerson;
    public static boolean viewOverseaPerson;
    public static boolean addOverseaPerson;
    public static boolean updateOverseaPerson;

    /************* 流动人口 *************/
    public static boolean floatingPopulationManagement;//@start
    /**
     * The longest group, running to searchSubLog. It mixes view, add and reply flags with a
     * closing manage flag for several record kinds, for example viewBusinessManage,
     * addBusinessManage, replyBusinessManage and businessManage. None of them depends on
     * floatingPopulationManagement.
     */
    public static boolean searchFloatingPopulation;
    public static boolean viewFloatingPopulation;
    public static boolean addFloatingPopulation;
    public static boolean viewBusinessManage;
    public static boolean addBusinessManage;
    public static boolean updateFloatingPopulation;
    public static boolean replyBusinessManage;
    public static boolean businessManage;
    public static boolean viewUnlicensedManage;
    public static boolean addUnlicensedManage;
    public static boolean replyUnlicensedManage;
    public static boolean unlicensedManage;
    public static boolean viewTermerRecord;
    public static boolean addTermerRecord;
    public static boolean replyTermerRecord;
    public static boolean termerRecordManage;
    public static boolean viewWorkingSituation;
    public static boolean addWorkingSituation;
    public static boolean signWorkingSituation;
    public static boolean viewPyramidSalesManage;
    public static boolean addPyramidSalesManage;
    public static boolean replyPyramidSalesManage;
    public static boolean pyramidSalesManage;
    public static boolean viewOtherSituationManage;
    public static boolean addOtherSituationManage;
    public static boolean replyOtherSituationManage;
    public static boolean otherSituationManage;
    public static boolean viewExceptionalSituationRecord;
    public static boolean addExceptionalSituationRecord;
    public static boolean replyExceptionalSituationRecord;
    public static boolean exceptionalSituationRecordManage;
    /**
     * viewSubLog sits apart from subLogManagement and searchSubLog further down. No field here has
     * a non-constant initializer, so declaration order has no effect and the three can be
     * regrouped without changing behaviour.
     */
    public static boolean viewSubLog;
    public static boolean signExceptionalSituationRecord;
    /**
     * The NewExceptSitu flags are a set of their own beside the ExceptionalSituationRecord flags
     * above. A check against one set never consults the other.
     */
    public static boolean viewNewExceptSituRecord;
    public static boolean replayNewExceptSituRecord;
    public static boolean signNewExceptSituRecord;
    public static boolean addNewExceptSituRecord;
    public static boolean newExceptSituRecordManage;
    public static boolean subLogManagement;
    public static boolean searchSubLog;//@end

    /************* PM信箱 *************/
    public static boolean pmManagement;
    /**
     * Inbox and outbox each have a management flag plus action flags under the overall
     * pmManagement flag. The class links none of them, so turning pmManagement off leaves every
     * inbox and outbox flag as it was.
     */
    public static boolean pmInboxManagement;
    public static boolean searchPmInbox;
    public static boolean deletePmInbox;
    /**
     * deleteAllPmInbox is separate from deletePmInbox, so allowing single deletes does not allow
     * bulk deletes, nor the reverse. The outbox pair below works the same way.
     */
    public static boolean deleteAllPmInbox;
    public static boolean restorePmInbox;
    public static boolean markReadPmInbox;
    public static boolean forwardPmInbox;
    public static boolean pmOutboxManagement;
    public static boolean searchPmOutbox;
    public static boolean deletePmOutbox;
    public static boolean deleteAllPmOutbox;
    public static boolean forwardPmOutbox;
    public static boolean addPmOutbox;

    /************* 工作联系*************/
    public static boolean contactManagement;
    /**
     * workContactManagement and its search and view flags are independent of contactManagement
     * above.
     */
    public static boolean workContactManagement;
    public static boolean searchWorkContact;
    public static boolean viewWorkContact;

    /************* 实有房屋 *************/
    public static boolean actualHouseManagement;//@ start
    public static boolean searchActualHouse;
    public static boolean viewActualHouse;
    public static boolean addActualHouse;
    public static boolean updateActualHouse;
    /**
     * The rental-house flags share the bracketed range with the actual-house flags but are
     * separate fields. rentalHouseManagement comes after its action flags, which is only an order
     * in the text.
     */
    public static boolean viewRentalHouse;
    public static boolean searchRentalHouse;
    public static boolean addRentalHouse;
    public static boolean updateRentalHouse;
    public static boolean rentalHouseManagement;
    public static boolean mantanceLivinginHousePopulation;//@end

    /************* 智慧救助 *************/
    public static boolean actualPopulation;//@start
    /**
     * idleYouthManagement follows its four action flags. As elsewhere, the group flag and the
     * action flags are assigned one by one.
     */
    public static boolean viewIdleYouth;
    public static boolean searchIdleYouth;
    public static boolean addIdleYouth;
    public static boolean updateIdleYouth;
    public static boolean idleYouthManagement;
    public static boolean povertyAlleviationManage;//@end
    /**
     * toIssue is a single standalone flag outside the bracketed range just above it.
     */
    public static boolean toIssue;//（智慧救助）

    /************* 精神病 *************/
    public static boolean viewMentalPatient;
    /**
     * Besides the MentalPatient flags, this block holds the DrugysSafty and FoodSafty sets.
     * Placing them under one header creates no link between them.
     */
    public static boolean addMentalPatient;
    public static boolean updateMentalPatient;
    public static boolean replyDrugysSafty;
    public static boolean searchMentalPatient;
    /**
     * The police and justice sign flags each pair with their own task flag,
     * mentalPatientPoliceTask and mentalPatientJusticeTask. The two pairs are set independently.
     */
    public static boolean signPoliceMentalPatient;
    public static boolean mentalPatientPoliceTask;
    public static boolean signJusticeMentalPatient;
    public static boolean mentalPatientJusticeTask;
    public static boolean viewMentalPatientTask;
    /**
     * The visit-task flags for mental patients are separate from viewMentalPatient and
     * addMentalPatient. Holding one set implies nothing about the other.
     */
    public static boolean mentalPatientTaskVisitmanagement;
    public static boolean addMentalPatientTask;
    public static boolean replyMentalPatientTask;
    public static boolean mentalPatientManagement;
    public static boolean drugysSafty;
    public static boolean viewDrugysSafty;
    public static boolean addDrugysSafty;
    public static boolean foodSafty;
    public static boolean viewFoodSafty;
    public static boolean addFoodSafty;
    public static boolean replyFoodSafty;


    /************* 稳控系统 关爱帮扶*************/
    public static boolean interviewMentalPatientRecordManagement;
    /**
     * Four interview-record management flags, one per subject kind, each assigned on its own.
     */
    public static boolean interviewRectificativePersonRecordManagement;
    public static boolean interviewDruggyRecordManagement;
    public static boolean interviewPositiveInfoRecordManagement;
    public static boolean addDruggy;
    public static boolean viewDruggy;
    public static boolean searchDruggy;
    public static boolean updateDruggy;
    public static boolean druggyManagement;
    /**
     * The druggy task flags form their own set of view, add, reply and sign flags. addDruggy and
     * the other record flags above do not control them.
     */
    public static boolean druggyTaskVisitmanagement;
    public static boolean viewDruggyTask;
    public static boolean addDruggyTask;
    public static boolean replyDruggyTask;
    public static boolean signDruggyTask;

    /************* 稳控系统信息情报*************/
    public static boolean intelligenceInformationManage;
    /**
     * commandNeedIssue stands apart from the NeedIssue flags in the issue-handling block below and
     * is assigned separately.
     */
    public static boolean commandNeedIssue;
    public static boolean alarmInfomationManage;
    /**
     * viewAlarmProcess and confirmAlarm are two distinct flags, so viewing an alarm's process and
     * confirming an alarm can be allowed independently.
     */
    public static boolean viewAlarmProcess;
    public static boolean confirmAlarm;
    public static boolean alarmInfomationList;

    /************* 登陆日志*************/
    public static boolean peopleLog;
    /**
     * The PositiveInfo record flags sit here next to peopleLog but have no link to it.
     * signPositiveInfoRecord at the end of the block is one more independent field.
     */
    public static boolean searchPositiveInfo;
    public static boolean viewPositiveInfo;
    public static boolean addPositiveInfo;
    public static boolean updatePositiveInfo;
    public static boolean addPositiveInfoRecord;
    public static boolean replyPositiveInfoRecord;
    public static boolean positiveInfoRecordManage;
    public static boolean positiveInfoManagement;
    public static boolean signPositiveInfoRecord;

    /****************舆情汇总**************************/
    public static boolean knowledgeSharingManagement;//（舆情汇总）
    /****************互联网日志**************************/
    public static boolean peopleInformation;
    /****************互联网客户端新增**************************/
    public static boolean newPropagandaAndVerification;
    /**
     * Many names in this block begin with new, and each has an older counterpart, such as
     * newHiddenDangerManagement beside hiddenDangerManagement. The class never ties the two sets
     * together.
     */
    public static boolean newKeyCompanyPlace;
    public static boolean newCompanyPlaceManagement;//新互联网-重点单位、场所
    public static boolean newCompanyInformation;
    public static boolean newPlaceInformation;
    /**
     * Eight intelligence flags (view, add, del, deal, update, accept, information and report),
     * each set on its own.
     */
    public static boolean viewIntelligence;
    public static boolean addIntelligence;
    public static boolean delIntelligence;
    public static boolean dealIntelligence;
    public static boolean intelligenceAccept;
    public static boolean intelligenceInformation;
    public static boolean intelligenceReport;
    public static boolean updateIntelligence;
    /**
     * From here to newSecurityKeyManagement, each place or company kind gets exactly five flags in
     * the order view, search, update, add and management: 19 kinds and 95 fields in all. A new
     * kind that follows the pattern needs all five declared.
     */
    public static boolean newViewFoodServicesPlace;                                                                      //餐饮服务场所
    public static boolean newSearchFoodServicesPlace;
    public static boolean newUpdateFoodServicesPlace;
    public static boolean newAddFoodServicesPlace;
    public static boolean newFoodServicesPlaceManagement;
    public static boolean newViewTradePlace;                                                                                //商贸场所
    public static boolean newSearchTradePlace;
    public static boolean newUpdateTradePlace;
    public static boolean newAddTradePlace;
    public static boolean newTradePlaceManagement;
    public static boolean newViewTravelingPlace;                                                                          //旅游景点
    public static boolean newSearchTravelingPlace;
    public static boolean newUpdateTravelingPlace;
    public static boolean newAddTravelingPlace;
    public static boolean newTravelingPlaceManagement;
    public static boolean newViewAccommodationServicesPlace;                                                        //住宿服务场所
    public static boolean newSearchAccommodationServicesPlace;
    public static boolean newUpdateAccommodationServicesPlace;
    public static boolean newAddAccommodationServicesPlace;
    public static boolean newAccommodationServicesPlaceManagement;
    /**
     * Same five-flag pattern. As in every kind, the management flag comes last and is not derived
     * from the four action flags before it.
     */
    public static boolean newViewFireSafetyKey;                                                                                //消护安全
    public static boolean newSearchFireSafetyKey;
    public static boolean newUpdateFireSafetyKey;
    public static boolean newAddFireSafetyKey;
    public static boolean newFireSafetyKeyManagement;
    public static boolean newViewSafetyProductionKey;                                                                        //安全生产
    public static boolean newSearchSafetyProductionKey;
    public static boolean newUpdateSafetyProductionKey;
    public static boolean newAddSafetyProductionKey;
    public static boolean newSafetyProductionKeyManagement;
    public static boolean newViewDangerousStoreCompany;                                                                    //易燃易爆
    public static boolean newSearchDangerousStoreCompany;
    public static boolean newUpdateDangerousStoreCompany;
    public static boolean newAddDangerousStoreCompany;
    public static boolean newDangerousStoreCompanyManagement;
    public static boolean newViewLogistics;                                                                                   //物流
    public static boolean newSearchLogistics;
    public static boolean newUpdateLogistics;
    public static boolean newAddLogistics;
    public static boolean newLogisticsManagement;
    public static boolean newViewMedicalHygieneCompany;                                                                     //医疗卫生
    public static boolean newSearchMedicalHygieneCompany;
    public static boolean newUpdateMedicalHygieneCompany;
    public static boolean newAddMedicalHygieneCompany;
    public static boolean newMedicalHygieneCompanyManagement;
    public static boolean newViewEducationCompany;                                                                            //教育
    public static boolean newSearchEducationCompany;
    public static boolean newUpdateEducationCompany;
    public static boolean newAddEducationCompany;
    public static boolean newEducationCompanyManagement;
    public static boolean newViewEntertainmentPlace;                                                                         //娱乐
    public static boolean newSearchEntertainmentPlace;
    public static boolean newUpdateEntertainmentPlace;
    public static boolean newAddEntertainmentPlace;
    public static boolean newEntertainmentPlaceManagement;
    public static boolean newViewInternetServicesPlace;                                                                       //上网服务
    public static boolean newSearchInternetServicesPlace;
    public static boolean newUpdateInternetServicesPlace;
    public static boolean newAddInternetServicesPlace;
    public static boolean newInternetServicesPlaceManagement;
    public static boolean newViewPartyGovernmentOrganCompany;                                                             //党政机关
    public static boolean newSearchPartyGovernmentOrganCompany;
    public static boolean newUpdatePartyGovernmentOrganCompany;
    public static boolean newAddPartyGovernmentOrganCompany;
    public static boolean newPartyGovernmentOrganCompanyManagement;
    public static boolean newViewConstructionPlace;                                                                            //建筑工地
    public static boolean newSearchConstructionPlace;
    public static boolean newUpdateConstructionPlace;
    public static boolean newAddConstructionPlace;
    public static boolean newConstructionPlaceManagement;
    public static boolean newViewOtherCompany;                                                                                //其他单位
    public static boolean newSearchOtherCompany;
    public static boolean newUpdateOtherCompany;
    public static boolean newAddOtherCompany;
    public static boolean newOtherCompanyManagement;
    public static boolean newViewOtherPlace;                                                                                //其他场所
    public static boolean newSearchOtherPlace;
    public static boolean newUpdateOtherPlace;
    public static boolean newAddOtherPlace;
    public static boolean newOtherPlaceManagement;
    public static boolean newViewPublicPlace;                                                                                //公共活动场所
    public static boolean newSearchPublicPlace;
    public static boolean newUpdatePublicPlace;
    public static boolean newAddPublicPlace;
    public static boolean newPublicPlaceManagement;
    public static boolean newViewTrafficPlace;                                                                                //交通场所
    public static boolean newSearchTrafficPlace;
    public static boolean newUpdateTrafficPlace;
    public static boolean newAddTrafficPlace;
    public static boolean newTrafficPlaceManagement;
    public static boolean newViewSecurityKey;                                                                                   //安全秩序
    public static boolean newSearchSecurityKey;
    public static boolean newUpdateSecurityKey;
    public static boolean newAddSecurityKey;
    public static boolean newSecurityKeyManagement;
    /**
     * newViewEnterprise and the four newWhether flags stand outside the five-flag pattern. Each is
     * a single independent field.
     */
    public static boolean newViewEnterprise;
    public static boolean newWhetherSecurityKey;
    public static boolean newWhetherFireSafetyKey;
    public static boolean newWhetherProductionKey;
    public static boolean newWhetherPollutionSource;
    /**
     * The pollution-source kind follows the five-flag pattern, making 20 such kinds.
     * contaminationInfoManagement below is a separate field not tied to them.
     */
    public static boolean newViewPollutionSource;                                                                //污染物：涉及治安
    public static boolean newSearchPollutionSource;
    public static boolean newUpdatePollutionSource;
    public static boolean newAddPollutionSource;
    public static boolean newPollutionSourceManagement;
    public static boolean contaminationInfoManagement;
    public static boolean newHiddenDangerManagement;
    public static boolean hiddenDangerManagement;
    /**
     * The NewWorkByPolice view, add and sign flags pair with newWorkByPoliceManagement.
     * workByPoliceManagement is yet another independent field.
     */
    public static boolean viewNewWorkByPolice;
    public static boolean addNewWorkByPolice;
    public static boolean signNewWorkByPolice;
    public static boolean newWorkByPoliceManagement;
    public static boolean workByPoliceManagement;
    /**
     * There are three HiddenDangerAll-style sets. Note that replyNewHiddenDangerAll and
     * replyHiddenDangerAllNew are two different fields, so a check must name the exact one it
     * means.
     */
    public static boolean viewHiddenDangerAll;
    public static boolean addHiddenDangerAll;
    public static boolean signHiddenDangerAll;
    public static boolean replyHiddenDangerAll;
    public static boolean hiddenDangerAllManagement;
    public static boolean addNewHiddenDangerAll;
    public static boolean signNewHiddenDangerAll;
    public static boolean replyNewHiddenDangerAll;
    public static boolean replyHiddenDangerAllNew;
    public static boolean viewNewHiddenDangerAll;
    public static boolean hiddenDangerAllNewManagement;
    public static boolean newAttendedPollutionSource;
    /**
     * newTaskListVisitManagement and taskListVisitManagement are unrelated fields despite the
     * shared stem.
     */
    public static boolean newTaskListVisitManagement;
    public static boolean taskListVisitManagement;
    /**
     * Final with a constant initializer, so it is a compile-time constant that is always true and
     * can never be assigned. Java copies such constants into the classes that read them, so
     * changing this value takes effect only after those classes are recompiled.
     */
    public static final boolean viewNewPropaganda = true;
    /**
     * addNewPropaganda and signNewPropaganda are ordinary fields. They start false even though the
     * view flag above is fixed at true.
     */
    public static boolean addNewPropaganda;
    public static boolean signNewPropaganda;                                                                          //宣传教育
    public static boolean serviceListVisitManagement;
    /**
     * floatingPopulationForTast is independent of floatingPopulationManagement and of every flag
     * in that group.
     */
    public static boolean floatingPopulationForTast;

    /************* 事件处理 *************/
    public static boolean viewDoneIssue;
    /**
     * The issue-handling flags below pair search and view per list kind. Each pair is assigned on
     * its own, apart from the list-management flags near the top.
     */
    public static boolean searchDoneIssue;
    public static boolean publicltyCassDoneIssue;
    public static boolean searchPublicltyCassDoneIssue;
    public static boolean viewPublicltyCassDoneIssue;
    public static boolean searchNeedIssue;
    public static boolean viewNeedIssue;
    public static boolean addNeedIssue;
    public static boolean updateNeedIssue;
    public static boolean dealNeedIssue;
    public static boolean conceptNeedIssue;
    /**
     * applyDelayNeedIssue and cancleSuperviseIssue are separate actions on need issues, not
     * implied by dealNeedIssue or conceptNeedIssue.
     */
    public static boolean applyDelayNeedIssue;
    public static boolean cancleSuperviseIssue;
    public static boolean viewCompletedIssue;
    public static boolean viewCheckGradeIssue;
    public static boolean gradeCheckGradeIssue;
    public static boolean searchCompletedIssue;
    public static boolean searchCheckGradeIssue;
    /**
     * The grade-history flags for the completed and check-grade lists are separate, so one list
     * can show history while the other does not.
     */
    public static boolean gradeHistoryCompletedIssue;
    public static boolean gradeHistoryCheckGradeIssue;
    public static boolean searchTimeOutIssue;
    public static boolean viewTimeOutIssue;
    /**
     * cancelUrgentNeedIssue is independent of urgentNeedIssue near the top, so the urgent action
     * and its cancellation can be granted separately.
     */
    public static boolean cancelUrgentNeedIssue;//（首页快捷操作权限）@end


    /************* 领导留言 *************/
    public static boolean sharingInformationManagement;//@start
    /**
     * The view and search flags for shared information are set apart from
     * sharingInformationManagement.
     */
    public static boolean viewSharingInformation;
    public static boolean searchSharingInformation;//@end

    /************* 交流中心 *************/
    public static boolean viewPositiveInfoRecord;
    /**
     * signTermerRecord lives here, away from the TermerRecord flags in the floating-population
     * group, but it is an ordinary field like them.
     */
    public static boolean signTermerRecord;
    public static boolean policyPropaganda;
    public static boolean viewPolicyPropaganda;
    public static boolean addPolicyPropaganda;
    public static boolean replyPolicyPropaganda;

    /************* 交流中心 *************/
    public static boolean replyVisitNewMentalPatient;//走访评价

    /**
     * Visit sign and reply flags come in pairs for the termer record, positive info and druggy
     * kinds. Each half of a pair is its own field.
     */
    public static boolean signVisitNewTermerRecord;//走访核查
    public static boolean replyVisitNewTermerRecord;//走访评价

    public static boolean signVisitNewPositiveInfo;//走访核查
    public static boolean replyVisitNewPositiveInfo;//走访评价

    public static boolean signVisitNewDruggy;//走访核查
    public static boolean replyVisitNewDruggy;//走访评价

    /************* 宣传核查*************/
    public static boolean propagandaAndVerification;
    /**
     * Like viewNewPropaganda, this is a compile-time constant that is always true. It cannot be
     * assigned, and readers hold the inlined value until they are recompiled.
     */
    public static final boolean viewPropagandaAndVerification = true;

    /**
     * The add flag is an ordinary field starting false, so the fixed true view flag above grants
     * nothing beyond viewing.
     */
    public static boolean addPropagandaAndVerification;

    /**
     * updatePropagandaAndVerificationSignDetail is separate from addPropagandaAndVerification and
     * from the propagandaAndVerification group flag.
     */
    public static boolean updatePropagandaAndVerificationSignDetail;

    /**
     * The protect-road incident flags follow a view, add and update pattern. The group flag
     * protectRoadProtectLine_incident is named with an underscore, so a search by the other names'
     * pattern will miss it.
     */
    public static boolean viewProtectRoadProtectLineIncident;
    public static boolean addProtectRoadProtectLineIncident;
    public static boolean updateProtectRoadProtectLineIncident;
    public static boolean protectRoadProtectLine_incident;

}
