/*
 * Two callbacks, showRadio and showMulti, each given the DataEnterView concerned.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.bll.listener;

import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;

public interface OptionListener {
    void showRadio(DataEnterView dataEnterView);

    void showMulti(DataEnterView dataEnterView);
}
