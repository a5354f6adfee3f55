/*
 * Stand-in for the Samsung Knox licence manager (android.app.enterprise.license), a device vendor
 * API that no registry serves. The licence check stays in force: no licence can be activated
 * here, so activateLicense always refuses (the result broadcast reports failure).
 */
package android.app.enterprise.license;

import android.content.Context;
import android.content.Intent;

public class EnterpriseLicenseManager {
    public static final String ACTION_LICENSE_STATUS = "edm.intent.action.license.status";
    public static final String EXTRA_LICENSE_STATUS = "edm.intent.extra.license.status";
    public static final String EXTRA_LICENSE_ERROR_CODE = "edm.intent.extra.license.errorcode";
    public static final int ERROR_INVALID_LICENSE = 201;
    private final Context context;

    private EnterpriseLicenseManager(Context context) {
        this.context = context;
    }

    public static EnterpriseLicenseManager getInstance(Context context) {
        return new EnterpriseLicenseManager(context);
    }

    /** Refuses: broadcasts the licence status "fail" with ERROR_INVALID_LICENSE. */
    public void activateLicense(String key) {
        Intent intent = new Intent(ACTION_LICENSE_STATUS);
        intent.putExtra(EXTRA_LICENSE_STATUS, "fail");
        intent.putExtra(EXTRA_LICENSE_ERROR_CODE, ERROR_INVALID_LICENSE);
        context.sendBroadcast(intent);
    }
}
