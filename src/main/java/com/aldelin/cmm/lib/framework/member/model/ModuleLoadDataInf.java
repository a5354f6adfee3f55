package com.aldelin.cmm.lib.framework.member.model;

/**
 * 添加子模块侦测器
 */
public interface ModuleLoadDataInf {
	/**
	  * 检测是否正在加载子模块
	  * @return 加载中返回true,加载完成返回false
	  */
	public boolean loading();
}
