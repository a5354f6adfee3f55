/*
 * Plain holder pairing an APK file name with its package name, reachable through the public fields
 * or the getters and setters.
 */
package com.dortarex.mobishield.be;

public class ApkInfo {
	public String fileName;
	
	public String pkgName;

	public String getFileName() {
		return fileName;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}
}
