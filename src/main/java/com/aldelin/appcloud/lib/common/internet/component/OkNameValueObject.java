/*
 * Generic name/value holder with the same equality and hash rules as NameValueObject, but an
 * OkNameValueObject never equals a NameValueObject, since neither type extends the other.
 */
package com.aldelin.appcloud.lib.common.internet.component;

import java.io.Serializable;

/**
 * OK键值对.<br>
 */
public class OkNameValueObject<K, V> implements Serializable {

	private static final long serialVersionUID = 7963744112709777748L;
	private K mName = null;
	private V mValue = null;

	public OkNameValueObject(K name, V value) {
		this.mName = name;
		this.mValue = value;
	}

	public K getName() {
		return mName;
	}

	public V getValue() {
		return mValue;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean equals(final Object other) {
		if (this == other)
			return true;
		if (other instanceof OkNameValueObject == false)
			return false;

		OkNameValueObject<K, V> that = this.getClass().cast(other);
		if (equals(mName, that.getName()) && equals(mValue, that.getValue()))
			return true;

		// Falls back to identity, which is already known to be false here, so a differing name or
		// value means not equal.
		return super.equals(other);
	}

	@Override
	public int hashCode() {
		if (null != mName && null != mValue) {
			// Name "a" (97) and value "b" (98) give 4066. A null in either field counts as 0.
			return (31 + mName.hashCode()) * 31 + mValue.hashCode();
		}
		return (31 + (null == mName ? 0 : mName.hashCode())) * 31 + (null == mValue ? 0 : mValue.hashCode());
	}

	private boolean equals(Object i, Object j) {
		// Null matches only null; otherwise i.equals(j) decides.
		return (null == i) ? (null == j) : i.equals(j);
	}
}
