/*
 * A Serializable name/value pair that compares by content. equals treats two pairs as equal when
 * both name and value match under null-aware equality. hashCode combines the two hashes with a
 * multiplier of 31, so equal pairs always hash alike.
 */
package com.aldelin.cmm.lib.framework.member.cache;

import java.io.Serializable;

/**
 * key-value 键值对，key、value 的类型可以是多样的
 */
public class NameValueObject<K, V> implements Serializable{
    private static final long serialVersionUID = 7963744112709777748L;
    private K mName = null;
    private V mValue = null;

    public NameValueObject(K name, V value) {
        mName = name;
        mValue = value;
    }

    /**
     * 属性名
     */
    public K getName() {
        return mName;
    }

    /**
     * 属性值
     */
    public V getValue() {
        return mValue;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NameValueObject)) {
            return false;
        }
        NameValueObject<?, ?> nvo = (NameValueObject<?, ?>) object;
        if (equals(mName, nvo.getName()) && equals(mValue, nvo.getValue())) {
            return true;
        }
        // When the contents differ, the check falls back to Object identity, which is already
        // known to be false here.
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        // Null parts count as 0. Example: a name hash of 1 and a value hash of 2 give 31*1+2 = 33.
        int result = (mName == null) ? 0 : mName.hashCode();
        return 31 * result + ((mValue == null) ? 0 : mValue.hashCode());
    }

    /**
     * This overload takes two arguments, so it is separate from equals(Object); two nulls count as
     * equal.
     */
    private boolean equals(Object thisObject, Object otherObject) {
        return (thisObject == null) ? otherObject == null : thisObject.equals(otherObject);
    }
}
