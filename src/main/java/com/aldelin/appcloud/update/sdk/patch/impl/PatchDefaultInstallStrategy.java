/*
 * Moves a downloaded patch into the app's private files directory under a fixed name, records its
 * MD5 together with the update's version code, and then hands the file to Tinker to apply. A
 * rename is tried first, with a byte copy as the fallback. If the copy fails, the partial target
 * is deleted and nothing is recorded or installed.
 */
package com.aldelin.appcloud.update.sdk.patch.impl;

import android.content.Context;

import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.aldelin.appcloud.update.sdk.patch.PatchUpgradeManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.garrotra.framework.updatepluginlib.base.InstallStrategy;
import org.garrotra.framework.updatepluginlib.model.Update;

public class PatchDefaultInstallStrategy extends InstallStrategy{

	@Override
	public void install(Context context, String path, Update update) {
		File root = context.getFilesDir();
		File file1 = new File(path);
		File file = new File(root, "tq_tinker_patch.apk");
		// renameTo fails when source and target are on different file systems, hence the copy; the
		// source is deleted only after the copy succeeds.
		if (!file1.renameTo(file)) {
			if (!copyFile(file1, file)) {
				file.delete();
				return;
			}
			file1.delete();
		}
		//保存md5 versionCode
		PatchUpgradeManager.putPatchVersionCode(SharePatchFileUtil.getMD5(file), update.getVersionCode());
		TinkerInstaller.onReceiveUpgradePatch(context, file.getAbsolutePath());
	}

	private static boolean copyFile(File src, File dest) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
