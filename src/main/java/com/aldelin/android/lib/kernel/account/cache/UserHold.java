/*
 * Pairs a user object with an int id. The one-argument constructor reads the id by reflection from
 * a field named exactly "id" on the user's own class. getDeclaredField does not search
 * superclasses.
 */
package com.aldelin.android.lib.kernel.account.cache;

import android.util.Log;

import java.lang.reflect.Field;

public class UserHold<T> {
    int id;
    T user;

    public UserHold(T user) {
        this.user = user;
        try {
            Field idField = user.getClass().getDeclaredField("id");
            idField.setAccessible(true);
            if (idField.getType() == Integer.class || idField.getType() == int.class) {
                // A missing field, a field of another type, a null Integer value or a null user
                // all leave id at 0. In each of those cases the exception is logged instead of
                // thrown.
                id = (int) idField.get(this.user);
            } else if (idField.getType() == Long.class || idField.getType() == long.class) {
                // A long id is narrowed with intValue, so 4294967297L becomes 1. Two large ids can
                // therefore map to the same int.
                id = ((Long) idField.get(this.user)).intValue();
            }
        } catch (Exception e) {
            Log.e("TQAccount", "not find id Field from User Class", e);
        }
    }

    public UserHold(int id, T user) {
        this.id = id;
        this.user = user;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public T getUser() {
        return user;
    }

    public void setUser(T user) {
        this.user = user;
    }
}
