package com.aldelin.cmm.app.drugproblem.api;

import com.aldelin.cmm.app.drugproblem.entry.DrugRelatedProblemFound;
import com.aldelin.cmm.app.drugproblem.entry.ReplyMessage;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The drug-problem calls that DrugProblemApiHandle makes.
 */
public interface Api {
    @POST("/mobile/drugRelatedProblemFoundManage/findDrugRelatedProblemFoundForList.action")
    Observable<GridPage<DrugRelatedProblemFound>> findDrugProblemForList(@QueryMap Map<String, String> params);

    @POST("/mobile/drugRelatedProblemFoundManage/getDrugRelatedProblemFoundById.action")
    Observable<DrugRelatedProblemFound> getDrugRelatedProblemFoundById(@QueryMap Map<String, String> params);

    @POST("/mobile/drugRelatedProblemFoundManage/deleteDrugRelatedProblemFound.action")
    Observable<String> deleteDrugProblem(@QueryMap Map<String, String> params);

    @POST("/mobile/drug_problemListCommonManage/findReplyListByTaskId.action")
    Observable<List<ReplyMessage>> getTaskReplyList(@QueryMap Map<String, String> params);

    @POST("/mobile/drugRelatedProblemFoundManage/signDrugRelatedProblemFound.action")
    Observable<String> signTaskList(@QueryMap Map<String, String> params);
}
