/*
 * Interactor holding only a MonksNunsApi field marked @Api; the class body never assigns that
 * field itself.
 */
package com.aldelin.cmm.app.tibetangrid.provider.bll.interactor;

import com.aldelin.android.lib.kernel.network.retrofit.support.Api;
import com.aldelin.android.mvp.BaseInteractor;
import com.aldelin.cmm.app.tibetangrid.provider.dal.api.MonksNunsApi;

public class MonksNunsInteractor extends BaseInteractor {
    @Api
    MonksNunsApi api;
}
