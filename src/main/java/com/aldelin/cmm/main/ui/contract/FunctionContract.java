package com.aldelin.cmm.main.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.main.provider.pojo.item.XItem;

import java.util.List;

/**
 * 功能弹窗 MVP
 */
public interface FunctionContract {
    interface IFunctionViewer extends Viewer {
        void onRequestModules(List<XItem> functionItemList);

        /**
         * Each title's position is the grid index where its group starts, and each module's
         * position is the index of its tab.
         */
        void onRequestTitles(List<XItem> titles);
    }

    interface IFunctionPresenter extends Presenter {
        void getFunctionModules();
    }
}
