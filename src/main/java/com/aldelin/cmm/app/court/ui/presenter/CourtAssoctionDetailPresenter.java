package com.aldelin.cmm.app.court.ui.presenter;

import android.text.TextUtils;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.court.provider.bll.interactor.CourtInteractor;
import com.aldelin.cmm.app.court.provider.pojo.item.CourtDetailItemBean;
import com.aldelin.cmm.app.court.provider.pojo.result.CoordinationAttachment;
import com.aldelin.cmm.app.court.provider.pojo.result.CoordinationDetail;
import com.aldelin.cmm.app.court.provider.pojo.result.CourtDetailBean;
import com.aldelin.cmm.app.court.ui.contract.CourtAssoctionDetailContract;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one request and turns it into the detail rows: the case (type 0), its files (type 3) and
 * one row per content item (type 1, "待协执" until something was done for it), under section titles
 * (type 2). Claim, send back and submit reload the request or close the screen.
 */
public class CourtAssoctionDetailPresenter extends BasePresenter<CourtAssoctionDetailContract.ICourtAssoctionDetailViewer>
        implements CourtAssoctionDetailContract.ICourtAssoctionDetailPresenter {

    private final CourtInteractor interactor = new CourtInteractor();

    public CourtAssoctionDetailPresenter(CourtAssoctionDetailContract.ICourtAssoctionDetailViewer viewer) {
        super(viewer);
    }

    @Override
    public void requestDetail(long id) {
        interactor.requestDetail(id).compose(RxCompat.doIoToMain()).subscribe(new Observer<CourtDetailBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                attachDisposable(d);
            }

            @Override
            public void onNext(CourtDetailBean bean) {
                getViewer().onRequestDetail(bean);
                getViewer().onRequestDetailDatas(rows(bean));
            }

            @Override
            public void onError(Throwable e) {
                getViewer().onRequestFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private static List<CourtDetailItemBean> rows(CourtDetailBean bean) {
        List<CourtDetailItemBean> rows = new ArrayList<>();
        rows.add(new CourtDetailItemBean("案件信息", 2));
        rows.add(new CourtDetailItemBean("案号", bean.getAnhao(), 0));
        rows.add(new CourtDetailItemBean("承办法院", bean.getChengbanfayuanname(), 0));
        rows.add(new CourtDetailItemBean("承办人", bean.getChengbanrenname(), 0));
        rows.add(new CourtDetailItemBean("承办人手机", bean.getChengbanrenmobile(), 0));
        rows.add(new CourtDetailItemBean("被执行人", bean.getBeizhixingren(), 0));
        rows.add(new CourtDetailItemBean("身份证号码", bean.getIdcardNo(), 0));
        rows.add(new CourtDetailItemBean("联系电话", bean.getContactPhone(), 0));
        rows.add(new CourtDetailItemBean("住址", bean.getBeizhixingrenzhuzhi(), 0));
        if (bean.getBaseinfoCoordinationAttachmentList() != null && !bean.getBaseinfoCoordinationAttachmentList().isEmpty()) {
            rows.add(new CourtDetailItemBean("附件", 2));
            for (CoordinationAttachment file : bean.getBaseinfoCoordinationAttachmentList()) {
                rows.add(new CourtDetailItemBean("附件", file.getFileName(), 3));
            }
        }
        if (!TextUtils.isEmpty(bean.getType())) {
            rows.add(new CourtDetailItemBean("协执内容", 2));
            String[] names = bean.getNeirong() == null ? new String[0] : bean.getNeirong().split(",");
            String[] types = bean.getType().split(",");
            for (int i = 0; i < types.length; i++) {
                boolean done = bean.getCoordinationDetailTypeMap() != null && bean.getCoordinationDetailTypeMap().get(types[i].trim()) != null;
                CourtDetailItemBean row = new CourtDetailItemBean(i < names.length ? names[i] : "协执内容" + types[i],
                        done ? "已协执" : "待协执", 1, Integer.parseInt(types[i].trim()));
                if (bean.getCoordinationDetailList() != null) {
                    for (CoordinationDetail detail : bean.getCoordinationDetailList()) {
                        if (detail.getBoardType() == row.getBoardType()) {
                            row.setCoordinationDetail(detail);
                            row.setUpdateDate(detail.getUpdateDate());
                        }
                    }
                }
                rows.add(row);
            }
        }
        return rows;
    }

    @Override
    public void requestClaim(long id) {
        run(interactor.requestClaim(id), false);
    }

    @Override
    public void requestSendBack(long id, String reason) {
        Map<String, String> params = new HashMap<>();
        params.put("coordinationBaseinfo.id", id + "");
        params.put("coordinationBaseinfo.returnReason", reason);
        run(interactor.requestSendBack(params), true);
    }

    @Override
    public void requestSubmit(long id) {
        run(interactor.requestSubmit(id), true);
    }

    /** Runs a change: on "true" either the screen closes or the request is read again. */
    private void run(Observable<String> call, final boolean finish) {
        call.compose(RxCompat.doIoToMain()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                attachDisposable(d);
            }

            @Override
            public void onNext(String s) {
                if (!"true".equals(s)) {
                    getViewer().showToast(s);
                } else if (finish) {
                    getViewer().onFinish();
                } else {
                    getViewer().onRefresh();
                }
            }

            @Override
            public void onError(Throwable e) {
                getViewer().showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
