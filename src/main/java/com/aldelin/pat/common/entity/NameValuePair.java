/*
 * String-to-String specialization of NameValueObject, inheriting its null-safe equality on name
 * and value.
 */
package com.aldelin.pat.common.entity;

import java.io.Serializable;

public class NameValuePair extends NameValueObject<String, String> implements
		Serializable {

	private static final long serialVersionUID = 1L;

	public NameValuePair(String name, String value) {
		super(name, value);
	}

}
