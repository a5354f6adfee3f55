/*
 * Defines the contract for the grid epidemic situation screen, which EpidemicCasePresenter
 * implements. requestResult loads the current GridEpidemicSituation, and reuestSubmit sends three
 * yes-or-no flags with an optional record id. The viewer gets result, success or failure
 * callbacks.
 */
package com.aldelin.cmm.app.epidemic.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.app.epidemic.provider.pojo.result.GridEpidemicSituation;

public interface EpidemicCaseContract {

    /**
     * The presenter calls resetLogin only after onRequestFailed, and only when a submit fails with
     * the account-expired message.
     */
    public interface IEpidemicCaseViewer extends Viewer {

        /**
         * 请求登录
         */
        void resetLogin();

        /**
         * 请求查询结果
         */
        void requestResult(GridEpidemicSituation result);

        /**
         * 请求查询结果失败
         */
        void requestResultFailed(String msg);

        /**
         * 请求提交结果
         */
        void onRequestSuccess();

        /**
         * 请求提交结果失败
         *
         * @param msg
         */
        void onRequestFailed(String msg);
    }

    public interface IEpidemicCasePresenter extends Presenter {

        /**
         * 请求查询
         */
        void requestResult();

        /**
         * 请求提交
         */
        void reuestSubmit(boolean haveConfirmedCase, boolean haveSuspectedCase, boolean haveQuarantinePeople, String gridEpidemicSituationId);
    }

}
