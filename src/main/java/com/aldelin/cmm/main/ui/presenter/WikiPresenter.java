/*
 * Connects a wiki viewer to BasePresenter and adds no behaviour of its own; the constructor only
 * passes the viewer up.
 */
package com.aldelin.cmm.main.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.main.ui.contract.WikiContract;

public class WikiPresenter extends BasePresenter<WikiContract.IWikiViewer> implements WikiContract.IWikiPresenter {
    public WikiPresenter(WikiContract.IWikiViewer iWikiViewer) {
        super(iWikiViewer);
    }
}
