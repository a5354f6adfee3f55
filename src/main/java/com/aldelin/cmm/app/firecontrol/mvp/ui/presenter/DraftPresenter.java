/*
 * Loads drafts synchronously from the common cache and turns each cached JSON string into a patrol
 * record with Gson. It then hands all of them to the view as one page.
 */
package com.aldelin.cmm.app.firecontrol.mvp.ui.presenter;

import com.google.gson.Gson;
import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.firecontrol.entity.CompanyPatrolRecordVo;
import com.aldelin.cmm.app.firecontrol.mvp.ui.contract.DraftContract;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.db.CommonCacheBean;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.db.CommonCacheDaoImpl;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import java.util.ArrayList;
import java.util.List;

public class DraftPresenter extends BasePresenter<DraftContract.IDraftViewer> implements DraftContract.IDraftPresenter {


    public DraftPresenter(DraftContract.IDraftViewer viewer) {
        super(viewer);
    }

    @Override
    public void requestDrafts() {
        List<CompanyPatrolRecordVo> datas = new ArrayList<>();
        // A null result yields an empty page, and the view is still notified.
        List<CommonCacheBean> commonCacheBeans = CommonCacheDaoImpl.getInstance().queryCache(2);
        if (commonCacheBeans != null) {
            LogUtil.getInstance().e("草稿箱中的数据： " + commonCacheBeans.toString());
            for (int i = 0; i < commonCacheBeans.size(); i++) {
                CompanyPatrolRecordVo companyPatrolRecordVo = new Gson().fromJson(commonCacheBeans.get(i).getCacheContent(), CompanyPatrolRecordVo.class);
                datas.add(companyPatrolRecordVo);
                // Index i matches because exactly one record is added per loop; the cache row id
                // becomes the record's pk, which DraftActivity later uses to delete it.
                datas.get(i).setPk(commonCacheBeans.get(i).getId());
            }
        }
        getViewer().onRequestListSuccess(new GridPage(datas));
    }
}
