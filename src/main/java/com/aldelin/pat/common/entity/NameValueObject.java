/*
 * A serializable pair of a name and a value with no setters, equal to another pair when both parts
 * match.
 */
package com.aldelin.pat.common.entity;

import java.io.Serializable;

public class NameValueObject<K, V> implements Serializable {

	private static final long serialVersionUID = 7963744112709777748L;

	private K mName = null;
	private V mValue = null;

	public NameValueObject(K name, V value) {
		mName = name;
		mValue = value;
	}

	public K getName() {
		return mName;
	}

	public V getValue() {
		return mValue;
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean equals(final Object object) {
		if (this == object) {
			return true;
		}
		boolean result = false;

		// Compares both parts with the null-safe helper below, so two pairs with null names are
		// equal if their values match. Otherwise it falls back to Object identity.
		if (object instanceof NameValueObject) {
			NameValueObject<K, V> pair = (NameValueObject<K, V>) object;
			result = equals(mName, pair.getName())
					&& equals(mValue, pair.getValue());
		}

		if (!result) {
			result = super.equals(object);
		}

		return result;
	}

	private boolean equals(Object object1, Object object2) {
		return object1 == null ? object2 == null : object1.equals(object2);
	}
}
