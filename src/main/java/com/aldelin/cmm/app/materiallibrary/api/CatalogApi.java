/*
 * Declares the Retrofit endpoints of the material library, each returning an RxJava Observable.
 * There is one GET for the first-level public directory tree, two paged GETs for the user's own
 * and the shared profiles, and three POSTs that share, delete or unshare a profile. The paged and
 * mutating calls send every argument from a map as query parameters, including the POSTs, which
 * have no body.
 */
package com.aldelin.cmm.app.materiallibrary.api;

import com.aldelin.cmm.app.materiallibrary.entity.MyProfile;
import com.aldelin.cmm.lib.framework.entity.ExtTreeData;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CatalogApi {
    /**
     * rootId is sent exactly as passed, and MaterialLibraryApiHandle always passes the string
     * "true".
     */
    @GET("mobile/directorySettingManage/firstPublicDirectory.action")
    Observable<List<ExtTreeData>> getMaterialCatalog(@Query("rootId") String materialLibrary);

    @GET("mobile/myProfileMobileManage/findMyProfileList.action")
    Observable<GridPage<MyProfile>> getMyMaterialList(@QueryMap Map<String, String> params);

    @GET("mobile/sharingFilesManage/findSharingFilesList.action")
    Observable<GridPage<MyProfile>> getSharedMaterialList(@QueryMap Map<String, String> params);

    /**
     * The reply is read as a plain String, and the caller must interpret it.
     */
    @POST("mobile/myProfileMobileManage/sharingMyProfile.action")
    Observable<String> shareMaterial(@QueryMap Map<String, String> params);

    @POST("mobile/myProfileMobileManage/deleteMyProfile.action")
    Observable<String> deleteMaterial(@QueryMap Map<String, String> params);

    @POST("mobile/myProfileMobileManage/cancelSharingMyProfile.action")
    Observable<String> unshareMaterial(@QueryMap Map<String, String> params);
}
