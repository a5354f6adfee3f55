package com.aldelin.cmm.app.fightcrime.api;

import com.aldelin.cmm.app.fightcrime.entry.ActivityPropaganda;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/** The propaganda records (EducationApiHandle): a page of them, one, and deleting. */
public interface Api {
    @POST("/mobile/activityPropaganda/findActivityPropagandaList.action")
    Observable<GridPage<ActivityPropaganda>> findPropagandaList(@QueryMap Map<String, String> params);

    @POST("/mobile/activityPropaganda/getActivityPropagandaById.action")
    Observable<ActivityPropaganda> getPropaganda(@QueryMap Map<String, String> params);

    @POST("/mobile/activityPropaganda/deleteActivityPropaganda.action")
    Observable<String> deletePropaganda(@QueryMap Map<String, String> params);
}
