/*
 * Button input item that keeps its display text in its date format. On set and on get, text that
 * parses under the current format is re-rendered in that format, and text that fails to parse is
 * kept as is. The format is yyyy-MM-dd until one is set.
 */
package com.aldelin.lib.viewcontrol.model;

import com.aldelin.lib.util.TimeUtils;

import java.util.Date;

public class DateInputItem extends ButtonInputItem {

	private String format;
	public final static String DefaultFormat = "yyyy-MM-dd";

	public DateInputItem(int id) {
		super(id);
	}

	public DateInputItem(int id, String displayText) {
		this(id);
		setDisplayText(displayText);
	}

	public DateInputItem(int id, Date date) {
		this(id);
		// No format is set yet, so this renders with DefaultFormat.
		setDisplayText(TimeUtils.getDateAsString(date, getFormat()));
	}

	public DateInputItem(int id, Date date, String format) {
		this(id);
		// The format is set before the text so that setDisplayText parses and renders with it, not
		// the default.
		setFormat(format);
		setDisplayText(TimeUtils.getDateAsString(date, format));
	}

	public DateInputItem(int id, String dateString, String format) {
		this(id);
		// Same order as above: the string is checked against the given format.
		setFormat(format);
		setDisplayText(dateString);
	}

	public String getFormat() {
		if (this.format == null) {
			return DefaultFormat;
		}
		return format;
	}

	public DateInputItem setFormat(String format) {
		this.format = format;
		return this;
	}

	@Override
	public String getDisplayText() {
		String displayText = super.getDisplayText();
		if (displayText == null)
			return null;
		// This parses again with the current format, so text stored before setFormat changed is
		// re-rendered on read.
		Date date = checkTextIsDateStr(displayText);
		if (date != null) {
			// Reading writes the normalized text back to the superclass.
			super.setDisplayText(TimeUtils.getDateAsString(date, getFormat()));
		}
		return super.getDisplayText();

	}

	@Override
	public void setDisplayText(String displayText) {
		Date date = checkTextIsDateStr(displayText);
		if (date != null) {

			super.setDisplayText(TimeUtils.getDateAsString(date, getFormat()));
		} else {
			super.setDisplayText(displayText);
		}
	}

	/**
	 * Parse errors are printed and give null, which makes callers keep the raw text.
	 */
	protected Date checkTextIsDateStr(String text) {
		Date date = null;
		try {

			date = TimeUtils.getDateFromString(text, getFormat());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

}
