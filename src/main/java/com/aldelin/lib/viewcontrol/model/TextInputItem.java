/*
 * Text input item that stores one string, used as both its display text and its request value.
 */
package com.aldelin.lib.viewcontrol.model;

import com.aldelin.lib.viewcontrol.behavior.BehaviorType;

public class TextInputItem extends InputItem {

	public TextInputItem(int id) {
		super(id);
		// Every constructor path marks the item as BehaviorType.Text.
		setInputType(BehaviorType.Text);
	}

	public TextInputItem(int id, String displayText) {
		this(id);
		setDisplayText(displayText);
	}

	private String displayText;

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	@Override
	public String getDisplayText() {
		return displayText;
	}

	@Override
	public String getRequestValue() {
		return displayText;
	}

	@Override
	public void setRequestValue(String displayText) {
		// A null request value is ignored and the old text kept, while setDisplayText accepts
		// null.
		if (displayText != null) {
			this.displayText = displayText;
		}
	}

}
