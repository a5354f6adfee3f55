/*
 * Retrofit interface for four POST endpoints under one path prefix. Each one sends the token in an
 * "auth" header and the map as query-string parameters rather than a request body.
 */
package com.aldelin.cmm.app.intelligenceclues.provider.dal.api;

import com.aldelin.cmm.app.intelligenceclues.provider.pojo.NslClueVerify;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The interactor obtains its implementation through ApiCaller.getApi with the new-system host.
 */
public interface IntelligenceCluesApi {
    /**
     * 上报情报线索
     */
    @POST("/tq-scgrid-common/nslMobile/addClue")
    Observable<String> reportIntelligenceClues(@Header("auth") String token, @QueryMap Map<String, String> map);

    /**
     * 核实清单列表
     */
    @POST("/tq-scgrid-common/nslMobile/findListDataSatyClueVerify")
    Observable<List<NslClueVerify>> verifyCluesList(@Header("auth") String token, @QueryMap Map<String,String > map);

    /**
     * 核实详情
     */
    @POST("/tq-scgrid-common/nslMobile/getFullClueVerify")
    Observable<NslClueVerify> verifyCluesDetail(@Header("auth") String token, @QueryMap Map<String,String > map);

    /**
     * 核实信息
     */
    @POST("/tq-scgrid-common/nslMobile/verifyClue")
    Observable<String> verifyInformation(@Header("auth") String token, @QueryMap Map<String,String > map);


}
