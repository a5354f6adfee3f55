/*
 * Pairs the draft list view, which receives pages of patrol records, with a presenter whose only
 * request loads the drafts.
 */
package com.aldelin.cmm.app.firecontrol.mvp.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.cmm.app.firecontrol.entity.CompanyPatrolRecordVo;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListViewer;

public interface DraftContract {

    interface IDraftViewer extends BaseListViewer<CompanyPatrolRecordVo> {

    }

    interface IDraftPresenter extends Presenter {

        void requestDrafts();

    }

}
