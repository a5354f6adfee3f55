/*
 * Defines the two interfaces that AssistControlPresenter and its screen use to talk to each other.
 * The presenter takes list, detail and delete-by-id requests. The viewer gets the paged list
 * through BaseListViewer, plus separate callbacks for detail, failure and delete.
 */
package com.aldelin.cmm.app.epidemic.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.cmm.app.epidemic.provider.pojo.item.AssistControlItemBean;
import com.aldelin.cmm.app.epidemic.provider.pojo.result.AssistControlResult;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListViewer;

/**
 * 契约类
 */

public interface AssistControlContract {

    public interface IAssistControlViewer extends BaseListViewer<AssistControlItemBean> {

        public void onRequestByDetail(AssistControlResult result);

        public void onRequestByFaile(String errorMsg);

        public void onRequestDeleSuccess();

        public void onRequestDeleFailed(String errorMsg);
    }

    public interface IAssistControlPresenter extends Presenter {

        public void requestAssistControls();

        public void requestAssistControlById(String id);

        public void delectAssistControlById(String id);
    }
}
