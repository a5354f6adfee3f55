/*
 * Reports one flagged APK to the owner's callback by package name and match level. The ApkInfo it
 * sends carries only the file name, and nothing is reported when the callback is null.
 */
package app.scan;

import android.content.pm.PackageInfo;

import com.dortarex.mobishield.be.ApkInfo;

import java.io.File;

public class ScanShotTask2 implements Runnable
{
	public final ApkScanner owner;
	public final File file;
	public final PackageInfo pi;
	public final int level;
	
	public ScanShotTask2(ApkScanner owner,File file,PackageInfo info,int level)
	{
		this.owner = owner;
		this.file = file;
		this.pi = info;
		this.level = level;
	}
	@Override
	public void run() {
		if (owner.callback != null)
		{
			ApkInfo target = new ApkInfo();
			target.setFileName(file.getName());
			owner.callback.scanShot(pi.packageName, target, level);
		}
	}
}
