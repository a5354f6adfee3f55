package com.aldelin.cmm.app.materiallibrary.repository.api;

import com.aldelin.cmm.app.materiallibrary.entity.RepositoryBean;
import com.aldelin.cmm.app.materiallibrary.entity.RepositoryDetailBean;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The knowledge-repository calls that RepositoryApiHandle makes.
 */
public interface Api {
    @GET("/mobile/knowledgeColumnManage/findKnowledgeColumnPageList.action")
    Observable<GridPage<RepositoryBean>> findKnowledgeColumnPageList(@QueryMap Map<String, String> params);

    @GET("/mobile/knowledgeDocumentManage/getKnowledgeDocumentView.action")
    Observable<RepositoryDetailBean> getKnowledgeDocumentView(@QueryMap Map<String, String> params);

    @GET("/mobile/knowledgeColumnManage/getKnowledgeColumnByKname.action")
    Observable<GridPage<RepositoryBean>> getKnowledgeColumnByKname(@QueryMap Map<String, String> params);

    @GET("/mobile/knowledgeColumnManage/getKnowledgeList.action")
    Observable<GridPage<RepositoryBean>> getKnowledgeList(@QueryMap Map<String, String> params);
}
