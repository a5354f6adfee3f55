/*
 * Binds a MentalPatientInfo viewer and a presenter to the module's generic base contracts without
 * adding methods, so all their behaviour comes from IBaseViewer and IBasePresenter.
 */
package com.aldelin.cmm.app.newpopulation.ui.contract;

import com.aldelin.cmm.app.newpopulation.base.IBasePresenter;
import com.aldelin.cmm.app.newpopulation.base.IBaseViewer;
import com.aldelin.cmm.app.newpopulation.provider.pojo.result.MentalPatientInfo;

public interface MentalPatientContract {

    interface IMentalPatientViewer extends IBaseViewer<MentalPatientInfo> {
    }

    interface IMentalPatientPresenter extends IBasePresenter {
    }
}
