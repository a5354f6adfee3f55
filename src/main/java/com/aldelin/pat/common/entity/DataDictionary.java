/*
 * Holds a named list of PropertyDict entries and finds entries by id or display name using linear
 * scans. Each lookup reports a miss in its own way: -1, an empty string, null, or a placeholder
 * entry.
 */
package com.aldelin.pat.common.entity;

import java.util.List;

public class DataDictionary {

	private String dictionaryName;
	private List<PropertyDict> data;

	public String getDictionaryName() {
		return dictionaryName;
	}

	public void setDictionaryName(String dictionaryName) {
		this.dictionaryName = dictionaryName;
	}

	public List<com.aldelin.pat.common.entity.PropertyDict> getData() {
		return data;
	}

	public void setData(List<com.aldelin.pat.common.entity.PropertyDict> data) {
		this.data = data;
	}

	/**
	 * 返回当前字典数据大小，无数据时返回-1
	 */
	public int getDataSize() {
		if (data == null) {
			return -1;
		}
		return data.size();
	}

	/**
	 * On a miss, including a null or empty list, this returns a newly built placeholder entry
	 * rather than null, so callers can always dereference the result.
	 */
	public PropertyDict getPropertyDictIfExist(long id) {
		if (data != null && data.size() > 0) {
			for (PropertyDict propertyDict : data) {

				if (propertyDict.getId() == id) {
					return propertyDict;
				}
			}
		}
		return new PropertyDict("", -1L);
	}

	/**
	 * Unlike the id overload, this returns null on a miss, and dispalyName must be non-null once
	 * the list has entries.
	 */
	public PropertyDict getPropertyDictIfExist(String dispalyName) {
		if (data != null && data.size() > 0) {
			for (PropertyDict propertyDict : data) {

				if (dispalyName.equals(propertyDict.getDisplayName())) {
					return propertyDict;
				}
			}
		}
		return null;
	}

	public long getDictDispalyIdByName(String dispalyName) {
		if (data == null) {
			return -1;
		}
		for (PropertyDict propertyDict : data) {
			if (dispalyName.equals(propertyDict.getDisplayName())) {
				return propertyDict.getId();
			}
		}
		return -1;
	}

	/**
	 * id must be non-null whenever the list is set, because equals is called on it.
	 */
	public String getDictDispalyIdById(Long id) {

		if (data == null) {
			return "";
		}
		for (PropertyDict propertyDict : data) {
			if (id.equals(propertyDict.getId())) {
				return propertyDict.getDisplayName();
			}
		}
		return "";
	}
}
