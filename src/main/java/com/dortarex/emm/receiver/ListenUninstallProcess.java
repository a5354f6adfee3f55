package com.dortarex.emm.receiver;

import android.content.Context;

/**
 * 监听卸载进程
 * */
public class ListenUninstallProcess {
	
	private Context mContext;
	static{
    	// The library loads once, when the class is first initialized. If it cannot be loaded,
    	// initialization fails with UnsatisfiedLinkError.
    	System.loadLibrary("listen-uninstall-process-jni");
	}
	
	public ListenUninstallProcess(Context context){
		this.mContext = context;
	}

	/**
	 * 开启卸载时浏览器功能
	 * @param url 卸载时打开的地址
	 * @param type 系统类型
	 * */
	public void startProcessStartBrowser(String url, int type){
		startBrowser(getListenFilePath(), url, type);
	}
	
	/**
	 * 开启卸载时HTTP请求
	 * @param url 地址
	 * @param data 传输的数据
	 * @param type 类型
	 * */
	public void startProcessHttpRequest(String url,String data, int type){
		httpRequest(getListenFilePath(), url,data, type);
	}
	
	/**
	 * 获取监听卸载临时文件路径
	 * */
	private String getListenFilePath(){
		// The app's private files directory is passed to the native side as the place for its
		// temporary listening file.
		return mContext.getFilesDir().getAbsolutePath();
	}
	
	/**
	 * 开启浏览器地址
	 * @param filePath 保存临时文件的地址 即 file 路径
	 * @param url 卸载时打开的地址
	 * @param systemType 系统类型
	 * */
	private native void startBrowser(String filePath, String url, int systemType);
	
	/**
	 * 监听卸载时HTTP请求
	 * */
	private native void httpRequest(String filePath, String url,String data, int type);
	
}
