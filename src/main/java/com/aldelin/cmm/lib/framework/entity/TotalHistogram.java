/*
 * Wraps a Serializable list of HistogramInfo conditions. The list starts empty rather than null,
 * but setTotalConditions can replace it with any list, null included.
 */
package com.aldelin.cmm.lib.framework.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TotalHistogram implements Serializable {

	private static final long serialVersionUID = 1L;

	// 总条件的list
	private List<HistogramInfo> totalConditions = new ArrayList<HistogramInfo>();

	/**
	 * Returns the held list itself, so adding to the result changes this object's contents.
	 */
	public List<HistogramInfo> getTotalConditions() {
		return totalConditions;
	}

	public void setTotalConditions(List<HistogramInfo> totalConditions) {
		this.totalConditions = totalConditions;
	}

}
