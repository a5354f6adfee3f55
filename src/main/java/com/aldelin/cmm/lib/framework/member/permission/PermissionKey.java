/*
 * Holds a set of public static String fields that get their values through reflection instead of
 * initializers. Each field starts as null and, once initPermissionKey runs, holds a String equal
 * to its own field name. Callers must run initPermissionKey before reading any field, because
 * until then every field reads as null. The method walks the class's own declared fields, skips
 * names starting with "$" and any serialVersionUID, and writes each remaining field's name into
 * that field. The fields are shared, mutable static state, so what any caller sees depends on that
 * initialization having run.
 */
package com.aldelin.cmm.lib.framework.member.permission;

import java.lang.reflect.Field;

/**
 * 权限name属性值cache配置
 *
 */
public class PermissionKey {

    /**
     * Like every field below, this has no initializer and stays null until initPermissionKey runs;
     * afterwards it holds "contaminationInfoManagement", exactly its own name. Adding an entry
     * only needs a new public static String field here, because the method finds fields by
     * reflection and keeps no list that would need updating.
     */
    public static String contaminationInfoManagement;
    public static String pollutionSourceTaskManage;
    public static String realPopulationManagement;
    public static String newFloatingPopulationForTast;
    public static String coordinationInfoManagement;
    public static String workContactManagement;
    public static String needIssueListManagement;
    public static String qualityTechnicalSupervision;
    public static String signJusticeMentalPatient;
    public static String signPoliceMentalPatient;
    /**
     * The value is copied character for character, so a short name such as toIssue yields the
     * string "toIssue". Renaming a field, even changing the case of one letter, changes the value
     * every caller receives.
     */
    public static String toIssue;
    public static String specialPopulationManagement;
    public static String newPropagandaAndVerification;
    public static String newAddFireSafetyKey;
    public static String newMentalDisordersPatientsInfo;
    public static String sharingInformationManagement;
    /**
     * Underscores are kept as written: after initialization this field holds
     * "newaddFloatingPopulation_XC". That is distinct from newaddFloatingPopulation further down,
     * whose value has no suffix.
     */
    public static String newaddFloatingPopulation_XC;
    public static String viewPropagandaAndVerification;
    public static String newCompanyInformation;
    public static String newmentalPatientManagement;
    public static String newupdateFloatingPopulation_XC;
    public static String threeKeyTaskManage;
    public static String newTermerRecordManage;
    public static String viewSubLog;
    public static String newsearchIdleYouth;
    public static String newAddEntertainmentPlace;
    public static String newsearchFloatingPopulation_XC;
    public static String redCardIssue;
    public static String newWorkByPoliceManagement;
    public static String newConstructionPlaceManagement;
    public static String safeupdateMentalPatientForWeiJi;
    public static String newviewMentalPatient;
    public static String safeVisitListMentalPatientForWeiJi;
    public static String newidleYouthManagement;
    public static String newFireSafetyKeyManagement;
    public static String newUpdateFoodServicesPlace;
    public static String newExceptSituRecordManage;
    public static String newAddPartyGovernmentOrganCompany;
    /**
     * Field names within one class must be unique, so every value the method assigns is distinct.
     * Uniqueness is case-sensitive, so two fields whose names differed only in letter case would
     * yield two different strings.
     */
    public static String newupdateFloatingPopulation;
    public static String newupdateMentalPatient;
    public static String newDangerousStoreCompanyManagement;
    public static String newupdateRentalHouse;
    public static String newAddEducationCompany;
    public static String newfloatingPopulationManagement;
    public static String newupdateIdleYouth;
    public static String newEducationCompanyManagement;
    public static String newAddTravelingPlace;
    public static String safesearchMentalPatientForWeiJi;
    public static String newAddFoodServicesPlace;
    public static String newSearchFireSafetyKey;
    public static String newPublicPlaceManagement;
    public static String replayNewExceptSituRecord;
    public static String signNewWorkByPolice;
    public static String addNewWorkByPolice;
    public static String newSearchSecurityKey;
    public static String newAccommodationServicesPlaceManagement;
    public static String newSecurityKeyManagement;
    public static String newMedicalHygieneCompanyManagement;
    public static String newaddIdleYouth;
    public static String newFoodServicesPlaceManagement;
    public static String signPoliceHospitalMentalPatient;
    public static String newSearchEducationCompany;
    public static String newPlaceInformation;
    public static String newTradePlaceManagement;
    public static String signNewExceptSituRecord;
    public static String serviceListVisitManagement;
    public static String newSearchLogistics;
    public static String replayVisit;
    public static String newaddMentalPatient;
    public static String newaddPositiveInfo;
    public static String evaluateVerificationIssue;
    /**
     * Lowercase joins are kept as declared: arrivalpeopleList holds "arrivalpeopleList", and
     * equals would not match a version with a capital P.
     */
    public static String arrivalpeopleList;
    public static String peopleLog;
    public static String replayNewHiddenDangerProblem;
    public static String urgentNeedIssue;
    public static String newMentalPatientTaskVisitmanagement;
    public static String signNewHiddenDangerProblem;
    public static String newsearchRentalHouse;
    public static String newSearchFoodServicesPlace;
    public static String workingManageSystem;
    public static String signNewPropaganda;
    public static String newaddFloatingPopulation;
    public static String checkGradeIssueListManagement;
    public static String newAddMedicalHygieneCompany;
    public static String dealNeedIssue;
    public static String newsearchMentalPatient;
    public static String newSearchOtherCompany;
    public static String signJusticeHospitalMentalPatient;
    public static String newCompanyPlaceManagement;
    public static String newLogisticsManagement;
    public static String newviewIdleYouth;
    public static String newPositiveInfoRecordManage;
    public static String signNewHiddenDangerAll;
    public static String newAddAccommodationServicesPlace;
    public static String applyDelayNeedIssue;
    public static String addHouseholdStaff_XC;
    public static String newSearchPollutionSource;
    public static String newKeyCompanyPlace;
    public static String newviewFloatingPopulation;
    public static String newoverseaPersonManagement;
    public static String newviewMentalPatientForWeiJi;
    public static String searchMyCommentLog;
    public static String newTravelingPlaceManagement;
    public static String newviewOverseaPerson;
    public static String confirmAlarm;
    public static String findHospitalMentalPatientInfo;
    /**
     * A leading capital letter is kept too: this field's value is
     * "ThreeNonAddAbnormalInformation". A lowercase-initial string does not match it under equals.
     */
    public static String ThreeNonAddAbnormalInformation;
    public static String ThreeNonCluesFoundAddManagement;
    public static String ThreeNonCluesFoundDetailsManagement;
    public static String ThreeNonCluesFoundListManagement;
    public static String ThreeNonCluesFoundManagement;
    public static String ThreeNonManagement;
    public static String ThreeNonOverseaPersonManagement;
    public static String ThreeNonPropagandaManagement;
    public static String ThreeNonaddOverseaPerson;
    public static String ThreeNonsearchOverseaPerson;
    public static String ThreeNonupdateOverseaPerson;
    public static String ThreeNonviewOverseaPerson;
    public static String actualHouseManagement;
    public static String addActualHouse;
    public static String addBusinessManage;
    public static String addDrugysSafty;
    public static String addEmptyArea;
    public static String addEmptyAreaVisit;
    public static String addFoodSafty;
    public static String addHospitalMentalPatientTask;
    public static String addHospitalMentalPatientTaskVisit;
    public static String addHospitalSuspectedDystropy;
    public static String addMonkHouseVisit;
    public static String addMonkVisit;
    public static String addMonksAndPriestsInfo;
    public static String addMyPeopleLog;
    public static String addNeedIssue;
    public static String addNewExceptSituRecord;
    public static String addNewHiddenDangerAll;
    public static String addNewHiddenDangerProblem;
    public static String addNewPropaganda;
    public static String addOtherAttentionPersonnel;
    public static String addOtherSituationManage;
    public static String addPmOutbox;
    public static String addPolicyPropaganda;
    public static String addPyramidSalesManage;
    public static String addShop;
    public static String addShopVisit;
    public static String addSpecialDevice;
    public static String addUnlicensedManage;
    public static String addVisit;
    public static String addVisitNewMentalPatient;
    public static String addVisitNewPositiveInfo;
    public static String addVisitNewTermerRecord;
    public static String addXiaoFangMesgForRental;
    public static String businessManage;
    public static String cancelUrgentNeedIssue;
    public static String cancleSuperviseIssue;
    public static String commandNeedIssue;
    public static String commentLog;
    public static String commentMyPeopleLog;
    public static String completedIssueListManagement;
    public static String conceptNeedIssue;
    public static String deleteActualHouse;
    public static String deleteEmptyArea;
    public static String deleteMonkHouseVisitTask;
    public static String deleteMonksAndPriestsInfo;
    public static String deleteMyPeopleLog;
    public static String deleteMyProfile;
    public static String deletePmInbox;
    public static String deletePmOutbox;
    public static String deleteShop;
    public static String doneIssueListManagement;
    public static String drugControlManage;
    public static String drugRegulatedManage;
    public static String drugRelatedProblemFoundManageSign;
    /**
     * An underscore used as a separator is kept, giving "drug_addNewDruggy". The "$" filter in
     * initPermissionKey only checks the first character, so an underscore anywhere in a name never
     * excludes a field.
     */
    public static String drug_addNewDruggy;
    public static String drug_searchNewDruggy;
    public static String drug_updateNewDruggy;
    public static String drug_viewNewDruggy;
    public static String drugysSafty;
    public static String emptyAreaVisitList;
    public static String emptyAreaVisitManage;
    public static String evilForcesTopManage;
    public static String executiveFeedbackCoordinationInfo;
    public static String floatingPopulationXCManage;
    public static String foodAndDrugsManagement;
    public static String foodSafty;
    public static String gradeCheckGradeIssue;
    public static String gridCoordinationStatistics;
    public static String hospitalManagement;
    public static String hospitalMentalPatientTaskVisitmanagement;
    public static String hospitalPatientVisit;
    public static String hospitalSuspectedDystropy;
    public static String householdStaffManagement;
    public static String householdStaffXCManage;
    public static String interviewMentalPatientRecordManagement;
    public static String knowledgeSharingManagement;
    public static String logOutResidentialBuilding;
    public static String mantanceLivinginHousePopulation;
    public static String monkHouseVisitList;
    public static String monkHouseVisitTask;
    public static String monkVisitList;
    public static String monkVisitManage;
    public static String myCommentLogManagement;
    public static String myIssueListManagement;
    public static String myPeopleLogManagement;
    public static String myProfileManagement;
    public static String newAddConstructionPlace;
    public static String newAddDangerousStoreCompany;
    public static String newAddInternetServicesPlace;
    public static String newAddLogistics;
    public static String newAddOtherCompany;
    public static String newAddOtherPlace;
    public static String newAddPollutionSource;
    public static String newAddPublicPlace;
    public static String newAddSafetyProductionKey;
    public static String newAddSecurityKey;
    public static String newAddTradePlace;
    public static String newAddTrafficPlace;
    public static String newEntertainmentPlaceManagement;
    public static String newHiddenDangerManagement;
    /**
     * Fields must stay static. initPermissionKey passes the Class object as the target of
     * Field.set, and reflection ignores that target only for static fields. An instance field
     * added here would make set throw IllegalArgumentException, because the Class object is not a
     * PermissionKey instance.
     */
    public static String newInternetServicesPlaceManagement;
    public static String newOtherCompanyManagement;
    public static String newOtherPlaceManagement;
    public static String newPartyGovernmentOrganCompanyManagement;
    public static String newPollutionSourceManagement;
    public static String newSafetyProductionKeyManagement;
    public static String newSearchAccommodationServicesPlace;
    public static String newSearchConstructionPlace;
    public static String newSearchDangerousStoreCompany;
    public static String newSearchEntertainmentPlace;
    public static String newSearchInternetServicesPlace;
    public static String newSearchMedicalHygieneCompany;
    public static String newSearchOtherPlace;
    public static String newSearchPartyGovernmentOrganCompany;
    public static String newSearchPublicPlace;
    public static String newSearchSafetyProductionKey;
    public static String newSearchTradePlace;
    public static String newSearchTrafficPlace;
    public static String newSearchTravelingPlace;
    public static String newTrafficPlaceManagement;
    public static String newUpdateAccommodationServicesPlace;
    public static String newUpdateConstructionPlace;
    public static String newUpdateDangerousStoreCompany;
    public static String newUpdateEducationCompany;
    public static String newUpdateEntertainmentPlace;
    public static String newUpdateFireSafetyKey;
    public static String newUpdateInternetServicesPlace;
    public static String newUpdateLogistics;
    public static String newUpdateMedicalHygieneCompany;
    public static String newUpdateOtherCompany;
    public static String newUpdateOtherPlace;
    public static String newUpdatePartyGovernmentOrganCompany;
    public static String newUpdatePollutionSource;
    public static String newUpdatePublicPlace;
    public static String newUpdateSafetyProductionKey;
    public static String newUpdateSecurityKey;
    public static String newUpdateTradePlace;
    public static String newUpdateTrafficPlace;
    public static String newUpdateTravelingPlace;
    public static String newViewAccommodationServicesPlace;
    public static String newViewConstructionPlace;
    public static String newViewDangerousStoreCompany;
    public static String newViewEducationCompany;
    public static String newViewEntertainmentPlace;
    public static String newViewFireSafetyKey;
    public static String newViewFoodServicesPlace;
    public static String newViewInternetServicesPlace;
    public static String newViewLogistics;
    public static String newViewMedicalHygieneCompany;
    public static String newViewOtherCompany;
    public static String newViewOtherPlace;
    public static String newViewPartyGovernmentOrganCompany;
    public static String newViewPollutionSource;
    public static String newViewPublicPlace;
    public static String newViewSafetyProductionKey;
    public static String newViewSecurityKey;
    public static String newViewTradePlace;
    public static String newViewTrafficPlace;
    public static String newViewTravelingPlace;
    public static String newWhetherFireSafetyKey;
    public static String newWhetherPollutionSource;
    public static String newWhetherProductionKey;
    public static String newWhetherSecurityKey;
    public static String newaddOverseaPerson;
    public static String newaddRectificativePerson;
    public static String newaddRentalHouse;
    public static String newdeleteRentalHouse;
    public static String newinterviewPositiveInfoRecordManagement;
    public static String newinterviewRectificativePersonRecordManagement;
    public static String newpositiveInfoManagement;
    /**
     * Fields must also stay non-final. A static final field cannot be written through Field.set
     * even after setAccessible, so set throws IllegalAccessException. The empty catch discards it,
     * and the field keeps its initializer value instead of its name.
     */
    public static String newrectificativePersonManagement;
    public static String newrentalHouseManagement;
    public static String newsearchFloatingPopulation;
    public static String newsearchOverseaPerson;
    public static String newsearchPositiveInfo;
    public static String newsearchRectificativePerson;
    public static String newupdateOverseaPerson;
    public static String newupdatePositiveInfo;
    public static String newupdateRectificativePerson;
    public static String newviewFloatingPopulation_XC;
    public static String newviewPositiveInfo;
    public static String newviewRectificativePerson;
    public static String newviewRentalHouse;
    public static String normalIssue;
    public static String otherAttentionPersonnelManagement;
    public static String otherSituationManage;
    public static String peopleManageSystem;
    public static String pmInboxManagement;
    public static String pmManagement;
    public static String pmOutboxManagement;
    public static String policyPropaganda;
    public static String profileCancelSharing;
    public static String profileSharing;
    /**
     * The propaganda_ fields follow the same rule: propaganda_add becomes "propaganda_add" and
     * propaganda_delete becomes "propaganda_delete".
     */
    public static String propaganda_add;
    public static String propaganda_delete;
    public static String propaganda_list;
    public static String propaganda_update;
    public static String pyramidSalesManage;
    public static String replyBusinessManage;
    public static String replyDrugysSafty;
    public static String replyFoodSafty;
    public static String replyHiddenDangerAllNew;
    public static String replyHiddenDangerHospitalSuspectedDystropy;
    public static String replyJusticeHospitalMentalPatient;
    public static String replyOtherSituationManage;
    public static String replyPoliceHospitalMentalPatient;
    public static String replyPolicyPropaganda;
    public static String replyPyramidSalesManage;
    public static String replySpecialDevice;
    public static String replyUnlicensedManage;
    public static String replyVisitNewMentalPatient;
    public static String replyVisitNewPositiveInfo;
    public static String replyVisitNewTermerRecord;
    public static String restorePmInbox;
    public static String reviewDruggyReplyInfo;
    public static String reviewHiddenDangerAllNew;
    public static String reviewNewExceptReplyInfo;
    public static String reviewNewMentalPatientReplyInfo;
    public static String reviewNewPositiveReplyInfo;
    public static String reviewNewTermerReplyInfo;
    public static String safeaddMentalPatientForWeiJi;
    public static String searchActualHouse;
    public static String searchEmptyArea;
    public static String searchHospitalMentalPatientTask;
    public static String searchHouseholdStaff_XC;
    public static String searchMonkHouseVisit;
    public static String searchMonksAndPriestsInfo;
    public static String searchMyPeopleLog;
    public static String searchOtherAttentionPersonnel;
    public static String searchShopVisit;
    public static String searchSubLog;
    public static String shopVisitList;
    public static String shopVisitManage;
    public static String signEmptyAreaVisitTask;
    public static String signHiddenDangerHospitalSuspectedDystropy;
    public static String signHospitalSuspectedDystropy;
    public static String signMonkHouseVisitTask;
    public static String signMonkVisitTask;
    public static String signShopVisit;
    public static String signVisit;
    public static String signVisitNewPositiveInfo;
    public static String signVisitNewTermerRecord;
    /**
     * Each value is written once per call of initPermissionKey. Calling it again writes the same
     * strings, so repeated initialization leaves every field as it was.
     */
    public static String specilPopulationTaskManage;
    public static String subLogManagement;
    public static String sweepingBlackRemovingEvil;
    public static String timeOutIssueListManagement;
    public static String unlicensedManage;
    public static String updateActualHouse;
    public static String updateEmptyArea;
    public static String updateHospitalMentalPatientTask;
    public static String updateHouseholdStaff_XC;
    public static String updateMonkHouse;
    public static String updateMonksAndPriestsInfo;
    public static String updateMyPeopleLog;
    public static String updateNeedIssue;
    public static String updateOtherAttentionPersonnel;
    public static String updateShop;
    public static String verificationIssueListManagement;
    public static String viewActualHouse;
    public static String viewBusinessManage;
    public static String viewCheckGradeIssue;
    public static String viewCompletedIssue;
    public static String viewDoneIssue;
    public static String viewDrugysSafty;
    public static String viewEmptyArea;
    public static String viewFoodSafty;
    public static String viewHospitalMentalPatientTask;
    public static String viewHospitalSuspectedDystropy;
    public static String viewHouseholdStaff_XC;
    public static String viewMonkHouseTask;
    public static String viewMonkTask;
    public static String viewMyCommentLog;
    public static String viewMyPeopleLog;
    public static String viewNeedIssue;
    public static String viewNewHiddenDangerAll;
    public static String viewOtherAttentionPersonnel;
    public static String viewOtherSituationManage;
    public static String viewPolicyPropaganda;
    public static String viewPublicltyCassDoneIssue;
    public static String viewPublicltycassIssuesIssue;
    public static String viewPyramidSalesManage;
    public static String viewSpecialDevice;
    public static String viewTimeOutIssue;
    public static String viewUnlicensedManage;
    public static String viewVerificationIssue;
    public static String visitList;
    public static String visitMentalPatientNewTask;
    public static String visitPositiveInfoNewTask;
    public static String visitTermerRecordNewTask;
    public static String xiaofangCenterManagement;
    /**
     * Being declared last gives this field no special role. Class.getDeclaredFields promises no
     * order, and the result of initPermissionKey does not depend on the order in which fields are
     * visited.
     */
    public static String yellowCardIssue;

    /**
     * 初始化PermissionKey所有字段，字段值为其字段名称。
     */
    public static void initPermissionKey() {
        // getDeclaredFields returns the fields this class declares itself, including non-public
        // ones and excluding inherited ones. Only the fields listed above are visited, plus any
        // synthetic fields a compiler or tool adds to the class.
        Field[] fields = PermissionKey.class.getDeclaredFields();
        for (Field field : fields) {
            // The try wraps one field at a time, so an IllegalAccessException on one field is
            // discarded without any message and the loop moves on. That field simply keeps its
            // previous value, which is null unless something else set it.
            try {
                // setAccessible lets the write succeed even for a private or otherwise non-public
                // field added later. The public static fields above are writable without it.
                field.setAccessible(true);
                // Names beginning with "$" are skipped, leaving such fields untouched, and
                // serialVersionUID is skipped by exact name. Every other field, whatever its
                // visibility, gets its own name as its value.
                if (!field.getName().startsWith("$") && !(field.getName().equals("serialVersionUID"))) {
                    // For a static field the first argument of Field.set is ignored, so passing
                    // the Class object works; for example, the field confirmAlarm receives
                    // "confirmAlarm". A non-String field would make set throw
                    // IllegalArgumentException, which this catch does not handle, so the loop
                    // would stop part-way and the fields not yet visited would stay null.
                    field.set(PermissionKey.class, field.getName());
                }
            } catch (IllegalAccessException e) {
            }
        }
    }
}
