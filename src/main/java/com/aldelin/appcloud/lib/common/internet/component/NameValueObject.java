/*
 * Generic name/value holder with no setters, compared and hashed on both parts, where two nulls
 * count as equal.
 */
package com.aldelin.appcloud.lib.common.internet.component;

import java.io.Serializable;

/**
 * 这是一个键值对基类.在网络接口中，我们通常需要将一些参数构造成JSON字串。例如：[{"id":"1", "name":"zhangsan"}].<br>
 * <p/>
 */
public class NameValueObject<K, V> implements Serializable
{

    private static final long serialVersionUID = 7963744112709777748L;
    private K mName = null;
    private V mValue = null;

    public NameValueObject(K name, V value)
    {
        this.mName = name;
        this.mValue = value;
    }

    public K getName()
    {
        return mName;
    }

    public V getValue()
    {
        return mValue;
    }


    @SuppressWarnings("unchecked")
	@Override
    public boolean equals(final Object other)
    {
        if (this == other) return true;
        if (other instanceof NameValueObject == false) return false;

        // The cast uses this object's runtime class, so other must be an instance of that class or
        // ClassCastException is thrown.
        NameValueObject<K, V> that = this.getClass().cast(other);
        if (equals(mName, that.getName()) && equals(mValue, that.getValue())) return true;

        // Reached when name or value differ; Object.equals is identity, already ruled out above,
        // so this gives false.
        return super.equals(other);
    }

    @Override
    public int hashCode()
    {
        // Name "a" (97) and value "b" (98) give (31 + 97) * 31 + 98 = 4066. If either is null, it
        // counts as 0.
        if (null != mName && null != mValue) return (31 + mName.hashCode()) * 31 + mValue.hashCode();

        return (31 + (null == mName ? 0 : mName.hashCode())) * 31 + (null == mValue ? 0 : mValue.hashCode());
    }

    private boolean equals(Object i, Object j)
    {
        // Null-tolerant comparison: null matches only null, otherwise i.equals(j) decides.
        return (null == i) ? (null == j) : i.equals(j);
    }
}
