/*
 * Base for ActivityModule subclasses that also implement the record and information-handler
 * interfaces. getModuleType returns null unless overridden.
 */
package com.aldelin.cmm.lib.framework.member.component;

import android.content.Context;

/**
 * 处理module信息抽象类
 * @param <T>
 *           T 模块类型
 */
public abstract class InformationTypeModule<T> extends ActivityModule implements ServiceRecordHandleInf,InformationModuleHandleInf{

	public InformationTypeModule(Context context) {
		super(context);
	}
	
	public T getModuleType() {
		return null;
	}
	
}
