/*
 * Holder for a single list of PropertyDict entries. The getter returns the stored reference, which
 * is null until setList is called.
 */
package com.aldelin.cmm.app.newmobileoffice.bean;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.List;

public class PropertyDictList {
	private List<PropertyDict> list;
	public List<PropertyDict> getList() {
		return list;
	}
	public void setList(List<PropertyDict> list) {
		this.list = list;
	}
	
}
