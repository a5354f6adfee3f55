/*
 * Reports package installs, updates and removals to the server. For a fresh install and for
 * ACTION_PACKAGE_REPLACED, it first deletes from /sdcard/MDMDownload any file whose name is the
 * last path segment of a matching CommonDefine.appInfos entry's download URL. It then builds the
 * upload body with op add or update. A removal that is not part of a replace sends op delete.
 * upLoadThread posts the body on a new thread and keeps the server's success field.
 */
package com.dortarex.emm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.emm.tools.XmlUtils;

import org.json.JSONObject;

public class AppReceiver extends BroadcastReceiver {
    private final String TAG = getClass().getSimpleName();

    /**
     * Written by the upload thread, not by onReceive. It holds the success value from the last
     * parsed reply and stays empty when none was parsed.
     */
    private String upDateAppResult = "";
	@Override
	public void onReceive(Context context, Intent intent) {
		context.getPackageManager();

		// During an update the system also sends ADDED and REMOVED with EXTRA_REPLACING true.
		// Skipping those leaves the update reported once, by the REPLACED branch.
		if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)
				&& !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {

			// The data string is a package: URI, so stripping the scheme leaves the bare name,
			// e.g. package:com.example.app becomes com.example.app.
			String packageName = intent.getDataString().replace("package:", "");

			for(int i = 0; CommonDefine.appInfos != null && i < CommonDefine.appInfos.size(); i++){
				String packagename = intent.getDataString();
				packagename = packagename.replace("package:", "");
				if(packagename.equals(CommonDefine.appInfos.get(i).getAppPackagename())){
					String url = CommonDefine.appInfos.get(i).getAppDownloadUrl();
					// For a URL ending in /files/app.apk this keeps app.apk. When there is no
					// slash, lastIndexOf gives -1 and the whole URL is kept.
					url = url.substring(url.lastIndexOf("/")+1);
					FileUtils.DeleteFile("/sdcard/MDMDownload/"+new String(url));
				}
			}

			String op = "add";
			String token = PhoneBasicInfoUtils.getToken(context);

			try {

				String strXml = XmlUtils.buildAppUPloadJson(context, op, token, packageName.trim());

				upLoadThread(strXml);
				new Thread(new Runnable() {
					@Override
					public void run() {

					}
				}).start();

				 } catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

		    Log.e("packageName", intent.getDataString() + "安装");

		}else if (TextUtils.equals(intent.getAction(),Intent.ACTION_PACKAGE_REPLACED)) {
			String packageName = intent.getDataString().replace("package:", "");

			for(int i = 0; CommonDefine.appInfos != null && i < CommonDefine.appInfos.size(); i++){
				String packagename = intent.getDataString();
				packagename = packagename.replace("package:", "");
				if(packagename.equals(CommonDefine.appInfos.get(i).getAppPackagename())){
					String url = CommonDefine.appInfos.get(i).getAppDownloadUrl();
					url = url.substring(url.lastIndexOf("/") + 1);
					FileUtils.DeleteFile("/sdcard/MDMDownload/" + new String(url));
				}
			}

			String op = "update";
			String token = PhoneBasicInfoUtils.getToken(context);
			try {
				String strXml = XmlUtils.buildAppUPloadJson(context, op, token, packageName.trim());
				upLoadThread(strXml);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			Log.e("packageName", intent.getDataString() + "更新");
			
		}else if(TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)
				&& !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)){
			 String packageName = intent.getDataString().replace("package:","");//卸载包名

			String op = "delete";
			String token  = PhoneBasicInfoUtils.getToken(context);
			try {
				String strXml = XmlUtils.buildAppUPloadJson(context, op, token, packageName.trim());
				upLoadThread(strXml);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			Log.e("packageName", intent.getDataString() + "删除");
		}
	}

	/*
     * 上传
     */
    private void upLoadThread(final String strXml){

    	// The URL is read on the receiver's thread, at the moment the upload is scheduled.
    	final String serverUrl = CommonDefine.UpLoadAppInfo();
    	new Thread() {
    		@Override
    		public void run() {
    			try {
    				// The 2000 ms pause happens inside the new thread, so onReceive returns at
    				// once.
    				sleep(2000);
    				String returnString = "";

    				returnString = HttpManager.postDataReturnString(serverUrl,strXml);
    				if(!TextUtils.isEmpty(returnString)) {
    					JSONObject obj = new JSONObject(returnString);
    					upDateAppResult = obj.getString("success");
    				}
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
				// Cleared whether the post succeeded, returned nothing or threw.
				CommonDefine.CommandUUIDInstall = "";

				Log.e("UPAPP",upDateAppResult);
    		}
    	}.start();

    }
}
