/*
 * Gathers the workbench calls. Most methods return a WorkbenchApi Observable for the caller to
 * subscribe to; the new-system ones pass API_HOST_NEW_SYSTEM to getApi. requestNewGuide is the
 * exception: it subscribes itself and compares the server's guide version with the stored
 * GUIDE_VESION. When the server's version is newer, doenloadFile downloads the enabled guide
 * attachments. Only when at least one usable download is left does it write the guide list,
 * version, enable flag and a cleared user-close flag to CommonPreference.
 */
package com.aldelin.cmm.main.provider.bll.interactor;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.aldelin.android.mvp.BaseInteractor;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.file.MutilDownloadBean;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.file.MutilDownloadListener;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.file.MutilFileDownload;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.prefs.CommonPreference;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.entity.SignParam;
import com.aldelin.cmm.lib.framework.http.newsystem.newapi.MobeiObj;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.main.provider.dal.api.WorkbenchApi;
import com.aldelin.cmm.main.provider.pojo.result.CourtNumResult;
import com.aldelin.cmm.main.provider.pojo.result.GuideNewResult;
import com.aldelin.cmm.main.provider.pojo.result.GuideNewVoBean;
import com.aldelin.cmm.main.provider.pojo.result.UserWorkMessage;
import com.aldelin.cmm.main.provider.pojo.result.WorkbenchNumResult;
import com.aldelin.lib.util.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkbenchInteractor extends BaseInteractor {

    /**
     * Runs the request itself on the io-to-main scheduler pair. Errors are only logged, so a
     * failed fetch leaves every guide preference as it was.
     */
    public void requestNewGuide() {
        LogUtil.getInstance().e("引导页数据 start");
        Observable<GuideNewResult> observable = getApi(WorkbenchApi.class).requestNewGuide();
        observable
                .compose(RxCompat.<GuideNewResult>doIoToMain())
                .subscribe(new Observer<GuideNewResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GuideNewResult guideNewResult) {
                        LogUtil.getInstance().e("引导页数据：" + guideNewResult.toString());
                        // The stored version selects one of three cases. If it is lower, the guide
                        // is downloaded (for example, stored 3 and server 4). If it is equal, only
                        // the enable flag is refreshed. If it is higher, nothing happens.
                        if (CommonPreference.getInstance().getInt("GUIDE_VESION") < guideNewResult.getCurrentVersion()) {//下载图片
                            doenloadFile(guideNewResult);

                        } else if (CommonPreference.getInstance().getInt("GUIDE_VESION") == guideNewResult.getCurrentVersion()) {
                            CommonPreference.getInstance().putBoolean(CommonPreference.GUIDE_ENABLE, guideNewResult.isEnable());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.getInstance().e("引导页数据Error：" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The page url goes out as the query parameter "viewRecord.url". The request is only sent once
     * the caller subscribes.
     */
    public Observable<String> clickPv(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("viewRecord.url", url);
        return getApi(WorkbenchApi.class)
                .submitPv(map);
    }

    private void doenloadFile(final GuideNewResult guideResult) {
        // The old guide list is cleared before anything else, so a disabled guide or failed
        // downloads never leave a stale list behind.
        CommonPreference.getInstance().putString(CommonPreference.GUIDE_RESULT, null);
        // A disabled guide stores only the flag and not the version. So each later request
        // carrying the same server version comes back here.
        if (!guideResult.isEnable()) {
            CommonPreference.getInstance().putBoolean(CommonPreference.GUIDE_ENABLE, guideResult.isEnable());
            return;
        }
        List<MutilDownloadBean> mutilDownloadBeanList = new ArrayList<>();
        List<GuideNewVoBean> guideVoLists = guideResult.getGuidanceInterfaceDetailVOList();
        // Only entries that are enabled and have an attachment become download beans, carrying
        // file name, file URL, link url and seq. All other entries are skipped.
        for (GuideNewVoBean guideVo : guideVoLists) {
            if (guideVo.isEnable()) {
                if (guideVo.getGuidanceInterfaceAttachment() == null) {
                    continue;
                }
                mutilDownloadBeanList.add(new MutilDownloadBean(guideVo.getGuidanceInterfaceAttachment().getFileName(), guideVo.getGuidanceInterfaceAttachment().getFileActualUrl(), guideVo.getUrl(), guideVo.getSeq()));
            }

        }

        new MutilFileDownload().setDownloadFiles(mutilDownloadBeanList).setListener(new MutilDownloadListener() {
            @Override
            public void onPregress(float percent) {
                LogUtil.getInstance().e("图片下载进度： " + percent);
            }

            @Override
            public void onComplete(List<MutilDownloadBean> savejson) {
                // Logs each file's status and save path before anything is filtered.
                for (int i = 0; i < savejson.size(); i++) {
                    LogUtil.getInstance().e("图片下载状态 " + savejson.get(i).getDownloadStatus() + "   保存地址" + savejson.get(i).getSavePath());
                }
                //将没下载的移除
                for (int i = savejson.size() - 1; i >= 0; i--) {
                    if (savejson.get(i).getDownloadStatus() == 1) {
                        savejson.remove(i);
                    }
                }
                LogUtil.getInstance().e("引导页数据 saveJson：" + new Gson().toJson(savejson));
                // When nothing is left, no version is stored, so a later request with the same
                // server version tries the download again.
                if (savejson.size() <= 0) {
                    return;
                }
                // The list is written before the version. This way a stored version always comes
                // with the list that belongs to it.
                CommonPreference.getInstance().putString(CommonPreference.GUIDE_RESULT, new Gson().toJson(savejson));
                CommonPreference.getInstance().putInt(CommonPreference.GUIDE_VESION, guideResult.getCurrentVersion());
                CommonPreference.getInstance().putBoolean(CommonPreference.GUIDE_ENABLE, guideResult.isEnable());
                // Resets the user-close flag so that a closed earlier guide does not hide the new
                // one.
                CommonPreference.getInstance().putBoolean(CommonPreference.GUIDE_USER_CLOSE, false);
            }
        }).start();
    }


    public Observable<UserWorkMessage> requestUserWork() {
        return getApi(WorkbenchApi.class)
                .getUserWorkIngMessageByUserOrg();
    }

    public Observable<CourtNumResult> getCourtCurrentMonth(){
        return getApi(WorkbenchApi.class)
                .getCourtCurrentMonth();
    }

    /**
     * The auth string is used exactly as the caller passes it. The org id is read from the cached
     * user with no emptiness check, so a cached user is required.
     */
    public Observable<WorkbenchNumResult> findUserWorkInfo(String auth){
        return getApi(NewSystemBuildConfig.API_HOST_NEW_SYSTEM, WorkbenchApi.class).findUserWorkInfo(auth, XCache.getIt().getUser().getOrg_id());
    }

    public Observable<String> getStatusByDay(String auth){
        // Sends today's date from TimeUtils.getSimpleDate with an empty reason. The user id is
        // added only when a user is cached.
        SignParam signParam = new SignParam();
        signParam.setSignDate(TimeUtils.getSimpleDate());
        signParam.setSignReason("");
        if (XCache.getIt().isNotEmpty()) {
            signParam.setUserId(XCache.getIt().getUser().getUser_id());
        }
        return getApi(NewSystemBuildConfig.API_HOST_NEW_SYSTEM, WorkbenchApi.class).getStatusByDay(auth, signParam);
    }

    /**
     * str goes out as the "key" query parameter.
     */
    public Observable<MobeiObj> switchValue(String str) {
        return getApi(NewSystemBuildConfig.API_HOST_NEW_SYSTEM, WorkbenchApi.class).switchValue(str);
    }

    public Observable<String> testAddMenu(JsonObject json) {
        // Builds the bearer header itself, so a cached user is required.
        String auth = "bearer " + XCache.getIt().getUser().getAccess_token();
        return getApi(NewSystemBuildConfig.API_HOST_NEW_SYSTEM, WorkbenchApi.class).testAddMenu(auth, json);
    }

}
