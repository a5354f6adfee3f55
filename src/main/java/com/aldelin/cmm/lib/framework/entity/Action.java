package com.aldelin.cmm.lib.framework.entity;

/**
 * None is for screens where no add, edit, delete, view or search applies.
 */
public enum Action {
	/**
	 * 新增
	 */
	Add,
	/**修改*/
	Edit,
	/**删除*/
	Delete,
	/**详情*/
	View,
	/**查询*/
	Search,
	/**无*/
	None
}
