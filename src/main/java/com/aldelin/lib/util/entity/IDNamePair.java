/*
 * Pairs an integer id with a name; equality compares ids only, ignoring names, and hashCode uses
 * the id so equal pairs hash alike.
 */
package com.aldelin.lib.util.entity;

import java.io.Serializable;

public class IDNamePair implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer id;
    private String name;
    public IDNamePair(int id, String name) {
        setId(id);
        setName(name);
    }

    public IDNamePair(){

    }


    public boolean equals(IDNamePair c) {
        if (this == c) {
            return true;
        }
        if (!(c instanceof IDNamePair))
            return false;
        // Passes when either class is the same as, or a subclass of, the other.
        if (!getClass().isAssignableFrom(c.getClass())
                && !c.getClass().isAssignableFrom(getClass()))
            return false;
        // A zero id on either side makes distinct objects unequal; two pairs with id 5 and names
        // "a" and "b" compare equal.
        return !(c.getId() == 0 || getId() == 0)
                && c.getId().intValue() == getId().intValue();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IDNamePair && equals((IDNamePair) o);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


}
