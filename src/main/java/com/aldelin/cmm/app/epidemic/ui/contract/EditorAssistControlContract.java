/*
 * Defines the contract between the add-or-edit screen for assist control records and
 * EditorAssistControlPresenter. The presenter takes either a submit request with a modify flag and
 * a string map of fields, or a delete by id. It reports back through the viewer's success and
 * failure callbacks.
 */
package com.aldelin.cmm.app.epidemic.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;

import java.util.Map;

/**
 * 修改和添加 协助控制的契约类
 */

public interface EditorAssistControlContract {

    public interface IEditorACViewer extends Viewer {

        public void onRequestEditorSuccess();

        public void onRequestEditorFailed(String errorMsg);

        public void onRequestDeleSuccess();

        public void onRequestDeleFailed(String errorMsg);
    }

    public interface IEditorACPresenter extends Presenter {
        /**
         * 提交新增或修改
         *
         * @param modify 是否为修改
         */
        public void requestEditor(boolean modify, Map<String, String> stringStringMap);

        /**
         * 刪除协助控制
         *
         * @param id
         */
        public void delectAssistControlById(String id);
    }
}
