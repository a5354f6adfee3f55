/*
 * Holds one named dictionary as a list of PropertyDict options and finds options by id or display
 * name with linear scans. When nothing matches, lookups return fallback values instead of
 * throwing, but each lookup uses its own fallback.
 */
package com.aldelin.cmm.lib.framework.property;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.List;

/**
 * 字典实体 <br>
 */
public class DataDictionary {
	private String dictionaryName;
	private List<PropertyDict> data;

	public String getDictionaryName() {
		return dictionaryName;
	}

	public void setDictionaryName(String dictionaryName) {
		this.dictionaryName = dictionaryName;
	}

	public List<PropertyDict> getData() {
		return data;
	}

	public void setData(List<PropertyDict> data) {
		this.data = data;
	}

	public int getDataSize() {
		// -1 marks a null list, which keeps it apart from 0 for an empty one, so callers that test
		// <= 0 catch both cases.
		return data == null ? -1 : data.size();
	}

	public PropertyDict getPropertyDictIfExist(long id) {
		if (data != null && data.size() > 0) {
			for (PropertyDict pd : data) {
				if (pd.getId() == id) {
					return pd;
				}
			}
		}
		// With no match this returns a placeholder with an empty name and id -1, never null,
		// unlike the display-name overload below, which returns null.
		return new PropertyDict("", -1L);
	}

	public PropertyDict getPropertyDictIfExist(String displayName) {
		if (data != null && data.size() > 0) {
			for (PropertyDict pd : data) {
				// displayName must not be null, since equals is called on it.
				if (displayName.equals(pd.getDisplayName())) {
					return pd;
				}
			}
		}
		return null;
	}

	public long getDictDispalyIdByName(String displayName) {
		if (data == null) {
			return -1;
		}
		for (PropertyDict pd : data) {
			if (displayName.equals(pd.getDisplayName())) {
				return pd.getId();
			}
		}
		return -1;
	}

	public String getDictDispalyIdById(Long id) {
		if (data == null) {
			return "";
		}
		for (PropertyDict pd : data) {
			if (id.equals(pd.getId())) {
				return pd.getDisplayName();
			}
		}
		return "";
	}
}
