package com.aldelin.cmm.app.publicityeducation.api;

import com.aldelin.cmm.app.publicityeducation.activity.NewPropagandaEducation;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The publicity-education calls that EduApiHandle makes.
 */
public interface Api {
    @POST("/mobile/newPropagandaEducationManage/findNewPropagandaEducationForList.action")
    Observable<GridPage<NewPropagandaEducation>> findPropagandaEducationForList(@QueryMap Map<String, String> params);

    @POST("/mobile/newPropagandaEducationManage/getNewPropagandaEducationById.action")
    Observable<NewPropagandaEducation> getPropagandaEducationById(@QueryMap Map<String, String> params);

    @POST("/mobile/newPropagandaEducationManage/deleteNewPropagandaEducationByIds.action")
    Observable<String> deleteEducationById(@QueryMap Map<String, String> params);
}
