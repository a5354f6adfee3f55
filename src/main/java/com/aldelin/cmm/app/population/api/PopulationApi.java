/*
 * Declares the Retrofit endpoints the population screens call, one method per server action. Every
 * parameter reaches the server through @QueryMap, so even the POST calls carry their fields in the
 * URL query string rather than in a form body. Paged list calls decode into GridPage, the two
 * arrival record lists decode into a plain List, and every per-record view, add, edit or delete
 * call returns its response as a String for the caller to parse. PopulationApiHandle builds the
 * maps, picks the method and runs the returned Observable.
 */
package com.aldelin.cmm.app.population.api;

import com.aldelin.cmm.lib.framework.entity.ArrivalPeople;
import com.aldelin.cmm.lib.framework.entity.ArrivalPeopleNat;
import com.aldelin.cmm.lib.framework.entity.ArrivalPeopleTemperature;
import com.aldelin.cmm.lib.framework.entity.EpidemicPeople;
import com.aldelin.cmm.lib.framework.entity.MPeople;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit generates the implementation from these annotations, and each call returns a cold
 * Observable, so no request is sent until something subscribes to it.
 */
public interface PopulationApi {

    /**
     * Paged population list. PopulationApiHandle.getPeopleList fills page, rows (20), sidx and
     * sord, and an org id key before calling it, and the reply is read as GridPage<MPeople>.
     */
    @POST("/mobile/commonPopulationMobileManage/findCommonPopulationList.action")
    Observable<GridPage<MPeople>> getAllCommonList(@QueryMap Map<String, String> params);

    /**
     * Takes the same parameters and decodes the same reply type as getAllCommonList.
     * PopulationApiHandle.getPeopleList chooses this endpoint only when its isHandicapped flag is
     * true.
     */
    @POST("/mobile/handicappedMobileManage/findAllHandicappedForMobile.action")
    Observable<GridPage<MPeople>> getHandicappedList(@QueryMap Map<String, String> params);

    /**
     * The caller supplies the whole map through PopulationApiHandle.logout, which adds no keys of
     * its own.
     */
    @POST("/mobile/commonPopulationMobileManage/updateActualPopulationEmphasiseForMobile.action")
    Observable<String> logoutPopulation(@QueryMap Map<String, String> params);

    /**
     * Expects the house id under the key population.houseId, which is how
     * PopulationApiHandle.getHouseInfo sets it.
     */
    @POST("/mobile/houseInfoForPopulation/getHouseInfoForPopulation.action")
    Observable<String> getHouseInfo(@QueryMap Map<String, String> params);


    /**
     * Aids group: view, add, edit and delete, each taking its fields or id in one flat map.
     * populaitonHanle routes only View and Delete to this group, and add and edit have no case
     * there.
     */
    @POST("mobile/aidspopulationsMobileManage/getAidspopulationsById.action")
    Observable<String> viewAids(@QueryMap Map<String, String> params);

    @POST("/mobile/aidspopulationsMobileManage/addAidspopulations.action")
    Observable<String> addAids(@QueryMap Map<String, String> params);

    @POST("/mobile/aidspopulationsMobileManage/updateAidspopulations.action")
    Observable<String> editAids(@QueryMap Map<String, String> params);

    @POST("/mobile/aidspopulationsMobileManage/deleteAidspopulations.action")
    Observable<String> deleteAids(@QueryMap Map<String, String> params);


    /**
     * Same four-call pattern as the Aids group, for druggy records. Again, only view and delete
     * have a dispatcher case.
     */
    @POST("/mobile/druggyMobileManage/getDruggyById.action")
    Observable<String> viewDrugUsers(@QueryMap Map<String, String> params);

    @POST("/mobile/druggyMobileManage/addDruggy.action")
    Observable<String> addDrugUsers(@QueryMap Map<String, String> params);

    @POST("/mobile/druggyMobileManage/updateDruggy.action")
    Observable<String> editDrugUsers(@QueryMap Map<String, String> params);

    @POST("/mobile/druggyMobileManage/deleteDruggy.action")
    Observable<String> deleteDrugUsers(@QueryMap Map<String, String> params);


    /**
     * Mental patient group: view, add, edit and delete, with only view and delete reachable
     * through mentalPatientHandle.
     */
    @POST("/mobile/mentalPatientMobileManage/getMentalPatientById.action")
    Observable<String> viewMentalPatient(@QueryMap Map<String, String> params);

    @POST("/mobile/mentalPatientMobileManage/addMentalPatient.action")
    Observable<String> addMentalPatient(@QueryMap Map<String, String> params);

    @POST("/mobile/mentalPatientMobileManage/updateMentalPatient.action")
    Observable<String> editMentalPatient(@QueryMap Map<String, String> params);

    @POST("/mobile/mentalPatientMobileManage/deleteMentalPatient.action")
    Observable<String> deleteMentalPatient(@QueryMap Map<String, String> params);


    /**
     * This group has only view and delete, which match the two cases in otherHandle.
     */
    @POST("/mobile/otherAttentionPersonnelManage/getOtherAttentionPersonnelById.action")
    Observable<String> viewOtherPeople(@QueryMap Map<String, String> params);

    @POST("/mobile/otherAttentionPersonnelManage/deleteOtherAttentionPersonnelByIds.action")
    Observable<String> deleteOtherPeople(@QueryMap Map<String, String> params);


    /**
     * The new mental patient group offers view and delete only, and both map to cases in
     * mentalPatientNewHandle.
     */
    @POST("/mobile/newMentalPatientMobileManage/getNewMentalPatientById.action")
    Observable<String> viewMetalPatientNewPeople(@QueryMap Map<String, String> params);

    @POST("/mobile/newMentalPatientMobileManage/deleteNewMentalPatient.action")
    Observable<String> deleteMentalPatientNewPeople(@QueryMap Map<String, String> params);


    /**
     * Correction group: view, add, edit and delete, with view and delete used by correctionHandle.
     */
    @POST("/mobile/rectificativePersonMobileManage/getRectificativePersonById.action")
    Observable<String> viewCorrection(@QueryMap Map<String, String> params);

    @POST("/mobile/rectificativePersonMobileManage/addRectificativePerson.action")
    Observable<String> addCorrection(@QueryMap Map<String, String> params);

    @POST("/mobile/rectificativePersonMobileManage/updateRectificativePerson.action")
    Observable<String> editCorrection(@QueryMap Map<String, String> params);

    @POST("/mobile/rectificativePersonMobileManage/deleteRectificativePerson.action")
    Observable<String> deleteCorrection(@QueryMap Map<String, String> params);


    /**
     * The action names match the druggy group, so the path prefix is the only thing that tells
     * these endpoints apart. Only view and delete exist here.
     */
    @POST("/mobile/newDruggyMobileManage/getDruggyById.action")
    Observable<String> viewNewDrugUsers(@QueryMap Map<String, String> params);

    @POST("/mobile/newDruggyMobileManage/deleteDruggy.action")
    Observable<String> deleteNewDrugUsers(@QueryMap Map<String, String> params);

    /**
     * ReleasePeople group: view, add, edit and delete, with view and delete used by
     * releasePeopleHandle.
     */
    @POST("/mobile/positiveInfoMobileManage/getPositiveInfoById.action")
    Observable<String> viewReleasePeople(@QueryMap Map<String, String> params);

    @POST("/mobile/positiveInfoMobileManage/addPositiveInfo.action")
    Observable<String> addReleasePeople(@QueryMap Map<String, String> params);

    @POST("/mobile/positiveInfoMobileManage/updatePositiveInfo.action")
    Observable<String> editReleasePeople(@QueryMap Map<String, String> params);

    @POST("/mobile/positiveInfoMobileManage/deletePositiveInfo.action")
    Observable<String> deleteReleasePeople(@QueryMap Map<String, String> params);


    /**
     * Petitioner group: view, add, edit and delete. petitionHandle returns the view or delete
     * Observable.
     */
    @POST("/mobile/superiorVisitMobileManage/getSuperiorVisitById.action")
    Observable<String> viewPetitioner(@QueryMap Map<String, String> params);

    @POST("/mobile/superiorVisitMobileManage/addSuperiorVisit.action")
    Observable<String> addPetitioner(@QueryMap Map<String, String> params);

    @POST("/mobile/superiorVisitMobileManage/updateSuperiorVisit.action")
    Observable<String> editPetitioner(@QueryMap Map<String, String> params);

    @POST("/mobile/superiorVisitMobileManage/deleteSuperiorVisit.action")
    Observable<String> deletePetitioner(@QueryMap Map<String, String> params);


    /**
     * The floating, house register and overseas groups have view, add and edit but no delete.
     * Their handlers map only View, so a Delete request for these modules sends nothing.
     */
    @POST("/mobile/floatingPopulationMobileManage/getFloatingPopulationById.action")
    Observable<String> viewFloating(@QueryMap Map<String, String> params);

    @POST("/mobile/floatingPopulationMobileManage/addFloatingPopulation.action")
    Observable<String> addFloating(@QueryMap Map<String, String> params);

    @POST("/mobile/floatingPopulationMobileManage/updateFloatingPopulation.action")
    Observable<String> editFloating(@QueryMap Map<String, String> params);


    @POST("/mobile/householdStaffMobileManage/getHouseholdStaffById.action")
    Observable<String> viewHouseRegister(@QueryMap Map<String, String> params);

    @POST("/mobile/householdStaffMobileManage/addHouseholdStaff.action")
    Observable<String> addHouseRegister(@QueryMap Map<String, String> params);

    @POST("/mobile/householdStaffMobileManage/updateHouseholdStaff.action")
    Observable<String> editHouseRegister(@QueryMap Map<String, String> params);


    @POST("/mobile/overseaPersonnelMobileManage/getOverseaPersonnelById.action")
    Observable<String> viewOverseas(@QueryMap Map<String, String> params);

    @POST("/mobile/overseaPersonnelMobileManage/addOverseaPersonnel.action")
    Observable<String> addOverseas(@QueryMap Map<String, String> params);

    @POST("/mobile/overseaPersonnelMobileManage/updateOverseaPersonnel.action")
    Observable<String> editOverseas(@QueryMap Map<String, String> params);


    /**
     * UnSettled has a single view endpoint, and unSettledHandle maps only View to it.
     */
    @POST("/mobile/unsettledPopulationMobileManage/getUnsettledPopulationById.action")
    Observable<String> viewUnSettled(@QueryMap Map<String, String> params);


    /**
     * Teenager group: view, add, edit and delete, with view and delete used by teenagerHandle.
     */
    @POST("/mobile/idleYouthMobileManage/getIdleYouthById.action")
    Observable<String> viewTeenager(@QueryMap Map<String, String> params);

    @POST("/mobile/idleYouthMobileManage/addIdleYouth.action")
    Observable<String> addTeenager(@QueryMap Map<String, String> params);

    @POST("/mobile/idleYouthMobileManage/updateIdleYouth.action")
    Observable<String> editTeenager(@QueryMap Map<String, String> params);

    @POST("/mobile/idleYouthMobileManage/deleteIdleYouth.action")
    Observable<String> deleteTeenager(@QueryMap Map<String, String> params);


    /**
     * The epidemic and arrival lists are GET calls, and the caller's map becomes the query string
     * exactly as given. The handle adds no paging or sort defaults here.
     */
    @GET("/mobile/epidemicPeople/epidemicPeopleList.action")
    Observable<GridPage<EpidemicPeople>> getEpidemicList(@QueryMap Map<String, String> params);

    @GET("/mobile/arrivalPeople/arrivalPeopleList.action")
    Observable<GridPage<ArrivalPeople>> getArrivalPeopleList(@QueryMap Map<String, String> params);

    /**
     * Unlike the other lists, the nucleic acid and temperature lists decode straight into a List
     * with no GridPage wrapper, so callers get the elements directly.
     */
    @GET("/mobile/arrivalPeople/arrivalPeopleNatList.action")
    Observable<List<ArrivalPeopleNat>> getArrivalPeopleNatList(@QueryMap Map<String, String> params);

    @GET("/mobile/arrivalPeople/arrivalPeopleTemperatureList.action")
    Observable<List<ArrivalPeopleTemperature>> getArrivalPeopleTemperatureList(@QueryMap Map<String, String> params);

    /**
     * Both delete-by-ids calls receive the ids under the single key populationIds, which the
     * matching PopulationApiHandle methods set.
     */
    @POST("/mobile/epidemicPeople/deleteEpidemicPeopleByIds.action")
    Observable<String> deleteEpidemicPeopleByIds(@QueryMap Map<String, String> params);

    @POST("/mobile/arrivalPeople/deleteArrivalPeopleByIds.action")
    Observable<String> deleteArrivalPeopleByIds(@QueryMap Map<String, String> params);

    /**
     * Both record endpoints are add-or-update paths on the server.
     * PopulationApiHandle.addNucleicAcidRecord chooses between them with its type argument: 0
     * sends here, and any other value sends to the temperature endpoint.
     */
    @POST("/mobile/arrivalPeople/addOrUpdateArrivalPeopleNat.action")
    Observable<String> addNucleicAcidRecord(@QueryMap Map<String, String> params);

    @POST("/mobile/arrivalPeople/addOrUpdateArrivalPeopleTemperature.action")
    Observable<String> addTemperatureRecord(@QueryMap Map<String, String> params);
}
