/*
 * Holds the request code used when starting an image request.
 */
package com.aldelin.cmm.lib.framework.member.component;

public class IssueImageManager {

	/**
	 * requestCode 图片
	 */
	public static final int IMAGE_REQUEST_CODE = 0x000002;

}
