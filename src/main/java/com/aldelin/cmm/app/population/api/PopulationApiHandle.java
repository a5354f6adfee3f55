/*
 * Wraps PopulationApi calls for an activity. Every public method except petitionHandle builds or
 * takes a parameter map, gets an Observable from getApi() and hands it to
 * RetrofitUtil.executeWithDialog with the caller's Observer, so results arrive only through that
 * Observer. getPeopleList fills paging and sort defaults before merging the caller's search
 * conditions. populaitonHanle dispatches a PopulationModuleType and an Action to a per-module
 * helper, which maps View, and in some modules Delete, to an endpoint and yields null for anything
 * else. The epidemic and arrival methods pass their maps or ids through without adding defaults.
 */
package com.aldelin.cmm.app.population.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.ArrivalPeople;
import com.aldelin.cmm.lib.framework.entity.ArrivalPeopleNat;
import com.aldelin.cmm.lib.framework.entity.ArrivalPeopleTemperature;
import com.aldelin.cmm.lib.framework.entity.EpidemicPeople;
import com.aldelin.cmm.lib.framework.entity.MPeople;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopulationApiHandle extends ApiHandle<PopulationApi> {

    /**
     * The activity given here is handed to ApiHandle and later passed to every executeWithDialog
     * call, through the appCompatActivity field or getActivity().
     */
    public PopulationApiHandle(AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
    }

    /**
     * Builds one page request of 20 rows sorted by id descending and returns nothing, because the
     * reply reaches observer. populationType must be non-null since equals is called on it, and
     * searchCondition must be non-null for putAll. String.valueOf turns a null page into the text
     * "null".
     */
    public void getPeopleList(String page, String populationType, int populationState, String orgId,
                              Map<String, String> searchCondition,
                              Observer<GridPage<MPeople>> observer, boolean isHandicapped) {
        Observable<GridPage<MPeople>> peopleList;

        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("populationType", populationType);
        // OTHERATTENTIONPERSONNEL lists take the organization under organizationId, while every
        // other type uses orgId. Only one of the two keys is ever sent.
        if (populationType.equals("OTHERATTENTIONPERSONNEL")) {
            params.put("organizationId", orgId);
        } else {
            params.put("orgId", orgId);
        }
        params.put("sidx", "id");
        params.put("sord", "desc");
        params.put("rows", "20");
        params.put("flag", "true");
        // Type-specific flags go in before the search conditions so that the caller's map is
        // applied last.
        addSpecialParams(params, populationType, populationState);
        // putAll runs last, so any key the caller repeats wins. For example, a searchCondition of
        // {rows=50} replaces the default 20 and asks for 50 rows.
        params.putAll(searchCondition);

        // The handicapped flag only picks the endpoint. Both endpoints receive the same map and
        // decode the same GridPage<MPeople>.
        if (isHandicapped) {
            peopleList = getApi().getHandicappedList(params);
        } else {
            peopleList = getApi().getAllCommonList(params);
        }

        // The list calls pass false as the last executeWithDialog argument, while logout,
        // getHouseInfo and populaitonHanle use the three-argument form.
        RetrofitUtil.executeWithDialog(appCompatActivity,
                peopleList,
                observer,
                false);
    }

    /**
     * Adds the extra filter flags only when populationState is 1 and populationType is
     * NEWMENTALPATIENT; for any other pair the map is left unchanged. For example, state 0 with
     * NEWMENTALPATIENT adds nothing, and state 1 with any other type adds nothing.
     */
    private void addSpecialParams(Map<String, String> params, String populationType, int populationState) {
        //新精神病患者在 populationState 为 1 时附加的查询参数
        if (populationState == 1) {
            if (populationType.equals("NEWMENTALPATIENT")) {
                params.put("searchNewMentalPatientVo.isTransferFail", "false");
                params.put("searchNewMentalPatientVo.isIncorporatEmanage", "1");
                params.put("searchNewMentalPatientVo.isNewTaskSelect", "true");

                params.put("searchNewMentalPatientVo.isNewTaskSelect", "true");
                params.put("searchNewMentalPatientVo.dataConfigured", "true");
            }
        }

    }


    /**
     * Sends the caller's map unchanged, with no keys added by the handle.
     */
    public void logout(Map<String, String> params, Observer<String> observer) {
        Observable<String> observable = getApi().logoutPopulation(params);
        RetrofitUtil.executeWithDialog(appCompatActivity,
                observable,
                observer);
    }

    /**
     * Wraps a single house id under population.houseId, and this is the only key sent.
     */
    public void getHouseInfo(String houseId, Observer<String> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("population.houseId", houseId);
        Observable<String> observable = getApi().getHouseInfo(params);
        RetrofitUtil.executeWithDialog(appCompatActivity,
                observable,
                observer);
    }

    /**
     * Two-level dispatch: module picks a helper, and the helper picks an endpoint for action. A
     * null module or action throws NullPointerException from the enum switch. Raw Observable and
     * Observer types leave the observer's element type unchecked, though every per-module endpoint
     * returns Observable<String>.
     */
    public void populaitonHanle(Map<String, String> params, PopulationModuleType module, Action action, Observer observer) {

        Observable observable = null;

        switch (module) {
            case Petition:
                observable = petitionHandle(params, action);
                break;
            case Teenager:
                observable = teenagerHandle(params, action);
                break;
            case Floating:
                observable = floatHandle(params, action);
                break;
            case HouseRegister:
                observable = houseRegisterHandle(params, action);
                break;
            case Overseas:
                observable = overseasHandle(params, action);
                break;
            case UnSettled:
                observable = unSettledHandle(params, action);
                break;
            case Aids:
                observable = aidsHandle(params, action);
                break;
            case DrugUsers:
                observable = drugUsersHandle(params, action);
                break;
            case MentalPatient:
                observable = mentalPatientHandle(params, action);
                break;
            case Other:
                observable = otherHandle(params, action);
                break;
            case MentalPatientNew:
                observable = mentalPatientNewHandle(params, action);
                break;
            case ReleasePeople:
                observable = releasePeopleHandle(params, action);
                break;
            case DrugUsersNew:
                observable = drugNewUsersHandle(params, action);
                break;
            case Correction:
                observable = correctionHandle(params, action);
                break;
        }

        // Reached for module and action pairs with no case, such as Floating with Delete.
        // Returning here means no request is sent and observer receives no callback at all.
        if (observable == null) {
            return;
        }

        RetrofitUtil.executeWithDialog(appCompatActivity,
                observable,
                observer);
    }

    /**
     * Each per-module helper follows this pattern: Delete and View map to that module's endpoints,
     * and any other action returns null, which populaitonHanle treats as nothing to send.
     */
    private Observable mentalPatientNewHandle(Map<String, String> params, Action action) {
        Observable observable = null;
        switch (action) {
            case Delete:
                observable = getApi().deleteMentalPatientNewPeople(params);
                break;
            case View:
                observable = getApi().viewMetalPatientNewPeople(params);
                break;
        }
        return observable;
    }

    private Observable otherHandle(Map<String, String> params, Action action) {
        Observable observable = null;
        switch (action) {
            case Delete:
                observable = getApi().deleteOtherPeople(params);
                break;
            case View:
                observable = getApi().viewOtherPeople(params);
                break;
        }
        return observable;
    }

    private Observable releasePeopleHandle(Map<String, String> params, Action action) {
        Observable observable = null;
        switch (action) {
            case Delete:
                observable = getApi().deleteReleasePeople(params);
                break;
            case View:
                observable = getApi().viewReleasePeople(params);
                break;
        }
        return observable;
    }

    private Observable mentalPatientHandle(Map<String, String> params, Action action) {
        Observable observable = null;
        switch (action) {
            case Delete:
                observable = getApi().deleteMentalPatient(params);
                break;
            case View:
                observable = getApi().viewMentalPatient(params);
                break;
        }
        return observable;
    }

    private Observable drugUsersHandle(Map<String, String> params, Action action) {
        Observable observable = null;
        switch (action) {
            case Delete:
                observable = getApi().deleteDrugUsers(params);
                break;
            case View:
                observable = getApi().viewDrugUsers(params);
                break;
        }
        return observable;
    }

    private Observable drugNewUsersHandle(Map<String, String> params, Action action) {
        Observable observable = null;
        switch (action) {
            case Delete:
                observable = getApi().deleteNewDrugUsers(params);
                break;
            case View:
                observable = getApi().viewNewDrugUsers(params);
                break;
        }
        return observable;
    }

    private Observable correctionHandle(Map<String, String> params, Action action) {
        Observable observable = null;
        switch (action) {
            case Delete:
                observable = getApi().deleteCorrection(params);
                break;
            case View:
                observable = getApi().viewCorrection(params);
                break;
        }
        return observable;
    }

    private Observable aidsHandle(Map<String, String> params, Action action) {
        Observable observable = null;
        switch (action) {
            case Delete:
                observable = getApi().deleteAids(params);
                break;
            case View:
                observable = getApi().viewAids(params);
                break;
        }
        return observable;
    }

    /**
     * The Overseas, UnSettled, HouseRegister and Floating helpers map only View, so Delete for
     * these modules also returns null.
     */
    private Observable overseasHandle(Map<String, String> params, Action action) {
        Observable observable = null;
        switch (action) {
            case View:
                observable = getApi().viewOverseas(params);
                break;
        }
        return observable;
    }

    private Observable unSettledHandle(Map<String, String> params, Action action) {
        Observable observable = null;
        switch (action) {
            case View:
                observable = getApi().viewUnSettled(params);
                break;
        }
        return observable;
    }

    private Observable houseRegisterHandle(Map<String, String> params, Action action) {
        Observable observable = null;
        switch (action) {
            case View:
                observable = getApi().viewHouseRegister(params);
                break;
        }
        return observable;
    }

    private Observable floatHandle(Map<String, String> params, Action action) {
        Observable observable = null;
        switch (action) {
            case View:
                observable = getApi().viewFloating(params);
                break;
        }
        return observable;
    }

    /**
     * Teenager supports both Delete and View, like the Aids and Correction helpers.
     */
    private Observable teenagerHandle(Map<String, String> params, Action action) {
        Observable observable = null;
        switch (action) {
            case Delete:
                observable = getApi().deleteTeenager(params);
                break;

            case View:
                observable = getApi().viewTeenager(params);
                break;
        }

        return observable;
    }

    /**
     * Unlike the other helpers, this one is public and returns the Observable without running it.
     * A direct caller must subscribe to it, since Retrofit's RxJava observables send nothing until
     * subscribed.
     */
    public Observable petitionHandle(Map<String, String> params, Action action) {
        Observable observable = null;
        switch (action) {
            case Delete:
                observable = getApi().deletePetitioner(params);
                break;
            case View:
                observable = getApi().viewPetitioner(params);
                break;
        }
        return observable;
    }

    /**
     * The four epidemic and arrival list methods send the caller's map as is and pass false as the
     * last executeWithDialog argument, like getPeopleList.
     */
    public void getEpidemicList(HashMap<String, String> parmas, Observer<GridPage<EpidemicPeople>> observer) {
        Observable<GridPage<EpidemicPeople>> listObservable = getApi().getEpidemicList(parmas);

        // If getApi returns a null Observable, nothing is executed and the observer is never
        // called.
        if (listObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(),
                    listObservable,
                    observer, false);
        }
    }

    public void getArrivalPeopleList(HashMap<String, String> parmas, Observer<GridPage<ArrivalPeople>> observer) {
        Observable<GridPage<ArrivalPeople>> listObservable = getApi().getArrivalPeopleList(parmas);

        if (listObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(),
                    listObservable,
                    observer, false);
        }
    }

    public void getArrivalPeopleNatList(HashMap<String, String> parmas, Observer<List<ArrivalPeopleNat>> observer) {
        Observable<List<ArrivalPeopleNat>> listObservable = getApi().getArrivalPeopleNatList(parmas);

        if (listObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(),
                    listObservable,
                    observer, false);
        }
    }

    public void getArrivalPeopleTemperatureList(HashMap<String, String> parmas, Observer<List<ArrivalPeopleTemperature>> observer) {
        Observable<List<ArrivalPeopleTemperature>> listObservable = getApi().getArrivalPeopleTemperatureList(parmas);

        if (listObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(),
                    listObservable,
                    observer, false);
        }
    }

    /**
     * Puts idString under populationIds and sends it exactly as given, with no splitting or
     * checking by the handle.
     */
    public void deleteEpidemicPeopleByIds(String idString, Observer<String> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("populationIds", idString);

        Observable<String> observable = getApi().deleteEpidemicPeopleByIds(params);
        if (observable != null) {
            RetrofitUtil.executeWithDialog(getActivity(),
                    observable,
                    observer, false);
        }
    }

    /**
     * Same as deleteEpidemicPeopleByIds but for arrival records; both use the populationIds key.
     */
    public void deleteArrivalPeopleByIds(String idString, Observer<String> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("populationIds", idString);

        Observable<String> observable = getApi().deleteArrivalPeopleByIds(params);
        if (observable != null) {
            RetrofitUtil.executeWithDialog(getActivity(),
                    observable,
                    observer, false);
        }
    }

    /**
     * type 0 sends to the nucleic acid endpoint, and any other value, for example 1 or -1, sends
     * the same map to the temperature endpoint. This is the only call here that passes true as the
     * last executeWithDialog argument.
     */
    public void addNucleicAcidRecord(int type, Map<String, String> params, Observer<String> observer) {
        Observable<String> observable;
        if (type == 0) {
            observable = getApi().addNucleicAcidRecord(params);
        } else {
            observable = getApi().addTemperatureRecord(params);
        }
        if (observable != null) {
            RetrofitUtil.executeWithDialog(getActivity(),
                    observable,
                    observer, true);
        }
    }
}
