/*
 * Check worker that builds the POST request entity for the configured dispatch URL and turns the
 * JSON reply into a TqUpdate. A reply is used only when code is 0, data is a non-null object and
 * data carries no error message. Only then are the update fields copied from data. A nonzero code
 * or an error message is reported by posting noUpdate or errorTip to the main thread, and both are
 * empty overrides here.
 */
package com.aldelin.appcloud.update.sdk.impl;

import android.os.Handler;
import android.os.Looper;

import com.aldelin.appcloud.library.deviceutils.CheckNullUtil;
import com.aldelin.appcloud.library.deviceutils.DeviceLog;
import com.aldelin.appcloud.update.sdk.AppUpgradeConfig;
import com.aldelin.appcloud.update.sdk.custom.BaseCheckWorker;
import com.aldelin.appcloud.update.sdk.model.TqUpdate;
import com.aldelin.messagecenter.api.util.StringUtil;

import org.json.JSONObject;
import org.garrotra.framework.updatepluginlib.model.CheckEntity;
import org.garrotra.framework.updatepluginlib.model.Update;

public class DefaultAppCheckwork extends BaseCheckWorker {
    /**
     * Bound to the main looper, so noUpdate and errorTip run on the UI thread whichever thread
     * parse is called on.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns a TqUpdate, never null. A nonzero code, missing data or a non-empty errorMsg each
     * return it with no fields filled. A response that is not JSON or lacks code throws.
     */
    @Override
    public Update parse(String response) throws Exception {
        TqUpdate update = new TqUpdate();
        try {
            JSONObject obj = new JSONObject(response);

            int code = obj.getInt("code");
            if (code != 0) {
                // noUpdate is posted rather than called, so parse returns the empty update at once
                // and the callback runs later on the main thread.
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        noUpdate();
                    }
                });
                return update;
            }

            JSONObject data = null;
            // A data value that is present but not an object makes getJSONObject throw. That case
            // is caught here and yields the empty update instead of failing the parse.
            try {
                if (obj.isNull("data")) {
                    return update;
                }
                data = obj.getJSONObject("data");
            } catch (Exception e) {
                e.printStackTrace();
                return update;
            }

            if (data == null) {
                return update;
            }

            final String errorMsg = data.optString("errorMsg");
            // optString gives an empty string for a missing key, and the literal text "null" is
            // also treated as no error. Any other text aborts the parse with errorTip.
            if (!StringUtil.isEmpty(errorMsg) && !"null".equals(errorMsg)) {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        errorTip(errorMsg);
                    }
                });
                return update;
            }
            update.setUpdateUrl(data.optString("updateUrl"));
            update.setVersionCode(data.optInt("versionCode"));
            update.setVersionName(data.optString("versionName"));
            update.setUpdateContent(data.optString("updateContent"));
            update.setAreaCode(data.optString("areaCode"));
            String md5 = data.optString("md5", "");
            // Any letter case of "null", such as "NULL", is stored as a null md5 rather than as
            // that text.
            if (md5 != null && md5.toLowerCase().equals("null")) {
                md5 = null;
            }
            update.setMd5(md5);
            // forced and ignore default to false when the key is absent.
            boolean forced = data.optBoolean("forced", false);
            update.setForced(forced);
            boolean ignore = data.optBoolean("ignore", false);
            update.setIgnore(ignore);

        } catch (Throwable e) {
            DeviceLog.e("", new Exception("Failed to parse update response", e));
            throw new Exception(e);
        }
        return update;
    }

    @Override
    public CheckEntity getEntity() {
        // With no dispatch URL configured this logs and returns null. Otherwise it returns an
        // entity with only the URL and the POST method set, with no headers or body.
        String url = AppUpgradeConfig.getInstance().getDispatchUrl();
        if (CheckNullUtil.isEmpty(url)) {
            DeviceLog.e("", new Exception("You must set checkerUrl by AppUpgradeConfig.setDispatchUrl(url) first!"));
            return null;
        }
        CheckEntity entity = new CheckEntity();
        entity.setUrl(url);
        entity.setMethod("POST");
        return entity;
    }

    @Override
    public void noUpdate() {
    }

    @Override
    public void errorTip(String tip) {
    }
}
