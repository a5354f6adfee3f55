package com.aldelin.android.lib.kernel.account.cache;

/**
 * Persistence contract TQAccount uses for the selected user id and for user objects stored by id.
 */
public interface UserStore<T> {
    void storeSelectedUserId(int userId);

    Integer restoreSelectedUserId();

    void storeUser(int userId, T user);

    T restoreUser(int id);
}
