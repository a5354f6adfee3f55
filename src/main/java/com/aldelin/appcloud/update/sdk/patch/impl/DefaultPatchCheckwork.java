/*
 * Turns the JSON reply of a patch check into a TqUpdate and supplies the POST target for that
 * check. getEntity reads the dispatch URL from PatchUpgradeConfig. On failure, parse posts
 * noUpdate or errorTip to the main thread through the shared static handler. Only a reply with
 * code 0 and a data object without errorMsg fills in the update fields; every other path returns
 * an empty or partly filled TqUpdate.
 */
package com.aldelin.appcloud.update.sdk.patch.impl;

import android.os.Handler;
import android.os.Looper;

import com.aldelin.appcloud.library.deviceutils.CheckNullUtil;
import com.aldelin.appcloud.library.deviceutils.DeviceLog;
import com.aldelin.appcloud.update.sdk.custom.BaseCheckWorker;
import com.aldelin.appcloud.update.sdk.model.TqUpdate;
import com.aldelin.appcloud.update.sdk.patch.PatchUpgradeConfig;
import com.aldelin.messagecenter.api.util.StringUtil;

import org.json.JSONObject;
import org.garrotra.framework.updatepluginlib.model.CheckEntity;
import org.garrotra.framework.updatepluginlib.model.Update;

public class DefaultPatchCheckwork extends BaseCheckWorker {
    
    /**
     * Bound to the main looper, so noUpdate and errorTip run on the UI thread whichever thread
     * calls parse.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    @Override
    public Update parse(String check) throws Exception {
    	final TqUpdate update = new TqUpdate();
    	try {
    		final JSONObject jo = new JSONObject(check);
    		// getInt throws if code is missing or not numeric, which lands in the outer catch and
    		// also posts noUpdate.
    		if(jo.getInt("code") != 0){
    			//失败
    			sHandler.post(new Runnable() {
					public void run() {
						noUpdate();
					}
				});
        		return update;
    		}
    		JSONObject jo_data = null;
    		try {
    			// A missing or JSON-null data returns the empty update with no callback, unlike a
    			// nonzero code; data that is not an object is caught just below with the same
    			// result.
    			if (jo.isNull("data")) {
    				return update;
				}
    			jo_data = jo.getJSONObject("data");
			} catch (Exception e) {
				e.printStackTrace();
				return update;
			}
    		if(jo_data == null){
    			return update;
    		}
    		//失败
    		final String errorMsg = jo_data.optString("errorMsg");
        	if(!StringUtil.isEmpty(errorMsg) && !"null".equals(errorMsg)){
        		sHandler.post(new Runnable() {
					public void run() {
						errorTip(errorMsg);

					}
				});
        		return update;
        	}

        	//成功
            update.setUpdateUrl(jo_data.optString("updateUrl"));
            update.setVersionCode(jo_data.optInt("versionCode"));
            update.setVersionName(jo_data.optString("versionName"));
            update.setUpdateContent(jo_data.optString("updateContent"));
            update.setAreaCode(jo_data.optString("areaCode"));
			String md5 = jo_data.optString("md5","");
			// Any casing of the text "null" becomes a null md5, while "" from a missing key is
			// kept as is.
			update.setMd5(md5 != null && md5.toLowerCase().equals("null") ? null :md5 );
			update.setForced(jo_data.optBoolean("forced",false));
			update.setIgnore(jo_data.optBoolean("ignore",false));
		}catch (Throwable t) {
			t.printStackTrace();
			sHandler.post(new Runnable() {
				public void run() {
					noUpdate();
				}
			});
		}
        return update;
    }
    
    /**
     * 不需要更新
     */
    @Override
    public void noUpdate() {}
    
    /**
     * 错误信息提示
     */
    @Override
    public void errorTip(String error) {}

    @Override
    public CheckEntity getEntity() {
        PatchUpgradeConfig config = PatchUpgradeConfig.getInstance();
        String url = config.getDispatchUrl();
        // A missing URL is logged with a stack trace and gives a null entity rather than an
        // exception.
        if (CheckNullUtil.isEmpty(url)) {
        	DeviceLog.e("", new Exception("You must set checkerUrl by AppUpgradeConfig.setDispatchUrl(url) first!"));
            return null;
        }
        CheckEntity entity = new CheckEntity();
        entity.setUrl(url);
        entity.setMethod("POST");
        return entity;
    }
}
