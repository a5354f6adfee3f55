/*
 * Wraps CatalogApi for one activity. Each method builds a Retrofit call from getApi() and hands
 * it, with the owning activity and the caller's observer, to RetrofitUtil.executeWithDialog. The
 * catalog lookup and the share, delete and unshare actions use the three-argument form. The two
 * list loads add a false fourth argument. Results and errors reach the caller only through the
 * observer it passes in.
 */
package com.aldelin.cmm.app.materiallibrary.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.app.materiallibrary.entity.MyProfile;
import com.aldelin.cmm.lib.framework.entity.ExtTreeData;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;
import java.util.Map;

public class MaterialLibraryApiHandle extends ApiHandle<CatalogApi> {
    public MaterialLibraryApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    public void getMaterialCatalog(Observer<List<ExtTreeData>> resultSubscribe) {
        // The root id is fixed to the literal "true", so callers cannot ask for another root.
        Observable<List<ExtTreeData>> call = getApi().getMaterialCatalog("true");
        RetrofitUtil.executeWithDialog(getActivity(), call, resultSubscribe);
    }

    public void getMyMaterialList(Map<String, String> params, Observer<GridPage<MyProfile>> resultSubscribe) {
        // Unlike the catalog and the actions, this passes false as a fourth argument. params
        // carries whatever paging and filter keys the caller sets, and this method adds none.
        RetrofitUtil.executeWithDialog(getActivity(), getApi().getMyMaterialList(params), resultSubscribe, false);
    }

    public void getSharedMaterialList(Map<String, String> params, Observer<GridPage<MyProfile>> resultSubscribe) {
        RetrofitUtil.executeWithDialog(getActivity(), getApi().getSharedMaterialList(params), resultSubscribe, false);
    }

    /**
     * The params map goes to the server unchanged, so it must already hold the keys that identify
     * the profile to share.
     */
    public void shareMaterial(Map<String, String> params, Observer<String> resultSubscribe) {
        Observable<String> call = getApi().shareMaterial(params);
        RetrofitUtil.executeWithDialog(this.getActivity(), call, resultSubscribe);
    }

    public void deleteMaterial(Map<String, String> params, Observer<String> resultSubscribe) {
        Observable<String> call = getApi().deleteMaterial(params);
        RetrofitUtil.executeWithDialog(this.getActivity(), call, resultSubscribe);
    }

    public void unshareMaterial(Map<String, String> params, Observer<String> resultSubscribe) {
        Observable<String> call = getApi().unshareMaterial(params);
        RetrofitUtil.executeWithDialog(this.getActivity(), call, resultSubscribe);
    }
}
