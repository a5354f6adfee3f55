/*
 * Builds the session list screen from locally stored sessions. It reads every session from the
 * database, orders them newest first by creation time, passes the ordered list to the interactor's
 * pushMsgNumHome and then shows it as a single GridPage.
 */
package com.aldelin.cmm.app.pptp.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.pptp.provider.bll.interactor.ImpptpInteractor;
import com.aldelin.cmm.app.pptp.provider.dal.db.ImSessionDaoImpl;
import com.aldelin.cmm.app.pptp.provider.pojo.entity.SessionInfo;
import com.aldelin.cmm.app.pptp.ui.contract.SessionContract;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SessionPresenter extends BasePresenter<SessionContract.ISessionViewer> implements SessionContract.ISessionPresenter {
    private ImpptpInteractor interactor;

    public SessionPresenter(SessionContract.ISessionViewer viewer) {
        super(viewer);
        interactor = new ImpptpInteractor();
    }

    @Override
    public void requestSession(int type) {
        List<SessionInfo> sessionList = ImSessionDaoImpl.getInstance().queryAllSession();
        // Newest sessions first
        Collections.sort(sessionList, new Comparator<SessionInfo>() {
            @Override
            public int compare(SessionInfo o1, SessionInfo o2) {
                // Comparing with < and > rather than subtracting avoids overflow from casting a
                // long difference to int. With times 100 and 200, the 200 session sorts first.
                return o1.getCreateTime() < o2.getCreateTime() ? 1 : (o1.getCreateTime() > o2.getCreateTime() ? -1 : 0);
            }
        });
        // Runs after the sort, so pushMsgNumHome receives the list in display order.
        interactor.pushMsgNumHome(sessionList);

        getViewer().onRequestListSuccess(new GridPage<>(sessionList));
    }
}
