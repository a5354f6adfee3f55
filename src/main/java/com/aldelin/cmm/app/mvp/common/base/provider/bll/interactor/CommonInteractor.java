/*
 * Builds request maps and calls CommonApi for login, address and population lookups, and uploads.
 * Login runs on its own subscription: on success it hands the response to TQApiUtils.setCookies
 * and, when LocalPermissionHelper.canMobileOffice is true, chains into fetching the user's GIS 2D
 * layers, which are stored as JSON in CommonShareImpl before InitData.init runs. The search and
 * lookup methods return unsubscribed Observables from the one-argument getApi, leaving threading
 * and subscription to the caller. Login, the layer fetch and addAcrossMsg use the API_HOST_ZONGZHI
 * host and are composed with RxCompat.doIoToMain.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.bll.interactor;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.aldelin.android.mvp.BaseInteractor;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.tools.InitData;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.api.CommonApi;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.prefs.CommonShareImpl;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.entity.RentalHouse;
import com.aldelin.cmm.lib.framework.entity.StandardAddressLibrary;
import com.aldelin.cmm.lib.framework.http.TQApiUtils;
import com.aldelin.cmm.lib.framework.member.LocalPermissionHelper;
import com.aldelin.cmm.lib.framework.member.cache.GlobalSharedPreferences;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.lib.util.AESEncryptor;
import com.aldelin.pat.common.FrameworkAppContext;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求
 */
public class CommonInteractor extends BaseInteractor {
    public CommonInteractor() {
    }

    public CommonInteractor(int state) {
    }

    public void requestLogin() {
        Map<String, String> map = new HashMap<>();
        // Credentials are added only when MemberCache holds a user; otherwise the map stays empty
        // and the login request is still sent.
        if (MemberCache.getInstance().userNotEmpty()) {
            String userName = MemberCache.getInstance().getMember().getUser().getUserName();
            // The password comes from preferences, not from the cached member; see
            // getUserLoginPWD.
            String userPWD = getUserLoginPWD();

            map.put("userName", userName);
            map.put("password", userPWD);
            map.put("sysCode", "51");
        }

        CommonApi api = getApi(SCBuildConfig.API_HOST_ZONGZHI, CommonApi.class);
        api
                .login(map)
                .compose(RxCompat.doIoToMain())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The raw response string goes to TQApiUtils.setCookies before the layer
                        // fetch below is started, so that call always follows it.
                        TQApiUtils.setCookies(response);
                        if (LocalPermissionHelper.canMobileOffice()) {
                            requestGis2DLayersByUserId();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure is only logged; no layer fetch happens without a successful
                        // login.
                        LogUtil.getInstance().e("登录失败");
                    }
                });

    }


    /**
     * 搜索标准地址
     */
    public Observable<GridPage<StandardAddressLibrary>> requestSearchAddress(String organizationId, String key, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("standardAddressLibrary.organization.id", organizationId);
        params.put("standardAddressLibrary.address", key);
        params.put("page", page + "");
        // Fixed page size of 20, ordered by id descending; the page number is sent as its decimal
        // string, so page 2 becomes "2".
        params.put("rows", "20");
        params.put("sidx", "id");
        params.put("sord", "desc");

        // No schedulers are applied here; the caller subscribes and chooses threads.
        return getApi(CommonApi.class)
                .getHouseAddressByHouseAddress(params);
    }

    /**
     * 搜索流动人口中的地址
     */
    public Observable<GridPage<RentalHouse>> requestPopulationAddress(String organizationId, String address, int page) {
        // Same paging and sort settings as requestSearchAddress, but keyed by houseInfo fields.
        Map<String, String> params = new HashMap<>();
        params.put("houseInfo.organization.id", organizationId);
        params.put("houseInfo.address", address);
        params.put("page", page + "");
        params.put("rows", "20");
        params.put("sidx", "id");
        params.put("sord", "desc");

        return getApi(CommonApi.class)
                .getHouseInfoByHouseAddress(params);
    }

    /**
     * 添加标准地址
     */
    public Observable<StandardAddressLibrary> requestAddAddress(String organizationId, String address) {
        Map<String, String> params = new HashMap<>();
        params.put("standardAddressLibrary.organization.id", organizationId);
        params.put("standardAddressLibrary.address", address);
        return getApi(CommonApi.class)
                .addStandardAddressLibraryForMobile(params);
    }

    /**
     * 根据身份证号查询人员
     */
    public Observable<String> requestPopulation(String organizationId, String idCardNo) {
        Map<String, String> param = new HashMap<>();
        param.put("orgId", organizationId);
        param.put("idCardNo", idCardNo);
        // Same parameters and endpoint as the fallback branch of getByOrgIdAndIdCardNo when no
        // population type is given.
        return getApi(CommonApi.class)
                .getPopulationInfo(param);
    }

    /**
     * 根据人口类型和身份证号查询人员
     */
    public Observable<String> getByOrgIdAndIdCardNo(String organizationId, String idCardNo, String populationType) {
        Map<String, String> param = new HashMap<>();

        // Each type expects its own field names: for "epidemicPeople" the map becomes
        // organizationId and population.IdCardNo with a capital I, then populationType is added
        // and getByOrgIdAndIdCardNo is called.
        if (!TextUtils.isEmpty(populationType) && "monksAndPriestsInfo".equals(populationType)) {
            param.put("population.organization.id", organizationId);
            param.put("population.idCardNo", idCardNo);
        } else if (!TextUtils.isEmpty(populationType) && "epidemicPeople".equals(populationType)) {
            param.put("organizationId", organizationId);
            param.put("population.IdCardNo", idCardNo);
        } else {
            param.put("orgId", organizationId);
            param.put("idCardNo", idCardNo);
        }

        // Only an empty or null type falls through to getPopulationInfo, with orgId and idCardNo
        // and no populationType entry.
        if (!TextUtils.isEmpty(populationType)) {
            param.put("populationType", populationType);
            return getApi(CommonApi.class)
                    .getByOrgIdAndIdCardNo(param);
        }
        return getApi(CommonApi.class)
                .getPopulationInfo(param);


    }

    /**
     * mvp 通过用户Id返回gis2dLayer数据
     */
    public void requestGis2DLayersByUserId() {
        Map<String, String> params = new HashMap<>();
        // With no XCache user, the request is sent with an empty map.
        if (XCache.getIt().isNotEmpty()) {
            params.put("userId", XCache.getIt().getUser().getUser_id());
        }

        getApi(SCBuildConfig.API_HOST_ZONGZHI, CommonApi.class).getGis2DLayersByUserId(params)
                .compose(RxCompat.doIoToMain())
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<String> datas) {
                        // A null or empty list stores nothing, so the previously saved layer JSON
                        // stays in place.
                        if (datas != null && datas.size() > 0) {
                            String json = new Gson().toJson(datas);
                            CommonShareImpl.getInstance().putString("getGis2DLayerByOrganizationId", json);
                            // InitData.init is called only after the new JSON is written, and only
                            // when the list was non-empty.
                            InitData.init(FrameworkAppContext.getContext());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.getInstance().e("获取电子围栏数据失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * mvp 添加Across 信息
     */
    public void addAcrossMsg(Map<String, String> data) {
        // The caller's map is sent as it is, with no fields added.
        Map<String, String> params = data;

        getApi(SCBuildConfig.API_HOST_ZONGZHI, CommonApi.class).addAcrossMsg(params)
                .compose(RxCompat.doIoToMain())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String data) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取用户登陆密码
     */
    private static String getUserLoginPWD() {
        // Reads the stored value under passwordAlways, defaulting to an empty string when it is
        // absent.
        String password = GlobalSharedPreferences.getInstance().getSp().getString("passwordAlways", "");
        try {
            // The stored value is Base64-decoded, turned into a String with the platform charset,
            // then passed to AESEncryptor.decrypt with a fixed key.
            password = AESEncryptor.decrypt("YOUR_AES_KEY_16B", new String(Base64.decode(password, Base64.DEFAULT)));
        } catch (Exception e) {
            // If decoding or decryption throws, the method returns the stored value unchanged
            // rather than failing.
            e.printStackTrace();
        }
        return password;
    }
}
