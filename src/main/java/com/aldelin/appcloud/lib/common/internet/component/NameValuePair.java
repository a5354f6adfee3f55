package com.aldelin.appcloud.lib.common.internet.component;

import com.aldelin.appcloud.lib.common.NetwokInnerUtil;

import java.io.Serializable;

/**
 * 这是一个键值对.<br>
 */
public class NameValuePair implements Cloneable, Serializable
{
    private static final long serialVersionUID = -6437800749411518984L;
    
    
    /**
     * The flag can be read and set either directly or through the accessors below.
     */
    public boolean ifChecked = false;   // 是否被选择
    
    

    /**
     * number and level are left out of equals and hashCode.
     */
    private String number;

    private String level;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /** name. */
    private final String name;

    /** value. */
    private final String value;

    /**
     * Default Constructor taking a name and a value. The value may be null.
     * 
     * @param name
     *            The name.
     * @param value
     *            The value.
     */
    public NameValuePair(String name, String value)
    {
        // A name that NetwokInnerUtil.isEmpty reports as empty becomes "Name". equals calls
        // name.equals without a null check.
        this.name = NetwokInnerUtil.isEmpty(name) ? "Name" : name;
        this.value = value;
    }

    /**
     * Returns the name.
     * 
     * @return String name The name.
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * Returns the value.
     * 
     * @return String value The current value.
     */
    public String getValue()
    {
        return this.value;
    }

    /**
     * Get a String representation of this pair.
     * 
     * @return A string representation.
     */
    public String toString()
    {
        // A null value prints as the bare name with no "=". ("id","1") prints "id=1"; ("id",null)
        // prints "id".
        if (value == null)
        {
            return name;
        }

        // The value is not escaped.
        final int resultStringLength = name.length() + 1 + value.length();
        // The capacity is exact: name, one "=", then value.
        final StringBuilder result = new StringBuilder(resultStringLength);
        result.append(this.name);
        result.append("=");
        result.append(this.value);

        return result.toString();
    }

    public boolean equals(final Object object)
    {
        if (object == this) return true;
        if (object instanceof NameValuePair)
        {
            NameValuePair that = (NameValuePair) object;
            // Only name and value are compared. Pairs that differ only in ifChecked, number or
            // level are equal.
            return (this.name.equals(that.name))
                    && (NetwokInnerUtil.equals(this.value, that.value));
        }
        return false;
    }

    public int hashCode()
    {
        // The hash starts at 17 and folds in name, then value, which are the same fields equals
        // compares.
        int hash = 17;
        hash = NetwokInnerUtil.hashCode(hash, name);
        hash = NetwokInnerUtil.hashCode(hash, value);
        return hash;
    }

    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone makes a shallow copy; every field is a String or a boolean.
        return super.clone();
    }

	public boolean isIfChecked() {
		return ifChecked;
	}

	public void setIfChecked(boolean ifChecked) {
		this.ifChecked = ifChecked;
	}

}
